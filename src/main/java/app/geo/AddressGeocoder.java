package app.geo;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

/**
 * Turns the coordinates picked on the map into an address, written like the prefecture and city
 * choice ("日本, 東京都, 港区"). The location listeners of RegisterFragment and MyProfileFragment
 * use it.
 */
public final class AddressGeocoder {
    public String address = "";

    /**
     * False when the coordinates don't parse or the geocoder finds no address; address is then
     * left as it was.
     */
    public boolean load(Context context, String latitude, String longitude) {
        try {
            List<Address> list = new Geocoder(context, Locale.JAPAN)
                    .getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
            if (list == null || list.isEmpty()) {
                return false;
            }
            Address found = list.get(0);
            address = found.getCountryName() + ", " + found.getAdminArea() + ", " + found.getLocality();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
