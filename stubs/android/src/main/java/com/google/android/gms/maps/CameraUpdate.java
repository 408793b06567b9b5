// Stand-in for the Google Maps SDK for Robolectric runs (no published code): Play services
// cannot run there, so this small local version shows plain views.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move to a position. */
public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
