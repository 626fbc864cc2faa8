/*
 * Represents one entry of a message list parsed by Gson. Each field is fed by the JSON key named
 * in its @SerializedName, which here matches the field name. All values are Strings, and missing
 * keys leave null, apart from isSelected, which is not annotated and holds local selection state.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageListData
{

    @SerializedName("yurt90w_client_id")
    @Expose
    private String yurt90w_client_id;
    @SerializedName("yurt90w_client_first_name")
    @Expose
    private String yurt90w_client_first_name;
    @SerializedName("yurt90w_client_status")
    @Expose
    private String yurt90w_client_status;
    @SerializedName("yurt90w_client_image")
    @Expose
    private String yurt90w_client_image;
    @SerializedName("LastMesssageID")
    @Expose
    private String LastMesssageID;
    @SerializedName("verified_user")
    @Expose
    private String verified_user;
    @SerializedName("yurt90w_message_block_status")
    @Expose
    private String yurt90w_message_block_status;

    /**
     * Starts as "N" because Gson builds these objects through the implicit no-argument
     * constructor, so the initializer runs. The value stays "N" unless a setter changes it or a
     * response carries that exact key.
     */
    private String isSelected="N";

    public String getYurt90w_client_id() {
        return yurt90w_client_id;
    }

    public void setYurt90w_client_id(String yurt90w_client_id) {
        this.yurt90w_client_id = yurt90w_client_id;
    }

    public String getYurt90w_client_first_name() {
        return yurt90w_client_first_name;
    }

    public void setYurt90w_client_first_name(String yurt90w_client_first_name) {
        this.yurt90w_client_first_name = yurt90w_client_first_name;
    }

    public String getYurt90w_client_status() {
        return yurt90w_client_status;
    }

    public void setYurt90w_client_status(String yurt90w_client_status) {
        this.yurt90w_client_status = yurt90w_client_status;
    }

    public String getYurt90w_client_image() {
        return yurt90w_client_image;
    }

    public void setYurt90w_client_image(String yurt90w_client_image) {
        this.yurt90w_client_image = yurt90w_client_image;
    }

    public String getLastMesssageID() {
        return LastMesssageID;
    }

    /**
     * The parameter begins in lower case, so the unqualified LastMesssageID on the left names the
     * field and no this. is needed.
     */
    public void setLastMesssageID(String lastMesssageID) {
        LastMesssageID = lastMesssageID;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getVerified_user() {
        return verified_user;
    }

    public void setVerified_user(String verified_user) {
        this.verified_user = verified_user;
    }

    public String getYurt90w_message_block_status() {
        return yurt90w_message_block_status;
    }

    public void setYurt90w_message_block_status(String yurt90w_message_block_status) {
        this.yurt90w_message_block_status = yurt90w_message_block_status;
    }
}
