/*
 * Checks UserFeedActivity, the stream of one member's posts opened from a gallery tile on that
 * member's profile. Posts are made through the API, and the profile is reopened so it loads them.
 * The only gallery tile, the photo post, is then tapped to open the stream at that post. One test
 * pages older posts in by scrolling and newer ones in by pull to refresh, and the other deletes
 * the post from the stream.
 */
package com.torroza;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torroza.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.torroza.CommunitySteps.adapterSize;
import static com.torroza.CommunitySteps.waitTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserFeedActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void streamOpensAtTheTappedPostPagesDownAndRefreshesUp() throws Exception {
        ProfileActivity first = CommunitySteps.logIn("Ana");
        String token = Screens.user().getToken();
        // Eleven text posts come first, then the photo and one newer text post. Only the photo has
        // a gallery tile, so it is the one opened.
        for (int i = 1; i <= 11; i++) {
            CommunitySteps.textPost(token, "Old " + i);
        }
        CommunitySteps.photoPost(token, "Gallery piece", CommunitySteps.picture("piece.jpg", 300, 300));
        CommunitySteps.textPost(token, "Newer than the piece");
        UserFeedActivity stream = openFromGallery(first);
        RecyclerView list = stream.findViewById(R.id.recyclerView);
        // The stream starts at the tapped post and loads 10 going older: Gallery piece at 0, then
        // Old 11 down to Old 3 at position 9.
        waitTrue("first page", () -> adapterSize(list) == 10);
        assertTrue(text(list, 0).contains("Gallery piece"));
        assertTrue(text(list, 9).contains("Old 3"));
        scrollToEnd(list);
        // Reaching the end loads the rest, Old 2 and Old 1, for 12 rows.
        waitTrue("older posts", () -> adapterSize(list) == 12);
        scrollToEnd(list);
        // A second scroll finds nothing older, so once loading stops the count stays 12.
        AppHost.waitFor(() -> !stream.isLoading);
        assertEquals(12, adapterSize(list));

        CommunitySteps.textPost(token, "Newest");
        SwipeRefreshLayout refresh = stream.findViewById(R.id.pullToRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // Refreshing puts the two posts newer than the piece on top: 12 + 2 = 14.
        waitTrue("newer posts", () -> adapterSize(list) == 14);
        assertTrue(text(list, 0).contains("Newest"));
        assertTrue(text(list, 1).contains("Newer than the piece"));
        assertTrue(text(list, 2).contains("Gallery piece"));
    }

    @Test
    public void ownPostIsDeletedFromTheStream() throws Exception {
        ProfileActivity first = CommunitySteps.logIn("Ana");
        String token = Screens.user().getToken();
        CommunitySteps.photoPost(token, "Short-lived", CommunitySteps.picture("gone.jpg", 200, 200));
        UserFeedActivity stream = openFromGallery(first);
        RecyclerView list = stream.findViewById(R.id.recyclerView);
        waitTrue("stream", () -> adapterSize(list) == 1);
        CommunitySteps.row(list, "Short-lived").findViewById(R.id.imgPostOption).performClick();
        CommunitySteps.dialogClick(R.id.btnDelete);
        CommunitySteps.confirm();
        Screens.toast("Your post has been deleted");
        assertEquals(0, adapterSize(list));
        // The server feed is left with 4 posts once this one is deleted.
        assertEquals(4, CommunitySteps.feed(token).size());
    }

    /** Opens the profile again, its Gallery tab, and the first tile: the member's stream at that post. */
    private static UserFeedActivity openFromGallery(ProfileActivity first) {
        // The profile is built from the first one's intent, so its post list is fetched after the
        // test's posts exist.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, first.getIntent()).setup().get();
        waitTrue("my posts", () -> CommunitySteps.adapterSize(profile, R.id.mypostrecyclerView) > 0);
        Screens.click(profile, R.id.btnGallery);
        RecyclerView tiles = profile.findViewById(R.id.galleryrecyclerView);
        waitTrue("gallery", () -> adapterSize(tiles) == 1);
        CommunitySteps.layout(tiles).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.postImg).performClick();
        Intent intent = Screens.nextIntent();
        assertEquals(UserFeedActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserFeedActivity.class, intent).setup().get();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last row and laying out brings the list to its end, as a user's scroll
        // would.
        list.scrollToPosition(adapterSize(list) - 1);
        CommunitySteps.layout(list);
    }

    private static String text(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only bound rows, so the row is scrolled to and
        // laid out before its visible text is read.
        list.scrollToPosition(position);
        CommunitySteps.layout(list);
        return AppHost.visibleText(list.findViewHolderForAdapterPosition(position).itemView).toString();
    }
}
