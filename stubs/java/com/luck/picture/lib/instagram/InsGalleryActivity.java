// Stand-in for InsGallery (com.luck.picture.lib.instagram): the picker screen, built in code. It
// lists the media passed in (ticked) and then the image files under the device's Pictures and DCIM
// folders (newest first), each with a thumbnail and a check box. "Done" cuts every newly ticked image
// to a centred square JPEG in the cache folder (LocalMedia.getCutPath) and returns the ticked media
// in list order (read them with PictureSelector.obtainMultipleResult).
package com.luck.picture.lib.instagram;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike InsGallery, whose picker reads media through the MediaStore and lets the user frame each
 * crop, this stub walks the folders itself and guesses each file's type from its name alone. Ticks
 * are kept in the checked array by list position, and the first preselectedCount rows are the
 * media passed in. Those rows come back unchanged, and only rows after them are cut. The image
 * engine is a static field that InsGallery.openGallery sets just before starting this screen, so
 * the screen relies on being opened that way.
 */
public class InsGalleryActivity extends Activity {
    static ImageEngine imageEngine;

    private final List<LocalMedia> items = new ArrayList<>();
    private int preselectedCount;
    private boolean[] checked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<LocalMedia> preselected = getIntent().getParcelableArrayListExtra(PictureConfig.EXTRA_SELECT_LIST);
        items.addAll(preselected);
        preselectedCount = preselected.size();
        Set<String> preselectedPaths = new HashSet<>();
        for (LocalMedia media : preselected) {
            preselectedPaths.add(media.getPath());
        }

        List<LocalMedia> found = new ArrayList<>();
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found);
        Collections.sort(found, (a, b) -> Long.compare(new File(b.getPath()).lastModified(), new File(a.getPath()).lastModified()));
        for (LocalMedia media : found) {
            if (!preselectedPaths.contains(media.getPath())) {
                items.add(media);
            }
        }
        checked = new boolean[items.size()];
        for (int i = 0; i < preselectedCount; i++) {
            checked[i] = true;
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        listView.setAdapter(new MediaAdapter());
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button btnDone = new Button(this);
        btnDone.setText("Done");
        layout.addView(btnDone);
        setContentView(layout);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<LocalMedia> result = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    if (checked[i]) {
                        if (i >= preselectedCount) {
                            cutSquare(items.get(i), i);
                        }
                        result.add(items.get(i));
                    }
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void addImages(File dir, List<LocalMedia> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addImages(file, found);
            } else {
                String mimeType = URLConnection.guessContentTypeFromName(file.getName());
                if (mimeType != null && mimeType.startsWith("image/")) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(file.getAbsolutePath());
                    media.setMimeType(mimeType);
                    found.add(media);
                }
            }
        }
    }

    private void cutSquare(LocalMedia media, int index) {
        Bitmap source = BitmapFactory.decodeFile(media.getPath());
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        File file = new File(getCacheDir(), "InsGallery_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            media.setCut(true);
            media.setCutPath(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(InsGalleryActivity.this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int size = (int) (72 * getResources().getDisplayMetrics().density);
                ImageView thumb = new ImageView(InsGalleryActivity.this);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(size, size));
                CheckBox check = new CheckBox(InsGalleryActivity.this);
                check.setOnClickListener(v -> checked[(int) v.getTag()] = ((CheckBox) v).isChecked());
                row.addView(check);
            }
            LocalMedia media = items.get(position);
            ImageView thumb = (ImageView) row.getChildAt(0);
            CheckBox check = (CheckBox) row.getChildAt(1);
            imageEngine.loadGridImage(InsGalleryActivity.this, media.isCut() ? media.getCutPath() : media.getPath(), thumb);
            check.setText(new File(media.getPath()).getName());
            check.setTag(position);
            check.setChecked(checked[position]);
            return row;
        }
    }
}
