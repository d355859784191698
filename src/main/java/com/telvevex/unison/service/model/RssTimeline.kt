/*
 * Bundles an Int, an alert title and message, and a list of Rss entries.
 */
package com.telvevex.unison.service.model

data class RssTimeline(
    val resc: Int,
    val alert_title: String,
    val alert_message: String,
    val list: List<Rss>
) {
}
