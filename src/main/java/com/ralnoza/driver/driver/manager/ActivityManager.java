/*
 * Keeps a process-wide list of open activities in opening order, so any code can reach the top one
 * or close groups of them. Removing an activity also finishes it unless it is already finishing,
 * so clearing the list closes every screen.
 */
package com.ralnoza.driver.driver.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈管理: BaseActivity 创建时加入, 销毁时移出
 */
public class ActivityManager {

    private static ActivityManager instance;

    /** 按打开顺序保存的界面, 最后一个在最上面 */
    public List<Activity> activityList = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Null and duplicates are ignored, so each activity appears at most once.
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 移出并关闭此界面
     */
    public void removeActivity(Activity activity) {
        if (activity == null) return;
        activityList.remove(activity);
        // finish() is skipped for an activity that is already finishing, so calling this during
        // its own teardown does not finish it a second time.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 最上面的界面, 没有时返回 null
     */
    public Activity getActivity() {
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }

    /**
     * 关闭某个类的所有界面
     */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy because removeActivity edits activityList; matching is by exact class,
        // so subclasses stay open.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (activity.getClass().equals(cls)) {
                removeActivity(activity);
            }
        }
    }

    /**
     * 关闭所有界面
     */
    public void clearActivity() {
        for (Activity activity : new ArrayList<>(activityList)) {
            removeActivity(activity);
        }
        // Ensures the list ends empty after every activity has been finished.
        activityList.clear();
    }

    /**
     * 退出登录: 关闭当前界面和其他所有界面(登录页已在此之前启动)
     */
    public void logout(Activity activity) {
        clearActivity();
        // The passed activity is finished even if it was never added to the list.
        removeActivity(activity);
    }

    /**
     * 退出应用
     */
    public void exit() {
        clearActivity();
    }
}
