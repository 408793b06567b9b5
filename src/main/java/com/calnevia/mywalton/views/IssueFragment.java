/*
 * Builds the first page of the home pager: a dashboard of tappable rows and buttons, each of which
 * opens another screen, dials a support number or opens a popup menu. On creation it checks
 * connectivity, then either requests the profile for the stored name and token over Retrofit or
 * shows a centred no-connection snackbar. The request shows a progress dialog until it returns. On
 * success it fills in the full name and its first letter and saves the name back to shared
 * preferences under "username".
 */
package com.calnevia.mywalton.views;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.models.Profile;
import com.calnevia.mywalton.utils.CheckInternet;
import com.calnevia.mywalton.utils.RetroClient;
import com.calnevia.mywalton.utils.SharedPreference;
import com.calnevia.mywalton.wlocator.SplashWLocatorActivity;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IssueFragment extends Fragment {
    LinearLayout liProfile, liCustomerCall, liServiceLocation, liFacebook, liWebsite,
            liSmartPhone, liFeaturePhone, liAccessroies, liInstragram;
    TextView tvFullName;
    RecyclerView rvDashBoardItem;
    ProgressDialog progressDialog;
    Context mContext;
    TextView btnFaq;
    ImageView imgNotification;
    TextView tvONeLetter;
    TextView btnCreateComplain;
    ImageView imgThreeDot;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the options menu, though onCreateOptionsMenu
        // adds no items of its own.
        setHasOptionsMenu(true);
    }

    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.problem_layout_activity, container, false);
        // mContext is the host activity; it must be set before initialize, since the network check
        // and every listener use it.
        mContext = getActivity();
        initialize(view);

        return view;
    }

    private void initialize(final View view) {
        imgNotification = view.findViewById(R.id.imgNotification);
        tvFullName = view.findViewById(R.id.tvName);
        btnFaq = view.findViewById(R.id.btnGoToFAG);
        tvONeLetter = view.findViewById(R.id.name);

        liProfile = view.findViewById(R.id.liProfile);
        liCustomerCall = view.findViewById(R.id.liCustomerCall);

        liServiceLocation = view.findViewById(R.id.liServiceLocation);
        btnCreateComplain = view.findViewById(R.id.btnCreateComplain);
        // Created once per view; getProfile shows it and both request callbacks dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        liFacebook = view.findViewById(R.id.liFacebook);
        liWebsite = view.findViewById(R.id.liWebsite);
        liSmartPhone = view.findViewById(R.id.liSmartPhone);
        liFeaturePhone = view.findViewById(R.id.liFeaturePhone);
        liAccessroies = view.findViewById(R.id.liAccesorries);
        liInstragram = view.findViewById(R.id.liInstrgram);
        imgThreeDot = view.findViewById(R.id.imgDot);

        progressDialog.setMessage("Data loading! please wait...");

        imgThreeDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), imgThreeDot);
                MenuInflater inflater = popupMenu.getMenuInflater();

                inflater.inflate(R.menu.menus, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Items are told apart by title text: only an item titled exactly About
                        // opens AboutActivity, and every other item opens TrackerActivity.
                        if (item.getTitle().equals("About")){
                            mContext.startActivity(new Intent(getActivity(), AboutActivity.class));
                        }else {
                            mContext.startActivity(new Intent(getActivity(), TrackerActivity.class));
                        }
                        // Returning true marks the click as consumed.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });


        // The profile is only requested when a network is reported available; otherwise the name
        // and initial keep whatever text the layout gives them.
        if (CheckInternet.isNetworkAvailable(mContext)) {
            getProfile();
        } else {
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content), " No Internet Connection", Snackbar.LENGTH_LONG)
                    .setAction("", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            snackbar.setBackgroundTint(ContextCompat.getColor(mContext, R.color.common));

            View snackBarView = snackbar.getView();
            // The snackbar's text view is looked up by the Material library's own id so its colour
            // and alignment can be changed; gravity and text alignment are both set to centre it.
            TextView textView = snackBarView.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.titlecolor));
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            snackbar.show();
        }

        liServiceLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SplashWLocatorActivity.class);
                getActivity().startActivity(intent);
                // Called right after startActivity so the custom slide animations apply to this
                // transition in place of the default; the profile, notification and FAQ launches
                // follow the same pattern.
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.right_to_left,R.anim.left_to_right);
            }
        });

        liProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProfileActivity.class);
                getActivity().startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.right_to_left,R.anim.left_to_right);
            }
        });

        imgNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PushServiceActivity.class);
                getActivity().startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.right_to_left,R.anim.left_to_right);

            }
        });

        btnCreateComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("aaaaa", "adfasdfg");
                Intent intent = new Intent(getActivity(), ComplainActivity.class);
                Objects.requireNonNull(getActivity()).startActivity(intent);
            }
        });

        liCustomerCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("tel:12345");
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission; the catch covers devices with no app that handles it, showing a
                // toast instead of crashing.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                try {
                    startActivity(intent);
                } catch (SecurityException | ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "An error occurred", Toast.LENGTH_LONG).show();
                }
            }
        });

        liWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, WebsiteActivity.class));
            }
        });

        liFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FacebookActivity.class));
            }
        });
        liInstragram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, InstraGramActivity.class));
            }
        });

        liSmartPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SmartActivity.class));
            }
        });
        liFeaturePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FeatureActivity.class));
            }
        });

        liAccessroies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AccesorriesActivity.class));
            }
        });

        btnFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FaqActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.right_to_left,R.anim.left_to_right);
            }
        });

    }

    private void getProfile() {
        progressDialog.show();
        // The stored name goes in as the first argument and the token as a Bearer authorization
        // value; enqueue runs the request off the main thread, and Retrofit delivers both
        // callbacks on the main thread, so views can be updated directly.
        final Call<Profile> call = RetroClient.getApiService().getProfile(SharedPreference.getStringValue(mContext, "name"), "Bearer " + SharedPreference.getStringValue(mContext, "api_token"));
        call.enqueue(new Callback<Profile>() {
            @Override
            public void onResponse(Call<Profile> call, Response<Profile> response) {
                Log.e("url profile", String.valueOf(call.request().url()));
                // The dialog is dismissed before the status is checked, so it closes on error
                // responses too; an unsuccessful response leaves the views unchanged.
                progressDialog.dismiss();
                final Profile profile = response.body();
                if (response.isSuccessful()) {
                    // String concatenation turns a null name into the text "null". The check below
                    // guards only the initial, which a null or empty name lacks.
                    tvFullName.setText("" + profile.getFullName());
                    // Saves the name under username, a different key from the name key read to
                    // build the request.
                    SharedPreference.setStringValue(mContext, "username", profile.getFullName());
                    if (profile.getFullName() != null && !profile.getFullName().isEmpty()) {
                        // Shows only the first character, upper-cased: a full name of abc becomes
                        // A.
                        tvONeLetter.setText("" + profile.getFullName().substring(0, 1).toUpperCase());
                    }

                }
            }

            @Override
            public void onFailure(Call<Profile> call, Throwable t) {
                // Failure only logs and closes the dialog; the user sees no message.
                Log.e("failur", String.valueOf(t.getMessage()));
                progressDialog.dismiss();
            }
        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves the item unhandled, so the activity or another fragment can act
        // on it.
        return false;
    }
}
