/*
 * Holds one profile record parsed by Gson, where every field is a String fed from the JSON key
 * written in its @SerializedName, which here matches the field name exactly. A key missing from
 * the response leaves its field null. A JSON number such as a coordinate or rating arrives as its
 * literal text, and a JSON boolean arrives as "true" or "false". The getters and setters do no
 * conversion, trimming or checks, so code that displays or computes with these values must parse
 * them and handle null itself.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileData
{

    /**
     * A combined name field and separate first and last name fields are all mapped. They are
     * filled independently, so nothing here keeps them consistent after a setter changes one.
     */
    @SerializedName("yurt90w_client_name")
    @Expose
    private String yurt90w_client_name;
    @SerializedName("yurt90w_client_first_name")
    @Expose
    private String yurt90w_client_first_name;
    @SerializedName("yurt90w_client_last_name")
    @Expose
    private String yurt90w_client_last_name;
    @SerializedName("yurt90w_client_email")
    @Expose
    private String yurt90w_client_email;
    @SerializedName("yurt90w_client_phone")
    @Expose
    private String yurt90w_client_phone;
    @SerializedName("yurt90w_client_company_name")
    @Expose
    private String yurt90w_client_company_name;
    /**
     * The company address text and the lat/long pair below come from separate keys. Editing the
     * address through its setter leaves the coordinates as they were.
     */
    @SerializedName("yurt90w_client_company_address")
    @Expose
    private String yurt90w_client_company_address;
    /**
     * Latitude and longitude arrive as text, so building a coordinate takes Double.parseDouble on
     * each. That call throws NullPointerException on null and NumberFormatException on non-numeric
     * text.
     */
    @SerializedName("yurt90w_client_address_lat")
    @Expose
    private String yurt90w_client_address_lat;
    @SerializedName("yurt90w_client_address_long")
    @Expose
    private String yurt90w_client_address_long;
    @SerializedName("yurt90w_client_company_desc")
    @Expose
    private String yurt90w_client_company_desc;
    /**
     * Kept as text, so any leading zeros in a quoted value are preserved.
     */
    @SerializedName("yurt90w_client_prof_license_no")
    @Expose
    private String yurt90w_client_prof_license_no;
    /**
     * The website and social links are stored as received, with no check that they are well-formed
     * URLs. Code that opens one must cope with null or malformed text.
     */
    @SerializedName("yurt90w_client_website_url")
    @Expose
    private String yurt90w_client_website_url;
    @SerializedName("yurt90w_client_instagram_url")
    @Expose
    private String yurt90w_client_instagram_url;
    @SerializedName("yurt90w_client_facebook_url")
    @Expose
    private String yurt90w_client_facebook_url;
    @SerializedName("yurt90w_client_twitter_url")
    @Expose
    private String yurt90w_client_twitter_url;
    /**
     * The image value is stored exactly as the response gives it; this class does not build or
     * complete an address from it.
     */
    @SerializedName("yurt90w_client_image")
    @Expose
    private String yurt90w_client_image;
    @SerializedName("yurt90w_client_prof_type")
    @Expose
    private String yurt90w_client_prof_type;
    @SerializedName("yurt90w_client_service")
    @Expose
    private String yurt90w_client_service;
    /**
     * Hair shape and gender type are free text here, and this class enforces no fixed set of
     * allowed values for them.
     */
    @SerializedName("yurt90w_client_hair_shape")
    @Expose
    private String yurt90w_client_hair_shape;
    @SerializedName("yurt90w_client_gender_type")
    @Expose
    private String yurt90w_client_gender_type;
    /**
     * yurt90w_client_subscription_id and yurt90w_client_stripe_status are independent strings.
     * This class does not require one when the other is set, so a response can leave either null.
     */
    @SerializedName("yurt90w_client_subscription_id")
    @Expose
    private String yurt90w_client_subscription_id;
    @SerializedName("yurt90w_client_stripe_status")
    @Expose
    private String yurt90w_client_stripe_status;
    /**
     * The rating arrives as text: a JSON 4.5 becomes "4.5". A star display needs Float.parseFloat
     * plus a null guard for when the key is absent.
     */
    @SerializedName("yurt90w_client_star_rating")
    @Expose
    private String yurt90w_client_star_rating;
    @SerializedName("share_link")
    @Expose
    private String share_link;
    /**
     * Follow status is kept as text. Updating it through the setter changes only this field in
     * memory.
     */
    @SerializedName("yurt90w_client_follow_status")
    @Expose
    private String yurt90w_client_follow_status;

    /**
     * verified_user also appears in the message and notification entries. Each class holds its own
     * copy as text, with no shared parsing.
     */
    @SerializedName("verified_user")
    @Expose
    private String verified_user;

    /**
     * Each accessor returns its field as is, so a call made before Gson or a setter has run
     * returns null.
     */
    public String getYurt90w_client_name() {
        return yurt90w_client_name;
    }

    public void setYurt90w_client_name(String yurt90w_client_name) {
        this.yurt90w_client_name = yurt90w_client_name;
    }

    public String getYurt90w_client_first_name() {
        return yurt90w_client_first_name;
    }

    public void setYurt90w_client_first_name(String yurt90w_client_first_name) {
        this.yurt90w_client_first_name = yurt90w_client_first_name;
    }

    public String getYurt90w_client_last_name() {
        return yurt90w_client_last_name;
    }

    public void setYurt90w_client_last_name(String yurt90w_client_last_name) {
        this.yurt90w_client_last_name = yurt90w_client_last_name;
    }

    public String getYurt90w_client_email() {
        return yurt90w_client_email;
    }

    public void setYurt90w_client_email(String yurt90w_client_email) {
        this.yurt90w_client_email = yurt90w_client_email;
    }

    public String getYurt90w_client_phone() {
        return yurt90w_client_phone;
    }

    public void setYurt90w_client_phone(String yurt90w_client_phone) {
        this.yurt90w_client_phone = yurt90w_client_phone;
    }

    public String getYurt90w_client_company_name() {
        return yurt90w_client_company_name;
    }

    public void setYurt90w_client_company_name(String yurt90w_client_company_name) {
        this.yurt90w_client_company_name = yurt90w_client_company_name;
    }

    public String getYurt90w_client_company_address() {
        return yurt90w_client_company_address;
    }

    public void setYurt90w_client_company_address(String yurt90w_client_company_address) {
        this.yurt90w_client_company_address = yurt90w_client_company_address;
    }

    public String getYurt90w_client_address_lat() {
        return yurt90w_client_address_lat;
    }

    public void setYurt90w_client_address_lat(String yurt90w_client_address_lat) {
        this.yurt90w_client_address_lat = yurt90w_client_address_lat;
    }

    public String getYurt90w_client_address_long() {
        return yurt90w_client_address_long;
    }

    public void setYurt90w_client_address_long(String yurt90w_client_address_long) {
        this.yurt90w_client_address_long = yurt90w_client_address_long;
    }

    public String getYurt90w_client_company_desc() {
        return yurt90w_client_company_desc;
    }

    public void setYurt90w_client_company_desc(String yurt90w_client_company_desc) {
        this.yurt90w_client_company_desc = yurt90w_client_company_desc;
    }

    public String getYurt90w_client_prof_license_no() {
        return yurt90w_client_prof_license_no;
    }

    public void setYurt90w_client_prof_license_no(String yurt90w_client_prof_license_no) {
        this.yurt90w_client_prof_license_no = yurt90w_client_prof_license_no;
    }

    public String getYurt90w_client_website_url() {
        return yurt90w_client_website_url;
    }

    public void setYurt90w_client_website_url(String yurt90w_client_website_url) {
        this.yurt90w_client_website_url = yurt90w_client_website_url;
    }

    public String getYurt90w_client_instagram_url() {
        return yurt90w_client_instagram_url;
    }

    public void setYurt90w_client_instagram_url(String yurt90w_client_instagram_url) {
        this.yurt90w_client_instagram_url = yurt90w_client_instagram_url;
    }

    public String getYurt90w_client_facebook_url() {
        return yurt90w_client_facebook_url;
    }

    public void setYurt90w_client_facebook_url(String yurt90w_client_facebook_url) {
        this.yurt90w_client_facebook_url = yurt90w_client_facebook_url;
    }

    public String getYurt90w_client_twitter_url() {
        return yurt90w_client_twitter_url;
    }

    public void setYurt90w_client_twitter_url(String yurt90w_client_twitter_url) {
        this.yurt90w_client_twitter_url = yurt90w_client_twitter_url;
    }

    public String getYurt90w_client_image() {
        return yurt90w_client_image;
    }

    public void setYurt90w_client_image(String yurt90w_client_image) {
        this.yurt90w_client_image = yurt90w_client_image;
    }

    public String getYurt90w_client_prof_type() {
        return yurt90w_client_prof_type;
    }

    public void setYurt90w_client_prof_type(String yurt90w_client_prof_type) {
        this.yurt90w_client_prof_type = yurt90w_client_prof_type;
    }

    public String getYurt90w_client_service() {
        return yurt90w_client_service;
    }

    public void setYurt90w_client_service(String yurt90w_client_service) {
        this.yurt90w_client_service = yurt90w_client_service;
    }

    public String getYurt90w_client_hair_shape() {
        return yurt90w_client_hair_shape;
    }

    public void setYurt90w_client_hair_shape(String yurt90w_client_hair_shape) {
        this.yurt90w_client_hair_shape = yurt90w_client_hair_shape;
    }

    public String getYurt90w_client_gender_type() {
        return yurt90w_client_gender_type;
    }

    public void setYurt90w_client_gender_type(String yurt90w_client_gender_type) {
        this.yurt90w_client_gender_type = yurt90w_client_gender_type;
    }

    public String getYurt90w_client_subscription_id() {
        return yurt90w_client_subscription_id;
    }

    public void setYurt90w_client_subscription_id(String yurt90w_client_subscription_id) {
        this.yurt90w_client_subscription_id = yurt90w_client_subscription_id;
    }

    public String getYurt90w_client_stripe_status() {
        return yurt90w_client_stripe_status;
    }

    public void setYurt90w_client_stripe_status(String yurt90w_client_stripe_status) {
        this.yurt90w_client_stripe_status = yurt90w_client_stripe_status;
    }

    public String getYurt90w_client_star_rating() {
        return yurt90w_client_star_rating;
    }

    public void setYurt90w_client_star_rating(String yurt90w_client_star_rating) {
        this.yurt90w_client_star_rating = yurt90w_client_star_rating;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public String getYurt90w_client_follow_status() {
        return yurt90w_client_follow_status;
    }

    public void setYurt90w_client_follow_status(String yurt90w_client_follow_status) {
        this.yurt90w_client_follow_status = yurt90w_client_follow_status;
    }

    public String getVerified_user() {
        return verified_user;
    }

    public void setVerified_user(String verified_user) {
        this.verified_user = verified_user;
    }
}
