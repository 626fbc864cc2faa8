/*
 * Lists related videos as a thumbnail and a title. Every thumbnail gets a height that is worked
 * out once from the screen width. Tapping a thumbnail opens EducationDetasilActivity, with the
 * video's id in the extras under video_id.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.EducationDetasilActivity;
import com.torroza.R;
import com.torroza.Retrofit.SeeAllVideoListData;

import java.util.ArrayList;

public class RelatedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private ArrayList<SeeAllVideoListData> items;
    private Context mContext;
    private Fragment mFragment;

    /**
     * These values are measured once in the constructor, so a later rotation or size change is
     * only reflected once a new adapter is built.
     */
    private int mdevice_width, mdevice_height, imageWidth, imageHeight;


    @Override
    public void onClick(View view) {
    }


    public RelatedVideoAdapter(Context mContext, ArrayList<SeeAllVideoListData> items) {
        this.items = items;
        this.mContext = mContext;

        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        mdevice_width = displayMetrics.widthPixels;
        mdevice_height = displayMetrics.heightPixels;

        // Image width is half the screen, and height is that width divided by 1.77, truncated. A
        // 1080-pixel-wide screen gives a width of 540 and a height of 305, since 540 / 1.77 is
        // about 305.08.
        imageWidth = mdevice_width / 2;
        imageHeight = (int) (imageWidth / 1.77);
        System.out.println("test123 new width=" + imageWidth);
        System.out.println("test123 new height=" + imageHeight);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v1 = inflater.inflate(R.layout.related_video_row, parent, false);
        RecyclerView.ViewHolder viewHolder = new IntrestetedResultViewHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final IntrestetedResultViewHolder vh1 = (IntrestetedResultViewHolder) holder;
        final SeeAllVideoListData categoryVideosData = items.get(position);

        vh1.video_title.setText(categoryVideosData.getVideo_title());
        // An empty thumbnail name falls back to the placeholder. The value must not be null, since
        // equals is called on it.
        if (!categoryVideosData.getVideo_thumb_name().equals("")) {
            Picasso.with(mContext)
                    .load(categoryVideosData.getVideo_thumb_name())
                    .into(vh1.sub_cat_img);
        } else {
            // Cancelling any pending load stops an earlier item's image from arriving in this
            // recycled view on top of the placeholder.
            Picasso.with(mContext).cancelRequest(vh1.sub_cat_img);
            vh1.sub_cat_img.setImageResource(R.drawable.dummy_img);
        }

        vh1.sub_cat_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras carry only the video id, under the key video_id.
                Intent i = new Intent(mContext, EducationDetasilActivity.class);
                Bundle b = new Bundle();
                b.putString("video_id", categoryVideosData.getVideo_id());
                i.putExtras(b);
                mContext.startActivity(i);
            }
        });

        // Only the height is overridden, on every bind, using the value worked out in the
        // constructor. The width comes from the row layout.
        ViewGroup.LayoutParams params = vh1.sub_cat_img.getLayoutParams();
        params.height = imageHeight;
        vh1.sub_cat_img.setLayoutParams(params);


    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {
        ImageView sub_cat_img;
        TextView video_title;


        public IntrestetedResultViewHolder(View itemView) {
            super(itemView);

            sub_cat_img = itemView.findViewById(R.id.sub_cat_img);
            video_title = itemView.findViewById(R.id.video_title);

        }
    }

}
