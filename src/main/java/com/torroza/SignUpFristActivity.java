/*
 * Runs the first sign-up step. It asks the server for the quiz list using the stored user's token,
 * shows the first question and lists that question's comma-separated answers as selectable
 * professions. setProfType keeps one row flagged as chosen and stores its position. The Next
 * button saves that option's text as the profession in the local sign-up record, then opens the
 * brand step for a manufacturer or the second step for any other choice. The option list, selected
 * index and adapter are filled by the network callback, so picking a row relies on a completed
 * load.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.QuizList;
import com.torroza.Retrofit.QuizListData;
import com.torroza.Retrofit.SignUp;
import com.torroza.Retrofit.SimpleData;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.ProfTypeAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpFristActivity extends AppCompatActivity {

    Button btnNext;
    TextView quizQust;

    private SignUpFristActivity activity;
    private AlertDialog progressDialog;
    LoginData objUser;
    private ProfTypeAdapter proftypeAdapter;
    RecyclerView recyclerView;
    private ArrayList<QuizListData> quizlistDataArrayList;

    /**
     * Index into prof_type_DataList of the chosen profession; -1 until a row is picked, which
     * blocks the Next button.
     */
    int selectedProfTypeIndex = -1;

    /**
     * Professions parsed from the first quiz entry; the adapter is given this list and setProfType
     * changes its flags in place.
     */
    ArrayList<SimpleData> prof_type_DataList = new ArrayList<SimpleData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_frist);
        activity = SignUpFristActivity.this;

        // The stored user supplies the token for the quiz request sent at the end of onCreate.
        Database db = new Database(activity);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();


        // Kept non-cancelable so the spinner stays up until a callback dismisses it.
        progressDialog = new ProgressDialog (activity ,R.style.CustomDialog);
        progressDialog.setCancelable ( false );


        recyclerView = findViewById(R.id.recyclerView);
        btnNext = findViewById(R.id.btnNext);
        quizQust = findViewById(R.id.quizQust);


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guards the list lookup below, which would fail with the -1 sentinel.
                if (selectedProfTypeIndex == -1) {
                    UtilityMethods.showToastTastyWarning("Please select one option ", activity);
                } else {
                    // Advancing needs a connection, although what follows is only a local save and
                    // a screen change.
                    if (!UtilityMethods.isInternetAvailable(activity)) {
                        UtilityMethods.showToastTastyFailure("No network connection", activity);
                    } else {

                        SignUp objSignUp = new SignUp();
                        // The raw option text is saved, possibly with a leading space left by the
                        // split; the branch below trims it before comparing, so " Manufacturer"
                        // still leads to the brand step.
                        objSignUp.setProf_type(prof_type_DataList.get(selectedProfTypeIndex).getName());

                        Database db = new Database(activity);
                        db.open();
                        db.updateSignUpStep1(objSignUp);
                        db.close();


                        // Manufacturers continue with the brand step
                        if (prof_type_DataList.get(selectedProfTypeIndex).getName().trim().equalsIgnoreCase("MANUFACTURER")) {
                            Intent intent = new Intent(activity, SignUpBrandActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, SignUpTwoActivity.class);
                            startActivity(intent);
                        }

                    }
                }
            }
        });

        // Offline at creation means only a toast and an empty list, so no profession can be chosen
        // on this screen until a load succeeds.
        if (UtilityMethods.isInternetAvailable(activity)) {
            stylist_quiz();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
    }




    /**
     * Sends the quiz request asynchronously and builds the option list in the callback; it always
     * returns true, so callers learn nothing from the result.
     */
    public boolean stylist_quiz() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            // Closed again in every callback path: success, non-200 status or failure.
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().stylist_quiz(objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                    progressDialog.dismiss();

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    switch (statusCode) {
                        case 200:

                            // Re-serializes the untyped body so Gson can parse it into QuizList.
                            QuizList objQuizList = new Gson().fromJson(new Gson().toJson(response.body()), QuizList.class);
                            // Only status "S" fills the list; any other status shows the server's
                            // message.
                            if (objQuizList.getStatus().equals("S")) {
                                quizlistDataArrayList = objQuizList.getQuizlistData();
                                // The first quiz entry holds the profession question and its comma-separated options
                                quizQust.setText(quizlistDataArrayList.get(0).getQues_question());

                                // Commas split the answer string with no trimming, so "Stylist,
                                // Salon" gives "Stylist" and " Salon"; trailing empty pieces are
                                // discarded by String.split.
                                String aa[] = quizlistDataArrayList.get(0).getQues_value().split(",");


                                for (int i = 0; i < aa.length; i++) {
                                    SimpleData objData = new SimpleData();
                                    objData.setName(aa[i]);
                                    // Added to whatever the list already holds, so another
                                    // successful load would duplicate the options.
                                    prof_type_DataList.add(objData);
                                }


                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                // Each successful load creates and binds a new adapter, which
                                // setProfType later refreshes.
                                proftypeAdapter = new ProfTypeAdapter(activity, null, prof_type_DataList, "profession");
                                recyclerView.setAdapter(proftypeAdapter);


                            } else {
                                UtilityMethods.showToastTastyFailure(objQuizList.getMessage(), activity);
                            }
                            break;

                        // Non-200 codes are only logged, without any message to the user.
                        default:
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




    /**
     * Stores the chosen position, resets every row's flag to "N" and sets "Y" on that row before
     * redrawing. With four options and index 0 the flags become Y, N, N, N, and Next will save the
     * first option. index must be valid for the list, and the adapter has to exist, which requires
     * a successful quiz load.
     */
    public void setProfType(int index, SimpleData objData) {
        selectedProfTypeIndex = index;

        for (int i = 0; i < prof_type_DataList.size(); i++) {
            prof_type_DataList.get(i).setIsSelected("N");
        }

        prof_type_DataList.get(index).setIsSelected("Y");

        proftypeAdapter.notifyDataSetChanged();

    }



}
