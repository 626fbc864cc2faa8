/*
 * Shows a paged list of community posts in two tabs, the shared feed and the user's own posts,
 * loaded from a REST service with the user's token read from the local database. init wires the
 * tab buttons, pull-to-refresh and an end-of-list scroll listener, and each of these either resets
 * or keeps the last_id cursor before calling the loader for the tab named in selectedTab. Both
 * loaders fill one shared list: a cursor of "0" clears it and installs a fresh adapter, while
 * later pages are appended and the current adapter is notified. The isLoading flag keeps page
 * requests from overlapping. The like, delete and comment actions are called with an item
 * position, and they change that same list once the server answers with status "S".
 */
package com.torroza.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.torroza.Core.CoreFragment;
import com.torroza.MainActivityBk;
import com.torroza.R;
import com.torroza.RBRestClient;
import com.torroza.Retrofit.CommunityFeedList;
import com.torroza.Retrofit.CommunityFeedListData;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.Sucess;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.CommunityFeedListAdapter;
import com.torroza.adapter.CommunityMyPostListAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for the community screen. The adapters call back into its public like, delete and
 * comment methods, passing the row position and the row's data object.
 */
public class CommunityFragment extends CoreFragment {

    /**
     * Kept across onCreateView calls, so the view hierarchy and the loaded list are inflated and
     * fetched only once for this fragment instance.
     */
    private View rootView;
    private TextView actbar_title,title_right;
    private CommunityFeedListAdapter communityfeedlistadapter;
    private CommunityMyPostListAdapter communitymypostlistadapter;
    /**
     * One backing list shared by both adapters and both loaders. The positions passed to likePost
     * and delete_community index into this list, so it must match what the adapter on screen is
     * showing.
     */
    private ArrayList<CommunityFeedListData> communityfeedListDataArrayList = new ArrayList<>();
    private Activity activity;
    /**
     * Paging cursor sent with each list request. "0" asks for the first page and makes the
     * response replace the list. After each successful page it holds the last key the server
     * returned.
     */
    private String last_id;
    private MainActivityBk mactivity;
    private AlertDialog progressDialog;
    /**
     * Holds "feed" or "myfeed". Refresh, scroll paging and onActivityResult load nothing for any
     * other value.
     */
    String selectedTab = "feed";
    LoginData objUser;
    TextView txtfeed,txtmyPost;
    LinearLayout txtfeedBtn,txtmypostBtn;
    NestedScrollView nestedScroolView;
    LinearLayout relnodata;
    RecyclerView recyclerView;
    Button rightBtn;
    SwipeRefreshLayout pullToRefresh;
    /**
     * Compared in onActivityResult with the result code, not the request code.
     */
    private static final int REQUEST_CREATE_POST_CODE = 1;
    CardView feedLL,myPostLL;
    EditText post_text;
    /**
     * True while a page request is queued or running. Each loader path clears it, so it does not
     * stay raised after a response, a failure or an offline check.
     */
    boolean isLoading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and init runs only on the first call. Later calls detach the cached
        // view from its old parent, because a view that already has a parent cannot be added to a
        // new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_community, container, false);
            init(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // mactivity is assigned in init, which always runs on the first call before this point, so
        // these lookups do not see a null host. The lookups search the host activity's layout, not
        // this fragment's view.
        actbar_title = mactivity.findViewById(R.id.actBar_title);
        title_right = mactivity.findViewById(R.id.title_right);

        actbar_title.setText("Community");
        // The title text is set and then hidden at once, so the shared action bar shows no title
        // while this screen is active.
        actbar_title.setVisibility(View.GONE);
        return rootView;
    }

