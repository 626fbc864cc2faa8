/*
 * Gson target for one page of notifications: status, the paging key lastkey and the
 * NotificationListData rows.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Notifications, newest first, paged.
 */
public class NotificationList {
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Held as the raw String; nothing here checks it, so an absent key leaves it null.
     */
    @Expose
    @SerializedName("lastkey")
    private String lastkey;
    @Expose
    @SerializedName("data")
    private ArrayList<NotificationListData> notificationListData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getLastkey() {
        return lastkey;
    }

    public ArrayList<NotificationListData> getNotificationListData() {
        return notificationListData;
    }
}
