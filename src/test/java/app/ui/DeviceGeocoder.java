package app.ui;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's geocoder for the location tests (@Config(shadows = DeviceGeocoder.class)): every Geocoder
 * answers the one place a test sets, or nothing, and remembers the point it was last asked about.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    static Address place;
    static double[] asked;

    /** A place as a Japanese device's geocoder describes it. */
    static Address place(String prefecture, String city, String line, double latitude, double longitude) {
        Address address = new Address(Locale.JAPAN);
        address.setCountryName("日本");
        address.setAdminArea(prefecture);
        address.setLocality(city);
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        asked = new double[] {latitude, longitude};
        return place == null ? List.of() : List.of(place);
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        return place == null ? List.of() : List.of(place);
    }
}
