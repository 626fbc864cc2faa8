/*
 * Drives UserSearchActivity, which Ana opens from the profile footer with Bo also registered,
 * across its video, stylist and category tabs. Each search types a keyword and presses the
 * keyboard's search key. The closing of the latest dialog is then taken as the sign that the
 * answer came back. Tests check result counts, what each row opens and with which extras, the
 * empty state, clearing, and paging at the end of the stylist list.
 */
package com.torroza;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torroza.host.AppHost;
import com.torroza.server.Accounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserSearchActivityTest {

    /**
     * Set in setUp and used by every helper, which all act on this one screen.
     */
    private UserSearchActivity search;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Screens.register("Bo", "bo@example.com", "secret1", "STYLIST");
        Screens.register("Ana", "ana@example.com", "secret1", "STYLIST");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                Screens.logIn("ana@example.com", "secret1")).setup().get();
        Screens.click(profile, R.id.footerSearchLL);
        search = Screens.next(UserSearchActivity.class);
        // Opening the screen starts a request, and its answer is awaited before any test acts.
        answered();
    }

    private static void answered() {
        // A dialog must have been shown before this call, since getLatestDialog gives null when
        // none has.
        assertTrue(AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Types the keyword, presses the keyboard's search key and waits for the answer. */
    private void find(String keyword) {
        Screens.type(search, R.id.txt_search, keyword);
        ((EditText) search.findViewById(R.id.txt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        answered();
    }

    private int count() {
        return ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** The row showing this text; laying the list out may ask for the next page, as scrolling does: its answer is awaited. */
    private View row(String text) {
        View row = CommunitySteps.row((RecyclerView) search.findViewById(R.id.recyclerView), text);
        assertTrue(AppHost.waitFor(() -> !search.isLoading));
        return row;
    }

    @Test
    public void stylistsAreFoundByNameOrCompanyAndOpenTheirProfile() {
        Screens.click(search, R.id.stylistTab);
        answered();
        // The full stylist count is kept so that clearing the search can be shown to bring it
        // back.
        int everyone = count();
        // BO STUD finds a single row, Bo Tester. Its click opens UserDetailActivity with Bo's
        // account id as userId.
        find("BO STUD");
        assertEquals(1, count());
        row("Bo Tester").findViewById(R.id.userLL).performClick();
        Intent member = Screens.nextIntent();
        assertEquals(UserDetailActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(Accounts.byEmail("bo@example.com").get("yurt90w_client_id"), member.getStringExtra("userId"));

        find("ana tester");
        row("Ana Tester").findViewById(R.id.userLL).performClick();
        // Ana's own row opens her ProfileActivity rather than UserDetailActivity.
        assertEquals(ProfileActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());

        find("nobody");
        // No match shows the no-data view and hides the list.
        assertEquals(View.VISIBLE, search.findViewById(R.id.relnodata).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.recyclerView).getVisibility());
        // The cross icon empties the field and reloads the full list.
        Screens.click(search, R.id.cross_icon);
        answered();
        assertEquals("", Screens.text(search, R.id.txt_search));
        assertEquals(everyone, count());
    }

    @Test
    public void videosAndCategoriesAreFoundByTitleAndOpen() {
        // The screen opens on a tab of 7 entries, and curl narrows it to the single video Curl
        // care.
        assertEquals(7, count());
        find("curl");
        assertEquals(1, count());
        row("Curl care").findViewById(R.id.videoLL).performClick();
        Intent video = Screens.nextIntent();
        assertEquals(EducationDetasilActivity.class.getName(), video.getComponent().getClassName());
        // Extras are strings: video_id 4 here, then category_id 2 and the title for the category
        // below.
        assertEquals("4", video.getStringExtra("video_id"));

        Screens.click(search, R.id.categoryTab);
        answered();
        assertEquals(4, count());
        find("cut");
        row("Cutting").findViewById(R.id.categoryLL).performClick();
        Intent category = Screens.nextIntent();
        assertEquals(SeeAllVideosActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("2", category.getStringExtra("category_id"));
        assertEquals("Cutting", category.getStringExtra("title"));
    }

    @Test
    public void stylistResultsLoadTheNextPageAtTheEndOfTheList() throws Exception {
        // Eleven members, Pat0 to Pat10, are registered: one more than the first page of 10.
        for (int i = 0; i <= 10; i++) {
            Screens.register("Pat" + i, "pat" + i + "@example.com", "secret1", "STYLIST");
        }
        Screens.click(search, R.id.stylistTab);
        answered();
        find("pat");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        // The list gets a fixed 1080 by 200 size and a layout, so scrolling by 5000 pixels reaches
        // its end and loads the next page of one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        list.scrollBy(0, 5000);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 11));
        // row also waits for loading to stop, so the paged-in Pat10 row is there and no request is
        // left running.
        row("Pat10 Tester");
    }
}
