/*
 * Holds one review entry parsed by Gson, mapping each JSON key in @SerializedName to a String
 * field of the same name. A numeric rating such as 4 arrives as "4", and a missing key, such as an
 * absent reply, leaves its field null. The accessors only read and assign.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewListData
{

    @SerializedName("rating_id")
    @Expose
    private String rating_id;
    @SerializedName("client_id")
    @Expose
    private String client_id;
    /**
     * Kept as text, so averaging or drawing stars needs Float.parseFloat with a guard for null and
     * non-numeric values.
     */
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("review")
    @Expose
    private String review;
    /**
     * Field and key names are used as they stand. Because Gson matches by the annotation string,
     * the Java name needs to equal that string only if the annotation is removed.
     */
    @SerializedName("reply_by_stylish")
    @Expose
    private String reply_by_stylish;
    @SerializedName("rating_creted_by")
    @Expose
    private String rating_creted_by;
    /**
     * created_date is stored unparsed, so sorting by it compares strings unless the caller first
     * converts it to a date.
     */
    @SerializedName("created_date")
    @Expose
    private String created_date;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("yurt90w_client_name")
    @Expose
    private String yurt90w_client_name;
    @SerializedName("yurt90w_client_image")
    @Expose
    private String yurt90w_client_image;

    public String getRating_id() {
        return rating_id;
    }

    public void setRating_id(String rating_id) {
        this.rating_id = rating_id;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getReply_by_stylish() {
        return reply_by_stylish;
    }

    public void setReply_by_stylish(String reply_by_stylish) {
        this.reply_by_stylish = reply_by_stylish;
    }

    public String getRating_creted_by() {
        return rating_creted_by;
    }

    public void setRating_creted_by(String rating_creted_by) {
        this.rating_creted_by = rating_creted_by;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getYurt90w_client_name() {
        return yurt90w_client_name;
    }

    public void setYurt90w_client_name(String yurt90w_client_name) {
        this.yurt90w_client_name = yurt90w_client_name;
    }

    public String getYurt90w_client_image() {
        return yurt90w_client_image;
    }

    public void setYurt90w_client_image(String yurt90w_client_image) {
        this.yurt90w_client_image = yurt90w_client_image;
    }
}
