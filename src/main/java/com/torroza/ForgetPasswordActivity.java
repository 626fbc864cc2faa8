/*
 * Lets a user request a password reset by email. The submit handler checks that the field is
 * filled in, matches the platform email pattern and that a network is available, then calls
 * forgotpassword. That method posts the trimmed address and shows the server's own message as a
 * success or failure toast.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.torroza.Retrofit.Sucess;
import com.torroza.Utils.UtilityMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends AppCompatActivity {

    private ForgetPasswordActivity activity;
    private AlertDialog progressDialog;
    EditText txtemail;
    Button btnsubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        activity=this;
        // Built once and reused, so each request shows and dismisses the same non-cancelable
        // dialog. While it is up, the user cannot press submit again.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        btnsubmit = findViewById(R.id.btnsubmit);
        txtemail = findViewById(R.id.txtemail);


        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both checks trim the text, so surrounding spaces do not make an address
                // invalid.
                if (txtemail.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Email", activity);
                } else if (!Patterns.EMAIL_ADDRESS.matcher(txtemail.getText().toString().trim()).matches()) {
                    UtilityMethods.showToastTastyWarning("Please Enter Valid Email", activity);
                } else if (UtilityMethods.isInternetAvailable(activity)) {
                    forgotpassword();
                } else {
                    UtilityMethods.showToastTastyFailure("No network connection", activity);
                }
            }
        });

    }

    /**
     * Posts the trimmed email field. It always returns true and sends nothing when offline.
     */
    public boolean forgotpassword(){
        Log.e("Button", "    Clicked...");
        // The network is checked again because this method is public and may be called without
        // going through the click handler's checks.
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");


            // The trimmed text is sent, matching what the validation checked, so surrounding
            // spaces never reach the server.
            Call<Object> call = RBRestClient.getClient().forgotpassword(txtemail.getText().toString().trim());
            Log.e("TAG", "MY\u00a0gson.JSON:: AS PARAMETER " +
                    call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int statusCode = response.code();

                    if (statusCode == 200) {

                        // The untyped body is turned back into JSON and mapped onto Sucess, whose
                        // status "S" marks success and whose message is shown either way.
                        Sucess sucess = new Gson().fromJson(new Gson().toJson(response.body()), Sucess.class);
                        if(sucess.getStatus().equals("S")) {

                            UtilityMethods.showToastTastySuccess(sucess.getMessage(),activity);
                            // Clearing the field only on success keeps the typed address in place
                            // when the server rejects it, so it can be corrected.
                            txtemail.setText("");
                        }
                        else
                        {
                            UtilityMethods.showToastTastyFailure(sucess.getMessage(),activity);
                        }

                    } else {

                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                        // When the HTTP status is not 200, the body is not parsed. A fixed message
                        // is shown instead of a server one.
                        UtilityMethods.showToastTastyFailure("Something went wrong, please try again", activity);

                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: "+t.toString() );
                    UtilityMethods.showToastTastyFailure("Something went wrong, please try again", activity);
                }



            });



        }
        return true;

    }
}
