/*
 * Shows a chosen driver and vehicle for an order and, once confirmed, posts the dispatch to the
 * server. getLastPageBundle pulls the driver record and the order id from the launching Intent.
 * initView binds the widgets, and initData copies the driver fields into them and creates the
 * progress dialog. The confirm button calls requestData, which sends OrderId, DriverId and the
 * login id. A Result of 1 hands the driver and order back to the caller with result code 9527 and
 * removes the screen; every other outcome only dismisses the dialog.
 */
package com.ralnoza.driver.driver.activity.driver.dispatch;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.DriverCarListInfo;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @category 司机派遣
 *
 */

public class DriverDispatchNewActivity extends BaseActivity {

    /** 司机Id */
    int id;

    /** 订单ID */
    public String OrderId;

    TextView driver_add_car_et_name;

    TextView driver_add_car_et_phone;

    TextView driver_add_car_tv_car_brand;

    TextView driver_add_car_tv_car_type;

    TextView driver_car_tv_car_brand;

    Button driver_diaptch_info_btn_sure;

    private CustomDialog dialog;

    ImageView view_header_back;

    TextView view_header_content;

    /**
     * Driver record from the Intent. It supplies the displayed fields and the id sent as DriverId,
     * and it is passed back unchanged in the result Intent.
     */
    DriverCarListInfo.DriverView driverView;

    @Override
    public int getContentViewId() {
        return R.layout.driver_dispatch_new_activity;
    }

    @Override
    public void getLastPageBundle() {
        // The extra must be a serializable DriverCarListInfo.DriverView. When it is absent, id
        // keeps its default of 0, so a later request would send DriverId 0.
        driverView = (DriverCarListInfo.DriverView) getIntent().getSerializableExtra("driverCarListInfo"); // 司机车辆信息
        if (driverView != null) {
            id = driverView.Id;
        }
        OrderId = getIntent().getStringExtra("OrderId"); // 订单ID
    }

    @Override
    public void initView() {
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        driver_diaptch_info_btn_sure = (Button) findViewById(R.id.driver_diaptch_info_btn_sure);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        view_header_content.setText("司机派遣");
        driver_add_car_et_name = (TextView) findViewById(R.id.driver_add_car_et_name);
        driver_add_car_et_phone = (TextView) findViewById(R.id.driver_add_car_et_phone);
        driver_add_car_tv_car_brand = (TextView) findViewById(R.id.driver_add_car_tv_car_brand);
        driver_add_car_tv_car_type = (TextView) findViewById(R.id.driver_add_car_tv_car_type);
        driver_car_tv_car_brand = (TextView) findViewById(R.id.driver_car_tv_car_brand);
    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        // Confirmation has its own listener, so the onClick override below never receives this
        // button and only forwards the back button to the base class.
        driver_diaptch_info_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData();
            }
        });
    }

    @Override
    public void initData() {
        // Reads driverView without a null check, so it relies on getLastPageBundle having found
        // the extra before this runs.
        driver_add_car_et_name.setText(driverView.Name);
        driver_add_car_et_phone.setText(driverView.Mobile);
        driver_add_car_tv_car_brand.setText(driverView.VehicleTypeBrand);
        driver_add_car_tv_car_type.setText(driverView.CarModelName);
        driver_car_tv_car_brand.setText(driverView.VehicleNumber);
        // The dialog is created here and requestData shows it at once, so the confirm button must
        // not be used before initData has run.
        dialog = new CustomDialog(this.activity);
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * 确认订单
     */
    private void requestData() {

        dialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("OrderId", OrderId);
        // DriverId is the int taken from driverView.Id, while OrderId is sent as the String from
        // the Intent.
        params.put("DriverId", id);
        params.put("LoginId", localUserModel.getLoginId());

        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                BaseBean.class,
                Constants.URL_DRIVER_SURE_ORDER,
                params,
                new ResultListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        // The dialog is dismissed first on every callback path, so it never stays
                        // open after a reply.
                        dialog.dismiss();
                        if (response != null) {
                            // Only Result 1 counts as success. A null response, any other Result,
                            // a failure or an empty reply leaves the screen open with nothing
                            // shown beyond the closed dialog.
                            if (response.Result == 1) {
                                Toast.makeText(DriverDispatchNewActivity.this, "派遣成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                intent.putExtra("driverView", driverView);
                                intent.putExtra("OrderId", OrderId);
                                // The caller must match result code 9527 and read driverView and
                                // OrderId from the returned Intent.
                                setResult(9527, intent);
                                // setResult is called first so the result Intent is in place
                                // before ActivityManager removes this screen.
                                ActivityManager.getInstance().removeActivity(DriverDispatchNewActivity.this);
                            }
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
                }
        );
    }
}
