/*
 * Shows the profile of the member stored in the local Database. A header is filled from one detail
 * request, and four tabbed lists (gallery, reviews, posts and favorites) each load page by page
 * through RBRestClient and show a server message when empty. onCreate reads the stored user, wires
 * the buttons, then calls getprofile and one select method; each select method styles its tab,
 * resets the shared last_id cursor to "0" and calls its loader, and scrolling calls the loader
 * again for the next page. The tabs share last_id, selectedTab and isLoading, so taps, refreshes
 * and scrolls start no new list request while one is running. likePost, delete_community and
 * reply_review change one entry of a local list by position and refresh its adapter.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.CommunityFeedList;
import com.torroza.Retrofit.CommunityFeedListData;
import com.torroza.Retrofit.EducationFavList;
import com.torroza.Retrofit.EducationFavListData;
import com.torroza.Retrofit.FollowingFeedList;
import com.torroza.Retrofit.FollowingFeedListData;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.ProfileData;
import com.torroza.Retrofit.ReviewList;
import com.torroza.Retrofit.ReviewListData;
import com.torroza.Retrofit.StylistProfile;
import com.torroza.Retrofit.Sucess;
import com.torroza.Utils.NestedScroll;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.EducationFavListAdapter;
import com.torroza.adapter.FollowingFeedListAdapter;
import com.torroza.adapter.GalleryListAdapter;
import com.torroza.adapter.ReviewAdapter;
import com.torroza.database.Database;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends CoreActivity {

    /**
     * getprofile replaces this whole list with its response, and it stays empty until then. For
     * that reason every link, share, phone and email handler below first checks size() > 0 and
     * then reads only entry 0.
     */
    ArrayList<ProfileData> profileData = new ArrayList<>();

    /**
     * Set to this in onCreate. It serves as the Context for dialogs, intents, Picasso and network
     * checks, including inside anonymous listeners and callbacks, where a bare this would mean the
     * listener.
     */
    private ProfileActivity activity;
    /**
     * Read once from the local Database in onCreate. Every request sends its token, and the
     * profile, gallery and review requests also send its member id.
     */
    LoginData objUser;
    /**
     * A ProgressDialog kept in an AlertDialog field and made non-cancelable. Most requests show it
     * and dismiss it in both callbacks; getgallery and likePost never show it.
     */
    private AlertDialog progressDialog;

    /**
     * Backing lists for the four adapters, each kept for the activity's life. A loader clears its
     * list on a first page (getgallery on every call) and appends on later pages. It then either
     * wraps the list in a new adapter or calls notifyDataSetChanged.
     */
    private ArrayList<CommunityFeedListData> galleryListDataArrayList = new ArrayList<>();
    private ArrayList<ReviewListData> reviewListDataArrayList = new ArrayList<>();
    private ArrayList<FollowingFeedListData> mypostDataArrayList = new ArrayList<>();
    private ArrayList<EducationFavListData> favoriteDataArrayList = new ArrayList<>();

    /**
     * Built by the loaders on a first page and only notified on later pages. likePost and
     * delete_community call notifyDataSetChanged on mypostAdapter, and reply_review calls it on
     * reviewAdapter, so those loaders must have run first.
     */
    private com.torroza.adapter.FollowingFeedListAdapter mypostAdapter;
    private ReviewAdapter reviewAdapter;
    private com.torroza.adapter.EducationFavListAdapter educationfavlistAdapter;
    private com.torroza.adapter.GalleryListAdapter gallerylistadapter;

    /**
     * Request code passed to startActivityForResult when the options dialog opens an upload screen
     * to edit a post.
     */
    private static final int REQUEST_ID = 1;

    /**
     * Header views filled by getprofile. phone, email and website also act as buttons that read
     * the same profile entry.
     */
    TextView total_review, fullname, rating, address, business_title, email, phone, website, description;
    RatingBar show_rating;

    /**
     * btnCommunity opens MainActivity instead of switching panels, yet resetTab still restyles it
     * with the other buttons.
     */
    Button btnGallery, btnReviews, btnMyPost, btnFavorites, btnShare, btnCommunity;
    LinearLayout galleryLL, reviewsLL, mypostLL, favoritesLL;
    RecyclerView galleryrecyclerView, reviewrecyclerView, mypostrecyclerView, favoriterecyclerView;

    ImageView actBar_imgSearch;
    ImageView actBar_Logo, imgUser, imgVerify, imgTwitter, imgInsta, imgFb, imgShare;

    /**
     * Each one replaces its RecyclerView with the server's message when its list is empty after a
     * load.
     */
    TextView txtGalleryError, txtReviewError, txtMypostError, txtFavoriteError;
    /**
     * Its spinner stops at the start of getprofile, or at once when a refresh is refused because a
     * list request is running.
     */
    SwipeRefreshLayout pullToRefresh;
    private NestedScrollView nestedScrollView;
    /**
     * Paging cursor shared by all four tabs. Each select method sets it to "0"; a successful page
     * replaces it with the response's getLastkey value, which the next request of that tab sends
     * back. Because the cursor is shared, switching tabs always restarts from the first page.
     */
    String last_id;
    /**
     * Starts true, so scroll, refresh and tab taps are ignored until the first tab list has
     * loaded. It is set true before each list request and cleared when that request finishes, or
     * when a tab is selected with no network.
     */
    boolean isLoading = true;
    /**
     * Parsed from the "deep_uri" string extra. It stays null when the extra is missing, because
     * Uri.parse throws on null and the empty catch swallows that.
     */
    Uri deep_uri;
    /**
     * Holds "gallery", "review", "mypost" or "favorites" once a select method has run. At launch
     * it may carry an intent extra, which only decides between the reviews and posts tabs.
     */
    String selectedTab;
    /**
     * The reply box of the most recently opened replydialog. reply_review reads its text once when
     * sending and again when the server confirms.
     */
    EditText post_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        activity = this;

        // The Database stays open only long enough to read the stored login user, and is closed
        // before any request uses it.
        Database database = new Database(this);
        database.open();

        objUser = database.retrieveUserRes();
        database.close();

        // getExtras() returns null when the intent has no extras. The empty catch then leaves
        // selectedTab null, and the tab choice below treats null like no selection.
        try {
            selectedTab = getIntent().getExtras().getString("selectedTab");
        } catch (Exception e) {
        }
        System.out.println("test123 selectedTab="+selectedTab);

        try {
            deep_uri = Uri.parse(getIntent().getStringExtra("deep_uri"));
        } catch (Exception e) {
        }
        System.out.println("test123 deep_uri="+deep_uri);

        // Created once and reused by every request. Because it is non-cancelable, a back press
        // cannot close it while a call is running.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        // All views are looked up before any listener or request is set up, because the handlers
        // and callbacks below read these fields directly.
        actBar_Logo = findViewById(R.id.actBar_Logo);
        actBar_imgSearch = findViewById(R.id.actBar_imgSearch);

        actBar_Logo.setVisibility(View.VISIBLE);
        actBar_imgSearch.setVisibility(View.GONE);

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
        mypostrecyclerView = findViewById(R.id.mypostrecyclerView);
        favoriterecyclerView = findViewById(R.id.favoriterecyclerView);

        btnGallery = findViewById(R.id.btnGallery);
        btnReviews = findViewById(R.id.btnReviews);
        btnMyPost = findViewById(R.id.btnMyPost);
        btnFavorites = findViewById(R.id.btnFavorites);
        btnCommunity = findViewById(R.id.btnCommunity);

        galleryLL = findViewById(R.id.galleryLL);

        reviewsLL = findViewById(R.id.reviewsLL);

        mypostLL = findViewById(R.id.mypostLL);

        favoritesLL = findViewById(R.id.favoritesLL);

        txtGalleryError = findViewById(R.id.txtGalleryError);
        txtReviewError = findViewById(R.id.txtReviewError);
        txtMypostError = findViewById(R.id.txtMypostError);
        txtFavoriteError = findViewById(R.id.txtFavoriteError);

        pullToRefresh = findViewById(R.id.pullToRefresh);
        nestedScrollView = findViewById(R.id.nestedScrollView);

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a list request is running is refused and its spinner stopped.
                // Otherwise the header reloads and the posts tab reopens from page one, whatever
                // tab was showing. getprofile stops the spinner straight away, and the progress
                // dialog takes its place.
                if (!isLoading) {
                    isLoading = true;
                    pullToRefresh.setRefreshing(true);
                    getprofile();
                    selectMypostTab();
                } else {
                    pullToRefresh.setRefreshing(false);
                }
            }
        });

        // Opens the profile's twitter field. getprofile hides this icon when that field is empty,
        // so a tap only arrives with a value present.
        imgTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profileData.size() > 0) {
                    String url = profileData.get(0).getYurt90w_client_twitter_url();
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }

                    // ACTION_VIEW with a web Uri lets the system choose a browser or an app that
                    // handles it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        });

        imgInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profileData.size() > 0) {
                    String url = profileData.get(0).getYurt90w_client_instagram_url();
                    // Applies the same scheme rule as imgTwitter, to the instagram field.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        });

        imgFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profileData.size() > 0) {
                    String url = profileData.get(0).getYurt90w_client_facebook_url();
                    // Applies the same scheme rule as imgTwitter, to the facebook field.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profileData.size() > 0) {
                    try {
                        // The share link is URL-decoded first, so escapes such as %2F appear as
                        // plain characters. The shared text is the client name, a newline, then
                        // that link. UTF-8 is always supported, but the checked exception still
                        // has to be caught, and then nothing is shared.
                        String href = URLDecoder.decode(profileData.get(0).getShare_link(), "UTF-8");
                        String shareTitle = "FSE Now";
                        String shareUrl = profileData.get(0).getYurt90w_client_name() +"\n"+ href;

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                        share.putExtra(Intent.EXTRA_TEXT, shareUrl);
                        // createChooser shows the app picker on every share instead of reusing a
                        // default app.
                        startActivity(Intent.createChooser(share, "Share via"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profileData.size() > 0) {
                    // Applies the same scheme rule as the social icons. getprofile hides the
                    // website view when this field is empty.
                    String url = profileData.get(0).getYurt90w_client_website_url();
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        });

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profileData.size() > 0) {
                    String phone = profileData.get(0).getYurt90w_client_phone();

                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call, so no call permission is involved.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            }
        });

        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profileData.size() > 0) {
                    String email = profileData.get(0).getYurt90w_client_email();

                    // ACTION_SENDTO with a mailto: Uri limits the chooser to mail apps. The
                    // subject and body start empty.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                    startActivity(Intent.createChooser(emailIntent, "Send email"));
                }
            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A tab tap is ignored while a list request runs. Otherwise isLoading is set here,
                // and the loader's callback clears it, or the select method clears it when
                // offline.
                if (!isLoading) {
                    isLoading = true;
                    selectGalleryTab();
                }
            }
        });

        btnReviews.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses the same isLoading guard as btnGallery.
                if (!isLoading) {
                    isLoading = true;
                    selectReviewsTab();
                }
            }
        });

        btnMyPost.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses the same isLoading guard as btnGallery. It reloads posts from page one even
                // when the posts tab is already open.
                if (!isLoading) {
                    isLoading = true;
                    selectMypostTab();
                }
            }
        });

        btnFavorites.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses the same isLoading guard as btnGallery.
                if (!isLoading) {
                    isLoading = true;
                    selectFavoriteTab();
                }
            }
        });

        btnCommunity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(activity, MainActivity.class);
                // REORDER_TO_FRONT brings an existing MainActivity to the top instead of stacking
                // a new copy. No request starts here, so isLoading is not checked.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        // Loads the next page of the current tab when online. The isLoading guard lets repeated
        // scroll callbacks start only one request until that page arrives. Gallery paging goes through
        // getgallerypaging, which appends instead of rebuilding.
        nestedScrollView.setOnScrollChangeListener(new NestedScroll() {
            @Override
            public void onScroll() {
                System.out.println("test123 onScrolled");
                if (!isLoading && UtilityMethods.isInternetAvailable(activity)) {
                    isLoading = true;
                    // Every select method sets selectedTab before any path clears isLoading, and
                    // onCreate always calls one of them, so selectedTab is non-null whenever this
                    // branch runs.
                    if(selectedTab.equals("gallery")) {
                        getgallerypaging();
                    } else if(selectedTab.equals("review")) {
                        getreview();
                    } else if(selectedTab.equals("mypost")) {
                        getmypost();
                    } else if(selectedTab.equals("favorites")) {
                        getfavorite();
                    }
                }
            }
        });

        // Only the header depends on this check. The tab chosen below is selected regardless, and
        // its select method makes its own network check.
        if (UtilityMethods.isInternetAvailable(activity)) {
            getprofile();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }

        // Only "review" opens the reviews tab. Any other value, including null, empty or
        // "gallery", opens the posts tab.
        if (!TextUtils.isEmpty(selectedTab)) {
            if (selectedTab.equals("review")) {
                selectReviewsTab();
            } else {
                selectMypostTab();
            }
        } else {
            selectMypostTab();
        }

        // The deep link is handled after the profile loads have started. Only type
        // "education_detail" opens EducationDetasilActivity, with the id query parameter passed as
        // "video_id". getQueryParameter returns null for a missing key, and the constant-first
        // equals then simply fails.
        if(deep_uri != null) {
            String deep_url_type = deep_uri.getQueryParameter("type");
            String deep_url_id = deep_uri.getQueryParameter("id");
            System.out.println("test123 deep_url_type="+deep_url_type);
            if ("education_detail".equals(deep_url_type)) {
                Intent intent = new Intent(activity, EducationDetasilActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("video_id", deep_url_id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

    }

    /**
     * Loads the header for the stored member and always returns true; the data arrives later in
     * onResponse. When offline it does nothing and shows no message, so callers that want a toast
     * check the network themselves. It never touches isLoading.
     */
    public boolean getprofile() {
        pullToRefresh.setRefreshing(false);
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            // enqueue runs the request in the background, and Retrofit on Android delivers
            // onResponse or onFailure on the main thread, so the callbacks can update views
            // directly.
            Call<Object> call = RBRestClient.getClient().api_stylistdetail(objUser.getMemberid(), objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    // Only HTTP 200 is parsed. Any other code dismisses the dialog, logs the code
                    // and leaves the header as it was.
                    int responseCode = response.code();
                    switch (responseCode) {
                        case 200:
                            // The body arrives as a generic Object, so it is written back to JSON
                            // and read again as the concrete response type. Every callback in this
                            // class does the same.
                            StylistProfile objResponse = new Gson().fromJson(new Gson().toJson(response.body()), StylistProfile.class);
                            // A status other than "S" keeps the old profileData and views, so the
                            // link handlers keep using the earlier entry.
                            if (objResponse.getStatus().equals("S")) {
                                profileData = objResponse.getProfileData();
                                if (profileData.size() > 0) {
                                    if (!profileData.get(0).getYurt90w_client_image().equals("")) {
                                        Picasso.with(activity).load(profileData.get(0).getYurt90w_client_image()).into(imgUser);
                                    }
                                    if (profileData.get(0).getVerified_user().equals("1")) {
                                        imgVerify.setVisibility(View.VISIBLE);
                                    }
                                    // The rating string is parsed as a float and truncated for the
                                    // label, e.g. "4.7" gives s_str 4 and the text "(4/5)". The
                                    // RatingBar below still receives the full 4.7.
                                    float ratval = Float.parseFloat(profileData.get(0).getYurt90w_client_star_rating());
                                    int s_str = (int) ratval;

                                    String ratingVal = "(" + s_str + "/5)";
                                    // Salon and manufacturer profiles, matched by name ignoring
                                    // case or by the codes "5" and "4", show the company name as
                                    // the title and hide business_title. Every other type shows
                                    // the client name, with the company name under it.
                                    if (profileData.get(0).getYurt90w_client_prof_type().equalsIgnoreCase("SALON") || profileData.get(0).getYurt90w_client_prof_type().equalsIgnoreCase("5")) {
                                        fullname.setText(profileData.get(0).getYurt90w_client_company_name());
                                        business_title.setVisibility(View.GONE);
                                    } else if (profileData.get(0).getYurt90w_client_prof_type().equalsIgnoreCase("MANUFACTURER") || profileData.get(0).getYurt90w_client_prof_type().equalsIgnoreCase("4")) {
                                        fullname.setText(profileData.get(0).getYurt90w_client_company_name());
                                        business_title.setVisibility(View.GONE);
                                    } else {
                                        fullname.setText(profileData.get(0).getYurt90w_client_name());
                                        business_title.setVisibility(View.VISIBLE);
                                    }
                                    show_rating.setRating(Float.parseFloat(profileData.get(0).getYurt90w_client_star_rating()));
                                    // A RatingBar's progress drawable is a LayerDrawable with
                                    // background, secondary progress and progress layers. Layer 0
                                    // (empty stars) and layer 2 (filled stars) are tinted, and
                                    // layer 1 is left as it is.
                                    LayerDrawable stars = (LayerDrawable) show_rating.getProgressDrawable();
                                    stars.getDrawable(0).setColorFilter(ContextCompat.getColor(activity, R.color.colorRatingEmpty), PorterDuff.Mode.SRC_ATOP);
                                    stars.getDrawable(2).setColorFilter(ContextCompat.getColor(activity, R.color.colorRatingFill), PorterDuff.Mode.SRC_ATOP);

                                    rating.setText(ratingVal);
                                    address.setText(profileData.get(0).getYurt90w_client_company_address());
                                    business_title.setText(profileData.get(0).getYurt90w_client_company_name());
                                    email.setText(profileData.get(0).getYurt90w_client_email());
                                    phone.setText(profileData.get(0).getYurt90w_client_phone());
                                    website.setText(profileData.get(0).getYurt90w_client_website_url());
                                    description.setText(profileData.get(0).getYurt90w_client_company_desc());

                                    // Empty links are hidden, so their click handlers, which read
                                    // the same fields, are not reachable with an empty value. This
                                    // code only hides views and never shows them again.
                                    if (TextUtils.isEmpty(profileData.get(0).getYurt90w_client_website_url())) {
                                        website.setVisibility(View.GONE);
                                    }
                                    if (TextUtils.isEmpty(profileData.get(0).getYurt90w_client_twitter_url())) {
                                        imgTwitter.setVisibility(View.GONE);
                                    }
                                    if (TextUtils.isEmpty(profileData.get(0).getYurt90w_client_instagram_url())) {
                                        imgInsta.setVisibility(View.GONE);
                                    }
                                    if (TextUtils.isEmpty(profileData.get(0).getYurt90w_client_facebook_url())) {
                                        imgFb.setVisibility(View.GONE);
                                    }
                                }
                            }
                            break;

                        default:
                            progressDialog.dismiss();
                            Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // After a network failure the dialog is dismissed so the screen responds
                    // again, and the header keeps whatever it showed before.
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
        return true;
    }

    /**
     * Loads the first gallery page into a new 3-column grid adapter and shows no progress dialog.
     * Only selectGalleryTab calls it, right after last_id is reset to "0"; scroll paging goes
     * through getgallerypaging.
     */
    public boolean getgallery() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().api_stylistgallery(objUser.getMemberid(), last_id, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();
                    switch (responseCode) {
                        case 200:
                            CommunityFeedList objResponse = new Gson().fromJson(new Gson().toJson(response.body()), CommunityFeedList.class);
                            if (objResponse.getStatus().equals("S")) {
                                // The list is cleared before appending, so each call leaves only
                                // the newest page in it.
                                galleryListDataArrayList.clear();
                                ArrayList<CommunityFeedListData> CommunityfeedlistData = objResponse.getCommunityfeedlistData();
                                for (int j = 0; j < CommunityfeedlistData.size(); j++) {
                                    galleryListDataArrayList.add(CommunityfeedlistData.get(j));
                                }
                                GridLayoutManager mLayoutManager = new GridLayoutManager(activity,3);
                                galleryrecyclerView.setLayoutManager(mLayoutManager);
                                galleryrecyclerView.setItemAnimator(new DefaultItemAnimator());
                                gallerylistadapter = new com.torroza.adapter.GalleryListAdapter(activity, galleryListDataArrayList);
                                galleryrecyclerView.setAdapter(gallerylistadapter);
                                // Stores the cursor that the next getgallerypaging call sends.
                                last_id = objResponse.getLastkey();
                            }
                            // Any 200 reply clears isLoading, even one whose status is not "S", so
                            // later scrolls can request again.
                            isLoading = false;
                            // A reply with no items, or a non-"S" reply after the clear above,
                            // shows the server message in place of the grid.
                            if (galleryListDataArrayList.size() == 0) {
                                txtGalleryError.setText(objResponse.getMessage());
                                txtGalleryError.setVisibility(View.VISIBLE);
                                galleryrecyclerView.setVisibility(View.GONE);
                            } else {
                                txtGalleryError.setText("");
                                txtGalleryError.setVisibility(View.GONE);
                                galleryrecyclerView.setVisibility(View.VISIBLE);
                            }
                            break;

                        default:
                            Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));
                            // For a non-200 code the list and views stay as they were, and only
                            // the loading flag is released.
                            isLoading = false;
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Log.e("TAG", "onFailure: " + t.toString());
                    // isLoading is released on failure as well; otherwise every later scroll,
                    // refresh and tab tap would be ignored.
                    isLoading = false;
                }
            });
        }
        return true;
    }

    /**
     * Next gallery page: appends to the list and notifies the adapter created by getgallery. If
     * getgallery has not built the adapter yet, it is built here.
     */
    public boolean getgallerypaging() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            // Unlike getgallery, this shows the blocking dialog while the next page loads.
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().api_stylistgallery(objUser.getMemberid(), last_id, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();
                    switch (responseCode) {
                        case 200:
                            CommunityFeedList objResponse = new Gson().fromJson(new Gson().toJson(response.body()), CommunityFeedList.class);
                            if (objResponse.getStatus().equals("S")) {
                                // The new page is appended after the items already in the list,
                                // which is never cleared here.
                                ArrayList<CommunityFeedListData> CommunityfeedlistData = objResponse.getCommunityfeedlistData();
                                for (int j = 0; j < CommunityfeedlistData.size(); j++) {
                                    galleryListDataArrayList.add(CommunityfeedlistData.get(j));
                                }
                                // If the adapter is built here, the error text is hidden only when
                                // items exist. An empty result keeps the visibility getgallery
                                // left.
                                if (gallerylistadapter == null) {
                                    galleryrecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                                    gallerylistadapter = new com.torroza.adapter.GalleryListAdapter(activity, galleryListDataArrayList);
                                    galleryrecyclerView.setAdapter(gallerylistadapter);
                                    if (galleryListDataArrayList.size() > 0) {
                                        txtGalleryError.setVisibility(View.GONE);
                                        galleryrecyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    gallerylistadapter.notifyDataSetChanged();
                                }
                                // The cursor advances only on status "S"; after any other status
                                // the next scroll sends the same cursor again.
                                last_id = objResponse.getLastkey();
                            }
                            isLoading = false;
                            break;

                        default:
                            progressDialog.dismiss();
                            Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));
                            isLoading = false;
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                    isLoading = false;
                }
            });
        }
        return true;
    }

    /**
     * Loads one page of reviews for the stored member. A last_id of "0" marks a first page, which
     * clears the list and builds a new linear adapter; any other cursor appends and only notifies
     * reviewAdapter. Both selectReviewsTab and scrolling on the reviews tab call it.
     */
    public boolean getreview() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().api_review(objUser.getMemberid(), last_id, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();
                    switch (responseCode) {
                        case 200:
                            ReviewList objResponse = new Gson().fromJson(new Gson().toJson(response.body()), ReviewList.class);
                            if (objResponse.getStatus().equals("S")) {
                                // The first-page test has to read last_id before the response
                                // cursor replaces it below, so the check is made twice around the
                                // append.
                                if (last_id.equals("0")) {
                                    reviewListDataArrayList.clear();
                                }
                                ArrayList<ReviewListData> ReviewlistData = objResponse.getReviewlistData();
                                for (int j = 0; j < ReviewlistData.size(); j++) {
                                    reviewListDataArrayList.add(ReviewlistData.get(j));
                                }
                                if (last_id.equals("0")) {
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
                                    reviewrecyclerView.setLayoutManager(mLayoutManager);
                                    reviewrecyclerView.setItemAnimator(new DefaultItemAnimator());
                                    reviewAdapter = new ReviewAdapter(activity, reviewListDataArrayList);
                                    reviewrecyclerView.setAdapter(reviewAdapter);
                                } else {
                                    reviewAdapter.notifyDataSetChanged();
                                }
                                // With the server's cursor in place of "0", the next scroll
                                // appends to the list instead of rebuilding it.
                                last_id = objResponse.getLastkey();
                                // The total is parsed as a float and truncated, so "12" and "12.0"
                                // both show "12 Responses". It updates only on status "S".
                                float ratval1 = Float.parseFloat(objResponse.getTotal_count());
                                String total_count = String.valueOf((int) ratval1);
                                total_review.setText(total_count + " Responses");
                            }
                            isLoading = false;
                            // This check runs after any 200 reply. An empty list shows the server
                            // message in place of the reviews.
                            if (reviewListDataArrayList.size() == 0) {
                                txtReviewError.setText(objResponse.getMessage());
                                txtReviewError.setVisibility(View.VISIBLE);
                                reviewrecyclerView.setVisibility(View.GONE);
                            } else {
                                txtReviewError.setText("");
                                txtReviewError.setVisibility(View.GONE);
                                reviewrecyclerView.setVisibility(View.VISIBLE);
                            }
                            break;

                        default:
                            progressDialog.dismiss();
                            Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));
                            isLoading = false;
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                    isLoading = false;
                }
            });
        }
        return true;
    }

    /**
     * Sends the text in post_text as the reply to item's rating id and always returns true. On
     * status "S" the same text is stored on the entry at position and reviewAdapter is refreshed;
     * on any other status the server message is toasted. It needs replydialog to have set
     * post_text and getreview to have built reviewAdapter.
     */
    public boolean reply_review(int position, ReviewListData item) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().reply_review(objUser.getToken(), item.getRating_id(), post_text.getText().toString());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();
                    switch (responseCode) {
                        case 200:
                            // The reply response is parsed as ReviewList only to read its status
                            // and message.
                            ReviewList objResponse = new Gson().fromJson(new Gson().toJson(response.body()), ReviewList.class);
                            if (objResponse.getStatus().equals("S")) {
                                // The text is read from post_text again when the reply arrives.
                                // replydialog has dismissed the dialog by then, and the EditText
                                // still holds the text that was sent.
                                reviewListDataArrayList.get(position).setReply_by_stylish(post_text.getText().toString());
                                reviewAdapter.notifyDataSetChanged();
                            } else {
                                UtilityMethods.showToastTastyFailure(objResponse.getMessage(), activity);
                            }
                            break;

                        default:
                            progressDialog.dismiss();
                            Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));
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
     * Loads one page of the member's own posts using the token and last_id. It follows getreview's
     * first-page and append rules, except that a first page clears the list before the status
     * check, so a first-page reply without "S" empties the list and shows the server message.
     */
    public boolean getmypost() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().my_community_post(objUser.getToken(), last_id);
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();
                    switch (responseCode) {
                        case 200:
                            FollowingFeedList objResponse = new Gson().fromJson(new Gson().toJson(response.body()), FollowingFeedList.class);
                            // This test reads the old cursor, before the reply's cursor replaces
                            // last_id further down.
                            if (last_id.equals("0")) {
                                mypostDataArrayList.clear();
                            }
                            if (objResponse.getStatus().equals("S")) {
                                ArrayList<FollowingFeedListData> FollowingfeedlistData = objResponse.getFollowingfeedlistData();
                                for (int j = 0; j < FollowingfeedlistData.size(); j++) {
                                    mypostDataArrayList.add(FollowingfeedlistData.get(j));
                                }

                                if (last_id.equals("0")) {
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
                                    mypostrecyclerView.setLayoutManager(mLayoutManager);
                                    mypostrecyclerView.setItemAnimator(new DefaultItemAnimator());
                                    mypostAdapter = new com.torroza.adapter.FollowingFeedListAdapter(activity, "feed", mypostDataArrayList);
                                    mypostrecyclerView.setAdapter(mypostAdapter);
                                } else {
                                    mypostAdapter.notifyDataSetChanged();
                                }

                                // Stores the cursor sent by the next scroll on the posts tab.
                                last_id = objResponse.getLastkey();
                            }
                            isLoading = false;
                            if (mypostDataArrayList.size() == 0) {
                                txtMypostError.setText(objResponse.getMessage());
                                txtMypostError.setVisibility(View.VISIBLE);
                                mypostrecyclerView.setVisibility(View.GONE);
                            } else {
                                txtMypostError.setText("");
                                txtMypostError.setVisibility(View.GONE);
                                mypostrecyclerView.setVisibility(View.VISIBLE);
                            }
                            break;

                        default:
                            progressDialog.dismiss();
                            Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));
                            isLoading = false;
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                    isLoading = false;
                }
            });
        }
        return true;
    }

    /**
     * Loads one page of favorite education items using the token and last_id. It follows getmypost
     * step by step, including clearing the list on a first page before the status is checked.
     */
    public boolean getfavorite() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().education_fav(objUser.getToken(), last_id);
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();
                    switch (responseCode) {
                        case 200:
                            EducationFavList objResponse = new Gson().fromJson(new Gson().toJson(response.body()), EducationFavList.class);
                            if (last_id.equals("0")) {
                                favoriteDataArrayList.clear();
                            }
                            if (objResponse.getStatus().equals("S")) {
                                ArrayList<EducationFavListData> EducationfavListData = objResponse.getEducationfavListData();
                                for (int j = 0; j < EducationfavListData.size(); j++) {
                                    favoriteDataArrayList.add(EducationfavListData.get(j));
                                }

                                if (last_id.equals("0")) {
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
                                    favoriterecyclerView.setLayoutManager(mLayoutManager);
                                    favoriterecyclerView.setItemAnimator(new DefaultItemAnimator());
                                    educationfavlistAdapter = new EducationFavListAdapter(activity, favoriteDataArrayList);
                                    favoriterecyclerView.setAdapter(educationfavlistAdapter);
                                } else {
                                    educationfavlistAdapter.notifyDataSetChanged();
                                }

                                // Stores the cursor sent by the next scroll on the favorites tab.
                                last_id = objResponse.getLastkey();
                            }
                            isLoading = false;
                            if (favoriteDataArrayList.size() == 0) {
                                txtFavoriteError.setText(objResponse.getMessage());
                                txtFavoriteError.setVisibility(View.VISIBLE);
                                favoriterecyclerView.setVisibility(View.GONE);
                            } else {
                                txtFavoriteError.setText("");
                                txtFavoriteError.setVisibility(View.GONE);
                                favoriterecyclerView.setVisibility(View.VISIBLE);
                            }
                            break;

                        default:
                            progressDialog.dismiss();
                            Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));
                            isLoading = false;
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                    isLoading = false;
                }
            });
        }
        return true;
    }

    /**
     * Toggles the like on the post at position before the server answers, so the heart and count
     * change at once. The request then sends data's id, and its reply is only logged and never
     * changes the list. When offline nothing changes and a toast is shown.
     */
    public boolean likePost(int position, FollowingFeedListData data) {
        if (UtilityMethods.isInternetAvailable(activity)) {

            // c_heart_img holds the flag as text, and parsing it as a double also accepts "1.0". A
            // value other than 0 or 1 changes nothing locally, but the request is still sent.
            if (Double.parseDouble(mypostDataArrayList.get(position).getC_heart_img()) == 0.0) {
                mypostDataArrayList.get(position).setC_heart_img("1");

                // The count is kept as a string holding a double: "5" parses to 5.0, becomes 6.0
                // and is stored as "6.0", which parses the same way on the next toggle.
                Double totalLikecount = Double.parseDouble(mypostDataArrayList.get(position).getC_like_count()) + 1;
                mypostDataArrayList.get(position).setC_like_count(String.valueOf(totalLikecount));

            } else if (Double.parseDouble(mypostDataArrayList.get(position).getC_heart_img()) == 1) {
                mypostDataArrayList.get(position).setC_heart_img("0");

                Double totalLikecount = Double.parseDouble(mypostDataArrayList.get(position).getC_like_count()) - 1;
                mypostDataArrayList.get(position).setC_like_count(String.valueOf(totalLikecount));

            }
            // The whole list is refreshed after the local change, before the request is even sent.
            mypostAdapter.notifyDataSetChanged();

            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().like_post(data.getC_id(), objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();
                    switch (responseCode) {
                        case 200:
                            Sucess objResponse = new Gson().fromJson(new Gson().toJson(response.body()), Sucess.class);
                            objResponse.getStatus().equals("S");
                            break;

                        default:
                            Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));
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
     * Deletes a post on the server. Only on status "S" does it toast the server message and remove
     * the entry at position, so unlike likePost the list changes only after the server confirms.
     * It always returns true.
     */
    public boolean delete_community(int position, FollowingFeedListData data) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");

            Call<Object> call = RBRestClient.getClient().delete_community(data.getC_id(), objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int responseCode = response.code();
                    switch (responseCode) {
                        case 200:
                            // The delete response is parsed as CommunityFeedList only to read its
                            // status and message.
                            CommunityFeedList objResponse = new Gson().fromJson(new Gson().toJson(response.body()), CommunityFeedList.class);
                            if (objResponse.getStatus().equals("S")) {
                                UtilityMethods.showToastTastySuccess(objResponse.getMessage(), activity);
                                // position is the index captured when the options dialog opened,
                                // and it is used as is once the reply arrives.
                                mypostDataArrayList.remove(position);
                                mypostAdapter.notifyDataSetChanged();
                            }
                            break;

                        default:
                            progressDialog.dismiss();
                            Log.e("APICALL ELSE", "    " + String.valueOf(responseCode));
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
     * The public entry point for the post options dialog; it only forwards its arguments to
     * initPostOptionDialog.
     */
    public void postOptionAlert(String user_name, int position, FollowingFeedListData followingFeedListData) {
        initPostOptionDialog(user_name, position, followingFeedListData);
    }

    /**
     * Builds a full-width, centered options dialog for one post with edit, delete, tag and close
     * actions, each of which dismisses the dialog first. The dialog starts non-cancelable and is
     * made cancelable by back press and outside touch at the end, once every listener is set.
     */
    private void initPostOptionDialog(String user_name, final int position, final FollowingFeedListData followingFeedListData) {
        final Dialog finalDialog = new Dialog(activity);
        finalDialog.setCanceledOnTouchOutside(false);
        finalDialog.setCancelable(false);
        finalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        finalDialog.setContentView(R.layout.popup_post_option);
        finalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        finalDialog.show();

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point sizePoint = new Point();
        display.getSize(sizePoint);

        Window window = finalDialog.getWindow();
        // The window fills the screen width, wraps the popup's height and sits centered.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        Button btnEdit = finalDialog.findViewById(R.id.btnEdit);
        Button btnDelete = finalDialog.findViewById(R.id.btnDelete);
        Button btnTag = finalDialog.findViewById(R.id.btnTag);
        ImageView closebtn = finalDialog.findViewById(R.id.closebtn);

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();

                // The post is serialized to JSON and passed as "communityfeeddata", with flag "1"
                // and "communityId", to the editor chosen by c_video_type. "2" opens the video
                // upload screen and "1" the image upload screen; any other value only closes the
                // dialog.
                String postdata = new Gson().toJson(followingFeedListData);
                if (followingFeedListData.getC_video_type().equals("2")) {
                    Intent intent = new Intent(activity, UploadFeedVideoActivity.class);
                    intent.putExtra("flag", "1");
                    intent.putExtra("communityId", followingFeedListData.getC_id());
                    intent.putExtra("communityfeeddata", postdata);
                    startActivityForResult(intent, REQUEST_ID);
                } else if (followingFeedListData.getC_video_type().equals("1")) {
                    // An empty list goes under "imageList" for the image upload screen.
                    ArrayList imagesList = new ArrayList<>();
                    Intent intent = new Intent(activity, UploadFeedImageActivity.class);
                    intent.putExtra("flag", "1");
                    intent.putExtra("communityId", followingFeedListData.getC_id());
                    intent.putExtra("communityfeeddata", postdata);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("imageList", imagesList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_ID);
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();

                // A delete needs a second confirmation. Only OK calls delete_community, with the
                // position and post captured when the options dialog opened; Cancel just closes
                // the alert.
                SweetAlertDialog infoDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                infoDialog.setTitleText("FSE Now").setContentText("Are you sure you want to delete?").setCancelText("Cancel").setConfirmText("OK")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                delete_community(position, followingFeedListData);
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .show();
                // After show(), the alert's content text is restyled with no padding and 14sp
                // text; TextView.setTextSize(float) uses sp units.
                TextView textView = infoDialog.findViewById(R.id.content_text);
                textView.setPadding(0, 0, 0, 0);
                textView.setTextSize(14);
            }
        });

        btnTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();

                // Opens ViewTagUserActivity with this post's id under "communityId".
                Intent intent = new Intent(activity, ViewTagUserActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("communityId", followingFeedListData.getC_id());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();

            }
        });

        finalDialog.setCancelable(true);
        finalDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Shows a reply box for one review, prefilled with its existing reply, and stores the box in
     * post_text for reply_review. Posting while offline keeps the dialog open and shows a toast.
     * In both cases the keyboard is then hidden.
     */
    public void replydialog(int position, ReviewListData item) {
        final Dialog finalDialog = new Dialog(activity);
        finalDialog.setCanceledOnTouchOutside(false);
        finalDialog.setCancelable(true);
        finalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        finalDialog.setContentView(R.layout.reply_popup);
        finalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        finalDialog.show();

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point sizePoint = new Point();
        display.getSize(sizePoint);

        Window window = finalDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        // Each call overwrites post_text, so reply_review always reads the most recently opened
        // box.
        post_text = finalDialog.findViewById(R.id.post_text);
        Button postbtn = finalDialog.findViewById(R.id.postbtn);
        ImageView closebtn = finalDialog.findViewById(R.id.closebtn);

        // An existing reply is shown for editing; a null reply leaves the box empty, because
        // TextView treats null text as empty.
        post_text.setText(item.getReply_by_stylish());

        postbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilityMethods.isInternetAvailable(activity)) {
                    // reply_review reads the text while it builds the request, so dismissing the
                    // dialog right afterwards does not change what is sent.
                    reply_review(position, item);
                    finalDialog.dismiss();
                } else {
                    UtilityMethods.showToastTastyFailure("No network connection", activity);
                }
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hide the soft keyboard
                imm.hideSoftInputFromWindow(post_text.getWindowToken(), 0);
            }
        });
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();

            }
        });

        finalDialog.setCancelable(true);
        finalDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Returns all five buttons, btnCommunity included, to the white style with black text and
     * hides the four tab panels. Each select method then highlights one button and shows its
     * panel.
     */
    private void resetTab() {
        btnGallery.setBackground(ContextCompat.getDrawable(activity, R.drawable.white_ract_round_5));
        btnMyPost.setBackground(ContextCompat.getDrawable(activity, R.drawable.white_ract_round_5));
        btnReviews.setBackground(ContextCompat.getDrawable(activity, R.drawable.white_ract_round_5));
        btnFavorites.setBackground(ContextCompat.getDrawable(activity, R.drawable.white_ract_round_5));
        btnCommunity.setBackground(ContextCompat.getDrawable(activity, R.drawable.white_ract_round_5));

        btnGallery.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
        btnMyPost.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
        btnReviews.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
        btnFavorites.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
        btnCommunity.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));

        galleryLL.setVisibility(View.GONE);
        mypostLL.setVisibility(View.GONE);
        reviewsLL.setVisibility(View.GONE);
        favoritesLL.setVisibility(View.GONE);
    }

    /**
     * Resets the cursor to "0" and loads the first page; the other select methods follow the same
     * steps. With no network nothing is requested and isLoading is cleared.
     */
    private void selectGalleryTab() {
        resetTab();

        btnGallery.setBackground(ContextCompat.getDrawable(activity, R.drawable.pink_ract_round_5));
        btnGallery.setTextColor(ContextCompat.getColor(activity, R.color.color_White));
        galleryLL.setVisibility(View.VISIBLE);

        selectedTab = "gallery";
        last_id = "0";
        if (UtilityMethods.isInternetAvailable(activity)) {
            getgallery();
        } else {
            isLoading = false;
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
    }

    /**
     * Follows the same steps as selectGalleryTab for the reviews panel. It runs at launch when
     * selectedTab is "review".
     */
    private void selectReviewsTab() {
        resetTab();

        btnReviews.setBackground(ContextCompat.getDrawable(activity, R.drawable.pink_ract_round_5));
        btnReviews.setTextColor(ContextCompat.getColor(activity, R.color.color_White));
        reviewsLL.setVisibility(View.VISIBLE);

        selectedTab = "review";
        last_id = "0";
        if (UtilityMethods.isInternetAvailable(activity)) {
            getreview();
        } else {
            isLoading = false;
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
    }

    /**
     * Follows the same steps for the posts panel. It runs by default at launch, on every
     * pull-to-refresh and on btnMyPost taps.
     */
    private void selectMypostTab() {
        resetTab();

        btnMyPost.setBackground(ContextCompat.getDrawable(activity, R.drawable.pink_ract_round_5));
        btnMyPost.setTextColor(ContextCompat.getColor(activity, R.color.color_White));
        mypostLL.setVisibility(View.VISIBLE);

        selectedTab = "mypost";
        last_id = "0";
        if (UtilityMethods.isInternetAvailable(activity)) {
            getmypost();
        } else {
            isLoading = false;
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
    }

    /**
     * Follows the same steps for the favorites panel, which is reached only by a btnFavorites tap.
     */
    private void selectFavoriteTab() {
        resetTab();

        btnFavorites.setBackground(ContextCompat.getDrawable(activity, R.drawable.pink_ract_round_5));
        btnFavorites.setTextColor(ContextCompat.getColor(activity, R.color.color_White));
        favoritesLL.setVisibility(View.VISIBLE);

        selectedTab = "favorites";
        last_id = "0";
        if (UtilityMethods.isInternetAvailable(activity)) {
            getfavorite();
        } else {
            isLoading = false;
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
    }
}
