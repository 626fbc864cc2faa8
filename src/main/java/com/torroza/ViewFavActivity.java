/*
 * Shows the signed-in user's education favorites as a paged list. The list reloads from the first
 * page on each resume and on pull-to-refresh, and fetches the next page when the user scrolls to
 * the last row. The user record read once from the local Database supplies the token for every
 * request. last_id carries the paging key between calls, with "0" meaning the first page. FavList
 * sends one request at a time, guarded by isLoading, and its callback merges results into
 * educationListDataArrayList, which the adapter displays. A null entry at the end of that list is
 * a loading footer, and every response, failure and no-connection path removes it.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.torroza.Retrofit.EducationFavList;
import com.torroza.Retrofit.EducationFavListData;
import com.torroza.Retrofit.LoginData;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.EducationFavListAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewFavActivity extends CoreActivity {

    ImageView backarrow;
    private AlertDialog progressDialog;
    private ViewFavActivity activity;
    LoginData objUser;
    TextView actBar_title;
    /**
     * Paging key sent with each request. "0" asks for the first page and also tells the response
     * handler to clear the list and build a fresh adapter. After a successful page it becomes the
     * server's lastkey.
     */
    private String last_id;
    /**
     * Created only when a first-page response is handled, so it is null until then.
     */
    private EducationFavListAdapter educationfavlistAdapter;
    /**
     * Stops overlapping page requests. Pull-to-refresh, the scroll listener and onResume set it,
     * and it is cleared when the request gets a response or fails.
     */
    boolean isLoading = false;
    /**
     * When true, FavList shows the blocking progress dialog. The scroll listener clears it so
     * next-page loads show only the footer row, and pull-to-refresh sets it back.
     */
    boolean showLoading = true;

    /**
     * Rows from all pages loaded so far, in order, plus an optional trailing null footer. It is
     * handed to each new adapter, and every change to it here is followed by a notify call.
     */
    private ArrayList<EducationFavListData> educationListDataArrayList = new ArrayList<>();
    LinearLayout relnodata;
    SwipeRefreshLayout pullToRefresh;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_fav);
        this.activity = this;
        // The stored user is read once here. Its token is used by every FavList request, so this
        // must finish before onResume triggers the first load.
        Database db = new Database(ViewFavActivity.this);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();

        // The dialog cannot be cancelled by the user; only the response and failure callbacks
        // dismiss it.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);
        pullToRefresh = findViewById(R.id.pullToRefresh);
        relnodata = findViewById(R.id.relnodata);
        recyclerView = findViewById(R.id.recyclerView);
        backarrow = findViewById(R.id.backarrow);
        actBar_title = findViewById(R.id.actBar_title);
        actBar_title.setText("Favorites List");
        backarrow.setVisibility(View.GONE);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh while a request is in flight is ignored and the spinner stopped at
                // once. Otherwise it restarts from page "0" with the full-screen dialog.
                if (!isLoading) {
                    isLoading = true;
                    showLoading = true;
                    // FavList turns the spinner off again on its first line, so the progress
                    // dialog becomes the visible indicator.
                    pullToRefresh.setRefreshing(true);
                    last_id = "0";
                    FavList();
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

                    // Fires only when the last visible row is the last list entry; for example,
                    // with 5 entries this needs findLastVisibleItemPosition to return 4.
                    if (linearLayoutManager != null && linearLayoutManager.findLastVisibleItemPosition() == educationListDataArrayList.size() - 1) {
                        // Needs at least three rows, so a first page shorter than that never
                        // triggers a next-page request.
                        if (educationListDataArrayList.size() >= 3 && UtilityMethods.isInternetAvailable(activity)) {
                            // null entry acts as the loading footer for the next page
                            showLoading = false;
                            // With 5 rows the null goes to index 5 and notifyItemInserted(5) shows
                            // the footer. The response handler or endLoading removes it again.
                            educationListDataArrayList.add(null);
                            educationfavlistAdapter.notifyItemInserted(educationListDataArrayList.size() - 1);
                            FavList();
                            // Set after FavList returns. enqueue returns before its callback runs,
                            // so the flag is already true when onResponse or onFailure clears it.
                            isLoading = true;
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume with no request in flight, including the first one after onCreate, reloads
        // from the first page.
        if (isLoading) {
            return;
        }
        // Resetting the key makes the response handler clear the list, so returning to this screen
        // replaces the rows instead of appending.
        last_id = "0";
        if (UtilityMethods.isInternetAvailable(activity)) {
            isLoading = true;
            FavList();
        } else {
            // Without a connection no request is made and isLoading stays false, so the next
            // resume or refresh tries again.
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
    }

    /**
     * Making json object request
     */
    public boolean FavList() {
        // Stops the pull-to-refresh spinner on every call, whether or not a request follows.
        pullToRefresh.setRefreshing(false);

        if (UtilityMethods.isInternetAvailable(activity)) {
            if (showLoading) {
                progressDialog.show();
            }
            Log.e("Internet   ", "Available.....");

            // The request carries the stored user's token and the current paging key. The body
            // comes back as an untyped Object.
            Call<Object> call = RBRestClient.getClient().education_fav(objUser.getToken(), last_id);
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();

                    // Only HTTP 200 is parsed. Any other code goes to endLoading, which drops the
                    // footer and keeps the rows already shown.
                    if (statusCode == 200) {
                        // The generic Object body is written back to JSON text and parsed again as
                        // EducationFavList.
                        EducationFavList rootObject = new Gson().fromJson(new Gson().toJson(response.body()), EducationFavList.class);

                        // Removes the footer added by the scroll listener. After removal the size
                        // equals the removed index; for example, 6 entries with a footer leave 5,
                        // and position 5 is notified.
                        if (educationListDataArrayList.size() > 0 && educationListDataArrayList.get(educationListDataArrayList.size() - 1) == null) {
                            educationListDataArrayList.remove(educationListDataArrayList.size() - 1);
                            educationfavlistAdapter.notifyItemRemoved(educationListDataArrayList.size());
                        }

                        // A first-page response replaces all rows, including those from earlier
                        // pages or an earlier resume, before the status is even checked.
                        if (last_id.equals("0")) {
                            educationListDataArrayList.clear();
                        }

                        // Only status "S" adds rows and advances last_id. Any other status leaves
                        // last_id unchanged, so the same page is requested next time.
                        if (rootObject.getStatus().equals("S")) {
                            ArrayList<EducationFavListData> educationfavListData = rootObject.getEducationfavListData();

                            for (int i = 0; i < educationfavListData.size(); i++) {
                                educationListDataArrayList.add(educationfavListData.get(i));
                            }
                            System.out.println("test222 last_id=" + last_id);
                            // A first page gets a new layout manager, animator and adapter. Later
                            // pages only notify the existing adapter that the whole list changed.
                            if (last_id.equals("0")) {
                                LinearLayoutManager layoutManagersearch = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(layoutManagersearch);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                educationfavlistAdapter = new EducationFavListAdapter(activity, educationListDataArrayList);
                                recyclerView.setAdapter(educationfavlistAdapter);
                            } else {
                                educationfavlistAdapter.notifyDataSetChanged();
                            }
                            // The server's lastkey becomes the key for the next scroll-triggered
                            // request.
                            last_id = rootObject.getLastkey();

                        } else {
                            // When the first page has another status, an adapter is still built
                            // over the just-cleared, empty list.
                            if (last_id.equals("0")) {
                                LinearLayoutManager layoutManagersearch = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(layoutManagersearch);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                educationfavlistAdapter = new EducationFavListAdapter(activity, educationListDataArrayList);
                                recyclerView.setAdapter(educationfavlistAdapter);
                            }
                        }
                        // Cleared on both status outcomes, before the empty check, so scrolling or
                        // refreshing can start another request.
                        isLoading = false;
                        // An empty list swaps the RecyclerView for the no-data layout.
                        if (educationListDataArrayList.size() == 0) {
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
                        endLoading();
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                    endLoading();
                }
            });
        } else {
            // Without a connection no request is sent, but the footer and flag are still reset so
            // paging can be retried.
            endLoading();
        }
        // Returns true whatever branch ran; the callers shown ignore the result.
        return true;
    }

    /**
     * Shared exit for non-200 responses, failures and the no-connection case. For example, with
     * [a, b, c, null], last is 3, index 3 is removed and notifyItemRemoved(3) is sent. isLoading
     * is then cleared, and earlier rows and last_id are left as they were.
     */
    private void endLoading() {
        int last = educationListDataArrayList.size() - 1;
        if (last >= 0 && educationListDataArrayList.get(last) == null) {
            educationListDataArrayList.remove(last);
            educationfavlistAdapter.notifyItemRemoved(last);
        }
        isLoading = false;
    }
}
