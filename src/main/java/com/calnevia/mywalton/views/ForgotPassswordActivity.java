/*
 * Starts password recovery from a mobile number. The send button starts dimmed and disabled, and
 * any text change enables it. A click, routed through the ButterKnife-bound sendtoserver, hides
 * the keyboard and checks connectivity, then runs validate and then sendNewPass. With no network
 * it shows a centred snackbar; failed validation shows an error and disables the button until the
 * next edit. sendNewPass stores the number, sends it, and branches on the server's message text:
 * two refusal messages become snackbars, "Check OTP" moves on to VerficationActivity, and anything
 * else shows a toast.
 */
package com.calnevia.mywalton.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.models.ChagePassword;
import com.calnevia.mywalton.utils.CheckInternet;
import com.calnevia.mywalton.utils.CommonUtil;
import com.calnevia.mywalton.utils.RetroClient;
import com.calnevia.mywalton.utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassswordActivity extends AppCompatActivity {

    /**
     * Assigned during ButterKnife.bind in onCreate; it stays null until then.
     */
    @BindView( R.id.btnSend )
    Button btnSend;
    @BindView( R.id.etPhoneNo )
    EditText etPhoneNo;
    Context mContext;
    LinearLayout liPhoneRecovery;

    TextView tvErPhoneNo;
    ImageView imgBack;
    ProgressDialog progressBar;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.forgot_password );
        // Must run before btnSend or etPhoneNo is touched below.
        ButterKnife.bind( this );
        mContext = this;
        progressBar = new ProgressDialog( this );
        // Created here but shown only when a request is sent.
        progressBar.setMessage( "Data Loading! please wait..." );

        liPhoneRecovery = findViewById( R.id.liPhoneRecovery );

        imgBack = findViewById( R.id.imgBackForgetPass );
        tvErPhoneNo = findViewById( R.id.tvErPhoneNo );
        // Stays unusable until the user types something.
        btnSend.setAlpha( .5f );
        btnSend.setEnabled( false );

        imgBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );

        etPhoneNo.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged( CharSequence text, int start, int lengthBefore, int lengthAfter) {
                // Fires on any change, including deleting down to empty, so validate is what
                // catches an empty field.
                btnSend.setAlpha( 1f );
                btnSend.setEnabled( true );
            }

            @Override
            public void afterTextChanged( Editable editable ) {

            }
        } );



    }

    @OnClick( R.id.btnSend )
    public void sendtoserver( View view ) {

      CommonUtil.KeyboardHide( mContext, view );
        // Connectivity is checked before the input, so offline users get the snackbar even with an
        // invalid number.
        if (CheckInternet.isNetworkAvailable( mContext )) {
            if (validate()) {
                sendNewPass();
            } else {

                // After a failed check the button is disabled again; the text watcher re-enables
                // it on the next keystroke.
                btnSend.setAlpha( .5f );
                btnSend.setEnabled( false );
            }

        } else {
            Snackbar snackbar = Snackbar
                    .make( findViewById( android.R.id.content ), " No Internet Connection", Snackbar.LENGTH_LONG )
                    .setAction( "", new View.OnClickListener() {
                        @Override
                        public void onClick( View view ) {

                        }
                    } );

            // The snackbar tint and text colour come from app colour resources.
            snackbar.setBackgroundTint( ContextCompat.getColor( mContext, R.color.common ) );

            // Reaches the Material snackbar's text view so the message can be centred.
            TextView tv = snackbar.getView().findViewById( R.id.snackbar_text );
            tv.setGravity( Gravity.CENTER_HORIZONTAL );
            tv.setTextColor( ContextCompat.getColor( mContext, R.color.titlecolor ) );
            tv.setTextAlignment( View.TEXT_ALIGNMENT_CENTER );
            snackbar.show();
        }

    }

    /**
     * validation check before call api
     */
    public boolean validate() {


        // An empty field reports "Mobile number Empty" and outlines the input row in the error
        // background.
        if (etPhoneNo.getText().toString().isEmpty()) {
            tvErPhoneNo.setVisibility( View.VISIBLE );

            liPhoneRecovery.setBackgroundResource( R.drawable.error_bg );
            tvErPhoneNo.setText( "Mobile number Empty" );
            return false;
        } else {
            // Only a minimum length is enforced: "12345" (5 characters) fails, while "12345678901"
            // (11) and anything longer pass.
            if (etPhoneNo.getText().toString().length() < 11) {

                tvErPhoneNo.setVisibility( View.VISIBLE );
                liPhoneRecovery.setBackgroundResource( R.drawable.error_bg );
                tvErPhoneNo.setText( "Mobile Number Should 11 digit" );

                return false;
            }

        }

        return true;
    }

    private void sendNewPass() {
        // Shown for the length of the request and dismissed in every callback path.
        progressBar.show();

        JsonObject postData = new JsonObject();
        postData.addProperty( "username", etPhoneNo.getText().toString() );
        // Saved under "name" before the request is sent, so the preference changes whether or not
        // recovery succeeds; EditProfileActivity reads the same key as the username.
        SharedPreference.setStringValue( mContext, "name",etPhoneNo.getText().toString() );




        // The entered number is the only argument sent.
        Call<ChagePassword> call = RetroClient.getApiService().saveForgetPasswrod(  etPhoneNo.getText().toString() );
        call.enqueue( new Callback<ChagePassword>() {
            @Override
            public void onResponse( Call<ChagePassword> call, Response<ChagePassword> response ) {
                // On an error status Retrofit puts no body in the response, hence the null check
                // below.
                ChagePassword changePassword = response.body();
                progressBar.dismiss();
                // error responses carry no body
                if (changePassword == null) {
                    Toast.makeText( mContext, "Something wrong, try again!", Toast.LENGTH_SHORT ).show();
                    return;
                }
                Log.e( "forget pass log", changePassword.getMessage() );
// Branches by comparing the server message text, ignoring case, so "check otp" would also reach
// the OTP branch.
if(changePassword.getMessage().equalsIgnoreCase( "Sorry! You are not a validate user" )){
    Snackbar snackbar = Snackbar
            .make( findViewById( android.R.id.content ), "" + changePassword.getMessage(), Snackbar.LENGTH_LONG )
            .setAction( "", new View.OnClickListener() {
                @Override
                public void onClick( View view ) {

                }
            } );

    // Refusals use the a1 tint, unlike the offline snackbar's common tint.
    snackbar.setBackgroundTint( ContextCompat.getColor( mContext, R.color.a1 ) );

    TextView tv = snackbar.getView().findViewById( R.id.snackbar_text );

    tv.setGravity( Gravity.CENTER_HORIZONTAL );
    tv.setTextAlignment( View.TEXT_ALIGNMENT_CENTER );
    snackbar.show();
}else if(changePassword.getMessage().equalsIgnoreCase( "Sorry! Your account is locked" )){
    Snackbar snackbar = Snackbar
            .make( findViewById( android.R.id.content ), "" + changePassword.getMessage(), Snackbar.LENGTH_LONG )
            .setAction( "", new View.OnClickListener() {
                @Override
                public void onClick( View view ) {

                }
            } );

    snackbar.setBackgroundTint( ContextCompat.getColor( mContext, R.color.a1 ) );

    TextView tv = snackbar.getView().findViewById( R.id.snackbar_text );

    tv.setGravity( Gravity.CENTER_HORIZONTAL );
    tv.setTextAlignment( View.TEXT_ALIGNMENT_CENTER );
    snackbar.show();

}else if(changePassword.getMessage().equalsIgnoreCase( "Check OTP" )){


    // Hands the number to verification under "mobileno" and finishes this screen, so back from
    // verification does not return here.
    Intent intent = new Intent( mContext, VerficationActivity.class );
    intent.putExtra( "mobileno",etPhoneNo.getText().toString() );
    startActivity( intent );
    overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
    finish();

}else{
    // Any other message, including one with unexpected wording, is treated as a generic failure.
    Toast.makeText( mContext, "Something wrong, try again!", Toast.LENGTH_SHORT ).show();

}


                progressBar.dismiss();
            }

            @Override
            public void onFailure( Call<ChagePassword> call, Throwable t ) {
                Log.e("failur","failur submit feedback" );
                // A transport failure dismisses the dialog and shows the same generic toast.
                progressBar.dismiss();
                Toast.makeText( mContext, "Something wrong, try again!", Toast.LENGTH_SHORT ).show();

            }
        } );

    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly, the same as the back image.
        finish();
    }
}
