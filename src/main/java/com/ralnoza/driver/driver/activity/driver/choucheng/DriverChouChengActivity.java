/*
 * Shows the current vendor's driver commission records as a paged list, ten rows per request,
 * fetched by getChouChengList into listData, which the adapter also holds. onResume and the
 * pull-down header reset to page 1 and reload. The pull-up footer requests the next page and
 * appends it. Tapping a row opens ChangeRateActivity with that row's record, and the add button
 * opens DriverAddCarTypeActivity. initListener and initData use views looked up in initView, so
 * they need to run after it.
 */
package com.ralnoza.driver.driver.activity.driver.choucheng;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.AbPullToRefreshView;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.adapter.DriverChouChengAdapter;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.ChouChengListInfo;
import com.ralnoza.driver.driver.bean.DriverChouChengListBean;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 司机-抽成管理
 */
public class DriverChouChengActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private AbPullToRefreshView driver_chou_cheng_pull_refresh;
    private ListView driver_chou_cheng_listview;
    private TextView driver_chou_cheng_null;
    private DriverChouChengAdapter driverChouChengAdapter;
    Button driver_btn_add_car;

    ImageView view_header_back;
    TextView view_header_right_txt, view_header_content;

    /**
     * The same list instance is given to the adapter in initData and is only changed in place
     * afterwards, so notifyDataSetChanged is enough to show new rows.
     */
    private List<ChouChengListInfo> listData;

    /**
     * This is the 1-based page number sent to the server with each list request.
     */
    private int pageIndex = 1;


    @Override
    public int getContentViewId() {
        return R.layout.activity_driver_chou_cheng;

    }

    @Override
    public void getLastPageBundle() {

    }

    @Override
    public void initView() {
        driver_chou_cheng_pull_refresh = (AbPullToRefreshView) findViewById(R.id.driver_chou_cheng_pull_refresh);
        driver_chou_cheng_listview = (ListView) findViewById(R.id.driver_chou_cheng_listview);
        driver_chou_cheng_null = (TextView) findViewById(R.id.driver_chou_cheng_null);
        driver_btn_add_car = (Button) findViewById(R.id.driver_btn_add_car);

        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_right_txt = (TextView) findViewById(R.id.view_header_right_txt);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        view_header_content.setText("司机抽成管理");

        // The onClick switch below only matches the add button, so any response to this back click
        // has to come from super.onClick.
        view_header_back.setOnClickListener(this);

        view_header_right_txt.setVisibility(View.VISIBLE);

    }

    @Override
    public void initListener() {
        driver_chou_cheng_pull_refresh.setVerticalScrollBarEnabled(true);
        driver_chou_cheng_pull_refresh.setOnHeaderRefreshListener(this);
        driver_chou_cheng_pull_refresh.setOnFooterLoadListener(this);

        driver_btn_add_car.setOnClickListener(this);

        driver_chou_cheng_listview.setOnItemClickListener(this);

    }

    @Override
    public void initData() {
        listData = new ArrayList<>();
        driverChouChengAdapter = new DriverChouChengAdapter(context, listData);

        driver_chou_cheng_listview.setAdapter(driverChouChengAdapter);

    }

    @Override
    public void requestNetwork() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 here means that coming back from the rate or add screens reloads the
        // first page and replaces the shown rows.
        pageIndex = 1;
        getChouChengList();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.driver_btn_add_car://添加司机的选车型
                Intent intent = new Intent();
                intent.setClass(this, DriverAddCarTypeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes listData directly, which relies on the ListView's rows matching
        // listData one to one.
        ChouChengListInfo chouChengListInfo = listData.get(i);
        Intent intent = new Intent();
        intent.setClass(this, ChangeRateActivity.class);
        intent.putExtra("chouChengListInfo", chouChengListInfo);
        startActivity(intent);

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
        // pageIndex is raised before the request and lowered again on fail, so a failed page is
        // requested again on the next footer load; it is not lowered on isEmpty.
        pageIndex++;
        getChouChengList();

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
        pageIndex = 1;
        getChouChengList();

    }


    /**
     * Sends VendorId, pageIndex and a fixed pageSize of 10. Each of the three callbacks dismisses
     * the loading dialog and ends both the header and footer animations.
     */
    private void getChouChengList() {
        P.OperationIng("正在加载");
        Map<String, Object> params = new HashMap<>();
        params.put("VendorId", localUserModel.getVendorId());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 10);
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance()
                .requestQueue, DriverChouChengListBean.class, Constants.URL_DRIVER_CHOU_CHENG_LIST, params, new ResultListener<DriverChouChengListBean>() {
            @Override
            public void success(DriverChouChengListBean driverChouChengListBean) {
                P.dismiss();
                driver_chou_cheng_pull_refresh.onFooterLoadFinish();
                driver_chou_cheng_pull_refresh.onHeaderRefreshFinish();

                if (driverChouChengListBean != null && driverChouChengListBean.Result == 1) {

                    // Load-more is switched on first and may be switched off again below,
                    // depending on how many rows came back.
                    driver_chou_cheng_pull_refresh.setLoadMoreEnable(true);

                    if (pageIndex == 1) {
                        if (driverChouChengListBean.Data == null || driverChouChengListBean.Data.size() == 0) {
                            driver_chou_cheng_null.setVisibility(View.VISIBLE);

                            // An empty first page keeps the old rows on screen rather than
                            // clearing them. For example, a refresh over 12 shown rows that
                            // returns nothing leaves all 12 visible with load-more still on.
                            if (listData.size() > 0) {
                                driver_chou_cheng_pull_refresh.setLoadMoreEnable(true);
                            } else {
                                driver_chou_cheng_pull_refresh.setLoadMoreEnable(false);
                            }

                        } else {
                            driver_chou_cheng_null.setVisibility(View.GONE);
                            if (listData.size() > 0) {
                                listData.clear();
                            }
                            listData.addAll(driverChouChengListBean.Data);

                        }
                    } else if (driverChouChengListBean.Data != null) {
                        listData.addAll(driverChouChengListBean.Data);

                    }

                    // A short page is taken as the last one. For example, 7 rows on page 3 turns
                    // load-more off. A full page of 10 leaves it on, so the next footer load may
                    // get 0 rows and only then turn it off.
                    if (driverChouChengListBean.Data != null && driverChouChengListBean.Data.size() < 10) {
                        driver_chou_cheng_pull_refresh.setLoadMoreEnable(false);
                    }

                }

                // This runs even when Result is not 1, in which case the list is redrawn
                // unchanged.
                driverChouChengAdapter.notifyDataSetChanged();

            }

            @Override
            public void fail(VolleyError volleyError) {
                // The page number is only lowered for pages above 1, so a failed refresh of page 1
                // keeps pageIndex at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                driver_chou_cheng_pull_refresh.onFooterLoadFinish();
                driver_chou_cheng_pull_refresh.onHeaderRefreshFinish();

                P.dismiss();
            }

            @Override
            public void isEmpty() {
                P.dismiss();
                driver_chou_cheng_pull_refresh.onFooterLoadFinish();
                driver_chou_cheng_pull_refresh.onHeaderRefreshFinish();
            }
        });
    }
}
