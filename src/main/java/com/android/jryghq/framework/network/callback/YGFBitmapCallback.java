/*
 * Subscriber that keeps the last emitted bitmap, or the error, for later reading through its
 * getters.
 */
package com.android.jryghq.framework.network.callback;

import android.graphics.Bitmap;

import com.android.jryghq.framework.log.YGFLogger;

import rx.Subscriber;

public class YGFBitmapCallback extends Subscriber<Bitmap> {
    private Bitmap bitmap = null;
    /**
     * Starts as a placeholder so getThrowable is non-null even before any error; onError replaces
     * it and also clears the bitmap.
     */
    private Throwable throwable = new Throwable("error");

    public YGFBitmapCallback() {
    }


    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        throwable = e;
        bitmap = null;
        YGFLogger.e(e.getMessage());

    }


    @Override
    public void onNext(Bitmap bitmap) {

        this.bitmap = bitmap;

    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
