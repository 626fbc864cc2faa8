/*
 * Holds one plan entry parsed by Gson from the JSON keys in its @SerializedName annotations. It
 * also carries an unannotated isSelected flag kept for local use.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlanListData
{

    @SerializedName("plan_id")
    @Expose
    private String plan_id;
    @SerializedName("plan_name")
    @Expose
    private String plan_name;
    @SerializedName("plan_type")
    @Expose
    private String plan_type;
    @SerializedName("plan_stripe_id")
    @Expose
    private String plan_stripe_id;
    /**
     * The amount stays text: a JSON number 9.99 arrives as "9.99". Arithmetic on it requires
     * parsing and a guard against null.
     */
    @SerializedName("plan_amount")
    @Expose
    private String plan_amount;
    @SerializedName("plan_content")
    @Expose
    private String plan_content;
    /**
     * Defaults to "N" through the field initializer, which runs because Gson constructs the object
     * with the implicit no-argument constructor. Only setIsSelected or a response key of the same
     * name changes it.
     */
    private String isSelected="N";

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getPlan_type() {
        return plan_type;
    }

    public void setPlan_type(String plan_type) {
        this.plan_type = plan_type;
    }

    public String getPlan_stripe_id() {
        return plan_stripe_id;
    }

    public void setPlan_stripe_id(String plan_stripe_id) {
        this.plan_stripe_id = plan_stripe_id;
    }

    public String getPlan_amount() {
        return plan_amount;
    }

    public void setPlan_amount(String plan_amount) {
        this.plan_amount = plan_amount;
    }

    public String getPlan_content() {
        return plan_content;
    }

    public void setPlan_content(String plan_content) {
        this.plan_content = plan_content;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
