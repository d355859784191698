// Stands in for Play services location's LocationCallback (com.google.android.gms:play-services-location):
// the fused location service is absent here; FusedLocationProviderClient calls it with the platform's fixes.
package com.google.android.gms.location;

/** Receives location fixes and changes of location availability. */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
