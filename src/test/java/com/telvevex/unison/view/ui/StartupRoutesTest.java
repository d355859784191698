/*
 * Starts the app from StartupActivity under three server settings: a forced version-up, a login
 * bonus with push extras on the launch intent, and a failed inspection answer. Each test changes
 * the shared backend's settings before launch, and restoreSettings puts them back after, together
 * with withdrawing the member the bonus test adds. dialog and next poll for the alert that
 * start-up shows and for the intent it starts, so the tests click the alert and then check where
 * it led.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import app.dialog.AlertDialogFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;

/** Start-up routes from the launcher: version-up, login bonus with push extras, a refused answer. */
@RunWith(RobolectricTestRunner.class)
public class StartupRoutesTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by the login-bonus test, hence the null check in restoreSettings.
     */
    private State.User member;

    @After
    public void restoreSettings() {
        // The backend is shared, so each changed setting is reset here or it would steer every
        // later start-up.
        server.settings().minimumVersion = null;
        server.settings().versionUpUrl = null;
        server.settings().loginBonus = null;
        server.settings().inspectionCode = 0;
        if (member != null) {
            member.withdrawn = true; // out of the other tests' searches again
        }
    }

    @Test
    public void forcedVersionUpOpensTheStorePage() {
        freshDevice();
        // The test relies on 99.0 being above the app's version, so start-up demands an update.
        server.settings().minimumVersion = "99.0";
        server.settings().versionUpUrl = "https://store.example/unison";
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        AlertDialogFragment dialog = dialog(startup);
        // The dialog's text must be the backend's own version-up text, read back from the same
        // settings.
        assertEquals(server.settings().versionUpText, dialog.getBinding().secondaryText.getText().toString());
        // The primary button must open the store page given by versionUpUrl.
        dialog.getBinding().primaryText.performClick();
        Intent store = next(startup);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/unison", store.getDataString());
    }

    @Test
    public void loginBonusIsShownThenMainOpensWithThePushExtras() {
        server.settings().loginBonus = "ログインボーナス 10ポイント獲得！";
        member = server.state().addMember("ボーナス会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
        SharedPreferenceRepository preferences = new SharedPreferenceRepository();
        preferences.setPreference(app, "UID", String.valueOf(member.uid));
        preferences.setPreference(app, "USER_REGIST_CD", 2);
        // The four push extras that must reach MainActivity unchanged.
        Intent push = new Intent(app, StartupActivity.class).putExtra("is_fcm", true)
                .putExtra("message_id", 5).putExtra("type", 2).putExtra("user_id", 7);
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, push).setup().get();
        AlertDialogFragment dialog = dialog(startup);
        assertEquals("ログインボーナス 10ポイント獲得！", dialog.getBinding().secondaryText.getText().toString());
        // Nothing is started while the bonus dialog is open; MainActivity opens only after it is
        // dismissed.
        assertNull(shadowOf(startup).getNextStartedActivity());
        dialog.getBinding().primaryText.performClick();
        Intent main = next(startup);
        // Compares the component's class name, because the test checks the intent and does not
        // start MainActivity.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("is_fcm", false));
        assertEquals(5, main.getIntExtra("message_id", 0));
        assertEquals(2, main.getIntExtra("type", 0));
        assertEquals(7, main.getIntExtra("user_id", 0));
    }

    @Test
    public void failedInspectionAnswerShowsTheErrorDialog() {
        freshDevice();
        server.settings().inspectionCode = 9; // the backend answers FAILED
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // A refused inspection shows the app's generic error text.
        assertEquals(app.getString(R.string.error_common),
                dialog(startup).getBinding().secondaryText.getText().toString());
    }

    private void freshDevice() {
        // A new device id per call, so the backend sees an unknown device and no member is stored
        // for it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "fresh-" + System.nanoTime());
    }

    /**
     * Keeps the last AlertDialogFragment whose view exists, because the binding is read right
     * after.
     */
    private static AlertDialogFragment dialog(StartupActivity activity) {
        AlertDialogFragment[] shown = new AlertDialogFragment[1];
        waitFor("a dialog", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof AlertDialogFragment && f.getView() != null) {
                    shown[0] = (AlertDialogFragment) f;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    private static Intent next(StartupActivity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns a
        // later one; it returns null until start-up has started something.
        waitFor("an intent", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