    private void init(View view) {

        activity = getActivity();
        // The host must be MainActivityBk, or this cast throws.
        mactivity = (MainActivityBk) getActivity();

        // The user record is read once here, and its token is sent with every request this
        // fragment makes.
        Database db = new Database(activity);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();

        // One dialog is shared by all requests. Because it cannot be cancelled, the user cannot
        // dismiss it while a request is running, and each response or failure path closes it.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        txtfeed= view.findViewById(R.id.txtfeed);
        txtmyPost= view.findViewById(R.id.txtmyPost);
        txtfeedBtn= view.findViewById(R.id.txtfeedBtn);
        txtmypostBtn= view.findViewById(R.id.txtmypostBtn);
        pullToRefresh= view.findViewById(R.id.pullToRefresh);
        relnodata= view.findViewById(R.id.relnodata);
        recyclerView= view.findViewById(R.id.recyclerView);
        // Looked up in the activity's layout rather than in the fragment's view.
        rightBtn= mactivity.findViewById(R.id.rightBtn);


        txtfeedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedTab();
            }
        });

        txtmypostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPostTab();
            }
        });

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If a page is already loading, the pull gesture only stops the spinner and leaves
                // the running request alone.
                if (!isLoading) {
                    isLoading = true;
                    pullToRefresh.setRefreshing(true);
                    // Resetting the cursor makes the loader treat its response as a first page, so
                    // the list is cleared and rebuilt.
                    last_id = "0";
                    if (selectedTab.equals("feed")) {
                        feedCommunityList();
                    } else if (selectedTab.equals("myfeed")) {
                        myPostCommunityList();
                    }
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
                LinearLayoutManager layoutmanager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Load the next page once the last item is fully visible
                if (!isLoading && layoutmanager != null && layoutmanager.findLastCompletelyVisibleItemPosition() == communityfeedListDataArrayList.size() - 1 && communityfeedListDataArrayList.size() >= 3) {
                    // The flag is raised before the request is queued. Until the request ends,
                    // further scroll events load nothing.
                    isLoading = true;
                    if (selectedTab.equals("feed")) {
                        feedCommunityList();
                    } else if (selectedTab.equals("myfeed")) {
                        myPostCommunityList();
                    }
                }
            }
        });

        // The first load always shows the feed tab. Offline, only a toast is shown, and the list
        // stays empty until the user refreshes or taps a tab.
        if (UtilityMethods.isInternetAvailable(activity)) {
            last_id = "0";
            selectedTab = "feed";
            feedCommunityList();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }



    }

    /**
     * Resets the cursor, clears the shared list and puts a new feed adapter over the now empty
     * list, so old rows disappear before the first page arrives. The request is asynchronous, so
     * the tab colours change right away. This method neither checks nor sets isLoading.
     */
    public void feedTab() {
        last_id = "0";
        selectedTab = "feed";
        communityfeedListDataArrayList.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        communityfeedlistadapter = new CommunityFeedListAdapter(activity,this, communityfeedListDataArrayList);
        recyclerView.setAdapter(communityfeedlistadapter);
        feedCommunityList();
        txtfeedBtn.setBackgroundResource(R.drawable.selected_feed_view);
        txtfeed.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
        txtmypostBtn.setBackgroundResource(R.drawable.my_post_unselected_tview);
        txtmyPost.setTextColor(ContextCompat.getColor(activity, R.color.color_White));
    }

    /**
     * Mirror of feedTab for the user's own posts. It sets selectedTab to "myfeed", which the
     * refresh and scroll listeners use to pick myPostCommunityList.
     */
    public void myPostTab() {
        last_id = "0";
        selectedTab = "myfeed";
        communityfeedListDataArrayList.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        communitymypostlistadapter = new CommunityMyPostListAdapter(activity,this, communityfeedListDataArrayList);
        recyclerView.setAdapter(communitymypostlistadapter);
        myPostCommunityList();
        txtfeedBtn.setBackgroundResource(R.drawable.unselected_feed_view);
        txtfeed.setTextColor(ContextCompat.getColor(activity, R.color.color_White));
        txtmypostBtn.setBackgroundResource(R.drawable.my_post_selected_tview);
        txtmyPost.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
    }

    /**
     * Loads one feed page for the current cursor. A cursor of "0" replaces the list, and any other
     * cursor appends to it. The result is always true, and offline it only clears isLoading.
     */
    public boolean feedCommunityList() {
        // The swipe spinner is stopped at once, and the modal progress dialog shows progress for
        // the request instead.
        pullToRefresh.setRefreshing(false);
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");

            Call<Object> call = RBRestClient.getClient().community(objUser.getToken(),last_id);
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int code = response.code();
                    if (code == 200) {
                        // The call is typed as Call<Object>, so the parsed body is turned back
                        // into JSON and read again as CommunityFeedList.
                        CommunityFeedList customerfavdata = new Gson().fromJson(new Gson().toJson(response.body()), CommunityFeedList.class);
                        if (customerfavdata.getStatus().equals("S")) {
                            // last_id still holds the cursor this request was sent with, because
                            // it is only replaced further down.
                            if (last_id.equals("0")) {
                                communityfeedListDataArrayList.clear();
                            }
                            ArrayList<CommunityFeedListData> stylistData = customerfavdata.getCommunityfeedlistData();
                            for (int i = 0; i < stylistData.size(); i++) {
                                communityfeedListDataArrayList.add(stylistData.get(i));
                            }
                            // Worked example: with cursor "0" and ten returned items, the list
                            // holds 10 and gets a new adapter. The next scroll sends the saved
                            // last key, and ten more items are appended to make 20, with only
                            // notifyDataSetChanged called.
                            if (last_id.equals("0")) {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                communityfeedlistadapter = new CommunityFeedListAdapter(activity,CommunityFragment.this, communityfeedListDataArrayList);
                                recyclerView.setAdapter(communityfeedlistadapter);
                            } else {
                                communityfeedlistadapter.notifyDataSetChanged();
                            }
                            // The returned key becomes the cursor for the next scroll-triggered
                            // request.
                            last_id = customerfavdata.getLastkey();
                            // isLoading is cleared whenever a request ends or cannot start. It
                            // guards both the scroll listener and pull-to-refresh against
                            // overlapping page requests.
                            isLoading = false;
                        } else {
                            // A status other than "S" leaves the list and the cursor unchanged and
                            // shows the server's message.
                            isLoading = false;
                            UtilityMethods.showToastTastyFailure(customerfavdata.getMessage(), activity);
                        }

                    } else {
                        // A non-200 response is only logged with its code, and the list stays as
                        // it was.
                        isLoading = false;
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + code);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    isLoading = false;
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        } else {
            isLoading = false;
        }
        return true;
    }

    /**
     * Loads one page of the user's own posts. It follows the same cursor, list and isLoading rules
     * as feedCommunityList, but it calls my_community_post and fills the list through
     * CommunityMyPostListAdapter.
     */
    public boolean myPostCommunityList() {
        pullToRefresh.setRefreshing(false);
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");

            Call<Object> call = RBRestClient.getClient().my_community_post(objUser.getToken(),last_id);
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int code = response.code();
                    if (code == 200) {
                        CommunityFeedList customerfavdata = new Gson().fromJson(new Gson().toJson(response.body()), CommunityFeedList.class);
                        if (customerfavdata.getStatus().equals("S")) {
                            // A "0" cursor here drops whatever rows the shared list held before,
                            // including feed rows left from the other tab.
                            if (last_id.equals("0")) {
                                communityfeedListDataArrayList.clear();
                            }
                            ArrayList<CommunityFeedListData> stylistData = customerfavdata.getCommunityfeedlistData();
                            for (int i = 0; i < stylistData.size(); i++) {
                                communityfeedListDataArrayList.add(stylistData.get(i));
                            }
                            if (last_id.equals("0")) {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                communitymypostlistadapter = new CommunityMyPostListAdapter(activity,CommunityFragment.this, communityfeedListDataArrayList);
                                recyclerView.setAdapter(communitymypostlistadapter);
                            } else {
                                communitymypostlistadapter.notifyDataSetChanged();
                            }
                            last_id = customerfavdata.getLastkey();
                            isLoading = false;
                        } else {
                            isLoading = false;
                            UtilityMethods.showToastTastyFailure(customerfavdata.getMessage(), activity);
                        }

                    } else {
                        isLoading = false;
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + code);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    isLoading = false;
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        } else {
            isLoading = false;
        }
        return true;
    }

    /**
     * Sends the post id with the token. On status "S" it flips the like state of the item at
     * position in place, instead of reloading the page. Non-"S" answers change nothing, and
     * isLoading is not touched.
     */
    public boolean likePost(int position,CommunityFeedListData communityFeedListData) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");

            Call<Object> call = RBRestClient.getClient().like_post(communityFeedListData.getC_id(),objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int code = response.code();
                    if (code == 200) {
                        Sucess sucess = new Gson().fromJson(new Gson().toJson(response.body()), Sucess.class);
                        if (sucess.getStatus().equals("S")) {
                            // Toggle the like state locally and adjust the counter
                            if(Double.parseDouble(communityfeedListDataArrayList.get(position).getC_heart_img())==0)
                            {
                                communityfeedListDataArrayList.get(position).setC_heart_img("1");
                                Double likeCnt= Double.parseDouble(communityfeedListDataArrayList.get(position).getC_like_count())+1;
                                communityfeedListDataArrayList.get(position).setC_like_count(String.valueOf(likeCnt));
                            }
                            else if(Double.parseDouble(communityfeedListDataArrayList.get(position).getC_heart_img())==1)
                            {
                                communityfeedListDataArrayList.get(position).setC_heart_img("0");
                                Double likeCnt= Double.parseDouble(communityfeedListDataArrayList.get(position).getC_like_count())-1;
                                communityfeedListDataArrayList.get(position).setC_like_count(String.valueOf(likeCnt));
                            }
                            // The feed adapter is notified whenever one exists. The my-post
                            // adapter is notified only while the "myfeed" tab is showing.
                            if (communityfeedlistadapter != null) {
                                communityfeedlistadapter.notifyDataSetChanged();
                            }
                            if(selectedTab.equals("myfeed"))
                            {
                                communitymypostlistadapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + code);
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
     * Asks the server to delete the post with the given id. The response is parsed as
     * CommunityFeedList only to read its status and message. On "S" the row at position is removed
     * locally, without reloading.
     */
    public boolean delete_community(int position,CommunityFeedListData communityFeedListData) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");

            Call<Object> call = RBRestClient.getClient().delete_community(communityFeedListData.getC_id(),objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int code = response.code();
                    if (code == 200) {
                        CommunityFeedList customerfavdata = new Gson().fromJson(new Gson().toJson(response.body()), CommunityFeedList.class);
                        if (customerfavdata.getStatus().equals("S")) {
                            UtilityMethods.showToastTastySuccess(customerfavdata.getMessage(), activity);
                            // Removing the row shifts every later item down by one index. After
                            // the notify, the rows are bound again with the new positions, which
                            // later like or delete calls will use.
                            communityfeedListDataArrayList.remove(position);
                            communitymypostlistadapter.notifyDataSetChanged();
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + code);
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


    @Override
    public void onActivityResult(int paramInt1, int resultCode, Intent paramIntent) {
        super.onActivityResult(paramInt1, resultCode, paramIntent);
        if (resultCode == REQUEST_CREATE_POST_CODE) {
            last_id = "0";

            if (selectedTab.equals("feed")) {
                feedCommunityList();
            } else if (selectedTab.equals("myfeed")) {
                myPostCommunityList();
            }
        }
    }


    /**
     * Opens the comment popup for one post. Empty or blank text shows a warning and keeps the
     * popup open. Offline it shows a toast and also stays open. Otherwise add_comment sends the
     * text and the popup closes. The keyboard is hidden after every press of the post button.
     */
    public void addPostDialog(int position,CommunityFeedListData communityFeedListData) {

        final Dialog finalDialog = new Dialog(getContext());
        finalDialog.setCanceledOnTouchOutside(false);
        finalDialog.setCancelable(true);
        finalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        finalDialog.setContentView(R.layout.post_popup);
        finalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        finalDialog.show();
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = finalDialog.getWindow();
        // Full screen width with height fitted to the popup's content, centred on screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        // Stored in a field because add_comment reads the comment text from it. add_comment is
        // called before the popup is dismissed, and it reads the text right away when it builds
        // the request. Each new popup replaces the field.
        post_text=finalDialog.findViewById(R.id.post_text);
        Button postbtn=finalDialog.findViewById(R.id.postbtn);
        ImageView closebtn=finalDialog.findViewById(R.id.closebtn);
        postbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(post_text.getText().toString().trim().equals(""))
                {
                    UtilityMethods.showToastTastyWarning("Please Enter Comment",activity);
                }
                else {
                    if (UtilityMethods.isInternetAvailable(activity)) {
                        add_comment(position,communityFeedListData);
                        finalDialog.dismiss();
                    } else {
                        UtilityMethods.showToastTastyFailure("No network connection", activity);
                    }
                }
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(post_text.getWindowToken(), 0);
            }
        });

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
            }
        });
        // These settings replace the ones made before the popup was shown, so once it is open,
        // touching outside it also closes it.
        finalDialog.setCancelable(true);
        finalDialog.setCanceledOnTouchOutside(true);
    }


    /**
     * Posts the comment text typed in post_text for the given post id. On status "S" it resets the
     * cursor and reloads the first page through feedCommunityList, which installs a
     * CommunityFeedListAdapter. Other statuses show the server's message.
     */
    public boolean add_comment(int position,CommunityFeedListData communityFeedListData) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");

            Call<Object> call = RBRestClient.getClient().add_comment(objUser.getToken(),communityFeedListData.getC_id(),post_text.getText().toString());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int code = response.code();
                    if (code == 200) {
                        CommunityFeedList customerfavdata = new Gson().fromJson(new Gson().toJson(response.body()), CommunityFeedList.class);
                        if (customerfavdata.getStatus().equals("S")) {
                            last_id="0";
                            feedCommunityList();
                        } else {
                            UtilityMethods.showToastTastyFailure(customerfavdata.getMessage(), activity);
                        }

                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + code);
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
}
