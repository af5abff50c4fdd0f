/*
 * The splash screen that decides where the app opens. It starts a two-second timer and, when the
 * network is up, asks the presenter to check app data, permissions and login. The presenter moves
 * to a page only once both the timer has finished and a login type is known. Each goto method
 * starts its target and finishes this screen. A relaunch that only brings an existing task forward
 * finishes immediately.
 */
package com.ralnoza.driver.activity.loading;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.utils.YGFNetWorkUtils;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.guide.YGAGuidePageActivity;
import com.ralnoza.driver.service.YGAGetAppDataService;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_basic_service_d.store.YGSAppDataManager;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;

public class YGALoadingActivity extends YGFAbsBaseActivity<YGALoadingContrats.YGALoadingPresenter> implements YGALoadingContrats.YGALoadingView {

    /** 2秒后是否停止了*/
    public volatile boolean delayedComplete = false;

    /**
     * This flag makes startCheckData run only once. It is set either in initData or in the first
     * onResume that finds a network.
     */
    volatile boolean isStartCheck;

    Runnable mRunnable;
    Handler mhandler;

    @Override
    protected int setLayout() {
        return R.layout.activity_yga_loading_layout;
    }

    @Override
    protected YGALoadingContrats.YGALoadingPresenter getImpPresenter() {
        return new YGALoadingPresentImp(this);
    }

    @Override
    protected void initView() {
        YGUStatusBarUtils.setWindowStatusBarColor(this, R.color.yga_color_162037);
    }

    @Override
    protected void initData() {
        // When the system only brings an existing task forward, this screen closes at once instead
        // of running a second loading flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        YGSAppDataManager.getInstance().deleteAllYGSHomeInfo();

        mRunnable = new Runnable() {
            @Override
            public void run() {
                // The flag is set before gotoPage so the presenter sees the delay as done. If the
                // login type is already known, the screen changes now. Otherwise it changes when
                // the presenter later calls gotoPage with a type.
                delayedComplete = true;
                mBasePresenter.gotoPage();
            }
        };

        // A no-argument Handler binds to the current thread's Looper, so the runnable runs on that
        // thread two seconds later.
        mhandler = new Handler();
        mhandler.postDelayed(mRunnable, 2000);


        // With no network the checks are not started. The timer still fires, but gotoPage with
        // type -1 does nothing. onResume starts the checks once a connection is seen.
        if (!YGFNetWorkUtils.isConnectedByState(this)) {
            try {
                Toast.makeText(this, "网络异常请检查网络", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        isStartCheck = true;
        mBasePresenter.startCheckData();

    }

    @Override
    public boolean isisDelayedComplete() {
        return delayedComplete;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This retries the start that initData skipped for lack of network. isStartCheck stops it
        // from running twice.
        if (!isStartCheck && YGFNetWorkUtils.isConnectedByState(this)) {
            isStartCheck = true;
            mBasePresenter.startCheckData();
        }
    }

    @Override
    protected void initAction() {

    }

    @Override
    public void gotoLoginPage() {

        YGSStartActivityManager.startLoginActivity();
        finish();
    }

    @Override
    public void startServiceGetAppData() {
        startService(new Intent(this, YGAGetAppDataService.class));
    }

    @Override
    public void gotoGuidePage() {
        startActivity(new Intent(YGALoadingActivity.this, YGAGuidePageActivity.class));
        finish();
    }

    @Override
    public void gotoDriverPage() {
        // An optional serialized message_body extra is passed on to the driver home page when
        // present.
        YGSMessageEntity messageBody = null;
        if (getIntent() != null) {
            messageBody = (YGSMessageEntity) getIntent().getSerializableExtra("message_body");
        }
        if (messageBody != null) {
            YGSStartActivityManager.startHomePageActivityWithMessage(messageBody);
        } else {
            YGSStartActivityManager.startHomePageActivity();
        }
        finish();
    }

    @Override
    public void gotoVertorPage() {
        YGSMessageEntity messageBody = null;
        if (getIntent() != null) {
            messageBody = (YGSMessageEntity) getIntent().getSerializableExtra("message_body");
        }
        if (messageBody != null) {
            YGSStartActivityManager.startCaptainHomePageActivityWithMessage(messageBody);
        } else {
            YGSStartActivityManager.startCaptainHomePageActivity();
        }
        finish();
    }

    @Override
    public void gotoInAuditPage() {
        // The in-audit case opens the not-joined home page.
        YGSStartActivityManager.startNotJoinedHomePageActivity();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable keeps gotoPage from firing after destroy. The presenter
        // then cancels its tagged requests.
        if (mhandler != null)
            mhandler.removeCallbacks(mRunnable);
        if (mBasePresenter != null) {
            mBasePresenter.onDestory();
        }
    }
}
