/*
 * Lets the user set a new password and sends it to the server together with the user name kept in
 * shared preferences. The submit button stays disabled until the field is edited, and a click
 * checks connectivity and then the length rules before the request goes out. The Retrofit call
 * runs asynchronously; its callbacks dismiss the progress dialog on every path and either return
 * to the login screen on the expected success message or show a generic toast. The eye icon
 * toggles whether the password is visible.
 */
package com.calnevia.mywalton.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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

public class AddNewPasswordActivity extends AppCompatActivity {
    Context mContext;
    TextView btnSubmit,tvShowError;
    EditText etPasswordNew;
    ImageView imgPassIndicatorNewpass;
    String mobileno;
    ProgressDialog pBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_password);
        mContext=this;
        // One dialog is built per screen and reused for each submit; it is shown before the
        // request and dismissed on every response and failure path.
        pBar = new ProgressDialog(AddNewPasswordActivity.this);
        pBar.setMessage("Data loading! please wait...");

        btnSubmit=findViewById(R.id.btnSubmit);
        etPasswordNew=findViewById(R.id.etPasswordNew);
        // The half-transparent, disabled state means a first tap cannot happen until the user has
        // typed something.
        btnSubmit.setAlpha(.5f);
        btnSubmit.setEnabled(false);
        tvShowError=findViewById(R.id.tvShowErrorNewPass);
        imgPassIndicatorNewpass=findViewById(R.id.imgPassIndicatorNewpass);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckInternet.isNetworkAvailable(mContext)) {
                    // A failed check disables the button again, so the next attempt needs another
                    // edit to the field.
                    if (validate()){
                        CommonUtil.KeyboardHide(mContext,view);
                        submitNewPasswrod();
                    }else {
                        btnSubmit.setAlpha(.5f);
                        btnSubmit.setEnabled(false);
                    }
                }else {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), " No Internet Connection", Snackbar.LENGTH_LONG)
                            .setAction("", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                    snackbar.setBackgroundTint(ContextCompat.getColor(mContext, R.color.common));

// Changing message text color
                    TextView mainTextView =  snackbar.getView().findViewById(R.id.snackbar_text);
                    mainTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                    mainTextView.setTextColor(ContextCompat.getColor(mContext,R.color.titlecolor));
                    mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                    snackbar.show();
                }
            }
        });

        if (getIntent()!=null){
            mobileno = getIntent().getStringExtra("mobileno");
        }

        etPasswordNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit re-enables the button, even one that deletes everything; the empty case
                // is caught later by validate.
                btnSubmit.setAlpha(1);
                btnSubmit.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imgPassIndicatorNewpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowHidePass(view);
            }
        });
    }


    /**
     * Toggles the new-password field between hidden and plain text and swaps the eye icon to
     * match; clicks on any other view are ignored.
     */
    public void ShowHidePass(View view1){
        if(view1.getId()==R.id.imgPassIndicatorNewpass){
            // The comparison is against the shared singleton, so the field counts as hidden only
            // while that exact transformation is set.
            if(etPasswordNew.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())){
                ((ImageView)(view1)).setImageResource(R.drawable.icon_form_eye_close);
                //Show Password
                etPasswordNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Changing the transformation moves the cursor, so it is put back after the last
                // character.
                etPasswordNew.setSelection(etPasswordNew.getText().toString().length());
            }
            else{
                ((ImageView)(view1)).setImageResource(R.drawable.icon_form_eye_open);
                //Hide Password
                etPasswordNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etPasswordNew.setSelection(etPasswordNew.getText().toString().length());

            }
        }
    }

    /**
     * Checks only length: an empty field and a field shorter than 5 characters each show their own
     * message, so "abcd" fails and "abcde" passes.
     */
    public boolean validate() {
        if (etPasswordNew.getText().toString().isEmpty()) {
            tvShowError.setVisibility(View.VISIBLE);
            tvShowError.setText("Please enter  password!");
            return false;
        }else if (etPasswordNew.getText().toString().length()<5) {
            tvShowError.setVisibility(View.VISIBLE);
            tvShowError.setText("Password is to short!");
            return false;
        }
        return true;
    }

    /**
     * Builds a JSON body holding the new password and the stored user name, then enqueues the call
     * so the UI thread is not blocked while the server answers.
     */
    private void submitNewPasswrod(){
        pBar.show();
        JsonObject object=new JsonObject();
        object.addProperty("newPassword",etPasswordNew.getText().toString());
        object.addProperty("username", SharedPreference.getStringValue(mContext,"name"));
        // Log only the user name, never the new password
        Log.e("json data in new",String.valueOf(object.get("username")));
        RetroClient.getApiService().saveForgetUserPassword(object).enqueue(new Callback<ChagePassword>() {
            @Override
            public void onResponse(Call<ChagePassword> call, Response<ChagePassword> response) {
                Log.e("response code",String.valueOf(response.code()));
                // A response without a body, such as an error status, or without a message ends
                // here with a generic toast rather than reaching the message checks below.
                if (response.body()==null || response.body().getMessage()==null){
                    pBar.dismiss();
                    Toast.makeText(AddNewPasswordActivity.this,"Something wrong",Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e(" change newpass",response.body().getMessage());
                pBar.dismiss();
                // Success is recognised only when the server message equals this sentence,
                // ignoring case; any other message falls through to the generic error toast.
                if (response.body().getMessage().equalsIgnoreCase("Successfully Your Password has been set")){
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
                    startActivity(intent);
                    finish();
                    Toast.makeText(AddNewPasswordActivity.this,"Successfully Your Password has been set",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(AddNewPasswordActivity.this,"Something wrong",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ChagePassword> call, Throwable t) {
                pBar.dismiss();
                Toast.makeText(AddNewPasswordActivity.this,"Something wrong",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Back closes this screen directly, the same as a finish after a successful save.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
