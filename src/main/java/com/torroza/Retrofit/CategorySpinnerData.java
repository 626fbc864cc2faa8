/*
 * Reads the same two JSON keys as CategoryData, vc_id and vc_title, so one JSON object decodes
 * into either class. A field stays null when Gson finds no matching key.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategorySpinnerData {
    @Expose
    @SerializedName("vc_id")
    private String vc_id;

    @Expose
    @SerializedName("vc_title")
    private String vc_title;

    public String getVc_id() {
        return vc_id;
    }

    public void setVc_id(String vc_id) {
        this.vc_id = vc_id;
    }

    public String getVc_title() {
        return vc_title;
    }

    public void setVc_title(String vc_title) {
        this.vc_title = vc_title;
    }
}
