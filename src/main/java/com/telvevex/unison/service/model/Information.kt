/*
 * Pairs a message with its datetime string, and both fields can be reassigned.
 */
package com.telvevex.unison.service.model

data class Information(
    var message: String,
    var messageDateTime: String
)
