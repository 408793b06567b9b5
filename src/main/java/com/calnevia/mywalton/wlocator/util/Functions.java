/*
 * Shows msg as a short-duration Android toast using the supplied Context.
 */
package com.calnevia.mywalton.wlocator.util;

import android.content.Context;
import android.widget.Toast;

public class Functions {

    public static void showToast(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

}
