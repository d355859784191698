/*
 * Wraps a single integer message id that has no default value.
 */
package com.telvevex.unison.service.model

data class MessageId(
    val messageId: Int
)
