/*
 * Holds the parsed list of users tagged in a post, plus the status string. The list starts empty,
 * so a missing "data" key gives an empty list rather than null.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Users tagged in a post.
 */
public class TagUserList {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("data")
    private ArrayList<TagUserData> tagUserData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public ArrayList<TagUserData> getTagUserData() {
        return tagUserData;
    }
}
