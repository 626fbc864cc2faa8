/*
 * Lists tagged users as rows with a name, a round avatar and a verification badge, and renders any
 * null list entry as a loading spinner. The signed-in user is read once from the local Database
 * when the adapter is built. Tapping a row opens ProfileActivity if the tagged id equals that
 * user's member id, and UserDetailActivity with the tagged id otherwise.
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
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.TagUserData;
import com.torroza.UserDetailActivity;
import com.torroza.Utils.ImageCircleTransformation;
import com.torroza.database.Database;

import java.util.ArrayList;

public class ViewTagUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;

    private Fragment mFragment;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * Held by reference from the caller; null elements become loading rows, and a null list yields
     * zero items.
     */
    private ArrayList<TagUserData> items;
    /**
     * Signed-in user loaded once in the constructor and used only to route row taps.
     */
    private LoginData objUser;

    public ViewTagUserAdapter(Context context, ArrayList<TagUserData> items) {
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
            View v1 = inflater.inflate(R.layout.view_tag_user_view_row, viewGroup, false);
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
            final TagUserData taglistData = items.get(position);

            // Unlike the like and comment rows, the name comes from a single field rather than
            // from first and last names.
            p.userName.setText(taglistData.getName());
            // An empty image URL skips the Picasso load and shows the placeholder.
            if (!taglistData.getYurt90w_client_image().equals("")) {
                Picasso.with(mContext).load(taglistData.getYurt90w_client_image()).transform(new ImageCircleTransformation()).into(p.userPic);
            } else {
                // Cancelling first stops an earlier request on this recycled view from overwriting
                // the placeholder.
                Picasso.with(mContext).cancelRequest(p.userPic);
                p.userPic.setImageResource(R.drawable.user_image);
            }

            // Hidden first because holders are reused; only the exact string "1" shows the badge.
            p.imgVerify.setVisibility(View.GONE);
            if(taglistData.getVerified_user().equals("1")){
                p.imgVerify.setVisibility(View.VISIBLE);
            }

            p.userLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tagged user's id decides the target: a match opens the user's own
                    // profile with no extras, otherwise the id goes under "userId".
                    if (taglistData.getId().equals(objUser.getMemberid())) {
                        Intent intent = new Intent(mContext, ProfileActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, UserDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", taglistData.getId());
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
