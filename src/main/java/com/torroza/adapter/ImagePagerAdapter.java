package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torroza.EducationDetasilActivity;
import com.torroza.MainActivity;
import com.torroza.R;
import com.torroza.Retrofit.FollowingFeedListData;
import com.torroza.Retrofit.ImageList;
import com.torroza.UserFeedActivity;
import com.torroza.YoutubeActivity;

import java.util.ArrayList;

/**
 * Pages of a feed post's images. mType, mPosition and mRowData are the feed list's type, row and
 * post, as FollowingFeedListAdapter has them: a tap opens the post's video like the play icon does,
 * and a double tap likes the post through the host activity. With no post ("feed_detail") the
 * images only show.
 */
public class ImagePagerAdapter extends PagerAdapter {

    Context context;
    private ArrayList<ImageList> images;
    private String mType;
    private int mPosition;
    private FollowingFeedListData mRowData;

    public ImagePagerAdapter(Context context, ArrayList<ImageList> images, String type, int position, FollowingFeedListData rowData) {
        this.context = context;
        this.images = images;
        this.mType = type;
        this.mPosition = position;
        this.mRowData = rowData;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View itemView = inflater.inflate(R.layout.image_pager_row, container, false);

        ImageView imgPost = itemView.findViewById(R.id.imgPost);

        Glide.with(context).load(images.get(position).getImage())
                .placeholder(R.color.app_color_f6)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgPost);

        if (mRowData != null) {
            final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    openPost();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    likePost();
                    return true;
                }
            });
            imgPost.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A horizontal drag is still taken over by the pager, which intercepts it.
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });
        }

        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    /**
     * Same targets as the play icon of FollowingFeedListAdapter: admin posts open the education
     * screen, community videos the YouTube screen, anything else does nothing.
     */
    private void openPost() {
        if (mRowData.getC_admin_post().equals("1")) {
            Intent intent = new Intent(context, EducationDetasilActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("video_id", mRowData.getC_video_id());
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (mRowData.getC_type().equals("community_video")) {
            Intent intent = new Intent(context, YoutubeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("video_url", mRowData.getC_video_link());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Same dispatch as the double tap on a text post in FollowingFeedListAdapter.
     */
    private void likePost() {
        if (context instanceof MainActivity) {
            if (mType.equalsIgnoreCase("following")) {
                ((MainActivity) context).likePost(mPosition, mRowData);
            } else if (mType.equalsIgnoreCase("discover")) {
                ((MainActivity) context).likePostDiscover(mPosition, mRowData);
            } else if (mType.equalsIgnoreCase("event")) {
                ((MainActivity) context).likePostEvent(mPosition, mRowData);
            }
        } else if (context instanceof UserFeedActivity) {
            ((UserFeedActivity) context).likePost(mPosition, mRowData);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
