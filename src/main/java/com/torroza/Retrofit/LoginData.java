/*
 * Holds the user record that Gson builds from a JSON object. Each @SerializedName key is mapped
 * onto a field whose Java name often differs, so memberid receives the value of yurt90w_client_id
 * and mobile receives yurt90w_client_phone. Every field is a String. A JSON number or boolean
 * arrives as its text, a JSON null leaves null, and a key missing from the response leaves the
 * field null. The getters and setters read and overwrite fields directly with no checks, so any
 * caller that needs a number or flag parses the text itself.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData
{

    private String feed_menu_clickable;
    @SerializedName("yurt90w_client_id")
    @Expose
    private String memberid;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("yurt90w_client_first_name")
    @Expose
    private String firstname;
    @SerializedName("yurt90w_client_last_name")
    @Expose
    private String lastname;
    @SerializedName("yurt90w_client_email")
    @Expose
    private String email;
    @SerializedName("yurt90w_client_phone")
    @Expose
    private String mobile;
    @SerializedName("yurt90w_client_image")
    @Expose
    private String memberprofileimage;
    @SerializedName("yurt90w_client_type")
    @Expose
    private String clinet_type;
    @SerializedName("password")
    @Expose
    private String password;

    /**
     * Arrives as text: a JSON value 3 becomes "3". A badge count therefore needs Integer.parseInt
     * and a null guard for when the key is absent.
     */
    @SerializedName("yurt90w_client_unread_notification")
    @Expose
    private String notificationcount;


    /**
     * Like feed_menu_clickable, these three have no annotations and follow the same rule for
     * whether Gson fills them.
     */
    private String profile_menu_clickable;
    private String education_menu_clickable;
    private String notification_menu_clickable;
    @SerializedName("yurt90w_client_prof_type")
    @Expose
    private String prof_type;

    @SerializedName("yurt90w_client_company_name")
    @Expose
    private String company_name;


    /**
     * Returns null until Gson or setMemberid has assigned a value. The annotation, not this name,
     * decides which JSON key feeds the field, so renaming the field or accessor leaves parsing
     * intact, while editing the annotation string breaks it.
     */
    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMemberprofileimage() {
        return memberprofileimage;
    }

    public void setMemberprofileimage(String memberprofileimage) {
        this.memberprofileimage = memberprofileimage;
    }

    public String getClinet_type() {
        return clinet_type;
    }

    public void setClinet_type(String clinet_type) {
        this.clinet_type = clinet_type;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNotificationcount() {
        return notificationcount;
    }

    public void setNotificationcount(String notificationcount) {
        this.notificationcount = notificationcount;
    }

    public String getProfile_menu_clickable() {
        return profile_menu_clickable;
    }

    public void setProfile_menu_clickable(String profile_menu_clickable) {
        this.profile_menu_clickable = profile_menu_clickable;
    }

    public String getEducation_menu_clickable() {
        return education_menu_clickable;
    }

    public void setEducation_menu_clickable(String education_menu_clickable) {
        this.education_menu_clickable = education_menu_clickable;
    }

    public String getNotification_menu_clickable() {
        return notification_menu_clickable;
    }

    public void setNotification_menu_clickable(String notification_menu_clickable) {
        this.notification_menu_clickable = notification_menu_clickable;
    }

    public String getFeed_menu_clickable() {
        return feed_menu_clickable;
    }

    public void setFeed_menu_clickable(String feed_menu_clickable) {
        this.feed_menu_clickable = feed_menu_clickable;
    }


    public String getProf_type() {
        return prof_type;
    }

    public void setProf_type(String prof_type) {
        this.prof_type = prof_type;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
