/*
 * Lets the signed-in user post a YouTube link to the community feed, with a description, an
 * optional place and tagged users, or edit an existing post when started with the extra flag "1"
 * and a communityId. onCreate reads the stored user, fills the header, wires the footer and upload
 * buttons, calls getFeedData in edit mode, and calls getsetting to initialize Places with a key
 * returned by the server. Tags go through a search dialog: addTagDialog opens it, each typed
 * change calls getTagList, and addTag and removeTag edit tagDataArrayList, the list that
 * tagAdapter shows. A place chosen in the Autocomplete screen comes back through onActivityResult,
 * which sets txtLocation, latitude and longitude. addFeed then sends every value as a plain-text
 * multipart part to either the create or the update endpoint.
 */
package com.torroza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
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
import com.squareup.picasso.Picasso;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.AppSetting;
import com.torroza.Retrofit.AppSettingData;
import com.torroza.Retrofit.CommunityFeedEditList;
import com.torroza.Retrofit.CommunityFeedEditListData;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.StylistData;
import com.torroza.Retrofit.StylistList;
import com.torroza.Retrofit.SuccessData;
import com.torroza.Retrofit.TagData;
import com.torroza.Retrofit.TagUserData;
import com.torroza.Utils.Constants;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.TagAdapter;
import com.torroza.adapter.TagUserSearchAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in fields because the anonymous listeners and network callbacks run after
 * onCreate returns and must reach the same views, lists and coordinates.
 */
