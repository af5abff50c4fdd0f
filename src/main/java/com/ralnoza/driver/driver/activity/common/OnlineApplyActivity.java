/*
 * Offers two online applications: unbinding a bound device and changing the phone number.
 * Unbinding opens its screen straight away. Changing the number first asks the server for the
 * driver's current order status and opens the exchange screen only when that check passes;
 * otherwise it shows a toast. The status request carries the tag "requestCurrentOrderStatus", and
 * destroy cancels requests under that same tag, so the two strings must stay identical.
 */
package com.ralnoza.driver.driver.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.phone.device.RemoveBindDeviceActivity;
import com.ralnoza.driver.driver.activity.common.phone.exchangephone.ExchangePhoneNumberActivity;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.CheckOrderStatusEntity;
import com.ralnoza.driver.driver.instantcar.vollery.JRYGRequestManager;
import com.ralnoza.driver.driver.instantcar.vollery.ResultListenerInstance;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.global.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线申请activity
 */
public class OnlineApplyActivity extends BaseActivity {
    private RelativeLayout unBindDeviceRl;
    private RelativeLayout exchangePhoneNumber;
    private TextView leftTv, titleTv;

    /**
     * Static entry point: callers pass the activity that starts this screen, and no extras are
     * attached.
     */
    public static void lanchAct(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity,
                OnlineApplyActivity.class));
    }

    @Override
    public int getContentViewId() {

        return R.layout.acitivity_online_apply;
    }

    @Override
    public void getLastPageBundle() {

    }

    @Override
    public void initView() {
        // Shared header views: the back text and the title are hidden by default in the layout, so
        // both are made visible here.
        leftTv = (TextView) findViewById(R.id.view_header_back);
        leftTv.setVisibility(View.VISIBLE);
        titleTv = (TextView) findViewById(R.id.view_header_content);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("在线申请");
        unBindDeviceRl = (RelativeLayout) findViewById(R.id.rl_unbind_device);
        exchangePhoneNumber = (RelativeLayout) findViewById(R.id.rl_exchange_phonenumber);

    }

    @Override
    public void initListener() {
        unBindDeviceRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoveBindDeviceActivity.lanchAct(OnlineApplyActivity.this);
            }
        });
        exchangePhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone-number change is gated by a server check and does not open its screen
                // directly.
                requestCurrentOrderStatus();
            }
        });
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {
        // Cancels any pending status request, so its callbacks cannot show toasts or launch a
        // screen after this activity is gone.
        BaseApplication.getInstance().requestQueue.cancelAll("requestCurrentOrderStatus");
    }

    /**
     * Shows a loading dialog and posts an empty parameter map. The second argument before the
     * listener is the request tag that destroy cancels by. Both callbacks close the dialog.
     */
    private void requestCurrentOrderStatus() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        JRYGRequestManager.getInstance().requestNetwork(
                BaseApplication.getInstance().requestQueue, context, CheckOrderStatusEntity.class,
                "http://api.driver.example/driver-api/carorder/CurrentOrderStatus",
                "requestCurrentOrderStatus", (Map) params,
                new ResultListenerInstance<CheckOrderStatusEntity>() {

                    @Override
                    public void getData(CheckOrderStatusEntity response) {
                        closeLoadingDialog();
                        if (response != null) {
                            // Both values must be zero. For example, a response with code 0 and
                            // data 1 falls to the else branch and shows the server's message
                            // instead of opening the exchange screen.
                            if (response.code == 0 && response.getData() == 0) {
                                ExchangePhoneNumberActivity.lanchAct(OnlineApplyActivity.this);
                            } else {
                                PromptManager.showToast(context, response.message);
                            }
                        } else {
                            // A null response body gets a fixed "data error" toast, because there
                            // is no server message to show.
                            PromptManager.showToast(context, "数据异常");
                        }

                    }

                    @Override
                    public void error(VolleyError error) {
                        PromptManager.showToast(context, "请求异常");
                        closeLoadingDialog();
                    }

                });
    }
}
