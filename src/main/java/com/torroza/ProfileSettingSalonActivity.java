/*
 * Lets a salon account view and edit its profile: name, email, salon name, specializations, hair
 * types, a type choice and a cropped photo. On start it reads the signed-in user from the local
 * Database, then getprofile fetches the profile and, on success, chains stylist_quiz. stylist_quiz
 * builds the selectable option lists and marks the entries the profile already holds. At the same
 * time, getsetting fetches a key and initializes Places with it. The option lists, bytedoc and
 * latitude/longitude are shared state: adapters and crop results fill them, and validation and
 * updateprofile read them to send one multipart update.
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

import com.google.android.libraries.places.api.Places;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * setService, setHairType and setGenderType take a row position, so positions must index the same
 * list instances that were handed to the adapters in stylist_quiz.
 */
public class ProfileSettingSalonActivity extends CoreActivity {

    /**
     * Holds this activity for use as the Context inside anonymous listeners and Retrofit
     * callbacks, where a bare this would refer to the inner class.
     */
    private ProfileSettingSalonActivity activity;

    RecyclerView recyclerView2,recyclerView3,recyclerView4;
    Button btnSubmit;
    /**
     * Both adapters are ServiceAdapter instances and differ only in the "service" or "hair" tag
     * given when they are built in stylist_quiz.
     */
    private ServiceAdapter serviceAdapter, hair_typAdapter;
    /**
     * An entry counts as chosen when its isSelected is "Y". validation joins the names of those
     * entries into a comma-separated string.
     */
    ArrayList<SimpleData> servie_DataList = new ArrayList<>();
    ArrayList<SimpleData> hair_typeDataList = new ArrayList<>();
    private ProfTypeAdapter gendertypeAdapter;
    ArrayList<SimpleData> gender_DataList = new ArrayList<>();
    EditText txtemail, txtbusinessname;
    /**
     * The request codes below let onActivityResult tell the camera result from the gallery pick;
     * the crop result uses the cropper library's own code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int REQUEST_CAMERA = 101;
    private static final int SELECT_FILE = 102;
    /**
     * pictureImagePath is written when the camera is chosen and read back when the camera returns,
     * because the result intent does not carry the path. The two selected_ strings are rebuilt on
     * every submit.
     */
    String pictureImagePath = "",selected_service="",selected_hair_type="";
    /**
     * Holds the JPEG bytes of the last successful crop. While it is null, updateprofile sends no
     * picture part.
     */
    public byte[] bytedoc;
    TextView actBar_title;
    ImageView backarrow;
    TextView fullname;
    TextView quizQuest2,quizQuest3,quizQuest4;
    LoginData objUser;
    ProfileData objProfile;
    private ArrayList<QuizListData> quizlistDataArrayList;
    /**
     * -1 means no type row has been chosen, and updateprofile then sends an empty string for it.
     */
    int selectedGenderTypeIndex=-1;
    ImageView userImg;
    LinearLayout changeProfileLL;
    /**
     * These stay at 0.0 unless the fetched profile has non-empty coordinates, and updateprofile
     * sends them back unchanged.
     */
    double latitude=0.0,longitude=0.0;
    /**
     * getprofile, stylist_quiz and updateprofile all use this one dialog. Making it non-cancelable
     * keeps the user from dismissing it while a call is pending.
     */
    private AlertDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setting_salon);
        activity = ProfileSettingSalonActivity.this;
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);
        // get user data from SQLite database
        Database db = new Database(activity);
        db.open();
        objUser=db.retrieveUserRes();
        db.close();

        backarrow= findViewById(R.id.backarrow);
        actBar_title= findViewById(R.id.actBar_title);
        actBar_title.setText("Profile Setting");

        // The back arrow is hidden, so the listener set on it below only takes effect if the arrow
        // is made visible again.
        backarrow.setVisibility(View.GONE);
        btnSubmit = findViewById(R.id.btnSubmit);
        recyclerView2 = findViewById(R.id.recyclerView2);
        recyclerView3 = findViewById(R.id.recyclerView3);
        recyclerView4 = findViewById(R.id.recyclerView4);
        txtemail = findViewById(R.id.txtemail);
        txtbusinessname = findViewById(R.id.txtbusinessname);
        quizQuest2 = findViewById(R.id.quizQuest2);
        quizQuest3 = findViewById(R.id.quizQuest3);
        quizQuest4 = findViewById(R.id.quizQuest4);
        fullname = findViewById(R.id.fullname);

        userImg = findViewById(R.id.userImg);
        changeProfileLL = findViewById(R.id.changeProfileLL);

        backarrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The photo and the change-photo row both open the same chooser.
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


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                validation();
            }
        });

        // getprofile and getsetting run concurrently. When offline, nothing is loaded, so the
        // option lists stay empty and a submit stops at the specialization warning.
        if(UtilityMethods.isInternetAvailable(activity)){
            getprofile();
            getsetting();

        } else{
            UtilityMethods.showToastTastyFailure("No network connection",activity);
        }

        // Hides the soft keyboard when a field loses focus, for example when the user taps from
        // email to salon name.
        txtemail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
    }

    /**
     * Rebuilds the two selection strings from the "Y" entries, then runs the checks in order and
     * shows only the first warning. For example, entries Cut(Y), Color(N), Braids(Y) build
     * ",Cut,Braids", which is trimmed to "Cut,Braids".
     */
    public void  validation(){
        selected_service = "";
        for(int i = 0; i < servie_DataList.size(); i++){
            if(servie_DataList.get(i).getIsSelected().equals("Y")){
                selected_service += ","+servie_DataList.get(i).getName();
            }
        }
        // Drops the leading comma. The guard matters because substring(1) would throw on an empty
        // string.
        if(!selected_service.equals("")) {
            selected_service = selected_service.substring(1);
        }

        selected_hair_type = "";
        for(int i = 0; i < hair_typeDataList.size(); i++){
            if(hair_typeDataList.get(i).getIsSelected().equals("Y")){
                selected_hair_type += ","+hair_typeDataList.get(i).getName();
            }
        }
        if(!selected_hair_type.equals("")) {
            selected_hair_type = selected_hair_type.substring(1);
        }

        // The checks run in a fixed order: email present, email format, salon name, at least one
        // service, then at least one hair type.
        if (txtemail.getText().toString().trim().equals("")) {
            UtilityMethods.showToastTastyWarning("Please Enter Email",activity);
        }else if(!Patterns.EMAIL_ADDRESS.matcher(txtemail.getText().toString().trim()).matches()){
            UtilityMethods.showToastTastyWarning("Please Enter Valid Email",activity);
        }else if(txtbusinessname.getText().toString().trim().equals("")){
            UtilityMethods.showToastTastyWarning("Please Enter Salon Name",activity);
        }else if(selected_service.equals("")){
            UtilityMethods.showToastTastyWarning("Please select atleast one option for Specialization ",activity);
        }else if(selected_hair_type.equals("")){
            UtilityMethods.showToastTastyWarning("Please select atleast one option for hair types",activity);
        }else
            if(UtilityMethods.isInternetAvailable(activity)){
                updateprofile();
            } else{
                UtilityMethods.showToastTastyFailure("No network connection",activity);
            }
    }

    /**
     * Always returns true right away; the profile arrives later in the callback. The progress
     * dialog is dismissed on every path: success, non-200 status and failure.
     */
    public boolean getprofile(){
        if(UtilityMethods.isInternetAvailable(activity)){
            progressDialog.show();
            Log.e("Internet   ","Available.....");
            Call<Object> call = RBRestClient.getClient().profiledetail(objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode  = response.code();
                    // Only an HTTP 200 body is parsed. Because the call is typed Object, the body
                    // is turned back into JSON with Gson and then read as a Profile.
                    if(statusCode == 200){
                        String res = new Gson().toJson(response.body());
                        Profile resp = new Gson().fromJson(res, Profile.class);
                        // Any status other than "S" leaves the screen unfilled and never starts
                        // the quiz fetch.
                        if(resp.getStatus().equals("S")){

                            objProfile = resp.getProfileData();
                            // Coordinates arrive as strings. An empty value keeps 0.0, and a
                            // non-numeric value makes parseDouble throw NumberFormatException.
                            if(!TextUtils.isEmpty(objProfile.getYurt90w_client_address_lat())){
                                latitude = Double.parseDouble(objProfile.getYurt90w_client_address_lat());
                            }
                            if(!TextUtils.isEmpty(objProfile.getYurt90w_client_address_long())){
                                longitude = Double.parseDouble(objProfile.getYurt90w_client_address_long());
                            }

                            // When the stored type equals "SALON" or "5" (case-insensitive), the
                            // header shows the company name; otherwise it shows the personal name.
                            if(objProfile.getYurt90w_client_prof_type().equalsIgnoreCase("SALON")
                                    || objProfile.getYurt90w_client_prof_type().equalsIgnoreCase("5")
                            ) {
                                fullname.setText(objProfile.getYurt90w_client_company_name());
                            } else
                                fullname.setText(objProfile.getYurt90w_client_name());

                            txtemail.setText(objProfile.getYurt90w_client_email());
                            txtbusinessname.setText(objProfile.getYurt90w_client_company_name());

                            // An empty image string skips loading. While Picasso loads, and if
                            // loading fails, the default user image is shown.
                            if (!objProfile.getYurt90w_client_image().equals("")) {
                                Picasso.with(activity)
                                        .load(objProfile.getYurt90w_client_image())
                                        .placeholder(R.drawable.user_image)
                                        .error(R.drawable.user_image)
                                        .into(userImg);
                            }

                            // Started here rather than in onCreate because the quiz callback reads
                            // objProfile's stored service and hair values to preselect rows.
                            stylist_quiz();
                        }
                    }
                    else{
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE","    "+String.valueOf(statusCode));
                    }
                }

                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        } return true;
    }

    /**
     * Like getprofile, this always returns true at once. The quiz list must have at least three
     * entries: index 1 supplies the service question and options, and index 2 the hair-type ones.
     */
    public boolean stylist_quiz(){
        if(UtilityMethods.isInternetAvailable(activity)){
        progressDialog.show();
        Log.e("Internet   ","Available.....");
        Call<Object> call = RBRestClient.getClient().stylist_quiz(objUser.getToken());
        Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
        call.enqueue(new Callback<Object>() {
            public void onResponse(Call<Object> call, Response<Object> response) {
                progressDialog.dismiss();
                Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                int statusCode  = response.code();
                if(statusCode == 200){
                    String res = new Gson().toJson(response.body());
                    // Same JSON round trip as in getprofile, this time into a QuizList.
                    QuizList resp = new Gson().fromJson(res, QuizList.class);
                    if(resp.getStatus().equals("S")){

                        quizlistDataArrayList = resp.getQuizlistData();

                        // Only the second and third questions are shown; quizQuest4 gets no text
                        // here.
                        quizQuest2.setText(quizlistDataArrayList.get(1).getQues_question());
                        quizQuest3.setText(quizlistDataArrayList.get(2).getQues_question());

                        // The options come as one comma-joined string. A ques_value of
                        // "Cut,Color,Braids" becomes three rows named Cut, Color and Braids, in
                        // that order.
                        String ser = quizlistDataArrayList.get(1).getQues_value();
                        String[] resultService = ser.split(",");
                        for(int i = 0; i < resultService.length; i++){
                            SimpleData simpleData = new SimpleData();
                            simpleData.setName(resultService[i]);

                            // Preselection marks an option that the stored comma-joined string lists
                            // as a whole entry.
                            if(Arrays.asList(objProfile.getYurt90w_client_service().split(",")).contains(resultService[i])){
                                // With a stored service of "Color,Braids", the Color and Braids
                                // rows get "Y" and Cut keeps its default. A stored "Col" would
                                // mark nothing.
                                simpleData.setIsSelected("Y");
                            }

                            // Rows are appended to the field list without clearing it first, so a
                            // second run of stylist_quiz would add each option again.
                            servie_DataList.add(simpleData);
                        }

                        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(activity);
                        recyclerView2.setLayoutManager(mLayoutManager2);
                        recyclerView2.setItemAnimator(new DefaultItemAnimator());
                        // The adapter gets the same list instance that setService edits and
                        // validation reads, so all three see the same selections.
                        serviceAdapter = new ServiceAdapter(activity, servie_DataList, "service");
                        recyclerView2.setAdapter(serviceAdapter);

                        ///hair type
                        String  hair_type= quizlistDataArrayList.get(2).getQues_value();
                        String[] resultHairType = hair_type.split(",");
                        for(int i = 0; i < resultHairType.length; i++){
                            SimpleData simpleData = new SimpleData();
                            simpleData.setName(resultHairType[i]);

                            // Same whole-entry matching as for services, this time against the
                            // profile's stored hair-shape string.
                            if(Arrays.asList(objProfile.getYurt90w_client_hair_shape().split(",")).contains(resultHairType[i])){
                                simpleData.setIsSelected("Y");
                            }
                            hair_typeDataList.add(simpleData);
                        }

                        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(activity);
                        recyclerView3.setLayoutManager(mLayoutManager3);
                        recyclerView3.setItemAnimator(new DefaultItemAnimator());
                        hair_typAdapter = new ServiceAdapter(activity, hair_typeDataList, "hair");
                        recyclerView3.setAdapter(hair_typAdapter);

                        //for gender type
                        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(activity);
                        recyclerView4.setLayoutManager(mLayoutManager4);
                        recyclerView4.setItemAnimator(new DefaultItemAnimator());
                        gendertypeAdapter = new ProfTypeAdapter(activity, gender_DataList, "gender_type");
                        recyclerView4.setAdapter(gendertypeAdapter);

                    } else UtilityMethods.showToastTastyFailure(resp.getMessage(),activity);

                }
                else{
                    progressDialog.dismiss();
                    Log.e("APICALL ELSE","    "+String.valueOf(statusCode));
                }
            }

            public void onFailure(Call<Object> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("TAG", "onFailure: " + t.toString());

            }
        });

    } return true; }

    /**
     * Needs both CAMERA and WRITE_EXTERNAL_STORAGE. If either is missing, this call only requests
     * them and shows no chooser, so the user must tap again once both are granted.
     */
    public void selectImage() {
        if (!checkPermission()) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, PERMISSION_REQUEST_CODE);
        } else {

            // The listener compares labels by text, so these strings must match the ones checked
            // inside onClick.
            final CharSequence[] items = {"Take Photo", "Choose from Library",
                    "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Add Photo!");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (items[item].equals("Take Photo")) {
                        // The file name follows the yyyyMMdd_HHmmss pattern to the second, so two
                        // photos in the same second share a name.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        String imageFileName = timeStamp+".jpg";
                        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        // The full path is kept in the field so that onActivityResult can rebuild
                        // the File after the camera app returns.
                        pictureImagePath = storageDir.getAbsolutePath() + "/" + imageFileName;
                        File image = new File(pictureImagePath);
                        Uri imgUri; //Declaring a variable called imgUri of type URI.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            imgUri = FileProvider.getUriForFile(
                                    activity,
                                    "com.torroza.provider",
                                    image);
                        } else {
                            imgUri = Uri.fromFile(image);
                        }
                        Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT tells the camera to write the full-size image to that file.
                        // The result intent's data is therefore not read in the camera branch.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                        startActivityForResult(intent,REQUEST_CAMERA);

                    } else if (items[item].equals("Choose from Library")) {

                            // ACTION_PICK on the external images collection returns the chosen
                            // image's content URI through data.getData().
                            Intent intent =new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent,SELECT_FILE);

                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        }

    }

    /**
     * Works in two stages: a camera or gallery result starts the cropper, and the crop result is
     * then decoded into the preview and bytedoc. Any result other than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                File imgFile = new  File(pictureImagePath);
                // The file is missing if the camera did not write it; then no crop starts and only
                // a message is printed.
                if(imgFile.exists()){
                    Uri path;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        path = FileProvider.getUriForFile(activity,
                                "com.torroza.provider", imgFile);
                    } else {
                        path = Uri.fromFile(imgFile);
                    }
                    System.out.println("path" + path);
                    System.out.println("pictureImagePath" + pictureImagePath);
                    // The cropper opens with guidelines and a fixed aspect ratio. Its result comes
                    // back with CROP_IMAGE_ACTIVITY_REQUEST_CODE and is handled in the last branch
                    // below.
                    CropImage.activity(path)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setFixAspectRatio(true)
                            .start(activity);
                }else{
                    System.out.println("File doesn't exists.");
                }

            } else if (requestCode == SELECT_FILE) {
                Uri selectedImageUri = data.getData();
                // The picked gallery URI goes straight to the cropper; unlike the camera branch,
                // no file or FileProvider step is needed.
                CropImage.activity(selectedImageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(true)
                        .start(activity);

            } else if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){

                // Extracts the crop outcome, including the URI of the cropped image, from the
                // returned intent.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {

                    Uri resultUri = result.getUri();

                    try {
                        // A decode or compress failure is caught and only printed, leaving the
                        // preview and any earlier bytedoc as they were.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), resultUri);
                        System.out.println("User Image" + bitmap);
                        // begin...scaling down the image;
                        Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 450, 450, true);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // JPEG quality 60 trades size for detail. updateprofile sends the
                        // resulting bytes as the user_pic part on the next submit.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                        bytedoc = out.toByteArray();

                        // Set Image
                        userImg.setImageBitmap(bitmap1);


                        // end...scale down the image
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
            }


        }
    }

    /**
     * Returns true only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA);
        int readResult = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sets a row's flag by position. validation treats only "Y" as chosen, so any other flag
     * string counts as not chosen.
     */
    public void setService(int position, String Flag) {
        servie_DataList.get(position).setIsSelected(Flag);
    }

    public void setHairType(int position, String Flag) {
        hair_typeDataList.get(position).setIsSelected(Flag);
    }

    /**
     * Makes the type list single-choice by resetting every row to "N", marking the given row "Y"
     * and storing its index. For example, choosing position 1 of three rows leaves N, Y, N, and
     * selectedGenderTypeIndex becomes 1.
     */
    public void setGenderType(int position, SimpleData item){
        selectedGenderTypeIndex=position;
        for(int i=0; i<gender_DataList.size();i++){
            gender_DataList.get(i).setIsSelected("N");
        }
        gender_DataList.get(position).setIsSelected("Y");
        gendertypeAdapter.notifyDataSetChanged();
    }

    /**
     * Reached from validation after all checks pass. It sends one multipart request: text parts
     * this screen does not edit are empty, the profile type is fixed to "SALON", and the
     * coordinates are the ones read from the profile.
     */
    public void updateprofile() {
        Log.e("Button", "    Clicked...");

        if(UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ","Available.....");

            RBRestClient.RBApiInterface getResponse = RBRestClient.getClient();
            System.out.println("devicetoken------>>"+ "");


            // The timestamp prefixes the upload's file name, giving names such as
            // yyyyMMdd_HHmmss_photo1.jpg.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());//Generation of Image name using current Date & Time
            MultipartBody.Part user_pic = null;
            // When no new photo was cropped, null is passed in place of the picture part.
            if(bytedoc!=null)
                user_pic = MultipartBody.Part.createFormData("user_pic", timeStamp+"_"+"photo1.jpg", RequestBody.create(MediaType.parse("image/*"), bytedoc));

            // An empty string goes out when no type row was chosen.
            String yurt90w_client_type="";
            if(selectedGenderTypeIndex!=-1)
                yurt90w_client_type=gender_DataList.get(selectedGenderTypeIndex).getName();

            // Every text field is a plain RequestBody, so the argument order alone decides which
            // server field each value fills. Reordering these would send values to the wrong
            // fields without any error.
            Call<Object> call = getResponse.update_profile(
                    RequestBody.create(MediaType.parse("text/plain"), ""),//firstname
                    RequestBody.create(MediaType.parse("text/plain"), ""),//lastname
                    RequestBody.create(MediaType.parse("text/plain"), txtemail.getText().toString().trim()),
                    RequestBody.create(MediaType.parse("text/plain"), ""),//mobile
                    RequestBody.create(MediaType.parse("text/plain"), txtbusinessname.getText().toString()),//company
                    RequestBody.create(MediaType.parse("text/plain"), ""),//address
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(latitude)),//address
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(longitude)),//address
                    RequestBody.create(MediaType.parse("text/plain"), ""),
                    RequestBody.create(MediaType.parse("text/plain"), ""),
                    RequestBody.create(MediaType.parse("text/plain"), ""),
                    RequestBody.create(MediaType.parse("text/plain"), ""),
                    RequestBody.create(MediaType.parse("text/plain"), ""),
                    RequestBody.create(MediaType.parse("text/plain"), "SALON"),
                    RequestBody.create(MediaType.parse("text/plain"), selected_service),
                    RequestBody.create(MediaType.parse("text/plain"), selected_hair_type),
                    RequestBody.create(MediaType.parse("text/plain"), yurt90w_client_type),
                    user_pic,
                    RequestBody.create(MediaType.parse("text/plain"), objUser.getToken())
            );
            Log.e("TAG", "MY\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode  = response.code();
                    if(statusCode == 200){
                        String res = new Gson().toJson(response.body());
                        // A successful update returns login-shaped data. Only member id, first and
                        // last name, email, profile image and mobile are copied into a new
                        // LoginData for the local store.
                        Login resp = new Gson().fromJson(res, Login.class);
                        if(resp.getStatus().equals("S")) {
                            LoginData lUser = new LoginData();
                            lUser.setMemberid(resp.getLogindata().getMemberid());
                            lUser.setFirstname(resp.getLogindata().getFirstname());
                            lUser.setLastname(resp.getLogindata().getLastname());
                            lUser.setEmail(resp.getLogindata().getEmail());
                            lUser.setMemberprofileimage(resp.getLogindata().getMemberprofileimage());
                            lUser.setMobile(resp.getLogindata().getMobile());


                            Database database = new Database(activity);
                            database.open();
                            // The local user record is updated before refreshBottomProfilePic
                            // runs.
                            database.updateUserDetail(lUser);
                            database.close();

                            refreshBottomProfilePic();

                            // The success dialog shows the server's message, and its OK button
                            // only closes the dialog, so the user stays on this screen.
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

                        }
                        else UtilityMethods.showToastTastyFailure(resp.getMessage(),activity);
                    }
                    else{
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE","    "+String.valueOf(statusCode));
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
     * Hides the soft keyboard for the window that holds the given view; flag 0 means no extra hide
     * conditions.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Runs without the progress dialog or the user token. When the status is "S" and at least one
     * setting is returned, it initializes the Places SDK with the first entry's key; otherwise
     * Places is left uninitialized.
     */
    public boolean getsetting(){
        if(UtilityMethods.isInternetAvailable(activity)){
            Log.e("Internet   ","Available.....");
            Call<Object> call = RBRestClient.getClient().getsetting("");
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                public void onResponse(Call<Object> call, Response<Object> response) {

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode  = response.code();
                    if(statusCode == 200){
                        String res = new Gson().toJson(response.body());
                        AppSetting profile = new Gson().fromJson(res, AppSetting.class);
                        if(profile.getStatus().equals("S")){
                            ArrayList<AppSettingData> appSettingData = profile.getSettingData();
                            if(appSettingData.size()>0) {

                                // Initialize the SDK
                                Places.initialize(activity, appSettingData.get(0).getGoogle_places_api_key());

                            }

                        }
                    }
                    else{
                        Log.e("APICALL ELSE","    "+String.valueOf(statusCode));
                    }
                }

                public void onFailure(Call<Object> call, Throwable t) {
                    Log.e("TAG", "onFailure: " + t.toString());

                }
            });

        } return true;
    }

}
