/*
 * Collects a brand's sign-up details, stores them in the local Database, and then registers the
 * account with the server. When the screen opens it fetches app settings, which hold the Places
 * API key that the address field's autocomplete needs. A chosen place fills the address and the
 * latitude and longitude fields. Next validates the form, writes a SignUp record with
 * updateSignUpBrand, and then signUp() reads the record back and sends it. Success removes the
 * stored password and leads to LoginActivity with the task cleared.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyLog;
import com.droidbyme.dialoglib.DroidDialog;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.torroza.Retrofit.AppSetting;
import com.torroza.Retrofit.AppSettingData;
import com.torroza.Retrofit.SignUp;
import com.torroza.Retrofit.Sucess;
import com.torroza.Utils.Constants;
import com.torroza.Utils.UtilityMethods;
import com.torroza.database.Database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpBrandActivity extends AppCompatActivity {

    private SignUpBrandActivity activity;
    private AlertDialog progressDialog;

    Button btnNext;
    EditText txtfname, txtlname, txtemail, txtaddress;
    EditText txtbrandname, txtweblink, txtdesc, txtpassword;
    ImageView eye_img;
    LinearLayout pwd_hide_Btn;
    DroidDialog dialog;

    /**
     * pwdFlag is true while the password is shown as plain text. It starts false, which matches a
     * masked field.
     */
    private boolean pwdFlag, cpwdFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_brand);

        this.activity = this;
        // A ProgressDialog is an AlertDialog, so it fits this field. It cannot be cancelled, and
        // signUp() dismisses it in each callback.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        btnNext = findViewById(R.id.btnNext);
        txtfname = findViewById(R.id.txtfname);
        txtlname = findViewById(R.id.txtlname);
        txtbrandname = findViewById(R.id.txtbrandname);
        txtemail = findViewById(R.id.txtemail);
        txtpassword = findViewById(R.id.txtpassword);
        txtaddress = findViewById(R.id.txtaddress);
        txtweblink = findViewById(R.id.txtweblink);
        txtdesc = findViewById(R.id.txtdesc);
        pwd_hide_Btn = findViewById(R.id.pwd_hide_Btn);
        eye_img = findViewById(R.id.eye_img);

        pwd_hide_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visibility toggle does nothing while the field is blank or only whitespace,
                // so the eye icon changes only when there is text to show.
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


        txtdesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // While the bio field has focus, the scrolling parent is told not to take touches,
                // so a drag scrolls the bio text rather than the page. The block is released again
                // on ACTION_UP. Returning false lets the EditText still handle the event itself.
                if (txtdesc.hasFocus()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking with ACTION_MASK removes the pointer-index bits, so multi-touch
                    // actions compare correctly with ACTION_UP.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        txtaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    // Only address, name and coordinates are requested. onActivityResult reads
                    // exactly these fields from the returned Place.
                    List<Place.Field> fields = Arrays.asList(Place.Field.ADDRESS, Place.Field.NAME, Place.Field.LAT_LNG);


                    // Start the autocomplete intent.
                    Intent intent = new Autocomplete.IntentBuilder(
                            AutocompleteActivityMode.FULLSCREEN, fields).build(activity);
                    startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
                } catch (Exception e) {
                    // Building the autocomplete intent can throw, for example before Places has a
                    // key. The user is told to retry, and the settings fetch is run again only if
                    // Places is still not initialized.
                    Log.e(VolleyLog.TAG, "Unable to open address search", e);
                    UtilityMethods.showToastTastyWarning("Address search is not ready, please try again", activity);
                    if (!Places.isInitialized()) {
                        getsetting();
                    }
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure, so only one warning toast
                // appears per tap.
                if (txtfname.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter First Name", activity);
                } else if (txtlname.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Last Name", activity);
                } else if (txtbrandname.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Manufacturer Name", activity);
                } else if (txtaddress.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Address", activity);
                } else if (txtemail.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Email", activity);
                } else if (!Patterns.EMAIL_ADDRESS.matcher(txtemail.getText().toString().trim()).matches()) {
                    UtilityMethods.showToastTastyWarning("Please Enter Valid Email", activity);
                } else if (!txtweblink.getText().toString().trim().equals("")) {

                    if (!Constants.webPattern.matcher(txtweblink.getText().toString().trim()).matches())
                        UtilityMethods.showToastTastyWarning("Please Enter Valid Web URL", activity);
                    else if (txtdesc.getText().toString().trim().equals(""))
                        UtilityMethods.showToastTastyWarning("Please Enter Bio", activity);
                    else if (txtpassword.getText().toString().trim().equals(""))
                        UtilityMethods.showToastTastyWarning("Please Enter Password", activity);
                    else if (txtpassword.getText().toString().trim().length() < 6)
                        UtilityMethods.showToastTastyWarning("Please Enter Atleast 6 Digit Password", activity);
                    else {
                        if (UtilityMethods.isInternetAvailable(activity)) {

                            String scheme = txtweblink.getText().toString().trim();
                            if (!scheme.equals("") && !scheme.startsWith("http://") && !scheme.startsWith("https://")) {
                                scheme = "http://" + scheme;
                            }

                            SignUp signupobj = new SignUp();
                            signupobj.setFirstname(txtfname.getText().toString());
                            signupobj.setLastname(txtlname.getText().toString());
                            signupobj.setCompany_name(txtbrandname.getText().toString());
                            signupobj.setEmail(txtemail.getText().toString().trim());
                            signupobj.setPassword(txtpassword.getText().toString());
                            signupobj.setCompany_address(txtaddress.getText().toString());
                            // latitude and longitude stay 0.0 unless an autocomplete result has
                            // arrived, in which case the strings sent are "0.0".
                            signupobj.setAddress_lat(String.valueOf(latitude));
                            signupobj.setAddress_long(String.valueOf(longitude));
                            signupobj.setWebsite_url(scheme);
                            signupobj.setCompany_desc(txtdesc.getText().toString());
                            Database db = new Database(activity);

                            db.open();
                            // The form goes into the local sign-up table first. signUp() builds
                            // its request only from what retrieveSignData returns, not from these
                            // views.
                            db.updateSignUpBrand(signupobj);
                            db.close();

                            signUp();
                        } else {
                            UtilityMethods.showToastTastyFailure("No network connection", activity);
                        }
                    }
                } else {
                    // This branch is taken when the website field is empty, so no URL pattern
                    // check applies. The scheme step below leaves the empty string as it is.
                    if (txtdesc.getText().toString().trim().equals(""))
                        UtilityMethods.showToastTastyWarning("Please Enter Bio", activity);
                    else if (txtpassword.getText().toString().trim().equals(""))
                        UtilityMethods.showToastTastyWarning("Please Enter Password", activity);
                    else if (txtpassword.getText().toString().trim().length() < 6)
                        UtilityMethods.showToastTastyWarning("Please Enter Atleast 6 Digit Password", activity);
                    else if (UtilityMethods.isInternetAvailable(activity)) {

                        String scheme = txtweblink.getText().toString().trim();
                        if (!scheme.equals("") && !scheme.startsWith("http://") && !scheme.startsWith("https://")) {
                            scheme = "http://" + scheme;
                        }
                        SignUp signupobj = new SignUp();
                        signupobj.setFirstname(txtfname.getText().toString());
                        signupobj.setLastname(txtlname.getText().toString());
                        signupobj.setCompany_name(txtbrandname.getText().toString());
                        signupobj.setEmail(txtemail.getText().toString().trim());
                        signupobj.setPassword(txtpassword.getText().toString());
                        signupobj.setCompany_address(txtaddress.getText().toString());
                        signupobj.setAddress_lat(String.valueOf(latitude));
                        signupobj.setAddress_long(String.valueOf(longitude));
                        signupobj.setWebsite_url(scheme);
                        signupobj.setCompany_desc(txtdesc.getText().toString());
                        Database db = new Database(activity);

                        db.open();

                        db.updateSignUpBrand(signupobj);
                        db.close();

                        signUp();
                    } else {
                        UtilityMethods.showToastTastyFailure("No network connection", activity);
                    }
                }
            }
        });

        // The Places key is fetched as soon as the screen opens, so address search works before
        // the user reaches that field. With no connection only a toast appears, and tapping the
        // address field later retries.
        if (UtilityMethods.isInternetAvailable(activity)) {
            getsetting();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
    }

    /**
     * The request is sent only when a connection is available. It returns true in every case, and
     * the outcome arrives later in the callbacks.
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

                        // The untyped body is turned back into JSON and parsed as AppSetting, a
                        // round trip that lets Gson map it to the typed model.
                        AppSetting appSettingData = new Gson().fromJson(new Gson().toJson(response.body()), AppSetting.class);
                        if (appSettingData.getStatus().equals("S")) {
                            ArrayList<AppSettingData> appSetting = appSettingData.getSettingData();
                            // Only status "S" with at least one settings row initializes Places,
                            // and only the first row's key is used. An empty list leaves Places
                            // uninitialized.
                            if (appSetting.size() > 0) {

                                Places.initialize(activity, appSetting.get(0).getGoogle_places_api_key());
                            }
                        }


                    } else {
                        // Non-200 responses are only logged, so Places stays uninitialized until
                        // another attempt succeeds.
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));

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

    private static final int AUTOCOMPLETE_REQUEST_CODE = 123;
    /**
     * These fields hold the coordinates of the last chosen place and default to 0.0.
     */
    double latitude = 0.0;
    double longitude = 0.0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of RESULT_CANCELED matches neither branch, so the address and coordinates
        // keep their earlier values.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i("tag", "Place: " + place.getName() + ", " + place.getLatLng());

                // The address text comes from the Place, so it replaces anything shown in the
                // field before.
                txtaddress.setText(place.getAddress());

                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
            } else if (resultCode
                    == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                // On an error only the status message is logged, and the form is left unchanged.
                Log.i("tag", status.getStatusMessage());
            }
        }
    }

    /**
     * The request is sent only when a connection is available, and the method returns true in
     * every case. The Next handler calls it right after saving, so the read below sees the record
     * just written.
     */
    public boolean signUp() {
        Log.e("Button", "    Clicked...");
        if (UtilityMethods.isInternetAvailable(activity)) {

            progressDialog.show();

            Database db = new Database(activity);
            db.open();
            // The stored record may also hold phone, social links, profession, service, hair shape
            // and gender. This screen does not set them, so they are sent as the table holds them.
            SignUp signUpObj = db.retrieveSignData();
            db.close();

            Log.e("Internet   ", "Available.....");
            // The last argument is the fixed string "2", passed the same way on every call.
            Call<Object> call = RBRestClient.getClient().signUp(
                    signUpObj.getFirstname(), signUpObj.getLastname(), signUpObj.getEmail(), signUpObj.getPassword(),
                    signUpObj.getPhone(), signUpObj.getCompany_name(), signUpObj.getCompany_address(),
                    signUpObj.getAddress_lat(), signUpObj.getAddress_long(), signUpObj.getCompany_desc(),
                    signUpObj.getWebsite_url(), signUpObj.getInstagram_url(), signUpObj.getFacebook_url(),
                    signUpObj.getTwitter_url(), signUpObj.getProf_type(), signUpObj.getService(),
                    signUpObj.getHair_shape(), signUpObj.getGender_type(), "2"

            );
            Log.e("TAG", "MY\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                    // The spinner is dismissed as soon as any HTTP response arrives, before its
                    // body is inspected.
                    progressDialog.dismiss();

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Sucess authData = new Gson().fromJson(new Gson().toJson(response.body()), Sucess.class);
                        // Only status "S" counts as success. Any other status shows the server's
                        // message in a failure toast.
                        if (authData.getStatus().equals("S")) {
                            // The account now exists, so its password leaves the sign-up table.
                            db.open();
                            // The db opened and closed above is reused here from inside the
                            // callback.
                            db.clearSignUpPassword();
                            db.close();


                            // The dialog is cancelable and shows the server's message. It leaves
                            // the screen only through its OK button.
                            dialog = new DroidDialog.Builder(SignUpBrandActivity.this.activity)
                                    .icon(R.drawable.ic_action_tick)
                                    .title("FSE Now")
                                    .content(authData.getMessage())
                                    .cancelable(true, false)
                                    .positiveButton("OK", new DroidDialog.onPositiveListener() {
                                        @Override
                                        public void onPositive(Dialog droidDialog) {
                                            Intent intent = new Intent(activity, LoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            // CLEAR_TASK together with NEW_TASK empties the
                                            // current task before LoginActivity starts, so Back
                                            // does not return to the sign-up screens.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            finish();

                                            dialog.dismiss();
                                        }
                                    })

                                    .color(
                                            ContextCompat.getColor(activity, R.color.colorApproved),
                                            ContextCompat.getColor(activity, R.color.color_White),
                                            ContextCompat.getColor(activity, R.color.colorBlack)
                                    )
                                    .show();

                        } else {
                            UtilityMethods.showToastTastyFailure(authData.getMessage(), activity);
                        }
                    } else {
                        // The spinner is already dismissed at the top of onResponse, so this is a
                        // second dismiss on the same dialog.
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));

                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {

                    // Network failures only close the spinner and log the error. The user sees no
                    // message, and the saved form stays in the local table.
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });

        }
        return true;
    }
}
