/*
 * Shows a vertical list of videos for one category, passed in through intent extras, and loads
 * them from the server one page at a time. onCreate reads the saved user's token, wires
 * pull-to-refresh and an end-of-list scroll listener, then requests the first page with last_id
 * set to "0". seeAllVideos enqueues the request, and its callback strips the loading footer,
 * replaces or appends rows, and stores the server's last key as the next cursor. The isLoading
 * flag is shared by refresh, scrolling and the callbacks, and stopPaging resets it when a request
 * fails or cannot start. set_reminder_event toggles one row's reminder flag on the server and then
 * locally.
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
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.SeeAllVideoList;
import com.torroza.Retrofit.SeeAllVideoListData;
import com.torroza.Retrofit.SuccessData;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.SeeAllEventVideoAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeeAllEventVideosActivity extends CoreActivity {
    private SeeAllEventVideosActivity activity;
    private AlertDialog progressDialog;
    /**
     * Rows shown by the adapter, which is given this same list object. While a next page is
     * pending, a null entry at the end stands for the loading footer row; the response callback or
     * stopPaging removes it again.
     */
    private ArrayList<SeeAllVideoListData> seeallvideolistDataArrayList = new ArrayList<>();

    LoginData objUser;

    LinearLayout relnodata;
    RecyclerView recyclerView;
    SwipeRefreshLayout pullToRefresh;
    private SeeAllEventVideoAdapter seeallvideoAdapter;
    TextView txtCategoryName, actBar_title;
    ImageView backarrow, imgBackTriangle;
    String category_id="", title="";
    /**
     * True while a refresh or next-page request is pending; onRefresh and onScrolled start nothing
     * while it is set, and the response callback or stopPaging clears it. The first load from
     * onCreate does not set it.
     */
    boolean isLoading = false;
    /**
     * Controls whether seeAllVideos shows the blocking progress dialog: scroll-triggered loads
     * turn it off so the footer row is the only indicator, and a refresh turns it back on.
     */
    boolean showLoading = true;
    /**
     * Paging cursor sent with each request. "0" asks for the first page, which makes the callback
     * clear the list and build a fresh adapter; after each successful page it holds the server's
     * last key.
     */
    private String last_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all_event_videos);
        activity = SeeAllEventVideosActivity.this;

        // Not cancelable, so the dialog stays up until one of the callbacks dismisses it.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        // The stored login supplies the token that every request in this class sends.
        Database db = new Database(activity);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();

        /*
         * This Code is used for get value from previoud screen.
         */
        try {
            // With no extras the bundle is null, the exception is swallowed, and category_id and
            // title keep their empty-string defaults.
            Bundle bundle = getIntent().getExtras();
            category_id = bundle.getString("category_id");
            title = bundle.getString("title");
        } catch (Exception e) {
        }

        txtCategoryName = findViewById(R.id.txtCategoryName);
        pullToRefresh = findViewById(R.id.pullToRefresh);
        relnodata = findViewById(R.id.relnodata);
        recyclerView = findViewById(R.id.recyclerView);
        backarrow = findViewById(R.id.backarrow);
        imgBackTriangle = findViewById(R.id.imgBackTriangle);
        actBar_title = findViewById(R.id.actBar_title);

        txtCategoryName.setText(title);
        actBar_title.setText(title);
        backarrow.setVisibility(View.GONE);

        imgBackTriangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // A refresh during a pending load is ignored and the spinner is hidden right away.
                if (!isLoading) {
                    isLoading = true;
                    showLoading = true;
                    pullToRefresh.setRefreshing(true);
                    // Resetting the cursor makes the callback clear the current rows instead of
                    // appending to them.
                    last_id = "0";
                    seeAllVideos();
                } else {
                    pullToRefresh.setRefreshing(false);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because the callback installs a LinearLayoutManager; before the
                // first page arrives no manager is set, hence the null check below.
                LinearLayoutManager layoutManager = ((LinearLayoutManager)recyclerView.getLayoutManager());
                if (!isLoading) {
                    // Fires when the last row is visible: with 10 rows, a last visible position of
                    // 9 starts a load. After the footer is added the list has 11 entries, and
                    // isLoading keeps further scroll events from requesting again.
                    if (layoutManager != null && layoutManager.findLastVisibleItemPosition() == seeallvideolistDataArrayList.size() - 1) {
                        // Lists of fewer than 3 rows never page; with 2 rows nothing is requested.
                        if (seeallvideolistDataArrayList.size()>=3) {
                            showLoading=false;
                            //bottom of list!
                            seeallvideolistDataArrayList.add(null);
                            // The footer's position is the new last index, e.g. 10 when 10 rows
                            // grow to 11 entries.
                            seeallvideoAdapter.notifyItemInserted(seeallvideolistDataArrayList.size() - 1);

                            // isLoading is set before the call so that a request that cannot
                            // start can clear it again.
                            isLoading = true;
                            seeAllVideos();
                        }
                    }
                }
            }
        });
        //Get all vide list with pagination
        if (UtilityMethods.isInternetAvailable(activity)){
            // The first request starts at cursor "0"; later pages use whatever key the callback
            // stored.
            last_id="0";
            seeAllVideos();
        }else{
            UtilityMethods.showToastTastyFailure("No network connection",activity);
        }
    }


    /**
     * Fetches one page for category_id starting from last_id. When offline it only clears the
     * paging state, and it always returns true.
     */
    public boolean seeAllVideos() {
        // Hides the pull-to-refresh spinner as soon as a request is started, so the dialog or
        // footer row is the only progress shown while it runs.
        pullToRefresh.setRefreshing(false);
        if (UtilityMethods.isInternetAvailable(activity)) {
            if (showLoading) {
                progressDialog.show();
            }
            Log.e("Internet   ", "Available.....");
            // enqueue runs the request in the background and delivers the result through the
            // callback below on the main thread, where the list and views are updated.
            Call<Object> call = RBRestClient.getClient().education_see_all(objUser.getToken(),
                    category_id, last_id);
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    //process through response
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int code = response.code();
                    if (code == 200) {
                        SeeAllVideoList seeallvideo_Response = new Gson().fromJson(new Gson().toJson(response.body()), SeeAllVideoList.class);
                        //here first we checked that user is not come to last page so we are remove null object so we got value here always null so we remove null object from our list
                        if (seeallvideolistDataArrayList.size() > 0 && seeallvideolistDataArrayList.get(seeallvideolistDataArrayList.size() - 1) == null) {
                            seeallvideolistDataArrayList.remove(seeallvideolistDataArrayList.size() - 1);
                            seeallvideoAdapter.notifyItemRemoved(seeallvideolistDataArrayList.size());
                        }
                        // Any status other than "S" keeps the rows and the cursor as they were, so
                        // the next scroll asks for the same page again; isLoading and the empty
                        // view are still updated below.
                        if (seeallvideo_Response.getStatus().equals("S")) {
                            // last_id still holds the cursor this request was sent with, since it
                            // is only replaced at the end of this block.
                            if (last_id.equals("0")) {
                                seeallvideolistDataArrayList.clear();
                            }

                            ArrayList<SeeAllVideoListData> responseData = seeallvideo_Response.getSeeallvideoListData();
                            for (int i = 0; i < responseData.size(); i++) {
                                seeallvideolistDataArrayList.add(responseData.get(i));
                            }
                            // A first page installs a new layout manager, animator and adapter
                            // each time, which also covers the first load when seeallvideoAdapter
                            // is still null; later pages only notify the existing adapter.
                            if (last_id.equals("0")) {

                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                seeallvideoAdapter = new SeeAllEventVideoAdapter(activity, seeallvideolistDataArrayList);
                                recyclerView.setAdapter(seeallvideoAdapter);
                            } else {
                                seeallvideoAdapter.notifyDataSetChanged();
                            }
                            // The next scroll-triggered request continues from the key returned
                            // with this page.
                            last_id = seeallvideo_Response.getLastkey();
                        }
                        isLoading = false;
                        // Shows the no-data view when the list is empty after this response, for
                        // example a first page with no rows.
                        if (seeallvideolistDataArrayList.size() == 0) {
                            relnodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            relnodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(code));
                        //API call fail due to server side issue.
                        stopPaging();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                    stopPaging();
                }
            });
        } else {
            // Offline, no request is made, so the footer and isLoading set by the caller are
            // undone here at once.
            stopPaging();
        }
        return true;
    }

    /**
     * Removes the paging footer row, if present, and lets paging and refresh request again.
     */
    private void stopPaging() {
        // The footer is only added by the scroll listener, which already uses the adapter, so the
        // adapter exists whenever a trailing null is found here; without one nothing is removed.
        if (seeallvideolistDataArrayList.size() > 0 && seeallvideolistDataArrayList.get(seeallvideolistDataArrayList.size() - 1) == null) {
            seeallvideolistDataArrayList.remove(seeallvideolistDataArrayList.size() - 1);
            seeallvideoAdapter.notifyItemRemoved(seeallvideolistDataArrayList.size());
        }
        isLoading = false;
    }

    /**
     * Toggles the reminder for the row at positions: the current flag chooses "unset" when it is
     * "Y" in any case, otherwise "set", and on an "S" reply the local flag flips to "N" or "Y" and
     * the list is redrawn. Any other status shows the server's message as a failure toast. Offline
     * it does nothing; it always returns true.
     */
    public boolean set_reminder_event(final int positions, final SeeAllVideoListData data) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            String status="set";
            RBRestClient.RBApiInterface requestInterface = RBRestClient.getClient();
            if ("Y".equalsIgnoreCase(data.getC_live_reminder())){
                status="unset";
            }else{
                status="set";
            }
            Call<Object> call = requestInterface.api_setreminder(data.getVideo_id(), status, objUser.getToken()
            );
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int code = response.code();
                    if (code == 200) {
                        SuccessData successData = new Gson().fromJson(new Gson().toJson(response.body()), SuccessData.class);
                        if (successData.getStatus().equals("S")) {
                            // data's flag has not been changed yet, so this repeats the test that
                            // chose the request status; e.g. "y" sent "unset" and the row now
                            // becomes "N".
                            if ("Y".equalsIgnoreCase(data.getC_live_reminder())){
                                seeallvideolistDataArrayList.get(positions).setC_live_reminder("N");
                            }else{
                                seeallvideolistDataArrayList.get(positions).setC_live_reminder("Y");
                            }
                            seeallvideoAdapter.notifyDataSetChanged();
                            UtilityMethods.showToastTastySuccess(successData.getMessage(), activity);
                        } else {
                            UtilityMethods.showToastTastyFailure(successData.getMessage(), activity);
                        }
                    } else {
                        //API call fail due to server side issue.
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(code));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
        return true;
    }
}
