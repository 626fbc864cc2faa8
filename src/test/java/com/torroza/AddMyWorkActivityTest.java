/*
 * Robolectric tests of the screen that posts work from the feed's plus button. They cover picking
 * images, the ten-image limit, posts kept out of the feed, and editing a saved post.
 * CommunitySteps.picture creates gallery images of the given sizes, pick chooses them, adapterSize
 * reads the image strip's item count, and confirm presses the success alert. Saved posts are read
 * back through the feed request or Community.POSTS.
 */
package com.torroza;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torroza.Retrofit.FollowingFeedListData;
import com.torroza.host.AppHost;
import com.torroza.server.Community;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torroza.CommunitySteps.adapterSize;
import static com.torroza.CommunitySteps.confirm;
import static com.torroza.CommunitySteps.picture;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddMyWorkActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void workOfSeveralImagesIsPosted() throws Exception {
        MainActivity main = CommunitySteps.openFeed(CommunitySteps.logIn("Ana"));
        picture("bob.jpg", 640, 480);
        picture("fade.jpg", 480, 640);
        Screens.click(main, R.id.footerPlusLL);
        AddMyWorkActivity work = Screens.next(AddMyWorkActivity.class);
        Screens.click(work, R.id.imgAdd);
        CommunitySteps.pick(work, "bob.jpg", "fade.jpg");
        // The strip holds the picked images plus one extra entry, so two images give 3.
        assertEquals(3, adapterSize(work, R.id.recyclerImage));
        Screens.type(work, R.id.txtdesc, "Two cuts this week");
        Screens.click(work, R.id.btnUpload);
        confirm();
        MainActivity back = Screens.next(MainActivity.class);

        FollowingFeedListData post = CommunitySteps.feed(Screens.user().getToken()).get(0);
        assertEquals("Two cuts this week", post.getC_description());
        // A post with several images is stored with the type "slider".
        assertEquals("slider", post.getC_type());
        // The second image's stored height is expected to be 480, one of the sizes given to
        // picture for fade.jpg.
        assertEquals("480", post.getImageList().get(1).getC_image_height());

        Screens.click(back, R.id.footerPlusLL);
        AddMyWorkActivity hidden = Screens.next(AddMyWorkActivity.class);
        // The toggle keeps this post off the public feed.
        hidden.findViewById(R.id.toggleAddProfile).performClick();
        Screens.type(hidden, R.id.txtdesc, "Not in the community feed");
        Screens.click(hidden, R.id.btnUpload);
        confirm();
        // The last stored post is marked publicPost "0".
        assertEquals("0", Community.POSTS.get(Community.POSTS.size() - 1).publicPost);
        // The newest feed entry is still the earlier post, so the hidden one is not listed.
        assertEquals("Two cuts this week", CommunitySteps.feed(Screens.user().getToken()).get(0).getC_description());
    }

    @Test
    public void reopenedGalleryKeepsTheOnePickedImageOnce() throws Exception {
        MainActivity main = CommunitySteps.openFeed(CommunitySteps.logIn("Ana"));
        picture("bob.jpg", 640, 480);
        Screens.click(main, R.id.footerPlusLL);
        AddMyWorkActivity work = Screens.next(AddMyWorkActivity.class);
        Screens.click(work, R.id.imgAdd);
        CommunitySteps.pick(work, "bob.jpg");
        Screens.click(work, R.id.imgAdd);
        // Reopening the gallery and picking nothing keeps the one image without adding it twice: 1
        // image plus the extra entry gives 2.
        CommunitySteps.pick(work);
        assertEquals(1 + 1, adapterSize(work, R.id.recyclerImage));
    }

    @Test
    public void workNeedsContentAndTakesTenImagesAtMost() throws Exception {
        MainActivity main = CommunitySteps.openFeed(CommunitySteps.logIn("Ana"));
        Screens.click(main, R.id.footerPlusLL);
        AddMyWorkActivity work = Screens.next(AddMyWorkActivity.class);
        // With no text and no images, the upload is refused with a toast.
        Screens.click(work, R.id.btnUpload);
        Screens.toast("Please enter content or upload post image");
        String[] names = new String[10];
        for (int i = 0; i < 10; i++) {
            names[i] = "look" + i + ".jpg";
            picture(names[i], 100, 100);
        }
        Screens.click(work, R.id.imgAdd);
        CommunitySteps.pick(work, names);
        // Ten images give a count of exactly 10, so the extra entry is gone at the limit.
        assertEquals(10, adapterSize(work, R.id.recyclerImage));
        Screens.click(work, R.id.imgAdd);
        // An eleventh pick is refused while ten images are held.
        Screens.toast("Only 10 images are allowed to upload. Delete images to upload.");
        // The list is laid out so that its view holders exist before one is looked up.
        RecyclerView images = CommunitySteps.layout((RecyclerView) work.findViewById(R.id.recyclerImage));
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDel).performClick();
        // Deleting one image brings the extra entry back: 9 images plus 1.
        assertEquals(9 + 1, adapterSize(images));
    }

    @Test
    public void editedWorkLosesASavedImageGainsANewOneAndOpensTheStream() throws Exception {
        CommunitySteps.logIn("Ana");
        String token = Screens.user().getToken();
        CommunitySteps.photoPost(token, "My work", picture("one.jpg", 300, 200), picture("two.jpg", 200, 200));
        FollowingFeedListData saved = CommunitySteps.feed(token).get(0);
        Intent intent = new Intent(Screens.app(), AddMyWorkActivity.class);
        // The flag "1" and the post as JSON open the screen in edit mode with the post's saved
        // images.
        intent.putExtra("flag", "1");
        intent.putExtra("communityfeeddata", new Gson().toJson(saved));
        AddMyWorkActivity work = Robolectric.buildActivity(AddMyWorkActivity.class, intent).setup().get();
        RecyclerView images = work.findViewById(R.id.recyclerImage);
        // Two saved images plus the extra entry give 3.
        assertEquals(2 + 1, adapterSize(images));

        // Removing a saved image asks for confirmation and finishes later, so the test waits for
        // the count to drop to 2.
        CommunitySteps.layout(images).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDel).performClick();
        confirm();
        CommunitySteps.waitTrue("image removed", () -> adapterSize(images) == 1 + 1);
        picture("three.jpg", 120, 120);
        Screens.click(work, R.id.imgAdd);
        CommunitySteps.pick(work, "three.jpg");
        assertEquals(2 + 1, adapterSize(images));
        Screens.click(work, R.id.btnUpload);
        confirm();
        // Saving an edit opens UserFeedActivity at the same post id.
        Intent stream = Screens.nextIntent();
        assertEquals(UserFeedActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals(saved.getC_id(), stream.getStringExtra("communityId"));

        FollowingFeedListData post = CommunitySteps.feed(token).get(0);
        assertEquals(2, post.getImageList().size());
        // The saved image that was second is now first, and the new image follows it with width
        // 120.
        assertEquals(saved.getImageList().get(1).getImage(), post.getImageList().get(0).getImage());
        assertEquals("120", post.getImageList().get(1).getC_image_width());
    }
}
