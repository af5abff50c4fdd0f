package com.dramerex.driver.yg_basic_service_d.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSDriverInfo;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSSignInfo;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSVendorInfo;
import com.dramerex.driver.yg_basic_service_d.entity.share.ShareDataModel;

/**
 * App 全局的 provider
 */

public interface YGSAppProvider extends IProvider {
    /**
     * 获取反馈地址
     */
    String getFeelBackPath();

    /**
     * 获取软件版本
     */
    String getVersioName();

    /**
     * 获取密钥
     */
    String getSecretKey();

    /**
     * 初始化 JPush
     */
    void initJPushBound();

    /**
     * 获取登录规则
     */
    String getLoginRules();

    /**
     * 分享消息
     *
     * @param activityId
     */
    void shareContent(String activityId);

    /**
     * 分享信息
     */
    void shareContent(ShareDataModel shareDataModel);

    /**
     * 信息推送（测试用的接口）
     *
     * @param orderNo
     * @param orderStatus
     */
    void ImPushNotification(String orderNo, String orderStatus,int Driverid);


    /**
     * 创建及绑定 socket服务
     *
     * @param serviceName 服务名称（用于判断是高端还是司导）
     */
    void startSocket(String serviceName);


    /**
     * 登录成功后初始化主页信息
     */
    void loginSuccess(YGSSignInfo signInfo,YGSDriverInfo driverInfo, YGSVendorInfo vendorInfo );
}
