/*
 * Checks the points spent when a member opens another member's photo and video against the stub
 * server. Each test adds its members through member, which records them so the After method can
 * mark them withdrawn. withMedia gives the other member a photo and a video. openProfile signs in
 * through the stored preferences and walks from the startup activity to the other member's profile
 * before any tap. The first test can afford both the video and the photo, while the second has one
 * point and must end on the purchase screen with nothing spent.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;


import app.ui.BillingFragment;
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

/** Job 16: a profile's photo and video cost points (points/usePoint), once; too few points lead to the purchase. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The members created by the running test, kept so withdrawMembers can take them out of later
     * searches on the shared backend.
     */
    private final List<State.User> members = new ArrayList<>();

    @Test
    public void videoAndPhotoSpendPointsThenOpen() {
        State.User me = member("動画を見る会員", 0, 27.09, 142.19);
        // Twenty points and no coins, so the expected balances below are 20 minus the costs spent.
        me.point = 20;
        me.coin = 0;
        State.User other = withMedia(member("父島のお相手", 1, 27.10, 142.19));
        MainActivity main = openProfile(me, other);
        // The costs are read from the server's settings, so the expected balances follow whatever
        // IMAGE and VIDEO are set to: with a video cost of 5 and a photo cost of 3, the balances
        // are 15 and then 12.
        int photo = server.settings().cost(Settings.IMAGE), video = server.settings().cost(Settings.VIDEO);

        click(shown(main).getView(), app.getString(R.string.label_video));
        Intent[] viewer = new Intent[1];
        // Each check takes the next started intent from the shadow's queue, and the wait ends only
        // on one with the view action.
        waitFor("the video viewer", () -> (viewer[0] = shadowOf(main).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(viewer[0].getAction()));
        assertEquals(other.videoUrl, viewer[0].getDataString());
        assertEquals("video/*", viewer[0].getType());
        assertEquals("the video's points spent", 20 - video, me.balance());

        click(shown(main).getView(), app.getString(R.string.label_photo));
        waitFor("the full photo", () -> main.getSupportFragmentManager().findFragmentById(R.id.frontContainer)
                instanceof ShowImageFragment);
        assertEquals("the photo's points spent", 20 - video - photo, me.balance());
        // Exactly two unlocks must exist from this member to the other, one for the video and one
        // for the photo; a repeated or missing charge would change the count.
        assertTrue("both unlocked", server.state().unlocks().stream()
                .filter(u -> u.uid() == me.uid && u.target() == other.uid).count() == 2);
    }

    /** Too few points: the not-enough-points dialog, whose tap opens the points purchase; nothing spent. */
    @Test
    public void photoWithoutEnoughPointsLeadsToThePurchase() {
        server.settings().review = true; // the purchase is the store's product list
        State.User me = member("ポイント不足の会員", 0, 24.78, 141.32);
        // The single point must be less than the photo's cost for the tap to bring the
        // not-enough-points dialog.
        me.point = 1;
        me.coin = 0;
        State.User other = withMedia(member("硫黄島のお相手", 1, 24.79, 141.32));
        MainActivity main = openProfile(me, other);

        click(shown(main).getView(), app.getString(R.string.label_photo));
        // notEnoughPoints gives the dialog, and tapping its text leads to the purchase.
        click(MemberScreens.notEnoughPoints(main, null).getView(), app.getString(R.string.error_enough_point));
        waitFor("the points purchase", () -> shown(main) instanceof BillingFragment
                && shows(shown(main), app.getString(R.string.title_billing)));
        // The balance is still 1 and no unlock exists for this member, so the refused tap spent
        // nothing.
        assertEquals(1, me.balance());
        assertTrue("nothing unlocked", server.state().unlocks().stream().noneMatch(u -> u.uid() == me.uid));
    }

    /** From the launcher to the other member's profile through the search, once both costs are known. */
    private MainActivity openProfile(State.User me, State.User other) {
        SharedPreferenceRepository preferences = new SharedPreferenceRepository();
        // The stored UID and a USER_REGIST_CD of 2 make the startup activity open as this member;
        // the cast expects the startup path to end in MainActivity.
        preferences.setPreference(app, "UID", String.valueOf(me.uid));
        preferences.setPreference(app, "USER_REGIST_CD", 2);
        MainActivity main = (MainActivity) follow(Robolectric.buildActivity(StartupActivity.class).setup().get());
        waitFor("the search lists the member", () -> shown(main) instanceof SearchThumbnailFragment
                && shows(shown(main), other.nickName));
        click(shown(main).getView(), other.nickName);
        // The wait ends only when the profile is shown and both of its choice values are above
        // zero, so taps made afterwards meet a profile that holds its costs.
        waitFor("the profile with its costs", () -> shown(main) instanceof ProfileFragment
                && ((ProfileFragment) shown(main)).getReportChoice() > 0
                && ((ProfileFragment) shown(main)).getBlockChoice() > 0);
        return main;
    }

    private State.User withMedia(State.User user) {
        // The photo reuses the first non-empty imageUrl among the server's users, and orElseThrow
        // fails the test when no user has one.
        String picture = server.state().users().stream().map(u -> u.imageUrl).filter(u -> !u.isEmpty()).findFirst().orElseThrow();
        user.imageUrl = user.thumbnailUrl = picture;
        // The video URL only has to lie under the server's base URL, because the test compares the
        // viewer intent's data with it.
        user.videoUrl = server.baseUrl() + "media/points-test.mp4";
        return user;
    }

    private State.User member(String nickName, int sexCd, double latitude, double longitude) {
        // Every member gets age 30 and the same address; only the nickname, sex code and
        // coordinates differ.
        State.User user = server.state().addMember(nickName, sexCd, 30, "東京都 小笠原村", latitude, longitude);
        members.add(user);
        return user;
    }

    /** This test's members leave the shared backend's searches; the review ends. */
    @After
    public void withdrawMembers() {
        members.forEach(user -> user.withdrawn = true);
        // review is reset after every test, not only after the one that sets it, so the flag
        // cannot carry over to other tests on the shared server.
        server.settings().review = false;
    }
}
