// Stand-in for DonutProgress (com.github.lzyzsd.circleprogress, not served): a ring that fills
// clockwise from the top in proportion to progress / max (max from app:donut_max, 100 by default),
// with a text in the middle.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torroza.R;

public class DonutProgress extends View {

    private final Paint mUnfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRing = new RectF();

    private final int mMax;
    private float mProgress = 0;
    private String mText;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DonutProgress);
        mMax = a.getInt(R.styleable.DonutProgress_donut_max, 100);
        a.recycle();

        mUnfinishedPaint.setStyle(Paint.Style.STROKE);
        mUnfinishedPaint.setColor(Color.parseColor("#424242"));
        mFinishedPaint.setStyle(Paint.Style.STROKE);
        mFinishedPaint.setColor(Color.parseColor("#E91E63"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mUnfinishedPaint.setStrokeWidth(stroke);
        mFinishedPaint.setStrokeWidth(stroke);
        mRing.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);

        canvas.drawOval(mRing, mUnfinishedPaint);
        canvas.drawArc(mRing, -90, 360f * mProgress / mMax, false, mFinishedPaint);
        // With no text set, this stub draws nothing in the middle, unlike the library's
        // DonutProgress, which then draws the progress value with its prefix and suffix.
        if (mText != null) {
            float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(mText, getWidth() / 2f, baseline, mTextPaint);
        }
    }
}
