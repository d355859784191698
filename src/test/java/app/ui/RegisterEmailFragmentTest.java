/*
 * Robolectric test that starts the app as an existing stub-server member, opens the menu's e-mail
 * item, submits an address and password, and checks that the server's member record and the result
 * dialog reflect them. Each step polls with waitFor until the next screen or record appears; shows
 * and has search view text for the labels.
 */
package app.ui;

import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;
import com.telvevex.unison.view.ui.MainActivity;
import com.telvevex.unison.view.ui.StartupActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;

/** Job 23: the menu's e-mail item stores the e-mail address and password on the server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterEmailFragmentTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void menuRegistersEmailAndPassword() {
        State.User member = server.state().addMember("メール会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
        SharedPreferenceRepository preferences = new SharedPreferenceRepository();
        // With the member's UID and USER_REGIST_CD stored before launch, StartupActivity goes on
        // to MainActivity, which follow returns.
        preferences.setPreference(app, "UID", String.valueOf(member.uid));
        preferences.setPreference(app, "USER_REGIST_CD", 2);
        MainActivity main = (MainActivity) follow(Robolectric.buildActivity(StartupActivity.class).setup().get());
        waitFor("the login data", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        click(main, app.getString(R.string.label_settings));
        waitFor("the menu", () -> shown(main) instanceof ContentFragment && has(main, app.getString(R.string.text_menu_email)));
        click(main, app.getString(R.string.text_menu_email));
        waitFor("the e-mail form", () -> shown(main) instanceof RegisterEmailFragment && shown(main).getView() != null);
        RegisterEmailFragment form = (RegisterEmailFragment) shown(main);
        // The address carries the member's uid, so it differs for each member.
        String mail = "m" + member.uid + "@example.com";
        form.binding.firstInput.setText(mail);
        form.binding.secondInput.setText("pass1234");
        ((app.binding.FragmentRegisterEmailBindingImpl) form.binding).getLoginButton().performClick();
        // Polls the server's own member record for the address rather than the screen.
        waitFor("the stored address", () -> mail.equals(member.mail));
        assertEquals("pass1234", member.password);
        waitFor("the result dialog", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof app.dialog.AlertDialogFragment && f.getView() != null
                        && shows(f.getView(), app.getString(R.string.dialog_register_email_result))));
    }

    /**
     * True when a view under root has text containing the given text, ignoring case, as
     * FIND_VIEWS_WITH_TEXT matches.
     */
    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Searches the whole window but counts only views on screen, so a label still in the hierarchy
     * under a hidden view does not count.
     */
    private static boolean has(MainActivity main, String label) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

}
