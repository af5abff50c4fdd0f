/*
 * The second login step, picked from the login_type code that gotoRealLoginActivity puts in the
 * intent. 10204, also the default when the extra is missing, shows the password login fragment;
 * 10200, 10201 and 10202 show the verification fragment and have it send a code. All fragments
 * share fl_content and are swapped with replace followed by executePendingTransactions, so isAdded
 * checks hold at once. The password fragment can switch to code login through
 * gotoVerificationCodeLogin. When the verification fragment reports success with loginType 3, the
 * setting-password fragment is shown.
 */
package com.dramerex.driver.yg_bizapp_usercenter.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.login.fragment.YGUPasswordLoginFragment;
import com.dramerex.driver.yg_bizapp_usercenter.login.fragment.YGUSettingPasswordFragment;
import com.dramerex.driver.yg_bizapp_usercenter.login.fragment.YGUVerificationFragment;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUInputUtils;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;

public class YGURealLoginActivity extends YGFAbsBaseActivity implements YGUVerificationFragment.OnYGUVerificationFragmentListener
        , YGUPasswordLoginFragment.OnPasswordLoginFragmentListener {
    YGUPasswordLoginFragment pwdLoginFragment;
    YGUVerificationFragment verification;

    View iv_back;
    YGUSettingPasswordFragment settingPasswordFragment;
    /**
     * Replaced by the intent value in initData; the back handler reuses it when rebuilding the
     * verification fragment.
     */
    int login_type = 10204;

    private FragmentManager fragmentManager;

    String phone_number;

    FrameLayout fl_content;

    /**
     * Does nothing when the activity is null or finishing. login_type travels as an int extra and
     * is read back with 10204 as the default.
     */
    public static void gotoRealLoginActivity(Activity activity, int login_type, String phone_number) {
        if(activity != null && !activity.isFinishing()){
            Intent intent = new Intent(activity, YGURealLoginActivity.class);
            intent.putExtra("phone_number", phone_number);
            intent.putExtra("login_type", login_type);
            activity.startActivity(intent);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_real_login_layout;
    }

    @Override
    protected void initView() {
        YGUStatusBarUtils.setWindowStatusBarColor(this, R.color.ygu_21293f);
        fl_content = findViewById(R.id.fl_content);
        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {

        login_type = getIntent().getIntExtra("login_type", 10204);//默认是密码哦
        phone_number = getIntent().getStringExtra("phone_number");
        fragmentManager = getSupportFragmentManager();
        // Any other login_type adds no fragment, leaving the container empty.
        if (login_type == 10204) {
            addPasswordLoginFragment();
        }else if(login_type == 10201||login_type == 10200||login_type == 10202){//表示验证码
            addVerficationLoginFragment(login_type,true);
        }
    }


    /**
     * Looks up an existing instance by field, then by tag, and creates one only if both are null.
     * No transaction is issued when it is already added.
     */
    public void addPasswordLoginFragment() {
        if (pwdLoginFragment == null) {
            pwdLoginFragment =(YGUPasswordLoginFragment) fragmentManager.findFragmentByTag("YGUPasswordLoginFragment");
        }

        if (pwdLoginFragment == null) {
            pwdLoginFragment = YGUPasswordLoginFragment.newInstance(phone_number);
        }

        if (!pwdLoginFragment.isAdded()) {
            fragmentManager.beginTransaction().replace(R.id.fl_content, pwdLoginFragment,"YGUPasswordLoginFragment").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Always replaces with a newly created fragment so that loginType and isSendCode reach it; an
     * existing one is removed and dropped. Example: the password screen calls
     * gotoVerificationCodeLogin(10201), the verification field is still null and the tag lookup
     * finds none, so a new fragment for 10201 that sends a code replaces the password one.
     */
    public void addVerficationLoginFragment(int loginType,boolean isSendCode) {
        if (verification == null) {
            verification =(YGUVerificationFragment) fragmentManager.findFragmentByTag("YGUVerificationFragment");
        }

        if(verification != null){
            if(verification.isAdded()){
                fragmentManager.beginTransaction().remove(verification).commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
            verification =  null;
        }

        if (verification == null) {
            verification = YGUVerificationFragment.newInstance(phone_number,loginType,isSendCode);
        }

        if (!verification.isAdded()) {
            fragmentManager.beginTransaction().replace(R.id.fl_content, verification, "YGUVerificationFragment").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard each time the activity stops.
        YGUInputUtils.hideInput(this, iv_back);
    }

    public void addSettingPasswordFragment(int loginType) {
        if (settingPasswordFragment == null) {
            settingPasswordFragment =(YGUSettingPasswordFragment) fragmentManager.findFragmentByTag("YGUSettingPasswordFragment");
        }

        if (settingPasswordFragment == null) {
            settingPasswordFragment = YGUSettingPasswordFragment.newInstance(phone_number, loginType);
        }

        if (!settingPasswordFragment.isAdded()) {
            fragmentManager.beginTransaction().replace(R.id.fl_content, settingPasswordFragment,"YGUSettingPasswordFragment").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void initAction() {
        iv_back.setOnClickListener(new YGFNoDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rebuilt fragment uses the intent's login_type, not the loginType the setting
                // fragment was made with, and does not send a new code. Clearing the field lets
                // the next success look the setting fragment up again.
                if (settingPasswordFragment != null && settingPasswordFragment.isAdded()) {
                    addVerficationLoginFragment(login_type,false);
                    settingPasswordFragment = null;
                } else {
                    finish();
                }
            }
        }));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected YGFIPresenter getImpPresenter() {
        return null;
    }

    @Override
    public void verificationCodeSuccess(int loginType) {
        // Only loginType 3 leads to setting a password; other values leave the verification
        // fragment in place.
        if (loginType == 3) {
            addSettingPasswordFragment(loginType) ;
        }
    }

    @Override
    public void gotoVerificationCodeLogin(int login_type) {
        // Only 10201 switches to code login; any other value is ignored.
        if (login_type == 10201) {
            addVerficationLoginFragment(10201,true);
        }
    }
}
