// Stand-in for the app's backend: messages (boards between two members with text, picture and
// video, unread until the partner reads them, a point cost per message unless unlimited messaging
// was bought, hiding a thread for one side) and the operator's information notes (thread type 3).
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MessageApi {
    private static final int BOARD = 2, INFORMATION = 3;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    private final State state;
    private final Settings settings;

    MessageApi(State state, Settings settings) {
        this.state = state;
        this.settings = settings;
    }

    void register(StubServer s) {
        s.route("messages/getAllMessages", this::threads);
        s.route("messages/getMessage", this::messages);
        s.route("messages/getMessageUserId", this::partnerOfBoard);
        s.route("messages/getMessageId", this::boardWith);
        s.route("messages/sendMessage", this::send);
        s.route("messages/deleteMessages", this::delete);
        s.route("messages/getUnreadCount", this::unreadCount);
    }

    private record ThreadRow(LocalDateTime at, int order, String row) {}

    /** Thread rows (20 fields), latest activity first: boards with visible messages, then notes. */
    private String threads(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        List<ThreadRow> threads = new ArrayList<>();
        for (State.Board b : state.boards) {
            if (!b.has(me.uid)) continue;
            State.User partner = state.user(b.partnerOf(me.uid));
            List<State.Message> list = state.messagesFor(b, me.uid);
            if (list.isEmpty() || !state.visible(me, partner)) continue;
            State.Message last = list.getLast();
            long unread = list.stream().filter(m -> m.sender == partner.uid && m.readAt == null).count();
            String distance = state.distance(me, partner);
            String text = !last.text.isBlank() ? last.text : !last.imageUrl.isEmpty() ? "画像が送信されました"
                    : !last.videoUrl.isEmpty() ? "動画が送信されました" : "";
            int attachment = !last.imageUrl.isEmpty() ? 1 : !last.videoUrl.isEmpty() ? 2 : 0;
            threads.add(new ThreadRow(last.at, last.id, Wire.row(b.id, BOARD, partner.uid, partner.nickName,
                    distance.equals("-") ? "" : distance + "km", State.displayAddress(partner.address), State.format(last.at),
                    text, partner.thumbnailUrl, state.isFavorite(me.uid, partner.uid), unread == 0, last.sender == partner.uid,
                    partner.sexCd, attachment, unread, "", "", "", 0, partner.age(state.now().toLocalDate()))));
        }
        for (State.Information i : state.informations) {
            if (i.uid != me.uid || i.hidden) continue;
            threads.add(new ThreadRow(i.at, i.id, Wire.row(i.id, INFORMATION, 0, i.title, "", "", State.format(i.at), i.text,
                    "", 0, i.read, 1, 0, 0, i.read ? 0 : 1, "", "", "", 0, 0)));
        }
        threads.sort(Comparator.comparing(ThreadRow::at).thenComparingInt(ThreadRow::order).reversed());
        return Wire.rows(threads.stream().map(ThreadRow::row).toList());
    }

    private String messageRow(State.User me, State.Message m) {
        return Wire.row(m.id, m.sender, m.sender != me.uid, m.text, State.format(m.at), m.imageUrl, m.videoUrl,
                m.videoThumbnailUrl, m.pointError, DAY.format(m.at));
    }

    /** type 2: one page of a board, newest first, marking the partner's messages read; type 3: one note. */
    private String messages(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        int id = r.num("message_id", -1);
        if (r.num("type", BOARD) == INFORMATION) {
            State.Information i = state.information(id);
            if (i == null || i.uid != me.uid || i.hidden) return Wire.failed("お知らせが見つかりません。");
            i.read = true;
            return Wire.row(i.id, 0, 1, i.text, State.format(i.at), "", "", "", 0, DAY.format(i.at));
        }
        State.Board b = state.boardById(id);
        if (b == null || !b.has(me.uid)) return Wire.failed("メッセージが見つかりません。");
        State.User partner = state.user(b.partnerOf(me.uid));
        if (!state.visible(me, partner)) return Wire.failed(Wire.NO_USER);
        List<State.Message> list = state.messagesFor(b, me.uid).reversed();
        LocalDateTime now = state.now();
        for (State.Message m : list) if (m.sender == partner.uid && m.readAt == null) m.readAt = now;
        int size = settings.messagePageSize, offset = Math.max(0, r.num("offset", 0));
        return Wire.rows(list.stream().skip((long) offset * size).limit(size).map(m -> messageRow(me, m)).toList());
    }

    private String partnerOfBoard(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        State.Board b = state.boardById(r.num("message_id", -1));
        if (b == null || !b.has(me.uid)) return Wire.failed("メッセージが見つかりません。");
        return Wire.ok(b.partnerOf(me.uid));
    }

    /** The board with a member, 0 when the two have not talked yet. */
    private String boardWith(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        State.User partner = state.user(r.num("user_id", -1));
        if (!state.visible(me, partner)) return Wire.failed(Wire.NO_USER);
        State.Board b = state.board(me.uid, partner.uid);
        return Wire.ok(b == null ? 0 : b.id);
    }

    /** Multipart: user_id (partner), message, optional picture / movie; costs points unless unlimited. */
    private String send(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION, "ERROR");
        if (!me.active()) return Wire.failed(Wire.NOT_MEMBER, "ERROR");
        State.User partner = state.user(r.num("user_id", -1));
        if (!state.visible(me, partner)) return Wire.failed(Wire.NO_USER, "ERROR");
        State.Board board = state.board(me.uid, partner.uid);
        if (r.has("board_id") && (board == null || board.id != r.num("board_id", -1))) return Wire.failed("メッセージが見つかりません。", "ERROR");
        String text = r.str("message").strip();
        Request.Upload picture = r.files.get("picture"), movie = r.files.get("movie");
        if (text.isEmpty() && picture == null && movie == null) return Wire.failed("メッセージを入力してください。", "ERROR");
        if (text.length() > 1000) return Wire.failed("メッセージは1000文字以内で入力してください。", "ERROR");
        int cost = PointApi.costFor(state, settings, me, Settings.MESSAGE, partner.uid);
        if (!state.spend(me, cost, "message", partner.uid)) return Wire.failed(Wire.NO_POINTS, "GERROR");
        if (board == null) board = state.newBoard(me.uid, partner.uid);
        String image = picture == null ? "" : state.storeMedia(picture.data(), picture.contentType(), picture.filename());
        String video = movie == null ? "" : state.storeMedia(movie.data(), movie.contentType(), movie.filename());
        String still = movie == null ? "" : state.storeStill(0x263238, 0x90a4ae);
        state.addMessage(board, me.uid, text, image, video, still);
        return Wire.ok();
    }

    /** Hides a board (type 2) or a note (type 3) for the caller only. */
    private String delete(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        int id = r.num("message_id", -1);
        if (r.num("type", BOARD) == INFORMATION) {
            State.Information i = state.information(id);
            if (i == null || i.uid != me.uid) return Wire.failed("お知らせが見つかりません。");
            i.hidden = true;
            return Wire.ok();
        }
        State.Board b = state.boardById(id);
        if (b == null || !b.has(me.uid)) return Wire.failed("メッセージが見つかりません。");
        int last = state.messages.stream().filter(m -> m.boardId == b.id).mapToInt(m -> m.id).max().orElse(0);
        b.hiddenUpTo.put(me.uid, last);
        return Wire.ok();
    }

    /** Unread messages from visible partners plus unread notes. */
    private String unreadCount(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        long count = 0;
        for (State.Board b : state.boards) {
            if (!b.has(me.uid) || !state.visible(me, state.user(b.partnerOf(me.uid)))) continue;
            count += state.messagesFor(b, me.uid).stream().filter(m -> m.sender != me.uid && m.readAt == null).count();
        }
        count += state.informations.stream().filter(i -> i.uid == me.uid && !i.hidden && !i.read).count();
        return Wire.ok(count);
    }
}
