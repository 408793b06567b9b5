// Stand-in for the Google Maps SDK for Robolectric runs (no published code): Play services
// cannot run there, so this small local version shows plain views.
package com.google.android.gms.maps;

import android.content.Context;

/** Nothing to initialize. */
public final class MapsInitializer {

    public static void initialize(Context context) {
    }
}
