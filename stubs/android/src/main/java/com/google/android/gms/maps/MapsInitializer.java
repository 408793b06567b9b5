// Stand-in for the Google Maps SDK for Robolectric runs (no published code): Play services
// cannot run there, so this small local version only keeps state and shows plain views.
package com.google.android.gms.maps;

import android.content.Context;

/** Nothing to set up in the stand-in. */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    /** Always succeeds; returns 0. */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
