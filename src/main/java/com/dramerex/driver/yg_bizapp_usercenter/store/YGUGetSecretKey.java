/*
 * Supplies the secret key for network encryption. The key is cached in shared preferences. When
 * the preference is empty, the key is requested from the login service, saved, and passed to the
 * callback. Each branch shown calls a non-null callback once, passing "" when the request fails or
 * returns no data. The no-argument getter only reads the preference and never fetches.
 */
package com.dramerex.driver.yg_bizapp_usercenter.store;

import android.text.TextUtils;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.YGFShareDataUtils;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSSecretKeyResult;

/**
 * 获取并缓存secretKey
 */

public class YGUGetSecretKey {

    /**
     * Preference key for the cached secret key.
     */
    final String SECRET_KEY = "secret_key";

    static YGUGetSecretKey instance;

    public interface SecretKeyCallBack {
        void backSecretKey(String key);
    }

    /**
     * Double-checked lazy creation of the shared instance.
     */
    public static YGUGetSecretKey getInstance() {
        if (instance == null) {
            synchronized (YGUGetSecretKey.class) {
                if (instance == null) {
                    instance = new YGUGetSecretKey();
                }
            }
        }
        return instance;
    }

    /**
     * An empty key counts as missing. If the server returns "" it is saved, and the next call
     * requests it again.
     */
    public void getSecretKey(final SecretKeyCallBack mSecretKeyCallBack) {

        //拿到网络加密数据的secretKey
        String key = (String) YGFShareDataUtils.get(SECRET_KEY, "");
        //如果SP里面获取到secretKey就直接返回，如果没获取到就去服务器获取
        if (TextUtils.isEmpty(key)) {
            YGSLoginServiceImp.getInstance().getSecretKey(new YGFRequestCallBack("getSecretKey") {

                @Override
                public void onSuccess(YGFBaseResult result) {
                    super.onSuccess(result);
                    // Only code 10000 is accepted; any other code, a null result or null data
                    // falls through to the empty-key callback below.
                    if (result != null && result.getCode() == 10000) {
                        YGSSecretKeyResult mAccountResult = (YGSSecretKeyResult) result;
                        if (mAccountResult.getData() != null) {
                            //数据存到SP里面
                            YGFShareDataUtils.put(SECRET_KEY, mAccountResult.getData().getSecret_key());

                            if (mSecretKeyCallBack != null) {

                                mSecretKeyCallBack.backSecretKey(mAccountResult.getData().getSecret_key());
                            }
                            return;
                        }
                    }

                    // Reached when the result is null, the code is not 10000, or the data is null.
                    if (mSecretKeyCallBack != null) {

                        mSecretKeyCallBack.backSecretKey("");
                    }
                }

                @Override
                public void onFailed(int errCode, String reason) {
                    super.onFailed(errCode, reason);

                    if (mSecretKeyCallBack != null) {
                        mSecretKeyCallBack.backSecretKey("");
                    }
                }
            });
        } else {
            if (mSecretKeyCallBack != null) {
                mSecretKeyCallBack.backSecretKey(key);
            }
        }
    }

    /**
     * Returns "" until the asynchronous getSecretKey has stored a key.
     */
    public String getSecretKey() {
        return (String) YGFShareDataUtils.get(SECRET_KEY, "");
    }
}
