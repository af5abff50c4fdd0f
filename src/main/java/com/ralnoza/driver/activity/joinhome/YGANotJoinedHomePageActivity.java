/*
 * The home screen for users who have not joined, reachable through its ARouter path. On setup it
 * keeps the screen on and tints the status bar. It also requests the secret key and checks for an
 * app update, opening the update screen only when the server says one is needed. Taps on join or
 * user center go to the login page when nobody is logged in. Each resume repeats the push-socket
 * login. Two back presses within three seconds stop the push service and exit the app. Destroying
 * the screen cancels both tagged requests.
 */
package com.ralnoza.driver.activity.joinhome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFAbsPresenter;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.ad.AdPopWindow;
import com.ralnoza.socket.YGMPushService;
import com.dramerex.driver.yg_basic_service_d.api.system.YGSSystemServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.ad.YGSAdEntity;
import com.dramerex.driver.yg_basic_service_d.entity.ad.YGSAdResult;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSAppVersionUpdateResult;
import com.dramerex.driver.yg_basic_service_d.provider.YGSUserProvider;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUGetSecretKey;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;

import java.util.List;

@Route(path = "/yga/YGANotJoinedHomePageActivity")
public class YGANotJoinedHomePageActivity extends YGFAbsBaseActivity implements View.OnClickListener{

    TextView tv_joined;

    boolean  isFirstHasFocus = true;

    @Override
    protected int setLayout() {
        return R.layout.activity_yga_not_joined_home_layout;
    }

    @Override
    protected YGFAbsPresenter getImpPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // The keep-screen-on flag lasts only while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        YGUStatusBarUtils.setWindowStatusBarColor(this, R.color.ygu_21293f);
        tv_joined = findViewById(R.id.tv_joined);
    }

    @Override
    protected void initData() {
        // No callback is passed, so nothing on this screen waits for or reacts to the key result.
        YGUGetSecretKey.getInstance().getSecretKey(null);


        /** 版本更新检测*/
        YGSSystemServiceImp.getInstance().getVersionUpdate(2, "4.6.1", new YGFRequestCallBack("checkVersionUpdata") {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                // Only code 10000 counts as success. The update screen opens only when data is
                // present, update_link is non-empty and need_update is true. Any other answer
                // leaves the page unchanged.
                if (result != null && 10000 == result.getCode()) {
                    YGSAppVersionUpdateResult appVersionResult = (YGSAppVersionUpdateResult) result;
                    if (appVersionResult.getData() != null && !TextUtils.isEmpty(appVersionResult.getData().getUpdate_link())) {
                        if (appVersionResult.getData().isNeed_update()) {
                            YGSStartActivityManager.startAppVersionUpDate(appVersionResult.getData());
                        }
                    }
                }
            }

            // Failures are ignored; the user simply stays on this page.
            @Override
            public void onFailed(int code, String errorStr) {

            }
        });

    }

    @Override
    protected void initAction() {
        // Each wrapper forwards to this activity's onClick, so all three views share the switch
        // below. The wrapper's name suggests it filters rapid repeat taps.
        findViewById(R.id.iv_user_center).setOnClickListener(new YGFNoDoubleClickListener(this));
        findViewById(R.id.tv_joined).setOnClickListener(new YGFNoDoubleClickListener(this));
        // With the icon gone it cannot be tapped, so getAppAds is not reached through the UI while
        // it stays hidden.
        findViewById(R.id.iv_message_center).setVisibility(View.GONE);
        findViewById(R.id.iv_message_center).setOnClickListener(new YGFNoDoubleClickListener(this));

    }

    /**
     * 重新登录socket
     */
    public void socketLogin() {
        // The user provider is looked up through ARouter. Push login happens only when a provider
        // is found and reports a login, using its access token.
        YGSUserProvider provider = (YGSUserProvider) ARouter.getInstance().navigation(YGSUserProvider.class);
        if (provider != null && provider.isLogin())
            YGMPushService.pushLogin(this, provider.getAccessToken());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume means returning from the login page connects the push socket
        // without a restart.
        socketLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These tags match the callbacks created in initData and getAppAds, so late responses are
        // dropped rather than delivered to a destroyed screen.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("checkVersionUpdata");
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("getAppAds");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void showAd(List<YGSAdEntity> list) {
        // An ad list that arrives after the screen is finishing, or while it lacks window focus,
        // is dropped. An empty or null list shows nothing.
        if (!isFinishing() && list != null && list.size() > 0 && hasWindowFocus()) {
            new AdPopWindow(this).show(list, null);
        }
    }

    public void getAppAds() {
        YGSSystemServiceImp.getInstance().getAppAd(new YGFRequestCallBack("getAppAds") {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                // A response is shown only when its code is 10000. Its data list then goes through
                // the checks in showAd.
                if (result != null && 10000 == result.getCode()) {
                    YGSAdResult adResult = (YGSAdResult) result;
                    showAd(adResult.getData());
                }
            }
        });
    }

    /**
     * Because this starts at 0, the first back press always gives a difference above 3000 and
     * shows the toast. For example, a press at t then one at t+2000 exits. A second press at
     * t+4000 shows the toast again and resets the time.
     */
    long backClickTime = 0;
    /**点击后退两次直接退出*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - backClickTime > 3000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                backClickTime = System.currentTimeMillis();
            } else {
                // The push service is stopped before the app exits, so the socket does not outlive
                // the app.
                YGMPushService.stopService();
                YGFAppManager.getAppManager().AppExit();
            }
            // Returning true consumes the back key, so the default finish never runs.
            return true;
        }
        // Other keys skip super and are reported as unhandled.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_joined://加入我们
                // The join screen needs a logged-in user, because its driver link reads the stored
                // login id.
                if (YGUUserInfoStore.getInstance().isLogin()) {
                    startActivity(new Intent(this, YGAAsapJoinedActivity.class));
                } else {
                    YGSStartActivityManager.startLoginActivity();
                }
                break;
            case R.id.iv_user_center:
                if (YGUUserInfoStore.getInstance().isLogin()) {
                    YGSStartActivityManager.startUserCenter();
                } else {
                    YGSStartActivityManager.startLoginActivity();
                }
                break;
            case R.id.iv_message_center:
                getAppAds();
                break;
        }
    }
}
