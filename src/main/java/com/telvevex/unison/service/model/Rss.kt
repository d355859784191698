/*
 * Immutable record of five strings; copy() yields changed instances without mutating the original.
 */
package com.telvevex.unison.service.model

data class Rss(
    val title: String,
    val name: String,
    val article_datetime: String,
    val created: String,
    val url: String) {
}
