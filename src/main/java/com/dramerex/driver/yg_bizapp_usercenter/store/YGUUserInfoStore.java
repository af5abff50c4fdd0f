/*
 * Keeps login state in three layers: volatile fields in memory, one shared preference per value
 * (tokens, login id, login type, mobile), and a serialized YGSUserInfoBean in the YGCCache file
 * cache. Getters prefer the memory value and fall back to preferences. User info is loaded lazily
 * from the file cache, or on a background thread via getDriverInfoCache, then from the network.
 * storeLoginInfo records a fresh login, setAccessToken a new token, and clearStoreByLogout empties
 * all layers. File-cache writes run on new threads, so callers cannot rely on the file cache being
 * updated when these methods return.
 */
package com.dramerex.driver.yg_bizapp_usercenter.store;

import android.text.TextUtils;

import com.android.jryghq.framework.base.application.YGFBaseApplication;
import com.android.jryghq.framework.file_serializable_store.YGCCache;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.YGFShareDataUtils;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSDriverInfo;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSSignInfo;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSUserInfoBean;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSUserInfoResult;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSVendorInfo;

/**
 * 用户信息数据存储仓库
 */

public class YGUUserInfoStore {


    /**
     * Name of the file cache; the field key below picks the user info object inside it.
     */
    private static final String STORE_USER_KEY = "storeuserkey";
    private static final String STORE_USER_INFO_FIELD_KEY = "store_user_info_field_key";
    private static volatile YGUUserInfoStore instance = null;

    /**
     * Null until loaded from the file cache or set, and again after logout.
     */
    private volatile YGSUserInfoBean mUserInfo;


    private static final String YG_ACCESS_TOKEN = "yg_access_token";
    private static final String YG_REFRESH_TOKEN = "yg_refresh_token";
    private static final String YG_LOGIN_ID = "yg_login_id";
    private static final String YG_LOGIN_TYPE = "yg_login_type";
    private static final String YG_MOBILE = "yg_mobile";
    private static final String STORE_LOGIN_INFO_KEY = "store_login_info_key";

    private volatile String accessToken;
    private volatile String refreshToken;
    /**
     * 0 means not loaded and sends getLoginId to preferences. After logout it is -1, which
     * getLoginId returns directly.
     */
    private volatile long loginId = 0;
    private volatile int loginType = 0;
    /**
     * Kept only in memory, set by storeLoginInfo, so it is null after a restart.
     */
    private volatile String salt;
    /**
     * Memory copy of the mobile preference, filled by saveMobile.
     */
    private String mobile;


    /**
     * Double-checked locking over the volatile instance field.
     */
    public static YGUUserInfoStore getInstance() {
        if (instance == null) {
            synchronized (YGUUserInfoStore.class) {
                if (instance == null) {
                    instance = new YGUUserInfoStore();
                }
            }
        }
        return instance;
    }

    private YGUUserInfoStore() {

    }

    /**
     * Logged in means a non-empty access token, either in memory or in preferences.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    public String getRefreshToken() {
        if (!TextUtils.isEmpty(refreshToken)) {
            return refreshToken;
        }
        return (String) YGFShareDataUtils.get(YG_REFRESH_TOKEN, "");
    }

    public long getLoginId() {
        if (loginId == 0) {
            // Example: loginId 0 and a stored preference of 42 returns 42. With no preference it
            // returns 0.
            return (long) YGFShareDataUtils.get(YG_LOGIN_ID, 0L);
        }
        return loginId;
    }

    public String getSalt() {
        return salt;
    }


    public int getLoginType() {
        // 0 counts as not loaded here and sends the lookup to preferences.
        if (loginType != 0) {
            return loginType;
        }
        return (int) YGFShareDataUtils.get(YG_LOGIN_TYPE, 0);
    }

    //退出登录需要清除的数据
    public void clearStoreByLogout() {
        // Preferences are reset first, to empty and zero values, so the getter fallbacks also find
        // nothing once the fields below are cleared.
        saveAccessToken("");
        saveReFreshToken("");
        saveLoginId(0);
        saveLoginType(0);
        saveMobile("");
        YGUUserInfoStore.getInstance().mUserInfo = null;
        refreshToken = null;
        accessToken = null;
        loginId = -1L;
        loginType = 0;
        salt = null;
        // The file cache is cleared on another thread, so the stored object is removed some time
        // after this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                YGCCache.get(YGFBaseApplication.getInstance(), STORE_USER_KEY).clear();
            }
        }).start();
    }

    /**
     * On first use this reads the file cache on the calling thread. Unlike getDriverInfoCache, it
     * does not copy the bean's tokens or ids into the fields.
     */
    public YGSUserInfoBean getmUserInfo() {
        if (mUserInfo == null) {
            mUserInfo = (YGSUserInfoBean) YGCCache.get(YGFBaseApplication.getInstance(), STORE_USER_KEY)
                    .getObject(STORE_USER_INFO_FIELD_KEY);
        }
        return mUserInfo;
    }

