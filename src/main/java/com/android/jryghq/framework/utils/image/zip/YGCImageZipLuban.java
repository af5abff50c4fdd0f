/*
 * Compresses one image file off the main thread. The builder methods only store settings; launch
 * posts onStart and starts a worker thread, which runs compress and posts its file or error back
 * through the same main-thread Handler. compress decodes at a power-of-two sample, then scales and
 * turns the picture with one Matrix and writes a JPEG.
 */
package com.android.jryghq.framework.utils.image.zip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image compression before upload:
 * YGCImageZipLuban.with(context).load(path).ignoreBy(kb).setTargetDir(dir).setCompressListener(l).launch().
 * Runs on a background thread; the listener hears back on the main thread. A picture of at most
 * ignoreBy KB is passed on as it is; others are turned upright (EXIF), scaled so the long side is
 * at most MAX_SIDE px and saved as JPEG in the target folder (the app cache when none is set).
 */
public class YGCImageZipLuban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 75;

    private final Context context;
    private String path;
    /**
     * The default threshold keeps files of up to 100 KB (102400 bytes) untouched.
     */
    private int ignoreKb = 100;
    private String targetDir;
    private YGCImageZipOnCompressListener listener;

    private YGCImageZipLuban(Context context) {
        // Only the application context is stored, so the worker thread holds no reference to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static YGCImageZipLuban with(Context context) {
        return new YGCImageZipLuban(context);
    }

    public YGCImageZipLuban load(String path) {
        this.path = path;
        return this;
    }

    public YGCImageZipLuban ignoreBy(int kb) {
        this.ignoreKb = kb;
        return this;
    }

    public YGCImageZipLuban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public YGCImageZipLuban setCompressListener(YGCImageZipOnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        // Both messages go through the same main-thread Handler, and onStart is posted before the
        // thread starts, so onStart always runs before onSuccess or onError.
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                File result = null;
                Throwable error = null;
                try {
                    result = compress();
                } catch (Throwable t) {
                    error = t;
                }
                final File file = result;
                final Throwable failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (failure != null) {
                            listener.onError(failure);
                        } else {
                            listener.onSuccess(file);
                        }
                    }
                });
            }
        }, "YGCImageZipLuban").start();
    }

    private File compress() throws IOException {
        if (path == null) {
            throw new IOException("no image path");
        }
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("image not found: " + path);
        }
        // A small file is returned as the source itself: it is not copied, not rotated and not
        // re-encoded.
        if (source.length() <= ignoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the size without allocating pixels; a zero or negative size
        // means the file is not a decodable image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles the sample while the halved long side still reaches MAX_SIDE. A 4000 px side
        // gives 2, because 4000 / 4 = 1000 is under 1280, so decoding yields about 2000 px and the
        // matrix does the rest; the decoded long side stays at or above MAX_SIDE.
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        Matrix matrix = new Matrix();
        // Never enlarges: for a 2000 x 1500 decode the scale is 1280 / 2000 = 0.64, giving 1280 x
        // 960, while a picture already under 1280 keeps a scale of 1.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.postScale(scale, scale);
        // Rotation comes after scaling, and createBitmap sizes the result to the turned bounds, so
        // a 90 degree turn swaps width and height.
        matrix.postRotate(exifDegrees(path));
        Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        // A folder that cannot be made falls back to the cache folder.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        File target = new File(dir, "ygc_zip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = new FileOutputStream(target);
        try {
            out.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            stream.close();
            // With no scaling or turning, createBitmap can hand back the same bitmap, so it is
            // recycled only once.
            if (out != bitmap) {
                out.recycle();
            }
            bitmap.recycle();
        }
        return target;
    }

    private static int exifDegrees(String path) {
        try {
            // Mirrored and other orientations map to 0, as does an unreadable EXIF block, so such
            // pictures are only scaled.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
