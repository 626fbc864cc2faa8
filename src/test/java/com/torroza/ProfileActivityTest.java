/*
 * Robolectric tests of a logged-in member's profile screen, run against the server that AppHost
 * exposes. They cover the header fields and the intents its contact and share buttons start, how a
 * verified brand's header differs, a deep link routed through the splash screen, the gallery and
 * own-posts lists with paging, and the prompt for a member without a profile picture. Each test
 * sets up members on the server, logs in through the app, builds ProfileActivity with the login
 * intent and waits for its asynchronous loads before asserting. Activities the app starts are read
 * back from the application shadow, in the order they were started.
 */
package com.torroza;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torroza.host.AppHost;
import com.torroza.server.Accounts;
import com.torroza.server.Community;
import com.torroza.server.Post;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.torroza.CommunitySteps.adapterSize;
import static com.torroza.CommunitySteps.waitTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Every test reads AppHost.server or registers accounts, so AppHost.start must run before each
     * one.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    /**
     * Pops the next intent from the application's queue of started activities. Each call consumes
     * one intent, so a test must read starts in the order its clicks made them.
     */
    private static Intent started() {
        return shadowOf(Screens.app()).getNextStartedActivity();
    }

    @Test
    public void ownProfileShowsTheHeaderAndItsActionsOpen() throws Exception {
        // ProfileSteps.profile registers the member, logs in and waits until profileData is
        // filled, so the header views below are already bound.
        ProfileActivity profile = ProfileSteps.profile("Ana", "ana@example.com", "STYLIST");
        assertEquals("Ana Tester", Screens.text(profile, R.id.fullname));
        assertEquals("Ana Studio", Screens.text(profile, R.id.business_title));
        assertEquals("(4/5)", Screens.text(profile, R.id.rating));
        assertEquals("About Ana", Screens.text(profile, R.id.description));
        // A new stylist is not verified and has no social link, so those icons stay hidden, while
        // the website the account has keeps its button visible.
        assertEquals(View.GONE, profile.findViewById(R.id.imgVerify).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.imgInsta).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.website).getVisibility());

        Screens.click(profile, R.id.website);
        assertEquals(Uri.parse("http://ana.example"), started().getData());
        Screens.click(profile, R.id.phone);
        // The phone button opens the dialer with the formatted number as a tel: URI rather than
        // placing a call.
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:(555) 010-0000", dial.getData().toString());
        Screens.click(profile, R.id.email);
        // Email and share go through a chooser, so the intent under test is the chooser's
        // EXTRA_INTENT and not the started intent itself.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:ana@example.com", mail.getData().toString());
        Screens.click(profile, R.id.btnShare);
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String id = Screens.user().getMemberid();
        // The share text is the full name, a newline, then a member link: "/api/" in the API URL
        // becomes "/member/" and the member id is appended, so an API URL ending in ".../api/"
        // with id 12 gives ".../member/12".
        assertEquals("Ana Tester\n" + AppHost.server.apiUrl().replace("/api/", "/member/") + id,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void verifiedBrandShowsItsCompanyNameAndItsSocialLink() throws Exception {
        Screens.register("Bea", "bea@example.com", "secret1", "MANUFACTURER");
        // The account is edited on the server between registration and login, so the profile fetch
        // sees a verified flag and a social link that has no scheme.
        Accounts.byEmail("bea@example.com").put("verified_user", "1");
        Accounts.byEmail("bea@example.com").put("yurt90w_client_twitter_url", "twitter.com/bea");
        Intent intent = Screens.logIn("bea@example.com", "secret1");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // Registration and login are done by hand here, so this repeats ProfileSteps.profile's
        // wait for profileData.
        assertTrue(AppHost.waitFor(() -> profile.profileData.size() > 0));

        // For a verified brand, the name view shows the company name and the business title is
        // hidden.
        assertEquals("Bea Studio", Screens.text(profile, R.id.fullname));
        assertEquals(View.GONE, profile.findViewById(R.id.business_title).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.imgVerify).getVisibility());
        Screens.click(profile, R.id.imgTwitter);
        assertEquals(Uri.parse("http://twitter.com/bea"), started().getData());
    }

    @Test
    public void educationLinkOpensTheVideoFromSplash() throws Exception {
        Screens.register("Cy", "cy@example.com", "secret1", "STYLIST");
        Screens.logIn("cy@example.com", "secret1");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://fsenow.example/app?type=education_detail&id=7"));
        // The deep link carries type=education_detail and id=7 while a member is logged in.
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        // The splash starts the profile first, so the education detail is the start that follows
        // it; its video_id comes from the link's id.
        Screens.next(ProfileActivity.class);
        Intent detail = Screens.nextIntent();
        assertEquals(EducationDetasilActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("video_id"));
    }

    @Test
    public void galleryShowsPicturePostsPagesOnScrollAndATileOpensItsPost() throws Exception {
        ProfileActivity profile = ProfileSteps.profile("Ana", "ana@example.com", "STYLIST");
        String token = Screens.user().getToken();
        // This gives 11 picture posts, with "Piece 1" holding two pictures, plus one text post
        // that the gallery leaves out. In pages of 10 that is 10 tiles, then 11 after a scroll,
        // and no more after a further scroll.
        CommunitySteps.photoPost(token, "Piece 1", CommunitySteps.picture("a.jpg", 90, 90), CommunitySteps.picture("b.jpg", 90, 90));
        for (int i = 2; i <= 11; i++) {
            CommunitySteps.photoPost(token, "Piece " + i, CommunitySteps.picture("a.jpg", 90, 90));
        }
        CommunitySteps.textPost(token, "Words only");
        // The my-posts load that setup started has to finish first, because the gallery checks
        // below read the same isLoading flag.
        waitTrue("my posts", () -> !profile.isLoading);
        Screens.click(profile, R.id.btnGallery);
        RecyclerView tiles = profile.findViewById(R.id.galleryrecyclerView);
        waitTrue("first page", () -> adapterSize(tiles) == 10);
        CommunitySteps.scrollToEnd(profile);
        waitTrue("second page", () -> adapterSize(tiles) == 11);
        // A scroll past the last page must not add tiles, so the count is checked again once
        // loading stops.
        CommunitySteps.scrollToEnd(profile);
        AppHost.waitFor(() -> !profile.isLoading);
        assertEquals(11, adapterSize(tiles));

        // Tiles are newest first, so position 10 is "Piece 1", the only post with two pictures and
        // the only tile showing the imgSlider marker.
        View oldest = ProfileSteps.row(tiles, 10);
        assertEquals(View.VISIBLE, oldest.findViewById(R.id.imgSlider).getVisibility());
        assertEquals(View.GONE, ProfileSteps.row(tiles, 9).findViewById(R.id.imgSlider).getVisibility());
        oldest.findViewById(R.id.postImg).performClick();
        Intent feed = Screens.nextIntent();
        assertEquals(UserFeedActivity.class.getName(), feed.getComponent().getClassName());
        // The expected post id is looked up in the server's post store by description.
        Post piece = Community.POSTS.stream().filter(post -> post.description.equals("Piece 1")).findFirst().get();
        assertEquals(Screens.user().getMemberid(), feed.getStringExtra("stylistId"));
        assertEquals(piece.id, feed.getStringExtra("communityId"));
        assertEquals("", feed.getStringExtra("From_Page"));
    }

    @Test
    public void myPostsListTheMembersOwnPostsAndAnEmptyGalleryGivesTheServersMessage() throws Exception {
        // Another member's photo post must not show up among this member's own posts.
        CommunitySteps.photoPost(CommunitySteps.member("Bo").getToken(), "Bo's cut", CommunitySteps.picture("bo.jpg", 90, 90));
        String token = CommunitySteps.member("Ana").getToken();
        CommunitySteps.textPost(token, "Ana's first");
        CommunitySteps.textPost(token, "Ana's second");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                Screens.logIn("ana@example.com", "secret1")).setup().get();
        RecyclerView posts = profile.findViewById(R.id.mypostrecyclerView);
        // Only the member's two text posts appear, newest first.
        waitTrue("my posts", () -> adapterSize(posts) == 2);
        assertTrue(AppHost.visibleText(ProfileSteps.row(posts, 0)).contains("Ana's second"));
        assertTrue(AppHost.visibleText(ProfileSteps.row(posts, 1)).contains("Ana's first"));

        // This member has text posts only, so the gallery shows the server's empty message and
        // hides the grid.
        Screens.click(profile, R.id.btnGallery);
        TextView empty = profile.findViewById(R.id.txtGalleryError);
        waitTrue("gallery", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No record found", empty.getText().toString());
        assertEquals(View.GONE, profile.findViewById(R.id.galleryrecyclerView).getVisibility());
    }

    /** The "upload your profile picture" alert showing, or null. */
    private static cn.pedant.SweetAlert.SweetAlertDialog pictureAlert() {
        // Returns the first SweetAlertDialog that is still showing; dismissed dialogs are skipped,
        // so a closed prompt reads as null.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof cn.pedant.SweetAlert.SweetAlertDialog && dialog.isShowing()) {
                return (cn.pedant.SweetAlert.SweetAlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void memberWithoutAPictureIsAskedForOneAndOkOpensUpdateProfile() throws Exception {
        Screens.register("Bo", "bo@example.com", "secret1", "STYLIST");
        // With an image URL set on the account, opening the feed brings up no picture prompt.
        Accounts.byEmail("bo@example.com").put("yurt90w_client_image",
                AppHost.server.apiUrl().replace("/api/", "/uploads/community-class.png"));
        CommunitySteps.openFeed(Robolectric.buildActivity(ProfileActivity.class,
                Screens.logIn("bo@example.com", "secret1")).setup().get());
        assertEquals(null, pictureAlert());

        // A member without that field set is prompted when the feed opens.
        CommunitySteps.openFeed(CommunitySteps.logIn("Ana"));
        assertEquals(Arrays.asList("FSE Now", "Please upload your profile picture", "Cancel", "OK"),
                AppHost.visibleText(pictureAlert().getWindow().getDecorView()));
        // The confirm button opens ProfileSettingActivity and closes the alert.
        pictureAlert().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Screens.next(ProfileSettingActivity.class);
        assertEquals(null, pictureAlert());
    }
}
