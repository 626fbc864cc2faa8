/*
 * Gson target for one page of a stylist's reviews: status, message, the paging key lastkey, the
 * overall count and the ReviewListData rows.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reviews of a stylist, paged. "total_count" is a number string.
 */
public class ReviewList {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("lastkey")
    private String lastkey;
    @Expose
    @SerializedName("total_count")
    private String total_count;
    @Expose
    @SerializedName("data")
    private ArrayList<ReviewListData> reviewlistData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getLastkey() {
        return lastkey;
    }

    /**
     * Returned as a String; a caller needing a number must parse it and handle null or non-numeric
     * text, for which Integer.parseInt throws NumberFormatException.
     */
    public String getTotal_count() {
        return total_count;
    }

    public ArrayList<ReviewListData> getReviewlistData() {
        return reviewlistData;
    }
}
