/*
 * Shows another user's profile: it loads the profile whose id came in the launching intent, fills
 * the header views, and offers a gallery tab and a reviews tab whose lists are fetched page by
 * page. Every request goes through RBRestClient with the token of the locally stored user, runs
 * asynchronously, and updates the views and the shared lists from its callback. Both tabs share
 * one paging cursor (last_id) and one isLoading flag. Selecting a tab resets the cursor and loads
 * page one, and the scroll listener then requests further pages for whichever tab selectedTab
 * names. Following flips its stored status after the server confirms, while likePost flips a
 * gallery item's like state before sending.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.FollowingFeedList;
import com.torroza.Retrofit.FollowingFeedListData;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.ProfileData;
import com.torroza.Retrofit.ReviewList;
import com.torroza.Retrofit.ReviewListData;
import com.torroza.Retrofit.StylistProfile;
import com.torroza.Retrofit.SuccessData;
import com.torroza.Retrofit.Sucess;
import com.torroza.Utils.NestedScroll;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.ReviewAdapter;
import com.torroza.adapter.UserGalleryListAdapter;
import com.torroza.database.Database;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in fields because the anonymous click listeners and Retrofit callbacks all
 * read and write it. Retrofit on Android delivers these callbacks on the main thread, so they
 * touch views directly.
 */
public class UserDetailActivity extends CoreActivity {

    /**
     * Typed as AlertDialog but assigned a ProgressDialog in onCreate. The same instance is shown
     * by every request method here except likePost, so overlapping requests share it and the first
     * response to arrive dismisses it.
     */
    private AlertDialog progressDialog;

    /**
     * Id of the profile being shown, read from the "userId" intent extra. It is sent with the
     * profile, gallery, review and follow requests, and passed on as "stylistId" to the messaging
     * screen.
     */
    String userId="";
    private UserDetailActivity activity;
    ImageView backarrow,imgBackTriangle;

    LinearLayout profileLL;

    TextView actBar_title,fullname,rating,address,business_title,email,phone,website,description,total_review;

    ImageView imgUser, imgVerify,imgTwitter,imgInsta,imgFb, imgShare;
    Button btnShare;

    RatingBar show_rating;

    RecyclerView galleryrecyclerView,reviewrecyclerView;
    private UserGalleryListAdapter gallerylistadapter;
    private ReviewAdapter reviewAdapter;

    /**
     * Backing list held by the gallery adapter: getgallery clears and refills it for page one,
     * getgallerypaging appends to it, and likePost edits its entries in place by position.
     */
    private ArrayList<FollowingFeedListData> galleryListDataArrayList = new ArrayList<>();
    /**
     * Backing list held by the review adapter; getreview clears it only when the cursor is "0" and
     * otherwise appends.
     */
    private ArrayList<ReviewListData> reviewListDataArrayList = new ArrayList<>();
    /**
     * The signed-in user read from the local database in onCreate; its token is passed with every
     * request this screen makes.
     */
    LoginData objUser;

    /**
     * Replaced wholesale by a successful profile response, with index 0 holding the profile. The
     * click handlers check size() > 0, so taps before the profile arrives, or after an empty
     * response, do nothing.
     */
    ArrayList<ProfileData> profileData = new ArrayList<>();

    /**
     * Set by the scroll listener so only one page request runs at a time. It is cleared when a
     * gallery page or review request completes, whether it succeeded or failed.
     */
    boolean isLoading = false;
    /**
     * Paging cursor for whichever tab is selected. "0" means the first page. Both tab selectors
     * reset it to "0", and each successful page response replaces it with that response's last
     * key, unless a gallery page arrives after the reviews tab was selected.
     */
    String last_id;
    private NestedScrollView nestedScrollView;

    Button btnMessage,btnFollow,btnGallery,btnReviews;

    /**
     * Either "gallery" or "review". The scroll listener picks the paging method from it, and a
     * response only advances last_id while this still names that response's tab.
     */
    String selectedTab = "gallery";

    /**
     * Containers for the two tabs; after either select method runs, only the chosen one is
     * visible.
     */
    LinearLayout galleryLL,reviewsLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        activity = UserDetailActivity.this;

        // The stored user is read synchronously before any request is built, because every call
        // needs its token.
        Database database = new Database(activity);
        database.open();
        objUser = database.retrieveUserRes();
        database.close();

