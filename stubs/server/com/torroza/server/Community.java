/*
 * Keeps community posts and follow pairs in static in-memory collections, which register() empties
 * and reseeds from community.json before mapping API route names to the handlers here, so it must
 * run before any request is served. Handlers first look up the session member, then build a
 * newest-first list through newest(), which skips posts whose author lookup gives null, and hand
 * it to ApiServer.page with a page size of 10 and the request's lastkey, rendering each post with
 * feedItem; galleryItem and detailItem reshape that same map. post() and update() run edit() to
 * check and merge the sent fields, then notify only members newly added to the tag list. retype()
 * recomputes c_type from the video type and image count, but only for non-admin posts.
 */
package com.torroza.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static com.torroza.server.ApiServer.GSON;
import static com.torroza.server.ApiServer.ROUTES;
import static com.torroza.server.ApiServer.fail;
import static com.torroza.server.ApiServer.ok;

/**
 * Backend replacement (stubs/): community posts, feeds, images, tags (each newly tagged member is notified),
 * follows and event reminders.
 * Posts are kept oldest first; feeds list them newest first (the Event tab by start time). The admin's
 * class and event posts are seed data (community.json), made by member "1", the admin account.
 */
public class Community {

    public static final List<Post> POSTS = new ArrayList<>();
    /** "followerId/memberId" of every follow. */
    private static final Set<String> FOLLOWS = new LinkedHashSet<>();
    private static final int PAGE_SIZE = 10;
    private static final Pattern YOUTUBE = Pattern.compile(
            "^(https?://)?(www\\.|m\\.)?(youtu\\.be/|youtube\\.com/(watch\\?v=|embed/|videos/))([^#&?/]+).*$");
    private static int lastId;

    static void register() throws IOException {
        POSTS.clear();
        FOLLOWS.clear();
        lastId = 0;
        JsonObject seed = ApiServer.load("community.json");
        ApiServer.UPLOADS.put("community-class.png", png(480, 270));
        long now = System.currentTimeMillis();
        for (JsonElement element : seed.getAsJsonArray("posts")) {
            JsonObject fields = element.getAsJsonObject();
            Post post = new Post();
            post.id = String.valueOf(++lastId);
            post.userId = "1";
            post.adminPost = "1";
            post.type = fields.get("c_type").getAsString();
            post.videoId = fields.get("c_video_id").getAsString();
            post.description = fields.get("c_description").getAsString();
            post.created = eastern(now - fields.get("created_days_ago").getAsLong() * 86400000L);
            if (fields.has("image")) {
                post.images.add(image("/uploads/" + fields.get("image").getAsString(), 480, 270));
            }
            if (fields.has("starts_in_minutes")) {
                post.liveEventTime = eastern(now + fields.get("starts_in_minutes").getAsLong() * 60000L);
                post.hostName = fields.get("video_stylist_name").getAsString();
            }
            POSTS.add(post);
        }
        ROUTES.put("api-discover-community", Community::discover);
        ROUTES.put("api-community", Community::following);
        ROUTES.put("api-live-community", Community::events);
        ROUTES.put("api-my-community-post", Community::myPosts);
        ROUTES.put("api-stylistgallery", Community::gallery);
        ROUTES.put("api-user-community", Community::memberStream);
        ROUTES.put("api-communitydetail", Community::detail);
        ROUTES.put("api-post-community", Community::post);
        ROUTES.put("api-update-community", Community::update);
        ROUTES.put("api-delete-community-image", Community::deleteImage);
        ROUTES.put("api-delete-community", Community::delete);
        ROUTES.put("api-tag-users", Community::tagUsers);
        ROUTES.put("api-follow", Community::follow);
    }

    /** Whether followerId follows memberId. */
    public static boolean follows(String followerId, String memberId) {
        return FOLLOWS.contains(followerId + "/" + memberId);
    }

    /** A shown post by id (its author not deleted), or null. */
    public static Post find(String id) {
        for (Post post : POSTS) {
            if (post.id.equals(id) && author(post) != null) {
                return post;
            }
        }
        return null;
    }

