/*
 * Runs SplashActivity under Robolectric, with AppHost.start called before each test, and checks
 * which screen the splash opens. A fresh install lands on LandingActivity. A seeded app_version
 * value makes the splash show a dialog whose positive button starts an ACTION_VIEW intent. A saved
 * user is logged in again and sent to ProfileActivity, while a locally stored password the server
 * rejects sends the user to LandingActivity.
 */
package com.torroza;

import android.app.AlertDialog;
import android.content.Intent;

import com.torroza.Retrofit.LoginData;
import com.torroza.database.Database;
import com.torroza.host.AppHost;
import com.torroza.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void newInstallOpensLanding() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.next(LandingActivity.class);
    }

    @Test
    public void olderVersionShowsTheServersUpdateMessage() {
        // The seed is changed before the splash is built, because the dialog text is expected to
        // quote this 5.0 value.
        ApiServer.seed.getAsJsonObject("app_version").addProperty("A", "5.0");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("5.0")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> true);
        // After the positive button is clicked, the view intent is read from the application's
        // queue of started activities.
        Intent store = shadowOf(Screens.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
    }

    @Test
    public void savedUserIsLoggedInAgainAndOpensProfile() throws Exception {
        Screens.register("Ana", "ana@example.com", "secret1", "STYLIST");
        Screens.logIn("ana@example.com", "secret1");
        // The token from the first login is kept to show that the splash's own login issues a
        // different one.
        String firstToken = Screens.user().getToken();

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent profile = Screens.nextIntent();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masking with the same bits checks that all four flags are set and ignores any other
        // flags on the intent. If only NEW_TASK were missing, the masked value would differ from
        // flags.
        assertEquals(flags, profile.getFlags() & flags);
        LoginData user = Screens.user();
        assertNotEquals(firstToken, user.getToken());
        // Password and first name must stay in the saved user after the splash login replaces its
        // token.
        assertEquals("secret1", user.getPassword());
        assertEquals("Ana", user.getFirstname());
    }

    @Test
    public void wrongStoredPasswordOpensLanding() throws Exception {
        Screens.register("Bo", "bo@example.com", "secret1", "STYLIST");
        Screens.logIn("bo@example.com", "secret1");
        LoginData user = Screens.user();
        // Only the local database copy changes to "changed". The server account still has secret1,
        // so the splash's login is refused.
        user.setPassword("changed");
        Database database = new Database(Screens.app());
        database.open();
        database.updatePassword(user);
        database.close();

        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.next(LandingActivity.class);
    }
}
