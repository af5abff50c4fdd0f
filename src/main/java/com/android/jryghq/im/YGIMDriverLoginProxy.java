/*
 * Maps the login service's IM-account request onto a two-way LoginCallback. Only a non-null result
 * with code 10000 counts as success. Any other code, a null result, or a request failure is
 * reported as failure with a message.
 */
package com.android.jryghq.im;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;

/**
 * Signs the driver in to the chat service: asks the server for the driver's IM account and
 * reports whether it was granted.
 */
public class YGIMDriverLoginProxy {

    public interface LoginCallback {
        void onSuccess();

        void onFail(String msg);
    }

    public void login(final LoginCallback callback) {
        YGSLoginServiceImp.getInstance().imAccountLogin(new YGFRequestCallBack("imAccountLogin") {
            @Override
            public void onSuccess(YGFBaseResult result) {
                // The callback is dereferenced without a check, so callers must pass a non-null
                // one.
                if (result != null && result.getCode() == 10000) {
                    callback.onSuccess();
                } else {
                    // A null result is reported with an empty message, so this branch never passes
                    // null text.
                    callback.onFail(result == null ? "" : result.getCodeMessage());
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                callback.onFail(msg);
            }
        });
    }
}
