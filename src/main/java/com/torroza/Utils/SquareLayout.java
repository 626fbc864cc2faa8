/*
 * LinearLayout that measures its height from the width spec, so it stays square.
 */
package com.torroza.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLayout extends LinearLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed twice, so an EXACTLY 200px width also gives a 200px height, and
        // the height given in XML is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
