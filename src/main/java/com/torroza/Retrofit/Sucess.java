package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status and message, plus the new heart state of a like under "data".
 */
public class Sucess {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private LikePostData likepostData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LikePostData getLikepostData() {
        return likepostData;
    }
}
