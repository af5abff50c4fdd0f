/*
 * Starts Bugly crash reporting with the app id from the BUGLY_KEY manifest meta-data, with debug
 * mode on whenever online mode is off; clear and destory do nothing.
 */
package com.android.jryghq.framework.plugins;

import android.app.Application;

import com.android.jryghq.framework.base.application.YGFBaseApplication;
import com.android.jryghq.framework.utils.YGFSystemUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class YGFBuglyConfigCreator implements YGFIPluginCreator {
    @Override
    public void initConfig(Application application) {
        String appid = YGFSystemUtils.getMetaDataFromApp(application, "BUGLY_KEY");
        CrashReport.initCrashReport(application, appid, !YGFBaseApplication.getInstance().onLineEnable());
    }

    @Override
    public void clear() {

    }

    @Override
    public void destory() {

    }
}
