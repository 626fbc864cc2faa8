/*
 * A started, unbound service that only logs its lifecycle. onTaskRemoved stops it when the app's
 * task is swiped from recents, and START_NOT_STICKY keeps the system from recreating it after a
 * kill.
 */
package com.torroza;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class OnStreamingClearFromRecentService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("test123 Service Started");
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("test123 Service Destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        System.out.println("test123 END");
        stopSelf();
    }
}
