/*
 * Gson target for the config answer, holding a status string and a list of AppSettingData.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of api-config. Only element 0 of "data" is read.
 */
public class AppSetting {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("data")
    private ArrayList<AppSettingData> settingData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    /**
     * Check isEmpty before reading element 0, which throws on an empty list.
     */
    public ArrayList<AppSettingData> getSettingData() {
        return settingData;
    }
}
