// Stands in for billing-ktx's consumePurchase and ConsumeResult (com.android.billingclient:billing-ktx):
// no served billing-ktx pairs with Billing 4.0.0, so this is the suspend wrapper over the real
// BillingClient.consumeAsync.
package com.android.billingclient.api

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** What consumeAsync answered: the billing result and the token of the consumed purchase. */
data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

/** Consumes the purchase named by [params], suspending until Google Play answers. */
suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult =
    suspendCancellableCoroutine { continuation ->
        consumeAsync(params) { billingResult, purchaseToken ->
            if (continuation.isActive) continuation.resume(ConsumeResult(billingResult, purchaseToken))
        }
    }
