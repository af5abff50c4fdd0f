/*
 * Runs a two-step reset flow inside one container, fl_content. First it shows a verification
 * fragment for the phone number taken from the launching intent. When that fragment calls
 * verificationCodeSuccess back, it shows a setting-password fragment. fragmentManager and
 * phone_number are set in initData, so both add methods depend on it running first. The back
 * button goes from the password fragment back to a new verification fragment that does not send a
 * code; otherwise it finishes the activity.
 */
package com.dramerex.driver.yg_bizapp_usercenter.login;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.login.fragment.YGUSettingPasswordFragment;
import com.dramerex.driver.yg_bizapp_usercenter.login.fragment.YGUVerificationFragment;

public class YGUForgetPasswordActivity extends YGFAbsBaseActivity implements YGUVerificationFragment.OnYGUVerificationFragmentListener{

    View iv_back;
    YGUSettingPasswordFragment settingPasswordFragment;
    /**
     * A fixed value passed to every verification fragment this activity builds; nothing here
     * changes it.
     */
    int login_type=4;

    private FragmentManager fragmentManager;

    String phone_number;

    @Override
    protected int setLayout() {
        return R.layout.activity_real_login_layout;
    }

    @Override
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        phone_number = getIntent().getStringExtra("phone_number");
        addVerficationLoginFragment(login_type ,true);
    }

    @Override
    protected void initAction() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAdded is accurate right away because each add method runs
                // executePendingTransactions. Clearing settingPasswordFragment afterwards makes
                // the next success callback look the fragment up by tag again instead of reusing
                // the replaced one.
                if (settingPasswordFragment != null && settingPasswordFragment.isAdded()) {
                    addVerficationLoginFragment(login_type,false);
                    settingPasswordFragment = null;
                } else {
                    finish();
                }
            }
        });
    }

    YGUVerificationFragment verification;

    /**
     * Always ends with a newly created fragment, so the isSendCode argument takes effect: any
     * existing one, from the field or the tag lookup, is removed if added and then dropped.
     * Example: the first call from initData finds none and adds a new one with isSendCode true;
     * the back button later finds the old field, drops it and adds a new one with false.
     */
    public void addVerficationLoginFragment(int loginType,boolean isSendCode) {
        if (verification == null) {
            verification =(YGUVerificationFragment) fragmentManager.findFragmentByTag("YGUVerificationFragment2");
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
            fragmentManager.beginTransaction().replace(R.id.fl_content, verification,"YGUVerificationFragment2").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }


    /**
     * Reuses an instance from the field or the tag before creating one. It replaces the container
     * content only when the fragment is not already added, so repeated success callbacks do not
     * stack transactions.
     */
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
    protected YGFIPresenter getImpPresenter() {
        return null;
    }

    @Override
    public void verificationCodeSuccess(int loginType) {
        addSettingPasswordFragment(loginType) ;
    }


}
