/*
 * Hosts the app's main screen: a ViewPager of four fragments bound to a TabLayout, where each tab
 * shows an active icon when selected and an inactive icon otherwise. onCreate builds the pager
 * adapter, links the tabs to it and sets the first icons, then registers a listener that swaps
 * icons on every selection. An intent extra named "viewpager" opens straight to the last page
 * instead. Pressing back does not leave directly but shows a confirmation dialog held in a field,
 * and onDestroy dismisses that dialog so it does not outlive the activity.
 */
package com.calnevia.mywalton.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calnevia.mywalton.R;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity {
    public ViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * Icon tables indexed by tab position 0 to 3, which must match the order fragments are added
     * in setupViewPager; tabIcons holds the selected look and tabInactive the unselected one.
     */
    private int[] tabIcons = {
            R.drawable.icon_help_active,
            R.drawable.icon_offer_active,
            R.drawable.icon_upcoming_active,
            R.drawable.icon_solutions_active
    }, tabInactive = {
            R.drawable.icon_help_inactive,
            R.drawable.icon_offer_inactive,
            R.drawable.icon_upcoming_inactive,
            R.drawable.icon_solutions_inactive
    }, tabLavels = {
            R.string.gethelp,
            R.string.offer,
            R.string.upcomming
    };
    String data;
    Dialog dialog;
    Context mContext;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout_activity);
        mContext = this;


        // Clearing the translucent flag and asking to draw system bar backgrounds are both needed
        // for setStatusBarColor to take effect; that call exists only from API 21, which the
        // NewApi suppression covers.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

        tabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewpager);
        // Order matters: the adapter must be set before setupWithViewPager, which creates one tab
        // per adapter page with its title, and setupTabIcons can only reach tabs once they exist.
        setupViewPager(mViewPager);
        tabLayout.setupWithViewPager(mViewPager);
        setupTabIcons();

        // Highlight the selected tab's icon and dim the others
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each case lights the chosen tab and dims the other three by name, so the icons
                // are right whichever tab was active before; for example, moving from tab 0 to tab
                // 2 dims tab 0 and lights tab 2.
                switch (tab.getPosition()) {
                    case 0:
                        tab.setIcon(R.drawable.icon_help_active);
                        tabLayout.getTabAt(1).setIcon(R.drawable.icon_offer_inactive);
                        tabLayout.getTabAt(2).setIcon(R.drawable.icon_upcoming_inactive);
                        tabLayout.getTabAt(3).setIcon(R.drawable.icon_solutions_inactive);
                        break;
                    case 1:
                        tab.setIcon(R.drawable.icon_offer_active);
                        tabLayout.getTabAt(2).setIcon(R.drawable.icon_upcoming_inactive);
                        tabLayout.getTabAt(0).setIcon(R.drawable.icon_help_inactive);
                        tabLayout.getTabAt(3).setIcon(R.drawable.icon_solutions_inactive);
                        break;
                    case 2:
                        tab.setIcon(R.drawable.icon_upcoming_active);
                        tabLayout.getTabAt(0).setIcon(R.drawable.icon_help_inactive);
                        tabLayout.getTabAt(1).setIcon(R.drawable.icon_offer_inactive);
                        tabLayout.getTabAt(3).setIcon(R.drawable.icon_solutions_inactive);
                        break;
                    case 3:
                        tab.setIcon(R.drawable.icon_solutions_active);
                        tabLayout.getTabAt(0).setIcon(R.drawable.icon_help_inactive);
                        tabLayout.getTabAt(1).setIcon(R.drawable.icon_offer_inactive);
                        tabLayout.getTabAt(2).setIcon(R.drawable.icon_upcoming_inactive);
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Any non-null "viewpager" extra, whatever its value, opens the fourth page; the icons of
        // tab 0 (lit by setupTabIcons) and tab 3 are swapped here so the highlight follows the
        // page.
        if (getIntent()!=null && getIntent().getStringExtra("viewpager")!=null){
            mViewPager.setCurrentItem(3);
            tabLayout.getTabAt(0).setIcon(tabInactive[0]);
            tabLayout.getTabAt(3).setIcon(tabIcons[3]);
        }


    }

    /**
     * Gives the first tab its active icon and the other three inactive ones, matching the pager's
     * default first page.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabInactive[1]);
        tabLayout.getTabAt(2).setIcon(tabInactive[2]);
        tabLayout.getTabAt(3).setIcon(tabInactive[3]);
    }

    private void setupViewPager(ViewPager viewPager) {
        // Pages are added in a fixed order; each page's index becomes its tab position and its
        // title becomes the tab text.
        viewPagerAdapter adapter = new viewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new IssueFragment(),"Get Help");
        adapter.addFragment(new OfferFragment(),"Offer");
        adapter.addFragment(new UpcommingFragment(),"Up Comming");
        adapter.addFragment(new NotificationActivity(), "Solutions");
        viewPager.setAdapter(adapter);
    }

    /**
     * Back never finishes the activity by itself, because super is not called; leaving happens
     * only through the dialog's exit button.
     */
    @Override
    public void onBackPressed() {
        closeAlert();
    }
    /*    Shows the exit confirmation dialog*/
    public void closeAlert() {
        // A new dialog is built on every call and stored in the field, replacing any earlier
        // reference; the transparent window background lets the custom layout's own shape show.
        dialog = new Dialog(mContext, R.style.CustomAlertDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = dialog.findViewById(R.id.tvNotNow);
        TextView title = dialog.findViewById(R.id.tvTitleDialog);
        title.setText("Exit");

        TextView tvExit = dialog.findViewById(R.id.tvExit);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this activity together with the activities below it in the task that
                // share its affinity, so the app closes instead of returning to an earlier screen.
                finishAffinity();
            }
        });
        dialog.show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from staying attached to a window that is being torn
        // down.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    /**
     * Keeps pages and titles in two parallel lists; addFragment appends to both, so index i in one
     * always matches index i in the other. getItem returns the prebuilt instance and never creates
     * a new one.
     */
    class viewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTittleList = new ArrayList<>();

        public viewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String tittle){
            mFragmentList.add(fragment);
            mFragmentTittleList.add(tittle);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTittleList.get(position);
        }
    }
}
