/*
 * Writes a bitmap as a full-quality JPEG into the shared Pictures folder, by one of two paths.
 * From Android 10 on, it inserts a MediaStore row and streams into it, deleting the row if writing
 * throws. On earlier versions it writes a file directly and asks the media scanner to index it so
 * the gallery finds it.
 */
package com.android.jryghq.framework.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves pictures into the phone's gallery (Pictures folder).
 */
public class ImageSaveUtil {

    /**
     * Writes the bitmap as "&lt;fileName&gt;.jpg" into the gallery; true on success, false for a
     * null bitmap or when writing fails.
     */
    @SuppressWarnings("deprecation")
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
        if (context == null || bitmap == null) {
            return false;
        }
        // A null or empty name falls back to the current time in milliseconds. ".jpg" is always
        // appended, even to a name that already ends in it.
        String name = (fileName == null || fileName.length() == 0 ? String.valueOf(System.currentTimeMillis()) : fileName) + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // RELATIVE_PATH places the picture under Pictures through MediaStore, without a direct
            // file path.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            OutputStream out = null;
            try {
                out = resolver.openOutputStream(uri);
                // True only when a stream opened and compress reported success.
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
                // Removes the entry created by insert, so no empty picture remains in the gallery.
                resolver.delete(uri, null, null);
                return false;
            } finally {
                closeQuietly(out);
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // If the folder is missing and cannot be created, nothing is written.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // An existing file with the same name is overwritten.
        File file = new File(dir, name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
        // The scan runs in the background; true is returned without waiting for it.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return true;
    }

    /**
     * Close errors are ignored because the result has already been decided by then.
     */
    private static void closeQuietly(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
