/*
 * Drives the chat screen under Robolectric against the stub server and checks that each attachment
 * reaches the server with its message. openChat logs a member in through saved preferences and
 * walks from the startup screen to the partner's chat. pick and the camera step then answer the
 * intents the chat starts for a result, using FileProvider URIs into the app's cache. send fills
 * the text field and taps send, and sent waits for the server's copy and the progress bar before
 * the next attachment is tried. served maps a message's media URL back to the bytes the stub
 * server stored, so uploads are compared byte for byte.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.follow;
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import app.ui.MessageFragment;
import app.ui.MessageThreadFragment;
import app.ui.SearchThumbnailFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Settings;
import stubserver.State;
import stubserver.StubServer;

/**
 * Job 11's attachments: a picked image, a picked video and a camera shot sent with a message
 * (messages/sendMessage multipart). The pickers and the camera are other apps: the test answers
 * the intents the chat starts, as they would.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageMediaTest {
    /**
     * The backend comes from TestBackend.get(); its state is queried by sender uid, so messages
     * from other members never count toward this test's checks.
     */
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps its paths in a static cache; each test's app has its own data directory. */
    @Before
    public void forgetFileProviderPaths() throws ReflectiveOperationException {
        // getDeclaredField throws a ReflectiveOperationException if the field is absent, which
        // fails the test in setup rather than later at a pick.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void sendsAPickedImageAPickedVideoAndACameraShot() throws IOException {
        // addMember takes nickname, sex code, age, address and coordinates; the partner's nickname
        // is what openChat taps in the thread list.
        State.User me = server.state().addMember("添付する会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
        State.User partner = server.state().addMember("添付を受ける相手", 1, 28, "日本 東京都 渋谷区", 35.66, 139.70);
        // 100 points cover three sends; the final assertion expects 100 minus three times the
        // per-message cost.
        me.point = 100;
        // The partner's message gives the member a thread, and its text is what openChat waits for
        // to know the chat has loaded.
        server.state().addMessage(partner.uid, me.uid, "写真を見せて");
        MainActivity main = openChat(me, "添付を受ける相手", "写真を見せて");

        // A real JPEG rendered by jpeg(); this exact array is later compared with what the server
        // stored.
        byte[] photo = jpeg(Color.RED);
        pick(main, R.string.label_pick_image, "photo.jpg", photo);
        send(main, "旅行の写真です");
        // Index 0 is safe only after sent has seen exactly one message from this member.
        sent(main, me, 1);
        assertEquals("旅行の写真です", sentBy(me).get(0).text);
        // served resolves the imageUrl to the stored upload, so the upload must equal the picked
        // file byte for byte.
        assertArrayEquals(photo, served(sentBy(me).get(0).imageUrl));

        // These bytes are not a playable video; only equality with the stored upload is checked.
        byte[] movie = "....ftypmp42 a short clip".getBytes();
        pick(main, R.string.label_pick_video, "clip.mp4", movie);
        send(main, "動画も送ります");
        sent(main, me, 2);
        assertEquals("動画も送ります", sentBy(me).get(1).text);
        assertArrayEquals(movie, served(sentBy(me).get(1).videoUrl));
        // The video message must carry an empty imageUrl, not the previous picture's address.
        assertEquals("", sentBy(me).get(1).imageUrl);

        byte[] shot = jpeg(Color.BLUE);
        // The attachment menu may still be open; openAttachments taps it only when the pick-image
        // label is not shown.
        openAttachments(main);
        click(shown(main).getView(), app.getString(R.string.label_take_picture));
        // started passes over other requests, such as a permission prompt, until an image-capture
        // intent turns up.
        ShadowActivity.IntentForResult camera = started(main, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is handed a URI under the app's own FileProvider authority, which is what
        // lets the write below reach the app's file.
        assertEquals("com.telvevex.unison.fileprovider", output.getAuthority());
        // Writing through the content resolver lands in the file behind the URI the chat chose for
        // the shot.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(shot); // the camera app writes its picture where it is asked to
        }
        // RESULT_OK with an empty intent, since the picture is already in the output file and the
        // result carries no data.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        send(main, "今撮りました");
        sent(main, me, 3);
        assertEquals("今撮りました", sentBy(me).get(2).text);
        assertArrayEquals(shot, served(sentBy(me).get(2).imageUrl));
        // Each send costs Settings.MESSAGE; for example, a cost of 10 leaves 100 - 3 * 10 = 70
        // points.
        assertEquals(100 - 3 * server.settings().cost(Settings.MESSAGE), me.point);
        // The chat itself must show the last text, not only the server.
        waitFor("the last message in the chat", () -> shows(shown(main), "今撮りました"));
    }

    @Test
    public void aPickedFileThatIsNeitherImageNorVideoIsRefused() throws IOException {
        State.User me = server.state().addMember("文書を選ぶ会員", 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
        State.User partner = server.state().addMember("文書の相手", 1, 28, "日本 東京都 渋谷区", 35.66, 139.70);
        me.point = 100;
        server.state().addMessage(partner.uid, me.uid, "資料ありますか");
        MainActivity main = openChat(me, "文書の相手", "資料ありますか");

        // A .txt file offered through the image picker; the chat must refuse it before uploading
        // anything.
        pick(main, R.string.label_pick_image, "notes.txt", "not a picture".getBytes());
        String error = app.getString(R.string.dialog_file_not_found_error);
        // The refusal is found among the activity's fragments as a dialog fragment showing the
        // error text.
        waitFor("the refusal", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof androidx.fragment.app.DialogFragment && shows(f, error)));
        // Nothing may have been sent: the member has no messages on the server.
        assertEquals(0, sentBy(me).size());
    }

    /** From the launcher to the messages tab, then the partner's thread. */
    private MainActivity openChat(State.User me, String partner, String shownMessage) {
        // Preferences are written before StartupActivity is built, so they are in place when it
        // starts.
        SharedPreferenceRepository preferences = new SharedPreferenceRepository();
        preferences.setPreference(app, "UID", String.valueOf(me.uid));
        preferences.setPreference(app, "USER_REGIST_CD", 2);
        // The startup activity is set up and followed to the MainActivity the test then drives.
        MainActivity main = (MainActivity) follow(Robolectric.buildActivity(StartupActivity.class).setup().get());
        // Waiting for the search screen makes sure the main screen is in place before the messages
        // tab is tapped.
        waitFor("the search", () -> shown(main) instanceof SearchThumbnailFragment);
        main.findViewById(R.id.naviMessage).performClick();
        waitFor("the partner's thread", () -> shown(main) instanceof MessageThreadFragment && shows(shown(main), partner));
        click(shown(main).getView(), partner);
        // The chat counts as loaded only when it shows the partner's message and its selected
        // report index is 0 or more.
        waitFor("the chat", () -> shown(main) instanceof MessageFragment && shows(shown(main), shownMessage)
                && ((MessageFragment) shown(main)).getSelectedReportIndex() >= 0);
        return main;
    }

    private void openAttachments(MainActivity main) {
        // Whether the pick-image label is shown tells if the attachment menu is open, so a second
        // tap never closes it.
        if (!shows(shown(main), app.getString(R.string.label_pick_image))) {
            click(shown(main).getView(), app.getString(R.string.label_attachment));
        }
    }

    /**
     * Taps the picker button and answers the document picker with a file it shares under the
     * app's own FileProvider (from a folder other than where the chat copies it).
     */
    private void pick(MainActivity main, int button, String name, byte[] data) throws IOException {
        // mkdirs returns false when the folder already exists from an earlier pick; only its
        // existence matters here.
        File gallery = new File(app.getCacheDir(), "gallery");
        gallery.mkdirs();
        File file = new File(gallery, name);
        Files.write(file.toPath(), data);
        // The same authority the camera check asserts, so the app's own provider serves the file
        // when the chat opens it.
        Uri uri = FileProvider.getUriForFile(app, "com.telvevex.unison.fileprovider", file);
        openAttachments(main);
        click(shown(main).getView(), app.getString(button));
        // Only an ACTION_OPEN_DOCUMENT request is answered, and its result carries the file's URI
        // as data, as a document picker returns it.
        ShadowActivity.IntentForResult picker = started(main, Intent.ACTION_OPEN_DOCUMENT);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The server holds the member's n-th message and the app has its answer (the progress is gone, so the next send is taken). */
    private void sent(MainActivity main, State.User me, int n) {
        // For n = 2 this waits until the server holds two messages from this member and the
        // progress bar is anything but VISIBLE.
        waitFor("message " + n + " on the server", () -> sentBy(me).size() == n
                && main.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
    }

    private void send(MainActivity main, String text) {
        // The first shown EditText in the chat's view tree is taken as the message field.
        EditText field = find(shown(main).getView(), EditText.class);
        field.setText(text);
        click(shown(main).getView(), app.getString(R.string.label_send));
    }

    /** The activity the chat started for a result with the action (others, such as a permission request, are passed over). */
    private static ShadowActivity.IntentForResult started(MainActivity main, String action) {
        // A one-slot array lets the lambda hand the match back, since a lambda cannot assign a
        // local variable.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(action, () -> {
            ShadowActivity.IntentForResult next;
            // Each poll drains the started-for-result queue; requests with other actions are
            // consumed here and can't be matched later.
            while ((next = shadowOf(main).getNextStartedActivityForResult()) != null) {
                if (action.equals(next.intent.getAction())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // found[0] holds the request that made the condition true.
        return found[0];
    }

    private byte[] served(String url) {
        // The name is everything after the last slash; for example, base + "media/abc.jpg" gives
        // "abc.jpg".
        String name = url.substring(url.lastIndexOf('/') + 1);
        // The URL itself is the failure message if it does not point into the server's media path.
        assertTrue(url, url.startsWith(server.baseUrl() + "media/"));
        // orElseThrow fails the test when no stored media has that name; otherwise the first with
        // that name is used.
        return server.state().media().stream().filter(m -> m.name().equals(name)).findFirst().orElseThrow().data();
    }

    private static byte[] jpeg(int color) {
        // A 32×24 bitmap filled with one colour and compressed at quality 90; red and blue give
        // different bytes, so the two pictures can't be mixed up.
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private List<State.Message> sentBy(State.User user) {
        // Messages are filtered by sender uid in the order messages() returns them, so indexes 0,
        // 1 and 2 match the first, second and third sends.
        return server.state().messages().stream().filter(m -> m.sender == user.uid).toList();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // A hidden view is skipped with all its children, so a field in a hidden layout is never
        // picked.
        if (!view.isShown()) {
            return null;
        }
        // Depth first: a matching view is returned before its children are searched, and among
        // children the first match by index wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
