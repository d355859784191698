/*
 * Records separate add and remove flags for a favorite, both false by default.
 */
package com.telvevex.unison.service.model

data class FavoriteResult (
    val isAdd: Boolean = false,
    val isRemove: Boolean = false
)
