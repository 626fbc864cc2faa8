/*
 * Checks the member search screen reached from the chat list, against the local AppHost server
 * that setUp fills with twelve stylists. The first page shows 10 rows and scrolling to the end
 * adds more. A keyword narrows the list, and the cross icon clears it back to the first page. A
 * row opens another member's details but the user's own profile, and a keyword with no match shows
 * the empty view.
 */
package com.torroza;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torroza.host.AppHost;
import com.torroza.server.Accounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageUserSearchActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Screens.register("Ann", "ann@example.com", "secret1", "STYLIST");
        Screens.register("Bea", "bea@example.com", "secret1", "STYLIST");
        // Ten more members plus Ann and Bea exceed the 10 rows of one page, so a second page
        // exists to load.
        for (int i = 0; i < 10; i++) {
            Screens.register("Member" + i, "member" + i + "@example.com", "secret1", "STYLIST");
        }
    }

    @Test
    public void searchPagesClearsAndOpensTheMember() {
        MessagingActivity chats = ChatSteps.openChats("ann@example.com");
        Screens.click(chats, R.id.txt_search);
        MessageUserSearchActivity search = Screens.next(MessageUserSearchActivity.class);
        // The first page arrives asynchronously, so rows are awaited before the page size is
        // asserted.
        AppHost.waitFor(() -> MessageSearchSteps.rows(search) > 0);
        assertEquals(10, MessageSearchSteps.rows(search));

        RecyclerView list = search.findViewById(R.id.recyclerView);
        Screens.scrollDown(list);
        // Waiting for isLoading to drop and the count to pass 10 shows the next page was appended
        // to the first rather than replacing it.
        assertTrue(AppHost.waitFor(() -> !search.isLoading && list.getAdapter().getItemCount() > 10));

        MessageSearchSteps.search(search, "Bea");
        assertEquals(1, MessageSearchSteps.rows(search));
        assertEquals(View.VISIBLE, search.findViewById(R.id.cross_icon).getVisibility());
        MessageSearchSteps.row(search, 0).findViewById(R.id.userLL).performClick();
        Intent member = Screens.nextIntent();
        assertEquals(UserDetailActivity.class.getName(), member.getComponent().getClassName());
        // The extra is compared with the account's stored id, so the detail screen is opened for
        // Bea and not for the searcher.
        assertEquals(Accounts.byEmail("bea@example.com").get("yurt90w_client_id"), member.getStringExtra("userId"));

        Screens.click(search, R.id.cross_icon);
        // Clearing reloads the unfiltered first page, hence the wait for exactly 10 rows.
        assertTrue(AppHost.waitFor(() -> MessageSearchSteps.rows(search) == 10));
        assertEquals("", Screens.text(search, R.id.txt_search));

        MessageSearchSteps.search(search, "Ann");
        MessageSearchSteps.row(search, 0).findViewById(R.id.userLL).performClick();
        // Ann finding herself gets ProfileActivity instead of UserDetailActivity.
        assertEquals(ProfileActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());

        MessageSearchSteps.search(search, "Nobody");
        assertEquals(View.VISIBLE, search.findViewById(R.id.relnodata).getVisibility());
    }
}
