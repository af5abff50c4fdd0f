/*
 * Appends a text entry to a log file, taking the Context from the socket manager's config and the
 * file from FileManager; it does nothing while no config exists.
 */
package com.ralnoza.socket.util.savefile;

import android.content.Context;

import com.ralnoza.socket.YGMSocketManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CommonFileLog {

    /**
     * 把 content 追加到外部存储 files/dirName/fileName
     */
    public static synchronized void recordLog(String dirName, String fileName, String content) {
        if (YGMSocketManager.getInstance().getSocketConfig() == null) {
            return;
        }
        Context context = YGMSocketManager.getInstance().getSocketConfig().getContext();
        File file = FileManager.getInstance().newFile(context, true, dirName, fileName);
        // Append mode keeps earlier entries, and try-with-resources closes the stream even when
        // the write fails. An IOException is only printed, so the caller never sees it.
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
