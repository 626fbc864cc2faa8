/*
 * Holds one page of the video search answer: status, the lastkey string and the videos. The video
 * list starts empty, so a page without "data" yields no rows rather than null.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Videos found by the search screen, paged.
 */
public class VideoList {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("lastkey")
    private String lastkey;
    @Expose
    @SerializedName("data")
    private ArrayList<VideoData> videoData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getLastkey() {
        return lastkey;
    }

    public ArrayList<VideoData> getVideoData() {
        return videoData;
    }
}
