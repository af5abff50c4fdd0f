/*
 * Implements YGSAppProvider and is registered with ARouter under the given path. init must run
 * first, because it keeps the application context that getVersioName, ImPushNotification and
 * startSocket read. The other methods pass through to the H5Patch links, the secret key holder,
 * push, share and socket helpers. loginSuccess hands the login result to YGUUserInfoStore.
 */
package com.dramerex.driver.yg_bizapp_usercenter.provider;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.jryghq.framework.utils.YGFNotificationUtil;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSDriverInfo;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSSignInfo;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSVendorInfo;
import com.dramerex.driver.yg_basic_service_d.entity.share.ShareDataModel;
import com.dramerex.driver.yg_basic_service_d.pathcons.YGSProviderPathConts;
import com.dramerex.driver.yg_basic_service_d.provider.YGSAppProvider;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUGetSecretKey;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUUtils;
import com.ralnoza.driver.activity.loading.YGALoadingActivity;
import com.ralnoza.driver.message.YGAJpushManager;
import com.ralnoza.driver.share.YGAShareUtil;
import com.ralnoza.driver.util.H5Patch;
import com.ralnoza.socket.YGMPushService;

/**
 * App 全局 provider 的实现：H5 地址、版本、密钥、推送与分享、长连接，以及登录成功后保存登录信息
 */
@Route(path = YGSProviderPathConts.PATH_APP_BASE_PROVIDE_PATH)
public class YGUAppProviderImp implements YGSAppProvider {
    private Context mContext;

    @Override
    public void init(Context context) {
        // Keeps the application context rather than the caller's context.
        mContext = context.getApplicationContext();
    }

    @Override
    public String getFeelBackPath() {
        return H5Patch.URL_FEEDBACK;
    }

    @Override
    public String getVersioName() {
        String version = YGUUtils.getVersion(mContext);
        // Never returns null; a missing version becomes an empty string.
        return version == null ? "" : version;
    }

    @Override
    public String getSecretKey() {
        return YGUGetSecretKey.getInstance().getSecretKey();
    }

    @Override
    public void initJPushBound() {
        // Push is initialised before the alias is set.
        YGAJpushManager.initJpush();
        YGAJpushManager.setAlias();
    }

    @Override
    public String getLoginRules() {
        return H5Patch.URL_LOGIN_LEGAL_PROVISIONS;
    }

    /**
     * @param activityId H5 传来的分享地址（带 shareData= 参数）
     */
    @Override
    public void shareContent(String activityId) {
        YGAShareUtil.shareContent(activityId);
    }

    @Override
    public void shareContent(ShareDataModel shareDataModel) {
        // A null model is ignored.
        if (shareDataModel == null) {
            return;
        }
        // Chooses by open type: mini program, then image, otherwise plain content. A null type
        // also takes the plain content branch, because equals is called on the constants.
        if (ShareDataModel.SHARE_OPEN_TYPE_MIN_APP.equals(shareDataModel.getMsgShareOpenType())) {
            YGAShareUtil.startShareMinProgram(shareDataModel);
        } else if (ShareDataModel.SHARE_OPEN_TYPE_IMG.equals(shareDataModel.getMsgShareOpenType())) {
            YGAShareUtil.startShareImg(shareDataModel);
        } else {
            YGAShareUtil.startShareContent(shareDataModel);
        }
    }

    /**
     * 本地通知一条订单消息，点击打开 App
     */
    @Override
    public void ImPushNotification(String orderNo, String orderStatus, int Driverid) {
        // Falls back to a system chat icon when the app's icon id is 0.
        int icon = mContext.getApplicationInfo().icon;
        // Every order message uses the fixed "order_message" value and title, and passes
        // YGALoadingActivity as the screen to open.
        YGFNotificationUtil.sendPushNotification("order_message", "订单消息", "订单消息",
                "订单 " + orderNo + " 状态：" + orderStatus,
                icon != 0 ? icon : android.R.drawable.stat_notify_chat, YGALoadingActivity.class);
    }

    /**
     * 以当前令牌登录长连接
     */
    @Override
    public void startSocket(String serviceName) {
        String token = YGUUserInfoStore.getInstance().getAccessToken();
        // Without a stored access token nothing happens.
        if (!TextUtils.isEmpty(token)) {
            YGMPushService.pushLogin(mContext, token);
        }
    }

    @Override
    public void loginSuccess(YGSSignInfo signInfo, YGSDriverInfo driverInfo, YGSVendorInfo vendorInfo) {
        // The store keeps the sign, driver and vendor info from the login.
        YGUUserInfoStore.getInstance().storeLoginInfo(signInfo, driverInfo, vendorInfo);
    }
}
