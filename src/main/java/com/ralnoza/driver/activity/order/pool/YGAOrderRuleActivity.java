/*
 * Shows the order-pool rules as a dialog-style screen that the back key cannot dismiss and whose
 * confirm button unlocks after a countdown. initData reads the tapped order from the "data" extra
 * and starts a timer that updates the button label each second. On confirm, onClick increments the
 * shared read counter that the order-pool fragment checks, loads the order detail and opens the
 * grab-order detail screen with it; the close icon just finishes. The timer is cancelled in
 * onDestroy.
 */
package com.ralnoza.driver.activity.order.pool;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.ralnoza.driver.R;
import com.dramerex.driver.yg_basic_service_d.api.order.YGSOrderServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSNewOrderDetailResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderPoolEntity;
import com.android.jryghq.framework.utils.YGFShareDataUtils;

/**
 *  订单大厅 规则弹框
 */
public class YGAOrderRuleActivity extends YGFAbsBaseActivity implements View.OnClickListener {
    /**
     * Tag for the detail request callback.
     */
    private static String TAG = "YGAOrderRuleActivity";
    ImageView iv_close;
    TextView tv_already;

    @Override
    protected YGFIPresenter getImpPresenter() {
        return null;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_order_rule;
    }

    @Override
    protected void initView() {
        iv_close = findViewById(R.id.iv_close);
        tv_already = findViewById(R.id.tv_already);
    }

    YGSOrderPoolEntity ygsOrderPoolEntity;
    @Override
    protected void initData() {
        // Put here by the order-pool fragment; confirm needs its order number.
        ygsOrderPoolEntity = (YGSOrderPoolEntity) getIntent().getSerializableExtra("data");

        // Runs 15.5 s with one-second ticks; the label shows whole seconds by integer division,
        // e.g. 15500 ms shows 15 and 9400 ms shows 9.
        countDownTimer = new CountDownTimer(15500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_already.setText("我已阅读 (" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                tv_already.setText("我已阅读");
                tv_already.setTextColor(Color.parseColor("#FFFFFFFF"));
                tv_already.setClickable(true);
                // Confirm is enabled only here; the layout starts it disabled.
                tv_already.setEnabled(true);
            }
        }.start();

    }

    @Override
    protected void initAction() {
        // Both views go through the no-double-click wrapper, which forwards to onClick.
        iv_close.setOnClickListener(new YGFNoDoubleClickListener(this));
        tv_already.setOnClickListener(new YGFNoDoubleClickListener(this));
    }

    /**
     * Back is swallowed, so the screen closes only through the close icon or a successful confirm.
     */
    @Override
    public void onBackPressed() {
        //不处理返回事件
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_already:
                // The counter is raised before the request, so a confirm counts even if loading
                // the detail fails.
                int isAlreadyReadOrderRule = (int) YGFShareDataUtils.get("isAlreadyReadOrderRule", 0);
                YGFShareDataUtils.put("isAlreadyReadOrderRule", ++isAlreadyReadOrderRule);

                showLoading();
                YGSOrderServiceImp.getInstance().newOrderDetail(ygsOrderPoolEntity.getOrderNo(), 2, new YGFRequestCallBack(TAG) {
                    @Override
                    public void onSuccess(YGFBaseResult ygfBaseResult) {
                        super.onSuccess(ygfBaseResult);
                        dismissLoading();
                        // On success the detail goes out as "NewOrderDetail" and this screen
                        // finishes; a null payload leaves it open with loading dismissed.
                        if (ygfBaseResult.getCode() == 10000) {
                            YGSNewOrderDetailResult result = (YGSNewOrderDetailResult) ygfBaseResult;
                            if (result.getData() != null) {
                                Intent intent = new Intent(mActivity, YGAGrapOrderDetailActivity.class);
                                intent.putExtra("NewOrderDetail",result.getData());
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            showToast(ygfBaseResult.getCodeMessage());
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        dismissLoading();
                        // A failed request keeps the screen open so confirm can be tapped again.
                        showToast(msg);
                    }
                });

                break;
        }
    }

    CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
