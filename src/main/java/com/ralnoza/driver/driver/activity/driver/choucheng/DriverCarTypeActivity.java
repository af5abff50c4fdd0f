/*
 * Shows the list of car models fetched from the server and hands the tapped one back to the
 * activity that opened it for a result. initData builds the adapter over listData, requestNetwork
 * loads the list, and pull-down refresh reloads it after resetting pageIndex to 1. The success
 * handler uses pageIndex to decide whether to replace or append to the list. onItemClick returns
 * the row's CarModelId and CarModelName as the carModelId and carModelName extras that the two
 * rate screens read in onActivityResult.
 */
package com.ralnoza.driver.driver.activity.driver.choucheng;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.AbPullToRefreshView;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.adapter.DriverCarTypeAdapter;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.DriverCarTypeListBean;
import com.ralnoza.driver.driver.bean.DriverCarTypeListInfo;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 车型
 */
public class DriverCarTypeActivity extends BaseActivity implements
        AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener, AdapterView.OnItemClickListener {
    private AbPullToRefreshView driver_car_type_pull_refresh;
    private ListView driver_car_type_listview;
    /**
     * The adapter holds this same list, so rows change by mutating it and then calling
     * notifyDataSetChanged rather than by replacing the reference.
     */
    private List<DriverCarTypeListInfo> listData;
    private DriverCarTypeAdapter driverCarTypeAdapter;
    ImageView view_header_back;
    TextView view_header_content;
    TextView driver_car_type_null;
    TextView view_header_right_txt;
    /**
     * Page counter that is reset by pull-down and advanced by footer load. The success handler
     * reads it to decide whether to replace or append.
     */
    private int pageIndex = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_driver_car_type;
    }

    @Override
    public void getLastPageBundle() {
    }

    @Override
    public void initView() {
        driver_car_type_pull_refresh = (AbPullToRefreshView) findViewById(R.id.driver_car_type_pull_refresh);
        driver_car_type_listview = (ListView) findViewById(R.id.driver_car_type_listview);
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        driver_car_type_null = (TextView) findViewById(R.id.driver_car_type_null);
        view_header_content.setText("车型");
        view_header_back.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        driver_car_type_pull_refresh.setVerticalScrollBarEnabled(true);
        driver_car_type_pull_refresh.setOnHeaderRefreshListener(this);
        driver_car_type_pull_refresh.setOnFooterLoadListener(this);
        driver_car_type_listview.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        listData = new ArrayList<>();
        driverCarTypeAdapter = new DriverCarTypeAdapter(context, listData);
        driver_car_type_listview.setAdapter(driverCarTypeAdapter);

        // Footer loading starts disabled, and the code here only ever turns it off.
        driver_car_type_pull_refresh.setLoadMoreEnable(false);
    }

    @Override
    public void requestNetwork() {
        getCarTypeList();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        pageIndex = 1;
        getCarTypeList();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        pageIndex++;
        getCarTypeList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {

        }
    }

    /**
     * 获取车型列表
     */
    private void getCarTypeList() {
        P.OperationIng("正在加载");
        // The map stays empty and pageIndex is not added to it, so each call asks for the same
        // full list; pageIndex only steers how the response is merged.
        Map<String, Object> requestMap = new HashMap<>();
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, DriverCarTypeListBean.class, Constants.URL_DRIVER_CAR_TYPE_LIST, requestMap, new ResultListener<DriverCarTypeListBean>() {
            @Override
            public void success(DriverCarTypeListBean driverCarTypeListBean) {
                P.dismiss();
                // Both refresh indicators are ended on every outcome, whichever gesture started
                // the load.
                driver_car_type_pull_refresh.onFooterLoadFinish();
                driver_car_type_pull_refresh.onHeaderRefreshFinish();
                if (driverCarTypeListBean != null && driverCarTypeListBean.Result == 1) {
                    // On the first page, a non-empty response replaces the current rows, and an
                    // empty or null Data shows the empty-state text instead.
                    if (pageIndex == 1) {
                        if (driverCarTypeListBean.Data != null && driverCarTypeListBean.Data.size() != 0) {
                            driver_car_type_null.setVisibility(View.GONE);
                            if (listData.size() > 0) {
                                listData.clear();
                            }
                            listData.addAll(driverCarTypeListBean.Data);
                            // A page holding fewer than 10 models, for example 7, means there is
                            // no further page, so footer loading is switched off.
                            if (listData.size() < 10) {
                                driver_car_type_pull_refresh.setLoadMoreEnable(false);
                            }
                        } else {
                            driver_car_type_null.setVisibility(View.VISIBLE);
                            // The previous rows are left in place, and load-more is turned off
                            // only when none exist.
                            if (listData.size() <= 0) {
                                driver_car_type_pull_refresh.setLoadMoreEnable(false);
                            }
                        }
                    } else {
                        // Later pages are appended after the existing rows.
                        listData.addAll(driverCarTypeListBean.Data);
                    }

                    driverCarTypeAdapter.notifyDataSetChanged();
                }
                driverCarTypeAdapter.notifyDataSetChanged();

            }

            @Override
            public void fail(VolleyError error) {
                // Failure and empty responses stop the spinners and call P.dismiss but leave the
                // list unchanged.
                driver_car_type_pull_refresh.onFooterLoadFinish();
                driver_car_type_pull_refresh.onHeaderRefreshFinish();
                P.dismiss();
            }

            @Override
            public void isEmpty() {
                driver_car_type_pull_refresh.onFooterLoadFinish();
                driver_car_type_pull_refresh.onHeaderRefreshFinish();
                P.dismiss();
            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to the ListView, so position indexes listData directly.
        DriverCarTypeListInfo driverCarTypeListInfo = listData.get(position);
        int carModelId = driverCarTypeListInfo.CarModelId;
        String carModelName = driverCarTypeListInfo.CarModelName;
        Intent intent = new Intent();
        intent.putExtra("carModelId", carModelId);
        intent.putExtra("carModelName", carModelName);

        System.out.println("1111111111111111111");
        // The result carries the extras that ChangeRateActivity and DriverAddCarTypeActivity read
        // in onActivityResult, and finishing returns control to whichever one started this screen.
        setResult(RESULT_OK, intent);
        finish();
    }
}
