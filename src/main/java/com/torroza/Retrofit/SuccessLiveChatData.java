/*
 * Holds the viewer's chat credentials as Gson reads them from the "token" and "user" keys, with
 * the status beside them. All three stay null when their keys are absent.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of api-get-chattoken: the viewer's chat token and chat user id.
 */
public class SuccessLiveChatData {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("user")
    private String user;

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUser() {
        return user;
    }
}
