/*
 * Turns raw push payloads into message beans and routes each bean by app state: home listing and
 * sound first, then subscribers, the common handler or a notification. The message center owns one
 * instance and calls the static pareseMessage before dispatchMessage, after its duplicate check.
 */
package com.ralnoza.driver.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.jryghq.framework.base.YGFAppManager;
import com.ralnoza.driver.activity.home.YGAHomePageActivity;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageBean;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;

/**
 * 类描述：消息分发器
 */

public class YGADispatchMessage {

    /**
     * 通用消息处理器
     */
    YGACommonHandleMessage mCommonMessageHandler = new YGACommonHandleMessage();

    protected YGADispatchMessage() {

    }

    /**
     * Returns the parsed bean tagged with its source. Any exception during parsing or tagging is
     * printed and yields null.
     */
    public static YGSMessageBean pareseMessage(String message, String source) {
        try {
            YGSMessageBean msgs = JSON.parseObject(message, YGSMessageBean.class);
            msgs.setMessageSource(source);
            if (msgs != null) {
                return msgs;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Messages without a body or a type are dropped. For every kept message, home listing and
     * sound run before the foreground check.
     */
    protected void dispatchMessage(YGSMessageBean bean) {
        if (bean == null) return;
        if (bean.getMsg_body() == null) return;
        YGSMessageEntity msg = bean.getMsg_body();
        if (msg == null || TextUtils.isEmpty(msg.getType())) return;//空的直接扔掉

        mCommonMessageHandler.handShowHome(bean);

        mCommonMessageHandler.handPalySound(msg);

        // In the foreground, a booking reminder that arrives while the home page is not on top
        // becomes a notification. Other messages go to subscribers first, and only unhandled,
        // unconsumed ones reach the common handler.
        if (mCommonMessageHandler.isAppRunningForeground()) {
            if(YGAMessageType.BOOK_ORDER_REMIND.equals(msg.getType()) &&
                    !(YGFAppManager.getAppManager().getTopActivity() instanceof YGAHomePageActivity)){
                YGANotificationManager.show(bean);
                return;
            }
            boolean isDispatched = YGAMessageCenter.getInstance().dispatchSubscribeMessageHandle(msg);
            if (isDispatched) return;
            if (msg.isConsumption()) {
                //已经被消耗了
            } else {
                //回调界面更新
                mCommonMessageHandler.handleMessage(bean);
            }
        } else {
            //通知推送
            YGANotificationManager.show(bean);

            //进入后马上跳转详情
            if (YGAMessageDispalyType.DIRECT_OPEN.equals(msg.getDisplay()) &&
                    ((YGAMessageType.GRAB_ASAP_ORDER_SUCCESS
                            .equals(msg.getType())
                            ||
                            YGAMessageType.SYSTRM_DISPATCH_NEW_ORDER_TYPE.equals(msg.getType())))) {
                // Parks the bean so it can be read later through getOrderMessage. A later
                // qualifying message replaces it.
                YGAMessageCenter.getInstance().setYGSMessageBean(bean);
            }

        }

    }

}
