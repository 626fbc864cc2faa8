/*
 * Loads the signed-in user's profile and a four-question list of options from the server, shows
 * them as editable fields and selectable lists, and sends the edited profile back as a multipart
 * upload. The user record and its token come from the local Database in init(), and the profile,
 * quiz and update requests carry that token. getprofile() fills the text fields and then calls
 * stylist_quiz(), which builds the option lists and marks the stored answers, so the lists exist
 * only after the profile has arrived. setProfType, setService, setHairType and setGenderType
 * change those shared lists by index; validation() reads them, gets a GPS fix and calls
 * updateprofile(). A photo is taken or picked, cropped and held as JPEG bytes in bytedoc until
 * upload, and getsetting() initializes Places so the address field can open a place picker.
 */
package com.torroza.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.torroza.Core.CoreFragment;
import com.torroza.MainActivity;
import com.torroza.R;
import com.torroza.RBRestClient;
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

public class ProfileSettingFragment extends CoreFragment {

    /**
     * Kept across onCreateView calls, so the layout is inflated once and init(), with its
     * listeners and network requests, runs only for the first view.
     */
    private View rootView;
    /**
     * Same object as activity, cast to MainActivity so the action-bar views (title, right text,
     * Save button) can be looked up; both are set in init().
     */
    private MainActivity mactivity;
    private Activity activity;

    ImageView userImg;
    TextView fullname;
    EditText txtfname, txtlname, txtemail, txtmobile, txtbusinessname, txtaddress,
            txtdesc, txtweblink, txtinstalink, txtfblink, txttwitterlink;
    Button btnSubmit, rightBtn;
    RecyclerView recyclerView, recyclerView2, recyclerView3,recyclerView4;
    /**
     * Absolute path of the file the camera app is asked to write. selectImage() sets it and
     * onActivityResult() reads it back; it stays empty until "Take Photo" is chosen.
     */
    String pictureImagePath = "";
    LinearLayout changeProfileLL;
    /**
     * JPEG bytes of the last cropped photo. It stays null until a crop succeeds, and while null
     * updateprofile() sends no image part.
     */
    public byte[] bytedoc;
    /**
     * The request codes differ so onActivityResult() can tell camera, gallery, crop and
     * place-picker results apart. PERMISSION_REQUEST_CODE is reused for both the location and the
     * camera/storage permission requests.
     */
    private static final int REQUEST_CAMERA = 101;
    private static final int SELECT_FILE = 102;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Both stay 0.0 until validation() gets a GPS fix; updateprofile() sends whatever they hold at
     * that moment.
     */
    double latitude = 0.0, longitude = 0.0;
    TextView title_right, actbar_title;
    private static final int AUTOCOMPLETE_REQUEST_CODE = 123;

