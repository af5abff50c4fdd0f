/*
 * Abstract base Application that stores itself in a static field in onCreate, runs the startup
 * initializer and registers a foreground/background listener that keeps isCurrentRunningForeground
 * current. The static instance is null until onCreate runs, so code that calls getInstance earlier
 * gets null. The online-environment flag is static and starts false until configOnLineEnable is
 * called.
 */
package com.android.jryghq.framework.base.application;

import android.app.Application;

import com.android.jryghq.framework.network.YGFINetWorkInit;

/**
 * Application基类 线程池等管理类
 */
public abstract class YGFBaseApplication extends Application implements YGFINetWorkInit {

    /**
     * Starts true and is flipped only by the lifecycle listener registered in onCreate.
     */
    public boolean isCurrentRunningForeground = true; // 应用是否处于前台

    private static YGFBaseApplication appInstance;
    public static YGFBaseApplication getInstance() {
        return appInstance;
    }
    private static boolean onLineEnable = false;
    //app初始化
    YGFApplicationInitializer appInitializer;
    public YGFBaseApplication(){
        // Built during construction, before onCreate, so subclasses can reach it through
        // getAppInitializer from their own onCreate.
        appInitializer=new YGFApplicationInitializer();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init so that code reached during startup, such as the IMEI and IMSI getters
        // in YGFBaseGlobalStroe, finds the application through getInstance.
        appInstance =YGFBaseApplication.this;
        appInitializer.init(YGFBaseApplication.this);
        YGFAppFrontBackHelper helper = YGFAppFrontBackHelper.getInstance();
        helper.register(YGFBaseApplication.this, new YGFAppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                isCurrentRunningForeground = true;
            }

            @Override
            public void onBack() {
                isCurrentRunningForeground = false;
            }
        });
    }
    /**
     * 应用终止时注销前后台监听
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        YGFAppFrontBackHelper helper = YGFAppFrontBackHelper.getInstance();
        // Removes the lifecycle callbacks; the listener set in onCreate stays stored in the helper
        // singleton.
        helper.unRegister(YGFBaseApplication.this);
    }
    public YGFApplicationInitializer getAppInitializer(){
        return  appInitializer;
    }
    public TaskDispatcher getTaskDispatcher() {
        return TaskDispatcher.getInstance();
    }
    /**
     * 设置是否为线上环境
     */
    public void configOnLineEnable(boolean enable) {
        onLineEnable = enable;
    }
    /**
     * 获取当前配置的状态
     * @return true 线上环境，false 线下环境
     */
    public boolean onLineEnable() {
        return onLineEnable;
    }



}
