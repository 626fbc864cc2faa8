/*
 * Gson target for one page of likes on a post: status, the paging key lastkey, the post title for
 * the header and the LikeListData rows.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Likes of a post, paged, with the post's title for the header.
 */
public class LikeList {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("lastkey")
    private String lastkey;
    @Expose
    @SerializedName("community_title")
    private String communityTitle;
    @Expose
    @SerializedName("data")
    private ArrayList<LikeListData> likelistData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getLastkey() {
        return lastkey;
    }

    public String getCommunityTitle() {
        return communityTitle;
    }

    public ArrayList<LikeListData> getLikelistData() {
        return likelistData;
    }
}
