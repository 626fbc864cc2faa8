/*
 * Checks the favourites screen end to end. The screen starts empty, a video liked on the education
 * home then appears in it, and its row opens that video. The screen is built through an
 * ActivityController, and the like is made on the home screen while it stays open. The list is
 * checked only after the controller pauses and resumes it.
 */
package com.torroza;

import android.view.View;

import com.torroza.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewFavActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void favoritesListShowsLikedVideosAndOpensThem() throws Exception {
        EducationNewActivity home = EducationSteps.home();
        ActivityController<ViewFavActivity> controller = Robolectric.buildActivity(ViewFavActivity.class).setup();
        ViewFavActivity favorites = controller.get();
        assertTrue(AppHost.waitFor(() -> favorites.findViewById(R.id.relnodata).getVisibility() == View.VISIBLE));

        EducationSteps.tap(EducationSteps.card(home, R.id.recyclerViewUpcomingEvent, 0, 0), R.id.likeEvent);
        // Waits for the heart to switch to the favourite icon, so the like is done before
        // favourites reload.
        assertTrue(AppHost.waitFor(() -> EducationSteps.image(EducationSteps.card(home, R.id.recyclerViewUpcomingEvent, 0, 0),
                R.id.likeEvent) == R.drawable.heart_fav_icon));
        controller.pause().resume();
        assertTrue(AppHost.waitFor(() -> EducationSteps.rows(favorites, R.id.recyclerView).getChildCount() == 1));
        assertEquals(Arrays.asList("Live: Blonding masterclass", "TODAY"), EducationSteps.texts(favorites, R.id.recyclerView));
        EducationSteps.tap(EducationSteps.rows(favorites, R.id.recyclerView).getChildAt(0), R.id.sub_cat_img);
        // Tapping the row's image opens the detail of the liked video, whose id is 5.
        assertEquals("5", EducationSteps.detail().video_id);
    }
}
