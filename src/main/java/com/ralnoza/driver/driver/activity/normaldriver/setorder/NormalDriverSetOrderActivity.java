/*
 * Loads the driver's order-acceptance settings for car models from the server, shows them in a
 * vertical list, lets the driver toggle each editable entry, and posts the list back when the
 * header's right text is tapped. initData creates listData and hands it to SetOrderAdapter; the
 * fetch callback appends the server's DownSetList entries to it and notifies the adapter, while
 * BaseModel only supplies the car model name shown above the list. Taps change IsAccept on the
 * same objects held in listData, so saveData sends whatever the driver has toggled since loading.
 */
package com.ralnoza.driver.driver.activity.normaldriver.setorder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.adapter.SetOrderAdapter;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.DriverCarModelSetView;
import com.ralnoza.driver.driver.bean.DriverSetOrderBean;
import com.ralnoza.driver.driver.inter.RecyclerViewOnItemClickListener;
import com.ralnoza.driver.driver.view.divider.HorizontalDividerItemDecoration;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通司机接单设置
 */

public class NormalDriverSetOrderActivity extends BaseActivity implements RecyclerViewOnItemClickListener {
    private TextView set_order_tv_car_model;
    private RecyclerView mRecyclerView;
    private SetOrderAdapter setOrderAdapter;
    /**
     * Holds only the DownSetList entries; the adapter's positions index this list directly, and
     * the whole list is sent as DownSetList on save.
     */
    private List<DriverCarModelSetView> listData;
    private ImageView view_header_back;
    private TextView view_header_right_txt;
    private TextView view_header_content;

    @Override
    public int getContentViewId() {
        return R.layout.activity_normal_driver_set_order;
    }

    @Override
    public void getLastPageBundle() {

    }

    @Override
    public void initView() {
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_right_txt = (TextView) findViewById(R.id.view_header_right_txt);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        set_order_tv_car_model = (TextView) findViewById(R.id.set_order_tv_car_model);
        mRecyclerView = (RecyclerView) findViewById(R.id.set_order_RecyclerView);
    }

    @Override
    public void initListener() {
        // The back arrow's click is not matched in the switch below, so it is left entirely to
        // super.onClick.
        view_header_back.setOnClickListener(this);
        view_header_right_txt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        view_header_content.setText("接单设置");
        view_header_right_txt.setText("保存");
        view_header_right_txt.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Separates rows with an app_bg coloured gap dp_10 high.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.app_bg))
                .size(getResources().getDimensionPixelSize(R.dimen.dp_10)).build());
        // Created empty before the adapter is built, so the fetch callback has a list to append
        // to.
        listData = new ArrayList<DriverCarModelSetView>();
        setOrderAdapter = new SetOrderAdapter(activity, listData);
        setOrderAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(setOrderAdapter);
    }

    @Override
    public void requestNetwork() {
        getSetOrderData();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View view) {
        // Every click reaches super.onClick first; the switch only adds the save action.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.view_header_right_txt://保存
                saveData();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        // The clicked view is restyled directly rather than rebound through the adapter, so its
        // look and IsAccept change together.
        DriverCarModelSetView driverCarModelSetView = listData.get(postion);
        Button btn = (Button) view;
        // An entry with CanEdit 0 is locked: the tap is ignored and IsAccept keeps the server's
        // value.
        if (driverCarModelSetView.CanEdit != 0) {
            // Any IsAccept other than 1 counts as off, so a tap on 1 gives 0 with white background
            // and grey text, and a tap on 0 gives 1 with the fe6813 background and white text.
            if (driverCarModelSetView.IsAccept == 1) {
                driverCarModelSetView.IsAccept = 0;
                btn.setBackgroundColor(getResources().getColor(R.color.white));
                btn.setTextColor(context.getResources().getColor(R.color.color_595959));
            } else {
                driverCarModelSetView.IsAccept = 1;
                btn.setBackgroundColor(getResources().getColor(R.color.color_fe6813));
                btn.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * 获取接单设置
     */
    private void getSetOrderData() {
        // Each of the three callback paths calls P.dismiss to close what this call opened.
        P.OperationIng("正在加载");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("LoginId", localUserModel.getLoginId());

        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                DriverSetOrderBean.class,
                Constants.URL_DRIVER_SET_ORDER_LIST,
                params,
                new ResultListener<DriverSetOrderBean>() {
                    @Override
                    public void success(DriverSetOrderBean response) {
                        P.dismiss();
                        // Only Result 1 with non-null Data fills the list; any other reply leaves
                        // it unchanged, and addAll appends to whatever listData already holds.
                        if (response != null && response.Result == 1 && response.Data != null) {
                            listData.addAll(response.Data.DownSetList);
                            setOrderAdapter.notifyDataSetChanged();
                            // BaseModel is not added to the list, so it cannot be toggled here.
                            set_order_tv_car_model.setText(response.Data.BaseModel.CarModelName);
                        }
                    }

                    @Override
                    public void fail(VolleyError error) {
                        P.dismiss();
                    }

                    @Override
                    public void isEmpty() {
                        P.dismiss();
                    }
                });
    }

    /**
     * 保存接单设置
     */

    private void saveData() {
        P.OperationIng("正在加载");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("LoginId", localUserModel.getLoginId());
        params.put("DownSetList", listData);

        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                BaseBean.class,
                Constants.URL_DRIVER_SAVE_ORDER_SET_LIST,
                params,
                new ResultListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        P.dismiss();
                        // The toast appears only for Result 1; other results, failures and empty
                        // replies just call P.dismiss.
                        if (response != null && response.Result == 1) {
                            Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void fail(VolleyError error) {
                        P.dismiss();
                    }

                    @Override
                    public void isEmpty() {
                        P.dismiss();
                    }
                });
    }
}
