/*
 * Checks more ways into a chat against the stub server: from a member's profile, from a tapped
 * message push, and from a push naming a thread the server lacks. Members are made through member
 * so the After step can mark each one withdrawn. The push tests hand MyFirebaseMessagingService an
 * intent with the push's fields, take the notification it posts, and start StartupActivity with
 * that notification's saved intent as a tap would. reply and sentBy then confirm that a reply
 * lands in the expected board on the server.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.launchMember;
import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import app.ui.MessageFragment;
import app.ui.ProfileFragment;
import app.ui.SearchThumbnailFragment;

import com.telvevex.unison.MyApplication;
import com.telvevex.unison.MyFirebaseMessagingService;
import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;

/**
 * Job 11's other ways into a chat: a profile's message button (the thread found by
 * messages/getMessageId) and a tapped message push (the partner found by messages/getMessageUserId).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageOpeningTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every member made by member() is kept here so withdrawMembers can mark it after the test.
     */
    private final List<State.User> members = new ArrayList<>();

    /** FileProvider keeps its paths in a static cache; each test's app has its own data directory. */
    @Before
    public void forgetFileProviderPaths() throws ReflectiveOperationException {
        // getDeclaredField throws if the field is absent, which fails in setup rather than at a
        // later pick.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** This test's members leave the shared backend's searches. */
    @After
    public void withdrawMembers() {
        // JUnit runs After methods whether the test passed or failed, so members are withdrawn
        // either way.
        members.forEach(user -> user.withdrawn = true);
    }

    @Test
    public void profileMessageButtonOpensTheThreadWithThatMember() {
        // The partner has to appear in the member's search for the test to tap it by nickname.
        State.User me = member("プロフィールから送る会員", 0, 30, "北海道 釧路市", 42.98, 144.38);
        State.User partner = member("釧路のお相手", 1, 28, "北海道 釧路市", 42.99, 144.38);
        me.point = 100;
        // The earlier message fixes the board id the reply is later checked against.
        State.Message earlier = server.state().addMessage(partner.uid, me.uid, "釧路からこんにちは");
        // launchMember returns the MainActivity the rest of the test drives.
        MainActivity main = launchMember(me);
        waitFor("the member in the search", () -> shown(main) instanceof SearchThumbnailFragment
                && shows(shown(main), partner.nickName));
        click(shown(main).getView(), partner.nickName);
        waitFor("the member's profile", () -> shown(main) instanceof ProfileFragment && shows(shown(main), partner.nickName));

        // The profile's send-message button; the chat it opens must show the partner's earlier
        // message.
        click(shown(main).getView(), app.getString(R.string.label_send_message));
        waitFor("the thread with the member", () -> shown(main) instanceof MessageFragment
                && shows(shown(main), "釧路からこんにちは") && ((MessageFragment) shown(main)).getSelectedReportIndex() >= 0);
        reply(main, "プロフィールを見て返信しました");
        // One message from the member means the reply arrived.
        waitFor("the reply on the server", () -> sentBy(me).size() == 1);
        // The same boardId as the earlier message shows the button found the existing thread and
        // did not start another.
        assertEquals("in the same thread", earlier.boardId, sentBy(me).get(0).boardId);
        waitFor("the reply in the chat", () -> shows(shown(main), "プロフィールを見て返信しました"));
    }

    @Test
    public void tappedMessagePushOpensTheChatWithTheSender() {
        State.User me = member("通知を受ける会員", 0, 30, "北海道 帯広市", 42.92, 143.20);
        State.User partner = member("通知を送る相手", 1, 28, "北海道 帯広市", 42.93, 143.20);
        me.point = 100;
        State.Message message = server.state().addMessage(partner.uid, me.uid, "通知から読んでください");
        SharedPreferenceRepository preferences = new SharedPreferenceRepository();
        preferences.setPreference(app, "UID", String.valueOf(me.uid));
        preferences.setPreference(app, "USER_REGIST_CD", 2);
        // The rest of the test expects a notification, and this makes sure no app screen is open
        // when the push arrives.
        assertFalse("no screen of the app is in front", ((MyApplication) app).isForeground());

        // The extras mimic a push's data: the title text, the thread's board id as a string, and a
        // type of "2".
        Intent push = new Intent(app, MyFirebaseMessagingService.class).putExtra("message", "新着メッセージがあります")
                .putExtra("message_id", String.valueOf(message.boardId)).putExtra("type", "2");
        // create() runs the service's onCreate, and startCommand delivers the intent to
        // onStartCommand.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken, and its title must be the push's message text.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新着メッセージがあります", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The notification's PendingIntent is unwrapped to the intent it would start, which then
        // launches StartupActivity as a tap would.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity main = (MainActivity) follow(Robolectric.buildActivity(StartupActivity.class, tapped).setup().get());
        waitFor("the chat with the sender", () -> shown(main) instanceof MessageFragment
                && shows(shown(main), "通知から読んでください") && ((MessageFragment) shown(main)).getSelectedReportIndex() >= 0);
        // Opening the chat must mark the partner's message read, so its readAt on the server is
        // set.
        assertNotNull("read on the server", server.state().messages().stream()
                .filter(m -> m.id == message.id).findFirst().orElseThrow().readAt);
        reply(main, "通知を見ました");
        waitFor("the reply on the server", () -> sentBy(me).size() == 1);
        // The reply goes to the thread named by the push's message_id.
        assertEquals("to the sender's thread", message.boardId, sentBy(me).get(0).boardId);
    }

    /** A tapped push names the sender and a thread the server no longer has: the thread's error comes without the progress. */
    @Test
    public void tappedPushOfAMissingThreadShowsTheErrorWithoutTheProgress() {
        State.User me = member("古い通知の会員", 0, 30, "北海道 函館市", 41.77, 140.73);
        State.User partner = member("古い通知の相手", 1, 28, "北海道 函館市", 41.78, 140.73);
        // Each call builds its own repository; together they write the same two preferences the
        // other push test sets.
        new SharedPreferenceRepository().setPreference(app, "UID", String.valueOf(me.uid));
        new SharedPreferenceRepository().setPreference(app, "USER_REGIST_CD", 2);
        // 99999 is a board id the server has no thread for, while user_id names the real partner.
        Intent push = new Intent(app, MyFirebaseMessagingService.class).putExtra("message", "新着メッセージがあります")
                .putExtra("message_id", "99999").putExtra("user_id", String.valueOf(partner.uid)).putExtra("type", "2");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        MainActivity main = (MainActivity) follow(Robolectric.buildActivity(StartupActivity.class, tapped).setup().get());
        // The error is looked up through MemberScreens.dialogRoot by its text while the chat
        // screen is shown.
        waitFor("the thread's error", () -> shown(main) instanceof MessageFragment
                && MemberScreens.dialogRoot(main, "メッセージが見つかりません。") != null);
        // The progress bar must be GONE, not just invisible, once the error is up.
        assertEquals(View.GONE, main.binding.progressBar.getVisibility());
    }

    /**
     * Wraps addMember so every member this test creates is recorded for withdrawal.
     */
    private State.User member(String nickName, int sexCd, int age, String address, Double latitude, Double longitude) {
        State.User user = server.state().addMember(nickName, sexCd, age, address, latitude, longitude);
        members.add(user);
        return user;
    }

    private void reply(MainActivity main, String text) {
        // The first shown EditText is taken as the message field; find returns null when none is
        // shown.
        find(shown(main).getView(), EditText.class).setText(text);
        click(shown(main).getView(), app.getString(R.string.label_send));
    }

    private List<State.Message> sentBy(State.User user) {
        return server.state().messages().stream().filter(m -> m.sender == user.uid).toList();
    }

    /**
     * Searches the view tree depth first; hidden branches are skipped whole, and the first match
     * in child order is returned.
     */
    private static <T extends View> T find(View view, Class<T> type) {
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
