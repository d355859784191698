/*
 * Wraps one required payment URL string as an immutable value.
 */
package com.telvevex.unison.service.model

data class InformalPaymentUrl (
        val informalPaymentUrl: String
)
