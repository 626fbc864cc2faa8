/*
 * Shows user search results in a RecyclerView list: each non-null StylistData becomes a row with
 * name, company, picture, verified badge and following marker, and each null element becomes a
 * loading row with an indeterminate progress bar. getItemViewType decides the row kind from the
 * element, onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. The
 * logged-in user is read once from the local Database in the constructor and kept for tap
 * handling. Tapping one's own result opens ProfileActivity; any other result opens
 * UserDetailActivity with that user's id.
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
import com.torroza.Retrofit.StylistData;
import com.torroza.UserDetailActivity;
import com.torroza.Utils.ImageCircleTransformation;
import com.torroza.database.Database;

import java.util.ArrayList;

public class UserSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Row kinds returned by getItemViewType and checked in onCreateViewHolder; the two values must
     * stay distinct.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private Fragment mFragment;
    private ArrayList<StylistData> items;
    private LoginData objUser;

    public UserSearchAdapter(Context mContext, ArrayList<StylistData> items) {
        this.items = items;
        this.mContext = mContext;
        // Opened, read and closed at construction, so objUser is a snapshot; a later change to the
        // stored user is not seen by this adapter.
        Database db = new Database(mContext);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();
    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks the loading row, so showing or hiding the spinner means adding or
        // removing a null in the shared list.
        return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two constants, which getItemViewType does
        // not return.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == VIEW_TYPE_ITEM) {
            view = inflater.inflate(R.layout.user_search_view_row, parent, false);
            viewHolder = new IntrestetedResultViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            view = inflater.inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder class, since each holder already matches the view type it was
        // created for.
        if (holder instanceof IntrestetedResultViewHolder) {

            final IntrestetedResultViewHolder vh = (IntrestetedResultViewHolder) holder;
            final StylistData userData = items.get(position);

            // Name rules, traced: name "  " trims to empty, so the company goes in the main line
            // and the company line is cleared; name "ACME" with company "Acme" matches ignoring
            // case, so the company shows once; name "Ann" with company "Acme" shows both. Every
            // branch sets both fields, so a recycled row keeps no old text.
            if (userData.getClient_name().trim().equals("")) {
                vh.userName.setText(userData.getClient_company_name());
                vh.txt_company.setText("");
            } else {
                if (userData.getClient_name().equalsIgnoreCase(userData.getClient_company_name())) {
                    vh.userName.setText(userData.getClient_company_name());
                    vh.txt_company.setText("");
                } else {
                    vh.userName.setText(userData.getClient_name());
                    vh.txt_company.setText(userData.getClient_company_name());
                }
            }

            // A non-empty URL is loaded and cropped to a circle; an empty one cancels any pending
            // load for this view, so an earlier result cannot replace the default picture.
            if (!userData.getClient_image().equals(""))
                Picasso.with(mContext).load(userData.getClient_image()).transform(new ImageCircleTransformation()).into(vh.userPic);
            else {
                Picasso.with(mContext).cancelRequest(vh.userPic);
                vh.userPic.setImageResource(R.drawable.user_image);
            }
            // Hidden first, then shown only for the exact value "1".
            vh.imgVerify.setVisibility(View.GONE);
            if (userData.getVerified_user().equals("1"))
                vh.imgVerify.setVisibility(View.VISIBLE);

            // The status is parsed as a number, so "1" and "1.0" both mean following; any other
            // number hides the dot and label.
            if (Double.parseDouble(userData.getClient_follow_status()) == 1)
            {
                vh.imgDot.setVisibility(View.VISIBLE);
                vh.txt_following.setVisibility(View.VISIBLE);
            }

            else
            {
                vh.imgDot.setVisibility(View.GONE);
                vh.txt_following.setVisibility(View.GONE);
            }

            vh.userLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares the result's client id with the stored member id; when they are
                    // equal, the own-profile screen opens with no extras.
                    if (userData.getClient_id().equals(objUser.getMemberid())) {
                        Intent mIntent = new Intent(mContext, ProfileActivity.class);
                        mContext.startActivity(mIntent);
                    } else {
                        Intent mIntent = new Intent(mContext, UserDetailActivity.class);
                        Bundle b = new Bundle();
                        b.putString("userId", userData.getClient_id());
                        mIntent.putExtras(b);
                        mContext.startActivity(mIntent);
                    }
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (null == items ? 0 : items.size());
    }

    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {

        LinearLayout userLL;
        ImageView userPic;
        ImageView imgVerify;
        TextView userName;

        ImageView imgDot;

        TextView txt_company;

        TextView txt_following;

        public IntrestetedResultViewHolder(View itemView) {
            super(itemView);

            userLL = itemView.findViewById(R.id.userLL);
            userPic = itemView.findViewById(R.id.userPic);
            imgVerify = itemView.findViewById(R.id.imgVerify);
            userName = itemView.findViewById(R.id.userName);
            txt_company = itemView.findViewById(R.id.txt_company);
            imgDot = itemView.findViewById(R.id.imgDot);
            txt_following = itemView.findViewById(R.id.txt_following);
        }

    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
