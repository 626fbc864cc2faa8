// Stand-in for PictureSelector (com.luck.picture.lib): options of the image preview.
// openExternalPreview shows the chosen image full screen in a dialog with the given theme; a tap
// closes it. Selection mode, orientation and the download switch do not apply to that dialog.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final int themeStyleId;
    private ImageEngine imageEngine;

    PictureSelectionModel(Activity activity, int themeStyleId) {
        this.activity = activity;
        this.themeStyleId = themeStyleId;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int requestedOrientation) {
        return this;
    }

    public PictureSelectionModel isNotPreviewDownload(boolean notPreviewDownload) {
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        LocalMedia media = medias.get(position);
        final Dialog dialog = new Dialog(activity, themeStyleId);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageEngine.loadImage(activity, media.isCut() ? media.getCutPath() : media.getPath(), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        dialog.show();
    }
}