    /**
     * Holds a ProgressDialog through its AlertDialog base type. Each request that shows it
     * dismisses it in both the response and failure callbacks.
     */
    private AlertDialog progressDialog;
    /**
     * Read once from the local database in init(); its name fills the header and its token goes
     * with the profile, quiz and update requests.
     */
    LoginData objUser;
    /**
     * -1 means no position is chosen. stylist_quiz() sets it when the stored position matches an
     * option, setProfType() sets it on selection, and validation() refuses to save while it is -1.
     */
    int selectedProfTypeIndex = -1;
    /**
     * Options of the first question, one SimpleData per comma-separated value, with isSelected "Y"
     * on the chosen one.
     */
    ArrayList<SimpleData> prof_type_DataList = new ArrayList<>();
    /**
     * Profile returned by getprofile(); stylist_quiz() reads its stored answers, so it must be
     * assigned before that method's response arrives.
     */
    ProfileData objProfile;
    private ProfTypeAdapter proftypeAdapter;
    private ServiceAdapter serviceAdapter;
    private ServiceAdapter hair_typAdapter;
    private ProfTypeAdapter gendertypeAdapter;
    /**
     * Questions from the quiz request; the code reads entries 0 to 3 and needs at least four.
     */
    private ArrayList<QuizListData> quizlistDataArrayList;
    /**
     * Multi-choice lists for specialization and hair type; validation() joins the names of the
     * items marked "Y".
     */
    ArrayList<SimpleData> servie_DataList = new ArrayList<>();
    ArrayList<SimpleData> hair_typeDataList = new ArrayList<>();
    /**
     * Same meaning as selectedProfTypeIndex, for the client-gender question.
     */
    int selectedGenderTypeIndex = -1;
    ArrayList<SimpleData> gender_DataList = new ArrayList<>();
    TextView quizQust1, quizQuest2, quizQuest3, quizQuest4;
    /**
     * Comma-joined selections rebuilt by every validation() call and sent as-is by
     * updateprofile().
     */
    String selected_service = "";
    String selected_hair_type = "";
    EditText licenseNumber;
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_profile_setting, container, false);
            init(rootView);
        } else {
            // Later calls reuse the cached view. A View can have only one parent, so it is
            // detached from the previous container before being returned for the new one.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        // The action-bar views belong to MainActivity, not to this layout, so they are
        // reconfigured on every call: title and right text are hidden and only the Save button
        // shows.
        actbar_title = mactivity.findViewById(R.id.actBar_title);
        title_right = mactivity.findViewById(R.id.title_right);
        actbar_title.setText("Profile Setting");
        actbar_title.setVisibility(View.GONE);
        title_right.setVisibility(View.GONE);
        rightBtn.setVisibility(View.VISIBLE);

        rightBtn.setText("Save");

        return rootView;
    }

    /**
     * One-time setup for a freshly inflated view: reads the local user, binds the views, wires
     * every listener and starts the profile and settings requests.
     */
    private void init(View rootView) {
        activity = getActivity();
        mactivity = (MainActivity) getActivity();
        // Not cancelable, so the user cannot close it while a request runs; only the request
        // callbacks dismiss it.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        // The database is opened only for this read. objUser must be non-null, since the header
        // name and every authenticated request use it.
        Database db = new Database(activity);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();

        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView2 = rootView.findViewById(R.id.recyclerView2);
        recyclerView3 = rootView.findViewById(R.id.recyclerView3);
        recyclerView4 = rootView.findViewById(R.id.recyclerView4);

        txtfname = rootView.findViewById(R.id.txtfname);
        txtlname = rootView.findViewById(R.id.txtlname);
        txtemail = rootView.findViewById(R.id.txtemail);
        txtmobile = rootView.findViewById(R.id.txtmobile);
        licenseNumber = rootView.findViewById(R.id.licenseNumber);
        txtbusinessname = rootView.findViewById(R.id.txtbusinessname);
        txtaddress = rootView.findViewById(R.id.txtaddress);
        txtdesc = rootView.findViewById(R.id.txtdesc);
        txtweblink = rootView.findViewById(R.id.txtweblink);
        txtinstalink = rootView.findViewById(R.id.txtinstalink);
        txtfblink = rootView.findViewById(R.id.txtfblink);
        txttwitterlink = rootView.findViewById(R.id.txttwitterlink);

        quizQust1 = rootView.findViewById(R.id.quizQust1);
        quizQuest2 = rootView.findViewById(R.id.quizQuest2);
        quizQuest3 = rootView.findViewById(R.id.quizQuest3);
        quizQuest4 = rootView.findViewById(R.id.quizQuest4);
        fullname = rootView.findViewById(R.id.fullname);
        userImg = rootView.findViewById(R.id.userImg);
        changeProfileLL = rootView.findViewById(R.id.changeProfileLL);
        // The Save button is found in the activity rather than in rootView, because it sits in the
        // shared action bar.
        rightBtn = mactivity.findViewById(R.id.rightBtn);

        // While the multi-line bio field has focus, its parent is asked not to take the touch
        // stream so the field can scroll its own text; ACTION_UP hands control back. Returning
        // false still lets the EditText handle the event.
        txtdesc.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (txtdesc.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        // Formats the mobile number as "(xxx) xxx-xxxx" while typing
        PhoneNumberFormattingTextWatcher listener = new PhoneNumberFormattingTextWatcher() {
            // backspacingFlag records whether the last edit removed characters; editedFlag marks
            // the nested callback caused by this watcher's own setText; cursorComplement is how
            // many characters sat after the cursor.
            private boolean backspacingFlag = false;
            private boolean editedFlag = false;
            private int cursorComplement;

            @Override
            public void afterTextChanged(Editable s) {
                // Works on digits only, so formatting characters already in the field are dropped
                // and rebuilt each time.
                String phone = s.toString().replaceAll("[^\\d]", "");
                // setText() below fires this callback again before returning; that nested call
                // finds editedFlag true, resets it and leaves the text alone, which stops endless
                // reformatting.
                if (!editedFlag) {
                    // Six or more digits get the full form: "5551234" becomes "(555) 123-4". Any
                    // digits past the tenth are kept after the dash.
                    if (phone.length() >= 6) {
                        // Reformatting is skipped while deleting, so removing a bracket, space or
                        // dash is not undone at once.
                        if (!backspacingFlag) {
                            editedFlag = true;
                            String ans = "(" + phone.substring(0, 3) + ") " +
                                    phone.substring(3, 6) + "-" +
                                    phone.substring(6);
                            txtmobile.setText(ans);
                            // Puts the cursor back at the same distance from the end as before the
                            // edit, so typing in the middle keeps its place after the text grows.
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
                    // Nested call from this watcher's own setText(): clear the flag so the next
                    // user edit is formatted again.
                    editedFlag = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Measured before the change is applied, for use in afterTextChanged(). Example:
                // length 10 with the cursor at 7 gives 3.
                this.cursorComplement = s.length() - txtmobile.getSelectionStart();
                // check if the user is 'backspacing' or not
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

        // The action-bar Save button and btnSubmit both run the same validation and save path.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();
            }
        });
        // Tapping the photo or the "change profile" row both open the same camera/gallery choice.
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
        // The header name comes from the local record, not from the server profile, and is not
        // refreshed after a save.
        fullname.setText(objUser.getFirstname() + " " + objUser.getLastname());

        // Opens the full-screen Places picker asking for address, name and coordinates; the chosen
        // address is written back in onActivityResult().
        txtaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    List<Place.Field> fields = Arrays.asList(Place.Field.ADDRESS,
                            Place.Field.NAME, Place.Field.LAT_LNG);
                    Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(getActivity());
                    startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
                } catch (Exception e) {
                    Log.e(VolleyLog.TAG, e.getStackTrace().toString());
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();
            }
        });

        // Profile and settings are requested together and complete in any order. Without a network
        // only a toast is shown and nothing retries later.
        if (UtilityMethods.isInternetAvailable(activity)) {
            getprofile();
            getsetting();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }

        // Each text field hides the soft keyboard when it loses focus; the same listener is
        // repeated for every field below.
        txtfname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });

        txtlname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
        txtemail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
        txtmobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
        txtbusinessname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
        txtaddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
        txtdesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
        txtweblink.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
        txtinstalink.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
        txtfblink.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
        txttwitterlink.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
    }

    /**
     * Rebuilds the joined selections, checks the fields in a fixed order and shows the first
     * failing message only. When all pass, it checks network and location permission, takes a GPS
     * fix and calls updateprofile().
     */
    public void validation() {
        // Reset first so selections from an earlier attempt are not appended to.
        selected_service = "";
        for (int i = 0; i < servie_DataList.size(); i++) {
            if (servie_DataList.get(i).getIsSelected().equals("Y")) {
                selected_service += "," + servie_DataList.get(i).getName();
            }
        }
        // Each name was added with a leading comma; removing the first character gives the list,
        // e.g. ",Color,Cuts" becomes "Color,Cuts". Nothing is trimmed when no item is marked.
        if (!selected_service.equals("")) {
            selected_service = selected_service.substring(1);
        }

        selected_hair_type = "";
        for (int i = 0; i < hair_typeDataList.size(); i++) {
            if (hair_typeDataList.get(i).getIsSelected().equals("Y")) {
                selected_hair_type += "," + hair_typeDataList.get(i).getName();
            }
        }
        if (!selected_hair_type.equals("")) {
            selected_hair_type = selected_hair_type.substring(1);
        }


        // Required text fields are checked top to bottom, then the optional links, then the four
        // selections.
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
                // Without the location grant only the permission request is made and the save
                // stops here; validation() has to run again after the user answers.
                if (!checklocationPermission()) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                } else {
                    GPSTracker gps = new GPSTracker(activity);
                    // When GPSTracker reports no location available, its settings prompt is shown
                    // and nothing is sent.
                    if (gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();

                        updateprofile();
                    } else {
                        gps.showSettingsAlert();
                    }
                }
            } else {
                UtilityMethods.showToastTastyFailure("No network connection", activity);
            }
        }
    }

    /**
     * Requests the stored profile with the user token and fills the form from it. It always
     * returns true, whether or not a request was started.
     */
    public boolean getprofile() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            // The progress dialog covers this request and is dismissed again in both callbacks.
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> registerCall = RBRestClient.getClient().profiledetail(objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + registerCall.request().url());
            registerCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    // Only HTTP 200 is handled; other codes are just logged.
                    if (statusCode == 200) {
                        // The untyped body is turned back into JSON and parsed into Profile, which
                        // gives Gson the typed fields the untyped call does not.
                        Gson gson = new Gson();
                        String jsonrespo = gson.toJson(response.body());
                        Profile loginres = gson.fromJson(jsonrespo, Profile.class);
                        // Status "S" marks success; any other status leaves the form unchanged
                        // with no message.
                        if (loginres.getStatus().equals("S")) {
                            objProfile = loginres.getProfileData();
                            txtfname.setText(objProfile.getYurt90w_client_first_name());
                            txtlname.setText(objProfile.getYurt90w_client_last_name());
                            txtemail.setText(objProfile.getYurt90w_client_email());
                            txtmobile.setText(objProfile.getYurt90w_client_phone());
                            txtbusinessname.setText(objProfile.getYurt90w_client_company_name());
                            txtaddress.setText(objProfile.getYurt90w_client_company_address());
                            txtdesc.setText(objProfile.getYurt90w_client_company_desc());
                            txtweblink.setText(objProfile.getYurt90w_client_website_url().trim());
                            txtinstalink.setText(objProfile.getYurt90w_client_instagram_url().trim());
                            txtfblink.setText(objProfile.getYurt90w_client_facebook_url().trim());
                            txttwitterlink.setText(objProfile.getYurt90w_client_twitter_url().trim());
                            // An empty image value keeps the default drawable; while loading, or
                            // when loading fails, user_image is shown.
                            if (!objProfile.getYurt90w_client_image().equals("")) {
                                Picasso.with(activity).load(objProfile.getYurt90w_client_image()).placeholder(R.drawable.user_image).error(R.drawable.user_image).into(userImg);
                            }
                            // Chained here because stylist_quiz() compares options with
                            // objProfile, which has just been set.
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
     * Fetches the four questions and builds one option list per question, pre-marking the answers
     * stored in objProfile. It always returns true.
     */
    public boolean stylist_quiz() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> registerCall = RBRestClient.getClient().stylist_quiz(objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + registerCall.request().url());
            registerCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Gson gson = new Gson();
                        String jsonrespo = gson.toJson(response.body());
                        QuizList loginres = gson.fromJson(jsonrespo, QuizList.class);
                        if (loginres.getStatus().equals("S")) {
                            quizlistDataArrayList = loginres.getQuizlistData();

                            // Question order is fixed: 0 position, 1 specialization, 2 hair type,
                            // 3 client gender. Fewer than four entries throws on these lookups.
                            quizQust1.setText(quizlistDataArrayList.get(0).getQues_question());
                            quizQuest2.setText(quizlistDataArrayList.get(1).getQues_question());
                            quizQuest3.setText(quizlistDataArrayList.get(2).getQues_question());
                            quizQuest4.setText(quizlistDataArrayList.get(3).getQues_question());

                            // Options arrive as one comma-separated string; "A,B" gives two
                            // options named "A" and "B", with no trimming of spaces.
                            String[] arr = quizlistDataArrayList.get(0).getQues_value().split(",");
                            for (int i = 0; i < arr.length; i++) {
                                SimpleData objPT = new SimpleData();
                                objPT.setName(arr[i]);
                                // Single choice: the stored value must equal the option name
                                // exactly, and on a match the index is recorded so validation()
                                // passes without a new tap.
                                if (objProfile.getYurt90w_client_prof_type().equals(arr[i])) {
                                    objPT.setIsSelected("Y");
                                    selectedProfTypeIndex = i;
                                }
                                prof_type_DataList.add(objPT);
                            }

                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            // The adapter gets this fragment and the shared list; setProfType()
                            // changes the same SimpleData objects and refreshes this adapter.
                            proftypeAdapter = new ProfTypeAdapter(activity, ProfileSettingFragment.this, prof_type_DataList, "profession");
                            recyclerView.setAdapter(proftypeAdapter);

                            // Stored specializations are split on commas too, so an option is
                            // marked when its exact name is among them.
                            String[] services = quizlistDataArrayList.get(1).getQues_value().split(",");
                            for (int i = 0; i < services.length; i++) {
                                SimpleData objS = new SimpleData();
                                objS.setName(services[i]);
                                // Specialization and hair type are multi-choice; stored values are
                                // the comma-joined names built in validation(), and each option is
                                // marked when it is one of those names.
                                if (Arrays.asList(objProfile.getYurt90w_client_service().split(",")).contains(services[i])) {
                                    objS.setIsSelected("Y");
                                }
                                servie_DataList.add(objS);
                            }
                            RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(activity);
                            recyclerView2.setLayoutManager(mLayoutManager2);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            serviceAdapter = new ServiceAdapter(activity, ProfileSettingFragment.this, servie_DataList, "service");
                            recyclerView2.setAdapter(serviceAdapter);

                            // Same comma matching as specialization, against the stored hair
                            // types.
                            String[] hair_type = quizlistDataArrayList.get(2).getQues_value().split(",");
                            for (int i = 0; i < hair_type.length; i++) {
                                SimpleData objHT = new SimpleData();
                                objHT.setName(hair_type[i]);
                                if (Arrays.asList(objProfile.getYurt90w_client_hair_shape().split(",")).contains(hair_type[i])) {
                                    objHT.setIsSelected("Y");
                                }
                                hair_typeDataList.add(objHT);
                            }
                            RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(activity);
                            recyclerView3.setLayoutManager(mLayoutManager3);
                            recyclerView3.setItemAnimator(new DefaultItemAnimator());
                            hair_typAdapter = new ServiceAdapter(activity, ProfileSettingFragment.this, hair_typeDataList, "hair");
                            recyclerView3.setAdapter(hair_typAdapter);

                            // Single choice like the position list; a match sets
                            // selectedGenderTypeIndex.
                            String[] gender_type = quizlistDataArrayList.get(3).getQues_value().split(",");
                            for (int i = 0; i < gender_type.length; i++) {
                                SimpleData objGT = new SimpleData();
                                objGT.setName(gender_type[i]);
                                if (objProfile.getYurt90w_client_gender_type().equals(gender_type[i])) {
                                    objGT.setIsSelected("Y");
                                    selectedGenderTypeIndex = i;
                                }
                                gender_DataList.add(objGT);
                            }
                            RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(activity);
                            recyclerView4.setLayoutManager(mLayoutManager4);
                            recyclerView4.setItemAnimator(new DefaultItemAnimator());
                            gendertypeAdapter = new ProfTypeAdapter(activity, ProfileSettingFragment.this, gender_DataList, "gender_type");
                            recyclerView4.setAdapter(gendertypeAdapter);
                        } else {
                            // Unlike getprofile(), a non-success status here shows the server
                            // message.
                            UtilityMethods.showToastTastyFailure(loginres.getMessage(), activity);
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
     * True only when fine location has been granted; coarse location alone does not count.
     */
    private boolean checklocationPermission() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks for camera and storage access first; with both granted, offers camera, gallery or
     * cancel. Without them only the request is made, and the user has to tap again.
     */
    public void selectImage() {
        if (!checkPermission()) {
            String[] permissions = new String[2];
            permissions[0] = Manifest.permission.CAMERA;
            permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
        } else {
            final CharSequence[] items = {"Take Photo", "Choose from Library",
                    "Cancel"};
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle("Add Photo!");
            builder.setItems(items, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // The tapped row is identified by comparing its label, so these strings must
                    // match the items array above.
                    if (items[item].equals("Take Photo")) {
                        // The timestamp makes the file name unique per second, e.g. a name of the
                        // form yyyyMMdd_HHmmss.jpg in the public Pictures folder.
                        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                        Date date = new Date();
                        String imageFileName = timeStampFormat.format(date).toString() + ".jpg";
                        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        pictureImagePath = storageDir.getAbsolutePath() + "/" + imageFileName;
                        File file = new File(pictureImagePath);
                        Uri outputFileUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            outputFileUri = FileProvider.getUriForFile(activity, "com.torroza.provider", file);

                        } else {
                            outputFileUri = Uri.fromFile(file);

                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                        startActivityForResult(intent, REQUEST_CAMERA);
                    } else if (items[item].equals("Choose from Library")) {
                        // The gallery returns the chosen image's URI in the result Intent, read in
                        // onActivityResult().
                        Intent intent = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, SELECT_FILE);
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri path;
        if (resultCode == Activity.RESULT_OK) {
            File imgFile;

            // The camera writes to the file named in pictureImagePath; that file, not the result
            // Intent, is used here.
            if (requestCode == REQUEST_CAMERA) {
                imgFile = new File(pictureImagePath);
                // When the file is absent only a log line is printed and no crop starts.
                if (imgFile.exists()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        path = FileProvider.getUriForFile(activity, "com.torroza.provider", imgFile);

                    } else {
                        path = Uri.fromFile(imgFile);

                    }
                    System.out.println("path" + path);
                    System.out.println("pictureImagePath" + pictureImagePath);
                    // Both sources go through the cropper with guidelines and a fixed aspect
                    // ratio; its result returns here under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity(path)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setFixAspectRatio(true)
                            .start(getContext(), ProfileSettingFragment.this);

                } else {
                    System.out.println("File doesn't exists.");
                }
            } else if (requestCode == SELECT_FILE) {
                // Reads the URI the gallery returned and passes it unchanged to the cropper.
                Uri selectedImageUri = data.getData();
                CropImage.activity(selectedImageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(true)
                        .start(getContext(), ProfileSettingFragment.this);


            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The crop branch sits inside the outer RESULT_OK check, so a cancelled crop
                // leaves bytedoc and the preview as they were.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.getUri();

                    Bitmap bitmap = null;
                    try {
                        // Decodes the cropped image from its content URI; any exception here is
                        // printed and leaves bytedoc unchanged.
                        bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), resultUri);

                        System.out.println("User Image" + bitmap);

                        // The 450 by 450 copy is only for the on-screen preview.
                        Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, 450, 450, true);

                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // The bytes for upload come from the unscaled crop at JPEG quality 100,
                        // not from the preview copy.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        bytedoc = bytes.toByteArray();
                        userImg.setImageBitmap(bitmapScaled);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
            }
        }
        // Checked outside the RESULT_OK block so both a chosen place and a picker error are
        // handled.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i("tag", "Place: " + place.getName() + ", " + place.getLatLng());

                // Only the address text is used; the place's coordinates are logged but latitude
                // and longitude still come from GPS in validation().
                txtaddress.setText(place.getAddress());
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("tag", status.getStatusMessage());
            }
        }
    }

    /**
     * True only when both camera and external-storage write are granted; either one missing sends
     * selectImage() back to the permission request.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Single-choice update: every option is cleared, the one at index is marked "Y", and the
     * adapter redraws. index must lie within prof_type_DataList.
     */
    public void setProfType(int index, SimpleData selectedPos) {
        selectedProfTypeIndex = index;

        for (int i = 0; i < prof_type_DataList.size(); i++) {
            prof_type_DataList.get(i).setIsSelected("N");
        }

        prof_type_DataList.get(index).setIsSelected("Y");
        proftypeAdapter.notifyDataSetChanged();
    }

    /**
     * Multi-choice update: only the option at index changes, to the given "Y"/"N" value, and no
     * adapter refresh is triggered here.
     */
    public void setService(int index, String isSelected) {
        servie_DataList.get(index).setIsSelected(isSelected);
    }
    public void setHairType(int index, String isSelected) {
        hair_typeDataList.get(index).setIsSelected(isSelected);
    }

    /**
     * Same single-choice rule as setProfType(), for the gender list.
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
     * Sends the whole form as a multipart request. It relies on validation() having run first:
     * both selected indexes must be valid and latitude, longitude and the joined selections
     * current.
     */
    public void updateprofile() {
        Log.e("Button", "    Clicked...");
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface api = RBRestClient.getClient();
            System.out.println("devicetoken------>>" + "");

            // A timestamp of the form yyyyMMdd_HHmmss names the uploaded photo, e.g. that value
            // followed by "_photo1.jpg".
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date date_ = new Date();
            String auto_pic1 = timeStampFormat.format(date_);

            MultipartBody.Part imagevalue1 = null;
            // The image part is added only after a successful crop; otherwise null is passed in
            // its place.
            if (bytedoc != null) {
                RequestBody image1 = RequestBody.create(MediaType.parse("image/*"), bytedoc);
                imagevalue1 = MultipartBody.Part.createFormData("user_pic", auto_pic1 + "_photo1.jpg", image1);
            }
            String weblink = txtweblink.getText().toString().trim();
            String instalink = txtinstalink.getText().toString().trim();
            String fblink = txtfblink.getText().toString().trim();
            String twlink = txttwitterlink.getText().toString().trim();

            if (weblink.equals("") || weblink.startsWith("http://") || weblink.startsWith("https://"))
                ;
            else
                weblink = "http://" + weblink;

            if (instalink.equals("") || instalink.startsWith("http://") || instalink.startsWith("https://"))
                ;
            else
                instalink = "http://" + instalink;

            if (fblink.equals("") || fblink.startsWith("http://") || fblink.startsWith("https://"))
                ;
            else
                fblink = "http://" + fblink;

            if (twlink.equals("") || twlink.startsWith("http://") || twlink.startsWith("https://"))
                ;
            else
                twlink = "http://" + twlink;

            // Arguments are positional and must follow the order of update_profile's parameters;
            // the phone keeps its "(xxx) xxx-xxxx" formatting and names are not trimmed.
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
                    imagevalue1,
                    RequestBody.create(MediaType.parse("text/plain"), objUser.getToken()));

            Log.e("TAG", "MY\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Gson gson = new Gson();
                        String jsonrespo = gson.toJson(response.body());
                        // The update reply is parsed as Login, and on success its user data is
                        // saved locally.
                        Login loginres = gson.fromJson(jsonrespo, Login.class);
                        if (loginres.getStatus().equals("S")) {
                            // A fresh LoginData receives only member id, names, email, image and
                            // mobile from the reply before it is written with updateUserDetail().
                            LoginData objLD = new LoginData();
                            objLD.setMemberid(loginres.getLogindata().getMemberid());
                            objLD.setFirstname(loginres.getLogindata().getFirstname());
                            objLD.setLastname(loginres.getLogindata().getLastname());
                            objLD.setEmail(loginres.getLogindata().getEmail());
                            objLD.setMemberprofileimage(loginres.getLogindata().getMemberprofileimage());
                            objLD.setMobile(loginres.getLogindata().getMobile());

                            Database db = new Database(activity);
                            db.open();
                            db.updateUserDetail(objLD);
                            db.close();


                            // Success is confirmed with the server message in a dialog that closes
                            // on OK; the form stays open with the entered values.
                            SweetAlertDialog sAlert = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                            sAlert.setTitleText("FSE Now").setContentText(loginres.getMessage()).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            UtilityMethods.showToastTastyFailure(loginres.getMessage(), activity);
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
     * Hides the soft keyboard using the window token of the view that just lost focus.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Fetches app settings without the progress dialog or a user token and initializes Places with
     * the key from the first record. It always returns true.
     */
    public boolean getsetting() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            Log.e("Internet   ", "Available.....");
            Call<Object> registerCall = RBRestClient.getClient().getsetting("");
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + registerCall.request().url());

            registerCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Gson gson = new Gson();
                        String jsonrespo = gson.toJson(response.body());
                        AppSetting loginres = gson.fromJson(jsonrespo, AppSetting.class);
                        if (loginres.getStatus().equals("S")) {
                            ArrayList<AppSettingData> arrAS = loginres.getSettingData();

                            // With an empty settings list, or any non-success status, Places is
                            // not initialized and the address picker cannot be opened.
                            if (arrAS.size() > 0) {
                                Places.initialize(getActivity(), arrAS.get(0).getGoogle_places_api_key());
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
}
