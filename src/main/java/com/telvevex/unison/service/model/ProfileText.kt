/*
 * Immutable title with optional content; data-class equality compares both fields.
 */
package com.telvevex.unison.service.model

data class ProfileText(
    val title: String,
    val content: String = ""
) {
}
