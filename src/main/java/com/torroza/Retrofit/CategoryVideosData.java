/*
 * Models one video record that Gson builds from a JSON object, matching each field to the key
 * named in its SerializedName annotation. Every value is typed String, including thumbnail sizes,
 * flags and timestamps, so callers parse numbers themselves. Gson's String adapter also accepts a
 * JSON number or boolean and stores its text. Expose marks each field for both reading and
 * writing, which matters only when the Gson instance excludes fields without it. Keys missing from
 * the response leave their fields null, and the getters return that null unchanged.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryVideosData {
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
     * Width and height arrive as text. An aspect ratio needs both parsed: Float.parseFloat("640")
     * / Float.parseFloat("360") gives about 1.78. A null value makes parseFloat throw, and so does
     * an empty one.
     */
    @Expose
    @SerializedName("video_thumb_width")
    private String video_thumb_width;

    @Expose
    @SerializedName("video_thumb_height")
    private String video_thumb_height;

    @Expose
    @SerializedName("video_status")
    private String video_status;

    /**
     * The created, updated and datetime values are held as unparsed text. Comparing the strings
     * matches time order only when the format is fixed-width, so ordering them means parsing
     * first.
     */
    @Expose
    @SerializedName("video_created")
    private String video_created;

    @Expose
    @SerializedName("video_updated")
    private String video_updated;

    /**
     * Raw text as the server sent it, with no mapping to a boolean here, so a check must compare
     * against the exact string.
     */
    @Expose
    @SerializedName("video_zoom_flag")
    private String video_zoom_flag;

    @Expose
    @SerializedName("video_datetime")
    private String video_datetime;

    /**
     * A ready link as sent in the response; nothing in this class builds it from video_id.
     */
    @Expose
    @SerializedName("share_link")
    private String share_link;

    /**
     * Bookmark state as raw text; setBookmark changes only this object's copy.
     */
    @Expose
    @SerializedName("bookmark")
    private String bookmark;

    @Expose
    @SerializedName("video_cat_name")
    private String video_cat_name;

    @Expose
    @SerializedName("video_author_name")
    private String video_author_name;

    @Expose
    @SerializedName("video_author_image")
    private String video_author_image;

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

    public String getVideo_thumb_width() {
        return video_thumb_width;
    }

    public void setVideo_thumb_width(String video_thumb_width) {
        this.video_thumb_width = video_thumb_width;
    }

    public String getVideo_thumb_height() {
        return video_thumb_height;
    }

    public void setVideo_thumb_height(String video_thumb_height) {
        this.video_thumb_height = video_thumb_height;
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

    public String getVideo_zoom_flag() {
        return video_zoom_flag;
    }

    public void setVideo_zoom_flag(String video_zoom_flag) {
        this.video_zoom_flag = video_zoom_flag;
    }

    public String getVideo_datetime() {
        return video_datetime;
    }

    public void setVideo_datetime(String video_datetime) {
        this.video_datetime = video_datetime;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public String getBookmark() {
        return bookmark;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public String getVideo_cat_name() {
        return video_cat_name;
    }

    public void setVideo_cat_name(String video_cat_name) {
        this.video_cat_name = video_cat_name;
    }

    public String getVideo_author_name() {
        return video_author_name;
    }

    public void setVideo_author_name(String video_author_name) {
        this.video_author_name = video_author_name;
    }

    public String getVideo_author_image() {
        return video_author_image;
    }

    public void setVideo_author_image(String video_author_image) {
        this.video_author_image = video_author_image;
    }
}
