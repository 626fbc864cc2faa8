/*
 * Checks the education home's three lists for a new member, then the like and share buttons on an
 * upcoming-event card. Whether a like took effect is read back on the profile screen's Favorites
 * tab, which favorites() opens from the footer.
 */
package com.torroza;

import android.view.View;
import android.view.ViewGroup;

import com.torroza.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EducationNewActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void homeShowsUpcomingClassesLatestVideosAndEducators() throws Exception {
        EducationNewActivity home = EducationSteps.home();
        List<String> events = EducationSteps.texts(home, R.id.recyclerViewUpcomingEvent);
        assertEquals("Live Classes", events.get(0));
        // The upcoming list mixes class titles with an educator's name, and leaves out the Q&A
        // class.
        assertTrue(events.containsAll(Arrays.asList("Live: Blonding masterclass", "Live: Precision bob", "Maria Lopez")));
        assertFalse(events.contains("Live: Styling Q&A"));
        List<String> latest = EducationSteps.texts(home, R.id.recyclerViewLatestVideo);
        // The first nine texts in layout order: the Color row's title and See all, then its cards'
        // titles and tags, and the next row's title.
        assertEquals(Arrays.asList("Color", "See all", "Color correction pro", "Color", "Cutting", "Balayage basics",
                "Color", "Styling", "Cutting"), latest.subList(0, 9));
        assertFalse(latest.contains("Live: Blonding masterclass"));
        assertEquals(Arrays.asList("Maria Lopez", "James Carter", "Aiko Tanaka"),
                EducationSteps.texts(home, R.id.recyclerViewFeaturedEducator));
    }

    @Test
    public void likingAnEventTwiceTogglesTheHeartAndTheFavoritesTab() throws Exception {
        EducationNewActivity home = EducationSteps.home();
        EducationSteps.tap(EducationSteps.card(home, R.id.recyclerViewUpcomingEvent, 0, 0), R.id.likeEvent);
        // The card is looked up again on each poll, so the check reads the view currently bound
        // after each layout pass.
        assertTrue(AppHost.waitFor(() -> EducationSteps.image(EducationSteps.card(home, R.id.recyclerViewUpcomingEvent, 0, 0),
                R.id.likeEvent) == R.drawable.heart_fav_icon));
        // A liked event shows up in favorites with its title and "TODAY".
        assertEquals(Arrays.asList("Live: Blonding masterclass", "TODAY"), favorites(home));

        EducationSteps.tap(EducationSteps.card(home, R.id.recyclerViewUpcomingEvent, 0, 0), R.id.likeEvent);
        assertTrue(AppHost.waitFor(() -> EducationSteps.image(EducationSteps.card(home, R.id.recyclerViewUpcomingEvent, 0, 0),
                R.id.likeEvent) == R.drawable.heart_icon));
        // Once the event is unliked, only the empty-tab message is left.
        assertEquals(Arrays.asList("You have no favorite videos yet"), favorites(home));
    }

    /** Opens the profile from the footer, shows its Favorites tab and gives the tab's text. */
    private List<String> favorites(EducationNewActivity home) {
        Screens.click(home, R.id.footerProfilLL);
        ProfileActivity profile = Screens.next(ProfileActivity.class);
        // The profile loads first, then the tab loads its own list, so isLoading is awaited both
        // before and after the tap.
        assertTrue(AppHost.waitFor(() -> !profile.isLoading));
        Screens.click(profile, R.id.btnFavorites);
        View tab = profile.findViewById(R.id.favoritesLL);
        assertTrue(AppHost.waitFor(() -> !profile.isLoading));
        // Laid out only so the favorite rows get views before the tab's text is read; the returned
        // list is not used.
        EducationSteps.rows(profile, R.id.favoriterecyclerView);
        return AppHost.visibleText(tab);
    }

    @Test
    public void sharingAnEventSendsItsTitleAndLink() throws Exception {
        EducationNewActivity home = EducationSteps.home();
        EducationSteps.tap(EducationSteps.card(home, R.id.recyclerViewUpcomingEvent, 0, 0), R.id.shareEvent);
        // The expected link is the API URL without "/api/", followed by the share path for event
        // id 5.
        assertEquals("Live: Blonding masterclass\n" + AppHost.server.apiUrl().replace("/api/", "")
                + "/share?type=education_detail&id=5", EducationSteps.shared());
    }
}
