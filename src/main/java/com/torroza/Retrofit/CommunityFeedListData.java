/*
 * Models one post in a community feed list as Gson decodes it. c_image and c_large_image are
 * single String values, the poster's name parts and address sit under the yurt90w_client keys, and
 * comments come as a list. Every decoded value is a String, counts and status flags included. The
 * comments list starts empty, so an absent key still yields a non-null list. Getters return stored
 * references directly, so callers share the list with this object.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommunityFeedListData {
    @Expose
    @SerializedName("c_id")
    private String c_id;

    @Expose
    @SerializedName("c_user_id")
    private String c_user_id;

    /**
     * Two separate image values for the same post. Nothing here derives one from the other, so
     * each must come from the response or a setter.
     */
    @Expose
    @SerializedName("c_image")
    private String c_image;

    @Expose
    @SerializedName("c_large_image")
    private String c_large_image;

    @Expose
    @SerializedName("c_description")
    private String c_description;

    /**
     * Status and visibility arrive as raw text, and this class parses neither into a boolean, so
     * any check must compare exact strings.
     */
    @Expose
    @SerializedName("c_status")
    private String c_status;

    @Expose
    @SerializedName("c_public_post")
    private String c_public_post;

    /**
     * Text counters, so incrementing takes a parse and a store: "9" parses to 9, plus one gives
     * 10, then setC_like_count("10"). Integer.parseInt throws on null, empty or non-numeric text.
     */
    @Expose
    @SerializedName("c_like_count")
    private String c_like_count;

    @Expose
    @SerializedName("c_comment_count")
    private String c_comment_count;

    @Expose
    @SerializedName("c_created")
    private String c_created;

    @Expose
    @SerializedName("c_admin_post")
    private String c_admin_post;


    @Expose
    @SerializedName("c_video_type")
    private String c_video_type;

    @Expose
    @SerializedName("c_thumb_link")
    private String c_thumb_link;

    @Expose
    @SerializedName("c_heart_img")
    private String c_heart_img;

    @Expose
    @SerializedName("c_type")
    private String c_type;

    /**
     * The video identifier is text, alongside c_video_type and c_thumb_link; the three are
     * independent Strings and no link between them is checked here.
     */
    @Expose
    @SerializedName("c_video_id")
    private String c_video_id;

    /**
     * First name, name and last name come from separate keys and this class never joins them, so a
     * missing key leaves only that part null.
     */
    @Expose
    @SerializedName("yurt90w_client_first_name")
    private String yurt90w_client_first_name;

    @Expose
    @SerializedName("yurt90w_client_name")
    private String yurt90w_client_name;

    @Expose
    @SerializedName("yurt90w_client_last_name")
    private String yurt90w_client_last_name;

    @Expose
    @SerializedName("yurt90w_client_image")
    private String yurt90w_client_image;

    @Expose
    @SerializedName("yurt90w_client_address")
    private String yurt90w_client_address;

    /**
     * Starts as an empty ArrayList that Gson replaces when the comments key is present;
     * getCommentList returns it by reference.
     */
    @Expose
    @SerializedName("comments")
    private ArrayList<CommentList> commentList = new ArrayList<>();

    /**
     * Carries neither annotation. A Gson built to require Expose never reads or writes it, leaving
     * the setter as its only source; otherwise it would match a key spelled likeFrom.
     */
    private String likeFrom;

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

    public String getC_large_image() {
        return c_large_image;
    }

    public void setC_large_image(String c_large_image) {
        this.c_large_image = c_large_image;
    }

    public String getC_description() {
        return c_description;
    }

    public void setC_description(String c_description) {
        this.c_description = c_description;
    }

    public String getC_status() {
        return c_status;
    }

    public void setC_status(String c_status) {
        this.c_status = c_status;
    }

    public String getC_public_post() {
        return c_public_post;
    }

    public void setC_public_post(String c_public_post) {
        this.c_public_post = c_public_post;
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

    public String getC_created() {
        return c_created;
    }

    public void setC_created(String c_created) {
        this.c_created = c_created;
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

    public String getC_video_id() {
        return c_video_id;
    }

    public void setC_video_id(String c_video_id) {
        this.c_video_id = c_video_id;
    }

    public String getYurt90w_client_first_name() {
        return yurt90w_client_first_name;
    }

    public void setYurt90w_client_first_name(String yurt90w_client_first_name) {
        this.yurt90w_client_first_name = yurt90w_client_first_name;
    }

    public String getYurt90w_client_name() {
        return yurt90w_client_name;
    }

    public void setYurt90w_client_name(String yurt90w_client_name) {
        this.yurt90w_client_name = yurt90w_client_name;
    }

    public String getYurt90w_client_last_name() {
        return yurt90w_client_last_name;
    }

    public void setYurt90w_client_last_name(String yurt90w_client_last_name) {
        this.yurt90w_client_last_name = yurt90w_client_last_name;
    }

    public String getYurt90w_client_image() {
        return yurt90w_client_image;
    }

    public void setYurt90w_client_image(String yurt90w_client_image) {
        this.yurt90w_client_image = yurt90w_client_image;
    }

    public String getYurt90w_client_address() {
        return yurt90w_client_address;
    }

    public void setYurt90w_client_address(String yurt90w_client_address) {
        this.yurt90w_client_address = yurt90w_client_address;
    }

    public String getC_heart_img() {
        return c_heart_img;
    }

    public void setC_heart_img(String c_heart_img) {
        this.c_heart_img = c_heart_img;
    }

    public String getC_type() {
        return c_type;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public ArrayList<CommentList> getCommentList() {
        return commentList;
    }

    /**
     * Keeps the caller's list itself, so passing null makes getCommentList return null instead of
     * an empty list.
     */
    public void setCommentList(ArrayList<CommentList> commentList) {
        this.commentList = commentList;
    }

    public String getLikeFrom() {
        return likeFrom;
    }

    public void setLikeFrom(String likeFrom) {
        this.likeFrom = likeFrom;
    }
}
