/*
 * Plays one YouTube video in an embedded player. It takes a video URL from the launching intent
 * and pulls the video id out of it with a regex. It then initialises the YouTubePlayerFragment
 * with the API key from resources and loads that id once initialisation succeeds. The back arrow
 * leaves the screen through onBackPressed.
 */
package com.torroza;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeActivity extends AppCompatActivity
{
    private YouTubePlayerView youTubeView;
    ImageView backarrow;
    private YoutubeActivity activity;
    String video_url="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        activity=this;
        try {
            // Without extras the exception is ignored and video_url stays "", so the id lookup
            // below finds no match.
            video_url = getIntent().getExtras().getString("video_url");
        } catch (Exception e) {
        }
        System.out.println("test123 video_url=" + video_url);

        backarrow= findViewById(R.id.backarrow);


        // Declared final so the anonymous listener can read it; if nothing matched, this holds
        // "error" and that string is passed to loadVideo.
        final String videoId=getYouTubeId(video_url);

        System.out.println("test123 videoId="+videoId);

        YouTubePlayerFragment playerFragment = (YouTubePlayerFragment)
                getFragmentManager().findFragmentById(R.id.youtubeFragment);
        // Initialisation is asynchronous, so the video loads only in the success callback; the
        // failure callback does nothing and leaves the player empty.
        playerFragment.initialize(getString(R.string.youtube_key),
                new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                        YouTubePlayer youPlayer, boolean b) {
                        youPlayer.loadVideo(videoId);
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                        YouTubeInitializationResult youInitResult) {
                    }
                });

        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private String getYouTubeId (String youTubeUrl) {
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(youTubeUrl);
        if(matcher.find()){
            return matcher.group();
        } else {
            return "error";
        }
    }
}
