/*
 * A Universal Image Loader displayer that redraws the loaded bitmap into a new ARGB bitmap through
 * a shader. A cornerRadius of 0 or less crops the centre square and draws it as a circle; a
 * positive radius keeps the full size and rounds the corners.
 */
package com.ralnoza.driver.driver.uploadimages;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 头像显示: cornerRadius 为 0 时裁成圆形, 大于 0 时为该半径的圆角
 */
public class Displayer implements BitmapDisplayer {

    private final int cornerRadius;

    public Displayer(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Only the circle case shrinks to a square of the shorter side.
        int width = cornerRadius > 0 ? bitmap.getWidth() : size;
        int height = cornerRadius > 0 ? bitmap.getHeight() : size;
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (cornerRadius <= 0) {
            // 居中裁正方形
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // Shifts the shader so the centre square starts at the origin: a 200x100 bitmap gives
            // size 100 and an offset of -50, 0.
            matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        // A square drawn with corner radius half its side is a circle, for example radius 50 for
        // size 100.
        float radius = cornerRadius > 0 ? cornerRadius : size / 2f;
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        imageAware.setImageBitmap(output);
    }
}
