/*
 * A screen with two join options and a back arrow that closes it. The driver card opens a web
 * registration page for the current login id. The second card's handler is empty, so tapping it
 * does nothing. There is no presenter.
 */
package com.ralnoza.driver.activity.joinhome;

import android.view.View;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.ralnoza.driver.R;
import com.ralnoza.driver.util.H5Patch;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;

public class YGAAsapJoinedActivity extends YGFAbsBaseActivity{

    @Override
    protected int setLayout() {
        return R.layout.activity_yga_asap_joined_layout;
    }

    @Override
    protected YGFIPresenter getImpPresenter() {
        // Null means no presenter, so this screen only wires click handlers.
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAction() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //成为司机
        findViewById(R.id.cv_driver_joined).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query text is appended straight onto the constant. getmUserInfo() is used
                // without a null check, so this relies on a logged-in user. The not-joined home
                // page only opens this screen when isLogin() is true.
                YGSStartActivityManager.openWebViewActivity(H5Patch.URL_PUBLIC_DRIVER_REGISTER + "StepCode=1&LoginId=" + YGUUserInfoStore.getInstance().getmUserInfo().getLoginId());
            }
        });

        //成为车主
        findViewById(R.id.cv_vendor_joined).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

}
