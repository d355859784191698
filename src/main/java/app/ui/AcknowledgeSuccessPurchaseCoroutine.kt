package app.ui

import com.telvevex.unison.service.model.PurchaseResult
import com.telvevex.unison.service.model.State
import com.telvevex.unison.view.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

suspend fun acknowledgeSuccessPurchase(activity: MainActivity, state: State) {
    // Throws ClassCastException unless state is a SuccessModel whose model is a PurchaseResult.
    val purchase = ((state as State.SuccessModel).model as PurchaseResult).purchase
    activity.billingClientLifecycle.consumePurchase(purchase)
}

/**
 * Java's start of [acknowledgeSuccessPurchase] (MainActivityResultObserver calls
 * `AcknowledgeSuccessPurchaseCoroutineKt.launchAcknowledgeSuccessPurchase(host, state)`): runs it
 * in a scope of its own on the IO dispatcher, tied to no screen's lifecycle.
 */
fun launchAcknowledgeSuccessPurchase(activity: MainActivity, state: State): Job =
    CoroutineScope(Dispatchers.IO).launch { acknowledgeSuccessPurchase(activity, state) }
