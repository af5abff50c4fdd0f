// Small working replacement for AndPermission's Permission: readable (Chinese) names of permission groups.
package com.yanzhenjie.permission;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Permission {
    /**
     * Names are fixed in Chinese whatever the locale, and the context goes unused, unlike
     * AndPermission, which reads the names from localized resources.
     */
    private static final String[][] GROUPS = {
            {"日历", "READ_CALENDAR", "WRITE_CALENDAR"},
            {"相机", "CAMERA"},
            {"通讯录", "READ_CONTACTS", "WRITE_CONTACTS", "GET_ACCOUNTS"},
            {"位置信息", "ACCESS_FINE_LOCATION", "ACCESS_COARSE_LOCATION", "ACCESS_BACKGROUND_LOCATION"},
            {"麦克风", "RECORD_AUDIO"},
            {"电话", "READ_PHONE_STATE", "CALL_PHONE", "READ_CALL_LOG", "WRITE_CALL_LOG", "ADD_VOICEMAIL", "USE_SIP", "PROCESS_OUTGOING_CALLS"},
            {"身体传感器", "BODY_SENSORS"},
            {"短信", "SEND_SMS", "RECEIVE_SMS", "READ_SMS", "RECEIVE_WAP_PUSH", "RECEIVE_MMS"},
            {"存储", "READ_EXTERNAL_STORAGE", "WRITE_EXTERNAL_STORAGE"},
    };

    private Permission() {
    }

    /** One name per permission group in the list, in first-seen order; unknown permissions are left out. */
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> names = new ArrayList<String>();
        for (String p : permissions) {
            String shortName = p.substring(p.lastIndexOf('.') + 1);
            for (String[] g : GROUPS) {
                for (int i = 1; i < g.length; i++) {
                    if (g[i].equals(shortName) && !names.contains(g[0])) names.add(g[0]);
                }
            }
        }
        return names;
    }
}
