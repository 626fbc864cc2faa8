/*
 * Models one item of a discover feed as Gson decodes it: nine String fields, each read from the
 * JSON key in its SerializedName and returned unchanged by its getter. It shares keys such as
 * c_id, c_image and c_type with CommunityFeedListData, so one JSON object decodes into either.
 * Keys found in only one class are skipped by the other, since Gson ignores unknown keys by
 * default.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscoverFeedListData {
    @Expose
    @SerializedName("c_id")
    private String c_id;

    @Expose
    @SerializedName("c_user_id")
    private String c_user_id;

    /**
     * A single String here, as in CommunityFeedListData and unlike the list form in
     * CommunityFeedEditListData.
     */
    @Expose
    @SerializedName("c_image")
    private String c_image;

    @Expose
    @SerializedName("c_description")
    private String c_description;

    @Expose
    @SerializedName("c_type")
    private String c_type;

    @Expose
    @SerializedName("c_admin_post")
    private String c_admin_post;

    /**
     * c_video_type and c_thumb_link are kept as raw text; nothing here ties the thumbnail to
     * c_image or checks that either is present.
     */
    @Expose
    @SerializedName("c_video_type")
    private String c_video_type;

    @Expose
    @SerializedName("c_thumb_link")
    private String c_thumb_link;

    @Expose
    @SerializedName("yurt90w_client_name")
    private String yurt90w_client_name;

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getC_user_id() {
        return c_user_id;
    }

    public void setC_user_id(String c_user_id) {
        this.c_user_id = c_user_id;
    }

    public String getC_image() {
        return c_image;
    }

    public void setC_image(String c_image) {
        this.c_image = c_image;
    }

    public String getC_description() {
        return c_description;
    }

    public void setC_description(String c_description) {
        this.c_description = c_description;
    }

    public String getC_admin_post() {
        return c_admin_post;
    }

    public void setC_admin_post(String c_admin_post) {
        this.c_admin_post = c_admin_post;
    }

    public String getC_video_type() {
        return c_video_type;
    }

    public void setC_video_type(String c_video_type) {
        this.c_video_type = c_video_type;
    }

    public String getC_thumb_link() {
        return c_thumb_link;
    }

    public void setC_thumb_link(String c_thumb_link) {
        this.c_thumb_link = c_thumb_link;
    }

    public String getYurt90w_client_name() {
        return yurt90w_client_name;
    }

    public void setYurt90w_client_name(String yurt90w_client_name) {
        this.yurt90w_client_name = yurt90w_client_name;
    }

    public String getC_type() {
        return c_type;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }
}