    /**
     * Tries memory first, then the file cache on a background thread, then getDriverInfo from the
     * network. The callback runs on whichever thread finished the successful stage.
     */
    public void getUserInfoByCache(final UserInfoCacheCallback mUserInfoCacheCallback) {
        if (mUserInfo == null) {
            getDriverInfoCache(new GetUserCacheCallback() {
                @Override
                public void onSuccess() {
                    if (mUserInfoCacheCallback != null) {
                        mUserInfoCacheCallback.onSuccess(mUserInfo);
                    }
                }

                @Override
                public void faile() {
                    YGSLoginServiceImp.getInstance().getDriverInfo(new YGFRequestCallBack("getDriverInfo") {

                        @Override
                        public void onSuccess(YGFBaseResult result) {
                            super.onSuccess(result);
                            if (result != null && result.getCode() == 10000) {
                                YGSUserInfoResult data = (YGSUserInfoResult) result;
                                if (data != null && data.getData() != null) {
                                    // storeDriverInCache sets mUserInfo before the callback, so
                                    // the callback receives the fetched bean.
                                    storeDriverInCache(data.getData());
                                    if (mUserInfoCacheCallback != null) {
                                        mUserInfoCacheCallback.onSuccess(mUserInfo);
                                    }
                                    return;
                                }
                            }

                            if (mUserInfoCacheCallback != null) {
                                mUserInfoCacheCallback.faile();
                            }
                        }

                        @Override
                        public void onFailed(int errCode, String reason) {
                            if (mUserInfoCacheCallback != null) {
                                mUserInfoCacheCallback.faile();
                            }
                        }
                    });
                }
            });
        } else {
            if (mUserInfoCacheCallback != null) {
                mUserInfoCacheCallback.onSuccess(mUserInfo);
            }
        }
    }

    /**
     * Stamps the current in-memory tokens onto the bean so the saved copy carries them. It then
     * takes the bean's login type and id into memory and preferences.
     */
    public void storeDriverInCache(YGSUserInfoBean userInfoBean) {
        this.mUserInfo = userInfoBean;
        if (mUserInfo != null) {
            mUserInfo.setAccessToken(accessToken);
            mUserInfo.setRefreshToken(refreshToken);
        }

        if (mUserInfo != null) {
            loginType = mUserInfo.getLoginType();
            loginId = mUserInfo.getLoginId();
            saveLoginId(loginId);
            saveLoginType(loginType);
        }
        //保存userInfo到本地
        new Thread(new Runnable() {
            // Saves the bean passed in, on a new thread.
            @Override
            public void run() {
                //存储用户信息
                YGCCache.get(YGFBaseApplication.getInstance(), STORE_USER_KEY)
                        .put(STORE_USER_INFO_FIELD_KEY, userInfoBean);
            }
        }).start();
    }

