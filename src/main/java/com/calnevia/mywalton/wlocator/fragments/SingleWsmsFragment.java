/*
 * Shows one service location on a Google map: the record named by the "wsmsId" argument gets a
 * marker and info window, and a share button fans out buttons to send mail, dial a fixed number
 * and open a details dialog. onCreateView only inflates the layout, wires the buttons and requests
 * the map asynchronously. onMapReady does all the data loading, so the string fields read by the
 * click handlers, the marker and the dialog are filled only once the map is ready. The location
 * layer is enabled through a runtime permission check on Android M and later; when a request is
 * needed, that work finishes in onRequestPermissionsResult. The fragment also writes to views held
 * statically by MainActivityOld, its spinner and title.
 */
package com.calnevia.mywalton.wlocator.fragments;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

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
import com.calnevia.mywalton.wlocator.util.SpecUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Passed to getMapAsync as the callback, so the map delivers itself to this instance's onMapReady.
 */
public class SingleWsmsFragment extends Fragment implements
        OnMapReadyCallback {
    /**
     * The request code used by chkPermissions and matched in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    public static final int MY_PERMISSIONS_ACCESS_COARSE_LOCATION = 100;


    /**
     * Overwritten from SpecUtils on every shareAnimation call.
     */
    private int screenWidth;
    /**
     * True while the extra buttons are fanned out. It flips only in onAnimationEnd, so it
     * describes the last finished animation and picks the direction of the next one.
     */
    boolean isShareOpen = false;

    /**
     * These stay null until onMapReady copies them from the loaded model. The button handlers,
     * marker, info window and dialog all read them from here.
     */
    String stWsmsName = null;
    String stWsmsEmail = null;
    String stWsmsPhone = null;
    String stWsmsAddress = null;
    String stWsmsLatitude = null;
    String stWsmsLongitude = null;
    WsmsModel mWsmsModel = null;
    WsmsDataSource mWsmsDataSource = null;
    ImageButton mImgCall,shareButton,mImgHelpLine;
    ImageButton mImgMail;

    ImageButton mImgInfo;

    /**
     * Newline-separated text of the record's fields, built in onMapReady.
     */
    public String mTotalInfo;
    private GoogleMap mGoogleMap = null;
    /**
     * Captured in onCreateView. getScale, shareAnimation, the permission helpers and the info
     * window use it as their Context.
     */
    public Activity mActivity;
    public LinearLayout textScrolling;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        View view = inflater
                .inflate(R.layout.fragment_single_wsms, null);
        mActivity = getActivity();

        // The map is a child fragment declared in this layout, so it is found through the child
        // fragment manager rather than the activity's.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.singleWsmsMap);

        // Returns at once; onMapReady runs later on the main thread, once the map is usable.
        mapFragment.getMapAsync(this);


        textScrolling = view.findViewById(R.id.textScrolling);
        // On API 21 and lower the scrolling text strip is hidden.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            textScrolling.setVisibility(View.GONE);
        } else{
            textScrolling.setVisibility(View.VISIBLE);

        }

        shareButton = view.findViewById(R.id.share_button);
        mImgMail = view.findViewById(R.id.imgMail);
        mImgMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // SENDTO with a mailto URI limits the chooser to mail apps. The address is
                // whatever stWsmsEmail holds at tap time.
                Intent shareIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + stWsmsEmail));
                startActivity(shareIntent);

            }
        });
        mImgHelpLine = view.findViewById(R.id.imgHelpLine);
        mImgHelpLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
                // permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:05550100000"));
                startActivity(intent);
            }
        });
        mImgInfo = view.findViewById(R.id.imgInfo);
        mImgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at tap time, so the dialog reflects whatever onMapReady has
                // loaded by then.
                createDialog(stWsmsName, stWsmsAddress, stWsmsPhone, stWsmsEmail);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Argument order matters: views[0] stays put as the anchor, and each later view
                // slides one more step away from it.
                shareAnimation(shareButton, mImgHelpLine, mImgMail, mImgInfo);
            }
        });

        return view;
    }

    /**
     * Returns display width as a percentage of SpecUtils' screen width, truncated by the int cast.
     * For example, 540 over 1080 gives 50, and equal widths give 100.
     */
    public int getScale() {
        Display display = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        double val = (double) width / SpecUtils.getScreenWidth(mActivity);
        val = val * 100d;
        return (int) val;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before setUpMapIfNeeded, which reads the field rather than the parameter.
        mGoogleMap = googleMap;
        setUpMapIfNeeded();
        Bundle bundle = this.getArguments();
        String wsmsId = bundle.getString("wsmsId");
        // Hides the static spinner on MainActivityOld once the map has arrived.
        MainActivityOld.liSpinner.setVisibility(View.GONE);
        mWsmsDataSource = new WsmsDataSource(getActivity());
        Log.e("asfsadf", "::" + wsmsId);
        // The argument is looked up as a name first, filtered by the app-wide type setting.
        mWsmsModel = mWsmsDataSource.getSingleWsmsByName(wsmsId, AppsSettings.getAppsSettings(mActivity).getAllType());

        // If the lookup by name yields no model, the getter call throws. The catch then retries
        // the same string as an id and reads the name from that result.
        try {
            stWsmsName = mWsmsModel.getmWsmsName();
        } catch (Exception e) {
            mWsmsModel = mWsmsDataSource.getSingleWsmsById(wsmsId, AppsSettings.getAppsSettings(mActivity).getAllType());
            stWsmsName = mWsmsModel.getmWsmsName();
        }
        // The title is set only when MainActivityOld's static view exists. An empty name falls
        // back to the app name, and both get a leading space.
        if (MainActivityOld.appname != null) {
            if (stWsmsName.equals("")) {
                MainActivityOld.appname.setText(" " + getResources().getString(R.string.app_name));
            } else {
                MainActivityOld.appname.setText(" " + stWsmsName);
            }
        }

        stWsmsEmail = mWsmsModel.getmWsmsEmail();
        stWsmsPhone = mWsmsModel.getmWsmsPhone();
        stWsmsAddress = mWsmsModel.getmWsmsAddress();
        stWsmsLatitude = mWsmsModel.getmWsmsLatitude();
        stWsmsLongitude = mWsmsModel.getmWsmsLongitude();

        mTotalInfo = stWsmsName + "\n" + "" + stWsmsName + "\n"
                + stWsmsEmail + "\n" + stWsmsPhone + "\n"
                + stWsmsAddress + "\n" + stWsmsLatitude + "\n" + stWsmsLongitude + "\n";

        // Must run after the coordinate strings above are set, because setWsmsMarker parses them.
        setWsmsMarker();

    }
    /**
     * Opens or closes the button fan in 200 ms. Each view i rotates and moves to x = anchorX -
     * i*step. For example, on a phone with screenWidth 1080, step is 180, so views 1 to 3 land at
     * anchorX-180, anchorX-360 and anchorX-540; on a tablet the step is a fixed 100.
     */
    public void shareAnimation(final ImageButton... views) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);

        // Every view's start or end x is taken from the share button's current x, so collapsed
        // buttons sit stacked under it.
        float firstBottomMargin = views[0].getX();
        float changeBottomMarginBy = 0;

        screenWidth = SpecUtils.getScreenWidth(mActivity);

        if (!SpecUtils.isTablet(mActivity)){
            // Integer division happens before the result is widened to float, so 1000/6 gives 166,
            // not 166.67.
            changeBottomMarginBy = (screenWidth/6);
        }else {
            changeBottomMarginBy = 100f;
        }


        // Each view gets its own rotation and x animator. play() without with or after chaining
        // starts them all together.
        for (int i = 0; i < views.length; i++) {
            ObjectAnimator rotation = ObjectAnimator.ofFloat(views[i],
                    "rotation", 0f, 180f);

            float margin = firstBottomMargin - (i * changeBottomMarginBy);
            ObjectAnimator position = ObjectAnimator.ofFloat(views[i], "x",
                    firstBottomMargin, margin);

            // When closing, the x animation runs from the fanned position back to the anchor.
            // Rotation runs opposite to the opening pass: 180 to 0 for the anchor, 0 to -180 for
            // the others.
            if (isShareOpen) {
                if (i == 0) {
                    rotation.setFloatValues(180f, 0f);
                } else {
                    rotation.setFloatValues(0f, -180f);
                }
                position.setFloatValues(margin, firstBottomMargin);
            } else {
                if (i == 0) {
                    rotation.setFloatValues(0f, -180f);
                } else {
                    rotation.setFloatValues(180f, 0f);
                }

                position.setFloatValues(firstBottomMargin, margin);
            }

            // The set's interpolator is applied to every child animator, so all of them decelerate
            // the same way.
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(rotation);
            animatorSet.play(position);
        }

        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {

                // Toggled only after the animation completes, so visibility below uses the new
                // state.
                if (isShareOpen) {
                    isShareOpen = false;
                } else {
                    isShareOpen = true;
                }
                // Starts at 1 because the share button itself always stays visible. The others are
                // hidden once collapsed so they don't show behind it.
                for (int i = 1; i < views.length; i++) {
                    if (isShareOpen) {
                        views[i].setVisibility(View.VISIBLE);
                    } else {
                        views[i].setVisibility(View.INVISIBLE);
                    }
                }


                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so they can be seen while sliding out or back in.
                for (int i = 1; i < views.length; i++) {
                    views[i].setVisibility(View.VISIBLE);
                }
                super.onAnimationStart(animation);
            }
        });

        animatorSet.start();
    }

    /**
     * Double.parseDouble throws on a null or non-numeric coordinate string, so this relies on
     * onMapReady having loaded valid values.
     */
    public void setWsmsMarker() {
        Log.e("setWsmsMarker", "::setWsmsMarker");
        double wsmsLatValue = Double.parseDouble(stWsmsLatitude);
        double wsmsLngValue = Double.parseDouble(stWsmsLongitude);
        MarkerOptions mMarkerOptions = new MarkerOptions().position(
                new LatLng(wsmsLatValue, wsmsLngValue)).title(stWsmsName);

        // Type "2", compared case-insensitively, picks the plaza icon; any other value uses the
        // wsms icon.
        if (AppsSettings.getAppsSettings(getContext()).getAllType().equalsIgnoreCase("2")) {
            mMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.plaza));
        } else {
            mMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.wsms));
        }

        // Returning null from getInfoWindow keeps the default window frame and fills it with the
        // view from getInfoContents. The adapter applies to every marker on this map.
        mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                View infoView = mActivity.getLayoutInflater().inflate(R.layout.jkld, null);

                // getRealSize appeared in API 17; on older devices the NoSuchMethodError falls
                // back to getSize, which excludes system decorations.
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                try {
                    display.getRealSize(size);
                } catch (NoSuchMethodError err) {
                    display.getSize(size);
                }
                int width = size.x;

                // The info content is 75% of the screen width: a 1080 px display gives 810.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (int) (width * 0.75), LinearLayout.LayoutParams.WRAP_CONTENT);
                infoView.setLayoutParams(params);

                TextView wsms = infoView.findViewById(R.id.singleWsmsName);
                wsms.setText("" + stWsmsName);
                TextView address = infoView.findViewById(R.id.singleWsmsAddress);
                address.setText("" + stWsmsAddress);
                TextView email = infoView.findViewById(R.id.singleWsmsEmail);
                email.setText("" + stWsmsEmail);
                return infoView;
            }
        });
        // The adapter is set first, so this marker's info window already uses it.
        mGoogleMap.addMarker(mMarkerOptions);

        mGoogleMap.getUiSettings().setMapToolbarEnabled(true);
        // The camera animates to the marker at street-level zoom 15, tilted 30 degrees.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(wsmsLatValue, wsmsLngValue)).zoom(15).tilt(30)
                .build();
        mGoogleMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressWarnings("deprecation")
    private void setUpMapIfNeeded() {

        try {
            // Initializes the Maps SDK so the descriptor and camera factories can be used. A
            // failure is only logged.
            MapsInitializer.initialize(getActivity().getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 200 px of bottom padding moves the map controls and the visual centre up by that amount.
        mGoogleMap.setPadding(0, 0, 0, 200);
        // From M onward, permissions are granted at runtime, so chkPermissions may have to ask.
        // Below M, only the current grant state is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            chkPermissions();
        } else if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

        } else {

            // Enabling the my-location layer requires a location permission, which is why every
            // path that reaches it checks the grant first.
            mGoogleMap.setMyLocationEnabled(true);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
            mGoogleMap.setTrafficEnabled(true);

            if (mGoogleMap == null) {
                Functions.showToast(getActivity(), "Unable to load Map");
            }

        }
    }

    /**
     * If fine location is missing, this asks for it and returns. Otherwise it enables the location
     * layer, button and traffic right away.
     */
    private void chkPermissions() {

        List<String> permissionsList = new ArrayList<String>();
        List<String> permissionsNeeded = new ArrayList<String>();

        String permLocation = "Location";

        // addPermission returns false when the permission is missing and no rationale is due. Only
        // then is the label added.
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
            permissionsNeeded.add(permLocation);

        // A non-empty list means fine location was not granted.
        int size = permissionsList.size();
        if (size > 0) {
            if (permissionsNeeded.size() > 0) {
                String message = "You need to grant access to " + permissionsNeeded.get(0);

                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                // Both branches request the same permissions with code 124 through this fragment,
                // whose onRequestPermissionsResult gets the answer, and return, so the location
                // layer is not enabled on this pass.
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                return;
            }
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return;
        }

        // Reached only when nothing needed requesting, so the grant is already in place.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

        } else {

            mGoogleMap.setMyLocationEnabled(true);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
            mGoogleMap.setTrafficEnabled(true);

            if (mGoogleMap == null) {
                Functions.showToast(getActivity(), "Unable to load Map");
            }

        }
    }

    /**
     * Adds the permission to the list whenever it is not granted. Returns false only when it is
     * missing and shouldShowRequestPermissionRationale is false, for example before the first
     * request or after "don't ask again".
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission))
                return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only the code chkPermissions requests with is handled here. Fine location is checked
            // again before the location layer is enabled.
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    // Fine location is checked again before use, since only the first result slot
                    // was tested above.
                    if (ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {

                    } else {

                        mGoogleMap.setMyLocationEnabled(true);
                        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
                        mGoogleMap.setTrafficEnabled(true);

                        if (mGoogleMap == null) {
                            Functions.showToast(getActivity(), "Unable to load Map");
                        }

                    }

                }
                return;
            }
        }
    }


    /**
     * Builds a new Holo dialog without an action bar on every call. Name, address and email are
     * shown, with null values rendered as "null" by string concatenation.
     */
    public void createDialog(String name, String address, String phone, String email) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Dialog_NoActionBar);
        dialog.setContentView(R.layout.custom_layout_dialog);
        TextView wsms = dialog.findViewById(R.id.singleWsmsName);
        wsms.setText("" + name);
        TextView addres = dialog.findViewById(R.id.singleWsmsAddress);
        addres.setText("" + address);
        TextView mail = dialog.findViewById(R.id.singleWsmsEmail);
        mail.setText("" + email);
        dialog.show();


    }
}
