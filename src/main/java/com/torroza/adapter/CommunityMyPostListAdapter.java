/*
 * Shows the user's own community posts in a RecyclerView, where a null entry in the list is drawn
 * as a loading row and every other entry as a post card. Each card binds its description, like and
 * comment counts, an image or large text, and a nested list of comments. Its taps open the likes
 * or comments screens with the post id, or open AddMyWorkActivity to edit the post, passing it as
 * JSON. Like, delete and edit-result handling go to the hosting CommunityFragment unless the
 * context is MainActivity. The items list is the caller's own reference, so the caller adds or
 * removes the null loading entry and notifies the adapter.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torroza.AddMyWorkActivity;
import com.torroza.MainActivity;
import com.torroza.R;
import com.torroza.Retrofit.CommentList;
import com.torroza.Retrofit.CommunityFeedListData;
import com.torroza.ViewCommentActivity;
import com.torroza.ViewLikeActivity;
import com.torroza.fragment.CommunityFragment;

import java.util.ArrayList;

public class CommunityMyPostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The two row kinds this adapter produces; getItemViewType picks between them and
     * onCreateViewHolder inflates a layout for each.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private ArrayList<CommunityFeedListData> items;
    private Context mContext;
    private Fragment mFragment;

    /**
     * Use this form when hosted by CommunityFragment, because the like, delete and edit handlers
     * cast or call mFragment whenever the context is not MainActivity.
     */
    public CommunityMyPostListAdapter(Context context, Fragment objFragment, ArrayList<CommunityFeedListData> orders) {
        items = orders;
        mContext = context;
        mFragment = objFragment;
    }
    /**
     * Leaves mFragment unset, so it fits hosts whose context is MainActivity, where those handlers
     * take the activity branch.
     */
    public CommunityMyPostListAdapter(Context context, ArrayList<CommunityFeedListData> orders) {
        items = orders;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry stands for the loading row
        return (items.get(position) == null )? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Only the two view types from getItemViewType reach here; any other value would return a null
     * holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view;


        if (viewType == VIEW_TYPE_ITEM) {
            view = inflater.inflate(R.layout.community_my_post_list_view_row,viewGroup, false);
            holder =  new IntrestetedResultViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            view = inflater.inflate(R.layout.layout_loading_item,viewGroup, false);
            holder =  new LoadingViewHolder(view);
        }

        return holder;
    }

    /**
     * Post rows are fully rebound on each call, because RecyclerView reuses holders across
     * positions; loading rows only need their spinner set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof IntrestetedResultViewHolder) {
            IntrestetedResultViewHolder bookingViewHolder = (IntrestetedResultViewHolder) holder;

            final CommunityFeedListData communityFeedListData = items.get(position);

            bookingViewHolder.txtPostBigText.setText(communityFeedListData.getC_description());
            bookingViewHolder.txtPostText.setText(communityFeedListData.getC_description());
            // Counts arrive as strings and may carry a decimal part, so they are parsed as double
            // and truncated: "3.0" becomes 3 and "12" stays 12.
            bookingViewHolder.likecount.setText(String.valueOf((int)Double.parseDouble(communityFeedListData.getC_like_count())));
            bookingViewHolder.commentcount.setText(String.valueOf((int)Double.parseDouble(communityFeedListData.getC_comment_count())));
            bookingViewHolder.allcommentcount.setText(String.valueOf((int)Double.parseDouble(communityFeedListData.getC_comment_count())));

            // With no image, the large text block takes the image's place; with an image, the
            // picture shows and the large text is hidden.
            if(communityFeedListData.getC_image().equals("")){
                bookingViewHolder.postImg.setVisibility(View.GONE);
                bookingViewHolder.txtPostBigText.setVisibility(View.VISIBLE);
            }
            else{
                Picasso.with(mContext).
                        load(communityFeedListData.getC_image()).
                        into(bookingViewHolder.postImg);

                bookingViewHolder.postImg.setVisibility(View.VISIBLE);
                bookingViewHolder.txtPostBigText.setVisibility(View.GONE);
            }

            // The small caption shows only when there is both a description and an image; without
            // an image the description already fills txtPostBigText. For example, image "" and
            // description "hi" gives a visible big text and a hidden caption.
            if(communityFeedListData.getC_description().equals("")){
                bookingViewHolder.txtPostText.setVisibility(View.GONE);
            }
            else if(!communityFeedListData.getC_image().equals("")){
                bookingViewHolder.txtPostText.setVisibility(View.VISIBLE);
            }
            else{
                bookingViewHolder.txtPostText.setVisibility(View.GONE);
            }

            // The holder keeps this post's comment list so the nested adapter below shows exactly
            // these comments.
            bookingViewHolder.commentDataArrayList = communityFeedListData.getCommentList();

            // A new layout manager and CommentAdapter are set on every bind, so a reused holder
            // drops the previous post's comments.
            LinearLayoutManager layoutManager= new LinearLayoutManager(mContext);
            bookingViewHolder.recyclerView.setLayoutManager(layoutManager);
            bookingViewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            bookingViewHolder.commentadapter = new CommentAdapter(mContext, bookingViewHolder.commentDataArrayList);
            bookingViewHolder.recyclerView.setAdapter(bookingViewHolder.commentadapter);

            // *****heart img
            if(Double.parseDouble(communityFeedListData.getC_heart_img())==1.0) {
                // A heart value of 1 ("1" or "1.0") marks the post as liked and shows the filled
                // heart; any other number shows the empty heart.
                bookingViewHolder.likePost.setImageResource(R.drawable.heart_fav_icon);
            }
            else{
                bookingViewHolder.likePost.setImageResource(R.drawable.heart_icon);
            }

            // The fragment receives the position captured at bind time and the bound post, so it
            // can update that entry.
            bookingViewHolder.likePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(mContext instanceof MainActivity){

                    }
                    else{
                        ((CommunityFragment)mFragment).likePost(position, communityFeedListData);
                    }

                }
            });

            // Opens the list of users who liked this post, keyed by its community id.
            bookingViewHolder.viewLikeLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent= new Intent(mContext, ViewLikeActivity.class);
                    Bundle bundle= new Bundle();
                    bundle.putString("communityId",communityFeedListData.getC_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }
            });

            // Both comment areas open the same comments screen with the same community id.
            bookingViewHolder.viewCommentLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent= new Intent(mContext, ViewCommentActivity.class);
                    Bundle bundle= new Bundle();
                    bundle.putString("communityId",communityFeedListData.getC_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }
            });

            bookingViewHolder.viewAllCommentLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent= new Intent(mContext, ViewCommentActivity.class);
                    Bundle bundle= new Bundle();
                    bundle.putString("communityId",communityFeedListData.getC_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }
            });

            // edit post
            bookingViewHolder.editPostLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The whole post is serialized to JSON so AddMyWorkActivity can prefill its
                    // form; flag "1" is sent alongside it.
                    Gson gson = new Gson();
                    String jsonUserFeedData = gson.toJson(communityFeedListData);

                    // Launches from whichever host owns the result, activity or fragment, so
                    // onActivityResult with request code 1 arrives there.
                    if(mContext instanceof MainActivity){
                        Intent intent= new Intent(mContext, AddMyWorkActivity.class);
                        intent.putExtra("flag","1");
                        intent.putExtra("communityfeeddata", jsonUserFeedData);
                        ((MainActivity)mContext).startActivityForResult(intent,1);
                    }
                    else{
                        Intent intent = new Intent(mContext, AddMyWorkActivity.class);
                        intent.putExtra("flag","1");
                        intent.putExtra("communityfeeddata", jsonUserFeedData);
                        mFragment.startActivityForResult(intent,1);
                    }

                }
            });

            // delete post
            bookingViewHolder.deletePostLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion happens only in the confirm listener; cancel just closes the
                    // dialog.
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);

                    sweetAlertDialog.setTitleText("FSE Now")
                            .setContentText("Are you sure you want to delete?")
                            .setCancelText("Cancel")
                            .setConfirmText("OK")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {

                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    if(mContext instanceof MainActivity){

                                    }
                                    else{
                                        ((CommunityFragment)mFragment).delete_community(position,communityFeedListData);
                                    }
                                    // Dismissed after the delete request is forwarded, so the
                                    // dialog closes on confirm in both branches.
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .show();

                    // Runs after show(), when the dialog's layout has been created, to change the
                    // content text's padding and size.
                    TextView contentText = sweetAlertDialog.findViewById(R.id.content_text);
                    contentText.setPadding(0, 0, 0, 0);
                    contentText.setTextSize(14);
                }
            });
        }
        else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Loading rows only need an indeterminate spinner.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return (items == null) ? 0 : items.size();
    }


    /**
     * Caches the card's child views once per holder so binding does not repeat findViewById.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {
        ImageView postImg;
        TextView userName;
        TextView txtPostBigText;
        ImageView likePost;
        TextView likecount;
        TextView commentcount;
        TextView allcommentcount;
        TextView txtPostText;
        RecyclerView recyclerView;
        CommentAdapter commentadapter;
        LinearLayout viewLikeLL,viewCommentLL,viewAllCommentLL,deletePostLL,editPostLL;

        private  ArrayList<CommentList> commentDataArrayList;

        public IntrestetedResultViewHolder(final View v) {
            super(v);
            postImg = v.findViewById(R.id.postImg);
            userName = v.findViewById(R.id.userName);
            txtPostBigText = v.findViewById(R.id.txtPostBigText);
            likePost = v.findViewById(R.id.likePost);
            likecount = v.findViewById(R.id.likecount);
            commentcount = v.findViewById(R.id.commentcount);
            allcommentcount = v.findViewById(R.id.allcommentcount);
            txtPostText = v.findViewById(R.id.txtPostText);
            recyclerView = v.findViewById(R.id.recyclerView);
            viewLikeLL = v.findViewById(R.id.viewLikeLL);
            viewCommentLL = v.findViewById(R.id.viewCommentLL);
            viewAllCommentLL = v.findViewById(R.id.viewAllCommentLL);
            deletePostLL = v.findViewById(R.id.deletePostLL);
            editPostLL = v.findViewById(R.id.editPostLL);
        }
    }

    /**
     * Holds the spinner of the loading row that stands for a null list entry.
     */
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
