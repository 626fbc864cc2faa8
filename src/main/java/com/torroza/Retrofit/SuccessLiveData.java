/*
 * Holds the nested "data" object of the go-live answer, read by Gson: the channel name, two
 * separate tokens ("token" and "chattoken") and the chat user. It has no status of its own;
 * SuccessLive carries that.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Channel and tokens of a live session that the broadcaster opens.
 */
public class SuccessLiveData {
    @Expose
    @SerializedName("channelName")
    private String channelName;
    @Expose
    @SerializedName("token")
    private String token;
    /**
     * Kept apart from token: each comes from its own JSON key, and the two are not
     * interchangeable.
     */
    @Expose
    @SerializedName("chattoken")
    private String chattoken;
    @Expose
    @SerializedName("user")
    private String user;

    public String getChannelName() {
        return channelName;
    }

    public String getToken() {
        return token;
    }

    public String getChattoken() {
        return chattoken;
    }

    public String getUser() {
        return user;
    }
}
