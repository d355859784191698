/*
 * A LiveData observer for MainActivity whose behaviour is fixed by kind at construction. Kind 0
 * opens a web view for a news window that should be shown. Kind 1 turns a list of product ids into
 * a SKU details query. Any other kind drives the progress indicator and handles purchase results.
 * Each observed LiveData needs its own instance with the matching kind, because the cast of the
 * value depends on the branch taken.
 */
package app.ui;

import androidx.lifecycle.Observer;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.telvevex.unison.R;
import com.telvevex.unison.billing.BillingClientLifecycle;
import com.telvevex.unison.service.model.NewsWindow;
import com.telvevex.unison.service.model.ProductId;
import com.telvevex.unison.service.model.PurchaseResult;
import com.telvevex.unison.service.model.State;
import com.telvevex.unison.view.ui.MainActivity;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import app.dialog.AlertDialogFragment;
import app.viewmodel.BillingViewModel;
import app.viewmodel.LoginUserViewModel;
import app.viewmodel.GetProductIdsCoroutineKt;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityResultObserver implements Observer {
    /**
     * Chooses the branch in onChanged: 0, 1, or any other value for the purchase branch.
     */
    public final int kind;
    public final MainActivity activity;

    @Override
    public final void onChanged(Object value) {
        MainActivity host;
        State state;
        int DEFAULT_FLAG;
        switch (kind) {
            case 0:
                host = activity;
                state = (State) value;
                DEFAULT_FLAG = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(host, "this$0");
                // Only a SuccessModel whose model is a NewsWindow with isShow true adds the web
                // view. Every other state or model leaves the screen unchanged.
                if (state instanceof State.SuccessModel) {
                    State.SuccessModel model = (State.SuccessModel) state;
                    if (model.getModel() instanceof NewsWindow && ((NewsWindow) model.getModel()).isShow()) {
                        androidx.fragment.app.FragmentManager fragmentManager = host.getSupportFragmentManager();
                        fragmentManager.getClass();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The WebViewFragment is added to frontContainer rather than replacing it,
                        // and it is not put on the back stack.
                        transaction.add(R.id.frontContainer, WebViewFragment.Companion.newInstance("", true), null);
                        transaction.commit();
                        return;
                    }
                    return;
                }
                break;
            case 1:
                host = activity;
                List<ProductId> productIds = (List) value;
                DEFAULT_FLAG = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(host, "this$0");
                // Only the id strings are collected, in list order. For example, two ProductIds
                // give a two-element list for querySkuDetails.
                ArrayList skuList = new ArrayList<>();
                Intrinsics.checkNotNullExpressionValue(productIds, "it");
                for (ProductId productId : productIds) {
                    skuList.add(productId.getProductId());
                }
                BillingClientLifecycle lifecycle = host.billingClientLifecycle;
                // billingClientLifecycle is a lateinit property, so reaching this branch before it
                // is set throws UninitializedPropertyAccessException.
                if (lifecycle != null) {
                    lifecycle.querySkuDetails(skuList);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClientLifecycle");
                    throw null;
                }
            default:
                host = activity;
                state = (State) value;
                DEFAULT_FLAG = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(host, "this$0");
                // Loading shows the progress indicator. A SuccessModel hides it only when its
                // model is a PurchaseResult.
                if (state instanceof State.Loading) {
                    host.showProgress();
                } else if (state instanceof State.SuccessModel) {
                    State.SuccessModel model = (State.SuccessModel) state;
                    if (model.getModel() instanceof PurchaseResult) {
                        // Only a purchase that added points (addPoint > 0) reloads the login user,
                        // shows the points dialog, reports revenue and refetches product ids. The
                        // acknowledge call and hideProgress below run for every PurchaseResult.
                        if (((PurchaseResult) model.getModel()).getAddPoint() > 0) {
                            host.getLoginUserViewModel().loadLoginUserData();
                            String string = host.getString(R.string.dialog_billing_result, ((PurchaseResult) model.getModel()).getAddPoint());
                            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.dialo…esult, it.model.addPoint)");
                            AlertDialogFragment.ErrorDialogCompanion.newInstance(string).show(host.getSupportFragmentManager(), "");
                            Intrinsics.checkNotNullExpressionValue(((PurchaseResult) model.getModel()).getPurchase().getSkus().toString(), "it.model.purchase.skus.toString()");
                            // Each purchased SKU is looked up in the cached skuDetailsMap. A SKU
                            // with no cached details produces no revenue event.
                            for (String sku : ((PurchaseResult) model.getModel()).getPurchase().getSkus()) {
                                if (sku != null) {
                                    BillingClientLifecycle purchaseLifecycle = host.billingClientLifecycle;
                                    if (purchaseLifecycle == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("billingClientLifecycle");
                                        throw null;
                                    }
                                    SkuDetails skuDetails;
                                    if (purchaseLifecycle.skuDetailsMap.containsKey(sku)) {
                                        skuDetails = purchaseLifecycle.skuDetailsMap.get(sku);
                                    } else {
                                        skuDetails = null;
                                    }
                                    if (skuDetails != null && Intrinsics.areEqual(sku, skuDetails.getSku())) {
                                        AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
                                        // priceAmountMicros is in millionths of the currency unit,
                                        // and the long division drops the fraction. For example,
                                        // 1,500,000 micros reports 1 and 990,000 reports 0.
                                        adjustEvent.setRevenue(skuDetails.getPriceAmountMicros() / ((long) 1000000), skuDetails.getPriceCurrencyCode());
                                        Adjust.trackEvent(adjustEvent);
                                    }
                                }
                            }
                            BillingViewModel billingViewModel = host.getFeedViewModel();
                            billingViewModel.getClass();
                            // Reloads the product ids through the billing view model after points
                            // were granted.
                            GetProductIdsCoroutineKt.launchGetProductIdsCoroutine(billingViewModel);
                        }
                        // Starts the follow-up coroutine for this purchase state.
                        AcknowledgeSuccessPurchaseCoroutineKt.launchAcknowledgeSuccessPurchase(host, state);
                        host.hideProgress();
                    }
                } else if (state instanceof State.Failed) {
                    // A Failed state hides the progress and shows an error dialog built from that
                    // state.
                    host.hideProgress();
                    app.dialog.ErrorDialogFactory.create((State.Failed) state).show(host.getSupportFragmentManager(), "");
                }
                return;
        }
    }

    /**
     * The arguments come in the order activity, then kind. The kind decides how every later value
     * is cast.
     */
    public MainActivityResultObserver(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
