// Stand-in for the app's backend: content (articles, help, news, inquiries, campaign banner), the
// web pages the app opens (tutorial, news window, campaign, web payment, app pages, feed
// articles), the uploaded media, and the RSS feed the app reads as JSON at POST /.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class ContentApi {
    private final State state;
    private final Settings settings;

    ContentApi(State state, Settings settings) {
        this.state = state;
        this.settings = settings;
    }

    void register(StubServer s) {
        s.route("articles/unAuthGetArticle", this::article);
        s.route("articles/getHelpContents", this::help);
        s.route("articles/checkInformations", this::checkNews);
        s.route("inquiries/sendInquiry", this::inquiry);
        s.route("campaigns/getCampaignBanner", this::campaignBanner);
        s.route("POST ", this::rss);
        s.route("", r -> index());
        s.route("tutorials", this::tutorial);
        s.route("articles/getAndroidInformations", this::newsPage);
        s.route("campaigns/banner", r -> Wire.page(state.campaignTitle, "<p>" + Wire.esc(state.campaignText) + "</p>"));
        s.route("payments/informal", this::paymentPage);
        s.routePrefix("apps/", this::appPage);
        s.routePrefix("rss/", this::rssPage);
        s.routePrefix("media/", this::media);
    }

    /** Terms (0), privacy policy (1), commercial-law notice (2); needs no session. */
    private String article(Request r) {
        State.Article a = state.articles.get(r.num("type", -1));
        return a == null ? Wire.failed("記事が見つかりません。") : Wire.ok(a.content());
    }

    /** Help rows: id, title, content. */
    private String help(Request r) {
        if (state.userBySession(r.str("id")) == null) return Wire.failed(Wire.NO_SESSION);
        return Wire.rows(state.help.stream().map(h -> Wire.row(h.id(), h.title(), h.content())).toList());
    }

    /** SUCCESS 1 while the member has news not yet seen in the news window. */
    private String checkNews(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        boolean unseen = state.news.stream().anyMatch(n -> !state.newsRead.contains(me.uid + ":" + n.id()));
        return Wire.ok(unseen);
    }

    private String inquiry(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null) return Wire.failed(Wire.NO_SESSION);
        String content = r.str("content").strip();
        if (content.isEmpty()) return Wire.failed("お問い合わせ内容を入力してください。");
        if (content.length() > 2000) return Wire.failed("お問い合わせ内容は2000文字以内で入力してください。");
        state.inquiries.add(new State.Inquiry(me.uid, content, state.now()));
        return Wire.ok();
    }

    private String campaignBanner(Request r) {
        if (state.userBySession(r.str("id")) == null) return Wire.failed(Wire.NO_SESSION);
        if (!settings.campaignBanner) return Wire.failed("現在キャンペーンはありません。");
        return Wire.ok(state.baseUrl + "campaigns/banner/");
    }

    // ---- RSS feed (JSON) ----

    private Wire.Reply rss(Request r) {
        if (r.params.containsKey("action_getInitialData")) {
            String unique = r.str("unique_id").trim();
            if (unique.isEmpty()) return feedError(1, "端末を確認できませんでした。");
            String key = state.rssKeys.entrySet().stream().filter(e -> e.getValue().equals(unique))
                    .map(Map.Entry::getKey).findFirst().orElseGet(() -> {
                        String k = UUID.randomUUID().toString().replace("-", "");
                        state.rssKeys.put(k, unique);
                        return k;
                    });
            return Wire.Reply.of(Wire.JSON, "{\"resc\":0,\"onetime_key\":" + Wire.json(key)
                    + ",\"alert_title\":\"\",\"alert_message\":\"\"}");
        }
        if (r.params.containsKey("action_getRssTimeline")) {
            String key = r.str("key").trim();
            if (!key.isEmpty() && !state.rssKeys.containsKey(key)) return feedError(2, "もう一度お試しください。");
            String category = r.str("category").trim();
            List<String> items = new ArrayList<>();
            for (State.RssItem item : state.rss.reversed()) {
                if (!category.isEmpty() && !category.equals("arrival") && !category.equals(item.category())) continue;
                items.add("{\"title\":" + Wire.json(item.title()) + ",\"name\":" + Wire.json(item.name())
                        + ",\"article_datetime\":" + Wire.json(State.format(item.at())) + ",\"created\":"
                        + Wire.json(State.format(item.at())) + ",\"url\":" + Wire.json(state.baseUrl + "rss/" + item.id()) + "}");
            }
            return Wire.Reply.of(Wire.JSON, "{\"resc\":0,\"alert_title\":\"\",\"alert_message\":\"\",\"list\":["
                    + String.join(",", items) + "]}");
        }
        return feedError(9, "不明なリクエストです。");
    }

    private static Wire.Reply feedError(int code, String message) {
        return Wire.Reply.of(Wire.JSON, "{\"resc\":" + code + ",\"onetime_key\":\"\",\"alert_title\":\"エラー\",\"alert_message\":"
                + Wire.json(message) + ",\"list\":[]}");
    }

    // ---- web pages ----

    private Wire.Reply index() {
        return Wire.page("Stand-in server", "<p>Members: " + state.users.size() + "</p>");
    }

    private Wire.Reply tutorial(Request r) {
        StringBuilder body = new StringBuilder("<ol>");
        for (String step : state.tutorial) body.append("<li>").append(Wire.esc(step)).append("</li>");
        return Wire.page("はじめての方へ", body.append("</ol><p><a href=\"app://viewType=1\">はじめる</a></p>").toString());
    }

    /** The news window; showing it marks the news as seen for the session's member. */
    private Wire.Reply newsPage(Request r) {
        State.User me = state.userBySession(r.str("id"));
        StringBuilder body = new StringBuilder();
        if (me == null) body.append("<p>").append(Wire.esc(Wire.NO_SESSION)).append("</p>");
        else for (State.News n : state.news.reversed()) {
            state.newsRead.add(me.uid + ":" + n.id());
            body.append("<h2>").append(Wire.esc(n.title())).append("</h2><p>").append(Wire.esc(State.format(n.at())))
                    .append("</p><p>").append(Wire.esc(n.body())).append("</p>");
        }
        return Wire.page("お知らせ", body.append("<p><a href=\"app://viewType=1\">閉じる</a></p>").toString());
    }

    private Wire.Reply paymentPage(Request r) {
        State.User me = state.userBySession(r.str("id"));
        if (me == null || !settings.informalPayment) return Wire.page("ポイント購入", "<p>現在ご利用いただけません。</p>");
        StringBuilder body = new StringBuilder("<p>保有ポイント：" + me.balance() + "</p><ul>");
        settings.products.forEach((id, points) -> body.append("<li>").append(Wire.esc(id)).append("：").append(points).append("ポイント</li>"));
        return Wire.page("ポイント購入", body.append("</ul>").toString());
    }

    private Wire.Reply appPage(Request r) {
        List<State.App> apps = new ArrayList<>(state.selfApps);
        apps.addAll(state.otherApps);
        for (State.App a : apps) {
            if (a.url().equals(state.baseUrl + r.path + "/")) {
                return Wire.page(a.name(), "<p><img src=\"" + Wire.esc(a.imageUrl()) + "\" alt=\"\"></p>");
            }
        }
        return notFound(r);
    }

    private Wire.Reply rssPage(Request r) {
        String id = r.path.substring("rss/".length());
        for (State.RssItem item : state.rss) {
            if (String.valueOf(item.id()).equals(id)) {
                return Wire.page(item.title(), "<p>" + Wire.esc(item.name()) + "　" + Wire.esc(State.format(item.at()))
                        + "</p><p>" + Wire.esc(item.body()) + "</p>");
            }
        }
        return notFound(r);
    }

    private Wire.Reply media(Request r) {
        State.Media m = state.media.get(r.path.substring("media/".length()));
        return m == null ? notFound(r) : new Wire.Reply(200, m.contentType(), m.data());
    }

    private static Wire.Reply notFound(Request r) {
        return new Wire.Reply(404, Wire.TEXT, Wire.failed("not found: " + r.path).getBytes(StandardCharsets.UTF_8));
    }
}
