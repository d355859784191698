// Stand-in for the app's backend: the in-memory state every reply is drawn from (members,
// sessions, boards and messages, favourites, visits, blocks, reports, point ledger, purchases,
// inquiries, uploaded media) and the reference data the operator holds (articles, help, options,
// cities, feed, news). Requests run one at a time under this object's lock; the public accessors
// take the same lock and hand out copies of the lists.
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class State {
    public static final DateTimeFormatter DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A member (one per activated device). Fields are public so tests can check and arrange them. */
    public static final class User {
        public final int uid;
        public String deviceId = "";
        public boolean registered, withdrawn;
        public int withdrawReason = -1;
        public int sexCd;
        public String nickName = "", birthday = "0000-00-00", address = "", country = "JP", selfIntroduction = "";
        /** -1 = not set. */
        public int height = -1, prof1 = -1, prof2 = -1, prof3 = -1, prof4 = -1;
        public String imageUrl = "", thumbnailUrl = "", videoUrl = "", videoThumbnailUrl = "", avatar = "";
        public String mail = "", password = "";
        /** Free points and bought coin; spending takes points first. */
        public int point, coin;
        /** users/registSettings: location = others may see the distance; coord = fixed display. */
        public boolean showLocation = true, fixedLocation;
        /** Last known position, null when unknown. */
        public Double latitude, longitude;
        public String pushToken = "";
        public String language = "", osVersion = "", appCd = "", advertisingId = "", invitationCode = "",
                mediaSource = "", campaign = "";
        /** users/registProfileOpenCds flags, by field name. */
        public final Map<String, Integer> openCds = new LinkedHashMap<>();
        public LocalDateTime createdAt, registeredAt, lastLoginAt;
        public LocalDate lastBonusDate;

        User(int uid, LocalDateTime now) {
            this.uid = uid;
            this.createdAt = now;
            this.lastLoginAt = now;
        }

        /** Whole years from the birthday, as the app counts them; 0 when unknown. */
        public int age(LocalDate today) {
            if (birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}") || birthday.equals("0000-00-00")) return 0;
            long t = Long.parseLong(today.toString().replace("-", ""));
            return (int) ((t - Long.parseLong(birthday.replace("-", ""))) / 10000L);
        }

        public int balance() {
            return point + coin;
        }

        /** A member others can find: registered and not withdrawn. */
        public boolean active() {
            return registered && !withdrawn;
        }
    }

    public record Favorite(int owner, int target, LocalDateTime at) {}

    public static final class Visit {
        public final int visitor, visited;
        public LocalDateTime at;
        public int count;

        Visit(int visitor, int visited) {
            this.visitor = visitor;
            this.visited = visited;
        }
    }

    public record Block(int blocker, int blocked, LocalDateTime at) {}

    public record Report(int reporter, int target, LocalDateTime at) {}

    /** A conversation between two members; each side may have hidden it up to a message id. */
    public static final class Board {
        public final int id, a, b;
        public final Map<Integer, Integer> hiddenUpTo = new LinkedHashMap<>();

        Board(int id, int a, int b) {
            this.id = id;
            this.a = a;
            this.b = b;
        }

        public int partnerOf(int uid) {
            return uid == a ? b : a;
        }

        public boolean has(int uid) {
            return uid == a || uid == b;
        }
    }

    public static final class Message {
        public final int id, boardId, sender;
        public final String text, imageUrl, videoUrl, videoThumbnailUrl;
        public final LocalDateTime at;
        public LocalDateTime readAt;
        public boolean pointError;

        Message(int id, int boardId, int sender, String text, String imageUrl, String videoUrl, String videoThumbnailUrl, LocalDateTime at) {
            this.id = id;
            this.boardId = boardId;
            this.sender = sender;
            this.text = text;
            this.imageUrl = imageUrl;
            this.videoUrl = videoUrl;
            this.videoThumbnailUrl = videoThumbnailUrl;
            this.at = at;
        }
    }

    /** An operator note in one member's message list (thread type 3). */
    public static final class Information {
        public final int id, uid;
        public final String title, text;
        public final LocalDateTime at;
        public boolean read, hidden;

        Information(int id, int uid, String title, String text, LocalDateTime at) {
            this.id = id;
            this.uid = uid;
            this.title = title;
            this.text = text;
            this.at = at;
        }
    }

    /** Something paid for once: image (6) / video (7) of a target, unlimited messaging (14) to a target. */
    public record Unlock(int uid, int type, int target, LocalDateTime at) {}

    /** One change of a member's balance (negative = spent). */
    public record LedgerEntry(int uid, int point, int coin, String reason, int target, LocalDateTime at) {}

    public record Purchase(String token, String orderId, int uid, String productId, int points, LocalDateTime at) {}

    public record Inquiry(int uid, String content, LocalDateTime at) {}

    public record Media(String name, String contentType, byte[] data) {}

    public record Article(String title, String content) {}

    public record HelpItem(int id, String title, String content) {}

    public record Prefecture(int code, String name, List<String> cities) {}

    public record RssItem(int id, String title, String name, String category, String body, LocalDateTime at) {}

    public record News(int id, String title, String body, LocalDateTime at) {}

    public record App(String name, String url, String imageUrl) {}

    // ---- state ----
    final String baseUrl;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new LinkedHashMap<>();
    final Map<String, String> rssKeys = new LinkedHashMap<>();
    final List<Favorite> favorites = new ArrayList<>();
    final List<Visit> visits = new ArrayList<>();
    final List<Block> blocks = new ArrayList<>();
    final List<Report> reports = new ArrayList<>();
    final List<Board> boards = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Information> informations = new ArrayList<>();
    final List<Unlock> unlocks = new ArrayList<>();
    final List<LedgerEntry> ledger = new ArrayList<>();
    final Map<String, Purchase> purchases = new LinkedHashMap<>();
    final List<Inquiry> inquiries = new ArrayList<>();
    final Map<String, Media> media = new LinkedHashMap<>();
    final Set<String> newsRead = new HashSet<>();
    final List<String> inspections = new ArrayList<>();
    final Map<String, String> productBanners = new LinkedHashMap<>();
    // ---- reference data (Seed fills these) ----
    final Map<Integer, Article> articles = new LinkedHashMap<>();
    final List<HelpItem> help = new ArrayList<>();
    final Map<Integer, String> secessionOptions = new LinkedHashMap<>();
    final Map<Integer, Prefecture> prefectures = new LinkedHashMap<>();
    final List<RssItem> rss = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final List<App> selfApps = new ArrayList<>(), otherApps = new ArrayList<>();
    final List<String> tutorial = new ArrayList<>();
    String campaignTitle = "", campaignText = "";
    private int nextUid = 10001, nextBoard = 1, nextMessage = 1, nextInformation = 1, nextMedia = 1;

    State(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    // ---- public accessors for tests ----
    public synchronized List<User> users() { return new ArrayList<>(users.values()); }
    public synchronized User user(int uid) { return users.get(uid); }
    public synchronized User userByDevice(String deviceId) {
        return users.values().stream().filter(u -> !deviceId.isEmpty() && deviceId.equals(u.deviceId)).findFirst().orElse(null);
    }
    /** The member a session key (ONETIME_KEY) stands for, or null. */
    public synchronized User userBySession(String key) {
        Integer uid = key == null ? null : sessions.get(key);
        return uid == null ? null : users.get(uid);
    }
    public synchronized Map<String, Integer> sessions() { return new LinkedHashMap<>(sessions); }
    public synchronized List<Favorite> favorites() { return new ArrayList<>(favorites); }
    public synchronized List<Visit> visits() { return new ArrayList<>(visits); }
    public synchronized List<Block> blocks() { return new ArrayList<>(blocks); }
    public synchronized List<Report> reports() { return new ArrayList<>(reports); }
    public synchronized List<Board> boards() { return new ArrayList<>(boards); }
    public synchronized List<Message> messages() { return new ArrayList<>(messages); }
    public synchronized List<Information> informations() { return new ArrayList<>(informations); }
    public synchronized List<Unlock> unlocks() { return new ArrayList<>(unlocks); }
    public synchronized List<LedgerEntry> ledger() { return new ArrayList<>(ledger); }
    public synchronized List<LedgerEntry> ledger(int uid) { return ledger.stream().filter(e -> e.uid() == uid).toList(); }
    public synchronized List<Purchase> purchases() { return new ArrayList<>(purchases.values()); }
    public synchronized List<Inquiry> inquiries() { return new ArrayList<>(inquiries); }
    public synchronized List<Media> media() { return new ArrayList<>(media.values()); }
    /** Device ids seen by inspects/inspectStartUp and inspectInit, in order. */
    public synchronized List<String> inspections() { return new ArrayList<>(inspections); }
    public synchronized List<App> selfApps() { return new ArrayList<>(selfApps); }
    public synchronized List<App> otherApps() { return new ArrayList<>(otherApps); }
    public synchronized Map<Integer, Article> articles() { return new LinkedHashMap<>(articles); }
    public synchronized List<HelpItem> help() { return new ArrayList<>(help); }
    public synchronized Map<Integer, String> secessionOptions() { return new LinkedHashMap<>(secessionOptions); }
    public synchronized List<RssItem> rss() { return new ArrayList<>(rss); }
    /** Member devices' RSS keys (onetime_key of the feed's initial data -> unique_id). */
    public synchronized Map<String, String> rssKeys() { return new LinkedHashMap<>(rssKeys); }
    public synchronized List<String> tutorial() { return new ArrayList<>(tutorial); }

    /** Adds a registered member (not bound to any device unless deviceId is set afterwards). */
    public synchronized User addMember(String nickName, int sexCd, int age, String address, Double latitude, Double longitude) {
        User u = newUser("");
        u.registered = true;
        u.registeredAt = now();
        u.nickName = nickName;
        u.sexCd = sexCd;
        u.birthday = now().toLocalDate().minusYears(age).toString();
        u.address = address;
        u.latitude = latitude;
        u.longitude = longitude;
        return u;
    }

    /** Puts an operator note into a member's message list. */
    public synchronized Information addInformation(int uid, String title, String text) {
        Information info = new Information(nextInformation++, uid, title, text, now());
        informations.add(info);
        return info;
    }

    /** Puts a text message from one member into the board with another (as if sent; no points spent). */
    public synchronized Message addMessage(int sender, int receiver, String text) {
        Board b = board(sender, receiver);
        return addMessage(b != null ? b : newBoard(sender, receiver), sender, text, "", "", "");
    }

    /** Puts target into owner's favourites (as favorites/regist does). */
    public synchronized void addFavorite(int owner, int target) {
        if (!isFavorite(owner, target)) favorites.add(new Favorite(owner, target, now()));
    }

    /** Records that visitor viewed visited's profile now (as users/getUserData does): the latest visit last. */
    public synchronized void addVisit(int visitor, int visited) {
        Visit v = visits.stream().filter(x -> x.visitor == visitor && x.visited == visited).findFirst().orElse(new Visit(visitor, visited));
        visits.remove(v);
        visits.add(v);
        v.at = now();
        v.count++;
    }

    /** blocker blocks blocked (as users/userBlock does). */
    public synchronized void addBlock(int blocker, int blocked) {
        if (blocks.stream().noneMatch(b -> b.blocker() == blocker && b.blocked() == blocked)) blocks.add(new Block(blocker, blocked, now()));
    }

    // ---- helpers used by the handlers (called under the lock) ----
    LocalDateTime now() { return LocalDateTime.now().withNano(0); }

    static String format(LocalDateTime t) { return t == null ? "" : DATETIME.format(t); }

    User newUser(String deviceId) {
        User u = new User(nextUid++, now());
        u.deviceId = deviceId;
        users.put(u.uid, u);
        return u;
    }

    String newSession(int uid) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, uid);
        return key;
    }

    boolean blocked(int a, int b) {
        return blocks.stream().anyMatch(x -> (x.blocker() == a && x.blocked() == b) || (x.blocker() == b && x.blocked() == a));
    }

    /** Whether viewer may see target in lists and on profiles. */
    boolean visible(User viewer, User target) {
        return target != null && target.active() && (viewer == null || (viewer.uid != target.uid && !blocked(viewer.uid, target.uid)));
    }

    boolean isFavorite(int owner, int target) {
        return favorites.stream().anyMatch(f -> f.owner() == owner && f.target() == target);
    }

    boolean unlocked(int uid, int type, int target) {
        return unlocks.stream().anyMatch(x -> x.uid() == uid && x.type() == type && x.target() == target);
    }

    void unlock(int uid, int type, int target) {
        if (!unlocked(uid, type, target)) unlocks.add(new Unlock(uid, type, target, now()));
    }

    /** Takes cost from the balance (free points first); false when the balance is short. */
    boolean spend(User u, int cost, String reason, int target) {
        if (cost <= 0) return true;
        if (u.balance() < cost) return false;
        int fromPoint = Math.min(u.point, cost);
        u.point -= fromPoint;
        u.coin -= cost - fromPoint;
        ledger.add(new LedgerEntry(u.uid, -fromPoint, -(cost - fromPoint), reason, target, now()));
        return true;
    }

    void credit(User u, int point, int coin, String reason) {
        u.point += point;
        u.coin += coin;
        ledger.add(new LedgerEntry(u.uid, point, coin, reason, 0, now()));
    }

    /** Distance in km with one decimal, or "-" when either side has no position or hides it. */
    String distance(User from, User to) {
        if (from == null || to == null || from.latitude == null || to.latitude == null || !to.showLocation) return "-";
        return String.format(Locale.ROOT, "%.1f", km(from, to));
    }

    static double km(User from, User to) {
        double la1 = Math.toRadians(from.latitude), la2 = Math.toRadians(to.latitude);
        double dLa = la2 - la1, dLo = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371.0 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The address as lists show it: "日本 東京都 新宿区" (commas dropped). */
    static String displayAddress(String address) {
        return address == null ? "" : address.replace("、", " ").replace(",", " ").trim().replaceAll("\\s+", " ");
    }

    Board board(int a, int b) {
        return boards.stream().filter(x -> x.has(a) && x.has(b) && a != b).findFirst().orElse(null);
    }

    Board boardById(int id) {
        return boards.stream().filter(x -> x.id == id).findFirst().orElse(null);
    }

    Board newBoard(int a, int b) {
        Board board = new Board(nextBoard++, a, b);
        boards.add(board);
        return board;
    }

    Message addMessage(Board board, int sender, String text, String image, String video, String thumbnail) {
        Message m = new Message(nextMessage++, board.id, sender, text, image, video, thumbnail, now());
        messages.add(m);
        return m;
    }

    /** The board's messages uid may see (after what uid hid), oldest first. */
    List<Message> messagesFor(Board board, int uid) {
        int hidden = board.hiddenUpTo.getOrDefault(uid, 0);
        return messages.stream().filter(m -> m.boardId == board.id && m.id > hidden).toList();
    }

    Information information(int id) {
        return informations.stream().filter(i -> i.id == id).findFirst().orElse(null);
    }

    /** Stores uploaded bytes and returns their absolute URL under the server. */
    String storeMedia(byte[] data, String contentType, String filename) {
        String type = sniff(data, contentType);
        String ext = switch (type) {
            case "image/png" -> ".png";
            case "image/jpeg" -> ".jpg";
            case "image/gif" -> ".gif";
            case "image/webp" -> ".webp";
            case "video/mp4" -> ".mp4";
            case "video/3gpp" -> ".3gp";
            case "video/webm" -> ".webm";
            default -> {
                int dot = filename == null ? -1 : filename.lastIndexOf('.');
                yield dot >= 0 && filename.length() - dot <= 6 ? filename.substring(dot).toLowerCase() : "";
            }
        };
        String name = "m" + (nextMedia++) + ext;
        media.put(name, new Media(name, type, data));
        return baseUrl + "media/" + name;
    }

    /** A generated still standing for a video's first frame. */
    String storeStill(int background, int foreground) {
        return storeMedia(Wire.png(160, 160, background, foreground), "image/png", "still.png");
    }

    private static String sniff(byte[] d, String declared) {
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "image/png";
        if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "image/jpeg";
        if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "image/gif";
        if (d.length > 12 && d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F' && d[8] == 'W' && d[9] == 'E') return "image/webp";
        if (d.length > 12 && d[4] == 'f' && d[5] == 't' && d[6] == 'y' && d[7] == 'p') {
            return new String(d, 8, 3).startsWith("3g") ? "video/3gpp" : "video/mp4";
        }
        if (d.length > 4 && (d[0] & 0xff) == 0x1a && (d[1] & 0xff) == 0x45) return "video/webm";
        if (declared != null && !declared.isBlank() && !declared.contains("*")) return declared.split(";")[0].trim();
        return "application/octet-stream";
    }
}
