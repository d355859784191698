/*
 * Immutable record pairing an application package name with a message and URL.
 */
package com.telvevex.unison.service.model

data class IntroduceApplication(
    val packageName: String,
    val message: String,
    val applicationUrl: String
)
