/*
 * Shows a user's bookmarked education videos. Each row holds the video title, how many days ago it
 * was bookmarked, and a thumbnail that opens the video's detail screen with its id. As in the
 * category list, a null entry is drawn as a loading-spinner row, chosen in getItemViewType and
 * inflated in onCreateViewHolder.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.EducationDetasilActivity;
import com.torroza.R;
import com.torroza.Retrofit.EducationFavListData;

import java.util.ArrayList;

public class EducationFavListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private ArrayList<EducationFavListData> items;
    private Context mContext;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public EducationFavListAdapter(Context mContext, ArrayList<EducationFavListData> items)
    {
        this.items=items;
        this.mContext = mContext;

    }

    @Override
    public int getItemViewType(int position)
    {

        // Example: for items [fav, null], position 1 is a loading row and position 0 is a bookmark
        // row.
        return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == VIEW_TYPE_ITEM)
        {
            View v = inflater.inflate(R.layout.education_fav_list_view_row, parent, false);
            viewHolder = new IntrestetedResultViewHolder(v);
        }
        else if (viewType == VIEW_TYPE_LOADING)
        {
            View v = inflater.inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(v);
        }

        // Only the two codes tested above can arrive from getItemViewType, so a holder is always
        // assigned.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        if (holder instanceof IntrestetedResultViewHolder)
        {
            IntrestetedResultViewHolder resultHolder = (IntrestetedResultViewHolder) holder;

            final EducationFavListData educationFavListData=items.get(position);

            resultHolder.video_title.setText(educationFavListData.getVideo_title());

            // The day count string is parsed as a double: exactly 0 gives "TODAY", exactly 1 gives
            // "1 DAY AGO", and any other value is truncated, so "3.6" gives "3 DAYS AGO" and "0.5"
            // gives "0 DAYS AGO". A non-numeric string throws NumberFormatException.
            if(Double.parseDouble(educationFavListData.getRemaining_bookmark_date())==0)
                resultHolder.bookmark_date.setText("TODAY");
            else if(Double.parseDouble(educationFavListData.getRemaining_bookmark_date())==1)
                resultHolder.bookmark_date.setText(((int)Double.parseDouble(educationFavListData.getRemaining_bookmark_date()))+" DAY AGO");
            else
                resultHolder.bookmark_date.setText(((int)Double.parseDouble(educationFavListData.getRemaining_bookmark_date()))+" DAYS AGO");

            // An empty thumbnail name cancels any pending load and shows the placeholder in the recycled image view.
            // A null name throws here.
            if (!educationFavListData.getVideo_thumb_name().equals("")) {
                Picasso.with(mContext).load(educationFavListData.getVideo_thumb_name())
                        .into(resultHolder.sub_cat_img);
            } else {
                Picasso.with(mContext).cancelRequest(resultHolder.sub_cat_img);
                resultHolder.sub_cat_img.setImageResource(R.drawable.dummy_img);
            }

            // The listener is replaced on every bind and captures this row's item, so a recycled
            // row opens the video it now shows; the id goes under "video_id".
            resultHolder.sub_cat_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext, EducationDetasilActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("video_id",educationFavListData.getVideo_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }
            });

        }
        else if (holder instanceof LoadingViewHolder)
        {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Loading rows carry no data; only the spinner mode is set.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds a bookmark row's title, date and thumbnail views, found once when the holder is
     * created.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder
    {
        ImageView sub_cat_img;
        TextView video_title,bookmark_date;

        public IntrestetedResultViewHolder(View view)
        {
            super(view);

            video_title= view.findViewById(R.id.video_title);
            bookmark_date= view.findViewById(R.id.bookmark_date);
            sub_cat_img = view.findViewById(R.id.sub_cat_img);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder
    {
        ProgressBar progressBar;

        public LoadingViewHolder(View view)
        {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }


}
