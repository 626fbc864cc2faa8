/*
 * Robolectric test of going live from MainActivity. One test checks the happy path: the title
 * dialog, LiveProgressActivity's countdown, then the broadcaster's LiveStreamingActivity matched
 * against the server session. The other two cover missing permissions, an empty title, and a
 * session that is still running. Every room opened through LiveSteps is destroyed in tearDown.
 */
package com.torroza;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.torroza.host.AppHost;
import com.torroza.server.Live;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {

    /**
     * Set anew before each test by setUp.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        main = LiveSteps.main("Ana");
    }

    @After
    public void tearDown() {
        // Destroys the rooms this test opened and empties the shared list, so no channel carries
        // over to the next test.
        LiveSteps.closeAll();
    }

    @Test
    public void memberGoesLiveAfterTheCountdown() {
        LiveSteps.grantLivePermissions();
        // The title is sent with spaces around it, and the server session later stores it trimmed
        // as "Color tips".
        Intent progress = LiveSteps.goLive(main, " Color tips ");
        LiveProgressActivity countdown = Robolectric.buildActivity(LiveProgressActivity.class, progress).setup().get();
        assertEquals("5", ((DonutProgress) countdown.findViewById(R.id.donut_progress)).getText());
        // The countdown starts at "5" and starts no screen until it ends.
        assertNull(shadowOf(Screens.app()).peekNextStartedActivity());

        LiveStreamingActivity room = LiveSteps.open(Screens.nextIntent());
        assertTrue(countdown.isFinishing());
        Map<String, String> live = Live.session(Screens.user().getMemberid());
        assertEquals("Color tips", live.get("title"));
        assertEquals(live.get("channel"), Screens.text(room, R.id.live_room_name));
        // The room's intent carries the token of the server session and client role 1, while
        // LiveStreamingTest's viewer gets role 2.
        assertEquals(live.get("token"), room.getIntent().getStringExtra("key_agora_rtc_token"));
        assertEquals(1, room.getIntent().getIntExtra("key_client_role", 0));
        assertEquals(1, LiveSteps.videos(room));
        // The broadcaster's own video view is the single child of the grid, with the mute-video
        // button activated.
        assertTrue(room.findViewById(R.id.live_btn_mute_video).isActivated());
    }

    @Test
    public void permissionsAreAskedAndATitleIsNeeded() {
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.click(main, R.id.postLiveLL);
        // With no permission granted, the tap requests permissions, with CAMERA second in the
        // request, and opens no dialog, so the latest dialog is still the one from before.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[1]);
        assertSame(before, ShadowDialog.getLatestDialog());

        LiveSteps.grantLivePermissions();
        Screens.click(main, R.id.postLiveLL);
        // Sending an empty title shows a toast, keeps the dialog open and starts no session on the
        // server.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLive).performClick();
        Screens.toast("Please Enter Title");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Live.session(Screens.user().getMemberid()));
    }

    @Test
    public void aSessionStillRunningIsEndedAndStartedAgain() throws Exception {
        // Starts a session directly through the API so that one is already running when the member
        // taps "Go live".
        RBRestClient.getClient().api_go_live("Old", Screens.user().getToken()).execute();
        LiveSteps.grantLivePermissions();
        Intent progress = LiveSteps.goLive(main, "New");
        // The old session is ended and a new one started: the countdown receives the channel "New
        // #2", and the stored title is "New".
        assertEquals("New #2", progress.getStringExtra("key_channel_name"));
        assertEquals("New", Live.session(Screens.user().getMemberid()).get("title"));
    }
}
