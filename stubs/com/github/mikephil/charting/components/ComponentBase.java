// Small working replacement for MPAndroidChart's ComponentBase (obfuscated members as called:
// d = setEnabled, e = setTextColor, f = setXOffset, g = setYOffset, h = setTextSize, a(Typeface) = setTypeface).
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;
    protected float mXOffset = 5f, mYOffset = 5f, mTextSize = 10f;
    protected Typeface mTypeface;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void d(boolean enabled) {
        mEnabled = enabled;
    }

    public void e(int color) {
        mTextColor = color;
    }

    public void f(float xOffsetDp) {
        mXOffset = xOffsetDp;
    }

    public void g(float yOffsetDp) {
        mYOffset = yOffsetDp;
    }

    public void h(float sizeDp) {
        mTextSize = Math.max(6f, Math.min(24f, sizeDp));
    }

    public void a(Typeface typeface) {
        mTypeface = typeface;
    }

    protected static float dp(float v) {
        return v * Resources.getSystem().getDisplayMetrics().density;
    }

    protected Paint textPaint() {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(mTextColor);
        p.setTextSize(dp(mTextSize));
        p.setTypeface(mTypeface);
        return p;
    }
}
