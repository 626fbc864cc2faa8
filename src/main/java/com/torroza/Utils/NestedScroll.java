package com.torroza.Utils;

import android.view.View;

import androidx.core.widget.NestedScrollView;

public abstract class NestedScroll implements NestedScrollView.OnScrollChangeListener
{
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
    {
        // We take the last child in the scrollview
        View view =  v.getChildAt(v.getChildCount() - 1);
        if (view != null) {
            // bottom reached while scrolling down
            if (scrollY >= view.getMeasuredHeight() - v.getMeasuredHeight() && scrollY > oldScrollY) {
                onScroll();
            }
        }
    }
    public abstract void onScroll();
}
