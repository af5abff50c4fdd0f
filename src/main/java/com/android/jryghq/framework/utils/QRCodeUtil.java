/*
 * Builds a QR code bitmap through ZXingUtils. When a logo is given, it paints that logo over the
 * middle of the same bitmap.
 */
package com.android.jryghq.framework.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralnoza.driver.driver.utils.ZXingUtils;

/**
 * QR code pictures (encoded by ZXingUtils), optionally with a logo in the middle.
 */
public class QRCodeUtil {

    /**
     * A width x height QR code of the text, black on white; the logo, when given, is drawn in the
     * centre at a fifth of the code's size. Null for empty text or when encoding fails.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, Bitmap logo) {
        Bitmap qr = ZXingUtils.create2DCoderBitmap(content, width, height);
        if (qr == null || logo == null) {
            return qr;
        }
        // A fifth of each side, centred: for 500 x 500 the logo fills the 100 x 100 square
        // starting at (200, 200), and the null source rect stretches the whole logo into it.
        int logoW = width / 5;
        int logoH = height / 5;
        int left = (width - logoW) / 2;
        int top = (height - logoH) / 2;
        Canvas canvas = new Canvas(qr);
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
        return qr;
    }
}
