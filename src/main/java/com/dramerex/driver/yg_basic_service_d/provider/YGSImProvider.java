package com.dramerex.driver.yg_basic_service_d.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * IM 部分的provider
 */

public interface YGSImProvider extends IProvider {

    /**
     * App 登录 IM 相关操作
     */
    void login();

    /**
     * 注销IM相关操作
     */
    void logout();

    /**
     * 生命周期销毁
     */
    void onDestory();


    /**
     * 进入IM聊天界面
     */
    void startImChatActivity(String orderId,String orderStatus);
}
