/*
 * Shows a paged list of live-event feed posts in a RecyclerView, where a null entry in the list
 * stands for a loading footer row. The constructor reads the signed-in user from the local
 * database once. Each bind compares that user's id with the post's owner to choose between the own
 * profile screen and another user's detail screen. Binding fills the host's avatar, description,
 * event date and reminder button, then wires click handlers. These open profile or education
 * screens or, inside MainActivity for the "event" type, hand the reminder toggle back to the
 * activity with the row's position and data.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.EducationDetasilActivity;
import com.torroza.MainActivity;
import com.torroza.ProfileActivity;
import com.torroza.R;
import com.torroza.Retrofit.FollowingFeedListData;
import com.torroza.Retrofit.ImageList;
import com.torroza.Retrofit.LoginData;
import com.torroza.UserDetailActivity;
import com.torroza.UserFeedActivity;
import com.torroza.Utils.CustomAlertDialog;
import com.torroza.Utils.ImageCircleTransformation;
import com.torroza.Utils.UtilityMethods;
import com.torroza.database.Database;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EventFeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    /**
     * Backing list shared with the caller; null elements mark loading rows, and a null list counts
     * as empty.
     */
    private ArrayList<FollowingFeedListData> items;
    /**
     * Signed-in user read once in the constructor; its member id decides whether tapping an avatar
     * opens the own profile.
     */
    private LoginData objUser;
    private Context mContext;
    private int mdevice_width, mdevice_height;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Feed type passed by the caller; only "event", in any case, lets a confirmed reminder reach
     * MainActivity.
     */
    private String mType;


    public EventFeedListAdapter(Context mContext, String type, ArrayList<FollowingFeedListData> items) {
        super();
        this.items = items;
        this.mContext = mContext;
        this.mType = type;
        // The database is opened and closed around the single read, so the adapter keeps no open
        // handle.
        final Database database = new Database(mContext);
        database.open();
        objUser = database.retrieveUserRes();
        database.close();
        DisplayMetrics displayMetrics = this.mContext.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        mdevice_height = height;
        mdevice_width = width;
    }

    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainLL;
        ImageView userPic, imgVerify;
        TextView userName,txtPostText,txtSetReminder,txtEventDate;

        public IntrestetedResultViewHolder(View view) {
            super(view);
            this.mainLL = view.findViewById(R.id.mainLL);
            this.userPic = view.findViewById(R.id.userPic);
            this.imgVerify = view.findViewById(R.id.imgVerify);
            this.txtEventDate = view.findViewById(R.id.txtEventDate);
            this.userName = view.findViewById(R.id.userName);
            this.txtPostText = view.findViewById(R.id.txtPostText);
            this.txtSetReminder = view.findViewById(R.id.txtSetReminder);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null element produces VIEW_TYPE_LOADING, so a null appended to the list shows as a
        // spinner row.
        return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for a view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == VIEW_TYPE_ITEM) {
            View v1 = inflater.inflate(R.layout.event_feed_list_view_row, parent, false);
            viewHolder = new IntrestetedResultViewHolder(v1);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View v2 = inflater.inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(v2);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof IntrestetedResultViewHolder) {

            final IntrestetedResultViewHolder userViewholder = (IntrestetedResultViewHolder) holder;
            final FollowingFeedListData followingFeedListData = items.get(position);

            // Values are set on every bind because holders are recycled and would otherwise keep
            // the previous row's content.
            userViewholder.userName.setText("With "+followingFeedListData.getVideo_stylist_name());
            userViewholder.txtPostText.setText(followingFeedListData.getC_description());


            // The image string is compared with equals, so it must not be null. An empty string
            // skips the load and shows the placeholder in userPic.
            if (!followingFeedListData.getYurt90w_client_image().equals("")) {
                Picasso.with(mContext).load(followingFeedListData.getYurt90w_client_image())
                        .transform(new ImageCircleTransformation())
                        .into(userViewholder.userPic);

            } else {
                Picasso.with(mContext).cancelRequest(userViewholder.userPic);
                userViewholder.userPic.setImageResource(R.drawable.user_image);
            }

            // Hidden first so a recycled holder never keeps an earlier row's badge. The flag
            // checked depends on the host: MainActivity reads getVerified_user, UserFeedActivity
            // reads getC_verified_user, and any other host leaves the badge hidden. Each flag must
            // be non-null in its host because equals is called on it.
            userViewholder.imgVerify.setVisibility(View.GONE);
            if (mContext instanceof MainActivity) {
                if (followingFeedListData.getVerified_user().equals("1")) {
                    userViewholder.imgVerify.setVisibility(View.VISIBLE);
                }
            }else if (mContext instanceof UserFeedActivity) {
                if (followingFeedListData.getC_verified_user().equals("1")) {
                    userViewholder.imgVerify.setVisibility(View.VISIBLE);
                }
            }

            // "Y" in any case means a reminder is set, so the button offers to remove it. Any
            // other non-empty value offers to add one, and an empty or null value leaves the
            // button's text as it was.
            if (!TextUtils.isEmpty(followingFeedListData.getC_live_reminder())) {
                if (followingFeedListData.getC_live_reminder().equalsIgnoreCase("Y")){
                    userViewholder.txtSetReminder.setText("COUNT\n"+"ME OUT");
                }else
                    userViewholder.txtSetReminder.setText("COUNT\n"+"ME IN");
            }

            // New formatters on each bind use the device default locale and time zone; the first
            // parses the server string and the other two render the day line and the time line.
            SimpleDateFormat inputTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat inputDayFormat = new SimpleDateFormat("EE MMM dd,");
            SimpleDateFormat inputHourFormat = new SimpleDateFormat("hh:mm a");

            try {
                // Cleared before parsing so an empty time or a parse failure leaves the label
                // blank instead of showing a recycled row's date.
                userViewholder.txtEventDate.setText("");
                if (!TextUtils.isEmpty(followingFeedListData.getC_live_event_time())) {

                    // dateObj1 is the server time converted to local time and only drives the
                    // reminder button's visibility; dateObj is the raw server value that is
                    // displayed with an EST suffix.
                    Date dateObj1 = inputTimeFormat.parse(UtilityMethods.getLocalDateFromServerDate(followingFeedListData.getC_live_event_time()));
                    Date dateObj = inputTimeFormat.parse(followingFeedListData.getC_live_event_time());
                    String event_day = inputDayFormat.format(dateObj);
                    String hour = inputHourFormat.format(dateObj);

                    // The day line keeps the trailing comma from its pattern, and upper-casing
                    // turns the time marker into capitals before EST is appended.
                    event_day = event_day.toUpperCase();
                    hour = hour.toUpperCase();

                    userViewholder.txtEventDate.setText(event_day + "\n" + hour + " EST");

                    // The reminder button shows only while the local event time is still ahead of
                    // now, and a past event hides it. With an empty time its visibility is left
                    // untouched.
                    if (dateObj1.getTime() > System.currentTimeMillis()) {
                        userViewholder.txtSetReminder.setVisibility(View.VISIBLE);
                    }else
                        userViewholder.txtSetReminder.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }


            userViewholder.userPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the avatar of a post the signed-in user owns opens ProfileActivity
                    // with no extras; any other owner opens UserDetailActivity with their id under
                    // "userId".
                    if (followingFeedListData.getC_user_id().equals(objUser.getMemberid())) {
                        Intent mIntent = new Intent(mContext, ProfileActivity.class);
                        mContext.startActivity(mIntent);
                    } else {
                        Intent mIntent = new Intent(mContext, UserDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("userId", followingFeedListData.getC_user_id());
                        mIntent.putExtras(mBundle);
                        mContext.startActivity(mIntent);
                    }
                }
            });

            userViewholder.mainLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only admin posts ("1") open the education detail screen, keyed by the video
                    // id; other posts ignore the tap.
                    if (followingFeedListData.getC_admin_post().equals("1")){
                        Intent mIntent = new Intent(mContext, EducationDetasilActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("video_id", followingFeedListData.getC_video_id());
                        mIntent.putExtras(mBundle);
                        mContext.startActivity(mIntent);
                    }
                }
            });

            userViewholder.txtSetReminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prompt follows the reminder state at tap time: "Y" asks to unset,
                    // anything else asks to set.
                    String message = followingFeedListData.getC_live_reminder().equalsIgnoreCase("Y")?"Are you sure that you want to unset this reminder ?":"Are you sure that you want to set this reminder ?";
                    new CustomAlertDialog()
                            .setTitleText("FSE Now")
                            .setContentText(message)
                            .setCancelText("Cancel")
                            .setConfirmText("OK")
                            .setCancelClickListener(new CustomAlertDialog.OnCustomAlertClickListener() {
                                @Override
                                public void onClick(CustomAlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new CustomAlertDialog.OnCustomAlertClickListener() {
                                @Override
                                public void onClick(CustomAlertDialog dialog) {
                                    dialog.dismiss();
                                    // Confirming only closes the dialog unless the host is
                                    // MainActivity and the type is "event"; in that case the
                                    // activity receives the bound position and item to change the
                                    // reminder.
                                    if (mContext instanceof MainActivity) {
                                        if (mType.equalsIgnoreCase("event")) {
                                            ((MainActivity) mContext).set_reminder_event(position, followingFeedListData);
                                        }
                                    }
                                }
                            }).showConfirmAlert(mContext);
                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The footer row only shows an indeterminate spinner and carries no data.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    /**
     * Rebuilds the page indicator by clearing dots_layout, adding one bullet TextView per image,
     * then brightening the dot at currentPage. An empty list leaves the layout empty, and a
     * currentPage outside the list keeps all dots in the base colour.
     */
    private void addBottomDots(int currentPage, ArrayList<ImageList> postImageList, LinearLayout dots_layout) {
        int i = 0;
        TextView[] dots = new TextView[postImageList.size()];

        dots_layout.removeAllViews();
        for (i = 0; i < dots.length; i++) {
            dots[i] = new TextView(mContext);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#575757"));
            dots_layout.addView(dots[i]);
        }

        if (dots.length > 0 && currentPage < dots.length)
            dots[currentPage].setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onClick(View v) {

    }
}
