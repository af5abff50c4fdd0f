/*
 * Draws the image clipped to the largest circle centred in the view. onDraw rebuilds one reused
 * Path on each frame, clips the canvas to it, lets ImageView draw, then restores the canvas.
 */
package com.ralnoza.driver.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片裁成控件内切圆显示
 */
public class CircleImageView extends ImageView {

    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        clipPath.reset();
        // The radius is the smaller half-size, so a 200x100 view gets a circle of radius 50
        // centred at (100, 50) that touches the top and bottom edges.
        clipPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
