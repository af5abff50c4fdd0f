package com.dramerex.driver.yg_bizapp_usercenter.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSUserInfoBean;
import com.dramerex.driver.yg_basic_service_d.provider.YGSUserProvider;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;

/**
 * 对外提供的登录实现提供者
 */
@Route(path = "/user/baseProvider")
public class YGUserProviderImp implements YGSUserProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void startLoginActivity(Context context) {
        // Defaults isWelcomeActivity to false.
        startLoginActivity(context,false);
    }

    /**
     * Empty body: login navigation through this provider does nothing here.
     */
    @Override
    public void startLoginActivity(Context context, boolean isWelcomeActivity) {

    }

    @Override
    public String getAccessToken() {
        return YGUUserInfoStore.getInstance().getAccessToken();
    }

    @Override
    public void saveAccessToken(String token) {
        YGUUserInfoStore.getInstance().setAccessToken(token);
    }

    @Override
    public void storeUserLoginInfo(YGSUserInfoBean activityBean) {

    }

    @Override
    public void clearUserData() {
        // Logout clearing is delegated to the store, which resets both memory and
        // SharedPreferences.
        YGUUserInfoStore.getInstance().clearStoreByLogout();
    }

    @Override
    public String getRefreshToken() {
        return YGUUserInfoStore.getInstance().getRefreshToken();
    }

    @Override
    public YGSUserInfoBean getUserInfo() {
        // May read the file cache on the calling thread when nothing is held in memory.
        return YGUUserInfoStore.getInstance().getmUserInfo();
    }

    @Override
    public boolean isLogin() {
        // Logged in means only that an access token exists in memory or SharedPreferences.
        return YGUUserInfoStore.getInstance().isLogin();
    }

    @Override
    public long getLoginId() {
        return YGUUserInfoStore.getInstance().getLoginId();
    }

    @Override
    public int getLoginType() {
        return YGUUserInfoStore.getInstance().getLoginType();
    }
}
