/*
 * Builds a vertical list of education categories in which each category row holds its own
 * horizontal, page-snapping carousel of videos run by a VideoAdapter. A null entry in the list is
 * drawn as a loading-spinner row instead. getItemViewType picks the row kind from whether the
 * entry is null, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills a
 * category row: the titles, a header variant chosen by the zoom flag, arrow buttons that step the
 * carousel one page at a time, and "see all" links that start another activity with the category
 * id and title.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.torroza.R;
import com.torroza.Retrofit.CategoryVideosData;
import com.torroza.Retrofit.EducationCategory;
import com.torroza.SeeAllEventVideosActivity;
import com.torroza.SeeAllVideosActivity;

import java.util.ArrayList;

public class EducationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Category entries as handed in by the caller; a null entry marks a loading row rather than a
     * category.
     */
    private ArrayList<EducationCategory> items;
    /**
     * Screen width and height in pixels, read once at construction from the context's display
     * metrics.
     */
    private int mdevice_height,mdevice_width;
    private Context mContext;
    private Fragment mFragment;

    /**
     * Row kind codes: getItemViewType returns one of these and onCreateViewHolder branches on
     * them.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * Same setup as the two-argument constructor, but also keeps the given fragment; the other
     * constructor leaves mFragment null.
     */
    public EducationAdapter(Context mContext, Fragment mFragment, ArrayList<EducationCategory> items)
    {
        this.items=items;
        this.mContext = mContext;
        this.mFragment = mFragment;

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        mdevice_width=width;
        mdevice_height=height;

    }

    public EducationAdapter(Context mContext, ArrayList<EducationCategory> items)
    {
        this.items=items;
        this.mContext = mContext;

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        mdevice_width=width;
        mdevice_height=height;

    }

    @Override
    public int getItemViewType(int position)
    {

        // Example: for items [cat, cat, null], position 2 yields VIEW_TYPE_LOADING and positions 0
        // and 1 yield VIEW_TYPE_ITEM.
        return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType only ever returns the two codes tested below, so one branch always
        // assigns a holder.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == VIEW_TYPE_ITEM)
        {
            View v = inflater.inflate(R.layout.education_view_row, parent, false);
            viewHolder = new IntrestetedResultViewHolder(v);
        }
        else if (viewType == VIEW_TYPE_LOADING)
        {
            View v = inflater.inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        if (holder instanceof IntrestetedResultViewHolder)
        {
            final IntrestetedResultViewHolder resultHolder = (IntrestetedResultViewHolder) holder;

            // Captured as final so the click listeners below act on the category bound at this
            // moment, even after the holder is reused.
            final EducationCategory educationCategory=items.get(position);
            resultHolder.txttitle.setText(educationCategory.getTitle());
            resultHolder.txtzoomtitle.setText(educationCategory.getTitle());

            // The video list must not be null, because size() is called on it directly.
            final ArrayList<CategoryVideosData> categoryVideosData=educationCategory.getCategoryVideosData();
            int maxHeight=0;
            // Parses each thumbnail's width and height strings as doubles and truncates them to
            // int, keeping the largest height. For example, "180.7" becomes 180. A null or
            // non-numeric string throws here and aborts the bind.
            for(int i=0;i<categoryVideosData.size();i++)
            {
                Double m_video_thumb_width = Double.parseDouble(categoryVideosData.get(i).getVideo_thumb_width());
                int video_thumb_width = (int) m_video_thumb_width.doubleValue();
                Double m_video_thumb_height = Double.parseDouble(categoryVideosData.get(i).getVideo_thumb_height());
                int video_thumb_height = (int) m_video_thumb_height.doubleValue();

                if(video_thumb_height>maxHeight)
                    maxHeight=video_thumb_height;
            }

            // A zoom flag of "0" (case ignored) shows the standard header with both arrows. Any
            // other value hides them and shows the zoom header, but only when the category has at
            // least one video. A null flag throws.
            if(educationCategory.getZoom_category().equalsIgnoreCase("0")) {
                resultHolder.titleLL.setVisibility(View.VISIBLE);
                resultHolder.imgLeftArrow.setVisibility(View.VISIBLE);
                resultHolder.imgRightArrow.setVisibility(View.VISIBLE);
                resultHolder.zoomtitleLL.setVisibility(View.GONE);
            }
            else
            {
                resultHolder.titleLL.setVisibility(View.GONE);
                resultHolder.imgLeftArrow.setVisibility(View.GONE);
                resultHolder.imgRightArrow.setVisibility(View.GONE);

                if(categoryVideosData.size()>0) {
                    resultHolder.zoomtitleLL.setVisibility(View.VISIBLE);
                }
                else {
                    resultHolder.zoomtitleLL.setVisibility(View.GONE);
                }
            }

            // Holders are recycled across categories, so old listeners are cleared first; without
            // this, each rebind would stack another listener on the same inner list.
            resultHolder.recyclerView.clearOnScrollListeners();
            resultHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Once scrolling stops, arrow opacity is set from the first visible video.
                    // With 3 videos, position 0 dims the left arrow, 2 dims the right, and 1
                    // leaves both full. With a single video, position 0 matches first, so the
                    // right arrow stays full.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                        final int currentPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        System.out.println("test123 next currentPosition="+currentPosition);

                        if (currentPosition == 0)
                        {
                            resultHolder.imgLeftArrow.setAlpha(0.2f);
                            resultHolder.imgRightArrow.setAlpha(1.f);
                        }
                        else if (currentPosition == recyclerView.getAdapter().getItemCount()-1)
                        {
                            resultHolder.imgLeftArrow.setAlpha(1.f);
                            resultHolder.imgRightArrow.setAlpha(0.2f);
                        }
                        else
                        {
                            resultHolder.imgLeftArrow.setAlpha(1.f);
                            resultHolder.imgRightArrow.setAlpha(1.f);
                        }
                    }
                }
            });

            // Resets the arrows to the start-of-list look on every bind, because a recycled holder
            // may still carry the previous category's alphas and a fresh adapter is attached
            // below.
            resultHolder.imgLeftArrow.setAlpha(0.2f);
            resultHolder.imgRightArrow.setAlpha(1.f);

            resultHolder.imgRightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int currentPosition = ((LinearLayoutManager) resultHolder.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    // Scrolls one page forward only if the first visible video is not the last.
                    // With an empty carousel, the position is -1 and the limit is also -1, so
                    // nothing scrolls.
                    if (currentPosition < resultHolder.recyclerView.getAdapter().getItemCount()-1) {
                        resultHolder.recyclerView.smoothScrollToPosition(currentPosition + 1);
                    }
                }
            });

            resultHolder.imgLeftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int currentPosition = ((LinearLayoutManager) resultHolder.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    // Scrolls one page back only if the carousel is past its first video; at 0, or
                    // at -1 when empty, the tap does nothing.
                    if (currentPosition > 0) {
                        resultHolder.recyclerView.smoothScrollToPosition(currentPosition - 1);
                    }
                }
            });

            // Both "see all" links send the same "category_id" and "title" extras; the standard
            // header's link opens SeeAllVideosActivity and the zoom header's link opens
            // SeeAllEventVideosActivity.
            resultHolder.seeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent(mContext, SeeAllVideosActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("category_id",educationCategory.getCategory());
                    bundle.putString("title",educationCategory.getTitle());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            resultHolder.zoomseeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, SeeAllEventVideosActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("category_id",educationCategory.getCategory());
                    bundle.putString("title",educationCategory.getTitle());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            // A new horizontal layout manager is set on every bind, which replaces whatever the
            // recycled inner list had before.
            LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false);
            resultHolder.recyclerView.setLayoutManager(horizontalLayoutManagaer);

            SnapHelper snapHelper = new PagerSnapHelper();
            // SnapHelper.attachToRecyclerView throws IllegalStateException if an OnFlingListener
            // is already set, which a recycled holder still has from its previous bind, so it is
            // cleared first.
            resultHolder.recyclerView.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(resultHolder.recyclerView);

            // A new VideoAdapter is built for each bind from this row's position and video list;
            // the carousel keeps no adapter state across rebinds.
            VideoAdapter videoAdapter = new VideoAdapter(mContext, position, categoryVideosData);
            resultHolder.recyclerView.setAdapter(videoAdapter);

        }
        else if (holder instanceof LoadingViewHolder)
        {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Loading rows carry no data; the spinner is just made indeterminate each time.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    // Fills the layout with one dot per video and highlights the current page's dot.
    private void addBottomDots(int currentPage, ArrayList<CategoryVideosData> categoryVideosData, LinearLayout dots_ll) {

        // Existing children are removed first, so repeated calls replace the dots instead of
        // adding more; a currentPage at or past the video count highlights none.
        TextView[] dots = new TextView[categoryVideosData.size()];
        dots_ll.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(mContext);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#575757"));
            dots_ll.addView(dots[i]);
        }

        if (dots.length > 0 && currentPage < dots.length)
            dots[currentPage].setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds one category row's views, looked up once at creation and reused each time the holder
     * is rebound.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder
    {
        ImageView sub_cat_img;
        CardView subcat;
        TextView video_title;
        TextView seeAll,txttitle,txtzoomtitle,zoomseeAll;
        RecyclerView recyclerView;
        ImageView imgLeftArrow,imgRightArrow;

        LinearLayout titleLL,zoomtitleLL;

        public IntrestetedResultViewHolder(View view)
        {
            super(view);
            titleLL= view.findViewById(R.id.titleLL);
            zoomtitleLL= view.findViewById(R.id.zoomtitleLL);
            txttitle= view.findViewById(R.id.txttitle);
            seeAll= view.findViewById(R.id.seeAll);
            txtzoomtitle= view.findViewById(R.id.txtzoomtitle);
            zoomseeAll= view.findViewById(R.id.zoomseeAll);

            recyclerView= view.findViewById(R.id.recyclerView);
            imgLeftArrow= view.findViewById(R.id.imgLeftArrow);
            imgRightArrow= view.findViewById(R.id.imgRightArrow);

            // Fixed size lets the inner list skip re-measuring itself when its adapter's contents
            // change; with nested scrolling off, the horizontal carousel does not join in the
            // outer list's nested scrolling.
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Holder for a loading row, holding only its progress bar.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder
    {
        ProgressBar progressBar;

        public LoadingViewHolder(View view)
        {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }


}
