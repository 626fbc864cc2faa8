/*
 * Backs a grid where the user picks media for a post: each picked LocalMedia shows as a thumbnail
 * with a delete button. While fewer than selectMax items are picked, one extra "add" cell follows
 * them. A tap on the add cell calls the onAddPicClickListener, and a tap on a thumbnail calls the
 * optional OnItemClickListener with its position. The adapter reads the list its host passes to
 * setList and never copies it.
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
import com.torroza.AddMyWorkActivity;
import com.torroza.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the picked LocalMedia items, followed by an "add" cell while fewer than selectMax
 * are picked. Deleting an item is handed to AddMyWorkActivity; other hosts drop it here.
 */
public class GridImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both view types inflate the same row layout; the type only decides how onBindViewHolder
     * fills it.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Up to 9 items by default; at the limit the add cell disappears.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * The adapter keeps the given list itself, so a host that changes that list only has to notify.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPost, imgDel;

        public ViewHolder(View view) {
            super(view);
            imgPost = view.findViewById(R.id.imgPost);
            imgDel = view.findViewById(R.id.imgDel);
        }
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 picked items give 4 cells (the last is the add cell), and 9 picked
        // items give 9 cells with no add cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is the last one, so item positions match list indexes.
        if (position == list.size()) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_image_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The add cell hides the delete button and returns early, so it never reads the list;
        // list.get(list.size()) would throw.
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.imgPost.setImageResource(android.R.drawable.ic_input_add);
            viewHolder.imgDel.setVisibility(View.GONE);
            viewHolder.imgPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }

        viewHolder.imgDel.setVisibility(View.VISIBLE);

        LocalMedia media = list.get(position);
        // Whichever path is chosen decides the file Glide loads, so an edited image shows its
        // edited version.
        String path;
        // Same choice as FeedImageAdapter: compressed over cut, and cut over original.
        if (media.isCut() && !media.isCompressed()) {
            path = media.getCutPath();
        } else if (media.isCompressed()) {
            path = media.getCompressPath();
        } else {
            path = media.getPath();
        }

        Glide.with(mContext).load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                .placeholder(R.color.app_color_f6)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.imgPost);

        viewHolder.imgPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // position is the value captured at bind time; the notify calls on removal
                    // rebind the later rows so it stays current.
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });

        viewHolder.imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This guard skips the click if the list has shrunk since this row was bound,
                // which would otherwise make remove(position) throw.
                if (list.size() > position) {
                    if (mContext instanceof AddMyWorkActivity) {
                        // The activity confirms and deletes server images before removing them.
                        ((AddMyWorkActivity) mContext).removeImage(position);
                    } else {
                        // Removing from the shared list also changes the host's data, because the
                        // adapter holds the host's list.
                        list.remove(position);
                        notifyItemRemoved(position);
                        // Rebinds every row from the removed position on, so each later thumbnail
                        // picks up its index lowered by one, and the add cell comes back if the
                        // count drops below selectMax.
                        notifyItemRangeChanged(position, list.size());
                    }
                }
            }
        });
    }
}
