package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of api-communitydetail: one post in the detail form (c_image and c_tag_users are arrays).
 */
public class CommunityFeedEditList {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("data")
    private ArrayList<CommunityFeedEditListData> communityfeedlistData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public ArrayList<CommunityFeedEditListData> getCommunityfeedlistData() {
        return communityfeedlistData;
    }
}
