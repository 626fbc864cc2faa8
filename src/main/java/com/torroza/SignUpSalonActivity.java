/*
 * Collects the salon account's email, salon name and password, checks them in a fixed order,
 * writes them into the locally stored sign-up record and then posts the whole record to the server
 * as a registration. onCreate wires the two show/hide-password toggles and the Next button, then
 * calls getsetting, which fetches app settings and initializes the Places SDK with the key from
 * the first settings entry. The Next handler must save through Database before it calls signUp,
 * because signUp builds its request from Database.retrieveSignData and not from the fields on
 * screen. On a success status the stored password is cleared and a dialog sends the user to
 * LoginActivity in a fresh task.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.droidbyme.dialoglib.DroidDialog;
import com.google.android.libraries.places.api.Places;
import com.google.gson.Gson;
import com.torroza.Retrofit.AppSetting;
import com.torroza.Retrofit.AppSettingData;
import com.torroza.Retrofit.SignUp;
import com.torroza.Retrofit.Sucess;
import com.torroza.Utils.UtilityMethods;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpSalonActivity extends AppCompatActivity {

    EditText txtemail, txtpassword, txtcpassword, txtsalonname;
    Button btnNext;
    DroidDialog dialog;
    private SignUpSalonActivity activity;

    /**
     * These flags track whether each password field is shown as plain text. Both start false,
     * matching fields that begin masked, and each one is flipped only by its own toggle.
     */
    private boolean pwdFlag;
    private boolean cpwdFlag;

    ImageView eye_img;
    ImageView c_eye_img;

    LinearLayout pwd_hide_Btn;
    LinearLayout c_pwd_hide_Btn;
    /**
     * This modal spinner is shown while the signUp request runs; setCancelable(false) in onCreate
     * means only the request callbacks can close it.
     */
    private AlertDialog progressDialog;
    double latitude = 0.0,longitude = 0.0;
    private static final int AUTOCOMPLETE_REQUEST_CODE = 123;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_salon);
        activity = this;
        // The dialog is built once here and reused by every signUp call, so show and dismiss
        // always act on the same dialog.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        btnNext = findViewById(R.id.btnNext);
        txtsalonname = findViewById(R.id.txtsalonname);
        txtemail = findViewById(R.id.txtemail);
        txtpassword = findViewById(R.id.txtpassword);
        txtcpassword = findViewById(R.id.txtcpassword);
        pwd_hide_Btn = findViewById(R.id.pwd_hide_Btn);
        c_pwd_hide_Btn = findViewById(R.id.c_pwd_hide_Btn);
        eye_img = findViewById(R.id.eye_img);
        c_eye_img = findViewById(R.id.c_eye_img);


        pwd_hide_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A field that is empty or holds only spaces ignores the tap, so the icon and flag
                // change only when there is text to reveal. With pwdFlag false, as at start, a tap
                // switches to HideReturnsTransformationMethod, which shows plain text and the
                // view_eye icon; the next tap masks the text again.
                if (!TextUtils.isEmpty(txtpassword.getText().toString().trim())) {
                    if (pwdFlag) {
                        pwdFlag = false;
                        txtpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        eye_img.setImageResource(R.drawable.hide_eye);
                    } else {
                        pwdFlag = true;
                        txtpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        eye_img.setImageResource(R.drawable.view_eye);
                    }
                }
            }
        });

        c_pwd_hide_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same toggle for the confirm field, kept on its own flag so the two
                // fields can be shown or hidden independently.
                if (!TextUtils.isEmpty(txtcpassword.getText().toString().trim())) {
                    if (cpwdFlag) {
                        cpwdFlag = false;
                        txtcpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        c_eye_img.setImageResource(R.drawable.hide_eye);
                    } else {
                        cpwdFlag = true;
                        txtcpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        c_eye_img.setImageResource(R.drawable.view_eye);
                    }
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // The checks run top to bottom and stop at the first failure, so each tap shows
                // only one warning. All comparisons use trimmed text: for "  abcd  " the length
                // check sees 4 characters and rejects the password for being under 6.
                if (txtemail.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Email", activity);
                } else if (!Patterns.EMAIL_ADDRESS.matcher(txtemail.getText().toString().trim()).matches()) {
                    UtilityMethods.showToastTastyWarning("Please Enter Valid Email", activity);
                } else if (txtsalonname.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Salon Name", activity);
                }else if (txtpassword.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Password", activity);
                }else if (txtpassword.getText().toString().trim().length() <  6) {
                    UtilityMethods.showToastTastyWarning("Please Enter Atleast 6 Digit Password", activity);
                } else if (txtcpassword.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Confirm Password", activity);
                } else if (!txtcpassword.getText().toString().trim().equals(txtpassword.getText().toString().trim())) {
                    UtilityMethods.showToastTastyWarning("Password and confirm password does not match", activity);
                }  else {
                    // Connectivity is checked before anything is saved, so with no network the
                    // stored sign-up record stays as it was.
                    if (UtilityMethods.isInternetAvailable(activity)) {
                        // Only three fields of this SignUp are set. The salon name and password
                        // are saved untrimmed while the email is trimmed, so a password typed as
                        // "abcdef " is stored and later sent with its trailing space.
                        SignUp objSignUp = new SignUp();
                        objSignUp.setCompany_name(txtsalonname.getText().toString());
                        objSignUp.setEmail(txtemail.getText().toString().trim());
                        objSignUp.setPassword(txtpassword.getText().toString());

                        // The write must finish before signUp runs, since signUp reads its request
                        // back from the same store and not from these fields.
                        Database db = new Database(activity);
                        db.open();
                        db.updateSignUpSalon(objSignUp);
                        db.close();
                        signUp();
                    } else {
                        UtilityMethods.showToastTastyFailure("No network connection", activity);
                    }
                }
            }
        });


        // Settings are requested each time the screen is created. When offline, only a failure
        // toast is shown and this screen does not initialize Places.
        if (UtilityMethods.isInternetAvailable(activity)) {
            getsetting();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }

    }

    /**
     * Fires an asynchronous settings request and returns true at once in every case, so the return
     * value carries no result. The outcome shows only in the callbacks.
     */
    public boolean getsetting() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            Log.e("Internet   ", "Available.....");

            Call<Object> call = RBRestClient.getClient().getsetting("");

            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new Callback<Object>() {

                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int statusCode = response.code();
                    if (statusCode == 200) {

                        // The body arrives as an untyped Object, so it is serialized back to JSON
                        // and parsed again as AppSetting to reach typed getters.
                        AppSetting objResponse = new Gson().fromJson(new Gson().toJson(response.body()), AppSetting.class);
                        // Only a status of "S" is acted on, and only the first settings entry is
                        // read. An empty list leaves Places uninitialized.
                        if (objResponse.getStatus().equals("S")) {
                            ArrayList<AppSettingData> objSettingData = objResponse.getSettingData();
                            if(objSettingData.size() > 0) {
                                Places.initialize(SignUpSalonActivity.this.activity, objSettingData.get(0).getGoogle_places_api_key());
                            }
                        }
                    } else {
                        // Non-200 codes are only logged; the user sees nothing.
                        Log.e("APICALL ELSE", "    " + statusCode);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Log.e("TAG", "onFailure: " + t.toString());

                }

            });


        }
        return true;
    }

    /**
     * Sends the stored sign-up record as a registration. The spinner is shown before the request
     * and each callback path dismisses it. Like getsetting it always returns true, and when
     * offline it does nothing.
     */
    public boolean signUp() {
        Log.e("Button", "    Clicked...");
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();

            // The request is built from the stored record, which gathers values saved by this and
            // other sign-up screens, so a field that was never saved is sent as whatever
            // retrieveSignData returns for it.
            Database db = new Database(activity);
            db.open();
            SignUp objSignData = db.retrieveSignData();
            db.close();

            Log.e("Internet   ", "Available.....");

            // Nineteen arguments are passed by position, in an order that must match the signUp
            // method of the client from RBRestClient.getClient(). The last argument is the
            // constant "2".
            Call<Object> call = RBRestClient.getClient().signUp(objSignData.getFirstname(), objSignData.getLastname(), objSignData.getEmail(),
                    objSignData.getPassword(), objSignData.getPhone(), objSignData.getCompany_name(), objSignData.getCompany_address(), objSignData.getAddress_lat(), objSignData.getAddress_long(),
                    objSignData.getCompany_desc(), objSignData.getWebsite_url(), objSignData.getInstagram_url(), objSignData.getFacebook_url(), objSignData.getTwitter_url(),
                    objSignData.getProf_type(),objSignData.getService(), objSignData.getHair_shape(), objSignData.getGender_type(),"2");

            Log.e("TAG", "MY\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new Callback<Object>() {

                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // hide progress bar
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int statusCode = response.code();
                    if (statusCode == 200) {

                        // The body takes the same Object-to-JSON-to-type round trip as in
                        // getsetting, here into Sucess, whose message is shown on both success and
                        // failure.
                        Sucess objResponse = new Gson().fromJson(new Gson().toJson(response.body()), Sucess.class);
                        // A 200 with any status other than "S" is a rejection. Its message is
                        // toasted, and the stored record, password included, is kept so the user
                        // can submit again.
                        if (objResponse.getStatus().equals("S")) {
                            // The account now exists, so its password leaves the sign-up table.
                            db.open();
                            db.clearSignUpPassword();
                            db.close();

                            // Only the OK button in this dialog leads on to login.
                            dialog = new DroidDialog.Builder(activity)
                                    .icon(R.drawable.ic_action_tick)
                                    .title("FSE Now")
                                    .content(objResponse.getMessage())
                                    .cancelable(true, false)
                                    .positiveButton("OK", new DroidDialog.onPositiveListener() {
                                        @Override
                                        public void onPositive(Dialog droidDialog) {

                                            // CLEAR_TASK together with NEW_TASK starts
                                            // LoginActivity as the root of a fresh task, which
                                            // drops every sign-up screen from the back stack;
                                            // finish() closes this one as well.
                                            Intent intent = new Intent(activity, LoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            finish();
                                            dialog.dismiss();
                                        }
                                    })
                                    .color(ContextCompat.getColor(activity, R.color.colorApproved), ContextCompat.getColor(activity, R.color.color_White), ContextCompat.getColor(activity, R.color.colorBlack)).show();

                        } else {
                            UtilityMethods.showToastTastyFailure(objResponse.getMessage(), activity);

                        }
                    } else {
                        // hide progress bar
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + statusCode);
                    }
                }

                // Transport failures only dismiss the spinner and log the error; no message tells
                // the user the request failed.
                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // hide progress bar
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());

                }

            });


        }
        return true;
    }



}
