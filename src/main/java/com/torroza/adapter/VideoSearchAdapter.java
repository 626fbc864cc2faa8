/*
 * Shows VideoData search results in a RecyclerView, where a null element in the list stands for a
 * loading row with an indeterminate progress bar. Result rows show the title and a thumbnail, swap
 * to a no-video container when the image address equals one fixed value, and open the detail
 * screen with the video_id on tap. The constructor reads the stored user record from the local
 * Database once, opening and closing the database around that read.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.EducationDetasilActivity;
import com.torroza.R;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.VideoData;
import com.torroza.database.Database;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class VideoSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private ArrayList<VideoData> items;
    private LoginData objUser;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private Fragment mFragment;

    public VideoSearchAdapter(Context context, ArrayList<VideoData> items) {
        this.items = items;
        this.mContext = context;
        // The database is opened only for the single retrieveUserRes call and closed straight
        // after, so the adapter keeps just the returned LoginData.
        Database database = new Database(context);
        database.open();
        objUser = database.retrieveUserRes();
        database.close();
    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks the loading row; any other element is drawn as a result.
        return (items.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The type from getItemViewType picks the layout: the result row for items and the loading
        // layout for null entries.
        if (viewType == VIEW_TYPE_ITEM) {
            v = inflater.inflate(R.layout.video_search_view_row, parent, false);
            viewHolder = new IntrestetedResultViewHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            v = inflater.inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof IntrestetedResultViewHolder) {
            final IntrestetedResultViewHolder viewHolder = (IntrestetedResultViewHolder) holder;
            final VideoData videoData = items.get(position);

            viewHolder.txt_title.setText(videoData.getVideo_title());

            // Both are hidden first, so a recycled row drops the state of the item it showed
            // before.
            viewHolder.novideoLL.setVisibility(View.GONE);
            viewHolder.videoPic.setVisibility(View.GONE);

            // For a non-empty address, an exact case-insensitive match with the fixed thumbnail
            // address shows the no-video container; any other address shows the picture. Picasso
            // loads the address in both cases. An empty address leaves both views hidden.
            if (!videoData.getVideo_image().equals("")) {
                if (videoData.getVideo_image().equalsIgnoreCase("https://img.youtube.com/vi//default.jpg")) {
                    viewHolder.novideoLL.setVisibility(View.VISIBLE);
                    viewHolder.videoPic.setVisibility(View.GONE);
                } else {
                    viewHolder.novideoLL.setVisibility(View.GONE);
                    viewHolder.videoPic.setVisibility(View.VISIBLE);

                }

                Picasso.with(mContext).load(videoData.getVideo_image()).into(viewHolder.videoPic);
            }

            viewHolder.videoLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, EducationDetasilActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id", videoData.getVideo_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The loading row only needs its progress bar switched to indeterminate; it has no
            // data to bind.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {

    }

    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {
        LinearLayout videoLL, novideoLL;
        TextView txt_title;
        ImageView videoPic, novideoPic;

        public IntrestetedResultViewHolder(View itemView) {
            super(itemView);
            videoLL = itemView.findViewById(R.id.videoLL);
            novideoLL = itemView.findViewById(R.id.novideoLL);
            videoPic = itemView.findViewById(R.id.videoPic);
            novideoPic = itemView.findViewById(R.id.novideoPic);
            txt_title = itemView.findViewById(R.id.txt_title);

        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

}
