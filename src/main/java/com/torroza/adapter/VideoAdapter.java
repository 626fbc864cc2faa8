/*
 * Binds a list of CategoryVideosData into RecyclerView rows, where each row holds two alternative
 * containers and the item's zoom flag decides which one is shown. On every bind, the row is
 * widened to the screen width read in the constructor, and images are loaded through Picasso or
 * replaced by placeholders. A per-second countdown toward the item's start time is then started,
 * and click handlers open the detail screen, pass likes to the host activity, or share the title
 * and link. The countdown timer is kept on the view holder, so a recycled row cancels the previous
 * item's timer before it starts its own.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;

import com.squareup.picasso.Picasso;
import com.torroza.EducationActivity;
import com.torroza.EducationDetasilActivity;
import com.torroza.EducationNewActivity;
import com.torroza.R;
import com.torroza.Retrofit.CategoryVideosData;
import com.torroza.Utils.UtilityMethods;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * mParentPosition is never read by the adapter itself; it is passed back unchanged on every
     * like click, next to the row's own position.
     */
    private int mdevice_width, mdevice_height, mParentPosition;
    private List<CategoryVideosData> items;

    /**
     * Display size is read once here. Rows use the stored width on every bind, so a later change
     * in screen width only takes effect when a new adapter is created.
     */
    public VideoAdapter(final Context context, int parentPosition, List<CategoryVideosData> items) {
        this.items = items;
        this.mContext = context;
        this.mParentPosition = parentPosition;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int device_width = dm.widthPixels;
        int device_height = dm.heightPixels;
        this.mdevice_width = device_width;
        this.mdevice_height = device_height;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One row layout serves every position; viewType is not consulted.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.education_video_row, parent, false);
        return new IntrestetedResultViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this holder type.
        final IntrestetedResultViewHolder viewHolder = (IntrestetedResultViewHolder) holder;
        final CategoryVideosData categoryVideosData = items.get(position);

        // Both the event thumbnail and the event container are forced to the full screen width in
        // pixels, e.g. 1080 on a display 1080 pixels wide, whatever width the parent has.
        ViewGroup.LayoutParams params = viewHolder.event_video_img.getLayoutParams();
        params.width = mdevice_width;
        viewHolder.event_video_img.setLayoutParams(params);

        ViewGroup.LayoutParams eventParam = viewHolder.eventLL.getLayoutParams();
        eventParam.width = mdevice_width;
        viewHolder.eventLL.setLayoutParams(eventParam);

        // Both containers are hidden first, so a recycled row never keeps the layout of the item
        // bound before it. Exactly one of them is then made visible.
        viewHolder.videoLL.setVisibility(View.GONE);
        viewHolder.eventLL.setVisibility(View.GONE);

        // A zoom flag of "1" selects the event layout; any other value, including an empty one,
        // selects the plain video layout. The flag is the receiver of the comparison, so the
        // getter must not return null.
        if (categoryVideosData.getVideo_zoom_flag().equalsIgnoreCase("1")) {
            viewHolder.eventLL.setVisibility(View.VISIBLE);
        } else {
            viewHolder.videoLL.setVisibility(View.VISIBLE);

        }

        // A non-empty thumbnail address is loaded into both image views. For an empty one, pending
        // Picasso requests on those views are cancelled, so an image requested for an earlier item
        // cannot arrive after the placeholder is set.
        if (!categoryVideosData.getVideo_thumb_name().equals("")) {
            Picasso.with(mContext).load(categoryVideosData.getVideo_thumb_name()).into(viewHolder.sub_cat_img);
            Picasso.with(mContext).load(categoryVideosData.getVideo_thumb_name()).into(viewHolder.event_video_img);
        } else {
            Picasso.with(mContext).cancelRequest(viewHolder.sub_cat_img);
            Picasso.with(mContext).cancelRequest(viewHolder.event_video_img);
            viewHolder.sub_cat_img.setImageResource(R.drawable.dummy_img);
            viewHolder.event_video_img.setImageResource(R.drawable.dummy_img);
        }

        // event_video_date first shows the raw server datetime; once the countdown below runs,
        // each tick overwrites it with the remaining time.
        viewHolder.video_title.setText(categoryVideosData.getVideo_title());
        viewHolder.event_video_title.setText(categoryVideosData.getVideo_title());
        viewHolder.event_video_date.setText(categoryVideosData.getVideo_datetime());
        viewHolder.event_video_desc.setText(categoryVideosData.getVideo_desc());
        viewHolder.event_video_author.setText(categoryVideosData.getVideo_author_name());
        // An empty or null author image address gets the user placeholder, after any in-flight
        // load into that view is cancelled.
        if (!TextUtils.isEmpty(categoryVideosData.getVideo_author_image())){
            Picasso.with(mContext).load(categoryVideosData.getVideo_author_image()).into(viewHolder.event_video_author_img);
        } else {
            Picasso.with(mContext).cancelRequest(viewHolder.event_video_author_img);
            viewHolder.event_video_author_img.setImageResource(R.drawable.user_image);
        }
        // A recycled holder may still carry the timer of the item it showed before. Cancelling it
        // stops that timer from writing stale countdown text into this row.
        if (viewHolder.countDownTimer != null) {
            viewHolder.countDownTimer.cancel();
            viewHolder.countDownTimer = null;
        }
        // The same server datetime is converted twice. The EST form is only displayed, while the
        // local form is compared with the current time to size the countdown.
        long millis = System.currentTimeMillis();
        String oldDate = categoryVideosData.getVideo_datetime();
        String localDate = UtilityMethods.getLocalDateFromServerDate(oldDate);
        String ESTDate = UtilityMethods.getESTDateFromServerDate(oldDate);

        // The formatters use the default locale. The parse pattern must match the strings returned
        // by both UtilityMethods conversions; otherwise a ParseException skips both the EST label
        // and the countdown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat mDateFormat = new SimpleDateFormat("MMM dd");
        SimpleDateFormat mTimeFormat = new SimpleDateFormat("hh:mm a");

        try {
            Date time = sdf.parse(ESTDate);
            String startDate = mDateFormat.format(time);
            String startTime = mTimeFormat.format(time);
            String finalTime = startTime.toUpperCase();

            // The label reads as an abbreviated month and day, then " @ ", then a 12-hour time
            // with its AM/PM marker upper-cased, then " EST".
            viewHolder.event_video_date_time.setText(startDate+" @ "+finalTime+" EST");

            time = sdf.parse(localDate);
            // Milliseconds from now to the local start; e.g. a start 90 seconds away gives 90000,
            // which the timer counts down in one-second ticks.
            final long millisInFuture = time.getTime() - millis;

            final CountDownTimer cdt = new CountDownTimer(millisInFuture, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Remaining whole seconds are split into day, hour, minute and second strings
                    // at indices 0 to 3. The day string is parsed as a number only to choose the
                    // prefix: 2 gives "2 days, ", 1 gives "1 day, ", and 0 leaves just
                    // hours:minutes:seconds.
                    List<String> elapsedTime = UtilityMethods.formatDDHHMMSS_time(millisUntilFinished / 1000);
                    String days = elapsedTime.get(0);
                    String hours = elapsedTime.get(1);
                    String minutes = elapsedTime.get(2);
                    String seconds = elapsedTime.get(3);
                    String countTime = "";

                    if (Double.parseDouble(days)==1.0){
                        countTime = countTime+days+" day, ";
                    }else if (Double.parseDouble(days)>1.0){
                        countTime = countTime+days+" days, ";
                    }else {
                        countTime = countTime+"";
                    }
                    countTime = countTime+hours+":"+minutes+":"+seconds;
                    viewHolder.event_video_date.setText(countTime);
                }

                public void onFinish() {

                }
            }.start();
            // Kept on the holder so that the next bind of this row can cancel it.
            viewHolder.countDownTimer = cdt;

        } catch (ParseException e) {
            // When parsing fails, the EST label keeps its previous text and no timer is attached
            // to the holder.
            e.printStackTrace();
        }

        // Categories arrive as one comma-separated string, and each piece becomes a tag. Tags are
        // cleared first because a recycled row keeps its earlier tags. Spaces around the commas
        // are kept, and an empty string still yields a single empty tag.
        String categoryName[] = categoryVideosData.getVideo_cat_name().split(",");
        viewHolder.video_category.removeAllTags();
        for(int j=0;j<categoryName.length;j++){
            viewHolder.video_category.addTag(categoryName[j]);
        }

        // Only "1" (filled heart) and "0" (outline heart) change the icon. An empty or any other
        // value leaves whatever icon the recycled row last showed.
        if (!TextUtils.isEmpty(categoryVideosData.getBookmark())){
            if (categoryVideosData.getBookmark().equals("1")){
                viewHolder.likeEvent.setImageResource(R.drawable.heart_fav_icon);
            }else if (categoryVideosData.getBookmark().equals("0")){
                viewHolder.likeEvent.setImageResource(R.drawable.heart_icon);
            }
        }

        // The thumbnail and the view button both open the detail screen, passing only the item's
        // video_id in the extras bundle.
        viewHolder.sub_cat_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EducationDetasilActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("video_id", categoryVideosData.getVideo_id());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        viewHolder.btnViewEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EducationDetasilActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("video_id", categoryVideosData.getVideo_id());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        viewHolder.likeEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like is handed to whichever of the two host activity types the context is,
                // together with the parent position, the position captured at bind time and the
                // item. With any other context the click does nothing.
                if(mContext instanceof EducationActivity) {
                    ((EducationActivity) mContext).education_like(mParentPosition, position,categoryVideosData );
                }
                else if(mContext instanceof EducationNewActivity) {
                    ((EducationNewActivity) mContext).education_like(mParentPosition, position,categoryVideosData );

                }
            }
        });

        viewHolder.shareEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The share link is URL-decoded as UTF-8 and placed on a new line under the
                    // title. The result is offered as plain text with a fixed subject through a
                    // system chooser.
                    String decodedlink = URLDecoder.decode(categoryVideosData.getShare_link(), "UTF-8");
                    String eventTitle = categoryVideosData.getVideo_title();

                    eventTitle = eventTitle + "\n" + decodedlink;
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "FSE Now");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, eventTitle);
                    mContext.startActivity(Intent.createChooser(sendIntent, "Share via"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor, which must not be null.
        return items.size();
    }

    /**
     * Looks up all row views once per holder so that binds reuse them.
     */
    public class IntrestetedResultViewHolder extends  RecyclerView.ViewHolder{
        LinearLayout videoLL, eventLL;
        TextView video_title, event_video_title, event_video_date, event_video_desc, event_video_author, btnViewEvent, event_video_date_time;
        ImageView sub_cat_img, event_video_img, likeEvent, shareEvent, event_video_author_img;
        TagContainerLayout video_category;
        /**
         * Timer currently driving this row's countdown, or null; only onBindViewHolder sets it,
         * cancelling the old one first.
         */
        CountDownTimer countDownTimer;

        public IntrestetedResultViewHolder(View itemView) {
            super(itemView);
            videoLL = itemView.findViewById(R.id.videoLL);
            eventLL = itemView.findViewById(R.id.eventLL);
            sub_cat_img = itemView.findViewById(R.id.sub_cat_img);
            event_video_img = itemView.findViewById(R.id.event_video_img);
            video_title = itemView.findViewById(R.id.video_title);
            video_category = itemView.findViewById(R.id.video_category);
            event_video_title = itemView.findViewById(R.id.event_video_title);
            event_video_desc = itemView.findViewById(R.id.event_video_desc);
            event_video_author = itemView.findViewById(R.id.event_video_author);
            event_video_author_img = itemView.findViewById(R.id.event_video_author_img);
            event_video_date_time = itemView.findViewById(R.id.event_video_date_time);
            event_video_date = itemView.findViewById(R.id.event_video_date);
            btnViewEvent = itemView.findViewById(R.id.btnViewEvent);
            likeEvent = itemView.findViewById(R.id.likeEvent);
            shareEvent = itemView.findViewById(R.id.shareEvent);
            // The tag font is loaded from assets each time a holder is created, and applied only
            // to the category tag container.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "font/Raleway-Medium.ttf");
            video_category.setTagTypeface(typeface);
        }
    }
}
