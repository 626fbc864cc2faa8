/*
 * Shows a paged list of event videos, where a null entry in the backing list draws a loading
 * spinner row instead of a video. Each video row shows the stylist name, video title, a round
 * thumbnail, the event day and time, and a reminder toggle that stays visible only while the event
 * lies in the future. Tapping the thumbnail opens ProfileActivity or UserDetailActivity depending
 * on whether the stylist is the logged-in user. Tapping the row opens EducationDetasilActivity
 * with the video id. The reminder toggle asks for confirmation and then calls set_reminder_event
 * on the hosting SeeAllEventVideosActivity. The logged-in user and the screen size are both read
 * once in the constructor.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.EducationDetasilActivity;
import com.torroza.ProfileActivity;
import com.torroza.R;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.SeeAllVideoListData;
import com.torroza.SeeAllEventVideosActivity;
import com.torroza.UserDetailActivity;
import com.torroza.Utils.CustomAlertDialog;
import com.torroza.Utils.ImageCircleTransformation;
import com.torroza.Utils.UtilityMethods;
import com.torroza.database.Database;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SeeAllEventVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private int mdevice_width, mdevice_height;
    /**
     * getItemViewType returns 0 for a real video and 1 for a null placeholder.
     */
    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;
    private ArrayList<SeeAllVideoListData> items;
    private Context mContext;
    private LoginData objUser;

    public SeeAllEventVideoAdapter(Context context, ArrayList<SeeAllVideoListData> itemList) {
        this.items = itemList;
        this.mContext = context;

        // The local database is opened, read and closed synchronously; the stylist-id comparison
        // on avatar taps relies on objUser being non-null.
        Database db_obj = new Database(context);
        db_obj.open();
        objUser = db_obj.retrieveUserRes();
        db_obj.close();

        // Screen size in pixels, read once at construction and not refreshed if the configuration
        // changes later.
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        mdevice_height = height;
        mdevice_width = width;

    }

    @Override
    public int getItemViewType(int position) {
        // A null element means a loading row, so items may hold null placeholders, while every
        // non-null element is bound as a video.
        return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewHolder stays null only for a type other than 0 or 1, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_ITEM) {
            viewHolder = new IntrestetedResultViewHolder(inflater.inflate(R.layout.see_all_event_video_view_row, parent, false));
        } else if (viewType == VIEW_TYPE_LOADING) {
            viewHolder = new LoadingViewHolder(inflater.inflate(R.layout.layout_loading_item, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Dispatches on holder class rather than view type; each branch handles one of the two row
        // kinds.
        if(holder instanceof IntrestetedResultViewHolder) {
            final IntrestetedResultViewHolder intrestetedResultViewHolder = (IntrestetedResultViewHolder) holder;
            final SeeAllVideoListData currentItem = items.get(position);

            // Prefixes "With " to the stylist name, e.g. "Ann" shows "With Ann".
            intrestetedResultViewHolder.userName.setText("With " + currentItem.getVideo_stylist_name());
            intrestetedResultViewHolder.txtPostText.setText(currentItem.getVideo_title());

            // A non-empty thumbnail loads with a circular crop; an empty one cancels any pending
            // load on the recycled view before setting the default; a null value throws on equals.
            if (!currentItem.getVideo_thumb_name().equals("")) {
                Picasso.with(mContext).load(currentItem.getVideo_thumb_name()).transform(new ImageCircleTransformation()).into(intrestetedResultViewHolder.userPic);
            } else {
                Picasso.with(mContext).cancelRequest(intrestetedResultViewHolder.userPic);
                intrestetedResultViewHolder.userPic.setImageResource(R.drawable.user_image);
            }

            // The verified badge is always hidden in this list.
            intrestetedResultViewHolder.imgVerify.setVisibility(View.GONE);
            // A null or empty reminder value leaves the label as it is; "Y" in any letter case
            // shows "COUNT ME OUT", and any other value shows "COUNT ME IN".
            if (!TextUtils.isEmpty(currentItem.getC_live_reminder())) {
                if (currentItem.getC_live_reminder().equalsIgnoreCase("Y")) {
                    intrestetedResultViewHolder.txtSetReminder.setText("COUNT\nME OUT");
                } else {
                    intrestetedResultViewHolder.txtSetReminder.setText("COUNT\nME IN");
                }
            }

            // All three formats use the default locale. The server value must match yyyy-MM-dd
            // HH:mm:ss, the day line uses an abbreviated weekday, month and day with a trailing
            // comma, and the time uses 12-hour format, so 14:05:00 prints "02:05 PM".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("EE MMM dd,");
            SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("hh:mm a");
            try {
                // Cleared first so that a row without a datetime shows no date instead of the
                // previous row's.
                intrestetedResultViewHolder.txtEventDate.setText("");
                if (!TextUtils.isEmpty(currentItem.getVideo_datetime())) {
                    // The string from getLocalDateFromServerDate must match the same pattern or a
                    // ParseException ends this block; dateCheck drives only the future test, while
                    // the shown text comes from the raw server value.
                    Date dateCheck = simpleDateFormat.parse(UtilityMethods.getLocalDateFromServerDate(currentItem.getVideo_datetime()));
                    Date serverFetchedDate = simpleDateFormat.parse(currentItem.getVideo_datetime());
                    String strDay = simpleDateFormatDay.format(serverFetchedDate);
                    String strTime = simpleDateFormatTime.format(serverFetchedDate);
                    strDay = strDay.toUpperCase();
                    strTime = strTime.toUpperCase();
                    // Both parts are uppercased and joined on two lines with a fixed " EST"
                    // suffix, e.g. "MON JAN 05," over "02:05 PM EST".
                    intrestetedResultViewHolder.txtEventDate.setText(strDay + "\n" + strTime + " EST");
                    // The reminder can only be toggled for events that have not started yet
                    if (dateCheck.getTime() > System.currentTimeMillis()) {
                        intrestetedResultViewHolder.txtSetReminder.setVisibility(View.VISIBLE);
                    } else {
                        intrestetedResultViewHolder.txtSetReminder.setVisibility(View.GONE);
                    }
                }
            } catch (ParseException e) {
                // A parse failure leaves the rest of the date handling undone, so the date stays
                // blank and the reminder visibility keeps its current state.
                e.printStackTrace();
            }


            // Routes by stylist id: the logged-in user's own videos open ProfileActivity, and
            // others open UserDetailActivity with the id under "userId".
            intrestetedResultViewHolder.userPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentItem.getVideo_stylist_id().equals(objUser.getMemberid())) {
                        Intent i = new Intent(mContext, ProfileActivity.class);
                        mContext.startActivity(i);
                    } else {
                        Intent i = new Intent(mContext, UserDetailActivity.class);
                        Bundle args = new Bundle();
                        args.putString("userId", currentItem.getVideo_stylist_id());
                        i.putExtras(args);
                        mContext.startActivity(i);
                    }
                }
            });

            // A tap anywhere on the row opens the detail screen, keyed only by video_id.
            intrestetedResultViewHolder.mainLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, EducationDetasilActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id",currentItem.getVideo_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            // The prompt text follows the current reminder state: "Y" asks to unset it and
            // anything else, including null, asks to set it. The adapter does not change the label
            // itself; the hosting activity is given the position and the item.
            intrestetedResultViewHolder.txtSetReminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String strMessage = "";
                    if ("Y".equalsIgnoreCase(currentItem.getC_live_reminder()))
                        strMessage = "Are you sure that you want to unset this reminder ?";
                    else
                        strMessage = "Are you sure that you want to set this reminder ?";

                    new CustomAlertDialog().setTitleText("FSE Now").setContentText(strMessage)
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
                                    // Outside SeeAllEventVideosActivity, confirming only dismisses
                                    // the dialog and makes no change.
                                    if (mContext instanceof SeeAllEventVideosActivity) {
                                        ((SeeAllEventVideosActivity) mContext).set_reminder_event(position, currentItem);
                                    }
                                }
                            })
                            .showConfirmAlert(mContext);
                }
            });
        }else if(holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The spinner runs with no fixed progress for as long as the placeholder row is shown.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so RecyclerView then never calls getItemViewType on it.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Holds the video row's views, looked up once when the row is inflated.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLL;
        public ImageView userPic,imgVerify;
        public TextView userName,txtEventDate,txtPostText,txtSetReminder;

        public IntrestetedResultViewHolder(View view) {
            super(view);
            mainLL= view.findViewById(R.id.mainLL);
            userPic = view.findViewById(R.id.userPic);
            imgVerify = view.findViewById(R.id.imgVerify);
            txtEventDate = view.findViewById(R.id.txtEventDate);
            userName = view.findViewById(R.id.userName);
            txtPostText = view.findViewById(R.id.txtPostText);
            txtSetReminder = view.findViewById(R.id.txtSetReminder);
        }
    }

    /**
     * Holds the spinner shown for a null placeholder entry.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
