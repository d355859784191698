/*
 * Tests the inquiry form and account deletion through the UI against the shared stub server. The
 * inquiry tests open the form from the menu, type and send, then check the server's stored
 * inquiries and the dialog shown: success, a refusal carrying the server's message, or the common
 * error when the reply is overridden to a bare FAILED. The deletion test opens the help list,
 * picks one of the server's reasons and confirms. It then checks that the member is withdrawn with
 * that reason, that the app stored its registration code, and that the farewell's OK finishes the
 * activity. Reply overrides are cleared after each test.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.launchMember;
import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;
import static com.telvevex.unison.view.ui.MenuRoutes.dialogRoot;
import static com.telvevex.unison.view.ui.MenuRoutes.field;
import static com.telvevex.unison.view.ui.MenuRoutes.front;
import static com.telvevex.unison.view.ui.MenuRoutes.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.ui.InquiryFragment;
import app.ui.SecessionFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;

/** Jobs 27 and 28: an inquiry sent from the menu, and the account deleted from the help list. */
@RunWith(RobolectricTestRunner.class)
public class InquirySecessionTest {
    private final StubServer server = TestBackend.get();
    /**
     * The application under test, used for resource strings and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A sent inquiry is stored with its exact text, the sent dialog appears and the field is
     * emptied.
     */
    @Test
    public void inquiryIsStoredOnTheServerAndTheFieldCleared() {
        State.User member = member("問い合わせ会員");
        InquiryFragment inquiry = openInquiry(launchMember(member));
        type(inquiry.getView(), "ポイントが反映されません");
        click(inquiry.getView(), app.getString(R.string.label_send));
        waitFor("the inquiry on the server", () -> !inquiriesOf(member).isEmpty());
        // The first stored inquiry of this member holds the typed text unchanged.
        assertEquals("ポイントが反映されません", inquiriesOf(member).get(0).content());
        waitFor("the sent dialog", () -> dialogRoot(inquiry.requireActivity(), app.getString(R.string.dialog_send_inquiry_result)) != null);
        // Checked after the dialog, when the form has reset its field.
        assertEquals("", field(inquiry.getView()).getText().toString());
    }

    /**
     * Whitespace alone is not sent at all; an over-long text is sent and the server's refusal text
     * is shown.
     */
    @Test
    public void blankInquiryIsNotSentAndARefusedOneShowsTheServersMessage() {
        State.User member = member("問い合わせ会員");
        InquiryFragment inquiry = openInquiry(launchMember(member));
        type(inquiry.getView(), "   ");
        click(inquiry.getView(), app.getString(R.string.label_send));
        // 2001 characters, one more than the 2000 named in the refusal text awaited below.
        type(inquiry.getView(), "あ".repeat(2001));
        click(inquiry.getView(), app.getString(R.string.label_send));
        waitFor("the refusal", () -> dialogRoot(inquiry.requireActivity(), "2000文字以内") != null);
        // Neither attempt left a stored inquiry.
        assertTrue(inquiriesOf(member).isEmpty());
    }

    @Test
    public void inquiryRefusedWithoutAMessageShowsTheCommonError() {
        // FAILED with no message text, so the app falls back to its common error string.
        server.settings().replies.put("inquiries/sendInquiry", r -> "FAILED");
        InquiryFragment inquiry = openInquiry(launchMember(member("問い合わせ会員")));
        type(inquiry.getView(), "届いていますか");
        click(inquiry.getView(), app.getString(R.string.label_send));
        waitFor("the common error", () -> dialogRoot(inquiry.requireActivity(), app.getString(R.string.error_common)) != null);
    }

    /**
     * Removes the override set in the FAILED test so later tests get the server's normal answers.
     */
    @After
    public void restoreReplies() {
        server.settings().replies.clear();
    }

    @Test
    public void memberDeletesTheAccountWithAReasonAndTheAppFinishes() {
        State.User member = member("退会会員");
        MainActivity main = launchMember(member);
        MenuRoutes.clickExact(MenuRoutes.openHelp(main).getView(), app.getString(R.string.text_secession));
        waitFor("the account deletion", () -> front(main) instanceof SecessionFragment);
        // The server's deletion reasons by key; each label must be shown before one is picked.
        Map<Integer, String> reasons = server.state().secessionOptions();
        waitFor("the reasons", () -> reasons.values().stream().allMatch(r -> shows(front(main), r)));

        // Picks the reason with key 4; the assertion further down expects 4 as the stored reason.
        MenuRoutes.clickExact(front(main).getView(), reasons.get(4));
        click(front(main).getView(), app.getString(R.string.label_secede));
        waitFor("the confirmation", () -> dialogRoot(main, app.getString(R.string.dialog_confirm_secession)) != null);
        click(dialogRoot(main, app.getString(R.string.dialog_confirm_secession)), app.getString(R.string.label_ok));

        // Reads the member back from the server by uid and waits for the withdrawal flag.
        waitFor("the member gone on the server", () -> server.state().user(member.uid).withdrawn);
        assertEquals(4, member.withdrawReason);
        // No active user with this uid remains.
        assertFalse(server.state().users().stream().anyMatch(u -> u.uid == member.uid && u.active()));
        // the app writes the code before it shows the farewell; the server answered before either
        waitFor("the farewell", () -> dialogRoot(main, app.getString(R.string.dialog_secession_result)) != null);
        // The app must have stored 1 under this preference key by the time the farewell is shown.
        assertEquals(1, new SharedPreferenceRepository().getPreferenceInt(app, "USER_REGIST_CD"));
        click(dialogRoot(main, app.getString(R.string.dialog_secession_result)), app.getString(R.string.label_ok));
        // The farewell's OK finishes the activity.
        waitFor("the app finishing", main::isFinishing);
    }

    private State.User member(String name) {
        // Every member here gets sex code 0, age 30 and the same address and coordinates.
        return server.state().addMember(name, 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
    }

    /** The menu's help entry opens the inquiry form. */
    private InquiryFragment openInquiry(MainActivity main) {
        // Opens the menu, then its help entry; the awaited fragment is the inquiry form.
        MenuRoutes.openMenu(main);
        MenuRoutes.clickExact(shown(main).getView(), app.getString(R.string.text_help));
        waitFor("the inquiry form", () -> shown(main) instanceof InquiryFragment);
        return (InquiryFragment) shown(main);
    }

    private List<State.Inquiry> inquiriesOf(State.User member) {
        // Only this member's inquiries, since the shared server also holds those that other tests
        // sent.
        return server.state().inquiries().stream().filter(i -> i.uid() == member.uid).toList();
    }
}
