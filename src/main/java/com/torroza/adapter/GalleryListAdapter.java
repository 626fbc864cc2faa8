/*
 * Shows community posts as a grid of image tiles in a RecyclerView. Each bind loads the post image
 * with Picasso or a placeholder and marks slider posts with an overlay icon. Tiles that have an
 * image open UserFeedActivity for that post's owner and id.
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

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.R;
import com.torroza.Retrofit.CommunityFeedListData;
import com.torroza.UserFeedActivity;

import java.util.ArrayList;

public class GalleryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    /**
     * List shared with the caller; getItemCount reads its size directly, so it must not be null.
     */
    private ArrayList<CommunityFeedListData> items;
    private Context mContext;


    public GalleryListAdapter(Context mContext, ArrayList<CommunityFeedListData> items) {
        super();
        this.items = items;
        this.mContext = mContext;
    }

    /**
     * Holder for one tile: the post image, its container and the slider marker.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {

        LinearLayout imgLL;
        ImageView postImg, imgSlider;

        public IntrestetedResultViewHolder(View view) {
            super(view);
            this.imgLL = view.findViewById(R.id.imgLL);
            this.postImg = view.findViewById(R.id.postImg);
            this.imgSlider = view.findViewById(R.id.imgSlider);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(parent.getContext());

        View v1 = inflater.inflate(R.layout.gallery_list_view_row, parent, false);
        RecyclerView.ViewHolder viewHolder = new IntrestetedResultViewHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        IntrestetedResultViewHolder userViewholder = (IntrestetedResultViewHolder) holder;
        final CommunityFeedListData communityFeedListData = items.get(position);

        // A null or empty image skips the load and shows the placeholder in postImg.
        if (communityFeedListData.getC_image() != null && !communityFeedListData.getC_image().equals("")) {
            Picasso.with(mContext).load(""
                    + communityFeedListData.getC_image()).into(userViewholder.postImg);
        } else {
            // Cancelling first stops an earlier request on a recycled view from replacing the
            // placeholder later.
            Picasso.with(mContext).cancelRequest(userViewholder.postImg);
            userViewholder.postImg.setImageResource(R.drawable.dummy_img);
        }

        // Reset on every bind so a recycled tile keeps no earlier slider icon. c_type must not be
        // null because equals is called on it, and only "slider" shows the icon.
        userViewholder.imgSlider.setVisibility(View.GONE);
        // Debug output to standard out for every bound row.
        System.out.println("test123 C_type="+communityFeedListData.getC_id());
        System.out.println("test123 C_type="+communityFeedListData.getC_type());
        if (communityFeedListData.getC_type().equals("slider")) {
            userViewholder.imgSlider.setVisibility(View.VISIBLE);
        }

        userViewholder.postImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same image check as the load above, so placeholder tiles ignore taps.
                if (communityFeedListData.getC_image() != null && !communityFeedListData.getC_image().equals("")) {
                    Intent mIntent = new Intent(mContext, UserFeedActivity.class);
                    Bundle mBundle = new Bundle();
                    // The opened screen gets the owner as "stylistId", the post as "communityId"
                    // and an empty "From_Page".
                    mBundle.putString("stylistId", communityFeedListData.getC_user_id());
                    mBundle.putString("communityId", communityFeedListData.getC_id());
                    mBundle.putString("From_Page", "");
                    mIntent.putExtras(mBundle);
                    mContext.startActivity(mIntent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {

    }
}
