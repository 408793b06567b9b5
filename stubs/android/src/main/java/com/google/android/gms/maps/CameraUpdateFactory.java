// Stand-in for the Google Maps SDK for Robolectric runs (no published code): Play services
// cannot run there, so this small local version shows plain views.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
