/*
 * Drives the other-settings screen. Its one test reads both switches' starting images, taps each
 * switch in turn and checks the stub server's member after each tap. It then leaves to the menu
 * and reopens the screen to see the saved state. open reaches the screen from either the main
 * screen or the menu, and slide reads which drawable a labelled switch shows.
 */
package com.telvevex.unison.view.ui;

import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import app.ui.ContentFragment;
import app.ui.OtherSettingFragment;

import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;

/** Job 24: the menu's other settings send the location-open and fixed-location switches (users/registSettings). */
@RunWith(RobolectricTestRunner.class)
public class OtherSettingTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void switchesReachTheServerAndStayWhenTheScreenOpensAgain() {
        State.User me = server.state().addMember("設定する会員", 0, 33, "日本 福岡県 福岡市", 33.59, 130.40);
        MainActivity main = MemberScreens.launch(me);
        OtherSettingFragment settings = open(main);
        // The starting images are checked before any tap, so each later change can be told apart
        // from the initial state.
        waitFor("open on, fixed off", () -> slide(settings, R.string.label_open_location) == R.drawable.slide_on
                && slide(settings, R.string.label_fixed_location) == R.drawable.slide_off);

        click(settings.getView(), app.getString(R.string.label_open_location));
        // Once the open switch shows off, both stored flags are false: the tap closed the location
        // without fixing it.
        waitFor("the location closed", () -> slide(settings, R.string.label_open_location) == R.drawable.slide_off);
        assertFalse(me.showLocation);
        assertFalse(me.fixedLocation);

        click(settings.getView(), app.getString(R.string.label_fixed_location));
        waitFor("the location fixed", () -> slide(settings, R.string.label_fixed_location) == R.drawable.slide_on);
        assertFalse("the open switch stays as it was", me.showLocation);
        assertTrue(me.fixedLocation);

        click(settings.getView(), app.getString(R.string.label_back));
        waitFor("the menu", () -> shown(main) instanceof ContentFragment);
        OtherSettingFragment again = open(main);
        // On reopening, the screen must show the stored values, with open off and fixed on, rather
        // than the state it started in.
        waitFor("the switches as saved", () -> slide(again, R.string.label_open_location) == R.drawable.slide_off
                && slide(again, R.string.label_fixed_location) == R.drawable.slide_on);
    }

    private OtherSettingFragment open(MainActivity main) {
        // The settings icon is tapped only when the menu is not already shown, so the call from
        // the menu after going back skips it.
        if (!(shown(main) instanceof ContentFragment)) {
            click(main, app.getString(R.string.label_settings));
            waitFor("the menu", () -> shown(main) instanceof ContentFragment
                    && shows(shown(main), app.getString(R.string.text_menu_other_setting)));
        }
        click(shown(main).getView(), app.getString(R.string.text_menu_other_setting));
        // The view must exist as well as the fragment, since slide searches that view.
        waitFor("the other settings", () -> shown(main) instanceof OtherSettingFragment && shown(main).getView() != null);
        return (OtherSettingFragment) shown(main);
    }

    /** The drawable the switch described by the label shows. */
    private static int slide(OtherSettingFragment screen, int label) {
        ArrayList<View> found = new ArrayList<>();
        // Each switch is found through its label used as content description; the first ImageView
        // among the matches is the switch, and orElseThrow fails the test if none is found.
        screen.getView().findViewsWithText(found, screen.getString(label), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ImageView image = (ImageView) found.stream().filter(v -> v instanceof ImageView).findFirst().orElseThrow();
        // getCreatedFromResId gives the drawable resource the image was built from, which the test
        // compares with slide_on and slide_off.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
