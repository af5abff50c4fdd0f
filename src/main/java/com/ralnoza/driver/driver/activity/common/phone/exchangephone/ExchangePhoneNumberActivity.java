/*
 * Hosts the two-step phone-change flow in one container and keeps the header title in sync with
 * whichever step is shown. initData adds the old-number check, and its callback adds the
 * new-number step on top while hiding the first. When the second step reports completion, the
 * session is cleared, the login screen is started, the socket service is stopped and this activity
 * finishes. Back presses pop one step at a time and close the activity from the first step. The
 * activity also receives the CALL_PHONE permission result (request code 100) and uses it to dial
 * customer service.
 */
package com.ralnoza.driver.driver.activity.common.phone.exchangephone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.login.LoginActivity;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.socket.MinaService;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.global.LocalUserModel;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class ExchangePhoneNumberActivity extends BaseActivity
{

    private static final java.lang.String TAG = ExchangePhoneNumberActivity.class.getSimpleName();
    /**
     * Holds only the most recent transaction; each addFragment call replaces it.
     */
    private FragmentTransaction beginTransaction;
    private TextView leftTv, titleTv;

    public static void lanchAct(Activity mActivity)
    {
        mActivity.startActivity(new Intent(mActivity, ExchangePhoneNumberActivity.class));
    }

    @Override
    public int getContentViewId()
    {
        return R.layout.activity_online_apply_subpage;
    }

    @Override
    public void getLastPageBundle()
    {

    }

    @Override
    public void initView()
    {
        leftTv = (TextView) findViewById(R.id.view_header_back);
        leftTv.setVisibility(View.VISIBLE);
        titleTv = (TextView) findViewById(R.id.view_header_content);
        titleTv.setVisibility(View.VISIBLE);
        leftTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clickBack();
            }
        });
        // addFragment relies on this manager, so initView must run before initData adds the first
        // step.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initListener()
    {

    }

    @Override
    public void initData()
    {
        addExchangePhoneAuthOldPhoneNumFragment();
    }

    @Override
    public void requestNetwork()
    {

    }

    @Override
    public void destroy()
    {

    }

    /**
     * 第一步，
     * 添加验证手机页面
     */
    private void addExchangePhoneAuthOldPhoneNumFragment()
    {
        final ExchangePhoneAuthOldPhoneNumFragment mExchangePhoneAuthOldPhoneNumFragment = ExchangePhoneAuthOldPhoneNumFragment.newInstance();
        mExchangePhoneAuthOldPhoneNumFragment.setDidNextCallBack(new ExchangePhoneAuthOldPhoneNumFragment.DidNextCallBack()
        {
            @Override
            public void didNext(String oldMobile)
            {
                // The first fragment is passed along so addFragment hides it rather than removing
                // it, which keeps it on the back stack.
                addExchangePhoneAuthNewPhoneNumFragment(oldMobile, mExchangePhoneAuthOldPhoneNumFragment);
            }
        });

        titleTv.setText(mExchangePhoneAuthOldPhoneNumFragment.textTitle());
        // A null current fragment means nothing is hidden; this first entry is the one clickBack
        // never pops.
        addFragment(mExchangePhoneAuthOldPhoneNumFragment, "ExchangePhoneAuthOldPhoneNumFragment", null);
    }

    /**
     * 第二步，
     * 输入新的手机号码并验证的页面
     *
     * @param oldMobileNumber
     */
    private void addExchangePhoneAuthNewPhoneNumFragment(String oldMobileNumber, Fragment currentFragment)
    {
        final ExchangePhoneAuthNewPhoneNumFragment mExchangePhoneAuthNewPhoneNumFragment = ExchangePhoneAuthNewPhoneNumFragment.newInstance(oldMobileNumber);
        mExchangePhoneAuthNewPhoneNumFragment.setDidNextCallBack(new ExchangePhoneAuthNewPhoneNumFragment.DidOverCallBack()
        {
            @Override
            public void didOver()
            {
                // The remaining steps run in order: open login, wipe the stored user, log out,
                // stop the socket service, then finish this screen.
                fragmentManager.getFragments().clear();
                Intent intent = new Intent(ExchangePhoneNumberActivity.this, LoginActivity.class);
                startActivity(intent);
                new LocalUserModel().clear();
                ActivityManager.getInstance().logout(activity);
                stopMinaService();
                finish();
            }
        });

        titleTv.setText(mExchangePhoneAuthNewPhoneNumFragment.textTitle());
        addFragment(mExchangePhoneAuthNewPhoneNumFragment, "ExchangePhoneAuthNewPhoneNumFragment", currentFragment);
    }

    private void addFragment(Fragment fragment, String tag, Fragment currentFragment)
    {
        beginTransaction = fragmentManager.beginTransaction();
        // Adding rather than replacing keeps earlier steps alive, so going back shows them as they
        // were left.
        beginTransaction.add(R.id.content, fragment, tag);
        if (currentFragment != null)
        {
            beginTransaction.hide(currentFragment);
        }
        // The back stack name equals the fragment tag; clickBack reads that name to find the
        // fragment and restore its title.
        beginTransaction.addToBackStack(tag);
        beginTransaction.commit();
    }


    private void clickBack()
    {
        // Example: with both steps stacked the count is 2, so the new-number step is popped and
        // the remaining entry's tag restores the first title; with one entry the activity finishes
        // instead of leaving an empty container.
        if (fragmentManager.getBackStackEntryCount() > 1)
        {
            // The immediate pop is needed so that the entry count and last entry read next already
            // reflect the removal.
            fragmentManager.popBackStackImmediate();
            final FragmentManager.BackStackEntry backStack = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
            String tag = backStack.getName();

            if ("ExchangePhoneAuthOldPhoneNumFragment".equals(tag))
            {
                ExchangePhoneAuthOldPhoneNumFragment mExchangePhoneAuthOldPhoneNumFragment = (ExchangePhoneAuthOldPhoneNumFragment) fragmentManager.findFragmentByTag("ExchangePhoneAuthOldPhoneNumFragment");
                titleTv.setText(mExchangePhoneAuthOldPhoneNumFragment.textTitle());
            } else if ("ExchangePhoneAuthNewPhoneNumFragment".equals(tag))
            {
                ExchangePhoneAuthNewPhoneNumFragment mExchangePhoneAuthNewPhoneNumFragment = (ExchangePhoneAuthNewPhoneNumFragment) fragmentManager.findFragmentByTag("ExchangePhoneAuthNewPhoneNumFragment");
                titleTv.setText(mExchangePhoneAuthNewPhoneNumFragment.textTitle());
            }
        } else
        {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the key, so the system's default back handling does not run
        // alongside clickBack.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            clickBack();
            return true;
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @PermissionSuccess(requestCode = 100)
    public void doCall()
    {
        CommonLog.d("permissionCall-打电话");
        // Runs when the permission is granted; the call is placed only if the user confirms the
        // dialog showing the number.
        showConfirmDialog(localUserModel.getCustomerServiceMobile(), "呼叫", "取消", new ConfirmDialog.OnConfirmListener()
        {

            @Override
            public void onConfirm(ConfirmDialog dialog)
            {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + localUserModel.getCustomerServiceMobile()));
                startActivity(intent);
            }
        });

    }

    @PermissionFail(requestCode = 100)
    private void doFailCall()
    {
        CommonLog.d("notPermissionCall-没有打电话权限");
        PromptManager.showToast(context, "没有打电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults)
    {
        // Forwarding is required for PermissionGen to invoke the methods annotated for request
        // code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode,
                permissions, grantResults);
    }

    private void stopMinaService()
    {
        // The flag is set to false before stopService is called.
        GlobalVariable.getInstance().isNeedRestartService = false;
        Intent intent = new Intent(this, MinaService.class);
        stopService(intent);
    }
}
