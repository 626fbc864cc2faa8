package com.torroza.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.torroza.server.ApiServer.ROUTES;
import static com.torroza.server.ApiServer.fail;
import static com.torroza.server.ApiServer.ok;

/**
 * Backend replacement (stubs/): one-to-one chat, blocks and reports. A message belongs to its sender and
 * its receiver: its sender may delete it for both, and either may delete the whole chat for themselves.
 * A chat is open ("yurt90w_message_block_status" "1") unless one of the two blocked the other; the
 * admin account "1" takes no messages, so a chat with it is never open.
 */
public class Messages {

    static class Message {
        String id;
        String from;
        String to;
        String text = "";
        String image = "";
        String date;
        /** Ids of the members who deleted this chat. */
        final Set<String> hiddenFor = new HashSet<>();
    }

    static final List<Message> MESSAGES = new ArrayList<>();
    /** "blocker>blocked" pairs. */
    static final Set<String> BLOCKS = new HashSet<>();
    /** "reporter>reported" pairs, for the admin. */
    static final List<String> REPORTS = new ArrayList<>();
    private static int lastId;

    static void register() {
        MESSAGES.clear();
        BLOCKS.clear();
        REPORTS.clear();
        lastId = 0;
        ROUTES.put("api-message-list", Messages::messageList);
        ROUTES.put("api-message", Messages::thread);
        ROUTES.put("api-post-message", Messages::post);
        ROUTES.put("api-delete-message", Messages::delete);
        ROUTES.put("api-delete-chat", Messages::deleteChat);
        ROUTES.put("api-block-message", Messages::block);
        ROUTES.put("api-report-stylist", Messages::report);
        ROUTES.put("api-search-messageuser", Messages::search);
    }

    /** The member's chat partners, latest chat first, with the one named by stylistId in front when new. */
    static Map<String, Object> messageList(ApiServer.Request request) {
        Map<String, String> me = request.member();
        if (me == null) {
            return fail("Invalid session");
        }
        String myId = me.get("yurt90w_client_id");
        List<Map<String, String>> partners = new ArrayList<>();
        for (int i = MESSAGES.size() - 1; i >= 0; i--) {
            Message message = MESSAGES.get(i);
            if (visible(message, myId)) {
                Map<String, String> partner = Accounts.byId(message.from.equals(myId) ? message.to : message.from);
                if (partner != null && !partners.contains(partner)) {
                    partners.add(partner);
                }
            }
        }
        Map<String, String> chosen = Accounts.byId(request.get("stylistId"));
        if (chosen != null && !chosen.get("yurt90w_client_id").equals(myId) && !partners.contains(chosen)) {
            partners.add(0, chosen);
        }
        return ApiServer.page(partners, p -> p.get("yurt90w_client_id"), "0", partners.size(), p -> user(p, myId));
    }

    /** The chat with to_id, oldest first. */
    static Map<String, Object> thread(ApiServer.Request request) {
        Map<String, String> me = request.member();
        if (me == null) {
            return fail("Invalid session");
        }
        String myId = me.get("yurt90w_client_id");
        List<Object> data = new ArrayList<>();
        for (Message message : MESSAGES) {
            if (visible(message, myId) && (message.from.equals(request.get("to_id")) || message.to.equals(request.get("to_id")))) {
                data.add(view(message));
            }
        }
        Map<String, Object> answer = ok(data.isEmpty() ? "No record found" : "Record found");
        answer.put("data", data);
        return answer;
    }

    /** A text (field message) or a photo (file message_image) to to_id; answers the new message. */
    static Map<String, Object> post(ApiServer.Request request) {
        Map<String, String> me = request.member();
        if (me == null) {
            return fail("Invalid session");
        }
        Map<String, String> to = Accounts.byId(request.get("to_id"));
        if (to == null) {
            return fail("User not found");
        }
        if (!open(me.get("yurt90w_client_id"), request.get("to_id"))) {
            return fail("You cannot message this user");
        }
        List<ApiServer.Upload> files = request.files("message_image");
        if (request.get("message").isEmpty() && files.isEmpty()) {
            return fail("Message is empty");
        }
        Message message = new Message();
        message.id = String.valueOf(++lastId);
        message.from = me.get("yurt90w_client_id");
        message.to = request.get("to_id");
        message.text = request.get("message");
        if (!files.isEmpty()) {
            message.image = ApiServer.store(files.get(0));
        }
        message.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        MESSAGES.add(message);
        Notifications.record(message.to, message.from, "6", message.from, "sent you a message");
        Map<String, Object> answer = ok("Message sent");
        List<Object> data = new ArrayList<>();
        data.add(view(message));
        answer.put("data", data);
        return answer;
    }

