// Stand-in for the Google Maps SDK for Robolectric runs (no published code): Play services
// cannot run there, so this small local version shows plain views.
package com.google.android.gms.maps;

/** Receives the map once the hosting fragment's view exists. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
