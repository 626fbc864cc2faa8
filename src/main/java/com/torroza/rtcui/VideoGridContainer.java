package com.torroza.rtcui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.torroza.rtcstats.StatsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the video surfaces of the live room in a grid that fills the container: one user takes
 * the whole area, two are stacked, and three or more go in two columns. The local user (uid 0) is
 * always the first tile. Each user shown also has an entry in the StatsManager.
 */
public class VideoGridContainer extends ViewGroup {

    private final Map<Integer, View> mUserViews = new HashMap<>();
    private StatsManager mStatsManager;

    public VideoGridContainer(Context context) {
        super(context);
    }

    public VideoGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatsManager(StatsManager manager) {
        mStatsManager = manager;
    }

    /**
     * A uid that is already shown keeps its current surface.
     */
    public void addUserVideoSurface(int uid, SurfaceView surface, boolean isLocal) {
        if (mUserViews.containsKey(uid))
            return;
        mUserViews.put(uid, surface);
        if (isLocal) {
            addView(surface, 0);
        } else {
            addView(surface);
        }
        mStatsManager.addUserStats(uid, isLocal);
    }

    public void removeUserVideo(int uid, boolean isLocal) {
        View view = mUserViews.remove(uid);
        if (view == null)
            return;
        removeView(view);
        mStatsManager.removeUserStats(uid);
    }

    private int getColumnCount() {
        return getChildCount() <= 2 ? 1 : 2;
    }

    private int getRowCount() {
        int columns = getColumnCount();
        return (getChildCount() + columns - 1) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        int count = getChildCount();
        if (count == 0)
            return;
        int tileWidth = width / getColumnCount();
        int tileHeight = height / getRowCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(tileWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(tileHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0)
            return;
        int columns = getColumnCount();
        int tileWidth = (r - l) / columns;
        int tileHeight = (b - t) / getRowCount();
        for (int i = 0; i < count; i++) {
            int left = (i % columns) * tileWidth;
            int top = (i / columns) * tileHeight;
            getChildAt(i).layout(left, top, left + tileWidth, top + tileHeight);
        }
    }
}
