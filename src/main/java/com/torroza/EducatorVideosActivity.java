/*
 * Shows one educator's videos in a two-column grid, loaded page by page from the server with the
 * stored user's token. onCreate reads user_id and title from the intent, sets up pull-to-refresh
 * and a scroll listener, and loads the first page with last_id "0". educatorVideos sends the
 * request, and its callback merges the results into seeallvideolistDataArrayList, which the
 * adapter reads directly. A null entry at the end of that list is the loading row: the scroll
 * listener adds it, and the callback or clearLoadMore removes it. last_id carries the cursor from
 * each response into the next call.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.SeeAllVideoList;
import com.torroza.Retrofit.SeeAllVideoListData;
import com.torroza.Retrofit.Sucess;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.SeeAllVideoAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EducatorVideosActivity extends CoreActivity {

    private EducatorVideosActivity activity;
    private AlertDialog progressDialog;
    TextView actBar_title,txtEducatorName;
    SwipeRefreshLayout pullToRefresh;
    ImageView backarrow,imgBackTriangle;
    private SeeAllVideoAdapter seeallvideoAdapter;
    /**
     * Paging cursor sent with every request. "0" asks for the first page, which also makes the
     * response handler clear the list and build a new adapter. Any other value appends to the
     * list.
     */
    private String last_id;
    RecyclerView recyclerView;
    LinearLayout relnodata;
    /**
     * Shared with the adapter, which gets this same list instance. Changes to it must be followed
     * by a notify call on seeallvideoAdapter.
     */
    private ArrayList<SeeAllVideoListData> seeallvideolistDataArrayList=new ArrayList<>();
    LoginData objUser;
    String user_id="",title="";
    /**
     * isLoading blocks the scroll and refresh handlers while a request they started is pending.
     * showLoading decides whether the blocking dialog appears; scroll loads turn it off because
     * the null row already shows progress.
     */
    boolean isLoading=false,showLoading=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educator_videos);

        activity=this;
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);
        // The stored login record supplies the token for every request on this screen, so it is
        // read once before any call is made.
        Database db = new Database(activity);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();

        try
        {
            // If the activity was started without extras, the exception is swallowed and user_id
            // and title stay "".
            Bundle bundle = getIntent().getExtras();
            user_id = bundle.getString("user_id");
            title = bundle.getString("title");
        }catch (Exception ignored){
        }

        txtEducatorName = findViewById(R.id.txtEducatorName);
        pullToRefresh = findViewById(R.id.pullToRefresh);
        relnodata = findViewById(R.id.relnodata);
        recyclerView = findViewById(R.id.recyclerView);
        backarrow = findViewById(R.id.backarrow);
        imgBackTriangle = findViewById(R.id.imgBackTriangle);
        actBar_title = findViewById(R.id.actBar_title);

        txtEducatorName.setText(title);
        actBar_title.setText(title);

        backarrow.setVisibility(View.GONE);

        imgBackTriangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets the cursor to "0", so its response replaces the list instead of
                // appending to it. If a load is already running, the spinner is simply stopped.
                if(!isLoading)
                {
                    isLoading=true;
                    showLoading=true;
                    pullToRefresh.setRefreshing(true);
                    last_id="0";
                    educatorVideos();
                }
                else
                {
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
                // The grid manager set in the response handler is a GridLayoutManager, which
                // extends LinearLayoutManager, so this cast works. Before the first page arrives
                // no manager is set, hence the null check.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // This fires when the last row of the list is visible. For example, with 10
                    // items and index 9 on screen, a null is added at index 10,
                    // notifyItemInserted(10) shows the loading row, and the next page is
                    // requested. Lists with fewer than 3 items never page.
                    if (linearLayoutManager != null && linearLayoutManager.findLastVisibleItemPosition() == seeallvideolistDataArrayList.size() - 1) {
                        //bottom of list!
                        if(seeallvideolistDataArrayList.size() >= 3 && UtilityMethods.isInternetAvailable(activity)) {
                            showLoading=false;
                            seeallvideolistDataArrayList.add(null);
                            seeallvideoAdapter.notifyItemInserted(seeallvideolistDataArrayList.size() - 1);
                            educatorVideos();
                            isLoading = true;
                        }
                    }
                }
            }
        });
        if (UtilityMethods.isInternetAvailable(activity)) {
            last_id="0";
            educatorVideos();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }


    }

    public boolean educatorVideos(){

        // Stops the pull-to-refresh spinner as soon as the call is issued. From then on, only the
        // dialog (when showLoading is set) or the null row shows progress.
        pullToRefresh.setRefreshing(false);
        if (UtilityMethods.isInternetAvailable(activity)) {
            if(showLoading)
                progressDialog.show();
            Log.e("Internet   ", "Available.....");


            // enqueue runs the request off the main thread and delivers onResponse or onFailure
            // back on it. The list is changed only inside those callbacks.
            Call<Object> call = RBRestClient.getClient().api_profile_videos(objUser.getToken(),user_id,last_id);
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " +
                    call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int statusCode = response.code();

                    if (statusCode == 200) {


                        // The untyped body is converted back to JSON and parsed into
                        // SeeAllVideoList, so any shape the server returns goes through the same
                        // Gson mapping.
                        SeeAllVideoList seeallvideoList = new Gson().fromJson(new Gson().toJson(response.body()), SeeAllVideoList.class);
                        if(seeallvideolistDataArrayList.size() > 0) {
                            if (seeallvideolistDataArrayList.get(seeallvideolistDataArrayList.size() - 1) == null) { //null is progress
                                seeallvideolistDataArrayList.remove(seeallvideolistDataArrayList.size() - 1);
                                // The size after removal equals the old index of the placeholder.
                                // For example, with 11 entries and a null at 10, the remove leaves
                                // size 10 and notifyItemRemoved(10) is the correct position.
                                seeallvideoAdapter.notifyItemRemoved(seeallvideolistDataArrayList.size());
                            }
                        }
                        if(seeallvideoList.getStatus().equals("S")) {
                            // last_id is still the cursor that was sent, so "0" here means this
                            // response is a first page or a refresh.
                            if(last_id.equals("0"))
                                seeallvideolistDataArrayList.clear();
                            ArrayList<SeeAllVideoListData> seeallvideolist = seeallvideoList.getSeeallvideoListData();
                            for (int i = 0; i < seeallvideolist.size(); i++) {

                                seeallvideolistDataArrayList.add(seeallvideolist.get(i));
                            }
                            if(last_id.equals("0")) {

                                // A new grid manager and adapter are created only for the first
                                // page. Later pages reuse the adapter and just notify it, which
                                // keeps the scroll position.
                                GridLayoutManager llm = new GridLayoutManager(EducatorVideosActivity.this.activity,2);
                                recyclerView.setLayoutManager(llm);
                                seeallvideoAdapter = new SeeAllVideoAdapter(activity, seeallvideolistDataArrayList,recyclerView);
                                recyclerView.setAdapter(seeallvideoAdapter);
                            }
                            else
                            {
                                seeallvideoAdapter.notifyDataSetChanged();
                            }
                            // The server's last key becomes the cursor for the next scroll load.
                            // When the status is not "S", the cursor is left unchanged.
                            last_id = seeallvideoList.getLastkey();
                        }
                        isLoading=false;
                        // The empty-state view replaces the grid whenever the list ends up with no
                        // items, including after a refresh that returned none.
                        if(seeallvideolistDataArrayList.size()==0){
                            relnodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        else{
                            relnodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                    } else {

                        if(progressDialog.isShowing())
                            progressDialog.dismiss();
                        // On an HTTP error or a failed call, the loading row is dropped and
                        // isLoading is reset, so scrolling can try again. No message is shown to
                        // the user.
                        clearLoadMore();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));

                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();
                    clearLoadMore();
                    Log.e("TAG", "onFailure: "+t.toString() );
                }



            });



        } else {
            clearLoadMore();
        }
        return true;

    }

    private void clearLoadMore() {
        // On an empty list last is -1 and nothing is removed. Only a trailing null is taken out,
        // never a real video.
        int last = seeallvideolistDataArrayList.size() - 1;
        if (last >= 0 && seeallvideolistDataArrayList.get(last) == null) {
            seeallvideolistDataArrayList.remove(last);
            seeallvideoAdapter.notifyItemRemoved(last);
        }
        isLoading = false;
    }

    /**
     * Toggles the like for video s and writes the server's resulting state into the entry at
     * position. position must index seeallvideolistDataArrayList, because that entry is changed,
     * not s itself.
     */
    public boolean education_like(final int position, final SeeAllVideoListData s){

        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");


            Call<Object> call = RBRestClient.getClient().education_like(s.getVideo_id(),objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " +
                    call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int statusCode = response.code();

                    if (statusCode == 200) {

                        Sucess sucess = new Gson().fromJson(new Gson().toJson(response.body()), Sucess.class);
                        if(sucess.getStatus().equals("S")) {

                            // heart_status is parsed as a number, so "1" and "1.0" both set the
                            // bookmark flag to "1". A value other than 1 or 0 leaves the flag
                            // unchanged.
                            if(Double.parseDouble(sucess.getLikepostData().getHeart_status()) == 1.0) {
                                seeallvideolistDataArrayList.get(position).setBookmark("1");
                            }
                            else if(Double.parseDouble(sucess.getLikepostData().getHeart_status()) == 0.0) {
                                seeallvideolistDataArrayList.get(position).setBookmark("0");
                            }
                            // Redraws the whole grid so the changed bookmark flag is shown on its
                            // item.
                            seeallvideoAdapter.notifyDataSetChanged();

                        }


                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));

                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: "+t.toString() );
                }



            });



        }
        return true;

    }
}
