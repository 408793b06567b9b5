/*
 * Shows every stored location of the type chosen in the app settings as a marker on a Google map.
 * onCreateView asks the embedded SupportMapFragment for its map. onMapReady stores the map,
 * enables the location and traffic layers when fine-location permission is held, and starts
 * GetPlaces. That task reads the records off the UI thread through WsmsDataSource behind a modal
 * progress dialog. It then replaces the map's markers, installs an info window built from the
 * matching record, and moves the camera to the first entry; tapping an info window opens
 * SingleWsmsFragment with the marker title as its argument.
 */
package com.calnevia.mywalton.wlocator.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.wlocator.MainActivityOld;
import com.calnevia.mywalton.wlocator.database.WsmsDataSource;
import com.calnevia.mywalton.wlocator.model.WsmsModel;
import com.calnevia.mywalton.wlocator.util.AppsSettings;
import com.calnevia.mywalton.wlocator.util.Functions;

import java.util.ArrayList;

/**
 * Fragment for All Wsms Map view
 *
 */
public class AllWsmsMapViewFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Captured in onCreateView and used later for the permission check and for inflating info
     * windows; it is null before then.
     */
    public Activity mActivity;

    /**
     * Set only in onMapReady, which is also where GetPlaces starts, so onPostExecute always finds
     * it assigned.
     */
    private GoogleMap mGoogleMap = null;

    WsmsModel mWsmsModel = null;
    WsmsDataSource mWsmsDataSource = null;
    ArrayList<WsmsModel> mAllWsmsList = null;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_ACCESS_COARSE_LOCATION = 100;

    public AllWsmsMapViewFragment() {
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView;

        rootView = inflater.inflate(R.layout.fragment_all_wsms_map_view, container,
                false);

        mActivity = getActivity();

        // The map lives in a child fragment declared in the inflated layout, so it is found
        // through the child fragment manager; getMapAsync hands the map back later through
        // onMapReady.
        SupportMapFragment supportMapFragment =  (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.allWsmsMapView);
        supportMapFragment.getMapAsync(this);

        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        setUpMapIfNeeded();

        // Started only after the map exists, because onPostExecute draws directly on mGoogleMap.
        GetPlaces task = new GetPlaces();
        task.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets up the map's location and traffic layers.
     */
    private void setUpMapIfNeeded() {
        // Also sets the shared title text in MainActivityOld to the app name, prefixed with a
        // space.
        MainActivityOld.appname.setText(" "+getResources().getString(R.string.app_name));
        try {
            // Initialization failures are only logged, so setup goes on.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without location permission, leave the map as it is
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Returning here also leaves traffic off, since both layers are enabled only after
            // this check.
            return;
        }
        // Set current location button enable
        mGoogleMap.setMyLocationEnabled(true);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Set traffic enable
        mGoogleMap.setTrafficEnabled(true);

        if (mGoogleMap == null) {
            Functions.showToast(getActivity(), "Unable to load Map");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 100 is handled, and both of its outcomes return without further work.
        switch (requestCode) {
            case MY_PERMISSIONS_ACCESS_COARSE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return;
                } else {
                }
            }
        }
    }

    /**
     * Loads the records in the background and draws them on the UI thread;
     * AppsSettings.getAllType() chooses which records to load and, read again in onPostExecute,
     * which icon to use.
     */
    private class GetPlaces extends AsyncTask<Void, Void, ArrayList<WsmsModel>> {

        private ProgressDialog dialog;

        public GetPlaces() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.setMessage("Loading..");
            dialog.isIndeterminate();
            dialog.show();
        }

        @Override
        protected ArrayList<WsmsModel> doInBackground(Void... params) {

            WsmsDataSource wsmsDataSource = new WsmsDataSource(getActivity());
            return wsmsDataSource.getAllWsmsList(AppsSettings.getAppsSettings(getContext()).getAllType());

        }

        @Override
        protected void onPostExecute(final ArrayList<WsmsModel> result) {

            super.onPostExecute(result);

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Log.i("resultSize",String.valueOf(result.size()));
            // Clearing first removes markers from any earlier run, so each run leaves one marker
            // per record.
            mGoogleMap.clear();
            // With an empty list the map stays cleared, no listeners are set and the camera does
            // not move; this guard also keeps result.get(0) below valid.
            if (result.size() > 0) {
                for (int i = 0; i < result.size(); i++) {
                    Log.e("setWsmsMarker", "::setWsmsMarker");
                    // Coordinates are stored as strings and parsed here; a non-numeric value
                    // throws NumberFormatException and ends drawing.
                    MarkerOptions marker = new MarkerOptions().position(new LatLng(Double.parseDouble(result.get(i).getmWsmsLatitude()),Double.parseDouble(result.get(i).getmWsmsLongitude()))).title(result.get(i)
                            .getmWsmsName());
                    // A type of "2" (in any letter case) gets the plaza icon; any other value gets
                    // the wsms icon.
                    if (AppsSettings.getAppsSettings(getContext()).getAllType().equalsIgnoreCase("2")) {
                        marker.icon(BitmapDescriptorFactory.fromResource((R.drawable.plaza)));
                    } else {
                        marker.icon(BitmapDescriptorFactory.fromResource((R.drawable.wsms)));
                    }
                    mGoogleMap.addMarker(marker);
                }

                mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                    @Override
                    public View getInfoWindow(Marker marker) {
                        // Returning null keeps the default window frame, with getInfoContents
                        // supplying only its body.
                        return null;
                    }
                    @Override
                    public View getInfoContents(Marker marker) {
                        String mWsmsAddress = null, mWsmsEmail = null;
                        // Records are matched by name against the marker title. With duplicate
                        // names the last match wins, and with no match both fields stay null and
                        // are shown as the text "null".
                        for (WsmsModel wsmsModel : result) {
                            if(wsmsModel.getmWsmsName().equals(marker.getTitle())){
                                mWsmsEmail = wsmsModel.getmWsmsEmail();
                                mWsmsAddress = wsmsModel.getmWsmsAddress();
                            }
                        }

                        LayoutInflater inflater = mActivity.getLayoutInflater();
                        View v = inflater.inflate(R.layout.jkld, null);

                        /* Get the window manager from the current context */
                        WindowManager wm = getActivity().getWindowManager();
                        Display display = wm.getDefaultDisplay();
                        Point size = new Point();
                        try {
                            // getRealSize includes system decorations; the NoSuchMethodError catch
                            // falls back to getSize where that method is missing.
                            display.getRealSize(size);
                        } catch (NoSuchMethodError err) {
                            display.getSize(size);
                        }

                        /* Create the LayoutParams */
                        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams((int) (size.x * 0.75), LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The window is three quarters of the screen width, e.g. a 1080 px wide
                        // screen gives (int)(1080 × 0.75) = 810 px; its height wraps the content.
                        v.setLayoutParams(parms);
                        LinearLayout la = v.findViewById(R.id.mLinTotalInfo);
                        TextView wsmsName = v.findViewById(R.id.singleWsmsName);
                        wsmsName.setText(marker.getTitle()+"");

                        TextView wsmsAddress = v.findViewById(R.id.singleWsmsAddress);
                        wsmsAddress.setText("" + mWsmsAddress);

                        TextView wsmsEmail = v.findViewById(R.id.singleWsmsEmail);
                        wsmsEmail.setText("" + mWsmsEmail);
                        return v;
                    }
                });

                mGoogleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        // Shows the fragment container and hides the spinner through
                        // MainActivityOld's static views before swapping fragments.
                        MainActivityOld.frargmentHome.setVisibility(View.VISIBLE);
                        MainActivityOld.liSpinner.setVisibility(View.GONE);

                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        SingleWsmsFragment singleWsmsFragment = new SingleWsmsFragment();
                        Bundle bundle = new Bundle();
                        // The key is wsmsId, but the value stored is the marker title, which is
                        // the record name.
                        bundle.putString("wsmsId", marker.getTitle()+"");
                        singleWsmsFragment.setArguments(bundle);
                        transaction.replace(R.id.fragmetnContainer, singleWsmsFragment, singleWsmsFragment.toString());
                        // Adding the transaction to the back stack lets Back return to this map.
                        transaction.addToBackStack(singleWsmsFragment.toString());
                        transaction.commit();
                    }
                });

                // Move the camera to the first place
                CameraPosition googlePlex = CameraPosition.builder()
                        .target(new LatLng(Double.parseDouble((result.get(0).getmWsmsLatitude())),Double.parseDouble(result.get(0).getmWsmsLongitude())))
                        .zoom(6.5f)
                        .tilt(30)
                        .build();

                // animateCamera moves smoothly to the first record at zoom 6.5 with a 30-degree
                // tilt instead of jumping there.
                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
            }
        }
    }
}
