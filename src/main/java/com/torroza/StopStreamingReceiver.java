package com.torroza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.torroza.Retrofit.LoginData;
import com.torroza.Utils.UtilityMethods;
import com.torroza.database.Database;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fired by the alarm LiveStreamingActivity sets when the live room is destroyed without the leave
 * button (for example when the app is swiped away). It ends the user's live session on the
 * server, as LiveStreamingActivity.removeLive does.
 */
public class StopStreamingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("test123 StopStreamingReceiver");

        if (UtilityMethods.isInternetAvailable(context)) {
            Database db = new Database(context);
            db.open();
            LoginData objUser = db.retrieveUserRes();
            db.close();

            Call<Object> call = RBRestClient.getClient().api_remove_live(objUser.getToken());
            Log.e("TAG","MY gson.JSON:: AS PARAMETER "+call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Log.e("TAG", "response 33: "+new Gson().toJson(response.body()));
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
    }
}
