package com.torroza;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.torroza.NotificationService.MyFirebaseMessagingService;
import com.torroza.host.AppHost;
import com.torroza.server.Accounts;
import com.torroza.server.Notifications;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notification test steps: messages from another member, pushes as FCM hands them over, the list, the launcher badge. */
final class NotificationSteps {

    private NotificationSteps() {
    }

    static String id(String first) {
        return Accounts.byEmail(CommunitySteps.email(first)).get("yurt90w_client_id");
    }

    /** A member's message sent through the app's client, as MessagingActivity sends it. */
    static void message(String token, String toId, String text) throws Exception {
        RBRestClient.getClient().post_message(toId, text, token).execute();
    }

    /** Hands the member's latest push to the app's messaging service; gives the tap Intent of the notification it posts. */
    static Intent push(String memberId) {
        Map<String, String> push = Notifications.lastPush(memberId);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("fse").setData(push).build());
        NotificationManager manager = (NotificationManager) Screens.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> posted = shadowOf(manager).getAllNotifications();
        return shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntents()[0];
    }

    /** The member logs in and opens the notifications with the footer heart. */
    static NotificationActivity open(String email) {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, Screens.logIn(email, "secret1")).setup().get();
        Screens.click(profile, R.id.footerLikeLL);
        return Screens.next(NotificationActivity.class);
    }

    /** The unread count the footer shows, "" when hidden. */
    static String footer(Activity screen) {
        TextView count = screen.findViewById(R.id.notificationCount);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /**
     * Waits for the list's answer and lays it out: its number of notifications (the loading row that the
     * list adds when its end shows, to fetch the next page, left out).
     */
    static int rows(NotificationActivity screen) {
        assertTrue(AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        return count > 0 && list.getAdapter().getItemViewType(count - 1) == 1 ? count - 1 : count;
    }

    static View row(NotificationActivity screen, int position) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A launcher that takes badge counts (as ShortcutBadger's default badger sends them) is the home screen. */
    static void launcher() {
        String launcher = "fr.neamar.kiss";
        shadowOf(Screens.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), resolve(launcher, launcher + ".MainActivity"));
        shadowOf(Screens.app().getPackageManager()).addResolveInfoForIntent(
                new Intent("android.intent.action.BADGE_COUNT_UPDATE"), resolve(launcher, launcher + ".BadgeReceiver"));
    }

    private static ResolveInfo resolve(String packageName, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = name;
        return info;
    }

    /** The count of the latest badge update the launcher got, or -1. */
    static int badge() {
        List<Intent> sent = shadowOf(Screens.app()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }
}
