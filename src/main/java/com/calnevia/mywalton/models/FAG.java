/*
 * Holds one record that Gson fills from JSON keys such as id, title and answers, and can be passed
 * between Android components as a Parcelable. writeToParcel writes the seven fields in a fixed
 * order. The protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The getters and setters only read and store fields, with no checks.
 */
package com.calnevia.mywalton.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FAG implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("createdDate")
    @Expose
    private String createdDate;
    @SerializedName("modifiedBy")
    @Expose
    private String modifiedBy;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("createdBy")
    @Expose
    private String createdBy;
    @SerializedName("answers")
    @Expose
    private String answers;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives, for example a string
     * or null.
     */
    @SerializedName("modifiedDate")
    @Expose
    private Object modifiedDate;

    /**
     * readValue restores each field from the type tag that writeValue stored, so null fields
     * survive the round trip. The order must mirror writeToParcel exactly, or values land in the
     * wrong fields and the casts throw.
     */
    protected FAG(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        createdDate = (String) in.readValue(String.class.getClassLoader());
        modifiedBy = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        createdBy = (String) in.readValue(String.class.getClassLoader());
        answers = (String) in.readValue(String.class.getClassLoader());
        // modifiedDate must hold a type that Parcel.writeValue supports, such as a String, a
        // number, a Map or a List; any other type fails when the object is written.
        modifiedDate = in.readValue(Object.class.getClassLoader());
    }

    /**
     * Android uses CREATOR to rebuild instances when reading a Parcel; newArray supplies typed
     * arrays when FAG lists are unparcelled.
     */
    public static final Creator<FAG> CREATOR = new Creator<FAG>() {
        @Override
        public FAG createFromParcel(Parcel in) {
            return new FAG(in);
        }

        @Override
        public FAG[] newArray(int size) {
            return new FAG[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public Object getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Object modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // Each writeValue also records a type tag, which is what lets the constructor read the
        // value back with readValue.
        parcel.writeValue(id);
        parcel.writeValue(createdDate);
        parcel.writeValue(modifiedBy);
        parcel.writeValue(title);
        parcel.writeValue(createdBy);
        parcel.writeValue(answers);
        parcel.writeValue(modifiedDate);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

}
