package com.torroza;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.torroza.host.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the profile jobs: sign up, log in, open the own profile and its settings, pick a photo. */
final class ProfileSteps {

    private ProfileSteps() {
    }

    /** A new member of this profession, logged in through the app, on the profile screen it opens. */
    static ProfileActivity profile(String first, String email, String profType) throws Exception {
        Screens.register(first, email, "secret1", profType);
        Intent intent = Screens.logIn(email, "secret1");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        assertTrue(AppHost.waitFor(() -> profile.profileData.size() > 0));
        return profile;
    }

    /** Opens the settings popup from the top bar and taps one of its buttons. */
    static void settingsMenu(Activity screen, int button) {
        Screens.click(screen, R.id.actBar_imgDrawer);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.findViewById(button).performClick());
    }

    /** The row at a position of a list, once laid out. */
    static View row(RecyclerView list, int position) {
        AppHost.waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tick(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.radio_btn).performClick();
    }

    /**
     * Taps the picture, grants the permissions, takes a photo with the camera (a file written where the
     * screen asked) or picks one from the gallery, and lets the crop screen cut it.
     */
    static void photo(Activity screen, boolean camera) throws Exception {
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.click(screen, R.id.changeProfileLL);
        // As on a device, the public folders lie in the external storage that the FileProvider's root names.
        Path storage = Paths.get(System.getProperty("java.io.tmpdir"), "torroza-storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(camera ? 0 : 1);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File image;
        if (camera) {
            assertEquals("android.media.action.IMAGE_CAPTURE", pick.getAction());
            image = new File((String) screen.getClass().getDeclaredField("pictureImagePath").get(screen));
        } else {
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            image = new File(screen.getCacheDir(), "gallery.png");
        }
        image.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(image)));

        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
    }

    /** Waits for the success alert the settings screens show and gives its text. */
    static String successAlert() {
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }
}
