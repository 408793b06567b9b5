/*
 * Tests how the account screens check their input and report error answers. Each test starts a
 * screen, types into its fields and taps its buttons, then reads the inline error TextView, a
 * snackbar or a toast. Within a screen the checks run in a fixed order, which the tests pin down
 * by making only one field bad at a time. Cases that need an answer from the server first register
 * a user with signedIn. The verification cases first request a code with requestCode. The last
 * test removes the active network, and every account screen must then report that before sending
 * anything.
 */
package com.calnevia.mywalton.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.calnevia.mywalton.AppTest;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.utils.RetroClient;
import com.calnevia.mywalton.utils.SharedPreference;
import com.chaos.view.PinView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screens' input checks and error answers. */
public class AccountChecksTest extends AppTest {

    @Test
    public void loginChecksPhoneThenPasswordAndReportsWrongCredentials() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // Seven digits with a six-character password, so only the phone check can fail here.
        type(login, R.id.etPhone, "0171100");
        type(login, R.id.etPassword, "pass12");
        click(login, R.id.btnLogin);
        assertEquals("Please enter valid Mobile No.", text(login, R.id.tvErPhoneNo));
        type(login, R.id.etPhone, "01911000001");
        // The phone is now eleven digits, so only the three-character password is left to be
        // rejected.
        type(login, R.id.etPassword, "abc");
        click(login, R.id.btnLogin);
        assertEquals("Password is to short!", text(login, R.id.tvErPassword));

        // The login screen from above is reused, so the eleven-digit phone stays in its field.
        // Only the password changes, to one of valid length, so the request reaches the server and
        // the refusal comes back as a snackbar.
        signedIn("01911000001", "Mina Roy", "pass12");
        type(login, R.id.etPassword, "wrong12");
        click(login, R.id.btnLogin);
        assertSnackbar("Wrong mobile number or password", login);
        // A refused login must not open another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signUpChecksNameThenPhoneThenPassword() {
        SignUpActivity signUp = start(SignUpActivity.class);
        type(signUp, R.id.etPassword, "pass12");
        click(signUp, R.id.btnSignup);
        // The message has two spaces, exactly as the screen shows it. After an empty-name tap,
        // btnSignup stays disabled until a name is typed.
        assertEquals("Please enter  Name", text(signUp, R.id.tvErName));
        assertFalse(signUp.findViewById(R.id.btnSignup).isEnabled());
        type(signUp, R.id.etName, "Mina Roy");
        assertTrue(signUp.findViewById(R.id.btnSignup).isEnabled());
        type(signUp, R.id.etPhone, "0191100");
        type(signUp, R.id.etPassword, "pass12");
        click(signUp, R.id.btnSignup);
        assertEquals("Please enter valid Mobile No.", text(signUp, R.id.tvErPhoneNo));
        type(signUp, R.id.etPhone, "01911000002");
        // Four characters is still too short.
        type(signUp, R.id.etPassword, "abcd");
        click(signUp, R.id.btnSignup);
        assertEquals("Password is to short!", text(signUp, R.id.tvErPassword));
        // An empty password gets its own message, different from the too-short one, so emptiness
        // is checked before length.
        type(signUp, R.id.etPassword, "");
        click(signUp, R.id.btnSignup);
        assertEquals("Please enter  password!", text(signUp, R.id.tvErPassword));
        // None of the rejected taps may have started a screen.
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordChecksThePhoneAndRefusesAnUnknownUser() {
        ForgotPassswordActivity forgot = start(ForgotPassswordActivity.class);
        type(forgot, R.id.etPhoneNo, "");
        click(forgot, R.id.btnSend);
        assertEquals("Mobile number Empty", text(forgot, R.id.tvErPhoneNo));
        type(forgot, R.id.etPhoneNo, "0191100");
        click(forgot, R.id.btnSend);
        // Seven digits gets the length message, while an empty field gets "Mobile number Empty".
        assertEquals("Mobile Number Should 11 digit", text(forgot, R.id.tvErPhoneNo));
        // Eleven digits passes the local checks, but this number was never signed in, so the
        // server refuses it.
        type(forgot, R.id.etPhoneNo, "01911999999");
        click(forgot, R.id.btnSend);
        assertSnackbar("Sorry! You are not a validate user", forgot);
    }

