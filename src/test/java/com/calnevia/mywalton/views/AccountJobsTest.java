/*
 * Runs each account job end to end from its screen against the server: sign-up, login, profile
 * rename and logout, edit profile, change password, forgot password with a code, and the OTP
 * entry. A step that should move on is checked through the class name of the intent nextStarted
 * returns. The effect is then confirmed by starting the next screen and seeing the new data, or by
 * signing in directly through post. Several tests call performClick on the view itself instead of
 * the click helper.
 */
package com.calnevia.mywalton.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calnevia.mywalton.AppTest;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.utils.SharedPreference;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each from its screen against the backend stand-in. */
public class AccountJobsTest extends AppTest {

    @Test
    public void signUpOpensLoginThenSameNumberIsAlreadyRegistered() {
        SignUpActivity signUp = start(SignUpActivity.class);
        type(signUp, R.id.etName, "Karim Ahmed");
        type(signUp, R.id.etPhone, "01811000001");
        type(signUp, R.id.etPassword, "pass12");
        // After sign-up, the phone number is stored under the "name" preference key, which later
        // screens and helpers read as the user's number.
        signUp.findViewById(R.id.btnSignup).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("01811000001", SharedPreference.getStringValue(signUp, "name"));

        // The same number a second time must be refused as already registered.
        SignUpActivity again = start(SignUpActivity.class);
        type(again, R.id.etName, "Karim Ahmed");
        type(again, R.id.etPhone, "01811000001");
        type(again, R.id.etPassword, "pass12");
        again.findViewById(R.id.btnSignup).performClick();
        assertSnackbar("You are already register", again);
    }

    @Test
    public void signInLandsOnHomeWhereGetHelpShowsTheName() throws Exception {
        signedIn("01811000002", "rahim Uddin", "pass12");
        // Clears the token, so the token seen after login can only come from this login.
        SharedPreference.setStringValue(RuntimeEnvironment.getApplication(), "api_token", "");
        LoginActivity login = start(LoginActivity.class);
        // The login screen fills in the stored number by itself, so only the password is typed.
        assertEquals("01811000002", text(login, R.id.etPhone));
        type(login, R.id.etPassword, "pass12");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotEquals("", SharedPreference.getStringValue(login, "api_token"));

        HomeActivity home = start(HomeActivity.class);
        waitUntil(() -> text(home, R.id.tvName).equals("rahim Uddin"));
        // The name is stored in lower case ("rahim Uddin"), yet the initial shows "R", so the
        // header capitalises the first letter.
        assertEquals("R", text(home, R.id.name));
    }

    @Test
    public void profileShowsNameAndMobileRenamesInlineAndLogsOut() throws Exception {
        signedIn("01811000003", "Salma Begum", "pass12");
        ProfileActivity profile = start(ProfileActivity.class);
        waitUntil(() -> text(profile, R.id.tvShowUserFullname).equals("Salma Begum"));
        assertEquals("01811000003", text(profile, R.id.tvShowMobile));
        // liEditName opens the inline field. imgDone saves the name and goes on to Home.
        profile.findViewById(R.id.liEditName).performClick();
        type(profile, R.id.etChangeName, "Salma Akter");
        profile.findViewById(R.id.imgDone).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A fresh profile screen loads the name again, so seeing "Salma Akter" shows it was
        // stored.
        ProfileActivity reopened = start(ProfileActivity.class);
        waitUntil(() -> text(reopened, R.id.tvShowUserFullname).equals("Salma Akter"));
        reopened.findViewById(R.id.liLogout).performClick();
        // Logout asks in a dialog, and tvExit confirms it and opens Login.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvExit).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void editProfileSavesTheName() throws Exception {
        signedIn("01811000004", "Nadia Islam", "pass12");
        ProfileActivity profile = start(ProfileActivity.class);
        waitUntil(() -> text(profile, R.id.tvShowUserFullname).equals("Nadia Islam"));
        click(profile, R.id.liNameandMobile);
        // The intent that profile started is passed in, so the edit screen gets the same extras
        // and shows the current name.
        EditProfileActivity edit = start(EditProfileActivity.class, nextStarted());
        assertEquals("Nadia Islam", text(edit, R.id.etNameEditprofile));
        type(edit, R.id.etNameEditprofile, "Nadia Rahman");
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The success toast is still the latest one after the screen change.
        assertEquals("Successfully Updated Profile", ShadowToast.getTextOfLatestToast());

        ProfileActivity reopened = start(ProfileActivity.class);
        waitUntil(() -> text(reopened, R.id.tvShowUserFullname).equals("Nadia Rahman"));
    }

