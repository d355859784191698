/*
 * Wraps a list of Message objects; the list has no default.
 */
package com.telvevex.unison.service.model

data class Messages(
    val messages: List<Message>
)
