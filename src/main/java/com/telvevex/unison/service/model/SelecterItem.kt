/*
 * Type code with emphasis and clickable flags; clickable defaults to true.
 */
package com.telvevex.unison.service.model

data class SelecterItem(
    val type: Int,
    val isEmphasisColor: Boolean,
    val isClickable: Boolean = true
)
