/*
 * Gson target for one page of education content: status, the paging key lastkey, and a list of
 * EducationCategory rows, each carrying its own videos.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Education categories with their videos, paged.
 */
public class Education {
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Kept as the raw String from the body; no conversion or check is done.
     */
    @Expose
    @SerializedName("lastkey")
    private String lastkey;
    @Expose
    @SerializedName("data")
    private ArrayList<EducationCategory> educationcategory = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getLastkey() {
        return lastkey;
    }

    public ArrayList<EducationCategory> getEducationcategory() {
        return educationcategory;
    }
}
