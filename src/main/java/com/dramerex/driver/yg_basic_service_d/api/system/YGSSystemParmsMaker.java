/*
 * Builds the parameter maps for the system, push and messaging calls made by YGSSystemServiceImp.
 * Every method fills a new HashMap under fixed server keys and returns YGFUtils.checkedParams of
 * it. In places the key differs from the argument name, and the key is what the server receives.
 */
package com.dramerex.driver.yg_basic_service_d.api.system;

import com.android.jryghq.framework.network.utils.YGFUtils;

import java.util.HashMap;

public class YGSSystemParmsMaker {

    public static HashMap<String, Object> getVersionUpdate(int systemType, String version) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("systemType", systemType);
        params.put("version", version);
        return YGFUtils.checkedParams(params);
    }

    public static HashMap<String, Object> getSaveJpushParms(String token) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        return YGFUtils.checkedParams(params);
    }

    public static HashMap<String, Object> getAppSettingParms(String version) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("version", version);
        return YGFUtils.checkedParams(params);
    }

    public static HashMap<String, Object> setHandlePushParms(int status) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", status);
        return YGFUtils.checkedParams(params);
    }

    /**
     * driverId is sent under the key "loginId", not "driverId". It goes in as a boxed Long, so a
     * value such as 1024 reaches the server as the text 1024.
     */
    public static HashMap<String, Object> saveRegistrationId(long driverId, String driverRegistrationId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginId", driverId);
        params.put("registrationId", driverRegistrationId);
        return YGFUtils.checkedParams(params);
    }

    public static HashMap<String, Object> testSokcetMessage(String socketMsg) {
        HashMap<String, Object> params = new HashMap<>();
        // This key is snake case, socket_msg, unlike the camel-case keys used everywhere else in
        // this class.
        params.put("socket_msg", socketMsg);
        return YGFUtils.checkedParams(params);
    }

    public static HashMap<String, Object> saveimfile(String urlFile, int msgType, String msgFrom, String msgTo){
        HashMap<String , Object> map = new HashMap<>();
        map.put("urlFile", urlFile);
        // msgType is turned into a String before it goes in, so 3 becomes "3". The other makers
        // put their int values in as boxed Integers instead.
        map.put("msgType", msgType + "");
        map.put("msgFrom", msgFrom);
        map.put("msgTo", msgTo);
        return YGFUtils.checkedParams(map);
    }

}
