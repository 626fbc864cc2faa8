/*
 * Models one community post as Gson decodes it for editing. Plain String fields hold identity,
 * text, counts, location and poster details, and three nested lists hold tagged users, images and
 * comments. Unlike CommunityFeedListData, the key c_image maps here to a list of ImageList objects
 * rather than one String. A response must therefore be decoded into the class whose c_image shape
 * matches, or Gson fails on the mismatched token. The list fields start as empty ArrayLists, so a
 * response that omits those keys still yields non-null lists.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommunityFeedEditListData {
    @Expose
    @SerializedName("c_id")
    private String c_id;

    @Expose
    @SerializedName("c_user_id")
    private String c_user_id;

    @Expose
    @SerializedName("c_description")
    private String c_description;

    @Expose
    @SerializedName("c_thumb_link")
    private String c_thumb_link;

    /**
     * Starts empty, and Gson replaces it with a new list when c_tag_users is present. The getter
     * returns this same list rather than a copy, so adding to what it returns changes the post.
     */
    @Expose
    @SerializedName("c_tag_users")
    private ArrayList<TagUserData> tagUserData = new ArrayList<>();

    /**
     * Each element of the c_image array becomes one ImageList. An empty JSON array gives an empty
     * list, the same as an absent key.
     */
    @Expose
    @SerializedName("c_image")
    private ArrayList<ImageList> imageLists = new ArrayList<>();

    @Expose
    @SerializedName("yurt90w_client_image")
    private String yurt90w_client_image;

    @Expose
    @SerializedName("yurt90w_client_name")
    private String yurt90w_client_name;

    @Expose
    @SerializedName("verified_user")
    private String verified_user;

    @Expose
    @SerializedName("c_type")
    private String c_type;

    /**
     * c_heart_img and verified_user are kept as raw response text; nothing here converts them to
     * an image or a boolean.
     */
    @Expose
    @SerializedName("c_heart_img")
    private String c_heart_img;

    /**
     * Counts arrive as text, so showing one more like means parse, add and store back: "4" becomes
     * 4, then 5, then setC_like_count("5"). A null or non-numeric value makes Integer.parseInt
     * throw.
     */
    @Expose
    @SerializedName("c_like_count")
    private String c_like_count;

    @Expose
    @SerializedName("c_comment_count")
    private String c_comment_count;

    @Expose
    @SerializedName("c_admin_post")
    private String c_admin_post;

    @Expose
    @SerializedName("c_video_id")
    private String c_video_id;

    @Expose
    @SerializedName("c_video_link")
    private String c_video_link;

    /**
     * Holds the CommentList items from the comments key and starts empty like the other two lists.
     */
    @Expose
    @SerializedName("comments")
    private ArrayList<CommentList> commentList = new ArrayList<>();

    @Expose
    @SerializedName("c_location")
    private String c_location;

    /**
     * Coordinates are kept as text: Double.parseDouble turns "12.5" into 12.5. c_location is a
     * separate text field and is not derived from them here.
     */
    @Expose
    @SerializedName("c_latitude")
    private String c_latitude;

    @Expose
    @SerializedName("c_longitude")
    private String c_longitude;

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

    public String getC_description() {
        return c_description;
    }

    public void setC_description(String c_description) {
        this.c_description = c_description;
    }

    public String getC_thumb_link() {
        return c_thumb_link;
    }

    public void setC_thumb_link(String c_thumb_link) {
        this.c_thumb_link = c_thumb_link;
    }

    public ArrayList<TagUserData> getTagUserData() {
        return tagUserData;
    }

    /**
     * Stores the given reference as is; passing null replaces the empty default, so later getters
     * return null.
     */
    public void setTagUserData(ArrayList<TagUserData> tagUserData) {
        this.tagUserData = tagUserData;
    }

    public ArrayList<ImageList> getImageLists() {
        return imageLists;
    }

    public void setImageLists(ArrayList<ImageList> imageLists) {
        this.imageLists = imageLists;
    }

    public String getYurt90w_client_image() {
        return yurt90w_client_image;
    }

    public void setYurt90w_client_image(String yurt90w_client_image) {
        this.yurt90w_client_image = yurt90w_client_image;
    }

    public String getYurt90w_client_name() {
        return yurt90w_client_name;
    }

    public void setYurt90w_client_name(String yurt90w_client_name) {
        this.yurt90w_client_name = yurt90w_client_name;
    }

    public String getVerified_user() {
        return verified_user;
    }

    public void setVerified_user(String verified_user) {
        this.verified_user = verified_user;
    }

    public String getC_type() {
        return c_type;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public String getC_heart_img() {
        return c_heart_img;
    }

    public void setC_heart_img(String c_heart_img) {
        this.c_heart_img = c_heart_img;
    }

    public String getC_like_count() {
        return c_like_count;
    }

    public void setC_like_count(String c_like_count) {
        this.c_like_count = c_like_count;
    }

    public String getC_comment_count() {
        return c_comment_count;
    }

    public void setC_comment_count(String c_comment_count) {
        this.c_comment_count = c_comment_count;
    }

    public String getC_admin_post() {
        return c_admin_post;
    }

    public void setC_admin_post(String c_admin_post) {
        this.c_admin_post = c_admin_post;
    }

    public String getC_video_id() {
        return c_video_id;
    }

    public void setC_video_id(String c_video_id) {
        this.c_video_id = c_video_id;
    }

    public String getC_video_link() {
        return c_video_link;
    }

    public void setC_video_link(String c_video_link) {
        this.c_video_link = c_video_link;
    }

    public ArrayList<CommentList> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<CommentList> commentList) {
        this.commentList = commentList;
    }

    public String getC_location() {
        return c_location;
    }

    public void setC_location(String c_location) {
        this.c_location = c_location;
    }

    public String getC_latitude() {
        return c_latitude;
    }

    public void setC_latitude(String c_latitude) {
        this.c_latitude = c_latitude;
    }

    public String getC_longitude() {
        return c_longitude;
    }

    public void setC_longitude(String c_longitude) {
        this.c_longitude = c_longitude;
    }
}
