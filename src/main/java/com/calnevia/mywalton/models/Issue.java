/*
 * Gson model of one user complaint as the issue list returns it: the complaint text, whether it is
 * solved, the feedback solution, and created and modified dates kept as the raw strings sent. Each
 * field is only read through its getter.
 */
package com.calnevia.mywalton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Issue {

    @SerializedName("userIssue")
    @Expose
    private String userIssue;

    /**
     * Boxed, so a reply without "isSolved" leaves null here rather than false.
     */
    @SerializedName("isSolved")
    @Expose
    private Boolean isSolved;

    @SerializedName("feedbackSolution")
    @Expose
    private String feedbackSolution;

    @SerializedName("createdDate")
    @Expose
    private String createdDate;

    @SerializedName("modifiedDate")
    @Expose
    private String modifiedDate;

    public String getUserIssue() {
        return userIssue;
    }

    public Boolean getIsSolved() {
        return isSolved;
    }

    public String getFeedbackSolution() {
        return feedbackSolution;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }
}
