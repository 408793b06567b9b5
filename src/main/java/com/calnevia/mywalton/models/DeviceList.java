/*
 * Gson model of one device-list entry, mapping only its "modelName" field to a getter.
 */
package com.calnevia.mywalton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceList {

    @SerializedName("modelName")
    @Expose
    private String modelName;

    public String getModelName() {
        return modelName;
    }
}
