/*
 * Runs a member through the search screen's two views against the shared stub backend: the
 * thumbnail grid and the list it toggles to. A refresh is driven by pull, which fakes the finger
 * drag and the spinner's animation end. Each test adds members through member, so the backend sees
 * people who joined after launch, and withdrawMembers hides them again once the test ends. Every
 * step acts by clicking visible text and then polls with waitFor until the expected fragment sits
 * in the main container.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.launchMember;
import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.ProfileFragment;
import app.ui.SearchFragment;
import app.ui.SearchParamFragment;
import app.ui.SearchSettingFragment;
import app.ui.SearchThumbnailFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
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

/** Job 7: the search's thumbnails and the list it toggles to, pull to refresh, a tap on a list row. */
@RunWith(RobolectricTestRunner.class)
public class SearchListTest {
    /**
     * One stub backend shared by every test, so members left active here would turn up in other
     * tests' searches.
     */
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Thumbnails -> list -> thumbnails; each refreshes to a member who joined meanwhile; a list row opens the profile. */
    @Test
    public void listTogglesRefreshesAndOpensTheProfile() {
        // The viewer is sex code 0 and the partner sex code 1, both at nearly the same
        // coordinates, so the first search lists the partner.
        State.User me = member("一覧を見る会員", 0, 30, "鹿児島県 奄美市", 28.38, 129.49);
        State.User first = member("奄美のお相手", 1, 27, "鹿児島県 奄美市", 28.38, 129.50);
        MainActivity main = launchMember(me);
        // Waits for the thumbnail fragment and for the partner's name, because the search result
        // arrives after the screen is shown.
        waitFor("the thumbnails", () -> shown(main) instanceof SearchThumbnailFragment && shows(shown(main), first.nickName));

        State.User second = member("奄美の新しいお相手", 1, 26, "鹿児島県 奄美市", 28.38, 129.49); // the nearest: first in the list
        // The second member is added after the first search, so only this refresh can bring them
        // onto the screen.
        pull(((SearchThumbnailFragment) shown(main)).binding.refreshLayout);
        // Also waits for isRefreshing to turn false, so the next step does not start while the
        // refresh is still running.
        waitFor("the thumbnails after the pull", () -> shown(main) instanceof SearchThumbnailFragment
                && shows(shown(main), second.nickName)
                && !((SearchThumbnailFragment) shown(main)).binding.refreshLayout.isRefreshing());

        // Toggles to the list, which must show both members without another pull.
        click(shown(main).getView(), app.getString(R.string.label_list));
        waitFor("the list", () -> shown(main) instanceof SearchFragment
                && shows(shown(main), first.nickName) && shows(shown(main), second.nickName));

        // Same coordinates as the viewer, so distance alone cannot order this member against the
        // second one.
        State.User third = member("奄美の三人目", 1, 25, "鹿児島県 奄美市", 28.38, 129.49);
        third.lastLoginAt = LocalDateTime.now().plusMinutes(1); // as near as the second, logged in later: first
        pull(((SearchFragment) shown(main)).binding.refreshLayout);
        waitFor("the list after the pull", () -> shown(main) instanceof SearchFragment
                && shows(shown(main), third.nickName)
                && !((SearchFragment) shown(main)).binding.refreshLayout.isRefreshing());

        // Tapping a row by its nickname opens that member's profile in the same container.
        click(shown(main).getView(), third.nickName);
        waitFor("the member's profile", () -> shown(main) instanceof ProfileFragment && shows(shown(main), third.nickName));
        // Back must return to the list, not the thumbnails, and the list must still hold the
        // member added by the last pull.
        click(shown(main).getView(), app.getString(R.string.label_back));
        waitFor("back on the list", () -> shown(main) instanceof SearchFragment && shows(shown(main), third.nickName));

        // The list's own toggle leads back to the thumbnails, which must also list the newest
        // member.
        click(shown(main).getView(), app.getString(R.string.label_thumbnail));
        waitFor("the thumbnails again", () -> shown(main) instanceof SearchThumbnailFragment
                && shows(shown(main), third.nickName));
    }

