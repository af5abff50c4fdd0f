package com.ralnoza.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.jryghq.framework.utils.YGFShareDataUtils;
import com.dramerex.driver.yg_basic_service_d.store.YGSAppDataManager;

/**
 * 已有本地配置时，后台按本地数据版本拉取最新的app配置，完成后自行停止
 */
public class YGAGetAppDataService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        YGSAppDataManager.getInstance().requestAppData(new YGSAppDataManager.CheckAppDataCallBack() {
            @Override
            public void startServiceGetAppData() {

            }

            @Override
            public void isHasData(boolean isHasData) {
                stopSelf();
            }
        }, YGFShareDataUtils.getString(YGSAppDataManager.SHRAER_APP_DATA_VERSION_KEY, ""));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
