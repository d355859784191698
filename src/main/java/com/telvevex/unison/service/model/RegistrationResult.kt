/*
 * Immutable success flag; constructing it with no argument yields a successful result.
 */
package com.telvevex.unison.service.model

data class RegistrationResult(
    val isSuccess: Boolean = true
) {

}
