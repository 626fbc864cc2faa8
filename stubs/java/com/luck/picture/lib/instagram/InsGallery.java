// Stand-in for InsGallery (com.luck.picture.lib.instagram): opens the stand-in picker screen
// (InsGalleryActivity) for result PictureConfig.CHOOSE_REQUEST, with the given media already ticked.
// The cache engine is not needed by the stand-in.
package com.luck.picture.lib.instagram;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.CacheResourcesEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class InsGallery {
    private InsGallery() {
    }

    public static void openGallery(Activity activity, ImageEngine engine, CacheResourcesEngine cacheResourcesEngine,
                                   List<LocalMedia> selectionMedia) {
        InsGalleryActivity.imageEngine = engine;
        Intent intent = new Intent(activity, InsGalleryActivity.class);
        intent.putParcelableArrayListExtra(PictureConfig.EXTRA_SELECT_LIST, new ArrayList<>(selectionMedia));
        activity.startActivityForResult(intent, PictureConfig.CHOOSE_REQUEST);
    }
}
