/*
 * Resolves a picture Uri to a file path in up to three steps. A file or scheme-less Uri gives its
 * own path; a content Uri first asks its provider for the MediaStore data column; when that gives
 * nothing readable, the bytes are copied into the cache folder. Any other scheme gives null.
 */
package com.android.jryghq.framework.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns an image Uri from the camera or a picker into a readable file path.
 */
public class YGCUriUtils {

    /**
     * file:// Uris give their path; content:// Uris give the media file path when the provider
     * tells it and the file is readable, otherwise the content is copied into the app's cache and
     * that copy's path is returned. Null when there is nothing to read.
     */
    public static String retrievePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String dataPath = queryDataColumn(context, uri);
        // The column can name a path the app cannot open, so only a readable file is returned;
        // anything else falls back to the copy.
        if (dataPath != null && new File(dataPath).canRead()) {
            return dataPath;
        }
        return copyToCache(context, uri);
    }

    /**
     * Gives null on any failure, including providers without the column, and the cursor is closed
     * in every case.
     */
    @SuppressWarnings("deprecation")
    private static String queryDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // providers such as FileProvider have no _data column
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        // Each call makes a new name from the clock, always ending in .jpg whatever the content
        // type; earlier copies stay in the cache.
        File target = new File(context.getCacheDir(), "ygc_uri_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written copy is removed, so a failed read leaves no file behind.
            target.delete();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
        // An empty stream yields no usable picture, so the empty file is removed and null
        // returned.
        if (target.length() == 0) {
            target.delete();
            return null;
        }
        return target.getAbsolutePath();
    }
}
