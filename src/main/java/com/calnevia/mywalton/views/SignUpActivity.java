/*
 * Sign-up screen that checks a name, a phone number of at least 11 characters and a password of at
 * least 5 characters, then posts them as a JSON object through RetroClient's service. The button
 * starts greyed out and disabled. Any edit to the three fields re-enables it, and a failed
 * validation disables it again, so the user must change a field before retrying. A press hides the
 * keyboard, checks connectivity and validates, and only then calls signUP, which shows a progress
 * dialog that every callback branch dismisses. A 201 reply opens LoginActivity, a 200 reply shows
 * an already-registered snackbar, and anything else shows a toast.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.models.SignUp;
import com.calnevia.mywalton.utils.CheckInternet;
import com.calnevia.mywalton.utils.CommonUtil;
import com.calnevia.mywalton.utils.RetroClient;
import com.calnevia.mywalton.utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity {
    /**
     * Assigned by SignUpActivity_ViewBinding during ButterKnife.bind, which also routes its clicks
     * to signUp; it is null until then.
     */
    @BindView(R.id.btnSignup)
    Button btnSignUp;
    /**
     * Error labels under the three fields; on each failure validate shows one and hides the other
     * two.
     */
    TextView tvLoginHere, tvErName, tvErPhone, tvErPassword;
    ProgressDialog progressBar;

    TextInputEditText etUserName, etPhoneNumber, etPassword;
    /**
     * Field containers whose background validate swaps between error_bg and normal_bg to mark the
     * failing field.
     */
    LinearLayout liName, liPhone, liPasswrod;
    /**
     * Set to this activity in initialize and used by the network callbacks for colours, toasts and
     * intents.
     */
    Context mContext;
    ImageView imgPasswrodView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before initialize, because initialize greys out btnSignUp and only the binding
        // assigns that field; in the other order it would throw a NullPointerException.
        ButterKnife.bind(this);

        Window window = this.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this.getApplicationContext(),R.color.colorPrimary));
        initialize();

        // Finishing returns to whatever activity is below this one in the back stack, with no
        // result passed back.
        tvLoginHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });


        // Edits to any field re-enable the sign-up button. It starts disabled and is disabled
        // again after a failed validation.
        TextWatcher enableSignUp = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                btnSignUp.setAlpha(1);
                btnSignUp.setEnabled(true);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        etPassword.addTextChangedListener(enableSignUp);
        etUserName.addTextChangedListener(enableSignUp);
        etPhoneNumber.addTextChangedListener(enableSignUp);


        // The eye icon toggles the password between masked and plain text.
        imgPasswrodView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowHidePass(view);
            }
        });


    }

    /**
     * Reached through the binding's debouncing click listener. Order is hide keyboard, check
     * connectivity, then validate. A failed validation greys out and disables the button until a
     * field's text changes.
     */
    @OnClick(R.id.btnSignup)
    public void signUp(View view) {
        CommonUtil.KeyboardHide(mContext, view);

        if (CheckInternet.isNetworkAvailable(mContext)) {
            if (validate()) {

                signUP();


            } else {
                btnSignUp.setAlpha(.5f);
                btnSignUp.setEnabled(false);

            }
        } else {

            // Shown instead of validating when there is no connection; the empty action label and
            // empty listener add no usable action, and the text is centred and recoloured below.
            Snackbar snackbar1 = Snackbar.make(findViewById(android.R.id.content), " No Internet Connection", Snackbar.LENGTH_LONG)
                    .setAction("", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            snackbar1.setBackgroundTint(ContextCompat.getColor(mContext, R.color.common));

            // snackbar_text is the Material library's id for the message view inside the snackbar
            // layout.
            TextView textView = snackbar1.getView().findViewById(R.id.snackbar_text);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);

            // text color
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.titlecolor));
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            snackbar1.show();

        }
    }


    /**
     * Acts only for the eye icon's id. If the password is masked by the shared
     * PasswordTransformationMethod instance, it switches to plain text and the closed-eye icon.
     * Otherwise it masks the password again and shows the open-eye icon.
     */
    public void ShowHidePass(View view) {

        if (view.getId() == R.id.imgPassIndicator) {
            if (etPassword.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                ((ImageView) (view)).setImageResource(R.drawable.icon_form_eye_close);

                //Show Password
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Puts the cursor after the last character, so typing continues at the end after
                // the switch.
                etPassword.setSelection(etPassword.getText().toString().length());
            } else {
                ((ImageView) (view)).setImageResource(R.drawable.icon_form_eye_open);

                //Hide Password
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etPassword.setSelection(etPassword.getText().toString().length());

            }
        }
    }

    /**
     * Looks up the views that ButterKnife does not bind, creates the progress dialog, and leaves
     * the sign-up button at half alpha and disabled until a field is edited.
     */
    private void initialize() {
        mContext = this;
        imgPasswrodView = findViewById(R.id.imgPassIndicator);
        etPassword = findViewById(R.id.etPassword);
        etPhoneNumber = findViewById(R.id.etPhone);
        etUserName = findViewById(R.id.etName);
        // Dismissed when the sign-up call answers or fails.
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Data loading! please wait...");


        tvLoginHere = findViewById(R.id.tvLoginHere);
        tvErName = findViewById(R.id.tvErName);
        tvErPhone = findViewById(R.id.tvErPhoneNo);
        tvErPassword = findViewById(R.id.tvErPassword);
        liName = findViewById(R.id.liName);
        liPhone = findViewById(R.id.liPhone);

        liPasswrod = findViewById(R.id.liPassword);
        //set up Button
        btnSignUp.setAlpha(.5f);
        btnSignUp.setEnabled(false);


    }

    /**
     * Reads the three fields, trimming only the phone number, and sends them under fullName,
     * password and username, with the phone number as username. The progress dialog is shown
     * before the call is queued; Retrofit delivers the callback on the main thread, where each
     * branch dismisses it.
     */
    private void signUP() {
        progressBar.show();
        final String UserName, Password, PhoneNumber;
        UserName = etUserName.getText().toString();
        PhoneNumber = etPhoneNumber.getText().toString().trim();
        Password = etPassword.getText().toString();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("fullName",UserName);
        jsonObject.addProperty("password",Password);
        jsonObject.addProperty("username",PhoneNumber);


        Call<SignUp> call = RetroClient.getApiService().signup(jsonObject);
        call.enqueue(new Callback<SignUp>() {
            @Override
            public void onResponse(Call<SignUp> call, Response<SignUp> response) {
                // Retrofit leaves the body null for unsuccessful statuses; only the 201 branch
                // reads it.
                SignUp signUp = response.body();

                // 201 means a new account was created; 200 is treated as an already registered
                // number; any other status is an error.
                if (response.code() == 201) {


                    progressBar.dismiss();
                    // Stores the mobile number from the reply under the "name" key, then opens
                    // LoginActivity without finishing this screen, so back returns here.
                    SharedPreference.setStringValue(mContext,"name",signUp.getMobileNumber());
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    // Called right after startActivity so the login screen enters with these slide
                    // animations.
                    SignUpActivity.this.overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
                } else if (response.code() == 200) {
                    progressBar.dismiss();


                    // Already-registered message, centred on the a1 background, with the same
                    // no-op action as the offline snackbar.
                    Snackbar snackbar1 = Snackbar.make(findViewById(android.R.id.content), "You are already register", Snackbar.LENGTH_LONG)
                            .setAction("", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                    snackbar1.setBackgroundTint(ContextCompat.getColor(mContext, R.color.a1));

                    TextView textView = snackbar1.getView().findViewById(R.id.snackbar_text);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbar1.show();

                } else {
                    progressBar.dismiss();
                    Toast.makeText(mContext, "Something wrong, try again!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<SignUp> call, Throwable t) {
                // Reached when no HTTP reply arrives or the body cannot be converted; the user
                // sees the same toast as for an unexpected status.
                Log.e("failur", "failur submit feedback");
                progressBar.dismiss();
                Toast.makeText(mContext, "Something wrong, try again!", Toast.LENGTH_SHORT).show();


            }
        });

    }

    /**
     * Checks the fields in a fixed order (name, phone, password) and stops at the first failure.
     * That failure shows the field's error label and error background, hides the other two labels
     * and resets their backgrounds. Returns true only when the name is non-empty, the untrimmed
     * phone text has at least 11 characters and the password has at least 5. Example: name "A", a
     * 10-digit phone and password "abc" fail on the phone, and the short password is never
     * reported.
     */
    public boolean validate() {

        String phone = etPhoneNumber.getText().toString();
        String password = etPassword.getText().toString();

        if (etUserName.getText().toString().isEmpty()) {
            tvErName.setVisibility(View.VISIBLE);
            tvErPhone.setVisibility(View.GONE);
            tvErPassword.setVisibility(View.GONE);
            tvErName.setText("Please enter  Name");
            liName.setBackgroundResource(R.drawable.error_bg);
            liPasswrod.setBackgroundResource(R.drawable.normal_bg);
            liPhone.setBackgroundResource(R.drawable.normal_bg);

            return false;
        } else if (phone.isEmpty() || phone.length() < 11) {
            tvErPhone.setVisibility(View.VISIBLE);
            tvErPassword.setVisibility(View.GONE);
            tvErName.setVisibility(View.GONE);


            tvErPhone.setText("Please enter valid Mobile No.");
            liName.setBackgroundResource(R.drawable.normal_bg);
            liPasswrod.setBackgroundResource(R.drawable.normal_bg);
            liPhone.setBackgroundResource(R.drawable.error_bg);

            return false;

        } else if (!(password.isEmpty())) {
            if (etPassword.getText().toString().length() < 5) {
                tvErPassword.setVisibility(View.VISIBLE);

                tvErName.setVisibility(View.GONE);

                tvErPhone.setVisibility(View.GONE);
                tvErPassword.setText("Password is to short!");
                liName.setBackgroundResource(R.drawable.normal_bg);
                liPasswrod.setBackgroundResource(R.drawable.error_bg);

                liPhone.setBackgroundResource(R.drawable.normal_bg);
                return false;

            } else {

                return true;
            }
        } else {
            tvErPassword.setVisibility(View.VISIBLE);
            tvErName.setVisibility(View.GONE);
            tvErPhone.setVisibility(View.GONE);
            liPasswrod.setBackgroundResource(R.drawable.error_bg);
            tvErPassword.setText("Please enter  password!");
            liName.setBackgroundResource(R.drawable.normal_bg);
            liPhone.setBackgroundResource(R.drawable.normal_bg);

            return false;
        }

    }


        @Override
        public void onBackPressed() {
            super.onBackPressed();
        }


}
