/*
 * Handles image files for upload: makes paths for new JPEGs in app storage, shrinks and
 * recompresses an existing image, and opens an HTTP stream for a remote image. compressImage
 * always writes its result to a fresh path from createImageUrl and returns the original path
 * whenever any step fails.
 */
package com.ralnoza.driver.driver.uploadimages;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.global.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片文件: 上传前压缩、生成拍照文件路径、读取网络图片
 */
public class ImageUtils {

    /**
     * Longest side allowed after sampling, in pixels.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * Target JPEG size; it is not always reached, because quality stops falling at 30.
     */
    private static final int MAX_BYTES = 300 * 1024;

    /**
     * 新图片文件的路径(文件尚未创建)
     */
    public static String createImageUrl() {
        File dir = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The external files directory is null when shared storage is unavailable, so internal
        // storage is used instead.
        if (dir == null) dir = new File(BaseApplication.getInstance().getFilesDir(), "images");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * 缩小到最长边不超过 1280 并压成不超过约 300KB 的 JPEG, 返回新文件路径; 失败时返回原路径
     */
    public static String compressImage(String path) {
        if (path == null) return null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A bounds-only decode reads the size without allocating pixels.
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // Null when the file cannot be decoded, in which case the original path is returned
            // untouched.
            if (bitmap == null) return path;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Steps quality through 90, 80 and so on down to 30 at most, resetting the buffer
            // before each recompression.
            while (out.size() > MAX_BYTES && quality > 30) {
                out.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            // The pixels are freed once the JPEG bytes are held in memory.
            bitmap.recycle();
            String newPath = createImageUrl();
            FileOutputStream fos = new FileOutputStream(newPath);
            try {
                out.writeTo(fos);
            } finally {
                fos.close();
            }
            return newPath;
        } catch (IOException | RuntimeException e) {
            Print.e("compressImage failed: " + e);
            return path;
        }
    }

    /**
     * 打开网络图片的输入流(需在子线程调用)
     */
    public static InputStream getImageStream(String url) throws IOException {
        // The returned stream belongs to the caller, who must close it; any status other than 200
        // throws an IOException instead.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("GET");
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return connection.getInputStream();
    }
}
