/*
 * Decodes one like record through Gson. It holds the like's own id, user id, post id, status and
 * date, joined with the liking user's first name, last name, image and verified_user value. All
 * fields are Strings taken as received, and each has a plain getter and setter with no checks.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeListData {
    @Expose
    @SerializedName("like_id")
    private String like_id;
    @Expose
    @SerializedName("like_user_id")
    private String like_user_id;
    @Expose
    @SerializedName("like_post_id")
    private String like_post_id;
    /**
     * like_status is text, so test it with equals rather than treating it as a boolean, and expect
     * null when the key is missing.
     */
    @Expose
    @SerializedName("like_status")
    private String like_status;
    /**
     * like_date keeps the server's text form, and nothing here parses or validates it.
     */
    @Expose
    @SerializedName("like_date")
    private String like_date;
    /**
     * Only the first and last name are mapped here, not the combined yurt90w_client_name key that
     * FollowingFeedListData and LiveUserData read, so a display name must be built from the two
     * parts.
     */
    @Expose
    @SerializedName("yurt90w_client_first_name")
    private String yurt90w_client_first_name;
    @Expose
    @SerializedName("yurt90w_client_image")
    private String yurt90w_client_image;
    @Expose
    @SerializedName("yurt90w_client_last_name")
    private String yurt90w_client_last_name;
    @Expose
    @SerializedName("verified_user")
    private String verified_user;

    public String getLike_id() {
        return like_id;
    }

    public void setLike_id(String like_id) {
        this.like_id = like_id;
    }

    public String getLike_user_id() {
        return like_user_id;
    }

    public void setLike_user_id(String like_user_id) {
        this.like_user_id = like_user_id;
    }

    public String getLike_post_id() {
        return like_post_id;
    }

    public void setLike_post_id(String like_post_id) {
        this.like_post_id = like_post_id;
    }

    public String getLike_status() {
        return like_status;
    }

    public void setLike_status(String like_status) {
        this.like_status = like_status;
    }

    public String getLike_date() {
        return like_date;
    }

    public void setLike_date(String like_date) {
        this.like_date = like_date;
    }

    public String getYurt90w_client_first_name() {
        return yurt90w_client_first_name;
    }

    public void setYurt90w_client_first_name(String yurt90w_client_first_name) {
        this.yurt90w_client_first_name = yurt90w_client_first_name;
    }

    public String getYurt90w_client_image() {
        return yurt90w_client_image;
    }

    public void setYurt90w_client_image(String yurt90w_client_image) {
        this.yurt90w_client_image = yurt90w_client_image;
    }

    public String getYurt90w_client_last_name() {
        return yurt90w_client_last_name;
    }

    public void setYurt90w_client_last_name(String yurt90w_client_last_name) {
        this.yurt90w_client_last_name = yurt90w_client_last_name;
    }

    public String getVerified_user() {
        return verified_user;
    }

    public void setVerified_user(String verified_user) {
        this.verified_user = verified_user;
    }
}
