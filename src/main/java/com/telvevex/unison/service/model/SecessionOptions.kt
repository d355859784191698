/*
 * Wraps a list of SecessionOption entries in one holder object.
 */
package com.telvevex.unison.service.model

data class SecessionOptions(
    val secessionOptions: List<SecessionOption>
)
