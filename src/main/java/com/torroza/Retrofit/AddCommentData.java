package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of api-add-comment as the feed screens read it: the new comment under "data" (element 0)
 * and the post's new comment count.
 */
public class AddCommentData {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("comment_count")
    private String comment_count;
    @Expose
    @SerializedName("data")
    private ArrayList<CommentList> commentList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getComment_count() {
        return comment_count;
    }

    public ArrayList<CommentList> getCommentList() {
        return commentList;
    }
}
