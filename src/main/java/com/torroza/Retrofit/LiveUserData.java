/*
 * Decodes one Gson record holding a stylist id and the live_token, live_chat_token, live_channel
 * and live_user strings, alongside the user's yurt90w_client_name, image and verified_user. Every
 * field is a String kept exactly as received, with a plain getter and setter and no validation.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveUserData {
    @Expose
    @SerializedName("live_stylist_id")
    private String live_stylist_id;
    /**
     * live_token and live_chat_token are separate keys and fields. Neither getter falls back to
     * the other, so each must be present in the JSON to be non-null.
     */
    @Expose
    @SerializedName("live_token")
    private String live_token;
    @Expose
    @SerializedName("live_chat_token")
    private String live_chat_token;
    @Expose
    @SerializedName("live_channel")
    private String live_channel;
    /**
     * live_user is a String like every other field here, so numeric or flag use needs explicit
     * parsing and a null check.
     */
    @Expose
    @SerializedName("live_user")
    private String live_user;
    /**
     * Unlike LikeListData, this reads the combined yurt90w_client_name key rather than separate
     * first and last names.
     */
    @Expose
    @SerializedName("yurt90w_client_name")
    private String yurt90w_client_name;
    @Expose
    @SerializedName("verified_user")
    private String verified_user;
    @Expose
    @SerializedName("yurt90w_client_image")
    private String yurt90w_client_image;

    public String getLive_stylist_id() {
        return live_stylist_id;
    }

    public void setLive_stylist_id(String live_stylist_id) {
        this.live_stylist_id = live_stylist_id;
    }

    public String getLive_token() {
        return live_token;
    }

    public void setLive_token(String live_token) {
        this.live_token = live_token;
    }

    public String getLive_chat_token() {
        return live_chat_token;
    }

    public void setLive_chat_token(String live_chat_token) {
        this.live_chat_token = live_chat_token;
    }

    public String getLive_channel() {
        return live_channel;
    }

    public void setLive_channel(String live_channel) {
        this.live_channel = live_channel;
    }

    public String getLive_user() {
        return live_user;
    }

    public void setLive_user(String live_user) {
        this.live_user = live_user;
    }

    public String getYurt90w_client_name() {
        return yurt90w_client_name;
    }

    public void setYurt90w_client_name(String yurt90w_client_name) {
        this.yurt90w_client_name = yurt90w_client_name;
    }

    public String getYurt90w_client_image() {
        return yurt90w_client_image;
    }

    public void setYurt90w_client_image(String yurt90w_client_image) {
        this.yurt90w_client_image = yurt90w_client_image;
    }

    public String getVerified_user() {
        return verified_user;
    }

    public void setVerified_user(String verified_user) {
        this.verified_user = verified_user;
    }
}
