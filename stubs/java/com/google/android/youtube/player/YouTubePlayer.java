// Stand-in for the YouTube Android Player API (com.google.android.youtube.player): the player handed
// to OnInitializedListener.onInitializationSuccess. It renders nothing; it records the video asked for.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void loadVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
