/*
 * Resolves an image URL to the absolute path of its locally cached file, as the picture library's
 * cache engine, by delegating the download and lookup to ImageCacheUtils. Callers share a single
 * lazily created instance.
 */
package com.torroza.PicManager;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

public class GlideCacheEngine implements CacheResourcesEngine {
    private static final int GLIDE_VERSION = 4;
    private static GlideCacheEngine instance;

    @Override
    public String onCachePath(Context context, String url) {
        String path = "";
        // The constant selects which Glide helper runs. A null file from either helper becomes an
        // empty string.
        if (GLIDE_VERSION == 4) {
            File cacheFile = ImageCacheUtils.getCacheFileTo4x(context, url);
            path = cacheFile != null ? cacheFile.getAbsolutePath() : "";
        } else if (GLIDE_VERSION == 3) {
            File cacheFile = ImageCacheUtils.getCacheFileTo3x(context, url);
            path = cacheFile != null ? cacheFile.getAbsolutePath() : "";
        }
        return path;
    }

    private GlideCacheEngine() {
    }

    public static GlideCacheEngine createCacheEngine() {
        if (null == instance) {
            synchronized (GlideCacheEngine.class) {
                // The check is repeated inside the lock so that two threads passing the first
                // check together still create only one instance.
                if (null == instance) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    }
}
