// Stand-in for the app's backend: other members (search and provisional search, profile view which
// leaves a footprint, favourites, footprints, blocks, reports, badges, recommended and
// unlimited-messaging lists).
package stubserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.stream.Stream;

final class PeopleApi {
    /** users/search "round" steps -> radius in km. */
    private static final Map<Integer, Integer> RADIUS = Map.of(1, 5, 2, 10, 3, 30, 4, 50, 5, 100, 6, 1000, 7, 2000);

    private final State state;
    private final Settings settings;

    PeopleApi(State state, Settings settings) {
        this.state = state;
        this.settings = settings;
    }

    void register(StubServer s) {
        s.route("users/search", r -> search(r, false));
        s.route("users/thumbnailSearch", r -> search(r, true));
        s.route("users/thumbnailSearchRandom", this::randomSearch);
        s.route("users/provisionalSearch", this::provisionalSearch);
        s.route("users/getUserData", this::userData);
        s.route("favorites/regist", this::addFavorite);
        s.route("favorites/remove", this::removeFavorite);
        s.route("favorites/getFavorites", this::favorites);
        s.route("visitLogs/getVisitLogs", this::visitLogs);
        s.route("users/userBlock", this::block);
        s.route("users/userBlockList", this::blockList);
        s.route("users/userBlockRelease", this::unblock);
        s.route("users/sendWarning", this::report);
        s.route("users/badgeContentList", this::badges);
        s.route("messages/getRecommendUserList", this::recommended);
        s.route("users/sendFreeUserList", this::unlimitedList);
    }

    private String fmtHeight(State.User u) {
        return u.height > 0 ? String.valueOf(u.height) : "";
    }

    /** Search row (11 fields): uid nick sex picture intro age lastLogin height distance video address. */
    private String searchRow(State.User me, State.User u) {
        return Wire.row(u.uid, u.nickName, u.sexCd, u.thumbnailUrl, u.selfIntroduction, u.age(state.now().toLocalDate()),
                State.format(u.lastLoginAt), fmtHeight(u), state.distance(me, u), u.videoUrl, State.displayAddress(u.address));
    }

    private static void position(State.User u, Request r) {
        Double lat = r.coordinate("latitude"), lon = r.coordinate("longitude");
        if (u != null && lat != null && lon != null) {
            u.latitude = lat;
            u.longitude = lon;
        }
    }

    private Stream<State.User> visibleTo(State.User me) {
        return state.users.values().stream().filter(u -> state.visible(me, u));
    }

