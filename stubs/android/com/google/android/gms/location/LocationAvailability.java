// Stands in for Play services location's LocationAvailability (com.google.android.gms:play-services-location):
// the fused location service is absent here; available means some platform provider is enabled.
package com.google.android.gms.location;

/** Whether location fixes can currently be had. */
public final class LocationAvailability {

    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
