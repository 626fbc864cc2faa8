/*
 * Shows the education screen with three lists filled from one paged server call: upcoming live
 * events, latest videos and featured educators. onCreate reads the saved user, binds views and
 * starts the first load. education() fetches a page keyed by last_id. It creates the adapters on
 * the first page ("0") and only notifies them on later pages. education_like() toggles the
 * bookmark flag of one video inside an upcoming event. The isLoading flag and the static view
 * references are shared between the refresh listener, the network callbacks, onDestroy and the
 * static scrollUp().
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.CategoryVideosData;
import com.torroza.Retrofit.EducationCategory;
import com.torroza.Retrofit.EducationNew;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.StylistData;
import com.torroza.Retrofit.Sucess;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.EducationAdapter;
import com.torroza.adapter.EducatorAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EducationNewActivity extends CoreActivity {
    private EducationNewActivity activity;

    /**
     * The adapters are created on the first successful page and reused afterwards, so later pages
     * and likes can only notify them once a first page has loaded.
     */
    private EducatorAdapter featuredEducatorAdapter;
    private EducationAdapter educationUpcomingEventAdapter;
    private EducationAdapter educationLatestVideoAdapter;
    private ArrayList<EducationCategory> educationCategoryUpcomingEventDataArrayList = new ArrayList<>();
    private ArrayList<EducationCategory> educationCategoryLatestVideoDataArrayList = new ArrayList<>();
    private ArrayList<StylistData> featuredEducatorDataArrayList = new ArrayList<>();
    /**
     * Paging cursor sent to the server; "0" means a fresh first page, and after each successful
     * response it holds the key the server returned.
     */
    private String last_id;
    private AlertDialog progressDialog;
    LoginData objUser;
    /**
     * Set only by the refresh listener and cleared on every completion path, so a second
     * pull-to-refresh is ignored while a request is in flight.
     */
    boolean isLoading = false;
    boolean showLoading = true;
    ImageView actBar_Logo, actBar_imgSearch;
    ImageView imgFooterPlay,imgFooterSetting;
    /**
     * Static so scrollUp() can reach the scroll view without an instance; onDestroy nulls it.
     */
    static NestedScrollView nestedScrollView;
    SwipeRefreshLayout pullToRefresh;
    LinearLayout relnodata;
    TextView tvFeaturedEducator;
    View viewFeaturedEducator;
    static RecyclerView recyclerViewUpcomingEvent,recyclerViewLatestVideo,recyclerViewFeaturedEducator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_new);

        activity = this;

        // The stored user is read once here; its token is sent with both requests this screen
        // makes.
        Database database = new Database(this);
        database.open();
        objUser = database.retrieveUserRes();
        database.close();

        // Not cancelable, so the user cannot dismiss the loading dialog while a request runs; each
        // callback dismisses it.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);
        actBar_Logo = findViewById(R.id.actBar_Logo);
        actBar_imgSearch = findViewById(R.id.actBar_imgSearch);
        actBar_Logo.setVisibility(View.VISIBLE);
        actBar_imgSearch.setVisibility(View.GONE);

        imgFooterPlay=findViewById(R.id.imgFooterPlay);

        imgFooterPlay.setColorFilter(ContextCompat.getColor(activity, R.color.color_White), PorterDuff.Mode.MULTIPLY);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        pullToRefresh=findViewById(R.id.pullToRefresh);
        relnodata=findViewById(R.id.relnodata);
        tvFeaturedEducator=findViewById(R.id.tvFeaturedEducator);
        viewFeaturedEducator=findViewById(R.id.viewFeaturedEducator);

        recyclerViewUpcomingEvent=findViewById(R.id.recyclerViewUpcomingEvent);
        recyclerViewLatestVideo=findViewById(R.id.recyclerViewLatestVideo);
        recyclerViewFeaturedEducator=findViewById(R.id.recyclerViewFeaturedEducator);

        last_id = "0";
        // A refresh resets the cursor to "0", so the response replaces all three lists instead of
        // appending.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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

        // Without a connection at start nothing is loaded and the lists stay empty until a later
        // refresh succeeds.
        if (UtilityMethods.isInternetAvailable(activity)) {
            education();

        }else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Static references are cleared only if they still point at this instance's views, so a newer
     * instance that has already stored its own views keeps them.
     */
    @Override
    protected void onDestroy() {
        if (nestedScrollView == findViewById(R.id.nestedScrollView)) {
            nestedScrollView = null;
        }
        if (recyclerViewUpcomingEvent == findViewById(R.id.recyclerViewUpcomingEvent)) {
            recyclerViewUpcomingEvent = null;
            recyclerViewLatestVideo = null;
            recyclerViewFeaturedEducator = null;
        }
        super.onDestroy();
    }
    /**
     * Always returns true. The result arrives later through the enqueued callback, not through the
     * return value.
     */
    public boolean education() {
        Log.e("Button", "    Clicked...");
        // The swipe spinner is stopped at once, so the progress dialog, when showLoading is set,
        // is the indicator for the request.
        pullToRefresh.setRefreshing(false);
        if (UtilityMethods.isInternetAvailable(activity)) {
            if (showLoading) {
                progressDialog.show();
            }
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().education_events(objUser.getToken(),  last_id);
            // Logs the full request URL, including the token and cursor query values.
            Log.e("TAG", "MY\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // The callback can fire after the screen is gone; returning early avoids
                    // touching a dismissed dialog and detached views.
                    if (activity.isDestroyed()) {
                        return;
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int code = response.code();
                    if (code == 200) { // success

                        // The call is typed as Object, so the body is turned back into JSON and
                        // parsed into the typed response model.
                        EducationNew en = new Gson().fromJson(new Gson().toJson(response.body()), EducationNew.class);
                        // A null as the last latest-video entry is dropped before new data is
                        // applied. Its adapter is notified at the old last index, which equals the
                        // list's new size, e.g. size 6 becomes 5 and index 5 is reported removed.
                        if (educationCategoryLatestVideoDataArrayList.size() > 0 && educationCategoryLatestVideoDataArrayList.get(educationCategoryLatestVideoDataArrayList.size()-1) == null){
                            educationCategoryLatestVideoDataArrayList.remove(educationCategoryLatestVideoDataArrayList.size()-1);
                            educationLatestVideoAdapter.notifyItemRemoved(educationCategoryLatestVideoDataArrayList.size());
                        }
                        // Only status "S" changes the lists and the cursor; any other status
                        // leaves the current data shown but still clears isLoading below.
                        if (en.getStatus().equals("S")) {
                            if (last_id.equals("0")){
                                educationCategoryUpcomingEventDataArrayList.clear();
                                educationCategoryLatestVideoDataArrayList.clear();
                                featuredEducatorDataArrayList.clear();
                            }
                            ArrayList<EducationCategory> upcomingLiveEvents = en.getEducationData().getUpcomingLiveEvents();
                            ArrayList<EducationCategory> latestVideos = en.getEducationData().getLatestVideos();
                            // Featured educators are replaced by the server's list on every page,
                            // while the other two lists are appended to.
                            featuredEducatorDataArrayList = en.getEducationData().getFeaturedEducators();
                            for (int i = 0; i < upcomingLiveEvents.size(); i++) {
                                educationCategoryUpcomingEventDataArrayList.add(upcomingLiveEvents.get(i));
                            }
                            for (int i = 0; i < latestVideos.size(); i++) {
                                educationCategoryLatestVideoDataArrayList.add(latestVideos.get(i));
                            }
                            // The first page builds layout managers and adapters over the shared
                            // lists, so later pages only need a notify.
                            if (last_id.equals("0")){
                                LinearLayoutManager llm = new LinearLayoutManager(activity);
                                recyclerViewUpcomingEvent.setLayoutManager(llm);
                                recyclerViewUpcomingEvent.setItemAnimator(new DefaultItemAnimator());
                                educationUpcomingEventAdapter = new EducationAdapter(activity, educationCategoryUpcomingEventDataArrayList);
                                recyclerViewUpcomingEvent.setAdapter(educationUpcomingEventAdapter);

                                recyclerViewLatestVideo.setLayoutManager(new LinearLayoutManager(activity));
                                recyclerViewLatestVideo.setItemAnimator(new DefaultItemAnimator());
                                educationLatestVideoAdapter = new EducationAdapter(activity, educationCategoryLatestVideoDataArrayList);
                                recyclerViewLatestVideo.setAdapter(educationLatestVideoAdapter);

                                // featured educators scroll horizontally
                                LinearLayoutManager llm1 = new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL, false);
                                recyclerViewFeaturedEducator.setLayoutManager(llm1);
                                recyclerViewFeaturedEducator.setItemAnimator(new DefaultItemAnimator());
                                featuredEducatorAdapter = new EducatorAdapter(activity, featuredEducatorDataArrayList);
                                recyclerViewFeaturedEducator.setAdapter(featuredEducatorAdapter);

                            } else {
                                educationUpcomingEventAdapter.notifyDataSetChanged();
                                educationLatestVideoAdapter.notifyDataSetChanged();
                                featuredEducatorAdapter.notifyDataSetChanged();
                            }
                            // Advances the cursor only on a successful status, so a failed page is
                            // requested again with the same key.
                            last_id = en.getLastkey();
                        }

                        isLoading = false;
                        // Runs for any 200 response regardless of status. The header, divider and
                        // list are hidden together when the list held now is empty and shown
                        // together otherwise.
                        if (featuredEducatorDataArrayList.size() ==0){
                            tvFeaturedEducator.setVisibility(View.GONE);
                            viewFeaturedEducator.setVisibility(View.GONE);
                            recyclerViewFeaturedEducator.setVisibility(View.GONE);
                        }else {
                            tvFeaturedEducator.setVisibility(View.VISIBLE);
                            viewFeaturedEducator.setVisibility(View.VISIBLE);
                            recyclerViewFeaturedEducator.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        isLoading = false;
                        Log.e("APICALL ELSE", "    " + String.valueOf(code));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    isLoading = false;
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        } else {
            // Without a connection no request is sent and no message is shown; clearing the flag
            // lets a later refresh try again.
            isLoading = false;
        }
        return true;
    }

    /**
     * ParentPosition indexes the upcoming-events list and position indexes that event's videos.
     * Both must still be valid when the response arrives, because the lookup happens then.
     */
    public boolean education_like(final int ParentPosition, final int position, final CategoryVideosData categoryVideosData) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().education_like(categoryVideosData.getVideo_id() ,objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // Unlike education(), this callback does not check whether the activity was
                    // destroyed before touching the dialog and adapter.
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int code = response.code();
                    if (code == 200) { // success
                        Sucess sucess = new Gson().fromJson(new Gson().toJson(response.body()), Sucess.class);
                        if (sucess.getStatus().equals("S")) {
                            // heart_status is parsed as a number, so "1" and "1.0" both set the
                            // bookmark to "1", and "0" sets it to "0". Any other value leaves the
                            // bookmark unchanged, but the adapter is still notified.
                            if (Double.parseDouble(sucess.getLikepostData().getHeart_status()) == 1) {
                                educationCategoryUpcomingEventDataArrayList.get(ParentPosition).getCategoryVideosData().get(position).setBookmark("1");
                            } else if (Double.parseDouble(sucess.getLikepostData().getHeart_status()) == 0) {
                                educationCategoryUpcomingEventDataArrayList.get(ParentPosition).getCategoryVideosData().get(position).setBookmark("0");
                            }

                            // Only the upcoming-events adapter is refreshed, since only that list
                            // is changed here.
                            educationUpcomingEventAdapter.notifyDataSetChanged();
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(code));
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
     * Static so other screens can call it without an instance. It does nothing when no instance
     * has bound a scroll view or after onDestroy nulled it.
     */
    public static void scrollUp() {
        if (nestedScrollView != null) {
            // Scrolls vertically to the scroll view's own top offset within its parent and resets
            // horizontal scroll to 0.
            nestedScrollView.scrollTo(0, nestedScrollView.getTop());
        }
    }
}
