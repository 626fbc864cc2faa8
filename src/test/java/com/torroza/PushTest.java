/*
 * Robolectric tests of push notifications. One member sends a message through the app's client,
 * the server's latest push for the receiver is handed to the app's messaging service, and the
 * tests check the stored unread count, the footer count, the launcher badge, the posted
 * notification and where tapping it leads. setUp creates the sender and registers a home launcher
 * that answers badge broadcasts, so badge() can read the counts the app sends.
 */
package com.torroza;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torroza.Retrofit.LoginData;
import com.torroza.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The sender of every message, created anew in each setUp.
     */
    private LoginData ann;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        ann = CommunitySteps.member("Ann");
        // Registers a home launcher with a badge receiver; badge() gives -1 when no badge
        // broadcast was sent.
        NotificationSteps.launcher();
    }

    /** Bea is on her profile when Ann's message arrives: count, footer and launcher show 1; the tap opens the chat. */
    @Test
    public void aPushWhileLoggedInCountsAndItsTapOpensTheChat() throws Exception {
        ProfileActivity profile = CommunitySteps.logIn("Bea");
        // With nothing unread, the footer count is hidden.
        assertEquals("", NotificationSteps.footer(profile));
        NotificationSteps.message(ann.getToken(), NotificationSteps.id("Bea"), "Hi Bea");
        // Returns the tap intent of the notification the service posted for that push.
        Intent tap = NotificationSteps.push(NotificationSteps.id("Bea"));
        assertEquals("1", Screens.user().getNotificationcount());
        assertEquals("1", NotificationSteps.footer(profile));
        assertEquals(1, NotificationSteps.badge());
        NotificationManager manager = (NotificationManager) Screens.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // This test posts a single notification, so index 0 is that one.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ann Tester sent you a message", shadowOf(posted).getContentText());

        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        // The tap carries type "6", and opening NotificationActivity with it forwards straight to
        // MessagingActivity with the sender's id.
        assertEquals("6", tap.getStringExtra("NOTIFICATION_TYPE"));
        Robolectric.buildActivity(NotificationActivity.class, tap).setup();
        Intent chat = Screens.nextIntent();
        assertEquals(MessagingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ann.getMemberid(), chat.getStringExtra("stylistId"));
    }

    @Test
    public void aPushWithNobodyLoggedInOpensTheApp() throws Exception {
        Screens.register("Bea", "bea@example.com", "secret1", "STYLIST");
        NotificationSteps.message(ann.getToken(), NotificationSteps.id("Bea"), "Hi Bea");
        Intent tap = NotificationSteps.push(NotificationSteps.id("Bea"));
        // With nobody logged in, the tap opens the splash screen and carries no extras.
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertNull(tap.getExtras());
    }

    /** Bea logs in with two unread notifications: her profile and the education screen both show them. */
    @Test
    public void theFooterAndTheLauncherShowTheStoredCountOnEveryScreen() throws Exception {
        Screens.register("Bea", "bea@example.com", "secret1", "STYLIST");
        NotificationSteps.message(ann.getToken(), NotificationSteps.id("Bea"), "Hi Bea");
        NotificationSteps.message(ann.getToken(), NotificationSteps.id("Bea"), "Free on Friday?");
        // Both messages arrive before login, and no push is handled, so the footer and badge
        // counts of 2 come from the login alone.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, Screens.logIn("bea@example.com", "secret1")).setup().get();
        assertEquals("2", NotificationSteps.footer(profile));
        assertEquals(2, NotificationSteps.badge());
        Screens.click(profile, R.id.footerPlayLL);
        // The education screen's footer shows the same stored count.
        assertEquals("2", NotificationSteps.footer(Screens.next(EducationNewActivity.class)));
    }
}
