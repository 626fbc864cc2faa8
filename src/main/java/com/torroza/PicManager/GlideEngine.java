/*
 * Adapts Glide to the picture picker's ImageEngine so the picker can load full images, album
 * covers and grid cells. createGlideEngine hands every caller one shared engine.
 */
package com.torroza.PicManager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.torroza.R;

/**
 * Loads the picker's images with Glide: full previews, album covers and grid thumbnails.
 */
public class GlideEngine implements ImageEngine {
    /**
     * Created on the first createGlideEngine call and reused afterwards.
     */
    private static GlideEngine instance;

    /**
     * Full-size load with no resize, crop or placeholder.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Album covers and grid cells (below) are small squares, so cropped thumbnails are loaded.
        Glide.with(context)
                .load(url)
                .override(180, 180)
                .centerCrop()
                .placeholder(R.color.app_color_f6)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Same as the album cover except for the 200-pixel target.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.color.app_color_f6)
                .into(imageView);
    }

    /**
     * Private, so createGlideEngine is the only way to get an engine.
     */
    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }
}
