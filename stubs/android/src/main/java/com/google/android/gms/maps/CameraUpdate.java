// Stand-in for the Google Maps SDK for Robolectric runs (no published code): Play services
// cannot run there, so this small local version only keeps state and shows plain views.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** A requested camera change: a full position, or a new target with an optional zoom. */
public final class CameraUpdate {

    final CameraPosition position;
    final LatLng target;
    final Float zoom;

    CameraUpdate(CameraPosition position, LatLng target, Float zoom) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
    }

    /** Applies this change to the current position. */
    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(target != null ? target : current.target,
                zoom != null ? zoom : current.zoom, current.tilt, current.bearing);
    }
}
