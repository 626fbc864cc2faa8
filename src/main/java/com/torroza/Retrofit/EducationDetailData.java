/*
 * Holds one decoded JSON record, with Gson @SerializedName annotations mapping the keys to fields,
 * and a getter and setter for each field but no other logic. Every scalar is kept as a String
 * exactly as received, including ids, flags, status values and timestamps, so callers must parse
 * or compare text themselves. The one nested value is a list of SeeAllVideoListData records under
 * the related_videos key. Nothing here validates, trims or defaults the strings, so any scalar key
 * absent from the JSON leaves its field null.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EducationDetailData {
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
    @Expose
    @SerializedName("video_status")
    private String video_status;
    @Expose
    @SerializedName("video_created")
    private String video_created;
    @Expose
    @SerializedName("video_updated")
    private String video_updated;
    @Expose
    @SerializedName("author_name")
    private String author_name;
    @Expose
    @SerializedName("author_image")
    private String author_image;
    /**
     * categories arrives as one String, not a list, so any splitting into several values is left
     * to the caller.
     */
    @Expose
    @SerializedName("categories")
    private String categories;
    /**
     * bookmark is text, not a boolean, so test it with equals against the expected value; it is
     * null when the key is missing.
     */
    @Expose
    @SerializedName("bookmark")
    private String bookmark;
    @Expose
    @SerializedName("related_videos")
    private ArrayList<SeeAllVideoListData> relatedVideoListData = new ArrayList<>();
    @Expose
    @SerializedName("share_link")
    private String share_link;
    /**
     * The *_flag fields are Strings too. Calling a method on one whose key was absent throws
     * NullPointerException, so compare with the constant on the left, as in
     * "1".equals(getVideo_zoom_flag()).
     */
    @Expose
    @SerializedName("video_zoom_flag")
    private String video_zoom_flag;
    @Expose
    @SerializedName("video_access_flag")
    private String video_access_flag;
    @Expose
    @SerializedName("video_zoom_link")
    private String video_zoom_link;
    /**
     * video_datetime is unparsed text with no format enforced here, so any date arithmetic needs
     * an explicit parser and a null check.
     */
    @Expose
    @SerializedName("video_datetime")
    private String video_datetime;
    @Expose
    @SerializedName("video_lock_flag")
    private String video_lock_flag;
    @Expose
    @SerializedName("c_live_reminder")
    private String c_live_reminder;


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

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_image() {
        return author_image;
    }

    public void setAuthor_image(String author_image) {
        this.author_image = author_image;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getBookmark() {
        return bookmark;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items changes this
     * object's state.
     */
    public ArrayList<SeeAllVideoListData> getRelatedVideoListData() {
        return relatedVideoListData;
    }

    /**
     * Stores the given reference as is, null included, so later changes the caller makes to that
     * list show through getRelatedVideoListData.
     */
    public void setRelatedVideoListData(ArrayList<SeeAllVideoListData> relatedVideoListData) {
        this.relatedVideoListData = relatedVideoListData;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }


    public String getVideo_zoom_flag() {
        return video_zoom_flag;
    }

    public void setVideo_zoom_flag(String video_zoom_flag) {
        this.video_zoom_flag = video_zoom_flag;
    }

    public String getVideo_access_flag() {
        return video_access_flag;
    }

    public void setVideo_access_flag(String video_access_flag) {
        this.video_access_flag = video_access_flag;
    }

    public String getVideo_zoom_link() {
        return video_zoom_link;
    }

    public void setVideo_zoom_link(String video_zoom_link) {
        this.video_zoom_link = video_zoom_link;
    }

    public String getVideo_datetime() {
        return video_datetime;
    }

    public void setVideo_datetime(String video_datetime) {
        this.video_datetime = video_datetime;
    }

    public String getVideo_lock_flag() {
        return video_lock_flag;
    }

    public void setVideo_lock_flag(String video_lock_flag) {
        this.video_lock_flag = video_lock_flag;
    }

    public String getC_live_reminder() {
        return c_live_reminder;
    }

    public void setC_live_reminder(String c_live_reminder) {
        this.c_live_reminder = c_live_reminder;
    }
}
