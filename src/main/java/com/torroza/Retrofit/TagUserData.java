/*
 * Holds one tagged user as Gson reads it from the JSON: id, display name, a verified flag and an
 * image field.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user tagged in a post.
 */
public class TagUserData {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Kept as the text the server sends, not a boolean, so callers compare it as a string.
     */
    @Expose
    @SerializedName("verified_user")
    private String verified_user;
    @Expose
    @SerializedName("yurt90w_client_image")
    private String yurt90w_client_image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVerified_user() {
        return verified_user;
    }

    public String getYurt90w_client_image() {
        return yurt90w_client_image;
    }
}
