/*
 * Checks the list of members who liked a post, opened from the like count on the post's row in the
 * feed. Bo posts and Cy likes through the REST client; then Ana logs in and likes from the feed,
 * so the post ends with two likes, Ana's being the later one. The test then checks the title and
 * that rows run latest liker first. A row opens the own profile for the logged-in member and the
 * member detail screen, with that member's id, for anyone else.
 */
package com.torroza;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.torroza.Retrofit.LoginData;
import com.torroza.host.AppHost;
import com.torroza.server.Community;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.torroza.CommentSteps.at;
import static com.torroza.CommentSteps.text;
import static com.torroza.CommunitySteps.adapterSize;
import static com.torroza.CommunitySteps.row;
import static com.torroza.CommunitySteps.waitTrue;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ViewLikeActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void likersAreListedLatestFirstAndARowOpensThatMember() throws Exception {
        LoginData bo = CommunitySteps.member("Bo");
        LoginData cy = CommunitySteps.member("Cy");
        CommunitySteps.textPost(bo.getToken(), "Bo's tip");
        String postId = CommunitySteps.feed(bo.getToken()).get(0).getC_id();
        // Cy's like is made first, so Ana's from the feed is the later one.
        RBRestClient.getClient().like_post(postId, cy.getToken()).execute();
        MainActivity main = CommunitySteps.openFeed(CommunitySteps.logIn("Ana"));
        row(main, R.id.discoverrecyclerView, "Bo's tip").findViewById(R.id.likePost).performClick();
        // Waits on the stored likes rather than the screen: two means both Cy's and Ana's were
        // recorded.
        waitTrue("liked", () -> Community.find(postId).likes.size() == 2);

        row(main, R.id.discoverrecyclerView, "Bo's tip").findViewById(R.id.viewLikeLL).performClick();
        ViewLikeActivity likes = Screens.next(ViewLikeActivity.class);
        RecyclerView list = likes.findViewById(R.id.recyclerView);
        waitTrue("likers", () -> adapterSize(list) == 2);
        assertEquals("Bo's tip", Screens.text(likes, R.id.community_title));
        // Ana liked last, so she heads the list.
        assertEquals("[Ana Tester]", text(list, 0));
        assertEquals("[Cy Tester]", text(list, 1));
        at(list, 0).performClick();
        // Her own row opens ProfileActivity rather than the member detail screen.
        assertEquals(ProfileActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        at(list, 1).performClick();
        Intent member = Screens.nextIntent();
        assertEquals(UserDetailActivity.class.getName(), member.getComponent().getClassName());
        // Another member's row passes that member's id as the "userId" extra.
        assertEquals(cy.getMemberid(), member.getStringExtra("userId"));
    }
}
