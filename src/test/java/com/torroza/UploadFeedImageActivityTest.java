package com.torroza;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torroza.Retrofit.FollowingFeedListData;
import com.torroza.Retrofit.ImageList;
import com.torroza.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import static com.torroza.CommunitySteps.confirm;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UploadFeedImageActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void photosPickedOnTheDeviceArePostedAndServedBack() throws Exception {
        MainActivity main = CommunitySteps.openFeed(CommunitySteps.logIn("Ana"));
        CommunitySteps.picture("wide.jpg", 800, 600);
        CommunitySteps.picture("tall.jpg", 300, 500);
        Screens.click(main, R.id.postImageLL);
        CommunitySteps.pick(main, "wide.jpg", "tall.jpg");
        UploadFeedImageActivity upload = Screens.next(UploadFeedImageActivity.class);
        assertEquals(2, CommunitySteps.adapterSize(upload, R.id.recyclerImage));
        Screens.type(upload, R.id.txtdesc, "Fresh balayage");
        Screens.click(upload, R.id.btnUploadPost);
        confirm();

        MainActivity feed = Screens.next(MainActivity.class);
        View row = CommunitySteps.row(feed, R.id.discoverrecyclerView, "Fresh balayage");
        assertEquals(2, ((ViewPager) row.findViewById(R.id.imagePager)).getAdapter().getCount());
        CommunitySteps.assertShown(row.findViewById(R.id.layoutDots), true);
        // Each picture was cut square by the picker; the server serves it back with its size.
        FollowingFeedListData post = CommunitySteps.feed(Screens.user().getToken()).get(0);
        assertEquals("slider", post.getC_type());
        for (ImageList image : post.getImageList()) {
            BufferedImage served = ImageIO.read(new URL(image.getImage()));
            assertEquals(image.getC_image_width(), String.valueOf(served.getWidth()));
            assertEquals(image.getC_image_height(), String.valueOf(served.getHeight()));
        }
        assertEquals("600", post.getImageList().get(1).getC_image_width());
    }
}
