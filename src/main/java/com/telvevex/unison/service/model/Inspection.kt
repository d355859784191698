/*
 * Holds one message string as an immutable value with structural equality.
 */
package com.telvevex.unison.service.model

data class Inspection(val message: String)
