/*
 * Reacts to LiveData changes for the main activity, one instance per stream. The kind number picks
 * the handler: 0 toggles the back button, 1 loads a URL into the web view, 2 handles billing
 * purchases, and any other kind stores a payment URL on the application object.
 */
package app.ui

import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.URLUtil
import androidx.lifecycle.Observer
import com.telvevex.unison.MyApplication
import com.telvevex.unison.service.model.InformalPaymentUrl
import com.telvevex.unison.service.model.State
import com.telvevex.unison.view.ui.MainActivity
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivityObserver(private val activity: MainActivity, private val kind: Int): Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (kind) {
            // Because of the !! casts, a null value throws for kinds 0 and 2.
            0 -> showBackButton((o as Boolean?)!!)
            1 -> loadWebViewUrl(o as String)
            2 -> processPurchases((o as List<Purchase>?)!!)
            else -> saveInformalPaymentUrl(o as State?)
        }
    }

    private fun loadWebViewUrl(url: String) {
        // A blank or malformed URL hides the web view without loading it. A valid URL is loaded
        // but shown only while navContainer is visible and webVisible is set; for example, a valid
        // URL with navContainer GONE is loaded but stays hidden.
        activity.binding.webView.visibility =
            if (url.isBlank() || !URLUtil.isValidUrl(url)) GONE else {
                activity.binding.webView.loadUrl(url)
                if (activity.binding.navContainer.visibility == VISIBLE && activity.webVisible) VISIBLE else GONE
            }
    }

    fun showBackButton(urlVisible: Boolean) {
        activity.binding.backButton.visibility = if (urlVisible) VISIBLE else GONE
    }

    private fun processPurchases(purchase: List<Purchase>) {
        for (p in purchase) {
            // Pending purchases are skipped
            if (p.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            if (p.isAcknowledged) {
                CoroutineScope(Dispatchers.IO).launch {
                    activity.billingClientLifecycle.acknowledgePurchase(p)
                }
                continue
            }
            // Load details of any product of this purchase that is not known yet
            p@ for (sku in p.skus) {
                // Details are queried at most once per purchase, for all of its skus, as soon as
                // one unknown sku is found. The purchase is passed on either way.
                if (!activity.billingClientLifecycle.skuDetailsMap.containsKey(sku)) {
                    activity.billingClientLifecycle.querySkuDetails(p.skus)
                    break@p
                }
            }
            activity.feedViewModel.purchaseProcess(p)
            // Only the first purchased, unacknowledged entry reaches purchaseProcess, and later
            // entries are not examined.
            return
        }
    }

    private fun saveInformalPaymentUrl(state: State?) {
        // Any other state, or a blank URL, leaves the stored URL unchanged.
        if (state is State.SuccessModel) {
            val model = state.model
            if (model is InformalPaymentUrl && !model.informalPaymentUrl.isBlank()) {
                (activity.application as MyApplication).informalPaymentUrl = model.informalPaymentUrl
            }
        }
    }
}
