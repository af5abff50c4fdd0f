/*
 * A singleton facade over YGSSystemService. Each public method gets a service proxy from
 * YGFServiceGenerator, builds its parameters through YGSSystemParmsMaker where it has any, and
 * passes the Observable with the caller's callback to YGFServiceExecutor. All but one method
 * return void and deliver results only through the callback. The exception is the second
 * getAppSettingInfo overload, which runs through executeSync and returns what that yields. The
 * constructor is private, so callers must go through getInstance.
 */
package com.dramerex.driver.yg_basic_service_d.api.system;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFSyncResquestCallBack;
import com.android.jryghq.framework.network.service.YGFServiceExecutor;
import com.android.jryghq.framework.network.service.YGFServiceGenerator;

import java.util.HashMap;

public class YGSSystemServiceImp {
    private YGSSystemServiceImp() {
    }

    /**
     * Set once, on the first getInstance call, and never reset by this class.
     */
    private static YGSSystemServiceImp instance;

    /**
     * Uses double-checked locking on the class object. The unlocked check avoids synchronizing
     * after creation, and the locked recheck stops two threads that both saw null from creating
     * two instances.
     */
    public static YGSSystemServiceImp getInstance() {
        if (instance == null) {
            synchronized (YGSSystemServiceImp.class) {
                if (instance == null) {
                    instance = new YGSSystemServiceImp();
                }
            }
        }
        return instance;
    }

    public void getVersionUpdate(int systemType, String version, YGFRequestCallBack callBack) {
        YGSSystemService systemService = YGFServiceGenerator.createService(YGSSystemService.class);
        HashMap<String, Object> params = YGSSystemParmsMaker.getVersionUpdate(systemType, version);
        YGFServiceExecutor.getInstance().execute(systemService.versionUpdate(params), callBack);
    }

    public void saveJpush(String token, YGFRequestCallBack callBack) {
        YGSSystemService systemService = YGFServiceGenerator.createService(YGSSystemService.class);
        HashMap<String, Object> params = YGSSystemParmsMaker.getSaveJpushParms(token);
        YGFServiceExecutor.getInstance().execute(systemService.saveJpush(params), callBack);
    }

    public void getDriverHomeInfo(YGFRequestCallBack callBack) {
        YGSSystemService systemService = YGFServiceGenerator.createService(YGSSystemService.class);
        // The map is left empty and skips checkedParams, so this method adds no query parameters
        // to the request.
        HashMap<String, Object> params = new HashMap<>();
        YGFServiceExecutor.getInstance().execute(systemService.getDriverHomeInfo(params), callBack);
    }

    public void getVendorHomeInfo(YGFRequestCallBack callBack) {
        YGSSystemService systemService = YGFServiceGenerator.createService(YGSSystemService.class);
        // Like the driver home call, this sends an empty map; only the endpoint path differs.
        HashMap<String, Object> params = new HashMap<>();
        YGFServiceExecutor.getInstance().execute(systemService.getVendorHomeInfo(params), callBack);
    }

    public void getAppSettingInfo(String version, YGFRequestCallBack callBack) {
        YGSSystemService systemService = YGFServiceGenerator.createService(YGSSystemService.class);
        HashMap<String, Object> params = YGSSystemParmsMaker.getAppSettingParms(version);
        YGFServiceExecutor.getInstance().execute(systemService.getAppSettingInfo(params), callBack);
    }
    /**
     * The compiler picks this overload when the callback's static type is YGFSyncResquestCallBack.
     * It returns the executeSync result to the caller instead of void.
     */
    public YGFSyncResquestCallBack getAppSettingInfo(String version, YGFSyncResquestCallBack callBack) {
        YGSSystemService systemService = YGFServiceGenerator.createService(YGSSystemService.class);
        HashMap<String, Object> params = YGSSystemParmsMaker.getAppSettingParms(version);
        return YGFServiceExecutor.getInstance().executeSync(systemService.getAppSettingInfo(params), callBack);
    }

    public void setHandlePush(int status, YGFRequestCallBack callBack) {
        YGSSystemService systemService = YGFServiceGenerator.createService(YGSSystemService.class);
        HashMap<String, Object> params = YGSSystemParmsMaker.setHandlePushParms(status);
        YGFServiceExecutor.getInstance().execute(systemService.setHandlePush(params), callBack);
    }

    public void saveRegistrationId(long driverId, String driverRegistrationId, YGFRequestCallBack callBack) {
        YGSSystemService systemService = YGFServiceGenerator.createService(YGSSystemService.class);
        HashMap<String, Object> params = YGSSystemParmsMaker.saveRegistrationId(driverId, driverRegistrationId);
        YGFServiceExecutor.getInstance().execute(systemService.saveRegistrationId(params), callBack);
    }

    public void testSokcetMessage(String socketMsg, YGFRequestCallBack callBack) {
        YGSSystemService systemService = YGFServiceGenerator.createService(YGSSystemService.class);
        HashMap<String, Object> params = YGSSystemParmsMaker.testSokcetMessage(socketMsg);
        YGFServiceExecutor.getInstance().execute(systemService.testSokcetMessage(params), callBack);
    }

    public void getAppAd(YGFRequestCallBack callBack) {
        YGSSystemService systemService = YGFServiceGenerator.createService(YGSSystemService.class);
        // No parameter maker is used here, because the ad endpoint takes no map.
        YGFServiceExecutor.getInstance().execute(systemService.getAppAd(), callBack);
    }

    public void saveimfile(String urlFile, int msgType, String msgFrom, String msgTo,YGFRequestCallBack callBack) {
        YGSSystemService systemService = YGFServiceGenerator.createService(YGSSystemService.class);
        HashMap<String, Object> params = YGSSystemParmsMaker.saveimfile(urlFile, msgType, msgFrom, msgTo);
        YGFServiceExecutor.getInstance().execute(systemService.saveimfile(params), callBack);
    }
}
