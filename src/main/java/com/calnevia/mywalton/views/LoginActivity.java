/*
 * onCreate binds the views, fills the phone field with the stored "name" and wires four taps: sign
 * in, sign up, forgot password and the password eye. A sign-in tap hides the keyboard, checks
 * connectivity, then runs validate(), and only when that passes calls login(), which posts a JSON
 * body. A reply carrying a token stores the session and replaces this screen with HomeActivity;
 * any other outcome only shows a message. All feedback goes through snackBar, which centres and
 * recolours the Material snackbar.
 */
package com.calnevia.mywalton.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.utils.CheckInternet;
import com.calnevia.mywalton.utils.CommonUtil;
import com.calnevia.mywalton.utils.RetroClient;
import com.calnevia.mywalton.utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in screen and the app's start: phone and password, checked as SignUpActivity checks them,
 * then posted to the login call. The token it answers is kept as "api_token" and the phone as
 * "name" for every later call.
 */
public class LoginActivity extends AppCompatActivity {
    TextInputEditText etPhoneNumber, etPassword;
    TextView tvErPhone, tvErPassword, tvSignUp, tvForgotPassword;
    LinearLayout liPhone, liPassword;
    ImageView imgPasswordView;
    Button btnLogin;
    /**
     * One dialog reused for every attempt: login shows it and both callbacks dismiss it.
     */
    ProgressDialog progressBar;
    /**
     * The activity itself, kept so the anonymous listeners and callbacks can pass it where a
     * Context is needed.
     */
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Data loading! please wait...");
        etPhoneNumber = findViewById(R.id.etPhone);
        etPassword = findViewById(R.id.etPassword);
        tvErPhone = findViewById(R.id.tvErPhoneNo);
        tvErPassword = findViewById(R.id.tvErPassword);
        liPhone = findViewById(R.id.liPhone);
        liPassword = findViewById(R.id.liPassword);
        imgPasswordView = findViewById(R.id.imgPassIndicator);
        btnLogin = findViewById(R.id.btnLogin);
        tvSignUp = findViewById(R.id.tvSignUp);
        tvForgotPassword = findViewById(R.id.tvForgotPassword);

        // On first start this is "", which leaves the field blank; after a successful sign-in it
        // holds that phone.
        String name = SharedPreference.getStringValue(mContext, "name");
        etPhoneNumber.setText(name);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.KeyboardHide(mContext, view);
                // Connectivity is checked before validation, so no field errors appear while
                // offline.
                if (!CheckInternet.isNetworkAvailable(mContext)) {
                    snackBar(" No Internet Connection");
                } else if (validate()) {
                    login();
                }
            }
        });
        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SignUpActivity.class));
            }
        });
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ForgotPassswordActivity.class));
            }
        });
        imgPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compared with the shared singleton: masked text turns plain with the closed-eye
                // icon, and any other state turns masked with the open-eye icon.
                if (etPassword.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                    imgPasswordView.setImageResource(R.drawable.icon_form_eye_close);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    imgPasswordView.setImageResource(R.drawable.icon_form_eye_open);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor after the last character once the transformation has changed.
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        });
    }

    /**
     * Phone, then password; only the first failure is shown.
     */
    public boolean validate() {
        String phone = etPhoneNumber.getText().toString();
        String password = etPassword.getText().toString();
        // Errors from the previous attempt are cleared first, so at most one field shows an error
        // afterwards.
        tvErPhone.setVisibility(View.GONE);
        tvErPassword.setVisibility(View.GONE);
        liPhone.setBackgroundResource(R.drawable.normal_bg);
        liPassword.setBackgroundResource(R.drawable.normal_bg);
        // Length is the only phone rule: any 11 or more characters pass, and 10 fail.
        if (phone.length() < 11) {
            tvErPhone.setVisibility(View.VISIBLE);
            tvErPhone.setText("Please enter valid Mobile No.");
            liPhone.setBackgroundResource(R.drawable.error_bg);
            return false;
        } else if (password.isEmpty() || password.length() < 5) {
            tvErPassword.setVisibility(View.VISIBLE);
            tvErPassword.setText(password.isEmpty() ? "Please enter  password!" : "Password is to short!");
            liPassword.setBackgroundResource(R.drawable.error_bg);
            return false;
        }
        return true;
    }

    private void login() {
        progressBar.show();
        // Trimmed and final so the callback can store this exact value as "name" once sign-in
        // succeeds.
        final String phone = etPhoneNumber.getText().toString().trim();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", phone);
        // The password is sent exactly as typed, without trimming.
        jsonObject.addProperty("password", etPassword.getText().toString());
        RetroClient.getApiService().login(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressBar.dismiss();
                JsonObject body = response.body();
                // An error status (null body), an empty body, or a 2xx reply without a "token"
                // member all count as a wrong login.
                if (response.isSuccessful() && body != null && body.has("token")) {
                    SharedPreference.setStringValue(mContext, "name", phone);
                    SharedPreference.setStringValue(mContext, "api_token", body.get("token").getAsString());
                    startActivity(new Intent(mContext, HomeActivity.class));
                    // Slide animation for this transition; finish() then removes the login screen,
                    // so Back does not return to it.
                    overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
                    finish();
                } else {
                    snackBar("Wrong mobile number or password");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // String.valueOf turns a null exception message into "null" for the log.
                Log.e("failur", String.valueOf(t.getMessage()));
                progressBar.dismiss();
                snackBar("Something wrong, try again!");
            }
        });
    }

    private void snackBar(String message) {
        // Anchored to the content root, so it works whatever view is the layout's root.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.setBackgroundTint(ContextCompat.getColor(mContext, R.color.common));
        // The snackbar's own text view, centred and recoloured from app colour resources after the
        // background is tinted.
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.titlecolor));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        snackbar.show();
    }
}
