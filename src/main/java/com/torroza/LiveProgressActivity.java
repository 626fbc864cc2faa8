/*
 * Shows a short countdown on a donut progress ring, then forwards the caller's stream settings to
 * LiveStreamingActivity. onCreate reads the extras once, the timer's ticks update the ring, and
 * onFinish launches the next screen.
 */
package com.torroza;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.torroza.Core.CoreActivity;

import java.util.Timer;

public class LiveProgressActivity extends CoreActivity {
    private DonutProgress donutProgress;
    private CountDownTimer countDownTimer;
    private Timer timer;

    private LiveProgressActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_progress);

         // Activity
        activity = this;

        // Agora
        int agora_role = getIntent().getIntExtra("key_client_role", 1);
        String agora_channel = getIntent().getStringExtra("key_channel_name");
        String agora_rtc_token = getIntent().getStringExtra("key_agora_rtc_token");
        String agora_rtm_token = getIntent().getStringExtra("key_agora_rtm_token");
        String agora_user = getIntent().getStringExtra("key_agora_user");

        // Widgets
        donutProgress = findViewById(R.id.donut_progress);

        // Countdown shown on the DonutProgress before going live
        countDownTimer = new CountDownTimer(6500, 1000) {
            // i drives progress upward from 0 while j shows seconds left from 5 down to 0; the
            // guards keep both in range if extra ticks arrive.
            int i = 0; int j = 5;

            @Override
            public void onTick(long millisUntilFinished) {
                if(i <= 5) donutProgress.setProgress(i);
                if(j >= 0) donutProgress.setText(j + "");
                i++; j--;
            }

            @Override
            public void onFinish() {
                donutProgress.setProgress(5);
                donutProgress.setText("Go Live");
                // Copying the incoming intent keeps any other extras.
                Intent intent = new Intent(getIntent());
                intent.putExtra("key_client_role", agora_role);
                intent.putExtra("key_channel_name", agora_channel);
                intent.putExtra("key_agora_rtc_token", agora_rtc_token);
                intent.putExtra("key_agora_rtm_token", agora_rtm_token);
                intent.putExtra("key_agora_user", agora_user);
                // activity is used because this refers to the timer here.
                intent.setClass(activity, LiveStreamingActivity.class);
                startActivity(intent);
                // Finishing keeps the countdown off the back stack.
                finish();
            }

        }.start();
    }

    /**
     * Back presses are ignored during the countdown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from launching streaming after this activity is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
