/*
 * Shows the users who liked an item as rows with a name, a round avatar and a verification badge,
 * and renders any null list entry as a loading spinner. The constructor loads the signed-in user
 * once from the local Database. Tapping a row compares the liker's id with that user's member id
 * and opens ProfileActivity for the user's own row or UserDetailActivity for anyone else.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.ProfileActivity;
import com.torroza.R;
import com.torroza.Retrofit.LikeListData;
import com.torroza.Retrofit.LoginData;
import com.torroza.UserDetailActivity;
import com.torroza.Utils.ImageCircleTransformation;
import com.torroza.database.Database;

import java.util.ArrayList;

public class ViewLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private Fragment mFragment;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * Held by reference from the caller; null elements become loading rows, and a null list yields
     * zero items.
     */
    private ArrayList<LikeListData> items;
    /**
     * Signed-in user read once at construction and used only to tell the user's own row apart from
     * others.
     */
    private LoginData objUser;

    public ViewLikeAdapter(Context context, ArrayList<LikeListData> items) {
        this.items = items;
        this.mContext = context;
        // The database is opened, read and closed synchronously on the constructing thread.
        Database database = new Database(mContext);
        database.open();
        objUser = database.retrieveUserRes();
        database.close();
    }

    @Override
    public int getItemViewType(int position) {
        // A null slot maps to the loading view type 1, and anything else maps to the row type 0.
        return (items.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Left null for any unknown view type, though getItemViewType only returns 0 or 1.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == VIEW_TYPE_ITEM) {
            View v1 = inflater.inflate(R.layout.view_like_view_row, viewGroup, false);
            viewHolder = new IntrestetedResultViewHolder(v1);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View v2 = inflater.inflate(R.layout.layout_loading_item, viewGroup, false);
            viewHolder = new LoadingViewHolder(v2);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IntrestetedResultViewHolder) {
            IntrestetedResultViewHolder p = (IntrestetedResultViewHolder) holder;
            final LikeListData likelistData = items.get(position);

            p.userName.setText(likelistData.getYurt90w_client_first_name() + " " + likelistData.getYurt90w_client_last_name());
            // An empty URL cancels any pending Picasso load into this recycled view before the
            // placeholder is set, so a stale image cannot appear later.
            if (!likelistData.getYurt90w_client_image().equals("")) {
                Picasso.with(mContext).load(likelistData.getYurt90w_client_image()).transform(new ImageCircleTransformation()).into(p.userPic);
            } else {
                Picasso.with(mContext).cancelRequest(p.userPic);
                p.userPic.setImageResource(R.drawable.user_image);
            }

            // Hidden first because holders are reused; only the exact string "1" shows the badge.
            p.imgVerify.setVisibility(View.GONE);
            if(likelistData.getVerified_user().equals("1")){
                p.imgVerify.setVisibility(View.VISIBLE);
            }

            p.userLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like's user id decides the target: a match opens the user's own profile
                    // with no extras, otherwise the id is passed under "userId".
                    if (likelistData.getLike_user_id().equals(objUser.getMemberid())) {
                        Intent intent = new Intent(mContext, ProfileActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, UserDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", likelistData.getLike_user_id());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Loading rows only start an indeterminate spinner.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Caches the row's views once, when the holder is created, so each bind only sets their
     * content.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {
        LinearLayout userLL;
        ImageView userPic;
        TextView userName;
        ImageView imgVerify;

        public IntrestetedResultViewHolder(View itemView) {
            super(itemView);
            userLL = itemView.findViewById(R.id.userLL);
            userPic = itemView.findViewById(R.id.userPic);
            userName = itemView.findViewById(R.id.userName);
            imgVerify =itemView.findViewById(R.id.imgVerify);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
