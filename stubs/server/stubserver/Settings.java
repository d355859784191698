// Stand-in for the app's backend: the operator's switches (review/reject flags, version-up,
// inspection, login bonus, point costs, products). Public fields, read on every request, so a test
// or a manual run may change them while the server runs.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

public final class Settings {
    /** Point cost types the app asks about (points/getActionPoint type). */
    public static final int SEARCH = 1, IMAGE = 6, VIDEO = 7, MESSAGE = 9, UNLIMITED = 14;

    /** homes/android answers 0 (review mode) when true, 1 otherwise. */
    public volatile boolean review;
    /** homes/isReject answers 1 when true. */
    public volatile boolean reject;
    /** The app version (from its User-Agent) below this gets a version-up answer; null = none. */
    public volatile String minimumVersion;
    public volatile String versionUpText = "新しいバージョンが公開されています。アップデートしてください。";
    /** Store page for the version-up dialog; null = text only. */
    public volatile String versionUpUrl;
    /** inspects/inspectStartUp and inspectInit: 0 = none, 1 = notice text, 2 = other apps, 3 = own apps. */
    public volatile int inspectionCode;
    /** Text of inspects/inspectNothing (shown for inspection code 1). */
    public volatile String inspectionText = "ただいまメンテナンス中です。しばらくしてから再度お試しください。";
    /** Login bonus text shown once a day at users/init; null = no bonus. */
    public volatile String loginBonus;
    /** Free points granted with the daily login bonus. */
    public volatile int loginBonusPoints = 10;
    /** settlements/getInformalPaymentUrl answers a URL only when true. */
    public volatile boolean informalPayment = true;
    /** campaigns/getCampaignBanner answers the served banner page when true. */
    public volatile boolean campaignBanner = true;
    /** Operator note put in a new member's message list on registration; null = none. */
    public volatile String welcomeInformation = "ご登録ありがとうございます。まずはプロフィールを充実させて、気になるお相手にメッセージを送ってみましょう。";
    /** Free points a newly activated device starts with. */
    public volatile int startingPoints = 100;
    /** Cost in points per action type (SEARCH, IMAGE, VIDEO, MESSAGE, UNLIMITED). */
    public final Map<Integer, Integer> pointCosts = new LinkedHashMap<>(Map.of(
            SEARCH, 10, IMAGE, 5, VIDEO, 10, MESSAGE, 5, UNLIMITED, 50));
    /** Store product id -> points credited (as bought coin) by settlements/androidConsumable. */
    public final Map<String, Integer> products = new LinkedHashMap<>();
    /** Rows per page of messages/getMessage. */
    public volatile int messagePageSize = 20;
    /** Rows per page of users/provisionalSearch and users/thumbnailSearch. */
    public volatile int searchPageSize = 30;
    /** Path -> a change to the wire text its route answers (r -> r + "\n", r -> "FAILED"); empty = none. */
    public final Map<String, UnaryOperator<String>> replies = new ConcurrentHashMap<>();
    /** Print one line per request to stderr. */
    public volatile boolean log;

    Settings() {
        products.put("point_100", 100);
        products.put("point_500", 550);
        products.put("point_1000", 1200);
    }

    /** The configured cost of an action type, -1 when the type is unknown. */
    public int cost(int type) {
        return pointCosts.getOrDefault(type, -1);
    }
}
