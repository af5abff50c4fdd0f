/*
 * Builds the query parameters for the token refresh request: one "token" entry taken from
 * YGFBaseProvider.getRefreshToken and then filtered by YGFUtils.checkedParams.
 */
package com.android.jryghq.framework.network.service.oauth;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.network.utils.YGFUtils;
import com.android.jryghq.framework.providers.YGFBaseProvider;

import java.util.HashMap;

class YGFOauthParamsMaker {

    /**
     * 身份认证所需要的参数
     *
     * @return
     */
    public static HashMap<String, Object> getOauthParams() {
        HashMap<String, Object> params = new HashMap<>();
        //token
        params.put("token", ARouter.getInstance()
                .navigation(YGFBaseProvider.class)
                .getRefreshToken());
        // A null, blank or literal "null" token is dropped here, which leaves an empty map.
        return YGFUtils.checkedParams(params);
    }
}
