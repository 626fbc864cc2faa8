/*
 * Opens UserDetailActivity, a member's profile, for Bo, who is seeded with one photo post, while
 * Ana is logged in through the app. The tests check the header, the gallery link into Bo's stream,
 * and the message button. They also check the alert shown when the member was deleted. Following
 * and unfollowing are checked with their server effects: Ana's Following feed, a push to Bo and
 * Bo's unread count.
 */
package com.torroza;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torroza.Retrofit.FollowingFeedList;
import com.torroza.Retrofit.FollowingFeedListData;
import com.torroza.Retrofit.LoginData;
import com.torroza.host.AppHost;
import com.torroza.server.Accounts;
import com.torroza.server.Notifications;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

    /**
     * Bo's login data: his member id is the userId each screen is opened with, and his token makes
     * server calls as Bo.
     */
    private LoginData bo;

    /** Bo has a post; Ana is logged in through the app. */
    @Before
    public void setUp() throws Exception {
        AppHost.start();
        bo = CommunitySteps.member("Bo");
        CommunitySteps.photoPost(bo.getToken(), "Bo's balayage", CommunitySteps.picture("bo.jpg", 64, 48));
        Screens.register("Ana", "ana@example.com", "secret1", "STYLIST");
        Screens.logIn("ana@example.com", "secret1");
    }

    /** The member's profile, opened with the extra the app's member links give. */
    static UserDetailActivity open(String userId) {
        Intent intent = new Intent(Screens.app(), UserDetailActivity.class).putExtra("userId", userId);
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        // Waiting lets the profile data arrive before the caller reads the header. The outcome is
        // not asserted, so open also returns when no data comes, as for a deleted member.
        AppHost.waitFor(() -> detail.profileData.size() > 0);
        return detail;
    }

    @Test
    public void showsTheMembersHeaderAndGalleryAndMessagesThem() throws Exception {
        UserDetailActivity detail = open(bo.getMemberid());
        assertEquals("Bo Tester", Screens.text(detail, R.id.fullname));
        // The rating is shown in the form (4/5).
        assertEquals("(4/5)", Screens.text(detail, R.id.rating));
        assertEquals("About Bo", Screens.text(detail, R.id.description));

        RecyclerView gallery = detail.findViewById(R.id.galleryrecyclerView);
        assertTrue(AppHost.waitFor(() -> CommunitySteps.adapterSize(gallery) == 1));
        // The gallery has one tile, Bo's photo post. Tapping it starts UserFeedActivity at that
        // post, named by the stylistId and communityId extras.
        CommunitySteps.layout(gallery).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.postImg).performClick();
        Intent stream = Screens.nextIntent();
        assertEquals(UserFeedActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals(bo.getMemberid(), stream.getStringExtra("stylistId"));
        assertEquals(CommunitySteps.feed(bo.getToken()).get(0).getC_id(), stream.getStringExtra("communityId"));

        Screens.click(detail, R.id.btnMessage);
        Intent chat = Screens.nextIntent();
        assertEquals(MessagingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bo.getMemberid(), chat.getStringExtra("stylistId"));
    }

    @Test
    public void aMemberWhoLeftShowsTheServersMessageAndTheScreenCloses() throws Exception {
        // Bo's account is deleted through the API with his own token before his profile is opened.
        RBRestClient.getClient().api_delete_stylist(bo.getToken()).execute();
        UserDetailActivity detail = open(bo.getMemberid());
        assertEquals("User not found", ProfileSteps.successAlert());
        CommunitySteps.confirm();
        // Confirming the alert closes the screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void followFlipsTheLabelTellsTheMemberAndFillsTheFollowingFeed() throws Exception {
        String ana = Screens.user().getToken();
        UserDetailActivity detail = open(bo.getMemberid());
        assertEquals("FOLLOW", Screens.text(detail, R.id.btnFollow));
        // Before following, Ana's Following feed is empty.
        assertEquals(0, following(ana).size());

        Screens.click(detail, R.id.btnFollow);
        assertTrue(AppHost.waitFor(() -> Screens.text(detail, R.id.btnFollow).equals("FOLLOWING")));
        assertEquals("Bo's balayage", following(ana).get(0).getC_description());
        // Following pushes a message to Bo whose data carries notification_type 7.
        assertEquals("Ana Tester started following you", Notifications.lastPush(bo.getMemberid()).get("message"));
        assertTrue(Notifications.lastPush(bo.getMemberid()).get("data").contains("\"notification_type\":\"7\""));

        // Following again changes nothing and tells nobody twice.
        RBRestClient.getClient().api_follow(bo.getMemberid(), "follow", ana).execute();
        // The unread count stays 1 after the second follow, so the repeat created no notification.
        assertEquals("1", Accounts.byEmail("bo@example.com").get("yurt90w_client_unread_notification"));

        // A newly opened screen reads the follow state again and labels the button FOLLOWING.
        // Clicking it then unfollows.
        UserDetailActivity again = open(bo.getMemberid());
        assertEquals("FOLLOWING", Screens.text(again, R.id.btnFollow));
        Screens.click(again, R.id.btnFollow);
        assertTrue(AppHost.waitFor(() -> Screens.text(again, R.id.btnFollow).equals("FOLLOW")));
        assertEquals(0, following(ana).size());
    }

    /** The posts of the member's Following feed, as the server gives them. */
    private static List<FollowingFeedListData> following(String token) throws Exception {
        // The second argument is "0". The body is a generic object, so it is written to JSON and
        // read again as FollowingFeedList.
        Object body = RBRestClient.getClient().community(token, "0").execute().body();
        return new Gson().fromJson(new Gson().toJson(body), FollowingFeedList.class).getFollowingfeedlistData();
    }
}