    /** The member who wrote the post (the admin for admin posts), or null once deleted. */
    public static Map<String, String> author(Post post) {
        return Accounts.byId(post.userId);
    }

    /** A post as the viewer sees it in a feed (FollowingFeedListData keys; c_image a list, c_tag_users ids). */
    public static Map<String, Object> feedItem(Post post, Map<String, String> viewer) {
        Map<String, String> author = author(post);
        String viewerId = viewer.get("yurt90w_client_id");
        List<Map<String, String>> images = new ArrayList<>();
        for (Map<String, String> image : post.images) {
            Map<String, String> shown = new LinkedHashMap<>(image);
            // Seeded images are named by path: the server's address is only known once it runs.
            shown.put("image", image.get("image").startsWith("/") ? ApiServer.base + image.get("image") : image.get("image"));
            images.add(shown);
        }
        List<String> tagged = new ArrayList<>();
        for (String id : post.tagUserIds) {
            if (Accounts.byId(id) != null) {
                tagged.add(id);
            }
        }
        List<Map<String, String>> comments = new ArrayList<>();
        for (int i = post.comments.size() - 1; i >= 0 && comments.size() < 2; i--) {
            Map<String, String> comment = post.comments.get(i);
            Map<String, String> writer = Accounts.byId(comment.get("user_id"));
            if (comment.get("parent_id").equals("0") && writer != null) {
                Map<String, String> shown = new LinkedHashMap<>();
                shown.put("c_comment_username", writer.get("yurt90w_client_name"));
                shown.put("c_comment", comment.get("text"));
                comments.add(shown);
            }
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("c_id", post.id);
        item.put("c_user_id", post.userId);
        item.put("yurt90w_client_name", author.get("yurt90w_client_name"));
        item.put("yurt90w_client_first_name", author.get("yurt90w_client_first_name"));
        item.put("yurt90w_client_last_name", author.get("yurt90w_client_last_name"));
        item.put("yurt90w_client_image", author.get("yurt90w_client_image"));
        item.put("yurt90w_client_address", author.get("yurt90w_client_company_address"));
        item.put("verified_user", author.get("verified_user"));
        item.put("c_verified_user", author.get("verified_user"));
        item.put("c_description", post.description);
        item.put("c_status", "1");
        item.put("c_public_post", post.publicPost);
        item.put("c_like_count", String.valueOf(post.likes.size()));
        item.put("c_comment_count", String.valueOf(post.comments.size()));
        item.put("c_created", post.created);
        item.put("c_admin_post", post.adminPost);
        item.put("c_type", post.type);
        item.put("c_video_type", post.videoType);
        item.put("c_thumb_link", post.thumbLink);
        item.put("c_video_link", post.videoLink);
        item.put("c_video_id", post.videoId);
        item.put("c_heart_img", post.likes.contains(viewerId) ? "1" : "0");
        item.put("c_live_event_time", post.liveEventTime);
        item.put("c_live_reminder", Education.reminded(viewerId, post.videoId) ? "Y" : "N");
        item.put("video_stylist_name", post.hostName);
        item.put("c_tag_users", String.join(",", tagged));
        item.put("c_large_image", images.isEmpty() ? "" : images.get(0).get("image"));
        item.put("c_image", images);
        item.put("comments", comments);
        return item;
    }

    /** A post as a gallery tile (CommunityFeedListData keys: c_image is the first image's URL). */
    public static Map<String, Object> galleryItem(Post post, Map<String, String> viewer) {
        Map<String, Object> item = feedItem(post, viewer);
        item.put("c_image", item.get("c_large_image"));
        return item;
    }

    /** A post as its detail and edit screens read it (CommunityFeedEditListData: tagged members, place). */
    public static Map<String, Object> detailItem(Post post, Map<String, String> viewer) {
        Map<String, Object> item = feedItem(post, viewer);
        List<Map<String, String>> tagged = new ArrayList<>();
        for (String id : post.tagUserIds) {
            Map<String, String> member = Accounts.byId(id);
            if (member != null) {
                Map<String, String> tag = new LinkedHashMap<>();
                tag.put("id", id);
                tag.put("name", member.get("yurt90w_client_name"));
                tag.put("yurt90w_client_image", member.get("yurt90w_client_image"));
                tag.put("verified_user", member.get("verified_user"));
                tagged.add(tag);
            }
        }
        item.put("c_tag_users", tagged);
        item.put("c_location", post.location);
        item.put("c_latitude", post.latitude);
        item.put("c_longitude", post.longitude);
        return item;
    }

    /** A member as the tag picker and member lists read them (StylistData keys). */
    public static Map<String, String> stylistItem(Map<String, String> member, Map<String, String> viewer) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("yurt90w_client_id", member.get("yurt90w_client_id"));
        item.put("yurt90w_client_name", member.get("yurt90w_client_name"));
        item.put("yurt90w_client_company_name", member.get("yurt90w_client_company_name"));
        item.put("yurt90w_client_image", member.get("yurt90w_client_image"));
        item.put("yurt90w_client_follow_status", follows(viewer.get("yurt90w_client_id"), member.get("yurt90w_client_id")) ? "1" : "0");
        item.put("verified_user", member.get("verified_user"));
        return item;
    }

