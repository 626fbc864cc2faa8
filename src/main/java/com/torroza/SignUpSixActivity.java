/*
 * Final sign-up step: collects the business name, address, bio and web and social links, checks
 * them, writes them into the stored sign-up record and sends the whole record to the server.
 * Tapping the address field opens the Places autocomplete screen, and onActivityResult fills the
 * field and the latitude and longitude fields from the chosen place. That screen relies on Places
 * being initialized, which getsetting does when the settings request succeeds. Submit saves
 * through Database before calling signUp, because signUp reads the request back from the store. On
 * success the stored password is cleared and a dialog moves the user to LoginActivity in a fresh
 * task.
 */
package com.torroza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.torroza.Retrofit.LoginData;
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

public class SignUpSixActivity extends AppCompatActivity {

    EditText txtbusinessname,txtaddress, txtdesc,txtweblink, txtinstalink,txtfblink,txttwitterlink;
    Button btnSubmit;
    DroidDialog dialog;
    private AlertDialog progressDialog;
    private SignUpSixActivity activity;
    LoginData objUser;
    /**
     * These are the coordinates of the last place picked in autocomplete. They stay 0.0 until a
     * pick succeeds, and are then stored as the text "0.0".
     */
    double latitude = 0.0,longitude = 0.0;
    /**
     * This is a snapshot of the stored sign-up record taken in onCreate. Only its prof type is
     * read, to decide whether an address is required, and it is not refreshed later.
     */
    SignUp objSignUpData;
    /**
     * This code tags the autocomplete launch so onActivityResult can tell its result apart from
     * any other.
     */
    private static final int AUTOCOMPLETE_REQUEST_CODE = 123;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_six);
        activity = this;
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);
        // Both records are loaded before any listener is set up, so the submit handler can read
        // objSignUpData without opening the database again.
        Database db = new Database(activity);
        db.open();
        objUser = db.retrieveUserRes();
        objSignUpData = db.retrieveSignData();
        db.close();
        btnSubmit = findViewById(R.id.btnSubmit);
        txtbusinessname = findViewById(R.id.txtbusinessname);
        txtaddress = findViewById(R.id.txtaddress);
        txtdesc = findViewById(R.id.txtdesc);
        txtweblink = findViewById(R.id.txtweblink);
        txtinstalink = findViewById(R.id.txtinstalink);
        txtfblink = findViewById(R.id.txtfblink);
        txttwitterlink = findViewById(R.id.txttwitterlink);

        // Lets the multi-line bio scroll its own text. While the field has focus, the parent is
        // asked not to take the gesture, and ACTION_UP hands interception back to the parent.
        txtdesc.setOnTouchListener(new View.OnTouchListener() {
            // Returning false leaves the event unconsumed, so the EditText still scrolls, places
            // the cursor and takes focus as usual.
            public boolean onTouch(View v, MotionEvent event)
            {
                if (txtdesc.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    int action = event.getAction();
                    // Masking with ACTION_MASK strips the pointer index bits before the action is
                    // compared.
                    switch (action & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        // The address comes from the autocomplete screen, so coordinates can be filled in along
        // with the text.
        txtaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Set the fields to specify which types of place data to
                    // return after the user has made a selection.
                    List<Place.Field> fields = Arrays.asList(Place.Field.ADDRESS, Place.Field.NAME,Place.Field.LAT_LNG);

                    // Start the autocomplete intent.
                    Intent intent = new Autocomplete.IntentBuilder(
                            AutocompleteActivityMode.FULLSCREEN, fields)
                            .build(activity);
                    // The result comes back to onActivityResult under AUTOCOMPLETE_REQUEST_CODE.
                    startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
                }
                catch (Exception e)
                {
                    // Any exception while building or starting the intent is only logged, and the
                    // user gets no feedback from the tap.
                    Log.e(VolleyLog.TAG,e.getStackTrace().toString());
                }
            }
        });




        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure. The address is required
                // for every prof type except "STUDENT", which is compared ignoring case, so
                // "student" may also leave it blank. The web link is optional, but when given it
                // must match Constants.webPattern; the three social links are not validated.
                if (txtbusinessname.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Salon Name", activity);
                }
                else if (!objSignUpData.getProf_type().equalsIgnoreCase("STUDENT") && txtaddress.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Address", activity);
                }else if (txtdesc.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Bio", activity);

                }
                else if (!txtweblink.getText().toString().trim().equals("") && !Constants.webPattern.matcher(txtweblink.getText().toString().trim()).matches()) {
                    UtilityMethods.showToastTastyWarning("Please Enter Valid Web URL", activity);

                }else {
                    if (UtilityMethods.isInternetAvailable(activity)) {

                        String website_url = txtweblink.getText().toString().trim();
                        if(!website_url.equals("")) {
                           if(!website_url.startsWith("http://") && !website_url.startsWith("https://")) {
                               website_url = "http://" + website_url;
                           }
                        }

                        String instagram_url = txtinstalink.getText().toString().trim();
                        if(!instagram_url.equals("")) {
                            if(!instagram_url.startsWith("http://") && !instagram_url.startsWith("https://")) {
                                instagram_url = "http://" + instagram_url;
                            }
                        }

                        String facebook_url = txtfblink.getText().toString().trim();
                        if(!facebook_url.equals("")) {
                            if(!facebook_url.startsWith("http://") && !facebook_url.startsWith("https://")) {
                                facebook_url = "http://" + facebook_url;
                            }
                        }

                        String twitter_url = txttwitterlink.getText().toString().trim();
                        if(!twitter_url.equals("")) {
                            if(!twitter_url.startsWith("http://") && !twitter_url.startsWith("https://")) {
                                twitter_url = "http://" + twitter_url;
                            }
                        }

                        // The business name, address and bio are stored untrimmed, while the links
                        // are trimmed. Latitude and longitude are converted to text, so an address
                        // with no successful pick is saved with "0.0" for both.
                        SignUp objSignUp = new SignUp();
                        objSignUp.setCompany_name(txtbusinessname.getText().toString());
                        objSignUp.setCompany_address(txtaddress.getText().toString());
                        objSignUp.setAddress_lat(String.valueOf(latitude));
                        objSignUp.setAddress_long(String.valueOf(longitude));
                        objSignUp.setCompany_desc(txtdesc.getText().toString());
                        objSignUp.setWebsite_url(website_url);
                        objSignUp.setInstagram_url(instagram_url);
                        objSignUp.setFacebook_url(facebook_url);
                        objSignUp.setTwitter_url(twitter_url);


                        // Saving must come before signUp, which rebuilds the whole request from
                        // the stored record and not from these fields.
                        Database db = new Database(activity);
                        db.open();
                        db.updateSignUpStep6(objSignUp);
                        db.close();
                        signUp();
                    } else {
                        UtilityMethods.showToastTastyFailure("No network connection", activity);
                    }
                }
            }
        });

        // Settings are requested each time the screen is created, and the key they bring back is
        // what lets the address autocomplete open.
        if (UtilityMethods.isInternetAvailable(activity)) {
            getsetting();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }

    }

    /**
     * Fetches app settings asynchronously. On a 200 with status "S" and at least one entry, it
     * initializes Places with the key from the first entry. It returns true at once in every case,
     * and errors and non-200 codes are only logged.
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

                        // The untyped body is serialized back to JSON and parsed as AppSetting to
                        // get typed access.
                        AppSetting objResponse = new Gson().fromJson(new Gson().toJson(response.body()), AppSetting.class);
                        if (objResponse.getStatus().equals("S")) {
                            ArrayList<AppSettingData> objSettingData = objResponse.getSettingData();
                            if(objSettingData.size() > 0) {
                                Places.initialize(SignUpSixActivity.this.activity, objSettingData.get(0).getGoogle_places_api_key());
                            }
                        }
                    } else {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the autocomplete request are handled. RESULT_CANCELED, from backing out
        // of the picker, falls through and leaves the address and coordinates unchanged.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i("tag", "Place: " + place.getName() + ", " + place.getLatLng());

                // The field shows the place's address while the coordinates go into the fields
                // that submit stores later; a new pick overwrites both. The place name is only
                // logged.
                txtaddress.setText(place.getAddress());

                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;


            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // An error result is only logged, and the address field is left as it was.
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("tag", status.getStatusMessage());
            }
        }
    }

    /**
     * Shows the spinner, reads the full stored record and posts it as the registration; every
     * callback path dismisses the spinner. It always returns true and does nothing when offline.
     */
    public boolean signUp() {
        Log.e("Button", "    Clicked...");
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();

            Database db = new Database(activity);
            db.open();
            // The record combines values saved by earlier sign-up steps with those the submit
            // handler wrote just before this call.
            SignUp objSignData = db.retrieveSignData();
            db.close();

            Log.e("Internet   ", "Available.....");

            // Nineteen arguments are passed by position, in an order that must match the signUp
            // method of the client from RBRestClient.getClient(); the last is the constant "2".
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

                        // The body is parsed into Sucess through a JSON round trip, and its
                        // message is shown in either the success dialog or the failure toast.
                        Sucess objResponse = new Gson().fromJson(new Gson().toJson(response.body()), Sucess.class);
                        // A 200 whose status is not "S" counts as a rejection. The message is
                        // toasted and the stored record, password included, is kept for another
                        // attempt.
                        if (objResponse.getStatus().equals("S")) {
                            // The account now exists, so its password leaves the sign-up table.
                            db.open();
                            db.clearSignUpPassword();
                            db.close();

                            // Only the OK button in this dialog moves on to login.
                            dialog = new DroidDialog.Builder(activity)
                                    .icon(R.drawable.ic_action_tick)
                                    .title("FSE Now")
                                    .content(objResponse.getMessage())
                                    .cancelable(true, false)
                                    .positiveButton("OK", new DroidDialog.onPositiveListener() {
                                        @Override
                                        public void onPositive(Dialog droidDialog) {

                                            // CLEAR_TASK with NEW_TASK makes LoginActivity the
                                            // root of a new task, so the back button cannot return
                                            // to any sign-up step; finish() closes this screen
                                            // too.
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

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // hide progress bar
                    progressDialog.dismiss();
                    // Transport failures only close the spinner and log the error; the user gets
                    // no message.
                    Log.e("TAG", "onFailure: " + t.toString());

                }

            });


        }
        return true;
    }


}
