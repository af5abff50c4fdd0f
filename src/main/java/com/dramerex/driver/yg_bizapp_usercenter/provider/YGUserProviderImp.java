/*
 * Serves both the user provider and the framework base provider from one ARouter route. Token,
 * login id, login type and user info calls all forward to the YGUUserInfoStore singleton, so every
 * caller sees the same memory and preference state. Header values come from elsewhere: the user
 * agent prefix from the package name, the channel from manifest meta-data, the coordinates from
 * YGLLocationMananger's static location, and the city from stored driver info. Logging out clears
 * the store and stops the push service; authenException also opens the login page.
 */
package com.dramerex.driver.yg_bizapp_usercenter.provider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.jryghq.framework.base.application.YGFBaseApplication;
import com.android.jryghq.framework.providers.YGFBaseProvider;
import com.dramerex.driver.yg_basic_lbs.YGLLocationMananger;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSUserInfoBean;
import com.dramerex.driver.yg_basic_service_d.provider.YGSUserProvider;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.ralnoza.socket.YGMPushService;

/**
 * 对外提供的登录实现提供者；同时是框架的 YGFBaseProvider（请求头的令牌、位置、城市，鉴权失败与退出登录）
 */
@Route(path = "/user/baseProvider")
public class YGUserProviderImp implements YGSUserProvider, YGFBaseProvider {
    /**
     * Empty because each method reads the store or static state when called.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Forwards with isWelcomeActivity set to false.
     */
    @Override
    public void startLoginActivity(Context context) {
        startLoginActivity(context,false);
    }

    @Override
    public void startLoginActivity(Context context, boolean isWelcomeActivity) {

    }

    @Override
    public String getAccessToken() {
        return YGUUserInfoStore.getInstance().getAccessToken();
    }

    /**
     * The store's setAccessToken writes the token to memory and preferences and also updates the
     * cached user info bean.
     */
    @Override
    public void saveAccessToken(String token) {
        YGUUserInfoStore.getInstance().setAccessToken(token);
    }

    @Override
    public void storeUserLoginInfo(YGSUserInfoBean activityBean) {

    }

    /**
     * Clears the same store data as loginOut but leaves the push service running.
     */
    @Override
    public void clearUserData() {
        YGUUserInfoStore.getInstance().clearStoreByLogout();
    }

    @Override
    public String getRefreshToken() {
        return YGUUserInfoStore.getInstance().getRefreshToken();
    }

    @Override
    public YGSUserInfoBean getUserInfo() {
        return YGUUserInfoStore.getInstance().getmUserInfo();
    }

    @Override
    public boolean isLogin() {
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

    @Override
    public String getUserAgentPre() {
        // The application package name serves as the user agent prefix.
        return YGFBaseApplication.getInstance().getPackageName();
    }

    /**
     * 渠道取 manifest 的 meta-data UMENG_CHANNEL，未配置时为 "official"
     */
    @Override
    public String getChannelId() {
        try {
            Context context = YGFBaseApplication.getInstance();
            // NameNotFoundException, which is unlikely for the app's own package, is printed and
            // falls through to "official".
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf is used rather than a string getter because numeric meta-data
                // values are stored as numbers; a channel written as 100 comes back as "100".
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "official";
    }

    @Override
    public String getLocation_lat() {
        // The static field is read once into a local, so the null check and the getter use the
        // same object.
        Location location = YGLLocationMananger.currentLocation;
        return location == null ? "" : String.valueOf(location.getLatitude());
    }

    @Override
    public String getLocation_lng() {
        Location location = YGLLocationMananger.currentLocation;
        return location == null ? "" : String.valueOf(location.getLongitude());
    }

    @Override
    public String getLocation_type() {
        return String.valueOf(YGLLocationMananger.getLastLocationType());
    }

    /**
     * 司机所在城市（用户信息中的 city），未登录为空
     */
    @Override
    public String getCityId() {
        YGSUserInfoBean userInfo = YGUUserInfoStore.getInstance().getmUserInfo();
        // Each level is checked. A missing user info, driver info or city, for example before
        // login or after logout, gives "". The first getmUserInfo call may read the file cache
        // synchronously.
        if (userInfo == null || userInfo.getDriverInfo() == null || userInfo.getDriverInfo().getCity() == null) {
            return "";
        }
        return userInfo.getDriverInfo().getCity();
    }

    /**
     * 令牌失效且刷新失败：退出登录并回到登录页
     */
    @Override
    public void authenException() {
        // Clearing comes first so the login page opens with an empty store.
        loginOut();
        YGSStartActivityManager.startLoginActivity();
    }

    /**
     * 清除本地登录信息并断开长连接
     */
    @Override
    public void loginOut() {
        YGUUserInfoStore.getInstance().clearStoreByLogout();
        // The push service is stopped only after local data is gone.
        YGMPushService.stopService();
    }
}
