package com.dramerex.driver.yg_basic_service_d.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSUserInfoBean;

/**
 * 用户信息的 提供者
 */

public interface YGSUserProvider extends IProvider {
    /**
     * 获取访问令牌
     */
    String getAccessToken();

    /**
     * Stores the token that getAccessToken returns afterwards.
     */
    void saveAccessToken(String accessToken);

    /**
     * 获取用户登录id
     */
    long getLoginId();

    /**
     * 获取用户登录类型
     */
    int getLoginType();

    /**
     * 用户是否登录
     */
    boolean isLogin();

    /**
     * 获取用户 登录信息的bean对象
     */
    YGSUserInfoBean getUserInfo();

    /**
     * 保存用户登录对象的信息、令牌等信息
     *
     * @param userInfo
     */
    void storeUserLoginInfo(YGSUserInfoBean userInfo);

    /**
     * 启动登录页面
     * @param context 上下文对象
     * @param withClearTop 单task模式跳转类型
     */
    void startLoginActivity(Context context, boolean withClearTop);

    /**
     * 启动登录页面
     * @param context 上下文对象
     */
    void startLoginActivity(Context context);

    /**
     * Clears stored login data; isLogin and the token getters should be read as logged out
     * afterwards.
     */
    void clearUserData();

    /**
     * Read separately from the access token, so the two may be stored and cleared on their own.
     */
    String getRefreshToken();
}
