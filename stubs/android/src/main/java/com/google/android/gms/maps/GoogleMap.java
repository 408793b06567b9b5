// Stand-in for the Google Maps SDK for Robolectric runs (no published code): Play services
// cannot run there, so this small local version only keeps state and shows plain views.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The map handed to OnMapReadyCallback by SupportMapFragment. Markers are drawn as a column of
 * tappable text views (tag and content description = the marker title). Tapping one shows its
 * info window in a slot above the column (tag and content description = INFO_WINDOW_PREFIX +
 * title); tapping the info window calls the OnInfoWindowClickListener.
 */
public final class GoogleMap {

    /** Stand-in only: tag / content-description prefix of the shown info window view. */
    public static final String INFO_WINDOW_PREFIX = "info:";

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final Map<Marker, View> markerViews = new IdentityHashMap<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Marker.Host host = new Host();

    private ViewGroup markerList;
    private FrameLayout infoSlot;

    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private Marker infoWindowMarker;

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private final int[] padding = new int[4];

    GoogleMap() {
    }

    // ----- views (called by SupportMapFragment) -----

    void attach(ViewGroup markerList, FrameLayout infoSlot) {
        this.markerList = markerList;
        this.infoSlot = infoSlot;
        markerViews.clear();
        for (Marker marker : markers) {
            addMarkerView(marker);
        }
        renderInfoWindow();
    }

    void detach() {
        markerList = null;
        infoSlot = null;
        markerViews.clear();
    }

    // ----- markers -----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, host);
        markers.add(marker);
        addMarkerView(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        markerViews.clear();
        infoWindowMarker = null;
        if (markerList != null) {
            markerList.removeAllViews();
        }
        if (infoSlot != null) {
            infoSlot.removeAllViews();
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    // ----- camera and switches (state only) -----

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    // ----- drawing -----

    private void addMarkerView(final Marker marker) {
        if (markerList == null) {
            return;
        }
        Context context = markerList.getContext();
        TextView view = new TextView(context);
        int pad = dp(context, 8);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMarkerTapped(marker);
            }
        });
        markerViews.put(marker, view);
        bindMarkerView(marker, view);
        markerList.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void bindMarkerView(Marker marker, TextView view) {
        String title = marker.getTitle();
        view.setText(title != null ? title : "Marker");
        view.setTag(title);
        view.setContentDescription(title);
        Drawable icon = null;
        if (marker.getIcon() != null && marker.getIcon().getResourceId() != 0) {
            try {
                icon = view.getContext().getDrawable(marker.getIcon().getResourceId());
            } catch (RuntimeException e) {
                icon = null;
            }
        }
        if (icon != null) {
            int size = dp(view.getContext(), 24);
            icon.setBounds(0, 0, size, size);
            view.setCompoundDrawablePadding(dp(view.getContext(), 8));
        }
        view.setCompoundDrawables(icon, null, null, null);
    }

    private void onMarkerTapped(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        if (marker.getPosition() != null) {
            moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
        marker.showInfoWindow();
    }

    private void renderInfoWindow() {
        if (infoSlot == null) {
            return;
        }
        infoSlot.removeAllViews();
        final Marker marker = infoWindowMarker;
        if (marker == null) {
            return;
        }
        Context context = infoSlot.getContext();
        View content = null;
        boolean framed = true;
        if (infoWindowAdapter != null) {
            content = infoWindowAdapter.getInfoWindow(marker);
            if (content != null) {
                framed = false;
            } else {
                content = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (content == null) {
            if (marker.getTitle() == null && marker.getSnippet() == null) {
                return;
            }
            TextView text = new TextView(context);
            text.setTextColor(Color.BLACK);
            text.setText(marker.getSnippet() == null ? marker.getTitle()
                    : marker.getTitle() + "\n" + marker.getSnippet());
            content = text;
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        FrameLayout window = new FrameLayout(context);
        if (framed) {
            int pad = dp(context, 8);
            window.setPadding(pad, pad, pad, pad);
            window.setBackgroundColor(Color.WHITE);
        }
        String label = INFO_WINDOW_PREFIX + marker.getTitle();
        window.setTag(label);
        window.setContentDescription(label);
        window.addView(content);
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoSlot.addView(window, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    private final class Host implements Marker.Host {
        @Override
        public void onMarkerChanged(Marker marker) {
            View view = markerViews.get(marker);
            if (view instanceof TextView) {
                bindMarkerView(marker, (TextView) view);
            }
        }

        @Override
        public void showInfoWindow(Marker marker) {
            if (!markers.contains(marker)) {
                return;
            }
            infoWindowMarker = marker;
            renderInfoWindow();
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) {
                infoWindowMarker = null;
                renderInfoWindow();
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return infoWindowMarker == marker;
        }

        @Override
        public void removeMarker(Marker marker) {
            hideInfoWindow(marker);
            markers.remove(marker);
            View view = markerViews.remove(marker);
            if (view != null && markerList != null) {
                markerList.removeView(view);
            }
        }
    }
}
