/*
 * Carries one success flag, which defaults to true when omitted.
 */
package com.telvevex.unison.service.model

data class SecessionResult(
    val isSuccess: Boolean = true
)
