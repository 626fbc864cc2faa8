package com.torroza.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.torroza.server.ApiServer.ROUTES;
import static com.torroza.server.ApiServer.fail;
import static com.torroza.server.ApiServer.ok;

/**
 * Backend replacement (stubs/): likes, comments and replies of community posts, who liked a post and who
 * is tagged in it. Replies hang on a top-level comment (a reply to a reply joins its thread); a comment
 * list shows each thread's newest reply, and the older ones come three at a time.
 */
public class Comments {

    private static final int PAGE_SIZE = 10;
    private static final int REPLY_PAGE_SIZE = 3;
    private static int lastId;

    static void register() {
        lastId = 0;
        ROUTES.put("api-like-post", Comments::like);
        ROUTES.put("api-view-likes", Comments::likes);
        ROUTES.put("api-show-tag-users", Comments::tagged);
        ROUTES.put("api-add-comment", Comments::add);
        ROUTES.put("api-view-comments", Comments::list);
        ROUTES.put("api-view-replies", Comments::replies);
        ROUTES.put("api-delete-comment", Comments::delete);
    }

    /** Likes the post, or takes the like back when the member already likes it. */
    static Map<String, Object> like(ApiServer.Request request) {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        Post post = Community.find(request.get("communityId"));
        if (post == null) {
            return fail("Post not found");
        }
        String memberId = member.get("yurt90w_client_id");
        Map<String, Object> answer;
        Map<String, String> data = new LinkedHashMap<>();
        if (post.likes.remove(memberId)) {
            answer = ok("You no longer like this post");
            data.put("heart_status", "0");
        } else {
            post.likes.add(memberId);
            Notifications.record(post.userId, memberId, "3", post.id, "liked your post");
            answer = ok("You like this post");
            data.put("heart_status", "1");
        }
        answer.put("data", data);
        return answer;
    }

    /** The members who like the post, the latest first (LikeList), titled by the post's text. */
    static Map<String, Object> likes(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        Post post = Community.find(request.get("communityId"));
        if (post == null) {
            return fail("Post not found");
        }
        List<String> likers = new ArrayList<>();
        for (String id : post.likes) {
            if (Accounts.byId(id) != null) {
                likers.add(0, id);
            }
        }
        Map<String, Object> answer = ApiServer.page(likers, id -> id, request.get("lastkey"), PAGE_SIZE, id -> {
            Map<String, String> liker = Accounts.byId(id);
            Map<String, String> item = new LinkedHashMap<>();
            item.put("like_id", id);
            item.put("like_user_id", id);
            item.put("like_post_id", post.id);
            item.put("yurt90w_client_first_name", liker.get("yurt90w_client_first_name"));
            item.put("yurt90w_client_last_name", liker.get("yurt90w_client_last_name"));
            item.put("yurt90w_client_image", liker.get("yurt90w_client_image"));
            item.put("verified_user", liker.get("verified_user"));
            return item;
        });
        answer.put("community_title", post.description);
        return answer;
    }

    /** The members tagged in the post (TagUserList), as the post's detail lists them. */
    static Map<String, Object> tagged(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        Post post = Community.find(request.get("communityId"));
        if (post == null) {
            return fail("Post not found");
        }
        Map<String, Object> answer = ok("Record found");
        answer.put("data", Community.detailItem(post, viewer).get("c_tag_users"));
        return answer;
    }

    /**
     * A comment, or with replycommentId a reply in that comment's thread. The answer is read both by the
     * feeds (c_comment_username, c_comment and the post's comment_count) and by the comment screen (the
     * whole comment).
     */
    static Map<String, Object> add(ApiServer.Request request) {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        Post post = Community.find(request.get("communityId"));
        if (post == null) {
            return fail("Post not found");
        }
        if (request.get("comment").isEmpty()) {
            return fail("Please enter comment");
        }
        String memberId = member.get("yurt90w_client_id");
        Map<String, String> parent = null;
        if (!request.get("replycommentId").isEmpty()) {
            parent = find(post, request.get("replycommentId"));
            if (parent == null) {
                return fail("Comment not found");
            }
            if (!parent.get("parent_id").equals("0")) {
                parent = find(post, parent.get("parent_id"));
            }
        }
        Map<String, String> comment = new LinkedHashMap<>();
        comment.put("id", String.valueOf(++lastId));
        comment.put("user_id", memberId);
        comment.put("text", request.get("comment"));
        comment.put("parent_id", parent == null ? "0" : parent.get("id"));
        comment.put("created", Community.eastern(System.currentTimeMillis()));
        post.comments.add(comment);
        Notifications.record(post.userId, memberId, "4", post.id, "commented on your post");
        if (parent != null && !parent.get("user_id").equals(post.userId)) {
            Notifications.record(parent.get("user_id"), memberId, "4", post.id, "replied to your comment");
        }
        Map<String, Object> answer = ok(parent == null ? "Your comment has been added" : "Your reply has been added");
        answer.put("comment_count", String.valueOf(post.comments.size()));
        answer.put("data", Collections.singletonList(item(post, comment)));
        return answer;
    }

