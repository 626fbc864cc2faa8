package com.torroza.host;

import com.torroza.RBRestClient;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Robolectric host glue (stubs/): before each run's application is set up, ends the API calls that the
 * run before left in flight and waits for them, so that their callbacks are posted before Robolectric
 * clears the main looper, and none reaches the next run's looper with the screens of the run before. On
 * a device a process doesn't outlive its screens this way. Registered in META-INF/services.
 */
public class SettleBetweenRuns implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        if (AppHost.server == null) {
            return;
        }
        try {
            Object proxy = Proxy.getInvocationHandler(RBRestClient.getClient());
            Field retrofit = proxy.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(proxy)).callFactory()).dispatcher();
            calls.cancelAll();
            long end = System.currentTimeMillis() + 10000;
            while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(5);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
