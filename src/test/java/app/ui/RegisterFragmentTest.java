/*
 * Robolectric tests of the registration form on a fresh install: one registers through the form
 * and the profile step, one checks that the form's rules keep anything from reaching the server,
 * and one takes over an existing account by e-mail. Each test opens StartupActivity under a new
 * ANDROID_ID and waits for RegisterFragment; the area is picked through the prefecture and city
 * AddressDialogFragments with GPS off. Results are read from the stub server's user list and from
 * the text of every open dialog, which dialogText gathers.
 */
package app.ui;

import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.texts;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.view.ui.MainActivity;
import com.telvevex.unison.view.ui.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;
import ui.dialog.AddressDialogFragment;

/** Jobs 3 and 4: a fresh install registers through the form (prefecture and city dialogs) and the profile step. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallRegistersAndReachesMain() {
        StartupActivity startup = openForm();
        RegisterFragment form = (RegisterFragment) shown(startup);
        String nick = "新人" + System.nanoTime() % 100000;
        form.binding.phoneInput.setText(nick);     // nickname
        form.binding.emailInput.setText("25");     // age
        form.binding.agreeCheckBox.setChecked(true);
        pickArea(startup, form);
        clickRegister(form);
        waitFor("the profile step", () -> shown(startup) instanceof RegisterProfileFragment);
        // The new user is found by its unique nickname; registered must be set and the address
        // must contain the prefecture chosen in pickArea.
        State.User user = userNamed(nick);
        assertTrue(user.registered);
        assertTrue(user.address, user.address.contains("東京都"));
        RegisterProfileFragment profile = (RegisterProfileFragment) shown(startup);
        profile.binding.hintLabel.performClick();  // save
        // follow returns the activity StartupActivity starts next, expected to be MainActivity.
        Activity main = follow(startup);
        assertTrue(main instanceof MainActivity);
        // The profile step saved without edits is expected to leave height 170 on the server.
        assertEquals(170, userNamed(nick).height);
    }

    @Test
    public void formRulesShowTheErrorDialogAndSendNothing() {
        StartupActivity startup = openForm();
        RegisterFragment form = (RegisterFragment) shown(startup);
        // Registered users before the attempts, compared at the end to prove nothing was stored.
        long users = registered();
        form.binding.phoneInput.setText("");
        form.binding.emailInput.setText("17");
        form.binding.agreeCheckBox.setChecked(false);
        pickArea(startup, form);
        // Empty nickname, age 17 and terms unchecked must all be reported in one error dialog.
        clickRegister(form);
        waitFor("the error dialog", () -> dialogText(startup).contains(app.getString(R.string.error_input_age)));
        String shownText = dialogText(startup);
        assertTrue(shownText.contains(app.getString(R.string.error_empty_nick_name)));
        assertTrue(shownText.contains(app.getString(R.string.error_confirm_terms_of_service)));
        form.binding.phoneInput.setText("上限");
        form.binding.emailInput.setText("100");
        form.binding.agreeCheckBox.setChecked(true);
        // With nickname and terms valid, age 100 must still be refused, so both 17 and 100 lie
        // outside the accepted range.
        clickRegister(form);
        waitFor("the age error", () -> dialogText(startup).contains(app.getString(R.string.error_input_age)));
        // a digit run past the int range is a wrong age too
        int ageErrors = dialogText(startup).split(app.getString(R.string.error_input_age), -1).length;
        // split with limit -1 gives one piece more than the occurrences, e.g. two age messages
        // give 3 pieces; 12345678901 exceeds the int maximum 2147483647 and must add one more.
        form.binding.emailInput.setText("12345678901");
        clickRegister(form);
        waitFor("one more age error", () -> dialogText(startup).split(app.getString(R.string.error_input_age), -1).length > ageErrors);
        assertTrue(shown(startup) instanceof RegisterFragment);
        assertEquals(users, registered());
        assertTrue(server.state().users().stream().noneMatch(u -> u.nickName.equals("上限")));
    }

    /** Job 5: the form's take-over link logs in with the e-mail and password and restarts on that account. */
    @Test
    public void formTakesOverAnAccountByEmail() {
        State.User member = server.state().addMember("引継会員", 0, 40, "日本 東京都 新宿区", 35.69, 139.70);
        // The member's e-mail and password are set directly in the server's state for the
        // take-over login.
        member.mail = "t" + member.uid + "@example.com";
        member.password = "secret9";
        StartupActivity startup = openForm();
        ((app.binding.FragmentRegisterBindingImpl) ((RegisterFragment) shown(startup)).binding).getNextButton().performClick();
        // The take-over form is a RegistrationSucceedFragment, reached through the form's next
        // button.
        waitFor("the take-over form", () -> shown(startup) instanceof RegistrationSucceedFragment && shown(startup).getView() != null);
        RegistrationSucceedFragment takeOver = (RegistrationSucceedFragment) shown(startup);
        takeOver.binding.firstEditText.setText(member.mail);
        takeOver.binding.secondEditText.setText(member.password);
        ((app.binding.FragmentRegistrationSucceedBindingImpl) takeOver.binding).getSubmitButton().performClick();
        app.dialog.AlertDialogFragment[] done = new app.dialog.AlertDialogFragment[1];
        // First AlertDialogFragment with a view, held in a one-element array so the lambda can
        // hand it out.
        waitFor("the take-over dialog", () -> (done[0] = (app.dialog.AlertDialogFragment) startup.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.dialog.AlertDialogFragment && f.getView() != null).findFirst().orElse(null)) != null);
        done[0].binding.primaryText.performClick();
        // Two hops: first the activity the dialog starts, then the one that activity starts,
        // expected to be MainActivity.
        Activity main = follow(follow(startup));
        assertTrue(main instanceof MainActivity);
        // The stored UID is now the member's, so the app runs as the taken-over account.
        assertEquals(String.valueOf(member.uid), new com.telvevex.unison.service.repository.SharedPreferenceRepository().getPreferenceString(app, "UID"));
    }

    private StartupActivity openForm() {
        // A new ANDROID_ID per call, so each form opens under a device id no earlier launch used.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "reg-" + System.nanoTime());
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        waitFor("the registration form", () -> shown(startup) instanceof RegisterFragment);
        return startup;
    }

    /** Taps the area field with no GPS: the prefecture dialog, then the city dialog from cities/getCities. */
    private void pickArea(StartupActivity startup, RegisterFragment form) {
        // GPS off, so tapping the area field is expected to open the prefecture dialog.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        form.binding.nameInput.performClick();
        tapRow(startup, 12);  // 東京都
        // Row 0 of the city dialog, also an AddressDialogFragment, opened after the prefecture
        // dialog closes.
        tapRow(startup, 0);
        waitFor("the area", () -> form.binding.nameInput.getText().toString().contains("東京都"));
    }

    private static void tapRow(FragmentActivity activity, int position) {
        AddressDialogFragment[] dialog = new AddressDialogFragment[1];
        // Waits until a dialog is open with more rows than position, e.g. 13 rows for position 12.
        waitFor("a choice dialog", () -> (dialog[0] = openDialog(activity)) != null && dialog[0].getView() != null
                && ((RecyclerView) dialog[0].getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > position);
        RecyclerView list = dialog[0].getView().findViewById(R.id.recyclerView);
        // Measured and laid out tall enough to bind every row up to position, else
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        row.itemView.performClick();
        // Waiting for this dialog to go keeps the next call from tapping the one that is closing.
        waitFor("the dialog to close", () -> openDialog(activity) != dialog[0]);
    }

    private static AddressDialogFragment openDialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Added and not being removed, so a dialog on its way out is skipped.
            if (f instanceof AddressDialogFragment && f.isAdded() && !f.isRemoving()) {
                return (AddressDialogFragment) f;
            }
        }
        return null;
    }

    private static void clickRegister(RegisterFragment form) {
        ((app.binding.FragmentRegisterBindingImpl) form.binding).getRegisterButton().performClick();
    }

    /**
     * Text of every DialogFragment with a live dialog, one line per TextView; earlier dialogs
     * still open add their text too, so callers test contains or count occurrences.
     */
    private static String dialogText(FragmentActivity activity) {
        StringBuilder out = new StringBuilder();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                collect(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }

    /**
     * Depth first over the view tree, appending each TextView's text, buttons included since they
     * extend TextView.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Counts server users with registered set, whichever test added them.
     */
    private long registered() {
        return server.state().users().stream().filter(u -> u.registered).count();
    }

    private State.User userNamed(String nick) {
        // orElseThrow fails the test when no user has the nickname.
        return server.state().users().stream().filter(u -> nick.equals(u.nickName)).findFirst().orElseThrow();
    }

}
