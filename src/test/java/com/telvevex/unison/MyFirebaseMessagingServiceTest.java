/*
 * Drives push delivery end to end through MyFirebaseMessagingService against the shared test
 * server. Each test seeds the server, launches through StartupActivity into MainActivity, then
 * starts the service with push extras. While the app is in the foreground a push shows a snackbar
 * whose action opens a chat or an information page; in the background it posts a notification.
 * Every MainActivity controller from launch is kept in one list so that the @After method can
 * close it, which lets ProcessLifecycleOwner see the app leave before the next test.
 */
package com.telvevex.unison;

import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.texts;
import static com.telvevex.unison.AppDriver.nextStarted;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import app.ui.InformationFragment;
import app.ui.MessageFragment;
import app.ui.SearchThumbnailFragment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;
import com.telvevex.unison.view.ui.MainActivity;
import com.telvevex.unison.view.ui.StartupActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.State;
import stubserver.StubServer;

/** Job 32: pushes in the foreground (snackbar) and background (notification), and the push token. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /**
     * One server for the whole run, so members and items added by earlier tests are still on it.
     */
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    /**
     * Android creates the manifest's content providers before the app starts; Robolectric's runner
     * does not, so the one that starts ProcessLifecycleOwner (MyApplication.isForeground) is made here,
     * after forgetting the previous test's application that AppInitializer keeps in a static.
     */
    @Before
    public void createStartupProvider() throws ReflectiveOperationException {
        // Clearing this static makes AppInitializer rebuild itself for this test's application
        // instead of keeping the previous one.
        Field initializer = AppInitializer.class.getDeclaredField("sInstance");
        initializer.setAccessible(true);
        initializer.set(null, null);
        // The authority passed here must match the provider's manifest entry for the startup
        // initializers to run.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.telvevex.unison.androidx-startup");
    }

    /** FileProvider keeps its paths in a static cache; each test's app has its own data directory. */
    @Before
    public void forgetFileProviderPaths() throws ReflectiveOperationException {
        // The cached path strategies point into an earlier test's data directory, so the cache is
        // emptied before each test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** ProcessLifecycleOwner outlives the test's application: close what was opened and let it see the app leave. */
    @After
    public void closeActivities() {
        // The state is read once, before any step runs, and the later steps follow on from it. A
        // RESUMED screen gets pause, stop and destroy. A screen the test already stopped (CREATED)
        // gets only destroy. A screen the test already destroyed is left alone.
        for (ActivityController<MainActivity> main : launched) {
            Lifecycle.State state = main.get().getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                main.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                main.stop();
            }
            if (state != Lifecycle.State.DESTROYED) {
                main.destroy();
            }
        }
        // ProcessLifecycleOwner sends its process-level stop with a delay, so the looper is run on
        // for two seconds to let it arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void tokenIsRegisteredWithTheServer() {
        State.User member = registeredMember();
        launch(new Intent(app, StartupActivity.class));
        // getResult reads the task without waiting, so this line depends on the token being
        // available once launch has returned.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // waitFor polls until the server's record for this member has the same token the app got
        // from Firebase.
        waitFor("the token on the server", () -> token.equals(server.state().user(member.uid).pushToken));
        waitFor("the token kept", () -> token.equals(new SharedPreferenceRepository().getPreferenceString(app, "FCM_TOKEN")));
    }

    @Test
    public void foregroundPushShowsASnackbarWhoseActionOpensTheMessageOrInformation() {
        State.User member = registeredMember();
        // An information item for the member, and a partner with one message to the member, so
        // that the thread list has a row to click.
        State.Information info = server.state().addInformation(member.uid, "お知らせ", "本文");
        State.User partner = server.state().addMember("スレッドの相手", 1, 28, "日本 東京都 渋谷区", 35.66, 139.70);
        server.state().addMessage(partner.uid, member.uid, "こんにちは");
        MainActivity main = launch(new Intent(app, StartupActivity.class)).get();
        waitFor("the search", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchThumbnailFragment);
        // The service picks the snackbar or the notification from isForeground, so this confirms
        // the test is on the snackbar branch.
        assertTrue(((MyApplication) app).isForeground());

        // Push arguments are the message id, the type and the text. Type 2 is a message; the id
        // "7" should come back as the integer 7 in the chat's arguments.
        push("7", "2", "新着メッセージです");
        String text = app.getString(R.string.text_snackbar_message, "新着メッセージです");
        waitFor("the message snackbar", () -> texts(main).contains(text));
        clickSnackbarAction(main);
        waitFor("the message", () -> shown(main, R.id.container) instanceof MessageFragment
                && shown(main, R.id.container).requireArguments().getInt("ARG_MESSAGE_ID") == 7);

        // Type 3 is an information push. It uses the seeded item's id so the page opened can be
        // matched to that item.
        push(String.valueOf(info.id), "3", "運営からのお知らせです");
        String notice = app.getString(R.string.text_snackbar_information, "運営からのお知らせです");
        waitFor("the information snackbar", () -> texts(main).contains(notice));
        clickSnackbarAction(main);
        // The information page is looked for among all fragments rather than in the container,
        // since information() does not look at the container.
        waitFor("the information", () -> information(main) != null);
        assertEquals(info.id, information(main).requireArguments().getInt("ARG_MESSAGE_ID"));

        // closed, then a chat of the thread list opened and closed: the list comes back alone
        main.getOnBackPressedDispatcher().onBackPressed();
        // Both conditions must hold together: the information page has no view left, and the
        // container shows the partner's row.
        waitFor("the thread list", () -> information(main) == null && shows(shown(main, R.id.container), "スレッドの相手"));
        click(shown(main, R.id.container).getView(), "スレッドの相手");
        waitFor("the chat", () -> shown(main, R.id.container) instanceof MessageFragment);
        main.getOnBackPressedDispatcher().onBackPressed();
        waitFor("the thread list again", () -> shows(shown(main, R.id.container), "スレッドの相手"));
        // Back from the chat must not bring the information page back.
        assertNull(information(main));
    }

    /**
     * A message push's chat opened over a web page the member had moved on in, then the screen
     * rebuilt as on a rotation, and back: the page comes back where the member was.
     */
    @Test
    public void webPageUnderAPushedChatComesBackWhereTheMemberWas() {
        registeredMember();
        // The last feed entry is the one opened here, while keepsItsPlace follows a link to the
        // first entry. With more than one entry, the restored address can therefore only be the
        // followed link.
        String item = server.state().rss().getLast().title();
        // Three routes to a WebView screen: the points tab, the tutorial under settings, and an
        // item in the feed.
        keepsItsPlace(main -> main.findViewById(R.id.naviPoint).performClick()); // the web payment page
        keepsItsPlace(main -> {
            click(main, app.getString(R.string.label_settings));
            waitFor("the menu", () -> shows(shown(main, R.id.container), app.getString(R.string.text_tutorial)));
            click(shown(main, R.id.container).getView(), app.getString(R.string.text_tutorial));
        });
        keepsItsPlace(main -> {
            main.findViewById(R.id.naviRss).performClick();
            waitFor("the feed", () -> shows(shown(main, R.id.container), item));
            click(shown(main, R.id.container).getView(), item);
        });
    }

    /**
     * Opens a web page by the given route and moves it on to a second address. A message push's
     * chat is then opened over it, the activity is recreated and back is pressed. The same screen
     * class must come back showing the second address.
     */
    private void keepsItsPlace(Consumer<MainActivity> open) {
        ActivityController<MainActivity> controller = launch(new Intent(app, StartupActivity.class));
        MainActivity main = controller.get();
        waitFor("the search", () -> shown(main, R.id.container) instanceof SearchThumbnailFragment);
        open.accept(main);
        // Both checks are needed: the page must exist, and it must have loaded something, before
        // its history is touched.
        waitFor("the page", () -> page(main) != null && page(main).getUrl() != null);
        // The screen's class is kept so that, after the rebuild, the screen back in the container
        // can be matched to it.
        Class<?> screen = shown(main, R.id.container).getClass();
        // the page and a link followed in it, as the WebView keeps them
        String followed = server.baseUrl() + "rss/" + server.state().rss().get(0).id();
        // The shadow WebView keeps no history of its own. The current address and then the
        // followed one are pushed, so the history holds two entries and getUrl ends on the
        // followed link.
        shadowOf(page(main)).pushEntryToHistory(page(main).getUrl());
        page(main).loadUrl(followed);
        shadowOf(page(main)).pushEntryToHistory(followed);

        push("7", "2", "新着メッセージです");
        waitFor("the message snackbar", () -> texts(main).contains(app.getString(R.string.text_snackbar_message, "新着メッセージです")));
        clickSnackbarAction(main);
        waitFor("the message", () -> shown(main, R.id.container) instanceof MessageFragment);
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // would; the old instance is not used after this.
        MainActivity rebuilt = controller.recreate().get();
        waitFor("the chat kept", () -> shown(rebuilt, R.id.container) instanceof MessageFragment);
        rebuilt.getOnBackPressedDispatcher().onBackPressed();
        waitFor("the page again", () -> screen.isInstance(shown(rebuilt, R.id.container)) && page(rebuilt) != null);
        // The screen's name is the assertion message, so a failure shows which of the three routes
        // lost its place.
        assertEquals(screen.getSimpleName(), followed, page(rebuilt).getUrl());
    }

    /**
     * Returns null while the container is empty or its fragment has no view yet, so callers can
     * poll this inside waitFor.
     */
    private static WebView page(MainActivity main) {
        Fragment screen = shown(main, R.id.container);
        return screen == null || screen.getView() == null ? null : screen.getView().findViewById(R.id.webView);
    }

    @Test
    public void backgroundPushPostsANotificationThatOpensTheInformation() {
        State.User member = registeredMember();
        State.Information info = server.state().addInformation(member.uid, "お知らせ", "本文");
        // Pausing and stopping the only MainActivity, then idling past ProcessLifecycleOwner's
        // delay, puts the app in the background.
        ActivityController<MainActivity> first = launch(new Intent(app, StartupActivity.class));
        first.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!((MyApplication) app).isForeground());

        // Sent as information (type 3) while backgrounded, so the service should post a
        // notification instead of a snackbar.
        push(String.valueOf(info.id), "3", "運営からのお知らせです");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, so the push was not also posted some other way.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Channel1", notification.getChannelId());
        // The channel must exist as well, since a notification on a channel that was never created
        // is not shown on newer Android.
        assertNotNull(manager.getNotificationChannel("Channel1"));
        assertEquals("運営からのお知らせです", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The shadow returns the intent the PendingIntent wraps, which is what a tap would send.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartupActivity.class.getName(), tapped.getComponent().getClassName());
        assertTrue(tapped.getBooleanExtra("is_fcm", false));
        // The push carried the type as the string "3", but the notification's intent must hold it
        // as the int 3.
        assertEquals(3, tapped.getIntExtra("type", 0));
        // Launching with the tapped intent goes through StartupActivity to MainActivity, which
        // should open the information page by itself.
        MainActivity main = launch(tapped).get();
        waitFor("the information", () -> information(main) != null);
        assertEquals(info.id, information(main).requireArguments().getInt("ARG_MESSAGE_ID"));
    }

    /** A main screen that is gone takes no more pushes: its receiver goes with it. */
    @Test
    public void destroyedMainScreenReleasesItsPushReceiver() throws ReflectiveOperationException {
        // The singleton holds receivers registered by earlier tests' activities; clearing it
        // leaves only this test's.
        Field kept = LocalBroadcastManager.class.getDeclaredField("mInstance");  // with earlier tests' receivers
        kept.setAccessible(true);
        kept.set(null, null);
        registeredMember();
        launch(new Intent(app, StartupActivity.class)).pause().stop().destroy();
        // sendBroadcast returns false when no registered receiver matches, so once the screen is
        // destroyed nothing may still listen for this action.
        assertFalse(LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("intentFilter")));
    }

    /**
     * Adds a member on the server and writes its uid and a registration code of 2 into
     * preferences. With these in place, launch expects StartupActivity to move on to MainActivity.
     */
    private State.User registeredMember() {
        State.User member = server.state().addMember("プッシュ会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
        SharedPreferenceRepository preferences = new SharedPreferenceRepository();
        preferences.setPreference(app, "UID", String.valueOf(member.uid));
        preferences.setPreference(app, "USER_REGIST_CD", 2);
        return member;
    }

    /**
     * Starts StartupActivity with the intent, then the MainActivity it starts as AppDriver.follow
     * does; the start-up screen goes away as its task is cleared.
     */
    private ActivityController<MainActivity> launch(Intent intent) {
        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class, intent).setup();
        // A one-slot array, because the lambda passed to waitFor cannot assign a local variable.
        Intent[] next = new Intent[1];
        // Polls until StartupActivity has started an activity, and keeps that intent.
        waitFor("MainActivity", () -> (next[0] = nextStarted(startup.get())) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The start-up screen is paused before MainActivity is set up and stopped after, the same
        // order Android uses when one activity replaces another.
        startup.pause();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        startup.stop().destroy();
        // Recorded so that closeActivities closes this screen even when the test fails.
        launched.add(main);
        return main;
    }

    /** Delivers a push as the messaging service gets it. */
    private void push(String messageId, String type, String message) {
        // All three values are strings, the same as push data. The service is created and then
        // given one start command with no flags and start id 1.
        Intent intent = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("message", message).putExtra("message_id", messageId).putExtra("type", type);
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private static void clickSnackbarAction(MainActivity main) {
        String action = main.getString(R.string.text_snackbar_button);
        // Searches the coordinator layout, where snackbars are shown, for a visible view with the
        // action's label.
        View button = find(main.binding.coordinatorLayout, action);
        assertNotNull("the snackbar action", button);
        button.performClick();
    }

    /**
     * Depth-first search that checks children from last to first. The view drawn on top, such as a
     * newer snackbar laid over an older one, is found first. Hidden views are skipped, and null is
     * returned when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Fragment shown(MainActivity main, int container) {
        // The fragment currently in the given container, or null if it is empty.
        return main.getSupportFragmentManager().findFragmentById(container);
    }

    private static InformationFragment information(MainActivity main) {
        // A fragment with no view is skipped, so an information page that has been closed but is
        // still held by the manager does not count.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InformationFragment && f.getView() != null) {
                return (InformationFragment) f;
            }
        }
        return null;
    }
}
