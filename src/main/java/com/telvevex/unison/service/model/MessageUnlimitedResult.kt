/*
 * Carries one success flag, which is true when the caller omits it.
 */
package com.telvevex.unison.service.model

data class MessageUnlimitedResult(
    val isSuccess: Boolean = true
)
