package com.torroza.Core;

import android.app.Activity;
import android.app.Application;

/**
 * Remembers the activity in the foreground, so a notification can refresh its badge in place.
 * CoreActivity sets it in onResume.
 */
public class MyApplication extends Application {

    private Activity mCurrentActivity = null;

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.mCurrentActivity = currentActivity;
    }
}
