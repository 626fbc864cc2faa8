/*
 * Gson target for a single chat message, mapping the yurt90w_message_ keys one to one onto fields
 * of the same name, plus the sender's name and image.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat message. "name" and "image" are the sender's display name and avatar.
 */
public class MessageData {
    /**
     * Each field name equals its JSON key, so the getters expose the wire names unchanged; all
     * values, the id and date included, are kept as Strings without parsing.
     */
    @Expose
    @SerializedName("yurt90w_message_id")
    private String yurt90w_message_id;
    @Expose
    @SerializedName("yurt90w_message_from")
    private String yurt90w_message_from;
    @Expose
    @SerializedName("yurt90w_message_text")
    private String yurt90w_message_text;
    /**
     * Text and image are separate fields, and either may be null when its key is missing.
     */
    @Expose
    @SerializedName("yurt90w_message_image")
    private String yurt90w_message_image;
    @Expose
    @SerializedName("yurt90w_message_date")
    private String yurt90w_message_date;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image")
    private String image;

    public String getYurt90w_message_id() {
        return yurt90w_message_id;
    }

    public String getYurt90w_message_from() {
        return yurt90w_message_from;
    }

    public String getYurt90w_message_text() {
        return yurt90w_message_text;
    }

    public String getYurt90w_message_image() {
        return yurt90w_message_image;
    }

    public String getYurt90w_message_date() {
        return yurt90w_message_date;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
