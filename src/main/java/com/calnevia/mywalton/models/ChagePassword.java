/*
 * Gson model of a password-flow reply, mapping only its "message" field to a getter.
 */
package com.calnevia.mywalton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChagePassword {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
