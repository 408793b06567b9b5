/*
 * Both methods open the same private "mywalton" preferences file, so a value stored by one is what
 * the other reads.
 */
package com.calnevia.mywalton.utils;

import android.content.Context;

/** The app's stored strings; a key never set reads "". */
public class SharedPreference {
    private static final String PREFS = "mywalton";

    public static void setStringValue(Context context, String key, String value) {
        // apply() commits to disk in the background, but the next read already sees the value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStringValue(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
