/*
 * Binds each LiveUserData in the list to a row showing a name and a round picture, and passes taps
 * back to the host activity. onCreateViewHolder inflates live_user_row and caches its three views
 * in the holder, and onBindViewHolder fills them from the item at the same index. The adapter
 * keeps the list it was given rather than a copy, so changes to that list show up once the caller
 * notifies the adapter.
 */
package com.torroza.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.MainActivity;
import com.torroza.R;
import com.torroza.Retrofit.LiveUserData;
import com.torroza.Utils.ImageCircleTransformation;

import java.util.ArrayList;

/**
 * The strip of stylists who are live now. Tapping one joins their stream through
 * MainActivity.joinLive.
 */
public class LiveUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<LiveUserData> items;
    private Context mContext;

    public LiveUserListAdapter(Context mContext, ArrayList<LiveUserData> items) {
        this.items = items;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_user_row, parent, false);
        // Every view type gets the same holder, because the viewType argument is ignored.
        return new IntrestetedResultViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        IntrestetedResultViewHolder resultHolder = (IntrestetedResultViewHolder) holder;

        final LiveUserData liveUserData = items.get(position);
        resultHolder.userName.setText(liveUserData.getYurt90w_client_name());

        // A picture is only loaded for a non-empty URL, and ImageCircleTransformation crops it to
        // a circle.
        if (!TextUtils.isEmpty(liveUserData.getYurt90w_client_image())) {
            Picasso.with(mContext).load(liveUserData.getYurt90w_client_image())
                    .transform(new ImageCircleTransformation())
                    .into(resultHolder.userPic);
        } else {
            // A recycled holder may still have a load running for an earlier item, so that load is
            // cancelled first; otherwise it could replace the placeholder once it finishes.
            Picasso.with(mContext).cancelRequest(resultHolder.userPic);
            resultHolder.userPic.setImageResource(R.drawable.user_image);
        }

        // The listener captures the position and item of this bind.
        resultHolder.userPicLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps only do something when the host is MainActivity; under any other host they
                // are ignored.
                if (mContext instanceof MainActivity) {
                    ((MainActivity) mContext).joinLive(position, liveUserData);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's name text, picture and the layout that takes the tap.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {
        TextView userName;
        ImageView userPic;
        LinearLayout userPicLL;

        public IntrestetedResultViewHolder(View view) {
            super(view);
            userPic = view.findViewById(R.id.userPic);
            userName = view.findViewById(R.id.userName);
            userPicLL = view.findViewById(R.id.userPicLL);
        }
    }
}
