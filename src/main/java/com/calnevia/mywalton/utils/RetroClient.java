package com.calnevia.mywalton.utils;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the app's backend. The base URL is the system property "mywalton.api.url",
 * the server's address by default.
 */
public class RetroClient {
    public static final String DEFAULT_BASE_URL = "http://203.0.113.10:9002/wmob/api/";

    public static String getBaseUrl() {
        return System.getProperty("mywalton.api.url", DEFAULT_BASE_URL);
    }

    public static ApiRequests getApiService() {
        return create(getBaseUrl());
    }

    static ApiRequests create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks touch views: they run on the main thread, also where Retrofit doesn't
                // see an Android VM (Robolectric).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiRequests.class);
    }
}
