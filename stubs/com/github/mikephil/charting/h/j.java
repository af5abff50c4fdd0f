// Small working replacement for MPAndroidChart's LineChartRenderer, called here by its obfuscated name
// (h.j); draws the line data sets through a cached bitmap. b() = releaseBitmap().
package com.github.mikephil.charting.h;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.o;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class j extends DataRenderer {
    protected LineDataProvider mChart;
    private Bitmap mDrawBitmap;
    private Canvas mBitmapCanvas;

    public j(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        o data = mChart.getLineData();
        int w = c.getWidth(), h = c.getHeight();
        if (data == null || w <= 0 || h <= 0) return;
        if (mDrawBitmap == null || mDrawBitmap.getWidth() != w || mDrawBitmap.getHeight() != h) {
            b();
            mDrawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mDrawBitmap);
        }
        mDrawBitmap.eraseColor(Color.TRANSPARENT);
        for (ILineDataSet set : data.getDataSets()) {
            // Every LineDataSet is drawn in this stub, with no visibility check; the library's
            // renderer skips data sets that are not visible.
            if (set instanceof LineDataSet) {
                ((LineDataSet) set).draw(mBitmapCanvas, mViewPortHandler, mChart, mAnimator.getPhaseX(), mAnimator.getPhaseY());
            }
        }
        c.drawBitmap(mDrawBitmap, 0, 0, null);
    }

    /** releaseBitmap */
    public void b() {
        if (mDrawBitmap != null) {
            mDrawBitmap.recycle();
            mDrawBitmap = null;
            mBitmapCanvas = null;
        }
    }
}
