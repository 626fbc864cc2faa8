/*
 * Binds a list of video entries into a RecyclerView, showing each null entry as an indeterminate
 * progress row and every other entry as a video card. Each card fills its titles, description, two
 * thumbnails and a bookmark heart, and wires its taps. The row and its watch button open
 * EducationDetasilActivity with the video id. The heart calls education_like on whichever of two
 * host activities the context is, and the share icon sends the title and decoded link through the
 * system chooser. The constructor needs a RecyclerView that already has a GridLayoutManager,
 * because it casts that manager and installs a span lookup on it.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.EducationDetasilActivity;
import com.torroza.EducatorVideosActivity;
import com.torroza.R;
import com.torroza.Retrofit.SeeAllVideoListData;
import com.torroza.SeeAllVideosActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class SeeAllVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private ArrayList<SeeAllVideoListData> items;
    /**
     * Screen size in pixels, read once from the display metrics in the constructor.
     */
    int mdevice_width, mdevice_height;
    /**
     * Sizes derived in the constructor: half the screen width, and a height that keeps a 1.77:1
     * ratio.
     */
    private int imageWidth, imageHeight;

    /**
     * A null list entry maps to VIEW_TYPE_LOADING in getItemViewType; any other entry maps to
     * VIEW_TYPE_ITEM.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private GridLayoutManager mManager;

    public SeeAllVideoAdapter(Context con, ArrayList<SeeAllVideoListData> list, RecyclerView recyclerView) {
        this.items = list;
        this.mContext = con;
        mManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // Every branch returns the full span count, so each cell spans the whole grid width and
        // the grid shows one item per line, whether it is position 0, a loading row or a video
        // row.
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return mManager.getSpanCount();
                }

                if (getItemViewType(position) == VIEW_TYPE_LOADING) {
                    return mManager.getSpanCount();
                }

                return mManager.getSpanCount();
            }
        });
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        mdevice_width = displayMetrics.widthPixels;
        mdevice_height = displayMetrics.heightPixels;

        // Example: a screen 1080 px wide gives imageWidth 540 and imageHeight (int)(540 / 1.77) =
        // 305, roughly a 16:9 box.
        imageWidth = mdevice_width / 2;
        imageHeight = (int) ((double) imageWidth / 1.77);
    }

    /**
     * Callers show the spinner row by putting null into the list, and replace or remove it when
     * real items arrive.
     */
    public int getItemViewType(int position) {
        return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rowitem = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType only returns these two values, so one branch always matches.
        if (viewType == VIEW_TYPE_ITEM) {
            View itemView = inflater.inflate(R.layout.see_all_video_view_row, parent, false);
            rowitem = new IntrestetedResultViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View itemView = inflater.inflate(R.layout.layout_loading_item, parent, false);
            rowitem = new LoadingViewHolder(itemView);
        }
        return rowitem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof IntrestetedResultViewHolder) {
            final IntrestetedResultViewHolder itemHolder = (IntrestetedResultViewHolder) holder;
            // Reaching this branch means the entry is non-null, because null entries get a
            // LoadingViewHolder.
            final SeeAllVideoListData seeallVideoListData = items.get(position);
            // Both containers are hidden and then only videoLL is shown, so eventLL stays gone on
            // every bound row even though its title, description and image are still filled below.
            itemHolder.videoLL.setVisibility(View.GONE);
            itemHolder.eventLL.setVisibility(View.GONE);

            itemHolder.videoLL.setVisibility(View.VISIBLE);
            itemHolder.video_title.setText(seeallVideoListData.getVideo_title());
            itemHolder.event_video_title.setText(seeallVideoListData.getVideo_title());
            itemHolder.event_video_desc.setText(seeallVideoListData.getVideo_desc());
            // An empty thumbnail name shows the placeholder in both image views. The same URL feeds both image views.
            if (!seeallVideoListData.getVideo_thumb_name().equals("")) {
                Picasso.with(mContext).
                        load(seeallVideoListData.getVideo_thumb_name())
                        .into(itemHolder.sub_cat_img);
                Picasso.with(mContext).
                        load(seeallVideoListData.getVideo_thumb_name())
                        .into(itemHolder.event_video_img);
            } else {
                // Cancelling the load first stops a pending Picasso request from an earlier bind
                // of this recycled row from replacing the placeholder.
                Picasso.with(mContext).cancelRequest(itemHolder.sub_cat_img);
                Picasso.with(mContext).cancelRequest(itemHolder.event_video_img);
                itemHolder.sub_cat_img.setImageResource(R.drawable.dummy_img);
                itemHolder.event_video_img.setImageResource(R.drawable.dummy_img);
            }
            // Only "1" and "0" change the heart. Any other value leaves the icon as it was, which
            // on a recycled row is the previous item's state.
            if (seeallVideoListData.getBookmark().equals("1")) {
                itemHolder.likeEvent.setImageResource(R.drawable.heart_fav_icon);
            }
            else if (seeallVideoListData.getBookmark().equals("0")) {
                itemHolder.likeEvent.setImageResource(R.drawable.heart_icon);
            }

            // The row and the watch button start the same detail screen, passing the video id
            // under "video_id" in the extras bundle.
            itemHolder.videoLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, EducationDetasilActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id", seeallVideoListData.getVideo_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            itemHolder.btnWatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, EducationDetasilActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id", seeallVideoListData.getVideo_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            // Passes the position captured at bind time to the host screen's like (SeeAllVideosActivity
            // or EducatorVideosActivity).
            itemHolder.likeEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mContext instanceof SeeAllVideosActivity) {
                        ((SeeAllVideosActivity) mContext).education_like(position, seeallVideoListData);
                    } else if (mContext instanceof EducatorVideosActivity) {
                        ((EducatorVideosActivity) mContext).education_like(position, seeallVideoListData);
                    }
                }
            });
            itemHolder.shareEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Percent sequences and '+' are decoded, so "a%2Fb+c" becomes "a/b c". If
                        // decoding throws UnsupportedEncodingException, the trace is printed and
                        // nothing is shared.
                        String share_link = URLDecoder.decode(seeallVideoListData.getShare_link(), "UTF-8");
                        // The shared text is the title, a newline, then the decoded link.
                        String share_data = seeallVideoListData.getVideo_title() + "\n" + share_link;
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "FSE Now");
                        intent.putExtra(Intent.EXTRA_TEXT, share_data);
                        mContext.startActivity(Intent.createChooser(intent, "Share via"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });


        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Indeterminate mode makes the bar animate without a progress value.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Needed to satisfy View.OnClickListener. It does nothing, because every tap is handled by a
     * listener set per view in onBindViewHolder.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Holds views for both card layouts, videoLL and eventLL. onBindViewHolder fills both and
     * shows only videoLL.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {
        LinearLayout videoLL, eventLL;
        TextView video_title, event_video_title, event_video_desc, btnWatch;
        ImageView sub_cat_img, event_video_img, likeEvent, shareEvent;

        public IntrestetedResultViewHolder(View v) {
            super(v);
            videoLL = v.findViewById(R.id.videoLL);
            eventLL = v.findViewById(R.id.eventLL);
            video_title = v.findViewById(R.id.video_title);
            event_video_title = v.findViewById(R.id.event_video_title);
            event_video_desc = v.findViewById(R.id.event_video_desc);
            btnWatch = v.findViewById(R.id.btnWatch);
            sub_cat_img = v.findViewById(R.id.sub_cat_img);
            event_video_img = v.findViewById(R.id.event_video_img);
            likeEvent = v.findViewById(R.id.likeEvent);
            shareEvent = v.findViewById(R.id.shareEvent);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
