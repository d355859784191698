// Stands in for Play services location's LocationServices (com.google.android.gms:play-services-location):
// the fused location service is absent here, so the client hands on the fixes Android's LocationManager reports.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

/** Entry point to the fused location client. */
public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
