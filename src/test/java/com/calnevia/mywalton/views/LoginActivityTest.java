/*
 * Checks LoginActivity's form on its own: that the phone, password and login views are visible,
 * and that a tap with a phone number but no password stops at a field error.
 */
package com.calnevia.mywalton.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnevia.mywalton.AppTest;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.utils.SharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppTest {

    @Test
    public void showsItsFields() {
        LoginActivity login = start(LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.etPhone).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.etPassword).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btnLogin).getVisibility());
    }

    @Test
    public void emptyPasswordShowsErrorAndSendsNothing() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etPhone)).setText("01711000002");
        // With the password empty, the tap must show the password error and go no further: no
        // dialog, no started activity and no stored api_token.
        login.findViewById(R.id.btnLogin).performClick();
        TextView error = login.findViewById(R.id.tvErPassword);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The text is compared exactly, double space included.
        assertEquals("Please enter  password!", error.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SharedPreference.getStringValue(login, "api_token"));
    }
}
