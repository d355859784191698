package com.telvevex.unison;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telvevex.unison.service.repository.SharedPreferenceRepository;
import com.telvevex.unison.view.ui.MainActivity;
import com.telvevex.unison.view.ui.StartupActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.State;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Runs the main looper the way a device would while the app works against the stand-in backend. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A registered device of the member (registration code 2) started from the launcher: the MainActivity it reaches. */
    public static MainActivity launchMember(State.User user) {
        return launchMember(user, 2);
    }

    /** The same with the registration code the device holds (1: provisional). */
    public static MainActivity launchMember(State.User user, int registCd) {
        SharedPreferenceRepository preferences = new SharedPreferenceRepository();
        preferences.setPreference(RuntimeEnvironment.getApplication(), "UID", String.valueOf(user.uid));
        preferences.setPreference(RuntimeEnvironment.getApplication(), "USER_REGIST_CD", registCd);
        return (MainActivity) follow(Robolectric.buildActivity(StartupActivity.class).setup().get());
    }

    /** Waits for the activity to start another one, and starts it as Android would. */
    public static Activity follow(Activity from) {
        Intent[] next = new Intent[1];
        waitFor("an activity started from " + from.getClass().getSimpleName(),
                () -> (next[0] = nextStarted(from)) != null);
        try {
            Class<? extends Activity> type =
                    Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The next activity the app started, passing over a location permission request: MainActivity
     * asks at each start while GPS is on and the permission not granted, and Robolectric keeps one
     * list of started activities.
     */
    public static Intent nextStarted(Activity from) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null && PERMISSIONS.equals(next.getAction())) {
            // passed over
        }
        return next;
    }

    /** The same for an activity started for a result. */
    public static ShadowActivity.IntentForResult nextStartedForResult(Activity from) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(from).getNextStartedActivityForResult()) != null
                && PERMISSIONS.equals(next.intent.getAction())) {
            // passed over
        }
        return next;
    }

    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** The texts of the visible views of the activity's window. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** The fragment the activity shows in its R.id.container. */
    public static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Whether a visible view of the screen shows the text. */
    public static boolean shows(Fragment screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        if (screen == null || screen.getView() == null) {
            return false;
        }
        screen.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    /** Clicks the visible view of the activity's window whose text or description is the given one. */
    public static void click(Activity activity, String label) {
        click(activity.getWindow().getDecorView(), label);
    }

    /** Clicks the visible view under root whose text or description is the given one (or its clickable parent). */
    public static void click(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isShown() && v.hasOnClickListeners()) {
                    v.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("nothing to click shows " + label);
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
