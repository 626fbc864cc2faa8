/*
 * Shows the signed-in user's reviews in a paged list and lets the user post a reply to one review.
 * init reads the user from the local database, then asks for the first page with last_id "0". Each
 * successful page is appended to reviewListDataArrayList, and the server's last key is stored for
 * the next request. The scroll listener sends that next request once the last row is fully
 * visible. replydialog opens a popup whose text field is kept in post_text; reply_review sends
 * that text and writes it into the matching list item on success. Both network paths share one
 * progress dialog.
 */
package com.torroza.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torroza.Core.CoreFragment;
import com.torroza.MainActivity;
import com.torroza.R;
import com.torroza.RBRestClient;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.ReviewList;
import com.torroza.Retrofit.ReviewListData;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.ReviewAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewFragment extends CoreFragment
{
    Button rightBtn;
    RecyclerView recyclerView;

    private TextView actbar_title;
    private TextView title_right;

    /**
     * Shared by review_list and reply_review. It is not cancelable, so it stays up until a
     * callback dismisses it.
     */
    private AlertDialog progressDialog;
    /**
     * Cached across onCreateView calls so the list, adapter and paging state survive when the
     * fragment's view is rebuilt.
     */
    private View rootView;
    private Activity activity;
    private MainActivity mactivity;

    /**
     * Set after a scroll-triggered page request and cleared in every callback path of review_list,
     * so reaching the bottom once sends only one request.
     */
    boolean isLoading = false;
    private ReviewAdapter reviewAdapter;
    /**
     * Paging cursor. "0" means the first page, which resets the list and builds a new adapter;
     * after that it holds the key returned with the last page.
     */
    private String last_id;
    /**
     * Backing list handed to ReviewAdapter. It is changed in place so that notifyDataSetChanged
     * picks up the new rows.
     */
    private ArrayList<ReviewListData> reviewListDataArrayList = new ArrayList<>();

    LoginData objUser;
    /**
     * Text field of the most recently opened reply popup. reply_review reads it, so replydialog
     * must have run first.
     */
    EditText post_text;
    LinearLayout relnodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // init runs only on the first inflation. The fields it sets, including mactivity used
        // below, keep their values from that run.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_review, container, false);
            init(rootView);
        }
        else
        {
            // A cached view may still be attached to the previous container. It must be detached
            // before it is returned, because a view that has a parent cannot be added again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        // These views belong to the activity rather than the fragment, so they are looked up and
        // configured on every view creation, not only in init.
        actbar_title = mactivity.findViewById(R.id.actBar_title);
        title_right = mactivity.findViewById(R.id.title_right);
        rightBtn=mactivity.findViewById(R.id.rightBtn);

        actbar_title.setVisibility(View.GONE);
        title_right.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.GONE);

        actbar_title.setText("Reivews");

        return rootView;
    }


    private void init(View rootView)
    {
        activity = getActivity();
        mactivity= (MainActivity) getActivity();
        Database database = new Database(activity);
        database.open();
        // The stored user supplies the token sent with both network requests. The database is
        // closed right after this single read.
        objUser = database.retrieveUserRes();
        database.close();

        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);
        relnodata = rootView.findViewById(R.id.relnodata);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // isLoading blocks repeat requests while the list stays at the bottom. It is
                // cleared when the page request finishes, whether or not it succeeds.
                if (isLoading) {

                } else {
                    // True when the last row is fully visible; with 10 rows, that is position 9.
                    // An empty list gives -1 on both sides, but the size check below stops a
                    // request.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition()
                            == reviewListDataArrayList.size() - 1) {
                        //bottom of list!
                        if (reviewListDataArrayList.size() >= 3 && UtilityMethods.isInternetAvailable(activity))
                        {
                            review_list();
                            isLoading = true;
                        }
                    }
                }
            }
        });

        // The first page is requested only when online. Otherwise a toast is shown, the list stays
        // empty, and with no rows the scroll listener cannot fire a request.
        if(UtilityMethods.isInternetAvailable(activity))
        {
            last_id="0";
            review_list();
        }
        else
            UtilityMethods.showToastTastyFailure("No network connection", activity);

    }

    /**
     * Queues one page request using last_id and returns true whether or not a request was sent.
     * With no network it does nothing.
     */
    public boolean review_list()
    {

        if(UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> listCall = RBRestClient.getClient().review(objUser.getToken(), last_id);

            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + listCall.request().url() + "");

            listCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if(statusCode==200)
                    {

                        // The untyped body is turned back into JSON and parsed again as
                        // ReviewList, so the body's fields must match that class.
                        ReviewList review_list_pojo = new Gson().fromJson( new Gson().toJson(response.body()),ReviewList.class);
                        // Status "S" counts as success. Any other status shows the server message
                        // and leaves the list and cursor unchanged.
                        if (review_list_pojo.getStatus().equals("S"))
                        {

                            // Clearing on the first page stops a reload from duplicating rows.
                            if(last_id.equals("0"))
                            {
                                reviewListDataArrayList.clear();
                            }

                            ArrayList<ReviewListData> reviewListDataArrayList1 = review_list_pojo.getReviewlistData();
                            for(int i = 0; i < reviewListDataArrayList1.size(); i++)
                            {
                                reviewListDataArrayList.add(reviewListDataArrayList1.get(i));
                            }

                            // The first page creates the layout manager and adapter. Later pages
                            // only notify, relying on the reviewAdapter built for the first page.
                            if(last_id.equals("0"))
                            {
                                LinearLayoutManager llm = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(llm);
                                recyclerView.setItemAnimator( new DefaultItemAnimator());

                                reviewAdapter = new ReviewAdapter(activity,ReviewFragment.this, reviewListDataArrayList);
                                recyclerView.setAdapter(reviewAdapter);
                            }
                            else
                            {

                                reviewAdapter.notifyDataSetChanged();
                            }

                            // The cursor moves only after rows are appended, so the next scroll
                            // asks for the page that follows these rows.
                            last_id=review_list_pojo.getLastkey();
                            isLoading = false;

                            // Counts only rows loaded so far, not a server total; two pages of 10
                            // rows show "20 Reviews".
                            String reviewcount = String.valueOf(reviewListDataArrayList.size());

                            title_right.setText(reviewcount+" Reviews");
                        }
                        else
                        {
                            isLoading = false;
                            UtilityMethods.showToastTastyFailure(review_list_pojo.getMessage(), activity);
                        }
                    }
                    else
                    {

                        // Non-200 codes are only logged. last_id stays the same, so a later scroll
                        // asks for the same page again.
                        isLoading = false;
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                    }

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {

                    isLoading = false;
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());

                }
            });
        }

        return true;
    }

    //open reply dialog
    public void replydialog(final int position, final ReviewListData reviewListData) {
        final Dialog finalDialog = new Dialog(getContext());
        finalDialog.setCanceledOnTouchOutside(false);
        finalDialog.setCancelable(true);
        finalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        finalDialog.setContentView(R.layout.reply_popup);
        finalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        finalDialog.show();


        Display display = ((WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        Window window = finalDialog.getWindow();

        // The popup fills the screen width and wraps its content height. This is applied after
        // show().
        finalDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);


        // Kept in a field rather than a local so that reply_review and its callback can read the
        // typed text.
        post_text=finalDialog.findViewById(R.id.post_text);

        Button postbtn=finalDialog.findViewById(R.id.postbtn);
        ImageView closebtn=finalDialog.findViewById(R.id.closebtn);

        post_text.setText(reviewListData.getReply_by_stylish());

        postbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The popup closes only when the request was queued. When offline it stays open
                // and keeps the typed text.
                if(UtilityMethods.isInternetAvailable(activity))
                {
                    reply_review(position,reviewListData);
                    finalDialog.dismiss();
                }
                else
                    UtilityMethods.showToastTastyFailure("No network connection",activity);

                // The keyboard is hidden in both cases.
                InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(post_text.getWindowToken(), 0);

            }
        });

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalDialog.dismiss();
            }
        });

        // Replaces the earlier outside-touch setting, so a touch outside the popup now closes it.
        finalDialog.setCancelable(true);
        finalDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Sends post_text's current text as the reply to reviewListData's rating id, and returns true
     * regardless of the result.
     */
    public boolean reply_review(final int position, final ReviewListData reviewListData)
    {
        if(UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> listCall = RBRestClient.getClient().reply_review(objUser.getToken(),reviewListData.getRating_id(), post_text.getText().toString());

            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + listCall.request().url() + "");

            listCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if(statusCode==200)
                    {

                        ReviewList review_list_pojo = new Gson().fromJson( new Gson().toJson(response.body()),ReviewList.class);

                        if (review_list_pojo.getStatus().equals("S"))
                        {
                            // On success the local item gets the text read again from post_text,
                            // so the row updates without a reload. position must still point to
                            // the same item.
                            reviewListDataArrayList.get(position).setReply_by_stylish(post_text.getText().toString());
                            reviewAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            UtilityMethods.showToastTastyFailure(review_list_pojo.getMessage(), activity);
                        }
                    }
                    else
                    {

                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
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
