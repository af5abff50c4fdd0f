/*
 * Main captain screen: it hosts a single home fragment, keeps the screen on, asks for fine
 * location permission, registers the push alias and registration id, and starts the presenter's
 * version check during data setup. On each resume it logs into the push socket with the access
 * token when a user is logged in. Intents that arrive while it is running are routed to a page by
 * their serialized message body. Two back presses within three seconds stop the push service and
 * exit the app, and ads from the presenter appear in a popup only while the window has focus.
 */
package com.ralnoza.driver.activity.caption;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.permission.YGFPermissionManager;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.ad.AdPopWindow;
import com.ralnoza.driver.activity.caption.fragment.YGACaptainHomeFragment;
import com.ralnoza.driver.message.YGACommonHandleMessage;
import com.ralnoza.driver.message.YGAJpushManager;
import com.ralnoza.socket.YGMPushService;
import com.dramerex.driver.yg_basic_service_d.entity.ad.YGSAdEntity;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;
import com.dramerex.driver.yg_basic_service_d.provider.YGSUserProvider;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;

import java.util.List;

/**
 * Registered with ARouter under this path, so it can be opened by route string.
 */
@Route(path = "/yga/YGACaptainHomePageActivity")
public class YGACaptainHomePageActivity extends YGFAbsBaseActivity<YGACaptainHomeActivityContrats.YGACaptainHomeAtivityPresenter>
        implements YGACaptainHomeActivityContrats.YGACaptionHomeActivityView, View.OnClickListener {
    private FragmentManager fragmentManager;

    YGACaptainHomeFragment ygaHomeFragment;
    boolean isDriverOut = false;//是否出车
    boolean isFirstHasFocus = true;
    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always show
     * the hint.
     */
    long backClickTime = 0;

    @Override
    protected int setLayout() {
        return R.layout.activity_yga_captain_home_layout;
    }

    @Override
    protected YGACaptainHomeActivityContrats.YGACaptainHomeAtivityPresenter getImpPresenter() {
        YGACaptainHomeActivityContrats.YGACaptainHomeAtivityPresenter captainPresenter = new YGACaptainHomeActivityPresenterImp();
        // The activity is attached as the presenter's view before the presenter is handed to the
        // base class.
        captainPresenter.attachView(this);
        return captainPresenter;
    }

    @Override
    protected void initView() {
        // Keeps the display from turning off while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        YGUStatusBarUtils.setWindowStatusBarColor(this,R.color.ygu_21293f);
    }

    @Override
    protected void initData() {
        // The fragment manager must be set before addHomeFragment uses it.
        fragmentManager = getSupportFragmentManager();
        addHomeFragment();
        initDriveOut(isDriverOut);
        requestLocationPermission();
        YGAJpushManager.setAlias();
        YGAJpushManager.saveRegistrationId();
        if(mBasePresenter != null){
            mBasePresenter.checkVersionUpdata();
        }
    }

    public void requestLocationPermission(){
        // Only onContinue reports success; on interruption the user is warned that orders cannot
        // be received without location.
        YGFPermissionManager.getInstance().requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new YGFPermissionManager.CallBack() {
            @Override
            public void onContinue() {
                showToast("开启定位功能成功");
            }

            @Override
            public void onInterrupt(String info) {
                showToast("您禁用了定位功能,将接不到单");
            }
        });
    }

    @Override
    protected void initAction() {
        findViewById(R.id.iv_user_center).setOnClickListener(new YGFNoDoubleClickListener(this));
        findViewById(R.id.iv_message_center).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_user_center://个人中心
                // A logged-in user goes to the user center, anyone else to the login screen.
                if(YGUUserInfoStore.getInstance().isLogin()){
                    YGSStartActivityManager.startUserCenter();
                }else{
                    YGSStartActivityManager.startLoginActivity();
                }
                break;
            case R.id.iv_message_center://通知消息
                if(mBasePresenter != null){
                    mBasePresenter.getAppAds();
                }
                break;
        }
    }

    //主界面
    public void addHomeFragment(){
        if(ygaHomeFragment == null){
            // A fragment restored under the tag is reused first, so a recreated activity does not
            // add a second copy; a new one is built only when none exists.
            ygaHomeFragment = (YGACaptainHomeFragment)fragmentManager.findFragmentByTag("YGACaptainHomeFragment");
        }
        if(ygaHomeFragment == null){
            ygaHomeFragment = new YGACaptainHomeFragment();
        }
        if(!ygaHomeFragment.isAdded()){
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // commitAllowingStateLoss lets the replace run even after state is saved, and
            // executePendingTransactions applies it at once so isAdded is true on the next call.
            ft.replace(R.id.fl_content, ygaHomeFragment, "YGACaptainHomeFragment").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    public void initDriveOut(boolean isDriveOut){

    }

    public void socketLogin(){
        // The user provider is looked up through ARouter; a null provider or a logged-out user
        // skips the socket login.
        YGSUserProvider userProvider = ARouter.getInstance().navigation(YGSUserProvider.class);
        if (userProvider != null && userProvider.isLogin()) {
            String accessToken = userProvider.getAccessToken();
            YGMPushService.pushLogin(this, accessToken);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the socket login is repeated each time the screen returns to
        // the foreground.
        socketLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled by tag; the last two match the tags the presenter's
        // callbacks are built with.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("requestHomeInfo");
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("checkVersionUpdata");
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("getAppAds");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent does not update getIntent on its own, so the new intent is passed in
        // directly.
        gotoPageByIntent(intent);
    }

    public void gotoPageByIntent(Intent intent) {
        if (intent != null) {
            try {
                // An absent extra gives null, which is passed on; a value of another type throws
                // ClassCastException, which is caught and printed.
                YGSMessageEntity yuan = (YGSMessageEntity) intent.getSerializableExtra("message_body");
                YGACommonHandleMessage.goPageByMessage(yuan);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared after handling so a later getIntent call does not return this message again.
        setIntent(null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // Example: presses at 10000 ms and 12500 ms are 2500 ms apart, not over 3000, so the
            // second exits; a press at 13500 ms instead would only show the hint again and reset
            // the timer.
            if (currentTime - backClickTime > 3 * 1000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                backClickTime = System.currentTimeMillis();
            } else {
                YGMPushService.stopService();//登出socket
                YGFAppManager.getAppManager().AppExit();
            }
            // The back key is always consumed, so the default back handling never finishes this
            // activity.
            return true;
        }
        return false;
    }

    @Override
    public void showAd(List<YGSAdEntity> adList) {
        // The popup needs the activity not finishing, window focus and a non-empty list; otherwise
        // the ads are dropped.
        if(!isFinishing()&&adList!=null && adList.size()>0 && hasWindowFocus()){
            AdPopWindow popWindow = new AdPopWindow(this);
                popWindow.show(adList, null);
        }
    }
}
