package com.torroza.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.torroza.server.ApiServer.ROUTES;
import static com.torroza.server.ApiServer.fail;
import static com.torroza.server.ApiServer.ok;

/**
 * Backend replacement (stubs/): notifications and unread counts. Other groups call {@link #record} when a
 * member's action concerns another member; types as the app routes them (0 post, 1 education video, 3 like,
 * 4 comment, 5 review, 6 message, 7 follower, 8 live).
 */
public class Notifications {

    /**
     * Newest first; each holds the NotificationListData keys and "created" (a Date). The row shows the sender's
     * name above notification_msg, so the text goes without it; the push message starts with the name.
     */
    static final List<Map<String, Object>> ALL = new ArrayList<>();
    /** The push data messages the server would send through FCM, oldest first: "to", "message" and "data". */
    static final List<Map<String, Object>> PUSHES = new ArrayList<>();
    private static int counter;

    static void register() {
        ALL.clear();
        PUSHES.clear();
        counter = 0;
        ROUTES.put("api-getnotifylist", Notifications::list);
        ROUTES.put("api-readnotify", Notifications::read);
        ROUTES.put("api-readallnotify", Notifications::readAll);
        ROUTES.put("api-deletenotify", Notifications::delete);
    }

    /**
     * Records that member byId did something (text) that concerns member toId, and queues its push; nothing
     * when they are the same. The push data can be given more keys (the live channel and token).
     */
    public static Map<String, Object> record(String toId, String byId, String type, String itemId, String text) {
        Map<String, String> to = Accounts.byId(toId), by = Accounts.byId(byId);
        if (to == null || by == null || toId.equals(byId)) {
            return new LinkedHashMap<>();
        }
        Map<String, Object> notification = new LinkedHashMap<>();
        notification.put("notification_id", String.valueOf(++counter));
        notification.put("notification_msg", text);
        notification.put("notification_fsereadstatus", "0");
        notification.put("yurt90w_client_image", by.get("yurt90w_client_image"));
        notification.put("yurt90w_client_name", by.get("yurt90w_client_name"));
        notification.put("notification_type", type);
        notification.put("notification_item_id", itemId);
        notification.put("notification_to", toId);
        notification.put("notification_by", byId);
        notification.put("verified_user", by.get("verified_user"));
        notification.put("created", new Date());
        ALL.add(0, notification);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("notification_type", type);
        data.put("notification_item_id", itemId);
        data.put("notification_to", toId);
        data.put("notification_by", byId);
        data.put("notification_unread", count(to));
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("to", toId);
        push.put("message", by.get("yurt90w_client_name") + " " + text);
        push.put("data", data);
        PUSHES.add(push);
        return data;
    }

    /**
     * The newest push for a member as FCM carries it to MyFirebaseMessagingService: "message" and "data"
     * (a JSON string), or null.
     */
    public static Map<String, String> lastPush(String memberId) {
        for (int i = PUSHES.size() - 1; i >= 0; i--) {
            if (PUSHES.get(i).get("to").equals(memberId)) {
                Map<String, String> push = new LinkedHashMap<>();
                push.put("message", (String) PUSHES.get(i).get("message"));
                push.put("data", ApiServer.GSON.toJson(PUSHES.get(i).get("data")));
                return push;
            }
        }
        return null;
    }

    /** Counts the member's unread notifications into the member's record and gives the count. */
    static String count(Map<String, String> member) {
        int unread = 0;
        for (Map<String, Object> notification : ALL) {
            if (notification.get("notification_to").equals(member.get("yurt90w_client_id"))
                    && notification.get("notification_fsereadstatus").equals("0")) {
                unread++;
            }
        }
        member.put("yurt90w_client_unread_notification", String.valueOf(unread));
        return String.valueOf(unread);
    }

    private static List<Map<String, Object>> of(Map<String, String> member) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> notification : ALL) {
            if (notification.get("notification_to").equals(member.get("yurt90w_client_id"))) {
                mine.add(notification);
            }
        }
        return mine;
    }

    private static Map<String, Object> find(ApiServer.Request request, Map<String, String> member) {
        for (Map<String, Object> notification : of(member)) {
            if (notification.get("notification_id").equals(request.get("notification_id"))) {
                return notification;
            }
        }
        return null;
    }

    static Map<String, Object> list(ApiServer.Request request) {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        return ApiServer.page(of(member), n -> (String) n.get("notification_id"), request.get("lastkey"), 10, n -> {
            Map<String, Object> row = new LinkedHashMap<>(n);
            row.put("notification_header", header((Date) row.remove("created")));
            return row;
        });
    }

    static String header(Date created) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        long dayMillis = 24L * 60 * 60 * 1000;
        if (day.format(created).equals(day.format(new Date()))) {
            return "Today";
        }
        if (day.format(created).equals(day.format(new Date(System.currentTimeMillis() - dayMillis)))) {
            return "Yesterday";
        }
        return new SimpleDateFormat("MMM dd, yyyy").format(created);
    }

    static Map<String, Object> read(ApiServer.Request request) {
        Map<String, String> member = request.member();
        Map<String, Object> notification = member == null ? null : find(request, member);
        if (notification == null) {
            return fail(member == null ? "Invalid session" : "Notification not found");
        }
        notification.put("notification_fsereadstatus", "1");
        Map<String, Object> answer = ok("Notification read");
        answer.put("unread_notification", count(member));
        return answer;
    }

    static Map<String, Object> readAll(ApiServer.Request request) {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        for (Map<String, Object> notification : of(member)) {
            notification.put("notification_fsereadstatus", "1");
        }
        count(member);
        return ok("All notifications marked as read");
    }

    static Map<String, Object> delete(ApiServer.Request request) {
        Map<String, String> member = request.member();
        Map<String, Object> notification = member == null ? null : find(request, member);
        if (notification == null) {
            return fail(member == null ? "Invalid session" : "Notification not found");
        }
        ALL.remove(notification);
        Map<String, Object> answer = ok("Notification deleted");
        answer.put("unread_notification", count(member));
        return answer;
    }
}
