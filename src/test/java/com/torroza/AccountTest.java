/*
 * Robolectric tests of two actions in the profile screen's settings popup: logging out and
 * deleting the account. Each test starts the in-process app host and registers one stylist.
 * confirmInSettings then logs in, opens the popup, presses the given button and confirms the
 * SweetAlert, and checks that LoginActivity comes next and that no user is stored.
 */
package com.torroza;

import android.app.Dialog;
import android.widget.CheckBox;

import com.torroza.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // These are the credentials both tests log in with.
        Screens.register("Ana", "ana@example.com", "secret1", "STYLIST");
    }

    /** Logs in, opens the settings popup of the profile screen, taps the button and confirms. */
    private static void confirmInSettings(int button) {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                Screens.logIn("ana@example.com", "secret1")).setup().get();
        Screens.click(profile, R.id.actBar_imgDrawer);
        Dialog popup = ShadowDialog.getLatestDialog();
        // performClick returns true only when a click listener ran, so a button without a handler
        // fails here.
        assertTrue(popup.findViewById(button).performClick());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert instanceof SweetAlertDialog);
        assertTrue(alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick());
        assertEquals(LoginActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        assertNull(Screens.user());
    }

    @Test
    public void logoutDeletesTheUserRowAndOpensLogin() {
        confirmInSettings(R.id.btnLogout);
        // After a logout, the same credentials are expected to log in again.
        Screens.logIn("ana@example.com", "secret1");
    }

    @Test
    public void deletedAccountCanNoLongerLogIn() {
        confirmInSettings(R.id.btnDeleteAccount);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.type(login, R.id.txtemail, "ana@example.com");
        Screens.type(login, R.id.txtpassword, "secret1");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // After deletion, the same credentials are expected to be refused with the
        // invalid-credentials message.
        SignUpSteps.refused(login, R.id.btnLogin, "Invalid email or password");
    }
}
