/*
 * Collects a four-digit verification code for the mobile number passed in the launching intent and
 * checks it with the server before moving on to setting a new password. onCreate wires the views:
 * the submit button starts disabled and dimmed, is enabled by any pin change, and on tap checks
 * connectivity and length before sendOTO posts the code and routes on the returned message text.
 * The resend link checks connectivity and calls sendNewPass, which sends the same number to
 * saveForgetPasswrod and reports the reply. Both requests share mobileno and the pBar dialog. The
 * toolbar back image and system back both return to LoginActivity and finish this screen.
 */
package com.calnevia.mywalton.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.chaos.view.PinView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.models.ChagePassword;
import com.calnevia.mywalton.utils.CheckInternet;
import com.calnevia.mywalton.utils.CommonUtil;
import com.calnevia.mywalton.utils.RetroClient;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerficationActivity extends AppCompatActivity {

    ImageView imgBackVerificaiton;
    TextView btnSendOTP, tvVerifiedNo;
    private PinView pinView;
    /**
     * Read from the "mobileno" extra; sent as "username" in the code check and forwarded to
     * AddNewPasswordActivity under the differently cased key "mobileNo".
     */
    String mobileno;
    Context mContext;
    /**
     * One dialog shared by both requests: shown just before each enqueue and dismissed at the
     * start of every callback, success or failure, so it closes on each path.
     */
    ProgressDialog pBar;
    TextView tvResendVerificationCode, tvErrorCode;
    LinearLayout liCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verfication);
        mContext = VerficationActivity.this;
        Window window = getWindow();
        // Clearing translucency and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint
        // its own status bar, which setStatusBarColor below relies on.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // update the decor view's status bar
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        pBar =new ProgressDialog(this);
        pinView = findViewById(R.id.firstPinView);
        imgBackVerificaiton = findViewById(R.id.imgBackVerificaiton);
        btnSendOTP= findViewById(R.id.btnOTPSend);
        tvVerifiedNo = findViewById(R.id.tvVerifiedNo);
        tvResendVerificationCode = findViewById(R.id.tvResendCode);
        tvErrorCode = findViewById(R.id.tvCodeError);
       liCode = findViewById(R.id.liCode);
       imgBackVerificaiton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Intent intent = new Intent(mContext, LoginActivity.class);
               startActivity(intent);
               // Same animation pair as the transition into AddNewPasswordActivity; the system
               // back path below skips it.
               overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
               finish();
           }
       });

        if (getIntent()!= null){
            mobileno = getIntent().getStringExtra("mobileno");
            tvVerifiedNo.setText("Please type the verification code \n send to "+mobileno);
        }
        pinView.setTextColor(
                ResourcesCompat.getColorStateList(getResources(), R.color.titlecolor, getTheme()));

        pinView.setLineColor(Objects.requireNonNull(ResourcesCompat.getColorStateList(getResources(), R.color.horizontal, getTheme())));

        // Four cells, matching the length of 4 the submit handler insists on.
        pinView.setItemCount(4);
        pinView.setItemHeight(getResources().getDimensionPixelSize(R.dimen.pv_pin_view_item_size));
        pinView.setItemWidth(getResources().getDimensionPixelSize(R.dimen.pv_pin_view_item_size));
        pinView.setItemRadius(getResources().getDimensionPixelSize(R.dimen.pv_pin_view_item_radius));
        pinView.setItemSpacing(getResources().getDimensionPixelSize(R.dimen.pv_pin_view_item_spacing));
        pinView.setLineWidth(getResources().getDimensionPixelSize(R.dimen.pv_pin_view_item_line_width));
        pinView.setAnimationEnable(true);// start animation when adding text
        pinView.setCursorVisible(false);
        pinView.setCursorColor(ResourcesCompat.getColor(getResources(), R.color.white, getTheme()));
        pinView.setCursorWidth(getResources().getDimensionPixelSize(R.dimen.pv_pin_view_cursor_width));
        // The button starts disabled and at half opacity until the first text change in the pin
        // view.
        btnSendOTP.setEnabled(false);
        btnSendOTP.setAlpha((float) 0.5);

        tvResendVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckInternet.isNetworkAvailable(mContext)){
                    sendNewPass();
                }else {
                    snackBar("Check Internet Connection");
                }

            }
        });

        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on any change, deletions included, so an enabled button does not mean four
                // digits; the length check at submit is what enforces that.
                btnSendOTP.setEnabled(true);
                btnSendOTP.setAlpha(1);

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        pinView.setHideLineWhenFilled(false);
        btnSendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckInternet.isNetworkAvailable(mContext)){
                    // For example "123" has length 3, so the error label and error background show
                    // and no request is made; "1234" goes on to sendOTO.
                    if (pinView.getText().toString().length()==4){
                        // Hides the keyboard before the progress dialog appears over the screen.
                        CommonUtil.KeyboardHide(mContext , view);
                        sendOTO();

                    }else {
                        tvErrorCode.setVisibility(View.VISIBLE);
                        liCode.setBackgroundResource(R.drawable.error_bg);
                        tvErrorCode.setText("Code Should 4 Digit");
                        snackBar("Please enter four digit");
                    }
                }else {
                    snackBar("Check Internet Connection");
                }

            }
        });
    }

    private void sendOTO() {
        pBar.show();

        JsonObject usersJson = new JsonObject();
        // Body is a JSON object such as {"verifyCode":"1234","username":mobileno}, read straight
        // from the pin view at call time.
        usersJson.addProperty("verifyCode", pinView.getText().toString());
        usersJson.addProperty("username", mobileno);


        Call<ChagePassword> call = RetroClient.getApiService().codeCheck(usersJson);
        Log.e("url in change profile", call.request().url().toString());
        call.enqueue(new Callback<ChagePassword>() {
            @Override
            public void onResponse(Call<ChagePassword> call, Response<ChagePassword> response) {
                // Logs the HTTP status before the body is inspected, so non-2xx replies are still
                // recorded.
                Log.e("response verification", String.valueOf(response.code()));
                pBar.dismiss();
                // error responses carry no body
                if (response.body() == null) {
                    Toast.makeText(VerficationActivity.this, "Something wrong, try again!", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Routing matches whole message strings ignoring case; a message matching none of
                // the three leaves the screen unchanged. On success this activity is not finished,
                // so back from the next screen returns here.
                if (response.body().getMessage().equalsIgnoreCase("You are authenticated user")){
                    Intent intent = new Intent(mContext, AddNewPasswordActivity.class);
                    intent.putExtra("mobileNo", mobileno);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
                }else if (response.body().getMessage().equalsIgnoreCase("Your are given wrong verification code")){
                    // Uses the same error background and label as a too-short code, with different
                    // text.
                    liCode.setBackgroundResource(R.drawable.error_bg);
                    tvErrorCode.setVisibility(View.VISIBLE);
                    tvErrorCode.setText("Error verification code");
                } else if (response.body().getMessage().equalsIgnoreCase("Your session has expired")){
                    // An expired session only shows a toast; the user stays on this screen with
                    // the code still entered.
                    Toast.makeText(VerficationActivity.this, "Your session has expired", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ChagePassword> call, Throwable t) {
                // Reached on network or conversion errors, where no HTTP response exists.
                pBar.dismiss();
                Toast.makeText(VerficationActivity.this, "Something wrong, try again!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Long snackbar on the content root, tinted with R.color.a1 and with its text centered; the
     * empty-label action does nothing when tapped. Used for the connectivity and length messages.
     */
    private void snackBar(String message) {
        Snackbar snackbarone = Snackbar.make(findViewById(android.R.id.content), "" + message, Snackbar.LENGTH_LONG).setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The tint and centering are repeated by hand in sendNewPass instead of calling this
        // method.
        snackbarone.setBackgroundTint(ContextCompat.getColor(mContext, R.color.a1));
        View sbView = snackbarone.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        snackbarone.show();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }

    /**
     * Sends mobileno to saveForgetPasswrod again for the resend link and reports the reply; the
     * pin view and any error styling are left as they are.
     */
    private void sendNewPass() {
        pBar.show();
        JsonObject usersJson = new JsonObject();
        usersJson.addProperty("username", mobileno);


        // The request carries mobileno directly as its argument.
        Call<ChagePassword> call = RetroClient.getApiService().saveForgetPasswrod(mobileno);
        call.enqueue(new Callback<ChagePassword>() {
            @Override
            public void onResponse(Call<ChagePassword> call, Response<ChagePassword> response) {
                // Null when the reply is an error status or an empty body; handled below with the
                // same generic toast as a failure.
                ChagePassword chagePassword = response.body();
                pBar.dismiss();
                if (chagePassword == null) {
                    Toast.makeText(mContext, "Something wrong, try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("verfication", chagePassword.getMessage());

                // The two refusal messages are shown verbatim in a snackbar styled like
                // snackBar(); "Check OTP" is only logged, leaving the user on the pin view;
                // anything else gets the generic toast.
                if (chagePassword.getMessage().equalsIgnoreCase("Sorry! You are not a validate user")){
                    Snackbar snackbarone = Snackbar.make(findViewById(android.R.id.content), "" + chagePassword.getMessage(), Snackbar.LENGTH_LONG).setAction("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    snackbarone.setBackgroundTint(ContextCompat.getColor(mContext, R.color.a1));
                    View sbView = snackbarone.getView();
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView. setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbarone.show();
                }else if (chagePassword.getMessage().equalsIgnoreCase("Sorry! Your account is locked")){
                    Snackbar snackbarone = Snackbar.make(findViewById(android.R.id.content), "" + chagePassword.getMessage(), Snackbar.LENGTH_LONG).setAction("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    snackbarone.setBackgroundTint(ContextCompat.getColor(mContext, R.color.a1));
                    View sbView = snackbarone.getView();
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView. setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbarone.show();
                }else if (chagePassword.getMessage().equalsIgnoreCase("Check OTP")){
                    Log.e("check otp", chagePassword.getMessage());
                }else {
                    Toast.makeText(mContext, "Something wrong, try again!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ChagePassword> call, Throwable t) {
                // Fires on transport or parsing errors; the dialog must still be dismissed here
                // since onResponse never runs.
                Log.e("failur", "failur submit feedback");
                pBar.dismiss();
                Toast.makeText(mContext, "Something wrong, try again!", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
