/*
 * Creates folder paths and reports whether a folder is there afterwards.
 */
package com.android.jryghq.framework.utils;

import java.io.File;

/**
 * File system helpers.
 */
public class YGFFileUtils {

    /**
     * Creates the folder and its missing parents; true when it exists afterwards.
     */
    public static boolean makeDirs(String dirPath) {
        if (dirPath == null || dirPath.length() == 0) {
            return false;
        }
        File dir = new File(dirPath);
        // A regular file already at the path gives false, because mkdirs cannot make a folder
        // there.
        return (dir.exists() && dir.isDirectory()) || dir.mkdirs();
    }
}
