package com.torroza;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torroza.Retrofit.LoginData;
import com.torroza.database.Database;
import com.torroza.host.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: drive the app's screens the way a user does, against the backend replacement. */
public final class Screens {

    private Screens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits for the app to start its next screen, checks which one, and opens it with the app's Intent. */
    public static <T extends Activity> T next(Class<T> type) {
        final Intent[] next = new Intent[1];
        assertTrue("no screen started", AppHost.waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null));
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The Intent of the next screen the app starts (waiting for it). */
    public static Intent nextIntent() {
        final Intent[] next = new Intent[1];
        assertTrue("no screen started", AppHost.waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null));
        return next[0];
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        assertTrue(view.performClick());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays a list out 200 px high and scrolls it down to its end, as the user does to see more. */
    public static void scrollDown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        list.scrollBy(0, 5000);
    }

    /** Waits for a toast with this text. */
    public static void toast(String text) {
        assertTrue("no toast " + text, AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Registers a member through the app's own client, as the sign-up screens send it. */
    public static void register(String first, String email, String password, String profType) throws Exception {
        RBRestClient.getClient().signUp(first, "Tester", email, password, "(555) 010-0000", first + " Studio",
                "Austin, TX", "30.2", "-97.7", "About " + first, "http://" + first.toLowerCase() + ".example",
                "", "", "", profType, "Color,Cuts", "Straight", "", "2").execute();
    }

    /** Logs in through LoginActivity, which writes the user row, and waits for ProfileActivity to be started. */
    public static Intent logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txtemail, email);
        type(login, R.id.txtpassword, password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.btnLogin);
        Intent intent = nextIntent();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The user row the app keeps. */
    public static LoginData user() {
        Database database = new Database(app());
        database.open();
        LoginData user = "Y".equals(database.checkUserExists()) ? database.retrieveUserRes() : null;
        database.close();
        return user;
    }
}
