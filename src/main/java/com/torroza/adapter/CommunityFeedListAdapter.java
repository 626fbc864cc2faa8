/*
 * Binds a community feed list to a RecyclerView. A null element in the list is drawn as a loading
 * row, and every other element is drawn as a post card. Both constructors read the signed-in
 * user's record from the local Database once. onBindViewHolder uses that record for the picture
 * beside the comment box and to choose which profile screen a tap on the author opens. Each card
 * gets its own nested CommentAdapter over the post's comments. Click listeners start the like,
 * comment, user and education activities, passing ids as Bundle extras, and likes go back to the
 * owning CommunityFragment by position.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.EducationDetasilActivity;
import com.torroza.MainActivity;
import com.torroza.ProfileActivity;
import com.torroza.R;
import com.torroza.Retrofit.CommentList;
import com.torroza.Retrofit.CommunityFeedListData;
import com.torroza.Retrofit.LoginData;
import com.torroza.UserDetailActivity;
import com.torroza.Utils.ImageCircleTransformation;
import com.torroza.Utils.UtilityMethods;
import com.torroza.ViewCommentActivity;
import com.torroza.ViewLikeActivity;
import com.torroza.database.Database;
import com.torroza.fragment.CommunityFragment;

import java.util.ArrayList;

/**
 * Serves two row kinds chosen by getItemViewType. The class-level onClick has an empty body, so
 * all tap handling comes from the listeners attached per row in onBindViewHolder.
 */
