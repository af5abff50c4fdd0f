/*
 * Hosts a three-step registration flow by swapping fragments into one container, starting at the
 * step chosen by the launching intent. BaseActivity runs getLastPageBundle, then initView, then
 * initData, so mobile, selectId and the fragment manager are all set before showStep first runs.
 * Step fragments report back through onSelected, which either advances to a step or walks back
 * through the back stack and finally closes the activity.
 */
package com.ralnoza.driver.driver.activity.driver.registerlogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.base.FragmentOnSelectedListener;
import com.ralnoza.driver.driver.fragment.register.DriverRegisterSecondStepFragment;
import com.ralnoza.driver.driver.fragment.register.DriverRegisterStepOneFragment;
import com.ralnoza.driver.driver.fragment.register.DriverRegisterThirdStepFragment;
import com.ralnoza.driver.driver.manager.ActivityManager;

/**
 * 租赁公司加盟（注册）三步的宿主：
 * 0 注册账号 → 1 公司信息 → 2 资料上传。
 * extra "Mobile" 预填第一步的手机号；extra "selectId"（1/2）直接从未完成的那一步开始。
 * 各步通过 FragmentOnSelectedListener 回传 {"selectId": 下一步} 或 {"isGoBack": true}。
 */
public class RegisterActivity extends BaseActivity implements FragmentOnSelectedListener {

    private FragmentManager manager;
    private String mobile;
    private int selectId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_driver_register;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            mobile = intent.getStringExtra("Mobile");
            // A missing start step defaults to 0, and showStep treats any value other than 1 or 2
            // as the first step.
            selectId = intent.getIntExtra("selectId", 0);
        }
    }

    @Override
    public void initView() {
        manager = getSupportFragmentManager();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The opening fragment is never put on the back stack, so a go-back request from it finds
        // the stack empty and closes the activity.
        showStep(selectId, false);
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    /**
     * 显示第 step 步；addToBack 为 true 时记入回退栈，返回时回到上一步。
     * 注册成功后的第二步不记回退栈：账号已建立，返回即离开加盟流程。
     */
    private void showStep(int step, boolean addToBack) {
        Fragment fragment;
        if (step == 1) {
            fragment = new DriverRegisterSecondStepFragment();
        } else if (step == 2) {
            fragment = new DriverRegisterThirdStepFragment();
        } else {
            fragment = new DriverRegisterStepOneFragment();
            Bundle args = new Bundle();
            // Only the first step receives the mobile number; steps 1 and 2 get no arguments.
            args.putString("Mobile", mobile);
            fragment.setArguments(args);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_register_content, fragment);
        if (addToBack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onSelected(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (bundle.getBoolean("isGoBack", false)) {
            // With entries, popping restores the previous fragment, e.g. step 2 shown from step 1
            // pops back to step 1.
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStack();
            } else {
                ActivityManager.getInstance().removeActivity(this);
            }
        } else if (bundle.containsKey("selectId")) {
            int step = bundle.getInt("selectId");
            // Only a move to step 2 is recorded, so selectId 1 replaces the current fragment with
            // no way back to it, while selectId 2 can be undone. A bundle with neither key is
            // ignored.
            showStep(step, step == 2);
        }
    }
}
