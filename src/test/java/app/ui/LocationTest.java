/*
 * Robolectric tests of how MainActivity and the profile screen handle the device location against
 * the stub server from TestBackend. DeviceGeocoder answers for Geocoder, and ShadowLocationManager
 * sets which providers are on and which fix they report. Each test adds its own member, launches
 * as that member, and polls with waitFor until the preferences, the server's member record or the
 * shown fragment reach the expected state.
 */
package app.ui;

import static com.telvevex.unison.AppDriver.launchMember;
import static app.ui.RegisterLocationTest.choose;
import static app.ui.RegisterLocationTest.fix;
import static app.ui.RegisterLocationTest.map;
import static com.telvevex.unison.AppDriver.click;
import static com.telvevex.unison.AppDriver.follow;
import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.shows;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.CityPickerDialog;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import stubserver.State;
import stubserver.StubServer;
import ui.dialog.AddressDialogFragment;

/** Job 22: MainActivity keeps the device's fix; my profile's address from the fix and the map, or from the prefecture and city dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class LocationTest {
    /**
     * Each test adds its own member to this backend's state; member() gives each nickname a
     * numeric suffix to keep them apart.
     */
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferenceRepository preferences = new SharedPreferenceRepository();

    /** The fix is kept in the preferences and sent at the next start; with no cached fix the next one is awaited. */
    @Test
    public void mainActivityKeepsTheLatestFix() {
        State.User member = member("位置会員");
        ShadowLocationManager gps = gps(true);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(34.7025, 135.4959));
        launch(member);
        waitFor("the fix in the preferences", () -> "34.7025".equals(preferences.getPreferenceString(app, "USER_LATITUDE")));
        assertEquals("135.4959", preferences.getPreferenceString(app, "USER_LONGITUDE"));
        // With no cached fix the second start can only report the point kept from the first, which
        // the server's member record must then show.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        launch(member);
        assertEquals(Double.valueOf(34.7025), member.latitude);
        assertEquals(Double.valueOf(135.4959), member.longitude);
        // The new fix is simulated again on every poll, since the activity's location updates may
        // not be registered when polling starts, and a fix sent before then would reach no
        // listener.
        waitFor("the next fix", () -> {
            gps.simulateLocation(fix(34.9858, 135.7588));
            return "34.9858".equals(preferences.getPreferenceString(app, "USER_LATITUDE"));
        });
    }

    /** Without the permission and with GPS on, every start of the main screen asks for the location. */
    @Test
    public void mainActivityAsksForTheLocationPermissionAtEachStart() {
        State.User member = member("許可会員");
        // GPS is on but no permission is granted here (gps() would grant it), so each start finds
        // the permission missing.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Three separate launches; each is a new activity, so getLastRequestedPermission sees only
        // the request made by that start.
        for (int start = 0; start < 3; start++) {
            ShadowActivity.PermissionsRequest asked = shadowOf(launch(member)).getLastRequestedPermission();
            assertNotNull("a permission request at start " + start, asked);
            assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        }
    }

    /** The address text: the device's fix opens the map; the point chosen there is kept and its address checked. */
    @Test
    public void myProfileTakesThePointChosenOnTheMap() {
        // The geocoder's answer for any point, set apart from the device's fix below so the
        // assertions can tell which one was kept.
        DeviceGeocoder.place = DeviceGeocoder.place("京都府", "京都市", "日本、〒604-8005 京都府京都市中京区", 35.0094, 135.7670);
        State.User member = member("地図会員");
        gps(true).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(35.0116, 135.7681));
        MainActivity main = launch(member);
        MyProfileFragment profile = openMyProfile(main, member);
        profile.binding.titleView.performClick();
        LocationMapFragment map = map(main);
        // The map opens centred on the device's fix, 35.0116, not on the geocoder's place.
        assertEquals(35.0116, map.mapHolder.getCameraPosition().target.latitude, 1e-9);
        choose(map, 35.0094, 135.7670);
        saved(main, "35.0094");
        // The reverse lookup was asked about the chosen point, not the fix.
        assertArrayEquals(new double[] {35.0094, 135.7670}, DeviceGeocoder.asked, 1e-9);
        // The stored text is a double's string form, so 135.7670 comes back as 135.767.
        assertEquals("135.767", preferences.getPreferenceString(app, "USER_LONGITUDE"));
    }

    /** Location off: the settings come back unchanged, so the prefecture and city dialogs (cities/getCities) place the member. */
    @Test
    public void myProfileWithoutLocationUsesThePrefectureAndCity() {
        DeviceGeocoder.place = DeviceGeocoder.place("東京都", "千代田区", "日本、〒100-0001 東京都千代田区千代田", 35.6940, 139.7536);
        State.User member = member("都市会員");
        // Permissions granted but both providers off, so the address text leads to the location
        // settings question.
        gps(false);
        MainActivity main = launch(member);
        Intent settings = locationSettings(main, openMyProfile(main, member));
        // Coming back with location still off makes the screen fall back to the prefecture dialog.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        tapPrefecture(main, 12);  // 東京都
        CityPickerDialog[] cities = new CityPickerDialog[1];
        // The city list comes from the server, so the test waits for a CityPickerDialog whose
        // dialog exists and whose list has rows.
        waitFor("the cities", () -> (cities[0] = (CityPickerDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CityPickerDialog && ((CityPickerDialog) f).getDialog() != null).findFirst().orElse(null)) != null
                && ((AlertDialog) cities[0].getDialog()).getListView().getAdapter().getCount() > 0);
        AlertDialog list = (AlertDialog) cities[0].getDialog();
        assertEquals("千代田区", list.getListView().getAdapter().getItem(0));
        list.getListView().performItemClick(null, 0, 0);
        // The saved latitude 35.694 is the geocoder's place (35.6940 as text), not the member's
        // starting 35.69.
        saved(main, "35.694");
        assertEquals("139.7536", preferences.getPreferenceString(app, "USER_LONGITUDE"));
    }

    /** Location turned on in the settings, which still answer RESULT_CANCELED: the fix is taken and opens the map. */
    @Test
    public void myProfileTakesTheFixOnceLocationIsTurnedOnInTheSettings() {
        State.User member = member("設定会員");
        gps(false);
        MainActivity main = launch(member);
        Intent settings = locationSettings(main, openMyProfile(main, member));
        // Providers come on while the settings are open and the result stays RESULT_CANCELED, so
        // only the providers' new state can open the map at 35.0116.
        gps(true).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(35.0116, 135.7681));
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(35.0116, map(main).mapHolder.getCameraPosition().target.latitude, 1e-9);
    }

    /** With location off, the address text asks about it and the question's button opens the location settings. */
    private static Intent locationSettings(MainActivity main, MyProfileFragment profile) {
        profile.binding.titleView.performClick();
        waitFor("the location settings question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] settings = new Intent[1];
        waitFor("the location settings", () -> {
            // Each poll takes the next started-for-result intent off the queue, so intents with
            // another action are passed over.
            ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
            settings[0] = next == null ? null : next.intent;
            return settings[0] != null && Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(settings[0].getAction());
        });
        return settings[0];
    }

    /**
     * The point kept and the profile screen closed, as the save does. (Its snackbar is not
     * awaited: under the full suite it now and then never showed, though the save had been made.)
     */
    private void saved(MainActivity main, String latitude) {
        // The stored latitude and the profile screen no longer shown must both hold in the same
        // poll.
        waitFor("the saved location", () -> latitude.equals(preferences.getPreferenceString(app, "USER_LATITUDE"))
                && !(shown(main) instanceof MyProfileFragment));
    }

    private State.User member(String nick) {
        // The suffix is the last five digits of nanoTime, at most 99999; the member starts at
        // 35.69, 139.70, apart from every fix and place these tests use.
        return server.state().addMember(nick + System.nanoTime() % 100000, 0, 30, "日本 東京都 新宿区", 35.69, 139.70);
    }

    /** Location granted to the app; the GPS and network providers on or off. */
    private ShadowLocationManager gps(boolean on) {
        // Both location permissions are granted first, so only the providers decide what the app
        // finds.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Both providers switch together, so with on false neither can supply a fix.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        return gps;
    }

    private MainActivity launch(State.User user) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "loc-" + user.uid);
        return launchMember(user);
    }

    /** The header's settings icon, then the menu's profile item. */
    private MyProfileFragment openMyProfile(MainActivity main, State.User member) {
        waitFor("the login data", () -> shown(main) != null);
        click(main, app.getString(R.string.label_settings));
        waitFor("the menu", () -> shown(main) instanceof ContentFragment
                && shows(shown(main), app.getString(R.string.text_menu_my_profile)));
        click(main, app.getString(R.string.text_menu_my_profile));
        waitFor("the profile form", () -> shown(main) instanceof MyProfileFragment && shows(shown(main), member.nickName));
        return (MyProfileFragment) shown(main);
    }

    private static void tapPrefecture(MainActivity main, int position) {
        AddressDialogFragment[] dialog = new AddressDialogFragment[1];
        // Takes the first AddressDialogFragment that is added, not being removed and has a view,
        // and waits until its list has more rows than position, e.g. at least 13 for position 12.
        waitFor("the prefecture dialog", () -> (dialog[0] = (AddressDialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddressDialogFragment && f.isAdded() && !f.isRemoving() && f.getView() != null).findFirst().orElse(null)) != null
                && ((RecyclerView) dialog[0].getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > position);
        RecyclerView list = dialog[0].getView().findViewById(R.id.recyclerView);
        // Measured and laid out at 1080 by 20000 pixels so rows down to position are bound;
        // otherwise findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
