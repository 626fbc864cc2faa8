package com.torroza.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.torroza.server.ApiServer.ROUTES;
import static com.torroza.server.ApiServer.fail;
import static com.torroza.server.ApiServer.ok;

/**
 * Backend replacement (stubs/): live sessions and their tokens. A member has at most one running session:
 * its channel (the title, which the room shows, made unique with a number), the broadcaster's video token
 * and the token viewers join the video with. Tokens are opaque strings of this server (the Agora stand-ins
 * accept any). The chat (RTM) user of a member is "display name#id": the room shows the part before '#'.
 */
public class Live {

    /** Running sessions, newest first: "user_id", "title", "channel", "token", "audience_token". */
    static final List<Map<String, String>> SESSIONS = new ArrayList<>();
    private static int channels;

    static void register() {
        SESSIONS.clear();
        channels = 0;
        ROUTES.put("api-go-live", Live::goLive);
        ROUTES.put("api-remove-live", Live::removeLive);
        ROUTES.put("api-live-list", Live::liveList);
        ROUTES.put("api-get-chattoken", Live::chatToken);
    }

    /** The running session of a member, or null. */
    public static Map<String, String> session(String userId) {
        for (Map<String, String> session : SESSIONS) {
            if (session.get("user_id").equals(userId)) {
                return session;
            }
        }
        return null;
    }

    static String chatUser(Map<String, String> member) {
        return member.get("yurt90w_client_name") + "#" + member.get("yurt90w_client_id");
    }

    static String newToken(String kind) {
        return kind + "-" + UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The app reads response_code on every failure: "already_exists" makes it end the old session and retry.
     * The member's followers get a notification whose push carries the channel and the viewers' token.
     */
    static Map<String, Object> goLive(ApiServer.Request request) {
        Map<String, String> member = request.member();
        Map<String, Object> answer;
        if (member == null) {
            answer = fail("Invalid session");
            answer.put("response_code", "invalid_session");
        } else if (request.get("live_title").isEmpty()) {
            answer = fail("Please enter a title");
            answer.put("response_code", "title_required");
        } else if (session(member.get("yurt90w_client_id")) != null) {
            answer = fail("You are already live");
            answer.put("response_code", "already_exists");
        } else {
            Map<String, String> session = new LinkedHashMap<>();
            session.put("user_id", member.get("yurt90w_client_id"));
            session.put("title", request.get("live_title"));
            session.put("channel", request.get("live_title") + " #" + (++channels));
            session.put("token", newToken("rtc-host"));
            session.put("audience_token", newToken("rtc-audience"));
            SESSIONS.add(0, session);
            for (Map<String, String> follower : Accounts.MEMBERS) {
                if (Community.follows(follower.get("yurt90w_client_id"), session.get("user_id"))) {
                    Map<String, Object> push = Notifications.record(follower.get("yurt90w_client_id"),
                            session.get("user_id"), "8", session.get("user_id"), "is live now");
                    push.put("notification_live_channel", session.get("channel"));
                    push.put("notification_live_token", session.get("audience_token"));
                }
            }
            Map<String, String> data = new LinkedHashMap<>();
            data.put("channelName", session.get("channel"));
            data.put("token", session.get("token"));
            data.put("chattoken", newToken("rtm"));
            data.put("user", chatUser(member));
            answer = ok("You are live");
            answer.put("data", data);
        }
        return answer;
    }

    static Map<String, Object> removeLive(ApiServer.Request request) {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        Map<String, String> session = session(member.get("yurt90w_client_id"));
        if (session == null) {
            return fail("No live session running");
        }
        SESSIONS.remove(session);
        return ok("Live session ended");
    }

    /** The sessions of the others, with the viewer's own chat token and chat user. */
    static Map<String, Object> liveList(ApiServer.Request request) {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        String chatToken = newToken("rtm");
        List<Map<String, String>> data = new ArrayList<>();
        for (Map<String, String> session : SESSIONS) {
            Map<String, String> host = Accounts.byId(session.get("user_id"));
            if (host == null || host.get("yurt90w_client_id").equals(member.get("yurt90w_client_id"))) {
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("live_stylist_id", session.get("user_id"));
            row.put("live_token", session.get("audience_token"));
            row.put("live_chat_token", chatToken);
            row.put("live_channel", session.get("channel"));
            row.put("live_user", chatUser(host));
            row.put("yurt90w_client_name", host.get("yurt90w_client_name"));
            row.put("verified_user", host.get("verified_user"));
            row.put("yurt90w_client_image", host.get("yurt90w_client_image"));
            data.add(row);
        }
        Map<String, Object> answer = ok(data.isEmpty() ? "No one is live" : "Live now");
        answer.put("token", chatToken);
        answer.put("user", chatUser(member));
        answer.put("data", data);
        return answer;
    }

    /** A viewer's chat token and chat user, for a room opened from a live push. */
    static Map<String, Object> chatToken(ApiServer.Request request) {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        Map<String, Object> answer = ok("Chat token");
        answer.put("token", newToken("rtm"));
        answer.put("user", chatUser(member));
        return answer;
    }
}
