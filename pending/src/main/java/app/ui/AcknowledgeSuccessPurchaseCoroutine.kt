package app.ui

import com.telvevex.unison.service.model.PurchaseResult
import com.telvevex.unison.service.model.State
import com.telvevex.unison.view.ui.MainActivity

suspend fun acknowledgeSuccessPurchase(activity: MainActivity, state: State) {
    // Throws ClassCastException unless state is a SuccessModel whose model is a PurchaseResult.
    val purchase = ((state as State.SuccessModel<*>).model as PurchaseResult).purchase
    activity.billingClientLifecycle.consumePurchase(purchase)
}
