package com.ralnoza.driver.global;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 注册流程中的页面集合，流程结束时一起关闭
 */
public class SysApplication {

    private static SysApplication instance;

    private final List<WeakReference<Activity>> activityList = new ArrayList<WeakReference<Activity>>();

    public static synchronized SysApplication getInstance() {
        if (instance == null) {
            instance = new SysApplication();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null) {
            activityList.add(new WeakReference<Activity>(activity));
        }
    }

    /** 关闭所有记录的页面 */
    public synchronized void exit() {
        for (WeakReference<Activity> ref : activityList) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
