package com.calnevia.mywalton.wlocator.util;

import android.content.Context;
import android.content.res.Configuration;

/** Screen facts used by the wlocator screens. */
public final class SpecUtils {

    private SpecUtils() {
    }

    /** Width of the screen in pixels, from the context's display metrics. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** True when the configuration's screen size is large or x-large. */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
