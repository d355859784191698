/*
 * Checks the report-or-block flow from both a member's profile and a chat against the shared stub
 * server. Each test seeds members, plus messages or visits where needed, launches as one member,
 * opens a profile or a chat, picks an entry in the chooser and confirms it. It then waits for the
 * server's report or block records and the result dialog. The tests also keep the two actions
 * apart: a report must create no block, and a block must create no report. The block tests then
 * visit the threads, footprints and search screens to see the blocked member gone. A static
 * FileProvider cache is cleared before each test, and the created members are withdrawn after it.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;
import static com.telvevex.unison.view.ui.MemberScreens.app;
import static com.telvevex.unison.view.ui.MemberScreens.choose;
import static com.telvevex.unison.view.ui.MemberScreens.confirm;
import static com.telvevex.unison.view.ui.MemberScreens.dialog;
import static com.telvevex.unison.view.ui.MemberScreens.launch;
import static com.telvevex.unison.view.ui.MemberScreens.listed;
import static com.telvevex.unison.view.ui.MemberScreens.openChat;
import static org.junit.Assert.assertFalse;

import androidx.core.content.FileProvider;

import app.ui.FootprintsThumbnailFragment;
import app.ui.MessageThreadFragment;
import app.ui.ProfileFragment;
import app.ui.SearchThumbnailFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;
import stubserver.StubServer;

/** Job 19: report or block from a profile or a chat: the chooser, then the confirm, each choice to its own endpoint. */
@RunWith(RobolectricTestRunner.class)
public class BlockReportTest {
    /**
     * The chooser's two entries, matched by choose() against the displayed text.
     */
    private static final String REPORT = "通報する";
    private static final String BLOCK = "ブロックする";
    private final StubServer server = TestBackend.get();
    private final List<State.User> members = new ArrayList<>();

