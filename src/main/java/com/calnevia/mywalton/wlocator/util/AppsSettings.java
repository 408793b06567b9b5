/*
 * Process-wide singleton over the default SharedPreferences that stores a first-run flag and a
 * type string. The first getAppsSettings call fixes the Context, and later calls return that same
 * instance whatever Context they pass. Writes use commit, which saves synchronously before
 * returning.
 */
package com.calnevia.mywalton.wlocator.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppsSettings {

    private static AppsSettings appsSettings = null;
    private SharedPreferences sharedPreferences;

    private Context mContext;

    private AppsSettings(Context mContext) {
        this.mContext = mContext;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * Not synchronized: the instance is created lazily on the first call and reused afterwards.
     */
    public static AppsSettings getAppsSettings(Context mContext) {
        if (appsSettings == null) {
            appsSettings = new AppsSettings(mContext);
        }
        return appsSettings;
    }

    public void setMainActivityOLDReached(boolean status) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ALREADY_REACHED", status);
        // commit returns whether the write succeeded, and that result is not checked here.
        editor.commit();
    }

    public boolean getMainActivityOLDReached() {
        return sharedPreferences.getBoolean("ALREADY_REACHED", false);
    }

    /** True until setMainActivityOLDReached(true) has stored the "ALREADY_REACHED" flag. */
    public boolean getFirstTimeBoot() {
        return !getMainActivityOLDReached();
    }

    public void setAllType(String id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("TYPE", id);
        editor.commit();
    }

    public String getAllType() {
        // Returns "2" when no type has been stored yet.
        return sharedPreferences.getString("TYPE", "2");
    }

}
