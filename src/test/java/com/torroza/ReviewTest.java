/*
 * Robolectric tests of the Reviews tab on a member's own profile and on another member's detail
 * screen. They cover the received reviews, posting and replacing a reply along with the push it
 * sends, and the server's refusal of a reply to a review someone else received. Each test starts
 * AppHost first, and rows are read only after the list holds four reviews. The reply helper fills
 * and posts the Reply dialog, then waits for it to close.
 */
package com.torroza;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.ReviewList;
import com.torroza.Retrofit.ReviewListData;
import com.torroza.host.AppHost;
import com.torroza.server.Accounts;
import com.torroza.server.Notifications;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    /** The review rows of a list once loaded: each row's shown texts. */
    private static List<String> row(RecyclerView list, String text) {
        // Waits until the adapter holds four items, the review count every test here expects, so
        // the row lookup never searches a partly filled list; it then returns the shown texts of
        // the row that contains the given text.
        assertTrue(AppHost.waitFor(() -> CommunitySteps.adapterSize(list) == 4));
        return AppHost.visibleText(CommunitySteps.row(list, text));
    }

    @Test
    public void reviewsTabListsTheReviewsReceivedNewestFirst() throws Exception {
        ProfileActivity profile = ProfileSteps.profile("Ana", "ana@example.com", "STYLIST");
        assertEquals("(4/5)", Screens.text(profile, R.id.rating));
        // The rating header is read right away, but the tab is only tapped once the profile's
        // isLoading flag has cleared.
        assertTrue(AppHost.waitFor(() -> !profile.isLoading));
        Screens.click(profile, R.id.btnReviews);
        RecyclerView reviews = profile.findViewById(R.id.reviewrecyclerView);
        List<String> first = row(reviews, "Maria Lopez");
        assertEquals("4 Responses", Screens.text(profile, R.id.total_review));
        assertTrue(first.contains("Beautiful color work and a calm, tidy chair."));
        // The row found by reviewer matches the view holder at adapter position 0, which is how
        // the newest-first order is checked.
        assertEquals(first, AppHost.visibleText(CommunitySteps.layout(reviews).findViewHolderForAdapterPosition(0).itemView));
        assertTrue(row(reviews, "Olivia Brooks").contains("Great cut; the wait was a little long."));
    }

    @Test
    public void replyIsShownOnceAndTellsTheReviewer() throws Exception {
        Screens.register("Ana", "ana@example.com", "secret1", "STYLIST");
        // Opened on the Reviews tab, as a review notification opens it.
        Intent intent = Screens.logIn("ana@example.com", "secret1").putExtra("selectedTab", "review");
        // Built straight from the login Intent rather than through Screens.next, so the
        // selectedTab extra added above reaches the activity.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        RecyclerView reviews = profile.findViewById(R.id.reviewrecyclerView);
        reply(reviews, "Maria Lopez", "Thank you, Maria!");
        assertTrue(AppHost.waitFor(() -> row(reviews, "Maria Lopez").contains("Thank you, Maria!")));
        // The reviewer's pushes are keyed by the client id field of their account record.
        String maria = Accounts.byEmail("maria.lopez@torroza.example").get("yurt90w_client_id");
        assertEquals("Ana Tester replied to your review", Notifications.lastPush(maria).get("message"));
        assertTrue(Notifications.lastPush(maria).get("data").contains("\"notification_type\":\"5\""));

        // A second reply replaces the first.
        reply(reviews, "Maria Lopez", "See you soon");
        // A fresh activity from the same Intent loads the list again, so the checks below see what
        // was stored rather than the first screen's state.
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        RecyclerView shown = again.findViewById(R.id.reviewrecyclerView);
        List<String> row = row(shown, "Maria Lopez");
        assertEquals(1, Collections.frequency(row, "See you soon"));
        assertTrue(!row.contains("Thank you, Maria!"));
        assertTrue(!row(shown, "Olivia Brooks").contains("See you soon"));
    }

    @Test
    public void anotherMembersReviewsHaveNoReplyButtonAndTakeNoReplyFromThem() throws Exception {
        LoginData bo = CommunitySteps.member("Bo");
        Screens.register("Ana", "ana@example.com", "secret1", "STYLIST");
        Screens.logIn("ana@example.com", "secret1");
        UserDetailActivity detail = UserDetailActivityTest.open(bo.getMemberid());
        Screens.click(detail, R.id.btnReviews);
        RecyclerView reviews = detail.findViewById(R.id.reviewrecyclerView);
        row(reviews, "Maria Lopez");
        assertEquals("4 Responses", Screens.text(detail, R.id.total_review));
        assertEquals(View.GONE, CommunitySteps.row(reviews, "Maria Lopez").findViewById(R.id.replyBtn).getVisibility());

        // Calls the API through the app's own client, bypassing the hidden button; the untyped
        // body is turned back into JSON and parsed as ReviewList to reach its fields.
        Object body = RBRestClient.getClient().api_review(bo.getMemberid(), "0", bo.getToken()).execute().body();
        ReviewListData review = new Gson().fromJson(new Gson().toJson(body), ReviewList.class).getReviewlistData().get(0);
        // Posts a reply to that member's first review, using the token of the logged-in user read
        // from the stored user row.
        body = RBRestClient.getClient().reply_review(Screens.user().getToken(), review.getRating_id(), "Not mine").execute().body();
        assertEquals("You can only reply to reviews you received", new Gson().fromJson(new Gson().toJson(body), ReviewList.class).getMessage());
    }

    /** Taps Reply on the review of this reviewer, types the reply and posts it. */
    private static void reply(RecyclerView reviews, String reviewer, String text) {
        assertTrue(AppHost.waitFor(() -> CommunitySteps.adapterSize(reviews) == 4));
        CommunitySteps.row(reviews, reviewer).findViewById(R.id.replyBtn).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.post_text)).setText(text);
        popup.findViewById(R.id.postbtn).performClick();
        assertTrue(AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }
}
