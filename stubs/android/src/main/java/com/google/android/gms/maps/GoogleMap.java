// Stand-in for the Google Maps SDK for Robolectric runs (no published code): Play services
// cannot run there, so this small local version shows plain views.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The map handed to onMapReady. Each marker is a tappable text view (tag = its title); a tap shows
 * the InfoWindowAdapter's view above the markers (tag = "info:" + title), and tapping that calls
 * the OnInfoWindowClickListener.
 */
public final class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final ViewGroup markerList;
    private final FrameLayout infoSlot;
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    GoogleMap(ViewGroup markerList, FrameLayout infoSlot) {
        this.markerList = markerList;
        this.infoSlot = infoSlot;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options.getTitle());
        TextView view = new TextView(markerList.getContext());
        view.setPadding(24, 24, 24, 24);
        view.setTextColor(Color.DKGRAY);
        view.setText(marker.getTitle());
        view.setTag(marker.getTitle());
        if (options.getIcon() != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(options.getIcon().getResourceId(), 0, 0, 0);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoWindow(marker);
            }
        });
        markerList.addView(view);
        return marker;
    }

    private void showInfoWindow(final Marker marker) {
        infoSlot.removeAllViews();
        View content = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (content == null && infoWindowAdapter != null) content = infoWindowAdapter.getInfoContents(marker);
        if (content == null) {
            TextView title = new TextView(infoSlot.getContext());
            title.setText(marker.getTitle());
            content = title;
        }
        FrameLayout window = new FrameLayout(infoSlot.getContext());
        window.setBackgroundColor(Color.WHITE);
        window.setTag("info:" + marker.getTitle());
        window.addView(content);
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        infoSlot.addView(window);
    }

    public void clear() {
        markerList.removeAllViews();
        infoSlot.removeAllViews();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /** There is no camera to move. */
    public void animateCamera(CameraUpdate update) {
    }

    /** Location and traffic layers and padding have nothing to show here. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
