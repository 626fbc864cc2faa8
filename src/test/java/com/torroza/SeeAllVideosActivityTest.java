/*
 * Robolectric tests of the Color category's full video grid, reached through the See all control
 * on the first row of the home's latest videos. They check the grid's order, opening a detail, the
 * like toggle and sharing. The color helper waits for three rows before either test touches the
 * grid.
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
public class SeeAllVideosActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    /** "See all" of the home's Color row. */
    private SeeAllVideosActivity color() throws Exception {
        EducationNewActivity home = EducationSteps.home();
        EducationSteps.tap(EducationSteps.rows(home, R.id.recyclerViewLatestVideo).getChildAt(0), R.id.seeAll);
        SeeAllVideosActivity seeAll = Screens.next(SeeAllVideosActivity.class);
        assertTrue(AppHost.waitFor(() -> EducationSteps.rows(seeAll, R.id.recyclerView).getChildCount() == 3));
        return seeAll;
    }

    @Test
    public void seeAllListsTheCategoryNewestFirstAndOpensADetail() throws Exception {
        SeeAllVideosActivity seeAll = color();
        assertEquals("Color", Screens.text(seeAll, R.id.txtCategoryName));
        assertEquals(Arrays.asList("Color correction pro", "Balayage basics", "Live: Blonding masterclass"),
                EducationSteps.texts(seeAll, R.id.recyclerView));
        EducationSteps.tap(EducationSteps.rows(seeAll, R.id.recyclerView).getChildAt(1), R.id.videoLL);
        // Tapping the second row's video area opens a detail whose video_id is "1".
        assertEquals("1", EducationSteps.detail().video_id);
    }

    @Test
    public void likingInTheGridTwiceTogglesTheHeartAndShareSendsTheLink() throws Exception {
        SeeAllVideosActivity seeAll = color();
        EducationSteps.tap(EducationSteps.rows(seeAll, R.id.recyclerView).getChildAt(0), R.id.likeEvent);
        // The heart image changes only after the like is handled, so the check polls; a second tap
        // returns it to the plain heart.
        assertTrue(AppHost.waitFor(() -> EducationSteps.image(EducationSteps.rows(seeAll, R.id.recyclerView).getChildAt(0),
                R.id.likeEvent) == R.drawable.heart_fav_icon));
        EducationSteps.tap(EducationSteps.rows(seeAll, R.id.recyclerView).getChildAt(0), R.id.likeEvent);
        assertTrue(AppHost.waitFor(() -> EducationSteps.image(EducationSteps.rows(seeAll, R.id.recyclerView).getChildAt(0),
                R.id.likeEvent) == R.drawable.heart_icon));

        EducationSteps.tap(EducationSteps.rows(seeAll, R.id.recyclerView).getChildAt(0), R.id.shareEvent);
        // The shared text is the video title, a newline, then a link.
        assertTrue(EducationSteps.shared().startsWith("Color correction pro\nhttp://"));
    }
}
