/*
 * Shows one community post, chosen by the "communityId" intent extra, and lets the signed-in user
 * like it, comment on it and open related screens. onCreate reads the stored user from the local
 * Database, binds the views, wires the listeners and then calls getCommunityDetail, which replaces
 * feedDataArrayList with the server's reply and lays out the post. Every listener first checks
 * that feedDataArrayList is non-empty and then reads only element 0, so taps do nothing until a
 * detail load has succeeded. like_Post changes the like flag and count on screen before its
 * request goes out, while add_feed_comment waits for the server's reply and then shows only the
 * two newest comments. addBottomDots redraws the page-indicator dots for the image pager whenever
 * the list or the selected page changes.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.AddCommentData;
import com.torroza.Retrofit.CommentList;
import com.torroza.Retrofit.CommunityFeedEditList;
import com.torroza.Retrofit.CommunityFeedEditListData;
import com.torroza.Retrofit.ImageList;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.Sucess;
import com.torroza.Utils.ImageCircleTransformation;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.CommentAdapter;
import com.torroza.adapter.ImagePagerAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the state of the single post on screen: the parsed server data, its image and comment
 * lists, and the views those lists are bound to.
 */
public class CommunityDetailActivity extends CoreActivity {
    /**
     * Self reference used as the Context for dialogs, intents, toasts, Picasso loads and adapters,
     * including inside anonymous listeners where "this" would be the listener.
     */
    private CommunityDetailActivity activity;
    /**
     * Screen width in pixels, set once in onCreate. It is the fallback width for images without a
     * size and the target width when the pager height is scaled.
     */
    private int mdevice_width;
    private int mdevice_height;
    /**
     * Shared by getCommunityDetail and add_feed_comment. It is not cancelable, so it stays up
     * until a callback dismisses it.
     */
    private AlertDialog progressDialog;
    /**
     * Signed-in user read once in onCreate. It supplies the token for every request, the member id
     * for the own-profile check and the avatar beside the comment box.
     */
    LoginData objUser;
    /**
     * Stays "" if the intent carries no extras, because the exception from reading them is
     * swallowed in onCreate.
     */
    String communityId = "";

    // ToolBar
    ImageView backarrow;
    TextView actBar_title;

    LinearLayout viewAllCommentLL, userinfoLL, viewCommentLL, viewLikeLL;
    ImageView userPic, imgVerify, imgPlay, likePost, imgCommentUser;
    TextView userName, txtPostBigText, likecount, commentcount, allcommentcount, txtPostText;

    LinearLayout textcommentLL;
    TextView txtpost;
    EditText txtcomment;
    RecyclerView recyclerView;
    ImageView imgPostTag;

    /**
     * Refers to the same list object as the post's getCommentList(), so changes made through
     * either name are shown by the adapter.
     */
    ArrayList<CommentList> commentDataArrayList;
    CommentAdapter commentadapter;

