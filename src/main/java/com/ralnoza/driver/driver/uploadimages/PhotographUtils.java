/*
 * Starts the camera, gallery and crop screens for an Activity or a support Fragment and keeps the
 * file path involved in imageUrl. start sends every intent through the fragment when there is one,
 * so the result arrives in that fragment's onActivityResult. Camera and crop outputs are new files
 * from ImageUtils.createImageUrl, shared as FileProvider content URIs with read and write grants,
 * or as plain file URIs when the provider does not cover them. getPath turns a gallery URI into a
 * readable file path, copying the content into app storage when needed.
 */
package com.ralnoza.driver.driver.uploadimages;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.driver.view.imagePicker.util.ProviderUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、相册选图、裁剪; 结果回到创建它的界面(Activity 或 Fragment)的 onActivityResult
 */
public class PhotographUtils {

    private final Activity activity;
    /**
     * Null when built from an Activity.
     */
    private Fragment fragment;
    /** 拍照或裁剪输出的文件, 或选中图片的路径 */
    private String imageUrl;

    public PhotographUtils(Activity activity) {
        this.activity = activity;
    }

    public PhotographUtils(Fragment fragment) {
        // getActivity may still be null if the fragment is not attached yet, which is why host
        // prefers the fragment's current activity.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private Activity host() {
        return fragment != null && fragment.getActivity() != null ? fragment.getActivity() : activity;
    }

    private void start(Intent intent, int requestCode) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册选图
     */
    public void startAlbum(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, requestCode);
    }

    /**
     * 拍照, 照片保存到 getImageUrl()
     */
    public void startCamera(int requestCode) {
        // Set before launching, so getImageUrl already names the photo file when the camera result
        // comes back.
        imageUrl = ImageUtils.createImageUrl();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(new File(imageUrl)));
        // The grants let the camera app write to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, requestCode);
    }

    /**
     * 裁剪图片, 裁剪结果保存到新的 getImageUrl()
     */
    public void cameraCropImageUri(Uri uri, int requestCode) {
        // A file URI source is turned into a content URI before it is passed to the crop app.
        Uri source = "file".equals(uri.getScheme()) ? toUri(new File(uri.getPath())) : uri;
        // Replaced by the crop output path, so the source path is no longer held here.
        imageUrl = ImageUtils.createImageUrl();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // return-data false asks the crop app to write to EXTRA_OUTPUT instead of returning a
        // bitmap in the result.
        intent.putExtra("return-data", false);
        Uri output = toUri(new File(imageUrl));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Putting the output in ClipData makes the grant flags cover the output URI as well as the
        // source data.
        intent.setClipData(ClipData.newRawUri("", output));
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, requestCode);
    }

    private Uri toUri(File file) {
        try {
            // FileProvider throws IllegalArgumentException when no configured root contains the
            // file.
            return FileProvider.getUriForFile(host(), ProviderUtil.getFileProviderName(host()), file);
        } catch (IllegalArgumentException e) {
            // 没有配置 FileProvider 时退回文件 Uri
            return Uri.fromFile(file);
        }
    }

    /**
     * 把相册返回的 Uri 转成文件路径; 查不到路径时把内容复制到应用目录并返回该文件路径
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // file URIs already carry the path.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = null;
        try {
            // Reads the DATA column, and its value is used only when it names a file that can be
            // read.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (RuntimeException e) {
            // A failed query falls through to copying the content instead.
            Print.e("getPath query failed: " + e);
        } finally {
            if (cursor != null) cursor.close();
        }
        try {
            // The copy goes to a new image file, so every call that reaches this point leaves a
            // new file.
            String copy = ImageUtils.createImageUrl();
            InputStream in = context.getContentResolver().openInputStream(uri);
            // A provider that yields no stream ends the lookup with null.
            if (in == null) return null;
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            } finally {
                // Both streams are closed even when reading fails.
                in.close();
                out.close();
            }
            return copy;
        } catch (Exception e) {
            // Any copy failure returns null rather than a path.
            Print.e("getPath copy failed: " + e);
            return null;
        }
    }
}
