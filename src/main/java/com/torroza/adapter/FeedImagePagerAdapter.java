/*
 * Shows the picked feed images as ViewPager pages, each page an inflated row with the image and a
 * delete icon. Path choice and Glide loading match the list adapter: compressed file first, then
 * cropped, then original, with untouched content URIs parsed to Uri. Delete taps call
 * UploadFeedImageActivity.removeImage with the page position. Because getItemPosition returns
 * POSITION_NONE, the pager rebuilds every page after the data set changes, so removed images
 * disappear.
 */
package com.torroza.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.torroza.R;
import com.torroza.UploadFeedImageActivity;

import java.util.List;

public class FeedImagePagerAdapter extends PagerAdapter {
    // Declare Variables
    Context context;
    private List<LocalMedia> modelItems;

    public FeedImagePagerAdapter(Context context, List<LocalMedia> modelItems) {
        try {
            this.context = context;
            this.modelItems = modelItems;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // A null list is caught here and reports zero pages.
        int size = 0;
        try {
            size = modelItems.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The root of feed_image_view_row must be a RelativeLayout, since both this check and
        // destroyItem cast to it.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView = null;

        try {
            LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(container.getContext());
            itemView = inflater.inflate(R.layout.feed_image_view_row, container, false);

            // Locate the ImageViews in feed_image_view_row.xml
            final ImageView imgPost = itemView.findViewById(R.id.imgPost);
            ImageView imgDel = itemView.findViewById(R.id.imgDel);

            // The position captured when the page was built is used both here and by the delete
            // handler below.
            final LocalMedia media = modelItems.get(position);
            String path;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }

            Glide.with(context).load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                    .placeholder(R.color.app_color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgPost);

            imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only positions still inside the list reach the activity, and only when the
                    // host is UploadFeedImageActivity.
                    if (modelItems.size() > position) {
                        if (context instanceof UploadFeedImageActivity) {
                            ((UploadFeedImageActivity) context).removeImage(position);
                        }
                    }
                }
            });

            ((ViewPager) container).addView(itemView);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove feed_image_view_row.xml from ViewPager
        ((ViewPager) container).removeView((RelativeLayout) object);

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so a notifyDataSetChanged after a
        // removal rebuilds all pages rather than keeping an old page at a shifted position.
        return POSITION_NONE;
    }
}
