/*
 * Checks the main shell as a launched member: an error answer for the login data, each bottom-bar
 * tab, the settings icon that opens the menu, and the provisional member's screens. Tests change
 * the stub server's settings before launching, either the review flag or a scripted reply for an
 * endpoint. An @After method resets both after every test, so no override reaches the next one.
 * Tab checks go through the tab helper, which taps a navigation item and waits until the right
 * fragment shows the right title.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.view.ui.MenuRoutes.openMenu;
import static com.telvevex.unison.AppDriver.launchMember;
import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.waitFor;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.BillingFragment;
import app.ui.ContentFragment;
import app.ui.FootprintsThumbnailFragment;
import app.ui.MessageThreadFragment;
import app.ui.MyProfileFragment;
import app.ui.ProvisionalSearchFragment;
import app.ui.RssListFragment;
import app.ui.SearchThumbnailFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;

/** The main shell: the login data, the bottom bar's tabs, the header's settings icon and the menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreSettings() {
        // Both the review flag and the scripted replies are changed by single tests and would
        // otherwise remain on the server for later ones.
        server.settings().review = false;
        server.settings().replies.clear();
    }

    /** The login data refused without a message: the common error. */
    @Test
    public void loginDataRefusedWithoutAMessageShowsTheCommonError() {
        // The scripted reply replaces the endpoint's answer with a bare FAILED and no
        // tab-separated message, which is the case that must fall back to the common error text.
        server.settings().replies.put("users/getLoginUserData", r -> "FAILED");
        MainActivity main = launchMember(server.state().addMember("拒否される会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70), 2);
        waitFor("the common error", () -> MenuRoutes.dialogRoot(main, app.getString(R.string.error_common)) != null);
    }

    /** In the store's review, so that the points tab lists the store's products. */
    @Test
    public void memberSeesEachTabAndOpensTheMenu() {
        // With review on, the points tab lists the store's products, as the method's comment says.
        server.settings().review = true;
        State.User member = server.state().addMember("タブ会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
        // The balance waited for below is 1200 points + 34 coins = 1234, shown with a grouping
        // separator as "1,234".
        member.point = 1200;
        member.coin = 34;
        MainActivity main = launchMember(member, 2);
        waitFor("the search", () -> shown(main) instanceof SearchThumbnailFragment);

        tab(main, R.id.naviPoint, BillingFragment.class, R.string.title_billing);
        waitFor("the balance", () -> shows(shown(main), "1,234"));
        // A second tap on the tab already shown must leave the same screen with the same title.
        tab(main, R.id.naviPoint, BillingFragment.class, R.string.title_billing);  // tapped again on its own screen
        // The menu is opened between tabs, so that each tab is reached from the menu screen and
        // not only from another tab.
        openMenu(main);
        tab(main, R.id.naviMessage, MessageThreadFragment.class, R.string.title_message);
        openMenu(main);
        tab(main, R.id.naviRss, RssListFragment.class, R.string.title_rss);
        openMenu(main);
        tab(main, R.id.naviFootprint, FootprintsThumbnailFragment.class, R.string.title_footprint);
        openMenu(main);
        tab(main, R.id.naviSearch, SearchThumbnailFragment.class, R.string.title_search);
        openMenu(main);

        click(main, app.getString(R.string.text_menu_my_profile));
        waitFor("the profile form", () -> shown(main) instanceof MyProfileFragment
                && shows(shown(main), "タブ会員"));
    }

    @Test
    public void provisionalMemberGetsTheProvisionalSearch() {
        // A provisional visitor has an empty nickname, no location and registered false, and is
        // launched with 1 instead of 2.
        State.User visitor = server.state().addMember("", 0, 30, "", null, null);
        visitor.registered = false;
        MainActivity main = launchMember(visitor, 1);
        waitFor("the provisional search", () -> shown(main) instanceof ProvisionalSearchFragment);
        tab(main, R.id.naviMessage, MessageThreadFragment.class, R.string.title_message);
        // For this member the search tab leads to ProvisionalSearchFragment, not
        // SearchThumbnailFragment.
        tab(main, R.id.naviSearch, ProvisionalSearchFragment.class, R.string.title_search);
        openMenu(main);
    }

    /**
     * Clicks the navigation item by id, then waits until the shown fragment is an instance of the
     * given class and shows the title string, so a title left over from the previous screen does
     * not satisfy the wait.
     */
    private void tab(MainActivity main, int navi, Class<? extends Fragment> screen, int title) {
        main.findViewById(navi).performClick();
        waitFor(screen.getSimpleName(), () -> screen.isInstance(shown(main))
                && shows(shown(main), app.getString(title)));
    }

}
