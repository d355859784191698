/*
 * Exercises the search shown to a device whose user has no account yet: paging as the list
 * scrolls, and a tap that leads to the profile form. launchWithoutAccount adds an unregistered
 * visitor, stores its UID with USER_REGIST_CD 1 and starts the app. listed reads the user ids from
 * the list's adapter in display order. The tests push their members to the head of the
 * latest-login order with far-future login times, so members of other tests do not take the first
 * places. restore withdraws the added members and puts back the page size that pageSize saved.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.adapter.SearchThumbnailAdapter;
import app.ui.MyProfileFragment;
import app.ui.ProvisionalSearchFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.service.model.User;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;

/** Job 9: the search of a device without an account pages as it scrolls; a tap offers to create a profile. */
@RunWith(RobolectricTestRunner.class)
public class ProvisionalSearchTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test object is built, before a test changes the setting, so restore can put
     * the original value back.
     */
    private final int pageSize = server.settings().searchPageSize;

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // With three per page and six members, the first load lists the newest three, and
        // scrolling must bring the other three.
        server.settings().searchPageSize = 3;
        List<Integer> newest = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            State.User other = member("ページの相手" + i, 1, 25 + i, "東京都 新宿区", 35.69, 139.70);
            // Future login times one day apart make member 0 the newest, so newest holds the uids
            // in the order the search should list them.
            other.lastLoginAt = LocalDateTime.now().plusYears(100).minusDays(i); // heads the latest-login order
            newest.add(other.uid);
        }
        MainActivity main = launchWithoutAccount();
        waitFor("the first page", () -> shown(main) instanceof ProvisionalSearchFragment
                && listed((ProvisionalSearchFragment) shown(main)).equals(newest.subList(0, 3))
                && ((ProvisionalSearchFragment) shown(main)).binding.recyclerView.getChildCount() > 0);

        ProvisionalSearchFragment search = (ProvisionalSearchFragment) shown(main);
        // Scrolls by three times the list's height so the end of the three-row first page is
        // reached.
        search.binding.recyclerView.scrollBy(0, search.binding.recyclerView.getHeight() * 3);
        // The first six ids must be the six members in order, page two after page one; further ids
        // from other members may follow.
        waitFor("the second page below the first", () -> listed(search).size() >= 6
                && listed(search).subList(0, 6).equals(newest));
    }

    @Test
    public void createProfileOpensTheProfileForm() {
        State.User other = member("プロフィールを作る前の相手", 1, 27, "東京都 渋谷区", 35.66, 139.70);
        // A login time 200 years ahead, beyond the 100 years used by the paging test, puts this
        // member first.
        other.lastLoginAt = LocalDateTime.now().plusYears(200); // heads the latest-login order
        MainActivity main = launchWithoutAccount();
        waitFor("the member heads the provisional search", () -> shown(main) instanceof ProvisionalSearchFragment
                && listed((ProvisionalSearchFragment) shown(main)).indexOf(other.uid) == 0
                && ((ProvisionalSearchFragment) shown(main)).binding.recyclerView.getChildCount() > 0);

        View first = ((ProvisionalSearchFragment) shown(main)).binding.recyclerView.getChildAt(0);
        // Descends through each row's first child until it reaches a view with a click listener or
        // one that is not a group, so the tap goes to the view that handles it.
        for (View v = first; !v.hasOnClickListeners() && v instanceof ViewGroup; v = ((ViewGroup) v).getChildAt(0)) {
            first = ((ViewGroup) v).getChildAt(0);
        }
        first.performClick();
        Fragment[] menu = new Fragment[1];
        // The menu is the fragment showing the register-or-block text together with the profile
        // creation choice; the array hands it out of the lambda.
        waitFor("the menu", () -> (menu[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> shows(f, app.getString(R.string.dialog_register_or_block))).findFirst().orElse(null)) != null
                && shows(menu[0], "プロフィール作成"));
        ArrayList<View> choice = new ArrayList<>();
        menu[0].getView().findViewsWithText(choice, "プロフィール作成", View.FIND_VIEWS_WITH_TEXT);
        // The choice is selected first, and OK then confirms it.
        choice.get(0).performClick();
        click(menu[0].getView(), app.getString(R.string.label_ok));
        waitFor("the profile form", () -> shown(main) instanceof MyProfileFragment);
    }

    private static List<Integer> listed(ProvisionalSearchFragment search) {
        // Before the view or adapter exists the method returns an empty list, so the wait's
        // comparisons fail instead of throwing.
        if (search.getView() == null || search.binding.recyclerView.getAdapter() == null) {
            return List.of();
        }
        List<Integer> out = new ArrayList<>();
        // users is read as plain objects and each is cast to User for its id, keeping the
        // adapter's order.
        for (Object user : ((SearchThumbnailAdapter) search.binding.recyclerView.getAdapter()).users) {
            out.add(((User) user).getUserId());
        }
        return out;
    }

    private final List<State.User> members = new ArrayList<>();

    private State.User member(String nickName, int sexCd, int age, String address, Double latitude, Double longitude) {
        State.User user = server.state().addMember(nickName, sexCd, age, address, latitude, longitude);
        members.add(user);
        return user;
    }

    /** This test's members leave the shared backend's searches; the page size is restored. */
    @After
    public void restore() {
        members.forEach(user -> user.withdrawn = true);
        server.settings().searchPageSize = pageSize;
    }

    private MainActivity launchWithoutAccount() {
        // The visitor has no nickname, address or coordinates, is marked unregistered, and is
        // added to members so it is withdrawn too.
        State.User visitor = member("", 0, 30, "", null, null);
        visitor.registered = false;
        SharedPreferenceRepository preferences = new SharedPreferenceRepository();
        preferences.setPreference(app, "UID", String.valueOf(visitor.uid));
        // USER_REGIST_CD 1, where full members in these tests use 2, leads the startup activity to
        // the provisional search.
        preferences.setPreference(app, "USER_REGIST_CD", 1);
        return (MainActivity) follow(Robolectric.buildActivity(StartupActivity.class).setup().get());
    }
}
