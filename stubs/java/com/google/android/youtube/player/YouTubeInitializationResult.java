// Stand-in for the YouTube Android Player API (com.google.android.youtube.player): the reason given
// to onInitializationFailure. The stand-in player always initializes, so no reason is ever given.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
