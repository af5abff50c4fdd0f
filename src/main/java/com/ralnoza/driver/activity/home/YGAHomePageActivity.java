/*
 * Hosts the driver's home screen: a two-page ViewPager (home page and order pool) under a title
 * bar, with controls to go on duty or rest. Setup follows the base activity's hooks: initView
 * binds views, initData builds the pages, reads the cached driver state and starts background
 * services, and initAction wires clicks and subscribes to pushed message types. The isDriverOut
 * field holds the duty state shared by these methods; initDriveOut sets it, from the cache or from
 * the presenter, and setDriverOutOrRest reads it when the driver toggles duty. Each resume logs
 * into the push socket again, consumes any navigation request in the Intent and walks the
 * permission chain. onDestroy removes the subscriptions, stops the services and cancels the
 * pending requests.
 */
package com.ralnoza.driver.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.permission.YGFFloatPermissionManage;
import com.android.jryghq.framework.permission.YGFPermissionManager;
import com.android.jryghq.framework.ui.selectdialog.YGFSelectDialog;
import com.android.jryghq.framework.ui.selectdialog.interfaces.YGFOnDialogClickListener;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.android.jryghq.framework.utils.YGFShareDataUtils;
import com.android.jryghq.im.YGIMDriverLoginProxy;
import com.android.jryghq.im.YGIMManager;
import com.ralnoza.driver.R;
import com.ralnoza.driver.YGAApplication;
import com.ralnoza.driver.activity.ad.AdPopWindow;
import com.ralnoza.driver.activity.audio.YGAAudioAgreementActivity;
import com.ralnoza.driver.activity.audio.YGAAudioManage;
import com.ralnoza.driver.activity.home.adapter.YGAHomeFragmentViewpageAdapte;
import com.ralnoza.driver.activity.home.fragment.YGAHomeFragment;
import com.ralnoza.driver.activity.order.pool.YGAOrderPoolFragment;
import com.ralnoza.driver.message.YGACommonHandleMessage;
import com.ralnoza.driver.message.YGAJpushManager;
import com.ralnoza.driver.message.YGAMessageCenter;
import com.ralnoza.driver.message.YGAMessageListening;
import com.ralnoza.driver.message.YGANotificationManager;
import com.ralnoza.driver.util.H5Patch;
import com.ralnoza.driver.view.YGAMainTitleView;
import com.ralnoza.driver.voice.VoiceManager;
import com.ralnoza.socket.YGMPushService;
import com.dramerex.driver.yg_basic_lbs.YGLLocationMananger;
import com.dramerex.driver.yg_basic_lbs.roadtying.YGPointRoadTyingManager;
import com.dramerex.driver.yg_basic_service_d.entity.ad.YGSAdEntity;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSUserInfoBean;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;
import com.dramerex.driver.yg_basic_service_d.provider.YGSUserProvider;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;
import com.umeng.analytics.MobclickAgent;
import com.xdandroid.hellodaemon.IntentWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/yga/YGAHomePageActivity")
public class YGAHomePageActivity extends YGFAbsBaseActivity<YGAHomeActivityContrats.YGAHomeAtivityPresenter> implements
        YGAHomeActivityContrats.YGAHomeActivityView, ViewPager.OnPageChangeListener, YGAMainTitleView.YGAMainTitleViewCallBack, View.OnClickListener, YGAMessageListening {

    ViewPager myviewpager;
    private View ll_drive_out, ll_order_setting;
    RelativeLayout rl_root;
    private RelativeLayout rl_open;
    private TextView tv_open_rest, tv_open_setting;

    private YGAMainTitleView mYGAMainTItleView;
    ImageView iv_message_center;
    YGFSelectDialog mYGFSelectDialog;


    /**
     * Page list handed to the adapter; its order fixes the ViewPager indexes, 0 for the home page
     * and 1 for the order pool, which the navigation code below relies on.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    YGAHomeFragment ygaHomeFragment;//首页
    YGAOrderPoolFragment ygaOrderPoolFragment;//订单池
    /**
     * Duty state read by setDriverOutOrRest: 1 when the driver's push is open (on duty), 0
     * otherwise; it is written only through initDriveOut and the cache callbacks in initData.
     */
    int isDriverOut;
    /**
     * Guards checkGpsPermission so the location permission request is made once rather than on
     * every resume; only a refusal clears it, so the next check asks again.
     */
    boolean isShowPermission;
    /**
     * Request code for the system location settings screen; onActivityResult matches on it to
     * check GPS again when the user comes back.
     */
    final int PRIVATE_CODE = 1518;
    /**
     * Makes onWindowFocusChanged request ads only the first time the window gains focus.
     */
    boolean isFirstHasFocus = true;

    @Override
    protected YGAHomeActivityContrats.YGAHomeAtivityPresenter getImpPresenter() {
        return new YGAHomeActivityPresenterImp(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_yga_home_layout;
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        YGUStatusBarUtils.setWindowStatusBarColor(this, R.color.ygu_313d5e);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        ll_drive_out = findViewById(R.id.ll_drive_out);
        ll_order_setting = findViewById(R.id.ll_order_setting);
        mYGAMainTItleView = (YGAMainTitleView) findViewById(R.id.header);
        myviewpager = (ViewPager) findViewById(R.id.myviewpager);
        iv_message_center = (ImageView) findViewById(R.id.iv_message_center);
        rl_open = (RelativeLayout) findViewById(R.id.rl_open);
        tv_open_rest = (TextView) findViewById(R.id.tv_open_rest);
        tv_open_setting = (TextView) findViewById(R.id.tv_open_setting);


    }

    @Override
    protected void initData() {
        // Must be set before initFragment, which passes it to the page adapter.
        fragmentManager = getSupportFragmentManager();
        initFragment();
        // The cached user info decides the first duty state; both callbacks post to the UI thread
        // because initDriveOut changes view visibility. If the bean or its driver info is null,
        // nothing is called and the views keep their layout state.
        YGUUserInfoStore.getInstance().getUserInfoByCache(new YGUUserInfoStore.UserInfoCacheCallback() {
            @Override
            public void onSuccess(final YGSUserInfoBean userInfoBean) {
                if (userInfoBean != null && null != userInfoBean.getDriverInfo()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An open push flag maps to 1 (on duty), a closed one to 0.
                            isDriverOut = userInfoBean.getDriverInfo().isIs_open_push() ? 1 : 0;
                            initDriveOut(isDriverOut);
                        }
                    });
                }
            }

            @Override
            public void faile() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a cache failure the toast tells the driver the duty state could not
                        // be loaded and asks them to tap manually; the screen then falls back to
                        // off duty.
                        Toast.makeText(YGAHomePageActivity.this, "出车状态初始化失败，请手动点击出车", Toast.LENGTH_SHORT).show();
                        isDriverOut = 0;
                        initDriveOut(isDriverOut);
                    }
                });

            }
        });

        // Push alias, registration id and the version check run only when a presenter exists.
        if (mBasePresenter != null) {
            YGAJpushManager.setAlias();
            YGAJpushManager.saveRegistrationId();
            mBasePresenter.checkVersionUpdata();
        }

        // Logs into IM only for a logged-in user and only when loginEnable() returns false.
        if (YGUUserInfoStore.getInstance().isLogin() && !YGIMManager.getInstance().loginEnable()) {
            YGIMManager.getInstance().loginIM(new YGIMDriverLoginProxy());
        }

        VoiceManager.getInstance().init(YGAApplication.getAppInstance());
        // The location service started here is stopped in onDestroy.
        YGLLocationMananger.startLocationService();
        checkFloatPermission();
    }

    @Override
    protected void initAction() {
        // Each clickable view is wrapped in YGFNoDoubleClickListener around this activity, so
        // every tap lands in onClick.
        findViewById(R.id.iv_user_center).setOnClickListener(new YGFNoDoubleClickListener(this));
        iv_message_center.setOnClickListener(new YGFNoDoubleClickListener(this));
        ll_drive_out.setOnClickListener(new YGFNoDoubleClickListener(this));
        ll_order_setting.setOnClickListener(new YGFNoDoubleClickListener(this));

        mYGAMainTItleView.setYGAMainTItleViewCallBack(this);

        tv_open_setting.setOnClickListener(new YGFNoDoubleClickListener(this));
        tv_open_rest.setOnClickListener(new YGFNoDoubleClickListener(this));

        // Messages of these types are delivered to dispatchMessage; the subscription is removed in
        // onDestroy.
        YGAMessageCenter.getInstance().subscribeMessage(this,
                "grab_asap_order_success",
                "grab_book_order_success",
                "system_dispatch_asap_new_order",
                "book_order_cancel",
                "asap_order_cancel",
                "book_order_remind",
                "message_storage"
        );
    }

    @Override
    public void onClick(View v) {
        //未登录跳转登录页面
        if (!YGUUserInfoStore.getInstance().isLogin()) {
            // A logged-out user is sent to login and no button action runs, whichever view was
            // tapped.
            YGSStartActivityManager.startLoginActivity();
            return;
        }
        switch (v.getId()) {
            //头像点击
            case R.id.iv_user_center:
                Log.e("YGUDriverActivity", "gotoDriverCenter---1--time=" + System.currentTimeMillis());
                YGSStartActivityManager.startUserCenter();
                break;
            case R.id.iv_message_center:
                // Records an analytics event, then requests ads; the presenter's result comes back
                // through showAd.
                MobclickAgent.onEvent(mActivity, "home_notify_markets");
                if (null != mBasePresenter) {
                    mBasePresenter.getAppAds();
                }
                break;
            //接单设置
            case R.id.ll_order_setting:
            case R.id.tv_open_setting:
                MobclickAgent.onEvent(mActivity, "home_setting_orders");
                // Both the order setting row and the open panel's setting button open the same
                // order setting web page.
                YGSStartActivityManager.openWebViewActivity(H5Patch.URL_ORDER_SETTING, "接单设置");
                break;
            case R.id.ll_drive_out://出车
            case R.id.tv_open_rest://停驶
                // The drive-out row and the rest button share one toggle that decides the
                // direction from isDriverOut.
                setDriverOutOrRest();
                break;
        }
    }

    /**
     * Toggles duty through the presenter. Going on duty requires the record audio permission, and
     * going off duty does not. The new state reaches the screen only when the presenter calls
     * initDriveOut.
     */
    public void setDriverOutOrRest() {
        if (mBasePresenter == null) {
            return;
        }
        int newPushState;
        // 未出车时，需要判断用户的录音权限
        if (isDriverOut == 0) {
            // The toggle request is sent only from onContinue, so if the permission flow is
            // interrupted the duty state stays unchanged.
            YGFPermissionManager.getInstance().requestPermissions(new String[]{
                            Manifest.permission.RECORD_AUDIO},
                    new YGFPermissionManager.CallBack() {
                        @Override
                        public void onInterrupt(String permissionName) {

                        }

                        @Override
                        public void onContinue() {
                            if (mBasePresenter != null) {
                                // isDriverOut is read again when the callback fires; if it is
                                // still 0, this sends 1 (go on duty).
                                mBasePresenter.setHandlePush(isDriverOut == 0 ? 1 : 0);

                            }
                        }
                    }, true, "home_request_audio_permissions");
        } else {
            // In this branch isDriverOut is nonzero, so newPushState is 0 and the driver goes off
            // duty without a permission check.
            newPushState = isDriverOut != 0 ? 0 : 1;
            mBasePresenter.setHandlePush(newPushState);
        }

    }

    @Override
    public void initDriveOut(int isDriverOut) {
        this.isDriverOut = isDriverOut;
        if (this.isDriverOut == 1) {
            ll_drive_out.setVisibility(View.GONE);
            ll_order_setting.setVisibility(View.GONE);
            rl_open.setVisibility(View.VISIBLE);
        } else {
            ll_drive_out.setVisibility(View.VISIBLE);
            ll_order_setting.setVisibility(View.VISIBLE);
            rl_open.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化首页Fragment
     */
    public void initFragment() {
        // Clearing first keeps the list at exactly two pages if this runs again.
        fragmentList.clear();
        ygaHomeFragment = new YGAHomeFragment();// 首页
        fragmentList.add(ygaHomeFragment);
        ygaOrderPoolFragment = new YGAOrderPoolFragment();// 订单池
        fragmentList.add(ygaOrderPoolFragment);
        YGAHomeFragmentViewpageAdapte adapte = new YGAHomeFragmentViewpageAdapte(fragmentManager,
                fragmentList);
        myviewpager.setAdapter(adapte);
        // Page changes come back to this activity so the title animation and background follow the
        // page.
        myviewpager.setOnPageChangeListener(this);
    }

    public void socketLogin() {
        // Looks up the user provider through ARouter; the socket login runs only when the provider
        // exists and reports a logged-in user.
        YGSUserProvider userProvider = ARouter.getInstance().navigation(YGSUserProvider.class);
        if (userProvider != null && userProvider.isLogin()) {
            YGMPushService.pushLogin(this, userProvider.getAccessToken());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the push socket login is repeated with the current access token
        // each time the screen returns.
        socketLogin();
        if (null != mYGAMainTItleView) {
            mYGAMainTItleView.setYGAMainTItleViewCallBack(this);
        }
        // The first resume handles the launch Intent; gotoPageByIntent then clears it, so later
        // resumes get null and do nothing.
        gotoPageByIntent(getIntent());// 第一次启动和被唤醒时
        // Permissions are checked on every resume, so a step the user skipped is asked for again
        // when the screen comes back.
        checkPermission();
    }

    /**
     * 检查gps定位权限
     */
    public void checkGpsPermission() {
        // Any earlier GPS dialog is dismissed first, so at most one is showing.
        if (mYGFSelectDialog != null) {
            mYGFSelectDialog.dismiss();
            mYGFSelectDialog = null;
        }
        LocationManager manager;
        manager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider on, only the runtime location permissions remain to request; with
        // it off, a dialog leads to the system location settings.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {//gps开启状态
            if (!isShowPermission) {
                isShowPermission = true;
                YGFPermissionManager.getInstance().requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new YGFPermissionManager.CallBack() {
                            @Override
                            public void onContinue() {

                            }

                            @Override
                            public void onInterrupt(String permissionName) {
                                // On refusal, the toast says the app cannot work normally without
                                // location; the guard is cleared and the check runs again, which
                                // requests the permissions again while GPS stays on.
                                showToast("您没有开启定位服务权限,应用无法正常使用");
                                isShowPermission = false;
                                checkGpsPermission();
                            }
                        });
            }
        } else {
            mYGFSelectDialog = showSelectDialog("温馨提示", "系统检测到未开启GPS定位服务,请开启", "去开启", new YGFOnDialogClickListener() {
                @Override
                public void onDialogButtonClicked(YGFSelectDialog dialog) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                    // The settings screen result returns to onActivityResult with PRIVATE_CODE.
                    startActivityForResult(intent, PRIVATE_CODE);
                }
            }, null, null);
        }
    }

    /**
     * 检查打开权限
     */
    public void checkPermission() {
        // 检查音频权限
        boolean isAgree = YGFShareDataUtils.getBoolean("agree_audio", false);
        // The chain stops at the first missing step, in order: audio agreement, then
        // notifications, then GPS. Because checkPermission runs from onResume, it picks up at the
        // step that stopped it once the user comes back from the agreement screen or the settings.
        if (!isAgree) {
            // 进对话框提示
            YGAAudioAgreementActivity.startYGAAudioAgreementActivity(YGAHomePageActivity.this);
            return;
        }
        // 检查推送权限
        if (!YGANotificationManager.isNotificationEnabled(this)) {
            showNotifation();
            return;
        }
        // 检查gps权限
        checkGpsPermission();
    }

    /**
     * 检查悬浮窗权限
     */
    public void checkFloatPermission() {
        // Nothing is shown when the overlay permission is already granted.
        if (YGFFloatPermissionManage.getInstance().checkPermission(YGAApplication.getAppInstance())) {
            return;
        }
        showSelectDialog("温馨提示", "您没有开启应用悬浮窗权限", "去设置",
                new YGFOnDialogClickListener() {
                    @Override
                    public void onDialogButtonClicked(YGFSelectDialog dialog) {
                        // Dismisses the dialog before sending the user to the overlay permission
                        // screen.
                        dialog.dismiss();
                        YGFFloatPermissionManage.getInstance().applyPermission(YGAHomePageActivity.this);
                    }
                }, null, null, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PRIVATE_CODE:
                // Any old dialog is dropped before GPS is checked again, since the user may have
                // turned GPS on in settings.
                if (mYGFSelectDialog != null) {
                    mYGFSelectDialog.dismiss();
                    mYGFSelectDialog = null;
                }
                checkGpsPermission();
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops message delivery to this destroyed activity.
        YGAMessageCenter.getInstance().unsubsribeMessageByListening(this);
        YGLLocationMananger.stopLocationService();
        YGFPermissionManager.getInstance().onDestory();
        // Cancels any pending network requests filed under these four tags.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("getDriverInfo");
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("requestHomeInfo");
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("checkVersionUpdata");
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("getAppAds");
        // Shuts down road tying and removes all of its listeners along with the screen.
        YGPointRoadTyingManager.getInstance().onDestory();
        YGPointRoadTyingManager.getInstance().removeAllPRTListener();
        YGAAudioManage.getInstance().destoryRecodingService();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gotoPageByIntent(intent);// 应用在被启动中
    }


    /**
     * 根据Intent中的消息或订单池参数跳转页面
     *
     * @param intent
     */
    public void gotoPageByIntent(Intent intent) {
        // A null Intent only clears the stored one.
        if (intent == null) {
            setIntent(null);
            return;
        }
        try {
            // A message payload takes priority; showOrderPool is looked at only when no
            // message_body extra is present.
            if (intent.hasExtra("message_body")) {
                YGSMessageEntity revMessage = (YGSMessageEntity) intent.getSerializableExtra("message_body");
                YGACommonHandleMessage.goPageByMessage(revMessage);
            } else if (intent.hasExtra("showOrderPool") && intent.getBooleanExtra("showOrderPool", false)) {
                // Switches only when the pool fragment is attached; otherwise the request is
                // dropped.
                if (myviewpager != null && null != ygaOrderPoolFragment && ygaOrderPoolFragment.isAdded()) {
                    // From the home page it moves to the pool and sets the pool background; if the
                    // pool is already showing, it only refreshes.
                    if (myviewpager.getCurrentItem() == 0) {
                        myviewpager.setCurrentItem(1);
                        rl_root.setBackgroundColor(Color.parseColor("#f7f7f7"));
                        ygaOrderPoolFragment.autoRefresh();
                    } else {
                        ygaOrderPoolFragment.autoRefresh();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the Intent keeps onResume from running the same navigation again.
        setIntent(null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int positon, float v, int i) {
    }

    @Override
    public void onItemClick(int index) {
        // Title tab 0 selects the home page; any other index selects the order pool.
        if (index == 0) {
            myviewpager.setCurrentItem(0);
            rl_root.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            myviewpager.setCurrentItem(1);
            rl_root.setBackgroundColor(Color.parseColor("#f7f7f7"));
        }
    }

    @Override
    public void onPageSelected(int index) {
        // Keeps the title animation and the background in step with swipes: white for the home
        // page, light grey for the pool.
        mYGAMainTItleView.startAnimationByIndex(index);
        if (index == 0) {
            rl_root.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            rl_root.setBackgroundColor(Color.parseColor("#f7f7f7"));
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus gain requests ads, so they are not fetched on every return to the
        // screen.
        if (isFirstHasFocus && hasFocus) {
            isFirstHasFocus = false;
            if (null != mBasePresenter) {
                mBasePresenter.getAppAds();
            }
        }
    }

    public void showNotifation() {
        // Prompts the user to turn on notification banners; the dialog's button hands off to
        // YGANotificationManager.requestPermission and the second button closes it.
        showSelectDialog("温馨提示", "没有开启系统顶部通知栏的提示权限", "去开启"
                , new YGFOnDialogClickListener() {
                    @Override
                    public void onDialogButtonClicked(YGFSelectDialog dialog) {
                        dialog.dismiss();
                        YGANotificationManager.requestPermission();
                    }
                }, "关闭", null);
    }


    @Override
    public void showAd(List<YGSAdEntity> arrayList) {
        // Results that are empty, null or arrive while the activity is finishing are ignored.
        if (isFinishing() || null == arrayList || arrayList.size() <= 0) {
            return;
        }
        // Without window focus no popup is shown; these ads are not kept for later.
        if (!hasWindowFocus()) {
            return;
        }
        new AdPopWindow(this).show(arrayList, new AdPopWindow.DismissCallback() {
            @Override
            public void dismiss() {
            }
        });

    }


    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    long backClickTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the toast and stores 10000; a second press at
            // 11500 ms (1500 later) exits; one at 14000 ms (4000 later) would show the toast again
            // instead.
            if (System.currentTimeMillis() - backClickTime > 3000) {
                Toast.makeText(this, "再按一次退出程序", 0).show();
                backClickTime = System.currentTimeMillis();
            } else {
                // The push service is stopped before the app exits.
                YGMPushService.stopService();
                YGFAppManager.getAppManager().AppExit();
            }
            // Returning true consumes the back key, so the first press does not close the
            // activity.
            return true;
        }
        // Keys other than back return false.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        IntentWrapper.onBackPressed(this);
    }


    @Override
    public boolean dispatchMessage(YGSMessageEntity revMessage) {
        // Only book_order_remind returns true; every other type, and a null message, returns
        // false.
        if (revMessage == null) return false;
        boolean isReadOrderMessage = false;
        switch (revMessage.getType()) {
            // 预约订单变更提示
            case "book_order_remind":
                showOrderChangeToAsapDialog(revMessage);
                isReadOrderMessage = true;
                break;
            // 消息列表
            case "message_storage":
                // Message list entries go to the home page carousel only while that fragment is
                // attached.
                if (ygaHomeFragment != null && ygaHomeFragment.isAdded()) {
                    ygaHomeFragment.addCarouselMessage(revMessage);
                }
                break;
            // 预约订单取消，当前服务中预约单取消， 需要关闭语音播放
            case "book_order_cancel":
            case "asap_order_cancel":
                try {
                    if (null != ygaHomeFragment && ygaHomeFragment.isAdded()) {
                        // The home info is refreshed before the extra is parsed, so it still
                        // happens if parsing fails.
                        ygaHomeFragment.refreshHomeInfo();
                    }
                    String extra = revMessage.getExtra();
                    // The extra is JSON carrying order_no; on a JSONException the audio and road
                    // tying steps below are skipped.
                    JSONObject orderNoJson = new JSONObject(extra);
                    String orderNo = orderNoJson.getString("order_no");
                    // 销毁播报
                    YGAAudioManage.getInstance().stopAudioByOrderNo(orderNo);
                    // 销毁道路吸附
                    if (YGPointRoadTyingManager.getInstance().getOrderNo().equals(orderNo)) {
                        YGPointRoadTyingManager.getInstance().onStop();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Any other subscribed type, such as a grabbed or dispatched order, only refreshes
                // the home info.
                if (null != ygaHomeFragment && ygaHomeFragment.isAdded()) {
                    ygaHomeFragment.refreshHomeInfo();
                }
                break;
        }
        return isReadOrderMessage;
    }

    /**
     * The single order change dialog: it is created once and shown again afterwards.
     */
    YGFSelectDialog mOrderTips;

    public void showOrderChangeToAsapDialog(final YGSMessageEntity revMessage) {
        if (isFinishing()) {
            return;
        }
        // The dialog is built only the first time; later calls only show it again when hidden, so
        // its title and content stay those of the first message.
        if (null == mOrderTips && revMessage != null) {
            mOrderTips = showSelectDialog(revMessage.getTitle(), revMessage.getContent(), "查看", new YGFOnDialogClickListener() {
                @Override
                public void onDialogButtonClicked(YGFSelectDialog dialog) {
                    dialog.dismiss();
                    // Viewing switches to the order pool and refreshes it, in the same way as the
                    // showOrderPool Intent.
                    if (null != ygaOrderPoolFragment && ygaOrderPoolFragment.isAdded() && null != myviewpager) {
                        //如果没有显示过订单池
                        if (myviewpager.getCurrentItem() == 0) {
                            myviewpager.setCurrentItem(1);
                            rl_root.setBackgroundColor(Color.parseColor("#f7f7f7"));
                            ygaOrderPoolFragment.autoRefresh();
                        } else {
                            ygaOrderPoolFragment.autoRefresh();
                        }
                    }
                }
            }, "关闭", null);
        } else if (mOrderTips != null && !mOrderTips.isShowing()) {
            mOrderTips.show();
        }
    }
}
