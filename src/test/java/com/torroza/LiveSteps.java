package com.torroza;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torroza.host.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live test steps: reach MainActivity as a new member, go live, open rooms; every room opened is destroyed by closeAll. */
final class LiveSteps {

    /** Rooms opened by a test: the Agora stand-ins keep channels process-wide, so each test destroys its own. */
    static final List<ActivityController<LiveStreamingActivity>> ROOMS = new ArrayList<>();

    private LiveSteps() {
    }

    /** Signs up and logs in through the app, then opens MainActivity from ProfileActivity's community button. */
    static MainActivity main(String first) throws Exception {
        String email = first.toLowerCase() + "@example.com";
        Screens.register(first, email, "secret1", "STYLIST");
        Intent profile = Screens.logIn(email, "secret1");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();
        Screens.click(activity, R.id.btnCommunity);
        return Screens.next(MainActivity.class);
    }

    static void grantLivePermissions() {
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps "Go live", types the title and sends it; gives the intent of the next screen. */
    static Intent goLive(MainActivity main, String title) {
        Screens.click(main, R.id.postLiveLL);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((TextView) popup.findViewById(R.id.live_title)).setText(title);
        assertTrue(popup.findViewById(R.id.btnLive).performClick());
        return Screens.nextIntent();
    }

    /** Goes live and runs LiveProgressActivity's countdown: the broadcaster's room. */
    static LiveStreamingActivity broadcast(MainActivity main, String title) {
        Intent progress = goLive(main, title);
        assertEquals(LiveProgressActivity.class.getName(), progress.getComponent().getClassName());
        Robolectric.buildActivity(LiveProgressActivity.class, progress).setup();
        return open(Screens.nextIntent());
    }

    /** Taps the first member of MainActivity's live strip (loaded on resume): the room as audience. */
    static LiveStreamingActivity watch(MainActivity main) {
        RecyclerView strip = main.findViewById(R.id.live_recyclerView);
        assertTrue(AppHost.waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() > 0));
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 300);
        assertTrue(strip.getChildAt(0).findViewById(R.id.userPicLL).performClick());
        return open(Screens.nextIntent());
    }

    static LiveStreamingActivity open(Intent intent) {
        assertEquals(LiveStreamingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LiveStreamingActivity> room = Robolectric.buildActivity(LiveStreamingActivity.class, intent);
        ROOMS.add(room);
        room.setup();
        AppHost.waitFor(() -> true);
        return room.get();
    }

    /** Ends the life of rooms that finished, as the system does after finish(). */
    static void destroyFinished() {
        destroy(false);
        AppHost.waitFor(() -> true);
    }

    static void closeAll() {
        destroy(true);
        ROOMS.clear();
    }

    private static void destroy(boolean all) {
        for (ActivityController<LiveStreamingActivity> room : ROOMS) {
            if ((all || room.get().isFinishing()) && !room.get().isDestroyed()) {
                room.pause().stop().destroy();
            }
        }
    }

    static int videos(LiveStreamingActivity room) {
        return ((ViewGroup) room.findViewById(R.id.live_video_grid_layout)).getChildCount();
    }

    /** The text of the latest toast of the room (UtilityMethods.showToast: a custom view). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
