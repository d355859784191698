/*
 * Suspends while the activity's billing lifecycle consumes the given purchase.
 */
package app.ui

import com.telvevex.unison.view.ui.MainActivity
import com.android.billingclient.api.Purchase

suspend fun acknowledgePurchase(activity: MainActivity, purchase: Purchase) {
    activity.billingClientLifecycle.consumePurchase(purchase)
}
