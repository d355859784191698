// Stands in for Play services location's LocationRequest (com.google.android.gms:play-services-location):
// the fused location service is absent here; the request only carries the update interval.
package com.google.android.gms.location;

/** How often location updates are wanted. */
public final class LocationRequest {

    private final long intervalMillis;

    private LocationRequest(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    /** Builds a request with the given update interval. */
    public static final class Builder {

        private final long intervalMillis;

        public Builder(long intervalMillis) {
            if (intervalMillis < 0) {
                throw new IllegalArgumentException("intervalMillis must be greater than or equal to 0");
            }
            this.intervalMillis = intervalMillis;
        }

        public LocationRequest build() {
            return new LocationRequest(intervalMillis);
        }
    }
}
