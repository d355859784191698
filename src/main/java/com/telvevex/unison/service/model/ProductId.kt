/*
 * Immutable pair of two strings, productId and bannerUrl, with value-based equality.
 */
package com.telvevex.unison.service.model

data class ProductId(
    val productId: String,
    val bannerUrl: String
)
