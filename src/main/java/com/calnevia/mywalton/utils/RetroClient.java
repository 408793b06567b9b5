package com.calnevia.mywalton.utils;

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
                .build()
                .create(ApiRequests.class);
    }
}
