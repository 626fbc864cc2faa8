/*
 * Shows a paged list of education categories in a RecyclerView and a spinner of video categories
 * loaded from the server. The list is paged by a cursor in last_id, where "0" asks for the first
 * page and rebuilds the list, and later values append the next page. Pull-to-refresh resets that
 * cursor, and scrolling to the last fully visible item asks for the next page. The isLoading flag,
 * shared by both listeners and education(), keeps them from starting a second page request while
 * one is pending. Picking a spinner entry other than "All" opens SeeAllVideosActivity for that
 * category, and the favourites view opens ViewFavActivity.
 */
package com.torroza.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.torroza.Core.CoreFragment;
import com.torroza.MainActivity;
import com.torroza.R;
import com.torroza.RBRestClient;
import com.torroza.Retrofit.CategorySpinnerData;
import com.torroza.Retrofit.CategorySpinnerList;
import com.torroza.Retrofit.Education;
import com.torroza.Retrofit.EducationCategory;
import com.torroza.Retrofit.LoginData;
import com.torroza.SeeAllVideosActivity;
import com.torroza.Utils.MySpinnerArrayAdapter;
import com.torroza.Utils.UtilityMethods;
import com.torroza.ViewFavActivity;
import com.torroza.adapter.EducationAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EducationFragment extends CoreFragment {

    private View rootView;
    private EducationAdapter educationAdapter;
    /**
     * The adapter is built around this same list instance, so later pages are appended here and
     * shown with notifyDataSetChanged, and a first page clears it in place.
     */
    private ArrayList<EducationCategory> educationcategoryDataArrayList = new ArrayList<>();
    /**
     * Stays null until the category request succeeds. Its order matches spinner positions 1 and
     * up.
     */
    private ArrayList<CategorySpinnerData> categoryspinnerDataArrayList;
    Spinner category_spin;
    MySpinnerArrayAdapter mySpinvarientadapter;
    private MainActivity mactivity;
    private Activity activity;
    private TextView actbar_title;
    TextView view_fav;
    /**
     * Holds a ProgressDialog that is shown for each page request and dismissed in both callbacks.
     */
    private AlertDialog progressDialog;
    Button rightBtn;
    TextView title_right;
    LoginData objUser;
    SwipeRefreshLayout pullToRefresh;
    RecyclerView recyclerView;
    LinearLayout relnodata;
    /**
     * Paging cursor sent with each list request. "0" means the first page, which clears the list
     * and creates a new adapter. After each successful page it is replaced by the key the server
     * returns.
     */
    private String last_id;
    /**
     * Set before a page request starts and cleared in the callbacks, or at once when there is no
     * network, so refresh and scrolling never overlap requests.
     */
    boolean isLoading = false;
    int spinpcatindex = -1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept for the life of the fragment, so init runs once and later
        // calls only detach the old view from its previous parent.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_education, container, false);
            init(rootView);
        } else {
            // Do not inflate the layout again.
            // The returned View of onCreateView will be added into the fragment.
            // However it is not allowed to be added twice even if the parent is the same.
            // So we must remove rootView from the existing parent view group
            // (it will be added back).
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // The title bar views belong to the host activity and are hidden again each time this
        // fragment's view is created.
        actbar_title= mactivity.findViewById(R.id.actBar_title);
        title_right= mactivity.findViewById(R.id.title_right);
        rightBtn= mactivity.findViewById(R.id.rightBtn);
        actbar_title.setText("Education");

        actbar_title.setVisibility(View.GONE);

        title_right.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);
        return rootView;
    }
    private void init(View rootView)
    {
        // mactivity is set only here, so on later onCreateView calls it keeps the activity seen at
        // first creation.
        activity = getActivity();
        mactivity = (MainActivity) getActivity();
        Database db = new Database(activity);
        db.open();
        // The stored user supplies the token that both requests send.
        objUser = db.retrieveUserRes();
        db.close();

        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        // Not cancelable, so the dialog stays up until the page request finishes or fails.
        progressDialog.setCancelable(false);
        view_fav= rootView.findViewById(R.id.view_fav);
        pullToRefresh = rootView.findViewById(R.id.pullToRefresh);
        relnodata = rootView.findViewById(R.id.relnodata);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        category_spin= rootView.findViewById(R.id.category_spin);

        // Start at the first page for the initial load.
        last_id="0";
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If a page request is pending, the refresh spinner is just stopped. Otherwise the
                // cursor goes back to "0" so the response replaces the whole list.
                if(!isLoading){
                    isLoading=true;
                    pullToRefresh.setRefreshing(true);
                    last_id="0";
                    education();
                }else{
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
            public void onScrolled(RecyclerView recyclerview, int dx, int dy) {
                super.onScrolled(recyclerview, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                // Load the next page once the last item is fully visible
                if (!isLoading&&layoutManager!=null && layoutManager.findLastCompletelyVisibleItemPosition() == educationcategoryDataArrayList.size() - 1) {
                    // Lists shorter than three items never page from scrolling. With two items
                    // visible at the end, no further request is made.
                    if(educationcategoryDataArrayList.size()>=3){
                        // The flag is set before the call so that education() can clear it when
                        // no request is sent.
                        isLoading = true;
                        education();
                    }

                }
            }
        });
        // Placeholder with only "All" until the category response replaces the adapter.
        ArrayList<String> your_array_list = new ArrayList<String>();
        your_array_list.add("All");

        mySpinvarientadapter = new MySpinnerArrayAdapter( activity,
                R.layout.spinnercustomlayout, your_array_list);
        mySpinvarientadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        category_spin.setAdapter(mySpinvarientadapter);
        category_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is "All", so categories start at index 1
                spinpcatindex = position-1;

                // Choosing "All" gives -1 and does nothing, so the initial selection of position 0
                // does not navigate. Position 3 gives index 2, the third category, whose id and
                // title are passed to the next screen.
                if(spinpcatindex!=-1){
                    Intent intent = new Intent(activity, SeeAllVideosActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("category_id",categoryspinnerDataArrayList.get(spinpcatindex).getVc_id());
                    bundle.putString("title",categoryspinnerDataArrayList.get(spinpcatindex).getVc_title());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        view_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity, ViewFavActivity.class);
                startActivity(intent);
            }
        });


        // Both requests start together without waiting for each other. Without network only a
        // toast is shown, and the list can be retried with pull-to-refresh.
        if (UtilityMethods.isInternetAvailable(activity)) {
            education_cat();
            education();
        }
        else
        {
            UtilityMethods.showToastTastyFailure("No network connection",activity);
        }
    }
    /**
     * Requests the page after last_id and merges it into the list. The request is asynchronous and
     * the method always returns true. Without network it only clears isLoading.
     */
    public boolean education() {
        Log.e("Button", "    Clicked...");
        // The swipe indicator is stopped at once, and the progress dialog shows the pending
        // request instead.
        pullToRefresh.setRefreshing(false);
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");

            // Sends the user's token and the current cursor. The response is typed as Object and
            // parsed by hand below.
            Call<Object> call = RBRestClient.getClient().education(objUser.getToken(),last_id);
            Log.e("TAG", "MY\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int respcode = response.code();

                    if (respcode == 200) {
                        // The body is turned back into JSON and parsed into Education, because the
                        // call itself carries no model type.
                        Education objRes = new Gson().fromJson(new Gson().toJson(response.body()), Education.class);
                        // Any 200 response frees the flag, even when the status is not "S".
                        isLoading = false;

                        if (objRes.getStatus().equals("S")) {


                            // A first page empties the list before adding, so a refresh does not
                            // duplicate items.
                            if(last_id.equals("0")){
                                educationcategoryDataArrayList.clear();
                            }
                            ArrayList<EducationCategory> objstudyList = objRes.getEducationcategory();
                            for (int i = 0; i < objstudyList.size(); i++) {
                                educationcategoryDataArrayList.add(objstudyList.get(i));
                            }

                            System.out.println("test222"  + educationcategoryDataArrayList.size());
                            System.out.println("test222 last_id="  + last_id);
                            // First page: a new layout manager and adapter are attached. Later
                            // pages only notify the existing adapter. For example, a refresh sets
                            // last_id to "0", the list is cleared and refilled, a new adapter is
                            // set, and then last_id takes the returned key.
                            if(last_id.equals("0")){
                                LinearLayoutManager layoutmanager = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(layoutmanager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                educationAdapter = new EducationAdapter(activity, EducationFragment.this,educationcategoryDataArrayList);
                                recyclerView.setAdapter(educationAdapter);
                            }else{
                                educationAdapter.notifyDataSetChanged();
                            }
                            // The cursor advances only after a page is merged, so a failed request
                            // asks for the same page on the next scroll.
                            last_id = objRes.getLastkey();
                            isLoading = false;
                            // An empty list shows the no-data layout in place of the RecyclerView.
                            if (educationcategoryDataArrayList.size() == 0) {
                                relnodata.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                relnodata.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    else {
                        // Non-200 answers are only logged. The cursor and the list stay unchanged.
                        progressDialog.dismiss();
                        isLoading = false;
                        Log.e("APICALL ELSE", "    " + String.valueOf(respcode));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // Clearing the flag lets a later scroll or refresh retry the same page.
                    progressDialog.dismiss();
                    isLoading = false;
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        } else {
            // Without network nothing is sent and no message is shown here. The flag is cleared so
            // a later attempt can run.
            isLoading = false;
        }
        return true;
    }
    /**
     * Loads the category list once and rebuilds the spinner with "All" followed by each title in
     * list order, so spinner position p maps to list index p-1. It uses no progress dialog and
     * does not touch isLoading, and it always returns true.
     */
    public boolean education_cat() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            Log.e("Internet   ", "Available.....");

            Call<Object> call = RBRestClient.getClient().education_cat(objUser.getToken());
            Log.e("TAG", "MY\u00c3\u0192\u00c6\u2019\u00c3\u00a2\u00e2\u201a\u00ac\u00c5\u00a1\u00c3\u0192\u00e2\u20ac\u0161\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int respcode = response.code();

                    if (respcode == 200) {
                        CategorySpinnerList objRes = new Gson().fromJson(new Gson().toJson(response.body()), CategorySpinnerList.class);

                        if (objRes.getStatus().equals("S")) {
                            // Replaces the list the spinner listener indexes, keeping it aligned
                            // with the titles added below.
                            categoryspinnerDataArrayList = objRes.getCategoryspinnerData();
                            ArrayList<String> your_array_list = new ArrayList<String>();
                            your_array_list.add("All");
                            for (int i=0;i<categoryspinnerDataArrayList.size();i++)
                            {
                                your_array_list.add(categoryspinnerDataArrayList.get(i).getVc_title());
                            }
                            // A new adapter is set so the spinner shows the full title list in
                            // place of the placeholder.
                            mySpinvarientadapter = new MySpinnerArrayAdapter( activity,
                                    R.layout.spinnercustomlayout, your_array_list);
                            mySpinvarientadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            category_spin.setAdapter(mySpinvarientadapter);

                        }
                    } else {
                        // Errors are only logged, and the spinner keeps just "All".
                        Log.e("APICALL ELSE", "    " + String.valueOf(respcode));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // On failure the spinner keeps the placeholder, and
                    // categoryspinnerDataArrayList stays as it was.
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
        return true;
    }
}
