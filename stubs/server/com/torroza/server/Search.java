package com.torroza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.torroza.server.ApiServer.ROUTES;
import static com.torroza.server.ApiServer.fail;
import static com.torroza.server.ApiServer.ok;
import static com.torroza.server.ApiServer.page;

/**
 * Backend replacement (stubs/): search (members, education videos, categories) and reviews. No endpoint
 * writes reviews: they are the seed data Search.json, and every member who signs up receives them, dated
 * from that moment ({@link #welcome}, called by Accounts; the admin account, made before this group
 * loads, receives them when it loads). A seed review is written by a member (reviewer_id, e.g. an
 * educator) or by a guest without an account (reviewer_name). A member's star rating is the average of
 * the reviews it received, to one decimal.
 */
public class Search {

    /** Oldest first: the ReviewListData keys, with rating_creted_by the reviewer's id ("0": a guest). */
    static final List<Map<String, String>> REVIEWS = new ArrayList<>();
    private static final int PAGE_SIZE = 10;
    private static int lastId;

    static void register() {
        REVIEWS.clear();
        lastId = 0;
        for (Map<String, String> member : Accounts.MEMBERS) {
            welcome(member);
        }
        ROUTES.put("api-searchstylist", Search::search);
        ROUTES.put("api-review", Search::reviews);
        ROUTES.put("api-reply-review", Search::reply);
    }

    /** Gives a new member the seed reviews and the star rating they make. */
    static void welcome(Map<String, String> member) {
        JsonObject seed;
        try {
            seed = ApiServer.load("Search.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        long now = System.currentTimeMillis();
        JsonArray seedReviews = seed.getAsJsonArray("reviews");
        double sum = 0;
        for (JsonElement element : seedReviews) {
            JsonObject fields = element.getAsJsonObject();
            Map<String, String> review = new LinkedHashMap<>();
            review.put("rating_id", String.valueOf(++lastId));
            review.put("client_id", member.get("yurt90w_client_id"));
            review.put("rating", fields.get("rating").getAsString());
            review.put("review", fields.get("review").getAsString());
            review.put("reply_by_stylish", "");
            review.put("rating_creted_by", fields.has("reviewer_id") ? fields.get("reviewer_id").getAsString() : "0");
            review.put("reviewer_name", fields.has("reviewer_name") ? fields.get("reviewer_name").getAsString() : "");
            review.put("created", String.valueOf(now - fields.get("days_ago").getAsLong() * Education.DAY));
            review.put("status", "1");
            REVIEWS.add(review);
            sum += Double.parseDouble(review.get("rating"));
        }
        member.put("yurt90w_client_star_rating", String.valueOf(Math.round(sum * 10 / seedReviews.size()) / 10.0));
    }

    /** type 1: members by name or company; 2: education videos by title; 3: categories by title. */
    static Map<String, Object> search(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        String keyword = request.get("keyword").toLowerCase();
        String lastkey = request.get("lastkey");
        if (request.get("type").equals("1")) {
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> member : Accounts.MEMBERS) {
                if (!"1".equals(member.get("deleted")) && (member.get("yurt90w_client_name").toLowerCase().contains(keyword)
                        || member.get("yurt90w_client_company_name").toLowerCase().contains(keyword))) {
                    found.add(member);
                }
            }
            return page(found, m -> m.get("yurt90w_client_id"), lastkey, PAGE_SIZE, m -> Community.stylistItem(m, viewer));
        } else if (request.get("type").equals("2")) {
            List<Education.Video> found = new ArrayList<>();
            for (Education.Video video : Education.VIDEOS) {
                if (video.get("video_title").toLowerCase().contains(keyword)) {
                    found.add(video);
                }
            }
            found.sort((a, b) -> Long.compare(b.created, a.created));
            return page(found, v -> v.get("video_id"), lastkey, PAGE_SIZE, v -> {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("video_id", v.get("video_id"));
                item.put("video_title", v.get("video_title"));
                item.put("video_image", v.get("video_thumb_name"));
                return item;
            });
        } else if (request.get("type").equals("3")) {
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> category : Education.CATEGORIES) {
                if (category.get("vc_title").toLowerCase().contains(keyword)) {
                    found.add(category);
                }
            }
            return page(found, c -> c.get("vc_id"), lastkey, PAGE_SIZE, c -> {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("vc_id", c.get("vc_id"));
                item.put("vc_title", c.get("vc_title"));
                return item;
            });
        }
        return fail("Unknown search type");
    }

    /** The reviews a member received, newest first, with their count. */
    static Map<String, Object> reviews(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        String stylistId = request.get("stylistId");
        if (Accounts.byId(stylistId) == null) {
            return fail("User not found");
        }
        List<Map<String, String>> received = new ArrayList<>();
        for (Map<String, String> review : REVIEWS) {
            if (review.get("client_id").equals(stylistId)) {
                received.add(0, review);
            }
        }
        Map<String, Object> answer = page(received, r -> r.get("rating_id"), request.get("lastkey"), PAGE_SIZE, Search::view);
        if (received.isEmpty()) {
            answer.put("message", "No reviews yet");
        }
        answer.put("total_count", String.valueOf(received.size()));
        return answer;
    }

    /** A review as the list shows it: by its reviewer's current name and picture (a guest's seed name). */
    static Map<String, String> view(Map<String, String> review) {
        Map<String, String> reviewer = Accounts.byId(review.get("rating_creted_by"));
        Map<String, String> item = new LinkedHashMap<>(review);
        item.remove("reviewer_name");
        item.put("created_date", new SimpleDateFormat("MMM dd, yyyy").format(new Date(Long.parseLong(item.remove("created")))));
        item.put("yurt90w_client_name", reviewer == null ? review.get("reviewer_name") : reviewer.get("yurt90w_client_name"));
        item.put("yurt90w_client_image", reviewer == null ? "" : reviewer.get("yurt90w_client_image"));
        return item;
    }

    /** The member who received the review sets or replaces its reply; a reviewer with an account is told. */
    static Map<String, Object> reply(ApiServer.Request request) {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        for (Map<String, String> review : REVIEWS) {
            if (review.get("rating_id").equals(request.get("reviewId"))) {
                if (!review.get("client_id").equals(member.get("yurt90w_client_id"))) {
                    return fail("You can only reply to reviews you received");
                }
                review.put("reply_by_stylish", request.get("reply_by_stylist"));
                Notifications.record(review.get("rating_creted_by"), member.get("yurt90w_client_id"), "5",
                        review.get("rating_id"), "replied to your review");
                return ok("Your reply has been posted");
            }
        }
        return fail("Review not found");
    }
}
