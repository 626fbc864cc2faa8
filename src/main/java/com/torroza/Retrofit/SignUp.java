/*
 * Mutable holder that gathers each sign-up answer as a String, from the profession question
 * through company details to social links. Each setter stores its argument as given, with no
 * trimming, format check or null check, and each getter returns it unchanged, so values can be set
 * in any order and a field never set reads back as null. None of its fields carry @Expose or
 * @SerializedName, unlike the response classes.
 */
package com.torroza.Retrofit;

/**
 * Sign-up answers collected over the sign-up steps. Kept in the local signup table and sent to api-register;
 * never parsed with Gson.
 */
public class SignUp {
    /**
     * The first four fields hold the question answers as raw strings; how a choice is encoded, and
     * whether several choices share one string, is decided by the caller.
     */
    private String prof_type;
    private String service;
    private String hair_shape;
    private String gender_type;
    private String firstname;
    private String lastname;
    private String email;
    private String phone;
    private String password;
    private String company_name;
    private String company_address;
    /**
     * Coordinates are kept as text, so no rounding happens here and an unset pair reads back as
     * two nulls; converting with Double.parseDouble throws on null or non-numeric text.
     */
    private String address_lat;
    private String address_long;
    private String company_desc;
    /**
     * The URL fields accept any string; nothing here checks that a value is a link.
     */
    private String website_url;
    private String instagram_url;
    private String facebook_url;
    private String twitter_url;

    public String getProf_type() {
        return prof_type;
    }

    public void setProf_type(String prof_type) {
        this.prof_type = prof_type;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getHair_shape() {
        return hair_shape;
    }

    public void setHair_shape(String hair_shape) {
        this.hair_shape = hair_shape;
    }

    public String getGender_type() {
        return gender_type;
    }

    public void setGender_type(String gender_type) {
        this.gender_type = gender_type;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stores the value exactly as passed; no length or content rule applies here.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getAddress_lat() {
        return address_lat;
    }

    public void setAddress_lat(String address_lat) {
        this.address_lat = address_lat;
    }

    public String getAddress_long() {
        return address_long;
    }

    public void setAddress_long(String address_long) {
        this.address_long = address_long;
    }

    public String getCompany_desc() {
        return company_desc;
    }

    public void setCompany_desc(String company_desc) {
        this.company_desc = company_desc;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }

    public String getInstagram_url() {
        return instagram_url;
    }

    public void setInstagram_url(String instagram_url) {
        this.instagram_url = instagram_url;
    }

    public String getFacebook_url() {
        return facebook_url;
    }

    public void setFacebook_url(String facebook_url) {
        this.facebook_url = facebook_url;
    }

    public String getTwitter_url() {
        return twitter_url;
    }

    public void setTwitter_url(String twitter_url) {
        this.twitter_url = twitter_url;
    }
}
