/*
 * Holds one page of comments or replies, read by Gson together with status, message, the lastkey
 * string and the post title shown above them. The comment list starts empty, so a missing "data"
 * key gives an empty list rather than null.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Comments (or replies) of a post, paged, with the post's title for the header.
 */
public class ViewCommentList {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("lastkey")
    private String lastkey;
    /**
     * Read from the JSON key "community_title", not from a key named like the field.
     */
    @Expose
    @SerializedName("community_title")
    private String communityTitle;
    @Expose
    @SerializedName("data")
    private ArrayList<ViewCommentListData> viewcommentListData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getLastkey() {
        return lastkey;
    }

    public String getCommunityTitle() {
        return communityTitle;
    }

    public ArrayList<ViewCommentListData> getViewcommentListData() {
        return viewcommentListData;
    }
}
