/*
 * Drives the post screen UploadFeedImageActivity from the community feed, then checks each post
 * both on screen and through the REST client. Pictures are made with CommunitySteps.picture and
 * chosen through the in-app picker, then text and tags are entered. Each upload is confirmed
 * before the feed screen comes back. Later checks read the server's feed, post detail and
 * notification list, so one test covers the app's request and what the server stored. Editing
 * reuses the same screen, opened from a post's option dialog with its saved images loaded.
 */
package com.torroza;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.Gson;
import com.torroza.Retrofit.CommunityFeedEditList;
import com.torroza.Retrofit.CommunityFeedEditListData;
import com.torroza.Retrofit.FollowingFeedListData;
import com.torroza.Retrofit.ImageList;
import com.torroza.host.AppHost;
import com.torroza.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.torroza.CommunitySteps.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadFeedImageActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void photosPickedOnTheDeviceArePostedAndServedBack() throws Exception {
        MainActivity main = CommunitySteps.openFeed(CommunitySteps.logIn("Ana"));
        // The picker lists the newest first; the older wide picture is the second one picked.
        CommunitySteps.picture("wide.jpg", 800, 600).setLastModified(System.currentTimeMillis() - 60000);
        CommunitySteps.picture("tall.jpg", 300, 500);
        Screens.click(main, R.id.postImageLL);
        // Both names are picked in one call, and the upload screen receives two images, as the
        // adapter count of 2 confirms.
        CommunitySteps.pick(main, "wide.jpg", "tall.jpg");
        UploadFeedImageActivity upload = Screens.next(UploadFeedImageActivity.class);
        assertEquals(2, CommunitySteps.adapterSize(upload, R.id.recyclerImage));
        Screens.type(upload, R.id.txtdesc, "Fresh balayage");
        Screens.click(upload, R.id.btnUploadPost);
        confirm();

        MainActivity feed = Screens.next(MainActivity.class);
        View row = CommunitySteps.row(feed, R.id.discoverrecyclerView, "Fresh balayage");
        // Two images give a pager of two pages, and the dots row must be shown for such a post.
        assertEquals(2, ((ViewPager) row.findViewById(R.id.imagePager)).getAdapter().getCount());
        CommunitySteps.assertShown(row.findViewById(R.id.layoutDots), true);
        // Each picture was cut square by the picker; the server serves it back with its size.
        FollowingFeedListData post = CommunitySteps.feed(Screens.user().getToken()).get(0);
        // The server stores this two-image post with type slider.
        assertEquals("slider", post.getC_type());
        for (ImageList image : post.getImageList()) {
            // Each image URL is fetched from the server and decoded with ImageIO, so the stored
            // width and height strings are checked against the real pixels.
            BufferedImage served = ImageIO.read(new URL(image.getImage()));
            assertEquals(image.getC_image_width(), String.valueOf(served.getWidth()));
            assertEquals(image.getC_image_height(), String.valueOf(served.getHeight()));
        }
        // Index 1 is wide.jpg, the second picked. Cut square from 800 by 600, its side is 600,
        // while tall.jpg at 300 by 500 becomes 300.
        assertEquals("600", post.getImageList().get(1).getC_image_width());
    }

    @Test
    public void aPostNeedsTextOrAnImage() throws Exception {
        MainActivity main = CommunitySteps.openFeed(CommunitySteps.logIn("Ana"));
        Screens.click(main, R.id.txt_feed_desc);
        UploadFeedImageActivity upload = Screens.next(UploadFeedImageActivity.class);
        // Text of spaces only counts as no content for the app, so the screen refuses it with a
        // toast.
        Screens.type(upload, R.id.txtdesc, "   ");
        Screens.click(upload, R.id.btnUploadPost);
        Screens.toast("Please enter content or upload post image");
        // The same blank text goes straight to post_feed_text with the current token, skipping the
        // screen, to show that the server refuses it with its own message.
        Map<?, ?> refused = (Map<?, ?>) RBRestClient.getClient().post_feed_text(CommunitySteps.part("1"), CommunitySteps.part("1"),
                CommunitySteps.part(" "), CommunitySteps.part(Screens.user().getToken())).execute().body();
        assertEquals("Please add text or at least one image", refused.get("message"));

        // The screen stays open after the refusal, so typing here replaces the blank text.
        Screens.type(upload, R.id.txtdesc, "Just words today");
        Screens.click(upload, R.id.btnUploadPost);
        confirm();
        MainActivity feed = Screens.next(MainActivity.class);
        // A text-only post is expected in the big-text view of its feed row.
        CommunitySteps.assertShown(CommunitySteps.row(feed, R.id.discoverrecyclerView, "Just words today").findViewById(R.id.txtPostBigText), true);
    }

    @Test
    public void taggedMembersAndThePlaceComeBackWithThePostAndTheTaggedOpenIt() throws Exception {
        // Bo's member id is kept to compare with the post's tagged-user field. Bea and Cy exist so
        // that searches can return more than one row.
        String bo = CommunitySteps.member("Bo").getMemberid();
        CommunitySteps.member("Bea");
        CommunitySteps.member("Cy");
        MainActivity main = CommunitySteps.openFeed(CommunitySteps.logIn("Ana"));
        Screens.click(main, R.id.txt_feed_desc);
        UploadFeedImageActivity upload = Screens.next(UploadFeedImageActivity.class);
        RecyclerView chips = upload.findViewById(R.id.tag_recyclerView);
        // Keyword b matches Bo and Bea, so the helper waits for two rows before picking Bo Tester.
        tag(upload, "b", "Bo Tester", 2);
        // Picking Bo a second time must not add a second chip, as the count below shows.
        tag(upload, "bo", "Bo Tester", 1);
        assertEquals(1, chips.getAdapter().getItemCount());
        tag(upload, "C", "Cy Tester", 1);
        assertEquals(2, chips.getAdapter().getItemCount());
        // Deleting the Cy chip leaves only Bo tagged, which is why c_tag_users later equals Bo's
        // id alone.
        CommunitySteps.row(chips, "Cy Tester").findViewById(R.id.imgDel).performClick();
        assertEquals(1, chips.getAdapter().getItemCount());

        // The app initialises Places with the key from api-config (the sign-up issue's endpoint).
        Places.initialize(upload, ApiServer.seed.getAsJsonObject("config").get("google_places_api_key").getAsString());
        Screens.click(upload, R.id.imgFooterLocation);
        Intent search = Screens.nextIntent();
        // The autocomplete screen is built from the intent the location icon started. The first
        // child of its form is the text field, and clicking the second child returns the result.
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Austin, TX");
        form.getChildAt(1).performClick();
        // The autocomplete result code and intent are handed back to the upload screen with
        // receiveResult, which fills txtLocation.
        shadowOf(upload).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("Austin, TX", Screens.text(upload, R.id.txtLocation));

        Screens.type(upload, R.id.txtdesc, "Tagged look");
        Screens.click(upload, R.id.btnUploadPost);
        confirm();
        Screens.next(MainActivity.class);
        String token = Screens.user().getToken();
        FollowingFeedListData post = CommunitySteps.feed(token).get(0);
        assertEquals(bo, post.getC_tag_users());
        // The detail body comes back as a generic object, so it is written to JSON and read again
        // as CommunityFeedEditList to get typed fields.
        Object body = RBRestClient.getClient().api_communitydetail(post.getC_id(), token).execute().body();
        CommunityFeedEditListData detail = new Gson().fromJson(new Gson().toJson(body), CommunityFeedEditList.class).getCommunityfeedlistData().get(0);
        assertEquals("Bo Tester", detail.getTagUserData().get(0).getName());
        assertEquals("Austin, TX", detail.getC_location());

        // Bo is told, and opens the post from his notifications.
        NotificationActivity list = NotificationSteps.open("bo@example.com");
        // Bo has exactly one notification, the tag from this post.
        assertEquals(1, NotificationSteps.rows(list));
        assertEquals("tagged you in a post", ((TextView) NotificationSteps.row(list, 0).findViewById(R.id.txtmsg)).getText().toString());
        NotificationSteps.row(list, 0).findViewById(R.id.mainLL).performClick();
        CommunityDetailActivity shown = Screens.next(CommunityDetailActivity.class);
        // The detail screen fills the post after it opens, so the text is awaited rather than read
        // at once.
        CommunitySteps.waitTrue("post", () -> "Tagged look".equals(Screens.text(shown, R.id.txtPostText)));
        assertEquals("Ana Tester", Screens.text(shown, R.id.userName));
    }

    /** Searches members in the tag dialog and picks one of the rows shown. */
    private static void tag(UploadFeedImageActivity upload, String keyword, String name, int rows) {
        Screens.click(upload, R.id.imgFooterTag);
        // The latest dialog is the one the tag icon just opened, so the helper must be called with
        // no other dialog appearing in between.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_tag)).setText(keyword);
        RecyclerView users = dialog.findViewById(R.id.user_recyclerView);
        // Results arrive after the keyword is set, so the wait is for at least rows entries before
        // a row is picked.
        CommunitySteps.waitTrue("members found", () -> CommunitySteps.adapterSize(users) >= rows);
        CommunitySteps.row(users, name).performClick();
        // Picking a member must close the dialog. A dialog still showing means the pick was not
        // taken.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ownPhotoPostIsEditedWithASavedImageRemovedAndANewOneAdded() throws Exception {
        ProfileActivity profile = CommunitySteps.logIn("Ana");
        String token = Screens.user().getToken();
        // The post is created through the API with one.jpg first and two.jpg second, so the edit
        // screen starts with two saved images.
        CommunitySteps.photoPost(token, "Before", CommunitySteps.picture("one.jpg", 400, 300), CommunitySteps.picture("two.jpg", 200, 200));
        // The URL of the first saved image is kept, so the end of the test can show that it is no
        // longer served.
        String removed = CommunitySteps.feed(token).get(0).getImageList().get(0).getImage();
        MainActivity main = CommunitySteps.openFeed(profile);
        CommunitySteps.row(main, R.id.discoverrecyclerView, "Before").findViewById(R.id.imgPostOption).performClick();
        CommunitySteps.dialogClick(R.id.btnEdit);
        UploadFeedImageActivity edit = Screens.next(UploadFeedImageActivity.class);
        RecyclerView images = edit.findViewById(R.id.recyclerImage);
        CommunitySteps.waitTrue("saved images", () -> CommunitySteps.adapterSize(images) == 2);
        assertEquals("Before", Screens.text(edit, R.id.txtdesc));

        // Deleting the saved image at position 0 needs a confirmation. After it the list drops to
        // one, and the mypref preferences hold PostUpdated as Y.
        CommunitySteps.layout(images).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDel).performClick();
        confirm();
        CommunitySteps.waitTrue("image removed", () -> CommunitySteps.adapterSize(images) == 1);
        assertEquals("Y", edit.getSharedPreferences("mypref", 0).getString("PostUpdated", ""));
        CommunitySteps.picture("three.jpg", 300, 300);
        Screens.click(edit, R.id.imgFooterImage);
        CommunitySteps.pick(edit, "three.jpg");
        // The new pick joins the one remaining saved image, giving 2 again.
        assertEquals(2, CommunitySteps.adapterSize(images));
        Screens.type(edit, R.id.txtdesc, "After");
        Screens.click(edit, R.id.btnUploadPost);
        confirm();
        Screens.next(MainActivity.class);

        FollowingFeedListData post = CommunitySteps.feed(token).get(0);
        assertEquals("After", post.getC_description());
        assertEquals(2, post.getImageList().size());
        // After the edit, the kept two.jpg comes first at width 200, then the new three.jpg at
        // 300.
        assertEquals("200", post.getImageList().get(0).getC_image_width());
        assertEquals("300", post.getImageList().get(1).getC_image_width());
        // Opening the removed image's URL now throws FileNotFoundException, which URL.openStream
        // gives over HTTP when the server has no such file.
        assertThrows(FileNotFoundException.class, () -> new URL(removed).openStream());
    }
}
