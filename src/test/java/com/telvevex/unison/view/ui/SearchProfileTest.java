/*
 * Drives the search, its conditions and a member's profile against the shared stub backend, from a
 * registered device and from one without an account. Tests build members with member, launch the
 * app, then act through click and check through shows and shown, which find views by their visible
 * text; openConditionsAndSave is the common route to a condition-filtered search. Some tests
 * replace server answers through settings().replies, so withdrawMembers clears those overrides and
 * withdraws every created member after each test. Polls with waitFor because each server answer
 * reaches the screen asynchronously.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.launchMember;
import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.adapter.SearchThumbnailAdapter;
import app.ui.ProfileFragment;
import app.ui.ProvisionalSearchFragment;
import app.ui.SearchParamFragment;
import app.ui.SearchSettingFragment;
import app.ui.SearchThumbnailFragment;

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

import stubserver.Settings;
import stubserver.State;
import stubserver.StubServer;

/** Jobs 7, 8 and 10: the search a registered device opens on, its conditions, a tap on a result, the member's profile. */
@RunWith(RobolectricTestRunner.class)
public class SearchProfileTest {
    /**
     * One backend for all tests, which is why replies and members are cleaned up after each test.
     */
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void searchResultOpensTheProfileAndLeavesAFootprint() {
        State.User me = member("検索する会員", 0, 30, "北海道 札幌市 中央区", 43.06, 141.35);
        State.User other = member("札幌のお相手", 1, 28, "北海道 札幌市 北区", 43.07, 141.35);
        // Set before launch, so the profile's fetch already carries this introduction.
        other.selfIntroduction = "札幌で働いています。よろしくお願いします。";
        MainActivity main = launchMember(me);
        waitFor("the search lists the member", () -> shown(main) instanceof SearchThumbnailFragment
                && shows(shown(main), other.nickName));

        click(shown(main).getView(), other.nickName);
        waitFor("the member's profile", () -> shown(main) instanceof ProfileFragment
                && shows(shown(main), other.nickName) && shows(shown(main), other.selfIntroduction));
        // The footprint is read from the backend's visit records, matching visitor and visited ids
        // with a positive count.
        assertTrue("the visit is recorded", server.state().visits().stream()
                .anyMatch(v -> v.visitor == me.uid && v.visited == other.uid && v.count > 0));
    }

    /** A refused profile, then a refused search, each of two fields (no code after the message): the message. */
    @Test
    public void refusalsWithoutACodeShowTheirMessage() {
        State.User me = member("断られる検索会員", 0, 30, "北海道 札幌市 中央区", 43.06, 141.35);
        State.User other = member("札幌の断るお相手", 1, 28, "北海道 札幌市 北区", 43.07, 141.35);
        MainActivity main = launchMember(me);
        waitFor("the search lists the member", () -> shown(main) instanceof SearchThumbnailFragment
                && shows(shown(main), other.nickName));
        // Each reply is two tab-separated fields, a status and a message, with no code field after
        // the message.
        server.settings().replies.put("users/getUserData", r -> "FAILED\t表示できませんでした");
        // Installed only after the first search has listed the member, so only later calls to
        // these two endpoints are refused.
        server.settings().replies.put("users/search", r -> "FAILED\t検索できませんでした");
        click(shown(main).getView(), other.nickName);
        // The refusal appears as a dialog, found by its message text rather than in the main
        // container.
        waitFor("the profile's refusal", () -> MenuRoutes.dialogRoot(main, "表示できませんでした") != null);
        // OK is clicked inside the dialog's own view, so the same label elsewhere on screen cannot
        // be hit instead.
        click(MenuRoutes.dialogRoot(main, "表示できませんでした"), app.getString(R.string.label_ok));
        click(shown(main).getView(), app.getString(R.string.label_back));
        waitFor("the search again", () -> shown(main) instanceof SearchThumbnailFragment);
        // Passing null saves the conditions unchanged, which still triggers a new search and so
        // the refused one.
        openConditionsAndSave(main, null);
        waitFor("the search's refusal", () -> MenuRoutes.dialogRoot(main, "検索できませんでした") != null);
    }

    /** Job 8: a sex picked in the search conditions and saved narrows the next search, which costs the search's points. */
    @Test
    public void savedSexConditionNarrowsTheNextSearch() {
        State.User me = member("条件を決める会員", 0, 30, "沖縄県 那覇市", 26.21, 127.68);
        // Points set and coins zeroed so the charge can be read from the balance alone.
        me.point = 100;
        me.coin = 0;
        State.User man = member("那覇の男性", 0, 31, "沖縄県 那覇市", 26.22, 127.68);
        State.User woman = member("那覇の女性", 1, 29, "沖縄県 那覇市", 26.22, 127.69);
        MainActivity main = launchMember(me);
        // nearest first: the man heads the list until the condition leaves him out
        waitFor("the nearest member", () -> shown(main) instanceof SearchThumbnailFragment
                && shows(shown(main), man.nickName));

        openConditionsAndSave(main, "女性");
        waitFor("only the woman", () -> shown(main) instanceof SearchThumbnailFragment
                && shows(shown(main), woman.nickName) && !shows(shown(main), man.nickName));
        // The cost comes from the backend's settings, so this test follows any configured price.
        int cost = server.settings().cost(Settings.SEARCH);
        // Polled because the charge is made by the server during the search; with a cost of 30 the
        // wait ends once the balance is 70.
        waitFor("the search's points spent", () -> me.balance() == 100 - cost);
    }

