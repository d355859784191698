/*
 * Walks a logged-in member through my page, its front overlay menu and the point tab's in-app web
 * page, with MenuRoutes opening the page and overlay and front reading what sits above the main
 * screen. The first test checks the page's profile fields and video button, then visits menu
 * entries through entry and overlay, which open a screen, wait for it and leave Back to return.
 * The second test checks that the point tab loads the payment address the app holds, that the
 * address lies on the stub server, and that a link opening a new window goes to a browser.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.launchMember;
import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.nextStarted;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.waitFor;
import static com.telvevex.unison.view.ui.MenuRoutes.front;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.search.SearchOptions;
import app.ui.ArticleFragment;
import app.ui.ContentFragment;
import app.ui.FootprintsThumbnailFragment;
import app.ui.FavoriteThumbnailFragment;
import app.ui.FrontFragment;
import app.ui.HelpListFragment;
import app.ui.InquiryFragment;
import app.ui.MyPageFragment;
import app.ui.MyProfileFragment;
import app.ui.DescriptionFragment;
import app.ui.RegisterEmailFragment;
import app.ui.SucceedFragment;
import app.ui.ExternalWebViewFragment;

import com.telvevex.unison.MyApplication;
import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stubserver.State;
import stubserver.StubServer;

/** Jobs 33 and 34 (web): my page and the overlay menu reach their screens; the in-app web page opens the server's page. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void myPageAndItsOverlayMenuReachTheirScreens() {
        State.User member = member("マイページ会員");
        // The video URL lies under the server's media path; the video button must open this exact
        // address.
        member.videoUrl = server.baseUrl() + "media/my-video.mp4";
        member.point = 1234;
        // prof1 of 2 must show item 2 of SearchOptions.timeOfDay in profileParam1.
        member.prof1 = 2;
        MainActivity main = launchMember(member);
        MyPageFragment page = MenuRoutes.openMyPage(main);

        // the page shows the member's own profile as the server has it
        waitFor("the member's nickname", () -> "マイページ会員".equals(text(page, R.id.nickname)));
        // member.balance() is formatted with %,d, so, for example, 1234 reads 1,234 in an English
        // locale.
        assertEquals(String.format("%,d", member.balance()), text(page, R.id.pointAndCoin));
        assertEquals(SearchOptions.timeOfDay.get(2), text(page, R.id.profileParam1));

        // the video button plays the member's own video
        waitFor("the member's video", () -> member.videoUrl.equals(page.pageTitle));
        click(page.getView(), app.getString(R.string.label_video));
        Intent video = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(member.videoUrl, String.valueOf(video.getData()));
        assertEquals("video/*", video.getType());

        click(page.getView(), app.getString(R.string.label_how_to_use));
        // How-to-use opens in front of the page; closing it must leave nothing in front and my
        // page shown.
        waitFor("how to use", () -> front(main) instanceof DescriptionFragment);
        click(front(main).getView(), app.getString(R.string.label_tap_to_close));
        waitFor("my page again", () -> front(main) == null && shown(main) == page);

        MenuRoutes.openFrontMenu(main, page);
        // the overlay's settings open the menu in place of the overlay, where a row shows its screen
        click(front(main).getView(), app.getString(R.string.label_menu_settings));
        waitFor("the menu", () -> front(main) == null && shown(main) instanceof ContentFragment);
        click(shown(main).getView(), app.getString(R.string.text_terms_of_service));
        waitFor("the terms", () -> shown(main) instanceof ArticleFragment);
        // Two Backs: the first leaves the terms, the second leaves the menu, returning to my page.
        main.getOnBackPressedDispatcher().onBackPressed();
        main.getOnBackPressedDispatcher().onBackPressed();
        waitFor("my page again", () -> shown(main) == page);
        MenuRoutes.openFrontMenu(main, page);
        // Each overlay entry is opened and then left with Back, so the overlay is in front again
        // for the next one.
        overlay(main, R.string.text_help, HelpListFragment.class);
        overlay(main, R.string.label_menu_inquiry, InquiryFragment.class);
        overlay(main, R.string.label_menu_succeed, SucceedFragment.class);
        overlay(main, R.string.label_menu_email, RegisterEmailFragment.class);
        // Closing the overlay must leave nothing in front and the same page object shown.
        click(front(main).getView(), app.getString(R.string.label_close));
        waitFor("the overlay closed", () -> front(main) == null && shown(main) == page);

        // Each entry starts from my page, and the Back between entries returns there before the
        // next.
        entry(main, page, R.string.label_edit_profile, MyProfileFragment.class);
        main.getOnBackPressedDispatcher().onBackPressed();
        entry(main, page, R.string.label_footprint, FootprintsThumbnailFragment.class);
        main.getOnBackPressedDispatcher().onBackPressed();
        entry(main, page, R.string.label_favorite, FavoriteThumbnailFragment.class);
    }

    @Test
    public void pointTabOpensTheServersPaymentPageInTheAppsWebView() throws IOException {
        State.User member = member("ウェブ会員");
        member.point = 250;
        MainActivity main = launchMember(member);
        // The payment address comes from the server after launch, so the tab is tapped only once
        // it is set.
        waitFor("the payment page address", () -> !((MyApplication) app).informalPaymentUrl.isBlank());
        main.findViewById(R.id.naviPoint).performClick();
        waitFor("the web page", () -> shown(main) instanceof ExternalWebViewFragment);
        WebView web = ((ExternalWebViewFragment) shown(main)).binding.webView;
        // ShadowWebView records the last URL loaded, which must be the address the app holds and
        // lie on the stub server.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(((MyApplication) app).informalPaymentUrl, url);
        assertTrue(url, url.startsWith(server.baseUrl()));
        // The page fetched through RssTutorialTest.get must contain the member's 250 points.
        assertTrue(RssTutorialTest.get(url).contains("250"));

        // a link the page opens in a new window goes to the browser
        String outside = "https://www.example.com/guide";
        // The hit test result makes the WebView report an anchor with the outside address, as a
        // tapped link would.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, outside));
        // onCreateWindow must return false, meaning no new window is made, and a browser intent
        // must be started instead.
        assertFalse(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, null));
        Intent browser = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(outside, String.valueOf(browser.getData()));
    }

    private State.User member(String name) {
        return server.state().addMember(name, 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
    }

    private static String text(Fragment screen, int id) {
        // Reads a TextView's text by id from the screen's view.
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** Back on my page, an entry opens its screen. */
    private void entry(MainActivity main, MyPageFragment page, int label, Class<? extends Fragment> screen) {
        // Waits for the same page object, so each entry is tapped on the original my page.
        waitFor("my page", () -> shown(main) == page);
        click(page.getView(), app.getString(label));
        waitFor(screen.getSimpleName(), () -> screen.isInstance(shown(main)));
    }

    /** An overlay-menu entry opens its screen over the page, and Back returns to the overlay menu. */
    private void overlay(MainActivity main, int label, Class<? extends Fragment> screen) {
        click(front(main).getView(), app.getString(label));
        // The screen opens in front of the page, over which Back must bring the overlay menu back.
        waitFor(screen.getSimpleName(), () -> screen.isInstance(front(main)));
        main.getOnBackPressedDispatcher().onBackPressed();
        waitFor("the overlay menu again", () -> front(main) instanceof FrontFragment);
    }
}
