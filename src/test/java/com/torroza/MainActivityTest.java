/*
 * Robolectric test of MainActivity's community screen. It covers the discover, following and event
 * tabs, paging and refresh of discover, play buttons on admin and member posts, event reminders
 * kept across screens, and who may edit or delete a post. Posts and follows are set up through
 * CommunitySteps and the REST client, and the screen is checked through CommunitySteps' row and
 * adapter helpers. Discover holds 4 items besides the members' posts, such as the admin class and
 * live posts.
 */
package com.torroza;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torroza.Retrofit.LoginData;
import com.torroza.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.torroza.CommunitySteps.adapterSize;
import static com.torroza.CommunitySteps.assertShown;
import static com.torroza.CommunitySteps.confirm;
import static com.torroza.CommunitySteps.dialogClick;
import static com.torroza.CommunitySteps.row;
import static com.torroza.CommunitySteps.waitTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts the host again.
        AppHost.start();
    }

    @Test
    public void tabsShowEveryonesPostsTheFollowedMembersPostsAndTheEvents() throws Exception {
        LoginData bo = CommunitySteps.member("Bo");
        CommunitySteps.textPost(bo.getToken(), "Bo's first cut");
        MainActivity main = CommunitySteps.openFeed(CommunitySteps.logIn("Ana"));
        // Bo's one post plus the 4 other items give 5.
        assertEquals(5, adapterSize(main, R.id.discoverrecyclerView));
        row(main, R.id.discoverrecyclerView, "Bo's first cut");

        Screens.click(main, R.id.txtfollowingBtn);
        RecyclerView following = CommunitySteps.following(main);
        waitTrue("following", () -> following.getAdapter() != null);
        // Ana follows no one yet, so the following list is not shown.
        assertShown(following, false);
        // Ana follows Bo (UserDetailActivity's FOLLOW button), then opens the tab again.
        RBRestClient.getClient().api_follow(bo.getMemberid(), "follow", Screens.user().getToken()).execute();
        // Tapping the tab again reloads it from the server, now with Bo's post.
        Screens.click(main, R.id.txtfollowingBtn);
        waitTrue("followed post", () -> adapterSize(following) == 1);
        row(following, "Bo's first cut");
        RBRestClient.getClient().api_follow(bo.getMemberid(), "unfollow", Screens.user().getToken()).execute();
        Screens.click(main, R.id.txtfollowingBtn);
        // After unfollowing, the tab reloads empty.
        waitTrue("unfollowed", () -> adapterSize(following) == 0);

        Screens.click(main, R.id.txteventBtn);
        waitTrue("events", () -> adapterSize(main, R.id.eventrecyclerView) == 3);
        // Of the 3 events, Maria Lopez's class offers a reminder button and Aiko Tanaka's does
        // not.
        assertShown(row(main, R.id.eventrecyclerView, "With Maria Lopez").findViewById(R.id.txtSetReminder), true);
        assertShown(row(main, R.id.eventrecyclerView, "With Aiko Tanaka").findViewById(R.id.txtSetReminder), false);
    }

    @Test
    public void discoverPagesToItsEndAndRefreshesFromTheTop() throws Exception {
        LoginData bo = CommunitySteps.member("Bo");
        for (int i = 1; i <= 11; i++) {
            CommunitySteps.textPost(bo.getToken(), "Bo post " + i);
        }
        MainActivity main = CommunitySteps.openFeed(CommunitySteps.logIn("Ana"));
        // 11 of Bo's posts plus the 4 other items give 15: a first page of 10.
        assertEquals(10, adapterSize(main, R.id.discoverrecyclerView));
        CommunitySteps.scrollToEnd(main);
        // Scrolling to the end loads the remaining 5.
        waitTrue("second page", () -> adapterSize(main, R.id.discoverrecyclerView) == 15);
        CommunitySteps.scrollToEnd(main);
        // A second scroll at the end adds nothing; the test waits for loading to stop before
        // checking that the count is still 15.
        AppHost.waitFor(() -> false == main.isLoading);
        assertEquals(15, adapterSize(main, R.id.discoverrecyclerView));
        row(main, R.id.discoverrecyclerView, "New class: Balayage basics. Watch it in Education.");

        SwipeRefreshLayout refresh = main.findViewById(R.id.pullToRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // Refresh goes back to the first page of 10, which starts again with the newest post, "Bo
        // post 11".
        waitTrue("first page again", () -> adapterSize(main, R.id.discoverrecyclerView) == 10);
        row(main, R.id.discoverrecyclerView, "Bo post 11");
    }

    @Test
    public void playOpensTheClassOfAnAdminPostAndTheYouTubeVideoOfAMembersPost() throws Exception {
        LoginData bo = CommunitySteps.member("Bo");
        CommunitySteps.videoPost(bo.getToken(), "https://www.youtube.com/watch?v=abc123XYZ", "Watch my updo");
        MainActivity main = CommunitySteps.openFeed(CommunitySteps.logIn("Ana"));

        row(main, R.id.discoverrecyclerView, "New class: Balayage basics. Watch it in Education.").findViewById(R.id.imgPlay).performClick();
        Intent education = Screens.nextIntent();
        assertEquals(EducationDetasilActivity.class.getName(), education.getComponent().getClassName());
        // Play on the admin class post opens EducationDetasilActivity with video_id "1".
        assertEquals("1", education.getStringExtra("video_id"));

        View text = row(main, R.id.discoverrecyclerView, "Live: Blonding masterclass. Ask Maria anything about blonding.").findViewById(R.id.txtPostBigText);
        long time = SystemClock.uptimeMillis();
        // A down and up 60 ms apart on the live post's text make one tap. The looper is idled a
        // second so any delayed tap handling runs before the intent is read, which gives video_id
        // "5".
        text.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("5", Screens.nextIntent().getStringExtra("video_id"));

        row(main, R.id.discoverrecyclerView, "Watch my updo").findViewById(R.id.imgPlay).performClick();
        YoutubeActivity youtube = Screens.next(YoutubeActivity.class);
        Object player = youtube.getFragmentManager().findFragmentById(R.id.youtubeFragment);
        // The member's YouTube link opens YoutubeActivity, whose player fragment holds the id
        // taken from the URL.
        assertEquals("abc123XYZ", ReflectionHelpers.getField(player, "loadedVideoId"));
    }

    @Test
    public void countMeInSetsTheReminderWhichStaysUntilCountMeOut() throws Exception {
        MainActivity main = CommunitySteps.openFeed(CommunitySteps.logIn("Ana"));
        Screens.click(main, R.id.txteventBtn);
        waitTrue("events", () -> adapterSize(main, R.id.eventrecyclerView) == 3);
        TextView button = row(main, R.id.eventrecyclerView, "With Maria Lopez").findViewById(R.id.txtSetReminder);
        // The button's label holds a line break.
        assertEquals("COUNT\nME IN", button.getText().toString());
        button.performClick();
        confirm();
        Screens.toast("You are in! We will remind you before the class starts");
        assertEquals("COUNT\nME OUT", ((TextView) row(main, R.id.eventrecyclerView, "With Maria Lopez").findViewById(R.id.txtSetReminder)).getText().toString());

        // A new MainActivity from the same intent must show the reminder as set, so the reminder
        // comes from outside the first screen.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
        Screens.click(again, R.id.txteventBtn);
        waitTrue("events", () -> adapterSize(again, R.id.eventrecyclerView) == 3);
        button = row(again, R.id.eventrecyclerView, "With Maria Lopez").findViewById(R.id.txtSetReminder);
        assertEquals("COUNT\nME OUT", button.getText().toString());
        button.performClick();
        confirm();
        Screens.toast("Your reminder has been removed");
        assertEquals("COUNT\nME IN", ((TextView) row(again, R.id.eventrecyclerView, "With Maria Lopez").findViewById(R.id.txtSetReminder)).getText().toString());
    }

    @Test
    public void onlyTheAuthorCanEditOrDeleteAPost() throws Exception {
        LoginData bo = CommunitySteps.member("Bo");
        CommunitySteps.textPost(bo.getToken(), "Bo's post");
        ProfileActivity profile = CommunitySteps.logIn("Ana");
        String ana = Screens.user().getToken();
        CommunitySteps.textPost(ana, "Ana's post");
        MainActivity main = CommunitySteps.openFeed(profile);
        // Ana sees no options button on Bo's post.
        assertShown(row(main, R.id.discoverrecyclerView, "Bo's post").findViewById(R.id.imgPostOption), false);
        // Ana's post is newest, at index 0, so Bo's post is at index 1.
        String boPost = CommunitySteps.feed(ana).get(1).getC_id();
        // The server also refuses to delete or update another member's post, with status "F".
        Map<?, ?> refused = (Map<?, ?>) RBRestClient.getClient().delete_community(boPost, ana).execute().body();
        assertEquals("F", refused.get("status"));
        refused = (Map<?, ?>) RBRestClient.getClient().update_post_feed_video(CommunitySteps.part(boPost), CommunitySteps.part("1"),
                CommunitySteps.part("2"), CommunitySteps.part("https://youtu.be/xyz"), CommunitySteps.part("mine now"),
                CommunitySteps.part(""), CommunitySteps.part(""), CommunitySteps.part("0.0"), CommunitySteps.part("0.0"),
                CommunitySteps.part(ana)).execute().body();
        assertEquals("F", refused.get("status"));

        View own = row(main, R.id.discoverrecyclerView, "Ana's post");
        assertShown(own.findViewById(R.id.imgPostOption), true);
        own.findViewById(R.id.imgPostOption).performClick();
        dialogClick(R.id.btnDelete);
        confirm();
        Screens.toast("Your post has been deleted");
        // After the delete the feed is back to 5, and Bo's post is the newest on the server.
        assertEquals(5, adapterSize(main, R.id.discoverrecyclerView));
        assertFalse(CommunitySteps.texts(CommunitySteps.feed(ana)).contains("Ana's post"));
        assertEquals("Bo's post", CommunitySteps.feed(ana).get(0).getC_description());
    }
}
