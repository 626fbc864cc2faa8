/*
 * Gson target for one page of videos: status, the paging key lastkey and the SeeAllVideoListData
 * rows.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Videos of one category (or of one educator), paged.
 */
public class SeeAllVideoList {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("lastkey")
    private String lastkey;
    /**
     * Empty until Gson fills it, so a page without "data" gives an empty list, not null.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<SeeAllVideoListData> seeallvideoListData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getLastkey() {
        return lastkey;
    }

    public ArrayList<SeeAllVideoListData> getSeeallvideoListData() {
        return seeallvideoListData;
    }
}
