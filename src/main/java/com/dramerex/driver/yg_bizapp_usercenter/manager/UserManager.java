/*
 * Eager singleton that reads the current driver's id from YGUUserInfoStore. It keeps no copy of
 * its own, so each call reads the store again.
 */
package com.dramerex.driver.yg_bizapp_usercenter.manager;

import com.dramerex.driver.yg_basic_service_d.entity.login.YGSUserInfoBean;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;

/**
 * 当前登录司机的信息，取自 YGUUserInfoStore。
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * 司机 id；用户信息未加载或不是司机时为 0
     */
    public int getDriverId() {
        YGSUserInfoBean userInfo = YGUUserInfoStore.getInstance().getmUserInfo();
        // Returns 0 when no user info or driver info is loaded.
        if (userInfo == null || userInfo.getDriverInfo() == null) {
            return 0;
        }
        return userInfo.getDriverInfo().getDriverId();
    }
}