    /**
     * A search with a cost and too few points: the app says so and offers the purchase; back from
     * it, the saved conditions still cost their points, so the next search is refused again.
     */
    @Test
    public void searchWithoutEnoughPointsSaysSoAndStaysUnpaid() {
        State.User me = member("ポイントの足りない会員", 0, 30, "沖縄県 石垣市", 24.34, 124.16);
        // Exactly three points short of the search cost, with coins at zero so they cannot make up
        // the difference.
        int points = server.settings().cost(Settings.SEARCH) - 3;
        me.point = points;
        me.coin = 0;
        State.User man = member("石垣の男性", 0, 31, "沖縄県 石垣市", 24.35, 124.16);
        State.User woman = member("石垣の女性", 1, 29, "沖縄県 石垣市", 24.35, 124.17);
        MainActivity main = launchMember(me);
        waitFor("the search", () -> shown(main) instanceof SearchThumbnailFragment && shows(shown(main), man.nickName));

        openConditionsAndSave(main, "女性");
        // Waits for the not-enough-points screen and keeps it; the later call gets it back as its
        // argument.
        Fragment refused = MemberScreens.notEnoughPoints(main, null);
        click(refused.getView(), app.getString(R.string.error_enough_point));
        // Any screen in the container other than the search or its settings counts as the purchase
        // screen having opened.
        waitFor("the points purchase", () -> !(shown(main) instanceof SearchThumbnailFragment || shown(main) instanceof SearchSettingFragment));
        // Presses back through the dispatcher, the same path as the system back button.
        main.getOnBackPressedDispatcher().onBackPressed();
        MemberScreens.notEnoughPoints(main, refused);
        // The woman must not appear, since the narrowed search was refused and not paid for.
        assertTrue("no narrowed list for free", !shows(shown(main), woman.nickName));
        // The balance must equal the points set at the start, so nothing was charged for the
        // refused search.
        assertEquals("nothing spent", points, me.balance());
    }

    /** From the search: the conditions button, optionally a sex picked, then "search with these". */
    private void openConditionsAndSave(MainActivity main, String sex) {
        click(shown(main).getView(), app.getString(R.string.label_search_setting));
        waitFor("the search conditions", () -> shown(main) instanceof SearchSettingFragment
                && shows(shown(main), app.getString(R.string.text_sex)));
        // Without a sex the picker is skipped, so the current conditions are saved as they are.
        if (sex != null) {
            click(shown(main).getView(), app.getString(R.string.text_sex));
            Fragment[] picker = new Fragment[1];
            // The picker opens in frontContainer, not the main container, so it is fetched from
            // there and kept in a one-element array for the lambda.
            waitFor("the sex picker", () -> (picker[0] = main.getSupportFragmentManager().findFragmentById(R.id.frontContainer))
                    instanceof SearchParamFragment && shows(picker[0], sex));
            click(picker[0].getView(), sex);
            waitFor("the picker closes", () -> !(main.getSupportFragmentManager().findFragmentById(R.id.frontContainer)
                    instanceof SearchParamFragment));
        }
        // The search button is clicked only after the picker has closed, so it is the settings
        // screen's button that is hit.
        click(shown(main).getView(), app.getString(R.string.label_search_with_setting));
    }

