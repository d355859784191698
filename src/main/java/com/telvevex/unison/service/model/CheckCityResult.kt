/*
 * Wraps one success flag for a city check, which defaults to true.
 */
package com.telvevex.unison.service.model

data class CheckCityResult (
    val isSuccess: Boolean = true)
