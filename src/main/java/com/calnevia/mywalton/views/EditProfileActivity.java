/*
 * Lets the signed-in user change their full name. onCreate prefills the name field from the "name"
 * intent extra, builds the per-user update URL from the stored "name" preference, and wires the
 * back and save buttons. Save hides the keyboard and runs validate. It then packs the edited full
 * name and the stored username into a JSON body and hands it to editProfile. editProfile sends the
 * body asynchronously with the stored "api_token": a 200 reply shows a toast and opens
 * HomeActivity, while any other code or a transport failure shows an error toast and keeps this
 * screen.
 */
package com.calnevia.mywalton.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.models.ProfileEdit;
import com.calnevia.mywalton.utils.CommonUtil;
import com.calnevia.mywalton.utils.RetroClient;
import com.calnevia.mywalton.utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileActivity extends AppCompatActivity {
    Context mContext;

    EditText etName;
    EditText etPhnNumber;

    ImageView btnback;
    Button btnSave;
    /**
     * Name received from the caller; used only to prefill etName.
     */
    String fullname;
    /**
     * Full update endpoint, fixed once in onCreate and read by editProfile, so every save goes to
     * the same user path.
     */
    String url;
    TextInputLayout tlName;
    RelativeLayout rlEditProfile;

    TextView tvUserName;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_edit_profile );


        mContext = this;
        etName = findViewById( R.id.etNameEditprofile );
        tvUserName = findViewById( R.id.name );
        tlName = findViewById( R.id.tluserName );
        etPhnNumber = findViewById( R.id.etPhone );
        btnSave = findViewById( R.id.btnSave );
        rlEditProfile = findViewById( R.id.rlEditProfile );

         // Base URL plus "user/" plus the stored username, the same "name" key that
         // ForgotPassswordActivity writes.
         url = RetroClient.getBaseUrl() + "user/"+ SharedPreference.getStringValue( mContext,"name" );
        Log.e("url",url);
        // Keeps the soft keyboard closed when the screen opens, even though it starts with an
        // editable field.
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //get intent data
        if (getIntent() != null) {
            fullname = getIntent().getStringExtra( "name" );
            etName.setText( "" + fullname );
        }

        btnback = findViewById( R.id.btnback_image );
        btnback.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );

       //save data
        btnSave.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Runs on every tap, before validation, so the keyboard is gone whether or not the
                // request is sent.
                CommonUtil.KeyboardHide( mContext,  v );
                if (validate()) {
                    //prepare data to submission
                    JsonObject jsonObject = new JsonObject();
                    // Only the full name comes from the form; the username always comes from the
                    // stored preference, so the user cannot change it here.
                    jsonObject.addProperty( "fullName", etName.getText().toString() );
                    jsonObject.addProperty( "username", SharedPreference.getStringValue( mContext,"name" ) );

                    //call method to server
                    editProfile( jsonObject );


                }


            }
        } );

        // Stored "flname" supplies the avatar initial: its first character, upper-cased, so "alex"
        // shows "A".
        String ppname =SharedPreference.getStringValue( mContext,"flname" );
        // An empty value leaves the initial untouched, so substring(0, 1) never runs on an empty
        // string.
        if (!ppname.isEmpty()){
            tvUserName.setText(ppname.substring(0, 1).toUpperCase());
        }

    }

    /**
     * Save data
     */
    private void editProfile( JsonObject jsonObject ) {
        // The full URL replaces the service's path, and the token from preferences is the third
        // argument.
        Call<ProfileEdit> call = RetroClient.getApiService().updateUser( url,jsonObject,SharedPreference.getStringValue( mContext,"api_token" ) );
        Log.e( "url in change profile",call.request().url().toString() );

        call.enqueue( new Callback<ProfileEdit>() {
            @Override
            public void onResponse( Call<ProfileEdit> call, Response<ProfileEdit> response ) {
                Log.e("response edit",String.valueOf( response.code() ));
                // Only exactly 200 counts as success; for example, 201 or 204 falls through to the
                // failure toast.
                if(response.code()==200){
                    Toast.makeText(EditProfileActivity.this, "Successfully Updated Profile", Toast.LENGTH_SHORT).show();
                    Log.e("login","onclick");
                    // This activity is not finished here, so it stays beneath HomeActivity on the
                    // back stack.
                    Intent intent =new Intent( mContext,HomeActivity.class );
                    // Tags the launch with "data" = "profile".
                    intent.putExtra( "data","profile" );
                    startActivity( intent );
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }else{
                    Toast.makeText(EditProfileActivity.this, "Can not update profile", Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure( Call<ProfileEdit> call, Throwable t ) {
                Toast.makeText(EditProfileActivity.this, "Can not update profile", Toast.LENGTH_SHORT).show();

            }
        } );

    }

    /**
     * validation check before call api
     */
    public boolean validate() {


        // Only an empty field fails, so a name of just spaces passes; the error text goes on the
        // TextInputLayout, not on the EditText.
        if (etName.getText().toString().isEmpty()) {
            tlName.setError( "Please enter  name" );
            return false;
        }

        return true;
    }
}
