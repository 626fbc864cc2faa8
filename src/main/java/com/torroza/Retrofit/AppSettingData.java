/*
 * Holds one setting that Gson decodes from the JSON key google_places_api_key into a String, which
 * is read and replaced through a plain getter and setter.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppSettingData {
    @Expose
    @SerializedName("google_places_api_key")
    private String google_places_api_key;

    public String getGoogle_places_api_key() {
        return google_places_api_key;
    }

    public void setGoogle_places_api_key(String google_places_api_key) {
        this.google_places_api_key = google_places_api_key;
    }
}
