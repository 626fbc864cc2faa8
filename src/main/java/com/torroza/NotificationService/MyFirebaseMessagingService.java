package com.torroza.NotificationService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torroza.Core.CoreActivity;
import com.torroza.Core.MyApplication;
import com.torroza.NotificationActivity;
import com.torroza.R;
import com.torroza.Retrofit.LoginData;
import com.torroza.SplashActivity;
import com.torroza.database.Database;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage == null)
            return;

        Log.e(TAG, "Data Payload:>> " + remoteMessage.getData().toString());
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            try {
                JSONObject json = new JSONObject(remoteMessage.getData());
                handleDataMessage(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }


    }

    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());

        try {
            // "data" is a JSON string nested inside the data map, so it is parsed a second time.
            // "message" sits at the top level. If either key is missing, the call throws and no
            // notification is shown.
            String td = json.getString("data");
            JSONObject json_data = new JSONObject(td);

            String message = json.getString("message");

            Log.e(TAG, "message: " + message);

            showNotificationMessage(getApplicationContext(), "FSE Now", message, json_data);

        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    private void showNotificationMessage(Context context, String title, String message, JSONObject json_data) {


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, context.getString(R.string.channel_id));

        System.out.println("androidversion" + android.os.Build.VERSION.SDK_INT);
        // The gray accent color is set only on API 21 and 22. Other versions get the same content
        // without it.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {

            mBuilder.setSmallIcon(R.mipmap.ic_launcher).setColor(context.getResources().getColor(R.color.colorGray)).setContentTitle("FSE Now").setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setContentText(message);

        } else {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle("FSE Now").setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setContentText(message);
        }

        // Keys are read in order, so if one is missing, the ones after it stay empty while earlier
        // ones keep their values. The unread count then falls back to "0".
        String notification_type = "", notification_item_id="", notification_to="", notification_by="", notification_unread;
        try {
            notification_type = json_data.getString("notification_type");
            notification_item_id = json_data.getString("notification_item_id");
            notification_to = json_data.getString("notification_to");
            notification_by = json_data.getString("notification_by");
            notification_unread = json_data.getString("notification_unread");
        } catch (JSONException e) {
            e.printStackTrace();
            notification_unread = "0";
        }
        // The live channel and token are optional and stay empty strings when absent.
        String notification_live_channel="", notification_live_token="";
        try {
            notification_live_channel = json_data.getString("notification_live_channel");
            notification_live_token = json_data.getString("notification_live_token");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Channels are required from API 26. Re-creating one with an existing id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = context.getString(R.string.channel_id);// The id of the channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(message);
                notificationManager.createNotificationChannel(channel);
                mBuilder.setChannelId(CHANNEL_ID);

            }
        }

        Intent resultIntent;

        String messagesent = message;
        Log.e(TAG, "messagesent: " + messagesent);

        Database db1 = new Database(context);
        db1.open();
        String setlast_status = db1.checkUserExists();


        db1.close();

        // Only when the local user check returns "Y" is the unread count stored and a tap routed
        // to NotificationActivity with the payload fields. Otherwise a tap opens SplashActivity.
        if (setlast_status.equals("Y")) {

            LoginData object = new LoginData();
            object.setNotificationcount(notification_unread);
            Database db = new Database(context);
            db.open();
            db.updateNotificationCount(object);
            db.close();

            MyApplication mMyApplication = (MyApplication) context.getApplicationContext();
            // The badge is refreshed in place only when the foreground activity is a CoreActivity.
            if (mMyApplication.getCurrentActivity() != null && mMyApplication.getCurrentActivity() instanceof CoreActivity) {

                System.out.println("refreshBadge");
                ((CoreActivity) mMyApplication.getCurrentActivity()).refreshBadge();
            }

            resultIntent = new Intent(context, NotificationActivity.class);

            Bundle args = new Bundle();
            args.putString("NOTIFICATION_TYPE", notification_type);
            args.putString("NOTIFICATION_ITEM_ID", notification_item_id);
            args.putString("NOTIFICATION_TO", notification_to);
            args.putString("NOTIFICATION_BY", notification_by);
            args.putString("NOTIFICATION_AGORA_CHANNEL", notification_live_channel);
            args.putString("NOTIFICATION_AGORA_RTC_TOKEN", notification_live_token);
            resultIntent.putExtras(args);
        } else
            resultIntent = new Intent(context, SplashActivity.class);

        //Pending intent
        TaskStackBuilder stackBuilder =
                TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addNextIntent(resultIntent);

        // This is seconds since the epoch wrapped into int range, e.g. 1,700,000,000 s stays
        // 1,700,000,000. It serves as both the request code and the notification id, so each
        // notification keeps its own PendingIntent extras. Two arriving in the same second share
        // an id, and the second replaces the first.
        int m = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        System.out.println("test123 m=" + m);

        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        m,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        mBuilder.setContentIntent(resultPendingIntent);

        Uri alarmSound = Settings.System.DEFAULT_NOTIFICATION_URI;
        mBuilder.setSound(alarmSound);
        Notification notification = mBuilder.build();
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notificationManager.notify(m, notification);// Time-based id m to display every notification instead of replacing one

    }
}
