/*
 * Refreshes the stored access token on demand, blocking, and one caller at a time.
 * getAccessTokenSync reads both tokens from YGFBaseProvider and the last refresh time from
 * YGFNetSharePreference. Only when a token is empty or that time is stale does it call the private
 * getAccessToken, which runs the Retrofit request synchronously. It then writes the outcome back
 * to the provider and the timestamp, and reports it as a YGFBaseResult code.
 * YGFNetSharePreference.init must have run before the first call.
 */
package com.android.jryghq.framework.network.service.oauth;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.network.entity.YGFSyncResquestCallBack;
import com.android.jryghq.framework.network.entity.oauth.YGFGetOauthResult;
import com.android.jryghq.framework.network.service.YGFServiceExecutor;
import com.android.jryghq.framework.network.service.YGFServiceGenerator;
import com.android.jryghq.framework.network.utils.YGFNetSharePreference;
import com.android.jryghq.framework.providers.YGFBaseProvider;

import java.util.HashMap;

/**
 * oauth接口的service
 */

public class YGFOauthServiceImpl {

    private static YGFOauthServiceImpl instance;

    private YGFOauthServiceImpl() {
    }

    /**
     * The lock is taken only while the instance is still null, so later calls return without
     * synchronizing.
     */
    public static YGFOauthServiceImpl getInstance() {
        if (null == instance) {
            synchronized (YGFOauthServiceImpl.class) {
                if (null == instance) {
                    instance = new YGFOauthServiceImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 获取access_token
     */
    private YGFSyncResquestCallBack getAccessToken() {
        YGFOauthService oauthService = YGFServiceGenerator.createService(YGFOauthService.class);
        HashMap<String, Object> params = YGFOauthParamsMaker.getOauthParams();

        // The refresh URL is read from the library config on every call and passed through @Url in
        // place of an annotated path.
        return YGFServiceExecutor.getInstance().executeSync(oauthService.getAccessToken(YGFNetworkLibraryUtils.getInstance().getNetworkLibConfigs().getRefreshTokenUrl(), params));
    }

    /**
     * 同步 获取刷新token
     */
    public synchronized YGFBaseResult getAccessTokenSync() {
        YGFBaseResult baseResult = new YGFBaseResult();
        YGFBaseProvider baseProvider = ARouter.getInstance().navigation(YGFBaseProvider.class);
        String accessToken = baseProvider.getAccessToken();
        String refreshKey = baseProvider.getRefreshToken();
        long startTime = YGFNetSharePreference.getInstance().getRefreshTokenTime();
        long endTime = System.currentTimeMillis();

        // Both times are in milliseconds, so 12000 is 12 seconds, and a stored time of 0 always
        // counts as stale. Example: a refresh finishes at t. A second caller that was waiting on
        // the method lock runs at t+3000, sees 3000 < 12000 and a non-empty token, and gets 10000
        // without a request.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshKey) || (endTime - startTime) >= 12000) {
            YGFLogger.i("retrofit", "getAccessToken sync");
            if (!TextUtils.isEmpty(refreshKey)) {//如果refresh_token存在，就尝试重新获取，不存在放弃登陆
                YGFSyncResquestCallBack callBack = getAccessToken();
                // If no parsed result came back, the default-constructed YGFBaseResult from the
                // start of the method is returned.
                if (null != callBack.getBaseResult()) {
                    YGFGetOauthResult oauthResult = (YGFGetOauthResult) callBack.getBaseResult();
                    // Success needs code 10000, a non-null result and a non-empty access_token.
                    // Anything else, including 10000 with an empty token, takes the failure
                    // branch.
                    if (oauthResult.getCode() == 10000 && null != oauthResult.getResult() &&
                            !TextUtils.isEmpty(oauthResult.getResult().getAccess_token())) {
                        baseProvider.saveAccessToken(oauthResult.getResult().getAccess_token());
                        YGFNetSharePreference.getInstance().setRefreshTokenTime(System.currentTimeMillis());
                        baseResult = new YGFBaseResult(oauthResult.getCode(), oauthResult.getCodeMessage());
                    } else {
                        // Clearing the token and zeroing the time make the next call attempt a
                        // refresh again.
                        baseProvider.saveAccessToken("");
                        YGFNetSharePreference.getInstance().setRefreshTokenTime(0);
                        // Reports 10302 with the server's message, whatever code the server sent.
                        baseResult = new YGFBaseResult(10302, oauthResult.getCodeMessage());
                    }
                }
            } else {//重新登陆用户退出登录
                // With no refresh token, no request is made and the stored access token is left
                // unchanged.
                baseResult = new YGFBaseResult(19999, "已经退出登录");
            }

        } else {
            YGFLogger.i("retrofit", "getAccessToken has getted");
            baseResult = new YGFBaseResult(10000, "");
        }
        return baseResult;
    }
}
