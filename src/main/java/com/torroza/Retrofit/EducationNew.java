/*
 * Models a JSON envelope with status, message, count and lastkey strings beside a data object. The
 * inner EducationData class splits that object into three lists under the keys
 * upcoming_live_events, latest_videos and featured_educators. Gson fills both levels through
 * @SerializedName, and callers reach the lists through getEducationData().
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EducationNew {
    /**
     * count is a String, so it must be parsed, for example with Integer.parseInt, before numeric
     * use; non-numeric text or null makes that throw NumberFormatException.
     */
    @Expose
    @SerializedName("count")
    private String count;
    @Expose
    @SerializedName("lastkey")
    private String lastkey;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * The field is initialised so that getEducationData() is not null when the data key is missing
     * and Gson uses the default constructor. A JSON null for data still overwrites it with null.
     */
    @Expose
    @SerializedName("data")
    private EducationData educationData = new EducationData();

    /**
     * EducationData is a non-static inner class, so each instance holds a reference to an
     * enclosing EducationNew, and code outside must create one with outer.new EducationData().
     */
    public class EducationData {
        @Expose
        @SerializedName("upcoming_live_events")
        private ArrayList<EducationCategory> upcomingLiveEvents = new ArrayList<>();
        @Expose
        @SerializedName("latest_videos")
        private ArrayList<EducationCategory> latestVideos = new ArrayList<>();
        @Expose
        @SerializedName("featured_educators")
        private ArrayList<StylistData> featuredEducators = new ArrayList<>();

        public ArrayList<EducationCategory> getUpcomingLiveEvents() {
            return upcomingLiveEvents;
        }

        public void setUpcomingLiveEvents(ArrayList<EducationCategory> upcomingLiveEvents) {
            this.upcomingLiveEvents = upcomingLiveEvents;
        }

        public ArrayList<EducationCategory> getLatestVideos() {
            return latestVideos;
        }

        public void setLatestVideos(ArrayList<EducationCategory> latestVideos) {
            this.latestVideos = latestVideos;
        }

        public ArrayList<StylistData> getFeaturedEducators() {
            return featuredEducators;
        }

        public void setFeaturedEducators(ArrayList<StylistData> featuredEducators) {
            this.featuredEducators = featuredEducators;
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLastkey() {
        return lastkey;
    }

    public void setLastkey(String lastkey) {
        this.lastkey = lastkey;
    }

    public EducationData getEducationData() {
        return educationData;
    }

    public void setEducationData(EducationData educationData) {
        this.educationData = educationData;
    }
}
