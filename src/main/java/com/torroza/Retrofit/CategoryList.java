/*
 * Gson target for one page of categories: status, the paging key lastkey and the CategoryData
 * rows.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Categories page of the search screen (type 3).
 */
public class CategoryList {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("lastkey")
    private String lastkey;
    @Expose
    @SerializedName("data")
    private ArrayList<CategoryData> categoryData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    /**
     * Held as a String exactly as it arrives in the body; no parsing or range check happens here.
     */
    public String getLastkey() {
        return lastkey;
    }

    public ArrayList<CategoryData> getCategoryData() {
        return categoryData;
    }
}
