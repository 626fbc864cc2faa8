/*
 * Gson target for one page of conversation partners or search results: status, message, the paging
 * key lastkey and the MessageListData rows.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Conversation partners (or users found by the message user search).
 */
public class MessageList {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("lastkey")
    private String lastkey;
    /**
     * Starts empty, so a search with no "data" key returns an empty list and callers can test
     * isEmpty instead of null.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<MessageListData> messagelistData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getLastkey() {
        return lastkey;
    }

    public ArrayList<MessageListData> getMessagelistData() {
        return messagelistData;
    }
}
