/*
 * Shows a scrollable feed of posts for the stylist and community ids passed in the launching
 * intent. Posts are fetched page by page from one REST endpoint into a list that backs a
 * RecyclerView adapter. userCommunityList pages downward from the last_id cursor when the user
 * scrolls to the bottom, and userCommunityListUp fetches posts above first_id on pull-to-refresh.
 * A null entry in the list stands for an inline loading row; the isLoading flag stops the scroll
 * and refresh listeners from starting a request while one is pending, and the response handlers or
 * dropLoadingRow remove the row and clear the flag. Likes, comments and deletes call their own
 * endpoints and patch the matching row in place, and a "PostUpdated" preference of "Y" makes
 * onResume reload the feed from the start.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.AddCommentData;
import com.torroza.Retrofit.CommentList;
import com.torroza.Retrofit.CommunityFeedList;
import com.torroza.Retrofit.FollowingFeedList;
import com.torroza.Retrofit.FollowingFeedListData;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.Sucess;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.FollowingFeedListAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import me.shaohui.bottomdialog.BottomDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserFeedActivity extends CoreActivity {
    /**
     * Self reference used as the Context inside anonymous listeners and callbacks, where this
     * would mean the inner class.
     */
    private UserFeedActivity activity;
    RecyclerView recyclerView;
    /**
     * Both ids come from intent extras and are sent unchanged with every feed request. If the
     * extras bundle is missing, the read below throws, the exception is ignored, and both stay
     * null.
     */
    String communityId;
    String stylistId;
    /**
     * Empty-state container shown in place of the list when a 200 reply to a downward load leaves
     * the list with no entries.
     */
    LinearLayout relnodata;
    /**
     * Blocking, non-cancelable spinner used for the first load, reloads, comments and deletes. The
     * feed callbacks dismiss it only when it is showing.
     */
    private AlertDialog progressDialog;
    /**
     * "mypref" store whose "PostUpdated" entry, when "Y", asks for a full reload.
     */
    SharedPreferences prefs;
    /**
     * Signed-in user read from the local database in onCreate. Its token goes with every API call,
     * so it must be loaded before any request starts.
     */
    LoginData objUser;

    /**
     * Besides posts, this list can hold null placeholders: one at index 0 while a pull-to-refresh
     * is pending, and one at the end while the next page loads. Code that walks the list has to
     * skip nulls, as delete_community does.
     */
    private ArrayList<FollowingFeedListData> communityfeedListDataArrayList = new ArrayList<>();
    /**
     * Created only by the first successful page that was requested with last_id "0", so it is null
     * until then. The refresh listener, userCommunityListUp and dropLoadingRow check for null. The
     * paging listener and the like, comment and delete handlers call it directly, so they expect a
     * first page to have loaded.
     */
    private FollowingFeedListAdapter followingfeedlistadapter;
    /**
     * Origin tag from the intent; "discover" in any case sets the discover flag on feed requests.
     * getString gives null when the extra is absent, and the TextUtils.isEmpty checks cover that.
     */
    String From_Page = "";
    /**
     * Bottom menu whose buttons initPostOptionMenu wires. Each of those handlers dismisses it, so
     * it must be assigned before any of them is tapped.
     */
    BottomDialog mPostOptionMenu;
    ImageView actBar_Logo,imgBackTriangle,backarrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feed);
        activity=this;
        prefs = getSharedPreferences("mypref", 0);

        try {
            Bundle extras = getIntent().getExtras();
            stylistId = extras.getString("stylistId");
            communityId = extras.getString("communityId");
        } catch (Exception e) {}

        try {
            From_Page = getIntent().getExtras().getString("From_Page");
        } catch (Exception e) { }

        System.out.println("test123 From_Page=" + From_Page);

        // The user record is read once and the database is closed right away. objUser is then used
        // by every request, including the first page load at the end of this method.
        Database database=new Database(activity);
        database.open();
        objUser=database.retrieveUserRes();
        database.close();

        // Set non-cancelable so the user can't dismiss it. The feed, comment and delete callbacks
        // dismiss it both on a response and on a failure.
        progressDialog=new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        actBar_Logo=findViewById(R.id.actBar_Logo);
        backarrow=findViewById(R.id.backarrow);
        imgBackTriangle=findViewById(R.id.imgBackTriangle);

        // The logo is shown and the back arrow hidden. Both back views still get click handlers
        // below.
        actBar_Logo.setVisibility(View.VISIBLE);
        backarrow.setVisibility(View.GONE);

        pullToRefresh = findViewById(R.id.pullToRefresh);
        relnodata = findViewById(R.id.relnodata);
        recyclerView = findViewById(R.id.recyclerView);

        // Pull-to-refresh fetches posts above first_id. While another load is running it is
        // ignored, and the else branch just stops the spinner.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // showLoading is set to false so the inline null row at index 0 shows progress
                // instead of the blocking dialog. The adapter may still be null if no page has
                // loaded, hence the check. userCommunityListUp removes that row when its request
                // ends.
                if (isLoading == false) {
                    isLoading = true;
                    showLoading = false;
                    pullToRefresh.setRefreshing(true);
                    communityfeedListDataArrayList.add(0, null);
                    if (followingfeedlistadapter != null) {
                        followingfeedlistadapter.notifyItemInserted(0);
                    }
                    userCommunityListUp();
                } else {
                    pullToRefresh.setRefreshing(false);
                }
            }
        });

        // Infinite scroll: once the last row is visible, the list has at least 3 entries and no
        // load is running, a null row is appended and the next page is requested. Example: with 10
        // posts, reaching position 9 appends a null at index 10 and calls userCommunityList, whose
        // response removes that null before adding the new posts. isLoading is already true by
        // then, so further scroll events start no other request until the response or
        // dropLoadingRow clears it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

                if (!isLoading) {
                    if (layoutManager != null && layoutManager.findLastVisibleItemPosition() == communityfeedListDataArrayList.size() - 1) {
                        if (communityfeedListDataArrayList.size() >= 3) {
                            isLoading = true;
                            showLoading = false;
                            communityfeedListDataArrayList.add(null);
                            followingfeedlistadapter.notifyItemInserted(communityfeedListDataArrayList.size() - 1);
                            userCommunityList();
                        }
                    }
                }
            }
        });

        imgBackTriangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        // The first page is requested here only when no "PostUpdated" flag is pending. Otherwise
        // onResume, which runs right after onCreate, sees "Y" and does the load itself, so the
        // feed is not fetched twice.
        if (UtilityMethods.isInternetAvailable(activity)) {
            if (!prefs.getString("PostUpdated", "").equals("Y")) {
                userCommunityList();
            }
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
    }

    /**
     * isLoading starts true, so neither the scroll listener nor pull-to-refresh can start a
     * request before the first page arrives. A response or a failure sets it back to false.
     * showLoading picks the blocking progress dialog for the first load and reloads, and the
     * inline null row for paging and refresh.
     */
    boolean isLoading = true, showLoading = true;
    /**
     * Paging cursors sent with each feed request. last_id takes the reply's lastkey after each
     * successful downward page. "0" means start over, which makes the next downward response clear
     * the list and rebuild the adapter. first_id is set only by successful upward refreshes, from
     * firstkey.
     */
    private String last_id = "0",first_id="0";
    SwipeRefreshLayout pullToRefresh;

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared first with commit, so each "Y" triggers a single reload. Both
        // cursors go back to "0" and showLoading to true, so the first page loads behind the
        // blocking dialog and replaces the whole list.
        if (prefs.getString("PostUpdated", "").equals("Y")) {
            SharedPreferences.Editor editor2 = getSharedPreferences("mypref", 0).edit();
            editor2.putString("PostUpdated", "");
            editor2.commit();
            isLoading = true;
            showLoading = true;
            last_id = "0";
            first_id="0";
            userCommunityList();
        }
    }

    /**
     * Loads the next page downward ("down") after last_id. It always returns true, and the result
     * arrives later in the callback. With no network it clears the swipe indicator and the loading row.
     */
    public boolean userCommunityList() {

        // The swipe spinner is stopped at once; during paging and refresh the null row shows
        // progress instead.
        pullToRefresh.setRefreshing(false);

        if (UtilityMethods.isInternetAvailable(activity)) {
            if (showLoading) {
                progressDialog.show();
            }
            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface service = RBRestClient.getClient();

            // The discover flag is "1" only when From_Page equals "discover" ignoring case, and
            // "0" otherwise.
            String discover_flag="0";
            if(!TextUtils.isEmpty(From_Page) && From_Page.equalsIgnoreCase("discover")){
                discover_flag="1";
            }

            // Both cursors go to the same endpoint that userCommunityListUp calls, here with the
            // direction "down".
            Call<Object> call = service.api_user_community(stylistId, communityId, last_id, first_id, "down",discover_flag,objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(retrofit2.Call<Object> call, Response<Object> response) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();
                    if (responseCode == 200) {
                        // The body arrives as a generic Object, so it is serialized back to JSON
                        // and parsed again into FollowingFeedList to get typed fields.
                        FollowingFeedList mResponse = new Gson().fromJson(new Gson().toJson(response.body()), FollowingFeedList.class);

                        // The trailing null row added by the scroll listener is removed before new
                        // posts are appended. notifyItemRemoved gets the old last index, which
                        // equals the new size after the remove.
                        if (communityfeedListDataArrayList.size() > 0 && communityfeedListDataArrayList.get(communityfeedListDataArrayList.size() - 1) == null) {
                            communityfeedListDataArrayList.remove(communityfeedListDataArrayList.size() - 1);
                            followingfeedlistadapter.notifyItemRemoved(communityfeedListDataArrayList.size());
                        }

                        // A last_id of "0" means a first page or a reload, so all current rows are
                        // dropped. This runs before the status check, so a non-"S" reply to such a
                        // request leaves the list empty and shows the empty view.
                        if(last_id.equals("0")){
                            communityfeedListDataArrayList.clear();
                        }

                        // Posts are appended only on status "S", each to the end in the reply's
                        // order.
                        if (mResponse.getStatus().equals("S")) {

                            ArrayList<FollowingFeedListData> arrFollowingfeedlistData= mResponse.getFollowingfeedlistData();
                            for (int k = 0; k < arrFollowingfeedlistData.size(); k++) {
                                communityfeedListDataArrayList.add(arrFollowingfeedlistData.get(k));
                            }

                            //seting Adapter
                            if(last_id.equals("0")){
                                // On a first page a new layout manager and adapter are attached
                                // around the list; later pages only refresh the existing adapter.
                                // This check runs before last_id is updated below, so it still
                                // sees the cursor the request was sent with.
                                LinearLayoutManager layoutManager1 = new LinearLayoutManager(UserFeedActivity.this.activity);
                                recyclerView.setLayoutManager(layoutManager1);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                followingfeedlistadapter = new FollowingFeedListAdapter(activity,"feed",communityfeedListDataArrayList);
                                recyclerView.setAdapter(followingfeedlistadapter);

                            }else {
                                followingfeedlistadapter.notifyDataSetChanged();
                            }

                            // last_id advances only on status "S", so a page that failed is
                            // requested again from the same cursor on the next scroll.
                            last_id = mResponse.getLastkey();
                        }
                        // isLoading is cleared for any 200 reply, whatever its status, so
                        // scrolling can request again.
                        isLoading = false;

                        // Only a 200 reply updates the empty view; the error paths leave the
                        // current visibility as it is.
                        if (communityfeedListDataArrayList.size() == 0) {
                            relnodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            relnodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));
                        // On a non-200 reply the trailing null row, if present, is removed and
                        // isLoading is cleared. For an empty list the index is -1, which
                        // dropLoadingRow ignores.
                        dropLoadingRow(communityfeedListDataArrayList.size() - 1);

                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {

                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    Log.e("TAG", "onFailure: " + t.toString());
                    dropLoadingRow(communityfeedListDataArrayList.size() - 1);
                }
            });
        } else {
            // Without network no request is sent. The loading row is dropped and isLoading
            // cleared, so paging can try again later.
            dropLoadingRow(communityfeedListDataArrayList.size() - 1);
        }

        return true;
    }

    /**
     * Fetches posts above first_id with the direction "up" for pull-to-refresh and puts them at
     * the top. It always returns true, and the result arrives in the callback. It expects the null
     * row at index 0 that the refresh listener inserts, and removes it on every outcome.
     */
    public boolean userCommunityListUp() {

        pullToRefresh.setRefreshing(false);

        if (UtilityMethods.isInternetAvailable(activity)) {
            if(showLoading) {
                progressDialog.show();
            }
            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface service = RBRestClient.getClient();

            String discover_flag="0";
            if(!TextUtils.isEmpty(From_Page) && From_Page.equalsIgnoreCase("discover")){
                discover_flag="1";
            }
            Call<Object> call = service.api_user_community(stylistId, communityId, last_id, first_id, "up",discover_flag,objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(retrofit2.Call<Object> call, Response<Object> response) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();
                    if (responseCode == 200) {
                        FollowingFeedList mResponse = new Gson().fromJson(new Gson().toJson(response.body()), FollowingFeedList.class);

                        // The leading null row from the refresh listener is removed first. The
                        // adapter check covers a refresh made before any page created the adapter.
                        if (communityfeedListDataArrayList.size() > 0 && communityfeedListDataArrayList.get(0) == null) {
                            communityfeedListDataArrayList.remove(0);
                            if (followingfeedlistadapter != null) {
                                followingfeedlistadapter.notifyItemRemoved(0);
                            }
                        }

                        if (mResponse.getStatus().equals("S")) {

                            ArrayList<FollowingFeedListData> arrFollowingfeedlistData= mResponse.getFollowingfeedlistData();
                            // Each new post is inserted at index 0 in turn, so the reply's order
                            // is reversed above the existing rows: posts a, b, c end up as c, b,
                            // a, followed by the older list.
                            for (int k = 0; k < arrFollowingfeedlistData.size(); k++) {
                                communityfeedListDataArrayList.add(0,arrFollowingfeedlistData.get(k));
                            }

                            // A full refresh is used because several rows were inserted at the
                            // top. The list then scrolls to position 0 so the new posts are in
                            // view.
                            if (followingfeedlistadapter != null) {
                                followingfeedlistadapter.notifyDataSetChanged();
                            }

                            if (communityfeedListDataArrayList.size() > 0) {
                                recyclerView.scrollToPosition(0);
                            }

                            // first_id moves to the reply's firstkey only on status "S". last_id
                            // is untouched, so downward paging continues from where it was.
                            first_id = mResponse.getFirstkey();
                        }
                        isLoading = false;

                    } else {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));
                        // The error and failure paths remove the null row at index 0 and clear
                        // isLoading.
                        dropLoadingRow(0);

                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {

                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    Log.e("TAG", "onFailure: " + t.toString());
                    dropLoadingRow(0);
                }
            });
        } else {
            dropLoadingRow(0);
        }

        return true;
    }

    /**
     * Removes the null placeholder at index if one is there, and always clears isLoading. The
     * bounds check makes -1 and out-of-range indexes from an empty list harmless. The null check
     * keeps a real post at that index from being removed.
     */
    private void dropLoadingRow(int index) {
        if (index >= 0 && index < communityfeedListDataArrayList.size() && communityfeedListDataArrayList.get(index) == null) {
            communityfeedListDataArrayList.remove(index);
            if (followingfeedlistadapter != null) {
                followingfeedlistadapter.notifyItemRemoved(index);
            }
        }
        isLoading = false;
    }

    /**
     * Toggles the like on the row at position at once, then sends the like to the server with
     * rowdata's id. The old heart and count are kept, so a non-200 reply or a failed call restores
     * them, while a 200 reply keeps the change whatever its status. With no network only a toast
     * is shown and nothing changes. It always returns true.
     */
    public boolean likePost(final int position, final FollowingFeedListData rowdata) {

        if (UtilityMethods.isInternetAvailable(activity)) {

            // The row object is captured rather than its index, so the rollback reaches the same
            // post even if a refresh shifts positions in the meantime.
            final FollowingFeedListData likedRow = communityfeedListDataArrayList.get(position);
            final String oldHeart = likedRow.getC_heart_img();
            final String oldCount = likedRow.getC_like_count();
            // The heart value is parsed as a number. 0 becomes "1" with the count raised, 1
            // becomes "0" with the count lowered, and any other number leaves the row as it is.
            if(Double.parseDouble(communityfeedListDataArrayList.get(position).getC_heart_img())==0){

                communityfeedListDataArrayList.get(position).setC_heart_img("1");

                // The count is parsed as a double and written back rounded to a whole number, so
                // "5" becomes "6" after a like.
                Double likeCOunt= Double.parseDouble(communityfeedListDataArrayList.get(position).getC_like_count()) + 1;

                communityfeedListDataArrayList.get(position).setC_like_count(String.valueOf(Math.round(likeCOunt)));

            } else if(Double.parseDouble(communityfeedListDataArrayList.get(position).getC_heart_img())==1){

                communityfeedListDataArrayList.get(position).setC_heart_img("0");

                // Unliking lowers the count the same way, so "6" goes back to "5".
                Double likeCOunt= Double.parseDouble(communityfeedListDataArrayList.get(position).getC_like_count()) - 1;
                communityfeedListDataArrayList.get(position).setC_like_count(String.valueOf(Math.round(likeCOunt)));

            }

            // The list is redrawn before the server replies, so the tap shows at once.
            followingfeedlistadapter.notifyDataSetChanged();

            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface service = RBRestClient.getClient();
            Call<Object> call = service.like_post(rowdata.getC_id(),objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(retrofit2.Call<Object> call, Response<Object> response) {

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();
                    if (responseCode == 200) {
                        Sucess mResponse = new Gson().fromJson(new Gson().toJson(response.body()),Sucess.class);

                        if (mResponse.getStatus().equals("S")) {

                        }

                    } else {
                        Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));
                        likedRow.setC_heart_img(oldHeart);
                        likedRow.setC_like_count(oldCount);
                        followingfeedlistadapter.notifyDataSetChanged();

                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {

                    Log.e("TAG", "onFailure: " + t.toString());
                    likedRow.setC_heart_img(oldHeart);
                    likedRow.setC_like_count(oldCount);
                    followingfeedlistadapter.notifyDataSetChanged();
                }
            });
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
        return true;
    }

    /**
     * Posts the comment for rowdata's id. On status "S" the first comment returned goes to the top
     * of the row's comment list, and the row keeps only its first two comments: with [x, y] and a
     * new z, the list becomes [z, x, y] and is cut to [z, x]. The comment count is taken from the
     * reply rather than counted locally. Without network nothing is sent and no message is shown.
     * It always returns true.
     */
    public boolean add_feed_comment(final int position, final FollowingFeedListData rowdata, String comment) {

        if (UtilityMethods.isInternetAvailable(activity)) {
            // Blocking dialog while the comment is posted; both callbacks dismiss it.
            progressDialog.show();

            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface service = RBRestClient.getClient();
            Call<Object> call = service.add_comment(objUser.getToken(),rowdata.getC_id(),comment);
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(retrofit2.Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();
                    if (responseCode == 200) {
                        AddCommentData mResponse = new Gson().fromJson(new Gson().toJson(response.body()), AddCommentData.class);

                        if (mResponse.getStatus().equals("S")) {

                            ArrayList<CommentList> commentlist = mResponse.getCommentList();

                            // An "S" reply with an empty comment list changes nothing on screen.
                            if (commentlist.size() > 0) {
                                CommentList commentData = commentlist.get(0);
                                communityfeedListDataArrayList.get(position).getCommentList().add(0, commentData);

                                ArrayList<CommentList> commentlist1 = communityfeedListDataArrayList.get(position).getCommentList();
                                if(commentlist1.size()>2) {
                                    // Clearing subList(2, size) removes every comment from index 2
                                    // on, in place.
                                    commentlist1.subList(2, commentlist1.size()).clear();
                                }
                                // The count shown comes from the server's comment_count.
                                communityfeedListDataArrayList.get(position).setC_comment_count(mResponse.getComment_count());
                                followingfeedlistadapter.notifyDataSetChanged();
                            }
                        } else {
                            // Non-"S" replies show the server's message as an error toast.
                            UtilityMethods.showToastTastyFailure(mResponse.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));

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
     * Deletes the post with rowdata's id on the server. On status "S" it shows the server's
     * message and removes the matching row locally. Without network, on a non-200 reply or on
     * failure, the list is left as it is. It always returns true.
     */
    public boolean delete_community(final int position, final FollowingFeedListData rowdata) {

        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();

            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface service = RBRestClient.getClient();
            Call<Object> call = service.delete_community(rowdata.getC_id(),objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(retrofit2.Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();
                    if (responseCode == 200) {
                        CommunityFeedList mResponse = new Gson().fromJson(new Gson().toJson(response.body()), CommunityFeedList.class);

                        if (mResponse.getStatus().equals("S")) {
                            UtilityMethods.showToastTastySuccess(mResponse.getMessage(), activity);
                            // Removal looks up the deleted post by id in the current list.
                            for (int i = 0; i < communityfeedListDataArrayList.size(); i++) {
                                FollowingFeedListData row = communityfeedListDataArrayList.get(i);
                                // The null check skips loading rows. Matching by id finds the
                                // right row even if a refresh has inserted posts above position
                                // since the menu opened. The loop stops at the first match.
                                if (row != null && rowdata.getC_id().equals(row.getC_id())) {
                                    communityfeedListDataArrayList.remove(i);
                                    break;
                                }
                            }
                            followingfeedlistadapter.notifyDataSetChanged();
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));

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
     * Passed as the request code when the edit screens start. onActivityResult compares the
     * returned result code against this same value, 1.
     */
    private static final int REQUEST_CREATE_POST_CODE = 1;

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // When the result code equals 1, last_id goes back to "0", so the response clears the list
        // and rebuilds the adapter. showLoading keeps its current value, so the blocking dialog
        // appears only if it is still true. Any other result leaves the feed unchanged.
        if (resultCode == REQUEST_CREATE_POST_CODE) {
            last_id = "0";
            userCommunityList();
        }
    }

    /**
     * Opens the centered post option popup for the row at position.
     */
    public void postOptionAlert(final String message, final int position, final FollowingFeedListData rowdata) {
        initPostOptionDialog(message, position, rowdata);

    }

    EditText post_text;

    /**
     * Builds and shows a centered, full-width popup with edit, delete, tag and close actions for
     * one post, each of which dismisses the popup first. Edit opens the matching upload screen for
     * a result, delete asks for confirmation before calling delete_community, and tag opens the
     * tagged-users screen.
     */
    private void initPostOptionDialog(final String message, final int position, final FollowingFeedListData rowdata) {

        final Dialog dialog = new Dialog(activity);
        // The popup is non-cancelable while it is built and shown. The last lines of this method
        // turn cancel on again, so in the end a back press or a touch outside dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_post_option);
        // The window background is made transparent so the layout's own shape shows. The window is
        // then stretched to full width, wrapped to content height and centered.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        final Button btnEdit = dialog.findViewById(R.id.btnEdit);
        final Button btnDelete = dialog.findViewById(R.id.btnDelete);
        final Button btnTag = dialog.findViewById(R.id.btnTag);
        final ImageView closebtn = dialog.findViewById(R.id.closebtn);

        btnEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // The post is serialized to JSON and passed to the edit screen along with its id
                // and the flag "1".
                String communityfeeddata= new Gson().toJson(rowdata);

                // Video type "2" opens the video upload screen, and "1" opens the image upload
                // screen with an empty image list; any other type does nothing. Both start for a
                // result with code 1, so onActivityResult can reload the feed.
                if (rowdata.getC_video_type().equals("2")) {
                    Intent intent = new Intent(activity, UploadFeedVideoActivity.class);
                    intent.putExtra("flag","1");
                    intent.putExtra("communityId",rowdata.getC_id());
                    intent.putExtra("communityfeeddata",communityfeeddata);
                    startActivityForResult(intent, REQUEST_CREATE_POST_CODE);

                } else if (rowdata.getC_video_type().equals("1")) {
                    ArrayList<Parcelable> images = new ArrayList<>();
                    Intent intent = new Intent(activity, UploadFeedImageActivity.class);
                    intent.putExtra("flag","1");
                    intent.putExtra("communityId",rowdata.getC_id());
                    intent.putExtra("communityfeeddata",communityfeeddata);
                    Bundle args = new Bundle();
                    args.putParcelableArrayList("imageList", images);
                    intent.putExtras(args);
                    startActivityForResult(intent, REQUEST_CREATE_POST_CODE);
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Confirmation step: Cancel only closes the alert, and OK calls delete_community
                // with the same position and row, then closes it.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText("FSE Now").setContentText("Are you sure you want to delete?")
                        .setCancelText("Cancel")
                        .setConfirmText("OK")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        delete_community(position, rowdata);
                        sDialog.dismiss();
                    }
                }).show();
                // The content text's padding and size are changed after show(), once the alert's
                // views exist.
                TextView textView = sweetAlertDialog.findViewById(R.id.content_text);
                textView.setPadding(0, 0, 0, 0);
                textView.setTextSize(14);
            }
        });

        btnTag.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Tag opens ViewTagUserActivity with the post id under "communityId".
                Intent intent=new Intent(activity,ViewTagUserActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("communityId",rowdata.getC_id());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        closebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);



    }

    /**
     * Wires the same edit, delete and tag actions as initPostOptionDialog onto a view from the
     * bottom menu, plus a cancel button. Every handler dismisses mPostOptionMenu first, so that
     * field must be set before any of these buttons is tapped.
     */
    private void initPostOptionMenu(View view, final String message, final int position, final FollowingFeedListData rowdata) {
        final Button btnEdit = view.findViewById(R.id.btnEdit);
        final Button btnDelete = view.findViewById(R.id.btnDelete);
        final Button btnTag = view.findViewById(R.id.btnTag);
        final Button btnCancel = view.findViewById(R.id.btncancel);

        btnEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mPostOptionMenu.dismiss();
                String communityfeeddata= new Gson().toJson(rowdata);

                // Same routing as the popup: type "2" goes to video upload and "1" to image upload
                // with an empty image list, both for a result with code 1.
                if (rowdata.getC_video_type().equals("2")) {
                    Intent intent = new Intent(activity, UploadFeedVideoActivity.class);
                    intent.putExtra("flag","1");
                    intent.putExtra("communityId",rowdata.getC_id());
                    intent.putExtra("communityfeeddata",communityfeeddata);
                    startActivityForResult(intent, REQUEST_CREATE_POST_CODE);

                } else if (rowdata.getC_video_type().equals("1")) {
                    ArrayList<Parcelable> images = new ArrayList<>();
                    Intent intent = new Intent(activity, UploadFeedImageActivity.class);
                    intent.putExtra("flag","1");
                    intent.putExtra("communityId",rowdata.getC_id());
                    intent.putExtra("communityfeeddata",communityfeeddata);
                    Bundle args = new Bundle();
                    args.putParcelableArrayList("imageList", images);
                    intent.putExtras(args);
                    startActivityForResult(intent, REQUEST_CREATE_POST_CODE);
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mPostOptionMenu.dismiss();
                // Same confirm step as the popup: OK runs delete_community for this row.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText("FSE Now").setContentText("Are you sure you want to delete?")
                        .setCancelText("Cancel")
                        .setConfirmText("OK")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        delete_community(position, rowdata);
                        sDialog.dismiss();
                    }
                }).show();
                TextView textView = sweetAlertDialog.findViewById(R.id.content_text);
                textView.setPadding(0, 0, 0, 0);
                textView.setTextSize(14);
            }
        });

        btnTag.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mPostOptionMenu.dismiss();
                Intent intent=new Intent(activity,ViewTagUserActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("communityId",rowdata.getC_id());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Cancel only closes the menu and starts no request.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPostOptionMenu.dismiss();
            }
        });

    }

}
