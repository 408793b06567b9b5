/*
 * Gson model of a user profile fetched by username, mapping the full name and username to getters.
 */
package com.calnevia.mywalton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Profile {

    @SerializedName("fullName")
    @Expose
    private String fullName;

    @SerializedName("username")
    @Expose
    private String username;

    public String getFullName() {
        return fullName;
    }

    public String getUsername() {
        return username;
    }
}
