package com.ralnoza.driver.message;

import com.android.jryghq.framework.base.application.YGFBaseApplication;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageBean;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;

/**
 * 消息处理器模板：声音、首页展示、弹框、业务跳转由子类实现，handleMessage 负责前台弹框
 */
public abstract class YGABaseHandleMessage {

    /** 播放消息声音 */
    public abstract void handPalySound(YGSMessageEntity messageEntity);

    /** 首页消息展示 */
    public abstract void handShowHome(YGSMessageBean messageBean);

    /** 按展示方式提示(通知栏、弹框、直接打开) */
    public abstract void handAlert(YGSMessageBean messageBean);

    /** 按业务类型跳转 */
    public abstract void handMessageByBiz(YGSMessageEntity messageEntity);

    /** 是否有正在服务的订单 */
    public abstract boolean isOrderServering();

    /** 服务中也必须处理 */
    public abstract boolean isMustHandle();

    public boolean isAppRunningForeground() {
        YGFBaseApplication application = YGFBaseApplication.getInstance();
        return application != null && application.isCurrentRunningForeground;
    }

    /**
     * 前台没有页面订阅处理的消息：服务中的订单不被打扰(除非必须处理)，否则按展示方式提示
     */
    public void handleMessage(YGSMessageBean messageBean) {
        if (messageBean == null || messageBean.getMsg_body() == null) {
            return;
        }
        if (isOrderServering() && !isMustHandle()) {
            return;
        }
        handAlert(messageBean);
    }
}
