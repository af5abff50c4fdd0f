/*
 * A horizontal progress bar drawn in code: a filled bar, the percentage text, then the remaining
 * bar, all centered vertically. setProgress clamps the value to 0–100 and redraws. onMeasure asks
 * for a height that fits the text, and onDraw splits the width around the text.
 */
package com.ralnoza.driver.driver.view.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的横向进度条(最大值 100)
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;
    private int progress;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        reachedPaint.setColor(0xFFFE6813);
        unreachedPaint.setColor(0xFFCCCCCC);
        textPaint.setColor(0xFFFE6813);
        textPaint.setTextSize(12 * density);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text height plus 8 dp plus vertical padding: at density 2 that is 24 + 16 = 40 px before
        // padding. resolveSize still honors an exact or at-most height from the parent.
        int height = (int) (textPaint.getTextSize() + 8 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float barHalf = 1.5f * density;
        float gap = 3 * density;
        // The bars share the width left after the text and two gaps. With the bar spanning 0–400,
        // text 40 wide and gap 6, 348 px remain, so 50% ends the filled bar at 174.
        float reachedEnd = left + (right - left - textWidth - 2 * gap) * progress / MAX;
        // At 0% the end equals left, so no filled bar is drawn.
        if (reachedEnd > left) canvas.drawRect(left, centerY - barHalf, reachedEnd, centerY + barHalf, reachedPaint);
        float textStart = reachedEnd + gap;
        // Offsetting by half of descent + ascent centers the text's glyph box on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + gap;
        // At 100% the text ends one gap before right, so unreachedStart equals right and no
        // remaining bar is drawn.
        if (unreachedStart < right) canvas.drawRect(unreachedStart, centerY - barHalf, right, centerY + barHalf, unreachedPaint);
    }
}