    @Test
    public void verificationChecksTheCodeAndLocksAfterThreeWrongOnes() throws Exception {
        signedIn("01911000003", "Mina Roy", "pass12");
        // The server must hold a code for this number before the verification screen, which reads
        // the number from the "mobileno" extra, can be tested.
        requestCode("01911000003");
        VerficationActivity verify = start(VerficationActivity.class,
                new Intent().putExtra("mobileno", "01911000003"));
        enterCode(verify, "123");
        // Three digits is refused locally, with both the inline error and a snackbar.
        assertEquals("Code Should 4 Digit", text(verify, R.id.tvCodeError));
        assertSnackbar("Please enter four digit", verify);

        // Chooses a four-digit code that can't match: if the server's code is "0000" the test
        // sends "1111", otherwise it sends "0000".
        String wrong = server.lastCode("01911000003").equals("0000") ? "1111" : "0000";
        // Three wrong tries. Each round clears the last toast and the error text, so waitUntil
        // sees only the answer to this try and not the one before it.
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            enterCode(verify, wrong);
            waitUntil(() -> text(verify, R.id.tvCodeError).equals("Error verification code"));
            ((TextView) verify.findViewById(R.id.tvCodeError)).setText("");
        }
        // After three wrong codes, even a resend is refused with the lock message.
        click(verify, R.id.tvResendCode);
        assertSnackbar("Sorry! Your account is locked", verify);
    }

    @Test
    public void verificationReportsAnExpiredCode() throws Exception {
        signedIn("01911000004", "Mina Roy", "pass12");
        requestCode("01911000004");
        VerficationActivity verify = start(VerficationActivity.class,
                new Intent().putExtra("mobileno", "01911000004"));
        // The real code is read before the lifetime drops to zero. settle(50) then lets time pass,
        // so a correct code arrives already expired.
        String code = server.lastCode("01911000004");
        server.setCodeTtlSeconds(0);
        try {
            settle(50);
            enterCode(verify, code);
            waitUntil(() -> "Your session has expired".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Runs in finally, so the 300-second lifetime comes back even if the wait fails.
            server.setCodeTtlSeconds(300);
        }
    }

    @Test
    public void newAndChangedPasswordsAreChecked() throws Exception {
        AddNewPasswordActivity newPassword = start(AddNewPasswordActivity.class);
        type(newPassword, R.id.etPasswordNew, "abc");
        click(newPassword, R.id.btnSubmit);
        assertEquals("Password is to short!", text(newPassword, R.id.tvShowErrorNewPass));

        signedIn("01911000005", "Mina Roy", "pass12");
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        type(change, R.id.etPasswordCurrent, "pass12");
        // The current password is right and the new one is three characters, so only the length
        // check fails, shown on tvErPassword.
        type(change, R.id.etPassPasswordNew, "abc");
        click(change, R.id.btnSaveChange);
        assertEquals("Password is to short!", text(change, R.id.tvErPassword));
        // A wrong current password is reported on a different view, tvPassErPassword.
        type(change, R.id.etPasswordCurrent, "abc");
        type(change, R.id.etPassPasswordNew, "newpass1");
        click(change, R.id.btnSaveChange);
        assertEquals("Password Wrong", text(change, R.id.tvPassErPassword));
        type(change, R.id.etPasswordCurrent, "pass12");
        // "PASS12" differs from "pass12" only in case, yet it counts as the same, so this
        // comparison ignores case.
        type(change, R.id.etPassPasswordNew, "PASS12");
        click(change, R.id.btnSaveChange);
        assertEquals("Current password and New password are same", text(change, R.id.tvPassErPassword));
    }

    @Test
    public void signUpChangePasswordAndCodeScreensReportAnErrorAnswer() throws Exception {
        SignUpActivity signUp = start(SignUpActivity.class);
        // A name of spaces alone still lets the request go out. The server's error answer shows a
        // toast, and the progress dialog must be closed afterwards.
        type(signUp, R.id.etName, "   ");
        type(signUp, R.id.etPhone, "01911000007");
        type(signUp, R.id.etPassword, "pass12");
        clickForToast(signUp, R.id.btnSignup, "Something wrong, try again!");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        signedIn("01911000008", "Mina Roy", "pass12");
        // The stored token is replaced, so the change-password request gets an error answer.
        SharedPreference.setStringValue(RuntimeEnvironment.getApplication(), "api_token", "expired");
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        type(change, R.id.etPasswordCurrent, "pass12");
        type(change, R.id.etPassPasswordNew, "newpass1");
        clickForToast(change, R.id.btnSaveChange, "Something wrong, try again!");

        // The API address now points to a server that answers 404 to everything, so the
        // verification screen's submit and resend both fall into the generic error toast.
        System.setProperty("mywalton.api.url", answering(404, "{\"message\": \"Not found\"}"));
        VerficationActivity verify = start(VerficationActivity.class, new Intent().putExtra("mobileno", "01911000008"));
        ((PinView) verify.findViewById(R.id.firstPinView)).setText("1234");
        clickForToast(verify, R.id.btnOTPSend, "Something wrong, try again!");
        clickForToast(verify, R.id.tvResendCode, "Something wrong, try again!");
    }

    @Test
    public void profileKeepsTheNameWhenTheNewOneIsEmpty() throws Exception {
        signedIn("01911000009", "Mina Roy", "pass12");
        ProfileActivity profile = start(ProfileActivity.class);
        waitUntil(() -> text(profile, R.id.tvShowUserFullname).equals("Mina Roy"));
        click(profile, R.id.liEditName);
        type(profile, R.id.etChangeName, "");
        // An empty name is refused on the field itself, and the field stays empty.
        click(profile, R.id.imgDone);
        assertEquals("", text(profile, R.id.etChangeName));
        assertEquals("Please enter  name", ((TextView) profile.findViewById(R.id.etChangeName)).getError().toString());
        click(profile, R.id.imgDone);
        // The second tap, made with the error still showing, gets time to send anything it would.
        // The direct API call then shows the stored name is unchanged.
        settle(300);
        assertEquals("Mina Roy", RetroClient.getApiService().getProfile("01911000009",
                "Bearer " + SharedPreference.getStringValue(profile, "api_token")).execute().body().getFullName());
    }

    @Test
    public void withoutNetworkTheScreensSayNoInternetConnection() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, each screen must stop before any request.
        shadowOf(manager).setActiveNetworkInfo(null);

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etPhone, "01911000006");
        type(login, R.id.etPassword, "pass12");
        click(login, R.id.btnLogin);
        // Login, sign-up, forgot-password, change-password and new-password show this text with a
        // leading space. Profile and verification use "Check Internet Connection" instead.
        assertSnackbar(" No Internet Connection", login);

        SignUpActivity signUp = start(SignUpActivity.class);
        // Sign-up is tapped with all fields empty and still reports the network, so there the
        // network check comes before the field checks. The same holds for change-password below.
        click(signUp, R.id.btnSignup);
        assertSnackbar(" No Internet Connection", signUp);

        ForgotPassswordActivity forgot = start(ForgotPassswordActivity.class);
        type(forgot, R.id.etPhoneNo, "01911000006");
        click(forgot, R.id.btnSend);
        assertSnackbar(" No Internet Connection", forgot);

        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        click(change, R.id.btnSaveChange);
        assertSnackbar(" No Internet Connection", change);

        AddNewPasswordActivity newPassword = start(AddNewPasswordActivity.class);
        type(newPassword, R.id.etPasswordNew, "pass12");
        click(newPassword, R.id.btnSubmit);
        assertSnackbar(" No Internet Connection", newPassword);

        // Profile reports the missing network as soon as it starts, with no tap.
        assertSnackbar("Check Internet Connection", start(ProfileActivity.class));

        VerficationActivity verify = start(VerficationActivity.class);
        click(verify, R.id.tvResendCode);
        assertSnackbar("Check Internet Connection", verify);
    }

    /** Taps the view, then waits for a toast with this text. */
    private static void clickForToast(Activity activity, int id, String text) {
        // Clears the last toast, so an older toast with the same text can't end the wait early.
        ShadowToast.reset();
        click(activity, id);
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void requestCode(String phone) {
        ForgotPassswordActivity forgot = start(ForgotPassswordActivity.class);
        type(forgot, R.id.etPhoneNo, phone);
        click(forgot, R.id.btnSend);
        // The send starts the code screen. nextStarted collects that start, so the caller can then
        // open its own VerficationActivity.
        nextStarted();
    }

    private static void enterCode(Activity verify, String code) {
        ((PinView) verify.findViewById(R.id.firstPinView)).setText(code);
        click(verify, R.id.btnOTPSend);
    }
}
