/*
 * Robolectric test of the way in: SplashActivity to LandingActivity and its three buttons,
 * LoginActivity and ForgetPasswordActivity. Members are registered through Screens.register. Each
 * form is checked field by field through the toast that SignUpSteps.refused expects, then against
 * the server's answer. A right login must store the user row read by Screens.user().
 */
package com.torroza;

import android.widget.CheckBox;

import com.torroza.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    /**
     * Runs the splash screen and takes the LandingActivity it starts.
     */
    private static LandingActivity landing() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Screens.next(LandingActivity.class);
    }

    @Test
    public void landingOpensSignUpLoginAndReset() {
        LandingActivity landing = landing();
        Screens.click(landing, R.id.signUpButton);
        assertEquals(SignUpFristActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        Screens.click(landing, R.id.btnForgotPassword);
        assertEquals(ForgetPasswordActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        Screens.click(landing, R.id.btnLogin);
        assertEquals(LoginActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
    }

    @Test
    public void rightLoginWritesTheUserRowAndOpensProfile() throws Exception {
        Screens.register("Ana", "ana@example.com", "secret1", "SALON");
        Screens.click(landing(), R.id.btnLogin);
        LoginActivity login = Screens.next(LoginActivity.class);
        Screens.type(login, R.id.txtemail, "ana@example.com");
        Screens.type(login, R.id.txtpassword, "secret1");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        Screens.click(login, R.id.btnLogin);
        Screens.next(ProfileActivity.class);
        // The stored row keeps the email and password as typed, the SALON type given at
        // registration, and the company name "Ana Studio".
        assertEquals("ana@example.com", Screens.user().getEmail());
        assertEquals("secret1", Screens.user().getPassword());
        assertEquals("SALON", Screens.user().getProf_type());
        assertEquals("Ana Studio", Screens.user().getCompany_name());
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        Screens.register("Ana", "ana@example.com", "secret1", "STYLIST");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SignUpSteps.refused(login, R.id.btnLogin, "Please Enter Email");
        Screens.type(login, R.id.txtemail, "ana.example.com");
        SignUpSteps.refused(login, R.id.btnLogin, "Please Enter Valid Email");
        Screens.type(login, R.id.txtemail, "ana@example.com");
        SignUpSteps.refused(login, R.id.btnLogin, "Please Enter Password");
        Screens.type(login, R.id.txtpassword, "wrong12");
        SignUpSteps.refused(login, R.id.btnLogin, "Please Accept Privacy Policy");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        SignUpSteps.refused(login, R.id.btnLogin, "Invalid email or password");
        // A refused login stores no user row.
        assertNull(Screens.user());
    }

    @Test
    public void passwordResetChecksTheEmailAndAnswersKnownAndUnknown() throws Exception {
        Screens.register("Ana", "ana@example.com", "secret1", "STYLIST");
        Screens.click(landing(), R.id.btnForgotPassword);
        ForgetPasswordActivity reset = Screens.next(ForgetPasswordActivity.class);
        SignUpSteps.refused(reset, R.id.btnsubmit, "Please Enter Email");
        Screens.type(reset, R.id.txtemail, "ana");
        SignUpSteps.refused(reset, R.id.btnsubmit, "Please Enter Valid Email");
        Screens.type(reset, R.id.txtemail, "bob@example.com");
        SignUpSteps.refused(reset, R.id.btnsubmit, "Email not found");
        // An unknown email is refused and kept in the field.
        assertEquals("bob@example.com", Screens.text(reset, R.id.txtemail));
        Screens.type(reset, R.id.txtemail, "ana@example.com");
        SignUpSteps.refused(reset, R.id.btnsubmit, "A link to reset your password has been sent to your email");
        // A known email gets the reset message, and the field is cleared.
        assertEquals("", Screens.text(reset, R.id.txtemail));
    }
}
