package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Posts whose c_image is a single string. Also read as a bare status/message envelope after
 * delete and like calls.
 * The list sits under "gallery", not "data": api-stylistgallery sends the array form of c_image
 * under "data" (read as FollowingFeedList), which would not parse into CommunityFeedListData.
 */
public class CommunityFeedList {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("lastkey")
    private String lastkey;
    @Expose
    @SerializedName("gallery")
    private ArrayList<CommunityFeedListData> communityfeedlistData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getLastkey() {
        return lastkey;
    }

    public ArrayList<CommunityFeedListData> getCommunityfeedlistData() {
        return communityfeedlistData;
    }
}
