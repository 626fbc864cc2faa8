/*
 * Screen for composing a new image post or editing an existing one, then sending it to the server.
 * onCreate reads the signed-in user from the local database and any pre-picked images from the
 * intent, and wires the footer buttons for the gallery, place search, tag dialog and upload.
 * selectImageList is shared by every path: the picker result, the edit-mode fetch and the remove
 * actions all change it in place and then refresh the adapters. A "flag" extra of "1" switches to
 * edit mode, which loads the post by communityId and later sends an update instead of a new post.
 * getsetting initialises Places with the key returned by the settings call, which the place search
 * needs.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyLog;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.instagram.InsGallery;
import com.squareup.picasso.Picasso;
import com.torroza.Core.CoreActivity;
import com.torroza.PicManager.GlideCacheEngine;
import com.torroza.PicManager.GlideEngine;
import com.torroza.Retrofit.AppSetting;
import com.torroza.Retrofit.AppSettingData;
import com.torroza.Retrofit.CommunityFeedEditList;
import com.torroza.Retrofit.CommunityFeedEditListData;
import com.torroza.Retrofit.ImageList;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.StylistData;
import com.torroza.Retrofit.StylistList;
import com.torroza.Retrofit.SuccessData;
import com.torroza.Retrofit.TagData;
import com.torroza.Retrofit.TagUserData;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.FeedImageAdapter;
import com.torroza.adapter.GridImageAdapter;
import com.torroza.adapter.TagAdapter;
import com.torroza.adapter.TagUserSearchAdapter;
import com.torroza.database.Database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class UploadFeedImageActivity extends CoreActivity{

    /**
     * Holds this activity so the anonymous listeners and callbacks can pass it as a Context
     * without writing UploadFeedImageActivity.this.
     */
    private UploadFeedImageActivity activity;
    /**
     * A ProgressDialog made non-cancelable in onCreate, so the user cannot dismiss it while a
     * request is running; each request path dismisses it in both onResponse and onFailure.
     */
    private AlertDialog progressDialog;
    /**
     * Never attached to a RecyclerView; it only carries the list handed to the gallery as the
     * already-selected media.
     */
    private GridImageAdapter mAdapter;
    Button btnUploadPost;
    /**
     * Horizontal strip that renders selectImageList directly, so it only needs
     * notifyDataSetChanged after that list changes.
     */
    FeedImageAdapter imageadapter;
    ImageView actBar_Logo,actBar_imgSearch;
    ImageView imgUser,imgFooterVideo,imgFooterImage,imgFooterLocation,imgFooterTag;
    RecyclerView mRecyclerView,user_recyclerView,tag_recyclerView;
    private TagAdapter tagAdapter;
    private TagUserSearchAdapter taguserSearchadapter;
    /**
     * Rebuilt on every tag-button tap; addTag dismisses it after a user is picked.
     */
    Dialog tagDialog;
    LinearLayout user_relnodata;
    EditText txtdesc;
    LoginData objUser;
    TextView txtName,txtLocation;
    /**
     * Latest tag-search results; it is replaced, not appended to, on each reply.
     */
    ArrayList<StylistData> stylistDataArrayList = new ArrayList<>();
    /**
     * Users tagged on this post; addFeed joins their ids into one comma-separated field.
     */
    private List<TagData> tagDataArrayList = new ArrayList<>();
    List<LocalMedia> selectImageList = new ArrayList<>();
    /**
     * flag "1" means edit mode, and communityId is the id of the post being edited; both stay
     * empty for a new post.
     */
    String flag = "",communityId = "";

    /**
     * Coordinates of the chosen place, or of the stored location in edit mode; they stay 0.0 when
     * no place is set and are sent as they are.
     */
    double latitude = 0.0,longitude = 0.0;
    /**
     * Request code passed to startActivityForResult for place search, so onActivityResult can tell
     * that result apart from the picture picker.
     */
    private static final int AUTOCOMPLETE_REQUEST_CODE = 123;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_feed_image);
        activity = UploadFeedImageActivity.this;

        // Reads the stored login row once; its token authorises every API call below, and its name
        // and photo fill the header.
        Database db = new Database(UploadFeedImageActivity.this);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();

        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);
        // If the intent has no extras the exception is swallowed, and the empty list created at
        // the field stays in place.
        try {
            selectImageList = getIntent().getExtras().getParcelableArrayList("imageList");
        } catch (Exception e) {
        }
        System.out.println("test123 selectListSize="+selectImageList.size());
        actBar_Logo = findViewById(R.id.actBar_Logo);
        actBar_imgSearch = findViewById(R.id.actBar_imgSearch);
        actBar_Logo.setVisibility(View.VISIBLE);
        actBar_imgSearch.setVisibility(View.GONE);
        imgUser =  findViewById(R.id.imgUser);
        txtName =  findViewById(R.id.txtName);
        txtLocation =  findViewById(R.id.txtLocation);
        mRecyclerView =  findViewById(R.id.recyclerImage);
        txtdesc =  findViewById(R.id.txtdesc);
        btnUploadPost =  findViewById(R.id.btnUploadPost);
        tag_recyclerView =  findViewById(R.id.tag_recyclerView);

        imgFooterVideo =  findViewById(R.id.imgFooterVideo);
        imgFooterImage =  findViewById(R.id.imgFooterImage);
        imgFooterLocation =  findViewById(R.id.imgFooterLocation);
        imgFooterTag =  findViewById(R.id.imgFooterTag);

        txtdesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Check if the EditText has focus.
                if (txtdesc.hasFocus()) {
                    // While the description box has focus, the parent is stopped from intercepting
                    // touches so the multi-line text scrolls itself. Lifting the finger hands
                    // control back.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // ACTION_MASK strips the pointer-index bits, so a finger lift still matches
                    // ACTION_UP when it comes from a multi-touch gesture.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still moves its
                // cursor, selects text and scrolls normally.
                return false;
            }
        });

        if (!TextUtils.isEmpty(objUser.getMemberprofileimage())) {
            Picasso.with(getApplicationContext()).load(objUser.getMemberprofileimage()).into(imgUser);
        }

        // Salon and manufacturer accounts, matched by either the type name or the codes "5" and
        // "4", show the company name; every other account shows first and last name.
        if(objUser.getProf_type().equalsIgnoreCase("SALON") || objUser.getProf_type().equalsIgnoreCase("5"))
        {
            txtName.setText(objUser.getCompany_name());
        }
        else if(objUser.getProf_type().equalsIgnoreCase("MANUFACTURER") || objUser.getProf_type().equalsIgnoreCase("4"))
        {
            txtName.setText(objUser.getCompany_name());
        }
        else {
            txtName.setText(objUser.getFirstname() + " " + objUser.getLastname());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list instance, so later add and remove calls on
        // selectImageList show up after a notify.
        imageadapter = new FeedImageAdapter(activity, selectImageList);
        mRecyclerView.setAdapter(imageadapter);

        // Wrapping flex rows lay the tag chips out left to right and break onto new lines when a
        // row is full.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getApplicationContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        tag_recyclerView.setLayoutManager(layoutManager);
        tag_recyclerView.setItemAnimator(new DefaultItemAnimator());
        tagAdapter = new TagAdapter(activity,tagDataArrayList);
        tag_recyclerView.setAdapter(tagAdapter);

        // The add-picture callback is empty because adding is handled by the footer image button.
        mAdapter = new GridImageAdapter(activity, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
            }
        });

        imgFooterVideo.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // Switching to video posting closes this screen, so the current draft is not kept
                // on the back stack.
                Intent i = new Intent(activity, UploadFeedVideoActivity.class);
                startActivity(i);
                finish();
            }});
        imgFooterLocation.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                try {
                    // ADDRESS_COMPONENTS is requested so onActivityResult can build a "locality,
                    // region" label; LAT_LNG gives the coordinates sent with the post.
                    List<Place.Field> fields = Arrays.asList(Place.Field.ADDRESS, Place.Field.NAME, Place.Field.LAT_LNG,Place.Field.ADDRESS_COMPONENTS);
                    // Places must be initialised before this builder is used, and getsetting does
                    // that only after its settings reply arrives; until then the catch just logs.
                    Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(activity);
                    startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
                } catch (Exception e) {
                    Log.e(VolleyLog.TAG, e.getStackTrace().toString());
                }
            }});

        imgFooterImage.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {

                // The current grid list is passed as the pre-selected media; the picker returns
                // that media along with any new picks, and onActivityResult drops the repeats.
                InsGallery.openGallery(activity, GlideEngine.createGlideEngine(),
                            GlideCacheEngine.createCacheEngine(), mAdapter.getData());

            }});

        imgFooterTag.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
               addTagDialog();
            }});

        btnUploadPost.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // A post needs at least one image or some non-blank text. For example, no images
                // and a description of only spaces gives the warning, while one image with an
                // empty description is still sent.
                if(selectImageList == null || selectImageList.size() == 0)
                {
                    if(txtdesc.getText().toString().trim().equals(""))
                    {
                        UtilityMethods.showToastTastyWarning("Please enter content or upload post image", activity);
                    }
                    else {
                        if(UtilityMethods.isInternetAvailable(activity))
                        {
                            addFeed();
                        }
                        else
                        {
                            UtilityMethods.showToastTastyFailure("No network connection", activity);
                        }
                    }
                }
                else
                {
                    if(UtilityMethods.isInternetAvailable(activity))
                    {
                        addFeed();
                    }
                    else
                    {
                        UtilityMethods.showToastTastyFailure("No network connection", activity);
                    }
                }

            }});

        // Edit mode is entered only when the caller passes flag "1"; it relabels the button, hides
        // the switch to video and loads the existing post.
        if(getIntent().hasExtra("flag"))
        {
            flag = getIntent().getStringExtra("flag");
            communityId = getIntent().getStringExtra("communityId");
            if(flag.equalsIgnoreCase("1"))
            {
                btnUploadPost.setText("Edit Post");
                imgFooterVideo.setVisibility(View.GONE);
                getFeedData();
            }
        }

        // Runs in both modes, because the place search depends on the key this call sets up.
        getsetting();
    }


    /**
     * Asynchronously fetches app settings and, on status "S", initialises Places with the first
     * entry's key. The returned true does not reflect whether anything was sent or succeeded.
     */
    public boolean getsetting() {
        if (UtilityMethods.isInternetAvailable(activity)) {

            Log.e("Internet   ", "Available.....");

            RBRestClient.RBApiInterface restService = RBRestClient.getClient();

            Call<Object> call = restService.getsetting("");

            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new retrofit2.Callback<Object>() {

                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();

                    switch (responseCode) {

                        case 200: {
                            Gson gson = new Gson();
                            // The body arrives as a generic Object, so it is written back to JSON
                            // and parsed again into the typed class; every callback in this screen
                            // uses the same round trip.
                            AppSetting pojo = gson.fromJson(new Gson().toJson(response.body()), AppSetting.class);
                            if (pojo.getStatus().equals("S")) {

                                ArrayList<AppSettingData> dataArrayList = pojo.getSettingData();

                                // An empty settings list leaves Places uninitialised, and the
                                // place button then fails inside its try block.
                                if (dataArrayList.size() > 0) {
                                    Places.initialize(activity, dataArrayList.get(0).getGoogle_places_api_key());
                                }
                            }
                            break;
                        }
                        default:
                            Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));
                            break;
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
     * Server images (http/https paths) need a confirmed delete API call; local picks were never
     * uploaded, so they are just dropped from the list.
     */
    public void removeImage(int position)
    {
            System.out.println("test123 imageinfo"+selectImageList.get(position).getPath());
            String imgUrl = selectImageList.get(position).getPath();
            // For example, a picked gallery file with a path like /storage/.../img.jpg goes
            // straight to the else branch, with no dialog.
            if(imgUrl.startsWith("http://") || imgUrl.startsWith("https://"))
            {
                SweetAlertDialog alert = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                alert.setTitleText("FSE Now")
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
                                // The position captured when the dialog opened is passed on, and
                                // the entry is removed only after the server confirms.
                                removeImageApi(position);
                                sDialog.dismiss();
                            }
                        })
                        .show();
                // Restyles the dialog's message view after show(), once the content view has been
                // created.
                TextView tv = alert.findViewById(R.id.content_text);
                tv.setPadding(0,0,0,0);
                tv.setTextSize(14f);
            }
            else
            {
                selectImageList.remove(position);
                imageadapter.notifyDataSetChanged();
            }
    }
    /**
     * Sends a delete for one stored image of the post being edited and, on status "S", removes it
     * locally. The server is given the file name from the URL path, not the whole URL.
     */
    public boolean removeImageApi(int position) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");

            RBRestClient.RBApiInterface restService = RBRestClient.getClient();
            String fname = "";
            try {
                String imgUrl = selectImageList.get(position).getPath();
                URI uri = new URI(imgUrl);
                // Only the last path segment is sent; for example, a path ending in /feed/abc.jpg
                // gives "abc.jpg". If the URL cannot be parsed, fname stays empty and the request
                // is still sent.
                fname = new File(uri.getPath()).getName();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            Call<Object> call = restService.api_delete_community_image(communityId,fname,objUser.getToken());

            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new retrofit2.Callback<Object>() {

                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();

                    switch (responseCode) {

                        case 200: {
                            Gson gson = new Gson();
                            SuccessData pojo = gson.fromJson(new Gson().toJson(response.body()), SuccessData.class);
                            if (pojo.getStatus().equals("S")) {
                                // The list entry is removed only after the server confirms the
                                // delete, so a failed call leaves the image on screen.
                                selectImageList.remove(position);
                                imageadapter.notifyDataSetChanged();
                                // Records in the "mypref" preferences that the post was changed,
                                // under the key "PostUpdated".
                                SharedPreferences prefs = getSharedPreferences("mypref", MODE_PRIVATE);
                                SharedPreferences.Editor ed = prefs.edit();
                                ed.putString("PostUpdated", "Y");
                                ed.commit();
                            } else {
                                UtilityMethods.showToastTastyFailure(pojo.getMessage(), activity);
                            }
                            break;
                        }
                        default:
                            progressDialog.dismiss();
                            Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));
                            break;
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
     * Edit-mode loader: fetches the post by communityId and fills the description, location,
     * coordinates, tags and images from the first returned record.
     */
    public  void getFeedData(){
        if (UtilityMethods.isInternetAvailable(activity)) {

            progressDialog.show();

            Log.e("Internet   ", "Available.....");

            RBRestClient.RBApiInterface restService = RBRestClient.getClient();

            Call<Object> call = restService.api_communitydetail(communityId,objUser.getToken());

            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new retrofit2.Callback<Object>() {

                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();

                    switch (responseCode) {

                        case 200: {
                            Gson gson = new Gson();
                            CommunityFeedEditList pojo = gson.fromJson(new Gson().toJson(response.body()), CommunityFeedEditList.class);
                            if (pojo.getStatus().equals("S")) {

                                ArrayList<CommunityFeedEditListData> dataArrayList = pojo.getCommunityfeedlistData();

                                if (dataArrayList.size() > 0) {

                                    txtdesc.setText(dataArrayList.get(0).getC_description());
                                    txtLocation.setText(dataArrayList.get(0).getC_location());
                                    // Coordinates are read only when a location text exists, so a
                                    // post without a location keeps 0.0 for both.
                                    if(!TextUtils.isEmpty(dataArrayList.get(0).getC_location()))
                                    {
                                        txtLocation.setVisibility(View.VISIBLE);
                                        latitude = Double.parseDouble(dataArrayList.get(0).getC_latitude());
                                        longitude = Double.parseDouble(dataArrayList.get(0).getC_longitude());
                                    }
                                    ArrayList<TagUserData> tagData =  dataArrayList.get(0).getTagUserData();
                                    // Server tag records are copied into TagData because that is
                                    // what tagAdapter and addFeed work with; the copies are
                                    // appended to the existing list.
                                    for(int i = 0;i<tagData.size();i++)
                                    {
                                        TagData objDat = new TagData();
                                        objDat.setId(tagData.get(i).getId());
                                        objDat.setName(tagData.get(i).getName());
                                        tagDataArrayList.add(objDat);
                                    }
                                    tagAdapter.notifyDataSetChanged();
                                    ArrayList<ImageList> imageLists =  dataArrayList.get(0).getImageLists();
                                    for(int i = 0;i<imageLists.size();i++)
                                    {
                                        // Each stored image becomes a LocalMedia that has only an
                                        // http(s) path, which is how removeImage and addFeed
                                        // recognise it as already uploaded.
                                        LocalMedia objMedia = new LocalMedia();
                                        objMedia.setPath(imageLists.get(i).getImage());
                                        selectImageList.add(objMedia);
                                    }
                                    // Both adapters are refreshed so the strip shows the images
                                    // and the gallery later opens with them pre-selected.
                                    mAdapter.setList(selectImageList);
                                    mAdapter.notifyDataSetChanged();
                                    imageadapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                        default:
                            if(progressDialog.isShowing())
                                progressDialog.dismiss();
                            Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));
                            break;
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
    }

    /**
     * Builds and sends the multipart post. Local images are re-encoded and attached as files,
     * server images are left out, and the text fields go as plain-text parts; the endpoint is the
     * update one in edit mode and the create one otherwise.
     */
    public  void addFeed(){
        Log.e("Button", "    Clicked..." );

        if(UtilityMethods.isInternetAvailable(activity))
        {

            // Shown before the image work, because re-encoding runs on the main thread and can
            // take a moment with several images.
            progressDialog.show();

            Log.e("Internet   ", "Available.....");

            RBRestClient.RBApiInterface restService = RBRestClient.getClient();

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            List<LocalMedia> compressFiles = new ArrayList<>();
            System.out.println("test123 imgCount="+selectImageList.size());
            // Keeps only local files. For example, two server images plus one new gallery pick
            // give compressFiles a size of 1, so only one file part is sent.
            for(int i = 0;i<selectImageList.size();i++)
            {
                String imgUrl = selectImageList.get(i).getPath();
                if(imgUrl.startsWith("http://") || imgUrl.startsWith("https://"))
                {

                }
                else
                {
                    compressFiles.add(selectImageList.get(i));
                }
            }
            System.out.println("test123 imgCount="+compressFiles.size());
            // Sized to the local files only, so every slot is filled by the loop below unless an
            // exception aborts the upload.
            MultipartBody.Part[] files = new MultipartBody.Part[compressFiles.size()];
            for (int index = 0; index < compressFiles.size(); index++) {
                try {
                    System.out.println("test123 upload path="+compressFiles.get(index).getPath());
                    String imgUrl = compressFiles.get(index).getPath();
                    if(imgUrl.startsWith("http://") || imgUrl.startsWith("https://"))
                    {

                    }
                    else
                    {
                        // Reads the cropped copy (cut path), not the original path, so that the
                        // source file is not rewritten.
                        File compressedImageFile = new File(compressFiles.get(index).getCutPath());

                        // Re-encode the cropped image in place as a lower-quality JPEG before upload.
                        Bitmap bmp = BitmapFactory.decodeFile(compressedImageFile.getPath());
                        OutputStream os = new FileOutputStream(compressedImageFile);
                        bmp.compress(Bitmap.CompressFormat.JPEG, 40, os);
                        os.close();

                        RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), compressedImageFile);
                        // Every part uses the same array-style field name "c_image[]", so the
                        // server receives the images as one list.
                        files[index] = MultipartBody.Part.createFormData("c_image[]", compressedImageFile.getName(), surveyBody);
                    }
                } catch (Throwable t) {
                    Log.e("ERROR", "Error compressing file." + t.toString());
                    t.printStackTrace();
                    progressDialog.dismiss();
                    UtilityMethods.showToastTastyFailure("Unable to read selected image", activity);
                    return;
                }
            }

            // Joins tag ids with a leading comma and then strips it. For example, ids 7 and 12
            // give ",7,12", which becomes "7,12"; with no tags the value stays "".
            String tag_user = "";
            for(int i = 0;i<tagDataArrayList.size();i++)
            {
                tag_user=tag_user+","+tagDataArrayList.get(i).getId();
            }

            if(!tag_user.equals("")){
                tag_user=tag_user.substring(1);
            }

            RequestBody imgDesc = RequestBody.create(MediaType.parse("text/plain"), txtdesc.getText().toString() );
            // The login token is sent in the user-id field, the same value the other calls pass as
            // their token argument.
            RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), objUser.getToken());
            RequestBody communityType = RequestBody.create(MediaType.parse("text/plain"), "1" );
            RequestBody tagUser = RequestBody.create(MediaType.parse("text/plain"), tag_user );
            RequestBody imgCount = RequestBody.create(MediaType.parse("text/plain"), "1" );
            RequestBody communityIdNew = RequestBody.create(MediaType.parse("text/plain"), communityId );
            // The field sends whatever the location label shows, so it is empty when no place was
            // picked and the view was never filled.
            RequestBody locationNew = RequestBody.create(MediaType.parse("text/plain"), txtLocation.getText().toString().trim() );
            RequestBody latitudeNew = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(latitude) );
            RequestBody longitudeNew = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(longitude) );




            Call<Object> call = null;
            // Only the update call carries communityIdNew; a new post is sent without an id.
            if(flag.equalsIgnoreCase("1"))
            {

                call = restService.update_post_feed_image(communityIdNew,communityType,imgCount,imgDesc,tagUser,locationNew,latitudeNew,longitudeNew,userId,files);
            }
            else
            {
                call = restService.post_feed_image(communityType,imgCount,imgDesc,tagUser,locationNew,latitudeNew,longitudeNew,userId,files);
            }

            Log.e("TAG", "MY\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            // The progress dialog opened earlier is dismissed in each outcome, and a success leads
            // to the main screen only after the user taps OK.
            call.enqueue(new retrofit2.Callback<Object>() {

                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();

                    switch (responseCode) {

                        case 200: {
                            Gson gson = new Gson();
                            SuccessData pojo = gson.fromJson(new Gson().toJson(response.body()), SuccessData.class);
                            if (pojo.getStatus().equals("S")) {
                                SweetAlertDialog alert = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                                alert.setTitleText("FSE Now")
                                        .setContentText(pojo.getMessage())
                                        .setConfirmText("OK")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                                // Goes to the main screen and finishes this one, so
                                                // Back does not return to the finished draft.
                                                switchActivity(activity, MainActivity.class);
                                                finish();
                                            }
                                        })
                                        .show();

                            } else {
                                // Status other than "S" keeps the user on this screen with the
                                // draft intact, so they can retry.
                                UtilityMethods.showToastTastyFailure(pojo.getMessage(), activity);
                            }
                            break;
                        }
                        default:
                            progressDialog.dismiss();
                            Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));
                            break;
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
     * Opens the user-search popup. It is non-cancelable while being built and becomes cancelable
     * by Back or an outside tap at the end; typing starts searches whose results fill
     * user_recyclerView.
     */
    public void addTagDialog() {
        tagDialog = new Dialog(activity);
        tagDialog.setCanceledOnTouchOutside(false);
        tagDialog.setCancelable(false);
        tagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tagDialog.setContentView(R.layout.popup_tag);
        tagDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tagDialog.show();

        WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        Window window = tagDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        EditText txt_tag =  tagDialog.findViewById(R.id.txt_tag);
        // The popup's list and no-data views are stored in fields because the search callback
        // updates them after this method has returned.
        user_recyclerView =  tagDialog.findViewById(R.id.user_recyclerView);
        user_relnodata =  tagDialog.findViewById(R.id.relnodata);
        ImageView closebtn = tagDialog.findViewById(R.id.closebtn);
        txt_tag.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


                // Every edit that leaves at least one character sends its own search, so a fast
                // typist sends one request per keystroke.
                if (!TextUtils.isEmpty(s.toString()) && s.length() >= 1) {
                    getTagList(s.toString());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagDialog.dismiss();
            }
        });
        tagDialog.setCancelable(true);
        tagDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Asks the server for users matching the typed name and redraws the popup list with the
     * result. The returned true does not reflect the outcome.
     */
    public boolean getTagList(String name) {
        if (UtilityMethods.isInternetAvailable(activity)) {

            Log.e("Internet   ", "Available.....");

            RBRestClient.RBApiInterface restService = RBRestClient.getClient();

            Call<Object> call = restService.api_tag_users(name,objUser.getToken());

            Log.e("TAG", "MY\u00c3\u0192\u00e2\u20ac\u0161\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());

            call.enqueue(new retrofit2.Callback<Object>() {

                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();

                    switch (responseCode) {

                        case 200: {
                            Gson gson = new Gson();
                            StylistList pojo = gson.fromJson(new Gson().toJson(response.body()), StylistList.class);
                            if (pojo.getStatus().equals("S")) {

                                // A fresh adapter is built for each reply instead of updating the
                                // old one, so the list always shows only the latest search.
                                stylistDataArrayList = pojo.getUserData();
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                                user_recyclerView.setLayoutManager(mLayoutManager);

                                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                                user_recyclerView.setItemAnimator(itemAnimator);
                                taguserSearchadapter = new TagUserSearchAdapter(activity, stylistDataArrayList);
                                user_recyclerView.setAdapter(taguserSearchadapter);
                            } else {
                                // A reply with any status other than "S" is shown as an empty
                                // result, which switches to the no-data view below.
                                stylistDataArrayList = new ArrayList<>();
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                                user_recyclerView.setLayoutManager(mLayoutManager);

                                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                                user_recyclerView.setItemAnimator(itemAnimator);
                                taguserSearchadapter = new TagUserSearchAdapter(activity, stylistDataArrayList);
                                user_recyclerView.setAdapter(taguserSearchadapter);
                            }
                            // Only one of the list and the no-data layout is visible at a time,
                            // decided by the result count.
                            if (stylistDataArrayList.size() > 0) {
                                user_recyclerView.setVisibility(View.VISIBLE);
                                user_relnodata.setVisibility(View.GONE);
                            } else {
                                user_recyclerView.setVisibility(View.GONE);
                                user_relnodata.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        default:

                            Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));
                            break;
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
     * Drops the tag at the given chip position; the adapter is notified so the chips shift to fill
     * the gap.
     */
    public void removeTag(int pos,TagData data)
    {
        tagDataArrayList.remove(pos);
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the chosen user as a tag and closes the search popup. The id match ignores case, so
     * picking an already tagged user changes nothing.
     */
    public void addTag(StylistData data)
    {
        tagDialog.dismiss();
        String id = data.getClient_id();
        String name = data.getClient_name();
        boolean isAvail = false;
        for(int i = 0;i<tagDataArrayList.size();i++)
        {
            if(tagDataArrayList.get(i).getId().equalsIgnoreCase(id))
            {
                isAvail = true;
            }
        }
        if(!isAvail)
        {
            TagData objData = new TagData();
            objData.setId(id);
            objData.setName(name);
            tagDataArrayList.add(objData);
        }
        tagAdapter.notifyDataSetChanged();
    }
    /**
     * Handles both results this screen starts: the gallery picker, which merges new media into
     * selectImageList, and the place search, which sets the location label and coordinates.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the picture selector
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {

            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            System.out.println("test123 selectListSize"+selectList.size());
            // Each new item is inserted at index 0, so picks end up reversed at the front. For
            // example, existing [X] plus picks A then B gives [B, A, X].
            for(int i = 0;i<selectList.size();i++)
            {
                // The picker also gives back the media it was opened with (mAdapter's list), which
                // are listed already and are not added twice.
                boolean listed = false;
                for (LocalMedia media : selectImageList) {
                    // Duplicates are matched by path, so the same file picked again is skipped
                    // even when it is a different LocalMedia object.
                    listed = listed || media.getPath().equals(selectList.get(i).getPath());
                }
                if (!listed) {
                    selectImageList.add(0,selectList.get(i));
                }
            }
            mAdapter.setList(selectImageList);
            mAdapter.notifyDataSetChanged();
            imageadapter.notifyDataSetChanged();

        } else if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i("tag", "Place: " + place.getName() + ", " + place.getLatLng());
                // Both names start empty, so an address without a locality produces a label like
                // ", CA", and one with neither gives ", ".
                String placeName = "",regionName = "";
                if(place.getAddressComponents() != null) {
                    List<AddressComponent> addressComponents = place.getAddressComponents().asList();
                    for (int i = 0; i < addressComponents.size(); i++) {
                        List<String> categoryFilter = addressComponents.get(i).getTypes();
                        for(int j = 0;j<categoryFilter.size();j++)
                        {
                            String type = categoryFilter.get(j);
                            System.out.println("test123 type=" + type);
                            // A component can list several types; each matching type overwrites
                            // the name it sets, so the last matching component in the list decides
                            // the region.
                            switch (type) {
                                // Sets the city name from the component's long name.
                                case "locality":
                                    placeName = addressComponents.get(i).getName();
                                    String shortName = addressComponents.get(i).getShortName();
                                    // falls through: the region also takes the locality's short name
                                case "administrative_area_level_1":
                                    // Short names are used for the region, such as a state
                                    // abbreviation rather than its full name.
                                    regionName = addressComponents.get(i).getShortName();
                                    break;

                            }
                        }
                    }
                }
                String fullAddress = placeName+", "+regionName;
                txtLocation.setText(fullAddress);
                txtLocation.setVisibility(View.VISIBLE);

                // Coordinates come from the LAT_LNG field requested in the builder and replace any
                // values loaded in edit mode.
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("tag", status.getStatusMessage());
            }
        }
    }
}
