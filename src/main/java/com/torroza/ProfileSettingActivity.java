/*
 * Loads the stored user's profile, then the quiz questions, whose options it preselects from that
 * profile. It fills the form, checks it on submit and sends it as a multipart update with the
 * device location and an optional cropped picture. onCreate starts getprofile and getsetting in
 * parallel, and getprofile's success starts stylist_quiz, which builds four option lists and their
 * adapters; setProfType, setService, setHairType and setGenderType change those rows. validation
 * joins the chosen options, checks the fields in order, gets location permission and coordinates,
 * then calls updateprofile, whose success rewrites the stored user row. A new picture goes from
 * selectImage to the camera or gallery, then the cropper, and onActivityResult leaves its JPEG
 * bytes in bytedoc for the next update.
 */
package com.torroza;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyLog;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.AppSetting;
import com.torroza.Retrofit.AppSettingData;
import com.torroza.Retrofit.Login;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.Profile;
import com.torroza.Retrofit.ProfileData;
import com.torroza.Retrofit.QuizList;
import com.torroza.Retrofit.QuizListData;
import com.torroza.Retrofit.SimpleData;
import com.torroza.Utils.Constants;
import com.torroza.Utils.GPSTracker;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.ProfTypeAdapter;
import com.torroza.adapter.ServiceAdapter;
import com.torroza.database.Database;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile edit screen for every profession other than salon and manufacturer (stylist, student,
 * others): the activity form of fragment/ProfileSettingFragment. The user edits the profile,
 * picks answers for four quiz questions and may upload a new picture; all server calls use the
 * token of the user stored in the local database.
 */
public class ProfileSettingActivity extends CoreActivity {

    /**
     * This instance, used as the Context for dialogs, requests, permission checks and the UI work
     * done inside callbacks.
     */
    private ProfileSettingActivity activity;

    ImageView userImg, backarrow;
    TextView fullname, actBar_title;
    EditText txtfname, txtlname, txtemail, txtmobile, txtbusinessname, txtaddress,
            txtdesc, txtweblink, txtinstalink, txtfblink, txttwitterlink;
    Button btnSubmit;
    RecyclerView recyclerView, recyclerView2, recyclerView3, recyclerView4;
    /**
     * Absolute path of the file the camera is asked to write; empty until "Take Photo" is chosen,
     * and read back in onActivityResult.
     */
    String pictureImagePath = "";
    LinearLayout changeProfileLL;
    /**
     * JPEG bytes of the last cropped picture, uploaded with the next profile update.
     */
    public byte[] bytedoc;
    /**
     * Request codes that onActivityResult uses to tell camera, gallery and place-picker results
     * apart; the crop result comes back under the cropper library's own code.
     */
    private static final int REQUEST_CAMERA = 101;
    private static final int SELECT_FILE = 102;
    /**
     * Both permission requests use this one code: location in validation and camera plus storage
     * in selectImage.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int AUTOCOMPLETE_REQUEST_CODE = 123;
    /**
     * Stay 0.0 until a save reads the GPS position; validation overwrites both just before calling
     * updateprofile, and those values are what the request sends.
     */
    double latitude = 0.0, longitude = 0.0;

    /**
     * One dialog shared by getprofile, stylist_quiz and updateprofile; getsetting never shows or
     * dismisses it.
     */
    private AlertDialog progressDialog;
    /**
     * The stored user; its token goes into every request here and its first and last names fill
     * the header.
     */
    LoginData objUser;
    /**
     * Position of the chosen row in prof_type_DataList, or -1 when none is chosen, which
     * validation rejects. stylist_quiz sets it when the stored profile matches an option, and
     * setProfType sets it on a tap.
     */
    int selectedProfTypeIndex = -1;
    /**
     * Rows of the single-choice position question, built by stylist_quiz from question 0 in the
     * server's option order.
     */
    ArrayList<SimpleData> prof_type_DataList = new ArrayList<>();
    /**
     * Profile as returned by the server; stylist_quiz reads it to preselect options, so it must be
     * set before that request's response is handled.
     */
    ProfileData objProfile;
    private ProfTypeAdapter proftypeAdapter;
    private ServiceAdapter serviceAdapter;
    private ServiceAdapter hair_typAdapter;
    private ProfTypeAdapter gendertypeAdapter;
    /**
     * Quiz questions from the server, read only by the fixed indices 0 to 3.
     */
    private ArrayList<QuizListData> quizlistDataArrayList;
    /**
     * Rows for the multi-choice questions 1 and 2; validation joins the names of rows marked "Y"
     * into selected_service and selected_hair_type.
     */
    ArrayList<SimpleData> servie_DataList = new ArrayList<>();
    ArrayList<SimpleData> hair_typeDataList = new ArrayList<>();
    /**
     * Same meaning as selectedProfTypeIndex, for gender_DataList; -1 blocks saving.
     */
    int selectedGenderTypeIndex = -1;
    ArrayList<SimpleData> gender_DataList = new ArrayList<>();
    TextView quizQust1, quizQuest2, quizQuest3, quizQuest4;
    /**
     * Comma-joined names of the chosen specializations, rebuilt by validation on every submit and
     * sent as is by updateprofile.
     */
    String selected_service = "";
    /**
     * Comma-joined hair-type names, built and sent the same way as selected_service.
     */
    String selected_hair_type = "";
    EditText licenseNumber;