    /** Discover: every public post. */
    static Map<String, Object> discover(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        return page(request, viewer, newest(post -> post.publicPost.equals("1")));
    }

    /** Following: the posts of the members the viewer follows, and the viewer's own. */
    static Map<String, Object> following(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        String viewerId = viewer.get("yurt90w_client_id");
        return page(request, viewer, newest(post -> post.userId.equals(viewerId) || follows(viewerId, post.userId)));
    }

    /** Events: the admin's posts of live classes, by start time. */
    static Map<String, Object> events(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        List<Post> posts = newest(post -> !post.liveEventTime.isEmpty());
        posts.sort((a, b) -> a.liveEventTime.compareTo(b.liveEventTime));
        return page(request, viewer, posts);
    }

    static Map<String, Object> myPosts(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        return page(request, viewer, newest(post -> post.userId.equals(viewer.get("yurt90w_client_id"))));
    }

    /**
     * A member's posts with images, under "data" as feed items (UserDetailActivity) and under "gallery" as
     * tiles (ProfileActivity).
     */
    static Map<String, Object> gallery(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        String stylistId = request.get("stylistId");
        if (Accounts.byId(stylistId) == null) {
            return fail("User not found");
        }
        List<Post> posts = newest(post -> post.userId.equals(stylistId) && !post.images.isEmpty());
        Map<String, Object> answer = page(request, viewer, posts);
        answer.put("gallery", ApiServer.page(posts, post -> post.id, request.get("lastkey"), PAGE_SIZE,
                post -> galleryItem(post, viewer)).get("data"));
        return answer;
    }

    /**
     * One member's stream (every public post with discover "1"), opened at post communityId. "down": that
     * post and the older ones, paged by lastkey; "up": the posts newer than firstkey (or than communityId),
     * oldest first, as the app puts each on top; firstkey then names the newest.
     */
    static Map<String, Object> memberStream(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        String stylistId = request.get("stylistId");
        boolean discover = request.get("discover").equals("1");
        List<Post> posts = newest(post -> discover ? post.publicPost.equals("1") : post.userId.equals(stylistId));
        int at = indexOf(posts, request.get("communityId"));
        if (at < 0) {
            return fail("Post not found");
        }
        if (!request.get("scrollType").equals("up")) {
            return page(request, viewer, posts.subList(at, posts.size()));
        }
        String firstkey = request.get("firstkey").isEmpty() ? "0" : request.get("firstkey");
        int newest = firstkey.equals("0") ? at : indexOf(posts, firstkey);
        List<Object> data = new ArrayList<>();
        for (int i = newest - 1; i >= 0; i--) {
            data.add(feedItem(posts.get(i), viewer));
        }
        Map<String, Object> answer = ok(data.isEmpty() ? "No new posts" : "Record found");
        answer.put("data", data);
        answer.put("lastkey", request.get("lastkey").isEmpty() ? "0" : request.get("lastkey"));
        answer.put("firstkey", data.isEmpty() ? firstkey : posts.get(0).id);
        return answer;
    }