    /**
     * Memory and preferences are updated synchronously. The bean is updated now if one is loaded,
     * otherwise after the asynchronous cache load.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        saveAccessToken(this.accessToken);
        if (mUserInfo != null) {
            mUserInfo.setAccessToken(accessToken);
            storeDriverInCache(mUserInfo);
        } else {
            // If the file cache holds no bean, faile does nothing, and the new token lives only in
            // memory and preferences.
            getDriverInfoCache(new GetUserCacheCallback() {
                @Override
                public void onSuccess() {
                    if (mUserInfo != null) {
                        //读取缓存时token被缓存中的旧值覆盖，这里恢复为新token
                        YGUUserInfoStore.this.accessToken = accessToken;
                        mUserInfo.setAccessToken(accessToken);
                        storeDriverInCache(mUserInfo);
                    }
                }

                @Override
                public void faile() {

                }
            });
        }

    }


    /**
     * On a cache hit, the background thread replaces mUserInfo and overwrites the tokens, login id
     * and login type with the bean's values before calling back on that thread.
     */
    public void getDriverInfoCache(final GetUserCacheCallback mGetUserCacheCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                YGSUserInfoBean userInfoBean = (YGSUserInfoBean) YGCCache.get(YGFBaseApplication.getInstance(), STORE_USER_KEY)
                        .getObject(STORE_USER_INFO_FIELD_KEY);
                if (userInfoBean != null) {
                    mUserInfo = userInfoBean;
                    accessToken = mUserInfo.getAccessToken();
                    refreshToken = mUserInfo.getRefreshToken();
                    loginId = mUserInfo.getLoginId();
                    loginType = mUserInfo.getLoginType();

                    if (mGetUserCacheCallback != null) {
                        mGetUserCacheCallback.onSuccess();
                    }
                } else {
                    if (mGetUserCacheCallback != null) {
                        mGetUserCacheCallback.faile();
                    }
                }


            }
        }).start();
    }

    /**
     * A null sign info changes nothing. Otherwise memory and preferences are updated
     * synchronously, and the file cache is merged on a background thread.
     */
    public void storeLoginInfo(final YGSSignInfo mYGSSignInfo, final YGSDriverInfo mYGSDriverInfo, final YGSVendorInfo mYGSVendorInfo) {
        if (mYGSSignInfo == null) return;
        if (mYGSSignInfo != null) {
            accessToken = mYGSSignInfo.getAccessToken();
            refreshToken = mYGSSignInfo.getRefreshToken();
            loginId = mYGSSignInfo.getLoginId();
            salt = mYGSSignInfo.getSalt();
            loginType = mYGSSignInfo.getLoginType();
        }

        saveMobile(mYGSSignInfo.getMobile());
        saveAccessToken(accessToken);
        saveReFreshToken(refreshToken);
        saveLoginId(loginId);
        saveLoginType(loginType);

        new Thread(new Runnable() {
            @Override
            public void run() {
                YGSUserInfoBean mUserInfoBean = (YGSUserInfoBean) YGCCache.get(YGFBaseApplication.getInstance(), STORE_USER_KEY)
                        .getObject(STORE_USER_INFO_FIELD_KEY);
                // An existing cached bean is updated in place, keeping its other fields; otherwise
                // a new bean is built.
                if (mUserInfoBean != null) {

                    mUserInfoBean.setAccessToken(mYGSSignInfo.getAccessToken());
                    mUserInfoBean.setRefreshToken(mYGSSignInfo.getRefreshToken());
                    mUserInfoBean.setLoginId(mYGSSignInfo.getLoginId());
                    mUserInfoBean.setDriverInfo(mYGSDriverInfo);
                    mUserInfoBean.setVendorInfo(mYGSVendorInfo);
                } else {
                    mUserInfoBean = new YGSUserInfoBean();
                    mUserInfoBean.setAccessToken(mYGSSignInfo.getAccessToken());
                    mUserInfoBean.setRefreshToken(mYGSSignInfo.getRefreshToken());
                    mUserInfoBean.setLoginId(mYGSSignInfo.getLoginId());
                    mUserInfoBean.setLoginType(mYGSSignInfo.getLoginType());
                    mUserInfoBean.setDriverInfo(mYGSDriverInfo);
                    mUserInfoBean.setVendorInfo(mYGSVendorInfo);

                }
                // mUserInfo is replaced only when this thread runs, after storeLoginInfo has
                // returned.
                mUserInfo = mUserInfoBean;
                //存储用户信息
                YGCCache.get(YGFBaseApplication.getInstance(), STORE_USER_KEY)
                        .put(STORE_USER_INFO_FIELD_KEY, mUserInfo);
            }
        }).start();
    }

    /**
     * Result of getUserInfoByCache: onSuccess receives the bean, and faile means neither the cache
     * nor the network produced one.
     */
    public interface UserInfoCacheCallback {
        void onSuccess(YGSUserInfoBean userInfo);

        void faile();
    }

    /**
     * Signal from getDriverInfoCache. It carries no data because the results land in the fields.
     */
    public interface GetUserCacheCallback {
        void onSuccess();

        void faile();
    }

    /**
     * Writes only the preference and leaves the field alone, so getAccessToken still returns a
     * non-empty in-memory token.
     */
    public void saveAccessToken(String token) {
        YGFShareDataUtils.put(YG_ACCESS_TOKEN, token);
    }

    public void saveReFreshToken(String refreshToken) {
        YGFShareDataUtils.put(YG_REFRESH_TOKEN, refreshToken);
    }

    public void saveLoginId(long loginId) {
        YGFShareDataUtils.put(YG_LOGIN_ID, loginId);
    }

    /**
     * Sets both the memory copy and the preference.
     */
    public void saveMobile(String mobile) {
        this.mobile = mobile;
        YGFShareDataUtils.put(YG_MOBILE, mobile);
    }

    public String getMobile() {
        if (TextUtils.isEmpty(mobile)) {
            return (String) YGFShareDataUtils.get(YG_MOBILE, "");
        }
        return mobile;
    }

    /**
     * Preference only; the loginType field is left unchanged.
     */
    public void saveLoginType(int loginType) {
        YGFShareDataUtils.put(YG_LOGIN_TYPE, loginType);
    }

    /**
     * The memory value wins when non-empty; otherwise the preference is read, with "" as the
     * default.
     */
    public String getAccessToken() {
        if (TextUtils.isEmpty(accessToken)) {
            return (String) YGFShareDataUtils.get(YG_ACCESS_TOKEN, "");
        }
        return accessToken;
    }


}
