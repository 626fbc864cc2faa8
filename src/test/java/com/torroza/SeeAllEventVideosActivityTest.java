/*
 * Robolectric test of the full list of live classes opened from the home screen's upcoming events
 * row. The list shows three classes, and a class that has already started offers no reminder. The
 * reminder toggles on and off, with a confirmation and a toast each time. The author's photo opens
 * that member with a userId extra.
 */
package com.torroza;

import android.view.View;
import android.widget.TextView;

import com.torroza.host.AppHost;
import com.torroza.server.Education;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SeeAllEventVideosActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void eventsOfferCountMeInBeforeTheStartAndTheAuthorOpensTheirProfile() throws Exception {
        EducationNewActivity home = EducationSteps.home();
        EducationSteps.tap(EducationSteps.rows(home, R.id.recyclerViewUpcomingEvent).getChildAt(0), R.id.zoomseeAll);
        SeeAllEventVideosActivity events = Screens.next(SeeAllEventVideosActivity.class);
        assertTrue(AppHost.waitFor(() -> EducationSteps.rows(events, R.id.recyclerView).getChildCount() == 3));
        assertEquals("Live Classes", Screens.text(events, R.id.txtCategoryName));
        // The class that already started comes first and takes no reminder.
        assertTrue(AppHost.visibleText(row(events, 0)).containsAll(Arrays.asList("With Aiko Tanaka", "Live: Styling Q&A")));
        assertEquals(View.GONE, row(events, 0).findViewById(R.id.txtSetReminder).getVisibility());

        // Read from the stored user row before toggling, so the server-side reminder record for
        // this member can be checked after each tap.
        String member = Screens.user().getMemberid();
        EducationSteps.tap(row(events, 1), R.id.txtSetReminder);
        EducationSteps.confirm();
        Screens.toast("You are in! We will remind you before the class starts");
        // Once the reminder is set, the label switches to the two-line text.
        assertEquals("COUNT\nME OUT", ((TextView) row(events, 1).findViewById(R.id.txtSetReminder)).getText().toString());
        assertTrue(Education.reminded(member, "5"));
        EducationSteps.tap(row(events, 1), R.id.txtSetReminder);
        EducationSteps.confirm();
        Screens.toast("Your reminder has been removed");
        assertFalse(Education.reminded(member, "5"));

        EducationSteps.tap(row(events, 0), R.id.userPic);
        assertEquals("1002", Screens.nextIntent().getStringExtra("userId"));
    }

    private View row(SeeAllEventVideosActivity events, int position) {
        // getChildAt counts only the child views currently attached, so position is a child index,
        // not an adapter position.
        return EducationSteps.rows(events, R.id.recyclerView).getChildAt(position);
    }
}
