package com.torroza.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.torroza.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): launches SplashActivity under Robolectric with the app's manifest and resources
 * against the backend replacement, follows each screen the app itself starts, and prints each screen
 * reached with its visible text. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.start();
        System.out.println("Backend replacement at " + AppHost.server.apiUrl());
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int step = 0; step < 10 && screen != null; step++) {
            final Intent[] next = new Intent[1];
            AppHost.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
            System.out.println("Screen: " + AppHost.describe(screen));
            screen = null;
            if (next[0] != null && next[0].getComponent() != null
                    && next[0].getComponent().getPackageName().equals(app.getPackageName())) {
                Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next[0]).setup().get();
            } else if (next[0] != null) {
                System.out.println("Leaves the app: " + next[0]);
            }
        }
    }
}