    /**
     * Reads the stored user, binds views and listeners, then starts the profile and settings
     * requests; the form stays empty until getprofile's response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setting);
        activity = ProfileSettingActivity.this;
        // Not cancelable, so the user cannot act on the form while a request is pending; every
        // callback branch dismisses it.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        // Assumes a user row is stored; its token authenticates every request here and its names
        // fill the header at once.
        Database db = new Database(activity);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();

        backarrow = findViewById(R.id.backarrow);
        actBar_title = findViewById(R.id.actBar_title);
        actBar_title.setText("Profile Setting");
        // Hidden on this screen, so the back-arrow click listener set below has no visible target
        // here.
        backarrow.setVisibility(View.GONE);

        btnSubmit = findViewById(R.id.btnSubmit);
        // Option lists for the four quiz questions, matching quizlistDataArrayList indices 0 to 3
        // in that order.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView2 = findViewById(R.id.recyclerView2);
        recyclerView3 = findViewById(R.id.recyclerView3);
        recyclerView4 = findViewById(R.id.recyclerView4);

        txtfname = findViewById(R.id.txtfname);
        txtlname = findViewById(R.id.txtlname);
        txtemail = findViewById(R.id.txtemail);
        txtmobile = findViewById(R.id.txtmobile);
        licenseNumber = findViewById(R.id.licenseNumber);
        txtbusinessname = findViewById(R.id.txtbusinessname);
        txtaddress = findViewById(R.id.txtaddress);
        txtdesc = findViewById(R.id.txtdesc);
        txtweblink = findViewById(R.id.txtweblink);
        txtinstalink = findViewById(R.id.txtinstalink);
        txtfblink = findViewById(R.id.txtfblink);
        txttwitterlink = findViewById(R.id.txttwitterlink);

        quizQust1 = findViewById(R.id.quizQust1);
        quizQuest2 = findViewById(R.id.quizQuest2);
        quizQuest3 = findViewById(R.id.quizQuest3);
        quizQuest4 = findViewById(R.id.quizQuest4);
        fullname = findViewById(R.id.fullname);
        userImg = findViewById(R.id.userImg);
        changeProfileLL = findViewById(R.id.changeProfileLL);

        // While the multi-line bio field has focus, its parent is asked not to take the touch
        // stream so the field can scroll its own text; ACTION_UP hands control back.
        txtdesc.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (txtdesc.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the touch itself, so cursor
                // placement and text scrolling keep working.
                return false;
            }
        });
        // Formats the mobile number as "(xxx) xxx-xxxx" while typing
        PhoneNumberFormattingTextWatcher listener = new PhoneNumberFormattingTextWatcher() {
            // Set by beforeTextChanged when an edit removes more than it inserts; while it is true
            // no reformatting happens, so the user can delete through the parentheses and dash.
            private boolean backspacingFlag = false;
            // True between this watcher's own setText and the nested afterTextChanged call that
            // setText causes.
            private boolean editedFlag = false;
            // Number of characters after the cursor before the edit, used to put the cursor back
            // the same distance from the end once the text is rebuilt.
            private int cursorComplement;

            @Override
            public void afterTextChanged(Editable s) {
                // Works on digits only, so existing brackets, spaces and dashes are dropped and
                // rebuilt. For example, typing a 7th digit into "(555) 123" gives the digits
                // "5551234" and then "(555) 123-4".
                String phone = s.toString().replaceAll("[^\\d]", "");
                // setText below fires this watcher again; editedFlag makes that nested call a
                // no-op that only clears the flag, so each edit is reformatted exactly once.
                if (!editedFlag) {
                    // With six or more digits the area code, prefix and dash are written even if
                    // nothing follows: "555123" becomes "(555) 123-".
                    if (phone.length() >= 6) {
                        if (!backspacingFlag) {
                            editedFlag = true;
                            String ans = "(" + phone.substring(0, 3) + ") " +
                                    phone.substring(3, 6) + "-" +
                                    phone.substring(6);
                            txtmobile.setText(ans);
                            // Keeps the cursor the same number of characters from the end as
                            // before the edit; with the cursor at the end, cursorComplement is 0
                            // and the cursor stays at the end.
                            txtmobile.setSelection(txtmobile.getText().length() - this.cursorComplement);
                        }
                    } else if (phone.length() >= 3) {
                        if (!backspacingFlag) {
                            editedFlag = true;
                            String ans = "(" + phone.substring(0, 3) + ") " +
                                    phone.substring(3);
                            txtmobile.setText(ans);
                            txtmobile.setSelection(txtmobile.getText().length() - this.cursorComplement);
                        }
                    }
                } else {
                    editedFlag = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Measured before the change, while the selection still refers to the old text.
                this.cursorComplement = s.length() - txtmobile.getSelectionStart();
                // More characters removed than inserted means the user is backspacing.
                if (count > after) {
                    this.backspacingFlag = true;
                } else {
                    this.backspacingFlag = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        txtmobile.addTextChangedListener(listener);

        backarrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The picture and the row below it both open the same chooser.
        userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        changeProfileLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        // Filled from the stored user at once; the profile response below does not change it.
        fullname.setText(objUser.getFirstname() + " " + objUser.getLastname());

        txtaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Asks the place picker only for address, name and coordinates;
                    // onActivityResult keeps just the address.
                    List<Place.Field> fields = Arrays.asList(Place.Field.ADDRESS,
                            Place.Field.NAME, Place.Field.LAT_LNG);
                    // Needs Places.initialize, which only runs once getsetting() has returned the
                    // key; a tap before that lands in the catch block and does nothing.
                    Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(activity);
                    startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
                } catch (Exception e) {
                    Log.e(VolleyLog.TAG, e.getStackTrace().toString());
                }
            }
        });

        // Submit only starts validation; the request itself is sent from there once every check
        // and the location step pass.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();
            }
        });

        // getprofile() and getsetting() run in parallel; only getprofile() shows the progress
        // dialog. The quiz request is started from the profile response.
        if (UtilityMethods.isInternetAvailable(activity)) {
            getprofile();
            getsetting();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }

        // Each field hides the keyboard when it loses focus.
        View.OnFocusChangeListener hideOnBlur = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        };
        // One shared listener for all eleven fields; hideKeyboard takes its window token from the
        // view that lost focus.
        txtfname.setOnFocusChangeListener(hideOnBlur);
        txtlname.setOnFocusChangeListener(hideOnBlur);
        txtemail.setOnFocusChangeListener(hideOnBlur);
        txtmobile.setOnFocusChangeListener(hideOnBlur);
        txtbusinessname.setOnFocusChangeListener(hideOnBlur);
        txtaddress.setOnFocusChangeListener(hideOnBlur);
        txtdesc.setOnFocusChangeListener(hideOnBlur);
        txtweblink.setOnFocusChangeListener(hideOnBlur);
        txtinstalink.setOnFocusChangeListener(hideOnBlur);
        txtfblink.setOnFocusChangeListener(hideOnBlur);
        txttwitterlink.setOnFocusChangeListener(hideOnBlur);
    }

    /**
     * Builds the multi-choice strings, checks the form in a fixed order, then needs fine location
     * permission and a usable GPS fix before calling updateprofile.
     */
    public void validation() {
        selected_service = "";
        // Joins the names of the selected options with commas, e.g. "Cut" and "Color" give
        // ",Cut,Color" and then "Cut,Color". No selection leaves an empty string.
        for (int i = 0; i < servie_DataList.size(); i++) {
            if (servie_DataList.get(i).getIsSelected().equals("Y")) {
                selected_service += "," + servie_DataList.get(i).getName();
            }
        }
        // Drops the leading comma the loop leaves in front of the first name.
        if (!selected_service.equals("")) {
            selected_service = selected_service.substring(1);
        }

        // Same joining for hair types; a single choice "Curly" gives just "Curly".
        selected_hair_type = "";
        for (int i = 0; i < hair_typeDataList.size(); i++) {
            if (hair_typeDataList.get(i).getIsSelected().equals("Y")) {
                selected_hair_type += "," + hair_typeDataList.get(i).getName();
            }
        }
        if (!selected_hair_type.equals("")) {
            selected_hair_type = selected_hair_type.substring(1);
        }

        // Only the first failing rule is reported, in the order below; the request is sent only
        // when all of them pass.
        if (txtfname.getText().toString().trim().equals("")) {
            UtilityMethods.showToastTastyWarning("Please Enter First Name", activity);
        } else if (txtlname.getText().toString().trim().equals("")) {
            UtilityMethods.showToastTastyWarning("Please Enter Last Name", activity);
        } else if (txtemail.getText().toString().trim().equals("")) {
            UtilityMethods.showToastTastyWarning("Please Enter Email", activity);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(txtemail.getText().toString().trim()).matches()) {
            UtilityMethods.showToastTastyWarning("Please Enter Valid Email", activity);
        } else if (txtmobile.getText().toString().trim().equals("")) {
            UtilityMethods.showToastTastyWarning("Please Enter 10 Digits Mobile Number", activity);
        } else if (txtmobile.getText().toString().replaceAll("[^\\d]", "").length() < 10) {
            UtilityMethods.showToastTastyWarning("Please Enter 10 Digits Mobile Number", activity);
        } else if (txtbusinessname.getText().toString().trim().equals("")) {
            UtilityMethods.showToastTastyWarning("Please Enter Salon Name", activity);
        } else if (txtaddress.getText().toString().trim().equals("")) {
            UtilityMethods.showToastTastyWarning("Please Enter Address", activity);
        } else if (txtdesc.getText().toString().trim().equals("")) {
            UtilityMethods.showToastTastyWarning("Please Enter Bio", activity);
        } else if (!txtweblink.getText().toString().trim().equals("") && !Constants.webPattern.matcher(txtweblink.getText().toString().trim()).matches()) {
            UtilityMethods.showToastTastyWarning("Please Enter Valid Web URL", activity);
        } else if (!txtinstalink.getText().toString().trim().equals("") && !Constants.webPattern.matcher(txtinstalink.getText().toString().trim()).matches()) {
            UtilityMethods.showToastTastyWarning("Please Enter Valid Instagram URL", activity);
        } else if (!txtfblink.getText().toString().trim().equals("") && !Constants.webPattern.matcher(txtfblink.getText().toString().trim()).matches()) {
            UtilityMethods.showToastTastyWarning("Please Enter Valid Facebook URL", activity);
        } else if (!txttwitterlink.getText().toString().trim().equals("") && !Constants.webPattern.matcher(txttwitterlink.getText().toString().trim()).matches()) {
            UtilityMethods.showToastTastyWarning("Please Enter Valid Twitter URL", activity);
        } else if (selectedProfTypeIndex == -1) {
            UtilityMethods.showToastTastyWarning("Please select position ", activity);
        } else if (selected_service.equals("")) {
            UtilityMethods.showToastTastyWarning("Please select atleast one option for Specialization ", activity);
        } else if (selected_hair_type.equals("")) {
            UtilityMethods.showToastTastyWarning("Please select atleast one option for hair types", activity);
        } else if (selectedGenderTypeIndex == -1) {
            UtilityMethods.showToastTastyWarning("Please Client Gender ", activity);
        } else {
            if (UtilityMethods.isInternetAvailable(activity)) {
                // When permission is missing, only the request is made and no profile is sent; the
                // save happens on a later tap once permission is granted.
                if (!checklocationPermission()) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                } else {
                    // A new tracker is made on each save, and its reading is taken right before
                    // the request.
                    GPSTracker gps = new GPSTracker(activity);
                    if (gps.canGetLocation()) {
                        // The coordinates sent come from the device's current location at save
                        // time, not from the place picked in the address field.
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();

                        updateprofile();
                    } else {
                        // With no position available, only the settings prompt is shown and
                        // nothing is sent.
                        gps.showSettingsAlert();
                    }
                }
            } else {
                UtilityMethods.showToastTastyFailure("No network connection", activity);
            }
        }
    }

    /**
     * Loads the profile, fills every text field and the picture, then starts the quiz request.
     * Returns true whether or not a request was sent; when offline it sends nothing and shows no
     * message, because onCreate already showed one.
     */
    public boolean getprofile() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            // Dismissed in every callback branch; stylist_quiz shows it again for the second
            // request.
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            // The profile must be loaded before the quiz, because stylist_quiz() preselects
            // options from objProfile.
            Call<Object> call = RBRestClient.getClient().profiledetail(objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // Dismissed first, so every response path, including a non-200 code, closes
                    // it.
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        // The body arrives as a generic object; it is turned back into JSON and
                        // parsed into Profile to get typed fields.
                        String res = new Gson().toJson(response.body());
                        Profile resp = new Gson().fromJson(res, Profile.class);
                        // A status other than "S" leaves the form empty, sends no quiz request and
                        // shows no message.
                        if (resp.getStatus().equals("S")) {
                            objProfile = resp.getProfileData();
                            txtfname.setText(objProfile.getYurt90w_client_first_name());
                            txtlname.setText(objProfile.getYurt90w_client_last_name());
                            txtemail.setText(objProfile.getYurt90w_client_email());
                            // Setting the phone text runs the formatting watcher, so stored digits
                            // such as "5551234567" show as "(555) 123-4567".
                            txtmobile.setText(objProfile.getYurt90w_client_phone());
                            txtbusinessname.setText(objProfile.getYurt90w_client_company_name());
                            txtaddress.setText(objProfile.getYurt90w_client_company_address());
                            txtdesc.setText(objProfile.getYurt90w_client_company_desc());
                            txtweblink.setText(objProfile.getYurt90w_client_website_url().trim());
                            txtinstalink.setText(objProfile.getYurt90w_client_instagram_url().trim());
                            txtfblink.setText(objProfile.getYurt90w_client_facebook_url().trim());
                            txttwitterlink.setText(objProfile.getYurt90w_client_twitter_url().trim());
                            // An empty image URL keeps the layout's default picture.
                            if (!objProfile.getYurt90w_client_image().equals("")) {
                                Picasso.with(activity).load(objProfile.getYurt90w_client_image()).placeholder(R.drawable.user_image).error(R.drawable.user_image).into(userImg);
                            }
                            // Started only after objProfile is set, because its option matching
                            // reads objProfile.
                            stylist_quiz();
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + statusCode);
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
     * Loads the four quiz questions, builds one row list and adapter for each question, and marks
     * the options stored in objProfile. It is called from getprofile's success path and returns
     * true whether or not a request was sent.
     */
    public boolean stylist_quiz() {
        if (UtilityMethods.isInternetAvailable(activity)) {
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
                    if (statusCode == 200) {
                        String res = new Gson().toJson(response.body());
                        QuizList resp = new Gson().fromJson(res, QuizList.class);
                        // Assumes at least four questions in the reply; the parsing below reads
                        // indices 0 to 3 directly.
                        if (resp.getStatus().equals("S")) {
                            // Four questions in fixed order: 0 position, 1 specialization, 2 hair
                            // types, 3 client gender; each value lists its options comma-separated.
                            quizlistDataArrayList = resp.getQuizlistData();

                            quizQust1.setText(quizlistDataArrayList.get(0).getQues_question());
                            quizQuest2.setText(quizlistDataArrayList.get(1).getQues_question());
                            quizQuest3.setText(quizlistDataArrayList.get(2).getQues_question());
                            quizQuest4.setText(quizlistDataArrayList.get(3).getQues_question());

                            // Options are split on "," with no trimming, so a stored value matches
                            // only when it is spelled exactly like an option, spaces included.
                            String[] arr = quizlistDataArrayList.get(0).getQues_value().split(",");
                            for (int i = 0; i < arr.length; i++) {
                                SimpleData objPT = new SimpleData();
                                objPT.setName(arr[i]);
                                // Single choice: selected only when it equals the stored value.
                                if (objProfile.getYurt90w_client_prof_type().equals(arr[i])) {
                                    objPT.setIsSelected("Y");
                                    // The loop index is the row's position, because rows are added
                                    // in the same order as the options.
                                    selectedProfTypeIndex = i;
                                }
                                prof_type_DataList.add(objPT);
                            }

                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            // The adapter is given this list object itself; setProfType edits
                            // these rows and then calls notifyDataSetChanged on this adapter.
                            proftypeAdapter = new ProfTypeAdapter(activity, prof_type_DataList, "profession");
                            recyclerView.setAdapter(proftypeAdapter);

                            String[] services = quizlistDataArrayList.get(1).getQues_value().split(",");
                            for (int i = 0; i < services.length; i++) {
                                SimpleData objS = new SimpleData();
                                objS.setName(services[i]);
                                // Multi choice: marked when the stored comma-joined text lists it.
                                if (Arrays.asList(objProfile.getYurt90w_client_service().split(",")).contains(services[i])) {
                                    objS.setIsSelected("Y");
                                }
                                servie_DataList.add(objS);
                            }
                            RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(activity);
                            recyclerView2.setLayoutManager(mLayoutManager2);
                            recyclerView2.setItemAnimator(new DefaultItemAnimator());
                            serviceAdapter = new ServiceAdapter(activity, servie_DataList, "service");
                            recyclerView2.setAdapter(serviceAdapter);

                            String[] hair_type = quizlistDataArrayList.get(2).getQues_value().split(",");
                            for (int i = 0; i < hair_type.length; i++) {
                                SimpleData objHT = new SimpleData();
                                objHT.setName(hair_type[i]);
                                // Same comma-list match as for specializations, against the stored
                                // hair_shape value.
                                if (Arrays.asList(objProfile.getYurt90w_client_hair_shape().split(",")).contains(hair_type[i])) {
                                    objHT.setIsSelected("Y");
                                }
                                hair_typeDataList.add(objHT);
                            }
                            RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(activity);
                            recyclerView3.setLayoutManager(mLayoutManager3);
                            recyclerView3.setItemAnimator(new DefaultItemAnimator());
                            hair_typAdapter = new ServiceAdapter(activity, hair_typeDataList, "hair");
                            recyclerView3.setAdapter(hair_typAdapter);

                            String[] gender_type = quizlistDataArrayList.get(3).getQues_value().split(",");
                            for (int i = 0; i < gender_type.length; i++) {
                                SimpleData objGT = new SimpleData();
                                objGT.setName(gender_type[i]);
                                // Single choice like position: the option equal to the stored
                                // value is marked and its index is kept in
                                // selectedGenderTypeIndex.
                                if (objProfile.getYurt90w_client_gender_type().equals(gender_type[i])) {
                                    objGT.setIsSelected("Y");
                                    selectedGenderTypeIndex = i;
                                }
                                gender_DataList.add(objGT);
                            }
                            RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(activity);
                            recyclerView4.setLayoutManager(mLayoutManager4);
                            recyclerView4.setItemAnimator(new DefaultItemAnimator());
                            gendertypeAdapter = new ProfTypeAdapter(activity, gender_DataList, "gender_type");
                            recyclerView4.setAdapter(gendertypeAdapter);
                        } else {
                            // A status other than "S" shows the server's own message and leaves
                            // the option lists empty, so a save cannot pass validation.
                            UtilityMethods.showToastTastyFailure(resp.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + statusCode);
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
     * Only fine location is checked, so a grant of coarse location alone counts as not granted.
     */
    private boolean checklocationPermission() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens a three-item chooser once camera and storage permission are granted; each choice
     * starts an activity whose result onActivityResult handles.
     */
    public void selectImage() {
        // Both camera and storage permission are required; after granting, the user must tap the
        // picture again.
        if (!checkPermission()) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, PERMISSION_REQUEST_CODE);
        } else {
            final CharSequence[] items = {"Take Photo", "Choose from Library",
                    "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Add Photo!");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (items[item].equals("Take Photo")) {
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        String imageFileName = timeStamp + ".jpg";
                        // The photo goes to the shared public Pictures folder, not app-private
                        // storage, which is why storage permission is needed.
                        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        // Kept in a field because with EXTRA_OUTPUT set the camera result carries
                        // no path; onActivityResult rebuilds the file from it.
                        pictureImagePath = storageDir.getAbsolutePath() + "/" + imageFileName;
                        File image = new File(pictureImagePath);
                        Uri imgUri;
                        // From API 24 (N) on, a file URI cannot be passed to another app, so a
                        // content URI from the FileProvider with authority "com.torroza.provider"
                        // is used. Older versions get a plain file URI.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            imgUri = FileProvider.getUriForFile(activity, "com.torroza.provider", image);
                        } else {
                            imgUri = Uri.fromFile(image);
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                        startActivityForResult(intent, REQUEST_CAMERA);
                    } else if (items[item].equals("Choose from Library")) {
                        // The gallery needs no target file; the chosen image's URI comes back in
                        // the result data.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, SELECT_FILE);
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * Routes results: camera and gallery images both go to the cropper, the crop result becomes
     * the preview and bytedoc, and the place picker fills the address.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera, gallery and crop results are handled only on RESULT_OK; a cancelled camera,
        // gallery or crop leaves the previous picture and bytedoc as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                File imgFile = new File(pictureImagePath);
                // If the camera did not write the file, only a log line is printed and the picture
                // stays as it was.
                if (imgFile.exists()) {
                    Uri path;
                    // Same URI choice as when the photo was taken, so the cropper can read the
                    // file on every API level.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        path = FileProvider.getUriForFile(activity, "com.torroza.provider", imgFile);
                    } else {
                        path = Uri.fromFile(imgFile);
                    }
                    System.out.println("path" + path);
                    System.out.println("pictureImagePath" + pictureImagePath);
                    // Square crop with guide lines; started for this activity, so its result comes
                    // back here under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity(path)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setFixAspectRatio(true)
                            .start(activity);
                } else {
                    System.out.println("File doesn't exists.");
                }
            } else if (requestCode == SELECT_FILE) {
                // Unlike the camera branch, this one relies on data, because the gallery returns
                // the image URI there.
                Uri selectedImageUri = data.getData();
                CropImage.activity(selectedImageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(true)
                        .start(activity);
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                try {
                    // The crop output is read back from its URI as a full-size bitmap.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), resultUri);
                    System.out.println("User Image" + bitmap);
                    // Only the preview is scaled to 450 by 450; the upload bytes come from the
                    // full-size crop.
                    Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, 450, 450, true);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Quality 100 is the highest JPEG setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    // Held until the next save; null means no new picture was chosen and no
                    // user_pic part is built.
                    bytedoc = bytes.toByteArray();
                    userImg.setImageBitmap(bitmapScaled);
                } catch (Exception e) {
                    // Any read, scale or compress failure is only logged; bytedoc and the preview
                    // are assigned after those steps, so both keep their previous values.
                    e.printStackTrace();
                }
            }
        }
        // Checked outside the RESULT_OK block because an autocomplete error arrives with
        // RESULT_ERROR.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Only reached with RESULT_OK, so the intent is expected to hold a place.
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i("tag", "Place: " + place.getName() + ", " + place.getLatLng());
                // Only the address text is kept; the coordinates sent are taken from the device
                // location when saving.
                txtaddress.setText(place.getAddress());
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // Errors are only logged; the address field keeps its text.
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("tag", status.getStatusMessage());
            }
        }
    }

    /**
     * Both camera and external storage must be granted; if either is missing, selectImage asks for
     * both.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called from ProfTypeAdapter ("profession"). index is a position in prof_type_DataList; all
     * rows are cleared first so exactly one is marked, and the whole list is redrawn.
     */
    public void setProfType(int index, SimpleData selectedPos) {
        selectedProfTypeIndex = index;

        for (int i = 0; i < prof_type_DataList.size(); i++) {
            prof_type_DataList.get(i).setIsSelected("N");
        }

        // Marked after the clearing loop; tapping row 2 of three rows leaves them N, N, Y.
        prof_type_DataList.get(index).setIsSelected("Y");
        proftypeAdapter.notifyDataSetChanged();
    }

    /**
     * Called from ServiceAdapter ("service", "hair"); multi-choice: only this row's flag changes.
     */
    public void setService(int index, String isSelected) {
        servie_DataList.get(index).setIsSelected(isSelected);
    }

    /**
     * Same as setService, for hair-type rows; only the one row's flag changes and no adapter
     * refresh is made here.
     */
    public void setHairType(int index, String isSelected) {
        hair_typeDataList.get(index).setIsSelected(isSelected);
    }

    /**
     * Same single-choice rule as setProfType, applied to the gender list ("gender_type").
     */
    public void setGenderType(int index, SimpleData selectedPos) {
        selectedGenderTypeIndex = index;

        for (int i = 0; i < gender_DataList.size(); i++) {
            gender_DataList.get(i).setIsSelected("N");
        }

        gender_DataList.get(index).setIsSelected("Y");
        gendertypeAdapter.notifyDataSetChanged();
    }

    /**
     * Expects validation() to have set both selection indices.
     */
    public void updateprofile() {
        Log.e("Button", "    Clicked...");
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface api = RBRestClient.getClient();

            // Prefix of the uploaded file name in yyyyMMdd_HHmmss form, followed by "_photo1.jpg".
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            MultipartBody.Part user_pic = null;
            if (bytedoc != null) {
                user_pic = MultipartBody.Part.createFormData("user_pic", timeStamp + "_photo1.jpg", RequestBody.create(MediaType.parse("image/*"), bytedoc));
            }
            String weblink = txtweblink.getText().toString().trim();
            String instalink = txtinstalink.getText().toString().trim();
            String fblink = txtfblink.getText().toString().trim();
            String twlink = txttwitterlink.getText().toString().trim();

            // A non-empty link without a scheme gets "http://" in front.
            if (!weblink.equals("") && !weblink.startsWith("http://") && !weblink.startsWith("https://"))
                weblink = "http://" + weblink;
            if (!instalink.equals("") && !instalink.startsWith("http://") && !instalink.startsWith("https://"))
                instalink = "http://" + instalink;
            if (!fblink.equals("") && !fblink.startsWith("http://") && !fblink.startsWith("https://"))
                fblink = "http://" + fblink;
            if (!twlink.equals("") && !twlink.startsWith("http://") && !twlink.startsWith("https://"))
                twlink = "http://" + twlink;

            // The parts are matched to update_profile by position.
            Call<Object> call = api.update_profile(
                    RequestBody.create(MediaType.parse("text/plain"), txtfname.getText().toString()),
                    RequestBody.create(MediaType.parse("text/plain"), txtlname.getText().toString()),
                    RequestBody.create(MediaType.parse("text/plain"), txtemail.getText().toString().trim()),
                    RequestBody.create(MediaType.parse("text/plain"), txtmobile.getText().toString()),
                    RequestBody.create(MediaType.parse("text/plain"), txtbusinessname.getText().toString()),
                    RequestBody.create(MediaType.parse("text/plain"), txtaddress.getText().toString()),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(latitude)),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(longitude)),
                    RequestBody.create(MediaType.parse("text/plain"), txtdesc.getText().toString()),
                    RequestBody.create(MediaType.parse("text/plain"), weblink),
                    RequestBody.create(MediaType.parse("text/plain"), instalink),
                    RequestBody.create(MediaType.parse("text/plain"), fblink),
                    RequestBody.create(MediaType.parse("text/plain"), twlink),
                    RequestBody.create(MediaType.parse("text/plain"), prof_type_DataList.get(selectedProfTypeIndex).getName()),
                    RequestBody.create(MediaType.parse("text/plain"), selected_service),
                    RequestBody.create(MediaType.parse("text/plain"), selected_hair_type),
                    RequestBody.create(MediaType.parse("text/plain"), gender_DataList.get(selectedGenderTypeIndex).getName()),
                    user_pic,
                    RequestBody.create(MediaType.parse("text/plain"), objUser.getToken()));

            Log.e("TAG", "MY\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // Dismissed before the status check, so every response path closes it.
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        String res = new Gson().toJson(response.body());
                        // A successful update is parsed as Login, and its logindata supplies the
                        // fields copied into the stored user.
                        Login resp = new Gson().fromJson(res, Login.class);
                        if (resp.getStatus().equals("S")) {
                            // The stored user is updated from the server's reply, so the cached
                            // names and picture match what the server saved.
                            LoginData lUser = new LoginData();
                            lUser.setMemberid(resp.getLogindata().getMemberid());
                            lUser.setFirstname(resp.getLogindata().getFirstname());
                            lUser.setLastname(resp.getLogindata().getLastname());
                            lUser.setEmail(resp.getLogindata().getEmail());
                            lUser.setMemberprofileimage(resp.getLogindata().getMemberprofileimage());
                            lUser.setMobile(resp.getLogindata().getMobile());

                            Database database = new Database(activity);
                            database.open();
                            // Writes the six copied fields to the stored user row before the
                            // success dialog shows.
                            database.updateUserDetail(lUser);
                            database.close();

                            refreshBottomProfilePic();

                            new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("FSE Now")
                                    .setContentText(resp.getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            // A status other than "S" shows the server's message; the stored user
                            // and bytedoc are left unchanged.
                            UtilityMethods.showToastTastyFailure(resp.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + statusCode);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
    }

    /**
     * Hides the soft keyboard for the window the given view belongs to; flags 0 hide it however it
     * was shown.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * No progress dialog here, so it runs alongside getprofile() without dismissing that
     * request's dialog.
     */
    public boolean getsetting() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            Log.e("Internet   ", "Available.....");
            // Called with an empty string rather than the user's token.
            Call<Object> call = RBRestClient.getClient().getsetting("");
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        String res = new Gson().toJson(response.body());
                        AppSetting setting = new Gson().fromJson(res, AppSetting.class);
                        if (setting.getStatus().equals("S")) {
                            ArrayList<AppSettingData> arrAS = setting.getSettingData();
                            // Only the first setting entry is used; until this runs, the address
                            // field cannot open autocomplete.
                            if (arrAS.size() > 0) {
                                Places.initialize(activity, arrAS.get(0).getGoogle_places_api_key());
                            }
                        }
                    } else {
                        // Non-200 replies and failures are only logged, which leaves Places
                        // uninitialized so taps on the address field do nothing.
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
}
