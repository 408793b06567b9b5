/*
 * Lets a user start password recovery. The text in the single input is sent to a forgot-password
 * endpoint, and the reply message decides what happens next. onCreate asks for SMS-receive
 * permission and wires the button to sendNewPass. sendNewPass saves the typed value under the
 * "name" preference and enqueues the request. The callback compares the server's message
 * case-insensitively: two known refusals appear in a centred snackbar, "Check OTP" moves on to
 * VerficationActivity with the typed number, and anything else, including an empty body or a
 * network failure, shows a generic toast.
 */
package com.calnevia.mywalton.views;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.models.ChagePassword;
import com.calnevia.mywalton.utils.RetroClient;
import com.calnevia.mywalton.utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPActivity extends AppCompatActivity {
    /**
     * The value typed here is used three ways in sendNewPass: as the request argument, as the
     * stored "name" preference and as the "mobileno" extra for the next screen.
     */
    EditText etPhone;
    Button  btnAdd;
    Context mContext;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_t_p);
        mContext = this;
        btnAdd = findViewById(R.id.btnAdd);
        etPhone = findViewById(R.id.editText_otp);

        // Runs before any click is possible; the button works whether or not permission is
        // granted, since nothing here reads the result.
        requestPermissions();

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNewPass();
            }
        });

    }


    /**
     * Prompts only when RECEIVE_SMS is not yet granted, so reopening the screen after a grant
     * shows no dialog; 100 is the request code the system returns with the user's answer.
     */
    private void requestPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 100);
        }
    }


    private void sendNewPass() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", etPhone.getText().toString());
        // Saved before the request is sent, so the preference is overwritten even when the server
        // rejects the user or the call fails.
        SharedPreference.setStringValue(mContext,"name",etPhone.getText().toString());
        RetroClient.getApiService().saveForgetPasswrod(etPhone.getText().toString()).enqueue(new Callback<ChagePassword>() {
            @Override
            public void onResponse(Call<ChagePassword> call, Response<ChagePassword> response) {
                ChagePassword changePassword = response.body();
                // Retrofit gives a null body for non-2xx replies, so server errors land here as
                // well as replies with no message field.
                if (changePassword == null || changePassword.getMessage() == null) {
                    Toast.makeText(mContext, "Something wrong, try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("forget pass log",changePassword.getMessage());
                // The match ignores case but is otherwise exact: a message with an extra space or
                // different punctuation falls through to the generic toast at the end.
                if (changePassword.getMessage().equalsIgnoreCase("Sorry! You are not a validate user")){
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), ""+changePassword.getMessage(), Snackbar.LENGTH_LONG)
                            .setAction("", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });

                    snackbar.setBackgroundTint(ContextCompat.getColor(mContext, R.color.a1));
                    View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbar.show();
                }
                else if (changePassword.getMessage().equalsIgnoreCase("Sorry! Your account is locked")){
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), ""+changePassword.getMessage(), Snackbar.LENGTH_LONG)
                            .setAction("", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });

                    snackbar.setBackgroundTint(ContextCompat.getColor(mContext, R.color.a1));
                    View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbar.show();
                }
                else if (changePassword.getMessage().equalsIgnoreCase("Check OTP")){
                    // Only this reply advances the flow; the typed number travels as "mobileno"
                    // and this screen is finished, so Back does not return to it.
                    Intent intent = new Intent(mContext, VerficationActivity.class);
                    intent.putExtra("mobileno", etPhone.getText().toString());
                    overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
                    startActivity(intent);
                    finish();
                }else {
                    Toast.makeText(mContext, "Something wrong, try again!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ChagePassword> call, Throwable t) {
                // A network or parsing failure shows the same toast as an unrecognised reply, and
                // the user can tap again.
                Toast.makeText(mContext, "Something wrong, try again!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
