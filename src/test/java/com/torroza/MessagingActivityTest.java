/*
 * Drives the chat screen between the stylists Ann and Bea against the local AppHost server. Most
 * tests reach a chat through annChatsWith, send with ChatSteps, then reopen the chat list as the
 * other member to see what the server stored. In each MessagingActivity, recyclerView is the strip
 * of conversations and recyclerView1 the messages of the selected one. The tests cover text in
 * both directions and the refusal of blank text or of sending with no partner. They also cover
 * gallery and camera photos passed through the crop screen and served back, deleting messages,
 * block and unblock, report and delete chat, and filtering the strip.
 */
package com.torroza;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.torroza.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagingActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Screens.register("Ann", "ann@example.com", "secret1", "STYLIST");
        Screens.register("Bea", "bea@example.com", "secret1", "STYLIST");
    }

    /** Ann, logged in, finds Bea from the chat screen's search and opens the chat with her. */
    private static MessagingActivity annChatsWith(String keyword) {
        // Tapping the search field on the chat list opens MessageUserSearchActivity, where the
        // first result for the keyword is messaged.
        MessagingActivity chats = ChatSteps.openChats("ann@example.com");
        Screens.click(chats, R.id.txt_search);
        return MessageSearchSteps.messageFirst(Screens.next(MessageUserSearchActivity.class), keyword);
    }

    @Test
    public void textMessagesGoBothWays() {
        MessagingActivity ann = annChatsWith("Bea");
        assertEquals("Bea", Screens.text(ann, R.id.selected_userName));
        ChatSteps.send(ann, "Hi Bea");
        ChatSteps.send(ann, "Free on Friday?");

        // Bea's chat list opens with Ann's conversation selected, and row 1 holding Ann's later
        // message shows rows run oldest first.
        MessagingActivity bea = ChatSteps.openChats("bea@example.com");
        assertEquals("Ann", Screens.text(bea, R.id.selected_userName));
        assertEquals(2, ChatSteps.rows(bea, R.id.recyclerView1));
        assertEquals("Free on Friday?", ChatSteps.text(ChatSteps.row(bea, 1)));
        ChatSteps.send(bea, "Hello Ann");
        ChatSteps.send(bea, "Friday works");

        // Opening the list again as Ann reloads all four messages from the server: row 0 is Ann's
        // first and row 3 Bea's last.
        ann = ChatSteps.openChats("ann@example.com");
        assertEquals(4, ChatSteps.rows(ann, R.id.recyclerView1));
        View mine = ChatSteps.row(ann, 0), hers = ChatSteps.row(ann, 3);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rightUserLL).getVisibility());
        assertEquals("Hi Bea", ChatSteps.text(mine));
        assertEquals(View.VISIBLE, hers.findViewById(R.id.leftUserLL).getVisibility());
        assertEquals("Friday works", ChatSteps.text(hers));
        // The delete button shows only on the user's own messages, which sit on the right side.
        assertTrue(mine.findViewById(R.id.deleteMsg).isShown());
        assertFalse(hers.findViewById(R.id.deleteMsg).isShown());
    }

    @Test
    public void blankTextOrNoPartnerSendsNothing() {
        MessagingActivity chats = ChatSteps.openChats("ann@example.com");
        // An empty strip means no partner is selected, so a tap on send leaves the typed text in
        // place.
        assertEquals(0, ChatSteps.rows(chats, R.id.recyclerView));
        Screens.type(chats, R.id.textMsg, "Anyone?");
        Screens.click(chats, R.id.ivsend);
        assertEquals("Anyone?", Screens.text(chats, R.id.textMsg));

        MessagingActivity ann = annChatsWith("Bea");
        Screens.type(ann, R.id.textMsg, "   ");
        Screens.click(ann, R.id.ivsend);
        // Text of spaces is refused before any request, as no progress dialog shows and the field
        // keeps its contents.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("   ", Screens.text(ann, R.id.textMsg));
        assertEquals(0, ChatSteps.rows(ann, R.id.recyclerView1));
    }

    /**
     * Native graphics let Bitmap.compress write real JPEG data, so the image served back can be
     * decoded and measured.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosFromGalleryAndCameraAreSentAndOpenZoomable() throws Exception {
        MessagingActivity ann = annChatsWith("Bea");
        Screens.click(ann, R.id.imgUpload);
        // The first tap on the upload button only asks for the camera permission; once granted,
        // the later taps in choose open the source dialog.
        assertEquals(Manifest.permission.CAMERA, shadowOf(ann).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The gallery source is a 600x450 JPEG in the cache folder, handed back below as a file
        // Uri like a gallery pick.
        File picked = new File(Screens.app().getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            photo(out);
        }
        choose(ann, R.id.btnGallery);
        Intent pick = shadowOf(ann).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(ann).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(ann);
        assertTrue(AppHost.waitFor(() -> ChatSteps.rows(ann, R.id.recyclerView1) == 1));

        // As on a device, the public Pictures folder lies in the storage of FileProvider's external-path.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The camera intent carries an EXTRA_OUTPUT Uri; the test writes the photo there as a
        // camera app would, and the result intent is null because the image comes through that
        // Uri.
        choose(ann, R.id.btnCamera);
        Intent camera = shadowOf(ann).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (OutputStream out = ann.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo(out);
        }
        shadowOf(ann).receiveResult(camera, Activity.RESULT_OK, null);
        crop(ann);
        // The second photo adds a second row, counted after the crop result has been uploaded.
        assertTrue(AppHost.waitFor(() -> ChatSteps.rows(ann, R.id.recyclerView1) == 2));

        View row = ChatSteps.row(ann, 1);
        // A photo row shows the image layout and hides the text layout.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rightImageMsgLL).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rightTextMsgLL).getVisibility());
        row.findViewById(R.id.rightUserImageMsg).performClick();
        Intent open = Screens.nextIntent();
        // The image address points to the local AppHost server, so the sent file is fetched back
        // from it.
        assertTrue(open.getStringExtra("image_url").startsWith("http://127.0.0.1:"));
        // The photo cut square (450x450) is the one sent, not a blank stand-in.
        BufferedImage served = ImageIO.read(new URL(open.getStringExtra("image_url")));
        // 450 is the shorter side of the 600x450 source, so the square has that side.
        assertEquals(450, served.getWidth());
        assertEquals(450, served.getHeight());
        // ImageActivity is built from the intent the tap started, and its zoomable view fills in
        // asynchronously.
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, open).setup().get();
        ImageView zoomable = image.findViewById(R.id.featured_image);
        assertTrue(AppHost.waitFor(() -> zoomable.getDrawable() != null));
    }

    /**
     * Writes a 600x450 bitmap as JPEG at quality 90; being wider than tall, it must be cut to
     * become square.
     */
    private static void photo(OutputStream out) {
        Bitmap.createBitmap(600, 450, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    /**
     * Reopens the upload dialog and presses the gallery or camera button in it.
     */
    private static void choose(MessagingActivity chat, int buttonId) {
        Screens.click(chat, R.id.imgUpload);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(buttonId).performClick());
    }

    /** Runs the crop screen the app started and hands its result back. */
    private static void crop(MessagingActivity chat) {
        // The intent the app started for cropping is run in a real CropImageActivity, and whatever
        // result code and data it set are passed back through receiveResult.
        Intent request = shadowOf(chat).getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        shadowOf(chat).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void ownMessagesAreDeletedByButtonOrSwipeButNotOthers() throws Exception {
        MessagingActivity ann = annChatsWith("Bea");
        ChatSteps.send(ann, "one");
        ChatSteps.send(ann, "two");
        RecyclerView thread = ann.findViewById(R.id.recyclerView1);
        // The swipe handler sits in ItemTouchHelper's private mCallback field; the helper is the
        // thread's first item decoration. Calling onSwiped LEFT on row 1 ("two") deletes it once
        // confirmed, with no touch gesture.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(thread.getItemDecorationAt(0)))
                .onSwiped(thread.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        ChatSteps.confirm();
        Screens.toast("Message deleted");
        assertEquals(1, ChatSteps.rows(ann, R.id.recyclerView1));

        // Bea's thread then holds "one" from Ann at row 0 and her own "three" at row 1.
        MessagingActivity bea = ChatSteps.openChats("bea@example.com");
        ChatSteps.send(bea, "three");
        // The hidden delete button can still be clicked; the server refuses Ann's message after
        // the confirmation, and both rows stay.
        ChatSteps.row(bea, 0).findViewById(R.id.deleteMsg).performClick();
        ChatSteps.confirm();
        assertTrue(AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        Screens.toast("You can delete only your own messages");
        assertEquals(2, ChatSteps.rows(bea, R.id.recyclerView1));
        // Deleting her own "three" leaves only Ann's "one".
        ChatSteps.row(bea, 1).findViewById(R.id.deleteMsg).performClick();
        ChatSteps.confirm();
        assertTrue(AppHost.waitFor(() -> ChatSteps.rows(bea, R.id.recyclerView1) == 1));
        assertEquals("one", ChatSteps.text(ChatSteps.row(bea, 0)));
    }

    @Test
    public void blockShutsTheComposerOnBothSidesUntilTheBlockerLiftsIt() {
        MessagingActivity ann = annChatsWith("Bea");
        ChatSteps.send(ann, "Hi");
        // Blocking from the options dialog hides Ann's composer.
        ChatSteps.setting(ann, R.id.btnBlockUser);
        Screens.toast("User blocked");
        assertEquals(View.GONE, ann.findViewById(R.id.rlbottom).getVisibility());

        // The blocked side also opens with the composer hidden, and blocking back is answered by a
        // toast while it stays hidden.
        MessagingActivity bea = ChatSteps.openChats("bea@example.com");
        assertEquals(View.GONE, bea.findViewById(R.id.rlbottom).getVisibility());
        ChatSteps.setting(bea, R.id.btnBlockUser);
        Screens.toast("This user does not take your messages");
        assertEquals(View.GONE, bea.findViewById(R.id.rlbottom).getVisibility());

        ann = ChatSteps.openChats("ann@example.com");
        assertEquals(View.GONE, ann.findViewById(R.id.rlbottom).getVisibility());
        // For the blocker the dialog's block button now reads UNBLOCK USER, and lifting the block
        // restores the composer so sending works again.
        Screens.click(ann, R.id.selected_userOption);
        Button unblock = ShadowDialog.getLatestDialog().findViewById(R.id.btnBlockUser);
        assertEquals("UNBLOCK USER", unblock.getText().toString());
        unblock.performClick();
        Screens.toast("User unblocked");
        assertEquals(View.VISIBLE, ann.findViewById(R.id.rlbottom).getVisibility());
        ChatSteps.send(ann, "Sorry");
    }

    @Test
    public void reportAndDeleteChatLeaveTheOtherSidesCopy() {
        MessagingActivity ann = annChatsWith("Bea");
        ChatSteps.send(ann, "Hi");
        ChatSteps.send(ann, "There");
        // Report and delete chat act on Ann's side only: her thread is empty while Bea still sees
        // both messages.
        ChatSteps.setting(ann, R.id.btnReport);
        Screens.toast("User reported");
        ChatSteps.setting(ann, R.id.btnDeleteChat);
        ChatSteps.confirm();
        Screens.toast("Chat deleted");
        assertEquals(0, ChatSteps.rows(ann, R.id.recyclerView1));

        MessagingActivity bea = ChatSteps.openChats("bea@example.com");
        assertEquals(2, ChatSteps.rows(bea, R.id.recyclerView1));
    }

    @Test
    public void stripFiltersByFirstNameAndTheAdminChatHasNoComposer() throws Exception {
        // Cat exists only so that Ann has two conversations in the strip.
        Screens.register("Cat", "cat@example.com", "secret1", "STYLIST");
        ChatSteps.send(annChatsWith("Bea"), "Hi Bea");
        MessagingActivity ann = annChatsWith("Cat");
        ChatSteps.send(ann, "Hi Cat");
        assertEquals(2, ChatSteps.rows(ann, R.id.recyclerView));
        // Typing "b" leaves Bea alone in the strip and selects her; "z" matches none, empties the
        // strip and hides the selected-user header.
        Screens.type(ann, R.id.txt_search, "b");
        assertEquals(1, ChatSteps.rows(ann, R.id.recyclerView));
        assertEquals("Bea", Screens.text(ann, R.id.selected_userName));
        Screens.type(ann, R.id.txt_search, "z");
        assertEquals(0, ChatSteps.rows(ann, R.id.recyclerView));
        assertEquals(View.GONE, ann.findViewById(R.id.selected_userLL).getVisibility());

        // Searching "FSE" reaches an account shown as "FSE Now", whose chat has no composer.
        MessagingActivity admin = annChatsWith("FSE");
        assertEquals("FSE Now", Screens.text(admin, R.id.selected_userName));
        assertEquals(View.GONE, admin.findViewById(R.id.rlbottom).getVisibility());
    }
}
