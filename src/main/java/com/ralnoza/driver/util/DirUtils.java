/*
 * Resolves and creates per-app storage directories. getDir uses the app's external files directory
 * when external storage is mounted, or else the internal cache directory. It then appends the name
 * and a separator and makes sure the path exists. Both base paths end with a separator, so getDir
 * adds none between base and name. Also reports the shared external storage root and deletes paths
 * by running rm.
 */
package com.ralnoza.driver.util;

import android.os.Environment;

import com.android.jryghq.framework.base.application.YGFBaseApplication;

import java.io.File;
import java.io.IOException;

public class DirUtils {

    private static String APP_DIR = "JRYG";

    //所有文件的根目录
    public static final String ROOT_DIR = "JRYG";


    //apkdir 地址
    public static final String APK_DIR = "/JRYG_DRIVER/apk/";

    //cache文件缓存地址
    public static final String CACHE_DIR = "cache";

    public static String getCacheDir() {
        return getDir(CACHE_DIR);
    }

    /** 获取存储目录 */
    public static String getDir(String name) {
        StringBuilder sb = new StringBuilder();
        // Only MEDIA_MOUNTED counts; a read-only mount or any other state selects the internal
        // cache directory.
        if (isSdcardAvailable()) {
            sb.append(getExternalStoragePath());
        } else {
            sb.append(getCachePath());
        }
        sb.append(name);
        sb.append(File.separator);
        String path = sb.toString();
        // Callers get null when the directory neither exists nor could be created, so the result
        // must be checked before use.
        if (createDirs(path))
            return path;
        return null;
    }

    public static boolean createDirs(String dirPath) {
        File file = new File(dirPath);
        // If a plain file already sits at the path, mkdirs fails and false is returned.
        if (file.exists() && file.isDirectory())
            return true;
        return file.mkdirs();
    }


    /**
     * 应用的外部存储文件目录
     */
    public static String getExternalStoragePath() {
        return YGFBaseApplication.getInstance().getExternalFilesDir("") + File.separator;
    }

    public static String getCachePath() {
        File file = YGFBaseApplication.getInstance().getCacheDir();
        if (file == null)
            return null;
        else
            return file.getAbsolutePath() + "/";
    }

    public static File getSdcardDir() {

        return Environment.getExternalStorageDirectory();
    }

    public static boolean isSdcardAvailable() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }


    public static void removeFile(String fileDirPath) {
        File file = new File(fileDirPath);
        if (file.exists()) {
            // Deletion runs rm -r as a separate process without waiting for it, so the path may
            // still exist when this returns; failure to start the process is ignored.
            String[] cmd = {"rm", "-r", fileDirPath};
            Runtime runtime = Runtime.getRuntime();
            try {
                runtime.exec(cmd);
            } catch (IOException e) {

            }
        }
    }
}
