/*
 * Tests two photo flows against the shared stub server. In the profile form, a picked image goes
 * to the crop screen; its save writes a square JPEG into the app's cache and hands the path back
 * to the form, and the form's save uploads that file to the server. On a member's profile, the
 * photo button opens a full-screen viewer that a tap closes. The helpers build PNG bytes in memory
 * with java.awt and find the fragment in the front container that lies over the main screens. The
 * form is opened and fed through MyProfileTest's helpers.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.ui.ImageCropFragment;
import app.ui.MyProfileFragment;
import app.ui.ProfileFragment;
import app.ui.ShowImageFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Settings;
import stubserver.State;
import stubserver.StubServer;

/** Job 34: a picked profile photo cropped square into the cache and handed back; a member's photo full screen. */
@RunWith(RobolectricTestRunner.class)
public class ImageCropTest {
    private final StubServer server = TestBackend.get();
    /**
     * The application under test, used for resource strings and the cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps its paths in a static cache; each test's app has its own data directory. */
    @Before
    public void forgetFileProviderPaths() throws ReflectiveOperationException {
        // Clears the library's cached paths by reflection so each test's app resolves its own data
        // directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void pickedPhotoIsCroppedSquareAndSavedAsTheProfilePhoto() throws IOException {
        State.User me = server.state().addMember("写真を変える会員", 1, 27, "日本 京都府 京都市", 35.01, 135.77);
        MainActivity main = MemberScreens.launch(me);
        MyProfileFragment form = MyProfileTest.openForm(main, me);

        // a crop left with the back button hands nothing back
        MyProfileTest.pick(main, form, R.string.label_pick_image, "image/png", MyProfileTest.picked("first.png", png(200, 200)));
        // front() rather than shown(), because the crop screen sits in the front container over
        // the form.
        waitFor("the crop screen", () -> front(main) instanceof ImageCropFragment);
        click(front(main).getView(), app.getString(R.string.label_back));
        waitFor("the crop closed", () -> !(front(main) instanceof ImageCropFragment));
        // An empty path on the form means the crop handed nothing back.
        assertEquals("", form.getImageFilePath());

        // 400x300 is wider than tall, so the square crop must drop width.
        MyProfileTest.pick(main, form, R.string.label_pick_image, "image/png", MyProfileTest.picked("photo.png", png(400, 300)));
        // A non-null drawable means the picked photo has been decoded into the crop view.
        waitFor("the crop screen showing the photo", () -> front(main) instanceof ImageCropFragment
                && ((ImageCropFragment) front(main)).binding.cropImageView.getDrawable() != null
                && shows(front(main), app.getString(R.string.title_image_crop)));
        click(front(main).getView(), app.getString(R.string.label_save));

        // The cache location the crop is expected to write and hand back.
        File cropped = new File(app.getCacheDir(), "cropped.jpg");
        waitFor("the crop handed back", () -> !(front(main) instanceof ImageCropFragment) && cropped.getPath().equals(form.getImageFilePath()));
        // inJustDecodeBounds reads only the size from the file, without decoding its pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), bounds);
        // The square takes the shorter side: 400x300 gives 300x300.
        assertEquals("1:1 crop of the 400x300 photo", 300, bounds.outWidth);
        assertEquals(300, bounds.outHeight);

        // The form's save uploads the cropped file and updates the member.
        click(form.getView(), app.getString(R.string.label_save));
        waitFor("the saved dialog", () -> MyProfileTest.dialogShows(main, app.getString(R.string.dialog_modify_profile)));
        // Picks the stored medium whose name is the last path segment of the member's new image
        // URL.
        State.Media photo = server.state().media().stream()
                .filter(m -> !me.imageUrl.isEmpty() && me.imageUrl.endsWith("/" + m.name())).findFirst().orElseThrow();
        // Stored as JPEG and still 300 square, so the upload kept the crop's size.
        assertEquals("image/jpeg", photo.contentType());
        BufferedImage stored = ImageIO.read(new ByteArrayInputStream(photo.data()));
        assertEquals(300, stored.getWidth());
        assertEquals(300, stored.getHeight());
    }

    /** The photo button of a member's profile (its points paid) shows the photo over the whole screen; a tap closes it. */
    @Test
    public void memberPhotoShowsFullScreenAndClosesOnTap() {
        State.User me = server.state().addMember("写真を見る会員", 0, 35, "日本 京都府 宇治市", 34.88, 135.80);
        // Points so the photo's cost can be paid.
        me.point = 100;
        State.User other = server.state().addMember("宇治のお相手", 1, 31, "日本 京都府 宇治市", 34.88, 135.81);
        // Any PNG medium already held in the server state serves as the member's photo.
        State.Media still = server.state().media().stream().filter(m -> m.contentType().equals("image/png"))
                .findFirst().orElseThrow();
        // Both URLs point to that medium under the server's base URL.
        other.imageUrl = other.thumbnailUrl = server.baseUrl() + "media/" + still.name();
        MainActivity main = MemberScreens.launch(me);
        waitFor("the member in the search", () -> shows(shown(main), other.nickName));
        click(shown(main).getView(), other.nickName);
        waitFor("the profile with the photo's cost", () -> shown(main) instanceof ProfileFragment
                && ((ProfileFragment) shown(main)).getReportChoice() == server.settings().cost(Settings.IMAGE));

        click(shown(main).getView(), app.getString(R.string.label_photo));
        waitFor("the photo loaded", () -> front(main) instanceof ShowImageFragment
                && ((ShowImageFragment) front(main)).binding.icon.getDrawable() != null);
        // The viewer's view must match the activity's content view in both dimensions to count as
        // full screen.
        View content = main.findViewById(android.R.id.content);
        View photo = front(main).getView();
        assertTrue(photo.isShown());
        assertEquals(content.getWidth(), photo.getWidth());
        assertEquals(content.getHeight(), photo.getHeight());

        ((ShowImageFragment) front(main)).binding.icon.performClick();
        waitFor("back on the profile", () -> !(front(main) instanceof ShowImageFragment) && shows(shown(main), other.nickName));
    }

    /** The topmost screen laid over the main one (the news window may lie under it). */
    private static Fragment front(MainActivity main) {
        // Null when nothing lies in the front container.
        return main.getSupportFragmentManager().findFragmentById(R.id.frontContainer);
    }

    /** A PNG of the given size: red on the left half, blue on the right. */
    private static byte[] png(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // The left half is columns below width / 2: for a width of 400, columns 0 to 199
                // are red and 200 to 399 blue.
                image.setRGB(x, y, (x < width / 2 ? Color.RED : Color.BLUE).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoded as PNG in memory; the returned bytes are what the picker hands to the app.
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
