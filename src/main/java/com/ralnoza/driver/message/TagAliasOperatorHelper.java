package com.ralnoza.driver.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jpush.android.api.JPushMessage;

import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.utils.YGFNetWorkUtils;

/**
 * JPush 别名操作结果处理：超时失败(6002/6014)且有网络时，一分钟后重试
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "JIGUANG-TagAliasHelper";
    /** 别名操作超时的错误码 */
    private static final int ERROR_TIMEOUT = 6002;
    private static final int ERROR_SERVER_BUSY = 6014;
    private static final long RETRY_DELAY_MILLIS = 60 * 1000;

    private static TagAliasOperatorHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int errorCode = jPushMessage.getErrorCode();
        final boolean isSet = !TextUtils.isEmpty(jPushMessage.getAlias());
        if (errorCode == 0) {
            YGFLogger.i(TAG, "alias 操作成功 alias=" + jPushMessage.getAlias());
            return;
        }
        YGFLogger.e(TAG, "alias 操作失败 errorCode=" + errorCode);
        if ((errorCode == ERROR_TIMEOUT || errorCode == ERROR_SERVER_BUSY)
                && YGFNetWorkUtils.isConnectedByState(context)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSet) {
                        YGAJpushManager.setAlias();
                    } else {
                        YGAJpushManager.removeAlias();
                    }
                }
            }, RETRY_DELAY_MILLIS);
        }
    }
}
