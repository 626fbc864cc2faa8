package com.torroza.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import static com.torroza.server.ApiServer.ROUTES;
import static com.torroza.server.ApiServer.fail;
import static com.torroza.server.ApiServer.ok;
import static com.torroza.server.ApiServer.page;

/**
 * Backend replacement (stubs/): education videos, categories, events and favourites. The admin-made
 * content is the seed data Education.json: categories, recorded videos (uploaded files served under
 * /uploads/, or YouTube embeds), live classes, and their educators, who join the members. A live class
 * starts the given minutes from the moment the seed is loaded, so a future class stays in the future.
 * Favourites and class reminders are kept per member.
 */
public class Education {

    static final long DAY = 24 * 60 * 60 * 1000L;
    static final List<Map<String, String>> CATEGORIES = new ArrayList<>();
    static final List<Video> VIDEOS = new ArrayList<>();
    /** Favourites, newest first: {member id, video id, time bookmarked in ms}. */
    static final List<String[]> FAVOURITES = new ArrayList<>();
    /** "memberId/videoId" of every class reminder. */
    static final Set<String> REMINDERS = new HashSet<>();

    /** One education video or live class: its seed fields, when it was added and when it starts. */
    static class Video {
        final Map<String, String> fields = new LinkedHashMap<>();
        long created;
        /** The start of a live class; the created time of a recorded video. */
        long start;

        String get(String key) {
            return fields.get(key);
        }

        boolean live() {
            return "1".equals(get("video_zoom_flag"));
        }
    }

    static void register() throws IOException {
        CATEGORIES.clear();
        VIDEOS.clear();
        FAVOURITES.clear();
        REMINDERS.clear();
        JsonObject seed = ApiServer.load("Education.json");
        for (Map.Entry<String, JsonElement> file : seed.getAsJsonObject("files").entrySet()) {
            ApiServer.UPLOADS.put(file.getKey(), Base64.getDecoder().decode(file.getValue().getAsString()));
        }
        for (JsonElement educator : seed.getAsJsonArray("educators")) {
            Map<String, String> member = strings(seed.getAsJsonObject("educator_defaults"));
            member.putAll(strings(educator.getAsJsonObject()));
            member.put("yurt90w_client_name", member.get("yurt90w_client_first_name") + " " + member.get("yurt90w_client_last_name"));
            member.put("share_link", ApiServer.base + "/member/" + member.get("yurt90w_client_id"));
            // Educators don't log in here.
            member.put("password", java.util.UUID.randomUUID().toString());
            Accounts.MEMBERS.add(member);
        }
        for (JsonElement category : seed.getAsJsonArray("categories")) {
            CATEGORIES.add(strings(category.getAsJsonObject()));
        }
        long now = System.currentTimeMillis();
        for (JsonElement element : seed.getAsJsonArray("videos")) {
            Video video = new Video();
            video.fields.putAll(strings(seed.getAsJsonObject("video_defaults")));
            video.fields.putAll(strings(element.getAsJsonObject()));
            video.created = now - Long.parseLong(video.fields.remove("created_days_ago")) * DAY;
            String startsIn = video.fields.remove("starts_in_minutes");
            video.start = startsIn == null ? video.created : now + Long.parseLong(startsIn) * 60000;
            VIDEOS.add(video);
        }
        ROUTES.put("api-education-events", Education::home);
        ROUTES.put("api-education", Education::categories);
        ROUTES.put("api-education-cat", Education::categoryNames);
        ROUTES.put("api-education-see-all", Education::seeAll);
        ROUTES.put("api-profile-videos", Education::educatorVideos);
        ROUTES.put("api-education-detail", Education::detail);
        ROUTES.put("api-education-like", Education::like);
        ROUTES.put("api-education-fav", Education::favourites);
        // Every caller sends an education video id (a class, or the c_video_id of an event post).
        ROUTES.put("api-setreminder", Education::remind);
    }

