/*
 * Turns a list of FollowingFeedListData entries into image rows for a RecyclerView, each showing
 * only the entry's first image through Picasso. onCreateViewHolder inflates a row, its holder
 * caches the views, and onBindViewHolder fills them and attaches a tap listener for that entry. A
 * marker icon is shown only for entries typed "slider", and tapping an entry with a usable first
 * image opens UserFeedActivity for that entry. The adapter keeps the caller's list object itself,
 * so getItemCount reads that list's current size.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.R;
import com.torroza.Retrofit.FollowingFeedListData;
import com.torroza.Retrofit.ImageList;
import com.torroza.UserFeedActivity;

import java.util.ArrayList;

public class UserGalleryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private ArrayList<FollowingFeedListData> items;

    public UserGalleryListAdapter(Context mContext,ArrayList<FollowingFeedListData> items) {
        this.items = items;
        this.mContext=mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_gallery_list_view_row, parent, false);
        return new IntrestetedResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IntrestetedResultViewHolder vh = (IntrestetedResultViewHolder) holder;
        final FollowingFeedListData followingFeedListData = items.get(position);
        final ArrayList<ImageList> imageDataArrayList = followingFeedListData.getImageList();
        // Only the first image of an entry is shown. Entries with no images, or with an empty
        // first URL, load nothing and are left with the placeholder.
        Picasso.with(mContext).cancelRequest(vh.postImg);
        // Resetting to the placeholder first matters because rows are recycled: without it a row
        // whose new entry has no image would keep the previous entry's picture.
        vh.postImg.setImageResource(R.drawable.dummy_img);
        if (imageDataArrayList.size()>0){
            if (!TextUtils.isEmpty(imageDataArrayList.get(0).getImage())){
                Picasso.with(mContext)
                        .load(imageDataArrayList.get(0).getImage())
                        .into(vh.postImg);
            }
        }
        // Hidden first for the same recycling reason and turned back on only below, so a reused
        // row never carries over the marker.
        vh.imgSlider.setVisibility(View.GONE);
        System.out.println("test123 C_type=" + followingFeedListData.getC_id());
        System.out.println("test123 C_type=" + followingFeedListData.getC_type());
        // The match is exact and case-sensitive, so only the value "slider" shows the marker.
        if(followingFeedListData.getC_type().equals("slider")){
            vh.imgSlider.setVisibility(View.VISIBLE);
        }
        // The listener closes over this bind's entry and image list; each bind replaces it, so a
        // recycled row always opens the entry it currently shows.
        vh.postImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the loading checks above, so a tap does nothing on a row left with the
                // placeholder.
                if (imageDataArrayList.size()>0) {
                    if (!TextUtils.isEmpty(imageDataArrayList.get(0).getImage())) {
                        Intent i = new Intent(mContext, UserFeedActivity.class);
                        Bundle b = new Bundle();
                        // The entry's c_user_id and c_id go out as the stylistId and communityId
                        // extras, with From_Page set to an empty string.
                        b.putString("stylistId", followingFeedListData.getC_user_id());
                        b.putString("communityId", followingFeedListData.getC_id());
                        b.putString("From_Page", "");
                        i.putExtras(b);
                        mContext.startActivity(i);
                    }
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder  {

        LinearLayout imgLL;
        ImageView postImg;

        ImageView imgSlider;

        public IntrestetedResultViewHolder(View itemView) {
            super(itemView);

            imgLL = itemView.findViewById(R.id.imgLL);
            postImg = itemView.findViewById(R.id.postImg);
            imgSlider=itemView.findViewById(R.id.imgSlider);
        }

    }



    @Override
    public void onClick(View v) {

    }
}
