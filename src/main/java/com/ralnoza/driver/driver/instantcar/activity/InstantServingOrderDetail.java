/*
 * Read-only detail screen for an order in service. It takes the order model from the Intent extra
 * and copies its fields into text views once, with no request or refresh.
 */
package com.ralnoza.driver.driver.instantcar.activity;

import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.InstantOrderDetailModel;

/**
 * 服务中的即时单详情: 订单号、车型、乘客、起终点和时间
 */
public class InstantServingOrderDetail extends BaseActivity {

    private InstantOrderDetailModel data;
    private TextView tv_order_no, tv_car_type, tv_passenger_name, tv_start_address, tv_end_address, tv_create_time, tv_pre_arrive_time;

    @Override
    public int getContentViewId() {
        return R.layout.activity_instant_serving_order_detail;
    }

    @Override
    public void getLastPageBundle() {
        // A missing extra, or one stored under another key, leaves data null.
        data = (InstantOrderDetailModel) getIntent().getSerializableExtra("InstantOrderDetailModel");
    }

    @Override
    public void initView() {
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        tv_passenger_name = (TextView) findViewById(R.id.tv_passenger_name);
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        tv_create_time = (TextView) findViewById(R.id.tv_create_time);
        tv_pre_arrive_time = (TextView) findViewById(R.id.tv_pre_arrive_time);
        ((TextView) findViewById(R.id.view_header_content)).setText(getRString(R.string.order_details));
    }

    @Override
    public void initListener() {
        // Only the header back view gets a listener.
        findViewById(R.id.view_header_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // With no model, the views keep their layout defaults and the screen stays open, unlike
        // the navigation screen, which closes.
        if (data == null) {
            showToast("未获取到订单信息");
            return;
        }
        tv_order_no.setText(data.orderNo);
        tv_car_type.setText(data.carTypeDesc);
        tv_passenger_name.setText(data.passengerName);
        tv_start_address.setText(data.orderBeginLocation);
        tv_end_address.setText(data.orderEndLocation);
        tv_create_time.setText(data.createdAt);
        // time can be null, so it falls back to an empty string; for the other fields, TextView
        // shows null text as empty.
        tv_pre_arrive_time.setText(data.time == null ? "" : data.time.preArriveTime);
    }

    @Override
    public void requestNetwork() {
    }

    @Override
    public void destroy() {
    }
}
