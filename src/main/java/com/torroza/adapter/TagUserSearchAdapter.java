/*
 * Shows user search results for tagging, rendering each null list entry as a loading row and each
 * other entry as a user row. A user row shows the client name, the company name and a circular
 * profile picture loaded with Picasso, or a placeholder when the image string is empty. Tapping
 * the row hands that user's data to addTag on the hosting upload activity. The constructor reads
 * the stored login record from the local Database once, opening and closing the database around
 * that single retrieve call.
 */
package com.torroza.adapter;

import android.content.Context;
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
import com.torroza.R;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.StylistData;
import com.torroza.UploadFeedImageActivity;
import com.torroza.UploadFeedVideoActivity;
import com.torroza.Utils.ImageCircleTransformation;
import com.torroza.database.Database;

import java.util.ArrayList;

public class TagUserSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private ArrayList<StylistData> items;
    private Fragment mFragment;
    /**
     * The stored user record, read once in the constructor.
     */
    LoginData objUser;

    /**
     * A null list entry maps to VIEW_TYPE_LOADING in getItemViewType; any other entry maps to
     * VIEW_TYPE_ITEM.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public TagUserSearchAdapter(Context con, ArrayList<StylistData> list) {
        this.items = list;
        this.mContext = con;

        // The database is opened before the retrieve call and closed right after it, so no
        // connection stays open while the adapter lives.
        Database db = new Database(mContext);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();
    }

    /**
     * Callers show the spinner row by putting null into the list.
     */
    public int getItemViewType(int position) {
        return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rowitem = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_ITEM) {
            View itemView = inflater.inflate(R.layout.tag_user_search_view_row, parent, false);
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
            IntrestetedResultViewHolder itemHolder = (IntrestetedResultViewHolder) holder;
            final StylistData userData = items.get(position);
            itemHolder.userName.setText(userData.getClient_name());
            itemHolder.txt_company.setText(userData.getClient_company_name());

            // An empty image string shows the default user picture instead of starting a load.
            if (!userData.getClient_image().equals("")) {
                Picasso.with(mContext)
                        .load(userData.getClient_image())
                        .transform(new ImageCircleTransformation())
                        .into(itemHolder.userPic);
            } else {
                // Cancelling first stops a pending load from an earlier bind of this recycled row
                // from overwriting the placeholder.
                Picasso.with(mContext).cancelRequest(itemHolder.userPic);
                itemHolder.userPic.setImageResource(R.drawable.user_image);
            }

            // Unlike a position-based removal, the host receives only the user data, not the row
            // position.
            itemHolder.userLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any exception thrown by the host's addTag is printed and swallowed, so the
                    // tap doesn't crash the screen. If the context is neither upload activity, the
                    // tap does nothing.
                    try {
                        if (mContext instanceof UploadFeedVideoActivity) {
                            ((UploadFeedVideoActivity) mContext).addTag(userData);
                        } else if (mContext instanceof UploadFeedImageActivity) {
                            ((UploadFeedImageActivity) mContext).addTag(userData);
                        }


                    } catch (Exception e) {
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
        // A null list yields zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Required by View.OnClickListener but empty; row taps go through the listener set on userLL.
     */
    @Override
    public void onClick(View view) {

    }

    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {
        LinearLayout userLL;
        ImageView userPic;
        TextView userName, txt_company;

        public IntrestetedResultViewHolder(View v) {
            super(v);
            userLL = v.findViewById(R.id.userLL);
            userPic = v.findViewById(R.id.userPic);
            userName = v.findViewById(R.id.userName);
            txt_company = v.findViewById(R.id.txt_company);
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