public class UploadFeedVideoActivity extends CoreActivity {
    /**
     * Holds this activity so the anonymous listeners and callbacks can pass it as the Context for
     * toasts, dialogs, adapters and intents.
     */
    private UploadFeedVideoActivity activity;
    /**
     * Read once from the local database in onCreate. Its token goes with every request, and its
     * profile fields fill the header.
     */
    LoginData objUser;
    TextView txtName, txtLocation;
    ImageView imgUser, imgFooterVideo, imgFooterImage, imgFooterLocation, imgFooterTag;
    EditText txtyoutubelink, txtdesc;
    RecyclerView tag_recyclerView, user_recyclerView;
    /**
     * Built as a non-cancelable ProgressDialog but typed as AlertDialog. It is shown before the
     * getFeedData and addFeed requests and dismissed in their callbacks.
     */
    private AlertDialog progressDialog;
    private TagUserSearchAdapter taguserSearchadapter;
    /**
     * Points to the dialog built by the latest addTagDialog call. addTag and the close button
     * dismiss it, so addTag expects addTagDialog to have run first.
     */
    Dialog tagDialog;
    /**
     * Replaced by each search response in getTagList and handed to a new TagUserSearchAdapter.
     */
    ArrayList<StylistData> stylistDataArrayList = new ArrayList<>();
    /**
     * Users currently tagged on the post. tagAdapter reads this same list, so each change here is
     * followed by notifyDataSetChanged. addFeed joins its ids for the request.
     */
    private List<TagData> tagDataArrayList = new ArrayList<>();
    private TagAdapter tagAdapter;
    Button btnUploadPost;
    LinearLayout user_relnodata;
    ImageView actBar_imgSearch, actBar_Logo;
    /**
     * flag "1" selects edit mode. communityId names the post to load and update, and it stays
     * empty for a new post.
     */
    String flag = "", communityId = "";
    /**
     * Stay 0.0 until a place is picked or an edited post with a location is loaded. addFeed sends
     * them through String.valueOf, so an unset value goes out as "0.0".
     */
    double latitude = 0.0, longitude = 0.0;
    /**
     * Tags the Autocomplete request so onActivityResult can tell its result apart from other
     * results.
     */
    private static final int AUTOCOMPLETE_REQUEST_CODE = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_feed_video);
        activity = this;

        // The user must be loaded here, before the header code below and any request read objUser.
        Database databaseHandler = new Database(this);
        databaseHandler.open();
        objUser = databaseHandler.retrieveUserRes();
        databaseHandler.close();

        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        actBar_Logo = findViewById(R.id.actBar_Logo);
        actBar_imgSearch = findViewById(R.id.actBar_imgSearch);
        actBar_Logo.setVisibility(View.VISIBLE);
        actBar_imgSearch.setVisibility(View.GONE);

        imgUser = findViewById(R.id.imgUser);
        txtName = findViewById(R.id.txtName);
        txtLocation = findViewById(R.id.txtLocation);
        txtyoutubelink = findViewById(R.id.txtyoutubelink);
        txtdesc = findViewById(R.id.txtdesc);
        tag_recyclerView = findViewById(R.id.tag_recyclerView);
        btnUploadPost = findViewById(R.id.btnUploadPost);
        imgFooterVideo = findViewById(R.id.imgFooterVideo);
        imgFooterImage = findViewById(R.id.imgFooterImage);
        imgFooterLocation = findViewById(R.id.imgFooterLocation);
        imgFooterTag = findViewById(R.id.imgFooterTag);

        // Let the description field scroll inside the scrolling parent while it has focus
        txtdesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (txtdesc.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Lifting the finger hands scrolling back to the parent.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still handles it
                // for the cursor, selection and its own scrolling.
                return false;
            }
        });

        // Picasso is only called when a profile image URL is present. Otherwise imgUser keeps its
        // layout image.
        if (!TextUtils.isEmpty(objUser.getMemberprofileimage())) {
            Picasso.with(getApplicationContext()).load(objUser.getMemberprofileimage()).into(imgUser);
        }
        // prof_type can arrive as a word or a code, so both forms are compared, ignoring case.
        // "SALON"/"5" and "MANUFACTURER"/"4" show the company name, and any other type shows first
        // and last name, for example "Ana" and "Ruiz" give "Ana Ruiz".
        if (objUser.getProf_type().equalsIgnoreCase("SALON") || objUser.getProf_type().equalsIgnoreCase("5")) {
            txtName.setText(objUser.getCompany_name());
        } else if (objUser.getProf_type().equalsIgnoreCase("MANUFACTURER") || objUser.getProf_type().equalsIgnoreCase("4")) {
            txtName.setText(objUser.getCompany_name());
        } else {
            txtName.setText(objUser.getFirstname() + " " + objUser.getLastname());
        }

        // Tag chips are laid out in rows that wrap onto new lines and start at the left edge.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getApplicationContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        tag_recyclerView.setLayoutManager(layoutManager);
        tag_recyclerView.setItemAnimator(new DefaultItemAnimator());
        tagAdapter = new TagAdapter(activity, tagDataArrayList);
        tag_recyclerView.setAdapter(tagAdapter);

        imgFooterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the image-post screen and finishes this one, so Back does not return to
                // the video form.
                Intent intent = new Intent(activity, UploadFeedImageActivity.class);
                startActivity(intent);
                finish();
            }
        });

        imgFooterLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Asks for address, name, coordinates and address components. onActivityResult
                    // reads the name, coordinates and components.
                    List<Place.Field> fields = Arrays.asList(Place.Field.ADDRESS, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS);
                    Intent intent = new Autocomplete.IntentBuilder(
                            AutocompleteActivityMode.FULLSCREEN, fields).build(activity);
                    startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
                } catch (Exception e) {
                    // Any exception while building or starting the picker is logged and shown as a
                    // toast instead of ending the activity.
                    Log.e(VolleyLog.TAG, "Unable to open location picker", e);
                    UtilityMethods.showToastTastyFailure("Location search is not available right now", activity);
                }
            }
        });

        imgFooterTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTagDialog();
            }
        });

        btnUploadPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (txtyoutubelink.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter YouTube Link", activity);
                } else if (!URLUtil.isNetworkUrl(txtyoutubelink.getText().toString().trim())) {
                    UtilityMethods.showToastTastyWarning("Please Enter Valid YouTube Link", activity);
                } else if (!Constants.youtubePattern.matcher(txtyoutubelink.getText().toString().trim()).matches()) {
                    UtilityMethods.showToastTastyWarning("Please Enter Valid YouTube Link", activity);
                } else {
                    // Connectivity is checked here only to give feedback. addFeed checks again and
                    // does nothing when offline.
                    if (UtilityMethods.isInternetAvailable(activity)) {
                        addFeed();
                    } else {
                        UtilityMethods.showToastTastyFailure("No network connection", activity);
                    }
                }
            }
        });

        // Only the value "1" switches to edit mode, and any other flag keeps create mode. Hiding
        // the image button stops an edit from moving to the image screen, and getFeedData fills
        // the form from the server.
        if (getIntent().hasExtra("flag")) {
            flag = getIntent().getStringExtra("flag");
            communityId = getIntent().getStringExtra("communityId");
            if (flag.equalsIgnoreCase("1")) {
                btnUploadPost.setText("Edit Post");
                imgFooterImage.setVisibility(View.GONE);
                getFeedData();
            }
        }

        // Settings are fetched in both modes, each time the screen is created.
        getsetting();
    }

    /**
     * Fetches app settings and initializes Places with the key from the first setting row. It
     * returns true whether or not the device is online or the request succeeds, and offline it
     * sends nothing.
     */
    public boolean getsetting() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface client = RBRestClient.getClient();
            Call<Object> call = client.getsetting("");
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Gson gson = new Gson();
                        // The body arrives as a generic Object, so it is serialized back to JSON
                        // and parsed into the typed model. Every callback in this class parses its
                        // response this way.
                        String json = gson.toJson(response.body());
                        AppSetting data = new Gson().fromJson(json, AppSetting.class);
                        if (data.getStatus().equals("S")) {
                            ArrayList<AppSettingData> settingData = data.getSettingData();
                            // An empty settings list, a status other than "S", or a non-200 code
                            // all leave Places without a key from this call.
                            if (settingData.size() > 0) {
                                Places.initialize(activity, settingData.get(0).getGoogle_places_api_key());
                            }
                        }
                    } else {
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

    /**
     * Loads the post named by communityId with the user's token and copies it into the form.
     * Offline it does nothing and no dialog is shown.
     */
    public void getFeedData() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            // The dialog is shown before the call is queued, and each callback path dismisses it.
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface client = RBRestClient.getClient();
            Call<Object> call = client.api_communitydetail(communityId, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        CommunityFeedEditList data = new Gson().fromJson(json, CommunityFeedEditList.class);
                        if (data.getStatus().equals("S")) {
                            ArrayList<CommunityFeedEditListData> communityfeedlistData = data.getCommunityfeedlistData();
                            if (communityfeedlistData.size() > 0) {
                                // Only the first returned entry is used. Its c_thumb_link fills
                                // the link field that addFeed sends back.
                                txtyoutubelink.setText(communityfeedlistData.get(0).getC_thumb_link());
                                txtdesc.setText(communityfeedlistData.get(0).getC_description());
                                txtLocation.setText(communityfeedlistData.get(0).getC_location());
                                // Coordinates are parsed only when a location text exists,
                                // otherwise they stay 0.0. A non-numeric latitude or longitude
                                // makes Double.parseDouble throw NumberFormatException.
                                if (!TextUtils.isEmpty(communityfeedlistData.get(0).getC_location())) {
                                    txtLocation.setVisibility(View.VISIBLE);
                                    latitude = Double.parseDouble(communityfeedlistData.get(0).getC_latitude());
                                    longitude = Double.parseDouble(communityfeedlistData.get(0).getC_longitude());
                                }
                                ArrayList<TagUserData> tagUserData = communityfeedlistData.get(0).getTagUserData();
                                // Each tagged user becomes a TagData chip. These are appended to
                                // the current list, so they are sent again on save unless removed.
                                for (int i = 0; i < tagUserData.size(); i++) {
                                    TagData data1 = new TagData();
                                    data1.setId(tagUserData.get(i).getId());
                                    data1.setName(tagUserData.get(i).getName());
                                    tagDataArrayList.add(data1);
                                }
                                tagAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
    }

    /**
     * Sends the post as text parts to create or update it. Offline it returns without a request,
     * toast or dialog.
     */
    public void addFeed() {
        Log.e("Button", "    Clicked...");
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface client = RBRestClient.getClient();
            Call<Object> call = null;
            var youtubeUrl = txtyoutubelink.getText().toString().trim();
            if (!youtubeUrl.equals("") && !youtubeUrl.startsWith("http://") && !youtubeUrl.startsWith("https://"))
                youtubeUrl = "http://" + youtubeUrl;
            var tagUserIds = "";
            // Builds a comma list with a leading comma, then drops it. Ids "7" and "12" give
            // ",7,12" and then "7,12". With no tags the value stays "" and substring is skipped.
            for (int i = 0; i < tagDataArrayList.size(); i++) {
                tagUserIds = tagUserIds + "," + tagDataArrayList.get(i).getId();
            }
            if (!tagUserIds.equals("")) tagUserIds = tagUserIds.substring(1);

            // Every part is sent as text/plain. The media type and filename parts always carry the
            // fixed strings "1" and "2".
            RequestBody _media_type = RequestBody.create(MediaType.parse("text/plain"), "1");
            RequestBody _filename = RequestBody.create(MediaType.parse("text/plain"), "2");
            RequestBody _media = RequestBody.create(MediaType.parse("text/plain"), youtubeUrl);
            RequestBody c_description = RequestBody.create(MediaType.parse("text/plain"), txtdesc.getText().toString().trim());
            RequestBody token = RequestBody.create(MediaType.parse("text/plain"), objUser.getToken());
            RequestBody user_ids = RequestBody.create(MediaType.parse("text/plain"), tagUserIds);
            RequestBody commFeedId = RequestBody.create(MediaType.parse("text/plain"), communityId);
            RequestBody location = RequestBody.create(MediaType.parse("text/plain"), txtLocation.getText().toString().trim());
            RequestBody latitudereq = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(latitude));
            RequestBody longitudereq = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(longitude));
            // Edit mode calls the update endpoint with the post id first. Create mode uses the
            // same parts without the id.
            if (flag.equalsIgnoreCase("1")) {
                call = client.update_post_feed_video(commFeedId, _media_type, _filename, _media, c_description, user_ids, location, latitudereq, longitudereq, token);
            } else {
                call = client.post_feed_video(_media_type, _filename, _media, c_description, user_ids, location, latitudereq, longitudereq, token);
            }
            Log.e("TAG", "MY\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        SuccessData data = new Gson().fromJson(json, SuccessData.class);
                        // Status "S" shows a success dialog with the server message, and OK opens
                        // MainActivity and finishes this screen. Any other status shows the server
                        // message as a failure toast. A non-200 code or a failure is only logged
                        // after the dialog closes.
                        if (data.getStatus().equals("S")) {
                            SweetAlertDialog dialog2 = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("FSE Now")
                                    .setContentText(data.getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            switchActivity(activity, MainActivity.class);
                                            finish();
                                        }
                                    });
                            dialog2.show();
                        } else {
                            UtilityMethods.showToastTastyFailure(data.getMessage(), activity);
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
    }

    /**
     * Builds the tag-search dialog and stores it in tagDialog. It also points user_recyclerView
     * and user_relnodata at the new dialog's views, so later getTagList responses fill the dialog
     * opened most recently.
     */
    public void addTagDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_tag);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = dialog.getWindow();
        // The dialog takes the full width, wraps its content height and sits centered on screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        EditText _txtSearch = dialog.findViewById(R.id.txt_tag);
        user_recyclerView = dialog.findViewById(R.id.user_recyclerView);
        user_relnodata = dialog.findViewById(R.id.relnodata);
        ImageView closebtn = dialog.findViewById(R.id.closebtn);

        _txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty change sends a new search with the whole current text. Clearing
                // the field sends nothing, so the last results stay visible.
                if (!TextUtils.isEmpty(s.toString()) && (s.length() >= 1)) {
                    var str = s.toString();
                    getTagList(str);
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });


        tagDialog = dialog;

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagDialog.dismiss();
            }
        });

        // The dialog is made non-cancelable at the start and cancelable here, so after setup Back
        // or a tap outside closes it as well as the close button.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Searches users matching str with the user's token and shows them in the dialog's list. It
     * returns true in every case, and offline it sends nothing.
     */
    public boolean getTagList(String str) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface client = RBRestClient.getClient();
            Call<Object> call = client.api_tag_users(str, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u0192\u00e2\u20ac\u0161\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        StylistList data = new Gson().fromJson(json, StylistList.class);
                        if (data.getStatus().equals("S")) {
                            // On "S" the server list is shown. On any other status an empty list
                            // is shown instead. Both paths set up a new layout manager and adapter
                            // for each response.
                            stylistDataArrayList = data.getUserData();
                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                            user_recyclerView.setLayoutManager(layoutManager);
                            user_recyclerView.setItemAnimator(new DefaultItemAnimator());
                            taguserSearchadapter = new TagUserSearchAdapter(activity, stylistDataArrayList);
                            user_recyclerView.setAdapter(taguserSearchadapter);
                        } else {
                            stylistDataArrayList = new ArrayList<>();
                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                            user_recyclerView.setLayoutManager(layoutManager);
                            user_recyclerView.setItemAnimator(new DefaultItemAnimator());
                            taguserSearchadapter = new TagUserSearchAdapter(activity, stylistDataArrayList);
                            user_recyclerView.setAdapter(taguserSearchadapter);
                        }

                        // With results the list shows and the no-data view hides, and the reverse
                        // when the list is empty. A non-200 code or a failure changes neither.
                        if (stylistDataArrayList.size() > 0) {
                            user_recyclerView.setVisibility(View.VISIBLE);
                            user_relnodata.setVisibility(View.GONE);

                        } else {
                            user_recyclerView.setVisibility(View.GONE);
                            user_relnodata.setVisibility(View.VISIBLE);
                        }
                    } else {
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


    /**
     * Removes the chip at position, which must be a valid index into tagDataArrayList or remove
     * throws IndexOutOfBoundsException. The TagData argument is not read.
     */
    public void removeTag(int position, TagData stylistData) {
        tagDataArrayList.remove(position);
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * Closes the search dialog and adds the chosen user as a chip unless one with the same id
     * exists already. Ids are compared ignoring case, so picking id "7" again when "7" is tagged
     * leaves the list unchanged.
     */
    public void addTag(StylistData stylistData) {
        tagDialog.dismiss();
        var tagId = stylistData.getClient_id();
        var tagName = stylistData.getClient_name();
        var alreadyExist = false;
        for (int i = 0; i < tagDataArrayList.size(); i++) {
            if (tagDataArrayList.get(i).getId().equalsIgnoreCase(tagId))
                alreadyExist = true;
        }
        if (!alreadyExist) {
            TagData data = new TagData();
            data.setId(tagId);
            data.setName(tagName);
            tagDataArrayList.add(data);
        }
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * Handles only the Autocomplete result. A canceled picker matches neither branch, so the
     * earlier location and coordinates stay.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i("tag", "Place: " + place.getName() + ", " + place.getLatLng());
                String city = "";
                String state = "";
                String address = "";
                // Each component's type list is scanned. A "locality" component sets city, and the
                // switch writes state from a component's short name. Both keep the value of the
                // last matching component.
                if (place.getAddressComponents() != null) {
                    List<AddressComponent> addressComponents = place.getAddressComponents().asList();
                    for (int i = 0; i < addressComponents.size(); i++) {
                        List<String> types = addressComponents.get(i).getTypes();
                        for (int tp = 0; tp < types.size(); tp++) {
                            String type = types.get(tp);
                            System.out.println("test123 type=" + type);
                            switch (type) {
                                case "locality":
                                    city = addressComponents.get(i).getName();
                                    addressComponents.get(i).getShortName();
                                    // falls through
                                case "administrative_area_level_1":
                                    state = addressComponents.get(i).getShortName();
                                    break;
                            }
                        }
                    }
                }
                // The text is always "city, state", so a place with neither type matched shows ",
                // ". The coordinates come from the place's LAT_LNG field requested in the picker.
                address = city + ", " + state;
                txtLocation.setText(address);
                txtLocation.setVisibility(View.VISIBLE);
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // Picker errors are only logged, and the form is left unchanged.
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("tag", status.getStatusMessage());
            }
        }
    }
}
