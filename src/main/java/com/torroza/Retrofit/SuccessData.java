/*
 * Minimal reply for calls whose answer carries only a status and a message; Gson fills both fields
 * from the matching JSON keys.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Bare answer envelope: status and message.
 */
public class SuccessData {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
