/*
 * Holds the answer to opening a live session. Gson fills the status, message and response_code
 * strings, and the nested "data" object is parsed into a SuccessLiveData.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of api-go-live. On failure "response_code" tells why ("already_exists").
 */
public class SuccessLive {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("response_code")
    private String response_code;
    /**
     * Unlike the list fields of the other answers, this has no default, so it stays null when the
     * answer has no "data" object.
     */
    @Expose
    @SerializedName("data")
    private SuccessLiveData liveData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse_code() {
        return response_code;
    }

    public SuccessLiveData getLiveData() {
        return liveData;
    }
}
