// Stand-in for the app's backend: the member's own account (login data, registration, profile and
// media upload, mail/password and account take-over, settings, push token, address check and
// city lists, secession).
package stubserver;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class AccountApi {
    private final State state;
    private final Settings settings;

    AccountApi(State state, Settings settings) {
        this.state = state;
        this.settings = settings;
    }

    void register(StubServer s) {
        s.route("users/getLoginUserData", this::loginUserData);
        s.route("users/registAll", this::registAll);
        s.route("users/regist", this::regist);
        s.route("users/registProfile", this::registProfile);
        s.route("users/registProfileOpenCds", this::openCds);
        s.route("POST users/registMailAddress", this::registMail);
        s.route("POST users/preLoginSucceed", this::preLoginSucceed);
        s.route("POST users/succeed", this::succeed);
        s.route("users/registSettings", this::registSettings);
        s.route("users/registNotification", this::registNotification);
        s.route("users/checkCity", this::checkCity);
        s.route("cities/getCities", this::cities);
        s.route("secessions/getOptions", this::secessionOptions);
        s.route("secessions/execute", this::secede);
    }

    private static String opt(int value) {
        return value < 0 ? "" : String.valueOf(value);
    }

    /** 26 fields; a blank nickname tells the app the member is not registered. */
    private String loginUserData(Request r) {
        State.User u = state.userBySession(r.str("id"));
        if (u == null) return Wire.failed(Wire.NO_SESSION);
        boolean active = u.active();
        return Wire.ok(active ? u.nickName : "", u.sexCd, u.address, u.country, u.age(state.now().toLocalDate()),
                u.birthday, u.mail, u.password, u.selfIntroduction, u.height > 0 ? u.height : "",
                opt(u.prof1), opt(u.prof2), opt(u.prof3), u.imageUrl, u.videoUrl, u.balance(),
                "", "", 0, 0, "", opt(u.prof4), u.videoThumbnailUrl, u.coin, u.point);
    }

    /** Registration from the sign-up form; id is the raw uid (no session yet). */
    private String registAll(Request r) {
        State.User u = r.num("id", -1) > 0 ? state.user(r.num("id", -1)) : null;
        if (u == null) return Wire.failed("端末の認証に失敗しました。");
        String device = r.str("identification_id").trim();
        if (!device.isEmpty() && !u.deviceId.isEmpty() && !device.equals(u.deviceId)) return Wire.failed("端末の認証に失敗しました。");
        String nick = r.str("nick_name").trim();
        int age = r.num("age", 0), sex = r.num("sex", -1);
        if (nick.isEmpty()) return Wire.failed("ニックネームを入力してください。");
        if (age < 18 || age > 99) return Wire.failed("年齢は18〜99歳で入力してください。");
        if (sex != 0 && sex != 1) return Wire.failed("性別を選択してください。");
        if (r.str("address").isBlank()) return Wire.failed("地域を選択してください。");
        u.nickName = nick;
        u.sexCd = sex;
        u.birthday = state.now().toLocalDate().minusYears(age).toString();
        u.address = r.str("address").trim();
        if (r.has("country")) u.country = r.str("country");
        u.invitationCode = r.str("invitation_code");
        if (r.has("os_version")) u.osVersion = r.str("os_version");
        position(u, r);
        becomeMember(u);
        return Wire.ok();
    }

    private void becomeMember(State.User u) {
        boolean first = u.registeredAt == null || u.withdrawn;
        u.registered = true;
        u.withdrawn = false;
        if (first) {
            u.registeredAt = state.now();
            String welcome = settings.welcomeInformation;
            if (welcome != null) state.addInformation(u.uid, "運営事務局", welcome);
        }
    }

    private static void position(State.User u, Request r) {
        Double lat = r.coordinate("latitude"), lon = r.coordinate("longitude");
        if (lat != null && lon != null) {
            u.latitude = lat;
            u.longitude = lon;
        }
    }

    /** Basic profile edit (nickname, address, birthday). */
    private String regist(Request r) {
        State.User u = state.userBySession(r.str("id"));
        if (u == null) return Wire.failed(Wire.NO_SESSION);
        String nick = r.str("nick_name").trim();
        if (nick.isEmpty()) return Wire.failed("ニックネームを入力してください。");
        LocalDate birthday;
        try {
            birthday = LocalDate.parse(r.str("birth_day").trim());
        } catch (DateTimeException e) {
            return Wire.failed("生年月日が正しくありません。");
        }
        if (birthday.plusYears(18).isAfter(state.now().toLocalDate())) return Wire.failed("18歳未満の方はご利用いただけません。");
        if (r.str("address").isBlank()) return Wire.failed("地域を選択してください。");
        u.nickName = nick;
        u.birthday = birthday.toString();
        u.address = r.str("address").trim();
        if (r.has("country")) u.country = r.str("country");
        position(u, r);
        becomeMember(u);
        return Wire.ok();
    }

    /** Detailed profile (multipart): text fields and optional picture / movie files. */
    private String registProfile(Request r) {
        State.User u = state.userBySession(r.str("id"));
        if (u == null) return Wire.failed(Wire.NO_SESSION);
        if (!u.active()) return Wire.failed(Wire.NOT_MEMBER);
        if (r.params.containsKey("self_introduction")) u.selfIntroduction = r.str("self_introduction").strip();
        if (r.params.containsKey("height")) {
            int height = r.num("height", -1);
            if (height > 0 && (height < 130 || height > 255)) return Wire.failed("身長が正しくありません。");
            u.height = height > 0 ? height : -1;
        }
        if (r.params.containsKey("prof1")) u.prof1 = r.num("prof1", -1);
        if (r.params.containsKey("prof2")) u.prof2 = r.num("prof2", -1);
        if (r.params.containsKey("prof3")) u.prof3 = r.num("prof3", -1);
        if (r.params.containsKey("prof4")) u.prof4 = r.num("prof4", -1);
        if (r.params.containsKey("avatar")) u.avatar = r.str("avatar");
        Request.Upload picture = r.files.get("picture"), movie = r.files.get("movie");
        if (picture != null) u.imageUrl = u.thumbnailUrl = state.storeMedia(picture.data(), picture.contentType(), picture.filename());
        if (movie != null) {
            u.videoUrl = state.storeMedia(movie.data(), movie.contentType(), movie.filename());
            u.videoThumbnailUrl = state.storeStill(0x263238, 0x90a4ae);
        }
        return Wire.ok();
    }

    private String openCds(Request r) {
        State.User u = state.userBySession(r.str("id"));
        if (u == null) return Wire.failed(Wire.NO_SESSION);
        for (String name : List.of("profile_open_cd", "nick_name", "area", "age", "height", "prof1", "prof2", "prof3", "prof4", "picture", "movie")) {
            if (r.has(name)) u.openCds.put(name, r.num(name, 0));
        }
        return Wire.ok();
    }

    private String registMail(Request r) {
        State.User u = state.userBySession(r.str("id"));
        if (u == null) return Wire.failed(Wire.NO_SESSION);
        String mail = r.str("mail_address").trim(), password = r.str("password");
        if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Wire.failed("メールアドレスの形式が正しくありません。");
        if (password.length() < 4 || password.length() > 32 || !password.matches("[\\x21-\\x7e]+")) {
            return Wire.failed("パスワードは4〜32文字の半角英数記号で入力してください。");
        }
        boolean taken = state.users.values().stream().anyMatch(o -> o != u && !o.withdrawn && mail.equalsIgnoreCase(o.mail));
        if (taken) return Wire.failed("このメールアドレスは既に登録されています。");
        u.mail = mail;
        u.password = password;
        return Wire.ok();
    }

    private State.User account(Request r) {
        String mail = r.str("mail_address").trim(), password = r.str("password");
        if (mail.isEmpty() || password.isEmpty()) return null;
        return state.users.values().stream()
                .filter(o -> !o.withdrawn && mail.equalsIgnoreCase(o.mail) && password.equals(o.password))
                .findFirst().orElse(null);
    }

    /** Take-over on a new device (no session): SUCCESS uid nickname registered-flag. */
    private String preLoginSucceed(Request r) {
        State.User account = account(r);
        if (account == null) return Wire.failed("メールアドレスまたはパスワードが正しくありません。");
        return Wire.ok(account.uid, account.nickName, account.active() ? 1 : 0);
    }

    /** Take-over from a device that has a session: the account moves to the caller's device. */
    private String succeed(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        State.User account = account(r);
        if (account == null) return Wire.failed("メールアドレスまたはパスワードが正しくありません。");
        if (account != me && !me.deviceId.isEmpty()) {
            account.deviceId = me.deviceId;
            me.deviceId = "";
        }
        return Wire.ok(account.uid, account.nickName, account.active() ? 1 : 0);
    }

    private String registSettings(Request r) {
        State.User u = state.userBySession(r.str("id"));
        if (u == null) return Wire.failed(Wire.NO_SESSION);
        u.showLocation = r.num("location", 1) == 1;
        u.fixedLocation = r.num("coord", 0) == 1;
        return Wire.ok();
    }

    private String registNotification(Request r) {
        State.User u = state.userBySession(r.str("id"));
        if (u == null) return Wire.failed(Wire.NO_SESSION);
        u.pushToken = r.str("notification_id");
        return Wire.ok();
    }

    /** SUCCESS (+ prefecture and city found) when the address names a known prefecture. */
    private String checkCity(Request r) {
        String address = r.str("address");
        for (State.Prefecture p : state.prefectures.values()) {
            if (!address.contains(p.name())) continue;
            String city = p.cities().stream().filter(address::contains).findFirst().orElse("");
            return Wire.ok(p.name(), city);
        }
        return Wire.failed("住所を確認できませんでした。");
    }

    /** City names of a prefecture, one per row (the app keys them by row index). */
    private String cities(Request r) {
        State.Prefecture p = state.prefectures.get(r.num("prefecture_cd", 0));
        if (p == null) return Wire.failed("都道府県が正しくありません。");
        return Wire.rows(p.cities().stream().map(Wire::row).toList());
    }

    private String secessionOptions(Request r) {
        if (state.userBySession(r.str("id")) == null) return Wire.failed(Wire.NO_SESSION);
        List<String> rows = new ArrayList<>();
        state.secessionOptions.forEach((id, title) -> rows.add(Wire.row(id, title)));
        return Wire.rows(rows);
    }

    /** Withdraws: profile wiped, relations dropped, hidden from everyone; the uid stays on the device. */
    private String secede(Request r) {
        State.User u = state.userBySession(r.str("id"));
        if (u == null) return Wire.failed(Wire.NO_SESSION);
        if (u.withdrawn) return Wire.failed("既に退会済みです。");
        int uid = u.uid;
        u.withdrawn = true;
        u.registered = false;
        u.withdrawReason = r.num("reason", -1);
        u.nickName = u.selfIntroduction = u.mail = u.password = u.address = "";
        u.birthday = "0000-00-00";
        u.imageUrl = u.thumbnailUrl = u.videoUrl = u.videoThumbnailUrl = u.avatar = "";
        u.height = u.prof1 = u.prof2 = u.prof3 = u.prof4 = -1;
        if (u.balance() > 0) state.ledger.add(new State.LedgerEntry(uid, -u.point, -u.coin, "secession", 0, state.now()));
        u.point = u.coin = 0;
        state.favorites.removeIf(f -> f.owner() == uid || f.target() == uid);
        state.visits.removeIf(v -> v.visitor == uid || v.visited == uid);
        state.blocks.removeIf(b -> b.blocker() == uid || b.blocked() == uid);
        state.unlocks.removeIf(x -> x.uid() == uid || x.target() == uid);
        int last = state.messages.stream().mapToInt(m -> m.id).max().orElse(0);
        for (State.Board b : state.boards) if (b.has(uid)) b.hiddenUpTo.put(uid, last);
        state.informations.removeIf(i -> i.uid == uid);
        return Wire.ok();
    }
}
