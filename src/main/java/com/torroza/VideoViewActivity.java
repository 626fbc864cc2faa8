/*
 * Plays one video whose address arrives as the "video_path" intent extra, under a translucent
 * status bar, with standard media controls anchored to the video and a back arrow that leaves the
 * screen. Playback starts as soon as onCreate sets the URI, is paused whenever the activity
 * pauses, and is stopped when the activity is destroyed.
 */
package com.torroza;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class VideoViewActivity extends AppCompatActivity {

    VideoView vidView;
    String video_url="";
    ImageView backarrow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // With no extras the exception is swallowed and video_url keeps its initial value, which
        // is still parsed and handed to the player below.
        try{
            video_url = getIntent().getExtras().getString("video_path");
        }catch (Exception e){}

        System.out.println("test234=="+video_url);
        vidView = findViewById(R.id.myVideo);
        backarrow  = findViewById(R.id.backarrow);
        String vidAddress = video_url;
        Uri vidUri = Uri.parse(vidAddress);
        vidView.setVideoURI(vidUri);
        vidView.start();

        // Controls are attached after start(), so playback begins whether or not the controller is
        // shown.
        MediaController vidControl = new MediaController(this);
        vidControl.setAnchorView(vidView);
        vidView.setMediaController(vidControl);

        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Nothing in this class resumes playback after a pause.
        vidView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        vidView.stopPlayback();
    }
}
