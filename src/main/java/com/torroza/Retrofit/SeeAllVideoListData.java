/*
 * Holds one video record that Gson fills from a JSON object. Each private field is read from the
 * JSON key named in its @SerializedName, and @Expose keeps it when Gson is set to skip unannotated
 * fields. Every value is kept as a String, including sizes, status, bookmark and timestamps, so
 * callers parse numbers or dates themselves. The getters and setters read and replace fields with
 * no checks, and no field has a default, so any key missing from the JSON leaves that field null.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances by reflection through the implicit no-argument constructor, because the
 * class declares no constructor of its own.
 */
public class SeeAllVideoListData {
	
	/**
	 * The id stays text, so compare it with equals rather than ==, and convert it to a number
	 * before any numeric order.
	 */
	@SerializedName("video_id")
	@Expose
	private String video_id;

	@SerializedName("video_cat_id")
	@Expose
	private String video_cat_id;

	@SerializedName("video_type")
	@Expose
	private String video_type;

	@SerializedName("video_title")
	@Expose
	private String video_title;

	@SerializedName("video_desc")
	@Expose
	private String video_desc;

	@SerializedName("video_link")
	@Expose
	private String video_link;

	@SerializedName("video_name")
	@Expose
	private String video_name;

	@SerializedName("video_thumb_name")
	@Expose
	private String video_thumb_name;

	/**
	 * The width arrives as text, so a value such as "640" must go through Integer.parseInt before
	 * layout math, and parsing throws when the key was absent and the field is null.
	 */
	@SerializedName("video_thumb_width")
	@Expose
	private String video_thumb_width;

	/**
	 * This is parsed the same way as the width, and the pair can give an aspect ratio, for example
	 * 640 by 360 gives 16:9.
	 */
	@SerializedName("video_thumb_height")
	@Expose
	private String video_thumb_height;

	@SerializedName("video_status")
	@Expose
	private String video_status;

	@SerializedName("video_created")
	@Expose
	private String video_created;

	@SerializedName("video_updated")
	@Expose
	private String video_updated;

	/**
	 * Stored exactly as received, with no URL check here.
	 */
	@SerializedName("share_link")
	@Expose
	private String share_link;

	/**
	 * This stays a String, with no conversion to boolean in this class, so callers compare it
	 * against the values the server sends.
	 */
	@SerializedName("bookmark")
	@Expose
	private String bookmark;

	@SerializedName("video_stylist_name")
	@Expose
	private String video_stylist_name;

	/**
	 * The JSON key keeps its c_ prefix and maps one-to-one to this field.
	 */
	@SerializedName("c_live_reminder")
	@Expose
	private String c_live_reminder;

	/**
	 * This is a separate key from video_created and video_updated, and no date format is enforced
	 * on any of the three.
	 */
	@SerializedName("video_datetime")
	@Expose
	private String video_datetime;

	@SerializedName("video_stylist_id")
	@Expose
	private String video_stylist_id;

	/**
	 * Returns null when the response had no video_id key.
	 */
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

	public String getVideo_stylist_name() {
		return video_stylist_name;
	}

	public void setVideo_stylist_name(String video_stylist_name) {
		this.video_stylist_name = video_stylist_name;
	}

	public String getC_live_reminder() {
		return c_live_reminder;
	}

	public void setC_live_reminder(String c_live_reminder) {
		this.c_live_reminder = c_live_reminder;
	}

	public String getVideo_datetime() {
		return video_datetime;
	}

	public void setVideo_datetime(String video_datetime) {
		this.video_datetime = video_datetime;
	}

	public String getVideo_stylist_id() {
		return video_stylist_id;
	}

	public void setVideo_stylist_id(String video_stylist_id) {
		this.video_stylist_id = video_stylist_id;
	}
}