    /** users/search (all matches) and users/thumbnailSearch (one page per offset). */
    private String search(Request r, boolean paged) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION, "ERROR");
        if (!me.active()) return Wire.failed(Wire.NOT_MEMBER, "ERROR");
        if (r.num("gold", 0) > 0 && !state.spend(me, settings.cost(Settings.SEARCH), "search", 0)) {
            return Wire.failed(Wire.NO_POINTS, "GERROR");
        }
        position(me, r);
        var today = state.now().toLocalDate();
        String word = r.str("word").trim().toLowerCase();
        List<State.User> found = visibleTo(me).filter(u -> {
            int age = u.age(today);
            if (r.has("sex") && u.sexCd != r.num("sex", -1)) return false;
            if (r.has("min_age") && age < r.num("min_age", 0)) return false;
            if (r.has("max_age") && age > r.num("max_age", 999)) return false;
            if (r.has("min_height") && (u.height <= 0 || u.height < r.num("min_height", 0))) return false;
            if (r.has("max_height") && (u.height <= 0 || u.height > r.num("max_height", 999))) return false;
            if (r.has("prof1") && u.prof1 != r.num("prof1", -2)) return false;
            if (r.has("prof2") && u.prof2 != r.num("prof2", -2)) return false;
            if (r.has("prof3") && u.prof3 != r.num("prof3", -2)) return false;
            if (r.has("prof4") && u.prof4 != r.num("prof4", -2)) return false;
            Integer radius = RADIUS.get(r.num("round", 0));
            if (radius != null && (me.latitude == null || u.latitude == null || State.km(me, u) > radius)) return false;
            boolean image = !u.imageUrl.isEmpty(), video = !u.videoUrl.isEmpty();
            if (r.has("attachment")) {
                boolean keep = switch (r.num("attachment", -1)) {
                    case 0 -> image;
                    case 1 -> video;
                    case 2 -> image || video;
                    case 3 -> !image && !video;
                    default -> true;
                };
                if (!keep) return false;
            }
            return word.isEmpty() || (u.nickName + " " + u.selfIntroduction + " " + u.address).toLowerCase().contains(word);
        }).sorted(order(me, r.num("order", 0))).toList();
        int size = settings.searchPageSize, offset = Math.max(0, r.num("offset", 0));
        List<State.User> page = paged ? found.stream().skip((long) offset * size).limit(size).toList() : found.stream().limit(100).toList();
        return Wire.rows(page.stream().map(u -> searchRow(me, u)).toList());
    }

    /** 0 nearest first (no position last), 1 latest login first, 2 newest registration first. */
    private Comparator<State.User> order(State.User me, int order) {
        Comparator<State.User> login = Comparator.comparing((State.User u) -> u.lastLoginAt, Comparator.nullsLast(Comparator.reverseOrder()));
        return switch (order) {
            case 2 -> Comparator.comparing((State.User u) -> u.registeredAt, Comparator.nullsLast(Comparator.reverseOrder())).thenComparing(login);
            case 1 -> login;
            default -> Comparator.comparingDouble((State.User u) ->
                    me.latitude == null || u.latitude == null ? Double.MAX_VALUE : State.km(me, u)).thenComparing(login);
        };
    }

    private String randomSearch(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION, "ERROR");
        if (!me.active()) return Wire.failed(Wire.NOT_MEMBER, "ERROR");
        if (r.num("gold", 0) > 0 && !state.spend(me, settings.cost(Settings.SEARCH), "search", 0)) {
            return Wire.failed(Wire.NO_POINTS, "GERROR");
        }
        position(me, r);
        List<State.User> all = new ArrayList<>(visibleTo(me).sorted(Comparator.comparingInt(u -> u.uid)).toList());
        Collections.shuffle(all, new Random(me.uid * 31L + state.now().toLocalDate().toEpochDay()));
        int size = settings.searchPageSize, offset = Math.max(0, r.num("offset", 0));
        return Wire.rows(all.stream().skip((long) offset * size).limit(size).map(u -> searchRow(me, u)).toList());
    }

    /** Before registration (id may be blank): picture, has-conversation flag, uid, picture. */
    private String provisionalSearch(Request r) {
        String key = r.str("id");
        State.User me = state.userBySession(key);
        if (me == null && !key.isBlank()) return Wire.failed(Wire.NO_SESSION);
        position(me, r);
        int size = settings.searchPageSize, offset = Math.max(0, r.num("offset", 0));
        return Wire.rows(visibleTo(me).sorted(order(me, 1)).skip((long) offset * size).limit(size).map(u -> {
            State.Board b = me == null ? null : state.board(me.uid, u.uid);
            boolean talked = b != null && state.messages.stream().anyMatch(m -> m.boardId == b.id);
            return Wire.row(u.thumbnailUrl, talked, u.uid, u.imageUrl);
        }).toList());
    }

    /** Profile of another member (18+ fields); the visit is recorded as a footprint. */
    private String userData(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION, "ERROR");
        State.User u = state.user(r.num("target_user_id", -1));
        if (u == me && u != null && u.active()) return profileRow(me, u);
        if (!state.visible(me, u)) return Wire.failed(Wire.NO_USER, "ERROR");
        if (me.active()) state.addVisit(me.uid, u.uid); // the list stays in last-visit order
        return profileRow(me, u);
    }

    private String profileRow(State.User me, State.User u) {
        boolean reported = state.reports.stream().anyMatch(x -> x.reporter() == me.uid && x.target() == u.uid);
        return Wire.ok(u.nickName, u.sexCd, State.displayAddress(u.address), u.birthday, u.selfIntroduction, fmtHeight(u),
                opt(u.prof1), opt(u.prof2), opt(u.prof3), opt(u.prof4), u.imageUrl, u.thumbnailUrl, u.videoUrl,
                state.isFavorite(me.uid, u.uid), state.unlocked(me.uid, Settings.UNLIMITED, u.uid), reported,
                state.distance(me, u), u.videoThumbnailUrl, State.format(u.lastLoginAt));
    }

    private static String opt(int value) {
        return value < 0 ? "" : String.valueOf(value);
    }

    /** The caller (registered) and a target user id; an error reply instead when either is missing. */
    private record Pair(State.User me, State.User target, String error) {}

    private Pair pair(Request r, boolean targetMustBeVisible) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return new Pair(null, null, Wire.failed(Wire.NO_SESSION));
        State.User target = state.user(r.num("target_user_id", -1));
        if (target == null || target == me || (targetMustBeVisible && !state.visible(me, target))) {
            return new Pair(me, null, Wire.failed(Wire.NO_USER));
        }
        return new Pair(me, target, null);
    }

    private String addFavorite(Request r) {
        Pair p = pair(r, true);
        if (p.error != null) return p.error;
        if (!p.me.active()) return Wire.failed(Wire.NOT_MEMBER);
        state.addFavorite(p.me.uid, p.target.uid);
        return Wire.ok();
    }

    private String removeFavorite(Request r) {
        Pair p = pair(r, false);
        if (p.error != null) return p.error;
        state.favorites.removeIf(f -> f.owner() == p.me.uid && f.target() == p.target.uid);
        return Wire.ok();
    }

    /** Favourites row (10 fields): uid nick added-at address intro picture sex height age distance. */
    private String favorites(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        // favourites are kept in the order they were added
        List<State.Favorite> list = state.favorites.stream().filter(f -> f.owner() == me.uid).toList();
        if (!r.str("order").equalsIgnoreCase("asc")) list = list.reversed();
        List<String> rows = new ArrayList<>();
        for (State.Favorite f : list) {
            State.User u = state.user(f.target());
            if (!state.visible(me, u)) continue;
            rows.add(Wire.row(u.uid, u.nickName, State.format(f.at()), State.displayAddress(u.address), u.selfIntroduction,
                    u.thumbnailUrl, u.sexCd, fmtHeight(u), u.age(state.now().toLocalDate()), state.distance(me, u)));
        }
        return Wire.rows(rows);
    }

    /** Footprint row (11 fields): uid visits - address intro visited-at picture sex nick age distance. */
    private String visitLogs(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        List<State.Visit> list = state.visits.stream().filter(v -> v.visited == me.uid).toList();
        if (!r.str("order").equalsIgnoreCase("asc")) list = list.reversed();
        List<String> rows = new ArrayList<>();
        for (State.Visit v : list) {
            State.User u = state.user(v.visitor);
            if (!state.visible(me, u)) continue;
            rows.add(Wire.row(u.uid, v.count, "", State.displayAddress(u.address), u.selfIntroduction, State.format(v.at),
                    u.thumbnailUrl, u.sexCd, u.nickName, u.age(state.now().toLocalDate()), state.distance(me, u)));
        }
        return Wire.rows(rows);
    }

    private String block(Request r) {
        Pair p = pair(r, false);
        if (p.error != null) return p.error;
        state.addBlock(p.me.uid, p.target.uid);
        return Wire.ok();
    }

    /** Block list row: uid nick sex picture. */
    private String blockList(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        return Wire.rows(state.blocks.stream().filter(b -> b.blocker() == me.uid).toList().reversed().stream()
                .map(b -> state.user(b.blocked())).filter(u -> u != null && !u.withdrawn)
                .map(u -> Wire.row(u.uid, u.nickName, u.sexCd, u.thumbnailUrl)).toList());
    }

    private String unblock(Request r) {
        Pair p = pair(r, false);
        if (p.error != null) return p.error;
        state.blocks.removeIf(b -> b.blocker() == p.me.uid && b.blocked() == p.target.uid);
        return Wire.ok();
    }

    private String report(Request r) {
        Pair p = pair(r, false);
        if (p.error != null) return p.error;
        state.reports.add(new State.Report(p.me.uid, p.target.uid, state.now()));
        return Wire.ok();
    }

    /** Latest: someone favourited me, message from someone I favourite, footprint on me, information. */
    private String badges(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        LocalDateTime favorited = state.favorites.stream().filter(f -> f.target() == me.uid && state.visible(me, state.user(f.owner())))
                .map(State.Favorite::at).max(Comparator.naturalOrder()).orElse(null);
        LocalDateTime favoriteMessage = state.messages.stream().filter(m -> {
            State.Board b = state.boardById(m.boardId);
            return b.has(me.uid) && m.sender != me.uid && state.isFavorite(me.uid, m.sender) && state.visible(me, state.user(m.sender));
        }).map(m -> m.at).max(Comparator.naturalOrder()).orElse(null);
        LocalDateTime crossed = state.visits.stream().filter(v -> v.visited == me.uid && state.visible(me, state.user(v.visitor)))
                .map(v -> v.at).max(Comparator.naturalOrder()).orElse(null);
        LocalDateTime info = state.informations.stream().filter(i -> i.uid == me.uid && !i.hidden)
                .map(i -> i.at).max(Comparator.naturalOrder()).orElse(null);
        return Wire.ok(State.format(favorited), State.format(favoriteMessage), State.format(crossed), State.format(info));
    }

    /** Members of the other sex the caller has not talked to yet, latest login first. */
    private String recommended(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        return Wire.rows(visibleTo(me).filter(u -> u.sexCd != me.sexCd && state.board(me.uid, u.uid) == null)
                .sorted(order(me, 1)).limit(20).map(u -> searchRow(me, u)).toList());
    }

    /** Members the caller bought unlimited messaging to; sort 1 = latest login, else newest first. */
    private String unlimitedList(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        List<State.User> list = state.unlocks.stream().filter(x -> x.uid() == me.uid && x.type() == Settings.UNLIMITED)
                .sorted(Comparator.comparing(State.Unlock::at).reversed())
                .map(x -> state.user(x.target())).filter(Objects::nonNull).filter(u -> state.visible(me, u)).toList();
        if (r.num("sort", 0) == 1) list = list.stream().sorted(order(me, 1)).toList();
        return Wire.rows(list.stream().map(u -> searchRow(me, u)).toList());
    }
}
