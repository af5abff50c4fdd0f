/*
 * Launches the system camera or an image picker with startActivityForResult. The camera path
 * creates the output file and returns its Uri, which the caller must keep, because the picture is
 * written there rather than handed back.
 */
package com.android.jryghq.framework.utils.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Starts the camera or the gallery for one picture. Results come back to the activity's
 * onActivityResult with REQUEST_CODE_CAMERA or REQUEST_CODE_ALBUM.
 */
public class YGCTakeImagesUtil {

    /**
     * Distinct codes let onActivityResult tell the two sources apart.
     */
    public static final int REQUEST_CODE_CAMERA = 0x1111;
    public static final int REQUEST_CODE_ALBUM = 0x2222;

    /**
     * Opens the camera writing to a new jpg in the app's pictures folder and returns that file's
     * Uri (through the app's FileProvider "&lt;package&gt;.fileprovider" when it is declared,
     * else a file:// Uri); null when no camera app can take it.
     */
    public static Uri takePhoto(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The external files folder is null when shared storage is unavailable, so the internal
        // files folder is used instead.
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The clock gives each photo a new name, so earlier shots are not overwritten.
        File photo = new File(dir, "ygc_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(photo);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the picture through a content Uri it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException e) {
            // No camera app was found, so nothing was started and no result will arrive.
            return null;
        }
        return uri;
    }

    /**
     * Opens the gallery to pick one image.
     */
    public static void choosePhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
        } catch (ActivityNotFoundException e) {
            // When nothing handles ACTION_PICK, GET_CONTENT is tried; if that also fails, no
            // result ever arrives.
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            try {
                activity.startActivityForResult(content, REQUEST_CODE_ALBUM);
            } catch (ActivityNotFoundException ignored) {
                // no gallery app
            }
        }
    }
}
