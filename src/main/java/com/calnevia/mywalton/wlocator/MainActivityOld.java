/*
 * Runs a locator screen whose content area switches between a map of all sites, two about pages
 * and a page for one site, with a side drawer that lists sites by division. A spinner picks PLAZA
 * or WSMS mode by storing a type string ("2" or "1") in AppsSettings. setUpDrawer then reloads the
 * drawer lists from WsmsDataSource using that type and reloads the map. When a drawer child is
 * clicked, its group and child positions are mapped back to the cached WsmsModel lists to get the
 * site id handed to SingleWsmsFragment. On a first boot, autoLoadMap asks for fine location
 * permission on Android M and later, and offers the location settings screen when GPS is off.
 */
package com.calnevia.mywalton.wlocator;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calnevia.mywalton.R;
import com.calnevia.mywalton.wlocator.database.WsmsDataSource;
import com.calnevia.mywalton.wlocator.fragments.AboutPLAZAFragment;
import com.calnevia.mywalton.wlocator.fragments.AboutWSMSFragment;
import com.calnevia.mywalton.wlocator.fragments.AllWsmsMapViewFragment;
import com.calnevia.mywalton.wlocator.fragments.SingleWsmsFragment;
import com.calnevia.mywalton.wlocator.model.WsmsModel;
import com.calnevia.mywalton.wlocator.util.AppsSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivityOld extends FragmentActivity{

	private DrawerLayout mDrawerLayout;
	public Context mContext;
	public Activity mActivity;
	/**
	 * Request code sent with the location permission request; onRequestPermissionsResult handles
	 * only results that carry this value and passes any other code to the superclass.
	 */
	public final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
	/**
	 * Fragment most recently created for the container; every click path assigns it before
	 * committing a replace transaction, and onChildClick commits it again after its switch.
	 */
	Fragment fragment = null;
	ExpandableListView expListView = null; 
	HashMap<String, List<String>> listDataChild;
	List<String> listDataHeader;
	CustomExpandableListAdapter listAdapter = null;
	/**
	 * Static, so one value is shared by all instances and reassigned on each onCreate; it is made
	 * visible when an about or single-site page opens and hidden when the map is restored.
	 */
	public static ImageView frargmentHome;
	public static LinearLayout liSpinner;
	
	public AppCompatSpinner spinner1;
	public static TextView appname;
	/**
	 * True until the spinner's first selection callback, which Android delivers for the initial
	 * PLAZA position; that callback only clears the flag, because onCreate has already loaded the
	 * map.
	 */
	public static boolean mFirstTime;

	
	ImageView home;

	WsmsModel mWsmsModel = null;
	WsmsDataSource mWsmsDataSource = null;


	/**
	 * Per-division site lists filled by prepareListData; onChildClick indexes them by
	 * childPosition, which works because the drawer's child names are built from these lists in
	 * the same order.
	 */
	ArrayList<WsmsModel> mWsmsDhakList = null;
	ArrayList<WsmsModel> mWsmsChittagongList = null;
	ArrayList<WsmsModel> mWsmsRajshahiList = null;
	ArrayList<WsmsModel> mWsmsRangpurList = null;
	ArrayList<WsmsModel> mWsmsKhulnaList = null;
	ArrayList<WsmsModel> mWsmsBarishalList = null;
	ArrayList<WsmsModel> mWsmsShyletList = null;
	ArrayList<WsmsModel> mWsmsMymensing = null;

	/**
	 * Spinner entries: position 0 (PLAZA) stores type "2" and position 1 (WSMS) stores type "1".
	 */
	public String[] list = new String[]{"PLAZA","WSMS"};	
	/**
	 * Read by autoLoadMap to decide whether to show the location settings dialog on a first boot.
	 */
	boolean isGPSEnabled = false;
	@Override
	protected  void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_old);
		mActivity = this;
		mContext = this;	

		mFirstTime = true;
		// The spinner starts on PLAZA, so the type does too, whatever an earlier visit chose.
		AppsSettings.getAppsSettings(mContext).setAllType("2");
		// Hidden when an about page opens and shown again when the fragmenthome button restores
		// the map.
		liSpinner = findViewById(R.id.liSpinner);

		AppsSettings.getAppsSettings(mContext).setMainActivityOLDReached(true);


		spinner1 = findViewById(R.id.spinner1);
		// Fires on every layout pass of the spinner and colours whichever view is currently
		// selected white, so the label stays white after each selection change redraws it.
		spinner1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		    @Override
		    public void onGlobalLayout() {
		    	 TextView selectedTextView = (TextView)spinner1.getSelectedView();
		         selectedTextView.setTextColor(Color.WHITE);
		    }
		});

		ArrayAdapter<String> adapter = new ArrayAdapter<>
		(this,R.layout.spinner_item, list);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter);
		
	
		
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				if (list[position].equalsIgnoreCase("PLAZA")){
						// Only the first PLAZA callback is swallowed; later PLAZA selections store
						// type "2", close the drawer, show the map and rebuild the drawer for that
						// type.
						if (mFirstTime){
							mFirstTime = false;		
		 				}
						else {
							AppsSettings.getAppsSettings(mContext).setAllType("2");
					        if(mDrawerLayout.isDrawerOpen(expListView)){
				 	   			 mDrawerLayout.closeDrawer(expListView);   	  		 
				 	   		 }
			        fragment = new AllWsmsMapViewFragment();
			        frargmentHome.setVisibility(View.GONE);
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.fragmetnContainer, fragment).commit();

					// Must run after the type is stored, because prepareListData queries every
					// division and chooses the About child using the stored type; through
					// autoLoadMap it also replaces the container with another new map fragment.
					setUpDrawer();
	
						}
				}
				else if (list[position].equalsIgnoreCase("WSMS")){
					// Unlike the PLAZA branch, this one has no first-time guard.
					AppsSettings.getAppsSettings(mContext).setAllType("1");
			        if(mDrawerLayout.isDrawerOpen(expListView)){
		 	   			 mDrawerLayout.closeDrawer(expListView);   	  		 
		 	   		 }
			        fragment = new AllWsmsMapViewFragment();
			        frargmentHome.setVisibility(View.GONE);
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.fragmetnContainer, fragment).commit();

					setUpDrawer();

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		
		
		});
		// The GPS state is sampled only here, before setUpDrawer uses it.
		LocationManager statusCheck = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		isGPSEnabled = statusCheck.isProviderEnabled(LocationManager.GPS_PROVIDER);

		home = findViewById(R.id.home);
 		frargmentHome = findViewById(R.id.fragmenthome);
		home.setImageResource(R.drawable.menu_96);
		// The home button toggles the drawer through homeOnclickListener.
		home.setOnClickListener(homeOnclickListener);
		appname = findViewById(R.id.appname);
		
		frargmentHome.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				
				if(mDrawerLayout.isDrawerOpen(expListView)){
	 	   			 mDrawerLayout.closeDrawer(expListView);   	  		 
	 	   		 }
				// Returns to the all-sites map without changing the stored type or rebuilding the
				// drawer, and shows the spinner row again that the about pages hide.
				fragment = new AllWsmsMapViewFragment();
				frargmentHome.setVisibility(View.GONE);
				liSpinner.setVisibility(View.VISIBLE);
				FragmentManager fragmentManager = getSupportFragmentManager();
				fragmentManager.beginTransaction()
						.replace(R.id.fragmetnContainer, fragment).commit();			
			}
		});
	
			// Runs last in onCreate because the drawer listener and child click handler use home,
			// frargmentHome and liSpinner, looked up above; it also assigns mDrawerLayout and
			// expListView, which the spinner and button handlers read.
			setUpDrawer();
	}

	private void setUpDrawer() {

		// Called from onCreate and on each mode change, so the views are looked up again and the
		// adapter is replaced with freshly built lists each time.
		mDrawerLayout = findViewById(R.id.drawer_layout);
		// A transparent scrim leaves the content behind an open drawer undimmed.
		mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
		// The listener swaps home's image between delete_96 and menu_96 as the drawer opens and
		// closes.
		mDrawerLayout.setDrawerListener(mDrawerListener);
		expListView = findViewById(R.id.lvExp);

		// preparing list data
		prepareListData();

		// The adapter receives the header list and the header-to-children map that prepareListData
		// just built.
		listAdapter = new CustomExpandableListAdapter(getApplicationContext(), listDataHeader, listDataChild);

		// setting list adapter
		expListView.setAdapter(listAdapter);

		// Auto load the map view

		autoLoadMap();
	}


	// Auto load the map view and check location settings
    private void autoLoadMap() {

        // Commits a fresh map fragment on every call, so after a mode change the map is created
        // after the new type was stored.
        fragment = new AllWsmsMapViewFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.fragmetnContainer, fragment).commit();



        // Any exception from the sleep or the prompts is caught and ignored, so the drawer setup
        // below still runs.
        try {

            // Pauses the calling (main) thread for 300 ms.
            Thread.sleep(300);

            // Prompts appear only when the stored first-boot flag is set; below Android M no
            // runtime permission is requested, so only the GPS dialog can appear, while M and
            // later first check fine location.
            if (AppsSettings.getAppsSettings(mContext).getFirstTimeBoot()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (!isGPSEnabled) {
                        //If current location service is not active then
                        if (!isGPSEnabled) {
                            //Show service setting alert dialog
                            showGPSSettingsAlert();
                        }
                    }
                } else {
                    chkPermissions();
                    if (!isGPSEnabled) {
                        //If current location service is not active then
                        if (!isGPSEnabled) {
                            //Show service setting alert dialog
                            showGPSSettingsAlert();
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Starts the drawer hidden each time the map is reloaded.
        mDrawerLayout.closeDrawer(expListView);

        // Keeps at most one group expanded: expanding group 5 while 3 is open collapses 3, and
        // expanding the same group again skips the collapse; each setUpDrawer call installs a new
        // listener, so previousGroup restarts at -1.
        expListView.setOnGroupExpandListener(new OnGroupExpandListener() {
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousGroup)
                    expListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
        expListView.setOnChildClickListener(new OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                expListView.clearFocus();
                Integer wsmsint = null;
                // Group positions follow prepareListData's header order: 0 About, 1 Barisal, 2
                // Chittagong, 3 Dhaka, 4 Khulna, 5 Mymensing, 6 Rajshahi, 7 Rangpur, 8 Sylhet;
                // reordering the headers means reordering these cases.
                switch (groupPosition) {

                    case 0:
                        // Type "2" is PLAZA mode, so the single About child opens the PLAZA page;
                        // any other stored type opens the WSMS page.
                        if (AppsSettings.getAppsSettings(mContext).getAllType().equalsIgnoreCase("2")) {
                            fragment = new AboutPLAZAFragment();
                            frargmentHome.setVisibility(View.VISIBLE);
                            liSpinner.setVisibility(View.GONE);
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.fragmetnContainer, fragment).commit();
                            mDrawerLayout.closeDrawer(expListView);
                            break;
                        } else {
                            fragment = new AboutWSMSFragment();
                            frargmentHome.setVisibility(View.VISIBLE);
                            liSpinner.setVisibility(View.GONE);
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.fragmetnContainer, fragment).commit();
                            mDrawerLayout.closeDrawer(expListView);
                            break;
                        }
                    case 1:

                        // Example: tapping the third Barisal entry gives childPosition 2, and that
                        // model's id becomes the argument of a new SingleWsmsFragment.
                        wsmsint = mWsmsBarishalList.get(childPosition).getmWsmsId();
                        callAnotherFragment(wsmsint);


                        break;

                    case 2:

                        wsmsint = mWsmsChittagongList.get(childPosition).getmWsmsId();
                        callAnotherFragment(wsmsint);

                        break;

                    case 3:

                        wsmsint = mWsmsDhakList.get(childPosition).getmWsmsId();
                        callAnotherFragment(wsmsint);

                        break;

                    case 4:

                        wsmsint = mWsmsKhulnaList.get(childPosition).getmWsmsId();
                        callAnotherFragment(wsmsint);

                        break;

                    case 5:

                        wsmsint = mWsmsMymensing.get(childPosition).getmWsmsId();
                        callAnotherFragment(wsmsint);

                        break;

                    case 6:

                        wsmsint = mWsmsRajshahiList.get(childPosition).getmWsmsId();
                        callAnotherFragment(wsmsint);

                        break;

                    case 7:

                        wsmsint = mWsmsRangpurList.get(childPosition).getmWsmsId();
                        callAnotherFragment(wsmsint);

                        break;

                    case 8:
                        wsmsint = mWsmsShyletList.get(childPosition).getmWsmsId();
                        callAnotherFragment(wsmsint);
                        break;

                }

                // Runs after every case and commits the fragment field again, so the container
                // shows whatever fragment the case assigned.
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragmetnContainer, fragment).commit();
                mDrawerLayout.closeDrawer(expListView);
                // Returning false reports the click as not handled by this listener.
                return false;
            }
        });
    }

	/**
	 * Passes the id as a string under the "wsmsId" argument key; String.valueOf turns a null
	 * Integer into the text "null". Unlike the about pages, this leaves the spinner row as it was.
	 */
	public void callAnotherFragment(Integer wsmsint) {

		// Call another fragments....

		String wsmsID = String.valueOf(wsmsint);

		fragment = new SingleWsmsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("wsmsId", wsmsID);
		fragment.setArguments(bundle);
		frargmentHome.setVisibility(View.VISIBLE);

		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.fragmetnContainer, fragment).commit();
		mDrawerLayout.closeDrawer(expListView);

	}

	/*
	 * Preparing the list data
	 */
	private void prepareListData() {
		// Both structures are rebuilt on every call, so the previous mode's entries are dropped.
		// Header text is also the HashMap key for each child list, so two identical headers would
		// make one child list replace the other.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// Adding header data
		listDataHeader.add("About");
		listDataHeader.add("Barisal Division");
		listDataHeader.add("Chittagong Division");
		listDataHeader.add("Dhaka Division");
		listDataHeader.add("Khulna Division");
		listDataHeader.add("Mymensing Division");
		listDataHeader.add("Rajshahi Division");
		listDataHeader.add("Rangpur Division");
		listDataHeader.add("Sylhet Division");


		// Adding child data

		mWsmsDataSource = new WsmsDataSource(this);
		// Each query passes the division name together with the stored type, and the returned
		// lists stay in fields so that onChildClick can index them later.
		mWsmsBarishalList = mWsmsDataSource.getAllWsmsListByDivision("Barisal",AppsSettings.getAppsSettings(mContext).getAllType());
		mWsmsChittagongList = mWsmsDataSource.getAllWsmsListByDivision("Chittagong",AppsSettings.getAppsSettings(mContext).getAllType());
		mWsmsDhakList = mWsmsDataSource.getAllWsmsListByDivision("Dhaka",AppsSettings.getAppsSettings(mContext).getAllType());
		mWsmsKhulnaList = mWsmsDataSource.getAllWsmsListByDivision("Khulna",AppsSettings.getAppsSettings(mContext).getAllType());
		mWsmsMymensing = mWsmsDataSource.getAllWsmsListByDivision("Mymensing",AppsSettings.getAppsSettings(mContext).getAllType());
		mWsmsRajshahiList = mWsmsDataSource.getAllWsmsListByDivision("Rajshahi",AppsSettings.getAppsSettings(mContext).getAllType());
		mWsmsRangpurList = mWsmsDataSource.getAllWsmsListByDivision("Rangpur",AppsSettings.getAppsSettings(mContext).getAllType());
		mWsmsShyletList = mWsmsDataSource.getAllWsmsListByDivision("Sylhet",AppsSettings.getAppsSettings(mContext).getAllType());


		// Names are copied in list order, which keeps child position i tied to element i of the
		// matching field list.
		List<String> dhak = new ArrayList<String>();
		for (int x = 0; x < mWsmsDhakList.size(); x++) {
			dhak.add(mWsmsDhakList.get(x).getmWsmsName());
		}
		List<String> chittagong = new ArrayList<String>();
		for (int x = 0; x < mWsmsChittagongList.size(); x++) {
			chittagong.add(mWsmsChittagongList.get(x).getmWsmsName());
		}
		List<String> rajshahi = new ArrayList<String>();
		for (int x = 0; x < mWsmsRajshahiList.size(); x++) {
			rajshahi.add(mWsmsRajshahiList.get(x).getmWsmsName());
		}
		List<String> rangpur = new ArrayList<String>();
		for (int x = 0; x < mWsmsRangpurList.size(); x++) {
			rangpur.add(mWsmsRangpurList.get(x).getmWsmsName());
		}
		List<String> khwlna = new ArrayList<String>();
		for (int x = 0; x < mWsmsKhulnaList.size(); x++) {
			khwlna.add(mWsmsKhulnaList.get(x).getmWsmsName());
		}
		List<String> barishal = new ArrayList<String>();
		for (int x = 0; x < mWsmsBarishalList.size(); x++) {
			barishal.add(mWsmsBarishalList.get(x).getmWsmsName());
		}
		List<String> shylet = new ArrayList<String>();
		for (int x = 0; x < mWsmsShyletList.size(); x++) {
			shylet.add(mWsmsShyletList.get(x).getmWsmsName());
		}
		List<String> mymensing = new ArrayList<String>();
		for (int x = 0; x < mWsmsMymensing.size(); x++) {
			mymensing.add(mWsmsMymensing.get(x).getmWsmsName());
		}

		List<String> about = new ArrayList<String>();
		// Uses the same type check as group 0 in onChildClick, so the About label matches the page
		// that tapping it opens.
		if (AppsSettings.getAppsSettings(mContext).getAllType().equalsIgnoreCase("2")) {
			about.add("About Plaza");
		}
		else {
			about.add("About WSMS");
		}
		// Keys come from listDataHeader by index, so these put calls must follow the header order
		// above.
		listDataChild.put(listDataHeader.get(0), about);

		listDataChild.put(listDataHeader.get(1), barishal);
		listDataChild.put(listDataHeader.get(2), chittagong);
		listDataChild.put(listDataHeader.get(3), dhak);
		listDataChild.put(listDataHeader.get(4), khwlna);
		listDataChild.put(listDataHeader.get(5), mymensing);
		listDataChild.put(listDataHeader.get(6), rajshahi);
		listDataChild.put(listDataHeader.get(7), rangpur);
		listDataChild.put(listDataHeader.get(8), shylet);

	}

	// Toggles the drawer when the home button is clicked
	View.OnClickListener homeOnclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Uses the drawer's own state rather than a flag, so it stays correct after the user
			// swipes the drawer open or closed.
			if (mDrawerLayout.isDrawerOpen(expListView)) {
				mDrawerLayout.closeDrawer(expListView);
			} else {
				mDrawerLayout.openDrawer(expListView);
			}

		}
	};

	/*
	 * Listening to button while the drawer is open and closed
	 */
	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
		@Override
		public void onDrawerOpened(View drawerView) {
			// calls when drawer is opened/visible
			home.setImageResource(R.drawable.delete_96);
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			// calls when drawer is closed/hidden
			home.setImageResource(R.drawable.menu_96);
		}

		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
		}

		@Override
		public void onDrawerStateChanged(int newState) {
		}
	};


	/*
	 * On press back button of a phone
	 */
	@Override
	public void onBackPressed() {
		// No transaction in this activity is added to the back stack, so back closes the activity
		// whatever page is shown.
		finish();
	}

	
	/*
	 * Ask the user to enable location in the settings
	 */
	public  void showGPSSettingsAlert(){
		// Shows the dialog at once; Settings opens the system location source screen, and No only
		// dismisses the dialog.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivityOld.this);		    
		// Setting Dialog Title
		alertDialog.setTitle("Location Setting ");		 
		// Setting Dialog Message
		alertDialog.setMessage("Please enable location");		 
		// On pressing Settings button
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(intent);
			}
		});		 
		// on pressing cancel button
		alertDialog.setNegativeButton("No", null);		 
		// Showing Alert Message
		alertDialog.show();
	}
	
		/*
		 * Check current permission
		 */
		
		private void chkPermissions(){
			
			// addPermission adds fine location to permissionsList when it isn't granted. If it is
			// granted, nothing is requested. If it isn't granted and a rationale should be shown,
			// the request below the inner branch runs. Otherwise "Location" is recorded and the
			// request is issued before returning.
			List<String> permissionsList = new ArrayList<String>();
			List<String> permissionsNeeded = new ArrayList<String>();
			
			if(!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION)){
				permissionsNeeded.add("Location");
			}		
			if(permissionsList.size() > 0){
				if(permissionsNeeded.size()>0){
					String message = "You need to grant access to " + permissionsNeeded.get(0);
					for(int i = 1 ; i< permissionsNeeded.size(); i++){
						message += ", " + permissionsNeeded.get(i);
					}
					// The cast holds because onCreate sets mContext to this activity.
					ActivityCompat.requestPermissions((Activity)mContext, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
					return;
				}
				ActivityCompat.requestPermissions((Activity)mContext, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);				
			}		
		}
		
		/**
		 * Returns false only when the permission is missing and Android says no rationale is due,
		 * as on a first request or after the user chose not to be asked again; in either missing
		 * case the permission is added to the list.
		 */
		private boolean addPermission(List<String> permissionsList, String permission){
			if(ActivityCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED){
				permissionsList.add(permission);
				//Check shouldShowRequestPermissionRationale
				if(!ActivityCompat.shouldShowRequestPermissionRationale((Activity)mContext, permission)){
					return false;
				}
			}		
			return true;
		}
		
		
		
		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			switch (requestCode) {
				case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
					//Check all permissions granted of not
					
					Map<String, Integer> perms = new HashMap<String, Integer>();
					// Fine location is preset to granted and then overwritten by each returned
					// result, for example [FINE] with [PERMISSION_DENIED] makes it denied; with
					// empty arrays the preset stands.
					perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);	
					
					for(int i = 0 ; i<permissions.length; i++){
						perms.put(permissions[i], grantResults[i]);
					}
					
					// On a grant the thread only pauses for 300 ms; nothing here reloads the map
					// or reads the GPS state again.
					if(perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
					
						try {
							Thread.sleep(300);
						}catch (Exception ex){}
					}
					break;
				}
				default:{
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
			}
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
		}
		
		
		
	}
