/*
 * The Parcel constructor reads title, message and image back in the exact order writeToParcel
 * writes them, and Android rebuilds instances through CREATOR, which hands the Parcel to that
 * constructor.
 */
package com.calnevia.mywalton.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a push message, also passed between screens as a Parcelable.
 */
public class PushModel implements Parcelable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("image")
    @Expose
    private String image;

    /** Fields are read in the order writeToParcel writes them. */
    protected PushModel(Parcel in) {
        title = in.readString();
        message = in.readString();
        image = in.readString();
    }

    /**
     * Android looks this field up by its name when unparcelling; newArray only allocates, so every
     * slot starts as null.
     */
    public static final Creator<PushModel> CREATOR = new Creator<PushModel>() {
        @Override
        public PushModel createFromParcel(Parcel in) {
            return new PushModel(in);
        }

        @Override
        public PushModel[] newArray(int size) {
            return new PushModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        // 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order, or any added field, needs the same change in the Parcel
        // constructor, or values are read into the wrong fields.
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(image);
    }
}
