package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This is one entry of the comments array in both feed classes. Either field is null when its key
 * is absent from the entry.
 */
public class CommentList {

    @Expose
    @SerializedName("c_comment_username")
    private String c_comment_username;

    @Expose
    @SerializedName("c_comment")
    private String c_comment;

    public String getC_comment_username() {
        return c_comment_username;
    }

    public void setC_comment_username(String c_comment_username) {
        this.c_comment_username = c_comment_username;
    }

    public String getC_comment() {
        return c_comment;
    }

    public void setC_comment(String c_comment) {
        this.c_comment = c_comment;
    }
}
