/*
 * Inflates every XML file under src/main/res/layout with the resources of a started
 * LandingActivity. It records each runtime failure by name, so one run reports all broken layouts
 * instead of stopping at the first.
 */
package com.torroza;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutOfTheAppInflates() {
        Activity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // The path is relative to the working directory. If the folder is missing, list() returns
        // null and the loop throws.
        String[] files = new File("src/main/res/layout").list();
        List<String> failed = new ArrayList<>();
        for (String file : files) {
            String name = file.replace(".xml", "");
            // getIdentifier gives 0 for an unknown name. Inflating 0 then throws a resource
            // exception, which is caught and recorded.
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                // A FrameLayout parent with attachToRoot false lets the root's layout parameters
                // be built without adding the view.
                assertTrue(activity.getLayoutInflater().inflate(id, new FrameLayout(activity), false) != null);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        // Keeps a wrong or empty folder from passing with no failures.
        assertTrue(files.length > 100);
        // Comparing with an empty list puts every recorded failure in the assertion message.
        assertEquals(new ArrayList<String>(), failed);
    }
}
