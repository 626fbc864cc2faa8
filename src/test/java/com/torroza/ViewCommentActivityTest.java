/*
 * Drives a post's comments screen under Robolectric, acting as a member would, against the app
 * host that setUp starts before each test. setUp also creates Bo, gives him one text post and
 * keeps its id. Each test seeds comments or replies for that post with members' tokens and only
 * then calls open(), which logs in as Ana, taps the post's comment icon in the feed and returns
 * the screen. Rows are checked through text(list, i), which yields a row's texts in the form "[a,
 * b, c]". Server-side effects are checked through Community.find(postId) and
 * Notifications.lastPush. The three tests cover paging, reply threads with posting, and deleting.
 */
package com.torroza;

import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torroza.Retrofit.LoginData;
import com.torroza.host.AppHost;
import com.torroza.server.Community;
import com.torroza.server.Notifications;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static com.torroza.CommentSteps.at;
import static com.torroza.CommentSteps.text;
import static com.torroza.CommunitySteps.adapterSize;
import static com.torroza.CommunitySteps.assertShown;
import static com.torroza.CommunitySteps.waitTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewCommentActivityTest {

    /**
     * Bo writes the post; his token seeds comments, and his member id reads the pushes he gets as
     * the post's author.
     */
    private LoginData bo;
    private String postId;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        bo = CommunitySteps.member("Bo");
        CommunitySteps.textPost(bo.getToken(), "Bo's tip");
        // Relies on the post just made being the first item of Bo's feed.
        postId = CommunitySteps.feed(bo.getToken()).get(0).getC_id();
    }

    /** Ana opens the comments from the comment icon of the post's row in the feed. */
    private ViewCommentActivity open() throws Exception {
        MainActivity main = CommunitySteps.openFeed(CommunitySteps.logIn("Ana"));
        CommunitySteps.row(main, R.id.discoverrecyclerView, "Bo's tip").findViewById(R.id.commentPost).performClick();
        ViewCommentActivity comments = Screens.next(ViewCommentActivity.class);
        // The condition holds at once when the post has stored comments, leaving each test to wait
        // for its own rows; for a post with none, it waits until the no-data view is not shown.
        waitTrue("comments", () -> !comments.findViewById(R.id.relnodata).isShown() || !Community.find(postId).comments.isEmpty());
        return comments;
    }

    @Test
    public void commentsComeTenAtATimeNewestFirstAndANewOneGoesOnTop() throws Exception {
        // Eleven comments, one more than the first page holds, so scrolling must fetch a second
        // page.
        for (int i = 1; i <= 11; i++) {
            CommentSteps.comment(bo.getToken(), postId, "", "Comment " + i);
        }
        ViewCommentActivity comments = open();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        waitTrue("first page", () -> adapterSize(list) == 10);
        assertEquals("Bo's tip", Screens.text(comments, R.id.community_title));
        // Newest first: the last comment seeded, "Comment 11", heads the first page.
        assertTrue(text(list, 0).contains("Comment 11"));
        // Bringing row 9, the last of the first ten, into view is what triggers the next page.
        at(list, 9);
        waitTrue("second page", () -> !comments.isLoading && adapterSize(list) == 11);
        // The comma after the number tells "Comment 1" apart from "Comment 10" and "Comment 11",
        // since the row text puts ", " after each item.
        assertTrue(text(list, 10).contains("Comment 1,"));
        // Lets any further page request finish before the submit below, so a late load cannot
        // change the count checked there.
        waitTrue("no more", () -> !comments.isLoading);

        // With the box empty, submitting only shows the toast; the count then moves from 11 to 12
        // for one real comment, so the empty submit added no row.
        Screens.click(comments, R.id.imgPostSubmit);
        Screens.toast("Please enter comment");
        Screens.type(comments, R.id.txtComment, "Lovely");
        Screens.click(comments, R.id.imgPostSubmit);
        waitTrue("new comment", () -> adapterSize(list) == 12);
        // The new comment goes on top at index 0, not after the loaded pages.
        assertEquals("[Ana Tester, Lovely, Reply]", text(list, 0));
        // Bo, as the post's author, gets the push for Ana's comment.
        assertEquals("Ana Tester commented on your post", Notifications.lastPush(bo.getMemberid()).get("message"));
    }

    @Test
    public void repliesShowTheNewestThenOlderOnesInThreesAndAReplyJoinsTheThread() throws Exception {
        LoginData cy = CommunitySteps.member("Cy");
        String question = CommentSteps.comment(cy.getToken(), postId, "", "Cy asks");
        for (int i = 1; i <= 5; i++) {
            CommentSteps.comment(bo.getToken(), postId, question, "Reply " + i);
        }
        ViewCommentActivity comments = open();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        waitTrue("comments", () -> adapterSize(list) == 1);
        // Only the newest of the five replies is shown under the comment; the link counts the
        // other 5 - 1 = 4.
        assertEquals("[Cy Tester, Cy asks, Reply, View Replies (4), Bo Tester, Reply 5, Reply]", text(list, 0));
        // A tap shows up to three older replies: 4 hidden minus 3 leaves the "(1)" awaited below.
        at(list, 0).findViewById(R.id.txtViewReply).performClick();
        waitTrue("older replies", () -> text(list, 0).contains("View Replies (1)"));
        assertTrue(text(list, 0).contains("Reply 2, Reply, Bo Tester, Reply 3, Reply, Bo Tester, Reply 4, Reply, Bo Tester, Reply 5"));
        // The second tap shows the last hidden reply, so the count reaches 0 and the link is
        // hidden.
        at(list, 0).findViewById(R.id.txtViewReply).performClick();
        waitTrue("oldest reply", () -> text(list, 0).contains("Reply 1"));
        assertShown(at(list, 0).findViewById(R.id.txtViewReply), false);

        RecyclerView replies = at(list, 0).findViewById(R.id.recyclerView);
        // Tapping reply on one of Bo's replies switches the input to reply mode, which the hint
        // shows.
        at(replies, 4).findViewById(R.id.txtReply).performClick();
        assertEquals("Add a reply...", ((TextView) comments.findViewById(R.id.txtComment)).getHint().toString());
        Screens.click(comments, R.id.imgPostSubmit);
        // An empty reply is refused with its own toast, worded for a reply rather than a comment.
        Screens.toast("Please enter reply");
        Screens.type(comments, R.id.txtComment, "Ana answers");
        Screens.click(comments, R.id.imgPostSubmit);
        waitTrue("reply", () -> text(list, 0).endsWith("Ana Tester, Ana answers, Reply]"));
        // Stored order is Cy's comment at 0 and Bo's five replies at 1 to 5, so Ana's reply is at
        // 6.
        Map<String, String> reply = Community.find(postId).comments.get(6);
        // Although Ana tapped reply on one of Bo's replies, her reply is filed under Cy's top
        // comment, not under that reply.
        assertEquals(question, reply.get("parent_id"));
        // Cy, whose comment got the reply, and Bo, who owns the post, each get a push with a
        // different message.
        assertEquals("Ana Tester replied to your comment", Notifications.lastPush(cy.getMemberid()).get("message"));
        assertEquals("Ana Tester commented on your post", Notifications.lastPush(bo.getMemberid()).get("message"));
        // After sending, the input is back in comment mode.
        assertEquals("Add a comment...", ((TextView) comments.findViewById(R.id.txtComment)).getHint().toString());
    }

    @Test
    public void ownCommentAndReplyAreDeletedOnceConfirmedAndAnothersReplyIsNot() throws Exception {
        // Bo's comment is seeded before the screen opens; Ana's come after, so they show only once
        // the list is refreshed.
        String question = CommentSteps.comment(bo.getToken(), postId, "", "Bo asks");
        ViewCommentActivity comments = open();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        waitTrue("first page", () -> adapterSize(list) == 1);
        // Screens.user() gives the logged-in member, Ana, so the comments made with this token
        // count as her own on the screen.
        String token = Screens.user().getToken();
        CommentSteps.comment(token, postId, question, "Ana answers");
        CommentSteps.comment(bo.getToken(), postId, question, "Bo thanks");
        CommentSteps.comment(token, postId, question, "Ana again");
        CommentSteps.comment(token, postId, "", "Ana's own");
        // The refresh listener is read from the layout's private mListener field and called
        // directly, in place of a pull-down gesture.
        SwipeRefreshLayout refresh = comments.findViewById(R.id.pullToRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitTrue("comments", () -> adapterSize(list) == 2);
        // The delete icon shows only on the logged-in member's comment: Ana's own at row 0, not
        // Bo's at row 1.
        assertShown(at(list, 0).findViewById(R.id.imgDelete), true);
        assertShown(at(list, 1).findViewById(R.id.imgDelete), false);

        at(list, 0).findViewById(R.id.imgDelete).performClick();
        CommunitySteps.confirm();
        Screens.toast("Your comment has been deleted");
        // Checked without waiting: the row is already gone once the toast has shown.
        assertEquals(1, adapterSize(list));
        // Opens the older replies so that all three are in the nested list before the swipes.
        at(list, 0).findViewById(R.id.txtViewReply).performClick();
        waitTrue("replies", () -> text(list, 0).contains("Ana answers"));

        // Position 1 is Bo's "Bo thanks"; the confirm is followed only by the dialog closing, and
        // the reply stays, as the final row text shows.
        swipe(list, 1);
        CommunitySteps.confirm();
        waitTrue("refused", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Position 2 is Ana's "Ana again", which the confirm removes.
        swipe(list, 2);
        CommunitySteps.confirm();
        waitTrue("deleted", () -> !text(list, 0).contains("Ana again"));
        assertEquals("[Bo Tester, Bo asks, Reply, Ana Tester, Ana answers, Reply, Bo Tester, Bo thanks, Reply]", text(list, 0));
        // Five stored comments, minus Ana's top comment and her second reply, leave 3.
        assertEquals(3, Community.find(postId).comments.size());
    }

    /** Swipes the reply at this position of the first comment's replies to the left. */
    private static void swipe(RecyclerView list, int position) {
        RecyclerView replies = at(list, 0).findViewById(R.id.recyclerView);
        // Assumes the replies list's first item decoration is its ItemTouchHelper; any other
        // decoration there fails the cast.
        ItemTouchHelper helper = (ItemTouchHelper) replies.getItemDecorationAt(0);
        // The private callback is read by reflection, and onSwiped is called with LEFT, skipping
        // the touch gesture itself.
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(helper, "mCallback");
        // findViewHolderForAdapterPosition gives null for a position with no laid-out row, and
        // that null would reach onSwiped.
        callback.onSwiped(replies.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
    }
}
