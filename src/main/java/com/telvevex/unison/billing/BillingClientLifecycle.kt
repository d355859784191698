package com.telvevex.unison.billing

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.telvevex.unison.MyApplication
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.consumePurchase
import java.util.HashMap

// Standard boilerplate to have an In-app Billing client
class BillingClientLifecycle(
        private val application: MyApplication
) : LifecycleObserver, PurchasesUpdatedListener, PurchasesResponseListener ,BillingClientStateListener,SkuDetailsResponseListener {

    companion object {
        @Volatile
        var INSTANCE: BillingClientLifecycle? = null
    }



    private lateinit var billingClient: BillingClient

    val purchasesLiveData = MutableLiveData<List<Purchase>>()
    @JvmField
    val skuDetailsMap = HashMap<String, SkuDetails>()

    /**
     * The purchases as the activity observes them: the same LiveData as purchasesLiveData.
     */
    val eventIsApiSupport: MutableLiveData<List<Purchase>>
        get() = purchasesLiveData

    // Event called when queryPurchasesAsync has been called from `create`
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchasesList: MutableList<Purchase>) {
        processPurchases(purchasesList)
    }

    // Event called when the Google Play Billing library returns with a purchase event
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Pass purchases to `processPurchases`
        if(billingResult.responseCode == BillingResponseCode.OK) {
            // A null list on OK is posted as an empty list, so observers see an update rather than
            // nothing.
            if(purchases==null)
                processPurchases(emptyList())
            else
                processPurchases(purchases)
        }
    }

    // Start the Google Play Billing connection as soon as the lifecycle hits onCreate
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        // Calling create again ends the old ready connection before replacing the client, so two
        // connections never stay open.
        if(::billingClient.isInitialized && billingClient.isReady)
            billingClient.endConnection()
        billingClient = BillingClient.newBuilder(application)
                .enablePendingPurchases()
                .setListener(this)
                .build()
        // Connect to the Google Play Billing now
        if(!billingClient.isReady) {
            // The result arrives in onBillingSetupFinished; purchases are queried only after a
            // successful setup.
            billingClient.startConnection(this)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Set up what to do when the Google Play Billing connects,
        // disconnects, etc...
        if (billingResult.responseCode == BillingResponseCode.OK) {
            queryPurchases()
        }
    }

    override fun onBillingServiceDisconnected() {
        // Fires when there is a disconnect in the Google Play Billing library

    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        if(billingResult.responseCode ==  BillingResponseCode.OK)
            // Entries are added or overwritten by sku and never removed, so skus missing from
            // later responses keep their old details.
            skuDetailsList?.forEach { skuDetailsMap[it.sku] = it }
    }

    suspend fun consumePurchase(purchase:Purchase){
        val consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
        // billingClient must already be initialized by create, or this throws
        // UninitializedPropertyAccessException.
        billingClient.consumePurchase(consumeParams)
    }

    /**
     * A purchase Google Play already has acknowledged is consumed here, so its product can be
     * bought again.
     */
    suspend fun acknowledgePurchase(purchase: Purchase) {
        consumePurchase(purchase)
    }

    /**
     * Shows Google Play's purchase screen; the result comes back through onPurchasesUpdated.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        return billingClient.launchBillingFlow(activity, params).responseCode
    }

    // Process purchase/s
    private fun processPurchases(purchaseList: List<Purchase>) {
        // postValue makes the update safe from billing callback threads; quick successive posts
        // may merge, and observers see only the latest list.
        purchasesLiveData.postValue(purchaseList)
    }

    // Query in-app purchases and deliver the result through onQueryPurchasesResponse
    fun queryPurchases() {
        // Called only from onBillingSetupFinished; returning early avoids querying a client that
        // has since lost its connection.
        if (!billingClient.isReady) {
            return
        }
        billingClient.queryPurchasesAsync(SkuType.INAPP, this)
    }

    fun querySkuDetails(skuList:ArrayList<String>) {
        // An empty list is skipped, so no request is sent and skuDetailsMap stays unchanged.
        if(skuList.isNotEmpty()){
            val skuDetailsParams = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(SkuType.INAPP)
                    .build()

            billingClient.querySkuDetailsAsync(skuDetailsParams, this)
        }
    }

    // Stop the Google Play Billing connection and data population when the lifecycle hits onDestroy
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // Throws UninitializedPropertyAccessException if destroy runs before create.
        if(billingClient.isReady)
            billingClient.endConnection()
    }

}
