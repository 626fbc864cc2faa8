/*
 * Holds the parsed answer of the user-detail call: Gson fills status, message and the "data" array
 * into this object. A missing "data" key leaves the list empty, not null.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of api-stylistdetail: an array under "data" whose element 0 is the user.
 */
public class StylistProfile {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private ArrayList<ProfileData> profileData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * When the list is empty, reading element 0 for the user throws IndexOutOfBoundsException, so
     * check its size first.
     */
    public ArrayList<ProfileData> getProfileData() {
        return profileData;
    }
}
