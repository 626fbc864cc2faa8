/*
 * Gson target for the spinner's category list: status plus CategorySpinnerData rows.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Education categories for the category spinner.
 */
public class CategorySpinnerList {
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Starts as an empty list, so when "data" is missing the getter returns an empty list rather
     * than null.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<CategorySpinnerData> categoryspinnerData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public ArrayList<CategorySpinnerData> getCategoryspinnerData() {
        return categoryspinnerData;
    }
}
