package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of api-profiledetail: the current user as a single object under "data".
 */
public class Profile {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("data")
    private ProfileData profileData;

    public String getStatus() {
        return status;
    }

    public ProfileData getProfileData() {
        return profileData;
    }
}