    @Test
    public void changePasswordRefusesAWrongCurrentOneThenReturnsHome() throws Exception {
        signedIn("01811000005", "Hasan Ali", "pass12");
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        type(change, R.id.etPasswordCurrent, "wrong1");
        type(change, R.id.etPassPasswordNew, "newpass1");
        // "wrong1" is six characters, so it passes the local checks and the server decides. The
        // screen stays open for the second try.
        change.findViewById(R.id.btnSaveChange).performClick();
        waitUntil(() -> "Your current password is incorrect".equals(ShadowToast.getTextOfLatestToast()));

        type(change, R.id.etPasswordCurrent, "pass12");
        type(change, R.id.etPassPasswordNew, "newpass1");
        change.findViewById(R.id.btnSaveChange).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A direct login with the new password returns a token, so the server really changed it.
        assertTrue(login("01811000005", "newpass1").has("token"));
    }

    @Test
    public void forgotPasswordCodeOpensNewPasswordWhichSignsIn() throws Exception {
        signedIn("01811000006", "Jamal Hossain", "pass12");
        ForgotPassswordActivity forgot = start(ForgotPassswordActivity.class);
        type(forgot, R.id.etPhoneNo, "01811000006");
        forgot.findViewById(R.id.btnSend).performClick();
        Intent toCode = nextStarted();
        assertEquals(VerficationActivity.class.getName(), toCode.getComponent().getClassName());

        VerficationActivity verify = start(VerficationActivity.class, toCode);
        String first = server.lastCode("01811000006");
        // Resend must issue a new code. The wait ends once the server's latest code differs from
        // the first, and that latest code is then entered.
        verify.findViewById(R.id.tvResendCode).performClick();
        waitUntil(() -> !first.equals(server.lastCode("01811000006")));
        ((com.chaos.view.PinView) verify.findViewById(R.id.firstPinView)).setText(server.lastCode("01811000006"));
        verify.findViewById(R.id.btnOTPSend).performClick();
        Intent toNew = nextStarted();
        assertEquals(AddNewPasswordActivity.class.getName(), toNew.getComponent().getClassName());

        AddNewPasswordActivity newPassword = start(AddNewPasswordActivity.class, toNew);
        type(newPassword, R.id.etPasswordNew, "fresh123");
        newPassword.findViewById(R.id.btnSubmit).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The password set through the code flow works for a direct login.
        assertTrue(login("01811000006", "fresh123").has("token"));
    }

    @Test
    public void otpScreenIsASecondEntryToTheCodeRequest() throws Exception {
        signedIn("01811000007", "Rina Das", "pass12");
        OTPActivity otp = start(OTPActivity.class);
        type(otp, R.id.editText_otp, "01811000007");
        otp.findViewById(R.id.btnAdd).performClick();
        Intent toCode = nextStarted();
        assertEquals(VerficationActivity.class.getName(), toCode.getComponent().getClassName());
        // The OTP screen hands the number to the code screen in the "mobileno" extra, as the
        // forgot-password screen does.
        assertEquals("01811000007", toCode.getStringExtra("mobileno"));
        assertNotNull(server.lastCode("01811000007"));
    }

    private static JsonObject login(String phone, String password) throws Exception {
        // Sends the phone number as "username" in a JSON body to user/login, outside the app's
        // screens.
        JsonObject body = new JsonObject();
        body.addProperty("username", phone);
        body.addProperty("password", password);
        return post("user/login", body);
    }
}
