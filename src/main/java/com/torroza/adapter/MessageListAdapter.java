/*
 * Shows conversation partners as avatars, each with a first name, a verified badge, and a white or
 * black circle marking the selected one. Tapping an avatar asks the host to load that partner's
 * messages and then calls the host's setBackground with the tapped position. The host is the
 * MessagingActivity passed as context, or else the MessagingFragment. The highlight follows each
 * item's isSelected flag, so the shown selection comes from the data.
 */
package com.torroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.MessagingActivity;
import com.torroza.R;
import com.torroza.Retrofit.MessageListData;
import com.torroza.fragment.MessagingFragment;

import java.util.ArrayList;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private Fragment mFragment;
    /**
     * The caller's list is kept by reference. Both constructors replace this initial empty list.
     */
    private ArrayList<MessageListData> items = new ArrayList<>();

    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {

        ImageView userPic, imgVerify;
        TextView userName;

        LinearLayout userPicLL, userBacLL;

        public IntrestetedResultViewHolder(View view) {
            super(view);

            userPic = view.findViewById(R.id.userPic);
            imgVerify = view.findViewById(R.id.imgVerify);

            userName = view.findViewById(R.id.userName);

            userPicLL = view.findViewById(R.id.userPicLL);
            userBacLL = view.findViewById(R.id.userBacLL);
        }
    }

    public MessageListAdapter(Context mContext, ArrayList<MessageListData> items) {
        this.items = items;
        this.mContext = mContext;
    }

    /**
     * Three-argument form for a fragment host. With the two-argument form mFragment stays null, so
     * the click handler relies on mContext being a MessagingActivity.
     */
    public MessageListAdapter(Context mContext, Fragment mFragment, ArrayList<MessageListData> items) {
        this.items = items;
        this.mContext = mContext;
        this.mFragment = mFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = (View) LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_view_row, parent, false);
        return new IntrestetedResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final IntrestetedResultViewHolder itemHolder = (IntrestetedResultViewHolder) holder;
        final MessageListData messagelistData = items.get(position);
        itemHolder.userName.setText(messagelistData.getYurt90w_client_first_name());

        // An empty image string shows the placeholder. cancelRequest first stops any load still
        // pending for a recycled view, which would otherwise replace the placeholder when it
        // finished.
        if (!messagelistData.getYurt90w_client_image().equals("")) {
            Picasso.with(mContext).load(messagelistData.getYurt90w_client_image()).into(itemHolder.userPic);
        } else {
            Picasso.with(mContext).cancelRequest(itemHolder.userPic);
            itemHolder.userPic.setImageResource(R.drawable.user_image);
        }

        // Reset to hidden first, so a recycled row shows the badge only when verified_user is
        // exactly "1".
        itemHolder.imgVerify.setVisibility(View.GONE);
        if (messagelistData.getVerified_user().equals("1")) {
            itemHolder.imgVerify.setVisibility(View.VISIBLE);
        }

        // Only the exact string "Y" gets the white circle. Any other value, including "y", falls
        // to black.
        if (messagelistData.getIsSelected().equals("Y")) {
            itemHolder.userBacLL.setBackgroundResource(R.drawable.circle_white);
        } else {
            itemHolder.userBacLL.setBackgroundResource(R.drawable.circle_black);
        }

        itemHolder.userPicLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Messages are requested before setBackground is called. Both calls use the
                // position captured at bind time.
                if (mContext instanceof MessagingActivity) {
                    ((MessagingActivity) mContext).getUserMessages(messagelistData);
                    ((MessagingActivity) mContext).setBackground(position);
                } else {
                    ((MessagingFragment) mFragment).getUserMessages(messagelistData);
                    ((MessagingFragment) mFragment).setBackground(position);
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
