/*
 * Wraps one success flag for an inquiry, which defaults to true when omitted.
 */
package com.telvevex.unison.service.model

data class InquiryResult (
        val isSuccess: Boolean = true
)