    static Map<String, Object> detail(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        Post post = find(request.get("communityId"));
        if (post == null) {
            return fail("Post not found");
        }
        Map<String, Object> answer = ok("Record found");
        answer.put("data", Collections.singletonList(detailItem(post, viewer)));
        return answer;
    }

    static Map<String, Object> post(ApiServer.Request request) throws IOException {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        Post post = new Post();
        post.userId = member.get("yurt90w_client_id");
        post.created = eastern(System.currentTimeMillis());
        String problem = edit(post, request);
        if (problem != null) {
            return fail(problem);
        }
        post.id = String.valueOf(++lastId);
        POSTS.add(post);
        notifyTagged(post, Collections.emptyList());
        return ok("Your post has been added");
    }

    static Map<String, Object> update(ApiServer.Request request) throws IOException {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        Post post = find(request.get("communityId"));
        if (post == null || !post.userId.equals(member.get("yurt90w_client_id"))) {
            return fail("You can only edit your own posts");
        }
        List<String> tagged = new ArrayList<>(post.tagUserIds);
        String problem = edit(post, request);
        if (problem != null) {
            return fail(problem);
        }
        notifyTagged(post, tagged);
        return ok("Your post has been updated");
    }

    /** Each member newly tagged in the post gets a notification of type 0 (post), with its push. */
    private static void notifyTagged(Post post, List<String> before) {
        for (String id : post.tagUserIds) {
            if (!before.contains(id)) {
                Notifications.record(id, post.userId, "0", post.id, "tagged you in a post");
            }
        }
    }

