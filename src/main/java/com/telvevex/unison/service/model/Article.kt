/*
 * Holds a single required text body as an immutable value.
 */
package com.telvevex.unison.service.model

data class Article (
    val content: String
)
