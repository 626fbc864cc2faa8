/*
 * Serves the profile routes that register() puts into ApiServer.ROUTES, and each handler first
 * resolves the session member, failing with "Invalid session" when there is none. profile() builds
 * the shared view: it copies only yurt90w_client_ keys and verified_user, URL-encodes share_link
 * and adds the viewer's follow status from Community. updateProfile writes the request's fields
 * onto the member map in place, skipping the ones NOT_SHOWN lists for the sent profession. It
 * keeps the old coordinates when both arrive as zero and rebuilds the display name, falling back
 * to the company name.
 */
package com.torroza.server;


import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.torroza.server.ApiServer.ROUTES;
import static com.torroza.server.ApiServer.fail;
import static com.torroza.server.ApiServer.ok;

/** Backend replacement (stubs/): own and other members' profiles, profile edits and passwords. */
public class Profiles {

    /** The api-profile parts, each kept under yurt90w_client_ + its name. */
    private static final String[] PROFILE_FIELDS = {"firstname", "lastname", "email", "phone", "company_name",
            "company_address", "company_desc", "website_url", "instagram_url", "facebook_url", "twitter_url",
            "prof_type", "service", "hair_shape", "gender_type"};
    /** Per profession, the parts its settings screen sends empty because it does not show them. */
    private static final Map<String, List<String>> NOT_SHOWN = new LinkedHashMap<>();

    static {
        NOT_SHOWN.put("SALON", Arrays.asList("firstname", "lastname", "phone", "company_address", "company_desc",
                "website_url", "instagram_url", "facebook_url", "twitter_url", "gender_type"));
        NOT_SHOWN.put("MANUFACTURER", Arrays.asList("phone", "instagram_url", "facebook_url", "twitter_url",
                "service", "hair_shape", "gender_type"));
    }

    static void register() {
        ROUTES.put("api-stylistdetail", Profiles::stylistDetail);
        ROUTES.put("api-profiledetail", Profiles::profileDetail);
        ROUTES.put("api-profile", Profiles::updateProfile);
        ROUTES.put("api-changepwd", Profiles::changePassword);
    }

    /** A member as ProfileData, with the viewer's follow status; the password and device stay out. */
    static Map<String, String> profile(Map<String, String> member, Map<String, String> viewer) {
        Map<String, String> data = new LinkedHashMap<>();
        for (Map.Entry<String, String> field : member.entrySet()) {
            if (field.getKey().startsWith("yurt90w_client_") || field.getKey().equals("verified_user")) {
                data.put(field.getKey(), field.getValue());
            }
        }
        data.put("share_link", URLEncoder.encode(member.get("share_link"), StandardCharsets.UTF_8));
        data.put("yurt90w_client_follow_status",
                Community.follows(viewer.get("yurt90w_client_id"), member.get("yurt90w_client_id")) ? "1" : "0");
        return data;
    }

    static Map<String, Object> stylistDetail(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        Map<String, String> member = Accounts.byId(request.get("stylistId"));
        if (member == null) {
            return fail("User not found");
        }
        Map<String, Object> answer = ok("Record found");
        answer.put("data", Collections.singletonList(profile(member, viewer)));
        return answer;
    }

    static Map<String, Object> profileDetail(ApiServer.Request request) {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        Map<String, Object> answer = ok("Record found");
        answer.put("data", profile(member, member));
        return answer;
    }

    /** Saves what the screen shows, empty values included; the fields it does not show stay as they are. */
    static Map<String, Object> updateProfile(ApiServer.Request request) {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        String email = request.get("email");
        Map<String, String> owner = Accounts.byEmail(email);
        if (owner != null && owner != member) {
            return fail("Email already exists");
        }
        List<String> notShown = NOT_SHOWN.getOrDefault(request.get("prof_type").toUpperCase(), Collections.emptyList());
        for (String field : PROFILE_FIELDS) {
            if (!notShown.contains(field)) {
                member.put("yurt90w_client_" + field.replace("firstname", "first_name").replace("lastname", "last_name"),
                        request.get(field));
            }
        }
        // "0.0" is what the screens send when they have no position.
        if (Double.parseDouble(Accounts.orZero(request.get("address_lat"))) != 0
                || Double.parseDouble(Accounts.orZero(request.get("address_long"))) != 0) {
            member.put("yurt90w_client_address_lat", request.get("address_lat"));
            member.put("yurt90w_client_address_long", request.get("address_long"));
        }
        String name = (member.get("yurt90w_client_first_name") + " " + member.get("yurt90w_client_last_name")).trim();
        member.put("yurt90w_client_name", name.isEmpty() ? member.get("yurt90w_client_company_name") : name);
        for (ApiServer.Upload picture : request.files("user_pic")) {
            member.put("yurt90w_client_image", ApiServer.store(picture));
        }
        Map<String, Object> answer = ok("Profile updated successfully");
        answer.put("data", Accounts.loginData(member, request.get("token")));
        return answer;
    }

    static Map<String, Object> changePassword(ApiServer.Request request) {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        if (!member.get("password").equals(request.get("old_password"))) {
            return fail("Old password is incorrect");
        }
        if (request.get("password").length() < 6) {
            return fail("Password must have at least 6 characters");
        }
        if (!request.get("password").equals(request.get("confirm_pwd"))) {
            return fail("Confirm password does not match");
        }
        member.put("password", request.get("password"));
        return ok("Password changed successfully");
    }
}
