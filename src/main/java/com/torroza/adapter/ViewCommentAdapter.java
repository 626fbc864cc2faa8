/*
 * Binds a list of comment records into a RecyclerView. A null entry becomes a loading-spinner row,
 * and every other entry shows the author, the comment text, a verification badge and a nested list
 * of replies. The constructor reads the signed-in user once from the local Database. That user's
 * member id decides whether the delete icon appears and whether tapping the author opens
 * ProfileActivity or UserDetailActivity. Replying, viewing replies and deleting comments or
 * replies are all handed back to the hosting context, which must be a ViewCommentActivity for
 * those casts to succeed.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.picasso.Picasso;
import com.torroza.ProfileActivity;
import com.torroza.R;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.ViewCommentListData;
import com.torroza.UserDetailActivity;
import com.torroza.Utils.ImageCircleTransformation;
import com.torroza.Utils.SwipeToDeleteCallback;
import com.torroza.ViewCommentActivity;
import com.torroza.database.Database;

import java.util.ArrayList;

public class ViewCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;

    private Fragment mFragment;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder: 0 for a real
     * comment and 1 for a null placeholder entry.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * Held by reference, so changes the caller makes to this list are what later binds and
     * getItemCount see; null elements stand for loading rows.
     */
    private ArrayList<ViewCommentListData> items;
    /**
     * Snapshot of the signed-in user taken once in the constructor; it is compared against each
     * comment's uid and is not reloaded afterwards.
     */
    private LoginData objUser;

    public ViewCommentAdapter(Context context, ArrayList<ViewCommentListData> items) {
        this.items = items;
        this.mContext = context;
        // The database is opened, read and closed synchronously on whatever thread constructs the
        // adapter.
        Database database = new Database(mContext);
        database.open();
        objUser = database.retrieveUserRes();
        database.close();
    }

    @Override
    public int getItemViewType(int position) {
        // Any null slot in the list is rendered as the loading row rather than as a comment.
        return (items.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any view type other than 0 or 1, but getItemViewType only produces those
        // two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == VIEW_TYPE_ITEM) {
            View v1 = inflater.inflate(R.layout.view_comment_view_row, viewGroup, false);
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
            // Stored on the holder so that the listeners set below report this row's index when
            // they fire later; it is overwritten on every bind, including when the holder is
            // recycled.
            p.comment_position = position;
            final ViewCommentListData viewCommentListData = items.get(position);

            // The count string is parsed as a double, truncated to int and reduced by one, so "3"
            // or "3.0" both give 2 and show "View Replies (2)". A non-numeric string throws
            // NumberFormatException here.
            final int replyCount = (int) Double.parseDouble(viewCommentListData.getReplies_count()) - 1;
            p.userName.setText(viewCommentListData.getYurt90w_client_first_name() + " " + viewCommentListData.getYurt90w_client_last_name());
            p.txtcomment.setText(viewCommentListData.getC_comment());
            p.txtViewReply.setText("View Replies (" + replyCount + ")");
            // For an empty URL, any pending Picasso request on this recycled ImageView is
            // cancelled so an earlier row's image cannot land on it, and the placeholder is shown
            // instead.
            if (!viewCommentListData.getYurt90w_client_image().equals("")) {
                Picasso.with(mContext).load(viewCommentListData.getYurt90w_client_image()).transform(new ImageCircleTransformation()).into(p.userPic);
            } else {
                Picasso.with(mContext).cancelRequest(p.userPic);
                p.userPic.setImageResource(R.drawable.user_image);
            }
            // Reset to hidden first because holders are reused; only the exact string "1" shows
            // the badge.
            p.imgVerify.setVisibility(View.GONE);
            if(viewCommentListData.getC_verified_user().equals("1")){
                p.imgVerify.setVisibility(View.VISIBLE);
            }
            // The holder now points at the same reply list object as the comment, so the swipe
            // handler below indexes this comment's replies.
            p.replyDataArrayList = viewCommentListData.getReplyListData();

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            p.recyclerView.setLayoutManager(layoutManager);
            p.recyclerView.setItemAnimator(new DefaultItemAnimator());

            // A fresh reply adapter is created on every bind and is given the parent comment's
            // position.
            p.replyCommentAdapter = new ReplyCommentAdapter(mContext, p.replyDataArrayList, position);
            p.recyclerView.setAdapter(p.replyCommentAdapter);

            // Visible only when the adjusted count is positive, that is when replies_count is at
            // least 2; for "1" the count becomes 0 and the link is hidden.
            if (replyCount > 0) {
                p.txtViewReply.setVisibility(View.VISIBLE);
            } else {
                p.txtViewReply.setVisibility(View.GONE);
            }

            // The delete icon appears only on comments whose author id equals the signed-in member
            // id.
            if (viewCommentListData.getC_comment_uid().equals(objUser.getMemberid())) {
                p.imgDelete.setVisibility(View.VISIBLE);
            } else {
                p.imgDelete.setVisibility(View.GONE);
            }
            // Swipe handler for the nested reply list; each swipe asks for confirmation before
            // anything is deleted.
            SwipeToDeleteCallback swipeToDeleteCallback = new SwipeToDeleteCallback(mContext) {
                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                    // This position shadows the bind parameter and is the swiped reply's index
                    // inside the nested list, not the comment's index.
                    final int position = viewHolder.getAdapterPosition();
                    SweetAlertDialog pDialog= new SweetAlertDialog(ViewCommentAdapter.this.mContext,SweetAlertDialog.WARNING_TYPE);
                    pDialog.setTitleText("FSE Now")
                            .setContentText("Are you sure you want to delete?")
                            .setCancelText("Cancel")
                            .setConfirmText("OK")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Cancelling redraws the reply list so the row that was swiped
                                    // away slides back into view.
                                    p.replyCommentAdapter.notifyDataSetChanged();
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The bounds check covers the reply list having shrunk while
                                    // the dialog was open; an out-of-range index just dismisses
                                    // the dialog.
                                    if(position < p.replyDataArrayList.size()) {
                                        // The parent comment index, the reply index and the
                                        // reply's id go to the activity, which performs the actual
                                        // removal.
                                        ViewCommentListData dataList = p.replyDataArrayList.get(position);
                                        String commentId = dataList.getC_comment_id();
                                        ((ViewCommentActivity) ViewCommentAdapter.this.mContext).deleteReply(p.comment_position, position, commentId);
                                    }
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                    // Adjusted after show() so that the dialog's layout already exists; the
                    // message text loses its padding and is set to 14sp.
                    TextView textView = pDialog.findViewById(R.id.content_text);
                    textView.setPadding(0,0,0,0);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            };

            // A recycled holder may still carry a helper from its previous bind; detaching it
            // prevents two swipe handlers from acting on the same nested list.
            if (p.itemTouchHelper != null) {
                p.itemTouchHelper.attachToRecyclerView(null);
            }
            ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeToDeleteCallback);
            itemTouchhelper.attachToRecyclerView(p.recyclerView);
            // Kept on the holder so the next bind can detach it.
            p.itemTouchHelper = itemTouchhelper;

            // For the signed-in user's own comment this opens ProfileActivity with no extras;
            // otherwise it opens UserDetailActivity with the author's id under "userId".
            p.userPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewCommentListData.getC_comment_uid().equals(objUser.getMemberid())) {
                        Intent intent = new Intent(mContext, ProfileActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, UserDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", viewCommentListData.getC_comment_uid());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

            // Applies the same self-versus-other routing as the profile picture.
            p.userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewCommentListData.getC_comment_uid().equals(objUser.getMemberid())) {
                        Intent intent = new Intent(mContext, ProfileActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, UserDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", viewCommentListData.getC_comment_uid());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

            // Passes the literal "0", the stored row position and this comment's data to the
            // activity's replying method.
            p.txtReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ViewCommentActivity) mContext).replying("0", p.comment_position, viewCommentListData);
                }
            });

            // The activity receives the stored row position and the comment, and it decides how
            // the replies are shown.
            p.txtViewReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ViewCommentActivity) mContext).viewReply(p.comment_position, viewCommentListData);
                }
            });

            // Confirmation for deleting the whole comment; Cancel only closes the dialog.
            p.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SweetAlertDialog pDialog= new SweetAlertDialog(mContext,SweetAlertDialog.WARNING_TYPE);
                    pDialog.setTitleText("FSE Now")
                            .setContentText("Are you sure you want to delete?")
                            .setCancelText("Cancel")
                            .setConfirmText("OK")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The adapter does not remove the item itself; the activity
                                    // receives the stored position and the comment id.
                                    String commentId = viewCommentListData.getC_comment_id();
                                    ((ViewCommentActivity) mContext).deleteComment(p.comment_position,commentId);
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                    TextView textView = pDialog.findViewById(R.id.content_text);
                    textView.setPadding(0,0,0,0);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Loading rows only switch their spinner to indeterminate mode and carry no data.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Holds one comment row's views. The nested reply list is set up once here, and the per-bind
     * state (the reply adapter, the swipe helper, the position and the reply list) is replaced on
     * each bind.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {
        LinearLayout userLL;
        ImageView userPic, imgVerify, imgDelete;
        TextView userName, txtcomment, txtReply, txtViewReply;
        RecyclerView recyclerView;
        ReplyCommentAdapter replyCommentAdapter;
        ItemTouchHelper itemTouchHelper;
        int comment_position;
        ArrayList<ViewCommentListData> replyDataArrayList;

        public IntrestetedResultViewHolder(View itemView) {
            super(itemView);
            userLL = itemView.findViewById(R.id.userLL);
            userPic = itemView.findViewById(R.id.userPic);
            imgVerify = itemView.findViewById(R.id.imgVerify);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            userName = itemView.findViewById(R.id.userName);
            txtcomment = itemView.findViewById(R.id.txtcomment);
            txtReply = itemView.findViewById(R.id.txtReply);
            txtViewReply = itemView.findViewById(R.id.txtViewReply);

            recyclerView = itemView.findViewById(R.id.recyclerView);
            // Declares that reply changes do not alter the nested list's own size.
            recyclerView.setHasFixedSize(true);
            // Nested scrolling is off so the inner reply list does not take scroll gestures from
            // the outer comment list.
            recyclerView.setNestedScrollingEnabled(false);
            // Starts empty and is replaced by the comment's own reply list in onBindViewHolder.
            replyDataArrayList = new ArrayList<>();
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