public class CommunityFeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Set only by the first constructor; the like handler casts it to CommunityFragment.
     */
    private Fragment mFragment;
    private ArrayList<CommunityFeedListData> items;
    /**
     * Stored user read once at construction and never re-read by this adapter.
     */
    private LoginData objUser;
    /**
     * A null element in items is rendered as the progress row (VIEW_TYPE_LOADING); any other
     * element is rendered as a post (VIEW_TYPE_ITEM).
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;


    /**
     * Keeps the caller's list by reference, so elements the caller adds to that list appear here
     * after a notify call.
     */
    public CommunityFeedListAdapter(Context mContext, Fragment mFragment, ArrayList<CommunityFeedListData> items) {
        this.items = items;
        this.mContext = mContext;
        this.mFragment = mFragment;

        // The user record is read while the connection is open, and the connection is closed
        // before the constructor returns.
        Database database = new Database(mContext);
        database.open();
        objUser = database.retrieveUserRes();
        database.close();

    }

    /**
     * Variant without a fragment; mFragment stays null when this constructor is used.
     */
    public CommunityFeedListAdapter(Context mContext, ArrayList<CommunityFeedListData> items) {

        this.items = items;
        this.mContext = mContext;

        Database database = new Database(mContext);
        database.open();
        objUser = database.retrieveUserRes();
        database.close();

    }

    @Override
    public int getItemViewType(int pos) {
        // Example: items [post, post, null] gives types 0, 0, 1, so the third row inflates
        // layout_loading_item.
        return items.get(pos) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than the two constants, and getItemViewType returns
        // nothing else.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == VIEW_TYPE_ITEM) {
            // attachToRoot is false so RecyclerView adds the row itself while the row still gets
            // layout params from parent.
            View view = inflater.inflate(R.layout.community_feed_list_view_row, parent, false);


            viewHolder = new IntrestetedResultViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = inflater.inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // Dispatches on the holder class, which matches the view type that onCreateViewHolder
        // chose for this position.
        if (holder instanceof IntrestetedResultViewHolder) {
            final IntrestetedResultViewHolder vh1 = (IntrestetedResultViewHolder) holder;

            final CommunityFeedListData communityFeedListData = items.get(position);

            vh1.userName.setText(communityFeedListData.getYurt90w_client_name());
            vh1.txtPostBigText.setText(communityFeedListData.getC_description());
            vh1.txtPostText.setText(communityFeedListData.getC_description());

            // Counts arrive as numeric strings that may carry a decimal part. Parsing as double
            // and truncating to int turns "12.0" into "12". A non-numeric string throws
            // NumberFormatException during bind.
            vh1.likecount.setText(String.valueOf((int) Double.parseDouble(communityFeedListData.getC_like_count())));
            vh1.commentcount.setText(String.valueOf((int) Double.parseDouble(communityFeedListData.getC_comment_count())));

            // The same comment total fills both the count beside the icon and the view-all label.
            vh1.allcommentcount.setText(String.valueOf((int) Double.parseDouble(communityFeedListData.getC_comment_count())));


            // txtPostText is visible only when the post has both a description and an image. An
            // empty description always hides it, and a text-only post shows its text through
            // txtPostBigText instead.
            if (communityFeedListData.getC_description().equals(""))
                vh1.txtPostText.setVisibility(View.GONE);
            else if (!communityFeedListData.getC_image().equals(""))
                vh1.txtPostText.setVisibility(View.VISIBLE);
            else
                vh1.txtPostText.setVisibility(View.GONE);


            // Rows are recycled, so the else branch cancels any pending load for this ImageView
            // before setting the placeholder. Otherwise an earlier row's avatar could finish
            // loading later and overwrite it.
            if (!communityFeedListData.getYurt90w_client_image().equals("")) {
                Picasso.with(mContext).load(communityFeedListData.getYurt90w_client_image()).transform(new ImageCircleTransformation()).into(vh1.userPic);
            } else {
                Picasso.with(mContext).cancelRequest(vh1.userPic);
                vh1.userPic.setImageResource(R.drawable.user_image);
            }

            // An image post shows postImg and hides the big text; a text-only post does the
            // reverse, so exactly one of the two is visible per row.
            if (!communityFeedListData.getC_image().equals("")) {
                Picasso.with(mContext).load(communityFeedListData.getC_image()).into(vh1.postImg);

                vh1.postImg.setVisibility(View.VISIBLE);
                vh1.txtPostBigText.setVisibility(View.GONE);
            } else {
                vh1.postImg.setVisibility(View.GONE);
                vh1.txtPostBigText.setVisibility(View.VISIBLE);
            }

            // The play overlay appears only for admin posts that also have an image; the admin
            // flag is compared as the exact string "1".
            if (communityFeedListData.getC_admin_post().equals("1")) {
                if (!communityFeedListData.getC_image().equals(""))
                    vh1.imgPlay.setVisibility(View.VISIBLE);
                else
                    vh1.imgPlay.setVisibility(View.GONE);
            } else
                vh1.imgPlay.setVisibility(View.GONE);


            // Loads only the signed-in user's own picture, and only when one is stored; otherwise
            // nothing is set on imgCommentUser here.
            if (objUser.getMemberprofileimage() != null && !objUser.getMemberprofileimage().equals("")) {
                Picasso.with(mContext).load(objUser.getMemberprofileimage()).into(vh1.imgCommentUser);
            }


            // A new LinearLayoutManager and CommentAdapter are built on every bind, replacing the
            // ones left from the row this holder showed before.
            vh1.commentDataArrayList = communityFeedListData.getCommentList();

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            vh1.recyclerView.setLayoutManager(linearLayoutManager);
            vh1.recyclerView.setItemAnimator(new DefaultItemAnimator());

            vh1.commentadapter = new CommentAdapter(mContext, vh1.commentDataArrayList);
            vh1.recyclerView.setAdapter(vh1.commentadapter);


            // The heart flag is parsed as a number, so both "1" and "1.0" pick the filled heart;
            // any other number picks the outline.
            if (Double.parseDouble(communityFeedListData.getC_heart_img()) == (double) 1)
                vh1.likePost.setImageResource(R.drawable.heart_fav_icon);
            else
                vh1.likePost.setImageResource(R.drawable.heart_icon);


            // keep the parent list from stealing touches while the comment box is focused
            vh1.txtcomment.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Only while the comment box has focus, the parent is told not to intercept,
                    // so drags inside the box are not taken as feed scrolls. ACTION_MASK strips
                    // the pointer index before the ACTION_UP comparison, and the request is
                    // released on that ACTION_UP. Returning false leaves the EditText's own touch
                    // handling in place.
                    if (vh1.txtcomment.hasFocus()) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    return false;
                }
            });

            // Compared as a double, so both "0" and "0.0" hide the view-all link.
            if (Double.parseDouble(communityFeedListData.getC_comment_count()) == (double) 0) {
                vh1.viewAllCommentLL.setVisibility(View.GONE);
            } else {
                vh1.viewAllCommentLL.setVisibility(View.VISIBLE);
            }


            // position is captured at bind time and handed to the fragment together with the item.
            vh1.likePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Likes are forwarded only when the adapter's context is not a MainActivity.
                    if (!(mContext instanceof MainActivity)) {
                        ((CommunityFragment) mFragment).likePost(position, communityFeedListData);
                    }

                }
            });

            vh1.txtpost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only in a MainActivity context: blank or whitespace-only text shows a
                    // warning. Otherwise the box is cleared when a network is available, or a
                    // failure toast is shown. The keyboard is hidden in each of these cases.
                    if (mContext instanceof MainActivity) {
                        if (vh1.txtcomment.getText().toString().trim().equals("")) {
                            UtilityMethods.showToastTastyWarning("Please Enter Comment", mContext);
                        } else {
                            if (UtilityMethods.isInternetAvailable(mContext)) {
                                vh1.txtcomment.setText("");
                            } else {
                                UtilityMethods.showToastTastyFailure("No network connection", mContext);
                            }
                        }
                        //hide keyboard
                        InputMethodManager mgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // txtpost's window token identifies the window whose soft keyboard is
                        // closed; flag 0 adds no extra conditions.
                        mgr.hideSoftInputFromWindow(vh1.txtpost.getWindowToken(), 0);
                    }

                }
            });

            // The likes screen and the comment screen both receive the post id under the
            // "communityId" key.
            vh1.viewLikeLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ViewLikeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("communityId", communityFeedListData.getC_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            vh1.viewCommentLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ViewCommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("communityId", communityFeedListData.getC_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            // Starts the same activity with the same extra as viewCommentLL, so the link and the
            // comment icon lead to one screen.
            vh1.viewAllCommentLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ViewCommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("communityId", communityFeedListData.getC_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            vh1.userinfoLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // String comparison of the author id with the stored member id. A match opens
                    // ProfileActivity with no extras; any other author opens UserDetailActivity
                    // with "userId".
                    if (communityFeedListData.getC_user_id().equals(objUser.getMemberid())) {

                        Intent intent = new Intent(mContext, ProfileActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, UserDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", communityFeedListData.getC_user_id());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });


            // imgPlay, postImg and txtPostBigText share one rule: only admin posts open
            // EducationDetasilActivity with "video_id", and taps on other posts do nothing.
            vh1.imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (communityFeedListData.getC_admin_post().equals("1")) {
                        Intent intent = new Intent(mContext, EducationDetasilActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("video_id", communityFeedListData.getC_video_id());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }


                }
            });


            vh1.postImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (communityFeedListData.getC_admin_post().equals("1")) {
                        Intent intent = new Intent(mContext, EducationDetasilActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("video_id", communityFeedListData.getC_video_id());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }


                }
            });


            vh1.txtPostBigText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (communityFeedListData.getC_admin_post().equals("1")) {
                        Intent intent = new Intent(mContext, EducationDetasilActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("video_id", communityFeedListData.getC_video_id());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }


                }
            });


        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);

        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows rather than throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Footer row holding only a progress bar, switched to indeterminate mode when bound.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);

        }
    }


    /**
     * Caches each child view of community_feed_list_view_row so binding does no lookups. The
     * nested recyclerView keeps its view, but its adapter and comment list are replaced on every
     * bind.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {

        ImageView userPic, imgPlay, postImg, likePost, imgCommentUser;
        TextView userName, txtPostBigText, likecount, commentcount, txtPostText, allcommentcount, txtpost;
        EditText txtcomment;
        LinearLayout textcommentLL, userinfoLL, viewLikeLL, viewCommentLL, viewAllCommentLL;

        RecyclerView recyclerView;
        CommentAdapter commentadapter;
        /**
         * Points at the current post's comment list, which is the same list the nested
         * CommentAdapter was given.
         */
        private ArrayList<CommentList> commentDataArrayList;

        public IntrestetedResultViewHolder(View itemView) {
            super(itemView);

            userPic = itemView.findViewById(R.id.userPic);
            imgPlay = itemView.findViewById(R.id.imgPlay);
            postImg = itemView.findViewById(R.id.postImg);
            likePost = itemView.findViewById(R.id.likePost);
            imgCommentUser = itemView.findViewById(R.id.imgCommentUser);
            userName = itemView.findViewById(R.id.userName);
            txtPostBigText = itemView.findViewById(R.id.txtPostBigText);
            likecount = itemView.findViewById(R.id.likecount);
            commentcount = itemView.findViewById(R.id.commentcount);
            txtPostText = itemView.findViewById(R.id.txtPostText);
            allcommentcount = itemView.findViewById(R.id.allcommentcount);
            textcommentLL = itemView.findViewById(R.id.textcommentLL);
            txtpost = itemView.findViewById(R.id.txtpost);
            txtcomment = itemView.findViewById(R.id.txtcomment);

            recyclerView = itemView.findViewById(R.id.recyclerView);
            userinfoLL = itemView.findViewById(R.id.userinfoLL);
            viewLikeLL = itemView.findViewById(R.id.viewLikeLL);
            viewCommentLL = itemView.findViewById(R.id.viewCommentLL);
            viewAllCommentLL = itemView.findViewById(R.id.viewAllCommentLL);

        }
    }

}
