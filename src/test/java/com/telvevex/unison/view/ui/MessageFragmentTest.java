/*
 * Tests the messages tab against the stub server: the thread list and its filter, a chat opened
 * from a thread, a text sent to the partner, point charges, refusals, thread deletion by long
 * press, and unlimited messaging. Each test seeds members, messages, informations or favourites in
 * the server state, launches as the member up to the search screen, and drives the UI by clicking
 * labels. It then waits until the server state shows the effect. Private helpers find dialogs by
 * their text, type into the first visible text field, and list the messages a member sent. A
 * @Before method clears FileProvider's static path cache, and an @After method clears scripted
 * server replies.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.view.ui.MemberScreens.longClick;
import static com.telvevex.unison.view.ui.MemberScreens.launch;
import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.ui.MessageFragment;
import app.ui.MessageThreadFragment;
import app.ui.SearchThumbnailFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;

/** Messages: the thread list of the messages tab, a chat opened from it and a text sent to the partner. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps its paths in a static cache; each test's app has its own data directory. */
    @Before
    public void forgetFileProviderPaths() throws ReflectiveOperationException {
        // The field is private, so it is reached by reflection; clearing the map makes the next
        // lookup build the paths for the current test's app.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void memberRepliesInAThreadAndThePartnerGetsItUnread() {
        State.User me = server.state().addMember("返信会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
        State.User partner = server.state().addMember("相手会員", 1, 28, "日本 東京都 渋谷区", 35.66, 139.70);
        // With 100 points before the send and 95 after, as asserted below, one message costs 5
        // points here.
        me.point = 100;
        // The partner writes first, so sentBy(me) starts empty and the wait below for exactly one
        // message counts only the reply.
        server.state().addMessage(partner.uid, me.uid, "はじめまして、よろしく");
        MainActivity main = launch(me);

        main.findViewById(R.id.naviMessage).performClick();
        waitFor("the partner's thread", () -> shown(main) instanceof MessageThreadFragment
                && shows(shown(main), "相手会員") && shows(shown(main), "はじめまして、よろしく"));
        click(shown(main).getView(), "相手会員");
        waitFor("the chat with the partner", () -> shown(main) instanceof MessageFragment
                && shows(shown(main), "はじめまして、よろしく"));

        MessageFragment chat = (MessageFragment) shown(main);
        type(chat.getView(), "こちらこそ、よろしくお願いします");
        click(chat.getView(), app.getString(R.string.label_send));
        // The wait polls the server state, since the send reaches the server only after the click.
        waitFor("the message on the server", () -> sentBy(me).size() == 1);
        State.Message sent = sentBy(me).get(0);
        assertEquals("こちらこそ、よろしくお願いします", sent.text);
        assertNull("unread until the partner reads it", sent.readAt);
        // The message's board is looked up by id, and its partnerOf(me.uid) must be the partner,
        // proving the reply went into the existing thread.
        assertEquals(partner.uid, server.state().boards().stream()
                .filter(b -> b.id == sent.boardId).findFirst().orElseThrow().partnerOf(me.uid));
        assertEquals(95, me.point);
        waitFor("the sent message in the chat", () -> shows(shown(main), "こちらこそ、よろしくお願いします"));

        main.findViewById(R.id.naviMessage).performClick();
        // Back on the thread list, the thread must show the reply as its latest text.
        waitFor("the thread showing the reply", () -> shown(main) instanceof MessageThreadFragment
                && shows(shown(main), "こちらこそ、よろしくお願いします"));
    }

    @Test
    public void informationFilterAndTheSystemMessageScreen() {
        State.User me = server.state().addMember("お知らせ会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
        State.User partner = server.state().addMember("話し相手", 1, 28, "日本 東京都 渋谷区", 35.66, 139.70);
        server.state().addMessage(partner.uid, me.uid, "こんばんは");
        State.Information note = server.state().addInformation(me.uid, "運営からのお知らせ", "ポイントキャンペーンを実施中です。");
        MainActivity main = launch(me);

        main.findViewById(R.id.naviMessage).performClick();
        waitFor("both threads", () -> shown(main) instanceof MessageThreadFragment
                && shows(shown(main), "話し相手") && shows(shown(main), "ポイントキャンペーンを実施中です。"));
        // The information filter must hide the partner's thread and keep the note; tapping the all
        // filter then brings both back.
        click(shown(main).getView(), app.getString(R.string.label_information));
        waitFor("only the information", () -> !shows(shown(main), "話し相手") && shows(shown(main), "ポイントキャンペーンを実施中です。"));
        click(shown(main).getView(), app.getString(R.string.label_all));
        waitFor("all threads again", () -> shows(shown(main), "話し相手") && shows(shown(main), "ポイントキャンペーンを実施中です。"));

        click(shown(main).getView(), "ポイントキャンペーンを実施中です。");
        // The system message screen is checked in the front container rather than through shown,
        // so the test waits on front instead.
        waitFor("the system message screen", () -> front(main) != null
                && shows(front(main), "ポイントキャンペーンを実施中です。"));
        // Opening the note must set read on the server's copy, matched by the note's id.
        waitFor("the note read on the server", () -> server.state().informations().stream()
                .anyMatch(i -> i.id == note.id && i.read));
    }

    @Test
    public void tooFewPointsAnswersNotEnoughPointsAndSendsNothing() {
        State.User me = server.state().addMember("無ポイント会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
        State.User partner = server.state().addMember("待つ相手", 1, 28, "日本 東京都 渋谷区", 35.66, 139.70);
        // Points and coins are both zero, so the send has nothing to be paid from.
        me.point = 0;
        me.coin = 0;
        server.state().addMessage(partner.uid, me.uid, "お返事ください");
        MainActivity main = launch(me);

        openChat(main, "待つ相手", "お返事ください");
        type(shown(main).getView(), "送れるかな");
        click(shown(main).getView(), app.getString(R.string.label_send));
        waitFor("the not-enough-points dialog", () -> dialogShows(main, app.getString(R.string.error_enough_point)));
        // After the dialog appears, the server must hold no message from this member.
        assertEquals(0, sentBy(me).size());
    }

    /** A refusal of two fields, with no code after its message, shows the message. */
    @Test
    public void refusalWithoutACodeShowsItsMessage() {
        State.User me = server.state().addMember("断られる会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
        State.User partner = server.state().addMember("断りの相手", 1, 28, "日本 東京都 渋谷区", 35.66, 139.70);
        me.point = 100;
        server.state().addMessage(partner.uid, me.uid, "お話ししましょう");
        // The scripted reply has two tab-separated fields, FAILED and a message, and the dialog
        // must show that message.
        server.settings().replies.put("messages/sendMessage", r -> "FAILED\t送信できませんでした");
        MainActivity main = launch(me);

        openChat(main, "断りの相手", "お話ししましょう");
        type(shown(main).getView(), "届くかな");
        click(shown(main).getView(), app.getString(R.string.label_send));
        waitFor("the server's message", () -> dialogShows(main, "送信できませんでした"));
    }

    /**
     * Although declared between tests, this runs after every test and removes replies scripted by
     * any of them.
     */
    @After
    public void restoreReplies() {
        server.settings().replies.clear();
    }

    @Test
    public void longPressDeletesTheThreadAfterTheChoice() {
        State.User me = server.state().addMember("削除会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
        State.User partner = server.state().addMember("消える相手", 1, 28, "日本 東京都 渋谷区", 35.66, 139.70);
        server.state().addMessage(partner.uid, me.uid, "消されるメッセージ");
        MainActivity main = launch(me);

        main.findViewById(R.id.naviMessage).performClick();
        waitFor("the partner's thread", () -> shown(main) instanceof MessageThreadFragment && shows(shown(main), "消える相手"));
        // The long press goes to the row's long-clickable parent when the name's own view is not
        // long-clickable.
        longClick(shown(main).getView(), "消える相手");
        waitFor("the delete choice", () -> dialogShows(main, "選択したメッセージを削除"));
        click(dialogRoot(main, "選択したメッセージを削除"), app.getString(R.string.label_ok));
        // Deletion is checked as the board having a hiddenUpTo entry for this member only; the
        // board itself stays in the server state.
        waitFor("the thread hidden on the server", () -> server.state().boards().stream()
                .anyMatch(b -> b.has(me.uid) && b.has(partner.uid) && b.hiddenUpTo.containsKey(me.uid)));
        waitFor("the thread gone from the list", () -> !shows(shown(main), "消える相手"));
    }

    @Test
    public void longPressDeletesAllThreadsButFavouritesAfterTheConfirm() {
        State.User me = server.state().addMember("一括削除会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
        State.User kept = server.state().addMember("お気に入りの相手", 1, 28, "日本 東京都 渋谷区", 35.66, 139.70);
        State.User gone = server.state().addMember("一括で消える相手", 1, 29, "日本 東京都 港区", 35.65, 139.75);
        server.state().addMessage(kept.uid, me.uid, "残るメッセージ");
        server.state().addMessage(gone.uid, me.uid, "まとめて消えるメッセージ");
        // The favourite makes the kept partner's thread one that the all-but-favourites choice
        // must leave.
        server.state().addFavorite(me.uid, kept.uid);
        MainActivity main = launch(me);

        main.findViewById(R.id.naviMessage).performClick();
        waitFor("both threads", () -> shown(main) instanceof MessageThreadFragment
                && shows(shown(main), "お気に入りの相手") && shows(shown(main), "一括で消える相手"));
        longClick(shown(main).getView(), "一括で消える相手");
        waitFor("the delete choice", () -> dialogShows(main, "お気に入り以外を一括削除"));
        View choice = dialogRoot(main, "お気に入り以外を一括削除");
        ArrayList<View> all = new ArrayList<>();
        choice.findViewsWithText(all, "お気に入り以外を一括削除", View.FIND_VIEWS_WITH_TEXT);
        // The choice is checked by clicking its view before OK, and a second confirm dialog must
        // then be accepted before anything is hidden.
        all.get(0).performClick();
        click(choice, app.getString(R.string.label_ok));
        String confirm = app.getString(R.string.dialog_confirm_delete_all_messages);
        waitFor("the confirm", () -> dialogShows(main, confirm));
        click(dialogRoot(main, confirm), app.getString(R.string.label_ok));

        waitFor("the other thread hidden on the server", () -> server.state().boards().stream()
                .anyMatch(b -> b.has(me.uid) && b.has(gone.uid) && b.hiddenUpTo.containsKey(me.uid)));
        waitFor("only the favourite's thread listed", () -> !shows(shown(main), "一括で消える相手")
                && shows(shown(main), "お気に入りの相手"));
        // The favourite's board must have no hiddenUpTo entry for this member, so only the other
        // thread was hidden.
        assertTrue("the favourite's thread stays", server.state().boards().stream()
                .anyMatch(b -> b.has(me.uid) && b.has(kept.uid) && !b.hiddenUpTo.containsKey(me.uid)));
    }

    @Test
    public void unlimitedMessagingMakesLaterMessagesFree() {
        State.User me = server.state().addMember("無制限会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
        State.User partner = server.state().addMember("無制限の相手", 1, 28, "日本 東京都 渋谷区", 35.66, 139.70);
        me.point = 100;
        server.state().addMessage(partner.uid, me.uid, "たくさん話しましょう");
        MainActivity main = launch(me);

        openChat(main, "無制限の相手", "たくさん話しましょう");
        // The confirm text is the resource formatted with 50, the price checked below.
        String confirm = app.getString(R.string.dialog_confirm_message_unlimit, 50);
        // On each poll in which the confirm is not yet showing, the unlimited label is clicked
        // again, so a tap made before the button responds is retried.
        waitFor("the unlimited confirm", () -> {
            if (!dialogShows(main, confirm)) {
                click(shown(main).getView(), app.getString(R.string.label_unlimited));
            }
            return dialogShows(main, confirm);
        });
        click(dialogRoot(main, confirm), app.getString(R.string.label_ok));
        // The purchase is found as an unlock of type 14 from this member to the partner.
        waitFor("unlimited bought on the server", () -> server.state().unlocks().stream()
                .anyMatch(u -> u.uid() == me.uid && u.type() == 14 && u.target() == partner.uid));
        // 100 points minus the price of 50 leaves 50.
        assertEquals(50, me.point);

        type(shown(main).getView(), "無料で送ります");
        click(shown(main).getView(), app.getString(R.string.label_send));
        waitFor("the message on the server", () -> sentBy(me).size() == 1);
        assertEquals("無料で送ります", sentBy(me).get(0).text);
        // The points stay at 50 after the send, where the first test paid 5, so this message was
        // free.
        assertEquals(50, me.point);
    }

    /** The message tab, then the partner's thread: the chat showing the partner's message. */
    private void openChat(MainActivity main, String partner, String received) {
        // Same route as in the first test: the messages tab, the thread by partner name, then a
        // wait for the chat showing the received text.
        main.findViewById(R.id.naviMessage).performClick();
        waitFor("the partner's thread", () -> shown(main) instanceof MessageThreadFragment && shows(shown(main), partner));
        click(shown(main).getView(), partner);
        waitFor("the chat", () -> shown(main) instanceof MessageFragment && shows(shown(main), received));
    }

    private static boolean dialogShows(MainActivity main, String text) {
        return dialogRoot(main, text) != null;
    }

    /** The root view of the dialog fragment that shows the text, or null. */
    private static View dialogRoot(MainActivity main, String text) {
        // Returns the first dialog fragment whose root shows the text; without a dialog window the
        // fragment's own view is searched instead.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment) {
                android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) f).getDialog();
                View root = dialog != null && dialog.getWindow() != null ? dialog.getWindow().getDecorView() : f.getView();
                ArrayList<View> found = new ArrayList<>();
                if (root != null) {
                    root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                }
                if (!found.isEmpty()) {
                    return root;
                }
            }
        }
        return null;
    }

    private static Fragment front(MainActivity main) {
        // Asks the fragment manager for the fragment in the front container, which may be null
        // when nothing is there.
        return main.getSupportFragmentManager().findFragmentById(R.id.frontContainer);
    }

    private List<State.Message> sentBy(State.User user) {
        // Filters the server's messages by sender uid, so messages the partner sent to this member
        // never count.
        return server.state().messages().stream().filter(m -> m.sender == user.uid).toList();
    }

    /** Types into the screen's visible text field. */
    private static void type(View root, String text) {
        EditText field = find(root, EditText.class);
        if (field == null) {
            throw new AssertionError("no text field");
        }
        field.setText(text);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Hidden subtrees are skipped, so a text field that is not shown is never chosen; the
        // search is depth-first and returns the first match.
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
