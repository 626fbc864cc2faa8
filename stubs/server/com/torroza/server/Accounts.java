package com.torroza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.torroza.server.ApiServer.ROUTES;
import static com.torroza.server.ApiServer.fail;
import static com.torroza.server.ApiServer.ok;
import static com.torroza.server.ApiServer.seed;

/**
 * Backend replacement (stubs/): accounts, sessions and the admin settings that come with them.
 * A member is a map of the ProfileData keys the app reads (yurt90w_client_*), plus its password and tokens.
 */
public class Accounts {

    static final List<Map<String, String>> MEMBERS = new ArrayList<>();
    private static final Map<String, Map<String, String>> SESSIONS = new LinkedHashMap<>();
    private static final String[] LOGIN_KEYS = {"yurt90w_client_id", "yurt90w_client_first_name",
            "yurt90w_client_last_name", "yurt90w_client_email", "yurt90w_client_phone", "yurt90w_client_image",
            "yurt90w_client_type", "yurt90w_client_unread_notification", "yurt90w_client_prof_type",
            "yurt90w_client_company_name"};
    private static final String[] SIGN_UP_FIELDS = {"firstname", "lastname", "email", "phone", "company_name",
            "company_address", "address_lat", "address_long", "company_desc", "website_url", "instagram_url",
            "facebook_url", "twitter_url", "prof_type", "service", "hair_shape", "gender_type"};

    static void register() {
        MEMBERS.clear();
        SESSIONS.clear();
        // Member "1" is the admin/system account: the app's chat takes no replies to it. It does not log in.
        ApiServer.Request admin = new ApiServer.Request();
        admin.fields.put("firstname", "FSE Now");
        admin.fields.put("email", "admin@fsenow.invalid");
        admin.fields.put("password", UUID.randomUUID().toString());
        signUp(admin);
        MEMBERS.get(0).put("verified_user", "1");
        ROUTES.put("api-checkversion", Accounts::checkVersion);
        ROUTES.put("api-register", Accounts::signUp);
        ROUTES.put("api-login", Accounts::login);
        ROUTES.put("api-forgot", Accounts::forgot);
        ROUTES.put("api-config", Accounts::config);
        ROUTES.put("api-stylist-quiz", Accounts::quiz);
        ROUTES.put("api-stylist-plan", Accounts::plans);
        ROUTES.put("api-delete-stylist", Accounts::delete);
    }

    /** The member a session token belongs to, or null. */
    public static Map<String, String> byToken(String token) {
        Map<String, String> member = SESSIONS.get(token);
        return member == null || "1".equals(member.get("deleted")) ? null : member;
    }

    /** The member with this id, or null. */
    public static Map<String, String> byId(String id) {
        for (Map<String, String> member : MEMBERS) {
            if (member.get("yurt90w_client_id").equals(id) && !"1".equals(member.get("deleted"))) {
                return member;
            }
        }
        return null;
    }

    public static Map<String, String> byEmail(String email) {
        for (Map<String, String> member : MEMBERS) {
            if (member.get("yurt90w_client_email").equalsIgnoreCase(email) && !"1".equals(member.get("deleted"))) {
                return member;
            }
        }
        return null;
    }