    RelativeLayout pagerLL;
    ViewPager imagePager;
    LinearLayout layoutDots;
    /**
     * Empty until a detail response with status "S" arrives, and then replaced by the server's
     * list. Every listener reads only index 0.
     */
    ArrayList<CommunityFeedEditListData> feedDataArrayList = new ArrayList<CommunityFeedEditListData>();
    /**
     * Replaced by the post's image list on load. The page-change listener passes this field to
     * addBottomDots, so the dot count follows whatever list is current.
     */
    ArrayList<ImageList> imageDataArrayList = new ArrayList<ImageList>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_detail);
        activity = CommunityDetailActivity.this;

        // The user record is read once, with the database opened just for this read and closed
        // straight after. Later changes to the stored user are not seen by this screen.
        Database db = new Database(activity);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();


        // Only widthPixels is used later, for scaling the image pager's height.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        mdevice_width = width;
        mdevice_height = height;

        // GET INTENT VALUES.......
        try {
            Intent i = getIntent();
            Bundle b = i.getExtras();
            communityId = b.getString("communityId");
        } catch (Exception e) {
        }

        System.out.println("test123 communityId=" + communityId);

        // ProgressDialog is a subclass of AlertDialog, so it can be stored in the AlertDialog
        // field and still be shown and dismissed as a progress dialog.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        backarrow = findViewById(R.id.backarrow);
        actBar_title = findViewById(R.id.actBar_title);

        userinfoLL = findViewById(R.id.userinfoLL);
        viewLikeLL = findViewById(R.id.viewLikeLL);
        viewCommentLL = findViewById(R.id.viewCommentLL);
        viewAllCommentLL = findViewById(R.id.viewAllCommentLL);
        userPic = findViewById(R.id.userPic);
        imgVerify = findViewById(R.id.imgVerify);
        imgPlay = findViewById(R.id.imgPlay);
        likePost = findViewById(R.id.likePost);
        imgCommentUser = findViewById(R.id.imgCommentUser);
        userName = findViewById(R.id.userName);
        txtPostBigText = findViewById(R.id.txtPostBigText);
        likecount = findViewById(R.id.likecount);
        commentcount = findViewById(R.id.commentcount);
        txtPostText = findViewById(R.id.txtPostText);
        allcommentcount = findViewById(R.id.allcommentcount);
        textcommentLL = findViewById(R.id.textcommentLL);
        txtpost = findViewById(R.id.txtpost);
        txtcomment = findViewById(R.id.txtcomment);
        recyclerView = findViewById(R.id.recyclerView);
        imagePager = findViewById(R.id.imagePager);
        pagerLL = findViewById(R.id.pagerLL);
        layoutDots = findViewById(R.id.layoutDots);
        imgPostTag = findViewById(R.id.imgPostTag);

        actBar_title.setText("Community Detail");
        // The back arrow starts hidden, so the click listener set on it further down only has an
        // effect once the view is shown.
        backarrow.setVisibility(View.GONE);

        // While the comment box has focus, this stops the parent from taking the touch, so drags
        // stay in the box. Lifting the finger (ACTION_UP) hands control back to the
        // parent. Returning false lets the EditText handle the touch as usual.
        txtcomment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (txtcomment.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking with ACTION_MASK drops the pointer-index bits, so the switch
                    // compares only the action code.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        likePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the detail load has succeeded the list is empty, so like taps are ignored
                // rather than reading a post that does not exist.
                if (feedDataArrayList.size() > 0) {
                    like_Post();
                }
            }
        });

        // A comment is sent only when the trimmed text is non-empty and a network is available.
        // The keyboard is hidden in either case, but only once a post has loaded.
        txtpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedDataArrayList.size() > 0) {
                    if(txtcomment.getText().toString().trim().equals("")) {
                        UtilityMethods.showToastTastyWarning("Please Enter Comment",activity);
                    } else {

                        if (UtilityMethods.isInternetAvailable(activity)) {
                            add_feed_comment(txtcomment.getText().toString().trim());
                            // The box is cleared at once, before the reply. add_feed_comment
                            // writes the text back on any failure path, so the user can send it
                            // again.
                            txtcomment.setText("");
                        } else {
                            UtilityMethods.showToastTastyFailure("No network connection",activity);
                        }
                    }

                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtpost.getWindowToken(), 0);
                }
            }
        });

        // View All Like
        viewLikeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedDataArrayList.size() > 0) {
                    // Passes the loaded post's server id (c_id) rather than the communityId extra,
                    // although the two would normally match.
                    Intent intent = new Intent(activity, ViewLikeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("communityId", feedDataArrayList.get(0).getC_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // View All Comments
        viewCommentLL.setOnClickListener(new View.OnClickListener() {
            // The comment-count row and the view-all row below open the same ViewCommentActivity
            // with the same c_id extra.
            @Override
            public void onClick(View view) {
                if (feedDataArrayList.size() > 0) {
                    Intent intent = new Intent(activity, ViewCommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("communityId", feedDataArrayList.get(0).getC_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // View All Comments
        viewAllCommentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedDataArrayList.size() > 0) {
                    Intent intent = new Intent(activity, ViewCommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("communityId", feedDataArrayList.get(0).getC_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // View User Profile
        userinfoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The author id is compared with the signed-in member id. The user's own posts
                // open ProfileActivity with no extras, and anyone else's open UserDetailActivity
                // with the author id as "userId".
                if (feedDataArrayList.size() > 0) {

                    // My profile
                    if (feedDataArrayList.get(0).getC_user_id().equals(objUser.getMemberid())) {
                        Intent intent = new Intent(activity, ProfileActivity.class);
                        startActivity(intent);
                    } else { // Other User profile

                        Intent intent = new Intent(activity, UserDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", feedDataArrayList.get(0).getC_user_id());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Admin posts (c_admin_post "1") open EducationDetasilActivity with the video id.
                // Other posts open the video-link activity only when their type is
                // "community_video", and any other type does nothing on tap.
                if (feedDataArrayList.size() > 0) {
                    if (feedDataArrayList.get(0).getC_admin_post().equals("1")) {
                        Intent intent = new Intent(activity, EducationDetasilActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("video_id", feedDataArrayList.get(0).getC_video_id());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {

                        // video link condition
                        if (feedDataArrayList.get(0).getC_type().equals("community_video")) {

                            Intent intent = new Intent(activity, YoutubeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("video_url", feedDataArrayList.get(0).getC_video_link());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                }
            }
        });

        // Tapping the image pager uses the same routing as the play button, so both open the same
        // screen for a given post.
        imagePager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedDataArrayList.size() > 0) {
                    if (feedDataArrayList.get(0).getC_admin_post().equals("1")) {
                        Intent intent = new Intent(activity, EducationDetasilActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("video_id", feedDataArrayList.get(0).getC_video_id());
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {

                        if (feedDataArrayList.get(0).getC_type().equals("community_video")) {

                            Intent intent = new Intent(activity, YoutubeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("video_url", feedDataArrayList.get(0).getC_video_link());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The dots are rebuilt with the newly selected page highlighted. With 3 images and
                // page 2 selected, dots 0 and 1 stay grey and dot 2 turns white.
                if (feedDataArrayList.size() > 0) {
                    addBottomDots(position, imageDataArrayList, layoutDots);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        txtPostBigText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only admin posts react to taps on the large text. The size check comes first so
                // that get(0) is never reached on an empty list.
                if (feedDataArrayList.size() > 0 && feedDataArrayList.get(0).getC_admin_post().equals("1")) {
                    Intent intent = new Intent(activity, EducationDetasilActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id", feedDataArrayList.get(0).getC_video_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        imgPostTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the list of users tagged in the post. The icon is visible only when the
                // loaded post has tagged users.
                if (feedDataArrayList.size() > 0) {
                    Intent intent = new Intent(activity, ViewTagUserActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("communityId", feedDataArrayList.get(0).getC_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Without a network the screen stays empty, and every listener stays inert because
        // feedDataArrayList is still empty.
        if (UtilityMethods.isInternetAvailable(activity)) {
            getCommunityDetail();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection",activity);
        }
    }

    /**
     * Loads the post by communityId and the user's token, then fills every view from element 0 of
     * the reply. The network check is repeated here, so the method is also safe to call on its
     * own.
     */
    public void getCommunityDetail() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");

            Call<Object> mService = RBRestClient.getClient().api_communitydetail(communityId, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + mService.request().url());

            mService.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // Dismissed first on every HTTP response, before the status code is checked.
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int code = response.code();
                    String strMsg = "" + response.code();

                    if (code == 200) {
                        // Retrofit hands back a generic Object (maps and lists). It is turned back
                        // into JSON and then parsed into CommunityFeedEditList, giving the typed
                        // getters used below.
                        CommunityFeedEditList mLoginData2 = new Gson().fromJson(new Gson().toJson(response.body()), CommunityFeedEditList.class);
                        String status02 = mLoginData2.getStatus();
                        // Only status "S" fills the screen. Any other status leaves the screen as
                        // it was, with no message shown.
                        if (status02.equals("S")) {
                            feedDataArrayList = mLoginData2.getCommunityfeedlistData();
                            if (feedDataArrayList.size() > 0) {

                                userName.setText(feedDataArrayList.get(0).getYurt90w_client_name());
                                txtPostBigText.setText(feedDataArrayList.get(0).getC_description());
                                txtPostText.setText(feedDataArrayList.get(0).getC_description());

                                // Counts can arrive as decimal strings, so they are parsed as
                                // doubles and cast to int. For example "12.0" becomes 12.0, then
                                // 12, and is shown as "12".
                                likecount.setText(String.valueOf((int) Double.parseDouble(feedDataArrayList.get(0).getC_like_count())));
                                commentcount.setText(String.valueOf((int) Double.parseDouble(feedDataArrayList.get(0).getC_comment_count())));
                                allcommentcount.setText(String.valueOf((int) Double.parseDouble(feedDataArrayList.get(0).getC_comment_count())));

                                // gone if empty or text post
                                if (feedDataArrayList.get(0).getC_description().equals("")) {
                                    txtPostText.setVisibility(View.GONE);
                                } else {
                                    if (feedDataArrayList.get(0).getC_type().equals("text")) {
                                        txtPostText.setVisibility(View.GONE);
                                    } else {
                                        txtPostText.setVisibility(View.VISIBLE);
                                    }
                                }

                                // The author picture is loaded only when a URL is present and is
                                // cropped to a circle. Otherwise the layout's default image stays
                                // in place.
                                if (!TextUtils.isEmpty(feedDataArrayList.get(0).getYurt90w_client_image())) {
                                    Picasso.with(activity)
                                            .load(feedDataArrayList.get(0).getYurt90w_client_image())
                                            .transform(new ImageCircleTransformation())
                                            .into(userPic);
                                }

                                // Hidden first, then shown only for verified_user "1", so a reload
                                // cannot leave a stale badge visible.
                                imgVerify.setVisibility(View.GONE);
                                if (feedDataArrayList.get(0).getVerified_user().equals("1")) {
                                    imgVerify.setVisibility(View.VISIBLE);
                                }

                                // The pager's height comes from the tallest image. An image with
                                // no width falls back to the screen width, and one with no height
                                // falls back to 200. The tallest image's width is kept so its
                                // aspect ratio can be applied below.
                                imageDataArrayList = feedDataArrayList.get(0).getImageLists();
                                int addHeight = 0;
                                int addWidth = 0;
                                for (int i = 0; i < imageDataArrayList.size(); i++) {

                                    int width = mdevice_width;
                                    if(!TextUtils.isEmpty(imageDataArrayList.get(i).getC_image_width())) {
                                        width = (int) Double.parseDouble(imageDataArrayList.get(i).getC_image_width());
                                    }

                                    int height = 200;
                                    if(!TextUtils.isEmpty(imageDataArrayList.get(i).getC_image_height())) {
                                        height  = (int) Double.parseDouble(imageDataArrayList.get(i).getC_image_height());
                                    }

                                    // The comparison is strict, so when two images tie on height,
                                    // the width of the first one is kept.
                                    if (height > addHeight) {
                                        addHeight = height;
                                        addWidth = width;
                                    }
                                }

                                // Skipped when there are no images or the chosen width is 0, which
                                // avoids dividing by zero and leaves the layout height unchanged.
                                if (imageDataArrayList.size() > 0 && addWidth > 0) {

                                    // The chosen image is scaled to the full screen width with
                                    // integer division. For example, on a 1080 px screen a
                                    // 1000x1200 image gives 1080*1200/1000 = 1296 px.
                                    addHeight = (mdevice_width * addHeight) / addWidth;

                                    ViewGroup.LayoutParams layoutParams = pagerLL.getLayoutParams();
                                    layoutParams.height = addHeight;
                                    pagerLL.setLayoutParams(layoutParams);
                                }

                                // A new adapter is built over the same imageDataArrayList that
                                // addBottomDots counts, so the number of pages and the number of
                                // dots match.
                                ImagePagerAdapter adapter = new ImagePagerAdapter(activity, imageDataArrayList, "feed_detail", 0, null);
                                imagePager.setAdapter(adapter);

                                // Draws the first set of dots with page 0 highlighted, because
                                // setting a new adapter does not call onPageSelected.
                                addBottomDots(0, imageDataArrayList, layoutDots);

                                // Load login User profile pic
                                if (objUser.getMemberprofileimage() != null && !objUser.getMemberprofileimage().equals("")) {
                                    Picasso.with(activity)
                                            .load(objUser.getMemberprofileimage())
                                            .into(imgCommentUser);
                                }

                                // Comment List adapter...............................................................................................
                                commentDataArrayList = feedDataArrayList.get(0).getCommentList();
                                // The adapter is bound to the post's own comment list object,
                                // which add_feed_comment later adds to and trims.
                                RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(layoutManager2);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                commentadapter = new CommentAdapter(activity, commentDataArrayList);
                                recyclerView.setAdapter(commentadapter);
                                // Comment List adapter...............................................................................................

                                // like
                                if (Double.parseDouble(feedDataArrayList.get(0).getC_heart_img()) == 1) {
                                    likePost.setImageResource(R.drawable.heart_fav_icon);
                                } else {
                                    likePost.setImageResource(R.drawable.heart_icon);
                                }

                                // The view-all row is hidden when the comment count is 0 and shown
                                // otherwise.
                                if (Double.parseDouble(feedDataArrayList.get(0).getC_comment_count()) == 0) {
                                    viewAllCommentLL.setVisibility(View.GONE);
                                } else {
                                    viewAllCommentLL.setVisibility(View.VISIBLE);
                                }

                                // gone all visibility
                                pagerLL.setVisibility(View.GONE);
                                layoutDots.setVisibility(View.GONE);
                                imagePager.setVisibility(View.GONE);
                                txtPostBigText.setVisibility(View.GONE);
                                imgPlay.setVisibility(View.GONE);
                                imgPlay.setVisibility(View.GONE);


                                // video and images view
                                if (feedDataArrayList.get(0).getC_type().equals("video")) {
                                    pagerLL.setVisibility(View.VISIBLE);
                                    imagePager.setVisibility(View.VISIBLE);
                                    imgPlay.setVisibility(View.VISIBLE);
                                } else if (feedDataArrayList.get(0).getC_type().equals("community_video")) {
                                    pagerLL.setVisibility(View.VISIBLE);
                                    imagePager.setVisibility(View.VISIBLE);
                                    imgPlay.setVisibility(View.VISIBLE);

                                } else if (feedDataArrayList.get(0).getC_type().equals("slider") || feedDataArrayList.get(0).getC_type().equals("image")) {
                                    pagerLL.setVisibility(View.VISIBLE);
                                    imagePager.setVisibility(View.VISIBLE);
                                    if (imageDataArrayList.size() > 1) {
                                        layoutDots.setVisibility(View.VISIBLE);
                                    }
                                } else {

                                    if (feedDataArrayList.get(0).getC_type().equals("text")) {
                                        txtPostBigText.setVisibility(View.VISIBLE);
                                    }
                                }


                                // The tag icon follows the size of the tag list, so a post with no
                                // tagged users hides it.
                                if (feedDataArrayList.get(0).getTagUserData().size() > 0) {
                                    imgPostTag.setVisibility(View.VISIBLE);
                                } else {
                                    imgPostTag.setVisibility(View.GONE);
                                }
                            }


                        }
                    } else {
                        // A non-200 code is only logged, and the screen stays as it was.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Log.e("APICALL ELSE", "    " + strMsg);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // Network or parsing failures close the dialog and are logged. No message is
                    // shown to the user.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
    }

    /// feed like
    public boolean like_Post() {

        // The flag and count change and the icon updates before the request is sent. The reply is
        // only logged and parsed, so neither success nor failure changes what this method has
        // already shown.
        if (UtilityMethods.isInternetAvailable(activity)) {

            // For example, flag "0" with count "5" becomes flag "1" with count 5.0 + 1 = 6.0,
            // stored as the string "6.0". A flag of "1" goes the other way. A flag that is neither
            // 0 nor 1 is left as it is, but the request is still sent.
            if (Double.parseDouble(feedDataArrayList.get(0).getC_heart_img()) == 0) {

                feedDataArrayList.get(0).setC_heart_img("1");
                Double count02 = Double.parseDouble(feedDataArrayList.get(0).getC_like_count()) + 1;
                feedDataArrayList.get(0).setC_like_count(String.valueOf(count02));
            } else if (Double.parseDouble(feedDataArrayList.get(0).getC_heart_img()) == 1) {

                feedDataArrayList.get(0).setC_heart_img("0");
                Double count03 = Double.parseDouble(feedDataArrayList.get(0).getC_like_count()) - 1;
                feedDataArrayList.get(0).setC_like_count(String.valueOf(count03));
            }

            // The stored count may now look like "6.0", so it goes through the same double-to-int
            // conversion before display.
            likecount.setText(String.valueOf((int) Double.parseDouble(feedDataArrayList.get(0).getC_like_count())));

            if (Double.parseDouble(feedDataArrayList.get(0).getC_heart_img()) == 1) {
                likePost.setImageResource(R.drawable.heart_fav_icon);
            } else {
                likePost.setImageResource(R.drawable.heart_icon);
            }

            Log.e("Internet   ", "Available.....");

            // The same call is used for liking and unliking. Only the post id and the token are
            // sent, not the new flag value.
            Call<Object> mService = RBRestClient.getClient().like_post(feedDataArrayList.get(0).getC_id(), objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + mService.request().url());

            mService.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int code = response.code();
                    String strMsg = "" + response.code();

                    // Only the status is read from the parsed reply. Whatever it says, the local
                    // state set above is kept.
                    if (code == 200) {
                        Sucess mLoginData2 = new Gson().fromJson(new Gson().toJson(response.body()), Sucess.class);

                        String status02 = mLoginData2.getStatus();
                        if (status02.equals("S")) {

                        }
                    } else {

                        Log.e("APICALL ELSE", "    " + strMsg);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        } else {
            // Offline taps change nothing and only show a toast.
            UtilityMethods.showToastTastyFailure("No network connection",activity);
        }
        // Always returns true. The click listener that calls this method ignores the value.
        return true;
    }

    /**
     * Sends the comment for post 0 and changes the list only after the server confirms it. Every
     * failure path puts commentText back into the box, because the caller has already cleared it.
     * When offline the method does nothing and returns true.
     */
    public boolean add_feed_comment(final String commentText) {

        if (UtilityMethods.isInternetAvailable(activity)) {
            // Every callback path below dismisses this dialog, so it cannot stay on screen after a
            // reply or a failure.
            progressDialog.show();
            Log.e("Internet   ", "Available.....");

            // The arguments go in the order token, post id, text, which differs from the
            // id-then-token order of the other two requests.
            Call<Object> mService = RBRestClient.getClient().add_comment(objUser.getToken(),  feedDataArrayList.get(0).getC_id(), commentText);
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + mService.request().url());

            mService.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int code = response.code();
                    String strMsg = "" + response.code();

                    if (code == 200) {
                        AddCommentData mLoginData2 = new Gson().fromJson(new Gson().toJson(response.body()), AddCommentData.class);

                        String status02 = mLoginData2.getStatus();
                        if (status02.equals("S")) {

                            // The new comment is taken from the head of the returned list and
                            // inserted at index 0 of the post's comments, so it appears first.
                            ArrayList<CommentList> commentlistData = mLoginData2.getCommentList();
                            if (commentlistData.size() > 0) {

                                CommentList tempModel = commentlistData.get(0);
                                feedDataArrayList.get(0).getCommentList().add(0, tempModel);

                                // keep only the two newest comments
                                ArrayList<CommentList> tempCommentList  = feedDataArrayList.get(0).getCommentList();
                                // Trimming through subList changes the post's own list. For
                                // example, two existing comments plus the new one make 3, and
                                // subList(2, 3).clear() removes the oldest, leaving 2.
                                if (tempCommentList.size()>2) {
                                    tempCommentList.subList(2, tempCommentList.size()).clear();
                                }

                                // The count comes from the server's reply rather than being
                                // incremented here, so comments posted by others since the load
                                // are included.
                                feedDataArrayList.get(0).setC_comment_count(mLoginData2.getComment_count());

                                // The server count is converted with the same parse-then-cast
                                // step, so "4.0" is shown as "4".
                                commentcount.setText(String.valueOf((int) Double.parseDouble(feedDataArrayList.get(0).getC_comment_count())));
                                allcommentcount.setText(String.valueOf((int) Double.parseDouble(feedDataArrayList.get(0).getC_comment_count())));


                                // Comment List adapter...............................................................................................
                                commentDataArrayList = feedDataArrayList.get(0).getCommentList();
                                // A new layout manager and adapter are set rather than notifying
                                // the old adapter. The new adapter wraps the same trimmed list.
                                RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(layoutManager2);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                commentadapter = new CommentAdapter(activity, commentDataArrayList);
                                recyclerView.setAdapter(commentadapter);
                                // Comment List adapter...............................................................................................


                                if (Double.parseDouble(feedDataArrayList.get(0).getC_comment_count()) == 0) {
                                    viewAllCommentLL.setVisibility(View.GONE);
                                } else {
                                    viewAllCommentLL.setVisibility(View.VISIBLE);
                                }

                            }
                        } else {
                            // A reply other than "S" shows the server's message and restores the
                            // text so the user can retry.
                            UtilityMethods.showToastTastyFailure(mLoginData2.getMessage(),activity);
                            txtcomment.setText(commentText);
                        }
                    } else {
                        // A non-200 code also restores the text. The dismiss here repeats the one
                        // at the top of the callback.
                        progressDialog.dismiss();
                        txtcomment.setText(commentText);

                        Log.e("APICALL ELSE", "    " + strMsg);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // On network failure the text comes back too, so no typed comment is lost.
                    progressDialog.dismiss();
                    txtcomment.setText(commentText);
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }
        // Returns true whether or not a request was sent. The caller does not use the value.
        return true;
    }

    // viewpager add dots................................................................................................
    private void addBottomDots(int currentPage, ArrayList<ImageList> imageDataArrayList, LinearLayout layoutDots) {

        // All dots are rebuilt on every call: old views are removed, one grey bullet TextView is
        // added per image, and the current page is coloured white. An empty list leaves the
        // container empty.
        int viewSize = imageDataArrayList.size();
        TextView[] dots = new TextView[viewSize];

        layoutDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(activity);
            // Html.fromHtml turns the numeric entity into a single bullet character for each dot.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#575757"));
            layoutDots.addView(dots[i]);
        }

        // The guard skips highlighting for an empty list or an out-of-range page, which would
        // otherwise index past the array.
        if (viewSize > 0 && currentPage < viewSize) {
            dots[currentPage].setTextColor(Color.parseColor("#ffffff"));
        }
    }
    // viewpager add dots................................................................................................
}
