/*
 * Tracks whether the app is in the foreground by counting started minus stopped activities in one
 * lifecycle callback object. When the count goes from 0 to 1 the listener's onFront runs, and when
 * it goes from 1 to 0 its onBack runs. For example, A starts (1, onFront), A opens B (B starts: 2,
 * A stops: 1, no event), then Home stops B (0, onBack). The same callbacks also record the most
 * recently started activity.
 */
package com.android.jryghq.framework.base.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class YGFAppFrontBackHelper {

    public volatile static YGFAppFrontBackHelper instance;

    private YGFAppFrontBackHelper() {
    }

    public static YGFAppFrontBackHelper getInstance() {
        if (instance == null) {
            synchronized (YGFAppFrontBackHelper.class) {
                if (instance == null) {
                    instance = new YGFAppFrontBackHelper();
                }
            }
        }
        return instance;
    }

    private Activity mCurrentAct = null; // 当前展示的Activity实例

    public interface OnAppStatusListener {
        void onFront();
        void onBack();
    }

    private OnAppStatusListener mOnAppStatusListener;

    /**
     * Replaces any earlier listener; the counter lives in the callbacks object, so it carries over
     * between unRegister and register.
     */
    public void register(Application application, OnAppStatusListener appStatusListener) {
        this.mOnAppStatusListener = appStatusListener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public Activity getmCurrentAct() {
        return mCurrentAct;
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        private int activityStartCount = 0;
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Set on every start and never cleared on stop or destroy, so it can refer to an
            // activity that is no longer visible.
            mCurrentAct = activity;
            activityStartCount++;
            // 数值从0变到1说明是从后台切到前台
            if (activityStartCount == 1 && mOnAppStatusListener != null) {
                // 从后台切到前台
                mOnAppStatusListener.onFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            System.out.println("sdf");
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            // 数值从1到0说明是从前台切到后台
            if (activityStartCount == 0 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };


}
