/*
 * Holds one search hit of the video kind: id, title and image, each kept as the raw string Gson
 * reads from the matching JSON key.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A video found by the search screen (type 2).
 */
public class VideoData {
    @Expose
    @SerializedName("video_id")
    private String video_id;
    @Expose
    @SerializedName("video_title")
    private String video_title;
    @Expose
    @SerializedName("video_image")
    private String video_image;

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_image() {
        return video_image;
    }
}
