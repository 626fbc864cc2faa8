/*
 * Turns a list of feed posts into RecyclerView rows, and turns null entries in that list into
 * loading spinner rows. Each post row shows the author, text, an image or video pager with page
 * dots, like and comment counts, a short comment list, a comment input and, for event feeds, a
 * date and a reminder button. The constructor reads the signed-in user from the local Database
 * once; that user decides ownership checks and the comment avatar for every row. Taps on likes,
 * comments, tags, authors and videos start activities directly. Like, comment, delete, option and
 * reminder actions are handed to the hosting activity, chosen by the Context's class and, inside
 * MainActivity, by the feed type given at construction.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.picasso.Picasso;
import com.torroza.EducationDetasilActivity;
import com.torroza.MainActivity;
import com.torroza.ProfileActivity;
import com.torroza.R;
import com.torroza.Retrofit.CommentList;
import com.torroza.Retrofit.FollowingFeedListData;
import com.torroza.Retrofit.ImageList;
import com.torroza.Retrofit.LoginData;
import com.torroza.UserDetailActivity;
import com.torroza.UserFeedActivity;
import com.torroza.Utils.CustomAlertDialog;
import com.torroza.Utils.ImageCircleTransformation;
import com.torroza.Utils.UtilityMethods;
import com.torroza.ViewCommentActivity;
import com.torroza.ViewLikeActivity;
import com.torroza.ViewTagUserActivity;
import com.torroza.YoutubeActivity;
import com.torroza.database.Database;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Two view types share one list: a non-null FollowingFeedListData becomes a full post row and a
 * null entry becomes a loading row, so placing null in the list is how a spinner row is shown.
 */
public class FollowingFeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener
{


    /**
     * Also serves as the host for callbacks: instanceof checks on it decide which activity method
     * a button calls, which verified flag is read and whether the comment input row is shown.
     */
    private Context mContext;
    /**
     * Screen width in pixels, read once at construction; it is the default image width and the
     * target width when the pager height is scaled.
     */
    private int mdevice_width;
    private int mdevice_height;
    /**
     * The caller's own list object is stored, so changes the caller makes are seen here once the
     * adapter is notified; entries may be null to mark loading rows.
     */
    private ArrayList<FollowingFeedListData> items;
    /**
     * Signed-in user loaded once in the constructor; its member id marks the viewer's own posts
     * and its profile image fills the avatar beside the comment input.
     */
    private LoginData objUser;
    /**
     * Feed kind, compared case-insensitively against following, discover and event to pick the
     * MainActivity callback, and against event to show the event date row.
     */
    private String mType;

