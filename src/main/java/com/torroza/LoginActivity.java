/*
 * Signs a user in. onCreate wires up the form and fetches a push registration token in the
 * background, then validates the input before getloginData posts the credentials, app version and
 * token. On a successful reply, the returned member fields and the entered password are written to
 * the local Database, and the user moves to ProfileActivity in a new task. Failures only show a
 * toast or write to the log. The version and token fields are filled once in onCreate and read
 * again on every login attempt.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.torroza.Retrofit.Login;
import com.torroza.Retrofit.LoginData;
import com.torroza.Utils.UtilityMethods;
import com.torroza.database.Database;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    EditText txtemail, txtpassword;
    Button btnLogin;


    /**
     * Declared as an AlertDialog but holds a ProgressDialog. It cannot be cancelled, so it closes
     * only through the dismiss calls in the response and failure callbacks.
     */
    private AlertDialog progressDialog;
    TextView forgotpassword,txtPrivacy;
    CheckBox checkBox;
    private LoginActivity activity;
    /**
     * Stays empty if the package lookup fails, and is then sent to the server as an empty version.
     */
    String version = "";
    /**
     * Filled asynchronously by the Firebase success listener. A login pressed before that listener
     * runs sends null as the device token.
     */
    String regId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        activity = this;

        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);


        PackageInfo pInfo = null;
        try {

            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        System.out.println("version>>>" + version);
        btnLogin = findViewById(R.id.btnLogin);
        forgotpassword = findViewById(R.id.forgotpassword);


        txtemail = findViewById(R.id.txtemail);
        txtpassword = findViewById(R.id.txtpassword);
        txtPrivacy= findViewById(R.id.txtPrivacy);
        checkBox= findViewById(R.id.checkbox) ;


        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        regId = instanceIdResult.getToken();
                    }
                });

        txtPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.salon-hub.example/privacy-policy"));
                startActivity(browserIntent);
            }
        });


        forgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });


        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in a fixed order and stop at the first failure, so only one
                // warning shows: empty email, malformed email, blank password, then the unticked
                // privacy box. Values are trimmed first, so a password made only of spaces counts
                // as blank.
                if (txtemail.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Email", activity);
                } else if (!Patterns.EMAIL_ADDRESS.matcher(txtemail.getText().toString().trim()).matches()) {
                    UtilityMethods.showToastTastyWarning("Please Enter Valid Email", activity);
                } else if (txtpassword.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Password", activity);
                } else if (!checkBox.isChecked()) {
                    UtilityMethods.showToastTastyWarning("Please Accept Privacy Policy", activity);
                }
                else {
                    if (UtilityMethods.isInternetAvailable(activity)) {
                        getloginData();
                    } else {
                        UtilityMethods.showToastTastyFailure("No network connection", activity);
                    }
                }
            }


        });

    }


    /**
     * Always returns true, whether or not a request was sent. The login outcome arrives later
     * through the enqueued callback.
     */
    public boolean getloginData() {

        Log.e("Button", "    Clicked...");

        // Repeats the connectivity check from the click handler. A direct call without a network
        // returns without showing the dialog or sending anything.
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface apiInterface = RBRestClient.getClient();


            System.out.println("devicetoken------>>"+regId);

            // Sends the trimmed email and the password as typed, with the literal "A" as the third
            // argument, followed by the token and the version.
            Call<Object> myCall = apiInterface.login(txtemail.getText().toString().trim(), txtpassword.getText().toString(),"A",regId,version);
            Log.e("TAG", "MY\u00a0gson.JSON:: AS PARAMETER " + myCall.request().url());
            myCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    // The body carries the session token, so only the status is logged
                    Log.e("TAG", "response 33: " + response.code());
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        // The body arrives as a generic Object, so it is written back to JSON and
                        // parsed again to get a typed Login.
                        Login login = new Gson().fromJson(new Gson().toJson(response.body()), Login.class);
                        // Only status "S" counts as success. Any other status shows the server's
                        // message as a failure toast.
                        if (login.getStatus().equals("S")) {

                            LoginData loginData = new LoginData();
                            loginData.setMemberid(login.getLogindata().getMemberid());
                            loginData.setFirstname(login.getLogindata().getFirstname());
                            loginData.setLastname(login.getLogindata().getLastname());
                            loginData.setEmail(login.getLogindata().getEmail());
                            loginData.setPassword(txtpassword.getText().toString().trim());
                            loginData.setToken(login.getLogindata().getToken());
                            loginData.setMemberprofileimage(login.getLogindata().getMemberprofileimage());
                            loginData.setMobile(login.getLogindata().getMobile());
                            loginData.setNotificationcount(login.getLogindata().getNotificationcount());
                            loginData.setProf_type(login.getLogindata().getProf_type());
                            loginData.setCompany_name(login.getLogindata().getCompany_name());


                            // deleteRecord on the user table runs before insertUserDetail, and
                            // both sit between open and close. Other screens later read this
                            // record back through retrieveUserRes.
                            Database database = new Database(activity);
                            database.open();
                            database.deleteRecord("user", null);
                            database.insertUserDetail(loginData);
                            database.close();


                            // NEW_TASK together with CLEAR_TASK starts ProfileActivity as the root
                            // of a fresh task, so Back cannot return here. finish also removes
                            // this screen directly.
                            Intent register = new Intent(activity, ProfileActivity.class);
                            register.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            register.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            register.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            register.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(register);
                            finish();


                        } else {
                            UtilityMethods.showToastTastyFailure(login.getMessage(), activity);
                        }


                    } else {
                        // A non-200 reply only logs its status code. The user gets no message.
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                    }

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // A call failure closes the dialog and logs the throwable without telling the
                    // user.
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }

        return true;
    }


}
