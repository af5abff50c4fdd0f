/*
 * Issues the message list request. getMessages creates the Retrofit service and builds its query
 * map with YGSMessageCenterMarker. It then hands the resulting Observable and the caller's
 * callback to YGFServiceExecutor.
 */
package com.dramerex.driver.yg_basic_service_d.api.messagecenter;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.service.YGFServiceExecutor;
import com.android.jryghq.framework.network.service.YGFServiceGenerator;

import java.util.HashMap;

public class YGSMessageCenterServiceImp {

    private static YGSMessageCenterServiceImp instance = null;

    private YGSMessageCenterServiceImp() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the class lock keeps two
     * racing first callers from each building one.
     */
    public static YGSMessageCenterServiceImp getInstance(){

        if (instance == null){
            synchronized (YGSMessageCenterServiceImp.class){
                if (instance == null){
                    instance = new YGSMessageCenterServiceImp();
                }
            }
        }
        return instance;
    }
    /**
     * 消息列表
     * @param next
     */
    public static void getMessages(String next, YGFRequestCallBack requestCallBack) {
        // getMessages is static, so it needs no instance, and a new service proxy is made on every
        // call.
        YGSMessageCenterService messageCenterService = YGFServiceGenerator.createService(YGSMessageCenterService.class);
        HashMap<String, Object> revampedNavigationMap = YGSMessageCenterMarker.getMessagesParams(next);
        YGFServiceExecutor.getInstance().execute(messageCenterService.getMessages(revampedNavigationMap), requestCallBack);
    }
}
