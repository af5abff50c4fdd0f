/*
 * Runs the device-unbinding flow as a stack of fragment steps inside one activity. initData adds
 * the ID-check step, and each step's DidNextCallBack adds the next one through addFragment. That
 * method hides the previous step and pushes the new one onto the back stack under its tag, while
 * the header title follows the top step. The phone-number step ends the flow by finishing the
 * activity. For the local device or an online login state it first opens the login page, clears
 * stored user data, logs out and stops the socket service. Back presses pop one step at a time and
 * finish the activity from the first step.
 */
package com.ralnoza.driver.driver.activity.common.phone.device;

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
import com.ralnoza.driver.driver.activity.common.phone.device.entity.ResultAuthIdCardEntity;
import com.ralnoza.driver.driver.activity.common.phone.device.entity.ResultAuthIdCardEntity.DeviceInfo;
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

public class RemoveBindDeviceActivity extends BaseActivity {

    private static final String TAG = RemoveBindDeviceActivity.class.getSimpleName();
    
    private TextView leftTv,titleTv;
    
    /**
     * Holds the most recent transaction; each addFragment call replaces it with a new one.
     */
    private FragmentTransaction beginTransaction;
    
    public static void lanchAct(Activity mActivity) {
        Intent intent = new Intent(mActivity, RemoveBindDeviceActivity.class);
        mActivity.startActivity(intent);
    }
    
    @Override
    public int getContentViewId() {
        return R.layout.activity_online_apply_subpage;
    }

    @Override
    public void getLastPageBundle() {
        
    }

