// Small working replacement for MPAndroidChart's BarLineChartBase: a View that lays out the axes,
// draws grid and labels, then lets mRenderer draw the data (touch/zoom settings are only held).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
    protected T mData;
    protected DataRenderer mRenderer;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    private XAxis mXAxis;
    private YAxis mAxisLeft, mAxisRight;
    /**
     * The legend and description are held but never drawn in this stub, unlike MPAndroidChart,
     * which draws both.
     */
    private Legend mLegend;
    private Description mDescription;
    private boolean mDrawBorders, mTouchEnabled = true, mDrawGridBackground, mDragEnabled = true, mScaleEnabled = true,
            mPinchZoom, mDoubleTapToZoom = true, mLogEnabled;
    private int mMaxVisibleCount = 100, mNoDataTextColor = Color.rgb(247, 189, 51);
    private float mExtraBottomOffset;
    private String mNoDataText = "No chart data available.";

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(false);
        mAxisRight = new YAxis(true);
        mLegend = new Legend();
        mDescription = new Description();
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        if (data != null) data.b();
        if (mLogEnabled) Log.i("MPAndroidChart", "Data is set: " + (data == null ? 0 : data.getEntryCount()) + " entries");
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (mData != null) mData.b();
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    /**
     * This count is only stored here, while MPAndroidChart uses it to stop drawing value labels
     * once more entries than this are visible.
     */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setExtraBottomOffset(float offsetDp) {
        mExtraBottomOffset = offsetDp;
    }

    public void setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        float density = getResources().getDisplayMetrics().density;
        // Data with no entries also shows the no-data text here, while MPAndroidChart shows it
        // only when no data object is set.
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setColor(mNoDataTextColor);
                p.setTextSize(12 * density);
                p.setTextAlign(Paint.Align.CENTER);
                c.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, p);
            }
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        float pad = 10 * density;
        float left = getPaddingLeft() + Math.max(pad, mAxisLeft.requiredWidth());
        float right = getWidth() - getPaddingRight() - Math.max(pad, mAxisRight.requiredWidth());
        float bottom = getHeight() - getPaddingBottom() - Math.max(pad, mXAxis.requiredHeight()) - mExtraBottomOffset * density;
        mViewPortHandler.setContent(left, getPaddingTop() + pad, right, bottom);
        // One y range positions all the data and grid lines here, while MPAndroidChart gives the
        // left and right axes separate scales.
        YAxis yRange = mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;
        mViewPortHandler.setRange(mXAxis.t(), mXAxis.getAxisMaximum(), yRange.t(), yRange.getAxisMaximum());
        RectF r = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            Paint p = new Paint();
            p.setColor(Color.rgb(240, 240, 240));
            c.drawRect(r, p);
        }
        mXAxis.draw(c, mViewPortHandler);
        mAxisLeft.draw(c, mViewPortHandler);
        mAxisRight.draw(c, mViewPortHandler);
        if (mRenderer != null) mRenderer.drawData(c);
        if (mDrawBorders) {
            Paint p = new Paint();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(Color.BLACK);
            c.drawRect(r, p);
        }
    }
}
