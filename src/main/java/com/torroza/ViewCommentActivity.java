/*
 * Shows the paged comments of one community item, named by the "communityId" intent extra, and
 * lets the signed-in user post comments or replies, delete them and load more replies. The user
 * record read from the local Database supplies the token sent with every request. view_comments
 * fetches pages with the last_id cursor: "0" loads the first page and replaces the list, while any
 * other value appends. isLoading keeps scrolling and pull-to-refresh from starting overlapping
 * fetches. replying stores parentCommentId and commentPosition, and savecomment reads them to
 * choose between a new top-level comment and a reply inside an existing row.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.SuccessData;
import com.torroza.Retrofit.ViewCommentList;
import com.torroza.Retrofit.ViewCommentListData;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.ViewCommentAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewCommentActivity extends CoreActivity {

    ImageView imgCommentUser, imgBackTriangle, imgPostSubmit;
    TextView community_title;
    EditText txtComment;
    RecyclerView recyclerView;
    ViewCommentAdapter viewcommentadapter;
    /**
     * Backing list shared with the adapter; while a further page loads, its last entry is null.
     */
    private ArrayList<ViewCommentListData> viewcommentlisttDataArrayList = new ArrayList<>();
    /**
     * Paging cursor sent to the server; "0" requests the first page, later values come from the
     * response's last key.
     */
    private String last_id;
    SwipeRefreshLayout pullToRefresh;
    String communityId = "";
    /**
     * isLoading blocks new fetches until the current one finishes; showLoading chooses between the
     * blocking dialog and the in-list footer.
     */
    boolean isLoading = false, showLoading = true;
    /**
     * Non-cancelable, so the user waits for each request; every callback dismisses it.
     */
    private AlertDialog progressDialog;
    private ViewCommentActivity activity;
    LoginData objUser;
    TextView actBar_title;
    ImageView backarrow;
    /**
     * Index of the top-level comment being replied to, set by replying and used by savecomment.
     */
    int commentPosition;
    LinearLayout relnodata;
    /**
     * Empty means the next post is a top-level comment; otherwise it is the id the reply is
     * attached to.
     */
    String parentCommentId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_comment);
        activity = this;

        // The database is opened only long enough to read the stored user.
        Database db = new Database(this);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();

        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        pullToRefresh = findViewById(R.id.pullToRefresh);
        relnodata = findViewById(R.id.relnodata);
        community_title = findViewById(R.id.community_title);
        txtComment = findViewById(R.id.txtComment);
        imgPostSubmit = findViewById(R.id.imgPostSubmit);
        recyclerView = findViewById(R.id.recyclerView);
        backarrow = findViewById(R.id.backarrow);
        imgBackTriangle = findViewById(R.id.imgBackTriangle);
        actBar_title = findViewById(R.id.actBar_title);
        imgCommentUser = findViewById(R.id.imgCommentUser);
        actBar_title.setText("Comments");
        backarrow.setVisibility(View.GONE);

        try {
            communityId = getIntent().getExtras().getString("communityId");
        } catch (Exception e) {
        }

        // The avatar is loaded only when a non-empty image address is stored; otherwise the
        // layout's default image stays.
        if (objUser.getMemberprofileimage() != null && !objUser.getMemberprofileimage().equals("")) {
            Picasso.with(activity).load(objUser.getMemberprofileimage()).into(imgCommentUser);
        }

        imgBackTriangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is accepted only when no fetch is running; resetting last_id to "0"
                // makes the response replace the list rather than append.
                if (!isLoading) {
                    isLoading = true;
                    showLoading = true;
                    pullToRefresh.setRefreshing(true);
                    last_id = "0";
                    view_comments();
                } else {
                    // A refresh during a running fetch is dropped, and the spinner is stopped at
                    // once.
                    pullToRefresh.setRefreshing(false);
                }
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        viewcommentadapter = new ViewCommentAdapter(activity, viewcommentlisttDataArrayList);
        recyclerView.setAdapter(viewcommentadapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (!isLoading) {
                    // More is requested only once the last row, the newest loaded item, is
                    // visible.
                    if (linearLayoutManager != null && linearLayoutManager.findLastVisibleItemPosition() == viewcommentlisttDataArrayList.size() - 1) {
                        // Paging starts only when at least 3 items are loaded, so a first page of
                        // 2 comments never asks for more.
                        if (viewcommentlisttDataArrayList.size() >= 3 && UtilityMethods.isInternetAvailable(activity)) {
                            // Uses the footer row instead of the blocking dialog for page loads.
                            showLoading = false;
                            // null entry serves as the loading footer while the next page loads
                            viewcommentlisttDataArrayList.add(null);
                            viewcommentadapter.notifyItemInserted(viewcommentlisttDataArrayList.size() - 1);
                            view_comments();
                            // enqueue returns at once and Retrofit on Android delivers callbacks
                            // on the main thread, so setting the flag after the call still happens
                            // before the response clears it.
                            isLoading = true;
                        }
                    }
                }
            }
        });

        imgPostSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only text counts as empty; the warning wording depends on whether a
                // reply is in progress.
                if (txtComment.getText().toString().trim().equals("")) {
                    if (parentCommentId.equals("")) {
                        UtilityMethods.showToastTastyWarning("Please enter comment", activity);
                    } else {
                        UtilityMethods.showToastTastyWarning("Please enter reply", activity);
                    }
                } else if (UtilityMethods.isInternetAvailable(activity)) {
                    // The keyboard is hidden as soon as the request is queued, before any
                    // response.
                    savecomment();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } else {
                    UtilityMethods.showToastTastyFailure("No network connection", activity);
                }
            }
        });

        // The first page is loaded on start only when a network is available.
        if (UtilityMethods.isInternetAvailable(activity)) {
            last_id = "0";
            view_comments();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
    }

    /**
     * Loads one page for communityId starting from last_id and merges it into the list; it always
     * returns true, and without a network it only clears the loading footer.
     */
    public boolean view_comments() {
        // Stops the pull-to-refresh spinner, since the dialog or footer now shows progress.
        pullToRefresh.setRefreshing(false);
        if (UtilityMethods.isInternetAvailable(activity)) {
            if (showLoading) {
                progressDialog.show();
            }

            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().view_comments(communityId, last_id, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    switch (response.code()) {
                        case 200:

                            // The body arrives as a generic Object, so it is turned back into JSON
                            // and parsed again as a ViewCommentList.
                            ViewCommentList objViewCommentList = new Gson().fromJson(new Gson().toJson(response.body()), ViewCommentList.class);

                            // The footer is removed before new rows are added; after removal the
                            // size equals the removed index, e.g. 10 comments plus footer is 11
                            // rows, index 10 is removed and size becomes 10.
                            if (viewcommentlisttDataArrayList.size() > 0 && viewcommentlisttDataArrayList.get(viewcommentlisttDataArrayList.size() - 1) == null) {
                                viewcommentlisttDataArrayList.remove(viewcommentlisttDataArrayList.size() - 1);
                                viewcommentadapter.notifyItemRemoved(viewcommentlisttDataArrayList.size());
                            }

                            if (objViewCommentList.getStatus().equals("S")) {
                                community_title.setText(objViewCommentList.getCommunityTitle());
                                // The title is hidden when the response carries no title.
                                if (TextUtils.isEmpty(objViewCommentList.getCommunityTitle())) {
                                    community_title.setVisibility(View.GONE);
                                }

                                // A first-page load replaces everything, so a refresh does not
                                // duplicate rows.
                                if (last_id.equals("0")) {
                                    viewcommentlisttDataArrayList.clear();
                                }

                                ArrayList<ViewCommentListData> viewcommentlisttDataArrayListTemp = objViewCommentList.getViewcommentListData();

                                for (int i = 0; i < viewcommentlisttDataArrayListTemp.size(); i++) {
                                    viewcommentlisttDataArrayList.add(viewcommentlisttDataArrayListTemp.get(i));
                                }
                                viewcommentadapter.notifyDataSetChanged();

                                // A null last key keeps the previous cursor, so the next scroll
                                // asks for the same position again.
                                if (objViewCommentList.getLastkey() != null) {
                                    last_id = objViewCommentList.getLastkey();
                                }
                            }

                            // Scrolling and pull-to-refresh both wait on isLoading.
                            isLoading = false;

                            // Switches between the empty-state layout and the list after each
                            // load.
                            if (viewcommentlisttDataArrayList.size() == 0) {
                                relnodata.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                relnodata.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }

                            break;
                        // Any non-200 code drops the footer and releases isLoading so paging can
                        // retry.
                        default:
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            clearLoadingFooter();
                            Log.e("APICALL ELSE", "    " + String.valueOf(response.code()));
                            break;
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    clearLoadingFooter();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        } else {
            // Offline paging releases the footer and flag instead of leaving the list stuck
            // loading.
            clearLoadingFooter();
        }
        return true;

    }

    /**
     * Removes a trailing null footer, if present, with the same index rule as the success path,
     * and always frees isLoading.
     */
    private void clearLoadingFooter() {
        if (viewcommentlisttDataArrayList.size() > 0 && viewcommentlisttDataArrayList.get(viewcommentlisttDataArrayList.size() - 1) == null) {
            viewcommentlisttDataArrayList.remove(viewcommentlisttDataArrayList.size() - 1);
            viewcommentadapter.notifyItemRemoved(viewcommentlisttDataArrayList.size());
        }
        isLoading = false;
    }

    /**
     * Posts the typed text for communityId with parentCommentId, which is empty for a top-level
     * comment; only the first item returned is taken as the new comment or reply.
     */
    public boolean savecomment() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().add_feed_comment(objUser.getToken(), communityId, txtComment.getText().toString(), parentCommentId);
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // The dialog is dismissed for every response code before the body is checked.
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    switch (response.code()) {
                        case 200:

                            ViewCommentList objViewCommentList = new Gson().fromJson(new Gson().toJson(response.body()), ViewCommentList.class);

                            if (objViewCommentList.getStatus().equals("S")) {

                                ArrayList<ViewCommentListData> viewcommentlisttDataArrayListTemp = objViewCommentList.getViewcommentListData();
                                if (viewcommentlisttDataArrayListTemp.size() > 0) {
                                    ViewCommentListData obj = viewcommentlisttDataArrayListTemp.get(0);

                                    // A new top-level comment goes to the front of the list; a
                                    // reply is appended to the reply list of the row at
                                    // commentPosition.
                                    if (parentCommentId.equals("")) {
                                        viewcommentlisttDataArrayList.add(0, obj);
                                    } else {
                                        viewcommentlisttDataArrayList.get(commentPosition).getReplyListData().add(obj);
                                    }

                                    viewcommentadapter.notifyDataSetChanged();

                                    if (parentCommentId.equals("")) {
                                        recyclerView.scrollToPosition(0);
                                    } else {
                                        // The new reply's index is the reply count minus one, e.g.
                                        // 4 replies gives index 3.
                                        int replyPosition = viewcommentlisttDataArrayList.get(commentPosition).getReplyListData().size();
                                        if (replyPosition > 0) {
                                            replyPosition = replyPosition - 1;
                                            System.out.println("test123 commentPosition=" + commentPosition);

                                            // The outer list is scrolled first so the parent row
                                            // is bound before its nested list is reached.
                                            recyclerView.getLayoutManager().scrollToPosition(commentPosition);

                                            final int finalReplyPosition = replyPosition;

                                            // scroll the nested reply list once the comment row has been laid out
                                            recyclerView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // If the row is still not laid out after the delay,
                                                    // the nested scroll is skipped.
                                                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(commentPosition);
                                                    if (holder == null) {
                                                        return;
                                                    }
                                                    View recyclerChildView = holder.itemView;
                                                    // This local recyclerView is the nested reply list
                                                    // inside the row, not the activity's list.
                                                    RecyclerView recyclerView = recyclerChildView.findViewById(R.id.recyclerView);

                                                    System.out.println("test123 recyclerChildView=" + recyclerView);
                                                    System.out.println("test123 replyPosition=" + finalReplyPosition);

                                                    recyclerView.scrollToPosition(finalReplyPosition);
                                                }
                                            }, 50);
                                        }
                                    }
                                }

                                // Reply state is cleared after any successful post, so the next
                                // post is a top-level comment again.
                                parentCommentId = "";
                                txtComment.setText("");
                                txtComment.setHint("Add a comment...");

                                // Shows the list again when the first comment is added to an empty
                                // screen.
                                if (viewcommentlisttDataArrayList.size() == 0) {
                                    relnodata.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    relnodata.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // A non-"S" status shows the server's message and keeps the typed
                                // text and reply state.
                                UtilityMethods.showToastTastyFailure(objViewCommentList.getMessage(), activity);
                            }

                            break;
                        default:
                            progressDialog.dismiss();
                            Log.e("APICALL ELSE", "    " + String.valueOf(response.code()));
                            break;
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
        return true;
    }

    /**
     * Deletes the reply with replyCommentId on the server, then removes index replyPosition from
     * the replies of row position.
     */
    public boolean deleteReply(int position, int replyPosition, String replyCommentId) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().api_delete_comment(objUser.getToken(), communityId, replyCommentId);
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    switch (response.code()) {
                        case 200:

                            SuccessData objViewCommentList = new Gson().fromJson(new Gson().toJson(response.body()), SuccessData.class);

                            if (objViewCommentList.getStatus().equals("S")) {

                                UtilityMethods.showToastTastySuccess(objViewCommentList.getMessage(), activity);

                                // The index is checked against the reply count, which may have
                                // changed since the request was sent.
                                if (replyPosition < viewcommentlisttDataArrayList.get(position).getReplyListData().size()) {
                                    viewcommentlisttDataArrayList.get(position).getReplyListData().remove(replyPosition);
                                }

                                viewcommentadapter.notifyDataSetChanged();
                            }
                            break;
                        default:
                            progressDialog.dismiss();
                            Log.e("APICALL ELSE", "    " + String.valueOf(response.code()));
                            break;
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
        return true;
    }

    /**
     * Deletes commentId on the server and, on success, removes row position with all its replies
     * from the list.
     */
    public boolean deleteComment(int position, String commentId) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().api_delete_comment(objUser.getToken(), communityId, commentId);
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    switch (response.code()) {
                        case 200:

                            SuccessData objViewCommentList = new Gson().fromJson(new Gson().toJson(response.body()), SuccessData.class);

                            if (objViewCommentList.getStatus().equals("S")) {

                                UtilityMethods.showToastTastySuccess(objViewCommentList.getMessage(), activity);

                                // Removal is by position taken when the request was sent, so rows
                                // shifted meanwhile are not tracked.
                                viewcommentlisttDataArrayList.remove(position);
                                viewcommentadapter.notifyDataSetChanged();
                            }
                            break;
                        default:
                            progressDialog.dismiss();
                            Log.e("APICALL ELSE", "    " + String.valueOf(response.code()));
                            break;
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
        return true;
    }

    /**
     * Prepares a reply: depth "0" targets the tapped comment's own id, any other depth uses the
     * tapped item's c_comment_pid, so replies to replies share one parent.
     */
    public void replying(String c_coment_depth, int position, ViewCommentListData obj) {
        txtComment.requestFocus();
        if (c_coment_depth.equals("0")) {
            parentCommentId = obj.getC_comment_id();
        } else {
            parentCommentId = obj.getC_comment_pid();
        }
        // Stored for savecomment, which adds the reply to this row.
        commentPosition = position;
        InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.showSoftInput(txtComment, InputMethodManager.SHOW_IMPLICIT);

        // Places the cursor after any text already typed.
        int end = txtComment.length();
        Selection.setSelection(txtComment.getText(), end);
        txtComment.setHint("Add a reply...");
    }

    /**
     * Fetches more replies for the comment at position using that comment's own reply cursor, so
     * each comment pages its replies on its own.
     */
    public void viewReply(final int position, ViewCommentListData obj) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().api_view_replies(objUser.getToken(), obj.getC_comment_id(), obj.getReplylastkey());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    switch (response.code()) {
                        case 200:

                            ViewCommentList objViewCommentList = new Gson().fromJson(new Gson().toJson(response.body()), ViewCommentList.class);

                            if (objViewCommentList.getStatus().equals("S")) {

                                ArrayList<ViewCommentListData> viewcommentlisttDataArrayListTemp = objViewCommentList.getViewcommentListData();

                                // Fetched replies are inserted ahead of those already shown.
                                viewcommentlisttDataArrayList.get(position).getReplyListData().addAll(0, viewcommentlisttDataArrayListTemp);
                                // The new cursor is stored even when null, unlike view_comments,
                                // which keeps the old value.
                                viewcommentlisttDataArrayList.get(position).setReplylastkey(objViewCommentList.getLastkey());

                                // The count may hold a decimal form, so it is parsed as a double
                                // and truncated. It then drops by the number of replies loaded,
                                // for example "7.0" → 7 → "4" after 3 replies.
                                int repliesCount = (int) Double.parseDouble(viewcommentlisttDataArrayList.get(position).getReplies_count());
                                repliesCount = repliesCount - viewcommentlisttDataArrayListTemp.size();
                                viewcommentlisttDataArrayList.get(position).setReplies_count(String.valueOf(repliesCount));

                                viewcommentadapter.notifyDataSetChanged();

                            }
                            break;
                        default:
                            progressDialog.dismiss();
                            Log.e("APICALL ELSE", "    " + String.valueOf(response.code()));
                            break;
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
    }
}
