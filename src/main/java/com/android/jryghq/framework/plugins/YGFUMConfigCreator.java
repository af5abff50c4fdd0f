/*
 * Starts Umeng analytics with the UMENG_KEY meta-data key and the channel id from the
 * YGFBaseProvider service found through ARouter, so ARouter must be initialized first.
 */
package com.android.jryghq.framework.plugins;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.providers.YGFBaseProvider;
import com.android.jryghq.framework.utils.YGFSystemUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class YGFUMConfigCreator implements YGFIPluginCreator{

    @Override
    public void initConfig(Application application) {
        // The arguments after the channel id are the phone device type and an empty push secret.
        UMConfigure.init(application, YGFSystemUtils.getMetaDataFromApp(application,"UMENG_KEY")
                , ARouter.getInstance().navigation(YGFBaseProvider.class).getChannelId(),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // SDK logging is switched on whatever the online mode.
        UMConfigure.setLogEnabled(true);
    }

    @Override
    public void destory() {

    }

    @Override
    public void clear() {

    }
}
