/*
 * Drives the education detail screen, starting from a card on the education home. Each test picks
 * a card by list, row and card index and waits for the screen to load. It then checks how the
 * content plays: an uploaded file goes to VideoViewActivity, and other videos load into the
 * WebView. Other tests cover tags and related videos, the upgrade prompt on locked content, class
 * reminders with the calendar insert, the class link, likes and sharing.
 */
package com.torroza;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.torroza.host.AppHost;
import com.torroza.server.Accounts;
import com.torroza.server.Education;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EducationDetasilActivityTest {

    /**
     * Reached through sign-up, login and the footer's play button; setUp builds a new one before
     * each test.
     */
    private EducationNewActivity home;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        home = EducationSteps.home();
    }

    /**
     * A recorded video of the home's latest rows: Color (0) has "Color correction pro" (locked) and
     * "Balayage basics" (uploaded); Cutting (1) has "Soft layers" second (YouTube).
     */
    private EducationDetasilActivity video(int row, int card) {
        // open() taps sub_cat_img for this list; row and card are child indices after the list is
        // laid out.
        return EducationSteps.open(home, R.id.recyclerViewLatestVideo, row, card);
    }

    @Test
    public void uploadedVideoPlaysInTheVideoView() throws Exception {
        EducationDetasilActivity detail = video(0, 1);
        assertEquals("Balayage basics", Screens.text(detail, R.id.video_title));
        Screens.click(detail, R.id.videoPlayBtn);
        Intent play = Screens.nextIntent();
        String path = play.getStringExtra("video_path");
        // The uploaded file is expected on the same host as the API: "/api/" is replaced by the
        // uploads path.
        assertEquals(AppHost.server.apiUrl().replace("/api/", "/uploads/balayage-basics.mp4"), path);
        // read() returns -1 only at end of stream, so this proves the server really serves at
        // least one byte there.
        assertTrue(new URL(path).openStream().read() >= 0);
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, play).setup().get();
        // The player must be given the very path the detail screen sent.
        assertEquals(path, shadowOf((VideoView) player.findViewById(R.id.myVideo)).getVideoURIString());
    }

    @Test
    public void tagsOpenTheirCategoryAndRelatedVideosTheirDetail() {
        EducationDetasilActivity detail = video(0, 1);
        assertEquals(Arrays.asList("Color", "Styling"), AppHost.visibleText(detail.findViewById(R.id.mTagContainerLayout)));
        // Index 1 is the "Styling" tag; tapping it should open its category with id "3" and that
        // title.
        assertTrue(((ViewGroup) detail.findViewById(R.id.mTagContainerLayout)).getChildAt(1).performClick());
        Intent category = Screens.nextIntent();
        assertEquals("3", category.getStringExtra("category_id"));
        assertEquals("Styling", category.getStringExtra("title"));

        assertEquals(Arrays.asList("Color correction pro", "Live: Blonding masterclass", "Live: Styling Q&A", "Curl care"),
                EducationSteps.texts(detail, R.id.recyclerView));
        // The fourth related row; detail() waits until the new screen's objEducation is set before
        // its title is read.
        EducationSteps.tap(EducationSteps.rows(detail, R.id.recyclerView).getChildAt(3), R.id.sub_cat_img);
        assertEquals("Curl care", Screens.text(EducationSteps.detail(), R.id.video_title));
    }

    @Test
    public void openYouTubeVideoPlaysInItsWebView() {
        EducationDetasilActivity detail = video(1, 1);
        assertEquals("Soft layers", Screens.text(detail, R.id.video_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.videoViewYoutube).getVisibility());
        // embed() reads the HTML last loaded into the WebView; the iframe src must carry the video
        // id and player_id=player.
        assertTrue(embed(detail).contains("src=\"https://www.youtube.com/embed/M7lc1UVf-VE?player_id=player\""));
    }

    @Test
    public void lockedVideoAsksToUpgradeUntilTheMemberPays() {
        EducationDetasilActivity detail = video(0, 0);
        // A locked video shows the padlock on its play button and loads nothing into the WebView,
        // so the last loaded data is null.
        assertEquals(R.drawable.padlock, EducationSteps.image(detail.getWindow().getDecorView(), R.id.videoPlayBtn));
        assertNull(shadowOf((WebView) detail.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL());
        Screens.click(detail, R.id.videoPlayBtn);
        upgrade();

        // Setting the account's stripe status to "1" on the server marks the member as paid. The
        // same card, opened again, then loads its embed.
        Accounts.byId(Screens.user().getMemberid()).put("yurt90w_client_stripe_status", "1");
        assertTrue(embed(video(0, 0)).contains("https://www.youtube.com/embed/ScMzIvxBSi4"));
    }

    @Test
    public void futureClassCountsMeInAndGoesToTheCalendar() {
        // For the upcoming-event list, open() taps btnViewEvent instead of the image.
        EducationDetasilActivity detail = EducationSteps.open(home, R.id.recyclerViewUpcomingEvent, 0, 0);
        assertEquals("Count Me In", Screens.text(detail, R.id.txt_join));
        Screens.click(detail, R.id.txt_join);
        // The "are you sure" dialog has to be confirmed before the reminder is sent and the toast
        // shows.
        EducationSteps.confirm();
        Screens.toast("You are in! We will remind you before the class starts");
        assertEquals("Count Me Out", Screens.text(detail, R.id.txt_join));
        // The server side must have stored the reminder for this member and event "5".
        assertTrue(Education.reminded(Screens.user().getMemberid(), "5"));

        Screens.click(detail, R.id.savePost);
        Intent calendar = Screens.nextIntent();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Live: Blonding masterclass", calendar.getStringExtra("title"));
        // 2880 minutes is 48 hours, or 172,800,000 ms, so the class is expected two days from now.
        // The begin time may differ by under one minute.
        long start = System.currentTimeMillis() + 2880 * 60000L;
        assertTrue(Math.abs(calendar.getLongExtra("beginTime", 0) - start) < 60000);
    }

    @Test
    public void startedClassOpensItsLink() {
        // zoomseeAll on the first event row opens the list of all classes, expected to lay out
        // three rows.
        EducationSteps.tap(EducationSteps.rows(home, R.id.recyclerViewUpcomingEvent).getChildAt(0), R.id.zoomseeAll);
        SeeAllEventVideosActivity events = Screens.next(SeeAllEventVideosActivity.class);
        assertTrue(AppHost.waitFor(() -> EducationSteps.rows(events, R.id.recyclerView).getChildCount() == 3));
        EducationSteps.tap(EducationSteps.rows(events, R.id.recyclerView).getChildAt(0), R.id.mainLL);
        EducationDetasilActivity detail = EducationSteps.detail();
        // This class is not offered with "Count Me In", so its join button opens the class link.
        assertNotEquals("Count Me In", Screens.text(detail, R.id.txt_join));
        Screens.click(detail, R.id.txt_join);
        assertEquals("https://zoom.example/j/5550003", Screens.nextIntent().getDataString());
    }

    @Test
    public void lockedClassAsksToJoinTheClub() {
        // Card 1 of the first event row is a locked class.
        EducationDetasilActivity detail = EducationSteps.open(home, R.id.recyclerViewUpcomingEvent, 0, 1);
        assertEquals("JOIN THE CLUB", Screens.text(detail, R.id.txt_join));
        Screens.click(detail, R.id.txt_join);
        upgrade();
    }

    @Test
    public void likeTwiceFollowsTheHeartAndShareSendsTheLink() {
        EducationDetasilActivity detail = video(0, 1);
        View screen = detail.getWindow().getDecorView();
        Screens.click(detail, R.id.likePost);
        // Each like goes through the server, so the heart is polled until it switches between
        // heart_fav_icon and heart_icon.
        assertTrue(AppHost.waitFor(() -> EducationSteps.image(screen, R.id.likePost) == R.drawable.heart_fav_icon));
        Screens.click(detail, R.id.likePost);
        assertTrue(AppHost.waitFor(() -> EducationSteps.image(screen, R.id.likePost) == R.drawable.heart_icon));

        Screens.click(detail, R.id.sharePost);
        String shared = EducationSteps.shared();
        // The shared text is the title, a newline, then a link ending in the share path for
        // education id 1.
        assertTrue(shared.startsWith("Balayage basics\nhttp://") && shared.endsWith("/share?type=education_detail&id=1"));
    }

    /** The embedded player's page of a detail screen. */
    private String embed(EducationDetasilActivity detail) {
        // getLastLoadDataWithBaseURL() is null until a page is loaded, so call this only after the
        // embed exists.
        return shadowOf((WebView) detail.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data;
    }

    /** The upgrade prompt, whose OK opens the membership page. */
    private void upgrade() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("upgrade your Membership"));
        // The positive button should start an ACTION_VIEW intent, which opens the membership page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Intent.ACTION_VIEW, Screens.nextIntent().getAction());
    }
}
