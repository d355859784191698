package app.ui;

import static com.telvevex.unison.AppDriver.launchMember;
import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import app.binding.FragmentSucceedBindingImpl;
import app.dialog.AlertDialogFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;
import com.telvevex.unison.view.ui.MainActivity;
import com.telvevex.unison.view.ui.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;

/** Job 5 from the menu: SucceedFragment takes over an account by e-mail and password (users/succeed). */
@RunWith(RobolectricTestRunner.class)
public class SucceedFragmentTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferenceRepository preferences = new SharedPreferenceRepository();

    @Test
    public void menuTakesOverTheAccountAndRestartsOnIt() {
        State.User account = account("引継先" + System.nanoTime() % 100000);
        State.User old = server.state().addMember("旧アカウント", 1, 30, "日本 東京都 新宿区", 35.69, 139.70);
        MainActivity main = launch(old);
        String device = old.deviceId;
        SucceedFragment form = openTakeOver(main);
        submit(form, account.mail, account.password);
        dialog(main, app.getString(R.string.dialog_succeed_result)).binding.primaryText.performClick();
        MainActivity next = (MainActivity) follow(follow(main));
        assertEquals(String.valueOf(account.uid), preferences.getPreferenceString(app, "UID"));
        assertEquals(device, account.deviceId);
        assertEquals("", old.deviceId);
        waitFor("the main screen", () -> shown(next) != null);
        click(next, app.getString(R.string.label_settings));
        waitFor("the menu", () -> shown(next) instanceof ContentFragment
                && shows(shown(next), app.getString(R.string.text_menu_my_profile)));
        click(next, app.getString(R.string.text_menu_my_profile));
        waitFor("the taken-over profile", () -> shown(next) instanceof MyProfileFragment
                && shows(shown(next), account.nickName));
    }

    @Test
    public void blankFieldSendsNothingAndAWrongPasswordShowsTheServersError() {
        State.User account = account("別会員" + System.nanoTime() % 100000);
        State.User old = server.state().addMember("端末会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
        MainActivity main = launch(old);
        SucceedFragment form = openTakeOver(main);
        submit(form, account.mail, "");
        submit(form, account.mail, "wrong-pass");
        dialog(main, "メールアドレスまたはパスワードが正しくありません。");
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AlertDialogFragment).count());
        assertEquals(String.valueOf(old.uid), preferences.getPreferenceString(app, "UID"));
        assertEquals("", account.deviceId);
        assertTrue(shown(main) instanceof SucceedFragment);
    }

    private State.User account(String nick) {
        State.User account = server.state().addMember(nick, 0, 35, "日本 大阪府 大阪市", 34.69, 135.50);
        account.mail = "s" + account.uid + "@example.com";
        account.password = "pass" + account.uid;
        return account;
    }

    /** A registered device from the launcher to MainActivity. */
    private MainActivity launch(State.User user) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "succeed-" + System.nanoTime());
        return launchMember(user);
    }

    /** The header's settings icon, then the menu's take-over item. */
    private SucceedFragment openTakeOver(MainActivity main) {
        waitFor("the login data", () -> shown(main) != null);
        click(main, app.getString(R.string.label_settings));
        waitFor("the menu", () -> shown(main) instanceof ContentFragment
                && shows(shown(main), app.getString(R.string.text_menu_succeed)));
        click(main, app.getString(R.string.text_menu_succeed));
        waitFor("the take-over form", () -> shown(main) instanceof SucceedFragment && shown(main).getView() != null);
        return (SucceedFragment) shown(main);
    }

    private static void submit(SucceedFragment form, String mail, String password) {
        form.binding.usernameInput.setText(mail);
        form.binding.passwordInput.setText(password);
        ((FragmentSucceedBindingImpl) form.binding).getRegisterButton().performClick();
    }

    private static AlertDialogFragment dialog(MainActivity main, String text) {
        AlertDialogFragment[] found = new AlertDialogFragment[1];
        waitFor("the dialog " + text, () -> (found[0] = (AlertDialogFragment) main.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof AlertDialogFragment && f.getView() != null
                        && text.equals(((AlertDialogFragment) f).binding.secondaryText.getText().toString()))
                .findFirst().orElse(null)) != null);
        return found[0];
    }
}