    /** Job 9: a device without an account taps a member of the provisional search and blocks them. */
    @Test
    public void provisionalSearchBlocksTheTappedMember() {
        // A visitor with no nickname or place, marked unregistered, stands for a device without an
        // account.
        State.User visitor = member("", 0, 30, "", null, null);
        visitor.registered = false;
        State.User other = member("最新ログインの相手", 1, 27, "東京都 渋谷区", 35.66, 139.70);
        // A login one year ahead puts this member first in the latest-login order whatever other
        // members the shared backend holds.
        other.lastLoginAt = LocalDateTime.now().plusYears(1); // heads the latest-login order
        SharedPreferenceRepository preferences = new SharedPreferenceRepository();
        // The stored UID and a registration code of 1 make start-up treat the device as this
        // unregistered visitor; the registered-device tests store 2.
        preferences.setPreference(app, "UID", String.valueOf(visitor.uid));
        preferences.setPreference(app, "USER_REGIST_CD", 1);
        // follow returns the activity the start-up screen opened, which must be MainActivity for
        // the cast to hold.
        MainActivity main = (MainActivity) follow(Robolectric.buildActivity(StartupActivity.class).setup().get());
        // Waits for the member to head the adapter's data and for at least one row view to exist,
        // since the next step taps the first row.
        waitFor("the member heads the provisional search", () -> shown(main) instanceof ProvisionalSearchFragment
                && listed((ProvisionalSearchFragment) shown(main)).indexOf(other.uid) == 0
                && ((ProvisionalSearchFragment) shown(main)).binding.recyclerView.getChildCount() > 0);

        ProvisionalSearchFragment search = (ProvisionalSearchFragment) shown(main);
        View first = search.binding.recyclerView.getChildAt(0);
        // Descends through first children until it reaches a view with a click listener or one
        // that is not a ViewGroup; first always ends on that view.
        for (View v = first; !v.hasOnClickListeners() && v instanceof ViewGroup; v = ((ViewGroup) v).getChildAt(0)) {
            first = ((ViewGroup) v).getChildAt(0);
        }
        first.performClick();
        Fragment[] menu = new Fragment[1];
        // The menu is not in the main container, so every fragment is searched for one showing the
        // block option, and the same fragment must also show the second text.
        waitFor("the menu", () -> (menu[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> shows(f, "このお相手をブロックする")).findFirst().orElse(null)) != null
                && shows(menu[0], "プロフィール作成"));
        ArrayList<View> choice = new ArrayList<>();
        // The option is found by its text inside the menu's view and clicked directly.
        menu[0].getView().findViewsWithText(choice, "このお相手をブロックする", View.FIND_VIEWS_WITH_TEXT);
        choice.get(0).performClick(); // the radio button checks itself
        click(menu[0].getView(), app.getString(R.string.label_ok));
        // The block is read from the backend's records, matching blocker and blocked ids.
        waitFor("the block on the server", () -> server.state().blocks().stream()
                .anyMatch(b -> b.blocker() == visitor.uid && b.blocked() == other.uid));
        // Requires a non-empty list, so an empty or not-yet-loaded list cannot pass as one without
        // the member.
        waitFor("the list without the member", () -> shown(main) instanceof ProvisionalSearchFragment
                && !listed((ProvisionalSearchFragment) shown(main)).isEmpty()
                && !listed((ProvisionalSearchFragment) shown(main)).contains(other.uid));
    }

    /**
     * Reads the user ids held by the provisional search's adapter, in its order.
     */
    private static List<Integer> listed(ProvisionalSearchFragment search) {
        // Returns an empty list before the view or adapter exists, so polling lambdas can call
        // this at any time.
        if (search.getView() == null || search.binding.recyclerView.getAdapter() == null) {
            return List.of();
        }
        List<Integer> out = new ArrayList<>();
        for (Object user : ((SearchThumbnailAdapter) search.binding.recyclerView.getAdapter()).users) {
            out.add(((User) user).getUserId());
        }
        return out;
    }

    /**
     * Every member this test instance creates, withdrawn after the test.
     */
    private final List<State.User> members = new ArrayList<>();

    private State.User member(String nickName, int sexCd, int age, String address, Double latitude, Double longitude) {
        State.User user = server.state().addMember(nickName, sexCd, age, address, latitude, longitude);
        members.add(user);
        return user;
    }

    /** This test's members leave the shared backend's searches. */
    @After
    public void withdrawMembers() {
        // Drops any reply overrides first, so refusals set in one test do not reach the next test
        // on the shared backend.
        server.settings().replies.clear();
        members.forEach(user -> user.withdrawn = true);
    }

    /** Clicks the visible view of the screen whose text is the given one (or its clickable parent). */
    static void click(View screen, String label) {
        // Matches views by text or content description, so icon buttons labelled only by their
        // description can be clicked too.
        ArrayList<View> found = new ArrayList<>();
        screen.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            // Walks from the matched view up its parents until one is visible and has a click
            // listener; for a label inside a clickable row the row gets the click. The walk stops
            // when the parent is not a View.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isShown() && v.hasOnClickListeners()) {
                    v.performClick();
                    return;
                }
            }
        }
        // Fails when no match or parent was clickable and visible, so a missing button stops the
        // test at once.
        throw new AssertionError("nothing to click shows " + label);
    }

    static boolean shows(Fragment screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // A missing fragment or one whose view is not created yet shows nothing, so waits can call
        // this before the screen exists.
        if (screen == null || screen.getView() == null) {
            return false;
        }
        screen.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only visible matches count, so text in a hidden view does not satisfy a wait.
        return found.stream().anyMatch(View::isShown);
    }

    static Fragment shown(MainActivity main) {
        // Only the fragment in the main container; the pickers and menus in other containers are
        // not returned.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
