/*
 * Wraps one success flag for deleting a message, which defaults to true.
 */
package com.telvevex.unison.service.model

data class DeleteMessageResult (
        val isSuccess: Boolean = true
)
