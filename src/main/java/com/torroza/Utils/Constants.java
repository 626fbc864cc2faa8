package com.torroza.Utils;

import android.util.Patterns;

import java.util.regex.Pattern;

public class Constants {

    /**
     * Website and social profile links, with or without a scheme, e.g. "www.example.com" or
     * "https://instagram.com/name".
     */
    public static final Pattern webPattern = Patterns.WEB_URL;

    /**
     * YouTube video links in the forms YoutubeActivity can take the video id from: youtu.be/ID,
     * youtube.com/watch?v=ID, youtube.com/embed/ID and youtube.com/videos/ID.
     */
    public static final Pattern youtubePattern = Pattern.compile(
            "^(https?://)?(www\\.|m\\.)?(youtu\\.be/|youtube\\.com/(watch\\?v=|embed/|videos/))[^#&?/]+.*$");
}
