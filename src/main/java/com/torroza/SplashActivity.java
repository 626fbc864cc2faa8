/*
 * Launch screen that checks the app version with the server, then sends the user either to a
 * re-login or to the landing screen. onCreate reads whether a user row exists locally, starts an
 * asynchronous fetch of the messaging token, reads the installed version name, and calls
 * checkAppVersion when online. If the version is accepted, a two-second timer either re-logs-in a
 * stored user through getlogindata or opens LandingActivity. A successful login replaces the
 * stored user row and opens ProfileActivity in a fresh task, passing along any deep-link URI. If
 * the version is rejected, showUpdatePopup offers the store page.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.torroza.Retrofit.Login;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.SuccessData;
import com.torroza.Utils.UtilityMethods;
import com.torroza.database.Database;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    private SplashActivity activity;
    /**
     * Holds the database's answer; only the value "Y" leads to the re-login path.
     */
    String isUserExists = "";
    /**
     * Remains "" when the package lookup fails, and whatever it holds is sent to both the version
     * check and the login.
     */
    String version = "";
    private AlertDialog progressDialog;
    String regId;   // Device Registration ID for notification
    LoginData objUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        activity = this;
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);


        // Read before any request so the decision made when the timer finishes does not need
        // another lookup.
        Database database1 = new Database(activity);
        database1.open();
        isUserExists = database1.checkUserExists();
        database1.close();
        System.out.println("isUserExists>>>" + isUserExists);


        // Asynchronous: regId stays null until this listener runs, and getlogindata sends whatever
        // regId holds at that moment.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                regId = instanceIdResult.getToken();
            }
        });


        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        System.out.println("version>>>" + version);

        // While offline, no request is made and the screen stays up showing only the toast.
        if (UtilityMethods.isInternetAvailable(activity)) {
            checkAppVersion();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
    }

    public boolean checkAppVersion() {
        Log.e("Button", "    Clicked...");
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            // Sends the platform code "A" along with the installed version name.
            Call call = RBRestClient.getClient().api_checkversion("A", version);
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
                        String jsonInString = gson2.toJson(response.body());
                        SuccessData objReg = gson2.fromJson(jsonInString, SuccessData.class);
                        // Status "S" means the version is accepted. Any other status is treated as
                        // a demand to update, and the server's message is shown in the popup.
                        if (objReg.getStatus().equals("S")) {
                            // Waits 2000 ms before routing; onTick fires about every 1000 ms and
                            // does nothing.
                            new CountDownTimer(2000, 1000) {

                                public void onTick(long millisUntilFinished) {

                                }

                                public void onFinish() {
                                    // A stored user is reloaded and logged in again to refresh the
                                    // session. With no stored user, the landing screen opens and
                                    // the splash finishes.
                                    if (isUserExists.equals("Y")) {
                                        Database database1 = new Database(activity);
                                        database1.open();
                                        objUser = database1.retrieveUserRes();
                                        database1.close();
                                        if (UtilityMethods.isInternetAvailable(activity)) {
                                            getlogindata();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "No network connection", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Intent i = new Intent(activity, LandingActivity.class);
                                        startActivity(i);
                                        finish();
                                    }
                                }
                            }.start();
                        } else {
                            showUpdatePopup(objReg);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                        UtilityMethods.showToastTastyFailure("Unable to connect to server", activity);

                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                    UtilityMethods.showToastTastyFailure("Unable to connect to server", activity);
                }
            });
        }
        return true;
    }

    public boolean getlogindata() {
        Log.e("Button", "    Clicked...");
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            System.out.println("devicetoken------>>" + regId);
            // Logs in again with the email and password stored from the earlier session, along
            // with the platform code, the messaging token, and the app version.
            Call call = RBRestClient.getClient().login(objUser.getEmail(), objUser.getPassword(), "A", regId, version);
            Log.e("TAG", "MY" + "\u00a0" + "gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    progressDialog.dismiss();
                    Gson gson = new Gson();
                    Log.e("TAG", "response 33: " + gson.toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Gson gson2 = new Gson();
                        String jsonInString = gson2.toJson(response.body());
                        Login objReg = gson2.fromJson(jsonInString, Login.class);
                        if (objReg.getStatus().equals("S")) {
                            // Builds a fresh record from the server's login data. The password is
                            // copied from the local record because it is not taken from the
                            // response.
                            LoginData objLoginData = new LoginData();
                            objLoginData.setMemberid(objReg.getLogindata().getMemberid());
                            objLoginData.setFirstname(objReg.getLogindata().getFirstname());
                            objLoginData.setLastname(objReg.getLogindata().getLastname());
                            objLoginData.setEmail(objReg.getLogindata().getEmail());
                            objLoginData.setPassword(objUser.getPassword());
                            objLoginData.setToken(objReg.getLogindata().getToken());
                            objLoginData.setMemberprofileimage(objReg.getLogindata().getMemberprofileimage());
                            objLoginData.setMobile(objReg.getLogindata().getMobile());
                            objLoginData.setNotificationcount(objReg.getLogindata().getNotificationcount());
                            objLoginData.setProf_type(objReg.getLogindata().getProf_type());
                            objLoginData.setCompany_name(objReg.getLogindata().getCompany_name());
                            Database database = new Database(activity);
                            database.open();
                            // Deletes every row in the user table before inserting, so only the
                            // new record remains stored.
                            database.deleteRecord("user", null);
                            database.insertUserDetail(objLoginData);
                            database.close();

                            // A URI that launched the splash is forwarded as the "deep_uri" extra
                            // so the profile screen can receive it.
                            Uri uri = getIntent().getData();
                            Intent i = new Intent(activity, ProfileActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // Together with NEW_TASK, CLEAR_TASK starts ProfileActivity in a new
                            // task and removes the earlier screens, so Back cannot return to the
                            // splash.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (uri != null) {
                                i.putExtra("deep_uri", uri.toString());

                            }
                            startActivity(i);
                            finish();
                        } else {
                            // When the stored credentials are refused, the app goes to the landing
                            // screen and this screen finishes.
                            Intent i = new Intent(activity, LandingActivity.class);
                            startActivity(i);
                            finish();
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                        UtilityMethods.showToastTastyFailure("Unable to connect to server", activity);

                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                    UtilityMethods.showToastTastyFailure("Unable to connect to server", activity);
                }
            });
        }
        return true;
    }


    /**
     * The popup's title is fixed, and its body is the message from the version check.
     */
    public void showUpdatePopup(SuccessData objSuccess) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("FSE Now");
        builder.setMessage(objSuccess.getMessage());
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                // Opens the store listing for this package through ACTION_VIEW. The splash is not
                // finished here, so returning from the store shows this screen again with no new
                // version check.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                startActivity(intent);


            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling closes the splash, and no further screen is opened.
                finish();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }
}
