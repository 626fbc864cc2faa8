/*
 * Shows the detail screen for one education video named by the "video_id" intent extra. onCreate
 * binds the views and click handlers, then education_detail fetches the record through Retrofit
 * and fills in the title, HTML description, category tags, images, bookmark icon, player mode,
 * live-class button and related videos. The fetched record is kept in objEducation, which stays
 * null until a detail call succeeds, so most handlers check it before acting. video_type and
 * video_link are copied out of that record and drive the play button and the embedded player. Like
 * and reminder toggles are separate network calls that change the icon or button text only after
 * the server answers, each showing and dismissing the one shared progress dialog.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.google.gson.Gson;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.squareup.picasso.Picasso;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.EducationDetail;
import com.torroza.Retrofit.EducationDetailData;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.SeeAllVideoListData;
import com.torroza.Retrofit.SuccessData;
import com.torroza.Retrofit.Sucess;
import com.torroza.Utils.CustomAlertDialog;
import com.torroza.Utils.ImageCircleTransformation;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.RelatedVideoAdapter;
import com.torroza.adapter.RelatedVideoPagerAdapter;
import com.torroza.database.Database;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EducationDetasilActivity extends CoreActivity {

    /**
     * Self-reference used as the Context for dialogs, intents, Picasso and the REST helpers inside
     * anonymous listeners, where this would point at the listener.
     */
    private EducationDetasilActivity activity;
    TextView actBar_title;
    ImageView actBar_imgCalendar, backarrow, imgBackTriangle;
    TextView video_title;
    TextView event_video_date_time;
    TextView auther_fullname;
    /**
     * One dialog shared by education_detail, education_like and set_reminder_event: each shows it
     * before enqueueing and dismisses it in both callbacks, and it is not cancelable, so it blocks
     * the screen until a callback runs.
     */
    private AlertDialog progressDialog;
    RecyclerView recyclerView;
    /**
     * Read once in onCreate; the width scales the related-video pager height in education_detail.
     */
    private int mdevice_height, mdevice_width;
    /**
     * Related videos from the last detail response; addBottomDots sizes its dots from this list,
     * so it must be set before any page change reaches that method.
     */
    private ArrayList<SeeAllVideoListData> educationdetailvideoDataArrayList;
    ImageView video_image, auther_img, likePost, sharePost, commentPost, savePost;
    RelatedVideoAdapter relatedVideoAdapter;
    RelatedVideoPagerAdapter relatedcategoryvideoadapter;
    /**
     * Detail record of the current video; null until education_detail gets a response with status
     * "S", and set_reminder_event updates its reminder flag in place.
     */
    EducationDetailData objEducation;
    TagContainerLayout mTagContainerLayout;
    private WebView auther_desc_webview;
    WebView mWebView;
    /**
     * Start as empty strings so the equals checks in the play handler fall through harmlessly
     * before the detail response arrives.
     */
    String video_id = "", video_type = "", video_link = "";
    LoginData objUser;
    ImageView videoPlayBtn;
    TextView txt_join;
    CardView videoViewMp4,videoViewYoutube;
    LinearLayout eventTimeLL;
    RelativeLayout pagerLL;
    ViewPager imagePager;
    LinearLayout layoutDots;
    /**
     * Category ids parallel to the tag labels: both come from comma lists of the same record, so
     * tag position i maps to id i, and the two lists need the same number of entries.
     */
    String[] categoryidArraylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_detasil);
        activity = this;

        // Loads the stored user; its token goes with every request below, so objUser must be
        // non-null once a network method runs.
        Database db = new Database(activity);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        mdevice_width = displayMetrics.widthPixels;
        mdevice_height = displayMetrics.heightPixels;

        // A ProgressDialog fits this AlertDialog field because it is a subclass;
        // setCancelable(false) stops back presses from closing it.
        progressDialog = new ProgressDialog(activity,R.style.CustomDialog);
        progressDialog.setCancelable(false);
        // The italic asset font is applied to the category tags here and is also referenced by URL
        // in the description HTML in education_detail.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "font/Raleway-MediumItalic.ttf");


        mTagContainerLayout = findViewById(R.id.mTagContainerLayout);
        mTagContainerLayout.setTagTypeface(typeface);

        recyclerView = findViewById(R.id.recyclerView);

        video_image = findViewById(R.id.video_image);
        videoPlayBtn = findViewById(R.id.videoPlayBtn);
        likePost = findViewById(R.id.likePost);
        sharePost = findViewById(R.id.sharePost);
        commentPost = findViewById(R.id.commentPost);
        savePost = findViewById(R.id.savePost);
        auther_img = findViewById(R.id.auther_img);

        actBar_imgCalendar = findViewById(R.id.actBar_imgCalendar);
        backarrow = findViewById(R.id.backarrow);
        imgBackTriangle = findViewById(R.id.imgBackTriangle);

        actBar_title = findViewById(R.id.actBar_title);
        video_title = findViewById(R.id.video_title);
        eventTimeLL = findViewById(R.id.eventTimeLL);
        event_video_date_time = findViewById(R.id.event_video_date_time);

        auther_desc_webview = findViewById(R.id.auther_desc_webview);
        // JavaScript lets the description HTML from the server run its scripts; the
        // WebChromeClient handles the page's dialogs and progress.
        auther_desc_webview.getSettings().setJavaScriptEnabled(true);
        auther_desc_webview.setWebChromeClient(new WebChromeClient());
        auther_desc_webview.getSettings().setJavaScriptEnabled(true);
        auther_fullname = findViewById(R.id.auther_fullname);
        // Embedded player used only for video type "2" when the video is not locked;
        // playyoutubeVideo loads into it.
        mWebView = findViewById(R.id.mWebView);
        txt_join = findViewById(R.id.txt_join);

        videoViewMp4 = findViewById(R.id.videoViewMp4);
        videoViewYoutube = findViewById(R.id.videoViewYoutube);

        pagerLL = findViewById(R.id.pagerLL);
        imagePager = findViewById(R.id.imagePager);
        layoutDots = findViewById(R.id.layoutDots);

        // The left arrow stays hidden; the triangle image is the back control on this screen.
        actBar_title.setText("Education Detail");
        backarrow.setVisibility(View.GONE);


        // With no extras getExtras returns null, the exception is swallowed and video_id stays
        // empty; a bundle without the key sets video_id to null instead.
        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            video_id = bundle.getString("video_id");

        } catch (Exception e) {
        }


        /*OnBack Triangler Click*/
        imgBackTriangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Converts the server time to local time, parses it with the same pattern UtilityMethods
        // is expected to return, and opens the calendar insert screen as an all-day event starting
        // at that instant. A parse failure only logs, so no calendar screen opens.
        actBar_imgCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (objEducation != null) {
                    String videoDateTime = UtilityMethods.getLocalDateFromServerDate(objEducation.getVideo_datetime());
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long timeInMilliseconds = 0;
                    try {
                        Date mDate = formatter.parse(videoDateTime);
                        timeInMilliseconds = mDate.getTime();
                        Intent intent = new Intent(Intent.ACTION_INSERT);
                        intent.setType("vnd.android.cursor.item/event");
                        intent.putExtra("title", objEducation.getVideo_title());
                        intent.putExtra("allDay", true);
                        intent.putExtra("beginTime", timeInMilliseconds);
                        startActivity(intent);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }


            }
        });


        // Likes are toggled on the server; the icon follows the heart_status that comes back in
        // education_like.
        likePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                education_like();
            }
        });

        // This client keeps every link inside the WebView, but the setWebViewClient call a few
        // lines down replaces it, so Browser_Home is the client in effect.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // JavaScript is needed by the iframe player page; ChromeClient supplies the fullscreen
        // view the player asks for.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new Browser_Home());
        mWebView.setWebChromeClient(new ChromeClient());


        // The share link arrives URL-encoded and is decoded before sending, so the shared text is
        // the title on one line and the readable link on the next.
        sharePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (objEducation == null) return;
                try {
                    String decodedURL = URLDecoder.decode(objEducation.getShare_link(), "UTF-8");
                    String shareBody = objEducation.getVideo_title() +"\n"+decodedURL;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "FSE Now");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        commentPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Same calendar insert as the calendar icon; for live classes the calendar icon is hidden
        // and this save button is shown instead, so this is the path users reach there.
        savePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (objEducation != null) {
                    String videoDateTime = UtilityMethods.getLocalDateFromServerDate(objEducation.getVideo_datetime());
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long timeInMilliseconds = 0;
                    try {
                        Date mDate = formatter.parse(videoDateTime);
                        timeInMilliseconds = mDate.getTime();
                        Intent intent = new Intent(Intent.ACTION_INSERT);
                        intent.setType("vnd.android.cursor.item/event");
                        intent.putExtra("title", objEducation.getVideo_title());
                        intent.putExtra("allDay", true);
                        intent.putExtra("beginTime", timeInMilliseconds);
                        startActivity(intent);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // Acts by video type: "1" plays video_link in VideoViewActivity; "2" only reacts when the
        // video is locked (zoom flag "0", lock flag "1", access 0), since otherwise the embedded
        // player is already showing; "3" shows the upgrade prompt when it is a live class without
        // access. The access flag is compared as a double, so "1" and "1.0" both count, while
        // non-numeric text throws NumberFormatException.
        videoPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (video_type.equals("1")) {
                    Intent mVideoViewIntent = new Intent(activity,
                            VideoViewActivity.class);
                    Bundle mVideoBundle = new Bundle();
                    mVideoBundle.putString("video_path", video_link);
                    mVideoViewIntent.putExtras(mVideoBundle);
                    startActivity(mVideoViewIntent);
                } else if (video_type.equals("2")) {

                    if (objEducation != null && objEducation.getVideo_zoom_flag().equalsIgnoreCase("0")
                            && objEducation.getVideo_lock_flag().equalsIgnoreCase("1")
                            && Double.parseDouble(objEducation.getVideo_access_flag()) == 0) {
                        upgradeMembershipAlert();
                    }
                } else if (video_type.equals("3")) {
                    if (objEducation != null &&
                            objEducation.getVideo_zoom_flag().equalsIgnoreCase("1") &&
                            Double.parseDouble(objEducation.getVideo_access_flag()) == 0) {
                        upgradeMembershipAlert();
                    }
                }
            }
        });

        // With access, the start time decides the action: for a class starting at 18:00 local
        // time, a tap at 17:00 opens the set/unset reminder dialog and a tap at 18:05 opens the
        // class link in a browser. Without access the upgrade prompt appears.
        txt_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (objEducation != null) {
                    if (Double.parseDouble(objEducation.getVideo_access_flag()) == 1) {
                        long cur_time_ms = System.currentTimeMillis();
                        String videoDateTime = UtilityMethods.getLocalDateFromServerDate(objEducation.getVideo_datetime());
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date mDate = formatter.parse(videoDateTime);
                            long ms = mDate.getTime();
                            if (ms > cur_time_ms) {
                                showReminderAlert();
                            } else {
                                String url = objEducation.getVideo_zoom_link();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } else {
                        upgradeMembershipAlert();
                    }
                }
            }
        });

        // The tapped position indexes the id list built next to the labels; with categories
        // "Cardio,Strength" and ids "4,9", tapping the second tag opens SeeAllVideosActivity with
        // category_id "9" and title "Strength".
        mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {

                String categoryId = categoryidArraylist[position];
                Intent intent = new Intent(activity, SeeAllVideosActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("category_id", categoryId);
                bundle.putString("title", text);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        //CheckInterNet Connection
        if (UtilityMethods.isInternetAvailable(activity)) {
            education_detail();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
    }


    /**
     * Wraps video_link in a black full-size iframe page and loads it with no base URL; video_link
     * must already hold the value from the detail response, which education_detail sets before
     * calling this.
     */
    public void playyoutubeVideo() {
        String frameVideo = "<html><body style=\"background-color: #000000;padding:0px;margin:0px;\"><iframe width=\"100%\" height=\"100%\" src=\"" + video_link + "?player_id=player\" frameborder=\"0\" allow=\"autoplay; encrypted-media\" allowfullscreen=\"allowfullscreen\"></iframe></body></html>";
        mWebView.loadDataWithBaseURL(null, frameVideo, "text/html", "utf-8", null);
    }


    /**
     * Only defers to the default WebViewClient behaviour for page start and finish.
     */
    private class Browser_Home extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    // Shows the embedded player's fullscreen view on top of the window's decor view
    private class ChromeClient extends WebChromeClient {

        /**
         * The fullscreen player view currently attached to the decor view, or null when none is
         * showing; onShowCustomView uses it to tell whether to show or hide.
         */
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        /**
         * Starts at the int default 0; onShowCustomView requests the stored value and then stores
         * portrait, which onHideCustomView requests before resetting the field to 0.
         */
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        ChromeClient() {
        }

        /**
         * Returns no poster while nothing is fullscreen; otherwise decodes a drawable addressed by
         * a fixed numeric resource id.
         */
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), 2130837573);
        }

        /**
         * Undoes onShowCustomView: removes the player view from the decor view, restores the saved
         * system UI flags, requests the stored orientation, then tells the WebView through its
         * callback. It relies on a show having stored the callback first.
         */
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            activity.setRequestedOrientation(this.mOriginalOrientation);
            this.mOriginalOrientation = 0;
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        /**
         * A second show while one is active hides the current view instead of stacking another.
         * Otherwise it saves the current system UI flags for restoring later, records the
         * callback, adds the player view to the decor frame with both sizes -1 (MATCH_PARENT),
         * applies a fixed system UI flag value and paints the view black behind the video.
         */
        public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            activity.setRequestedOrientation(this.mOriginalOrientation);
            this.mOriginalOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(-1, -1));
            getWindow().getDecorView().setSystemUiVisibility(3846);
            this.mCustomView.setBackgroundColor(Color.parseColor("#000000"));

        }
    }


    /**
     * Fetches the detail record and fills the screen from it; the return value is always true and
     * says nothing about the request, whose result arrives later in the callbacks.
     */
    public boolean education_detail() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface apiService = RBRestClient.getClient();
            // Sends the stored user token and the video id from the intent extra.
            Call<Object> call = apiService.education_detail(objUser.getToken(), video_id);
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        // Retrofit hands back an untyped body, so it is turned into JSON and
                        // parsed again into the typed EducationDetail class.
                        EducationDetail objEducationDetail = new Gson().fromJson(new Gson().toJson(response.body()), EducationDetail.class);
                        // Status "S" marks success; any other status shows the server's message as
                        // a failure toast and leaves the screen unfilled.
                        if (objEducationDetail.getStatus().equals("S")) {
                            final EducationDetailData objEducationDetailData = objEducationDetail.getEducationdetailData();
                            // From here on the click handlers that check objEducation can act.
                            objEducation = objEducationDetail.getEducationdetailData();

                            String EducationVideoTitle = objEducationDetailData.getVideo_title();
                            String EducationVideoDescription = objEducationDetailData.getVideo_desc();
                            String EducationAutherName = objEducationDetailData.getAuthor_name();

                            video_title.setText(EducationVideoTitle);
                            // The server description is placed into a template with the asset
                            // font, white text on black and a fixed link colour; String.format
                            // fills the %s, and text inside the description is not treated as a
                            // format pattern.
                            String base = "<html><style>@font-face {font-family: RalewayMediumItalic;src: url(\"file:///android_asset/font/Raleway-MediumItalic.ttf\")} a { color: #de189b !important; }</style><body style='font-family: RalewayMediumItalic !important;background-color:#000000 !important;color:#FFFFFF !important;font-size:14px !important;line-height:1.4 !important;'>%s</body></html>";
                            String source = String.format(base, EducationVideoDescription);
                            auther_desc_webview.loadDataWithBaseURL(null, source, "text/html", "utf-8", null);
                            auther_fullname.setText(EducationAutherName);
                            // Stored for the play button and for playyoutubeVideo, which reads
                            // video_link further down, so these assignments must stay above that
                            // call.
                            video_type = objEducationDetailData.getVideo_type();
                            video_link = objEducationDetailData.getVideo_link();

                            // Labels and ids are both split on commas and kept by position; each
                            // label becomes a tag, and each successful response adds its tags to
                            // the container.
                            String categories = objEducationDetailData.getCategories();
                            String videocategoryid = objEducationDetailData.getVideo_cat_id();
                            String[] categoryArraylist = categories.split(",");
                            categoryidArraylist = videocategoryid.split(",");
                            for(int i =0 ;i<categoryArraylist.length;i++){
                                String category = categoryArraylist[i];
                                mTagContainerLayout.addTag(category);
                            }


                            // An empty thumbnail name skips loading and leaves the layout image; a
                            // failed load shows the dummy image.
                            if (!objEducationDetailData.getVideo_thumb_name().equals("")) {
                                Picasso.with(activity).load(objEducationDetailData.getVideo_thumb_name())
                                        .placeholder(R.drawable.dummy_img)
                                        .error(R.drawable.dummy_img)
                                        .into(video_image);
                            }

                            if (!objEducationDetailData.getAuthor_image().equals("")) {
                                Picasso.with(activity).load(objEducationDetailData.getAuthor_image())
                                        .transform(new ImageCircleTransformation())
                                        .into(auther_img);
                            }

                            // "1" shows the filled heart, "0" the outline; any other value leaves
                            // the layout's icon.
                            if (objEducationDetailData.getBookmark().equals("1")) {
                                likePost.setImageResource(R.drawable.heart_fav_icon);
                            } else if (objEducationDetailData.getBookmark().equals("0")) {
                                likePost.setImageResource(R.drawable.heart_icon);
                            }

                            // Types "1" and "3" show the thumbnail card with its play button. Type
                            // "2" shows the embedded player unless the video is locked (zoom flag
                            // "0", lock flag "1", access 0), in which case the thumbnail card
                            // shows a padlock instead.
                            if (objEducationDetailData.getVideo_type().equals("1")) {
                                videoViewMp4.setVisibility(View.VISIBLE);
                                videoViewYoutube.setVisibility(View.GONE);
                            } else if (objEducationDetailData.getVideo_type().equals("2")) {
                                if (objEducationDetailData.getVideo_zoom_flag().equalsIgnoreCase("0")
                                        && objEducationDetailData.getVideo_lock_flag().equalsIgnoreCase("1")
                                        && Double.parseDouble(objEducationDetailData.getVideo_access_flag()) == 0) {
                                    videoViewMp4.setVisibility(View.VISIBLE);
                                    videoViewYoutube.setVisibility(View.GONE);
                                    videoPlayBtn.setImageResource(R.drawable.padlock);
                                } else {
                                    videoViewMp4.setVisibility(View.GONE);
                                    videoViewYoutube.setVisibility(View.VISIBLE);
                                    playyoutubeVideo();
                                }
                            } else if (objEducationDetailData.getVideo_type().equals("3")) {
                                videoViewMp4.setVisibility(View.VISIBLE);
                                videoViewYoutube.setVisibility(View.GONE);
                            }

                            // Zoom flag "1" marks a live class. With access, the button text comes
                            // from the start time: a future start gives "Count Me In" or "Count Me
                            // Out" depending on whether the reminder flag is "Y"; a past start on
                            // today's date gives "Join Class"; an earlier day gives "Watch".
                            // Without access it reads "JOIN THE CLUB" and the play button shows a
                            // padlock.
                            if (objEducationDetailData.getVideo_zoom_flag().equalsIgnoreCase("1")) {
                                if (Double.parseDouble(objEducationDetailData.getVideo_access_flag()) == 1) {
                                    videoPlayBtn.setImageResource(android.R.color.transparent);
                                    long cur_time_ms = System.currentTimeMillis();
                                    String videoDateTime = UtilityMethods.getLocalDateFromServerDate(objEducationDetailData.getVideo_datetime());
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    try {
                                        Date mDate = formatter.parse(videoDateTime);
                                        long ms = mDate.getTime();
                                        if (ms > cur_time_ms) {
                                            if (!TextUtils.isEmpty(objEducationDetailData.getC_live_reminder())) {
                                                if (objEducationDetailData.getC_live_reminder().equalsIgnoreCase("Y")) {
                                                    txt_join.setText("Count Me Out");
                                                } else {
                                                    txt_join.setText("Count Me In");
                                                }
                                            } else {
                                                txt_join.setText("Count Me In");
                                            }
                                        } else {
                                            // Both dates are formatted to day strings in the
                                            // device time zone, so a class that started at 09:00
                                            // today matches today's string while one from
                                            // yesterday does not.
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                            String date_formate = sdf.format(mDate);
                                            String curdate_formate = sdf.format(new Date());
                                            if (date_formate.equals(curdate_formate)) {
                                                txt_join.setText("Join Class");
                                            } else {
                                                txt_join.setText("Watch");
                                            }
                                        }

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    txt_join.setText("JOIN THE CLUB");
                                    videoPlayBtn.setImageResource(R.drawable.padlock);
                                }
                                // Live classes show the join and save buttons and hide the
                                // calendar icon, whose action the save button repeats.
                                txt_join.setVisibility(View.VISIBLE);
                                actBar_imgCalendar.setVisibility(View.GONE);
                                savePost.setVisibility(View.VISIBLE);

                                // The shown time uses the EST conversion rather than local time:
                                // month name, two-digit day and year, then the 12-hour time with
                                // AM/PM, all upper-cased and followed by " EST". A parse failure
                                // only logs and leaves the time row as it was.
                                String videoDateTime = UtilityMethods.getESTDateFromServerDate(objEducationDetailData.getVideo_datetime());
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat mFormatterDate = new SimpleDateFormat("MMMM dd, yyyy");
                                SimpleDateFormat mFormatterTime = new SimpleDateFormat("hh:mm a");
                                try {
                                    Date mDate = formatter.parse(videoDateTime);
                                    String date_formate = mFormatterDate.format(mDate);
                                    String time_formate = mFormatterTime.format(mDate);
                                    String afterPostdateformate = date_formate.toUpperCase();
                                    String afterPosttimeformate = time_formate.toUpperCase();
                                    event_video_date_time.setText(afterPostdateformate+" @ "+afterPosttimeformate+" EST");
                                    event_video_date_time.setVisibility(View.VISIBLE);
                                    eventTimeLL.setVisibility(View.VISIBLE);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // Non-live videos hide the join button and the whole event time
                                // row.
                                txt_join.setVisibility(View.GONE);
                                event_video_date_time.setVisibility(View.GONE);
                                eventTimeLL.setVisibility(View.GONE);
                            }


                            // The related list must be non-null, since the loop below calls size
                            // on it.
                            educationdetailvideoDataArrayList = objEducationDetailData.getRelatedVideoListData();


                            // Pager height follows the tallest related-video thumbnail scaled to the screen width
                            int maxHeightOfThumb = 0;
                            // Width of the tallest thumbnail: for thumbnails of 640x360 and
                            // 480x640 the loop keeps height 640 with width 480. Values are parsed
                            // as doubles and truncated, so "360.0" reads as 360, and ties keep the
                            // first one found.
                            int vertcalWidth = 0;
                            for (int i = 0; i < educationdetailvideoDataArrayList.size(); i++) {
                                int videoThumb_Width = (int) Double.parseDouble(educationdetailvideoDataArrayList.get(i).getVideo_thumb_width());
                                int videoThumb_Height = (int) Double.parseDouble(educationdetailvideoDataArrayList.get(i).getVideo_thumb_height());
                                if (videoThumb_Height > maxHeightOfThumb) {
                                    maxHeightOfThumb = videoThumb_Height;
                                    vertcalWidth = videoThumb_Width;
                                }
                            }

                            // The pager and grid are set up only when related videos exist. A zero
                            // vertcalWidth leaves the thumbnail part of the height at 0.
                            if (educationdetailvideoDataArrayList.size() > 0) {
                                // With a 1080-pixel-wide screen and the 480x640 thumbnail, 1080 *
                                // 640 / 480 = 1440, to which the text_height dimension is added
                                // for the caption under the image.
                                int height_calculated = vertcalWidth > 0 ? (mdevice_width * maxHeightOfThumb) / vertcalWidth : 0;
                                int abc = (int) getResources().getDimension(R.dimen.text_height);
                                height_calculated = abc + height_calculated;
                                ViewGroup.LayoutParams params = imagePager.getLayoutParams();
                                params.height = height_calculated;
                                imagePager.setLayoutParams(params);
                                // Two-column grid with a spacing of 40 and no outer edge spacing;
                                // each successful response adds another spacing decoration to the
                                // same RecyclerView.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                                recyclerView.setLayoutManager(gridLayoutManager);
                                recyclerView.addItemDecoration(new GridSpacingItemDecoration(2,40, false));
                                relatedVideoAdapter = new RelatedVideoAdapter(activity, educationdetailvideoDataArrayList);
                                recyclerView.setAdapter(relatedVideoAdapter);


                            }
                        } else {
                            UtilityMethods.showToastTastyFailure(objEducationDetail.getMessage(), activity);
                        }
                    } else {
                        // The dialog was already dismissed at the top of onResponse; non-200 codes
                        // are only logged, and the screen stays unfilled.
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + statusCode);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // Network or parse failures are only logged; objEducation keeps whatever value
                    // it had before.
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
        return true;
    }


    /**
     * Toggles the like on the server, sending the video id first and then the token; the icon
     * changes only from the heart_status in the reply, never before it. The return value is always
     * true.
     */
    public boolean education_like() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface apiService = RBRestClient.getClient();
            Call<Object> call = apiService.education_like(video_id, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Sucess resposeJson = new Gson().fromJson(new Gson().toJson(response.body()), Sucess.class);
                        if (resposeJson.getStatus().equals("S")) {
                            // heart_status is compared as a double, so "1" and "1.0" both give the
                            // filled heart and "0" the outline; other values leave the icon
                            // unchanged.
                            if (Double.parseDouble(resposeJson.getLikepostData().getHeart_status()) == 1) {
                                likePost.setImageResource(R.drawable.heart_fav_icon);
                            } else if (Double.parseDouble(resposeJson.getLikepostData().getHeart_status()) == 0) {
                                likePost.setImageResource(R.drawable.heart_icon);
                            }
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
     * Only page selection matters here: it redraws the dots so the selected page's dot stands out.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            addBottomDots(position);
        }
    };

    /**
     * Rebuilds one bullet per related video in the inactive colour, then paints the current one
     * black; with three videos and currentPage 1 the middle dot is black. currentPage must be
     * below the list size.
     */
    private void addBottomDots(int currentPage) {
        TextView[] dots = new TextView[educationdetailvideoDataArrayList.size()];

        layoutDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(activity);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#9B0d1f3e"));
            layoutDots.addView(dots[i]);
        }
        if (dots.length > 0)
            dots[currentPage].setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Informational dialog whose only button closes it.
     */
    private void showJoinClassErrorAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("FSE Now");
        builder.setMessage("Your account is qualified and you'll be able to join once this is live. Check back soon!");
        builder.setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The only button closes the dialog and opens the membership page in a browser through
     * ACTION_VIEW; the back key closes the dialog without opening it, since the builder leaves it
     * cancelable.
     */
    private void upgradeMembershipAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("FSE Now");
        builder.setMessage("To Access This Content you need to upgrade your Membership with the Cutting Club Plan");
        builder.setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String url = "https://www.club-portal.example/membership-plan";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Reads the same flag as set_reminder_event: "Y" in any case asks to unset, while null or any
     * other value asks to set. Putting the constant first in equalsIgnoreCase keeps a null flag
     * from throwing. Confirm sends the request and cancel only closes the dialog.
     */
    private void showReminderAlert(){
        String message ;
        if ("Y".equalsIgnoreCase(objEducation.getC_live_reminder())){
            message = "Are you sure that you want to unset this reminder ?";
        }else{
            message = "Are you sure that you want to set this reminder ?";
        }
        new CustomAlertDialog()
                .setTitleText("FSE Now")
                .setContentText(message)
                .setCancelText("Cancel")
                .setConfirmText("OK")
                .setCancelClickListener(new CustomAlertDialog.OnCustomAlertClickListener() {
                    @Override
                    public void onClick(CustomAlertDialog CustomAlertDialog) {
                        CustomAlertDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new CustomAlertDialog.OnCustomAlertClickListener() {
                    @Override
                    public void onClick(CustomAlertDialog CustomAlertDialog) {
                        CustomAlertDialog.dismiss();
                        set_reminder_event();
                    }
                })
                .showConfirmAlert(activity);
    }


    /**
     * Needs objEducation to be non-null; it is reached only from the join button after that check.
     * The request uses the record's own video id rather than the intent extra.
     */
    public boolean set_reminder_event() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface apiService = RBRestClient.getClient();
            String type ;
            // Chosen from the flag before the request; the local flag changes only after the
            // server answers with status "S".
            if ("Y".equalsIgnoreCase(objEducation.getC_live_reminder())){
                type = "unset";
            }else{
                type = "set";
            }
            Call<Object> call = apiService.api_setreminder(objEducation.getVideo_id(),type,objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        SuccessData objSuccessData = new Gson().fromJson(new Gson().toJson(response.body()), SuccessData.class);
                        if (objSuccessData.getStatus().equals("S")) {
                            // Flips the stored flag to match the server: for flag "N" the request
                            // was "set", the flag becomes "Y" and the button reads "Count Me Out",
                            // so the next tap asks to unset.
                            if ("Y".equalsIgnoreCase(objEducation.getC_live_reminder())){
                                objEducation.setC_live_reminder("N");
                            }else{
                                objEducation.setC_live_reminder("Y");
                            }
                            if (objEducation.getC_live_reminder().equalsIgnoreCase("Y")){
                                txt_join.setText("Count Me Out");
                            }else{
                                txt_join.setText("Count Me In");
                            }
                            UtilityMethods.showToastTastySuccess(objSuccessData.getMessage(), activity);
                        } else {
                            UtilityMethods.showToastTastyFailure(objSuccessData.getMessage(), activity);
                        }
                    } else {
                        // The dialog was already dismissed above; other status codes are only
                        // logged, and the flag and button text stay unchanged.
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

}
