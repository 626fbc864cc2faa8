/*
 * Checks the list of members tagged in a post, opened from the tag icon on the post's row in the
 * feed. Bo posts a video through the REST client that names Ana and Cy by member id, and Ana then
 * views it. The test expects both to be listed. Ana's own row should open ProfileActivity, and
 * Cy's should open UserDetailActivity with his id.
 */
package com.torroza;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.torroza.Retrofit.LoginData;
import com.torroza.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.torroza.CommentSteps.at;
import static com.torroza.CommentSteps.text;
import static com.torroza.CommunitySteps.adapterSize;
import static com.torroza.CommunitySteps.part;
import static com.torroza.CommunitySteps.waitTrue;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ViewTagUserActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void taggedMembersAreListedAndARowOpensThatMember() throws Exception {
        LoginData bo = CommunitySteps.member("Bo");
        LoginData cy = CommunitySteps.member("Cy");
        // Ana logs in before the post so that Screens.user() below gives her member id.
        ProfileActivity profile = CommunitySteps.logIn("Ana");
        // The part holding Ana's and Cy's ids, joined by a comma, makes them the two tagged
        // members; the last part is Bo's token, so Bo is the poster.
        RBRestClient.getClient().post_feed_video(part("1"), part("2"), part("https://youtu.be/Tut0r1al"), part("Tutorial"),
                part(Screens.user().getMemberid() + "," + cy.getMemberid()), part(""), part("0.0"), part("0.0"),
                part(bo.getToken())).execute();
        MainActivity main = CommunitySteps.openFeed(profile);
        CommunitySteps.row(main, R.id.discoverrecyclerView, "Tutorial").findViewById(R.id.imgPostTag).performClick();

        ViewTagUserActivity tagged = Screens.next(ViewTagUserActivity.class);
        RecyclerView list = tagged.findViewById(R.id.recyclerView);
        waitTrue("tagged", () -> adapterSize(list) == 2);
        // Ana, whose id was sent first, is row 0, and Cy is row 1.
        assertEquals("[Ana Tester]", text(list, 0));
        assertEquals("[Cy Tester]", text(list, 1));
        at(list, 0).performClick();
        // Her own row opens ProfileActivity rather than the member detail screen.
        assertEquals(ProfileActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        at(list, 1).performClick();
        Intent member = Screens.nextIntent();
        assertEquals(UserDetailActivity.class.getName(), member.getComponent().getClassName());
        // Cy's row passes his member id as the "userId" extra.
        assertEquals(cy.getMemberid(), member.getStringExtra("userId"));
    }
}
