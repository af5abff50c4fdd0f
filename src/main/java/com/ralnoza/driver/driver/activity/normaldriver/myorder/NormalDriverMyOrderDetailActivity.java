/*
 * Shows one order's details fetched by its id and lets the driver move it on to the next status
 * the server offers. The id comes from the launching intent; onResume reloads the detail every
 * time the screen returns to the foreground. Both the load and a status change pass their response
 * to showDetail, which caches the model and redraws the fields and the action button. A button
 * click either hands the cached model to the extra-fee screen when fees are required or posts the
 * next status directly, and back navigation can reopen the home screen before closing.
 */
package com.ralnoza.driver.driver.activity.normaldriver.myorder;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.activity.normaldriver.myorder.rizu.NormalDriverCommitExtraFeeActivity;
import com.ralnoza.driver.driver.adapter.OrderDeatilModel;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.OrderDetailBean;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 普通司机的订单详情（日租/半日租等预约单）。
 * 显示订单信息，按钮把订单推进到 NextVendorOrderStatus；需要录入额外费用时（IsNeedFeeInput==1）
 * 改为打开提交额外费用页，由那里连同费用一起推进状态。
 */
public class NormalDriverMyOrderDetailActivity extends BaseActivity {

    private View view_header_back;
    private TextView view_header_content;
    private TextView tv_order_status, tv_order_id, tv_car_type, tv_use_time, tv_start_address,
            tv_end_address, tv_price, tv_remark;
    private Button btn_next_status;
    private CustomDialog dialog;

    private int orderId;
    /** 推送拉起时为 true，返回时先回首页 */
    private boolean startUpFlag;
    private OrderDeatilModel orderDeatilModel;

    /**
     * 打开订单详情
     *
     * @param activity 当前页面
     * @param orderId  订单ID
     * @param flag     标记（调用方都传 0，详情页不区分）
     */
    public static void openNormalDriverOrderDetailActivity(Activity activity, int orderId, int flag) {
        Intent intent = new Intent(activity, NormalDriverMyOrderDetailActivity.class);
        // Only the order id travels in the intent, under the same "orderId" key that
        // getLastPageBundle reads.
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_normal_driver_my_order_detail;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves orderId at -1, which is then sent to the server unchanged.
            orderId = intent.getIntExtra("orderId", -1);
            startUpFlag = intent.getBooleanExtra("startUpFlag", false);
        }
    }

    @Override
    public void initView() {
        view_header_back = findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        tv_use_time = (TextView) findViewById(R.id.tv_use_time);
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        btn_next_status = (Button) findViewById(R.id.btn_next_status);
    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        btn_next_status.setOnClickListener(this);
    }

    @Override
    public void initData() {
        view_header_content.setText("订单详情");
        // The dialog must exist before onResume, which runs after onCreate and shows it at once
        // for the first load.
        dialog = new CustomDialog(activity);
        // The button stays hidden until a loaded detail offers a next status, so it cannot be
        // pressed before orderDeatilModel is set.
        btn_next_status.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从提交额外费用/收款页回来时状态可能已变，每次回到前台都重新加载
        requestOrderDetail();
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    /**
     * 订单详情
     */
    private void requestOrderDetail() {
        // Every one of the three callbacks dismisses the dialog, so it does not stay on screen
        // after the request ends.
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("OrderId", orderId);
        params.put("LoginId", localUserModel.getLoginId());
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                OrderDetailBean.class, Constants.URL_MY_ORDER_DETAIL, params, new ResultListener<OrderDetailBean>() {
                    @Override
                    public void success(OrderDetailBean response) {
                        dialog.dismiss();
                        // Only Result 1 with data redraws the screen; any other answer leaves the
                        // previously shown detail in place.
                        if (response != null && response.Result == 1 && response.Data != null) {
                            showDetail(response.Data);
                        }
                    }

                    @Override
                    public void fail(VolleyError error) {
                        dialog.dismiss();
                    }

                    @Override
                    public void isEmpty() {
                        dialog.dismiss();
                    }
                });
    }

    private void showDetail(OrderDeatilModel model) {
        // The model is cached even when OrderDetail is null, which is why onClick checks both
        // before using them.
        orderDeatilModel = model;
        OrderDeatilModel.OrderDetail detail = model.OrderDetail;
        if (detail == null) {
            return;
        }
        tv_order_status.setText(detail.VendorOrderStatusName);
        tv_order_id.setText("订单号：" + detail.Id);
        // Service type and car type share one line, separated by two spaces.
        tv_car_type.setText(detail.ServiceTypeName + "  " + detail.CarTypeName);
        tv_use_time.setText(detail.UseTimeStr);
        tv_start_address.setText(detail.DuseLocationDetailAddress);
        tv_end_address.setText(detail.AuseLocationDetailAddress);
        tv_price.setText(detail.Price);
        tv_remark.setText(detail.Remark);
        // Zero or a negative value means no further step and hides the button; a positive value
        // shows it labelled with NextVendorOrderStatusName.
        if (detail.NextVendorOrderStatus > 0) {
            btn_next_status.setVisibility(View.VISIBLE);
            btn_next_status.setText(detail.NextVendorOrderStatusName);
        } else {
            btn_next_status.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Checking the cached model ignores clicks made before the first load finished or after a
        // response without OrderDetail.
        if (v.getId() == R.id.btn_next_status && orderDeatilModel != null && orderDeatilModel.OrderDetail != null) {
            // When fees are needed the status is not changed here; the fee screen gets the whole
            // model, and onResume reloads this screen on return.
            if (orderDeatilModel.IsNeedFeeInput == 1) {
                NormalDriverCommitExtraFeeActivity.openNormalDriverCommitExtraFeeActivity(activity, orderDeatilModel);
            } else {
                changeStatus(orderDeatilModel.OrderDetail.NextVendorOrderStatus);
            }
        }
    }

    /**
     * 推进订单状态
     */
    private void changeStatus(int nextStatus) {
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        // Every status change also sends the current position, speed, altitude and bearing;
        // altitude and bearing go as strings.
        params.put("VendorOrderStatus", nextStatus);
        params.put("OrderId", orderId);
        params.put("LoginId", localUserModel.getLoginId());
        params.put("Lat", localUserModel.getLat());
        params.put("Lng", localUserModel.getLng());
        params.put("Speed", localUserModel.getSpeed());
        params.put("Altitude", localUserModel.getAltitude() + "");
        params.put("Bearing", localUserModel.getBearing() + "");
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                OrderDetailBean.class, Constants.URL_MY_ORDER_DETAIL_CAR_DRIVER_STATUS, params, new ResultListener<OrderDetailBean>() {
                    @Override
                    public void success(OrderDetailBean response) {
                        dialog.dismiss();
                        if (response != null && response.Result == 1 && response.Data != null) {
                            // A status-change response is drawn the same way as a fresh load, so
                            // the button moves on to the following status without a second
                            // request.
                            showDetail(response.Data);
                        }
                    }

                    @Override
                    public void fail(VolleyError error) {
                        dialog.dismiss();
                    }

                    @Override
                    public void isEmpty() {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the hardware back key comes here; the header back button is handled by
            // BaseActivity.onClick, which just closes the screen without opening home.
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        if (startUpFlag) {
            // With startUpFlag set, the home screen is started before this one is removed, so back
            // lands on home.
            startActivity(new Intent(this, HomeActivity.class));
        }
        ActivityManager.getInstance().removeActivity(this);
    }
}
