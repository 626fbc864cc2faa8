/*
 * Shows discover feed posts in a GridLayoutManager grid, where a null list entry is drawn as a
 * loading row that spans the full width. The constructor needs the RecyclerView to already have a
 * GridLayoutManager, installs a span lookup on it, and reads the stored user record from the local
 * Database. Each post cell shows a thumbnail or placeholder, then makes visible the views that
 * match the post's c_type (video, slider, image or text). A tap opens UserFeedActivity with the
 * author and post ids. The cell layout depends on whether the context is ProfileActivity.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.MainActivity;
import com.torroza.ProfileActivity;
import com.torroza.R;
import com.torroza.Retrofit.DiscoverFeedListData;
import com.torroza.Retrofit.LoginData;
import com.torroza.UserFeedActivity;
import com.torroza.database.Database;

import java.util.ArrayList;

public class DiscoverFeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private ArrayList<DiscoverFeedListData> items;
    private Context mContext;
    private LoginData objUser;
    private Fragment mFragment;
    private GridLayoutManager mManager;

    /**
     * Precondition: the layout manager must be set on recyclerView before this call and must be a
     * GridLayoutManager, or the cast fails or the lookup call throws.
     */
    public DiscoverFeedListAdapter(Context context, ArrayList<DiscoverFeedListData> orders, RecyclerView recyclerView) {
        items = orders;
        mContext = context;

        this.mManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // the loading row spans the full grid width
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a span count of 3, the loading row returns 3 and fills a whole line, while
                // each post returns 1 and takes one cell.
                return (getItemViewType(position) == VIEW_TYPE_LOADING) ? mManager.getSpanCount() : 1;
            }
        });

        // The database is opened only long enough to read the user record and closed at once.
        Database db = new Database(mContext);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry stands for the loading row
        return (items.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view;


        if (viewType == VIEW_TYPE_ITEM) {
            // Profile screens use their own cell layout; both layouts must contain the view ids
            // that the holder looks up.
            if (mContext instanceof ProfileActivity) {
                view = inflater.inflate(R.layout.my_feed_list_view_row, viewGroup, false);
            } else {
                view = inflater.inflate(R.layout.discover_feed_list_view_row, viewGroup, false);
            }

            holder = new IntrestetedResultViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            view = inflater.inflate(R.layout.layout_loading_item, viewGroup, false);
            holder = new LoadingViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof IntrestetedResultViewHolder) {
            IntrestetedResultViewHolder bookingViewHolder = (IntrestetedResultViewHolder) holder;

            final DiscoverFeedListData discoverFeedListData = items.get(position);

            // Without an image, any pending Picasso load for this reused view is cancelled, so an
            // earlier post's picture cannot replace the placeholder.
            if (!discoverFeedListData.getC_image().equals("")) {

                Picasso.with(mContext).
                        load(discoverFeedListData.getC_image()).
                        into(bookingViewHolder.postImg);
            } else {
                Picasso.with(mContext).cancelRequest(bookingViewHolder.postImg);
                bookingViewHolder.postImg.setImageResource(R.drawable.dummy_img);
            }

            bookingViewHolder.txtPostBigText.setText(discoverFeedListData.getC_description());

            // Every optional view is hidden first because holders are reused; the type checks
            // below then reveal only what fits. An unknown c_type leaves all of them hidden.
            bookingViewHolder.imgPlay.setVisibility(View.GONE);

            bookingViewHolder.postImg.setVisibility(View.GONE);
            bookingViewHolder.imgSlider.setVisibility(View.GONE);
            bookingViewHolder.txtPostBigText.setVisibility(View.GONE);

            // Both video types show the thumbnail with a play overlay, and slider adds its own
            // overlay icon.
            if (discoverFeedListData.getC_type().equals("video") || discoverFeedListData.getC_type().equals("community_video")) {
                bookingViewHolder.postImg.setVisibility(View.VISIBLE);
                bookingViewHolder.imgPlay.setVisibility(View.VISIBLE);
            } else if (discoverFeedListData.getC_type().equals("text")) {
                bookingViewHolder.txtPostBigText.setVisibility(View.VISIBLE);
            } else if (discoverFeedListData.getC_type().equals("slider")) {
                bookingViewHolder.postImg.setVisibility(View.VISIBLE);
                bookingViewHolder.imgSlider.setVisibility(View.VISIBLE);
            } else if (discoverFeedListData.getC_type().equals("image")) {
                bookingViewHolder.postImg.setVisibility(View.VISIBLE);
            }

            bookingViewHolder.mainLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tells UserFeedActivity it was opened from the discover page when the host is
                    // MainActivity; from any other host the value is empty.
                    String visiblePage = "";

                    if (mContext instanceof MainActivity) {
                        visiblePage = "discover";
                    } else {
                        visiblePage = "";
                    }
                    Intent intent = new Intent(mContext, UserFeedActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("stylistId", discoverFeedListData.getC_user_id());
                    bundle.putString("communityId", discoverFeedListData.getC_id());
                    bundle.putString("From_Page", visiblePage);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells.
        return (items == null) ? 0 : items.size();
    }


    /**
     * Caches the cell's views; mainLL is the tappable area that opens the feed.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLL;
        ImageView postImg;
        ImageView imgPlay;
        ImageView imgSlider;
        TextView txtPostBigText;

        public IntrestetedResultViewHolder(final View v) {
            super(v);
            mainLL = v.findViewById(R.id.mainLL);
            postImg = v.findViewById(R.id.postImg);
            imgPlay = v.findViewById(R.id.imgPlay);
            imgSlider = v.findViewById(R.id.imgSlider);
            txtPostBigText = v.findViewById(R.id.txtPostBigText);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
