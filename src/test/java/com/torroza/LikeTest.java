/*
 * Robolectric test of likes. One test carries a single post through ProfileActivity,
 * UserFeedActivity, CommunityDetailActivity and MainActivity. Each screen must load the heart and
 * count that the previous screen left on the server, and toggle them again. The other test likes a
 * text post by double tap and checks the push sent to its author.
 */
package com.torroza;

import android.content.Intent;

import com.torroza.Retrofit.LoginData;
import com.torroza.host.AppHost;
import com.torroza.server.Community;
import com.torroza.server.Notifications;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torroza.CommentSteps.assertLike;
import static com.torroza.CommunitySteps.row;
import static com.torroza.CommunitySteps.waitTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LikeTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts the host again.
        AppHost.start();
    }

    /** Each screen loads the heart the previous one left on the server, and toggles it. */
    @Test
    public void heartAndCountFollowTheServerFromScreenToScreen() throws Exception {
        ProfileActivity first = CommunitySteps.logIn("Ana");
        CommunitySteps.photoPost(Screens.user().getToken(), "Ana's piece", CommunitySteps.picture("piece.jpg", 300, 300));
        String postId = CommunitySteps.feed(Screens.user().getToken()).get(0).getC_id();
        // A second ProfileActivity is built from the first one's intent, so its post list loads
        // after the post exists.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, first.getIntent()).setup().get();
        row(profile, R.id.mypostrecyclerView, "Ana's piece").findViewById(R.id.likePost).performClick();
        // The heart and count change at once in the row, while the server catches up afterwards in
        // the wait below.
        assertLike(row(profile, R.id.mypostrecyclerView, "Ana's piece"), true, "1");
        waitTrue("liked", () -> Community.find(postId).likes.size() == 1);

        // The stream opened from the profile must show the like stored on the server, not a local
        // state.
        UserFeedActivity stream = CommentSteps.stream(profile);
        assertLike(row(stream, R.id.recyclerView, "Ana's piece"), true, "1");
        row(stream, R.id.recyclerView, "Ana's piece").findViewById(R.id.likePost).performClick();
        // Tapping again unlikes: the heart is off and the count is back to "0".
        assertLike(row(stream, R.id.recyclerView, "Ana's piece"), false, "0");
        waitTrue("unliked", () -> Community.find(postId).likes.isEmpty());

        // The detail screen is opened with only the post id in the "communityId" extra.
        Intent intent = new Intent(Screens.app(), CommunityDetailActivity.class).putExtra("communityId", postId);
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        // Waits for the post to load before reading the heart, which sits in the activity's own
        // views rather than in a row.
        waitTrue("post", () -> "Ana's piece".equals(Screens.text(detail, R.id.txtPostText)));
        assertLike(detail.getWindow().getDecorView(), false, "0");
        Screens.click(detail, R.id.likePost);
        assertLike(detail.getWindow().getDecorView(), true, "1");
        waitTrue("liked again", () -> Community.find(postId).likes.size() == 1);

        // MainActivity loads the post liked again on the detail screen, so its heart starts on.
        MainActivity main = CommunitySteps.openFeed(profile);
        assertLike(row(main, R.id.discoverrecyclerView, "Ana's piece"), true, "1");
        row(main, R.id.discoverrecyclerView, "Ana's piece").findViewById(R.id.likePost).performClick();
        assertLike(row(main, R.id.discoverrecyclerView, "Ana's piece"), false, "0");
        waitTrue("unliked again", () -> Community.find(postId).likes.isEmpty());
        // Liking one's own post sends no push to the author.
        assertNull(Notifications.lastPush(Screens.user().getMemberid()));
    }

    @Test
    public void doubleTapOnATextPostLikesItAndTellsTheAuthor() throws Exception {
        LoginData bo = CommunitySteps.member("Bo");
        CommunitySteps.textPost(bo.getToken(), "Bo's tip");
        MainActivity main = CommunitySteps.openFeed(CommunitySteps.logIn("Ana"));
        String postId = CommunitySteps.feed(bo.getToken()).get(0).getC_id();
        // A double tap on the text body of a text post toggles its like, as the heart does.
        CommentSteps.doubleTap(row(main, R.id.discoverrecyclerView, "Bo's tip").findViewById(R.id.txtPostBigText));
        assertLike(row(main, R.id.discoverrecyclerView, "Bo's tip"), true, "1");
        waitTrue("liked", () -> Community.find(postId).likes.contains(Screens.user().getMemberid()));
        assertEquals("Ana Tester liked your post", Notifications.lastPush(bo.getMemberid()).get("message"));
        // The push to Bo carries notification_type "3" in its JSON data.
        assertTrue(Notifications.lastPush(bo.getMemberid()).get("data").contains("\"notification_type\":\"3\""));

        // A second double tap unlikes, and the server's like list empties.
        CommentSteps.doubleTap(row(main, R.id.discoverrecyclerView, "Bo's tip").findViewById(R.id.txtPostBigText));
        assertLike(row(main, R.id.discoverrecyclerView, "Bo's tip"), false, "0");
        waitTrue("unliked", () -> Community.find(postId).likes.isEmpty());
    }
}
