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

import app.coroutine.CoroutineHelpers;
import app.dialog.AddressErrorDialog;
import app.helper.CommonHelpers;
import app.viewmodel.BillingViewModel;
import app.viewmodel.LoginUserViewModel;
import app.viewmodel.ProductIdsSuspend;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

/**
 * One observer class serving three LiveData streams, chosen by kind: 0 is the news window, 1 is
 * product ids, and any other value is purchase state.
 */
public final class MainActivityObserver2 implements Observer {
    public final int kind;
    public final MainActivity activity;

    @Override
    public final void onChanged(Object state) {
        MainActivity host;
        State message;
        int DEFAULT_FLAG;
        switch (kind) {
            case 0:
                host = activity;
                message = (State) state;
                DEFAULT_FLAG = MainActivity.DEFAULT_FLAG;
                Intrinsics.f(host, "this$0");
                if (message instanceof State.SuccessModel) {
                    State.SuccessModel model = (State.SuccessModel) message;
                    // A news web view is added on top only when the model says to show it; every
                    // other success is ignored.
                    if (model.getModel() instanceof NewsWindow && ((NewsWindow) model.getModel()).isShow()) {
                        androidx.fragment.app.d0_2 fragmentManager = host.A();
                        fragmentManager.getClass();
                        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                        transaction.d(R.id.frontContainer, WebViewFragment.Companion.newInstance("", true), null, 1);
                        transaction.g();
                        return;
                    }
                    return;
                }
                break;
            case 1:
                host = activity;
                List<ProductId> productIds = (List) state;
                DEFAULT_FLAG = MainActivity.DEFAULT_FLAG;
                Intrinsics.f(host, "this$0");
                // Collects product id strings in order so billing can look up their details; an
                // empty list still triggers a query.
                ArrayList skuList = new ArrayList<>();
                Intrinsics.e(productIds, "it");
                for (ProductId productId : productIds) {
                    skuList.add(productId.getProductId());
                }
                BillingClientLifecycle lifecycle = host.billingClientLifecycle;
                if (lifecycle != null) {
                    lifecycle.querySkuDetails(skuList);
                    return;
                } else {
                    // Only reached if billing was never set up before this observer fired.
                    Intrinsics.l("billingClientLifecycle");
                    throw null;
                }
            default:
                host = activity;
                message = (State) state;
                DEFAULT_FLAG = MainActivity.DEFAULT_FLAG;
                Intrinsics.f(host, "this$0");
                if (message instanceof State.Loading) {
                    host.showProgress();
                } else if (message instanceof State.SuccessModel) {
                    State.SuccessModel model = (State.SuccessModel) message;
                    if (model.getModel() instanceof PurchaseResult) {
                        // Reload, dialog and revenue tracking only run when points were added. The
                        // follow-up coroutine runs for every purchase result.
                        if (((PurchaseResult) model.getModel()).getAddPoint() > 0) {
                            ((LoginUserViewModel) host.searchViewModel.getValue()).loadLoginUserData();
                            String string = host.getString(R.string.dialog_billing_result, ((PurchaseResult) model.getModel()).getAddPoint());
                            Intrinsics.e(string, "getString(R.string.dialo…esult, it.model.addPoint)");
                            AddressErrorDialog.ErrorDialogCompanion.newInstance(string).h0(host.A(), "");
                            Intrinsics.e(((PurchaseResult) model.getModel()).getPurchase().a().toString(), "it.model.purchase.skus.toString()");
                            for (String sku : ((PurchaseResult) model.getModel()).getPurchase().a()) {
                                if (sku != null) {
                                    BillingClientLifecycle purchaseLifecycle = host.billingClientLifecycle;
                                    if (purchaseLifecycle == null) {
                                        Intrinsics.l("billingClientLifecycle");
                                        throw null;
                                    }
                                    SkuDetails skuDetails;
                                    // Only SKUs whose details were loaded earlier are tracked. An
                                    // unknown SKU is skipped, not reported.
                                    if (purchaseLifecycle.skuDetailsMap.containsKey(sku)) {
                                        skuDetails = purchaseLifecycle.skuDetailsMap.get(sku);
                                    } else {
                                        skuDetails = null;
                                    }
                                    if (skuDetails != null && Intrinsics.areEqual(sku, skuDetails.b.optString("productId"))) {
                                        AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
                                        // Micros are divided down with integer division, so
                                        // 1,500,000 micros becomes 1 and the fraction is dropped.
                                        adjustEvent.setRevenue(skuDetails.b.optLong("price_amount_micros") / ((long) 1000000), skuDetails.b.optString("price_currency_code"));
                                        Adjust.trackEvent(adjustEvent);
                                    }
                                }
                            }
                            BillingViewModel billingViewModel = host.getFeedViewModel();
                            billingViewModel.getClass();
                            // Reloads the product ids, which in turn requeries SKU details through
                            // the kind 1 branch.
                            CoroutineHelpers.launch(CommonHelpers.viewModelScope(billingViewModel), new ProductIdsSuspend(billingViewModel, null));
                        }
                        // Starts the follow-up coroutine for this purchase state.
                        k8.b_2 dispatcher = g8.j0_2.b;
                        CoroutineContext baseContext = dispatcher;
                        // A fresh job is added only when the context has none, so the coroutine
                        // has a parent job.
                        CoroutineContext jobContext = dispatcher.get(g8.w0_2.b_2.a) == null ? baseContext.plus(new g8.z0_2(null)) : baseContext;
                        PurchaseResultSuspend purchaseTask = new PurchaseResultSuspend(host, message, null);
                        CoroutineContext foldedContext = g8.t_2.a(jobContext, EmptyCoroutineContext.INSTANCE, true);
                        k8.c_2 defaultDispatcher = g8.j0_2.a;
                        // Falls back to the default dispatcher when no dispatcher is present.
                        CoroutineContext coroutineContext = foldedContext != defaultDispatcher && foldedContext.get(r7.e_2.a_2.a) == null ? foldedContext.plus(defaultDispatcher) : foldedContext;
                        g8.a_2<Unit> coroutine = new g8.h1_2(coroutineContext, true);
                        coroutine.X(1, coroutine, purchaseTask);
                        // Progress is hidden here only for purchase results. Other success models
                        // leave it showing.
                        host.hideProgress();
                    }
                } else if (message instanceof State.Failed) {
                    host.hideProgress();
                    // Failures show an error dialog built from the failed state.
                    androidx.activity.e_2.w((State.Failed) message).h0(host.A(), "");
                }
                return;
        }
    }

    public MainActivityObserver2(MainActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }
}
