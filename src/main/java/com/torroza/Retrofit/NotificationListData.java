/*
 * Holds one notification entry parsed by Gson, with each field filled from the JSON key in its
 * @SerializedName, which matches the field name. Every field is a String: a numeric id such as 42
 * arrives as "42", and a key absent from the response leaves its field null. Accessors only read
 * and assign, with no parsing or validation, so the code that consumes these values interprets
 * ids, types and status text.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationListData
{

    @SerializedName("notification_id")
    @Expose
    private String notification_id;
    @SerializedName("notification_msg")
    @Expose
    private String notification_msg;
    /**
     * Read status arrives as raw text and is not converted to a boolean here. Any comparison
     * against it is a string comparison, and a null value must be handled by the caller.
     */
    @SerializedName("notification_fsereadstatus")
    @Expose
    private String notification_fsereadstatus;
    @SerializedName("yurt90w_client_image")
    @Expose
    private String yurt90w_client_image;
    @SerializedName("yurt90w_client_name")
    @Expose
    private String yurt90w_client_name;

    @SerializedName("notification_type")
    @Expose
    private String notification_type;

    /**
     * notification_item_id is kept alongside notification_type as a separate string. Nothing in
     * this class ties one to the other, so how they pair is decided by the consuming code.
     */
    @SerializedName("notification_item_id")
    @Expose
    private String notification_item_id;


    /**
     * notification_to and notification_by each hold an id as text, and this class does not check
     * that either is present.
     */
    @SerializedName("notification_to")
    @Expose
    private String notification_to;
    @SerializedName("notification_by")
    @Expose
    private String notification_by;

    @SerializedName("verified_user")
    @Expose
    private String verified_user;
    @SerializedName("notification_header")
    @Expose
    private String notification_header;

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getNotification_msg() {
        return notification_msg;
    }

    public void setNotification_msg(String notification_msg) {
        this.notification_msg = notification_msg;
    }

    public String getNotification_fsereadstatus() {
        return notification_fsereadstatus;
    }

    public void setNotification_fsereadstatus(String notification_fsereadstatus) {
        this.notification_fsereadstatus = notification_fsereadstatus;
    }

    public String getYurt90w_client_image() {
        return yurt90w_client_image;
    }

    public void setYurt90w_client_image(String yurt90w_client_image) {
        this.yurt90w_client_image = yurt90w_client_image;
    }

    public String getYurt90w_client_name() {
        return yurt90w_client_name;
    }

    public void setYurt90w_client_name(String yurt90w_client_name) {
        this.yurt90w_client_name = yurt90w_client_name;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public String getNotification_item_id() {
        return notification_item_id;
    }

    public void setNotification_item_id(String notification_item_id) {
        this.notification_item_id = notification_item_id;
    }

    public String getNotification_to() {
        return notification_to;
    }

    public void setNotification_to(String notification_to) {
        this.notification_to = notification_to;
    }

    public String getNotification_by() {
        return notification_by;
    }

    public void setNotification_by(String notification_by) {
        this.notification_by = notification_by;
    }

    public String getVerified_user() {
        return verified_user;
    }

    public void setVerified_user(String verified_user) {
        this.verified_user = verified_user;
    }

    public String getNotification_header() {
        return notification_header;
    }

    public void setNotification_header(String notification_header) {
        this.notification_header = notification_header;
    }
}
