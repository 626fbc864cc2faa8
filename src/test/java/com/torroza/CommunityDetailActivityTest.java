/*
 * Robolectric tests of the community post detail screen, opened by post id: its images, comments,
 * like, author link, video and tags. open builds the screen with "communityId" and waits until the
 * image pager has an adapter, which means the post has loaded. Posts and comments are created
 * through the REST client before the screen opens.
 */
package com.torroza;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torroza.Retrofit.FollowingFeedListData;
import com.torroza.Retrofit.LoginData;
import com.torroza.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torroza.CommunitySteps.assertShown;
import static com.torroza.CommunitySteps.waitTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommunityDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    /** The detail screen as a notification of type 0 opens it. */
    private static CommunityDetailActivity open(String postId) {
        Intent intent = new Intent(Screens.app(), CommunityDetailActivity.class);
        intent.putExtra("communityId", postId);
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        waitTrue("post", () -> ((ViewPager) detail.findViewById(R.id.imagePager)).getAdapter() != null);
        return detail;
    }

    @Test
    public void postShowsItsImagesAndTwoNewestCommentsAndTakesALike() throws Exception {
        LoginData bo = CommunitySteps.member("Bo");
        CommunitySteps.photoPost(bo.getToken(), "Bo's color", CommunitySteps.picture("a.jpg", 320, 240), CommunitySteps.picture("b.jpg", 240, 320));
        CommunitySteps.logIn("Ana");
        // The first entry of Ana's feed is taken to be Bo's post.
        FollowingFeedListData post = CommunitySteps.feed(Screens.user().getToken()).get(0);
        // Three comments are made, and the newest is Bo's "Thanks Ana".
        CommentSteps.comment(bo.getToken(), post.getC_id(), "", "First!");
        CommentSteps.comment(Screens.user().getToken(), post.getC_id(), "", "Love the tone");
        CommentSteps.comment(bo.getToken(), post.getC_id(), "", "Thanks Ana");

        CommunityDetailActivity detail = open(post.getC_id());
        assertEquals("Bo Tester", Screens.text(detail, R.id.userName));
        assertEquals("Bo's color", Screens.text(detail, R.id.txtPostText));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.imagePager)).getAdapter().getCount());
        // The page dots are shown because the post has two images.
        assertShown(detail.findViewById(R.id.layoutDots), true);
        // The count covers all three comments, while the list shows only the two newest, with the
        // newest at row 0.
        assertEquals("3", Screens.text(detail, R.id.commentcount));
        RecyclerView comments = CommunitySteps.layout((RecyclerView) detail.findViewById(R.id.recyclerView));
        assertEquals(2, comments.getAdapter().getItemCount());
        assertTrue(AppHost.visibleText(comments.findViewHolderForAdapterPosition(0).itemView).contains("Thanks Ana"));

        // One tap on the heart moves the like count from 0 to 1.
        Screens.click(detail, R.id.likePost);
        assertEquals("1", Screens.text(detail, R.id.likecount));
        Screens.click(detail, R.id.txtpost);
        // An empty comment is refused with a toast.
        Screens.toast("Please Enter Comment");
        ((EditText) detail.findViewById(R.id.textcommentLL).findViewById(R.id.txtcomment)).setText("So soft");
        // Posting finishes later, so the test waits for the count to reach 4.
        Screens.click(detail, R.id.txtpost);
        waitTrue("comment", () -> "4".equals(Screens.text(detail, R.id.commentcount)));
        // The list still shows the two newest comments: Ana's new one first, then Bo's.
        assertEquals("[Ana Tester:, So soft, Bo Tester:, Thanks Ana]", AppHost.visibleText(CommunitySteps.layout(comments)).toString());
        Screens.click(detail, R.id.userinfoLL);
        Intent author = Screens.nextIntent();
        assertEquals(UserDetailActivity.class.getName(), author.getComponent().getClassName());
        // Tapping the author opens UserDetailActivity with Bo's member id.
        assertEquals(bo.getMemberid(), author.getStringExtra("userId"));
    }

    @Test
    public void videoPostPlaysOnYouTubeAndListsItsTaggedMembers() throws Exception {
        LoginData bo = CommunitySteps.member("Bo");
        CommunitySteps.logIn("Ana");
        // Sends a YouTube video post through the REST client as multipart parts, with Ana's member
        // id among them and Bo's token last.
        RBRestClient.getClient().post_feed_video(CommunitySteps.part("1"), CommunitySteps.part("2"),
                CommunitySteps.part("https://youtu.be/Tut0r1al"), CommunitySteps.part("Tutorial"),
                CommunitySteps.part(Screens.user().getMemberid()), CommunitySteps.part(""), CommunitySteps.part("0.0"),
                CommunitySteps.part("0.0"), CommunitySteps.part(bo.getToken())).execute();
        // The newest post in Bo's feed is the video.
        CommunityDetailActivity detail = open(CommunitySteps.feed(bo.getToken()).get(0).getC_id());
        // The tag icon is shown for a post with tagged members.
        assertShown(detail.findViewById(R.id.imgPostTag), true);
        Screens.click(detail, R.id.imgPostTag);
        assertEquals(ViewTagUserActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        Screens.click(detail, R.id.imgPlay);
        Intent player = Screens.nextIntent();
        assertEquals(YoutubeActivity.class.getName(), player.getComponent().getClassName());
        // The play icon passes the post's link in "video_url".
        assertEquals("https://youtu.be/Tut0r1al", player.getStringExtra("video_url"));
    }
}
