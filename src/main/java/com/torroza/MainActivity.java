/*
 * Runs the home feed screen. It shows three tabbed post lists, a horizontal strip of live users,
 * and the entry points for posting, commenting, liking, deleting and going live. Each tab pages
 * its list from the server with Retrofit. Every JSON reply is turned back into model classes with
 * Gson. Each tab keeps its own row list, adapter and string cursor. One isLoading flag and one
 * progress dialog are shared by all loads. A tab switch, a refresh or a scroll runs the tab's list
 * method. The reply to that method removes any placeholder row, then replaces or extends the list
 * and stores the next cursor.
 */
package com.torroza;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.instagram.InsGallery;
import com.squareup.picasso.Picasso;
import com.torroza.Core.CoreActivity;
import com.torroza.PicManager.GlideCacheEngine;
import com.torroza.PicManager.GlideEngine;
import com.torroza.Retrofit.AddCommentData;
import com.torroza.Retrofit.CommentList;
import com.torroza.Retrofit.CommunityFeedList;
import com.torroza.Retrofit.CommunityFeedListData;
import com.torroza.Retrofit.FollowingFeedList;
import com.torroza.Retrofit.FollowingFeedListData;
import com.torroza.Retrofit.LiveUserData;
import com.torroza.Retrofit.LiveUserList;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.SuccessData;
import com.torroza.Retrofit.SuccessLive;
import com.torroza.Retrofit.SuccessLiveData;
import com.torroza.Retrofit.Sucess;
import com.torroza.Utils.NestedScroll;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.EventFeedListAdapter;
import com.torroza.adapter.FollowingFeedListAdapter;
import com.torroza.adapter.GridImageAdapter;
import com.torroza.adapter.LiveUserListAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends CoreActivity {

    /**
     * Names the tab that is showing: "discover", "following" or "event". It stays null until the
     * discoverTab call at the end of onCreate. The refresh, scroll, like and post-reload code
     * compare it with equals, so it must be set before any of them runs. Each tab method assigns
     * it before starting its load, so later refresh and scroll events go to the new tab.
     */
    String selectedTab;
    TextView txtdiscover,txtfollowing,txtevent;
    ImageView actBar_Logo,actBar_imgSearch;

    /**
     * The three ...Btn layouts are the tab buttons. The three ...LL layouts are the panels.
     * resetTab hides all the panels and paints all the buttons unselected, and each tab method
     * then shows and highlights its own pair.
     */
    LinearLayout txtdiscoverBtn,txtfollowingBtn,txteventBtn,discoverLL,followingLL,eventLL;
    SwipeRefreshLayout pullToRefresh;
    private NestedScrollView nestedScrollView;
    LinearLayout relnodata;
    RecyclerView discoverrecyclerView;
    /**
     * Static so that the static scrollUp can reach the following list without an instance. It
     * keeps the view from the last onCreate until that activity is destroyed.
     */
    static RecyclerView recyclerView;
    RecyclerView eventrecyclerView;

    /**
     * These three lists hold the rows for the following, discover and event tabs. Each list is
     * handed to its adapter by reference, so the list methods change it in place and then notify
     * the adapter. While a scroll load is running, the last element of the list is null. That null
     * is the placeholder row, and endLoad or the next reply removes it.
     */
    private ArrayList<FollowingFeedListData> communityfeedListDataArrayList = new ArrayList<>();
    private ArrayList<FollowingFeedListData> discoverfeedListDataArrayList = new ArrayList<>();
    private ArrayList<FollowingFeedListData> eventfeedListDataArrayList = new ArrayList<>();
    /**
     * getLiveUser replaces this list with the one the server returns and wraps it in a new
     * LiveUserListAdapter. A reply without status "S" clears it instead.
     */
    private ArrayList<LiveUserData> liveUserDataArrayList = new ArrayList<>();

    private FollowingFeedListAdapter followingfeedlistadapter;
    private FollowingFeedListAdapter discoverfeedlistadapter;
    private EventFeedListAdapter eventfeedlistadapter;
    /**
     * One progress dialog is shared by every request in this class. show and dismiss calls from
     * overlapping requests all act on this same instance.
     */
    private AlertDialog progressDialog;

    Button rightBtn;
    ImageView imgUser;
    LinearLayout postImageLL;
    LinearLayout postVideoLL;
    LinearLayout postLiveLL;
    EditText post_text;
    ImageView imgPhoto,imgVideo;
    TextView txt_feed_desc;

    RecyclerView live_recyclerView;
    EditText live_title;
    LiveUserListAdapter liveUserListAdapter;

    /**
     * getLiveUser sets these two from a live list reply with status "S". joinLive passes them into
     * the viewer's intent. They are null until such a reply has arrived.
     */
    String AUDIENCE_RTM_TOKEN;
    String AUDIENCE_USER;

    private final static int REQUEST_CREATE_POST_CODE = 1;

    /**
     * Holds the logged-in user read from the local database in onCreate. Its token goes into every
     * request. onResume reads the user again into a local variable and does not replace this
     * field.
     */
    LoginData objUser;
    private MainActivity activity;
    String PAGENAME = "";
    String referenceid = "";

    Boolean appexit = false;

    /**
     * This flag is shared by all three tabs and is true while a refresh or scroll load is in
     * flight. Pull-to-refresh, scroll paging and the reload after a new post each skip their load
     * while it is set. The list replies set it back to false, and endLoad clears it on the paths
     * that bring no page.
     */
    boolean isLoading = false;
    /**
     * Chooses whether a list load shows the blocking progress dialog. Tab switches and refreshes
     * set it to true. Scroll paging sets it to false, because the placeholder row stands in for
     * the dialog there. The list methods only read it, so the last value set carries over to any
     * later load.
     */
    boolean showLoading = true;

    /**
     * There is one paging cursor per tab. The value "0" asks for the first page. The reply to a
     * first page clears the list and builds a new adapter. After any page with status "S", the
     * cursor becomes that reply's lastkey.
     */
    private String discover_last_id = "0";
    private String last_id = "0";
    private String event_last_id = "0";

    /**
     * A grid adapter whose getData() result is handed to the gallery picker as the media already
     * chosen.
     */
    private GridImageAdapter mAdapter;

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * These bottom menus are closed by the handlers that initLiveMenu and initPostOptionMenu
     * install. Those handlers dismiss through the fields, so each field must hold the menu that
     * shows the view the handlers were bound to.
     */
    BottomDialog mLiveMenu;
    BottomDialog mPostOptionMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = MainActivity.this;
        // getExtras() returns null when the starting intent has no extras. The exception that
        // follows is caught, which leaves PAGENAME as "" and referenceid as null.
        try {
            Bundle extras = getIntent().getExtras();
            PAGENAME = extras.getString("PAGENAME", "");
            referenceid = extras.getString("referenceid");

        } catch (Exception e) {

        }
        System.out.println("PAGENAME" + PAGENAME);
        Database db = new Database(activity);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();

        // The dialog uses the custom style and is not cancelable, so the back button cannot close
        // it while a request runs. Every request callback below dismisses it on success, error and
        // failure alike.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        actBar_Logo = findViewById(R.id.actBar_Logo);
        actBar_imgSearch = findViewById(R.id.actBar_imgSearch);
        actBar_Logo.setVisibility(View.VISIBLE);
        actBar_imgSearch.setVisibility(View.GONE);
        txtdiscover  = findViewById(R.id.txtdiscover);
        txtfollowing  = findViewById(R.id.txtfollowing);
        txtevent  = findViewById(R.id.txtevent);
        txtdiscoverBtn  = findViewById(R.id.txtdiscoverBtn);
        txtfollowingBtn  = findViewById(R.id.txtfollowingBtn);
        txteventBtn  = findViewById(R.id.txteventBtn);
        discoverLL = findViewById(R.id.discoverLL);
        followingLL = findViewById(R.id.followingLL);
        eventLL = findViewById(R.id.eventLL);
        pullToRefresh  = findViewById(R.id.pullToRefresh);
        nestedScrollView  = findViewById(R.id.nestedScrollView);
        relnodata = findViewById(R.id.relnodata);
        discoverrecyclerView  = findViewById(R.id.discoverrecyclerView);
        recyclerView = findViewById(R.id.recyclerView);
        eventrecyclerView  = findViewById(R.id.eventrecyclerView);
        rightBtn  = findViewById(R.id.rightBtn);
        imgUser  = findViewById(R.id.imgUser);
        postImageLL  = findViewById(R.id.postImageLL);
        postVideoLL  = findViewById(R.id.postVideoLL);
        postLiveLL  = findViewById(R.id.postLiveLL);
        imgPhoto  = findViewById(R.id.imgPhoto);
        imgVideo  = findViewById(R.id.imgVideo);
        txt_feed_desc  = findViewById(R.id.txt_feed_desc);

        live_recyclerView = findViewById(R.id.live_recyclerView);

        if (PAGENAME.equals("push_placeorder")) {
        }

        // Tapping the description text opens the image upload screen. It does not edit the text in
        // place.
        txt_feed_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UploadFeedImageActivity.class);
                startActivity(intent);
            }
        });

        txtdiscoverBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discoverTab();
            }
        });

        txtfollowingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followingTab();
            }
        });

        txteventBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventTab();
            }
        });

        postImageLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAdapter is assigned further down in onCreate. This listener reads it only at
                // tap time, which is after that assignment. onActivityResult has a
                // PictureConfig.CHOOSE_REQUEST branch that sends the picked images on to the
                // upload screen.
                InsGallery.openGallery(activity,
                        GlideEngine.createGlideEngine(),
                        GlideCacheEngine.createCacheEngine(),
                        mAdapter.getData());
            }
        });

        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InsGallery.openGallery(activity,
                        GlideEngine.createGlideEngine(),
                        GlideCacheEngine.createCacheEngine(),
                        mAdapter.getData());
            }
        });

        mAdapter = new GridImageAdapter(activity, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
            }
        });

        // The video row and the video icon both open the video upload screen with no extras.
        postVideoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UploadFeedVideoActivity.class);
                startActivity(intent);
            }
        });

        imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UploadFeedVideoActivity.class);
                startActivity(intent);
            }
        });

        postLiveLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going live needs audio, camera and storage permission, all granted. If any one
                // is missing, this tap only asks for all three and does not open the title dialog.
                if (!checkLivePermission()) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                } else {
                    // Once the permissions are granted, the title dialog opens only while a
                    // network is available. Without a network, only a toast is shown.
                    if (UtilityMethods.isInternetAvailable(activity)) {
                        goLiveAlert();
                    } else {
                        UtilityMethods.showToastTastyFailure("No network connection", activity);
                    }
                }
            }
        });

        // A refresh reloads the current tab from cursor "0" with the progress dialog. If a load is
        // already running, the spinner is simply cancelled. The list method turns the spinner off
        // again as soon as it starts, so the progress dialog is what stays visible during the
        // reload.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                if (!isLoading) {
                    isLoading = true;
                    showLoading = true;
                    pullToRefresh.setRefreshing(true);
                    if (selectedTab.equals("discover")) {
                        discover_last_id = "0";
                        discoverList();
                    } else if (selectedTab.equals("following")) {
                        last_id = "0";
                        followingCommunityList();
                    }  else if (selectedTab.equals("event")) {
                        event_last_id = "0";
                        eventList();
                    }
                } else {
                    pullToRefresh.setRefreshing(false);
                }
            }
        });

        // Scroll paging runs only when no load is in flight and the tab already has an adapter. It
        // appends a null row and announces it as the loading placeholder. It then fetches the next
        // page with the current cursor and without the progress dialog. The reply to that page, or
        // endLoad on error, removes the null row again.
        nestedScrollView.setOnScrollChangeListener(new NestedScroll() {
            @Override
            public void onScroll() {
                if (!isLoading && hasTabAdapter()) {
                    isLoading = true;
                    showLoading = false;
                    if (selectedTab.equals("discover")) {
                        // Example: with 10 rows, the null becomes index 10, and notifyItemInserted
                        // receives size minus one, which is 10.
                        discoverfeedListDataArrayList.add(null);
                        discoverfeedlistadapter.notifyItemInserted(discoverfeedListDataArrayList.size() - 1);
                        discoverList();
                    } else if (selectedTab.equals("following")) {
                        communityfeedListDataArrayList.add(null);
                        followingfeedlistadapter.notifyItemInserted(communityfeedListDataArrayList.size() - 1);
                        followingCommunityList();
                    } else if (selectedTab.equals("event")) {
                        eventfeedListDataArrayList.add(null);
                        eventfeedlistadapter.notifyItemInserted(eventfeedListDataArrayList.size() - 1);
                        eventList();
                    }
                }
            }
        });

        // A missing or empty profile image triggers a prompt. Choosing OK opens the profile
        // settings screen that matches the user's type. Choosing Cancel only closes the prompt,
        // and the prompt returns on the next onCreate.
        if (objUser.getMemberprofileimage() == null || objUser.getMemberprofileimage().equals("")) {

            SweetAlertDialog sdAlert = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
            sdAlert.setTitleText("FSE Now")
                    .setContentText("Please upload your profile picture")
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
                            // The type is compared case-insensitively. "MANUFACTURER" or "4" opens
                            // the brand settings, and "SALON" or "5" opens the salon settings. Any
                            // other type opens the general settings.
                            if (objUser.getProf_type().equalsIgnoreCase("MANUFACTURER") || objUser.getProf_type().equalsIgnoreCase("4")) {
                                Intent accountDetailsIntent = new Intent(activity, ProfileSettingBrandActivity.class);
                                startActivity(accountDetailsIntent);
                            }else if (objUser.getProf_type().equalsIgnoreCase("SALON") || objUser.getProf_type().equalsIgnoreCase("5")) {
                                Intent accountDetailsIntent = new Intent(activity, ProfileSettingSalonActivity.class);
                                startActivity(accountDetailsIntent);
                            }
                            else {
                                Intent accountDetailsIntent = new Intent(activity, ProfileSettingActivity.class);
                                startActivity(accountDetailsIntent);
                            }
                            sDialog.dismiss();
                        }
                    })
                    .show();
            // The message view is looked up after show(), once the dialog has built its layout.
            // The lookup removes the padding and sets the text size to 14.
            TextView text = sdAlert.findViewById(R.id.content_text);
            text.setPadding(0, 0, 0, 0);
            text.setTextSize(14);
        }

        // The avatar loads only when there is an image URL. Otherwise the view keeps whatever the
        // layout gave it.
        if (!TextUtils.isEmpty(objUser.getMemberprofileimage())) {
            Picasso.with(getApplicationContext()).load(objUser.getMemberprofileimage()).into(imgUser);
        }

        // This is the last step of onCreate. It selects the first tab, which sets selectedTab and
        // starts loading the first discover page.
        discoverTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored user again on every resume, so a profile image changed on another
        // screen shows up here. The local variable shadows the field, and the field keeps its
        // onCreate value and token.
        Database db = new Database(getApplicationContext());
        db.open();
        LoginData objUser = db.retrieveUserRes();
        db.close();
        if (!TextUtils.isEmpty(objUser.getMemberprofileimage())) {
            Picasso.with(activity).load(objUser.getMemberprofileimage()).into(imgUser);
        }

        // Refreshes the live strip on every resume. While online, this also shows the shared
        // progress dialog until the reply arrives.
        getLiveUser();
    }

    @Override
    public void onDestroy() {
        // A MainActivity created later may have put its own view into the static field. Only a
        // view that belongs to this instance is cleared, so a newer activity keeps its list for
        // scrollUp.
        if (recyclerView != null && recyclerView == findViewById(R.id.recyclerView)) {
            recyclerView = null;
        }
        super.onDestroy();
    }

    /**
     * Paints all three tab buttons with the unselected background and black text, and hides every
     * panel. The tab method that follows then only has to mark its own button and show its own
     * panel.
     */
    private void resetTab(){

        txtdiscoverBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.white_ract_round_5));
        txtfollowingBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.white_ract_round_5));
        txteventBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.white_ract_round_5));
        txtdiscover.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
        txtfollowing.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
        txtevent.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));

        discoverLL.setVisibility(View.GONE);
        followingLL.setVisibility(View.GONE);
        eventLL.setVisibility(View.GONE);
    }

    /**
     * Resets the cursor and turns on the progress dialog before loading, so the reply clears the
     * list and rebuilds the adapter. selectedTab changes before the request is sent. Unlike a
     * refresh, a tab switch neither checks nor sets isLoading. A scroll page requested earlier
     * with a cursor other than "0" is dropped on arrival, because its cursor no longer matches.
     */
    public void discoverTab(){
        resetTab();
        discover_last_id = "0";
        showLoading = true;
        selectedTab = "discover";
        discoverList();
        txtdiscoverBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.pink_ract_round_5));
        txtdiscover.setTextColor(ContextCompat.getColor(activity, R.color.color_White));
        discoverLL.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the same steps as discoverTab, for the following panel and last_id.
     */
    public void followingTab(){
        resetTab();
        last_id = "0";
        showLoading = true;
        selectedTab = "following";
        followingCommunityList();
        txtfollowingBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.pink_ract_round_5));
        txtfollowing.setTextColor(ContextCompat.getColor(activity, R.color.color_White));
        followingLL.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the same steps for the event panel. This tab's list is shown through
     * EventFeedListAdapter rather than FollowingFeedListAdapter.
     */
    public void eventTab() {
        resetTab();
        event_last_id = "0";
        showLoading = true;
        selectedTab = "event";
        eventList();
        txteventBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.pink_ract_round_5));
        txtevent.setTextColor(ContextCompat.getColor(activity, R.color.color_White));
        eventLL.setVisibility(View.VISIBLE);
    }

    /**
     * Ends a paging or refresh load that brought no page: clears isLoading and drops the trailing
     * placeholder row, if there is one.
     */
    private void endLoad(ArrayList<FollowingFeedListData> list, RecyclerView.Adapter<?> adapter) {
        isLoading = false;
        // A trailing null exists only when a scroll load added it. That path requires the adapter,
        // so adapter is non-null whenever this removal runs. An empty list or a real last row is
        // left as it is.
        if (list.size() > 0 && list.get(list.size() - 1) == null) {
            // Example: there are 11 rows with the null at index 10. After removal the size is 10,
            // which is exactly the index passed to notifyItemRemoved.
            list.remove(list.size() - 1);
            adapter.notifyItemRemoved(list.size());
        }
    }

    /**
     * True when the selected tab already has its adapter, which a scroll load needs for its
     * placeholder row.
     */
    private boolean hasTabAdapter() {
        if (selectedTab.equals("discover")) {
            return discoverfeedlistadapter != null;
        } else if (selectedTab.equals("following")) {
            return followingfeedlistadapter != null;
        }
        // Any value other than "discover" or "following" is treated as the event tab here.
        return eventfeedlistadapter != null;
    }

    /**
     * Hides the swipe spinner at once. Without a network connection it only clears isLoading and
     * the placeholder row. Always returns true.
     */
    public boolean discoverList() {
        pullToRefresh.setRefreshing(false);
        if (UtilityMethods.isInternetAvailable(activity)) {
            // When showLoading is false, this is a scroll load, and its placeholder row stands in
            // for the dialog.
            if (showLoading) {
                progressDialog.show();
            }
            Log.e("Internet   ", "Available.....");
            Call<Object> jsonCall = RBRestClient.getClient().api_discover_community(objUser.getToken(), discover_last_id);
            // Records the cursor as it was sent, so the reply can compare it with the field after
            // a refresh or tab switch has possibly reset it.
            final String sentId = discover_last_id;
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    if (status_code == 200) {
                        // The body arrives as a generic Object. It is written back to JSON and
                        // parsed again into FollowingFeedList.
                        FollowingFeedList feedList = new Gson().fromJson(new Gson().toJson(response.body()), FollowingFeedList.class);
                        // A reply sent with a cursor that has since changed is dropped.
                        if (!TextUtils.equals(sentId, discover_last_id)) {
                            return;
                        }
                        // Drops the scroll placeholder before the list changes, so the new rows
                        // follow the last real row.
                        if (discoverfeedListDataArrayList.size() > 0 && discoverfeedListDataArrayList.get(discoverfeedListDataArrayList.size() - 1) == null) {
                            discoverfeedListDataArrayList.remove(discoverfeedListDataArrayList.size() - 1);
                            discoverfeedlistadapter.notifyItemRemoved(discoverfeedListDataArrayList.size());
                        }
                        // A cursor of "0" marks this reply as a first page. The old rows are
                        // removed whether or not the status below is "S".
                        if (discover_last_id.equals("0")) {
                            discoverfeedListDataArrayList.clear();
                        }
                        if (feedList.getStatus().equals("S")) {
                            ArrayList<FollowingFeedListData> feedListData = feedList.getFollowingfeedlistData();
                            for (int i = 0; i < feedListData.size(); i++) {
                                discoverfeedListDataArrayList.add(feedListData.get(i));
                            }
                            // A first page gets a new layout manager, animator and adapter over
                            // the same list. Later pages only notify the existing adapter.
                            // Example: the first page brings 10 rows with cursor "0", so the
                            // adapter is built and the cursor takes the reply's lastkey. The next
                            // scroll page brings 10 more, so the placeholder is removed, rows 10
                            // to 19 are appended and notifyDataSetChanged runs.
                            if (discover_last_id.equals("0")) {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                                discoverrecyclerView.setLayoutManager(layoutManager);
                                discoverrecyclerView.setItemAnimator(new DefaultItemAnimator());
                                discoverfeedlistadapter = new FollowingFeedListAdapter(activity, "discover", discoverfeedListDataArrayList);
                                discoverrecyclerView.setAdapter(discoverfeedlistadapter);
                            } else {
                                discoverfeedlistadapter.notifyDataSetChanged();
                            }
                            // A reply without status "S" leaves the cursor unchanged, so the next
                            // scroll asks for the same page again.
                            discover_last_id = feedList.getLastkey();
                        }
                        // isLoading is reset here. The non-200 branch, onFailure and the offline
                        // path reset it through endLoad.
                        isLoading = false;
                        // The list is hidden when it has no rows, for example when a first page
                        // comes back without status "S".
                        if (discoverfeedListDataArrayList.size() == 0) {
                            discoverrecyclerView.setVisibility(View.GONE);
                        } else {
                            discoverrecyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On a reply other than 200, endLoad drops the placeholder and frees
                        // isLoading. The rows already shown stay in place.
                        endLoad(discoverfeedListDataArrayList, discoverfeedlistadapter);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    endLoad(discoverfeedListDataArrayList, discoverfeedlistadapter);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        } else {
            endLoad(discoverfeedListDataArrayList, discoverfeedlistadapter);
        }
        return true;
    }

    /**
     * Works like discoverList for the following tab. It uses last_id as its cursor,
     * communityfeedListDataArrayList as its rows and the static recyclerView as its view. Only
     * this list method also drops a reply that arrives after the activity is destroyed.
     */
    public boolean followingCommunityList() {
        pullToRefresh.setRefreshing(false);
        if (UtilityMethods.isInternetAvailable(activity)) {
            if (showLoading) {
                progressDialog.show();
            }
            Log.e("Internet   ", "Available.....");
            Call<Object> jsonCall = RBRestClient.getClient().community(objUser.getToken(), last_id);
            final String sentId = last_id;
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // onDestroy has let go of the static list, so a reply that comes after it is
                    // dropped.
                    if (isDestroyed()) {
                        return;
                    }
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    if (status_code == 200) {
                        FollowingFeedList feedList = new Gson().fromJson(new Gson().toJson(response.body()), FollowingFeedList.class);
                        if (!TextUtils.equals(sentId, last_id)) {
                            return;
                        }
                        if (communityfeedListDataArrayList.size() > 0 && communityfeedListDataArrayList.get(communityfeedListDataArrayList.size() - 1) == null) {
                            communityfeedListDataArrayList.remove(communityfeedListDataArrayList.size() - 1);
                            followingfeedlistadapter.notifyItemRemoved(communityfeedListDataArrayList.size());
                        }
                        if (last_id.equals("0")) {
                            communityfeedListDataArrayList.clear();
                        }
                        if (feedList.getStatus().equals("S")) {
                            ArrayList<FollowingFeedListData> feedListData = feedList.getFollowingfeedlistData();
                            for (int i = 0; i < feedListData.size(); i++) {
                                communityfeedListDataArrayList.add(feedListData.get(i));
                            }
                            if (last_id.equals("0")) {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                                // recyclerView is the static field, so a first page sets up
                                // whichever view that field holds when the reply arrives.
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                followingfeedlistadapter = new FollowingFeedListAdapter(activity, "following", communityfeedListDataArrayList);
                                recyclerView.setAdapter(followingfeedlistadapter);
                            } else {
                                followingfeedlistadapter.notifyDataSetChanged();
                            }
                            last_id = feedList.getLastkey();

                        }
                        isLoading = false;
                        if (communityfeedListDataArrayList.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        endLoad(communityfeedListDataArrayList, followingfeedlistadapter);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    endLoad(communityfeedListDataArrayList, followingfeedlistadapter);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        } else {
            endLoad(communityfeedListDataArrayList, followingfeedlistadapter);
        }
        return true;
    }

    /**
     * Follows the same flow as discoverList for the event tab. event_last_id is the cursor,
     * replies fill eventfeedListDataArrayList, and a first page gets a new EventFeedListAdapter.
     */
    public boolean eventList() {
        pullToRefresh.setRefreshing(false);
        if (UtilityMethods.isInternetAvailable(activity)) {
            if (showLoading) {
                progressDialog.show();
            }
            Log.e("Internet   ", "Available.....");
            Call<Object> jsonCall = RBRestClient.getClient().api_live_community(objUser.getToken(), event_last_id);
            final String sentId = event_last_id;
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    if (status_code == 200) {
                        FollowingFeedList feedList = new Gson().fromJson(new Gson().toJson(response.body()), FollowingFeedList.class);
                        if (!TextUtils.equals(sentId, event_last_id)) {
                            return;
                        }
                        if (eventfeedListDataArrayList.size() > 0 && eventfeedListDataArrayList.get(eventfeedListDataArrayList.size() - 1) == null) {
                            eventfeedListDataArrayList.remove(eventfeedListDataArrayList.size() - 1);
                            eventfeedlistadapter.notifyItemRemoved(eventfeedListDataArrayList.size());
                        }
                        if (event_last_id.equals("0")) {
                            eventfeedListDataArrayList.clear();
                        }
                        if (feedList.getStatus().equals("S")) {
                            ArrayList<FollowingFeedListData> feedListData = feedList.getFollowingfeedlistData();
                            for (int i = 0; i < feedListData.size(); i++) {
                                eventfeedListDataArrayList.add(feedListData.get(i));
                            }
                            if (event_last_id.equals("0")) {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                                eventrecyclerView.setLayoutManager(layoutManager);
                                eventrecyclerView.setItemAnimator(new DefaultItemAnimator());
                                eventfeedlistadapter = new EventFeedListAdapter(activity, "event", eventfeedListDataArrayList);
                                eventrecyclerView.setAdapter(eventfeedlistadapter);
                            } else {
                                eventfeedlistadapter.notifyDataSetChanged();
                            }
                            event_last_id = feedList.getLastkey();
                        }
                        isLoading = false;
                        if (eventfeedListDataArrayList.size() == 0) {
                            eventrecyclerView.setVisibility(View.GONE);
                        } else {
                            eventrecyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        endLoad(eventfeedListDataArrayList, eventfeedlistadapter);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    endLoad(eventfeedListDataArrayList, eventfeedlistadapter);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        } else {
            endLoad(eventfeedListDataArrayList, eventfeedlistadapter);
        }
        return true;
    }

    /**
     * Toggles the like on the row at position in the following list, then sends a like request for
     * the id of communityFeedListData. The local change goes by position and the request goes by
     * item, so both must refer to the same post. Offline, only a toast is shown and nothing
     * changes.
     */
    public boolean likePost(final int position, final FollowingFeedListData communityFeedListData) {
        if (UtilityMethods.isInternetAvailable(activity)) {

            // This is an optimistic toggle done before the request. A heart value of 0 becomes "1"
            // with the count +1, and 1 becomes "0" with the count -1. Any other value changes
            // nothing. Both fields are parsed as doubles, and the count is written back as a whole
            // number, so "5" becomes "6" and then "7". The server reply never
            // corrects these local values.
            if (Double.parseDouble(communityfeedListDataArrayList.get(position).getC_heart_img()) == 0) {
                communityfeedListDataArrayList.get(position).setC_heart_img("1");
                Double aDouble = Double.parseDouble(communityfeedListDataArrayList.get(position).getC_like_count()) + 1;

                communityfeedListDataArrayList.get(position).setC_like_count(String.valueOf(aDouble.intValue()));
            } else if (Double.parseDouble(communityfeedListDataArrayList.get(position).getC_heart_img()) == 1) {
                communityfeedListDataArrayList.get(position).setC_heart_img("0");
                Double aDouble = Double.parseDouble(communityfeedListDataArrayList.get(position).getC_like_count()) - 1;

                communityfeedListDataArrayList.get(position).setC_like_count(String.valueOf(aDouble.intValue()));

            }

            // The adapter is notified only while the following tab is selected. Otherwise the row
            // data changes and no notify is sent.
            if (selectedTab.equals("following")) {
                followingfeedlistadapter.notifyDataSetChanged();
            }

            Log.e("Internet   ", "Available.....");
            // One endpoint serves both like and unlike. The request carries only the post id and
            // token, not the new state.
            Call<Object> jsonCall = RBRestClient.getClient().like_post(communityFeedListData.getC_id(), objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    if (status_code == 200) {
                        Sucess sucess = new Gson().fromJson(new Gson().toJson(response.body()), Sucess.class);
                        if (sucess.getStatus().equals("S")) {
                        }
                    } else {
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }

        return true;
    }

    /**
     * Applies the same optimistic toggle and request as likePost, to the discover list and its
     * adapter.
     */
    public boolean likePostDiscover(final int position, final FollowingFeedListData communityFeedListData) {
        if (UtilityMethods.isInternetAvailable(activity)) {

            // Example: a heart of "0" with a count of "12" becomes "1" with "13". A heart of "1.0"
            // also parses to 1, so it becomes "0" and the count drops by one.
            if (Double.parseDouble(discoverfeedListDataArrayList.get(position).getC_heart_img()) == 0) {
                discoverfeedListDataArrayList.get(position).setC_heart_img("1");
                Double aDouble = Double.parseDouble(discoverfeedListDataArrayList.get(position).getC_like_count()) + 1;
                discoverfeedListDataArrayList.get(position).setC_like_count(String.valueOf(aDouble.intValue()));

            } else if (Double.parseDouble(discoverfeedListDataArrayList.get(position).getC_heart_img()) == 1) {
                discoverfeedListDataArrayList.get(position).setC_heart_img("0");
                Double aDouble = Double.parseDouble(discoverfeedListDataArrayList.get(position).getC_like_count()) - 1;
                discoverfeedListDataArrayList.get(position).setC_like_count(String.valueOf(aDouble.intValue()));

            }

            if (selectedTab.equals("discover")) {
                discoverfeedlistadapter.notifyDataSetChanged();
            }

            Log.e("Internet   ", "Available.....");
            Call<Object> jsonCall = RBRestClient.getClient().like_post(communityFeedListData.getC_id(), objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    if (status_code == 200) {
                        Sucess sucess = new Gson().fromJson(new Gson().toJson(response.body()), Sucess.class);
                        if (sucess.getStatus().equals("S")) {
                        }
                    } else {
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }

        return true;
    }

    /**
     * The event-tab copy of likePost. Both fields must parse as numbers: parseDouble throws
     * NumberFormatException on text that is not numeric, and that happens before any request is
     * sent.
     */
    public boolean likePostEvent(final int position, final FollowingFeedListData communityFeedListData) {
        if (UtilityMethods.isInternetAvailable(activity)) {

            if (Double.parseDouble(eventfeedListDataArrayList.get(position).getC_heart_img()) == 0) {
                eventfeedListDataArrayList.get(position).setC_heart_img("1");
                Double aDouble = Double.parseDouble(eventfeedListDataArrayList.get(position).getC_like_count()) + 1;
                eventfeedListDataArrayList.get(position).setC_like_count(String.valueOf(aDouble.intValue()));

            } else if (Double.parseDouble(eventfeedListDataArrayList.get(position).getC_heart_img()) == 1) {
                eventfeedListDataArrayList.get(position).setC_heart_img("0");
                Double aDouble = Double.parseDouble(eventfeedListDataArrayList.get(position).getC_like_count()) - 1;
                eventfeedListDataArrayList.get(position).setC_like_count(String.valueOf(aDouble.intValue()));

            }

            if (selectedTab.equals("event")) {
                eventfeedlistadapter.notifyDataSetChanged();
            }

            Log.e("Internet   ", "Available.....");
            Call<Object> jsonCall = RBRestClient.getClient().like_post(communityFeedListData.getC_id(), objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    if (status_code == 200) {
                        Sucess sucess = new Gson().fromJson(new Gson().toJson(response.body()), Sucess.class);
                        if (sucess.getStatus().equals("S")) {
                        }
                    } else {
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }

        return true;
    }

    /**
     * Deletes the post with the id of communityFeedListData. On status "S" it removes the row at
     * position from the following list and shows the server's message. Removal goes by the
     * position captured when the menu opened, so that position must still point at the same post
     * when the reply arrives. Offline, nothing happens, not even a toast.
     */
    public boolean delete_community(final int position, final FollowingFeedListData communityFeedListData) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> jsonCall = RBRestClient.getClient().delete_community(communityFeedListData.getC_id(), objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    if (status_code == 200) {
                        CommunityFeedList feedList = new Gson().fromJson(new Gson().toJson(response.body()), CommunityFeedList.class);
                        // Any status other than "S" only closes the dialog, with no message and no
                        // change to the list.
                        if (feedList.getStatus().equals("S")) {
                            UtilityMethods.showToastTastySuccess(feedList.getMessage(), activity);
                            communityfeedListDataArrayList.remove(position);
                            followingfeedlistadapter.notifyDataSetChanged();
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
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
     * The discover copy of delete_community. It sends the same request, and on status "S" the row
     * is removed from discoverfeedListDataArrayList.
     */
    public boolean delete_community_discover(final int position, final FollowingFeedListData communityFeedListData) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> jsonCall = RBRestClient.getClient().delete_community(communityFeedListData.getC_id(), objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    if (status_code == 200) {
                        CommunityFeedList feedList = new Gson().fromJson(new Gson().toJson(response.body()), CommunityFeedList.class);
                        if (feedList.getStatus().equals("S")) {
                            UtilityMethods.showToastTastySuccess(feedList.getMessage(), activity);
                            discoverfeedListDataArrayList.remove(position);
                            discoverfeedlistadapter.notifyDataSetChanged();
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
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
     * The event copy. On status "S" the row is removed from eventfeedListDataArrayList, and its
     * adapter is told that the whole list changed.
     */
    public boolean delete_community_event(final int position, final FollowingFeedListData communityFeedListData) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> jsonCall = RBRestClient.getClient().delete_community(communityFeedListData.getC_id(), objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    if (status_code == 200) {
                        CommunityFeedList feedList = new Gson().fromJson(new Gson().toJson(response.body()), CommunityFeedList.class);
                        if (feedList.getStatus().equals("S")) {
                            UtilityMethods.showToastTastySuccess(feedList.getMessage(), activity);
                            eventfeedListDataArrayList.remove(position);
                            eventfeedlistadapter.notifyDataSetChanged();
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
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
     * Sends "unset" when the item's reminder is "Y", in any case, and "set" otherwise, keyed by
     * the item's video id. On status "S" the row at position flips: "Y" becomes "N" and anything
     * else becomes "Y". The flip reads the item's flag again at reply time, so it matches what was
     * sent unless the flag changed in between.
     */
    public boolean set_reminder_event(final int position, final FollowingFeedListData communityFeedListData) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            String flat = "set";

            if (communityFeedListData.getC_live_reminder().equalsIgnoreCase("Y")) {
                flat = "unset";
            }

            Call<Object> jsonCall = RBRestClient.getClient().api_setreminder(communityFeedListData.getC_video_id(), flat, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    if (status_code == 200) {
                        SuccessData successData = new Gson().fromJson(new Gson().toJson(response.body()), SuccessData.class);
                        if (successData.getStatus().equals("S")) {
                            if (communityFeedListData.getC_live_reminder().equalsIgnoreCase("Y")) {
                                eventfeedListDataArrayList.get(position).setC_live_reminder("N");
                            } else {
                                eventfeedListDataArrayList.get(position).setC_live_reminder("Y");
                            }
                            eventfeedlistadapter.notifyDataSetChanged();
                            UtilityMethods.showToastTastySuccess(successData.getMessage(), activity);
                        } else {
                            UtilityMethods.showToastTastyFailure(successData.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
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
     * Shows the comment popup. post_text is a field that add_comment reads when it is called. The
     * post button calls add_comment before dismissing the dialog, so the text is still in the view
     * at that point. The position argument is passed through unchanged.
     */
    public void addPostDialog(final int position, final CommunityFeedListData feedListData) {
        final Dialog mBottomSheetDialog = new Dialog(activity);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(R.layout.post_popup);
        mBottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mBottomSheetDialog.show();

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        Window window = mBottomSheetDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        post_text = mBottomSheetDialog.findViewById(R.id.post_text);
        Button postbtn = mBottomSheetDialog.findViewById(R.id.postbtn);

        ImageView closebtn = mBottomSheetDialog.findViewById(R.id.closebtn);
        postbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is blank or only whitespace just shows a warning. Offline, the dialog
                // stays open with a toast. The keyboard is hidden after every tap, whether or not
                // a comment was sent.
                if (post_text.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Comment", activity);
                } else {
                    if (UtilityMethods.isInternetAvailable(activity)) {
                        add_comment(position, feedListData);
                        mBottomSheetDialog.dismiss();
                    } else {
                        UtilityMethods.showToastTastyFailure("No network connection", activity);
                    }
                }
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(post_text.getWindowToken(), 0);
            }
        });

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        // The dialog was shown with outside touches turned off. These final calls let the back
        // button and outside taps close it from now on.
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Posts the current text of post_text as a comment on the id of feedListData. On status "S" it
     * does not patch a row. Instead it resets last_id to "0" and reloads the following list, which
     * clears that list and rebuilds its adapter.
     */
    public boolean add_comment(final int position, final CommunityFeedListData feedListData) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> jsonCall = RBRestClient.getClient().add_comment(objUser.getToken(), feedListData.getC_id(), post_text.getText().toString());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    if (status_code == 200) {
                        CommunityFeedList feedList = new Gson().fromJson(new Gson().toJson(response.body()), CommunityFeedList.class);
                        if (feedList.getStatus().equals("S")) {
                            // showLoading keeps whatever value the last load left. After a scroll
                            // load, this reload therefore runs without the progress dialog.
                            last_id = "0";
                            followingCommunityList();

                        } else {
                            UtilityMethods.showToastTastyFailure(feedList.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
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
     * Sends feed_comment for the post in the following list. On status "S" it patches that row
     * instead of reloading the list. The reply's first comment goes to the front of the row's
     * comment list, and the comment count is taken from the reply.
     */
    public boolean add_feed_comment(final int position, final FollowingFeedListData followingFeedListDataArrayList, String feed_comment) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> jsonCall = RBRestClient.getClient().add_comment(objUser.getToken(), followingFeedListDataArrayList.getC_id(), feed_comment);
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    if (status_code == 200) {
                        AddCommentData feedList = new Gson().fromJson(new Gson().toJson(response.body()), AddCommentData.class);
                        if (feedList.getStatus().equals("S")) {
                            ArrayList<CommentList> commentData = feedList.getCommentList();
                            // A reply whose comment list is empty changes nothing, not even the
                            // count.
                            if (commentData.size() > 0) {
                                CommentList commentDataList = commentData.get(0);
                                communityfeedListDataArrayList.get(position).getCommentList().add(0, commentDataList);
                                ArrayList<CommentList> commentlist = communityfeedListDataArrayList.get(position).getCommentList();

                                // keep only the two newest comments
                                if (commentlist.size() > 2) {
                                    // Example: the row holds [b, a] and the reply brings c. After
                                    // the insert the list is [c, b, a], and clearing subList(2, 3)
                                    // leaves [c, b].
                                    commentlist.subList(2, commentlist.size()).clear();
                                }
                                communityfeedListDataArrayList.get(position).setC_comment_count(feedList.getComment_count());

                                followingfeedlistadapter.notifyDataSetChanged();
                            }
                        } else {
                            UtilityMethods.showToastTastyFailure(feedList.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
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
     * The discover copy of add_feed_comment. It patches the row in discoverfeedListDataArrayList
     * and notifies that adapter.
     */
    public boolean add_feed_comment_discover(final int position, final FollowingFeedListData followingFeedListDataArrayList, String feed_comment) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> jsonCall = RBRestClient.getClient().add_comment(objUser.getToken(), followingFeedListDataArrayList.getC_id(), feed_comment);
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    if (status_code == 200) {
                        AddCommentData feedList = new Gson().fromJson(new Gson().toJson(response.body()), AddCommentData.class);
                        if (feedList.getStatus().equals("S")) {
                            ArrayList<CommentList> commentData = feedList.getCommentList();
                            if (commentData.size() > 0) {
                                CommentList commentDataList = commentData.get(0);
                                discoverfeedListDataArrayList.get(position).getCommentList().add(0, commentDataList);
                                ArrayList<CommentList> commentlist = discoverfeedListDataArrayList.get(position).getCommentList();

                                // The subList view is backed by the row's own list, so clear()
                                // removes every comment past the second in place.
                                if (commentlist.size() > 2) {
                                    commentlist.subList(2, commentlist.size()).clear();
                                }
                                discoverfeedListDataArrayList.get(position).setC_comment_count(feedList.getComment_count());

                                discoverfeedlistadapter.notifyDataSetChanged();
                            }
                        } else {
                            UtilityMethods.showToastTastyFailure(feedList.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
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
     * The event copy of add_feed_comment. The row's getCommentList() must return a list, because
     * the reply's comment is added to it directly.
     */
    public boolean add_feed_comment_event(final int position, final FollowingFeedListData followingFeedListDataArrayList, String feed_comment) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> jsonCall = RBRestClient.getClient().add_comment(objUser.getToken(), followingFeedListDataArrayList.getC_id(), feed_comment);
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    if (status_code == 200) {
                        AddCommentData feedList = new Gson().fromJson(new Gson().toJson(response.body()), AddCommentData.class);
                        if (feedList.getStatus().equals("S")) {
                            ArrayList<CommentList> commentData = feedList.getCommentList();
                            if (commentData.size() > 0) {
                                CommentList commentDataList = commentData.get(0);
                                eventfeedListDataArrayList.get(position).getCommentList().add(0, commentDataList);
                                ArrayList<CommentList> commentlist = eventfeedListDataArrayList.get(position).getCommentList();

                                if (commentlist.size() > 2) {
                                    commentlist.subList(2, commentlist.size()).clear();
                                }
                                eventfeedListDataArrayList.get(position).setC_comment_count(feedList.getComment_count());

                                eventfeedlistadapter.notifyDataSetChanged();
                            }
                        } else {
                            UtilityMethods.showToastTastyFailure(feedList.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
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
     * Jumps the following list straight to row 0. Nothing happens while the static field is null,
     * which is before the first onCreate and after onDestroy has released it.
     */
    public static void scrollUp() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Posts the text of txt_feed_desc as a multipart request of text parts. The two constant "1"
     * parts are sent as given. On status "S" a success dialog opens, and tapping OK on it reloads
     * the current tab from cursor "0". Offline, nothing happens.
     */
    public void addFeed() {

        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");

            RBRestClient.RBApiInterface apiService = RBRestClient.getClient();
            RequestBody videotype = RequestBody.create(MediaType.parse("text/plain"), "1");
            RequestBody usetype = RequestBody.create(MediaType.parse("text/plain"), "1");
            RequestBody txt_post_desc = RequestBody.create(MediaType.parse("text/plain"), txt_feed_desc.getText().toString());
            RequestBody token = RequestBody.create(MediaType.parse("text/plain"), objUser.getToken());

            Call<Object> jsonCall = apiService.post_feed_text(videotype, usetype, txt_post_desc, token);
            Log.e("TAG", "MY\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    if (status_code == 200) {
                        SuccessData successData = new Gson().fromJson(new Gson().toJson(response.body()), SuccessData.class);
                        if (successData.getStatus().equals("S")) {
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setTitleText("FSE Now")
                                    .setContentText(successData.getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // The reload is skipped while isLoading is true, so a
                                            // scroll or refresh already running is not doubled.
                                            // When the reload runs, it sets isLoading and
                                            // showLoading first, like a pull-to-refresh.
                                            if (!isLoading) {
                                                isLoading = true;
                                                showLoading = true;
                                                if (selectedTab.equals("discover")) {
                                                    discover_last_id = "0";
                                                    discoverList();
                                                } else if (selectedTab.equals("following")) {
                                                    last_id = "0";
                                                    followingCommunityList();
                                                } else if (selectedTab.equals("event")) {
                                                    event_last_id = "0";
                                                    eventList();
                                                }
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            UtilityMethods.showToastTastyFailure(successData.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode 1, not on the request code. The edit screens started with
        // request code 1 are expected to finish with result 1. All three cursors are reset and
        // the current tab is reloaded. A
        // result of 1 takes this branch even for request PictureConfig.CHOOSE_REQUEST.
        if (resultCode == 1) {
            discover_last_id = "0";
            last_id = "0";
            event_last_id = "0";
            if (selectedTab.equals("discover")) {
                discoverList();
            } else if (selectedTab.equals("following")) {
                followingCommunityList();
            } else if (selectedTab.equals("event")) {
                eventList();
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // images picked in the gallery
            List<LocalMedia> selectedImgs = PictureSelector.obtainMultipleResult(data);
            System.out.println("test123 selectListSize" + selectedImgs.size());
            // If nothing was picked, nothing starts. Otherwise the picked media list goes to the
            // image upload screen as a parcelable list under "imageList".
            if (selectedImgs.size() > 0) {
                Intent intent = new Intent(MainActivity.this, UploadFeedImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("imageList", (ArrayList<? extends Parcelable>) selectedImgs);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * The entry point for a row's option menu. mType names the tab as "following", "discover" or
     * "event" in any case, and it decides which delete method runs. position indexes that tab's
     * list.
     */
    public void postOptionAlert(final String mType, final int position, final FollowingFeedListData followingFeedListData){
        initPostOptionDialog(mType, position, followingFeedListData);
    }

    /**
     * Builds a centred, full-width popup with edit, delete, tag and close buttons. It is shown
     * while not cancelable, and the last two calls then let the back button and outside taps close
     * it.
     */
    private void initPostOptionDialog(final String mType, final int position, final FollowingFeedListData followingFeedListData){
        final Dialog mBottomSheetDialog = new Dialog(activity);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(R.layout.popup_post_option);
        mBottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mBottomSheetDialog.show();

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        Window window = mBottomSheetDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        Button btnEdit = mBottomSheetDialog.findViewById(R.id.btnEdit);
        Button btnDelete = mBottomSheetDialog.findViewById(R.id.btnDelete);
        Button btnTag = mBottomSheetDialog.findViewById(R.id.btnTag);
        ImageView closebtn = mBottomSheetDialog.findViewById(R.id.closebtn);

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                String s = new Gson().toJson(followingFeedListData);
                // The item is passed as JSON under "communityfeeddata". Video type "2" is edited
                // in the video screen, and "1" in the image screen with an empty image list. Any
                // other type only closes the popup. Both edits use request code 1, and an edit
                // screen that finishes with result 1 makes onActivityResult reload the current
                // tab.
                if (followingFeedListData.getC_video_type().equals("2")) {
                    Intent intent = new Intent(activity, UploadFeedVideoActivity.class);
                    intent.putExtra("flag", "1");
                    intent.putExtra("communityId", followingFeedListData.getC_id());
                    intent.putExtra("communityfeeddata", s);
                    startActivityForResult(intent, 1);
                } else if (followingFeedListData.getC_video_type().equals("1")) {
                    ArrayList<LocalMedia> selectListP = new ArrayList<>();

                    Intent intent = new Intent(activity, UploadFeedImageActivity.class);
                    intent.putExtra("flag", "1");
                    intent.putExtra("communityId", followingFeedListData.getC_id());
                    intent.putExtra("communityfeeddata", s);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("imageList",  selectListP);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                SweetAlertDialog sdAlert = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                sdAlert.setTitleText("FSE Now")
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
                                // An mType that matches none of the three names deletes nothing,
                                // and the alert still closes.
                                if (mType.equalsIgnoreCase("following")) {
                                    delete_community(position, followingFeedListData);
                                } else if (mType.equalsIgnoreCase("discover")) {
                                    delete_community_discover(position, followingFeedListData);
                                } else if (mType.equalsIgnoreCase("event")) {
                                    delete_community_event(position, followingFeedListData);
                                }
                                sDialog.dismiss();
                            }
                        })
                        .show();
                TextView text = sdAlert.findViewById(R.id.content_text);
                text.setPadding(0, 0, 0, 0);
                text.setTextSize(14);
            }
        });

        btnTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                // Opens the tagged users screen, passing this post's id as "communityId".
                Intent userList = new Intent(activity, ViewTagUserActivity.class);
                Bundle b = new Bundle();
                b.putString("communityId", followingFeedListData.getC_id());
                userList.putExtras(b);
                startActivity(userList);
            }
        });

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Wires the same edit, delete and tag actions into a given bottom menu view. Each handler
     * closes the menu through mPostOptionMenu, so that field must hold the menu that shows mView
     * before any button is tapped.
     */
    private void initPostOptionMenu(View mView, final String mType, final int position, final FollowingFeedListData followingFeedListData) {
        Button btnEdit = mView.findViewById(R.id.btnEdit);
        Button btnDelete = mView.findViewById(R.id.btnDelete);
        Button btnTag = mView.findViewById(R.id.btnTag);
        Button btnCancel = mView.findViewById(R.id.btncancel);

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPostOptionMenu.dismiss();
                String s = new Gson().toJson(followingFeedListData);
                // Routes edits the same way as the popup: type "2" goes to the video screen and
                // "1" to the image screen, each with request code 1 and the item as JSON.
                if (followingFeedListData.getC_video_type().equals("2")) {
                    Intent intent = new Intent(activity, UploadFeedVideoActivity.class);
                    intent.putExtra("flag", "1");
                    intent.putExtra("communityId", followingFeedListData.getC_id());
                    intent.putExtra("communityfeeddata", s);
                    startActivityForResult(intent, 1);
                }
                else if (followingFeedListData.getC_video_type().equals("1")) {
                    ArrayList<LocalMedia> selectListP = new ArrayList<>();

                    Intent intent = new Intent(activity, UploadFeedImageActivity.class);
                    intent.putExtra("flag", "1");
                    intent.putExtra("communityId", followingFeedListData.getC_id());
                    intent.putExtra("communityfeeddata", s);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("imageList",  selectListP);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPostOptionMenu.dismiss();
                SweetAlertDialog sdAlert = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                sdAlert.setTitleText("FSE Now")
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
                                if (mType.equalsIgnoreCase("following")) {
                                    delete_community(position,followingFeedListData);
                                } else if (mType.equalsIgnoreCase("discover")) {
                                    delete_community_discover(position,followingFeedListData);
                                } else if (mType.equalsIgnoreCase("event")) {
                                    delete_community_event(position,followingFeedListData);
                                }
                                sDialog.dismiss();
                            }
                        })
                        .show();
                TextView text = sdAlert.findViewById(R.id.content_text);
                text.setPadding(0, 0, 0, 0);
                text.setTextSize(14);
            }
        });

        btnTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPostOptionMenu.dismiss();
                Intent userList = new Intent(activity, ViewTagUserActivity.class);
                Bundle b = new Bundle();
                b.putString("communityId", followingFeedListData.getC_id());
                userList.putExtras(b);
                startActivity(userList);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPostOptionMenu.dismiss();
            }
        });
    }

    /**
     * Returns true only when record audio, camera and write storage are all granted. A single
     * missing permission makes it false.
     */
    private boolean checkLivePermission() {
        int vChatResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        int liveResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int fsResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return vChatResult == PackageManager.PERMISSION_GRANTED &&
                liveResult == PackageManager.PERMISSION_GRANTED &&
                fsResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the streaming screen as role 1 or role 2 through "key_client_role". It copies this
     * activity's own intent, so that intent's extras travel along. Unlike goLive and joinLive, it
     * adds no channel or token extras. Each button closes the menu through mLiveMenu.
     */
    private void initLiveMenu(View mView){
        Button btnBroadcaster = mView.findViewById(R.id.btnBroadcaster);
        Button btnAudience = mView.findViewById(R.id.btnAudience);
        Button btnCancel = mView.findViewById(R.id.btncancel);

        btnBroadcaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLiveMenu.dismiss();
                Intent intent = new Intent(getIntent());
                intent.putExtra("key_client_role", 1);
                intent.setClass(activity, LiveStreamingActivity.class);
                startActivity(intent);

            }
        });

        btnAudience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLiveMenu.dismiss();
                Intent intent = new Intent(getIntent());
                intent.putExtra("key_client_role", 2);
                intent.setClass(activity, LiveStreamingActivity.class);
                startActivity(intent);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLiveMenu.dismiss();
            }
        });
    }

    /**
     * Asks for a title and then starts goLive. live_title is a field that goLive reads after this
     * dialog is dismissed, so goLive relies on the view still holding the typed text.
     */
    public void goLiveAlert(){
        final Dialog mBottomSheetDialog = new Dialog(activity);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(R.layout.popup_live);
        mBottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mBottomSheetDialog.show();

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        Window window = mBottomSheetDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        live_title = mBottomSheetDialog.findViewById(R.id.live_title);
        Button postbtn = mBottomSheetDialog.findViewById(R.id.btnLive);

        ImageView closebtn = mBottomSheetDialog.findViewById(R.id.closebtn);
        postbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A title made only of spaces counts as empty. The trimmed title is what goLive
                // sends.
                if (live_title.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Title", activity);
                } else {
                    if (UtilityMethods.isInternetAvailable(activity)) {
                        UtilityMethods.hideKeyboardFrom(activity, v);
                        mBottomSheetDialog.dismiss();
                        goLive();
                    } else {
                        UtilityMethods.showToastTastyFailure("No network connection", activity);
                    }
                }
            }
        });

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Asks the server to start a broadcast with the trimmed title. On status "S", the reply's
     * channel name, stream token, chat token and user go into a copy of this activity's intent
     * with role 1, and the broadcast progress screen starts. Offline, nothing happens.
     */
    public boolean goLive() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> jsonCall = RBRestClient.getClient().api_go_live(live_title.getText().toString().trim(), objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    if (status_code == 200) {
                        SuccessLive successLive = new Gson().fromJson(new Gson().toJson(response.body()), SuccessLive.class);
                        if (successLive.getStatus().equals("S")) {
                            SuccessLiveData liveData = successLive.getLiveData();

                            String live_channel = liveData.getChannelName();
                            String live_token = liveData.getToken();
                            String chatToken = liveData.getChattoken();
                            String user = liveData.getUser();

                            Intent intent = new Intent(getIntent());
                            intent.putExtra("key_client_role", 1);
                            intent.putExtra("key_channel_name", live_channel);
                            intent.putExtra("key_agora_rtc_token", live_token);
                            intent.putExtra("key_agora_rtm_token", chatToken);
                            intent.putExtra("key_agora_user", user);
                            intent.setClass(activity, LiveProgressActivity.class);
                            startActivity(intent);
                        } else {

                            // an old live session is still open: close it and retry
                            if(successLive.getResponse_code().equalsIgnoreCase("already_exists")){
                                // removeLive closes the old session. On status "S" it calls goLive
                                // again, which reads the same live_title text. Any other response
                                // code only shows the server's message.
                                removeLive();
                            }else{
                                UtilityMethods.showToastTastyFailure(successLive.getMessage(), activity);
                            }

                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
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
     * Ends the user's current live session on the server. goLive calls it when the server replies
     * "already_exists".
     */
    public boolean removeLive() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> jsonCall = RBRestClient.getClient().api_remove_live(objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    // goLive is retried only when the 200 reply holds status "S".
                    if (status_code == 200) {
                        SuccessData successData = new Gson().fromJson(new Gson().toJson(response.body()), SuccessData.class);
                        if (successData.getStatus().equals("S")) {
                            goLive();
                        } else {
                            UtilityMethods.showToastTastyFailure(successData.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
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
     * Loads the live users for the horizontal strip and keeps the reply's token and user for
     * joinLive. It runs on every onResume and shows the shared progress dialog while it waits.
     */
    public boolean getLiveUser() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> jsonCall = RBRestClient.getClient().api_live_list(objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + jsonCall.request().url());
            jsonCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int status_code = response.code();
                    if (status_code == 200) {
                        LiveUserList liveUserList = new Gson().fromJson(new Gson().toJson(response.body()), LiveUserList.class);
                        if (liveUserList.getStatus().equals("S")) {
                            AUDIENCE_RTM_TOKEN = liveUserList.getToken();
                            AUDIENCE_USER = liveUserList.getUser();
                            liveUserDataArrayList = liveUserList.getLiveUserData();
                            // A non-empty list gets a new horizontal adapter and makes the strip
                            // visible. An empty list hides the strip.
                            if(liveUserDataArrayList.size()>0) {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                                live_recyclerView.setLayoutManager(layoutManager);
                                live_recyclerView.setItemAnimator(new DefaultItemAnimator());
                                liveUserListAdapter = new LiveUserListAdapter(activity, liveUserDataArrayList);
                                live_recyclerView.setAdapter(liveUserListAdapter);
                                live_recyclerView.setVisibility(View.VISIBLE);
                            }else {
                            	live_recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            // On any status other than "S", the list is emptied and an empty
                            // adapter is set. The strip's visibility and the stored audience token
                            // and user are left as they were.
                            liveUserDataArrayList.clear();
                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                            live_recyclerView.setLayoutManager(layoutManager);
                            live_recyclerView.setItemAnimator(new DefaultItemAnimator());
                            liveUserListAdapter = new LiveUserListAdapter(activity, liveUserDataArrayList);
                            live_recyclerView.setAdapter(liveUserListAdapter);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(status_code));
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
     * Opens the streaming screen as role 2 for the given live user, using that user's channel and
     * stream token. The chat token and user come from the last getLiveUser reply with status "S",
     * so both extras are null before such a reply. The position argument is not read.
     */
    public void joinLive(final int position, final LiveUserData liveUserData) {

        String live_channel = liveUserData.getLive_channel();
        String live_token = liveUserData.getLive_token();

        Intent intent = new Intent(getIntent());
        intent.putExtra("key_client_role", 2);
        intent.putExtra("key_channel_name", live_channel);
        intent.putExtra("key_agora_rtc_token", live_token);
        intent.putExtra("key_agora_rtm_token", AUDIENCE_RTM_TOKEN);
        intent.putExtra("key_agora_user", AUDIENCE_USER);
        intent.setClass(activity, LiveStreamingActivity.class);
        startActivity(intent);

    }

}
