/*
 * Shows the signed-in user's profile and complaints, and lets the user rename themselves, change
 * password or log out. initialize binds the views and builds the update URL from the stored "name"
 * preference. When online, it shows one progress dialog and starts getProfile and getInfo
 * together; each callback dismisses that dialog, so it closes on whichever reply arrives first.
 * getProfile fills the name, mobile and initial and saves "flname", while getInfo fills a
 * horizontal complaint list or hides its section. An inline edit mode swaps the name text for an
 * input, and imgDone validates it and calls editProfile, which on success records the new name and
 * opens HomeActivity.
 */
package com.calnevia.mywalton.views;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.adapter.ProfileComplainAdapter;
import com.calnevia.mywalton.models.Issue;
import com.calnevia.mywalton.models.Profile;
import com.calnevia.mywalton.models.ProfileEdit;
import com.calnevia.mywalton.utils.ApiRequests;
import com.calnevia.mywalton.utils.CheckInternet;
import com.calnevia.mywalton.utils.CommonUtil;
import com.calnevia.mywalton.utils.RetroClient;
import com.calnevia.mywalton.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity {
    LinearLayout liBack, liEdit, liEditName, liLogut;
    TextView btnCacel;
    RelativeLayout rlChagnePass;
    EditText etChangeName;
    ImageView imgDone;
    LinearLayout liNameandMobile,liComplain;
    Context mContext;
    TextView tvShowUserFullname,tvShowMobile,tvErrorName,tvShowFirstName;
    ProgressDialog progressDialog;
    /**
     * Set from the profile reply and passed to EditProfileActivity; it is null until getProfile
     * succeeds, so tapping the name row before then passes a null extra.
     */
    String fullname;
    /**
     * Built once in initialize from the base URL and the stored username, so a stored name "abc"
     * gives base URL + "user/abc"; editProfile sends its update to this address.
     */
    String url;
    private RecyclerView recyclerView;
    /**
     * Held in a field so onDestroy can dismiss a logout dialog that is still on screen.
     */
    Dialog dialog;
    /**
     * Replaced by the reply body in getInfo and may become null there.
     */
    private List<Issue> notificationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        mContext = this;
        initialize();
    }

    private void initialize() {
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Data loading! please wait...");
        liBack = findViewById(R.id.liBackProfile);
        rlChagnePass = findViewById(R.id.rlChangePass);
        tvShowFirstName = findViewById(R.id.tvUsreName);
        tvShowUserFullname = findViewById(R.id.tvShowUserFullname);
        liEditName = findViewById(R.id.liEditName);
        liComplain = findViewById(R.id.liComplain);

        tvShowMobile = findViewById(R.id.tvShowMobile);
        etChangeName = findViewById(R.id.etChangeName);
        liEdit = findViewById(R.id.liEdit);
        liNameandMobile = findViewById(R.id.liNameandMobile);
        btnCacel = findViewById(R.id.btnCacel);
        imgDone = findViewById(R.id.imgDone);
        liLogut = findViewById(R.id.liLogout);
        tvErrorName = findViewById(R.id.tvErrorName);
        notificationList = new ArrayList<>();
        recyclerView = findViewById(R.id.recylerComplainProfile);
        // Complaints scroll sideways; setHasFixedSize tells RecyclerView that item changes will
        // not resize the list view itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        url = RetroClient.getBaseUrl() + "user/"+SharedPreference.getStringValue(mContext,"name");

        // Both requests share one dialog, so it may close while the other reply is still pending.
        // Offline, nothing is fetched and the views keep their layout defaults.
        if (CheckInternet.isNetworkAvailable(mContext)) {
            progressDialog.show();
            getProfile();
            getInfo();
        } else {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "Check Internet Connection", Snackbar.LENGTH_LONG)
                    .setAction("", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

            snackbar.setBackgroundTint(ContextCompat.getColor(mContext, R.color.common));
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.titlecolor));
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            snackbar.show();
        }

        // Opens a new HomeActivity and finishes this one, instead of simply popping back.
        liBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HomeActivity.class);
                overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
                startActivity(intent);
                finish();
            }
        });
        liNameandMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditProfileActivity.class);
                intent.putExtra("name", fullname);
                startActivity(intent);
            }
        });
        liLogut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAlert();
            }
        });

        rlChagnePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChangePasswordActivity.class);
                overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
                startActivity(intent);
            }
        });

        liEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the name's space in the layout, while GONE removes the mobile
                // line entirely; the input is then prefilled with the name currently shown.
                tvShowUserFullname.setVisibility(View.INVISIBLE);
                tvShowMobile.setVisibility(View.GONE);
                liEdit.setVisibility(View.VISIBLE);
                liEditName.setVisibility(View.GONE);
                etChangeName.setText("" + tvShowUserFullname.getText().toString());
            }
        });

        btnCacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores view mode; the input keeps whatever was typed until the next edit tap
                // overwrites it.
                tvShowUserFullname.setVisibility(View.VISIBLE);
                tvShowMobile.setVisibility(View.VISIBLE);
                liEdit.setVisibility(View.GONE);
                liEditName.setVisibility(View.VISIBLE);

            }
        });

        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before any check, so it closes even when validation fails or
                // the device is offline.
                CommonUtil.KeyboardHide(mContext, v);
                if (CheckInternet.isNetworkAvailable(mContext)) {
                    if (validate()) {
                        // The body carries the new full name and the stored username; the target
                        // address comes from the url field.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("fullName", etChangeName.getText().toString());
                        jsonObject.addProperty("username", SharedPreference.getStringValue(mContext, "name"));
                        editProfile(jsonObject);
                    }
                } else {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "Check Internet Connection", Snackbar.LENGTH_LONG)
                            .setAction("", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });

                    snackbar.setBackgroundTint(ContextCompat.getColor(mContext, R.color.common));
                    View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.titlecolor));
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbar.show();
                }
            }
        });
    }




    /**
     * Sends the stored username and a Bearer-prefixed token. Only a successful reply updates the
     * screen; on an error code the fields keep their layout text, but the dialog is still
     * dismissed.
     */
    private void getProfile() {
        RetroClient.getApiService().getProfile(SharedPreference.getStringValue(mContext,"name"),"Bearer " + SharedPreference.getStringValue(mContext, "api_token")).enqueue(new Callback<Profile>() {
                @Override
                public void onResponse(Call<Profile> call, Response<Profile> response) {
                    Log.e("url profile", String.valueOf(call.request().url()));
                    Profile profile = response.body();
                    progressDialog.dismiss();


                    if (response.isSuccessful()){
                        tvShowUserFullname.setText(profile.getFullName());
                        tvShowMobile.setText(profile.getUsername());
                        fullname = profile.getFullName();
                        SharedPreference.setStringValue(mContext,"flname",fullname);
                        // Shows the first letter in upper case, so "alex" gives "A"; an empty or
                        // null name leaves the initial unchanged.
                        if (fullname != null && !fullname.isEmpty()){
                            tvShowFirstName.setText(fullname.substring(0,1).toUpperCase());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Profile> call, Throwable t) {
                    Log.e("failur", String.valueOf(t.getMessage()));
                    progressDialog.dismiss();
                }
            });

    }

    /**
     * Sends the edit through updateUser to the url field's address with the stored token as is.
     * Only status 200 counts as success, so a 201 or 204 shows the failure toast like any error
     * code.
     */
    private void editProfile(JsonObject jsonObject) {
        Call<ProfileEdit> call = RetroClient.getApiService().updateUser(url, jsonObject, SharedPreference.getStringValue(mContext, "api_token"));
        Log.e("url in change profile",call.request().url().toString() );
        call.enqueue(new Callback<ProfileEdit>() {
            @Override
            public void onResponse(Call<ProfileEdit> call, Response<ProfileEdit> response) {
                Log.e("response edit", String.valueOf(response.code()));
                progressDialog.dismiss();
                if (response.code()==200){
                    Toast.makeText(ProfileActivity.this, "Successfully Updated Profile", Toast.LENGTH_SHORT).show();
                    // Stores the typed name instead of reading it back from the reply, then opens
                    // HomeActivity while this screen stays open beneath it.
                    SharedPreference.setStringValue(mContext,"flname",etChangeName.getText().toString());
                    Intent intent=new Intent(mContext, HomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Toast.makeText(ProfileActivity.this, "Can not update Profile", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ProfileEdit> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ProfileActivity.this, "Can not update Profile", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rejects only an empty field; a name made of spaces, such as " ", passes and is sent
     * unchanged.
     */
    public boolean validate() {
        if (etChangeName.getText().toString().isEmpty()) {
            etChangeName.setError("Please enter  name");
            return false;
        }
        return true;
    }

    /**
     * Builds a title-less dialog from the shared dialog layout on a transparent window background
     * and relabels it for logout. "Not now" only closes the dialog; "Logout" closes it and opens
     * LoginActivity.
     */
    public void closeAlert() {
        dialog = new Dialog(mContext,R.style.CustomAlertDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btnNotNow = dialog.findViewById(R.id.tvNotNow);
        TextView tvTitle = dialog.findViewById(R.id.tvTitile);
        TextView tvTitleDialog = dialog.findViewById(R.id.tvTitleDialog);
        TextView tvExit = dialog.findViewById(R.id.tvExit);
        tvTitleDialog.setText("Logout");
        tvTitle.setText("Thanks for using Brightline Customer Service app. We hope to see you again soon. ");
        tvExit.setText("Logout");

        btnNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(mContext,LoginActivity.class);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                startActivity(intent);

            }
        });
        dialog.show();
    }
    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still open while its activity is destroyed avoids a
        // leaked-window error, and nulling the field drops the reference.
        super.onDestroy();
        if(dialog !=null){
            dialog.dismiss();
            dialog=null;
        }
    }


    /**
     * Loads the user's complaints with the stored username and a Bearer token. A null body, which
     * Retrofit also gives for error codes, hides the complaint section. An empty list still shows
     * the section, with no items in it. Each reply builds a new adapter.
     */
    private void getInfo() {
        ApiRequests apiRequests = RetroClient.getApiService();
        Log.e("mobile number ",SharedPreference.getStringValue(mContext,"name"));
        apiRequests.getIssue(SharedPreference.getStringValue(mContext,"name"),"Bearer " + SharedPreference.getStringValue(mContext,"api_token")).enqueue(
                new Callback<List<Issue>>() {
                    @Override
                    public void onResponse(Call<List<Issue>> call, Response<List<Issue>> response) {
                        notificationList = response.body();
                        progressDialog.dismiss();
                        if (notificationList!=null){
                            liComplain.setVisibility(View.VISIBLE);
                            ProfileComplainAdapter adapter= new ProfileComplainAdapter(notificationList,mContext);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        else {
                            liComplain.setVisibility(View.GONE);

                        }


                    }

                    @Override
                    public void onFailure(Call<List<Issue>> call, Throwable t) {
                        // On failure the section keeps its layout visibility and the list stays
                        // without an adapter.
                        Log.e("failur", String.valueOf(t.getMessage()));
                        progressDialog.dismiss();
                    }
                }
        );


    }
}
