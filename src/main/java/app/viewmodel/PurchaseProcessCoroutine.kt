package app.viewmodel

import android.util.Log
import app.support.splitTabRows
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.PurchaseResult
import com.telvevex.unison.service.model.State
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the purchase receipt and signature for server-side consumption, then clears purchasing on
 * every handled outcome.
 */
suspend fun BillingViewModel.purchaseProcessCoroutine(purchase: Purchase) {
    withContext(Dispatchers.IO) {
        runCatching {
            val oneTimeKey = preferenceRepository.getPreferenceString(myApplication, "ONETIME_KEY")

            val receiptData = purchase.originalJson
            val signature = purchase.signature

            apiRepository.androidConsumable(oneTimeKey, receiptData, signature)
        }.onSuccess { response ->
            val androidResponse = splitTabRows(response.body()!!)

            // Success needs at least five fields; "SUCCESS" with fewer falls to the generic error
            // branch.
            if (androidResponse.isNotEmpty() && androidResponse[0] == "SUCCESS" && androidResponse.size > 4) {
                // Fields 1 to 3 must be integers; a non-numeric value throws and skips the
                // purchasing reset below.
                val addPoint = androidResponse[1].toInt()
                val resultPoint = androidResponse[2].toInt()
                val resultCoin = androidResponse[3].toInt()
                // Only "1" marks a first purchase.
                val isFirstPurchase = androidResponse[4] == "1"

                state.postValue(State.SuccessModel(PurchaseResult(purchase, addPoint, resultPoint, resultCoin, isFirstPurchase)))
            } else if (androidResponse.isNotEmpty() && androidResponse[0] == "FAILED") {
                state.postValue(State.Failed(Error(message = androidResponse[1])))
            } else {
                state.postValue(State.Failed(Error(message = myApplication.getString(R.string.error_common))))
            }
            purchasing = false
        }.onFailure { e ->
            val tag = "f purchaseProcess"
            // Unlike the other calls, a failed request reports the common error, not the network
            // one.
            Log.e(tag, "onFailure ${e.message}")

            state.postValue(
                State.Failed(
                    Error(message = myApplication.getString(R.string.error_common))
                )
            )
            purchasing = false
        }
    }
}
