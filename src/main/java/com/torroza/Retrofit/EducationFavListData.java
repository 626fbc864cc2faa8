/*
 * Maps one JSON record to plain String fields through Gson annotations, with a getter and setter
 * for each field and no computed values. Its keys are the video_* keys that EducationDetailData
 * also reads, plus remaining_bookmark_date. It has no nested lists, so it is a flat record. Values
 * stay as received text, and absent keys leave fields null.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EducationFavListData {
    @Expose
    @SerializedName("video_id")
    private String video_id;
    @Expose
    @SerializedName("video_cat_id")
    private String video_cat_id;
    @Expose
    @SerializedName("video_type")
    private String video_type;
    @Expose
    @SerializedName("video_title")
    private String video_title;
    @Expose
    @SerializedName("video_desc")
    private String video_desc;
    @Expose
    @SerializedName("video_link")
    private String video_link;
    @Expose
    @SerializedName("video_name")
    private String video_name;
    @Expose
    @SerializedName("video_thumb_name")
    private String video_thumb_name;
    /**
     * video_status is text, not a number or boolean, so compare it with equals rather than ==,
     * which checks identity.
     */
    @Expose
    @SerializedName("video_status")
    private String video_status;
    @Expose
    @SerializedName("video_created")
    private String video_created;
    @Expose
    @SerializedName("video_updated")
    private String video_updated;
    /**
     * remaining_bookmark_date is stored as raw text with no parsing here, so any comparison or
     * arithmetic must parse it first and handle null when the key is missing.
     */
    @Expose
    @SerializedName("remaining_bookmark_date")
    private String remaining_bookmark_date;


    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_cat_id() {
        return video_cat_id;
    }

    public void setVideo_cat_id(String video_cat_id) {
        this.video_cat_id = video_cat_id;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_desc() {
        return video_desc;
    }

    public void setVideo_desc(String video_desc) {
        this.video_desc = video_desc;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_thumb_name() {
        return video_thumb_name;
    }

    public void setVideo_thumb_name(String video_thumb_name) {
        this.video_thumb_name = video_thumb_name;
    }

    public String getVideo_status() {
        return video_status;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }

    public String getVideo_created() {
        return video_created;
    }

    public void setVideo_created(String video_created) {
        this.video_created = video_created;
    }

    public String getVideo_updated() {
        return video_updated;
    }

    public void setVideo_updated(String video_updated) {
        this.video_updated = video_updated;
    }

    public String getRemaining_bookmark_date() {
        return remaining_bookmark_date;
    }

    public void setRemaining_bookmark_date(String remaining_bookmark_date) {
        this.remaining_bookmark_date = remaining_bookmark_date;
    }
}