    /**
     * The only two values getItemViewType returns; onCreateViewHolder matches on them.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public FollowingFeedListAdapter(Context context, String type,ArrayList<FollowingFeedListData> list)
    {
        this.items = list;
        this.mContext = context;
        this.mType=type;

        // The database is opened only for this single read and closed right after, so the adapter
        // keeps the user object, not an open connection.
        Database db = new Database(this.mContext);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();

        DisplayMetrics dm;
        // Screen size is taken once here and is not refreshed later; every row is scaled against
        // this width.
        dm = this.mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        mdevice_width = width;
        mdevice_height = height;
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry yields the loading type and any other entry the post type. Example: a list
        // of post, post, null yields 0, 0, 1.
        if (items.get(position) != null) {
            return VIEW_TYPE_ITEM;//Item
        } else {
            return VIEW_TYPE_LOADING;//Loading
        }
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Rows are inflated with attachToRoot false so RecyclerView attaches them itself.
        // getItemViewType returns only the two known types, so the final null branch is not
        // reached from this adapter.
        if (viewType == VIEW_TYPE_ITEM) {
            View v = inflater.inflate(R.layout.following_feed_list_view_row, parent, false);
            viewHolder = new FollowingFeedListAdapter.IntrestetedResultViewHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View v = inflater.inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new FollowingFeedListAdapter.LoadingViewHolder(v);
        } else {
            viewHolder = null;
        }
        return viewHolder;

    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        // Dispatch is by holder class; each holder class is created for exactly one view type, so
        // this matches the viewType test in onCreateViewHolder.
        if (holder instanceof FollowingFeedListAdapter.IntrestetedResultViewHolder)
        {
            final FollowingFeedListAdapter.IntrestetedResultViewHolder viewHolder = (FollowingFeedListAdapter.IntrestetedResultViewHolder) holder;

            // Not null here, since a null entry would have produced a LoadingViewHolder and taken
            // the other branch.
            final FollowingFeedListData followingFeedListData = items.get(position);

            viewHolder.userName.setText(followingFeedListData.getYurt90w_client_name());
            viewHolder.txtPostBigText.setText(followingFeedListData.getC_description());
            viewHolder.txtPostText.setText(followingFeedListData.getC_description());
            // Counts arrive as numeric strings that may carry a fraction: "12.0" shows as 12 and
            // "3.7" as 3, because the int cast drops the fraction. A null or non-numeric count
            // throws and stops the bind.
            viewHolder.likecount.setText(String.valueOf((int) Double.parseDouble(followingFeedListData.getC_like_count())));
            viewHolder.commentcount.setText(String.valueOf((int) Double.parseDouble(followingFeedListData.getC_comment_count())));
            viewHolder.allcommentcount.setText(String.valueOf((int) Double.parseDouble(followingFeedListData.getC_comment_count())));
            // The small caption appears only for non-text posts that have a description; text
            // posts show the same description in txtPostBigText, which is made visible further
            // down.
            if(followingFeedListData.getC_description().equals(""))
            {
                viewHolder.txtPostText.setVisibility(View.GONE);
            }
            else {
                if(followingFeedListData.getC_type().equals("text"))
                {
                    viewHolder.txtPostText.setVisibility(View.GONE);
                }
                else {
                    viewHolder.txtPostText.setVisibility(View.VISIBLE);
                }
            }

            // An empty image URL shows the placeholder avatar so a recycled row never shows the previous
            // post's author.
            if (!followingFeedListData.getYurt90w_client_image().equals("")) {
                Picasso.with(mContext).load(followingFeedListData.getYurt90w_client_image()).transform(new ImageCircleTransformation()).into(viewHolder.userPic);
            } else {
                // Cancelling first keeps a still-running load started by an earlier bind of this
                // ImageView from finishing later and replacing the placeholder.
                Picasso.with(mContext).cancelRequest(viewHolder.userPic);
                viewHolder.userPic.setImageResource(R.drawable.user_image);
            }
            // The badge is hidden on every bind and then shown only on "1": MainActivity rows read
            // verified_user, UserFeedActivity rows read c_verified_user, and rows in any other
            // host keep it hidden.
            viewHolder.imgVerify.setVisibility(View.GONE);
            if(this.mContext instanceof MainActivity) {
                if (followingFeedListData.getVerified_user().equals("1")) {
                    viewHolder.imgVerify.setVisibility(View.VISIBLE);
                }
            }
            else if(this.mContext instanceof UserFeedActivity)
            {
                if (followingFeedListData.getC_verified_user().equals("1")) {
                    viewHolder.imgVerify.setVisibility(View.VISIBLE);
                }
            }
            // The holder keeps this post's image list so the page-change listener set below
            // redraws dots from the list of the post now bound.
            viewHolder.imageDataArrayList = followingFeedListData.getImageList();

            // Size the pager after the tallest image, scaled to the device width
            int mwidth=0, heite=0,mImgWidth,mImgheight;
            // Finds the image with the largest raw height and remembers that image's width. A
            // missing width counts as the screen width and a missing height as 200. On equal
            // heights the earlier image wins, since only a strictly greater height replaces it.
            for(int x=0; x<viewHolder.imageDataArrayList.size(); x++) {
                mImgWidth = mdevice_width;
                mImgheight = 200;
                if (!TextUtils.isEmpty(viewHolder.imageDataArrayList.get(x).getC_image_width())) {
                    mImgWidth= (int) Double.parseDouble(viewHolder.imageDataArrayList.get(x).getC_image_width());
                }
                if (!TextUtils.isEmpty(viewHolder.imageDataArrayList.get(x).getC_image_height())) {
                    mImgheight= (int) Double.parseDouble(viewHolder.imageDataArrayList.get(x).getC_image_height());
                }
                if (mImgheight > heite) {
                    mwidth=mImgWidth;
                    heite=mImgheight;
                }
            }
            // Keeps the tallest image's aspect ratio at full screen width. Example: a tallest
            // image of 1080 by 1350 on a 720 px screen gives 720 * 1350 / 1080 = 900 px. The
            // product is formed in int before dividing, and the division truncates. With an empty
            // list or a zero width, the pager keeps the height it had before.
            if(viewHolder.imageDataArrayList.size() >0 && mwidth > 0) {
                heite = mdevice_width * heite / mwidth;
                ViewGroup.LayoutParams params = viewHolder.pagerLL.getLayoutParams();
                params.height = heite;
                viewHolder.pagerLL.setLayoutParams(params);
            }

            ImagePagerAdapter adapter;
            // A new pager adapter is made on every bind and given the post, its position and the
            // feed type, so a recycled row's pages belong to the current post.
            adapter = new ImagePagerAdapter(mContext, viewHolder.imageDataArrayList,mType,position,followingFeedListData);
            viewHolder.imagePager.setAdapter(adapter);

            // Dots start with the first page highlighted; the page-change listener below moves the
            // highlight.
            addBottomDots(0,viewHolder.imageDataArrayList,viewHolder.layoutDots);

            // The avatar beside the comment input is the signed-in user's, loaded only when a
            // profile image is stored.
            if (objUser.getMemberprofileimage() != null && !objUser.getMemberprofileimage().equals("")) {
                Picasso.with(mContext).load(objUser.getMemberprofileimage()).into(viewHolder.imgCommentUser);
            }

            viewHolder.commentDataArrayList =followingFeedListData.getCommentList() ;

            // The nested comment list gets a fresh layout manager and CommentAdapter on each bind,
            // because a holder can be reused for a different post.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            viewHolder.recyclerView.setLayoutManager(mLayoutManager);
            viewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            viewHolder.commentadapter = new CommentAdapter(this.mContext, viewHolder.commentDataArrayList);
            viewHolder.recyclerView.setAdapter(viewHolder.commentadapter);

            // c_heart_img is parsed as a number, so "1" and "1.0" both show the filled heart and
            // any other number shows the outline.
            if (Double.parseDouble(followingFeedListData.getC_heart_img()) == 1) {
                viewHolder.likePost.setImageResource(R.drawable.heart_fav_icon);
            } else {
                viewHolder.likePost.setImageResource(R.drawable.heart_icon);
            }

            // While the comment field has focus, the parent list is asked not to steal its
            // touches, so text can be scrolled inside the field. ACTION_UP hands control back
            // to the parent. Returning false lets the EditText still handle the event itself.
            viewHolder.txtcomment.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (viewHolder.txtcomment.hasFocus()) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK){
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                    }
                    return false;
                }
            });


            // The view-all link and its divider appear only when the comment count is non-zero;
            // "0.0" also counts as zero here.
            if(Double.parseDouble(followingFeedListData.getC_comment_count()) == 0)
            {
                viewHolder.viewAllCommentLL.setVisibility(View.GONE);
                viewHolder.allCommentView.setVisibility(View.GONE);
            }
            else {
                viewHolder.viewAllCommentLL.setVisibility(View.VISIBLE);
                viewHolder.allCommentView.setVisibility(View.VISIBLE);
            }

            // All media views are hidden first and then only those the post type needs are turned
            // on, so a recycled row does not keep a previous post's pager, dots or play icon.
            viewHolder.pagerLL.setVisibility(View.GONE);
            viewHolder.layoutDots.setVisibility(View.GONE);
            viewHolder.imagePager.setVisibility(View.GONE);
            viewHolder.txtPostBigText.setVisibility(View.GONE);
            viewHolder.imgPlay.setVisibility(View.GONE);
            viewHolder.imgPlay.setVisibility(View.GONE);

            // Both video types show the pager and the play overlay. Slider and image posts show
            // dots only when there is more than one image. Text posts show only the large text,
            // and any other type ends with all media hidden.
            if(followingFeedListData.getC_type().equals("video"))
            {
                viewHolder.pagerLL.setVisibility(View.VISIBLE);
                viewHolder.imagePager.setVisibility(View.VISIBLE);
                viewHolder.imgPlay.setVisibility(View.VISIBLE);
            }
            else if(followingFeedListData.getC_type().equals("community_video"))
            {
                viewHolder.pagerLL.setVisibility(View.VISIBLE);
                viewHolder.imagePager.setVisibility(View.VISIBLE);
                viewHolder.imgPlay.setVisibility(View.VISIBLE);
            }
            else if(followingFeedListData.getC_type().equals("slider")|| followingFeedListData.getC_type().equals("image"))
            {
                viewHolder.pagerLL.setVisibility(View.VISIBLE);
                viewHolder.imagePager.setVisibility(View.VISIBLE);
                if(viewHolder.imageDataArrayList.size() > 1) {
                    viewHolder.layoutDots.setVisibility(View.VISIBLE);
                }
            }
            else if(followingFeedListData.getC_type().equals("text"))
            {
                viewHolder.txtPostBigText.setVisibility(View.VISIBLE);
            }

            // Own posts get the options icon. Other users' posts get the tag icon only when tag
            // users are listed. The member id is compared as an exact string.
            if(followingFeedListData.getC_user_id().equals(objUser.getMemberid()))
            {
                viewHolder.imgPostOption.setVisibility(View.VISIBLE);
                viewHolder.imgPostTag.setVisibility(View.GONE);
            }
            else
            {
                viewHolder.imgPostOption.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(followingFeedListData.getC_tag_users())) {
                    viewHolder.imgPostTag.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.imgPostTag.setVisibility(View.GONE);
                }
            }

            // The event row depends only on the adapter's feed type, not on the post, so it shows
            // on every row of an event feed.
            viewHolder.eventDateLL.setVisibility(View.GONE);
            if(mType.equalsIgnoreCase("event"))
            {
                viewHolder.eventDateLL.setVisibility(View.VISIBLE);
            }
            // An empty reminder field is treated as not set.
            if(!TextUtils.isEmpty(followingFeedListData.getC_live_reminder())) {
                // The check ignores case, so "y" also counts as a reminder that is already set.
                if (followingFeedListData.getC_live_reminder().equalsIgnoreCase("Y")) {
                    viewHolder.txtSetReminder.setText("Unset Reminder");
                } else {
                    viewHolder.txtSetReminder.setText("Set Reminder");
                }
            } else {
                viewHolder.txtSetReminder.setText("Set Reminder");
            }

            // The server time, after local conversion, is read with the pattern yyyy-MM-dd
            // HH:mm:ss. It is shown as month/day/two-digit-year, an @ sign and 12-hour time with
            // AM/PM. Both formats use the device's default locale.
            SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat postFormater = new SimpleDateFormat("MM/dd/yy @ hh:mm a");
            Date datetime;
            String newDateStr;
            try {
                // Cleared first so that an empty or unparsable time shows no date left over from a
                // previous post. When the time is empty, the reminder button's visibility is not
                // touched here.
                viewHolder.txtEventDate.setText("");
                if(!TextUtils.isEmpty(followingFeedListData.getC_live_event_time())) {
                    // The future check and the displayed text both use the time after
                    // UtilityMethods conversion.
                    datetime = form.parse(UtilityMethods.getLocalDateFromServerDate(followingFeedListData.getC_live_event_time()));
                    newDateStr = postFormater.format(datetime);
                    viewHolder.txtEventDate.setText(newDateStr);
                    // Only an event still in the future offers the reminder button; an event time
                    // equal to now counts as past.
                    if (datetime.getTime() > System.currentTimeMillis()) {
                        viewHolder.txtSetReminder.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.txtSetReminder.setVisibility(View.GONE);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Likes are handed to the host with the position captured at bind time and the post
            // object; this listener does not change the heart icon or count itself.
            viewHolder.likePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {

                    // Inside MainActivity the feed type picks one of three like methods; each of
                    // the other three hosts has one method. In any other host the tap does
                    // nothing.
                    if(mContext instanceof MainActivity)
                    {
                        if(mType.equalsIgnoreCase("following")) {
                            ((MainActivity) mContext).likePost(position, followingFeedListData);
                        }
                        else  if(mType.equalsIgnoreCase("discover"))
                        {
                            ((MainActivity) mContext).likePostDiscover(position, followingFeedListData);
                        }
                        else if(mType.equalsIgnoreCase("event"))
                        {
                            ((MainActivity) mContext).likePostEvent(position, followingFeedListData);
                        }
                    }
                    else if(mContext instanceof UserFeedActivity)
                    {
                        ((UserFeedActivity)mContext).likePost(position, followingFeedListData);
                    }
                    else if(mContext instanceof ProfileActivity)
                    {
                        ((ProfileActivity)mContext).likePost(position, followingFeedListData);
                    }
                    else if(mContext instanceof UserDetailActivity)
                    {
                        ((UserDetailActivity)mContext).likePost(position,followingFeedListData);
                    }

                }
            });
            viewHolder.sharePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // The comment text is trimmed. Blank input gets a warning, and no connection gets a
            // failure toast. Otherwise the text goes to the host. The keyboard is hidden in all
            // three outcomes.
            viewHolder.txtpost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(mContext instanceof MainActivity)
                    {
                        if (viewHolder.txtcomment.getText().toString().trim().equals("")) {
                            UtilityMethods.showToastTastyWarning("Please Enter Comment", mContext);
                        } else if (UtilityMethods.isInternetAvailable(mContext)) {
                            // The feed type picks the MainActivity comment method; the trimmed
                            // text is read again for each call.
                            if(mType.equalsIgnoreCase("following")) {
                                ((MainActivity) mContext).add_feed_comment(position, followingFeedListData, viewHolder.txtcomment.getText().toString().trim());
                            }
                            else if(mType.equalsIgnoreCase("discover"))
                            {
                                ((MainActivity) mContext).add_feed_comment_discover(position, followingFeedListData, viewHolder.txtcomment.getText().toString().trim());
                            }
                            else if(mType.equalsIgnoreCase("event"))
                            {
                                ((MainActivity) mContext).add_feed_comment_event(position, followingFeedListData, viewHolder.txtcomment.getText().toString().trim());
                            }
                            // The input is cleared once the connectivity check passes, so the text
                            // is kept when the user is warned or offline.
                            viewHolder.txtcomment.setText("");
                        } else {
                            UtilityMethods.showToastTastyFailure("No network connection", mContext);
                        }
                        // The post button's window token is used to hide the keyboard; it shares a
                        // window with the input field.
                        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(viewHolder.txtpost.getWindowToken(), 0);
                    }
                    else if(mContext instanceof UserFeedActivity)
                    {
                        // UserFeedActivity goes through the same blank and connectivity checks but
                        // has a single comment method.
                        if (viewHolder.txtcomment.getText().toString().trim().equals("")) {
                            UtilityMethods.showToastTastyWarning("Please Enter Comment", mContext);
                        } else if (UtilityMethods.isInternetAvailable(mContext)) {
                            ((UserFeedActivity)mContext).add_feed_comment(position, followingFeedListData, viewHolder.txtcomment.getText().toString().trim());
                            viewHolder.txtcomment.setText("");
                        } else {
                            UtilityMethods.showToastTastyFailure("No network connection", mContext);
                        }
                        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(viewHolder.txtpost.getWindowToken(), 0);
                    }

                }
            });

            // The likes, comments and tags screens all receive the post id under the key
            // communityId; three separate views open the same comment screen.
            viewHolder.viewLikeLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ViewLikeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("communityId",followingFeedListData.getC_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            viewHolder.viewCommentLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ViewCommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("communityId",followingFeedListData.getC_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            viewHolder.commentPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ViewCommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("communityId", followingFeedListData.getC_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            viewHolder.viewAllCommentLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, ViewCommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("communityId", followingFeedListData.getC_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            viewHolder.userinfoLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the author of the viewer's own post opens the own-profile screen
                    // with no extras; any other author opens the user detail screen with their id
                    // under userId.
                    if (followingFeedListData.getC_user_id().equals(objUser.getMemberid())) {
                        Intent intent = new Intent(mContext, ProfileActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, UserDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", followingFeedListData.getC_user_id());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

            viewHolder.imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Admin posts open the education screen by video id whatever their type. Only
                    // non-admin community_video posts open YoutubeActivity with the video link.
                    // Anything else does nothing.
                    if(followingFeedListData.getC_admin_post().equals("1"))
                    {
                        Intent intent = new Intent(mContext, EducationDetasilActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("video_id",followingFeedListData.getC_video_id());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                    else if(followingFeedListData.getC_type().equals("community_video"))
                    {
                        Intent intent = new Intent(mContext, YoutubeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("video_url",followingFeedListData.getC_video_link());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

            // Same routing as the play icon, for taps on the pager itself.
            viewHolder.imagePager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(followingFeedListData.getC_admin_post().equals("1"))
                    {
                        Intent intent = new Intent(mContext, EducationDetasilActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("video_id",followingFeedListData.getC_video_id());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                    else if(followingFeedListData.getC_type().equals("community_video"))
                    {
                        Intent intent = new Intent(mContext, YoutubeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("video_url",followingFeedListData.getC_video_link());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

            // Holders are recycled, so listeners from earlier binds are removed first; without
            // this, each bind would add one more listener to the same pager.
            viewHolder.imagePager.clearOnPageChangeListeners();
            viewHolder.imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
                @Override
                public void onPageSelected(int position)
                {
                    // This position is the page index from ViewPager and hides the adapter
                    // position used by the other listeners; it becomes the highlighted dot.
                    addBottomDots(position,viewHolder.imageDataArrayList,viewHolder.layoutDots);


                }
                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Runs through performClick from the gesture detector below, because the touch
            // listener consumes all raw touches; only admin posts react.
            viewHolder.txtPostBigText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(followingFeedListData.getC_admin_post().equals("1"))
                    {
                        Intent intent = new Intent(mContext, EducationDetasilActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("video_id",followingFeedListData.getC_video_id());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

            // Double tap on a text post likes it
            viewHolder.txtPostBigText.setOnTouchListener(new View.OnTouchListener() {
                // Every touch on the text post is fed to this detector and consumed by onTouch
                // returning true; a confirmed single tap is passed on to the click listener.
                private GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        viewHolder.txtPostBigText.performClick();
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {

                        // A double tap likes only text posts, and only in MainActivity or
                        // UserFeedActivity. For other post types the gesture is still consumed
                        // without effect.
                        if(followingFeedListData.getC_type().equals("text")) {
                            if (mContext instanceof MainActivity) {
                                if (mType.equalsIgnoreCase("following")) {
                                    ((MainActivity) mContext).likePost(position, followingFeedListData);
                                } else if (mType.equalsIgnoreCase("discover")) {
                                    ((MainActivity) mContext).likePostDiscover(position, followingFeedListData);
                                } else if (mType.equalsIgnoreCase("event")) {
                                    ((MainActivity) mContext).likePostEvent(position, followingFeedListData);
                                }
                            } else if (mContext instanceof UserFeedActivity) {
                                ((UserFeedActivity) mContext).likePost(position, followingFeedListData);
                            }
                        }
                        // The value returned here has no effect on the touch, because onTouch
                        // returns true whatever the detector reports.
                        return super.onDoubleTap(e);
                    }
                });
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });

            viewHolder.editPostLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            viewHolder.deletePostLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Delete asks for confirmation first. Only OK forwards the position and post
                    // to the host's delete method for this feed type, and both buttons dismiss the
                    // dialog.
                    SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                    pDialog.setTitleText("FSE Now")
                            .setContentText("Are you sure you want to delete?")
                            .setCancelText("Cancel")
                            .setConfirmText("OK")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {

                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {

                                    // Inside MainActivity the feed type selects one of three
                                    // delete methods; UserFeedActivity has one.
                                    if(mContext instanceof MainActivity)
                                    {
                                        if(mType.equalsIgnoreCase("following")) {
                                            ((MainActivity) mContext).delete_community(position, followingFeedListData);
                                        }
                                        else  if(mType.equalsIgnoreCase("discover"))
                                        {
                                            ((MainActivity) mContext).delete_community_discover(position, followingFeedListData);
                                        }
                                        else if(mType.equalsIgnoreCase("event"))
                                        {
                                            ((MainActivity) mContext).delete_community_event(position, followingFeedListData);
                                        }
                                    }
                                    else if(mContext instanceof UserFeedActivity)
                                    {
                                        ((UserFeedActivity)mContext).delete_community(position, followingFeedListData);
                                    }
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                    // Runs after show() so the dialog's layout exists when content_text is looked
                    // up; it removes that text's padding and sets its size to 14 sp.
                    TextView cv = pDialog.findViewById(R.id.content_text);
                    cv.setPadding(0, 0, 0, 0);
                    cv.setTextSize(14);

                }
            });

            viewHolder.imgPostOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The host receives the feed type along with the position and post, so one
                    // handler can tell which of its lists the post belongs to.
                    if(mContext instanceof MainActivity)
                    {
                        ((MainActivity)mContext).postOptionAlert(mType,position,followingFeedListData);
                    }
                    else if(mContext instanceof UserFeedActivity)
                    {
                        ((UserFeedActivity)mContext).postOptionAlert(mType,position,followingFeedListData);
                    }
                    else if(mContext instanceof ProfileActivity)
                    {
                        ((ProfileActivity)mContext).postOptionAlert(mType,position,followingFeedListData);
                    }
                    else if(mContext instanceof UserDetailActivity)
                    {

                    }
                }
            });

            viewHolder.imgPostTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, ViewTagUserActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("communityId", followingFeedListData.getC_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            // The question follows the current reminder flag: "Y" in any case asks to unset, and
            // any other value asks to set.
            viewHolder.txtSetReminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String message="Are you sure that you want to set this reminder ?";

                    if(followingFeedListData.getC_live_reminder().equalsIgnoreCase("Y"))
                    {
                        message="Are you sure that you want to unset this reminder ?";
                    }

                    CustomAlertDialog pDialog = new CustomAlertDialog();
                    pDialog.setTitleText("FSE Now")
                            .setContentText(message)
                            .setCancelText("Cancel")
                            .setConfirmText("OK")
                            .setCancelClickListener(new CustomAlertDialog.OnCustomAlertClickListener() {
                                @Override
                                public void onClick(CustomAlertDialog sDialog) {

                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new CustomAlertDialog.OnCustomAlertClickListener() {
                                @Override
                                public void onClick(CustomAlertDialog sDialog) {
                                    // The dialog is dismissed before the callback; only
                                    // MainActivity with the event feed acts on OK, passing the
                                    // position and post.
                                    sDialog.dismiss();
                                    if(mContext instanceof MainActivity)
                                    {
                                        if(mType.equalsIgnoreCase("event"))
                                        ((MainActivity)mContext).set_reminder_event(position,followingFeedListData);
                                    }
                                }
                            })
                            .showConfirmAlert(mContext);

                }
            });

            // The host context is fixed for the adapter, so in these two hosts every row hides the
            // comment input row.
            if(this.mContext instanceof ProfileActivity)
            {
                viewHolder.textcommentLL.setVisibility(View.GONE);
            }
            else if(this.mContext instanceof UserDetailActivity)
            {
                viewHolder.textcommentLL.setVisibility(View.GONE);
            }

        }
        else if (holder instanceof  FollowingFeedListAdapter.LoadingViewHolder) {
            // Spinner rows carry no data; binding only sets the progress bar to indeterminate.
            FollowingFeedListAdapter.LoadingViewHolder loadingViewHolder = (FollowingFeedListAdapter.LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the row's views by id once per inflation and also holds the image and comment lists
     * of whichever post was last bound to it.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {

        ImageView userPic,imgPlay,postImg,likePost,sharePost,commentPost,imgCommentUser;
        TextView userName,txtPostBigText,likecount,commentcount,txtPostText,allcommentcount,txtpost;
        EditText txtcomment;
        RecyclerView recyclerView;
        LinearLayout userinfoLL,viewLikeLL,viewCommentLL,viewAllCommentLL,postoptionLL,deletePostLL,editPostLL,textcommentLL;
        ViewPager imagePager;
        RelativeLayout pagerLL,eventDateLL;
        LinearLayout layoutDots;
        /**
         * Starts empty and is replaced by the bound post's own list on every bind.
         */
        ArrayList<ImageList> imageDataArrayList=new ArrayList<ImageList>();
        private ArrayList<CommentList> commentDataArrayList;
        CommentAdapter commentadapter;
        View allCommentView;
        TextView txtEventDate,txtSetReminder;
        ImageView imgPostOption,imgPostTag,imgVerify;

