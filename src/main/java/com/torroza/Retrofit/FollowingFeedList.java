/*
 * Gson target for a page of feed posts, carrying status, message, the two paging keys and the
 * FollowingFeedListData rows.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Feed posts (c_image is an array). "firstkey" is the newest id returned by a pull-to-refresh page.
 */
public class FollowingFeedList {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Both paging keys are plain Strings copied as sent and are null when the body omits them;
     * nothing here orders or compares them.
     */
    @Expose
    @SerializedName("lastkey")
    private String lastkey;
    @Expose
    @SerializedName("firstkey")
    private String firstkey;
    /**
     * Defaults to an empty list, so an absent "data" key gives zero posts.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<FollowingFeedListData> followingfeedlistData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getLastkey() {
        return lastkey;
    }

    public String getFirstkey() {
        return firstkey;
    }

    public ArrayList<FollowingFeedListData> getFollowingfeedlistData() {
        return followingfeedlistData;
    }
}
