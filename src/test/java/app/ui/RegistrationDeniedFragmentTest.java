package app.ui;

import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import app.dialog.AlertDialogFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.view.ui.StartupActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;

/** Maintenance / refused registration: inspection codes 1-3 at start-up open the refusal screen. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationDeniedFragmentTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreSettings() {
        server.settings().inspectionCode = 0;
        server.settings().replies.clear();
    }

    /** Lists ending in a line break: the same pictures, and the first app of codes 2 and 3 in the dialog. */
    @Test
    public void listsEndingInALineBreakShowTheSameContent() {
        for (String path : new String[] {"inspects/inspectImageList", "inspects/inspectOtherTransition", "inspects/inspectSelfTransition"}) {
            server.settings().replies.put(path, r -> r + "\n");
        }
        long pictures = server.state().users().stream().filter(u -> u.active() && !u.thumbnailUrl.isEmpty()).count();
        for (int code = 2; code <= 3; code++) {
            server.settings().inspectionCode = code;
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "inspected-" + System.nanoTime());
            StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
            waitFor("the refusal screen's pictures", () -> startup.getSupportFragmentManager()
                    .findFragmentById(R.id.container) instanceof RegistrationDeniedFragment d && d.adapter.getItemCount() == pictures);
            State.App first = (code == 2 ? server.state().otherApps() : server.state().selfApps()).get(0);
            assertEquals(first.name(), dialog(startup).getBinding().secondaryText.getText().toString());
        }
    }

    @Test
    public void inspectionCodesShowTheSamplePicturesAndTheirContent() {
        List<String> pictures = server.state().users().stream().filter(u -> u.active() && !u.thumbnailUrl.isEmpty())
                .map(u -> u.thumbnailUrl).collect(Collectors.toList());
        assertTrue("the backend has sample pictures", !pictures.isEmpty());
        for (int code = 1; code <= 3; code++) {
            server.settings().inspectionCode = code;
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "inspected-" + System.nanoTime());
            int users = server.state().users().size();
            StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
            RegistrationDeniedFragment[] denied = new RegistrationDeniedFragment[1];
            waitFor("the refusal screen's pictures", () -> startup.getSupportFragmentManager()
                    .findFragmentById(R.id.container) instanceof RegistrationDeniedFragment d
                    && (denied[0] = d).adapter.getItemCount() == pictures.size());
            assertEquals(pictures, denied[0].adapter.users.stream()
                    .map(u -> u.getThumbnailUrl()).collect(Collectors.toList()));
            assertEquals("no account for a refused device", users, server.state().users().size());
            AlertDialogFragment dialog = dialog(startup);
            String text = dialog.getBinding().secondaryText.getText().toString();
            dialog.getBinding().primaryText.performClick();
            if (code == 1) {
                assertEquals(server.settings().inspectionText, text);
                waitFor("the app to close", startup::isFinishing);
            } else {
                State.App first = (code == 2 ? server.state().otherApps() : server.state().selfApps()).get(0);
                assertEquals(first.name(), text);
                Intent[] next = new Intent[1];
                waitFor("the app's page", () -> (next[0] = shadowOf(startup).getNextStartedActivity()) != null);
                assertEquals(Intent.ACTION_VIEW, next[0].getAction());
                assertEquals(first.url(), next[0].getDataString());
            }
        }
    }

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
}
