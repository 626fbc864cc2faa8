/*
 * Opens the first featured educator from the education home and checks the educator screen's name
 * and its three videos in order. It then likes the second video and polls until that row's heart
 * fills.
 */
package com.torroza;

import com.torroza.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EducatorVideosActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void featuredEducatorOpensTheirVideosToLike() throws Exception {
        EducationNewActivity home = EducationSteps.home();
        // userPicLL on the first featured-educator row opens EducatorVideosActivity.
        EducationSteps.tap(EducationSteps.rows(home, R.id.recyclerViewFeaturedEducator).getChildAt(0), R.id.userPicLL);
        EducatorVideosActivity educator = Screens.next(EducatorVideosActivity.class);
        // The list fills only after the server replies, so the test waits for three laid-out rows
        // before reading texts.
        assertTrue(AppHost.waitFor(() -> EducationSteps.rows(educator, R.id.recyclerView).getChildCount() == 3));
        assertEquals("Maria Lopez", Screens.text(educator, R.id.txtEducatorName));
        assertEquals(Arrays.asList("Color correction pro", "Balayage basics", "Live: Blonding masterclass"),
                EducationSteps.texts(educator, R.id.recyclerView));
        // Row index 1 is the second video.
        EducationSteps.tap(EducationSteps.rows(educator, R.id.recyclerView).getChildAt(1), R.id.likeEvent);
        // The row is fetched again on each poll, because the icon changes only once the server's
        // like reply is bound.
        assertTrue(AppHost.waitFor(() -> EducationSteps.image(EducationSteps.rows(educator, R.id.recyclerView).getChildAt(1),
                R.id.likeEvent) == R.drawable.heart_fav_icon));
    }
}
