package com.torroza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.droidbyme.dialoglib.DroidDialog;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.torroza.database.Database;
import com.torroza.host.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the sign-up screens, driven as a user does. */
final class SignUpSteps {

    private SignUpSteps() {
    }

    /** From the start of a new install to the first sign-up step. */
    static SignUpFristActivity open() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.click(Screens.next(LandingActivity.class), R.id.signUpButton);
        return Screens.next(SignUpFristActivity.class);
    }

    /** Ticks the quiz options with these names once they have loaded, taps Next and opens the next step. */
    static <T extends Activity> T answer(Activity screen, Class<T> next, String... options) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> wanted = Arrays.asList(options);
        for (int i = 0; i < list.getChildCount(); i++) {
            CompoundButton option = list.getChildAt(i).findViewById(R.id.radio_btn);
            if (wanted.contains(option.getText().toString())) {
                option.performClick();
            }
        }
        Screens.click(screen, R.id.btnNext);
        return Screens.next(next);
    }

    /** The quiz steps with one answer each, from the start to the screen after the client gender. */
    static <T extends Activity> T quiz(String profession, Class<T> after) {
        SignUpThreeActivity three = answer(answer(open(), SignUpTwoActivity.class, profession),
                SignUpThreeActivity.class, "Color");
        return answer(answer(three, SignUpFourActivity.class, "Curly"), after, "Everyone");
    }

    /** Fills the personal data step and opens the business step. */
    static SignUpSixActivity personal(SignUpFiveActivity five, String email) {
        Screens.type(five, R.id.txtfname, "Mia");
        Screens.type(five, R.id.txtlname, "Lopez");
        Screens.type(five, R.id.txtemail, email);
        Screens.type(five, R.id.txtmobile, "5551234567");
        Screens.type(five, R.id.txtpassword, "secret1");
        Screens.click(five, R.id.btnNext);
        return Screens.next(SignUpSixActivity.class);
    }

    /** Taps the address field, types the address on the Places screen and hands its result back. */
    static void address(Activity screen, String text) {
        assertTrue(AppHost.waitFor(Places::isInitialized));
        Screens.click(screen, R.id.txtaddress);
        Intent pick = Screens.nextIntent();
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, pick).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(text);
        form.getChildAt(1).performClick();
        ShadowActivity shadow = shadowOf(places);
        shadowOf(screen).receiveResult(pick, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Taps the button and expects this warning, with no screen opened. */
    static void refused(Activity screen, int button, String message) {
        ShadowToast.reset();
        Screens.click(screen, button);
        Screens.toast(message);
        assertNull(shadowOf(Screens.app()).peekNextStartedActivity());
    }

    /** Waits for the success dialog of a sign-up, taps OK and checks that LoginActivity opens. */
    static void registered() {
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DroidDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.visibleText(dialog.getWindow().getDecorView()).contains("Your account has been created. Please log in."));
        Database db = new Database(Screens.app());
        db.open();
        assertNull(db.retrieveSignData().getPassword());
        db.close();
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) layout.getChildAt(layout.getChildCount() - 1)).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
    }
}
