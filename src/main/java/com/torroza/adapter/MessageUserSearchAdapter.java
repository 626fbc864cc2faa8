/*
 * Lists users found by a search, with a null entry in the list standing for a loading row drawn as
 * a spinning progress bar. getItemViewType maps null to VIEW_TYPE_LOADING, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder branches on the holder class. A user row
 * shows a circular avatar, first name and verified badge. Tapping the row opens the logged-in
 * member's own profile or the other user's details, and the message button starts a chat with that
 * user. The logged-in user is read once from the local Database in the constructor.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.MessagingActivity;
import com.torroza.ProfileActivity;
import com.torroza.R;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.MessageListData;
import com.torroza.UserDetailActivity;
import com.torroza.Utils.ImageCircleTransformation;
import com.torroza.database.Database;

import java.util.ArrayList;

public class MessageUserSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The two type codes keep item holders and loading holders in separate recycle pools.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private Context mContext;
    private ArrayList<MessageListData> items;
    /**
     * Read at construction. Its member id decides whether a tapped row opens ProfileActivity or
     * UserDetailActivity.
     */
    private LoginData objUser;

    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {

        LinearLayout userLL;
        ImageView userPic, imgVerify;
        TextView userName;
        Button btnMessage;

        public IntrestetedResultViewHolder(View view) {
            super(view);

            userLL = view.findViewById(R.id.userLL);

            userPic = view.findViewById(R.id.userPic);
            imgVerify = view.findViewById(R.id.imgVerify);

            userName = view.findViewById(R.id.userName);

            btnMessage = view.findViewById(R.id.btnMessage);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * The list is kept by reference, and any null entry placed in it becomes a loading row.
     */
    public MessageUserSearchAdapter(Context mContext, ArrayList<MessageListData> items) {
        this.items = items;
        this.mContext = mContext;

        Database db = new Database(mContext);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for [userA, userB, null], positions 0 and 1 are VIEW_TYPE_ITEM and position 2
        // is VIEW_TYPE_LOADING.
        return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two codes from getItemViewType reach here. Any other viewType gives null.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = (View) LayoutInflater.from(parent.getContext()).inflate(R.layout.message_user_search_view_row, parent, false);
            return new MessageUserSearchAdapter.IntrestetedResultViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = (View) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new MessageUserSearchAdapter.LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof IntrestetedResultViewHolder) {

            final IntrestetedResultViewHolder itemHolder = (IntrestetedResultViewHolder) holder;
            final MessageListData userData = items.get(position);

            itemHolder.userName.setText(userData.getYurt90w_client_first_name());

            // An empty image URL shows the placeholder avatar. Otherwise the avatar is cropped by
            // ImageCircleTransformation.
            if (!userData.getYurt90w_client_image().equals("")) {
                Picasso.with(mContext).load(userData.getYurt90w_client_image()).transform(new ImageCircleTransformation()).into(itemHolder.userPic);
            } else {
                Picasso.with(mContext).cancelRequest(itemHolder.userPic);
                itemHolder.userPic.setImageResource(R.drawable.user_image);
            }

            // Hidden before the check, so a recycled row shows the badge only when verified_user
            // equals "1".
            itemHolder.imgVerify.setVisibility(View.GONE);
            if (userData.getVerified_user().equals("1")) {
                itemHolder.imgVerify.setVisibility(View.VISIBLE);
            }

            itemHolder.userLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // If the row's client id matches the logged-in member id, a tap on oneself
                    // goes to ProfileActivity. For anyone else, the id goes in the "userId" extra.
                    if (userData.getYurt90w_client_id().equals(objUser.getMemberid())) {
                        Intent intent = new Intent(mContext, ProfileActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, UserDetailActivity.class);
                        Bundle args = new Bundle();
                        args.putString("userId", userData.getYurt90w_client_id());
                        intent.putExtras(args);
                        mContext.startActivity(intent);
                    }
                }
            });

            itemHolder.btnMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen user's client id travels to MessagingActivity as the "stylistId"
                    // extra.
                    Intent intent = new Intent(mContext, MessagingActivity.class);
                    Bundle args = new Bundle();
                    args.putString("stylistId", userData.getYurt90w_client_id());
                    intent.putExtras(args);
                    mContext.startActivity(intent);
                }
            });

        } else if (holder instanceof LoadingViewHolder) {

            MessageUserSearchAdapter.LoadingViewHolder loadingViewHolder = (MessageUserSearchAdapter.LoadingViewHolder) holder;
            // Indeterminate mode makes the bar spin without a progress value.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {

    }
}
