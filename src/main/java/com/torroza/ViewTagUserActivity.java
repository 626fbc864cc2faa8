/*
 * Shows the users who can be tagged in one community. On create it reads the saved login record
 * from the local database for its token and takes the community id from the launching intent.
 * view_tag_user then calls the tag-users endpoint through Retrofit. On a 200 reply with status
 * "S", it converts the body into TagUserList and copies the entries into taglistDataArrayList,
 * which the adapter shares. The RecyclerView or the no-data panel is then shown, depending on
 * whether that list is empty. The progress dialog is shown before the call and dismissed in both
 * callback paths.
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.TagUserData;
import com.torroza.Retrofit.TagUserList;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.ViewTagUserAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewTagUserActivity extends CoreActivity {


    ImageView backarrow,imgBackTriangle, auther_img;
    TextView actBar_title;
    LoginData objUser;
    private ViewTagUserActivity activity;
    String communityId="";
    RecyclerView recyclerView;
    /**
     * The adapter holds this same list instance, so rows change only when this list is mutated and
     * the adapter is then notified.
     */
    private ArrayList<TagUserData> taglistDataArrayList = new ArrayList<>();
    ViewTagUserAdapter viewtagadapter;
    /**
     * Paging marker. "0" means a first load, which clears the list and builds a new adapter; any
     * other value appends rows and only notifies the existing adapter.
     */
    private String last_id;
    boolean isLoading =false;
    /**
     * Controls whether view_tag_user shows the blocking progress dialog before sending the
     * request.
     */
    boolean showLoading =true;
    LinearLayout relnodata;
    private AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_tag_user);

        activity=this;
        // The database is opened, read and closed before any network call, so objUser must hold a
        // token by the time view_tag_user runs.
        Database dbUtil = new Database(activity);
        dbUtil.open();
        objUser = dbUtil.retrieveUserRes();
        dbUtil.close();

        // Not cancelable, so the user cannot dismiss it mid-request; onResponse and onFailure both
        // dismiss it.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);
        relnodata= findViewById(R.id.relnodata);
        recyclerView= findViewById(R.id.recyclerView);
        backarrow= findViewById(R.id.backarrow);
        imgBackTriangle= findViewById(R.id.imgBackTriangle);
        actBar_title= findViewById(R.id.actBar_title);
        actBar_title.setText("Tag Stylists");
        backarrow.setVisibility(View.GONE);

        try {
            // If the intent has no extras, the exception is swallowed and communityId stays "",
            // which is then sent as is.
            communityId = getIntent().getExtras().getString("communityId");
        } catch (Exception e) {

        }

        imgBackTriangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        last_id="0";
        if (UtilityMethods.isInternetAvailable(activity)) {
            view_tag_user();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
    }

    // Api Call
    public boolean view_tag_user() {
        // Connectivity is checked again here because the method can be called on its own; with no
        // network nothing is sent, yet true is still returned.
        boolean isConnected = false;
        isConnected = UtilityMethods.isInternetAvailable(activity);
        if (isConnected) {
            if (showLoading) {
                progressDialog.show();
            }
            Log.e("Internet   ", "Available.....");
            Call<Object> appoitmentListCall = RBRestClient.getClient().api_show_tag_users(communityId,objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + appoitmentListCall.request().url());
            appoitmentListCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        // Retrofit delivers the body as a generic Object, so it is serialised back
                        // to JSON and parsed again to get a typed TagUserList.
                        TagUserList getterMessage = new Gson().fromJson(new Gson().toJson(response.body()), TagUserList.class);

                        // A trailing null entry is treated as a loading placeholder row and
                        // removed before real rows are added. For example, with five entries and
                        // null at index 4, the removal leaves size 4 and notifyItemRemoved(4)
                        // targets the old last position.
                        if(taglistDataArrayList.size()>0) {
                            if (taglistDataArrayList.get(taglistDataArrayList.size() - 1) == null) {
                                taglistDataArrayList.remove(taglistDataArrayList.size() - 1);
                                viewtagadapter.notifyItemRemoved(taglistDataArrayList.size());
                            }
                        }

                        // Any status other than "S" leaves the list untouched, but execution still
                        // reaches the empty-state check below.
                        if (getterMessage.getStatus().equals("S")) {
                            if (last_id.equals("0")) {
                                taglistDataArrayList.clear();
                            }

                            ArrayList<TagUserData> taglistDataArrayList1 = getterMessage.getTagUserData();
                            for(int i=0;i< taglistDataArrayList1.size();i++){
                                taglistDataArrayList.add(taglistDataArrayList1.get(i));
                            }
                            if (last_id.equals("0")) {
                                // A fresh layout manager, animator and adapter are attached only
                                // on a first load; later pages rely on notifyDataSetChanged.
                                RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(mLayoutManager1);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                viewtagadapter = new ViewTagUserAdapter(activity, taglistDataArrayList);
                                recyclerView.setAdapter(viewtagadapter);
                            }else
                            {
                                viewtagadapter.notifyDataSetChanged();
                            }
                        }
                        isLoading = false;

                        // Decides between the no-data panel and the list from the final list size,
                        // so an "S" reply with zero users also shows the panel.
                        if(taglistDataArrayList.size()==0)
                        {
                            relnodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        else
                        {
                            relnodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Non-200 codes are only logged; the list and visibility stay as they
                        // were.
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // On a transport failure the dialog is dismissed and the error logged, and the
                    // screen keeps its previous content.
                    Log.e("TAG", "onFailure: " + t.toString());

                }
            });

        }
        return true;
    }
}
