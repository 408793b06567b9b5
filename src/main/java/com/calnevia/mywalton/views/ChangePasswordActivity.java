/*
 * Changes the signed-in user's password by sending the user name, the current password and the new
 * one with a bearer token from shared preferences. initialize binds the views and registers the
 * listeners. A save click hides the keyboard, checks connectivity, runs the local rules and only
 * then calls changePasswrd. The asynchronous response is passed to closeDialog, which shows a
 * toast, clears both fields and moves to the home screen only when the message reports success.
 * Two eye icons separately toggle whether each field is shown as plain text.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ChangePasswordActivity extends AppCompatActivity {
    Context mContext;
    Button btnSaveChange;
    EditText etCurrentPass,etNewPass;
    ImageView imgChangePassNew,imgChangePassCurrent;
    ProgressDialog progressBar;
    TextView tvPassErPassword,tvErPassword;
    LinearLayout liBackChangePass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        mContext=this;
        initialize();
        // The keyboard starts hidden so it does not open over the form when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    private void initialize(){
        etCurrentPass=findViewById(R.id.etPasswordCurrent);
        imgChangePassNew=findViewById(R.id.imgChangePassNew);
        imgChangePassCurrent=findViewById(R.id.imgChangePassCurrent);
        etNewPass=findViewById(R.id.etPassPasswordNew);
        tvPassErPassword=findViewById(R.id.tvPassErPassword);
        tvErPassword=findViewById(R.id.tvErPassword);
        progressBar=new ProgressDialog(this);
        progressBar.setMessage("Data loading! please wait...");
        btnSaveChange=findViewById(R.id.btnSaveChange);
        liBackChangePass=findViewById(R.id.liBackChangePass);


        // Both text watchers have empty bodies, so typing triggers no checks; all validation
        // happens on the save click.
        etCurrentPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        liBackChangePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        etNewPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnSaveChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the connectivity branch, so it closes whether or
                // not the request is sent.
                CommonUtil.KeyboardHide(mContext,view);
               if (CheckInternet.isNetworkAvailable(mContext)) {
                   // When validation fails nothing is sent; the error text that validate set is
                   // the only feedback.
                   if (validate()){
                       changePasswrd();
                   }
               }else{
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

        imgChangePassCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCurrent(view);
            }
        });


        imgChangePassNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHidePass(view);
            }
        });
    }


    /**
     * Reads both fields when the request is built, so edits made while the dialog shows do not
     * affect the body; the token is sent in the Bearer form the header expects.
     */
    private void changePasswrd(){
        progressBar.show();
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("username",SharedPreference.getStringValue(mContext,"name"));
        jsonObject.addProperty("oldPassword",etCurrentPass.getText().toString());
        jsonObject.addProperty("newPassword",etNewPass.getText().toString());
        Call<ChagePassword> save= RetroClient.getApiService().changePaswrod(jsonObject,"Bearer "+ SharedPreference.getStringValue(mContext,"api_token"));
        save.enqueue(new Callback<ChagePassword>() {
            @Override
            public void onResponse(Call<ChagePassword> call, Response<ChagePassword> response) {
                progressBar.dismiss();
                ChagePassword passRsponse=response.body();

                // Only status 200 passes the server's own message on; every other status and
                // network failure report the same generic text, which never contains the success
                // word.
                if(response.code()==200){
                    closeDialog(mContext,passRsponse.getMessage());
                } else {
                    closeDialog(mContext,"Something wrong, try again!");
                }

            }
            @Override
            public void onFailure(Call<ChagePassword> call, Throwable t) {
                Log.e("failur", "failur submit feedback");
                progressBar.dismiss();
                closeDialog(mContext,"Something wrong, try again!");
                Log.e("error", String.valueOf(t.getMessage()));
            }
        });
    }
    /**
     * Same toggle as showCurrent but for the new-password field and its icon; the field's current
     * transformation decides which way it flips.
     */
    public void showHidePass(View v){
        if(v.getId()==R.id.imgChangePassNew){
            if(etNewPass.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())){
                ((ImageView)(v)).setImageResource(R.drawable.icon_form_eye_close);
                //Show Password
                etNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etNewPass.setSelection(etNewPass.getText().toString().length());
            }
            else{
                ((ImageView)(v)).setImageResource(R.drawable.icon_form_eye_open);
                //Hide Password
                etNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etNewPass.setSelection(etNewPass.getText().toString().length());

            }
        }
    }
    /**
     * Flips the current-password field between masked and plain text, swaps the icon and keeps the
     * cursor at the end.
     */
    public void showCurrent(View v){
        if(v.getId()==R.id.imgChangePassCurrent){
            if(etCurrentPass.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())){
                ((ImageView)(v)).setImageResource(R.drawable.icon_form_eye_close);
                //Show Password
                etCurrentPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etCurrentPass.setSelection(etCurrentPass.getText().toString().length());
            }
            else{
                ((ImageView)(v)).setImageResource(R.drawable.icon_form_eye_open);
                //Hide Password
                etCurrentPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etCurrentPass.setSelection(etCurrentPass.getText().toString().length());

            }
        }
    }

    /**
     * Stops at the first failed rule, so only one error label is updated per click. The new
     * password is checked first (non-empty, then at least 5 characters), then the current password
     * (at least 5 characters, then different from the new one).
     */
    private Boolean validate() {
        Boolean valid = true;

        if (etNewPass.getText().toString().isEmpty()) {
            tvErPassword.setVisibility(View.VISIBLE);
            tvErPassword.setText("Please enter  password!");
            valid = false;
            return valid;
        }else if (etNewPass.getText().toString().length()<5) {
            tvErPassword.setVisibility(View.VISIBLE);
            tvErPassword.setText("Password is to short!");
            valid = false;
            return valid;
        }

        // A current password shorter than 5 characters is refused locally without asking the
        // server.
        if (etCurrentPass.getText().toString().length()<5) {
            tvPassErPassword.setVisibility(View.VISIBLE);
            tvPassErPassword.setText("Password Wrong");
            valid = false;
            return valid;
        }else if (etCurrentPass.getText().toString().equalsIgnoreCase(etNewPass.getText().toString())){
            tvPassErPassword.setVisibility(View.VISIBLE);
            tvPassErPassword.setText("Current password and New password are same");
            valid = false;
            return valid;
        }


        return valid;
    }

    /**
     * Both fields are cleared on every outcome, success or not, so the user retypes after any
     * error.
     */
    private void closeDialog(Context context, String feedback) {
        Toast.makeText(context,""+feedback,Toast.LENGTH_SHORT).show();
        etNewPass.setText("");
        etCurrentPass.setText("");

        // Navigation depends on the word appearing anywhere in the message, which is how the
        // server's success text is told apart from the generic failure text.
        if (feedback.contains("Successfully")){
            Log.e("data","yes");
            Intent intent = new Intent(mContext, HomeActivity.class);
            overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
            startActivity(intent);
            finish();
        }
    }
}