    /** Deletes one's own message msgId for both members. */
    static Map<String, Object> delete(ApiServer.Request request) {
        Map<String, String> me = request.member();
        if (me == null) {
            return fail("Invalid session");
        }
        for (Message message : MESSAGES) {
            if (message.id.equals(request.get("msgId")) && visible(message, me.get("yurt90w_client_id"))) {
                if (!message.from.equals(me.get("yurt90w_client_id"))) {
                    return fail("You can delete only your own messages");
                }
                MESSAGES.remove(message);
                return ok("Message deleted");
            }
        }
        return fail("Message not found");
    }

    /** Hides the whole chat with to_id from the member; the other member keeps it. */
    static Map<String, Object> deleteChat(ApiServer.Request request) {
        Map<String, String> me = request.member();
        if (me == null) {
            return fail("Invalid session");
        }
        String myId = me.get("yurt90w_client_id");
        for (Message message : MESSAGES) {
            if (message.from.equals(request.get("to_id")) || message.to.equals(request.get("to_id"))) {
                if (message.from.equals(myId) || message.to.equals(myId)) {
                    message.hiddenFor.add(myId);
                }
            }
        }
        return ok("Chat deleted");
    }

    /** block_status "0" blocks to_id, "1" lifts the member's block (the chat stays shut if to_id blocked them). */
    static Map<String, Object> block(ApiServer.Request request) {
        Map<String, String> me = request.member();
        if (me == null) {
            return fail("Invalid session");
        }
        String myId = me.get("yurt90w_client_id");
        String toId = request.get("to_id");
        if (Accounts.byId(toId) == null) {
            return fail("User not found");
        }
        if (request.get("block_status").equals("0")) {
            BLOCKS.add(myId + ">" + toId);
            return ok("User blocked");
        }
        BLOCKS.remove(myId + ">" + toId);
        if (!open(myId, toId)) {
            return fail("This user does not take your messages");
        }
        return ok("User unblocked");
    }

    static Map<String, Object> report(ApiServer.Request request) {
        Map<String, String> me = request.member();
        if (me == null) {
            return fail("Invalid session");
        }
        if (Accounts.byId(request.get("report_id")) == null) {
            return fail("User not found");
        }
        REPORTS.add(me.get("yurt90w_client_id") + ">" + request.get("report_id"));
        return ok("User reported");
    }

    /** Members whose name or company contains keyword (all when it is empty), 10 a page. */
    static Map<String, Object> search(ApiServer.Request request) {
        Map<String, String> me = request.member();
        if (me == null) {
            return fail("Invalid session");
        }
        String keyword = request.get("keyword").toLowerCase();
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> member : Accounts.MEMBERS) {
            String names = member.get("yurt90w_client_name") + " " + member.get("yurt90w_client_company_name");
            if (!"1".equals(member.get("deleted")) && names.toLowerCase().contains(keyword)) {
                found.add(member);
            }
        }
        return ApiServer.page(found, m -> m.get("yurt90w_client_id"), request.get("lastkey"), 10,
                m -> user(m, me.get("yurt90w_client_id")));
    }

    static boolean visible(Message message, String memberId) {
        return (message.from.equals(memberId) || message.to.equals(memberId)) && !message.hiddenFor.contains(memberId);
    }

    static boolean open(String a, String b) {
        return !a.equals("1") && !b.equals("1") && !BLOCKS.contains(a + ">" + b) && !BLOCKS.contains(b + ">" + a);
    }

    /** A member as the chat strip and the search list show them (MessageListData). */
    static Map<String, String> user(Map<String, String> member, String viewerId) {
        String id = member.get("yurt90w_client_id");
        String lastMessageId = "0";
        for (Message message : MESSAGES) {
            if (visible(message, viewerId) && (message.from.equals(id) || message.to.equals(id))) {
                lastMessageId = message.id;
            }
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("yurt90w_client_id", id);
        data.put("yurt90w_client_first_name", member.get("yurt90w_client_first_name").isEmpty()
                ? member.get("yurt90w_client_name") : member.get("yurt90w_client_first_name"));
        data.put("yurt90w_client_status", "1");
        data.put("yurt90w_client_image", member.get("yurt90w_client_image"));
        data.put("LastMesssageID", lastMessageId);
        data.put("verified_user", member.get("verified_user"));
        data.put("yurt90w_message_block_status", open(viewerId, id) ? "1" : "0");
        return data;
    }

    static Map<String, String> view(Message message) {
        Map<String, String> sender = Accounts.byId(message.from);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("yurt90w_message_id", message.id);
        data.put("yurt90w_message_from", message.from);
        data.put("yurt90w_message_text", message.text);
        data.put("yurt90w_message_image", message.image);
        data.put("yurt90w_message_date", message.date);
        data.put("name", sender == null ? "" : sender.get("yurt90w_client_name"));
        data.put("image", sender == null ? "" : sender.get("yurt90w_client_image"));
        return data;
    }
}
