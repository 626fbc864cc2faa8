/*
 * Gson target for one video's detail: status, message and a single EducationDetailData.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of api-education-detail: one video object under "data".
 */
public class EducationDetail {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Unlike the list envelopes, this field has no initial value, so a body without "data" leaves
     * it null; check it before use.
     */
    @Expose
    @SerializedName("data")
    private EducationDetailData educationdetailData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public EducationDetailData getEducationdetailData() {
        return educationdetailData;
    }
}