    /** The list's conditions button: a saved sex comes back to the list, which searches with it. */
    @Test
    public void listSearchesWithTheSavedCondition() {
        State.User me = member("リストで条件を決める会員", 0, 30, "沖縄県 島尻郡 南大東村", 25.83, 131.23);
        // Gives the viewer points, because a search under saved conditions costs points.
        me.point = 100;
        State.User man = member("南大東島の男性", 0, 31, "沖縄県 島尻郡 南大東村", 25.83, 131.24);
        State.User woman = member("南大東島の女性", 1, 29, "沖縄県 島尻郡 南大東村", 25.84, 131.24);
        MainActivity main = launchMember(me);
        // With no condition set, the man (same sex code as the viewer) is listed, so his absence
        // later proves the filter worked.
        waitFor("the thumbnails", () -> shown(main) instanceof SearchThumbnailFragment && shows(shown(main), man.nickName));
        click(shown(main).getView(), app.getString(R.string.label_list));
        waitFor("the list", () -> shown(main) instanceof SearchFragment && shows(shown(main), man.nickName));

        click(shown(main).getView(), app.getString(R.string.label_search_setting));
        waitFor("the search conditions", () -> shown(main) instanceof SearchSettingFragment
                && shows(shown(main), app.getString(R.string.text_sex)));
        click(shown(main).getView(), app.getString(R.string.text_sex));
        // A one-element array so the polling lambda can keep the picker it finds; a lambda cannot
        // assign a local variable.
        Fragment[] picker = new Fragment[1];
        waitFor("the sex picker", () -> (picker[0] = main.getSupportFragmentManager().findFragmentById(R.id.frontContainer))
                instanceof SearchParamFragment && shows(picker[0], "女性"));
        click(picker[0].getView(), "女性");
        // The picker lives in frontContainer, above the settings screen, so the search button is
        // clicked only after the picker is gone.
        waitFor("the picker closes", () -> !(main.getSupportFragmentManager().findFragmentById(R.id.frontContainer)
                instanceof SearchParamFragment));
        // Starting the search from settings opened off the list must bring the list back, not the
        // thumbnails.
        click(shown(main).getView(), app.getString(R.string.label_search_with_setting));

        // Checks both names, so a list that still held everyone would fail even though the woman
        // is shown.
        waitFor("the list with only the woman", () -> shown(main) instanceof SearchFragment
                && shows(shown(main), woman.nickName) && !shows(shown(main), man.nickName));
    }

    /**
     * Drags the list down past the refresh distance, as a finger would, which starts the spinner.
     * The spinner tells the screen to refresh when its animation ends on a drawn frame; Robolectric
     * draws none, so that end is delivered to the spinner view here.
     */
    static void pull(SwipeRefreshLayout layout) {
        float x = layout.getWidth() / 2f;
        // The finger starts near the top, one tenth of the height down, so the drag has room to
        // cover the refresh distance.
        float y = layout.getHeight() / 10f;
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Starts at y so the variable is definitely assigned before the loop; the loop runs 20
        // times and overwrites it.
        float to = y;
        // Twenty moves of height/20 each, 10 ms apart: with a height of 1000 the finger goes 100,
        // 150, 200 and so on up to 1100, a full height below where it started.
        for (int i = 1; i <= 20; i++) {
            to = y + i * layout.getHeight() / 20f;
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, to, 0));
        }
        // The finger lifts where the last move ended, 20 ms after it.
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, to, 0));
        // The spinner must be refreshing already after the finger lifts, before any animation has
        // run.
        assertTrue("the spinner shows", layout.isRefreshing());
        // Runs the main looper's queued work for one second of fake time, so the spinner's
        // animation is started before its end is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            // SwipeRefreshLayout keeps its spinner view in this private field, so reflection is
            // the only way to reach it.
            Field spinner = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            spinner.setAccessible(true);
            // onAnimationEnd is protected on View, so it too is opened by reflection before it is
            // invoked on the spinner.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(spinner.get(layout));
        } catch (ReflectiveOperationException e) {
            // Turns a missing field or method into a test failure that keeps the cause, so pull
            // needs no throws clause.
            throw new AssertionError(e);
        }
    }

    private final List<State.User> members = new ArrayList<>();

    /**
     * Adds the member to the shared backend and records it, so no member created by a test escapes
     * the cleanup.
     */
    private State.User member(String nickName, int sexCd, int age, String address, Double latitude, Double longitude) {
        State.User user = server.state().addMember(nickName, sexCd, age, address, latitude, longitude);
        members.add(user);
        return user;
    }

    /** This test's members leave the shared backend's searches. */
    @After
    public void withdrawMembers() {
        members.forEach(user -> user.withdrawn = true);
    }

}