        // Non-cancelable so the user cannot dismiss the spinner while a request is in flight; only
        // the callbacks close it.
        progressDialog = new ProgressDialog(activity,R.style.CustomDialog);
        progressDialog.setCancelable(false);

        // If the intent has no extras, getExtras() returns null and the exception is swallowed,
        // leaving userId as the empty string it started as. If the extras lack the key, getString
        // returns null and userId becomes null.
        try
        {
            Bundle bndle = getIntent().getExtras();
            userId = bndle.getString("userId");
        }
        catch (Exception e)
        {

        }
        backarrow = findViewById(R.id.backarrow);
        imgBackTriangle = findViewById(R.id.imgBackTriangle);
        actBar_title = findViewById(R.id.actBar_title);
        actBar_title.setText("Profile");
        // The plain back arrow is hidden; imgBackTriangle is the visible back control, and both
        // call onBackPressed.
        backarrow.setVisibility(View.GONE);

        profileLL = findViewById(R.id.profileLL);
        imgUser = findViewById(R.id.imgUser);
        imgVerify = findViewById(R.id.imgVerify);
        imgTwitter = findViewById(R.id.imgTwitter);
        imgInsta = findViewById(R.id.imgInsta);
        imgFb = findViewById(R.id.imgFb);
        imgShare = findViewById(R.id.imgShare);
        btnShare = findViewById(R.id.btnShare);

        fullname = findViewById(R.id.fullname);
        rating = findViewById(R.id.rating);
        address = findViewById(R.id.address);
        business_title = findViewById(R.id.business_title);
        email = findViewById(R.id.email);
        phone = findViewById(R.id.phone);
        website = findViewById(R.id.website);
        description = findViewById(R.id.description);
        total_review = findViewById(R.id.total_review);

        show_rating = findViewById(R.id.show_rating);

        galleryrecyclerView = findViewById(R.id.galleryrecyclerView);
        reviewrecyclerView = findViewById(R.id.reviewrecyclerView);

        btnMessage = findViewById(R.id.btnMessage);
        btnFollow = findViewById(R.id.btnFollow);
        btnGallery = findViewById(R.id.btnGallery);
        btnReviews = findViewById(R.id.btnReviews);

        galleryLL = findViewById(R.id.galleryLL);
        reviewsLL = findViewById(R.id.reviewsLL);

        nestedScrollView = findViewById(R.id.nestedScrollView);

        // Nested scrolling is turned off on both lists so they lay out at full height inside the
        // NestedScrollView. The outer view then does all the scrolling, and that is what the
        // paging listener below watches.
        galleryrecyclerView.setHasFixedSize(true);
        galleryrecyclerView.setNestedScrollingEnabled(false);

        reviewrecyclerView.setHasFixedSize(true);
        reviewrecyclerView.setNestedScrollingEnabled(false);

        imgBackTriangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imgTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profileData.size()>0)
                {
                    String url = profileData.get(0).getYurt90w_client_twitter_url();
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }
            }
        });

        imgInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profileData.size()>0)
                {
                    String url = profileData.get(0).getYurt90w_client_instagram_url();
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }
            }
        });

        imgFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profileData.size()>0)
                {
                    String url = profileData.get(0).getYurt90w_client_facebook_url();
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }
            }
        });

        // Builds plain-text share content from the profile name, a newline, and the share link
        // after URL-decoding, so a stored "%2F" becomes "/". The chooser lets the user pick the
        // target app.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profileData.size()>0)
                {
                    try {
                        String share_link = URLDecoder.decode(profileData.get(0).getShare_link(), "UTF-8");
                        String shareBody = profileData.get(0).getYurt90w_client_name()+"\n"+share_link;
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "FSE Now");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Opens messaging with this profile's id under the "stylistId" key; unlike the other
        // actions it does not wait for the profile to load.
        btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(activity,MessagingActivity.class);
                Bundle bndle = new Bundle();
                bndle.putString("stylistId",userId);
                it.putExtras(bndle);
                startActivity(it);
            }
        });

        // followUser reads profileData.get(0), so this guard keeps taps made before the profile
        // loads from reaching it.
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profileData.size()>0)
                {
                    followUser();
                }
            }
        });

        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profileData.size() > 0){
                    String url = profileData.get(0).getYurt90w_client_website_url();
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);

                }
            }
        });

        // ACTION_DIAL only opens the dialer with the number filled in and the user still places
        // the call, so no call permission is involved.
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profileData.size() > 0){
                    String number = profileData.get(0).getYurt90w_client_phone();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + number));
                    startActivity(intent);
                }
            }
        });

        // ACTION_SENDTO with a mailto: URI limits the choices to apps that handle email; the
        // subject and body start empty.
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profileData.size() > 0){
                    String email2 = profileData.get(0).getYurt90w_client_email();
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email2));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(emailIntent, "Send email"));
                }
            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGalleryTab();
            }
        });

        btnReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectReviewsTab();
            }
        });

        // Starts the next page request for the visible tab. isLoading is set before the request so
        // further scroll events are ignored until a callback clears it. With no network nothing is
        // sent and the flag stays false.
        nestedScrollView.setOnScrollChangeListener(new NestedScroll(){
            @Override
            public void onScroll() {
                System.out.println("test123 onScrolled");
                if (!isLoading && UtilityMethods.isInternetAvailable(activity)){
                    isLoading = true;
                    if (selectedTab.equals("gallery")){
                        getgallerypaging();
                    }
                    else if (selectedTab.equals("review")){
                        getreview();
                    }
                }
            }
        });

        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The profile request and the gallery's first page, started by selectGalleryTab just
        // below, run at the same time. Both show the same progress dialog, and whichever returns
        // first dismisses it.
        if (UtilityMethods.isInternetAvailable(activity)) {
            getprofile();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }

        selectGalleryTab();
    }

    /**
     * Fetches the profile by userId and fills the header views from the first entry. It returns
     * true whatever happens, since the outcome only arrives in the callback; without network it
     * sends nothing.
     */
    public boolean getprofile() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().api_stylistdetail(userId, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        // The body arrives as a generic Object, so it is serialised back to JSON
                        // and parsed again into StylistProfile to get typed fields.
                        StylistProfile pojo = new Gson().fromJson(new Gson().toJson(response.body()), StylistProfile.class);

                        // Status "S" marks success. Any other status shows the server's message in
                        // an alert whose OK button closes this screen.
                        if (pojo.getStatus().equals("S")) {

                            // The profile container is made visible only on this success path.
                            profileLL.setVisibility(View.VISIBLE);

                            profileData = pojo.getProfileData();

                            if (profileData.size()>0)
                            {
                                // An empty image string skips the load, leaving imgUser as the
                                // layout defines it.
                                if (!profileData.get(0).getYurt90w_client_image().equals("")){
                                    Picasso.with(activity).load(profileData.get(0).getYurt90w_client_image()).into(imgUser);
                                }

                                if (profileData.get(0).getVerified_user().equals("1")){
                                    imgVerify.setVisibility(View.VISIBLE);
                                }

                                // The star rating comes as a decimal string, and the label
                                // truncates it. For example, "4.7" becomes 4 and reads "(4/5)",
                                // while the bar below is given the full 4.7.
                                int new_rating = (int) Float.parseFloat(profileData.get(0).getYurt90w_client_star_rating());
                                String rate_with_total_rate = "(" + new_rating + "/5)";


                                // The profession type may arrive as a word or a numeric code.
                                // "SALON" or "5" and "MANUFACTURER" or "4" put the company name in
                                // the heading, and anything else uses the person's name. All three
                                // branches hide business_title.
                                if(profileData.get(0).getYurt90w_client_prof_type().equalsIgnoreCase("SALON") || profileData.get(0).getYurt90w_client_prof_type().equalsIgnoreCase("5")){
                                    fullname.setText(profileData.get(0).getYurt90w_client_company_name());
                                    business_title.setVisibility(View.GONE);
                                }
                                else if(profileData.get(0).getYurt90w_client_prof_type().equalsIgnoreCase("MANUFACTURER") || profileData.get(0).getYurt90w_client_prof_type().equalsIgnoreCase("4")){
                                    fullname.setText(profileData.get(0).getYurt90w_client_company_name());
                                    business_title.setVisibility(View.GONE);
                                }
                                else {
                                    fullname.setText(profileData.get(0).getYurt90w_client_name());
                                    business_title.setVisibility(View.GONE);
                                }

                                show_rating.setRating(Float.parseFloat(profileData.get(0).getYurt90w_client_star_rating()));
                                // The rating bar's progress drawable is a layer list. Layer 0
                                // (empty stars) and layer 2 (filled stars) are tinted, and layer 1
                                // is left untouched.
                                LayerDrawable stars = (LayerDrawable) show_rating.getProgressDrawable();
                                stars.getDrawable(0).setColorFilter(ContextCompat.getColor(activity, R.color.colorRatingEmpty), PorterDuff.Mode.SRC_ATOP);
                                stars.getDrawable(2).setColorFilter(ContextCompat.getColor(activity, R.color.colorRatingFill), PorterDuff.Mode.SRC_ATOP);

                                rating.setText(rate_with_total_rate);

                                address.setText(profileData.get(0).getYurt90w_client_company_address());

                                business_title.setText(profileData.get(0).getYurt90w_client_company_name());

                                email.setText(profileData.get(0).getYurt90w_client_email());

                                phone.setText(profileData.get(0).getYurt90w_client_phone());

                                website.setText(profileData.get(0).getYurt90w_client_website_url());

                                description.setText(profileData.get(0).getYurt90w_client_company_desc());

                                // A null or empty link hides its view, so the matching click
                                // handler can never run with a blank URL.
                                if(TextUtils.isEmpty(profileData.get(0).getYurt90w_client_website_url())) {
                                    website.setVisibility(View.GONE);
                                }
                                if(TextUtils.isEmpty(profileData.get(0).getYurt90w_client_twitter_url())) {
                                    imgTwitter.setVisibility(View.GONE);
                                }
                                if(TextUtils.isEmpty(profileData.get(0).getYurt90w_client_instagram_url())) {
                                    imgInsta.setVisibility(View.GONE);
                                }
                                if(TextUtils.isEmpty(profileData.get(0).getYurt90w_client_facebook_url())) {
                                    imgFb.setVisibility(View.GONE);
                                }

                                // The follow status is parsed as a double before truncation, so
                                // both "1" and "1.0" count as following.
                                int current_follow_status = (int)Double.parseDouble(profileData.get(0).getYurt90w_client_follow_status());

                                if(current_follow_status == 1){
                                    btnFollow.setText("FOLLOWING");
                                } else {
                                    btnFollow.setText("FOLLOW");
                                }
                            }

                        } else {

                            SweetAlertDialog alert = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
                            alert.setTitleText("FSE Now")
                                    .setContentText(pojo.getMessage())
                                    .setConfirmText("OK")
                                    .showCancelButton(false)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .show();
                            // The message text's padding and size are changed after show(), once
                            // the dialog's content view has been created.
                            TextView txt = alert.findViewById(R.id.content_text);
                            txt.setPadding(0, 0, 0, 0);
                            txt.setTextSize(14); //setting size in sp
                        }
                    } else {
                        // Non-200 replies are only logged, and the header views keep whatever they
                        // showed before.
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
        return true;
    }

    /**
     * Loads the first gallery page using the cursor that selectGalleryTab has just set to "0". It
     * clears and refills the list and installs a new grid layout manager and adapter, so each tab
     * selection rebuilds the gallery from scratch. Returns true regardless of outcome.
     */
    public boolean getgallery() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().api_stylistgallery(userId, last_id, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        FollowingFeedList pojo = new Gson().fromJson(new Gson().toJson(response.body()), FollowingFeedList.class);

                        if (pojo.getStatus().equals("S")) {
                            galleryListDataArrayList.clear();
                            ArrayList<FollowingFeedListData> pdata = pojo.getFollowingfeedlistData();

                            for (int i = 0; i < pdata.size(); i++) {
                                galleryListDataArrayList.add(pdata.get(i));
                            }

                            // A three-column grid. Creating the adapter here also makes
                            // getgallerypaging take its notify path for later pages.
                            GridLayoutManager mLayoutManager = new GridLayoutManager(activity,3);
                            galleryrecyclerView.setLayoutManager(mLayoutManager);
                            galleryrecyclerView.setItemAnimator(new DefaultItemAnimator());

                            gallerylistadapter = new UserGalleryListAdapter(activity,galleryListDataArrayList);
                            galleryrecyclerView.setAdapter(gallerylistadapter);
                            // Example: if the user switched to reviews before this reply landed,
                            // last_id stays at the "0" that selectReviewsTab set, so the review
                            // pager still starts at page one.
                            if (selectedTab.equals("gallery")) {
                                last_id = pojo.getLastkey();
                            }

                        }

                        isLoading = false;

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
        return true;
    }

    /**
     * Appends the next gallery page, fetched with the current last_id. If no adapter exists yet
     * because page one never loaded, it builds the grid and adapter around the shared list;
     * otherwise it notifies the existing adapter. Every outcome, including errors and failures,
     * clears isLoading so scrolling can request again.
     */
    public boolean getgallerypaging() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().api_stylistgallery(userId, last_id, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        FollowingFeedList pojo = new Gson().fromJson(new Gson().toJson(response.body()), FollowingFeedList.class);

                        if (pojo.getStatus().equals("S")) {
                            ArrayList<FollowingFeedListData> pdata = pojo.getFollowingfeedlistData();

                            // Items are appended in server order to the same list the adapter
                            // holds, so notifyDataSetChanged alone is enough to show them.
                            for (int i = 0; i < pdata.size(); i++) {
                                galleryListDataArrayList.add(pdata.get(i));
                            }
                            if (gallerylistadapter == null) {
                                galleryrecyclerView.setLayoutManager(new GridLayoutManager(activity,3));
                                galleryrecyclerView.setItemAnimator(new DefaultItemAnimator());
                                gallerylistadapter = new UserGalleryListAdapter(activity,galleryListDataArrayList);
                                galleryrecyclerView.setAdapter(gallerylistadapter);
                            } else {
                                gallerylistadapter.notifyDataSetChanged();
                            }

                            if (selectedTab.equals("gallery")) {
                                last_id = pojo.getLastkey();
                            }

                        }

                        isLoading = false;

                    } else {
                        progressDialog.dismiss();
                        isLoading = false;
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    isLoading = false;
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
        return true;
    }

    /**
     * Fetches a page of reviews for userId at the current cursor. A cursor of "0" means page one:
     * the list is cleared and a fresh linear layout manager and adapter are installed. Any other
     * cursor appends to the list and refreshes the existing adapter. Every outcome clears
     * isLoading.
     */
    public boolean getreview() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().api_review(userId, last_id, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        ReviewList pojo = new Gson().fromJson(new Gson().toJson(response.body()), ReviewList.class);

                        if (pojo.getStatus().equals("S")) {
                            if (last_id.equals("0")) {
                                reviewListDataArrayList.clear();
                            }
                            ArrayList<ReviewListData> pdata = pojo.getReviewlistData();

                            for (int i = 0; i < pdata.size(); i++) {
                                reviewListDataArrayList.add(pdata.get(i));
                            }

                            // This check still sees the cursor the request used, because last_id
                            // is only advanced further down. Moving that update above this point
                            // would skip adapter creation on page one.
                            if (last_id.equals("0")) {
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                                reviewrecyclerView.setLayoutManager(mLayoutManager);
                                reviewrecyclerView.setItemAnimator(new DefaultItemAnimator());
                                reviewAdapter = new ReviewAdapter(activity, reviewListDataArrayList);
                                reviewrecyclerView.setAdapter(reviewAdapter);
                            } else {
                                reviewAdapter.notifyDataSetChanged();
                            }

                            if (selectedTab.equals("review")) {
                                last_id = pojo.getLastkey();
                            }

                            // The total arrives as a decimal string and is truncated, so "12.0"
                            // shows "12 Responses"; each successful page rewrites it.
                            int total_count = (int) Float.parseFloat(pojo.getTotal_count());
                            String total_review_count = String.valueOf(total_count);
                            total_review.setText(total_review_count + " Responses");

                        }

                        isLoading = false;

                    } else {
                        progressDialog.dismiss();
                        isLoading = false;
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    isLoading = false;
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
        return true;
    }

    /**
     * Toggles following for this profile; the caller must make sure profileData is not empty. The
     * current status is read once, before the request, to choose "follow" or "unfollow". After an
     * "S" reply the stored status is flipped from that same snapshot and the button text is
     * derived again; any other reply leaves both unchanged.
     */
    public boolean followUser() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");

            RBRestClient.RBApiInterface rbApiInterface = RBRestClient.getClient();

            // Example: a stored "1.0" gives 1, so "unfollow" is sent. After success the status
            // becomes "0" and the button reads "FOLLOW".
            int current_follow_status = (int)Double.parseDouble(profileData.get(0).getYurt90w_client_follow_status());

            String action = "follow";
            if(current_follow_status == 1){
                action = "unfollow";
            }

            Call<Object> call = rbApiInterface.api_follow(userId, action, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u0192\u00c6\u2019\u00c3\u00a2\u00e2\u201a\u00ac\u00c5\u00a1\u00c3\u0192\u00e2\u20ac\u0161\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        SuccessData pojo = new Gson().fromJson(new Gson().toJson(response.body()), SuccessData.class);

                        if (pojo.getStatus().equals("S")) {
                            if(current_follow_status == 1){
                                profileData.get(0).setYurt90w_client_follow_status("0");
                            } else {
                                profileData.get(0).setYurt90w_client_follow_status("1");
                            }

                            int current_follow_status_new = (int)Double.parseDouble(profileData.get(0).getYurt90w_client_follow_status());

                            if(current_follow_status_new == 1){
                                btnFollow.setText("FOLLOWING");
                            } else {
                                btnFollow.setText("FOLLOW");
                            }
                        }

                    } else {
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
        return true;
    }

    /**
     * Toggles the like on the gallery item at pos and refreshes the grid, then sends the like
     * request using planner's id, so pos and planner must refer to the same item. The reply never
     * touches local state, so the toggle stays whatever the server answers.
     */
    public boolean likePost(int pos, FollowingFeedListData planner) {

        if (UtilityMethods.isInternetAvailable(activity)) {
            // A heart state of "0" becomes "1" and raises the like count by one; "1" becomes "0"
            // and lowers it. Any other value changes nothing, but the request is still sent.
            // Counts pass through Double, so "7" turns into "8.0".
            if (Double.parseDouble(galleryListDataArrayList.get(pos).getC_heart_img()) == 0) {
                galleryListDataArrayList.get(pos).setC_heart_img("1");
                Double currentLikeCount = Double.parseDouble(galleryListDataArrayList.get(pos).getC_like_count()) + 1;
                galleryListDataArrayList.get(pos).setC_like_count(String.valueOf(currentLikeCount));
            } else if (Double.parseDouble(galleryListDataArrayList.get(pos).getC_heart_img()) == 1) {

                galleryListDataArrayList.get(pos).setC_heart_img("0");
                Double currentLikeCount = Double.parseDouble(galleryListDataArrayList.get(pos).getC_like_count()) - 1;
                galleryListDataArrayList.get(pos).setC_like_count(String.valueOf(currentLikeCount));
            }
            // gallerylistadapter must already exist here, which holds once a gallery page has
            // loaded.
            gallerylistadapter.notifyDataSetChanged();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().like_post(planner.getC_id(), objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Sucess pojo = new Gson().fromJson(new Gson().toJson(response.body()), Sucess.class);

                        if (pojo.getStatus().equals("S")) {}

                    } else {
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
        return true;
    }

    /**
     * Puts both tab buttons in the unselected style and hides both sections; the select methods
     * then highlight one button and show its section.
     */
    private void resetTab(){
        btnGallery.setBackground(ContextCompat.getDrawable(activity,R.drawable.white_ract_round_5));
        btnReviews.setBackground(ContextCompat.getDrawable(activity,R.drawable.white_ract_round_5));
        btnGallery.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
        btnReviews.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));

        galleryLL.setVisibility(View.GONE);
        reviewsLL.setVisibility(View.GONE);
    }

    /**
     * Selects the gallery tab, resets the shared cursor to "0" and reloads page one through
     * getgallery. It runs at the end of onCreate and on every gallery button tap. Without network
     * the tab still switches, but its list keeps its old contents.
     */
    private void selectGalleryTab(){
        resetTab();

        btnGallery.setBackground(ContextCompat.getDrawable(activity,R.drawable.pink_ract_round_5));
        btnGallery.setTextColor(ContextCompat.getColor(activity, R.color.color_White));

        galleryLL.setVisibility(View.VISIBLE);

        selectedTab = "gallery";
        last_id = "0";
        if (UtilityMethods.isInternetAvailable(activity)) {
            getgallery();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
    }

    /**
     * Works like selectGalleryTab but for reviews. The "0" cursor makes getreview clear the review
     * list and install a new adapter.
     */
    private void selectReviewsTab(){
        resetTab();

        btnReviews.setBackground(ContextCompat.getDrawable(activity,R.drawable.pink_ract_round_5));
        btnReviews.setTextColor(ContextCompat.getColor(activity, R.color.color_White));

        reviewsLL.setVisibility(View.VISIBLE);

        selectedTab = "review";
        last_id = "0";
        if (UtilityMethods.isInternetAvailable(activity)) {
            getreview();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
    }

}
