/*
 * Formats one record per message and passes it, with message_log as the directory, to
 * CommonFileLog.recordLog under a file named for the current date. It also sweeps files older than
 * seven days out of the external message_log directory.
 */
package com.ralnoza.socket.util.savefile;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YGMFileTool {

    private final static String DIR = "message_log";

    public static synchronized void appendMessageLog(String messageId,boolean isHandle){
        String time = getCurrTime();
        // Example record: {time=14:03:07:512,messageId=42,isHandle=true} followed by a newline.
        String s = "{time="+time+",messageId="+messageId+",isHandle="+isHandle+"}\n";
        CommonFileLog.recordLog(DIR,getLogFileName()+".txt",s);
    }

    /**
     * 删除7天前的文件
     * @param ctx
     */
    public static void deleteFiles(Context ctx) {
        if (ctx == null) {
            return;
        }

        // isExternal true: the sweep targets message_log under the external files dir.
        FileManager.getInstance().deleteDirFileByDate(ctx, true, DIR);
    }

    public static synchronized String getLogFileName() {
        Calendar sysDate = Calendar.getInstance();
        // Formats the current local date as year, month and day, so records start a new file each
        // day.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日");
        return fmt.format(sysDate.getTime());
    }

    public static String getCurrTime(){
        return new SimpleDateFormat("HH:mm:ss:SSS").format(new Date());
    }
}
