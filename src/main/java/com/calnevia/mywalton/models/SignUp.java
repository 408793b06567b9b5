/*
 * Gson model of the sign-up reply, holding only the mobile number sent back.
 */
package com.calnevia.mywalton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUp {

    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;

    public String getMobileNumber() {
        return mobileNumber;
    }
}
