package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status and message, plus the unread notification count after a read or delete.
 */
public class SuccessNotificationData {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("unread_notification")
    private String unread_notification;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUnread_notification() {
        return unread_notification;
    }
}
