/*
 * Robolectric tests of the change-password screen, reached from the profile's settings menu. setUp
 * opens a stylist's profile and then this screen, and submit fills the old, new and confirm fields
 * before pressing submit.
 */
package com.torroza;

import com.torroza.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private ChangePasswordActivity screen;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        ProfileActivity profile = ProfileSteps.profile("Ana", "ana@example.com", "STYLIST");
        ProfileSteps.settingsMenu(profile, R.id.btnChangePassword);
        screen = Screens.next(ChangePasswordActivity.class);
    }

    private void submit(String old, String password, String confirm) {
        Screens.type(screen, R.id.txtoldpassword, old);
        Screens.type(screen, R.id.txtpassword, password);
        Screens.type(screen, R.id.txtconfirmpassword, confirm);
        Screens.click(screen, R.id.btnsubmit);
    }

    @Test
    public void newPasswordIsStoredAndLogsIn() {
        // On success the alert text is shown, the old-password field is cleared, the stored
        // password is updated and the new password logs in.
        submit("secret1", "newpass1", "newpass1");
        assertEquals("Password changed successfully", ProfileSteps.successAlert());
        assertEquals("", Screens.text(screen, R.id.txtoldpassword));
        assertEquals("newpass1", Screens.user().getPassword());
        Screens.logIn("ana@example.com", "newpass1");
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        // A wrong old password is refused with a toast, and the stored password stays secret1.
        submit("secret9", "newpass1", "newpass1");
        Screens.toast("Old password is incorrect");
        assertEquals("secret1", Screens.user().getPassword());
        Screens.logIn("ana@example.com", "secret1");
    }

    @Test
    public void formChecksItsFieldsBeforeSending() {
        // Each row lists the old, new and confirm values, then the toast that is expected.
        String[][] cases = {
                {"", "newpass1", "newpass1", "Please Enter Old Password"},
                {"secret1", "", "", "Please Enter New Password"},
                {"secret1", "abc", "abc", "Please Enter Atleast 6 Digits Password"},
                {"secret1", "newpass1", "", "Please Enter Confirm Password"},
                {"secret1", "newpass1", "newpass2", "Password and confirm password does not match"},
        };
        // All cases run on the same screen one after another, and each submit overwrites all three
        // fields. The "abc" case fails the six-character rule even though its confirm matches.
        for (String[] check : cases) {
            submit(check[0], check[1], check[2]);
            Screens.toast(check[3]);
        }
    }
}