    /** "S" while the device's version is not older than the current one of its device type. */
    static Map<String, Object> checkVersion(ApiServer.Request request) {
        JsonElement current = seed.getAsJsonObject("app_version").get(request.get("device_type"));
        if (current != null && compareVersions(request.get("device_version"), current.getAsString()) < 0) {
            return fail("A new version " + current.getAsString() + " of the app is available. Please update to continue.");
        }
        return ok("Version is up to date");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static Map<String, Object> signUp(ApiServer.Request request) {
        String email = request.get("email");
        if (email.isEmpty() || request.get("password").isEmpty()) {
            return fail("Email and password are required");
        }
        if (byEmail(email) != null) {
            return fail("Email already exists");
        }
        Map<String, String> member = new LinkedHashMap<>();
        member.put("yurt90w_client_id", String.valueOf(MEMBERS.size() + 1));
        for (String field : SIGN_UP_FIELDS) {
            member.put("yurt90w_client_" + field.replace("firstname", "first_name").replace("lastname", "last_name"),
                    request.get(field));
        }
        member.put("yurt90w_client_address_lat", orZero(request.get("address_lat")));
        member.put("yurt90w_client_address_long", orZero(request.get("address_long")));
        String name = (request.get("firstname") + " " + request.get("lastname")).trim();
        member.put("yurt90w_client_name", name.isEmpty() ? request.get("company_name") : name);
        member.put("yurt90w_client_prof_license_no", "");
        member.put("yurt90w_client_image", "");
        member.put("yurt90w_client_type", "1");
        member.put("yurt90w_client_unread_notification", "0");
        member.put("yurt90w_client_subscription_id", request.get("plan"));
        member.put("yurt90w_client_stripe_status", "0");
        member.put("yurt90w_client_star_rating", "0");
        member.put("verified_user", "0");
        member.put("share_link", ApiServer.base + "/member/" + member.get("yurt90w_client_id"));
        member.put("password", request.get("password"));
        MEMBERS.add(member);
        Search.welcome(member);
        return ok("Your account has been created. Please log in.");
    }

    static Map<String, Object> login(ApiServer.Request request) {
        Map<String, String> member = byEmail(request.get("email"));
        if (member == null || !member.get("password").equals(request.get("password"))) {
            return fail("Invalid email or password");
        }
        member.put("device_type", request.get("device_type"));
        member.put("device_token", request.get("device_token"));
        member.put("device_version", request.get("device_version"));
        String token = UUID.randomUUID().toString();
        SESSIONS.put(token, member);
        Map<String, Object> answer = ok("Login successful");
        answer.put("data", loginData(member, token));
        return answer;
    }

    /** Issues a reset token for a known email; the mail that would carry it is not sent here. */
    static Map<String, Object> forgot(ApiServer.Request request) {
        Map<String, String> member = byEmail(request.get("email"));
        if (member == null) {
            return fail("Email not found");
        }
        member.put("reset_token", UUID.randomUUID().toString());
        return ok("A link to reset your password has been sent to your email");
    }

    /** The settings row (the app asks with keyword "": every setting). */
    static Map<String, Object> config(ApiServer.Request request) {
        JsonArray data = new JsonArray();
        data.add(seed.getAsJsonObject("config"));
        Map<String, Object> answer = ok("Record found");
        answer.put("data", data);
        return answer;
    }

    /** The sign-up questions in their fixed order: profession, services, hair types, client gender. */
    static Map<String, Object> quiz(ApiServer.Request request) {
        Map<String, Object> answer = ok("Record found");
        answer.put("data", seed.getAsJsonArray("quiz"));
        return answer;
    }

    /** The student plans for plan_type "S", the professional ones otherwise. */
    static Map<String, Object> plans(ApiServer.Request request) {
        String type = request.get("plan_type").equals("S") ? "S" : "P";
        JsonArray data = new JsonArray();
        for (JsonElement plan : seed.getAsJsonArray("plans")) {
            if (plan.getAsJsonObject().get("plan_type").getAsString().equals(type)) {
                data.add(plan);
            }
        }
        Map<String, Object> answer = ok("Record found");
        answer.put("data", data);
        return answer;
    }

    /** Deactivates the member: its sessions, login and id stop working. */
    static Map<String, Object> delete(ApiServer.Request request) {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        member.put("deleted", "1");
        SESSIONS.values().removeIf(session -> session == member);
        return ok("Your account has been deleted");
    }

    static Map<String, String> loginData(Map<String, String> member, String token) {
        Map<String, String> data = new LinkedHashMap<>();
        for (String key : LOGIN_KEYS) {
            data.put(key, member.get(key));
        }
        data.put("token", token);
        return data;
    }

    static String orZero(String value) {
        return value.isEmpty() ? "0" : value;
    }
}
