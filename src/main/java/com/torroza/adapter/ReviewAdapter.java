/*
 * Shows rating reviews, each row carrying the review text, reviewer name, date, a tinted star bar,
 * an avatar and an optional reply block. The reply button sends the row's position and item to
 * ProfileActivity when the adapter runs inside one, and otherwise to the ReviewFragment passed to
 * the three-argument constructor. Inside UserDetailActivity the reply button is hidden.
 */
package com.torroza.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.ProfileActivity;
import com.torroza.R;
import com.torroza.Retrofit.ReviewListData;
import com.torroza.UserDetailActivity;
import com.torroza.fragment.ReviewFragment;

import java.util.ArrayList;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private ArrayList<ReviewListData> items;
    private Context mContext;
    /**
     * Set only by the three-argument constructor and null with the two-argument one, in which case
     * a reply tap works only when mContext is a ProfileActivity.
     */
    private Fragment mFragment;

    public ReviewAdapter(Context context,Fragment fragment, ArrayList<ReviewListData> itemList) {
        this.items = itemList;
        this.mContext = context;
        this.mFragment = fragment;
    }

    public ReviewAdapter(Context context, ArrayList<ReviewListData> itemList) {
        this.items = itemList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is chosen by its resource name as written; one row type serves every review.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reivew_view_row, parent, false);
        return new IntrestetedResultViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final IntrestetedResultViewHolder intrestetedResultViewHolder = (IntrestetedResultViewHolder) holder;
        final ReviewListData currentItem = items.get(position);

        intrestetedResultViewHolder.review_msg.setText(currentItem.getReview());
        // The reply text is always set, even when the block holding it is hidden below.
        intrestetedResultViewHolder.txtreply.setText(currentItem.getReply_by_stylish());
        intrestetedResultViewHolder.rating_creator_name.setText(currentItem.getYurt90w_client_name());
        intrestetedResultViewHolder.review_date.setText(currentItem.getCreated_date());
        // Float.parseFloat throws NumberFormatException on non-numeric text and
        // NullPointerException on null; "4" fills four stars.
        intrestetedResultViewHolder.show_rating.setRating(Float.parseFloat(currentItem.getRating()));

        // A RatingBar's progress drawable is a layer list: layer 0 is the empty-star background,
        // layer 1 is secondary progress and layer 2 is the filled stars, so only layers 0 and 2
        // are tinted.
        LayerDrawable stars = (LayerDrawable) intrestetedResultViewHolder.show_rating.getProgressDrawable();

        stars.getDrawable(0).setColorFilter(ContextCompat.getColor(mContext, R.color.colorRatingEmpty), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(mContext, R.color.colorRatingFill), PorterDuff.Mode.SRC_ATOP);

        // A null, empty or whitespace-only reply hides the block. Visibility is set on both
        // branches because recycled rows keep their previous state.
        if (currentItem.getReply_by_stylish() != null &&  !currentItem.getReply_by_stylish().trim().equals("")){
            intrestetedResultViewHolder.replyLL.setVisibility(View.VISIBLE);
        }else {
            intrestetedResultViewHolder.replyLL.setVisibility(View.GONE);
        }

        // A non-empty URL shows dummy_img while loading and on error; an empty one cancels any
        // pending load on the recycled view first; a null URL throws on equals.
        if (!currentItem.getYurt90w_client_image().equals("")) {
            Picasso.with(mContext).load(currentItem.getYurt90w_client_image()).placeholder(R.drawable.dummy_img).error(R.drawable.dummy_img).into(intrestetedResultViewHolder.userPic);
        } else {
            Picasso.with(mContext).cancelRequest(intrestetedResultViewHolder.userPic);
            intrestetedResultViewHolder.userPic.setImageResource(R.drawable.dummy_img);
        }


        // position is captured at bind time and passed with the item to whichever replydialog
        // handles the tap.
        intrestetedResultViewHolder.replyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any context other than ProfileActivity falls to the fragment cast, which needs
                // mFragment to be a ReviewFragment.
                if (mContext instanceof ProfileActivity) {
                    ((ProfileActivity) mContext).replydialog(position, currentItem);
                } else {
                    ((ReviewFragment)mFragment).replydialog(position, currentItem);
                }
            }
        });

        // mContext is fixed for the adapter's life, so either every row hides the button or none
        // does.
        if(mContext instanceof UserDetailActivity){
            intrestetedResultViewHolder.replyBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // items must be non-null; the list is held by reference.
        return items.size();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Caches the row's child views once so each bind only updates their content.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {
        ImageView userPic;
        TextView rating_creator_name, review_date, review_msg,txtreply;
        RatingBar show_rating;
        Button replyBtn;
        LinearLayout replyLL;

        public IntrestetedResultViewHolder(View view) {
            super(view);
            userPic = view.findViewById(R.id.userPic);
            rating_creator_name = view.findViewById(R.id.rating_creator_name);
            review_date = view.findViewById(R.id.review_date);
            review_msg = view.findViewById(R.id.review_msg);
            txtreply = view.findViewById(R.id.txtreply);
            show_rating = view.findViewById(R.id.show_rating);
            replyBtn = view.findViewById(R.id.replyBtn);
            replyLL = view.findViewById(R.id.replyLL);
        }
    }

}
