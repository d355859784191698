/*
 * Drives the member's profile form in Robolectric against the stub server. One test fills every
 * field, picks a video through the document picker and saves, then checks the server's stored
 * member and the form as it reopens from the menu. The other test checks that refused input leaves
 * the stored member unchanged. The static helpers are package-private and take the activity rather
 * than test state. picked must run before pick, since pick answers the picker with the Uri that
 * picked returns, and FileProvider's cached paths are cleared before each test so that Uri
 * resolves in that test's cache directory.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.view.ui.MemberScreens.launch;
import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.nextStartedForResult;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.ui.ContentFragment;
import app.ui.MyProfileFragment;
import app.ui.SearchThumbnailFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.State;
import stubserver.StubServer;

/** Job 21: the menu's profile edit, a picked video and the profile items saved, and the next load showing them. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
    /**
     * The stub server whose member state the assertions read after each save.
     */
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps its paths in a static cache; each test's app has its own data directory. */
    @Before
    public void forgetFileProviderPaths() throws ReflectiveOperationException {
        // The field is private, so setAccessible is needed before get(null) reads the static map;
        // once it is cleared, the next getUriForFile builds its paths from this test's
        // application.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void savedProfileReachesTheServerAndTheNextLoad() throws IOException {
        // The arguments follow addMember's order as used across these tests: nickname, sex code,
        // age, address, latitude, longitude. The nickname is what openForm waits to see in the
        // form.
        State.User me = server.state().addMember("編集前の会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
        MainActivity main = launch(me);
        MyProfileFragment form = openForm(main, me);

        form.binding.heightEdit.setText("編集後の会員"); // the nickname field
        // The birthday is entered in three fields, year in ageEdit, month in addressEdit and day
        // in nameEdit, and the stored birthday asserted below joins them as 1990-05-20.
        form.binding.ageEdit.setText("1990");
        form.binding.addressEdit.setText("05");
        form.binding.nameEdit.setText("20");
        // The spinner position is the height minus 130, so position 45 is saved as 175 and is read
        // back at the same position on reload.
        form.binding.genderSpinner.setSelection(175 - 130); // the height spinner
        // For spinner1 and spinner3 the selected position is the stored value itself: 2 becomes
        // prof1 and 1 becomes prof3.
        form.binding.spinner1.setSelection(2);
        form.binding.spinner3.setSelection(1);
        form.binding.introEdit.setText("週末は山歩きをしています。");
        // ISO-8859-1 maps each char to exactly one byte, so the bytes written are the string's
        // characters one for one; they are compared byte for byte with the upload.
        byte[] video = "\0\0\0\u0018ftypmp42 a short clip".getBytes(StandardCharsets.ISO_8859_1);
        // picked writes the clip into the cache first; pick then taps the button and answers the
        // picker with that Uri.
        pick(main, form, R.string.label_pick_video, "video/mp4", picked("clip.mp4", video));
        waitFor("the video taken", () -> !form.getVideoFilePath().isEmpty());

        click(form.getView(), app.getString(R.string.label_save));
        // The member fields are read only after the saved dialog appears, so they reflect the
        // finished save.
        waitFor("the saved dialog", () -> dialogShows(main, app.getString(R.string.dialog_modify_profile)));
        assertEquals("編集後の会員", me.nickName);
        assertEquals("1990-05-20", me.birthday);
        assertEquals(175, me.height);
        assertEquals(2, me.prof1);
        assertEquals(1, me.prof3);
        assertEquals("週末は山歩きをしています。", me.selfIntroduction);
        // The uploaded media is the one whose name ends the stored videoUrl after a slash;
        // orElseThrow fails the test if no media matches.
        State.Media uploaded = server.state().media().stream()
                .filter(m -> me.videoUrl.endsWith("/" + m.name())).findFirst().orElseThrow();
        assertArrayEquals(video, uploaded.data());

        // back to the menu, and the form opened again shows what the server now holds
        click(form.getView(), app.getString(R.string.label_back));
        waitFor("the menu", () -> shown(main) instanceof ContentFragment);
        // The menu is already shown here, so openForm skips the settings tap and goes straight to
        // the profile entry.
        MyProfileFragment again = openForm(main, me);
        // The second load fills the form from the server, so the wait needs all values back at
        // once, including the height spinner at position 45 and spinner1 at 2.
        waitFor("the saved values", () -> "1990".contentEquals(again.binding.ageEdit.getText())
                && "05".contentEquals(again.binding.addressEdit.getText())
                && "20".contentEquals(again.binding.nameEdit.getText())
                && shows(again, "週末は山歩きをしています。")
                && again.binding.genderSpinner.getSelectedItemPosition() == 175 - 130
                && again.binding.spinner1.getSelectedItemPosition() == 2);
    }

    /** users/regist refuses a blank nickname and an age under 18: its message shows and nothing is stored. */
    @Test
    public void refusedBasicFieldsShowTheServersMessage() {
        // The birthday is captured before any save, so the assertion at the end can prove it
        // unchanged.
        State.User me = server.state().addMember("変えない会員", 1, 25, "日本 大阪府 大阪市", 34.69, 135.50);
        String birthday = me.birthday;
        MainActivity main = launch(me);
        MyProfileFragment form = openForm(main, me);

        // A blank nickname is sent together with a new introduction, so the refusal must also keep
        // the introduction from being stored.
        form.binding.heightEdit.setText("");
        form.binding.introEdit.setText("保存されない紹介文");
        click(form.getView(), app.getString(R.string.label_save));
        waitFor("the nickname message", () -> dialogShows(main, "ニックネームを入力してください。"));

        form.binding.heightEdit.setText("未成年の名前");
        // A birth year ten years before the current one makes the member about ten years old,
        // under the 18 the server refuses.
        form.binding.ageEdit.setText(String.valueOf(LocalDate.now().getYear() - 10));
        click(form.getView(), app.getString(R.string.label_save));
        waitFor("the age message", () -> dialogShows(main, "18歳未満の方はご利用いただけません。"));
        assertEquals("変えない会員", me.nickName);
        assertEquals(birthday, me.birthday);
        // An empty stored introduction shows that neither refused save stored the text typed
        // above.
        assertEquals("", me.selfIntroduction);
    }

    /** The header's settings icon, then the menu's profile edit, filled with the member's nickname. */
    static MyProfileFragment openForm(MainActivity main, State.User member) {
        // The settings icon is tapped only when the menu is not already shown, so a call made from
        // the menu goes straight to the entry.
        if (!(shown(main) instanceof ContentFragment)) {
            click(main, main.getString(R.string.label_settings));
            waitFor("the menu", () -> shown(main) instanceof ContentFragment
                    && shows(shown(main), main.getString(R.string.text_menu_my_profile)));
        }
        click(shown(main).getView(), main.getString(R.string.text_menu_my_profile));
        // The wait also requires the member's nickname, so the form has been filled from the
        // member and not just created.
        waitFor("the profile form", () -> shown(main) instanceof MyProfileFragment && shows(shown(main), member.nickName));
        return (MyProfileFragment) shown(main);
    }

    /** A file the document picker offers, as the content Uri of the app's file provider. */
    static Uri picked(String name, byte[] data) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Files go under a picker folder in the cache directory; mkdirs creates it on first use,
        // and Files.write replaces an earlier file of the same name.
        File file = new File(app.getCacheDir(), "picker/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        // The authority is the package name plus .fileprovider; getUriForFile throws if the file
        // lies outside the paths the provider shares.
        return FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file);
    }

    /** Taps the pick button; the document picker opened for the mime type answers with the Uri. */
    static void pick(MainActivity main, Fragment screen, int button, String mimeType, Uri answer) {
        click(screen.getView(), main.getString(button));
        // A one-element array lets the wait's lambda hand back the request it found, since a
        // lambda cannot assign a local variable.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        waitFor("the document picker", () -> (asked[0] = nextStartedForResult(main)) != null);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, asked[0].intent.getAction());
        // The picker may offer several mime types; the check only requires the asked one to be
        // among them.
        assertTrue(Arrays.asList(asked[0].intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains(mimeType));
        // The result is delivered for the same request intent with RESULT_OK, carrying the Uri and
        // read permission on it.
        shadowOf(main).receiveResult(asked[0].intent, Activity.RESULT_OK,
                new Intent().setData(answer).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** Whether a shown dialog shows the text. */
    static boolean dialogShows(MainActivity main, String text) {
        // A non-null root from dialogRoot counts as a shown dialog holding the text.
        return MemberScreens.dialogRoot(main, text) != null;
    }
}
