/*
 * Edits a manufacturer's profile and saves it back to the server. onCreate reads the stored user,
 * whose token every request needs, then starts getprofile to fill the form and getsetting to set
 * up Places for the address field. The picture goes from selectImage to the camera or gallery,
 * then through the cropper, and ends in bytedoc and the preview image. The address goes from the
 * Places picker into txtaddress and the latitude and longitude fields. The submit button runs
 * validation and then updateprofile, which sends the form, the coordinates and any bytedoc in one
 * multipart call and, on success, writes the returned user data to the local database.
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
import android.text.TextUtils;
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
import com.torroza.Utils.Constants;
import com.torroza.Utils.UtilityMethods;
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
 * Profile edit screen of a manufacturer (prof_type "MANUFACTURER" or "4"): the brand sign-up form
 * (names, brand name, email, Places address with coordinates, website, bio) plus the picture,
 * saved with update_profile as "MANUFACTURER".
 */
public class ProfileSettingBrandActivity extends CoreActivity {

    /**
     * Holds this activity; it is the context for dialogs, toasts, the database, Picasso and the
     * Places and cropper intents.
     */
    private ProfileSettingBrandActivity activity;

    Button btnSubmit;
    EditText txtfname, txtlname, txtbrandname, txtemail, txtaddress, txtweblink, txtdesc;
    /**
     * Sent with the camera and storage permission request in selectImage.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * REQUEST_CAMERA, SELECT_FILE and AUTOCOMPLETE_REQUEST_CODE are matched against requestCode in
     * onActivityResult to tell apart the results of the activities started here.
     */
    private static final int REQUEST_CAMERA = 101;
    private static final int SELECT_FILE = 102;
    private static final int AUTOCOMPLETE_REQUEST_CODE = 123;
    /**
     * Set only when "Take Photo" is chosen, just before the camera starts; onActivityResult reads
     * it back to find the photo the camera wrote.
     */
    String pictureImagePath = "";
    /**
     * JPEG bytes of the last cropped picture, uploaded with the next profile update.
     */
    public byte[] bytedoc;
    TextView actBar_title;
    ImageView backarrow;
    TextView fullname;
    /**
     * Read once in onCreate; its token is the only credential sent by getprofile and
     * updateprofile.
     */
    LoginData objUser;
    /**
     * The last profile returned by getprofile; it is used only to fill the form.
     */
    ProfileData objProfile;
    ImageView userImg;
    LinearLayout changeProfileLL;
    /**
     * Loaded from the profile and replaced by the coordinates of a place picked for the address.
     */
    double latitude = 0.0, longitude = 0.0;
    /**
     * Declared as AlertDialog but holds a ProgressDialog. getprofile and updateprofile show it,
     * and each of their callbacks dismisses it.
     */
    private AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setting_brand);
        activity = ProfileSettingBrandActivity.this;
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        // Not cancelable, so the user cannot dismiss it by hand while a request is still pending.
        progressDialog.setCancelable(false);
        // The stored user must be read before any request, since every call below sends its token.
        Database db = new Database(activity);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();

        backarrow = findViewById(R.id.backarrow);
        actBar_title = findViewById(R.id.actBar_title);
        actBar_title.setText("Profile Setting");

        // The back arrow is hidden, so its click listener below only matters if the view is shown
        // again.
        backarrow.setVisibility(View.GONE);
        btnSubmit = findViewById(R.id.btnSubmit);
        txtfname = findViewById(R.id.txtfname);
        txtlname = findViewById(R.id.txtlname);
        txtbrandname = findViewById(R.id.txtbrandname);
        txtemail = findViewById(R.id.txtemail);
        txtaddress = findViewById(R.id.txtaddress);
        txtweblink = findViewById(R.id.txtweblink);
        txtdesc = findViewById(R.id.txtdesc);
        fullname = findViewById(R.id.fullname);

        userImg = findViewById(R.id.userImg);
        changeProfileLL = findViewById(R.id.changeProfileLL);

        backarrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        userImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectImage();
            }
        });
        changeProfileLL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectImage();
            }
        });

        // Lets the multi-line bio field scroll inside a scrolling parent. While the field has
        // focus, the parent is told not to intercept touches, and it is released on ACTION_UP.
        // Masking with ACTION_MASK strips the pointer index bits, so multi-touch events still
        // compare correctly. Returning false leaves the event to the EditText's own handling.
        txtdesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (txtdesc.hasFocus()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        // Tapping the address field opens the full-screen Places autocomplete instead of relying
        // on typing. The picked place comes back in onActivityResult under
        // AUTOCOMPLETE_REQUEST_CODE.
        txtaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Asks only for the address, the name and the coordinates; onActivityResult
                    // reads the address and LatLng, and the name is only logged.
                    List<Place.Field> fields = Arrays.asList(Place.Field.ADDRESS, Place.Field.NAME, Place.Field.LAT_LNG);
                    // Needs Places.initialize from getsetting(); a tap before that lands in the
                    // catch block and does nothing.
                    Intent intent = new Autocomplete.IntentBuilder(
                            AutocompleteActivityMode.FULLSCREEN, fields).build(activity);
                    startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
                } catch (Exception e) {
                    Log.e(VolleyLog.TAG, e.getStackTrace().toString());
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                validation();
            }
        });

        // Profile and settings are requested in parallel.
        if (UtilityMethods.isInternetAvailable(activity)) {
            // Each of these checks connectivity again and does nothing when offline, so the extra
            // check here only adds the failure toast.
            getprofile();
            getsetting();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }

        // Each text field hides the keyboard when it loses focus.
        View.OnFocusChangeListener hideOnBlur = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        };
        // txtaddress is left out of this list.
        txtfname.setOnFocusChangeListener(hideOnBlur);
        txtlname.setOnFocusChangeListener(hideOnBlur);
        txtbrandname.setOnFocusChangeListener(hideOnBlur);
        txtemail.setOnFocusChangeListener(hideOnBlur);
        txtweblink.setOnFocusChangeListener(hideOnBlur);
        txtdesc.setOnFocusChangeListener(hideOnBlur);
    }

    /**
     * The brand sign-up checks, in its order; only the first failing one is reported.
     */
    public void validation() {
        // Each check trims its field first, so a field holding only spaces counts as empty. For
        // example, with a first name filled in, a blank last name and a bad email, only "Please
        // Enter Last Name" is shown. The web link is optional: empty passes, but any other text
        // must match Constants.webPattern.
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
        } else if (!txtweblink.getText().toString().trim().equals("") && !Constants.webPattern.matcher(txtweblink.getText().toString().trim()).matches()) {
            UtilityMethods.showToastTastyWarning("Please Enter Valid Web URL", activity);
        } else if (txtdesc.getText().toString().trim().equals("")) {
            UtilityMethods.showToastTastyWarning("Please Enter Bio", activity);
        } else if (UtilityMethods.isInternetAvailable(activity)) {
            updateprofile();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
    }

    /**
     * Fetches the profile with the stored token and, on HTTP 200 with status "S", loads the
     * coordinates, the header name and every form field. Any other status, an HTTP error or a
     * failure only dismisses the dialog and logs, so the form stays empty. Always returns true,
     * whatever the outcome.
     */
    public boolean getprofile() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().profiledetail(objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        // The body is declared as Object, so Gson turns it back into JSON and
                        // parses that into the typed Profile model.
                        String res = new Gson().toJson(response.body());
                        Profile resp = new Gson().fromJson(res, Profile.class);
                        if (resp.getStatus().equals("S")) {

                            objProfile = resp.getProfileData();
                            // Empty coordinates leave latitude and longitude at their 0.0 defaults.
                            if (!TextUtils.isEmpty(objProfile.getYurt90w_client_address_lat())) {
                                // Stores the server's string as a double, for example "12.5"
                                // becomes 12.5. It is sent again unchanged on update unless a new
                                // place is picked.
                                latitude = Double.parseDouble(objProfile.getYurt90w_client_address_lat());
                            }
                            if (!TextUtils.isEmpty(objProfile.getYurt90w_client_address_long())) {
                                longitude = Double.parseDouble(objProfile.getYurt90w_client_address_long());
                            }

                            // Manufacturers show the company name in the header.
                            fullname.setText(objProfile.getYurt90w_client_company_name());

                            txtfname.setText(objProfile.getYurt90w_client_first_name());
                            txtlname.setText(objProfile.getYurt90w_client_last_name());
                            txtbrandname.setText(objProfile.getYurt90w_client_company_name());
                            txtemail.setText(objProfile.getYurt90w_client_email());
                            txtaddress.setText(objProfile.getYurt90w_client_company_address());
                            // The website alone is trimmed here; the other fields are shown
                            // exactly as the server sends them.
                            txtweblink.setText(objProfile.getYurt90w_client_website_url().trim());
                            txtdesc.setText(objProfile.getYurt90w_client_company_desc());

                            // With an empty image URL nothing is loaded and the view keeps its
                            // layout image. Otherwise Picasso shows user_image while loading and
                            // on error.
                            if (!objProfile.getYurt90w_client_image().equals("")) {
                                Picasso.with(activity)
                                        .load(objProfile.getYurt90w_client_image())
                                        .placeholder(R.drawable.user_image)
                                        .error(R.drawable.user_image)
                                        .into(userImg);
                            }
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                    }
                }

                // On a network failure only the dialog is dismissed and the error logged; nothing
                // is retried.
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
        return true;
    }

    /**
     * Shows a three-item picker. "Take Photo" writes to a new file and starts the camera, "Choose
     * from Library" opens the gallery, and "Cancel" closes the dialog. Both results come back in
     * onActivityResult, which sends the image on to the cropper.
     */
    public void selectImage() {
        // Both camera and storage permission are required; when either is missing, only the
        // permission request is made and the picker dialog is not shown by this tap.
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
                        // The name comes from the current time to the second, so two photos taken
                        // within the same second would share one path.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        String imageFileName = timeStamp + ".jpg";
                        // The photo goes to the shared public Pictures directory.
                        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        pictureImagePath = storageDir.getAbsolutePath() + "/" + imageFileName;
                        File image = new File(pictureImagePath);
                        Uri imgUri;
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            imgUri = FileProvider.getUriForFile(activity, "com.torroza.provider", image);
                        } else {
                            imgUri = Uri.fromFile(image);
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // With EXTRA_OUTPUT the camera writes the full image into that file, so
                        // the result intent's data is not read; the path in pictureImagePath is
                        // used instead.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                        startActivityForResult(intent, REQUEST_CAMERA);
                    } else if (items[item].equals("Choose from Library")) {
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
     * Handles four kinds of result in turn: camera, gallery and crop inside the RESULT_OK block,
     * then the Places picker, whose error case needs a result code other than RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera, gallery and crop results other than RESULT_OK are ignored and leave the current
        // picture and bytedoc unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // The camera may report RESULT_OK without writing the file, so the file's
                // existence is checked before cropping; if it is missing, only a message is
                // printed.
                File imgFile = new File(pictureImagePath);
                if (imgFile.exists()) {
                    Uri path;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        path = FileProvider.getUriForFile(activity, "com.torroza.provider", imgFile);
                    } else {
                        path = Uri.fromFile(imgFile);
                    }
                    // Cropping with guidelines and a fixed aspect ratio. The cropper's result
                    // comes back to this same method under
                    // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity(path)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setFixAspectRatio(true)
                            .start(activity);
                } else {
                    System.out.println("File doesn't exists.");
                }
            } else if (requestCode == SELECT_FILE) {
                // For a gallery pick, the content URI from the result goes straight to the cropper
                // with no copy to a file.
                Uri selectedImageUri = data.getData();
                CropImage.activity(selectedImageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(true)
                        .start(activity);
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                try {
                    // Decodes the cropped image at full size. Its JPEG at quality 60 becomes
                    // bytedoc, which replaces any earlier crop. If decoding fails, the exception
                    // is printed and bytedoc and the preview stay as they were.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), resultUri);
                    // The 450x450 copy is only the on-screen preview; the upload is the full crop.
                    Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 450, 450, true);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    bytedoc = out.toByteArray();
                    userImg.setImageBitmap(bitmap1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Checked on its own, outside the RESULT_OK block, so that RESULT_ERROR from the Places
        // picker is also handled; a cancelled pick changes nothing.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i("tag", "Place: " + place.getName() + ", " + place.getLatLng());

                // Overwrites whatever address was in the field with the picked place's address.
                txtaddress.setText(place.getAddress());

                // These replace the coordinates loaded by getprofile and are what the next
                // updateprofile sends.
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("tag", status.getStatusMessage());
            }
        }
    }

    /**
     * True only when both camera and external-storage write permission are granted; readResult
     * holds the write-permission check.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int readResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sends every form field as a text/plain part, the coordinates, the optional picture and the
     * token in a single multipart update_profile call. On status "S" it copies six fields of the
     * returned login data into a new LoginData, saves it locally, calls refreshBottomProfilePic
     * and shows the server's message. On any other status it shows that message as a failure
     * toast.
     */
    public void updateprofile() {
        Log.e("Button", "    Clicked...");

        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");

            RBRestClient.RBApiInterface getResponse = RBRestClient.getClient();

            // Gives the picture part a file name unique to the second, for example a name ending
            // in "_photo1.jpg".
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            MultipartBody.Part user_pic = null;
            // No new picture part unless a crop succeeded.
            if (bytedoc != null)
                user_pic = MultipartBody.Part.createFormData("user_pic", timeStamp + "_" + "photo1.jpg", RequestBody.create(MediaType.parse("image/*"), bytedoc));

            String scheme = txtweblink.getText().toString().trim();
            if (!scheme.equals("") && !scheme.startsWith("http://") && !scheme.startsWith("https://")) {
                scheme = "http://" + scheme;
            }

            // Arguments are positional and follow the update_profile signature; fields a
            // manufacturer does not have are sent as empty strings, and the profile type is always
            // "MANUFACTURER".
            Call<Object> call = getResponse.update_profile(
                    RequestBody.create(MediaType.parse("text/plain"), txtfname.getText().toString()),
                    RequestBody.create(MediaType.parse("text/plain"), txtlname.getText().toString()),
                    RequestBody.create(MediaType.parse("text/plain"), txtemail.getText().toString().trim()),
                    RequestBody.create(MediaType.parse("text/plain"), ""),//mobile
                    RequestBody.create(MediaType.parse("text/plain"), txtbrandname.getText().toString()),//company
                    RequestBody.create(MediaType.parse("text/plain"), txtaddress.getText().toString()),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(latitude)),
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(longitude)),
                    RequestBody.create(MediaType.parse("text/plain"), txtdesc.getText().toString()),
                    RequestBody.create(MediaType.parse("text/plain"), scheme),
                    RequestBody.create(MediaType.parse("text/plain"), ""),//instagram
                    RequestBody.create(MediaType.parse("text/plain"), ""),//facebook
                    RequestBody.create(MediaType.parse("text/plain"), ""),//twitter
                    RequestBody.create(MediaType.parse("text/plain"), "MANUFACTURER"),
                    RequestBody.create(MediaType.parse("text/plain"), ""),//service
                    RequestBody.create(MediaType.parse("text/plain"), ""),//hair_shape
                    RequestBody.create(MediaType.parse("text/plain"), ""),//gender_type
                    user_pic,
                    RequestBody.create(MediaType.parse("text/plain"), objUser.getToken())
            );
            Log.e("TAG", "MY\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        String res = new Gson().toJson(response.body());
                        // The update's response is parsed as a Login, not a Profile, so only the
                        // login data is read from it.
                        Login resp = new Gson().fromJson(res, Login.class);
                        if (resp.getStatus().equals("S")) {
                            // Only member id, names, email, profile image and mobile are set on
                            // the new LoginData; the token is not copied from the response.
                            LoginData lUser = new LoginData();
                            lUser.setMemberid(resp.getLogindata().getMemberid());
                            lUser.setFirstname(resp.getLogindata().getFirstname());
                            lUser.setLastname(resp.getLogindata().getLastname());
                            lUser.setEmail(resp.getLogindata().getEmail());
                            lUser.setMemberprofileimage(resp.getLogindata().getMemberprofileimage());
                            lUser.setMobile(resp.getLogindata().getMobile());

                            Database database = new Database(activity);
                            database.open();
                            // The saved local user now holds the updated names, email and image.
                            database.updateUserDetail(lUser);
                            database.close();

                            // bytedoc is not cleared after a successful save, so a later submit
                            // sends the same picture again unless a new crop replaces it.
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
                        } else UtilityMethods.showToastTastyFailure(resp.getMessage(), activity);
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                    }
                }

                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
    }

    /**
     * Hides the soft keyboard using the window token of the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Runs without the progress dialog; initialises Places for the address field.
     */
    public boolean getsetting() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().getsetting("");
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        String res = new Gson().toJson(response.body());
                        AppSetting profile = new Gson().fromJson(res, AppSetting.class);
                        if (profile.getStatus().equals("S")) {
                            ArrayList<AppSettingData> appSettingData = profile.getSettingData();
                            // An empty settings list skips initialisation instead of failing on
                            // get(0).
                            if (appSettingData.size() > 0) {
                                Places.initialize(activity, appSettingData.get(0).getGoogle_places_api_key());
                            }
                        }
                    } else {
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                    }
                }

                // A failure is only logged; the address picker stays unusable until the activity
                // is created again.
                public void onFailure(Call<Object> call, Throwable t) {
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
        return true;
    }
}