    @Override
    public void initView() {
        leftTv = (TextView) findViewById(R.id.view_header_back);
        leftTv.setVisibility(View.VISIBLE);
        
        titleTv = (TextView) findViewById(R.id.view_header_content);
        titleTv.setVisibility(View.VISIBLE);
        
        // fragmentManager is inherited, and addFragment and clickBack both rely on it being set
        // before they run.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initListener() {
        leftTv.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });
    }

    @Override
    public void initData() {
        addAuthIdCardFragment();
    }

    @Override
    public void requestNetwork() {
        
    }

    @Override
    public void destroy() {
        
    }
    
    /**
     * Adds the first step with no previous fragment to hide, so it becomes the bottom back-stack
     * entry.
     */
    private void addAuthIdCardFragment() {
        final AuthIdCardFragment mAuthIdCardFragment = AuthIdCardFragment.newInstance();
        mAuthIdCardFragment.setDidNextCallBack(new AuthIdCardFragment.DidNextCallBack() {
            @Override
            public void didNext(ResultAuthIdCardEntity mResultAuthIdCardEntity) {
                // The flow advances only when the result holds at least one device; a null result
                // or an empty list leaves the ID-check step on screen.
                if(mResultAuthIdCardEntity!=null
                        && mResultAuthIdCardEntity.getData()!=null
                        && mResultAuthIdCardEntity.getData().size()>0) {
                    addDeviceSelectFragment(mResultAuthIdCardEntity, mAuthIdCardFragment);
                }
                
            }
        });
        titleTv.setText(mAuthIdCardFragment.textTitle());
        addFragment(mAuthIdCardFragment, "AuthIdCardFragment", null);
    }
    
    private void addDeviceSelectFragment(ResultAuthIdCardEntity mResultAuthIdCardEntity, final Fragment currentFragment) {
        // The result travels in the new fragment's arguments, and the ID-check fragment is hidden
        // but kept on the stack so back can return to it.
        final DeviceSelectFragment mDeviceSelectFragment = DeviceSelectFragment.newInstance(mResultAuthIdCardEntity);
        mDeviceSelectFragment.setDidNextCallBack(new DeviceSelectFragment.DidNextCallBack() {
            @Override
            public void didNext(DeviceInfo selectInfo) {
                addAuthPhoneNumFragment(selectInfo, mDeviceSelectFragment);
            }
        });
        titleTv.setText(mDeviceSelectFragment.textTitle());
        addFragment(mDeviceSelectFragment, "DeviceSelectFragment", currentFragment);
    }
    
    private void addAuthPhoneNumFragment(DeviceInfo selectInfo, final Fragment currentFragment) {
        // selectInfo is the device picked on the selection step.
        final AuthPhoneNumFragment mAuthPhoneNumFragment = AuthPhoneNumFragment.newInstance(selectInfo);
        mAuthPhoneNumFragment.setDidNextCallBack(new AuthPhoneNumFragment.DidNextCallBack() {
            @Override
            public void didNext(boolean isLocalDevice) {
                fragmentManager.getFragments().clear();
                // isLocalDevice comes from the phone-number step; when it holds or the stored
                // login state equals the online constant, the user is sent to the login page
                // before this activity finishes.
                if (isLocalDevice || localUserModel.getLogin_State().equals(LocalUserModel.LONGIN_STATE_ONLINE)) {
                    //跳转到登录页面
                    Intent intent = new Intent(RemoveBindDeviceActivity.this, LoginActivity.class);
                    startActivity(intent);

                    // Clears stored user data through a new LocalUserModel instance rather than
                    // the localUserModel field.
                    new LocalUserModel().clear();
                    ActivityManager.getInstance().logout(activity);

                    stopMinaService();

                }
                // Runs on every outcome of the last step, so the flow always closes here.
                finish();
            }
        });
        titleTv.setText(mAuthPhoneNumFragment.textTitle());
        addFragment(mAuthPhoneNumFragment, "AuthPhoneNumFragment", currentFragment);
    }
    
    /**
     * Example: after all three steps the back stack holds AuthIdCardFragment, DeviceSelectFragment
     * and AuthPhoneNumFragment in that order, with only the last one visible. The tag also serves
     * as the back-stack entry name, which clickBack reads to restore the title.
     */
    private void addFragment(Fragment fragment, String tag, Fragment currentFragment) {
        beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(R.id.content, fragment, tag);
        if(currentFragment!=null) {
            beginTransaction.hide(currentFragment);
        }
        beginTransaction.addToBackStack(tag);
        beginTransaction.commit();
    }
    
    private void clickBack() {
        // Example: with three entries, the pop leaves DeviceSelectFragment on top, so the title
        // becomes its textTitle. With a single entry the activity finishes instead of leaving an
        // empty container.
        if (fragmentManager.getBackStackEntryCount()>1) {
            // The immediate pop runs synchronously, so the entry count and top entry read next
            // already reflect the removal.
            fragmentManager.popBackStackImmediate();
            FragmentManager.BackStackEntry backStack = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1);
            String tag = backStack.getName();
            if("AuthIdCardFragment".equals(tag)) {
                AuthIdCardFragment mAuthIdCardFragment = (AuthIdCardFragment) fragmentManager.findFragmentByTag("AuthIdCardFragment");
                titleTv.setText(mAuthIdCardFragment.textTitle());
            } else if ("DeviceSelectFragment".equals(tag)) {
                DeviceSelectFragment mDeviceSelectFragment = (DeviceSelectFragment) fragmentManager.findFragmentByTag("DeviceSelectFragment");
                titleTv.setText(mDeviceSelectFragment.textTitle());
            } else if ("AuthPhoneNumFragment".equals(tag)) {
                AuthPhoneNumFragment mAuthPhoneNumFragment = (AuthPhoneNumFragment) fragmentManager.findFragmentByTag("AuthPhoneNumFragment");
                titleTv.setText(mAuthPhoneNumFragment.textTitle());
            }
        } else {
            finish();
        }
    }
    
    /**
     * 监听物理键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by clickBack alone (super would pop the fragment stack a second time).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void stopMinaService() {
        GlobalVariable.getInstance().isNeedRestartService = false;
        Intent intent = new Intent(this, MinaService.class);
        stopService(intent);
    }
    
    /**
     * PermissionGen invokes this when a granted result for request code 100 is forwarded from
     * onRequestPermissionsResult; the user still confirms in a dialog before the call is placed.
     */
    @PermissionSuccess(requestCode = 100)
    public void doCall() {
        CommonLog.d("permissionCall-打电话");
        showConfirmDialog(this.localUserModel.getCustomerServiceMobile(), "呼叫", "取消", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog confirmDialog) {
                Intent intent = new Intent();
                // ACTION_CALL places the call without opening the dialer and needs the call
                // permission, so it runs only from the granted path.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + localUserModel.getCustomerServiceMobile()));
                startActivity(intent);
            }
        });
    }
    
    /**
     * Invoked by PermissionGen when request code 100 is denied; it logs the denial and shows a
     * toast.
     */
    @PermissionFail(requestCode = 100)
    private void doFailCall() {
        CommonLog.d("notPermissionCall-没有打电话权限");
        PromptManager.showToast(context,"没有打电话权限");
    }
    /**
     * 权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This forwarding is what lets PermissionGen route the result to doCall or doFailCall by
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
