/*
 * Shows the membership plans for a pending registration and submits that registration with the
 * chosen plan. On create it reads the logged-in user record from the local database for its token
 * and, when online, requests the plan list; the reply fills a RecyclerView or shows the no-data
 * view. selectPlan records one chosen row, and the submit button calls signUp only once a plan is
 * chosen and the network is up. signUp sends the stored sign-up fields plus the plan id; on
 * success it clears the stored password and opens the login screen as a new task.
 */
package com.torroza;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.droidbyme.dialoglib.DroidDialog;
import com.google.gson.Gson;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.PlanList;
import com.torroza.Retrofit.PlanListData;
import com.torroza.Retrofit.SignUp;
import com.torroza.Retrofit.Sucess;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.PlanAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlanActivity extends AppCompatActivity{
    ImageView backarrow;
    DroidDialog dialog;
    TextView actBar_title;
    double latitude = 0.0, longitude = 0.0;
    /**
     * Loaded once in onCreate; its token authorises the plan-list request.
     */
    LoginData objUser;
    private static final int PERMISSION_REQUEST_CODE = 1;
    SignUp objSignUpData;
    /**
     * Shared by both requests: shown before each enqueue and dismissed in every callback path.
     */
    private AlertDialog progressDialog;
    /**
     * -1 means no plan chosen; the submit handler refuses to call signUp until selectPlan replaces
     * it with a row index.
     */
    int selectedPlanIndex = -1;
    /**
     * Null until a plan response with status "S" arrives; selectPlan and signUp both index into
     * it.
     */
    private ArrayList<PlanListData> planlistDataArrayList;
    private PlanAdapter planAdapter;


    private PlanActivity activity;
    Button btnSubmit;
    LinearLayout relnodata;

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);

        activity = this;

        // Not cancelable, so the user cannot dismiss the spinner and act while a request is in
        // flight.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);
        Database objDatabase = new Database(PlanActivity.this);
        objDatabase.open();
        // The database is opened and closed around this single read.
        objUser = objDatabase.retrieveUserRes();
        objDatabase.close();
        btnSubmit = findViewById(R.id.btnSubmit);
        relnodata = findViewById(R.id.relnodata);
        recyclerView = findViewById(R.id.recyclerView);
        backarrow = findViewById(R.id.backarrow);
        actBar_title = findViewById(R.id.actBar_title);
        actBar_title.setText("Membership Subscription");
        // The arrow starts hidden, so its listener has no effect while it stays gone.
        backarrow.setVisibility(View.GONE);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the index first keeps signUp from indexing the plan list with -1.
                if (selectedPlanIndex == -1)
                {
                    UtilityMethods.showToastTastyWarning("Please Select Plan",activity);
                }
                else
                {
                    if (UtilityMethods.isInternetAvailable(activity)) {
                        signUp();
                    } else {
                        UtilityMethods.showToastTastyFailure("No network connection",activity);
                    }
                }
            }
        });

        // The plan request runs once per creation; when offline only a toast is shown and the list
        // stays unfilled.
        if (UtilityMethods.isInternetAvailable(activity)) {
            planList();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection",activity);
        }
    }


    /**
     * Returns true only when fine location is granted; any other result from checkSelfPermission
     * gives false.
     */
    private boolean checklocationPermission() {
        boolean isFound = false;
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            isFound = true;
        } else {
            isFound = false;
        }
        return isFound;
    }





    /**
     * Re-checks connectivity itself and always returns true; the real result arrives later in the
     * callback.
     */
    public boolean planList() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface apiService =
                    RBRestClient.getClient();
            Database objDatabase = new Database(PlanActivity.this);
            objDatabase.open();
            SignUp objSignUpData = objDatabase.retrieveSignData();
            objDatabase.close();
            // The professional type picks the plan filter: "student" in any case sends "S", and
            // any other type sends an empty string.
            Call<Object> planList = apiService.stylist_plan(objSignUpData.getProf_type().equalsIgnoreCase("STUDENT") ? "S" : "", objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + planList.request().url());
            planList.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // Dismissing first means every branch below, success or not, hides the
                    // spinner.
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        // The untyped body is serialised back to JSON and parsed again to get a
                        // typed PlanList.
                        PlanList objPlanList = new Gson().fromJson(new Gson().toJson(response.body()), PlanList.class);
                        // Only status "S" fills the list; any other status shows the server
                        // message and the no-data view.
                        if (objPlanList.getStatus().equals("S")) {
                            planlistDataArrayList = objPlanList.getPlanlistData();
                            LinearLayoutManager layoutManager =
                                    new LinearLayoutManager(PlanActivity.this.activity);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            planAdapter = new PlanAdapter(activity, planlistDataArrayList);
                            recyclerView.setAdapter(planAdapter);
                            // An empty list, even with status "S", shows the no-data view instead
                            // of the RecyclerView.
                            if (planlistDataArrayList.size() == 0) {
                                relnodata.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                relnodata.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            UtilityMethods.showToastTastyFailure(objPlanList.getMessage(),activity);
                            relnodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);

                        }
                    } else {
                        // Non-200 replies are only logged; the screen keeps its current views.
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + statusCode);
                    }
                }



                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // Transport failures are only logged, so the list stays as it was.
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
        return true;
    }

    /**
     * Precondition: a successful plan response must already have set the list and adapter, and
     * position must be inside the list.
     */
    public void selectPlan (int position)
    {
        selectedPlanIndex = position;
        for (int i = 0 ; i < planlistDataArrayList.size() ; i++)
        {
            // Every row is reset first so exactly one row ends as "Y"; choosing row 2 after row 0
            // gives N, N, Y.
            planlistDataArrayList.get(i).setIsSelected("N");
        }
        planlistDataArrayList.get(position).setIsSelected("Y");
        // The whole list is redrawn because both the old and the new row change.
        planAdapter.notifyDataSetChanged();
    }


    /**
     * Called only by the submit button, after a plan is chosen and the network is up; it always
     * returns true.
     */
    public boolean signUp() {
        Log.e("Button", "    Clicked...");
        // The plan id is read before the connectivity check, so this relies on the valid index the
        // caller guarantees.
        String planId = planlistDataArrayList.get(selectedPlanIndex).getPlan_id();


        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Database objDatabase = new Database(PlanActivity.this);
            objDatabase.open();
            // Sign-up fields are reloaded at submit time, so they match what the database holds
            // when the user presses submit.
            objSignUpData = objDatabase.retrieveSignData();
            objDatabase.close();
            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface apiService =
                    RBRestClient.getClient();
            // Arguments are positional, so their order must match the parameter order of the
            // interface method.
            Call<Object> signUp = apiService.signUp(objSignUpData.getFirstname(), objSignUpData.getLastname(), objSignUpData.getEmail(), objSignUpData.getPassword(), objSignUpData.getPhone(), objSignUpData.getCompany_name(), objSignUpData.getCompany_address(), objSignUpData.getAddress_lat(), objSignUpData.getAddress_long(), objSignUpData.getCompany_desc(), objSignUpData.getWebsite_url(), objSignUpData.getInstagram_url(), objSignUpData.getFacebook_url(), objSignUpData.getTwitter_url(), objSignUpData.getProf_type(), objSignUpData.getService(), objSignUpData.getHair_shape(), objSignUpData.getGender_type(),planId);
            Log.e("TAG", "MY\u00a0gson.JSON:: AS PARAMETER " + signUp.request().url());
            signUp.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        // Same JSON round trip as the plan list, here into the generic success
                        // wrapper.
                        final Sucess objSignUp = new Gson().fromJson(new Gson().toJson(response.body()), Sucess.class);
                        if (objSignUp.getStatus().equals("S")) {
                            // The account now exists, so its password leaves the sign-up table.
                            objDatabase.open();
                            // Reopens the helper captured from the enclosing method, which was
                            // closed after the earlier read.
                            objDatabase.clearSignUpPassword();
                            objDatabase.close();
                            // The dialog is kept in a field so its positive listener can dismiss
                            // it after starting the login screen.
                            dialog = new DroidDialog.Builder(activity).icon(R.drawable.ic_action_tick).title("FSE Now").content(objSignUp.getMessage()).cancelable(true, false).positiveButton("OK", new DroidDialog.onPositiveListener() {
                                @Override
                                public void onPositive(Dialog droidDialog) {
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    // CLEAR_TASK with NEW_TASK makes login the root of a fresh
                                    // task, so back cannot return to the sign-up screens.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    // Finishing also removes this screen in case the flags leave
                                    // it on the stack.
                                    finish();
                                    dialog.dismiss();
                                }
                            }).color(ContextCompat.getColor(activity, R.color.colorApproved), ContextCompat.getColor(activity, R.color.color_White), ContextCompat.getColor(activity, R.color.colorBlack)).show();
                        } else {
                            // A refused sign-up shows the server message and keeps the user here
                            // to try again.
                            UtilityMethods.showToastTastyFailure(objSignUp.getMessage(),activity);
                        }
                    } else {
                        // As with the plan list, a non-200 reply is only logged.
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + statusCode);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // A transport failure only logs, so the user can press submit again.
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
        return true;
    }


}
