// Stand-in for the app's backend: points (action costs, spending with a per-member ledger,
// unlocking a member's image/video, unlimited messaging) and payments (product list, crediting a
// store purchase once per purchase token, the web payment page URL).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PointApi {
    private final State state;
    private final Settings settings;

    PointApi(State state, Settings settings) {
        this.state = state;
        this.settings = settings;
    }

    void register(StubServer s) {
        s.route("points/getActionPoint", this::actionPoint);
        s.route("points/usePoint", this::usePoint);
        s.route("users/sendFreeUser", this::unlimited);
        s.route("settlements/getProductIds", this::products);
        s.route("settlements/androidConsumable", this::consumable);
        s.route("settlements/getInformalPaymentUrl", this::informalPaymentUrl);
    }

    /** What the caller would pay now for an action (0 once unlocked or with unlimited messaging). */
    int costFor(State.User me, int type, int target) {
        return costFor(state, settings, me, type, target);
    }

    static int costFor(State state, Settings settings, State.User me, int type, int target) {
        int cost = settings.cost(type);
        if (cost < 0 || target <= 0) return cost;
        boolean paid = switch (type) {
            case Settings.IMAGE, Settings.VIDEO, Settings.UNLIMITED -> state.unlocked(me.uid, type, target);
            case Settings.MESSAGE -> state.unlocked(me.uid, Settings.UNLIMITED, target);
            default -> false;
        };
        return paid ? 0 : cost;
    }

    private String actionPoint(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        int target = r.num("target_user_id", 0);
        if (target > 0 && state.user(target) == null) return Wire.failed(Wire.NO_USER);
        int cost = costFor(me, r.num("type", -1), target);
        if (cost < 0) return Wire.failed("この操作は利用できません。");
        return Wire.ok(cost);
    }

    /** Pays for a member's image (6) or video (7); the server's own cost, free once paid. */
    private String usePoint(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        int type = r.num("type", -1);
        if (type != Settings.IMAGE && type != Settings.VIDEO) return Wire.failed("この操作は利用できません。");
        State.User target = state.user(r.num("target_user_id", -1));
        if (!state.visible(me, target)) return Wire.failed(Wire.NO_USER);
        if ((type == Settings.IMAGE ? target.imageUrl : target.videoUrl).isEmpty()) {
            return Wire.failed(type == Settings.IMAGE ? "画像が登録されていません。" : "動画が登録されていません。");
        }
        int cost = costFor(me, type, target.uid);
        if (!state.spend(me, cost, type == Settings.IMAGE ? "image" : "video", target.uid)) return Wire.failed(Wire.NO_POINTS, "GERROR");
        state.unlock(me.uid, type, target.uid);
        return Wire.ok();
    }

    /** Buys unlimited messaging to a member. */
    private String unlimited(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION, "ERROR");
        if (!me.active()) return Wire.failed(Wire.NOT_MEMBER, "ERROR");
        State.User target = state.user(r.num("target_user_id", -1));
        if (!state.visible(me, target)) return Wire.failed(Wire.NO_USER, "ERROR");
        int cost = costFor(me, Settings.UNLIMITED, target.uid);
        if (!state.spend(me, cost, "unlimited", target.uid)) return Wire.failed(Wire.NO_POINTS, "GERROR");
        state.unlock(me.uid, Settings.UNLIMITED, target.uid);
        return Wire.ok();
    }

    /** Product rows: store product id, banner picture URL. */
    private String products(Request r) {
        if (state.userBySession(r.str("id")) == null) return Wire.failed(Wire.NO_SESSION);
        List<String> rows = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, Integer> p : settings.products.entrySet()) {
            int shade = 0xfff3e0 - 0x001810 * (i++ % 4);
            String banner = state.productBanners.computeIfAbsent(p.getKey(),
                    k -> state.storeMedia(Wire.png(320, 96, shade, 0xff8f00), "image/png", "banner.png"));
            rows.add(Wire.row(p.getKey(), banner));
        }
        return Wire.rows(rows);
    }

    private static String jsonString(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(?:\\[\\s*)?\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    /**
     * A store purchase (its JSON as the store gives it): credits the product's points as coin once
     * per purchase token. SUCCESS added-points free-points coin first-purchase-flag.
     */
    private String consumable(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        String json = r.str("original_json");
        String token = jsonString(json, "purchaseToken"), orderId = jsonString(json, "orderId");
        String productId = jsonString(json, "productId");
        if (productId.isEmpty()) productId = jsonString(json, "productIds");
        if (token.isEmpty()) return Wire.failed("購入情報を確認できませんでした。");
        State.Purchase done = state.purchases.get(token);
        if (done != null) {
            if (done.uid() != me.uid) return Wire.failed("購入情報を確認できませんでした。");
            return Wire.ok(0, me.point, me.coin, 0);
        }
        Integer points = settings.products.get(productId);
        if (points == null) return Wire.failed("商品が見つかりません。");
        boolean first = state.purchases.values().stream().noneMatch(p -> p.uid() == me.uid);
        state.purchases.put(token, new State.Purchase(token, orderId, me.uid, productId, points, state.now()));
        state.credit(me, 0, points, "purchase " + productId);
        return Wire.ok(points, me.point, me.coin, first);
    }

    private String informalPaymentUrl(Request r) {
        String key = r.str("id");
        if (state.userBySession(key) == null) return Wire.failed(Wire.NO_SESSION);
        if (!settings.informalPayment) return Wire.failed("現在ご利用いただけません。");
        return Wire.ok(state.baseUrl + "payments/informal/?id=" + key);
    }
}