        public IntrestetedResultViewHolder(View view)
        {
            super(view);
            userPic = view.findViewById(R.id.userPic);
            imgVerify = view.findViewById(R.id.imgVerify);
            imgPlay = view.findViewById(R.id.imgPlay);
            postImg = view.findViewById(R.id.postImg);
            likePost = view.findViewById(R.id.likePost);
            sharePost = view.findViewById(R.id.sharePost);
            commentPost = view.findViewById(R.id.commentPost);
            imgCommentUser = view.findViewById(R.id.imgCommentUser);
            userName= view.findViewById(R.id.userName);
            txtPostBigText= view.findViewById(R.id.txtPostBigText);
            likecount= view.findViewById(R.id.likecount);
            commentcount= view.findViewById(R.id.commentcount);
            txtPostText= view.findViewById(R.id.txtPostText);
            allcommentcount= view.findViewById(R.id.allcommentcount);
            textcommentLL= view.findViewById(R.id.textcommentLL);
            txtpost= view.findViewById(R.id.txtpost);
            txtcomment= view.findViewById(R.id.txtcomment);
            recyclerView = view.findViewById(R.id.recyclerView);
            userinfoLL = view.findViewById(R.id.userinfoLL);
            viewLikeLL = view.findViewById(R.id.viewLikeLL);
            viewCommentLL = view.findViewById(R.id.viewCommentLL);
            viewAllCommentLL = view.findViewById(R.id.viewAllCommentLL);
            allCommentView = view.findViewById(R.id.allCommentView);
            postoptionLL = view.findViewById(R.id.postoptionLL);
            deletePostLL = view.findViewById(R.id.deletePostLL);
            editPostLL = view.findViewById(R.id.editPostLL);
            imagePager  = view.findViewById(R.id.imagePager);
            pagerLL= view.findViewById(R.id.pagerLL);
            layoutDots = view.findViewById(R.id.layoutDots);
            txtEventDate = view.findViewById(R.id.txtEventDate);
            txtSetReminder = view.findViewById(R.id.txtSetReminder);
            eventDateLL = view.findViewById(R.id.eventDateLL);
            imgPostOption = view.findViewById(R.id.imgPostOption);
            imgPostTag = view.findViewById(R.id.imgPostTag);

        }
    }

    /**
     * Rebuilds the dot row from scratch on each call: one bullet per image, all dark grey, then
     * the selected one white. Example: three images and position 1 give grey, white, grey. An
     * empty list leaves no dots, and a position past the end leaves them all grey.
     */
    private void addBottomDots(int position,ArrayList<ImageList> sliderDataArrayList,LinearLayout layoutDots)
    {
        TextView[] dots;
        dots = new TextView[sliderDataArrayList.size()];

        int colorsActive = Color.parseColor("#ffffff");
        int colorsInactive = Color.parseColor("#575757");

        // The same LinearLayout is reused across page changes and binds, so old dots are removed
        // before new ones are added.
        layoutDots.removeAllViews();
        for (int i = 0; i < dots.length; i++)
        {
            dots[i] = new TextView(mContext);
            dots[i].setText(Html.fromHtml("&#8226;"));
            // Each dot is a single bullet glyph at 35 sp.
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive);
            layoutDots.addView(dots[i]);
        }
        // The bounds check keeps a stale or out-of-range page index from throwing.
        if (dots.length > 0 && position < dots.length)
        {
            dots[position].setTextColor(colorsActive);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holder for the spinner row that a null list entry produces; it only looks up the progress
     * bar.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
