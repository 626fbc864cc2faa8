/*
 * Gson target pairing the viewer's chat token and chat user id with the LiveUserData session rows.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Running live sessions, with the viewer's own chat token and chat user id.
 */
public class LiveUserList {
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * token and user belong to the viewer, not to any session row; they sit at the top level and
     * are null when the body leaves them out.
     */
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("user")
    private String user;
    @Expose
    @SerializedName("data")
    private ArrayList<LiveUserData> liveUserData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUser() {
        return user;
    }

    public ArrayList<LiveUserData> getLiveUserData() {
        return liveUserData;
    }
}
