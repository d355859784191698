// Stand-in for the app's backend: start-up (inspection checks, device activation, session start
// from the one-time password, review/reject flags, version check) and the inspection screen's data.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StartupApi {
    private final State state;
    private final Settings settings;

    StartupApi(State state, Settings settings) {
        this.state = state;
        this.settings = settings;
    }

    void register(StubServer s) {
        s.route("inspects/inspectStartUp", this::inspect);
        s.route("inspects/inspectInit", this::inspect);
        s.route("users/activate", this::activate);
        s.route("users/init", this::init);
        s.route("homes/android", r -> Wire.ok(settings.review ? 0 : 1));
        s.route("homes/isReject", r -> Wire.ok(settings.reject ? 1 : 0));
        s.route("users/checkVersion", this::checkVersion);
        s.route("inspects/inspectNothing", r -> Wire.ok(settings.inspectionText));
        s.route("inspects/inspectImageList", this::imageList);
        s.route("inspects/inspectSelfTransition", r -> apps(state.selfApps));
        s.route("inspects/inspectOtherTransition", r -> apps(state.otherApps));
    }

    /** inspectStartUp / inspectInit: SUCCESS + the inspection code (0 = carry on). */
    private String inspect(Request r) {
        int code = settings.inspectionCode;
        if (code < 0 || code > 3) return Wire.failed("点検コードが不正です");
        state.inspections.add(r.str("identification_id"));
        return Wire.ok(code);
    }

    /** New device: SUCCESS + new uid. Known device: SUCCESS PREVIOUS_ID uid registered-flag. */
    private String activate(Request r) {
        String device = r.str("identification_id").trim();
        State.User known = device.isEmpty() ? null : state.userByDevice(device);
        if (known != null) return Wire.row("SUCCESS", "PREVIOUS_ID", known.uid, known.active() ? 1 : 0);
        State.User u = state.newUser(device);
        u.language = r.str("language");
        u.country = r.has("country") ? r.str("country") : "JP";
        u.osVersion = r.str("os_version");
        u.appCd = r.str("app_cd");
        u.advertisingId = r.str("android_advertising_id");
        u.mediaSource = r.str("media_source");
        u.campaign = r.str("campaign");
        state.credit(u, settings.startingPoints, 0, "start");
        return Wire.ok(u.uid);
    }

    /** users/init: recognises the token the app builds from its uid and opens a session. */
    private String init(Request r) {
        Integer uid = uidFromToken(r.str("onetime_password"));
        State.User u = uid == null ? null : state.user(uid);
        if (u == null) return Wire.failed("認証に失敗しました。アプリを再起動してください。");
        String device = r.str("identification_id").trim();
        if (!device.isEmpty() && !device.equals(u.deviceId)) { // the account now lives on this device
            for (State.User other : state.users.values()) if (device.equals(other.deviceId)) other.deviceId = "";
            u.deviceId = device;
        }
        Double lat = r.coordinate("latitude"), lon = r.coordinate("longitude");
        if (lat != null && lon != null) {
            u.latitude = lat;
            u.longitude = lon;
        }
        if (r.has("language")) u.language = r.str("language");
        if (r.has("os_version")) u.osVersion = r.str("os_version");
        u.lastLoginAt = state.now();
        String key = state.newSession(u.uid);
        String bonus = settings.loginBonus;
        if (bonus != null && !state.now().toLocalDate().equals(u.lastBonusDate)) {
            u.lastBonusDate = state.now().toLocalDate();
            if (settings.loginBonusPoints > 0) state.credit(u, settings.loginBonusPoints, 0, "login bonus");
            return Wire.ok(key, u.uid, bonus);
        }
        return Wire.ok(key);
    }

    /**
     * Reverses the app's token: digit d, the first d Base64 characters, a check letter L, the rest;
     * the Base64 text encodes one random character + uid + "+yyyyMMddHHmmss" + L.
     */
    static Integer uidFromToken(String token) {
        String t = token.trim();
        if (t.length() < 4 || t.charAt(0) < '1' || t.charAt(0) > '9') return null;
        int d = t.charAt(0) - '0';
        if (t.length() < d + 3) return null;
        char letter = t.charAt(1 + d);
        String encoded = (t.substring(1, 1 + d) + t.substring(2 + d)).replaceAll("\\s", "");
        String plain;
        try {
            plain = new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        Matcher m = Pattern.compile("^[A-Z1-9](\\d{1,9})\\+(\\d{14})([A-Z])$").matcher(plain);
        if (!m.matches() || m.group(3).charAt(0) != letter) return null;
        return Integer.valueOf(m.group(1));
    }

    /** SUCCESS alone, or SUCCESS + text [+ url] when the app's version is below minimumVersion. */
    private String checkVersion(Request r) {
        String minimum = settings.minimumVersion;
        Matcher m = Pattern.compile("/(\\d+(?:\\.\\d+)*)").matcher(r.userAgent);
        String version = m.find() ? m.group(1) : "0";
        if (minimum == null || compare(version, minimum) >= 0) return Wire.ok();
        String text = settings.versionUpText == null || settings.versionUpText.isBlank() ? "アップデートしてください。" : settings.versionUpText;
        String url = settings.versionUpUrl;
        return url == null || url.isBlank() ? Wire.ok(text) : Wire.ok(text, url);
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int number(String s) {
        return s.matches("\\d{1,9}") ? Integer.parseInt(s) : 0;
    }

    /** Sample pictures for the inspection screen: the members' profile pictures. */
    private String imageList(Request r) {
        List<String> rows = new ArrayList<>();
        for (State.User u : state.users.values()) if (u.active() && !u.thumbnailUrl.isEmpty()) rows.add(Wire.row(u.thumbnailUrl));
        return Wire.rows(rows);
    }

    private String apps(List<State.App> apps) {
        return Wire.rows(apps.stream().map(a -> Wire.row(a.name(), a.url(), a.imageUrl())).toList());
    }
}
