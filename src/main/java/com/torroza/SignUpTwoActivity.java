/*
 * Shows the second sign-up quiz question and records the services the user picks. onCreate loads
 * the stored user and, when online, calls stylist_quiz with that user's token. Quiz entry 1
 * supplies the question and a comma-separated option list, which fills servie_DataList and the
 * RecyclerView. setService sets the selection flag on one row. Next joins the flagged names, saves
 * them as step 2 of the sign-up record, and opens SignUpThreeActivity.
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
import com.torroza.adapter.ServiceAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpTwoActivity extends AppCompatActivity {

    private SignUpTwoActivity activity;
    private AlertDialog progressDialog;
    String selected_value = "";
    Button btnNext;
    LoginData objUser;
    /**
     * Rows shown in the list. The quiz response appends to it and nothing clears it.
     */
    ArrayList<SimpleData> servie_DataList = new ArrayList<>();
    RecyclerView recyclerView;
    private ServiceAdapter serviceAdapter;
    TextView quizQuest;
    /**
     * Stays -1 until setService records a toggled row index.
     */
    int selectedProfTypeIndex = -1;
    String selected_service = "";
    private ArrayList<QuizListData> quizlistDataArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_two);
        activity = this;
        // The stored user's token is needed for the quiz request further down.
        Database database = new Database(this);
        database.open();
        objUser = database.retrieveUserRes();
        database.close();
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        // The dialog cannot be cancelled by the user, so only the request callbacks close it.
        progressDialog.setCancelable(false);
        recyclerView = findViewById(R.id.recyclerView);
        btnNext = findViewById(R.id.btnNext);
        quizQuest = findViewById(R.id.quizQuest);


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = "";
                // Collects the flagged names with a leading comma and trims it afterwards. For
                // example, flags on "Cut" and "Color" out of three rows give ",Cut,Color" and then
                // "Cut,Color". Every row must carry a non-null flag.
                for (int i = 0; i < servie_DataList.size(); i++) {
                    if (servie_DataList.get(i).getIsSelected().equals("Y")) {
                        message = message + "," + servie_DataList.get(i).getName();
                    }
                }
                if (!message.equals("")) {
                    message = message.substring(1);
                }
                // When nothing is flagged the user is warned and the step ends without saving.
                if (message.equals("")) {
                    UtilityMethods.showToastTastyWarning("Please select atleast one option ", activity);
                    return;
                }
                if (UtilityMethods.isInternetAvailable(activity)) {
                    String protType = "";
                    // Produces the same joined text again, and this is the value stored as the
                    // service field.
                    for (int i = 0; i < servie_DataList.size(); i++) {
                        if (servie_DataList.get(i).getIsSelected().equals("Y")) {
                            protType = protType + "," + servie_DataList.get(i).getName();
                        }
                    }
                    if (!protType.equals("")) {
                        protType = protType.substring(1);
                    }
                    SignUp objSign = new SignUp();
                    objSign.setService(protType);
                    Database database = new Database(activity);
                    database.open();
                    // Writes only the service value into step 2 of the locally stored sign-up
                    // record.
                    database.updateSignUpStep2(objSign);
                    database.close();
                    // This screen stays on the back stack beneath step three.
                    Intent i = new Intent(activity, SignUpThreeActivity.class);
                    startActivity(i);
                } else {
                    UtilityMethods.showToastTastyFailure("No network connection", activity);
                }
            }
        });

        if (UtilityMethods.isInternetAvailable(activity)) {
            stylist_quiz();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }


    }

    /**
     * The raw Call and Callback types cause unchecked warnings, which this annotation hides. The
     * result is always true.
     */
    @SuppressWarnings("unchecked")
    public boolean stylist_quiz() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            // The request is authenticated only by the token of the user loaded in onCreate.
            Call call = RBRestClient.getClient().stylist_quiz(objUser.getToken());
            Log.e("TAG", "MY" + "\u00c3\u201a\u00c2\u00a0" + "gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    progressDialog.dismiss();
                    Gson gson = new Gson();
                    Log.e("TAG", "response 33: " + gson.toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Gson gson2 = new Gson();
                        // Going through JSON text converts the untyped response body into a
                        // QuizList object.
                        String jsonInString = gson2.toJson(response.body());
                        QuizList objCountry = gson2.fromJson(jsonInString, QuizList.class);
                        // Any status other than "S" is shown to the user as the server's message.
                        if (objCountry.getStatus().equals("S")) {

                            quizlistDataArrayList = objCountry.getQuizlistData();
                            // Entry 1 of the quiz list belongs to this step, so the list needs at
                            // least two entries.
                            quizQuest.setText(quizlistDataArrayList.get(1).getQues_question());
                            String g = quizlistDataArrayList.get(1).getQues_value();
                            // Each comma-separated piece becomes one row with its text kept
                            // exactly as sent.
                            String[] serarray1 = g.split(",");
                            for (int p = 0; p < serarray1.length; p++) {
                                SimpleData obj = new SimpleData();
                                obj.setName(serarray1[p]);
                                servie_DataList.add(obj);
                            }


                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            // The "service" tag and the shared list are passed to the adapter, so
                            // the rows it draws are the objects Next later inspects.
                            serviceAdapter = new ServiceAdapter(activity, null, servie_DataList,"service");
                            recyclerView.setAdapter(serviceAdapter);

                        } else {
                            UtilityMethods.showToastTastyFailure(objCountry.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));

                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
        return true;
    }


    /**
     * Sets the flag on the row at the given index; an index outside the list throws.
     */
    public void setService(int selectedProfTypeIndex,String isSelected) {
        this.selectedProfTypeIndex = selectedProfTypeIndex;
        servie_DataList.get(selectedProfTypeIndex).setIsSelected(isSelected);

    }
}
