/*
 * Holds one name string, set only by the constructor and read by getName.
 */
package com.calnevia.mywalton.models;

public class Movies {

    private String mName;

    public Movies(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
