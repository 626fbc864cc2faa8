/*
 * Exercises Bea's notification list, with Ann as sender, against the local AppHost server. setUp
 * creates both members and keeps Ann's login and Bea's id; each message from Ann then adds one row
 * to Bea's list. The tests cover paging of 10 rows and refresh, how opening a row marks it read,
 * and the screen each notification type opens. They also cover read all and delete with
 * confirmation. The unread count is checked in three places: the logged-in user's count, the
 * footer badge text and the server account.
 */
package com.torroza;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torroza.Retrofit.LoginData;
import com.torroza.host.AppHost;
import com.torroza.server.Accounts;
import com.torroza.server.Community;
import com.torroza.server.Live;
import com.torroza.server.Notifications;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /**
     * Ann's login gives the token her messages are sent with and the member id the rows point back
     * to.
     */
    private LoginData ann;
    private String beaId;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        ann = CommunitySteps.member("Ann");
        Screens.register("Bea", "bea@example.com", "secret1", "STYLIST");
        beaId = NotificationSteps.id("Bea");
        NotificationSteps.launcher();
    }

    /** Bea logs in and opens her notifications with the footer heart. */
    private static NotificationActivity open() {
        return NotificationSteps.open("bea@example.com");
    }

    /**
     * Sends count messages from Ann to Bea, each adding one notification row, with texts "Hi 0",
     * "Hi 1" and so on.
     */
    private void messages(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            NotificationSteps.message(ann.getToken(), beaId, "Hi " + i);
        }
    }

    /**
     * A row counts as unread while its bell is shown.
     */
    private static boolean unread(View row) {
        return row.findViewById(R.id.imgBell).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theListShowsTenAtATimeAndRefreshes() throws Exception {
        // Twelve notifications fill a first page of 10, and scrolling to the end fetches the other
        // 2.
        messages(12);
        NotificationActivity list = open();
        assertEquals(10, NotificationSteps.rows(list));
        Screens.scrollDown(list.findViewById(R.id.recyclerView));
        assertTrue(AppHost.waitFor(() -> !list.isLoading && NotificationSteps.rows(list) == 12));
        View first = NotificationSteps.row(list, 0);
        assertEquals("Today", ((TextView) first.findViewById(R.id.txtHeaderDate)).getText().toString());
        // The date header shows only on the first row of a day; row 1 is from the same day, so its
        // header is gone.
        assertEquals(View.GONE, NotificationSteps.row(list, 1).findViewById(R.id.txtHeaderDate).getVisibility());
        assertEquals("Ann Tester", ((TextView) first.findViewById(R.id.txtname)).getText().toString());
        assertEquals("sent you a message", ((TextView) first.findViewById(R.id.txtmsg)).getText().toString());
        assertTrue(unread(first));

        // The layout passes with the list's end on screen asked for no more pages: the refresh is taken.
        messages(1);
        // The refresh listener is read from the private mListener field and called directly. The
        // list drops back to a first page of 10 of the 13 rows, and a scroll loads the other 3.
        SwipeRefreshLayout refresh = list.findViewById(R.id.pullToRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        assertTrue(AppHost.waitFor(() -> !list.isLoading && NotificationSteps.rows(list) == 10));
        Screens.scrollDown(list.findViewById(R.id.recyclerView));
        assertTrue(AppHost.waitFor(() -> !list.isLoading && NotificationSteps.rows(list) == 13));
    }

    @Test
    public void openingARowMarksItReadAndOpensTheChat() throws Exception {
        messages(2);
        NotificationActivity list = open();
        assertEquals(2, NotificationSteps.rows(list));
        // The footer shows the unread count, here 2.
        assertEquals("2", NotificationSteps.footer(list));
        assertTrue(NotificationSteps.row(list, 0).findViewById(R.id.mainLL).performClick());
        Intent chat = Screens.nextIntent();
        assertEquals(MessagingActivity.class.getName(), chat.getComponent().getClassName());
        // A message notification opens MessagingActivity with the sender's id as stylistId.
        assertEquals(ann.getMemberid(), chat.getStringExtra("stylistId"));
        // Laying the list out again rebinds the rows, so the read state of row 0 can be seen. The
        // count falls from 2 to 1 in all three places.
        NotificationSteps.rows(list);
        assertTrue(!unread(NotificationSteps.row(list, 0)) && unread(NotificationSteps.row(list, 1)));
        assertEquals("1", Screens.user().getNotificationcount());
        assertEquals("1", NotificationSteps.footer(list));
        assertEquals("1", Accounts.byEmail("bea@example.com").get("yurt90w_client_unread_notification"));
    }

    /** Each type of notification opens its screen: from a row (0-7) and, for a member going live, from the push (8). */
    @Test
    public void everyTypeOpensItsScreen() throws Exception {
        String annId = ann.getMemberid();
        CommunitySteps.textPost(ann.getToken(), "New color melt");
        // The post just written is the last one in Community.POSTS.
        String annPost = Community.POSTS.get(Community.POSTS.size() - 1).id;
        String beaToken = CommunitySteps.member("Bea").getToken();
        CommunitySteps.textPost(beaToken, "My balayage");
        String beaPost = Community.POSTS.get(Community.POSTS.size() - 1).id;
        String educator = Accounts.byEmail("maria.lopez@torroza.example").get("yurt90w_client_id");
        Notifications.record(beaId, annId, "0", annPost, "shared a new post");
        Notifications.record(beaId, educator, "1", "1", "posted a new video");
        Notifications.record(beaId, annId, "3", beaPost, "liked your post");
        Notifications.record(beaId, annId, "4", beaPost, "commented on your post");
        Notifications.record(beaId, annId, "5", annId, "replied to your review");
        messages(1);
        Notifications.record(beaId, annId, "7", annId, "started following you");

        NotificationActivity list = open();
        // Rows come newest first: row 0 is type 7 follow, row 1 the message and row 2 type 5
        // review. Rows 3 to 6 are types 4 comment, 3 like, 1 video and 0 shared post, each paired
        // with its screen, extra name and value.
        String[][] routes = {{"UserDetailActivity", "userId", annId}, {"MessagingActivity", "stylistId", annId},
                {"ProfileActivity", "selectedTab", "review"}, {"ViewCommentActivity", "communityId", beaPost},
                {"ViewLikeActivity", "communityId", beaPost}, {"EducationDetasilActivity", "video_id", "1"},
                {"CommunityDetailActivity", "communityId", annPost}};
        assertEquals(routes.length, NotificationSteps.rows(list));
        for (int i = 0; i < routes.length; i++) {
            // The list is laid out again before each row, as opening the previous one changed its
            // read state.
            NotificationSteps.rows(list);
            assertTrue(NotificationSteps.row(list, i).findViewById(R.id.mainLL).performClick());
            Intent screen = Screens.nextIntent();
            assertEquals("com.torroza." + routes[i][0], screen.getComponent().getClassName());
            assertEquals(routes[i][2], screen.getStringExtra(routes[i][1]));
        }
        // Once all seven are opened none is unread, and the footer is empty rather than "0".
        assertEquals("", NotificationSteps.footer(list));

        // Bea follows Ann and Ann goes live; a push for Bea then opens LiveStreamingActivity with
        // role 2 and the channel and audience token of Ann's live session.
        RBRestClient.getClient().api_follow(annId, "follow", beaToken).execute();
        RBRestClient.getClient().api_go_live("Color tips", ann.getToken()).execute();
        Robolectric.buildActivity(NotificationActivity.class, NotificationSteps.push(beaId)).setup();
        Intent room = Screens.nextIntent();
        Map<String, String> live = Live.session(annId);
        assertEquals(LiveStreamingActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(2, room.getIntExtra("key_client_role", 0));
        assertEquals(live.get("channel"), room.getStringExtra("key_channel_name"));
        assertEquals(live.get("audience_token"), room.getStringExtra("key_agora_rtc_token"));
        assertEquals("notification", room.getStringExtra("key_from"));
    }

    @Test
    public void readAllClearsTheCount() throws Exception {
        messages(2);
        NotificationActivity list = open();
        assertEquals(2, NotificationSteps.rows(list));
        assertEquals("2", NotificationSteps.footer(list));
        // Read all keeps both rows but clears their bells. The count becomes "0" for the user and
        // the server, the footer text becomes empty and the badge 0.
        Screens.click(list, R.id.txtReadAll);
        Screens.toast("All notifications marked as read");
        assertEquals(2, NotificationSteps.rows(list));
        assertTrue(!unread(NotificationSteps.row(list, 0)) && !unread(NotificationSteps.row(list, 1)));
        assertEquals("0", Screens.user().getNotificationcount());
        assertEquals("", NotificationSteps.footer(list));
        assertEquals(0, NotificationSteps.badge());
        assertEquals("0", Accounts.byEmail("bea@example.com").get("yurt90w_client_unread_notification"));
    }

    @Test
    public void deleteAsksFirst() throws Exception {
        messages(2);
        NotificationActivity list = open();
        assertEquals(2, NotificationSteps.rows(list));
        NotificationSteps.row(list, 0).findViewById(R.id.imgDelete).performClick();
        // Cancelling the confirmation keeps both rows; confirming deletes one, and since it was
        // unread the count drops to 1.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertEquals(2, NotificationSteps.rows(list));
        NotificationSteps.row(list, 0).findViewById(R.id.imgDelete).performClick();
        ChatSteps.confirm();
        Screens.toast("Notification deleted");
        assertEquals(1, NotificationSteps.rows(list));
        assertEquals("1", Screens.user().getNotificationcount());
        assertEquals("1", NotificationSteps.footer(list));
    }
}
