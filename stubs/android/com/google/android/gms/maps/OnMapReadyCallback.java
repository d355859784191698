// Stands in for Play services maps' OnMapReadyCallback (com.google.android.gms:play-services-maps):
// the map renderer is a Play services service that is absent here.
package com.google.android.gms.maps;

/** Called once the map of a SupportMapFragment is ready. */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
