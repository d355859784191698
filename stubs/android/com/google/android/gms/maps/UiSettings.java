// Stands in for Play services maps' UiSettings (com.google.android.gms:play-services-maps):
// the map renderer is absent here, so the settings are only kept.
package com.google.android.gms.maps;

/** Which map controls are shown. */
public final class UiSettings {

    private boolean zoomControlsEnabled;
    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
