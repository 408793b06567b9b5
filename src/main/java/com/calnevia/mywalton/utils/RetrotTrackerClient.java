package com.calnevia.mywalton.utils;

/**
 * Retrofit client of the service-request tracker. The base URL is the system property
 * "mywalton.tracker.url", the tracker server's address by default.
 */
public class RetrotTrackerClient {
    public static final String DEFAULT_BASE_URL = "http://203.0.113.10:9002/wmob/tracker/";

    public static ApiRequests getApiService() {
        return RetroClient.create(System.getProperty("mywalton.tracker.url", DEFAULT_BASE_URL));
    }
}
