/*
 * Robolectric test of a running live room. Before each test Ana broadcasts "Color tips" through
 * LiveSteps; the host field keeps her room and hostId keeps her member id. Each test then brings
 * Bo in, either from MainActivity's live strip or from a live push. It checks members and counts,
 * video, chat, leaving, and ending the live by alarm when the broadcaster's room is destroyed
 * without leave. The rooms live in LiveSteps.ROOMS, and each one is destroyed in tearDown.
 */
package com.torroza;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.torroza.NotificationService.MyFirebaseMessagingService;
import com.torroza.host.AppHost;
import com.torroza.server.Live;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamingTest {

    /**
     * Ana's broadcasting room, also reached as LiveSteps.ROOMS.get(0).
     */
    private LiveStreamingActivity host;
    private String hostId;

    /** Ana is live. */
    @Before
    public void setUp() throws Exception {
        AppHost.start();
        MainActivity main = LiveSteps.main("Ana");
        // Read right after Ana signs up, because Screens.user() changes once Bo logs in.
        hostId = Screens.user().getMemberid();
        LiveSteps.grantLivePermissions();
        host = LiveSteps.broadcast(main, "Color tips");
        // The broadcaster sees her own video before anyone joins.
        assertEquals(1, LiveSteps.videos(host));
    }

    @After
    public void tearDown() {
        // Destroys every room opened, because channels outlive a single test.
        LiveSteps.closeAll();
    }

    @Test
    public void viewerWatchesFromTheLiveListAndLeavingKeepsTheLive() throws Exception {
        MainActivity main = LiveSteps.main("Bo");
        LiveStreamingActivity viewer = LiveSteps.watch(main);
        // Joining from the strip opens the room with client role 2 and the channel name with its
        // "#1" suffix.
        assertEquals(2, viewer.getIntent().getIntExtra("key_client_role", 0));
        assertEquals("Color tips #1", Screens.text(viewer, R.id.live_room_name));
        assertEquals(1, LiveSteps.videos(viewer));
        // The viewer sees the host's video but has no mute-video button.
        assertEquals(View.GONE, viewer.findViewById(R.id.live_btn_mute_video).getVisibility());
        assertEquals("Bo Tester join", LiveSteps.toast());
        // Both rooms count two members once Bo joins.
        assertEquals("2 member joined", Screens.text(host, R.id.live_member_count));
        assertEquals("2 member joined", Screens.text(viewer, R.id.live_member_count));

        Screens.click(viewer, R.id.live_btn_leave);
        assertTrue(viewer.isFinishing());
        // Leaving only finishes the viewer's room, so its destroy is run here before the host's
        // side is checked.
        LiveSteps.destroyFinished();
        assertEquals("Bo Tester left", LiveSteps.toast());
        assertEquals("1 member joined", Screens.text(host, R.id.live_member_count));
        // A viewer leaving keeps the host's session on the server.
        assertNotNull(Live.session(hostId));
    }

    @Test
    public void broadcasterRunsTheRoomAndLeavingEndsTheLive() throws Exception {
        LiveStreamingActivity viewer = LiveSteps.watch(LiveSteps.main("Bo"));
        // Turning the host's video off removes the video view from both rooms, and the next click
        // brings it back in both.
        Screens.click(host, R.id.live_btn_mute_video);
        AppHost.waitFor(() -> true);
        assertEquals(0, LiveSteps.videos(host));
        assertEquals(0, LiveSteps.videos(viewer));
        Screens.click(host, R.id.live_btn_mute_video);
        AppHost.waitFor(() -> true);
        assertEquals(1, LiveSteps.videos(host));
        assertEquals(1, LiveSteps.videos(viewer));
        Screens.click(host, R.id.live_btn_mute_audio);
        // One click leaves the audio and beautification buttons not activated; the camera switch
        // is only required not to throw.
        assertFalse(host.findViewById(R.id.live_btn_mute_audio).isActivated());
        Screens.click(host, R.id.live_btn_beautification);
        assertFalse(host.findViewById(R.id.live_btn_beautification).isActivated());
        Screens.click(host, R.id.live_btn_switch_camera);

        Screens.click(host, R.id.live_btn_leave);
        assertTrue(AppHost.waitFor(host::isFinishing));
        // The host leaving ends the session on the server before the room is destroyed.
        assertNull(Live.session(hostId));
        LiveSteps.destroyFinished();
        assertEquals("Ana Tester left", LiveSteps.toast());
        // After the host's room is destroyed, the viewer sees her leave and has no video left.
        assertEquals(0, LiveSteps.videos(viewer));
    }

    @Test
    public void chatMessagesReachTheOtherMembers() throws Exception {
        LiveStreamingActivity viewer = LiveSteps.watch(LiveSteps.main("Bo"));
        send(viewer, "Love the color");
        // An empty message is not sent: the viewer's list holds only the first message.
        send(viewer, "");
        assertEquals(1, messages(viewer).getAdapter().getItemCount());
        // The field is cleared after a send.
        assertEquals("", Screens.text(viewer, R.id.message_edittiext));
        RecyclerView list = messages(host);
        // The host's list is not laid out, so its first row is created and bound directly to read
        // the sender and text.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("Bo Tester", ((TextView) row.itemView.findViewById(R.id.userName)).getText().toString());
        assertEquals("Love the color", ((TextView) row.itemView.findViewById(R.id.messageText)).getText().toString());
        send(host, "Thanks");
        // The host's reply reaches the viewer as a second message.
        assertEquals(2, messages(viewer).getAdapter().getItemCount());
    }

    @Test
    public void viewerJoinsFromALivePush() throws Exception {
        LiveSteps.main("Bo");
        Map<String, String> live = Live.session(hostId);
        // The push data is built by hand as a type "8" notification to Bo, who is the current user
        // after main("Bo"). It carries the host's live channel and audience token from the server
        // session.
        String data = "{\"notification_type\":\"8\",\"notification_item_id\":\"\",\"notification_to\":\""
                + Screens.user().getMemberid() + "\",\"notification_by\":\"" + hostId + "\",\"notification_unread\":\"1\","
                + "\"notification_live_channel\":\"" + live.get("channel") + "\",\"notification_live_token\":\""
                + live.get("audience_token") + "\"}";
        // Delivers the push to the messaging service, which posts a notification; its tap intent
        // then opens NotificationActivity.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("fse").addData("message", "Ana Tester is live").addData("data", data).build());
        NotificationManager manager = (NotificationManager) Screens.app().getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent tap = shadowOf(manager).getAllNotifications().get(0).contentIntent;
        Intent push = shadowOf(tap).getSavedIntents()[0];
        Robolectric.buildActivity(NotificationActivity.class, push).setup();
        Intent room = Screens.nextIntent();
        // NotificationActivity starts the room with key_from "notification".
        assertEquals("notification", room.getStringExtra("key_from"));
        LiveStreamingActivity viewer = LiveSteps.open(room);
        // Waits until the host's video shows in the room opened from the push.
        assertTrue(AppHost.waitFor(() -> LiveSteps.videos(viewer) == 1));
        assertEquals("Color tips #1", Screens.text(viewer, R.id.live_room_name));
        assertEquals("Bo Tester join", LiveSteps.toast());
    }

    @Test
    public void aRoomClosedWithoutLeaveEndsTheLiveByAlarm() throws Exception {
        // The broadcaster's room started OnStreamingClearFromRecentService in setUp, and its
        // intent is kept to start the service below.
        Intent service = shadowOf(Screens.app()).getNextStartedService();
        assertEquals(OnStreamingClearFromRecentService.class.getName(), service.getComponent().getClassName());
        LiveStreamingActivity viewer = LiveSteps.watch(LiveSteps.main("Bo"));
        // Destroys the broadcaster's room without tapping leave. The viewer loses the video and
        // sees Ana leave, but the session stays on the server until the alarm fires.
        LiveSteps.ROOMS.get(0).pause().stop().destroy();
        AppHost.waitFor(() -> true);
        assertEquals(0, LiveSteps.videos(viewer));
        assertEquals("Ana Tester left", LiveSteps.toast());

        // Logs Ana in again, because the current user is Bo.
        Screens.logIn("ana@example.com", "secret1"); // the alarm goes off on the broadcaster's device
        ShadowAlarmManager alarms = shadowOf((AlarmManager) Screens.app().getSystemService(Context.ALARM_SERVICE));
        PendingIntent alarm = alarms.getNextScheduledAlarm().operation;
        // The scheduled alarm targets StopStreamingReceiver; sending it ends Ana's session on the
        // server.
        assertEquals(StopStreamingReceiver.class.getName(), shadowOf(alarm).getSavedIntent().getComponent().getClassName());
        alarm.send();
        assertTrue(AppHost.waitFor(() -> Live.session(hostId) == null));

        ServiceController<OnStreamingClearFromRecentService> cleaner =
                Robolectric.buildService(OnStreamingClearFromRecentService.class, service).create().startCommand(0, 1);
        // When the task is removed, the service stops itself.
        cleaner.get().onTaskRemoved(service);
        assertTrue(shadowOf(cleaner.get()).isStoppedBySelf());
    }

    /**
     * Sends through the keyboard's send action, as the room's input has no separate button in this
     * test.
     */
    private static void send(LiveStreamingActivity room, String text) {
        EditText field = room.findViewById(R.id.message_edittiext);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static RecyclerView messages(LiveStreamingActivity room) {
        return room.findViewById(R.id.message_list);
    }
}
