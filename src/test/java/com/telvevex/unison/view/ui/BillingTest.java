/*
 * Tests the points tab against the shared server, with Play Billing's results handed straight to
 * the app's billing lifecycle object. With the server in review mode the tab lists the products;
 * outside review it opens a web payment page tied to the member's session. Purchases are built as
 * store JSON and passed to onPurchasesUpdated. The server then credits or refuses them, and
 * Adjust's revenue event is captured by a proxy handler. Server settings changed by a test,
 * members it added and Adjust's state are all reset in @After.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.launchMember;
import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;


import app.adapter.ProductBannerAdapter;
import app.ui.BillingFragment;
import app.ui.ExternalWebViewFragment;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.IActivityHandler;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.telvevex.unison.MyApplication;
import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.service.model.PurchaseResult;
import com.telvevex.unison.service.model.State.SuccessModel;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;

/**
 * Job 20: the points tab (store products or the web payment page), and a purchase the test hands to
 * the app's own PurchasesUpdatedListener going to settlements/androidConsumable. The real Play
 * Billing has no store here, so nothing but this test makes the app paid.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Members made by member(), marked withdrawn after each test because the server lives for the
     * whole run.
     */
    private final List<State.User> members = new ArrayList<>();
    /**
     * Appended from inside the Adjust proxy and read by the test; a copy-on-write list can be
     * written and read from different threads without locking.
     */
    private final List<AdjustEvent> adjustEvents = new CopyOnWriteArrayList<>();

    /** In the store's review the tab lists the store's products. */
    @Test
    public void pointsTabListsTheProductsAndStaysUnpaidWithoutTheStore() {
        server.settings().review = true;
        // With 30 points and 4 coins the tab is expected to show the sum, 34.
        State.User me = member(30, 4);
        MainActivity main = launchMember(me);
        BillingFragment billing = openPoints(main, "34");
        // The product list must match the server's product ids in the same order.
        assertEquals(new ArrayList<>(server.settings().products.keySet()), productIds(billing));
        assertTrue("no store, no product details", main.billingClientLifecycle.skuDetailsMap.isEmpty());

        // billing unavailable: the tap starts no store screen and nothing is bought
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what started before the tap
        }
        click(billing.getView(), app.getString(R.string.label_product));
        waitFor("the tap handled", () -> true);
        // No store connection is present, so the tap must start nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(shown(main) == billing && shows(billing, "34"));
        // The server must hold no purchase for this member.
        assertTrue(server.state().purchases().stream().noneMatch(p -> p.uid() == me.uid));
    }

    /** Outside the store's review the tab opens the member's web payment page instead. */
    @Test
    public void pointsTabOpensTheWebPaymentPageOutsideTheReview() {
        State.User me = member(0, 0);
        MainActivity main = launchMember(me);
        // The payment address comes from the server after launch; clicking the tab before it is
        // set would load nothing.
        waitFor("the page's address", () -> !((MyApplication) app).informalPaymentUrl.isEmpty());

        main.findViewById(R.id.naviPoint).performClick();
        waitFor("the payment page", () -> shown(main) instanceof ExternalWebViewFragment
                && shadowOf(((ExternalWebViewFragment) shown(main)).binding.webView).getLastLoadedUrl() != null);
        Uri page = Uri.parse(shadowOf(((ExternalWebViewFragment) shown(main)).binding.webView).getLastLoadedUrl());
        assertTrue(page.toString(), page.getPath().endsWith("payments/informal/"));
        // The page's id parameter must be a session the server maps back to this member.
        assertEquals(me.uid, server.state().userBySession(page.getQueryParameter("id")).uid);
        // a secure payment page loads no insecure scripts or images
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((ExternalWebViewFragment) shown(main)).binding.webView.getSettings().getMixedContentMode());
    }

    /** A stopped account in the review: the tab opens without the product list. */
    @Test
    public void pointsTabHidesTheProductsFromAStoppedAccount() {
        server.settings().review = true;
        // review plus reject is the stopped-account case: the tab still shows the balance (0) but
        // hides the list.
        server.settings().reject = true;
        MainActivity main = launchMember(member(0, 0));
        main.findViewById(R.id.naviPoint).performClick();
        waitFor("the points purchase", () -> shown(main) instanceof BillingFragment && shows(shown(main), "0"));
        assertEquals(View.GONE, ((BillingFragment) shown(main)).binding.recyclerView.getVisibility());
    }

    /** Credited once per purchase token: the new balance, the result dialog, Adjust's revenue event. */
    @Test
    public void handedPurchaseIsCreditedOnce() throws JSONException {
        server.settings().review = true;
        State.User me = member(0, 0);
        MainActivity main = launchMember(me);
        openPoints(main, "0");
        recordAdjust();
        // A price of 610000000 micros is 610 yen, which is the revenue later expected on the
        // Adjust event.
        main.billingClientLifecycle.onSkuDetailsResponse(ok(), List.of(new SkuDetails("{\"productId\":\"point_500\","
                + "\"type\":\"inapp\",\"price\":\"￥610\",\"price_amount_micros\":610000000,\"price_currency_code\":\"JPY\"}")));
        Purchase purchase = purchase("point_500");
        // The points the server gives for this product. The member starts with 0 coins, so
        // afterwards coin must equal this number.
        int points = server.settings().products.get("point_500");

        main.billingClientLifecycle.onPurchasesUpdated(ok(), List.of(purchase));
        String result = app.getString(R.string.dialog_billing_result, points);
        waitFor("the result dialog", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> shows(f, result)));
        // The balance is formatted with grouping separators, as the tab shows it.
        waitFor("the new balance", () -> shows(shown(main), String.format("%,d", points)));
        assertEquals(points, me.coin);
        assertEquals(1, adjustEvents.size());
        assertEquals(610.0, adjustEvents.get(0).revenue, 0);
        assertEquals("JPY", adjustEvents.get(0).currency);
        // No earlier purchase exists for this new member, so the server must mark this one as the
        // first.
        assertTrue("first purchase", lastResult(main).isFirstPurchase());

        // the same purchase again (the store delivering it twice) adds nothing
        main.billingClientLifecycle.onPurchasesUpdated(ok(), List.of(purchase));
        // A second answer adding 0 points, with purchasing cleared, shows the repeated token was
        // handled and refused as a duplicate.
        waitFor("the server's second answer", () -> lastResult(main) != null && lastResult(main).getAddPoint() == 0
                && !main.getFeedViewModel().getPurchasing());
        assertEquals(points, me.balance());
        // The server keeps one purchase record for the token, not two.
        assertEquals(1, server.state().purchases().stream().filter(p -> p.uid() == me.uid).count());
    }

    /** A purchase the server refuses (a product it doesn't sell): its message, nothing credited. */
    @Test
    public void refusedPurchaseShowsTheServersMessage() throws JSONException {
        server.settings().review = true;
        State.User me = member(0, 0);
        MainActivity main = launchMember(me);
        openPoints(main, "0");

        // This product id is not in the server's product map, so the server refuses the purchase
        // with its own message.
        main.billingClientLifecycle.onPurchasesUpdated(ok(), List.of(purchase("point_withdrawn")));
        waitFor("the server's message", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> shows(f, "商品が見つかりません。")));
        assertEquals(0, me.balance());
        assertTrue(server.state().purchases().stream().noneMatch(p -> p.uid() == me.uid));
    }

    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    }

    /** A purchase as the store reports it, not yet acknowledged. */
    private static Purchase purchase(String productId) throws JSONException {
        // A random order id and purchase token on every call make each call a new purchase.
        // Repeating a token takes reusing the same object, as handedPurchaseIsCreditedOnce does.
        return new Purchase("{\"orderId\":\"GPA.0000-" + UUID.randomUUID() + "\",\"packageName\":\"com.telvevex.unison\","
                + "\"productId\":\"" + productId + "\",\"purchaseTime\":1766000000000,\"purchaseState\":0,"
                + "\"purchaseToken\":\"" + UUID.randomUUID() + "\",\"quantity\":1,\"acknowledged\":false}", "signature");
    }

    private static PurchaseResult lastResult(MainActivity main) {
        // Null unless the view model's latest state is a success holding a PurchaseResult, so
        // callers can poll it.
        Object state = main.getFeedViewModel().getState().getValue();
        return state instanceof SuccessModel && ((SuccessModel) state).getModel() instanceof PurchaseResult
                ? (PurchaseResult) ((SuccessModel) state).getModel() : null;
    }

    /** Adjust's events go to a recorder instead of its (unconfigured) servers. */
    private void recordAdjust() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // A dynamic proxy records each trackEvent. Every other method gets a default: false, 0 or
        // null. Returning null from a method with a boolean or int return type would throw a
        // NullPointerException.
        AdjustFactory.setActivityHandler((IActivityHandler) Proxy.newProxyInstance(IActivityHandler.class.getClassLoader(),
                new Class<?>[] {IActivityHandler.class}, (proxy, method, args) -> {
                    if (method.getName().equals("trackEvent")) {
                        adjustEvents.add((AdjustEvent) args[0]);
                    }
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
                }));
        // Creates Adjust's default instance in sandbox mode so that its events reach the installed
        // handler.
        Adjust.onCreate(new AdjustConfig(app, "abcdefghijkl", AdjustConfig.ENVIRONMENT_SANDBOX));
    }

    private static List<String> productIds(BillingFragment billing) {
        return ((ProductBannerAdapter) billing.binding.recyclerView.getAdapter()).products.stream()
                .map(p -> p.getProductId()).collect(Collectors.toList());
    }

    /** The bottom bar's points tab, once the balance and the products show. */
    private BillingFragment openPoints(MainActivity main, String balance) {
        main.findViewById(R.id.naviPoint).performClick();
        // Waits until the balance shows, the adapter has products and the list has laid out rows,
        // so that clicks can reach a product.
        waitFor("the points purchase", () -> shown(main) instanceof BillingFragment && shows(shown(main), balance)
                && !productIds((BillingFragment) shown(main)).isEmpty()
                && ((BillingFragment) shown(main)).binding.recyclerView.getChildCount() > 0);
        return (BillingFragment) shown(main);
    }

    private State.User member(int point, int coin) {
        // Made with an empty address and no coordinates; points and coins are then set directly on
        // the server's record.
        State.User user = server.state().addMember("ポイント購入の会員", 0, 30, "", null, null);
        user.point = point;
        user.coin = coin;
        members.add(user);
        return user;
    }

    @After
    public void restore() {
        // The server is shared across tests, so review and reject are turned off again.
        server.settings().review = false;
        server.settings().reject = false;
        members.forEach(user -> user.withdrawn = true);
        // Adjust's default instance is torn down and the factory handler cleared, so the next test
        // does not use this test's recorder.
        Adjust.getDefaultInstance().teardown();
        AdjustFactory.setActivityHandler(null);
    }
}
