/*
 * Keyboard helper that button handlers call before validating or sending requests.
 */
package com.calnevia.mywalton.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CommonUtil {

    /** Hides the soft keyboard shown for view's window. */
    public static void KeyboardHide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 sets no restriction, so the keyboard hides whether it was opened implicitly
            // or explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
