/*
 * Stand-in for the device that hosts the app: Robolectric plays Android. It starts the stand-in
 * backend on a loopback port, points the app's hosts at it, launches the launcher activity as
 * Android's launcher would, follows the activities the app starts, and prints what each screen
 * shows (the texts of its visible views), saving a screenshot of each under target/screens/.
 * With host.registered=true the device already holds an account: a member of the backend whose
 * id the app keeps in its preferences, as a device that registered earlier would.
 * It does the host's part only; the app's own code decides every screen.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.telvevex.unison.service.repository.SharedPreferenceRepository;
import com.telvevex.unison.view.ui.StartupActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {
    private static final long RUN_MILLIS = Long.getLong("host.seconds", 20) * 1000;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        for (String key : new String[] {"api.base.url", "rss.base.url", "web.base.url"}) {
            System.setProperty(key, server.baseUrl());
        }
        System.out.println("backend: " + server.baseUrl());
        if (Boolean.getBoolean("host.registered")) {
            State.User member = server.state().addMember("ゲスト", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
            SharedPreferenceRepository preferences = new SharedPreferenceRepository();
            preferences.setPreference(RuntimeEnvironment.getApplication(), "UID", String.valueOf(member.uid));
            preferences.setPreference(RuntimeEnvironment.getApplication(), "USER_REGIST_CD", 2);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity current = Robolectric.buildActivity(StartupActivity.class, launcher).setup().get();
        File dir = new File("target/screens");
        dir.mkdirs();
        String shown = "";
        int screens = 0;
        long end = System.currentTimeMillis() + RUN_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            View top = topWindow();
            String texts = current.getClass().getSimpleName() + "\n" + String.join("\n", texts(top));
            if (!texts.equals(shown)) {
                shown = texts;
                screens++;
                System.out.println("== screen " + screens + ": " + texts);
                save(top, new File(dir, String.format("%02d-%s.png", screens, current.getClass().getSimpleName())));
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            // Only intents that name a component are followed, unlike Android, which also resolves
            // an implicit intent to a matching activity; an intent without a component is dropped
            // here.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The new activity is created, started and resumed, but the one it replaces is
                // never paused, stopped or finished, unlike Android, which pauses the current
                // activity first.
                current = Robolectric.buildActivity(type, next).setup().get();
            }
            Thread.sleep(50);
        }
        server.close();
    }

    private static View topWindow() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        } else if (view.getContentDescription() != null) {
            out.add("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    private static void save(View view, File file) throws IOException {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
