/*
 * Wraps the single heart_status string that Gson reads from a response; getHeart_status returns it
 * unparsed, or null if the key is absent.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikePostData {
    @Expose
    @SerializedName("heart_status")
    private String heart_status;

    public String getHeart_status() {
        return heart_status;
    }

    public void setHeart_status(String heart_status) {
        this.heart_status = heart_status;
    }
}
