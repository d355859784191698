/*
 * Drives the RSS tab and the tutorial page for a launched member against the stub server. The
 * first test checks that the newest feed items are listed, that the device's stored RSS id reached
 * the server, and that a row opens a WebView on the item's page. The second test follows the
 * tutorial page's app link through the WebView's client to the feed. The WebView is checked only
 * through the URL its shadow last loaded, so get fetches that URL over HTTP to check the page
 * body.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.launchMember;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.ui.RssDetailFragment;
import app.ui.RssListFragment;
import app.ui.TutorialFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;

/** Jobs 29 and 30: the RSS tab's feed and an item's page, and the tutorial page whose link opens the feed. */
@RunWith(RobolectricTestRunner.class)
public class RssTutorialTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rssTabListsTheFeedAndARowOpensItsPage() throws IOException {
        MainActivity main = launchMember(server.state().addMember("RSS会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70));
        main.findViewById(R.id.naviRss).performClick();
        List<State.RssItem> feed = server.state().rss();
        waitFor("the feed", () -> shown(main) instanceof RssListFragment
                && feed.reversed().stream().limit(3).allMatch(item -> shows(shown(main), item.title())));
        // the device's feed id went to the feed's initial data before the timeline was read
        String device = new SharedPreferenceRepository().getPreferenceString(app, "RSS_UUID");
        // rssKeys maps to stored ids, and one of its values must be the id kept in the RSS_UUID
        // preference.
        assertTrue(server.state().rssKeys().containsValue(device));

        State.RssItem newest = feed.get(feed.size() - 1);
        // The newest item is the feed's last element and is opened by its exact title.
        MenuRoutes.clickExact(shown(main).getView(), newest.title());
        waitFor("the item's page", () -> shown(main) instanceof RssDetailFragment);
        String url = server.baseUrl() + "rss/" + newest.id();
        // The page URL is the base URL followed by rss/ and the item's id.
        assertEquals(url, shadowOf(((RssDetailFragment) shown(main)).binding.webView).getLastLoadedUrl());
        // a secure page loads no insecure scripts or images
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((RssDetailFragment) shown(main)).binding.webView.getSettings().getMixedContentMode());
        // The same URL fetched over HTTP must contain the item's body.
        assertTrue(get(url).contains(newest.body()));
        click(shown(main).getView(), app.getString(R.string.label_back));
        waitFor("the feed again", () -> shown(main) instanceof RssListFragment);
    }

    @Test
    public void tutorialPageLinkOpensTheFeed() throws IOException {
        MainActivity main = launchMember(server.state().addMember("はじめて会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70));
        MenuRoutes.openMenu(main);
        MenuRoutes.clickExact(shown(main).getView(), app.getString(R.string.text_tutorial));
        waitFor("the tutorial", () -> shown(main) instanceof TutorialFragment);
        WebView page = ((TutorialFragment) shown(main)).binding.webView;
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL must start at the server's base and end with the tutorials path whose app_cd is
        // the package name; the URL doubles as the failure message.
        assertTrue(url, url.startsWith(server.baseUrl()) && url.endsWith("/tutorials/?app_cd=" + app.getPackageName()));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        String html = get(url);
        // Every tutorial entry held in the server's state must appear somewhere in the fetched
        // page.
        assertTrue(server.state().tutorial().stream().allMatch(html::contains));

        // the page's link, followed as the WebView hands it to its client
        Matcher link = Pattern.compile("href=\"(app://[^\"]*)\"").matcher(html);
        assertTrue(link.find());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1)));
        waitFor("the feed", () -> shown(main) instanceof RssListFragment
                && shows(shown(main), server.state().rss().reversed().get(0).title()));
    }

    static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
        // A status other than 200 fails with the URL as the message before the body is read.
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            // The whole body is read and decoded as UTF-8 for the contains checks above.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