    /** The post's comments, the newest first, each with its newest reply, titled by the post's text. */
    static Map<String, Object> list(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        Post post = Community.find(request.get("communityId"));
        if (post == null) {
            return fail("Post not found");
        }
        List<Map<String, String>> comments = thread(post, "0");
        Collections.reverse(comments);
        Map<String, Object> answer = ApiServer.page(comments, comment -> comment.get("id"), request.get("lastkey"),
                PAGE_SIZE, comment -> item(post, comment));
        answer.put("community_title", post.description);
        return answer;
    }

    /** The three replies of a comment older than the reply lastkey, oldest first; lastkey the oldest. */
    static Map<String, Object> replies(ApiServer.Request request) {
        Map<String, String> viewer = request.member();
        if (viewer == null) {
            return fail("Invalid session");
        }
        for (Post post : Community.POSTS) {
            Map<String, String> parent = find(post, request.get("c_comment_pid"));
            if (parent != null && Community.find(post.id) != null) {
                List<Map<String, String>> replies = thread(post, parent.get("id"));
                Collections.reverse(replies);
                Map<String, Object> answer = ApiServer.page(replies, reply -> reply.get("id"), request.get("lastkey"),
                        REPLY_PAGE_SIZE, reply -> item(post, reply));
                Collections.reverse((List<?>) answer.get("data"));
                return answer;
            }
        }
        return fail("Comment not found");
    }

    /** Deletes the member's own comment (with its replies) or reply. */
    static Map<String, Object> delete(ApiServer.Request request) {
        Map<String, String> member = request.member();
        if (member == null) {
            return fail("Invalid session");
        }
        Post post = Community.find(request.get("communityId"));
        Map<String, String> comment = post == null ? null : find(post, request.get("commentId"));
        if (comment == null) {
            return fail("Comment not found");
        }
        if (!comment.get("user_id").equals(member.get("yurt90w_client_id"))) {
            return fail("You can only delete your own comments");
        }
        post.comments.removeIf(c -> c == comment || c.get("parent_id").equals(comment.get("id")));
        return ok("Your comment has been deleted");
    }

    private static Map<String, String> find(Post post, String id) {
        for (Map<String, String> comment : post.comments) {
            if (comment.get("id").equals(id)) {
                return comment;
            }
        }
        return null;
    }

    /** The comments under this parent ("0": the top-level ones) of members not deleted, oldest first. */
    private static List<Map<String, String>> thread(Post post, String parentId) {
        List<Map<String, String>> thread = new ArrayList<>();
        for (Map<String, String> comment : post.comments) {
            if (comment.get("parent_id").equals(parentId) && Accounts.byId(comment.get("user_id")) != null) {
                thread.add(comment);
            }
        }
        return thread;
    }

    /**
     * A comment as the app reads it (ViewCommentListData and CommentList keys). A top-level comment
     * carries its reply count and its newest reply, whose id is the cursor for the older ones.
     */
    private static Map<String, Object> item(Post post, Map<String, String> comment) {
        Map<String, String> writer = Accounts.byId(comment.get("user_id"));
        List<Map<String, String>> replies = comment.get("parent_id").equals("0")
                ? thread(post, comment.get("id")) : new ArrayList<>();
        Map<String, String> newest = replies.isEmpty() ? null : replies.get(replies.size() - 1);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("c_comment_id", comment.get("id"));
        item.put("c_comment_pid", comment.get("parent_id"));
        item.put("c_comment_uid", comment.get("user_id"));
        item.put("c_comment_postid", post.id);
        item.put("c_comment", comment.get("text"));
        item.put("c_comment_status", "1");
        item.put("c_comment_posttime", comment.get("created"));
        item.put("c_comment_username", writer.get("yurt90w_client_name"));
        item.put("yurt90w_client_first_name", writer.get("yurt90w_client_first_name"));
        item.put("yurt90w_client_last_name", writer.get("yurt90w_client_last_name"));
        item.put("yurt90w_client_image", writer.get("yurt90w_client_image"));
        item.put("c_verified_user", writer.get("verified_user"));
        item.put("replies_count", String.valueOf(replies.size()));
        item.put("lastkey", newest == null ? "0" : newest.get("id"));
        item.put("replies", newest == null ? new ArrayList<>() : Collections.singletonList(item(post, newest)));
        return item;
    }
}
