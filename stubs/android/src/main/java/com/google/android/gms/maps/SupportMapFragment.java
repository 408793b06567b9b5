// Stand-in for the Google Maps SDK for Robolectric runs (no published code): Play services
// cannot run there, so this small local version shows plain views.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

/**
 * A plain map area: a scrolling column with the info-window slot above the markers. The callback
 * given to getMapAsync runs on the main thread once the view exists, unless it is gone by then.
 */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private OnMapReadyCallback pending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView root = new ScrollView(inflater.getContext());
        root.setBackgroundColor(Color.rgb(0xEE, 0xF1, 0xE6));
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        FrameLayout infoSlot = new FrameLayout(inflater.getContext());
        LinearLayout markers = new LinearLayout(inflater.getContext());
        markers.setOrientation(LinearLayout.VERTICAL);
        column.addView(infoSlot);
        column.addView(markers);
        root.addView(column);
        map = new GoogleMap(markers, infoSlot);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pending != null) getMapAsync(pending);
        pending = null;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (getView() == null) {
            pending = callback;
            return;
        }
        final GoogleMap ready = map;
        getView().post(new Runnable() {
            @Override
            public void run() {
                // a map whose view is gone by now is never ready
                if (getView() != null) callback.onMapReady(ready);
            }
        });
    }
}
