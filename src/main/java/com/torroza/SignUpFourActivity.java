/*
 * Runs the gender step of a multi-screen sign-up. It fetches the quiz list from the server with
 * the stored user's token, shows the fourth question and turns that question's comma-separated
 * value into a single-choice list. setGenderType records which row is chosen and flips the rows'
 * selection flags. The Next button reads that index, writes the chosen text into the local sign-up
 * record and picks the next screen from the profession type stored in that record. The option
 * list, the selected index and the adapter are filled by the network callback, so choosing a row
 * relies on a completed quiz load.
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

public class SignUpFourActivity extends AppCompatActivity {

    Button btnNext;
    TextView quizQuest;

    private SignUpFourActivity activity;
    private AlertDialog progressDialog;
    LoginData objUser;
    private ProfTypeAdapter gendertypeAdapter;
    RecyclerView recyclerView;
    private ArrayList<QuizListData> quizlistDataArrayList;

    String radio_button_selected_value = "";

    /**
     * Position of the chosen row in gender_DataList; -1 means nothing has been picked yet, and the
     * Next handler will not continue while it stays -1.
     */
    int selectedGenderTypeIndex = -1;


    /**
     * Options parsed from the quiz answer string and handed to the adapter; setGenderType changes
     * their flags in place and then asks the adapter to redraw.
     */
    ArrayList<SimpleData> gender_DataList = new ArrayList<SimpleData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_four);
        activity = SignUpFourActivity.this;


        // Reads the logged-in user's record once; its token authenticates the quiz request made at
        // the end of onCreate.
        Database db = new Database(activity);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();


        // Not cancelable, so the spinner cannot be dismissed by the user while the quiz request is
        // pending.
        progressDialog = new ProgressDialog (activity ,R.style.CustomDialog);
        progressDialog.setCancelable(false);




        btnNext = findViewById(R.id.btnNext);
        recyclerView = findViewById(R.id.recyclerView);
        quizQuest = findViewById(R.id.quizQuest);


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The index is used to read gender_DataList below, so a missing choice must be
                // caught first.
                if (selectedGenderTypeIndex == -1) {
                    UtilityMethods.showToastTastyWarning("Please select one option ", activity);
                } else {
                    // Connectivity is required to advance, even though the steps below only write
                    // to the local database and open the next screen.
                    if (!UtilityMethods.isInternetAvailable(activity)) {
                        UtilityMethods.showToastTastyFailure("No network connection", activity);
                    } else {
                        SignUp objSignUp = new SignUp();
                        // Only the gender field is filled; with a value of "Male,Female" and index
                        // 1, the text "Female" is what updateSignUpStep4 receives.
                        objSignUp.setGender_type(gender_DataList.get(selectedGenderTypeIndex).getName());

                        Database db = new Database(activity);
                        db.open();
                        db.updateSignUpStep4(objSignUp);
                        db.close();

                        // A second connection reads back the whole sign-up record because the
                        // branch depends on its profession type, which SignUpFristActivity passes
                        // to updateSignUpStep1.
                        Database db1 = new Database(activity);
                        db1.open();
                        SignUp signUp = db1.retrieveSignData();
                        db1.close();

                        // Salons take a separate next step
                        if (signUp.getProf_type().equalsIgnoreCase("SALON")) {

                            Intent intent = new Intent(activity, SignUpSalonActivity.class);
                            startActivity(intent);
                        } else {

                            Intent intent = new Intent(activity, SignUpFiveActivity.class);
                            startActivity(intent);

                        }
                    }
                }
            }
        });

        // When offline at creation, only a toast appears and the list stays empty, so the Next
        // button keeps refusing until a row can be chosen.
        if (UtilityMethods.isInternetAvailable(activity)) {
            stylist_quiz();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
    }



    /**
     * Sends the quiz request asynchronously and fills the option list inside the callback on
     * success. It returns true whether or not a request was sent, so the result says nothing about
     * the outcome.
     */
    public boolean stylist_quiz() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            // Every callback path below closes this dialog: success, non-200 status and transport
            // failure.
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

                            // The untyped body is serialized back to JSON and parsed again so Gson
                            // can map it onto QuizList.
                            QuizList objQuizList = new Gson().fromJson(new Gson().toJson(response.body()), QuizList.class);
                            // Status "S" marks a usable payload; anything else shows the server's
                            // message and leaves the list empty.
                            if (objQuizList.getStatus().equals("S")) {
                                quizlistDataArrayList = objQuizList.getQuizlistData();

                                // The fourth quiz entry holds the gender question and its comma-separated options
                                quizQuest.setText(quizlistDataArrayList.get(3).getQues_question());

                                // Split on commas without trimming, so "Male, Female" yields
                                // "Male" and " Female" with a leading space; trailing empty pieces
                                // are dropped by String.split.
                                String aa[] = quizlistDataArrayList.get(3).getQues_value().split(",");

                                for (int i = 0; i < aa.length; i++) {
                                    SimpleData objData = new SimpleData();
                                    objData.setName(aa[i]);
                                    // Options are appended to the existing list, so a second
                                    // successful load would add them again.
                                    gender_DataList.add(objData);
                                }


                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                // A fresh adapter is bound on each successful load, and
                                // setGenderType later refreshes this instance.
                                gendertypeAdapter = new ProfTypeAdapter(activity, null, gender_DataList, "gender_type");
                                recyclerView.setAdapter(gendertypeAdapter);

                            } else {
                                UtilityMethods.showToastTastyFailure(objQuizList.getMessage(), activity);
                            }
                            break;

                        // Non-200 codes are only logged; the user sees no message.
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
     * Keeps exactly one row selected: every flag is reset to "N", the row at index is set to "Y",
     * and the whole list is redrawn. With three options and index 2 the flags become N, N, Y, and
     * Next will save the third option's text. index must lie inside the list, and the adapter only
     * exists after a successful quiz load.
     */
    public void setGenderType(int index, SimpleData objData) {
        selectedGenderTypeIndex = index;

        for (int i = 0; i < gender_DataList.size(); i++) {
            gender_DataList.get(i).setIsSelected("N");
        }

        gender_DataList.get(index).setIsSelected("Y");

        gendertypeAdapter.notifyDataSetChanged();

    }



}
