/*
 * Shows a paged list of education categories in a RecyclerView and lets the user like videos
 * inside them. education() requests one page with the user's token and the cursor last_id. When
 * last_id is "0" the list is cleared and a new adapter is attached; otherwise the new items are
 * appended and the existing adapter is notified. Each successful reply advances last_id to the
 * server's last key. Pull-to-refresh resets the cursor to "0", and isLoading keeps refreshes from
 * overlapping. education_like updates one video's bookmark flag from the server's heart status.
 * The static recyclerView lets scrollUp jump to the top without an instance.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.CategorySpinnerData;
import com.torroza.Retrofit.CategoryVideosData;
import com.torroza.Retrofit.Education;
import com.torroza.Retrofit.EducationCategory;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.Sucess;
import com.torroza.Utils.MySpinnerArrayAdapter;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.EducationAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EducationActivity extends CoreActivity {
    private EducationActivity activity;
    private AlertDialog progressDialog;

    private EducationAdapter educationAdapter;
    /**
     * Static so scrollUp can reach it; it holds the view from whichever instance ran onCreate
     * last.
     */
    static RecyclerView recyclerView;
    /**
     * Backing list shared with EducationAdapter by reference. It is changed in place, so the
     * adapter only needs a notify call to show new data.
     */
    private ArrayList<EducationCategory> educationcategoryDataArrayList = new ArrayList<EducationCategory>();
    LinearLayout relnodata;

    MySpinnerArrayAdapter mySpinvarientadapter;
    private ArrayList<CategorySpinnerData> categoryspinnerDataArrayList;
    int spinpcatindex = -1;
    /**
     * Paging cursor: "0" requests the first page, and any other value is the last key returned by
     * the previous successful reply.
     */
    private String last_id;
    SwipeRefreshLayout pullToRefresh;
    /**
     * Set by pull-to-refresh and cleared on every exit of education(): success, non-200, failure
     * and offline. While it is true, a new pull is ignored.
     */
    boolean isLoading = false;
    /**
     * Decides whether the blocking progress dialog appears for a load; it starts true and the
     * refresh listener sets it true again.
     */
    boolean showLoading = true;
    LoginData objUser;
    ImageView actBar_Logo, actBar_imgSearch, imgFooterPlay, imgFooterSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education);
        activity = EducationActivity.this;
        Database db = new Database(this);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);
        actBar_Logo = findViewById(R.id.actBar_Logo);
        actBar_imgSearch = findViewById(R.id.actBar_imgSearch);
        imgFooterPlay = findViewById(R.id.imgFooterPlay);
        actBar_Logo.setVisibility(View.VISIBLE);

        actBar_imgSearch.setVisibility(View.GONE);

        imgFooterPlay.setColorFilter(ContextCompat.getColor(activity, R.color.color_White),PorterDuff.Mode.MULTIPLY);

        pullToRefresh = findViewById(R.id.pullToRefresh);
        relnodata = findViewById(R.id.relnodata);
        recyclerView = findViewById(R.id.recyclerView);
        last_id = "0";
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a load is running, the swipe spinner is stopped and no second request is
                // made. Otherwise the cursor resets so the reply replaces the list.
                if (!isLoading) {
                    isLoading = true;
                    showLoading = true;
                    pullToRefresh.setRefreshing(true);
                    last_id = "0";
                    education();
                } else {
                    pullToRefresh.setRefreshing(false);
                }
            }
        });

        // First load runs with last_id "0", which builds the adapter.
        if (UtilityMethods.isInternetAvailable(activity)) {
            education();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }
    public boolean education() {
        Log.e("Button", "    Clicked...");
        // The swipe spinner is stopped at once; progress is shown by the dialog instead when
        // showLoading is true.
        pullToRefresh.setRefreshing(false);
        if (UtilityMethods.isInternetAvailable(activity)) {
            if (showLoading) {
                progressDialog.show();
            }
            Log.e("Internet   ", "Available.....");
            // The cursor is sent as a string along with the token; the reply is parsed later as
            // Education.
            Call<Object> call = RBRestClient.getClient().education(objUser.getToken(), last_id);
            Log.e("TAG", "MY\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    //hide progress here
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Education res = new Gson().fromJson(new Gson().toJson(response.body()), Education.class);
                        // remove a trailing null item from the list
                        if (educationcategoryDataArrayList.size() > 0 && educationcategoryDataArrayList.get(educationcategoryDataArrayList.size() - 1) == null) {
                            // Example: with 5 items and the last one null, index 4 is removed, the
                            // size becomes 4 and notifyItemRemoved(4) points at the removed slot.
                            educationcategoryDataArrayList.remove(educationcategoryDataArrayList.size() - 1);
                            educationAdapter.notifyItemRemoved(educationcategoryDataArrayList.size());
                        }
                        if(res.getStatus().equals("S")){
                            // On a first-page reply, old items are dropped before the new ones are
                            // appended, so a refresh does not duplicate entries.
                            if (last_id.equals("0")) {
                                educationcategoryDataArrayList.clear();
                            }
                            ArrayList<EducationCategory> arrayList = res.getEducationcategory();
                            for (int i = 0; i < arrayList.size(); i++) {
                                educationcategoryDataArrayList.add(arrayList.get(i));
                            }

                            //set adapter here..
                            System.out.println("test222" + educationcategoryDataArrayList.size());
                            System.out.println("test222 last_id=" + last_id);
                            // Only the first page sets the layout manager, animator and a new
                            // adapter; later pages reuse the adapter created here.
                            if (last_id.equals("0")) {
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                educationAdapter = new EducationAdapter(activity, educationcategoryDataArrayList);
                                recyclerView.setAdapter(educationAdapter);
                            } else {
                                //notify dataset changed here
                                educationAdapter.notifyDataSetChanged();
                            }
                            // The cursor advances only on status "S". After any other status
                            // last_id is unchanged, so the next call asks for the same page again.
                            last_id = res.getLastkey();

                        }
                        // Cleared whatever the status, so a failed page does not block the next
                        // refresh.
                        isLoading = false;
                        // The empty-state layout replaces the list whenever no items remain,
                        // including after a first-page reply with no categories.
                        if (educationcategoryDataArrayList.size() == 0) {
                            relnodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            relnodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //hide progress here
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        isLoading = false;
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                    }
                }
                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // hide progress dialog here
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    isLoading = false;

                    Log.e("TAG", "onFailure: "+t.toString());
                }
            });
        } else {
            // With no connection no request is sent, so the flag is cleared here to let a later
            // refresh run.
            isLoading = false;
        }

        return true;
    }

    /**
     * parentposition picks the category and position picks the video inside it. The video id and
     * token are sent, and the reply's heart status sets that video's bookmark. Always returns
     * true; the result arrives in the callback.
     */
    public boolean education_like(int parentposition, int position, CategoryVideosData categoryVideosData) {

        if (UtilityMethods.isInternetAvailable(activity)) {
            // Shown without checking showLoading and dismissed in every callback branch.
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().education_like(categoryVideosData.getVideo_id(), objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Sucess res = new Gson().fromJson(new Gson().toJson(response.body()), Sucess.class);
                        if(res.getStatus().equals("S")){

                            // Heart status is compared as a double, so "1" and "1.0" both set
                            // bookmark "1". Any value other than 0 or 1 leaves the bookmark
                            // unchanged.
                            if(Double.parseDouble(res.getLikepostData().getHeart_status()) == 1){
                                educationcategoryDataArrayList.get(parentposition).getCategoryVideosData().get(position).setBookmark("1");
                            }else if(Double.parseDouble(res.getLikepostData().getHeart_status()) == 0){
                                educationcategoryDataArrayList.get(parentposition).getCategoryVideosData().get(position).setBookmark("0");
                            }
                            // The whole list is redrawn rather than only the changed item.
                            educationAdapter.notifyDataSetChanged();
                        }

                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: "+t.toString());
                }
            });
        }
        return true;
    }

    /**
     * Does nothing until some instance has set recyclerView in onCreate.
     */
    public static void scrollUp() {
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);
    }


}
