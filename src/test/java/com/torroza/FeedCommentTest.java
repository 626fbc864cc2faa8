/*
 * Robolectric test of commenting on a feed post. A second member comments twice through the REST
 * client, then the author comments from a MainActivity row and again from her own stream. It
 * checks that each row lists the newest comments first, shows only the two latest, and shows the
 * server's total count. The three private helpers drive and read a post row found by its text.
 */
package com.torroza;

import android.view.View;
import android.widget.EditText;

import com.torroza.Retrofit.LoginData;
import com.torroza.host.AppHost;
import com.torroza.server.Community;
import com.torroza.server.Notifications;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.torroza.CommunitySteps.row;
import static com.torroza.CommunitySteps.waitTrue;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeedCommentTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts the host again before any member, post or screen is made.
        AppHost.start();
    }

    /** A quick comment from a MainActivity row, then one from the member's stream, which shows the first. */
    @Test
    public void quickCommentGoesOnTopOfTheTwoShownWithTheServersCount() throws Exception {
        LoginData bo = CommunitySteps.member("Bo");
        ProfileActivity profile = CommunitySteps.logIn("Ana");
        CommunitySteps.photoPost(Screens.user().getToken(), "Ana's piece", CommunitySteps.picture("piece.jpg", 300, 300));
        String postId = CommunitySteps.feed(bo.getToken()).get(0).getC_id();
        // These two comments leave the post with a count of 2; "One" later drops out of the
        // visible pair.
        CommentSteps.comment(bo.getToken(), postId, "", "One");
        CommentSteps.comment(bo.getToken(), postId, "", "Two");
        assertEquals("Bo Tester commented on your post", Notifications.lastPush(Screens.user().getMemberid()).get("message"));
        // A comment of a single space is refused by the server with its own message, and the post
        // still has two comments.
        Object empty = RBRestClient.getClient().add_comment(bo.getToken(), postId, " ").execute().body();
        assertEquals("Please enter comment", ((java.util.Map<?, ?>) empty).get("message"));

        MainActivity main = CommunitySteps.openFeed(profile);
        // Tapping post with the field empty is stopped in the app, whose toast differs in case
        // from the server's message.
        row(main, R.id.discoverrecyclerView, "Ana's piece").findViewById(R.id.txtpost).performClick();
        Screens.toast("Please Enter Comment");
        send(row(main, R.id.discoverrecyclerView, "Ana's piece"), "Three");
        // The list is read again on each poll because the row view may be rebound after the new
        // comment loads.
        waitTrue("comment", () -> comments(row(main, R.id.discoverrecyclerView, "Ana's piece")).startsWith("[Ana Tester:, Three"));
        // Each comment shows as a name line and a text line, so two comments give four entries.
        // "Three" is on top, "Two" is below it, and "One" is no longer shown, while the count
        // reads 3.
        assertEquals("[Ana Tester:, Three, Bo Tester:, Two]", comments(row(main, R.id.discoverrecyclerView, "Ana's piece")));
        assertEquals("3", count(row(main, R.id.discoverrecyclerView, "Ana's piece")));

        UserFeedActivity stream = CommentSteps.stream(profile);
        assertEquals("[Ana Tester:, Three, Bo Tester:, Two]", comments(row(stream, R.id.recyclerView, "Ana's piece")));
        send(row(stream, R.id.recyclerView, "Ana's piece"), "Four");
        // Waits on the count rather than the list. The four comments ("One" to "Four") give "4",
        // and the pair shown becomes Four over Three.
        waitTrue("comment", () -> "4".equals(count(row(stream, R.id.recyclerView, "Ana's piece"))));
        assertEquals("[Ana Tester:, Four, Ana Tester:, Three]", comments(row(stream, R.id.recyclerView, "Ana's piece")));
        assertEquals(4, Community.find(postId).comments.size());
    }

    /**
     * Types into the txtcomment field inside the row's comment box and taps post, without waiting
     * for the server.
     */
    private static void send(View row, String text) {
        ((EditText) row.findViewById(R.id.textcommentLL).findViewById(R.id.txtcomment)).setText(text);
        row.findViewById(R.id.txtpost).performClick();
    }

    /**
     * Gives the visible texts of the row's nested comment list as a bracketed list, such as "[Ana
     * Tester:, Three, Bo Tester:, Two]".
     */
    private static String comments(View row) {
        return AppHost.visibleText(row.findViewById(R.id.recyclerView)).toString();
    }

    private static String count(View row) {
        return ((android.widget.TextView) row.findViewById(R.id.commentcount)).getText().toString();
    }
}
