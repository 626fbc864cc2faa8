/*
 * Shows the signed-in user's notifications as a paged list with pull-to-refresh, and lets the user
 * delete one, mark one read, or mark all read. onCreate reads optional push-notification extras,
 * wires the views and loads the first page with cursor "0". getNotificationList replaces the list
 * when the cursor is "0" and otherwise appends, then stores the server's next key as the cursor.
 * The isLoading flag and a null row at the end of the list tie scroll-triggered paging to the
 * reply, and endListLoading clears both when a request fails. After the first 200 reply, a pending
 * push type opens its matching screen once. Unread counts from replies are written to the local
 * database before refreshBadge runs.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.NotificationList;
import com.torroza.Retrofit.NotificationListData;
import com.torroza.Retrofit.SuccessData;
import com.torroza.Retrofit.SuccessNotificationData;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.NotificationListAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends CoreActivity {
    ImageView actBar_Logo, actBar_imgSearch;
    ImageView imgFooterLike, imgBackTriangle, imgFooterSetting;
    /**
     * Holds this instance so the anonymous listeners and callbacks can use it as a Context without
     * writing NotificationActivity.this each time.
     */
    private NotificationActivity activity;
    /**
     * Read once in onCreate. Its token goes with every request this screen makes.
     */
    LoginData objUser;
    /**
     * Static so the static scrollUp can reach the list without an instance. It is shared by every
     * instance, so a newer instance overwrites it, and onDestroy only nulls it while it still
     * holds this instance's view.
     */
    static RecyclerView recyclerView;
    /**
     * Backs the adapter. While a next page is being fetched, its last element is null. The scroll
     * listener appends that null, and it is removed before new rows are added, or by
     * endListLoading when the request fails.
     */
    private ArrayList<NotificationListData> notificationListDataArrayList = new ArrayList<>();
    private NotificationListAdapter notificationlistAdapter;
    LinearLayout relnodata;
    /**
     * Paging cursor sent with each list request. "0" asks for the first page and makes the reply
     * replace the list. After a successful reply it holds the server's last key for the next page.
     */
    private String last_id;
    TextView txtReadAll;
    /**
     * A ProgressDialog held through its AlertDialog type and made non-cancelable. The request
     * methods show it and their callbacks dismiss it.
     */
    private AlertDialog progressDialog;
    /**
     * True while a list request started by refresh or scrolling is running. Both triggers check it
     * so that two page requests never overlap.
     */
    boolean isLoading = false;
    /**
     * Decides whether getNotificationList shows the blocking dialog. Scroll paging sets it false
     * so that only the null row shows progress, and a pull-to-refresh sets it back to true.
     */
    boolean showLoading = true;
    SwipeRefreshLayout pullToRefresh;
    /**
     * Routing data from the launching intent. A non-empty NOTIFICATION_TYPE marks a pending route,
     * which blocks scroll paging until the first 200 reply clears it to "".
     */
    String NOTIFICATION_TYPE, NOTIFICATION_ITEM_ID, NOTIFICATION_TO, NOTIFICATION_BY;
    /**
     * Used only by the type "8" route, which copies them into the live-streaming intent.
     */
    String NOTIFICATION_AGORA_CHANNEL, NOTIFICATION_AGORA_RTC_TOKEN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        activity = NotificationActivity.this;
        // Opens the database just long enough to read the stored user, then closes it.
        Database db = new Database(activity);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();
        // With no extras, getExtras() gives null, the first getString throws, and the empty catch
        // leaves all six routing fields null. That counts as no pending route.
        try {
            Bundle extras = getIntent().getExtras();
            NOTIFICATION_TYPE = extras.getString("NOTIFICATION_TYPE");
            NOTIFICATION_ITEM_ID = extras.getString("NOTIFICATION_ITEM_ID");
            NOTIFICATION_TO = extras.getString("NOTIFICATION_TO");
            NOTIFICATION_BY = extras.getString("NOTIFICATION_BY");
            NOTIFICATION_AGORA_CHANNEL = extras.getString("NOTIFICATION_AGORA_CHANNEL");
            NOTIFICATION_AGORA_RTC_TOKEN = extras.getString("NOTIFICATION_AGORA_RTC_TOKEN");
        } catch (Exception ex) {
        }
        System.out.println("test123>>" + NOTIFICATION_TYPE + " " + NOTIFICATION_ITEM_ID + " " + NOTIFICATION_TO + " " + NOTIFICATION_BY);
        System.out.println("test123>>" + NOTIFICATION_AGORA_CHANNEL + " " + NOTIFICATION_AGORA_RTC_TOKEN);

        // Built once and reused by every request method in this activity.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);
        actBar_Logo = findViewById(R.id.actBar_Logo);
        actBar_imgSearch = findViewById(R.id.actBar_imgSearch);
        imgFooterLike = findViewById(R.id.imgFooterLike);
        imgBackTriangle = findViewById(R.id.imgBackTriangle);

        actBar_Logo.setVisibility(View.VISIBLE);
        actBar_imgSearch.setVisibility(View.GONE);
        // Applies a MULTIPLY color filter with white to the footer like icon. onResume applies it
        // again when the screen returns.
        imgFooterLike.setColorFilter(ContextCompat.getColor(activity, R.color.color_White), android.graphics.PorterDuff.Mode.MULTIPLY);

        txtReadAll = findViewById(R.id.txtReadAll);

        pullToRefresh = findViewById(R.id.pullToRefresh);
        relnodata = findViewById(R.id.relnodata);
        recyclerView = findViewById(R.id.recyclerView);

        imgBackTriangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txtReadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readAllNotification();
            }
        });

        // A refresh while a load is in flight or offline is ignored and the spinner is stopped. Otherwise the cursor
        // resets to "0" so the response replaces the list.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh that passes these checks goes through getNotificationList, which stops
                // this spinner at once. Progress then shows only through the dialog.
                if (!isLoading && UtilityMethods.isInternetAvailable(activity)) {
                    isLoading = true;
                    // Scroll paging may have turned the dialog off, and a full reload should show
                    // it again.
                    showLoading = true;
                    pullToRefresh.setRefreshing(true);
                    last_id = "0";
                    getNotificationList();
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

                // The cast assumes a LinearLayoutManager. Before the first page arrives there is
                // none, and the null check in the condition below skips paging.
                LinearLayoutManager linearLayoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next page only when the user scrolls down to the last item, at least 3
                // items are loaded, no request is running, the device is online and no push route is pending. Example:
                // 10 items, last visible position 9 → fetch. dy keeps the layout pass after each
                // page from asking again without end.
                if (dy > 0 && TextUtils.isEmpty(NOTIFICATION_TYPE) && !isLoading && UtilityMethods.isInternetAvailable(activity) && linearLayoutManager1 != null && linearLayoutManager1.findLastVisibleItemPosition() == notificationListDataArrayList.size() - 1 && notificationListDataArrayList.size() >= 3) {
                    // Keeps the blocking dialog off for next pages. The null row is added and
                    // announced before the request, so the reply or endListLoading can find it at
                    // the end and remove it.
                    showLoading = false;
                    //bottom of list
                    notificationListDataArrayList.add(null);
                    notificationlistAdapter.notifyItemInserted(notificationListDataArrayList.size() - 1);
                    getNotificationList();
                    // Setting the flag after the call is enough, because enqueue returns at once
                    // and Retrofit on Android runs callbacks on the main thread. No reply can run
                    // before this line.
                    isLoading = true;
                }

            }
        });


        // The first load always starts from cursor "0". When offline, only a toast is shown, and
        // nothing is loaded until a pull-to-refresh succeeds.
        last_id = "0";
        if (UtilityMethods.isInternetAvailable(activity)) {
            getNotificationList();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        imgFooterLike.setColorFilter(ContextCompat.getColor(activity, R.color.color_White), android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void onDestroy() {
        // A newer instance may have replaced the shared static view. Nulling it only when it is
        // still this instance's view keeps scrollUp working for the newer one.
        if (recyclerView == findViewById(R.id.recyclerView)) {
            recyclerView = null;
        }
        super.onDestroy();
    }

    /**
     * Clears the in-flight state after a failed or non-200 page request. If the last element is
     * the null row, it is removed, and notifyItemRemoved gets the new size, which is the removed
     * row's old index. Example: 11 elements ending in null → index 10 removed, size becomes 10,
     * notifyItemRemoved(10).
     */
    private void endListLoading() {
        isLoading = false;
        if (notificationListDataArrayList.size() > 0 && notificationListDataArrayList.get(notificationListDataArrayList.size() - 1) == null) {
            notificationListDataArrayList.remove(notificationListDataArrayList.size() - 1);
            notificationlistAdapter.notifyItemRemoved(notificationListDataArrayList.size());
        }
    }

    public boolean getNotificationList() {
        // The spinner is stopped before the request, so only the dialog, or the null row, shows
        // progress. The method returns true in every case, online or not.
        pullToRefresh.setRefreshing(false);
        if (UtilityMethods.isInternetAvailable(activity)) {
            if (showLoading) {
                progressDialog.show();
            }
            Log.e("Internet   ", "Available.....");
            // Sends the user's token and the current cursor.
            final Call<Object> getnotifylist = RBRestClient.getClient().api_getnotifylist(objUser.getToken(), last_id);
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + getnotifylist.request().url());
            getnotifylist.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    // Dismissed before the destroyed check, so the dialog does not outlive the
                    // screen.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // onDestroy has let go of the static list, so a reply that comes after it is
                    // dropped.
                    if (isDestroyed()) {
                        return;
                    }
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        // The call is typed Object, so the body is turned back into JSON with Gson
                        // and parsed as NotificationList.
                        NotificationList getitem = new Gson().fromJson(new Gson().toJson(response.body()), NotificationList.class);

                        // Drops the null progress row before new rows are appended, so it never
                        // ends up in the middle of the list.
                        if (notificationListDataArrayList.size() > 0 && notificationListDataArrayList.get(notificationListDataArrayList.size() - 1) == null) {
                            notificationListDataArrayList.remove(notificationListDataArrayList.size() - 1);
                            notificationlistAdapter.notifyItemRemoved(notificationListDataArrayList.size());
                        }

                        // Only status "S" changes the list and the cursor. Any other status keeps
                        // the current rows and cursor, but the steps after this block still run.
                        if (getitem.getStatus().equals("S")) {
                            // A "0" cursor means a first page or refresh, so the reply replaces
                            // the list. Example: 20 rows shown and a refresh returns 10 → the list
                            // holds 10.
                            if (last_id.equals("0")) {
                                notificationListDataArrayList.clear();
                            }
                            ArrayList<NotificationListData> result = getitem.getNotificationListData();
                            for (int i = 0; i < result.size(); i++) {
                                notificationListDataArrayList.add(result.get(i));
                            }

                            System.out.println("test222 last_id=" + last_id);
                            // On a first page, a new layout manager and adapter are built over the
                            // same list object. Later pages only call notifyDataSetChanged on the
                            // existing adapter.
                            if (last_id.equals("0")) {
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                notificationlistAdapter = new NotificationListAdapter(activity, notificationListDataArrayList);
                                recyclerView.setAdapter(notificationlistAdapter);
                            } else {
                                notificationlistAdapter.notifyDataSetChanged();
                            }
                            // The next scroll-triggered request sends this key, so paging
                            // continues after the last row received.
                            last_id = getitem.getLastkey();
                        }

                        // Cleared for any 200 response. Non-200 replies and failures clear it
                        // below.
                        isLoading = false;

                        // The no-data view replaces the list whenever the list is empty after this
                        // reply, including after a reply with a status other than "S".
                        if (notificationListDataArrayList.size() == 0) {
                            relnodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            relnodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                        // A pending push route runs on the first 200 reply, whatever its status.
                        // Each branch clears NOTIFICATION_TYPE to "" before opening its screen, so
                        // later pages do not open it again and scroll paging is unlocked. Types
                        // "0", "3" and "4" send the item id as communityId to different screens,
                        // "1" sends it as video_id, and "6" and "7" send the sender id.
                        if (!TextUtils.isEmpty(NOTIFICATION_TYPE)) {
                            if (NOTIFICATION_TYPE.equals("0")) {
                                NOTIFICATION_TYPE = "";
                                Intent go = new Intent(activity, CommunityDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("communityId", NOTIFICATION_ITEM_ID);
                                go.putExtras(bundle);
                                startActivity(go);
                            } else if (NOTIFICATION_TYPE.equals("1")) {
                                NOTIFICATION_TYPE = "";
                                Intent go = new Intent(activity, EducationDetasilActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("video_id", NOTIFICATION_ITEM_ID);
                                go.putExtras(bundle);
                                startActivity(go);
                            } else if (NOTIFICATION_TYPE.equals("3")) {
                                NOTIFICATION_TYPE = "";
                                Intent go = new Intent(activity, ViewLikeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("communityId", NOTIFICATION_ITEM_ID);
                                go.putExtras(bundle);
                                startActivity(go);
                            } else if (NOTIFICATION_TYPE.equals("4")) {
                                NOTIFICATION_TYPE = "";
                                Intent go = new Intent(activity, ViewCommentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("communityId", NOTIFICATION_ITEM_ID);
                                go.putExtras(bundle);
                                startActivity(go);
                            } else if (NOTIFICATION_TYPE.equals("5")) {
                                NOTIFICATION_TYPE = "";
                                Intent go = new Intent(activity, ProfileActivity.class);
                                Bundle bundle = new Bundle();
                                // Type "5" sends no item id. It only selects the review tab on the
                                // profile screen.
                                bundle.putString("selectedTab", "review");
                                go.putExtras(bundle);
                                startActivity(go);
                            } else if (NOTIFICATION_TYPE.equals("6")) {
                                NOTIFICATION_TYPE = "";
                                Intent go = new Intent(activity, MessagingActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("stylistId", NOTIFICATION_BY);
                                go.putExtras(bundle);
                                startActivity(go);
                            } else if (NOTIFICATION_TYPE.equals("7")) {
                                NOTIFICATION_TYPE = "";
                                Intent go = new Intent(activity, UserDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("userId", NOTIFICATION_BY);
                                go.putExtras(bundle);
                                startActivity(go);
                            } else if (NOTIFICATION_TYPE.equals("8")) {
                                NOTIFICATION_TYPE = "";

                                // Copies this activity's own intent, including its extras, adds
                                // the streaming keys, then setClass retargets the copy to the
                                // live-streaming screen.
                                Intent mIntent = new Intent(getIntent());
                                mIntent.putExtra("key_client_role", 2);
                                mIntent.putExtra("key_channel_name", NOTIFICATION_AGORA_CHANNEL);
                                mIntent.putExtra("key_agora_rtc_token", NOTIFICATION_AGORA_RTC_TOKEN);
                                mIntent.putExtra("key_from", "notification");
                                mIntent.setClass(activity, LiveStreamingActivity.class);
                                startActivity(mIntent);
                            }
                        }
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Removes the null row and clears isLoading, so scrolling to the end can
                        // request the page again.
                        endListLoading();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Same cleanup as a non-200 reply. The cursor is unchanged, so a retry asks
                    // for the same page.
                    endListLoading();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }

        return true;
    }

    /**
     * Deletes the given notification on the server. On status "S" it stores the unread count from
     * the reply and removes the row at position. The position must still index this item when the
     * reply arrives, because the list can change in between. The method returns true even when
     * offline and nothing is sent.
     */
    public boolean delete_notification(final int position, NotificationListData item) {
        //Internet availble
        if (UtilityMethods.isInternetAvailable(activity)) {

            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            // Unlike the list call, this endpoint takes the notification id first and the token
            // second.
            final Call<Object> getdeleteitem = RBRestClient.getClient().api_deletenotify(item.getNotification_id(), objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + getdeleteitem.request().url());
            getdeleteitem.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        SuccessNotificationData getitem = new Gson().fromJson(new Gson().toJson(response.body()), SuccessNotificationData.class);
                        if (getitem.getStatus().equals("S")) {
                            UtilityMethods.showToastTastySuccess(getitem.getMessage(), activity);

                            //when unread count send on response :: below model is manage dynamic as per response
                            LoginData objLog = new LoginData();
                            objLog.setNotificationcount(getitem.getUnread_notification());
                            Database db = new Database(activity);
                            db.open();
                            db.updateNotificationCount(objLog);
                            db.close();
                            refreshBadge();

                            //Change Data in ArrayList
                            notificationListDataArrayList.remove(position);
                            notificationlistAdapter.notifyDataSetChanged();
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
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

    /**
     * Marks every notification read on the server. On status "S" it stores a count of "0" and
     * reloads the list from the start, so the rows show their new read state.
     */
    public boolean readAllNotification() {
        //Internet availble
        if (UtilityMethods.isInternetAvailable(activity)) {

            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            final Call<Object> getreadallnotification = RBRestClient.getClient().api_readallnotify(objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + getreadallnotification.request().url());
            getreadallnotification.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        SuccessData getitem = new Gson().fromJson(new Gson().toJson(response.body()), SuccessData.class);
                        if (getitem.getStatus().equals("S")) {
                            UtilityMethods.showToastTastySuccess(getitem.getMessage(), activity);

                            // all read: unread count is reset to zero
                            LoginData objLog = new LoginData();
                            objLog.setNotificationcount("0");
                            Database db = new Database(activity);
                            db.open();
                            db.updateNotificationCount(objLog);
                            db.close();
                            refreshBadge();

                            // Resetting the cursor makes the reload replace the list instead of
                            // appending. Whether the dialog shows depends on the current
                            // showLoading value.
                            last_id = "0";
                            getNotificationList();
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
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

    /**
     * Marks one notification read on the server. On status "S" it stores the server's unread
     * count, flags the row at position as read, and then opens the screen for the item's type. The
     * method returns true whether or not a request was sent.
     */
    public boolean readNotification(final int position, NotificationListData items) {
        //Internet availble
        if (UtilityMethods.isInternetAvailable(activity)) {

            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            final Call<Object> getitem = RBRestClient.getClient().api_readnotify(items.getNotification_id(), objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + getitem.request().url());
            getitem.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        SuccessNotificationData getResponse = new Gson().fromJson(new Gson().toJson(response.body()), SuccessNotificationData.class);
                        if (getResponse.getStatus().equals("S")) {

                            //when unread count send on response :: below model is manage dynamic as per response
                            LoginData objLog = new LoginData();
                            objLog.setNotificationcount(getResponse.getUnread_notification());
                            Database db = new Database(activity);
                            db.open();
                            db.updateNotificationCount(objLog);
                            db.close();
                            refreshBadge();

                            // Updates the shared list element in place, so the adapter shows the
                            // read state without a reload. The position must still point to the
                            // same item.
                            notificationListDataArrayList.get(position).setNotification_fsereadstatus("1");
                            notificationlistAdapter.notifyDataSetChanged();

                            System.out.println("test123 notification_type=" + items.getNotification_type());
                            // Uses the same type-to-screen mapping as the push route, but without
                            // the type "8" live-stream branch. Any other type leaves the user on
                            // this list.
                            if (items.getNotification_type().equals("0")) {
                                Intent go = new Intent(activity, CommunityDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("communityId", items.getNotification_item_id());
                                go.putExtras(bundle);
                                startActivity(go);
                            } else if (items.getNotification_type().equals("1")) {
                                Intent go = new Intent(activity, EducationDetasilActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("video_id", items.getNotification_item_id());
                                go.putExtras(bundle);
                                startActivity(go);
                            } else if (items.getNotification_type().equals("3")) {
                                Intent go = new Intent(activity, ViewLikeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("communityId", items.getNotification_item_id());
                                go.putExtras(bundle);
                                startActivity(go);
                            } else if (items.getNotification_type().equals("4")) {
                                Intent go = new Intent(activity, ViewCommentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("communityId", items.getNotification_item_id());
                                go.putExtras(bundle);
                                startActivity(go);
                            } else if (items.getNotification_type().equals("5")) {
                                Intent go = new Intent(activity, ProfileActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("selectedTab", "review");
                                go.putExtras(bundle);
                                startActivity(go);
                            } else if (items.getNotification_type().equals("6")) {
                                Intent go = new Intent(activity, MessagingActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("stylistId", items.getNotification_by());
                                go.putExtras(bundle);
                                startActivity(go);
                            } else if (items.getNotification_type().equals("7")) {
                                Intent go = new Intent(activity, UserDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("userId", items.getNotification_by());
                                go.putExtras(bundle);
                                startActivity(go);
                            }
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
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

    /**
     * Static so it can be called without an instance. It does nothing while no activity has set
     * the shared view, or after onDestroy has cleared it.
     */
    public static void scrollUp() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
