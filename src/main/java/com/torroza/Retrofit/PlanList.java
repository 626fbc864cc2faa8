/*
 * Gson target for the plan list: status, message and the PlanListData rows, with no paging key.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Membership plans.
 */
public class PlanList {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Initialised empty, so a missing "data" key yields an empty list rather than null.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<PlanListData> planlistData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<PlanListData> getPlanlistData() {
        return planlistData;
    }
}
