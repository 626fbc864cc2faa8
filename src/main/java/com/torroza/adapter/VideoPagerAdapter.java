/*
 * Pages through CategoryVideosData in a ViewPager, inflating each page fresh in instantiateItem
 * instead of recycling views. Each page shows one of two containers chosen by the zoom flag, loads
 * thumbnails with Picasso, labels the start time in EST and runs a per-second countdown toward the
 * local start. The timer is stored as the page view's tag, which is how destroyItem finds and
 * cancels it when the pager drops the page. Taps on the thumbnail or event container open the
 * detail screen with the item's video_id.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.torroza.EducationDetasilActivity;
import com.torroza.R;
import com.torroza.Retrofit.CategoryVideosData;
import com.torroza.Utils.UtilityMethods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoPagerAdapter extends PagerAdapter {
    private Fragment mFragment;
    private ArrayList<CategoryVideosData> modelItems;
    Context context;
    LayoutInflater inflater;

    /**
     * Besides storing its arguments, the constructor installs a StrictMode thread policy that
     * permits every operation. The policy stays in effect for the calling thread after the adapter
     * is built.
     */
    public VideoPagerAdapter(Context context, ArrayList<CategoryVideosData> modelItems){
        try {
            this.context = context;
            this.modelItems = modelItems;

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // A null list is reported as zero pages, because the exception from size() is caught and
        // the initial 0 is returned.
        int size = 0;
        try{
            size = modelItems.size();
        }catch (Exception e){
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by their root view. The object handed back from instantiateItem is
        // that root, and the cast requires it to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = null;
        try {
            // The inflater is fetched from the context's system service on every page build and
            // kept in the field.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.education_video_view_row, container, false);

            LinearLayout videoLL = itemView.findViewById(R.id.videoLL);
            LinearLayout eventLL = itemView.findViewById(R.id.eventLL);
            // The page is freshly inflated, so both containers start hidden and only the one
            // picked by the flag is shown; a flag of "1" picks the event container.
            videoLL.setVisibility(View.GONE);
            eventLL.setVisibility(View.GONE);

            if (modelItems.get(position).getVideo_zoom_flag().equalsIgnoreCase("1")) {
                eventLL.setVisibility(View.VISIBLE);
            } else {
                videoLL.setVisibility(View.VISIBLE);

            }

            ImageView sub_cat_img = itemView.findViewById(R.id.sub_cat_img);
            TextView video_title = itemView.findViewById(R.id.video_title);

            TextView event_video_title = itemView.findViewById(R.id.event_video_title);
            TextView event_video_date = itemView.findViewById(R.id.event_video_date);
            ImageView event_video_img = itemView.findViewById(R.id.event_video_img);
            TextView event_video_desc = itemView.findViewById(R.id.event_video_desc);
            TextView event_video_date_time = itemView.findViewById(R.id.event_video_date_time);

            // An empty thumbnail address leaves the images from the inflated layout in place;
            // there is no earlier item to clear, since pages are not reused.
            if (!modelItems.get(position).getVideo_thumb_name().equals("")) {
                Picasso.with(context).load(modelItems.get(position).getVideo_thumb_name()).into(sub_cat_img);
                Picasso.with(context).load(modelItems.get(position).getVideo_thumb_name()).into(event_video_img);
            }

            video_title.setText(modelItems.get(position).getVideo_title());
            event_video_title.setText(modelItems.get(position).getVideo_title());
            event_video_desc.setText(modelItems.get(position).getVideo_desc());

            long millis = System.currentTimeMillis();
            String oldDate = modelItems.get(position).getVideo_datetime();
            // As in the list adapter, the EST string feeds only the label, and the local string
            // sizes the countdown against the current time.
            String localDate = UtilityMethods.getLocalDateFromServerDate(oldDate);
            String ESTDate = UtilityMethods.getESTDateFromServerDate(oldDate);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat mDateFormat = new SimpleDateFormat("MMM dd");
            SimpleDateFormat mTimeFormat = new SimpleDateFormat("hh:mm a");

            try {
                Date time = sdf.parse(ESTDate);
                String startDate = mDateFormat.format(time);
                String startTime = mTimeFormat.format(time);
                String finalTime = startTime.toUpperCase();

                event_video_date_time.setText(startDate + " @ " + finalTime + " EST");

                time = sdf.parse(localDate);
                // Remaining time until the local start, e.g. 3600000 for a start one hour away,
                // counted down in one-second ticks.
                final long millisInFuture = time.getTime() - millis;

                final CountDownTimer cdt = new CountDownTimer(millisInFuture, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // The days prefix follows the same rule as the list rows: "N days, " above
                        // 1, "1 day, " at exactly 1, and nothing at 0, followed by
                        // hours:minutes:seconds.
                        List<String> elapsedTime = UtilityMethods.formatDDHHMMSS_time(millisUntilFinished / 1000);
                        String days = elapsedTime.get(0);
                        String hours = elapsedTime.get(1);
                        String minutes = elapsedTime.get(2);
                        String seconds = elapsedTime.get(3);
                        String countTime = "";

                        if (Double.parseDouble(days) == 1.0) {
                            countTime = countTime + days + " day, ";
                        } else if (Double.parseDouble(days) > 1.0) {
                            countTime = countTime + days + " days, ";
                        } else {
                            countTime = countTime + "";
                        }
                        countTime = countTime + hours + ":" + minutes + ":" + seconds;
                        event_video_date.setText(countTime);
                    }

                    public void onFinish() {

                    }
                }.start();
                // The tag is the only reference destroyItem has to this timer. If parsing fails,
                // no tag is set and destroyItem has nothing to cancel.
                itemView.setTag(cdt);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            sub_cat_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EducationDetasilActivity.class);
                    Bundle bundle = new Bundle();
                    // position is fixed when the page is built, and the item is read from the list
                    // at that index only when the tap happens.
                    bundle.putString("video_id", modelItems.get(position).getVideo_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            eventLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EducationDetasilActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id", modelItems.get(position).getVideo_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            ((ViewPager) container).addView(itemView);

        }catch (Exception e){
            // An exception at any step is logged, and whatever itemView holds at that moment is
            // returned.
            e.printStackTrace();
        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Cancelling before removal stops a discarded page from ticking. Pages without a timer tag
        // are simply removed from the pager.
        if (object instanceof View && ((View) object).getTag() instanceof CountDownTimer) {
            ((CountDownTimer) ((View) object).getTag()).cancel();
        }
        ((ViewPager) container).removeView((LinearLayout) object);

    }


}
