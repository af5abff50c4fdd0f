/*
 * Receives JPush alias and tag operation results. Each alias result goes first to
 * TagAliasOperatorHelper and the SDK base class. An alias that matches the logged-in driver id is
 * then stored as true in shared data under YGAJpushManager.ALIAS plus that id.
 */
package com.ralnoza.driver.message.receive;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.utils.YGFShareDataUtils;
import com.ralnoza.driver.message.TagAliasOperatorHelper;
import com.ralnoza.driver.message.YGAJpushManager;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;

/**
 * JPush 别名的回调
 */
public class YGAJpushAliasReceiver extends JPushMessageReceiver {
    String TAG = YGAJpushAliasReceiver.class.getSimpleName();

    /**
     * 设置/删除 Alias 的结果回调
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
        String alias = jPushMessage.getAlias();
        long driversId = YGUUserInfoStore.getInstance().getLoginId();
        // An empty alias returns before either log line and stores nothing.
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        // Success needs error code 0, a non-zero login id and an alias equal to that id as text.
        // With login id 1024 and alias "1024", the key ALIAS + 1024 becomes true; any other case
        // only logs and leaves earlier stored values untouched.
        if (jPushMessage.getErrorCode() == 0 && driversId != 0 && alias.equals(String.valueOf(driversId))) {
            YGFShareDataUtils.put(YGAJpushManager.ALIAS + driversId, true);
            YGFLogger.e(TAG, "--设置Alias成功--=");
        } else {
            YGFLogger.e(TAG, "--设置Alias失败--=");
        }
    }

    /**
     * 设置/删除 tag 的结果回调
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }
}
