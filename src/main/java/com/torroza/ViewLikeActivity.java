/*
 * Shows the likes on one community item as a paged list. The first page is loaded once in
 * onCreate, and more pages load on pull-to-refresh or when the user scrolls to the last row. The
 * communityId extra and the stored user's token go with every request. last_id carries the paging
 * key, with "0" meaning the first page. view_likes sends one request at a time, guarded by
 * isLoading, and keeps the Call so onDestroy can cancel it. Results merge into
 * likelistDataArrayList, where a trailing null entry is a loading footer that the success path or
 * clearLoadingFooter removes.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.LikeList;
import com.torroza.Retrofit.LikeListData;
import com.torroza.Retrofit.LoginData;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.ViewLikeAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewLikeActivity extends CoreActivity {
    /**
     * Keeps "" when the Intent has no extras, because the lookup below then throws and the
     * exception is ignored. If the extras lack the key, getString returns null and that null is
     * stored.
     */
    String communityId = "";
    /**
     * Created only when a successful first page arrives, and null until then.
     */
    ViewLikeAdapter viewlikeadapter;
    ImageView backarrow;
    private AlertDialog progressDialog;
    private ViewLikeActivity activity;
    LoginData objUser;
    TextView actBar_title;
    /**
     * Paging key for view_likes. "0" asks for the first page and makes a successful response
     * replace the list; afterwards it holds the server's lastkey.
     */
    private String last_id;
    LinearLayout relnodata;
    SwipeRefreshLayout pullToRefresh;
    TextView community_title;
    ImageView auther_img;

    /**
     * Rows from every page loaded so far, plus an optional trailing null footer. Each change is
     * followed by a notify call on the adapter.
     */
    private ArrayList<LikeListData> likelistDataArrayList = new ArrayList<>();
    RecyclerView recyclerView;
    ImageView imgBackTriangle;
    /**
     * Stops overlapping page requests. It is set by refresh and scroll, and cleared when the
     * request completes, fails or cannot be sent.
     */
    boolean isLoading = false;
    boolean showLoading = true;
    /**
     * Latest request sent. Each view_likes call overwrites it, and onDestroy cancels it.
     */
    private Call<Object> likesCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_like);
        activity = this;
        // The stored user is read once; its token is sent with every view_likes request.
        Database db = new Database(ViewLikeActivity.this);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();

        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);
        pullToRefresh = findViewById(R.id.pullToRefresh);
        relnodata = findViewById(R.id.relnodata);
        community_title = findViewById(R.id.community_title);
        recyclerView = findViewById(R.id.recyclerView);
        backarrow = findViewById(R.id.backarrow);
        imgBackTriangle = findViewById(R.id.imgBackTriangle);
        actBar_title = findViewById(R.id.actBar_title);
        actBar_title.setText("Likes");
        backarrow.setVisibility(View.GONE);

        try {
            communityId = getIntent().getExtras().getString("communityId");
        } catch (Exception e) {

        }

        // The back action is wired to imgBackTriangle, while backarrow is hidden just above.
        imgBackTriangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during an in-flight request only stops the spinner. Otherwise paging
                // restarts at "0" with the progress dialog enabled.
                if (!isLoading) {
                    isLoading = true;
                    showLoading = true;
                    pullToRefresh.setRefreshing(true);
                    last_id = "0";
                    view_likes();
                } else {
                    pullToRefresh.setRefreshing(false);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {

                    // Triggers only when the last list entry is visible; with 4 rows that means
                    // findLastVisibleItemPosition returns 3.
                    if (linearLayoutManager != null && linearLayoutManager.findLastVisibleItemPosition() == likelistDataArrayList.size() - 1) {
                        // Needs at least three rows and a connection before another page is
                        // requested.
                        if (likelistDataArrayList.size() >= 3 && UtilityMethods.isInternetAvailable(activity)) {
                            // null entry acts as the loading footer for the next page
                            showLoading = false;
                            // The null row is the footer. With 4 rows it lands at index 4 and
                            // notifyItemInserted(4) is sent.
                            likelistDataArrayList.add(null);
                            viewlikeadapter.notifyItemInserted(likelistDataArrayList.size() - 1);
                            view_likes();
                            // Set after view_likes returns; enqueue returns before its callback
                            // runs, so the callback clears a flag that is already set.
                            isLoading = true;
                        }
                    }
                }
            }
        });
        // The first page is requested once from onCreate; later reloads come only from
        // pull-to-refresh.
        last_id = "0";

        if (UtilityMethods.isInternetAvailable(activity)) {
            view_likes();
        } else {
            // Without a connection nothing loads until the user pulls to refresh.
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling makes Retrofit call onFailure with the call marked cancelled, and that
        // callback returns without touching views.
        if (likesCall != null)
            likesCall.cancel();
        super.onDestroy();
    }

    /**
     * For example, with [a, b, null] index 2 is removed, the size drops to 2 and
     * notifyItemRemoved(2) is sent. isLoading is cleared either way, while other rows and last_id
     * stay as they were.
     */
    private void clearLoadingFooter() {
        if (likelistDataArrayList.size() > 0 && likelistDataArrayList.get(likelistDataArrayList.size() - 1) == null) {
            likelistDataArrayList.remove(likelistDataArrayList.size() - 1);
            viewlikeadapter.notifyItemRemoved(likelistDataArrayList.size());
        }
        isLoading = false;
    }

    /**
     * Making json object request
     */
    public boolean view_likes() {
        // Stops the pull-to-refresh spinner on every call, whether or not a request is sent.
        pullToRefresh.setRefreshing(false);
        if (UtilityMethods.isInternetAvailable(activity)) {
            if (showLoading) {
                progressDialog.show();
            }
            Log.e("Internet   ", "Available.....");
            // Sends communityId, the paging key and the token. The body arrives as an untyped
            // Object.
            Call<Object> call = RBRestClient.getClient().view_likes(communityId, last_id, objUser.getToken());
            // Stored before enqueue so onDestroy can cancel this request.
            likesCall = call;
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();

                    // Only HTTP 200 is parsed; other codes go to clearLoadingFooter and keep the
                    // current rows.
                    if (statusCode == 200) {
                        // The generic body is written back to JSON text and parsed again as
                        // LikeList.
                        LikeList rootObject = new Gson().fromJson(new Gson().toJson(response.body()), LikeList.class);

                        // Drops the footer first. After removal the size equals its old index,
                        // which is the position notified.
                        if (likelistDataArrayList.size() > 0 && likelistDataArrayList.get(likelistDataArrayList.size() - 1) == null) {
                            likelistDataArrayList.remove(likelistDataArrayList.size() - 1);
                            viewlikeadapter.notifyItemRemoved(likelistDataArrayList.size());
                        }
                        // On status "S" the community title is shown, and hidden when empty. Any
                        // other status changes nothing but the footer and isLoading.
                        if (rootObject.getStatus().equals("S")) {
                            community_title.setText(rootObject.getCommunityTitle());
                            if (TextUtils.isEmpty(rootObject.getCommunityTitle()))
                                community_title.setVisibility(View.GONE);
                            // Clearing happens only on a successful first page, so a refresh that
                            // returns another status keeps the old rows.
                            if (last_id.equals("0")) {
                                likelistDataArrayList.clear();
                            }
                            ArrayList<LikeListData> likelistData = rootObject.getLikelistData();

                            for (int i = 0; i < likelistData.size(); i++) {
                                likelistDataArrayList.add(likelistData.get(i));
                            }
                            System.out.println("test222 last_id=" + last_id);
                            // A first page gets a new layout manager, animator and adapter; later
                            // pages notify the existing adapter.
                            if (last_id.equals("0")) {
                                LinearLayoutManager layoutManagersearch = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(layoutManagersearch);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                viewlikeadapter = new ViewLikeAdapter(activity, likelistDataArrayList);
                                recyclerView.setAdapter(viewlikeadapter);
                            } else {
                                viewlikeadapter.notifyDataSetChanged();
                            }
                            // The server's lastkey becomes the key for the next scroll-triggered
                            // request.
                            last_id = rootObject.getLastkey();

                        }
                        // Cleared for both status outcomes. If no first page ever succeeded, the
                        // list is empty and the no-data layout shows.
                        isLoading = false;
                        if (likelistDataArrayList.size() == 0) {
                            relnodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            relnodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + statusCode);
                        clearLoadingFooter();
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // A call cancelled by onDestroy ends here, so neither the dialog nor the list
                    // is touched.
                    if (call.isCanceled())
                        return;
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                    clearLoadingFooter();
                }
            });
        } else {
            // No request is sent, but the footer and flag are reset so paging can be retried.
            clearLoadingFooter();
        }
        // Returns true on every path; the callers shown ignore the result.
        return true;
    }
}
