/*
 * Runs a three-tab search screen for stylists, videos and categories. Each tab sends the search
 * box text to one remote search call and shows the results in a single shared RecyclerView.
 * Selecting a tab clears that tab's list, attaches a fresh layout manager and adapter, resets the
 * paging cursor last_id to "0" and calls the tab's fetch method. Each fetch method enqueues a
 * Retrofit call, reparses the untyped body through Gson, and either replaces the list (cursor "0")
 * or appends to it, then stores the server's next cursor. selectedTab decides which callback may
 * touch the views, isLoading stops page requests from overlapping, and showLoading decides whether
 * the blocking dialog appears.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.CategoryData;
import com.torroza.Retrofit.CategoryList;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.StylistData;
import com.torroza.Retrofit.StylistList;
import com.torroza.Retrofit.VideoData;
import com.torroza.Retrofit.VideoList;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.CategorySearchAdapter;
import com.torroza.adapter.UserSearchGridAdapter;
import com.torroza.adapter.VideoSearchAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSearchActivity extends CoreActivity {
    /**
     * Holds this instance so the anonymous listeners and callbacks can pass it wherever a Context
     * is needed.
     */
    private UserSearchActivity activity;
    /**
     * A non-cancelable dialog, set up in onCreate. It is shown only when showLoading is true, and
     * each response or failure callback dismisses it if it is showing.
     */
    private AlertDialog progressDialog;

    /**
     * Paging cursor sent with every search. "0" marks a first page, which makes the reply replace
     * the list and rebuild the adapter. After a reply whose status is "S" it holds that reply's
     * getLastkey value.
     */
    private String last_id;
    private LinearLayout categoryTab, stylistTab, videoTab;
    private TextView txtVideo, txtStylist, txtCategory;
    EditText txt_search;
    ImageView search_icon, cross_icon, imgFooterSearch, imgFooterSetting;
    /**
     * Holds "stylist", "video" or "category", set only by the select*Tab methods. The listeners
     * and callbacks compare it with equals, so it must already be set when they run; onCreate sets
     * it by calling selectVideoTab as its last step.
     */
    String selectedTab;
    /**
     * Empty-state panel. After a 200 reply it is shown in place of recyclerView when the active
     * tab's list ends up empty.
     */
    LinearLayout relnodata;

    RecyclerView recyclerView;
    VideoSearchAdapter videoSearchadapter;
    UserSearchGridAdapter userSearchadapter;
    CategorySearchAdapter categorySearchadapter;

    /**
     * Each list belongs to one tab and is handed to that tab's adapter when the adapter is built,
     * so the callbacks change the list and then notify the adapter. The stylist and video lists
     * may end with a null entry that serves as a paging footer row.
     */
    private ArrayList<StylistData> stylistDataArrayList = new ArrayList<>();
    private ArrayList<VideoData> videoDataArrayList = new ArrayList<>();
    private ArrayList<CategoryData> categoryDataArrayList = new ArrayList<>();

    /**
     * Set when a fetch is started and cleared when its result is handled. The scroll listener
     * requests no further page while it is true.
     */
    boolean isLoading = false;
    /**
     * True for fresh searches and tab switches, so the progress dialog appears. Scroll paging sets
     * it to false, so only the null footer row marks that loading is under way.
     */
    boolean showLoading = true;
    LoginData objUser;
    TextView actBar_title;
    ImageView backarrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_search);

        this.activity = this;

        // Reads the stored user record once. Every fetch method calls objUser.getToken(), so they
        // depend on this record.
        Database database = new Database(activity);
        database.open();
        objUser = database.retrieveUserRes();
        database.close();

        // ProgressDialog is a subclass of AlertDialog, so it fits the AlertDialog field.
        this.progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        this.progressDialog.setCancelable(false);
        stylistTab = findViewById(R.id.stylistTab);
        videoTab = findViewById(R.id.videoTab);
        categoryTab = findViewById(R.id.categoryTab);
        txtStylist = findViewById(R.id.txtStylist);
        txtVideo = findViewById(R.id.txtVideo);
        txtCategory = findViewById(R.id.txtCategory);
        txt_search = findViewById(R.id.txt_search);
        search_icon = findViewById(R.id.search_icon);
        cross_icon = findViewById(R.id.cross_icon);
        relnodata = findViewById(R.id.relnodata);
        recyclerView = findViewById(R.id.recyclerView);

        imgFooterSearch = findViewById(R.id.imgFooterSearch);
        backarrow = findViewById(R.id.backarrow);
        actBar_title = findViewById(R.id.actBar_title);
        actBar_title.setText("Search Stylists/Videos");
        backarrow.setVisibility(View.GONE);
        // Tints the footer search icon white; onResume applies the same filter again each time the
        // screen returns.
        imgFooterSearch.setColorFilter(ContextCompat.getColor(activity, R.color.color_White), PorterDuff.Mode.MULTIPLY);

        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only shows or hides the clear icon. Typing never starts a search; searches run only from
        // the keyboard search action, the search icon or the clear icon.
        txt_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (s.length() == 0) {
                    cross_icon.setVisibility(View.GONE);
                } else {
                    cross_icon.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Consumes only IME_ACTION_SEARCH by returning true. Other actions return false so the
        // default editor handling still runs.
        txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Each manual search entry point sets isLoading so scroll paging cannot start
                    // meanwhile, sets showLoading to bring up the dialog, and resets last_id to
                    // "0" so the reply replaces the current list.
                    isLoading = true;
                    showLoading = true;
                    last_id = "0";
                    if (selectedTab.equals("stylist")) {
                        getStylist();
                    } else if (selectedTab.equals("video")) {
                        getVideo();
                    } else if (selectedTab.equals("category")) {
                        getCategory();
                    }
                    return true;
                }
                return false;
            }
        });

        search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same start sequence as the keyboard search action, dispatched on the active tab.
                isLoading = true;
                showLoading = true;
                last_id = "0";
                if (selectedTab.equals("stylist")) {
                    getStylist();
                } else if (selectedTab.equals("video")) {
                    getVideo();
                } else if (selectedTab.equals("category")) {
                    getCategory();
                }
            }
        });

        cross_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which hides the icon again. The
                // search then reruns with an empty query.
                cross_icon.setVisibility(View.GONE);
                txt_search.setText("");
                isLoading = true;
                showLoading = true;
                last_id = "0";
                if (selectedTab.equals("stylist")) {
                    getStylist();
                } else if (selectedTab.equals("video")) {
                    getVideo();
                } else if (selectedTab.equals("category")) {
                    getCategory();
                }
            }
        });

        // Pages the stylist and video tabs when their last row scrolls into view. The category tab
        // has no branch here, so scrolling never requests another category page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast also covers the stylist tab, because GridLayoutManager is a subclass of
                // LinearLayoutManager.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {

                    if (selectedTab.equals("stylist")) {
                        // Fires when the last visible position equals the last index. Example: 10
                        // rows with row 9 visible starts a page load. The footer then makes the
                        // size 11 and sets isLoading, so further scrolling does not repeat the
                        // request.
                        if (manager != null && manager.findLastVisibleItemPosition() == stylistDataArrayList.size() - 1) {

                            // Lists shorter than three rows never page. Example: a search that
                            // returns 2 stylists never asks for more.
                            if (stylistDataArrayList.size() >= 3) {
                                isLoading = true;
                                showLoading = false;
                                // The null entry is a footer row at the end of the list. The
                                // response handlers or endPaging remove it, and the adapter is
                                // told about the insert at the footer's index.
                                stylistDataArrayList.add(null);
                                userSearchadapter.notifyItemInserted(stylistDataArrayList.size() - 1);
                                getStylist();
                            }
                        }
                    } else if (selectedTab.equals("video")) {
                        if (manager != null && manager.findLastVisibleItemPosition() == videoDataArrayList.size() - 1) {

                            if (videoDataArrayList.size() >= 3) {
                                isLoading = true;
                                showLoading = false;
                                videoDataArrayList.add(null);
                                videoSearchadapter.notifyItemInserted(videoDataArrayList.size() - 1);
                                getVideo();
                            }
                        }
                    }
                }
            }
        });

        stylistTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStylistTab();
            }
        });
        videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVideoTab();
            }
        });
        categoryTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategoryTab();
            }
        });

        selectVideoTab();
    }

    /**
     * Reapplies the white tint to the footer search icon on every resume.
     */
    public void onResume() {
        super.onResume();
        imgFooterSearch.setColorFilter(ContextCompat.getColor(activity, R.color.color_White), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Searches stylists with the trimmed search text, last_id and the user's token, and always
     * returns true. Without connectivity it sends nothing and only calls endPaging, which drops
     * any footer and clears isLoading.
     */
    public boolean getStylist() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            if (showLoading) {
                progressDialog.show();
            }
            Log.e("Internet   ", "Available.....");
            // Passes "1" as the first argument. getVideo and getCategory call the same method with
            // "2" and "3".
            Call<Object> api_user_realated = RBRestClient.getClient().api_searchstylist("1", txt_search.getText().toString().trim(), last_id, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + api_user_realated.request().url());

            api_user_realated.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, final Response<Object> response) {
                    // The dialog is dismissed before the tab check, so a reply that arrives after
                    // a tab switch still closes it.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    // A reply that arrives after the user switched tabs is dropped, because
                    // recyclerView now shows another tab's adapter and list.
                    if (!selectedTab.equals("stylist")) {
                        return;
                    }
                    int statuscode = response.code();

                    if (statuscode == 200) {
                        // The body arrives as an untyped Object, so it is written back to JSON and
                        // parsed again as StylistList.
                        StylistList objRes = new Gson().fromJson(new Gson().toJson(response.body()), StylistList.class);
                        // Removes the footer before appending. After the removal the size equals
                        // the footer's old index. Example: 11 entries with null at index 10 leave
                        // size 10, and position 10 is reported removed.
                        if (stylistDataArrayList.size() > 0 && stylistDataArrayList.get(stylistDataArrayList.size() - 1) == null) {
                            stylistDataArrayList.remove(stylistDataArrayList.size() - 1);
                            userSearchadapter.notifyItemRemoved(stylistDataArrayList.size());
                        }
                        // The clear runs before the status check. A first-page reply whose status
                        // is not "S" therefore leaves the list empty, and the empty-state panel is
                        // shown.
                        if (last_id.equals("0")) {
                            stylistDataArrayList.clear();
                        }
                        if (objRes.getStatus().equals("S")) {
                            ArrayList<StylistData> stylistDataArrayListTmp = objRes.getUserData();
                            for (int i = 0; i < stylistDataArrayListTmp.size(); i++) {
                                stylistDataArrayList.add(stylistDataArrayListTmp.get(i));
                            }
                            System.out.println("test222 last_id=" + last_id);

                            // A first page attaches a new two-column grid and a new adapter. Later
                            // pages notify the existing adapter that the whole data set changed.
                            if (last_id.equals("0")) {
                                GridLayoutManager grid = new GridLayoutManager(activity, 2);
                                recyclerView.setLayoutManager(grid);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                userSearchadapter = new UserSearchGridAdapter(activity, stylistDataArrayList, recyclerView);
                                recyclerView.setAdapter(userSearchadapter);
                            } else {
                                userSearchadapter.notifyDataSetChanged();
                            }
                            // The cursor moves only on status "S". After any other status, last_id
                            // is unchanged and the next page request sends the same cursor.
                            last_id = objRes.getLastkey();
                        }
                        // A 200 reply clears isLoading here. A non-200 reply or a network failure
                        // clears it through endPaging, which also removes the footer row.
                        isLoading = false;
                        if (stylistDataArrayList.size() == 0) {
                            relnodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            relnodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.e("APICALL ELSE", "    " + String.valueOf(statuscode));
                        // On a non-200 code the list keeps its rows and last_id is unchanged;
                        // endPaging only drops the footer.
                        endPaging(stylistDataArrayList, userSearchadapter);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "onFailure: " + t.toString());
                    // The dialog is dismissed on every failure. The footer is cleaned up only if
                    // the stylist tab is still selected.
                    if (selectedTab.equals("stylist")) {
                        endPaging(stylistDataArrayList, userSearchadapter);
                    }
                }
            });

        } else {
            // The offline path shows the user nothing; it only runs the paging cleanup
            // synchronously.
            endPaging(stylistDataArrayList, userSearchadapter);
        }
        return true;
    }

    /**
     * Same flow as getStylist, but sends "2", parses VideoList and builds a vertical list with
     * VideoSearchAdapter. Without connectivity it likewise only calls endPaging.
     */
    public boolean getVideo() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            if (showLoading) {
                progressDialog.show();
            }
            Log.e("Internet   ", "Available.....");
            Call<Object> api_user_realated = RBRestClient.getClient().api_searchstylist("2", txt_search.getText().toString().trim(), last_id, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + api_user_realated.request().url());

            api_user_realated.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, final Response<Object> response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    // Replies that arrive after a switch away from the video tab are dropped, as
                    // in getStylist.
                    if (!selectedTab.equals("video")) {
                        return;
                    }
                    int statuscode = response.code();

                    if (statuscode == 200) {
                        // Reparses the untyped body as VideoList through a JSON round trip.
                        VideoList objRes = new Gson().fromJson(new Gson().toJson(response.body()), VideoList.class);
                        // Drops the scroll footer; the notified position is the footer's former
                        // index, which equals the new size.
                        if (videoDataArrayList.size() > 0 && videoDataArrayList.get(videoDataArrayList.size() - 1) == null) {
                            videoDataArrayList.remove(videoDataArrayList.size() - 1);
                            videoSearchadapter.notifyItemRemoved(videoDataArrayList.size());
                        }
                        // A first-page reply clears old videos before the status check, so a
                        // non-"S" first page ends in the empty state.
                        if (last_id.equals("0")) {
                            videoDataArrayList.clear();
                        }
                        if (objRes.getStatus().equals("S")) {
                            ArrayList<VideoData> videoDataArrayListTmp = objRes.getVideoData();
                            for (int i = 0; i < videoDataArrayListTmp.size(); i++) {
                                videoDataArrayList.add(videoDataArrayListTmp.get(i));
                            }
                            System.out.println("test222 last_id=" + last_id);

                            // The first page gets a new vertical LinearLayoutManager and adapter;
                            // later pages refresh the existing adapter.
                            if (last_id.equals("0")) {
                                LinearLayoutManager mlayoutManager = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(mlayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                videoSearchadapter = new VideoSearchAdapter(activity, videoDataArrayList);
                                recyclerView.setAdapter(videoSearchadapter);
                            } else {
                                videoSearchadapter.notifyDataSetChanged();
                            }
                            // The cursor advances only on status "S".
                            last_id = objRes.getLastkey();
                        }
                        isLoading = false;
                        if (videoDataArrayList.size() == 0) {
                            relnodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            relnodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.e("APICALL ELSE", "    " + String.valueOf(statuscode));
                        // Non-200 replies keep the rows and the cursor; endPaging removes the
                        // footer and clears isLoading.
                        endPaging(videoDataArrayList, videoSearchadapter);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "onFailure: " + t.toString());
                    if (selectedTab.equals("video")) {
                        endPaging(videoDataArrayList, videoSearchadapter);
                    }
                }
            });

        } else {
            endPaging(videoDataArrayList, videoSearchadapter);
        }
        return true;
    }

    /**
     * Same request flow with "3" and CategoryList, but with narrower error handling. A non-200
     * reply only logs, a failure only dismisses the dialog, and without connectivity it only
     * clears isLoading. None of these three paths calls endPaging.
     */
    public boolean getCategory() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            if (showLoading) {
                progressDialog.show();
            }
            Log.e("Internet   ", "Available.....");
            Call<Object> api_user_realated = RBRestClient.getClient().api_searchstylist("3", txt_search.getText().toString().trim(), last_id, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u0192\u00c6\u2019\u00c3\u00a2\u00e2\u201a\u00ac\u00c5\u00a1\u00c3\u0192\u00e2\u20ac\u0161\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + api_user_realated.request().url());

            api_user_realated.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, final Response<Object> response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    // Replies that arrive after a switch away from the category tab are dropped
                    // before any view changes.
                    if (!selectedTab.equals("category")) {
                        return;
                    }
                    int statuscode = response.code();

                    if (statuscode == 200) {
                        // Reparses the untyped body as CategoryList.
                        CategoryList objRes = new Gson().fromJson(new Gson().toJson(response.body()), CategoryList.class);
                        // Removes a trailing null if one is present. No code in this class appends
                        // a null to categoryDataArrayList.
                        if (categoryDataArrayList.size() > 0 && categoryDataArrayList.get(categoryDataArrayList.size() - 1) == null) {
                            categoryDataArrayList.remove(categoryDataArrayList.size() - 1);
                            categorySearchadapter.notifyItemRemoved(categoryDataArrayList.size());
                        }
                        // A first-page reply clears old categories before the status check, so a
                        // non-"S" first page ends in the empty state.
                        if (last_id.equals("0")) {
                            categoryDataArrayList.clear();
                        }
                        if (objRes.getStatus().equals("S")) {
                            ArrayList<CategoryData> categoryDataArrayListTmp = objRes.getCategoryData();
                            for (int i = 0; i < categoryDataArrayListTmp.size(); i++) {
                                categoryDataArrayList.add(categoryDataArrayListTmp.get(i));
                            }

                            // The first page attaches a new vertical manager and
                            // CategorySearchAdapter; later pages refresh the existing adapter.
                            if (last_id.equals("0")) {
                                LinearLayoutManager mlayoutManager = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(mlayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                categorySearchadapter = new CategorySearchAdapter(activity, categoryDataArrayList);
                                recyclerView.setAdapter(categorySearchadapter);
                            } else {
                                categorySearchadapter.notifyDataSetChanged();
                            }
                            // The cursor moves only when the reply status is "S".
                            last_id = objRes.getLastkey();
                        }
                        isLoading = false;
                        if (categoryDataArrayList.size() == 0) {
                            relnodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            relnodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Log.e("APICALL ELSE", "    " + String.valueOf(statuscode));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });

        } else {
            isLoading = false;
        }
        return true;
    }

    /**
     * Shared cleanup for the stylist and video paths: removes a trailing null footer, notifies the
     * adapter at the footer's old index, and clears isLoading. The size check keeps an empty list
     * from reaching get(-1). The matching select*Tab method builds the adapter before that tab's
     * first fetch.
     */
    private void endPaging(ArrayList<?> list, RecyclerView.Adapter<?> adapter) {
        if (list.size() > 0 && list.get(list.size() - 1) == null) {
            list.remove(list.size() - 1);
            adapter.notifyItemRemoved(list.size());
        }
        isLoading = false;
    }

    /**
     * Paints all three tabs as unselected. Each select*Tab method calls this first and then
     * highlights its own tab.
     */
    private void resetTab() {
        stylistTab.setBackground(ContextCompat.getDrawable(activity, R.drawable.white_ract_round_5));
        videoTab.setBackground(ContextCompat.getDrawable(activity, R.drawable.white_ract_round_5));
        categoryTab.setBackground(ContextCompat.getDrawable(activity, R.drawable.white_ract_round_5));

        txtStylist.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
        txtVideo.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
        txtCategory.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
    }

    /**
     * Clears the stylist list and attaches an empty two-column grid adapter before fetching, so
     * the previous tab's rows disappear at once. The empty search text, last_id "0" and
     * selectedTab are all set before getStylist, so the request is an unfiltered first page and
     * its callback passes the tab check.
     */
    private void selectStylistTab() {
        resetTab();
        stylistTab.setBackground(ContextCompat.getDrawable(activity, R.drawable.pink_ract_round_5));
        txtStylist.setTextColor(ContextCompat.getColor(activity, R.color.color_White));
        stylistDataArrayList.clear();

        GridLayoutManager grid = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(grid);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        userSearchadapter = new UserSearchGridAdapter(activity, stylistDataArrayList, recyclerView);
        recyclerView.setAdapter(userSearchadapter);
        // Clearing the box also fires afterTextChanged, which hides the clear icon.
        txt_search.setText("");
        last_id = "0";
        showLoading = true;
        selectedTab = "stylist";
        getStylist();
    }

    /**
     * Same switch sequence as selectStylistTab, but with a vertical list and VideoSearchAdapter.
     * onCreate calls this to show the video tab first.
     */
    private void selectVideoTab() {
        resetTab();
        videoTab.setBackground(ContextCompat.getDrawable(activity, R.drawable.pink_ract_round_5));
        txtVideo.setTextColor(ContextCompat.getColor(activity, R.color.color_White));
        videoDataArrayList.clear();
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mlayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        videoSearchadapter = new VideoSearchAdapter(activity, videoDataArrayList);
        recyclerView.setAdapter(videoSearchadapter);
        txt_search.setText("");
        last_id = "0";
        showLoading = true;
        // Must be set before getVideo runs, because the callback compares against it.
        selectedTab = "video";
        getVideo();
    }

    /**
     * Same switch sequence for categories, with a vertical list and CategorySearchAdapter.
     */
    private void selectCategoryTab() {
        resetTab();
        categoryTab.setBackground(ContextCompat.getDrawable(activity, R.drawable.pink_ract_round_5));
        txtCategory.setTextColor(ContextCompat.getColor(activity, R.color.color_White));
        categoryDataArrayList.clear();
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mlayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        categorySearchadapter = new CategorySearchAdapter(activity, categoryDataArrayList);
        recyclerView.setAdapter(categorySearchadapter);
        txt_search.setText("");
        last_id = "0";
        showLoading = true;
        // Must be set before getCategory runs, because the callback compares against it.
        selectedTab = "category";
        getCategory();
    }
}
