package com.torroza.host;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.torroza.RBRestClient;
import com.torroza.server.ApiServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric host glue (stubs/): starts the backend replacement once, points the app's RBRestClient
 * at it through its setting torroza.api.url, and has Retrofit deliver callbacks on the main looper as
 * it does on a device (Retrofit picks its Android platform from java.vm.name "Dalvik").
 */
public final class AppHost {

    public static ApiServer server;

    private AppHost() {
    }

    /**
     * Starts the server on first use and gives every later caller a fresh server state. Also does what
     * the manifest's FirebaseInitProvider does on a device, which Robolectric doesn't run.
     */
    public static synchronized ApiServer start() throws Exception {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("torroza.api.url", server.apiUrl());
            okhttp3.internal.platform.Platform.get();
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                RBRestClient.getClient();
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        } else {
            ApiServer.reset();
        }
        return server;
    }

    /** Runs the main looper, moving its clock on, until the condition holds (10 s of real time at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** The text of every shown TextView (buttons and fields included) under a view, in layout order. */
    public static List<String> visibleText(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The visible text of an activity's window, and of the dialog it shows, if any. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append(": ")
                .append(String.join(" | ", visibleText(activity.getWindow().getDecorView())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("\n  dialog: ").append(String.join(" | ", visibleText(dialog.getWindow().getDecorView())));
        }
        return out.toString();
    }
}
