/*
 * Displays the replies under one comment, with one row per reply showing the author's name, the
 * reply text, a round avatar and a verified badge. The constructor reads the logged-in user from
 * the local Database once, and each row compares its comment uid against that user's member id.
 * Tapping the avatar or the name opens ProfileActivity for the user's own replies and
 * UserDetailActivity for anyone else's. Tapping reply hands the adapter's parent position and the
 * tapped item back to the hosting ViewCommentActivity.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.ProfileActivity;
import com.torroza.R;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.ViewCommentListData;
import com.torroza.UserDetailActivity;
import com.torroza.Utils.ImageCircleTransformation;
import com.torroza.ViewCommentActivity;
import com.torroza.database.Database;

import java.util.ArrayList;

public class ReplyCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * getItemViewType returns 1 for replies whose uid matches the logged-in member id and 2 for
     * all others; onCreateViewHolder inflates the same row for either value.
     */
    private final int VIEW_TYPE_MY = 1;
    private final int VIEW_TYPE_OTHER = 2;
    /**
     * Fixed when the adapter is built, so every row's reply tap passes the same position to
     * ViewCommentActivity.replying.
     */
    private int mParentposition;
    private ArrayList<ViewCommentListData> items;
    private Context mContext;
    /**
     * Read once in the constructor; every uid comparison in this adapter goes through its
     * getMemberid.
     */
    private LoginData objUser;

    public ReplyCommentAdapter(Context context, ArrayList<ViewCommentListData> itemList, int parentposition) {
        this.items = itemList;
        this.mContext = context;
        this.mParentposition = parentposition;

        // Opened, read and closed synchronously on the constructing thread; if retrieveUserRes
        // yields null, the first getItemViewType call throws a NullPointerException.
        Database db_obj = new Database(context);
        db_obj.open();
        objUser = db_obj.retrieveUserRes();
        db_obj.close();
    }

    @Override
    public int getItemViewType(int position) {
        // Plain string equality on the comment uid, so a reply with a null uid throws here.
        if (items.get(position).getC_comment_uid().equals(objUser.getMemberid())) {
            return VIEW_TYPE_MY;
        } else {
            return VIEW_TYPE_OTHER;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is ignored, so both view types share this row layout.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reply_comment_view_row, parent, false);
            return new IntrestetedResultViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        // The cast holds because onCreateViewHolder only ever returns this holder type.
        final IntrestetedResultViewHolder intrestetedResultViewHolder = (IntrestetedResultViewHolder) holder;
        final ViewCommentListData currentItem = items.get(position);

        // Joins first and last name with one space, e.g. "Ann" and "Lee" give "Ann Lee".
        intrestetedResultViewHolder.userName.setText(currentItem.getYurt90w_client_first_name()+" "+currentItem.getYurt90w_client_last_name());
        intrestetedResultViewHolder.txtcomment.setText(currentItem.getC_comment());

        // A non-empty URL loads with a circular crop, while an empty one cancels any Picasso load
        // still pending on this recycled ImageView before setting the default image, so an earlier
        // row's picture cannot arrive late; a null URL throws on equals.
        if (!currentItem.getYurt90w_client_image().equals(""))
        {
            Picasso.with(mContext).load(currentItem.getYurt90w_client_image()).transform(new ImageCircleTransformation()).into(intrestetedResultViewHolder.userPic);
        }
        else
        {
            Picasso.with(mContext).cancelRequest(intrestetedResultViewHolder.userPic);
            intrestetedResultViewHolder.userPic.setImageResource(R.drawable.user_image);
        }

        intrestetedResultViewHolder.imgVerify.setVisibility(View.GONE);

            // Only the exact string "1" shows the badge; any other value hides it.
            if (currentItem.getC_verified_user().equals("1"))
                intrestetedResultViewHolder.imgVerify.setVisibility(View.VISIBLE);
            else
                intrestetedResultViewHolder.imgVerify.setVisibility(View.GONE);

        if(items.get(position).getC_comment_uid().equals(objUser.getMemberid()))
        {
        }

        // Listeners are set again on every bind and capture this row's final currentItem, so a
        // recycled view acts on the reply it now shows.
        intrestetedResultViewHolder.userPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user's own reply opens ProfileActivity with no extras, and another user's
                // opens UserDetailActivity with that uid under "userId".
                if (currentItem.getC_comment_uid().equals(objUser.getMemberid())) {
                    Intent i = new Intent(mContext, ProfileActivity.class);
                    mContext.startActivity(i);
                } else {
                    Intent i = new Intent(mContext, UserDetailActivity.class);
                    Bundle args = new Bundle();
                    args.putString("userId", currentItem.getC_comment_uid());
                    i.putExtras(args);
                    mContext.startActivity(i);
                }
            }
        });

        // Uses the same routing as the avatar tap so both targets behave alike.
        intrestetedResultViewHolder.userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem.getC_comment_uid().equals(objUser.getMemberid())) {
                    Intent i = new Intent(mContext, ProfileActivity.class);
                    mContext.startActivity(i);
                } else {
                    Intent i = new Intent(mContext, UserDetailActivity.class);
                    Bundle args = new Bundle();
                    args.putString("userId", currentItem.getC_comment_uid());
                    i.putExtras(args);
                    mContext.startActivity(i);
                }
            }
        });

        // mContext must be a ViewCommentActivity or the cast throws ClassCastException; it
        // receives "1", the parent position and the tapped reply.
        intrestetedResultViewHolder.txtReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewCommentActivity) mContext).replying("1",mParentposition,currentItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        // items must be non-null; the list is held by reference, not copied.
        return items.size();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Looks up every child view once per inflated row so binding does no findViewById calls.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rowBG, userLL;
        public ImageView userPic,imgVerify;
        public TextView userName,txtcomment,txtReply;

        public IntrestetedResultViewHolder(View view) {
            super(view);
            rowBG = view.findViewById(R.id.rowBG);
            userLL = view.findViewById(R.id.userLL);
            userPic = view.findViewById(R.id.userPic);
            imgVerify = view.findViewById(R.id.imgVerify);
            userName = view.findViewById(R.id.userName);
            txtcomment = view.findViewById(R.id.txtcomment);
            txtReply = view.findViewById(R.id.txtReply);
        }
    }

}
