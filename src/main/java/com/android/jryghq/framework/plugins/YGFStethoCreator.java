/*
 * Enables Stetho's default Chrome DevTools inspection bridge only while the application reports
 * that online mode is off; the other two hooks do nothing.
 */
package com.android.jryghq.framework.plugins;

import android.app.Application;

import com.android.jryghq.framework.base.application.YGFBaseApplication;
import com.facebook.stetho.Stetho;

public class YGFStethoCreator implements YGFIPluginCreator {

    @Override
    public void initConfig(Application application) {
        if(!YGFBaseApplication.getInstance().onLineEnable()){
            Stetho.initializeWithDefaults(application);
        }
    }

    @Override
    public void destory() {

    }

    @Override
    public void clear() {

    }
}
