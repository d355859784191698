/*
 * Walks one member through the photo, video, message and report buttons on another member's
 * profile, served by the stub server. The profile is reached from the search once the signed-in
 * preferences are stored. Each button's destination is checked before the test goes back to the
 * profile for the next button. members collects the added members so withdrawMembers can mark them
 * withdrawn after the test.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.ui.MessageFragment;
import app.ui.ProfileFragment;
import app.ui.SearchThumbnailFragment;
import app.ui.ShowImageFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.service.repository.SharedPreferenceRepository;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Settings;
import stubserver.State;
import stubserver.StubServer;

/** Job 10: a member's profile takes the photo's and the video's costs and its buttons reach their jobs. */
@RunWith(RobolectricTestRunner.class)
public class ProfileButtonsTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<State.User> members = new ArrayList<>();

    @Test
    public void profileButtonsOpenPhotoVideoMessageAndReport() {
        State.User me = member("プロフィールを見る会員", 0, 30, "北海道 利尻郡 利尻富士町", 45.18, 141.24);
        // A balance of 100 points to pay for the photo and the video.
        me.point = 100;
        State.User other = member("利尻のお相手", 1, 28, "北海道 利尻郡 利尻町", 45.18, 141.25);
        // The media URLs lie under the stub server's base URL, and the video URL is later matched
        // against the player intent's data.
        other.imageUrl = other.thumbnailUrl = server.baseUrl() + "media/rishiri.png";
        other.videoUrl = server.baseUrl() + "media/rishiri.mp4";
        SharedPreferenceRepository preferences = new SharedPreferenceRepository();
        preferences.setPreference(app, "UID", String.valueOf(me.uid));
        // The stored UID and a USER_REGIST_CD of 2 make the startup activity open as this member,
        // and the cast expects it to lead to MainActivity.
        preferences.setPreference(app, "USER_REGIST_CD", 2);
        MainActivity main = (MainActivity) follow(Robolectric.buildActivity(StartupActivity.class).setup().get());
        waitFor("the search", () -> shown(main) instanceof SearchThumbnailFragment && shows(shown(main), other.nickName));
        click(shown(main).getView(), other.nickName);

        // the costs of the photo (type 6) and the video (type 7) are taken; the video button shows
        waitFor("the profile with its costs", () -> shown(main) instanceof ProfileFragment
                && ((ProfileFragment) shown(main)).getReportChoice() == server.settings().cost(Settings.IMAGE)
                && ((ProfileFragment) shown(main)).getOpenChoice() == server.settings().cost(Settings.VIDEO)
                && ((ProfileFragment) shown(main)).binding.headerImage.isShown());

        click(shown(main).getView(), app.getString(R.string.label_photo));
        waitFor("the photo", () -> main.getSupportFragmentManager().findFragmentById(R.id.frontContainer) instanceof ShowImageFragment);
        // The wait after the back press requires that frontContainer no longer holds the photo and
        // that the profile is the shown screen again.
        main.getOnBackPressedDispatcher().onBackPressed();
        waitFor("back on the profile", () -> !(main.getSupportFragmentManager().findFragmentById(R.id.frontContainer)
                instanceof ShowImageFragment) && shown(main) instanceof ProfileFragment && shows(shown(main), other.nickName));

        click(shown(main).getView(), app.getString(R.string.label_video));
        Intent[] started = new Intent[1];
        // The action and the data URL must both match, so an intent started for anything else does
        // not end the wait.
        waitFor("the video player", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(started[0].getAction()) && other.videoUrl.equals(started[0].getDataString()));

        click(shown(main).getView(), app.getString(R.string.label_send_message));
        waitFor("the conversation", () -> shown(main) instanceof MessageFragment);
        // Going back from the conversation must land on this member's profile again before the
        // report button is tapped.
        main.getOnBackPressedDispatcher().onBackPressed();
        waitFor("back on the profile", () -> shown(main) instanceof ProfileFragment && shows(shown(main), other.nickName));

        click(shown(main).getView(), app.getString(R.string.label_report_block));
        // The report menu is searched for among all of the manager's fragments, since it is
        // matched by the report dialog's text rather than by being the shown screen.
        waitFor("the report menu", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> shows(f, app.getString(R.string.dialog_report))));
    }

    private State.User member(String nickName, int sexCd, int age, String address, Double latitude, Double longitude) {
        State.User user = server.state().addMember(nickName, sexCd, age, address, latitude, longitude);
        members.add(user);
        return user;
    }

    /** This test's members leave the shared backend's searches. */
    @After
    public void withdrawMembers() {
        members.forEach(user -> user.withdrawn = true);
    }
}
