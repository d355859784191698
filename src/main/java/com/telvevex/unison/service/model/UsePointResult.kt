/*
 * Carries a single required Int type code with no default.
 */
package com.telvevex.unison.service.model

data class UsePointResult(
    val type: Int
)
