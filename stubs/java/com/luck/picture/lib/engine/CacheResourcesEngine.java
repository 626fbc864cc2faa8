// Stand-in for PictureSelector (com.luck.picture.lib): gives the local cached file of an image URL.
// The app implements it (PicManager/GlideCacheEngine).
package com.luck.picture.lib.engine;

import android.content.Context;

public interface CacheResourcesEngine {
    String onCachePath(Context context, String url);
}
