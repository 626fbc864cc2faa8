/*
 * Gson target for one conversation: status, message text and the MessageData rows in the order
 * they arrive.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Messages of one conversation, oldest first.
 */
public class Message {
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * This is the envelope's message, a status text, distinct from the chat text inside each
     * MessageData.
     */
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private ArrayList<MessageData> messageData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<MessageData> getMessageData() {
        return messageData;
    }
}
