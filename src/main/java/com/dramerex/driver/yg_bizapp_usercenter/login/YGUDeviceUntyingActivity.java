/*
 * Lets the user pick one of two bound devices and unbind it. Callers start it through
 * goYGUDeviceUntyingActivity with the phone number and a serializable YGSRemoveDeviceinfo;
 * initData shows the remaining monthly unbind count and both devices, or closes the screen when
 * the info is absent. Tapping a device row moves selectIndex between -1, 0 and 1 and enables the
 * next button only while a device is chosen. The button sends the chosen device id with the phone
 * number to the login service and opens the login screen on code 10000.
 */
package com.dramerex.driver.yg_bizapp_usercenter.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSDeviceInfo;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSRemoveDeviceinfo;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.R;

import java.util.List;

/**
 * 设备解绑
 *
 */


public class YGUDeviceUntyingActivity extends YGFAbsBaseActivity {
    View ll_device_1;
    View ll_device_2;
    TextView tv_device_name_1;
    TextView tv_device_name_2;
    TextView tv_device_time_1;
    TextView tv_device_time_2;
    TextView tv_remove_device_number;//剩余解绑次数
    View bt_next;

    String phone_number;
    /**
     * Device list taken from the launching intent; selectIndex indexes into it.
     */
    List<YGSDeviceInfo> mYGSDeviceInfos;

    View iv_back;
    /**
     * Returns without starting anything when the caller is null or already finishing.
     */
    public static void goYGUDeviceUntyingActivity(Activity activity, String phone_number, YGSRemoveDeviceinfo YGSRemoveDeviceinfos){
        if (activity==null||activity.isFinishing()){
            return;
        }
        Intent intent = new Intent(activity,
                YGUDeviceUntyingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(LoginContans.DEVICES_INFO, YGSRemoveDeviceinfos);
        bundle.putString(LoginContans.PHONE_NUMBER,phone_number);

        intent.putExtras(bundle);
        // 不保留在历史栈中
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_device_untying_layout;
    }

    @Override
    protected void initView() {
        ll_device_1=findViewById(R.id.ll_device_1);
        ll_device_2=findViewById(R.id.ll_device_2);
        tv_device_name_1=(TextView)findViewById(R.id.tv_device_name_1);
        tv_device_name_2=(TextView)findViewById(R.id.tv_device_name_2);
        tv_device_time_1=(TextView)findViewById(R.id.tv_device_time_1);
        tv_device_time_2=(TextView)findViewById(R.id.tv_device_time_2);
        bt_next=findViewById(R.id.bt_next);
        tv_remove_device_number=(TextView)findViewById(R.id.tv_remove_device_number);//剩余解绑次数
        iv_back=findViewById(R.id.iv_back);
    }
    /**
     * -1 means no row is chosen, 0 the first row and 1 the second.
     */
    int selectIndex=-1;
    @Override
    protected void initData() {
        // A missing device info shows a toast and finishes. The rows are filled only when the list
        // holds exactly two entries; for any other size they keep their layout defaults.
        if(getIntent()!=null){
            phone_number=getIntent().getStringExtra(LoginContans.PHONE_NUMBER);
            YGSRemoveDeviceinfo ygsRemoveDeviceinfo=(YGSRemoveDeviceinfo) getIntent().getSerializableExtra(LoginContans.DEVICES_INFO);
            if(ygsRemoveDeviceinfo!=null){
              tv_remove_device_number.setText("您本月剩余的解绑操作次数："+ygsRemoveDeviceinfo.getLimitNums());
                 mYGSDeviceInfos=ygsRemoveDeviceinfo.getDeviceList();
               if(mYGSDeviceInfos!=null&&mYGSDeviceInfos.size()==2){
                   // Device name and system version are joined by five spaces; the time line shows
                   // the last login time as the server sent it.
                   tv_device_name_1.setText(mYGSDeviceInfos.get(0).getDeviceName()+"     "+mYGSDeviceInfos.get(0).getSystemVersion());
                   tv_device_time_1.setText(mYGSDeviceInfos.get(0).getLastLoginTime());

                   tv_device_name_2.setText(mYGSDeviceInfos.get(1).getDeviceName()+"     "+mYGSDeviceInfos.get(1).getSystemVersion());
                   tv_device_time_2.setText(mYGSDeviceInfos.get(1).getLastLoginTime());
               }
            }else{
                showToast("数据异常关闭页面");
                finish();
            }
        }
    }

    @Override
    protected void initAction() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            finish();
            }
        });
        // From no selection this row becomes selected; tapping it again clears the selection; if
        // the other row was selected, the selection moves here and that row is reset. Example:
        // tapping row one then row two gives selectIndex 0 then 1, and the button stays enabled.
        ll_device_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectIndex==-1){
                    ll_device_1.setBackground(getDrawable(R.drawable.ll_red_gray_bg_selector));
                    selectIndex=0;
                }else if(selectIndex==0){
                    ll_device_1.setBackground(getDrawable(R.drawable.ll_red_gray_bg_unselector));
                    selectIndex=-1;
                }else if(selectIndex==1){
                    ll_device_1.setBackground(getDrawable(R.drawable.ll_red_gray_bg_selector));
                    ll_device_2.setBackground(getDrawable(R.drawable.ll_red_gray_bg_unselector));
                    selectIndex=0;
                }
                // The button is enabled exactly when some row is selected.
                bt_next.setEnabled(selectIndex>=0);
            }
        });
        ll_device_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectIndex==-1){
                    ll_device_2.setBackground(getDrawable(R.drawable.ll_red_gray_bg_selector));
                    selectIndex=1;
                }else if(selectIndex==1){
                    ll_device_2.setBackground(getDrawable(R.drawable.ll_red_gray_bg_unselector));
                    selectIndex=-1;
                }else if(selectIndex==0){
                    ll_device_1.setBackground(getDrawable(R.drawable.ll_red_gray_bg_unselector));
                    ll_device_2.setBackground(getDrawable(R.drawable.ll_red_gray_bg_selector));
                    selectIndex=1;
                }
                bt_next.setEnabled(selectIndex>=0);
            }
        });
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeDevice();
            }
        });
    }

    @Override
    protected YGFIPresenter getImpPresenter() {
        return null;
    }

    /**
     * Resolves the device id from selectIndex with a bounds check on the list; with no selection,
     * a short list or an empty id it returns before showing loading or sending anything. Otherwise
     * the loading indicator is shown and dismissed on both success and failure. Code 10000 opens
     * the login screen, any other code shows the server message, a null result only dismisses
     * loading, and onFailed shows no message.
     */
    public void removeDevice(){
        String device_id="";
        if(selectIndex>=0&&mYGSDeviceInfos!=null&&mYGSDeviceInfos.size()>selectIndex){
            device_id=mYGSDeviceInfos.get(selectIndex).getDeviceId();
        }
        if(TextUtils.isEmpty(device_id)){
            return;
        }
        showLoading();
        YGSLoginServiceImp.getInstance().removeDevice(device_id, phone_number, new YGFRequestCallBack("removeDevice") {

            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                dismissLoading();
                if(result!=null){
                    if(result.getCode()==10000){
                        // 解绑成功，跳转登录页
                        YGSStartActivityManager.startLoginActivity();
                    }else if(result.getCode()==LoginContans.PASSWORD_ERROR){
                        showToast(result.getCodeMessage());
                    }else{
                        showToast(result.getCodeMessage());
                    }
                }
            }
            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                dismissLoading();
            }
        });
    }
}
