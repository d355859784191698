/*
 * Immutable value holding one Boolean flag, isShow; equality compares that flag.
 */
package com.telvevex.unison.service.model

data class NewsWindow(
    val isShow: Boolean
)
