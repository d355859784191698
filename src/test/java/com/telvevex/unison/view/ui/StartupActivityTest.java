/*
 * Starts the app from StartupActivity against the shared stub backend in two cases: an unknown
 * device, which the backend adds as a new user before the registration form opens, and a device
 * with a stored registered member, which is handed on to MainActivity and its search. Both cases
 * poll with waitFor, because each route depends on a server answer.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.texts;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.RegisterFragment;
import app.ui.SearchThumbnailFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallIsActivatedAndOpensRegistration() {
        // a device the backend has never seen
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "fresh-" + System.nanoTime());
        // Counted before launch so the check after it can require exactly one new user.
        int users = server.state().users().size();
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        waitFor("the registration form", () -> shown(startup) instanceof RegisterFragment);
        assertEquals(users + 1, server.state().users().size());
        assertTrue(texts(startup).contains(app.getString(R.string.title_register)));
    }

    @Test
    public void registeredDeviceOpensMainActivityOnTheSearch() {
        State.User member = server.state().addMember("テスト会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
        SharedPreferenceRepository preferences = new SharedPreferenceRepository();
        preferences.setPreference(app, "UID", String.valueOf(member.uid));
        // Registration code 2 marks the stored member as registered.
        preferences.setPreference(app, "USER_REGIST_CD", 2);
        Activity main = follow(Robolectric.buildActivity(StartupActivity.class).setup().get());
        assertTrue(main instanceof MainActivity);
        // Any registered, active member other than this one may appear, since the shared backend
        // holds members from other tests; seeing one nickname from this set is enough.
        List<String> others = server.state().users().stream()
                .filter(user -> user.active() && user.registered && user.uid != member.uid).map(user -> user.nickName).toList();
        waitFor("the search results", () -> shown((FragmentActivity) main) instanceof SearchThumbnailFragment
                && texts(main).stream().anyMatch(others::contains));
    }

}
