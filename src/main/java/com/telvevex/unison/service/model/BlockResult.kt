/*
 * Wraps one block flag, which is true when no value is passed.
 */
package com.telvevex.unison.service.model

data class BlockResult (
        val isBlock: Boolean = true)
