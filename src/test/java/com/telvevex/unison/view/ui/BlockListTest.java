/*
 * Drives the app under Robolectric against a shared stub server to test the menu's block list.
 * Each test seeds members, messages and blocks into the server state, launches the app as one
 * member, opens the block list from the menu, then checks both the server's block records and what
 * the screen shows. The second test bends the server's block-list and unblock answers through
 * reply overrides in its settings. After each test the members are withdrawn and the overrides are
 * cleared, so later tests on the same backend are not affected.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;
import static com.telvevex.unison.view.ui.MemberScreens.app;
import static com.telvevex.unison.view.ui.MemberScreens.dialog;
import static com.telvevex.unison.view.ui.MemberScreens.launch;
import static com.telvevex.unison.view.ui.MemberScreens.listed;
import static com.telvevex.unison.view.ui.MenuRoutes.openMenu;

import app.ui.ContentFragment;
import app.ui.MessageThreadFragment;
import app.ui.BlockListFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;
import stubserver.StubServer;

/** Job 18: the block list of the menu and unblocking from it. */
@RunWith(RobolectricTestRunner.class)
public class BlockListTest {
    /**
     * The backend is shared with other test classes, so anything added to its state outlives this
     * test; withdrawMembers depends on the list below.
     */
    private final StubServer server = TestBackend.get();
    /**
     * Holds each member this instance registered through member(), so the cleanup marks exactly
     * those and no others.
     */
    private final List<State.User> members = new ArrayList<>();

    /** The menu's block list shows the blocked member; a tap unblocks, and the partner's thread is back. */
    @Test
    public void blockListUnblocksTheTappedMember() {
        State.User me = member("解除する会員", 0, 38.26, 140.87);
        State.User other = member("解除される相手", 1, 38.26, 140.87);
        // The message gives the pair a thread before the block hides it; the last step expects
        // that thread to come back once the block is released.
        server.state().addMessage(other.uid, me.uid, "また話しましょう");
        server.state().addBlock(me.uid, other.uid);
        MainActivity main = launch(me);

        openMenu(main);
        click(shown(main).getView(), app().getString(R.string.title_block_list));
        waitFor("the block list", () -> shown(main) instanceof BlockListFragment && shows(shown(main), other.nickName));
        click(shown(main).getView(), app().getString(R.string.label_unblock));
        // The server's record is awaited first; the list emptying on screen is checked next, as
        // the app's reaction to the answer.
        waitFor("the block released on the server", () -> !blocked(me, other));
        waitFor("the block list empty", () -> listed(shown(main)).isEmpty() && !shows(shown(main), other.nickName));
        // Back leads to the menu's content fragment; from there the message tab is opened through
        // the bottom navigation.
        click(shown(main).getView(), app().getString(R.string.label_back));
        waitFor("back in the menu", () -> shown(main) instanceof ContentFragment);

        main.findViewById(R.id.naviMessage).performClick();
        waitFor("the thread back", () -> shown(main) instanceof MessageThreadFragment && shows(shown(main), other.nickName));
    }

    /** A block list ending in a line break still lists the member; an unblock answered FAILED alone shows the common error. */
    @Test
    public void trailingLineBreakListsAndBareFailedShowsTheCommonError() {
        State.User me = member("改行で終わる一覧の会員", 0, 38.26, 140.87);
        State.User other = member("改行の前の相手", 1, 38.26, 140.87);
        server.state().addBlock(me.uid, other.uid);
        // Appends a line break to whatever the server would have answered, so the app must still
        // parse the list with a trailing newline.
        server.settings().replies.put("users/userBlockList", r -> r + "\n");
        // Replaces the unblock answer entirely with FAILED and no message text, which is why the
        // dialog awaited below is the app's common error string.
        server.settings().replies.put("users/userBlockRelease", r -> "FAILED");
        MainActivity main = launch(me);

        openMenu(main);
        click(shown(main).getView(), app().getString(R.string.title_block_list));
        waitFor("the block list", () -> shown(main) instanceof BlockListFragment && shows(shown(main), other.nickName));
        click(shown(main).getView(), app().getString(R.string.label_unblock));
        dialog(main, app().getString(R.string.error_common));
    }

    private boolean blocked(State.User blocker, State.User target) {
        // True only for a block in this direction, blocker then blocked; the reverse pair does not
        // count.
        return server.state().blocks().stream().anyMatch(b -> b.blocker() == blocker.uid && b.blocked() == target.uid);
    }

    private State.User member(String nickName, int sexCd, double latitude, double longitude) {
        // Each member gets age 30 and the same address text; only the nickname, sex code and
        // coordinates vary from call to call.
        State.User user = server.state().addMember(nickName, sexCd, 30, "日本 宮城県 仙台市", latitude, longitude);
        members.add(user);
        return user;
    }

    /** This test's members leave the shared backend's searches; the server answers as it does again. */
    @After
    public void withdrawMembers() {
        members.forEach(user -> user.withdrawn = true);
        // Drops the reply overrides set in the second test; without this, later tests on the
        // shared server would keep getting the altered block-list and unblock answers.
        server.settings().replies.clear();
    }
}