    /** The seed object's values as strings, with upload paths made into this server's URLs. */
    static Map<String, String> strings(JsonObject object) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            String value = entry.getValue().getAsString();
            map.put(entry.getKey(), value.startsWith("/uploads/") ? ApiServer.base + value : value);
        }
        return map;
    }

    static Map<String, String> category(String id) {
        for (Map<String, String> category : CATEGORIES) {
            if (category.get("vc_id").equals(id)) {
                return category;
            }
        }
        return null;
    }

    static Video video(String id) {
        for (Video video : VIDEOS) {
            if (video.get("video_id").equals(id)) {
                return video;
            }
        }
        return null;
    }

    /** A category's videos: live events by start time, other categories newest first. */
    static List<Video> videos(String categoryId) {
        List<Video> videos = new ArrayList<>();
        for (Video video : VIDEOS) {
            if (Arrays.asList(video.get("video_cat_id").split(",")).contains(categoryId)) {
                videos.add(video);
            }
        }
        Map<String, String> category = category(categoryId);
        if (category != null && !"0".equals(category.get("zoom_category"))) {
            videos.sort(Comparator.comparingLong(v -> v.start));
        } else {
            videos.sort((a, b) -> Long.compare(b.created, a.created));
        }
        return videos;
    }

    /** "yyyy-MM-dd HH:mm:ss" in US/Eastern, the server time the app converts. */
    static String eastern(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("US/Eastern"));
        return format.format(new Date(millis));
    }

    public static boolean reminded(String memberId, String videoId) {
        return REMINDERS.contains(memberId + "/" + videoId);
    }

    static String[] favourite(String memberId, String videoId) {
        for (String[] favourite : FAVOURITES) {
            if (favourite[0].equals(memberId) && favourite[1].equals(videoId)) {
                return favourite;
            }
        }
        return null;
    }

    /** The video as a member sees it: its categories, author, access, favourite and reminder. */
    static Map<String, String> view(Video video, Map<String, String> viewer) {
        Map<String, String> view = new LinkedHashMap<>(video.fields);
        String viewerId = viewer.get("yurt90w_client_id");
        List<String> names = new ArrayList<>();
        for (String id : video.get("video_cat_id").split(",")) {
            names.add(category(id).get("vc_title"));
        }
        Map<String, String> author = Accounts.byId(video.get("video_stylist_id"));
        view.put("video_cat_name", String.join(",", names));
        view.put("video_status", "1");
        view.put("video_created", eastern(video.created));
        view.put("video_updated", eastern(video.created));
        view.put("video_datetime", eastern(video.start));
        view.put("video_access_flag", "0".equals(video.get("video_lock_flag"))
                || "1".equals(viewer.get("yurt90w_client_stripe_status")) ? "1" : "0");
        view.put("bookmark", favourite(viewerId, video.get("video_id")) == null ? "0" : "1");
        view.put("c_live_reminder", reminded(viewerId, video.get("video_id")) ? "Y" : "N");
        view.put("share_link", URLEncoder.encode(ApiServer.base + "/share?type=education_detail&id="
                + video.get("video_id"), StandardCharsets.UTF_8));
        view.put("video_author_name", author.get("yurt90w_client_name"));
        view.put("video_author_image", author.get("yurt90w_client_image"));
        view.put("video_stylist_name", author.get("yurt90w_client_name"));
        return view;
    }

    static Map<String, Object> row(Map<String, String> category, List<Video> videos, Map<String, String> viewer) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("category", category.get("vc_id"));
        row.put("title", category.get("vc_title"));
        row.put("zoom_category", category.get("zoom_category"));
        List<Map<String, String>> views = new ArrayList<>();
        for (Video video : videos) {
            views.add(view(video, viewer));
        }
        row.put("videos", views);
        return row;
    }

    /**
     * The education home: the live classes still to come per event category, the latest recorded
     * videos per category, and the educators who give them.
     */
    static Map<String, Object> home(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> upcoming = new ArrayList<>();
        List<Map<String, Object>> latest = new ArrayList<>();
        int count = 0;
        for (Map<String, String> category : CATEGORIES) {
            boolean events = !"0".equals(category.get("zoom_category"));
            List<Video> videos = new ArrayList<>();
            for (Video video : videos(category.get("vc_id"))) {
                if (events ? video.live() && video.start > now : !video.live()) {
                    videos.add(video);
                }
            }
            videos = videos.subList(0, Math.min(10, videos.size()));
            if (!videos.isEmpty()) {
                (events ? upcoming : latest).add(row(category, videos, viewer));
                count += videos.size();
            }
        }
        Set<String> educatorIds = new LinkedHashSet<>();
        for (Video video : VIDEOS) {
            educatorIds.add(video.get("video_stylist_id"));
        }
        List<Map<String, String>> educators = new ArrayList<>();
        for (String id : educatorIds) {
            Map<String, String> member = Accounts.byId(id);
            Map<String, String> educator = new LinkedHashMap<>();
            for (String key : new String[]{"yurt90w_client_id", "yurt90w_client_name", "yurt90w_client_company_name",
                    "yurt90w_client_image", "verified_user"}) {
                educator.put(key, member.get(key));
            }
            educators.add(educator);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("upcoming_live_events", upcoming);
        data.put("latest_videos", latest);
        data.put("featured_educators", educators);
        Map<String, Object> answer = ok(count == 0 ? "No record found" : "Record found");
        answer.put("count", String.valueOf(count));
        answer.put("lastkey", "0");
        answer.put("data", data);
        return answer;
    }

    /** Every category with its videos, a page of categories at a time. */
    static Map<String, Object> categories(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        return page(CATEGORIES, c -> c.get("vc_id"), request.get("lastkey"), 10,
                c -> row(c, videos(c.get("vc_id")), viewer));
    }

    static Map<String, Object> categoryNames(ApiServer.Request request) {
        if (request.member() == null) {
            return fail("Invalid session");
        }
        List<Map<String, String>> names = new ArrayList<>();
        for (Map<String, String> category : CATEGORIES) {
            Map<String, String> name = new LinkedHashMap<>();
            name.put("vc_id", category.get("vc_id"));
            name.put("vc_title", category.get("vc_title"));
            names.add(name);
        }
        Map<String, Object> answer = ok("Record found");
        answer.put("data", names);
        return answer;
    }

    static Map<String, Object> seeAll(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        return page(videos(request.get("cat_id")), v -> v.get("video_id"), request.get("lastkey"), 10,
                v -> view(v, viewer));
    }

    /** The videos and classes an educator gives, newest first. */
    static Map<String, Object> educatorVideos(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        List<Video> videos = new ArrayList<>();
        for (Video video : VIDEOS) {
            if (video.get("video_stylist_id").equals(request.get("user_id"))) {
                videos.add(video);
            }
        }
        videos.sort((a, b) -> Long.compare(b.created, a.created));
        return page(videos, v -> v.get("video_id"), request.get("lastkey"), 10, v -> view(v, viewer));
    }

    /** One video with its author, category names and the newest videos that share a category. */
    static Map<String, Object> detail(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        Video video = video(request.get("educationId"));
        if (video == null) {
            return fail("This video is no longer available");
        }
        Map<String, Object> data = new LinkedHashMap<>(view(video, viewer));
        data.put("author_name", data.get("video_author_name"));
        data.put("author_image", data.get("video_author_image"));
        data.put("categories", data.get("video_cat_name"));
        List<Map<String, String>> related = new ArrayList<>();
        Set<Video> seen = new HashSet<>();
        seen.add(video);
        for (String id : video.get("video_cat_id").split(",")) {
            for (Video other : videos(id)) {
                if (seen.add(other) && related.size() < 6) {
                    related.add(view(other, viewer));
                }
            }
        }
        data.put("related_videos", related);
        Map<String, Object> answer = ok("Record found");
        answer.put("data", data);
        return answer;
    }

    /** Adds the video to the member's favourites, or takes it out; heart_status is the new state. */
    static Map<String, Object> like(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        Video video = video(request.get("educationId"));
        if (video == null) {
            return fail("This video is no longer available");
        }
        String[] favourite = favourite(viewer.get("yurt90w_client_id"), video.get("video_id"));
        if (favourite == null) {
            FAVOURITES.add(0, new String[]{viewer.get("yurt90w_client_id"), video.get("video_id"),
                    String.valueOf(System.currentTimeMillis())});
        } else {
            FAVOURITES.remove(favourite);
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("heart_status", favourite == null ? "1" : "0");
        Map<String, Object> answer = ok(favourite == null ? "Added to your favorites" : "Removed from your favorites");
        answer.put("data", data);
        return answer;
    }

    /** The member's favourites, newest bookmark first, with the whole days since each was added. */
    static Map<String, Object> favourites(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        List<String[]> mine = new ArrayList<>();
        for (String[] favourite : FAVOURITES) {
            if (favourite[0].equals(viewer.get("yurt90w_client_id"))) {
                mine.add(favourite);
            }
        }
        long now = System.currentTimeMillis();
        Map<String, Object> answer = page(mine, f -> f[1], request.get("lastkey"), 10, f -> {
            Map<String, String> view = view(video(f[1]), viewer);
            view.put("remaining_bookmark_date", String.valueOf((now - Long.parseLong(f[2])) / DAY));
            return view;
        });
        if (mine.isEmpty()) {
            answer.put("message", "You have no favorite videos yet");
        }
        return answer;
    }

    /**
     * Sets ("set") or removes a member's reminder for a live class. Community's event feed sends the
     * class id of its event posts here too, and reads c_live_reminder from {@link #reminded}.
     */
    public static Map<String, Object> remind(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        Video video = video(request.get("video_id"));
        if (video == null) {
            return fail("This class is no longer available");
        }
        String key = viewer.get("yurt90w_client_id") + "/" + video.get("video_id");
        if ("set".equals(request.get("reminder_value"))) {
            REMINDERS.add(key);
            return ok("You are in! We will remind you before the class starts");
        }
        REMINDERS.remove(key);
        return ok("Your reminder has been removed");
    }
}
