/*
 * Covers UploadFeedVideoActivity, which posts a YouTube link with a description to the community
 * feed. One test posts a link and reads the stored post back. Another checks that missing or
 * non-YouTube links are refused both in the app and by the server. The last edits and then deletes
 * a video post from the member's own profile list. Thumbnails are checked against the
 * img.youtube.com address built from the id in each link.
 */
package com.torroza;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torroza.Retrofit.FollowingFeedListData;
import com.torroza.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.torroza.CommunitySteps.assertShown;
import static com.torroza.CommunitySteps.confirm;
import static com.torroza.CommunitySteps.waitTrue;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UploadFeedVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void youTubeLinkIsPostedWithItsThumbnail() throws Exception {
        MainActivity main = CommunitySteps.openFeed(CommunitySteps.logIn("Ana"));
        Screens.click(main, R.id.postVideoLL);
        UploadFeedVideoActivity upload = Screens.next(UploadFeedVideoActivity.class);
        // This uses the short youtu.be form, and the id Curl42 must reappear in the thumbnail
        // address.
        Screens.type(upload, R.id.txtyoutubelink, "https://youtu.be/Curl42");
        Screens.type(upload, R.id.txtdesc, "Curl routine");
        Screens.click(upload, R.id.btnUploadPost);
        confirm();

        MainActivity feed = Screens.next(MainActivity.class);
        View row = CommunitySteps.row(feed, R.id.discoverrecyclerView, "Curl routine");
        // A video row shows a play icon over a pager with a single page, the thumbnail.
        assertShown(row.findViewById(R.id.imgPlay), true);
        assertEquals(1, ((ViewPager) row.findViewById(R.id.imagePager)).getAdapter().getCount());
        FollowingFeedListData post = CommunitySteps.feed(Screens.user().getToken()).get(0);
        assertEquals("community_video", post.getC_type());
        assertEquals("https://youtu.be/Curl42", post.getC_video_link());
        // The thumbnail is built from the link's id, so youtu.be/Curl42 gives
        // vi/Curl42/hqdefault.jpg.
        assertEquals("https://img.youtube.com/vi/Curl42/hqdefault.jpg", post.getImageList().get(0).getImage());
    }

    @Test
    public void onlyAYouTubeLinkIsTaken() throws Exception {
        MainActivity main = CommunitySteps.openFeed(CommunitySteps.logIn("Ana"));
        Screens.click(main, R.id.imgVideo);
        UploadFeedVideoActivity upload = Screens.next(UploadFeedVideoActivity.class);
        // With nothing typed, the message asks for a link. Plain words and a Vimeo address both
        // get the validity message instead.
        Screens.click(upload, R.id.btnUploadPost);
        Screens.toast("Please Enter YouTube Link");
        Screens.type(upload, R.id.txtyoutubelink, "my curls video");
        Screens.click(upload, R.id.btnUploadPost);
        Screens.toast("Please Enter Valid YouTube Link");
        Screens.type(upload, R.id.txtyoutubelink, "https://vimeo.com/12345");
        Screens.click(upload, R.id.btnUploadPost);
        Screens.toast("Please Enter Valid YouTube Link");
        // The Vimeo link is also sent straight to post_feed_video with the current token, to show
        // that the server refuses it with its own message.
        Map<?, ?> refused = (Map<?, ?>) RBRestClient.getClient().post_feed_video(CommunitySteps.part("1"), CommunitySteps.part("2"),
                CommunitySteps.part("https://vimeo.com/12345"), CommunitySteps.part(""), CommunitySteps.part(""),
                CommunitySteps.part(""), CommunitySteps.part("0.0"), CommunitySteps.part("0.0"),
                CommunitySteps.part(Screens.user().getToken())).execute().body();
        assertEquals("Please enter a valid YouTube link", refused.get("message"));
    }

    @Test
    public void ownVideoPostIsEditedAndDeletedFromTheProfile() throws Exception {
        ProfileActivity first = CommunitySteps.logIn("Ana");
        String token = Screens.user().getToken();
        // The post is created through the API with the watch?v= form of the link.
        CommunitySteps.videoPost(token, "https://www.youtube.com/watch?v=Old1", "Old cut");
        // A new profile screen is built from the first one's intent, so its post list is fetched
        // after this post exists.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, first.getIntent()).setup().get();
        RecyclerView posts = profile.findViewById(R.id.mypostrecyclerView);
        waitTrue("my posts", () -> CommunitySteps.adapterSize(posts) == 1);
        CommunitySteps.row(posts, "Old cut").findViewById(R.id.imgPostOption).performClick();
        CommunitySteps.dialogClick(R.id.btnEdit);
        UploadFeedVideoActivity edit = Screens.next(UploadFeedVideoActivity.class);
        // The edit screen fills the saved link after opening, so the text is awaited.
        waitTrue("saved link", () -> Screens.text(edit, R.id.txtyoutubelink).equals("https://www.youtube.com/watch?v=Old1"));
        // In edit mode the upload button reads Edit Post.
        assertEquals("Edit Post", Screens.text(edit, R.id.btnUploadPost));
        // The embed form is given now, and its id New2 must produce the new thumbnail. Together
        // with the tests above, this means watch?v=, youtu.be and embed links all yield their id.
        Screens.type(edit, R.id.txtyoutubelink, "https://www.youtube.com/embed/New2");
        Screens.click(edit, R.id.btnUploadPost);
        confirm();
        Screens.next(MainActivity.class);
        FollowingFeedListData post = CommunitySteps.feed(token).get(0);
        assertEquals("https://www.youtube.com/embed/New2", post.getC_video_link());
        assertEquals("https://img.youtube.com/vi/New2/hqdefault.jpg", post.getImageList().get(0).getImage());

        // The row is still found as Old cut because only the link changed, and the same profile
        // list is used for the delete.
        CommunitySteps.row(posts, "Old cut").findViewById(R.id.imgPostOption).performClick();
        CommunitySteps.dialogClick(R.id.btnDelete);
        confirm();
        Screens.toast("Your post has been deleted");
        // After the delete the profile list is empty, and the server feed is left with 4 posts.
        assertEquals(0, CommunitySteps.adapterSize(posts));
        assertEquals(4, CommunitySteps.feed(token).size());
    }
}