    /**
     * Puts the sent parts into the post (absent parts keep their values; new images are added after the
     * saved ones) once they make a post: a YouTube link for video posts, else text or an image.
     * Gives the problem, or null.
     */
    private static String edit(Post post, ApiServer.Request request) throws IOException {
        String videoType = request.fields.containsKey("c_video_type") ? request.get("c_video_type") : post.videoType;
        String link = request.fields.containsKey("c_thumb_link") ? request.get("c_thumb_link") : post.thumbLink;
        String description = request.fields.containsKey("c_description") ? request.get("c_description") : post.description;
        Matcher youtube = YOUTUBE.matcher(link);
        if (videoType.equals("2") && !youtube.matches()) {
            return "Please enter a valid YouTube link";
        }
        List<Map<String, String>> added = new ArrayList<>();
        for (ApiServer.Upload upload : request.files("c_image[]")) {
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(upload.bytes));
            if (picture == null) {
                return upload.filename + " is not an image";
            }
            added.add(image(ApiServer.store(upload), picture.getWidth(), picture.getHeight()));
        }
        if (videoType.equals("1") && description.isEmpty() && post.images.isEmpty() && added.isEmpty()) {
            return "Please add text or at least one image";
        }
        post.videoType = videoType;
        post.description = description;
        if (!request.get("c_public_post").isEmpty()) {
            post.publicPost = request.get("c_public_post");
        }
        if (videoType.equals("2")) {
            post.thumbLink = link;
            post.videoLink = link;
            post.images.clear();
            post.images.add(image("https://img.youtube.com/vi/" + youtube.group(5) + "/hqdefault.jpg", 480, 360));
        }
        post.images.addAll(added);
        if (request.fields.containsKey("c_tag_users")) {
            post.tagUserIds.clear();
            for (String id : request.get("c_tag_users").split(",")) {
                if (Accounts.byId(id.trim()) != null && !post.tagUserIds.contains(id.trim())) {
                    post.tagUserIds.add(id.trim());
                }
            }
        }
        if (request.fields.containsKey("c_location")) {
            post.location = request.get("c_location");
            post.latitude = post.location.isEmpty() ? "0" : Accounts.orZero(request.get("c_latitude"));
            post.longitude = post.location.isEmpty() ? "0" : Accounts.orZero(request.get("c_longitude"));
        }
        retype(post);
        return null;
    }

    /** Removes one saved image of the member's post, named by the last segment of its URL. */
    static Map<String, Object> deleteImage(ApiServer.Request request) {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        Post post = find(request.get("communityId"));
        if (post == null || !post.userId.equals(member.get("yurt90w_client_id"))) {
            return fail("You can only edit your own posts");
        }
        for (Map<String, String> image : post.images) {
            if (ApiServer.fileName(image.get("image")).equals(request.get("c_image"))) {
                post.images.remove(image);
                ApiServer.UPLOADS.remove(request.get("c_image"));
                retype(post);
                return ok("The image has been removed");
            }
        }
        return fail("Image not found");
    }

    static Map<String, Object> delete(ApiServer.Request request) {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        Post post = find(request.get("communityId"));
        if (post == null || !post.userId.equals(member.get("yurt90w_client_id"))) {
            return fail("You can only delete your own posts");
        }
        POSTS.remove(post);
        for (Map<String, String> image : post.images) {
            ApiServer.UPLOADS.remove(ApiServer.fileName(image.get("image")));
        }
        return ok("Your post has been deleted");
    }

    /** The other members whose name or company holds the keyword. */
    static Map<String, Object> tagUsers(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        String keyword = request.get("keyword").toLowerCase();
        List<Object> data = new ArrayList<>();
        for (Map<String, String> member : Accounts.MEMBERS) {
            if (member != viewer && !"1".equals(member.get("deleted"))
                    && (member.get("yurt90w_client_name").toLowerCase().contains(keyword)
                    || member.get("yurt90w_client_company_name").toLowerCase().contains(keyword))) {
                data.add(stylistItem(member, viewer));
            }
        }
        Map<String, Object> answer = ok(data.isEmpty() ? "No user found" : "Record found");
        answer.put("data", data);
        return answer;
    }

    static Map<String, Object> follow(ApiServer.Request request) {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        Map<String, String> followed = Accounts.byId(request.get("stylistId"));
        if (followed == null || followed == member) {
            return fail("User not found");
        }
        String key = member.get("yurt90w_client_id") + "/" + followed.get("yurt90w_client_id");
        if (request.get("follow_value").equals("follow")) {
            if (FOLLOWS.add(key)) {
                Notifications.record(followed.get("yurt90w_client_id"), member.get("yurt90w_client_id"), "7",
                        member.get("yurt90w_client_id"), "started following you");
            }
            return ok("You are following " + followed.get("yurt90w_client_name"));
        } else if (request.get("follow_value").equals("unfollow")) {
            FOLLOWS.remove(key);
            return ok("You no longer follow " + followed.get("yurt90w_client_name"));
        }
        return fail("Unknown follow value");
    }

    private static Map<String, Object> page(ApiServer.Request request, Map<String, String> viewer, List<Post> posts) {
        return ApiServer.page(posts, post -> post.id, request.get("lastkey"), PAGE_SIZE, post -> feedItem(post, viewer));
    }

    /** The shown posts that pass the filter, newest first. */
    private static List<Post> newest(Predicate<Post> filter) {
        List<Post> posts = new ArrayList<>();
        for (int i = POSTS.size() - 1; i >= 0; i--) {
            if (author(POSTS.get(i)) != null && filter.test(POSTS.get(i))) {
                posts.add(POSTS.get(i));
            }
        }
        return posts;
    }

    private static int indexOf(List<Post> posts, String id) {
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** c_type from the video type and the image count. */
    private static void retype(Post post) {
        if (post.adminPost.equals("0")) {
            post.type = post.videoType.equals("2") ? "community_video"
                    : post.images.isEmpty() ? "text" : post.images.size() == 1 ? "image" : "slider";
        }
    }

    private static Map<String, String> image(String url, int width, int height) {
        Map<String, String> image = new LinkedHashMap<>();
        image.put("image", url);
        image.put("c_image_width", String.valueOf(width));
        image.put("c_image_height", String.valueOf(height));
        return image;
    }

    /** "yyyy-MM-dd HH:mm:ss" on the US/Eastern wall clock, as the app reads server times. */
    static String eastern(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("US/Eastern"));
        return format.format(new Date(millis));
    }

    /** A plain picture for the admin's class post. */
    private static byte[] png(int width, int height) throws IOException {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = picture.createGraphics();
        graphics.setColor(new Color(0xE9, 0x1E, 0x63));
        graphics.fillRect(0, 0, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }
}
