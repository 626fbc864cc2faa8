package com.torroza;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.instagram.InsGallery;
import com.torroza.Core.CoreActivity;
import com.torroza.PicManager.GlideCacheEngine;
import com.torroza.PicManager.GlideEngine;
import com.torroza.Retrofit.FollowingFeedListData;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.SuccessData;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.GridImageAdapter;
import com.torroza.database.Database;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Extends CoreActivity, which supplies switchActivity used after a successful upload.
 */
public class AddMyWorkActivity extends CoreActivity {

    /**
     * Request code for the camera intent started in selectImage; onActivityResult matches it to
     * hand the photo to the cropper.
     */
    private static final int REQUEST_CAMERA = 101;
    /**
     * Request code for the library pick intent; its result URI goes straight to the cropper.
     */
    private static final int SELECT_FILE = 102;
    ToggleButton toggleAddProfile;
    Button btnUpload;
    /**
     * Holds the last cropped image as JPEG bytes at quality 100 after scaling to 450 by 450
     * pixels; it keeps its previous value when decoding fails.
     */
    public byte[] bytedoc;
    TextView txtdesc;
    ImageView imgAdd;
    RelativeLayout addProfileLL;
    View addProfileView;
    RecyclerView mRecyclerView;
    ImageView actBar_Logo, actBar_imgSearch, imgFooterPlus;
    private static final int REQUEST_CREATE_POST_CODE = 1;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Set just before the camera is launched and read when the camera returns, so both ends refer
     * to the same file.
     */
    String pictureImagePath = "";
    /**
     * Set to "1" or "0" from the toggle on every upload click, and sent as the public-post field.
     */
    String isClicked = "";
    /**
     * Empty means create mode. "1" from the intent means edit mode, where getmyPostData must be
     * set because updateprofile and removeImageApi read its id.
     */
    String flag = "";
    private static final int AUTOCOMPLETE_REQUEST_CODE = 123;
    private GridImageAdapter mAdapter;
    /**
     * Passed to the adapter as its limit; the add button checks the literal 10 on its own.
     */
    private int maxSelectNum = 10;
    /**
     * Single list that the adapter, the saved state, the upload and the delete paths all share;
     * entries come from the picker (local paths) or from setPostData (URLs).
     */
    List<LocalMedia> selectImageList = new ArrayList<>();
    /**
     * Declared as AlertDialog but holds a non-cancelable ProgressDialog; each network path shows
     * it and every callback dismisses it.
     */
    private AlertDialog progressDialog;
    private AddMyWorkActivity activity;
    /**
     * Post being edited, parsed from the intent JSON only when flag is "1".
     */
    FollowingFeedListData getmyPostData;
    /**
     * User record read once from the local database; its token is sent with every request.
     */
    LoginData objUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_my_work);
        activity = this;
        // The database is opened only for this single read and closed right away.
        Database database = new Database(activity);
        database.open();
        objUser = database.retrieveUserRes();
        database.close();

        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        actBar_Logo = findViewById(R.id.actBar_Logo);
        actBar_imgSearch = findViewById(R.id.actBar_imgSearch);
        imgFooterPlus = findViewById(R.id.imgFooterPlus);
        actBar_Logo.setVisibility(View.VISIBLE);
        actBar_imgSearch.setVisibility(View.GONE);
        // MULTIPLY with white keeps the icon's own colors, so the footer plus shows untinted.
        imgFooterPlus.setColorFilter(ContextCompat.getColor(activity, R.color.color_White), android.graphics.PorterDuff.Mode.MULTIPLY);

        txtdesc = findViewById(R.id.txtdesc);
        btnUpload = findViewById(R.id.btnUpload);
        toggleAddProfile = findViewById(R.id.toggleAddProfile);
        addProfileLL = findViewById(R.id.addProfileLL);
        addProfileView = findViewById(R.id.addProfileView);
        mRecyclerView = findViewById(R.id.recyclerImage);
        imgAdd = findViewById(R.id.imgAdd);

        txtdesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (txtdesc.hasFocus()) {
                    // While the description field has focus, the parent is kept from stealing
                    // touches so the multi-line text can scroll itself. Lifting the finger
                    // releases the parent again.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false lets the text field still handle the event itself, so cursor
                // placement and scrolling keep working.
                return false;
            }
        });

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is read at click time rather than on change, so the latest state is
                // always what is sent.
                isClicked = toggleAddProfile.isChecked() ? "1" : "0";
                // Both branches apply the same rule. At least one image or a non-blank description
                // is needed; for example, no images and a description of only spaces shows the
                // warning.
                if (flag.equalsIgnoreCase("1")) {
                    if ((selectImageList != null && selectImageList.size() != 0) || !txtdesc.getText().toString().trim().equals("")) {
                        if (UtilityMethods.isInternetAvailable(activity)) {
                            updateprofile();
                        } else {
                            UtilityMethods.showToastTastyFailure("No network connection", activity);
                        }
                    } else {
                        UtilityMethods.showToastTastyWarning("Please enter content or upload post image", activity);
                    }
                } else {
                    if ((selectImageList != null && selectImageList.size() != 0) || !txtdesc.getText().toString().trim().equals("")) {
                        if (UtilityMethods.isInternetAvailable(activity)) {
                            updateprofile();
                        } else {
                            UtilityMethods.showToastTastyFailure("No network connection", activity);
                        }
                    } else {
                        UtilityMethods.showToastTastyWarning("Please enter content or upload post image", activity);
                    }
                }
            }
        });

        // Passing the adapter's data as preselection makes the picker return the full chosen set,
        // which onActivityResult then uses to replace the list.
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectImageList.size() >= 10)
                    UtilityMethods.showToastTastyWarning("Only 10 images are allowed to upload. Delete images to upload.", activity);
                else
                    InsGallery.openGallery(AddMyWorkActivity.this, GlideEngine.createGlideEngine(), GlideCacheEngine.createCacheEngine(), mAdapter.getData());
            }
        });

        // Images are shown in one horizontal strip.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(
                activity, LinearLayoutManager.HORIZONTAL, false));

        // The adapter's own add-picture callback does nothing; adding goes through imgAdd.
        mAdapter = new GridImageAdapter(activity, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
            }
        });

        // After recreation, the saved list is put back before the adapter is attached, so the
        // strip shows it from the first layout.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("selectorList") != null) {
            selectImageList = savedInstanceState.getParcelableArrayList("selectorList");
            mAdapter.setList(selectImageList);
        }

        mAdapter.setSelectMax(maxSelectNum);

        mRecyclerView.setAdapter(mAdapter);

        // Clicks are resolved against the adapter's current data, so positions match what is on
        // screen.
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int mediaType = PictureMimeType.getMimeType(media.getMimeType());

                switch (mediaType) {
                    case 2:
                        // videos are not previewed
                        break;
                    case 3:
                        // play audio
                        PictureSelector.create(activity).externalPictureAudio(PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                        break;
                    default:
                        // preview images
                        PictureSelector.create(activity)
                                .themeStyle(R.style.picture_default_style) // xml设置主题
                                .selectionMode(
                                        PictureConfig.MULTIPLE
                                )
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//设置相册Activity方向，不设置默认使用系统
                                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList);
                        System.out.println("test123 PictureSelector");
                }
            }
        });

        // Without a "flag" extra, flag stays empty and the screen runs in create mode.
        if (getIntent().hasExtra("flag")) {
            flag = getIntent().getStringExtra("flag");

            if (flag.equalsIgnoreCase("1")) {
                String communityfeeddata = getIntent().getStringExtra("communityfeeddata");
                Gson gson = new Gson();
                getmyPostData = gson.fromJson(communityfeeddata, FollowingFeedListData.class);
                // The post is parsed even when restoring, because later calls need its ids. Its
                // images are added only on a fresh start, since the restored list already holds
                // them and would get them twice.
                if (savedInstanceState == null)
                    setPostData(getmyPostData);
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is copied into an ArrayList because putParcelableArrayList takes that type,
        // while selectImageList may be any List the picker returned.
        outState.putParcelableArrayList("selectorList", new ArrayList<LocalMedia>(selectImageList));
    }

    /**
     * Offers camera or library, each feeding the crop step in onActivityResult.
     */
    public void selectImage() {
        // While either permission is missing, this call only asks for them and shows no dialog;
        // the choices appear on a later call once both are granted.
        if (checkPermission() == false) {
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Add Photo!");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (items[item].equals("Take Photo")) {
                        // The file name comes from the current time in yyyyMMdd_HHmmss form with
                        // .jpg added, placed in the public Pictures folder.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        String imageFileName = timeStamp + ".jpg";
                        File storageDir = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES);

                        pictureImagePath = storageDir.getAbsolutePath() + "/" + imageFileName;
                        File file = new File(pictureImagePath);
                        Uri outputFileUri;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            outputFileUri = FileProvider.getUriForFile(activity, "com.torroza.provider", file);
                        } else {
                            outputFileUri = Uri.fromFile(file);
                        }
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the full-size photo to this URI instead of returning a
                        // thumbnail in the result.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                        startActivityForResult(cameraIntent, REQUEST_CAMERA);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch runs only on RESULT_OK, so a cancelled camera, picker or crop leaves the
        // current state untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                File file = new File(pictureImagePath);
                // The camera may return OK without having written the file, so its presence is
                // checked before cropping.
                if (file.exists()) {
                    Uri outputFileUri;

                    // Rebuilds the same URI as in selectImage so the cropper can read the photo on
                    // every API level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        outputFileUri = FileProvider.getUriForFile(activity, "com.torroza.provider", file);
                    } else {
                        outputFileUri = Uri.fromFile(file);
                    }
                    System.out.println("path" + outputFileUri);
                    System.out.println("pictureImagePath" + pictureImagePath);
                    // The crop result comes back into this method under
                    // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity(outputFileUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setFixAspectRatio(true)
                            .start(AddMyWorkActivity.this);
                } else {
                    System.out.println("File doesn't exists.");
                }
            } else if (requestCode == SELECT_FILE) {
                Uri selectedImageUri = data.getData();
                // Library picks skip the file step and go to the cropper with the URI the gallery
                // returned.
                CropImage.activity(selectedImageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(true)
                        .start(AddMyWorkActivity.this);
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.getUri();
                    Uri selectedImageUri = resultUri;
                    try {
                        // Loads the cropped image from the URI the cropper produced.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), selectedImageUri);

                        System.out.println("User Image" + bitmap);
                        // Resize bitmap
                        int size = 450;
                        // The bitmap is forced to exactly 450 by 450, so any crop that is not
                        // square would be stretched.
                        bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        bytedoc = out.toByteArray();

                    } catch (Exception e) {
                        // Any failure is only printed, and bytedoc keeps whatever it held before.
                        e.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }

            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectListSize = PictureSelector.obtainMultipleResult(data);
                System.out.println("test123 selectListSize" + selectListSize.size());

                // With any item back, the picker result replaces the whole list, since
                // the gallery was opened with the current adapter data as its preselection. An
                // empty result leaves what is already there.
                if (selectListSize.size() > 0)
                    selectImageList = PictureSelector.obtainMultipleResult(data);
                else {
                    for (int i = 0; i < selectListSize.size(); i++) {
                        selectImageList.add(0, selectListSize.get(i));
                    }
                }
                // setList plus a full refresh is needed because the list object itself may have
                // been replaced.
                mAdapter.setList(selectImageList);
                mAdapter.notifyDataSetChanged();

                selectImageList.size();

            }
        }
    }

    /**
     * Returns true only when both camera and external-storage write are granted; one missing is
     * enough to make it false.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Uploads the post: filters local images, recompresses them in place, builds the multipart
     * fields and calls create or update depending on flag.
     */
    public void updateprofile() {

        Log.e("Button", "    Clicked...");

        // Re-checks connectivity; without it, nothing happens here, since the click handler
        // already showed the message.
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");

            RBRestClient.RBApiInterface apiInterface = RBRestClient.getClient();
            String devicetoken = "";
            System.out.println("devicetoken------>>" + devicetoken);
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            // Server images stay as they are and are not sent again. For example, a list with one
            // URL and one local path gives imgList of size 1.
            List<LocalMedia> imgList = new ArrayList<>();
            for (int i = 0; i < selectImageList.size(); i++) {
                String path = selectImageList.get(i).getPath();
                if (!path.startsWith("http://") && !path.startsWith("https://")) {
                    imgList.add(selectImageList.get(i));
                }
            }
            // Sized by the local image count, so index i in imgList maps to slot i in the array.
            MultipartBody.Part[] uploadImagesParts = new MultipartBody.Part[imgList.size()];
            System.out.println("test123 imgCount=" + imgList.size());

            for (int i = 0; i < imgList.size(); i++) {
                try {
                    System.out.println("test123 upload path=" + imgList.get(i).getPath());
                    String path = imgList.get(i).getPath();
                    if (!path.startsWith("http://") && !path.startsWith("https://")) {

                        // The cut path is the file the picker produced after editing; this same
                        // file is overwritten below.
                        File file = new File(imgList.get(i).getCutPath());

                        // decodeFile gives null for an unreadable file. The resulting exception is
                        // caught below, which dismisses the dialog, shows a toast and sends
                        // nothing.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        FileOutputStream out = new FileOutputStream(file);
                        // Re-encodes at JPEG quality 40 into the same file, so the upload is
                        // smaller than the picked image.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
                        out.close();

                        RequestBody fbody = RequestBody.create(MediaType.parse("image/*"), file);
                        // Every image uses the same part name c_image[], so the server receives
                        // them as one array.
                        MultipartBody.Part uploadImages = MultipartBody.Part.createFormData("c_image[]", file.getName(), fbody);

                        uploadImagesParts[i] = uploadImages;
                    }

                } catch (Throwable e) {
                    Log.e("ERROR", "Error compressing file." + e.toString());
                    e.printStackTrace();
                    progressDialog.dismiss();
                    UtilityMethods.showToastTastyFailure("Unable to read selected image", activity);
                    return;
                }
            }
            // The description is sent exactly as typed, untrimmed, even though validation used the
            // trimmed text.
            RequestBody c_description = RequestBody.create(MediaType.parse("text/plain"), txtdesc.getText().toString());
            RequestBody token = RequestBody.create(MediaType.parse("text/plain"), objUser.getToken());
            // publicPost sends isClicked, which the upload button sets from the toggle: "1" on, "0" off.
            RequestBody publicPost = RequestBody.create(MediaType.parse("text/plain"), isClicked);

            Call<Object> myCall = null;
            // Edit mode adds the post id and calls the update endpoint; create mode calls the post
            // endpoint with the same other fields.
            if (flag.equalsIgnoreCase("1")) {

                RequestBody postId = RequestBody.create(MediaType.parse("text/plain"), getmyPostData.getC_id());

                myCall = apiInterface.update_community(postId, publicPost, c_description, token, uploadImagesParts);
            } else {
                myCall = apiInterface.post_community(publicPost, c_description, token, uploadImagesParts);
            }


            Log.e("TAG", "MY\u00c2\u00a0gson.JSON:: AS PARAMETER " + myCall.request().url());
            myCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, final retrofit2.Response<Object> response) {
                    // The dialog is dismissed before the response is read, so every later branch
                    // starts with it closed.
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    // Only HTTP 200 is read. The body arrives typed as Object, so it is turned
                    // back into JSON and parsed as SuccessData.
                    if (statusCode == 200) {
                        Gson gson = new Gson();
                        String resData = gson.toJson(response.body());
                        SuccessData successData = gson.fromJson(resData, SuccessData.class);
                        // Status "S" leads to the success dialog; any other status shows the
                        // server's message as a failure toast.
                        if (successData.getStatus().equals("S")) {
                            new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("FSE Now")
                                    .setContentText(successData.getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            // After OK, edit mode opens the user feed for the
                                            // post's owner and id with an empty From_Page, while
                                            // create mode returns to MainActivity. Both close this
                                            // screen.
                                            if (flag.equalsIgnoreCase("1")) {
                                                Intent intent = new Intent(activity, UserFeedActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("stylistId", getmyPostData.getC_user_id());
                                                bundle.putString("communityId", getmyPostData.getC_id());
                                                bundle.putString("From_Page", "");
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                switchActivity(activity, MainActivity.class);
                                                finish();
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            UtilityMethods.showToastTastyFailure(successData.getMessage(), activity);
                        }

                    } else {
                        // Non-200 codes are only logged; the user sees no message.
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // Network failures are only logged after the dialog closes.
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });

        }
    }

    /**
     * Loads an existing post into the form for editing.
     */
    private void setPostData(FollowingFeedListData listData) {
        txtdesc.setText(listData.getC_description());
        // Each server image becomes a LocalMedia holding just its URL as path. These http paths
        // are what updateprofile skips and what removeImage sends to the server for deletion.
        if (listData.getImageList().size() > 0) {
            for (int i = 0; i < listData.getImageList().size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(listData.getImageList().get(i).getImage());
                selectImageList.add(localMedia);
            }
            mAdapter.setList(selectImageList);
            mAdapter.notifyDataSetChanged();
        }

        // "1" turns the public toggle on; any other value turns it off.
        if (listData.getC_public_post().equals("1"))
            toggleAddProfile.setChecked(true);
        else
            toggleAddProfile.setChecked(false);
    }

    /**
     * Deletes one server-side image of the post being edited, then removes it from the list once
     * the server agrees.
     */
    public boolean removeImageApi(int position) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface apiInterface = RBRestClient.getClient();

            String token = objUser.getToken();
            String imageName = "";
            try {
                // The image name sent is the last segment of the URL path; for example, a path
                // ending in /uploads/abc.jpg gives abc.jpg.
                String path = selectImageList.get(position).getPath();
                URI uri = null;
                uri = new URI(path);
                File file = new File(uri.getPath());
                imageName = file.getName();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            // Uses the edited post's id, so this only applies in edit mode, where server images
            // exist.
            Call<Object> call = apiInterface.api_delete_community_image(getmyPostData.getC_id(), imageName, token);

            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, final retrofit2.Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Gson gson = new Gson();
                        String resData = gson.toJson(response.body());
                        SuccessData successData = gson.fromJson(resData, SuccessData.class);
                        if (successData.getStatus().equals("S")) {

                            // The entry is removed only after status "S", using the position
                            // captured when the dialog was confirmed.
                            selectImageList.remove(position);
                            mAdapter.notifyItemRemoved(position);
                            // Rebinds the rows after the removed one so their stored positions
                            // shift down by one.
                            mAdapter.notifyItemRangeChanged(position, selectImageList.size());
                            System.out.println("test123 selectListSize" + selectImageList.size());

                            // With no images left, the section holding the strip is hidden.
                            if (selectImageList.size() == 0) {
                                addProfileLL.setVisibility(View.GONE);
                                addProfileView.setVisibility(View.GONE);
                            }

                            // Records PostUpdated = "Y" in the "mypref" preferences with a
                            // synchronous commit.
                            SharedPreferences sp = getSharedPreferences("mypref", 0);
                            SharedPreferences.Editor Ed = sp.edit();
                            Ed.putString("PostUpdated", "Y");
                            Ed.commit();

                        } else {
                            UtilityMethods.showToastTastyFailure(successData.getMessage(), activity);
                        }

                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });

        }
        // Returns true whether or not a request was sent; the server's answer arrives later in the
        // callback.
        return true;
    }

    /**
     * Local images are removed at once. Server images need confirmation and then removeImageApi,
     * so they stay listed until the server replies.
     */
    public void removeImage(final int position) {
        System.out.println("test123 imageposition" + position);
        System.out.println("test123 imageinfo" + selectImageList.get(position).getPath());

        String path = selectImageList.get(position).getPath();
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            selectImageList.remove(position);
            mAdapter.notifyItemRemoved(position);
            // Same adapter update as in removeImageApi, keeping the later rows' positions in step.
            mAdapter.notifyItemRangeChanged(position, selectImageList.size());

            System.out.println("test123 selectListSize" + selectImageList.size());
            if (selectImageList.size() == 0) {
                addProfileLL.setVisibility(View.GONE);
                addProfileView.setVisibility(View.GONE);
            }
        } else {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setTitleText("FSE Now")
                    .setContentText("Are you sure you want to delete?")
                    .setCancelText("Cancel")
                    .setConfirmText("OK")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // The delete request starts before the dialog closes; the list changes
                            // only when the response comes back.
                            removeImageApi(position);
                            sDialog.dismiss();
                        }
                    })
                    .show();
            // The content text is looked up after show() and given no padding and 14 sp text.
            TextView txtmassage = sweetAlertDialog.findViewById(R.id.content_text);
            txtmassage.setPadding(0, 0, 0, 0);
            txtmassage.setTextSize(14);
        }
    }
}
