/*
 * Maps integer keys to city name strings and starts empty by default.
 */
package com.telvevex.unison.service.model

data class Cities (
    val cities: Map<Int, String> = mapOf()
)
