/*
 * Checks the education category screen and the category-name call against the test server. setUp
 * starts the host and signs a member in, so every test runs with a session. One test waits for the
 * category list to lay out, then checks that See all sends the tapped row's category id. The other
 * calls the client directly, once with the member's token and once with a bad one.
 */
package com.torroza;

import com.google.gson.Gson;
import com.torroza.Retrofit.CategorySpinnerList;
import com.torroza.Retrofit.SuccessData;
import com.torroza.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EducationActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // The sign-in leaves a current user, whose token the second test reads through
        // Screens.user().
        EducationSteps.profile();
    }

    @Test
    public void educationListsEveryCategoryAndSeeAllOpensOne() {
        EducationActivity education = Robolectric.buildActivity(EducationActivity.class).setup().get();
        // rows() lays the list out at 1080x1920, so its child views exist; the wait passes once
        // four category rows are bound.
        assertTrue(AppHost.waitFor(() -> EducationSteps.rows(education, R.id.recyclerView).getChildCount() == 4));
        assertTrue(EducationSteps.texts(education, R.id.recyclerView).containsAll(Arrays.asList(
                "Color", "Cutting", "Styling", "Live Classes", "Live: Styling Q&A", "Curl care")));
        // Index 1 is the second row, and its See all is expected to send category_id "2".
        EducationSteps.tap(EducationSteps.rows(education, R.id.recyclerView).getChildAt(1), R.id.seeAll);
        assertEquals("2", Screens.nextIntent().getStringExtra("category_id"));
    }

    /** The category spinner's names (EducationFragment, which no screen hosts), as the app's client asks for them. */
    @Test
    public void categoryNamesNeedASession() throws Exception {
        Gson gson = new Gson();
        Object body = RBRestClient.getClient().education_cat(Screens.user().getToken()).execute().body();
        CategorySpinnerList names = gson.fromJson(gson.toJson(body), CategorySpinnerList.class);
        assertEquals(4, names.getCategoryspinnerData().size());
        assertEquals("Live Classes", names.getCategoryspinnerData().get(3).getVc_title());

        // A token the server does not know gets a message rather than a list, so the same body is
        // read again as SuccessData.
        body = RBRestClient.getClient().education_cat("expired").execute().body();
        assertEquals("Invalid session", gson.fromJson(gson.toJson(body), SuccessData.class).getMessage());
    }
}
