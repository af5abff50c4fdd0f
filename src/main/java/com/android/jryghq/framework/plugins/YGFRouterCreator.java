/*
 * Starts ARouter with the application in initConfig and tears down its singleton in destory; clear
 * does nothing.
 */
package com.android.jryghq.framework.plugins;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

public class YGFRouterCreator implements YGFIPluginCreator{
    @Override
    public void initConfig(Application application) {
        ARouter.init(application);
    }

    @Override
    public void destory() {
        ARouter.getInstance().destroy();
    }

    @Override
    public void clear() {

    }
}
