package app.ui;

import static com.telvevex.unison.AppDriver.shown;
import static com.telvevex.unison.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import app.binding.FragmentLocationMapBindingImpl;
import app.dialog.AlertDialogFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.telvevex.unison.R;
import com.telvevex.unison.TestBackend;
import com.telvevex.unison.view.ui.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import stubserver.State;
import stubserver.StubServer;
import ui.dialog.AddressDialogFragment;

/** Job 3's area from the device's fix: the fix opens the map, the chosen point's address is checked (users/checkCity). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class RegisterLocationTest {
    private final StubServer server = TestBackend.get();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void areaComesFromTheFixAndThePointChosenOnTheMap() {
        DeviceGeocoder.place = DeviceGeocoder.place("東京都", "新宿区", "日本、〒160-0022 東京都新宿区新宿３丁目", 35.6909, 139.7003);
        StartupActivity startup = openForm();
        RegisterFragment form = (RegisterFragment) shown(startup);
        ShadowLocationManager gps = gps();
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(35.6938, 139.7034));
        form.binding.nameInput.performClick();
        LocationMapFragment map = map(startup);
        assertEquals(35.6938, map.mapHolder.getCameraPosition().target.latitude, 1e-9);
        choose(map, 35.6909, 139.7003);
        waitFor("the checked area", () -> form.binding.nameInput.getText().toString().contains("東京都")
                && shown(startup) == form);
        assertArrayEquals(new double[] {35.6909, 139.7003}, DeviceGeocoder.asked, 1e-9);
        String nick = "現在地" + System.nanoTime() % 100000;
        form.binding.phoneInput.setText(nick);     // nickname
        form.binding.emailInput.setText("31");     // age
        form.binding.agreeCheckBox.setChecked(true);
        ((app.binding.FragmentRegisterBindingImpl) form.binding).getRegisterButton().performClick();
        waitFor("the profile step", () -> shown(startup) instanceof RegisterProfileFragment);
        State.User user = server.state().users().stream().filter(u -> nick.equals(u.nickName)).findFirst().orElseThrow();
        assertTrue(user.address, user.address.contains("東京都") && user.address.contains("新宿区"));
    }

    /** No cached fix: the next fix opens the map; a point with no address shows the error, then the prefecture dialog. */
    @Test
    public void pointWithoutAnAddressFallsBackToThePrefectureDialog() {
        DeviceGeocoder.place = null;
        StartupActivity startup = openForm();
        RegisterFragment form = (RegisterFragment) shown(startup);
        ShadowLocationManager gps = gps();
        form.binding.nameInput.performClick();
        LocationMapFragment[] map = new LocationMapFragment[1];
        waitFor("the map on the next fix", () -> {
            gps.simulateLocation(fix(34.6937, 135.5023));
            return (map[0] = mapOf(startup)) != null;
        });
        choose(map[0], 0.5, 0.5);
        AlertDialogFragment[] error = new AlertDialogFragment[1];
        waitFor("the address error", () -> (error[0] = (AlertDialogFragment) startup.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AlertDialogFragment && f.getView() != null).findFirst().orElse(null)) != null);
        assertEquals(app.getString(R.string.error_failed_get_address), error[0].binding.secondaryText.getText().toString());
        error[0].binding.primaryText.performClick();
        waitFor("the prefecture dialog", () -> startup.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AddressDialogFragment && f.isAdded()));
        assertEquals("", form.binding.nameInput.getText().toString());
    }

    private StartupActivity openForm() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "gps-" + System.nanoTime());
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        waitFor("the registration form", () -> shown(startup) instanceof RegisterFragment);
        return startup;
    }

    /** Location granted to the app and the GPS on, with no fix yet. */
    private ShadowLocationManager gps() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return gps;
    }

    static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    static LocationMapFragment mapOf(FragmentActivity activity) {
        return (LocationMapFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LocationMapFragment && f.isAdded() && ((LocationMapFragment) f).mapHolder != null)
                .findFirst().orElse(null);
    }

    static LocationMapFragment map(FragmentActivity activity) {
        LocationMapFragment[] map = new LocationMapFragment[1];
        waitFor("the map", () -> (map[0] = mapOf(activity)) != null);
        return map[0];
    }

    /** The user moves the map to the point and taps the map screen's button. */
    static void choose(LocationMapFragment map, double latitude, double longitude) {
        FragmentLocationMapBindingImpl binding = (FragmentLocationMapBindingImpl) map.binding;
        // the binding attaches the button's listener when it first binds, after the map may be ready
        waitFor("the map's button", binding.mapView::hasOnClickListeners);
        map.mapHolder.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 13, 0, 0)));
        binding.mapView.performClick();
    }
}
