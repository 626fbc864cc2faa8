/*
 * Supplies pages to a ViewPager, one per related video, each inflated with its thumbnail and
 * title. instantiateItem builds a page, adds it to the container and returns the view itself as
 * the page key. isViewFromObject and destroyItem rely on that key. Tapping a thumbnail opens
 * EducationDetasilActivity with the video's id.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.torroza.Retrofit.SeeAllVideoListData;

import java.util.ArrayList;

public class RelatedVideoPagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    private Fragment mFragment;

    private ArrayList<SeeAllVideoListData> modelItems;

    public RelatedVideoPagerAdapter(Context context1, ArrayList<SeeAllVideoListData> modelItems) {
        try {


            context = context1;
            this.modelItems = modelItems;


            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getCount() {
        // Any exception here, such as from a null list, is printed and reported as zero pages.
        int count = 0;
        try {

            count = modelItems.size();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the page view itself, so the row layout's root must be a LinearLayout for
        // this cast to succeed.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView = null;

        try {

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.related_video_view_row, container, false);

            final ImageView sub_cat_img = itemView.findViewById(R.id.sub_cat_img);
            TextView video_title = itemView.findViewById(R.id.video_title);

            // An empty thumbnail name leaves whatever image the layout defines, since no
            // placeholder is set here.
            if (!modelItems.get(position).getVideo_thumb_name().equals("")) {
                Picasso.with(context)
                        .load(modelItems.get(position).getVideo_thumb_name())
                        .into(sub_cat_img);
            }

            video_title.setText(modelItems.get(position).getVideo_title());

            sub_cat_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, EducationDetasilActivity.class);
                    Bundle b = new Bundle();
                    // The item is read from modelItems at tap time, not when the page is built, so
                    // it reflects the list's content at that moment.
                    b.putString("video_id", modelItems.get(position).getVideo_id());
                    i.putExtras(b);
                    context.startActivity(i);
                }
            });

            ((ViewPager) container).addView(itemView);

        } catch (Exception e) {
            // On any failure the error is printed and the view is returned as far as it was built.
            // That is null if inflation failed, and the view may not have been added to the pager.
            e.printStackTrace();
        }
        return itemView;
    }

    /**
     * Removes the page view returned by instantiateItem. The cast again assumes a LinearLayout
     * root.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

}
