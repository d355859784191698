/*
 * Pairs an error message with a point-error flag that defaults to false.
 */
package com.telvevex.unison.service.model

data class Error(
    val message: String,
    val isPointError: Boolean = false)
