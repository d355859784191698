/*
 * Runs the app under Robolectric from StartupActivity to the main screen against the stub server,
 * and checks the campaign banner, the news window and the unread badge. Each test first registers
 * a member on the server and in the app's preferences. It then follows the startup activity to
 * MainActivity and polls with waitFor until the screen reaches each expected state. The first test
 * also fetches the server's pages over HTTP to check what the web views load. The second switches
 * off the server's campaign banner and restores it in a finally block.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.Fragment;

import app.ui.WebViewFragment;

import com.telvevex.unison.AppDriver;
import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;

/** Job 31: the campaign banner, the news window and the unread badge of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNewsTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bannerNewsWindowAndUnreadBadgeShowOnTheMainScreen() throws IOException {
        State.User member = registeredMember();
        // The information is added before the activity is built, so it already exists on the
        // server when startup runs.
        server.state().addInformation(member.uid, "運営からのお知らせ", "ようこそ");
        MainActivity main = (MainActivity) follow(Robolectric.buildActivity(StartupActivity.class).setup().get());
        // The key is read after startup has run, because the informations URLs below must carry
        // the key of this session.
        String key = new SharedPreferenceRepository().getPreferenceString(app, "ONETIME_KEY");

        // the bottom banner loads the campaign page the server names, and the server serves it
        String banner = server.baseUrl() + "campaigns/banner/";
        // waitFor polls this condition instead of asserting once, since the banner URL is loaded
        // only after the server answers.
        waitFor("the campaign banner", () -> banner.equals(shadowOf(main.binding.webView).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, main.binding.webView.getVisibility());
        assertTrue(get(banner).contains("ポイント増量キャンペーン"));

        // unseen news open the news window on the informations page of this session
        waitFor("the news window", () -> newsWindow(main) != null);
        // The URL is built by hand to match what the window loads; for a key "abc" it ends in
        // "getAndroidInformations/?id=abc".
        String page = server.baseUrl() + "articles/getAndroidInformations/?id=" + key;
        assertEquals(page, shadowOf(newsWindow(main).binding.webView).getLastLoadedUrl());
        // a secure page of the window loads no insecure scripts or images
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, newsWindow(main).binding.webView.getSettings().getMixedContentMode());
        assertTrue(get(page).contains("新機能のお知らせ"));
        // The check endpoint for this session's key must answer exactly SUCCESS, a tab and 0.
        assertEquals("SUCCESS\t0", get(server.baseUrl() + "articles/checkInformations?id=" + key));

        // its close button takes the window away
        AppDriver.click(newsWindow(main).getView(), app.getString(R.string.label_close));
        // newsWindow returns null once no WebViewFragment with a view remains, which is how
        // closing is detected.
        waitFor("the news window closed", () -> newsWindow(main) == null);

        // the unread information lights the message tab's badge
        waitFor("the unread badge", () -> main.binding.backButton.getVisibility() == View.VISIBLE);
    }

    @Test
    public void noCampaignAndNothingUnreadHideBannerAndBadge() {
        registeredMember();
        server.settings().campaignBanner = false;
        try {
            MainActivity main = (MainActivity) follow(Robolectric.buildActivity(StartupActivity.class).setup().get());
            // Waiting for both view-model answers first means the GONE checks below run after the
            // banner value came back empty and hasUnread came back false.
            waitFor("the banner and unread answers", () -> "".equals(main.getMainViewModel().getCampaignBanner().getValue())
                    && Boolean.FALSE.equals(main.getMainViewModel().getHasUnread().getValue()));
            assertEquals(View.GONE, main.binding.webView.getVisibility());
            assertEquals(View.GONE, main.binding.backButton.getVisibility());
        } finally {
            // The setting lives on the server object from TestBackend, so it is put back even when
            // an assertion fails and later tests see the banner again.
            server.settings().campaignBanner = true;
        }
    }

    /**
     * Must run before StartupActivity is built, so that the preferences already hold the member's
     * uid and registration code 2 when startup reads them.
     */
    private State.User registeredMember() {
        State.User member = server.state().addMember("ニュース会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
        SharedPreferenceRepository preferences = new SharedPreferenceRepository();
        preferences.setPreference(app, "UID", String.valueOf(member.uid));
        preferences.setPreference(app, "USER_REGIST_CD", 2);
        return member;
    }

    /**
     * Returns the first WebViewFragment that has a view, or null; a fragment that is still listed
     * but has no view does not count as an open window.
     */
    private static WebViewFragment newsWindow(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewFragment && f.getView() != null) {
                return (WebViewFragment) f;
            }
        }
        return null;
    }

    /**
     * Plain GET: a status other than 200 fails the test with the URL as the message, and the body
     * is decoded as UTF-8 with the stream closed by try-with-resources.
     */
    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
