package com.torroza.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Backend replacement (stubs/): one community, admin or event post and what hangs on it. */
public class Post {
    public String id;
    public String userId;
    public String description = "";
    public String publicPost = "1";
    public String created;
    /** "1" photos or text, "2" a YouTube link. */
    public String videoType = "1";
    public String videoLink = "";
    public String thumbLink = "";
    public String videoId = "";
    public String location = "";
    public String latitude = "0";
    public String longitude = "0";
    public String adminPost = "0";
    /** c_type: "text", "image", "slider", "community_video" (from the images and video type), or "video" for admin posts. */
    public String type = "text";
    /** Event posts: the start of the live class, "yyyy-MM-dd HH:mm:ss" US/Eastern wall clock, and its host. */
    public String liveEventTime = "";
    public String hostName = "";
    /** Each image: "image" (its URL), "c_image_width", "c_image_height". */
    public final List<Map<String, String>> images = new ArrayList<>();
    public final List<String> tagUserIds = new ArrayList<>();
    /** Ids of the members who like it. */
    public final Set<String> likes = new LinkedHashSet<>();
    /** Each comment: "id", "user_id", "text", "parent_id" ("0" for a comment, else the comment replied to), "created". */
    public final List<Map<String, String>> comments = new ArrayList<>();
}
