package com.telvevex.unison.service.model

import com.android.billingclient.api.Purchase

/**
 * 購入後の状態
 */
data class PurchaseResult(
    val purchase: Purchase,
    val addPoint: Int,
    val resultPoint: Int,
    val resultCoin: Int,
    val isFirstPurchase: Boolean
    )
