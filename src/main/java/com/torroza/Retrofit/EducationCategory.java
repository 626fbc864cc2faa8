/*
 * Gson target for a single category row nested inside Education, naming the category, its title
 * and zoom_category, and listing its CategoryVideosData.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One row of the education screens: a category with its videos.
 */
public class EducationCategory {
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("zoom_category")
    private String zoom_category;
    /**
     * The nested "videos" array maps to this list; a category without that key keeps the empty
     * initial list, so callers can iterate without a null check.
     */
    @Expose
    @SerializedName("videos")
    private ArrayList<CategoryVideosData> categoryVideosData = new ArrayList<>();

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getZoom_category() {
        return zoom_category;
    }

    public ArrayList<CategoryVideosData> getCategoryVideosData() {
        return categoryVideosData;
    }
}
