/*
 * Drives the bill-submission part of an order service screen. It binds the fee inputs and price
 * labels, shows the quoted fee and its tips, and opens the fee-detail web page when asked.
 * submitBill checks the highway and parking fee fields, then sends them with the order number
 * through the order service and reports the outcome to BillCallBack. The request carries the tag
 * "sendBill", which onDestory uses to cancel it.
 */
package com.ralnoza.driver.activity.order.detail.ui;

import android.app.Activity;
import android.arch.lifecycle.LifecycleRegistry;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.android.jryghq.framework.mvp.YGFAbsBaseViewController;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.order.detail.YGAOrderDetailWebActivity;
import com.dramerex.driver.yg_basic_service_d.api.order.YGSOrderServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderFeeEntity;
import com.dramerex.driver.yg_basic_service_d.pathcons.YGSH5UrlPathConstant;

public class YGAOrderServiceSendBillController extends YGFAbsBaseViewController {

    private EditText et_input_high_speed_fee;
    private EditText et_input_stop_fee;
    private TextView tv_order_price;
    private TextView tv_fee_tips;
    private LinearLayout ll_navigation_price_detail;
    private YGSOrderFeeEntity price;
    private String OrderNo;
    private String orderId;
    /**
     * Optional; every success and failure path checks it for null before calling it.
     */
    private BillCallBack mBillCallBack;

    @Override
    protected void initView(View view) {
        et_input_high_speed_fee = (EditText) view.findViewById(R.id.et_input_high_speed_fee);
        et_input_stop_fee = (EditText) view.findViewById(R.id.et_input_stop_fee);
        tv_order_price = (TextView) view.findViewById(R.id.tv_order_price);
        tv_fee_tips = (TextView) view.findViewById(R.id.tv_fee_tips);
        ll_navigation_price_detail = (LinearLayout) view.findViewById(R.id.ll_navigation_price_detail);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAction() {
        ll_navigation_price_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address is the fee-detail path with the order number passed as the
                // orderNo query parameter.
                YGAOrderDetailWebActivity.navigationOrderDetailAct(mActivity, YGSH5UrlPathConstant.H5_URL_FEE_DETAIL + "?orderNo=" + OrderNo);
            }
        });

    }

    @Override
    protected int setLayout() {
        return 0;
    }

    @Override
    protected YGFIPresenter getImpPresenter() {
        return null;
    }

    @Override
    public void showSuccessToast(String message) {

    }

    @Override
    public void showErrorToast(String message) {

    }

    public YGAOrderServiceSendBillController(Activity activity, LifecycleRegistry lifecycleRegistry, View rootView,
                                             YGSOrderFeeEntity price, String OrderNo, String orderId, BillCallBack mBillCallBack) {
        super(activity, lifecycleRegistry, rootView);
        this.price = price;
        this.OrderNo = OrderNo;
        this.orderId = orderId;
        this.mBillCallBack = mBillCallBack;
        // tv_order_price and tv_fee_tips are assigned only in initView, so they must already be
        // bound when the superclass constructor returns. With a null price, the labels keep their
        // layout text.
        if (price != null) {
            tv_order_price.setText(price.getFee());
            tv_fee_tips.setText(price.getFee_tips());
        }
    }

    public void submitBill() {


        // Blank fields count as 0. A field that does not parse as a number shows a toast, calls
        // onFail and stops before any request is sent.
        double high_speed_fee = 0.0;
        double high_stop_fee = 0.0;
        try {
            if (!TextUtils.isEmpty(et_input_high_speed_fee.getText().toString().trim())) {
                high_speed_fee = Double.parseDouble(et_input_high_speed_fee.getText().toString().trim());
            }

            if (!TextUtils.isEmpty(et_input_stop_fee.getText().toString().trim())) {
                high_stop_fee = Double.parseDouble(et_input_stop_fee.getText().toString().trim());
            }
        } catch (Exception e) {
            showToast("请填入合法的费用");
            if (mBillCallBack != null) {
                mBillCallBack.onFail();
            }
            return;
        }

        // Each fee must lie between 0 and 1000 inclusive. The first check that fails shows its
        // message, calls onFail and returns, so each call shows at most one message.
        if (high_speed_fee < 0) {
            showToast("高速费不可为负数");
            if (mBillCallBack != null) {
                mBillCallBack.onFail();
            }
            return;
        }

        if (high_speed_fee > 1000) {
            showToast("高速费不可大于1000");
            if (mBillCallBack != null) {
                mBillCallBack.onFail();
            }
            return;
        }

        if (high_stop_fee < 0) {
            showToast("停车费不可为负数");
            if (mBillCallBack != null) {
                mBillCallBack.onFail();
            }
            return;
        }

        if (high_stop_fee > 1000) {
            showToast("停车费不可大于1000");
            if (mBillCallBack != null) {
                mBillCallBack.onFail();
            }
            return;
        }

        showLoading();
        // The request sends the trimmed field text, not the parsed doubles, so a blank field goes
        // out as empty text rather than 0.
        YGSOrderServiceImp.getInstance().orderServiceSendBill(OrderNo, et_input_high_speed_fee.getText().toString().trim(), et_input_stop_fee.getText().toString().trim(), new YGFRequestCallBack("sendBill") {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                dismissLoading();
                // Only result code 10000 counts as success; any other code shows the server's
                // message and reports failure.
                if (result.getCode() == 10000) {
                    if (mBillCallBack != null) {
                        mBillCallBack.onSuccess();
                    }
                } else {
                    showToast(result.getCodeMessage());
                    if (mBillCallBack != null) {
                        mBillCallBack.onFail();
                    }
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                super.onFailed(code, errorMsg);
                dismissLoading();
                showToast(errorMsg);
                if (mBillCallBack != null) {
                    mBillCallBack.onFail();
                }
            }
        });

    }


    /**
     * Reports the outcome of submitBill; onFail covers both failed checks and failed requests.
     */
    public interface BillCallBack {
        void onSuccess();

        void onFail();
    }

    @Override
    protected void onDestory() {
        super.onDestory();
        // Cancels any in-flight request that submitBill sent under the "sendBill" tag.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("sendBill");
    }
}
