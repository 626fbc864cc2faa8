/*
 * Holds a parsed user-search answer: Gson fills the status, the lastkey text and the list of users
 * from the JSON keys named in the annotations. The list starts empty, so an answer with no "data"
 * key gives an empty list rather than null.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Users found by the search screen or the tag picker.
 */
public class StylistList {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("lastkey")
    private String lastkey;
    @Expose
    @SerializedName("data")
    private ArrayList<StylistData> userData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getLastkey() {
        return lastkey;
    }

    public ArrayList<StylistData> getUserData() {
        return userData;
    }
}
