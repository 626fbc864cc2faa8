/*
 * Shows the images picked for a new feed post as RecyclerView rows, each with a delete icon. For
 * every item it picks the file the picker produced (cropped, compressed or original) and loads it
 * with Glide. Delete taps go to UploadFeedImageActivity.removeImage with the row position, so the
 * activity owns the list change and the refresh.
 */
package com.torroza.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.torroza.R;
import com.torroza.UploadFeedImageActivity;

import java.util.List;

public class FeedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * List shared with the caller; the adapter only reads it, and removal goes through the
     * activity.
     */
    private List<LocalMedia> items;
    private Context mContext;

    public FeedImageAdapter(Context mContext, List<LocalMedia> items) {
        super();
        this.items = items;
        this.mContext = mContext;
    }

    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPost, imgDel;

        public IntrestetedResultViewHolder(View view) {
            super(view);
            this.imgPost = view.findViewById(R.id.imgPost);
            this.imgDel = view.findViewById(R.id.imgDel);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(parent.getContext());
        View v1 = inflater.inflate(R.layout.feed_image_row, parent, false);
        RecyclerView.ViewHolder viewHolder = new IntrestetedResultViewHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        IntrestetedResultViewHolder userViewholder = (IntrestetedResultViewHolder) holder;

        final LocalMedia media = items.get(position);
        String path;
        // The compressed path wins whenever compression is set; a crop without compression uses
        // the crop path; otherwise the original path is used.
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

        // Only an untouched original given as a content URI string is parsed to a Uri; crop and
        // compress results are loaded as plain path strings.
        Glide.with(mContext).load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                .placeholder(R.color.app_color_f6)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(userViewholder.imgPost);

        userViewholder.imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks that the bound position is still inside the list before asking the
                // activity to remove it; outside UploadFeedImageActivity the tap does nothing.
                if (items.size() > position) {
                    if (mContext instanceof UploadFeedImageActivity) {
                        ((UploadFeedImageActivity) mContext).removeImage(position);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