    /** FileProvider keeps its paths in a static cache; each test's app has its own data directory (the chat asks for them). */
    @Before
    public void forgetFileProviderPaths() throws ReflectiveOperationException {
        // Reaches a private static field of the library by name; if that field is absent,
        // getDeclaredField throws and every test in the class fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Report from a profile is stored (and blocks nothing); the reported member's menu then offers only the block. */
    @Test
    public void reportFromAProfileIsStoredThenOnlyBlockIsOffered() {
        State.User me = member("通報する会員", 0, 31.56, 130.55);
        State.User other = member("通報される相手", 1, 31.56, 130.55);
        MainActivity main = launch(me);
        // The nickname is tapped only after the first screen lists it, since click finds the view
        // by its text.
        waitFor("the member in the search", () -> shows(shown(main), other.nickName));
        click(shown(main).getView(), other.nickName);
        // The fragment's own user field is checked as well as the visible name, so the wait ends
        // only once the profile is bound to this member.
        waitFor("the profile", () -> shown(main) instanceof ProfileFragment && shows(shown(main), other.nickName)
                && ((ProfileFragment) shown(main)).user.getNickName().equals(other.nickName));

        click(shown(main).getView(), app().getString(R.string.label_report_block));
        choose(main, REPORT);
        confirm(main, app().getString(R.string.dialog_confirm_report));
        waitFor("the report on the server", () -> server.state().reports().stream()
                .anyMatch(r -> r.reporter() == me.uid && r.target() == other.uid));
        dialog(main, app().getString(R.string.dialog_report_result));
        // Asserted after the result dialog, by which time the report request has been answered;
        // reporting must leave the block list untouched.
        assertFalse(blocked(me, other));

        // Same button a second time, but no choose() step follows: for a member already reported,
        // the block confirm comes up directly.
        click(shown(main).getView(), app().getString(R.string.label_report_block));
        confirm(main, app().getString(R.string.dialog_confirm_block));
        waitFor("the block on the server", () -> blocked(me, other));
    }

    /** Block from a chat: the partner leaves the threads, the footprints and the search. */
    @Test
    public void blockFromAChatHidesThePartnerEverywhere() {
        State.User me = member("ブロックする会員", 0, 34.39, 132.45);
        State.User friend = member("ブロックしない相手", 1, 34.39, 132.45);
        State.User partner = member("ブロックされる相手", 1, 34.39, 132.45);
        // The friend gets the same kinds of data as the partner, a message and a visit, so each
        // screen visited later has someone who must stay after the block.
        server.state().addMessage(friend.uid, me.uid, "こんにちは");
        server.state().addVisit(friend.uid, me.uid);
        server.state().addMessage(partner.uid, me.uid, "しつこいメッセージ"); // the latest thread, at the top
        server.state().addVisit(partner.uid, me.uid);
        MainActivity main = launch(me);
        // listed() yields the nicknames the shown screen lists; the partner must be among them
        // before the chat is opened.
        waitFor("the partner in the search", () -> listed(shown(main)).contains(partner.nickName));

        openChat(main, partner);
        click(shown(main).getView(), app().getString(R.string.label_report_block));
        choose(main, BLOCK);
        confirm(main, app().getString(R.string.dialog_confirm_block));
        waitFor("the block on the server", () -> blocked(me, partner));
        dialog(main, app().getString(R.string.dialog_block_result));
        // No report by this member at all, so choosing block did not also file a report.
        assertFalse(server.state().reports().stream().anyMatch(r -> r.reporter() == me.uid));

        main.findViewById(R.id.naviMessage).performClick();
        waitFor("the threads without the partner", () -> shown(main) instanceof MessageThreadFragment
                && shows(shown(main), friend.nickName) && !shows(shown(main), partner.nickName));
        main.findViewById(R.id.naviFootprint).performClick();
        // An exact list: the partner is gone from the footprints and the friend is the only
        // visitor left.
        waitFor("the footprints without the partner", () -> shown(main) instanceof FootprintsThumbnailFragment
                && listed(shown(main)).equals(List.of(friend.nickName)));
        main.findViewById(R.id.naviSearch).performClick();
        waitFor("the search without the partner", () -> shown(main) instanceof SearchThumbnailFragment
                && listed(shown(main)).contains(friend.nickName) && !listed(shown(main)).contains(partner.nickName));
    }

    /** Report from a chat: stored, and the chat stays open on the partner. */
    @Test
    public void reportFromAChatIsStored() {
        State.User me = member("チャットで通報する会員", 0, 33.59, 130.40);
        State.User partner = member("チャットで通報される相手", 1, 33.59, 130.40);
        server.state().addMessage(partner.uid, me.uid, "怪しいメッセージ");
        MainActivity main = launch(me);

        openChat(main, partner);
        click(shown(main).getView(), app().getString(R.string.label_report_block));
        choose(main, REPORT);
        confirm(main, app().getString(R.string.dialog_confirm_report));
        waitFor("the report on the server", () -> server.state().reports().stream()
                .anyMatch(r -> r.reporter() == me.uid && r.target() == partner.uid));
        dialog(main, app().getString(R.string.dialog_report_result));
        assertFalse(blocked(me, partner));
    }

    /** Block chosen on a profile: stored (no report), and the app goes back to the search without the member. */
    @Test
    public void blockFromAProfileReturnsToTheSearchWithoutTheMember() {
        State.User me = member("プロフィールでブロックする会員", 0, 35.18, 136.91);
        State.User other = member("プロフィールでブロックされる相手", 1, 35.18, 136.91);
        // A third member close by, who must stay listed; the search wait below therefore fails on
        // an empty or unloaded result, not only on a missing member.
        State.User friend = member("名古屋の別の相手", 1, 35.18, 136.92);
        MainActivity main = launch(me);
        waitFor("the member in the search", () -> shows(shown(main), other.nickName));
        click(shown(main).getView(), other.nickName);
        waitFor("the profile", () -> shown(main) instanceof ProfileFragment
                && ((ProfileFragment) shown(main)).user.getNickName().equals(other.nickName));

        click(shown(main).getView(), app().getString(R.string.label_report_block));
        choose(main, BLOCK);
        confirm(main, app().getString(R.string.dialog_confirm_block));
        waitFor("the block on the server", () -> blocked(me, other));
        waitFor("the search without the member", () -> shown(main) instanceof SearchThumbnailFragment
                && listed(shown(main)).contains(friend.nickName) && !listed(shown(main)).contains(other.nickName));
        // Checked after the return to the search, when the block flow has finished: still no
        // report by this member.
        assertFalse(server.state().reports().stream().anyMatch(r -> r.reporter() == me.uid));
    }

    private boolean blocked(State.User blocker, State.User target) {
        // Same directional check as the other block tests: blocker, then blocked.
        return server.state().blocks().stream().anyMatch(b -> b.blocker() == blocker.uid && b.blocked() == target.uid);
    }

    private State.User member(String nickName, int sexCd, double latitude, double longitude) {
        // Only this class uses this address text; age 30 is fixed for all its members.
        State.User user = server.state().addMember(nickName, sexCd, 30, "日本 沖縄県 那覇市", latitude, longitude);
        members.add(user);
        return user;
    }

    /** This test's members leave the shared backend's searches. */
    @After
    public void withdrawMembers() {
        // No reply overrides are set in this class, so withdrawing the members is the only
        // cleanup.
        members.forEach(user -> user.withdrawn = true);
    }
}
