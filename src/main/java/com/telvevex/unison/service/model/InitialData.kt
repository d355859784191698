/*
 * Bundles an integer resc value with a key string and an alert title and message.
 */
package com.telvevex.unison.service.model

data class InitialData(
        val resc: Int,
        val onetime_key: String,
        val alert_title: String,
        val alert_message: String)
