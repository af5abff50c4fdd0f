/*
 * Lists orders waiting to be reassigned. Data comes from a paged request to
 * URL_DRIVER_VendorOrderChangeList, and pull to refresh restarts it from page 1; load-more is
 * turned off. Tapping a row opens DriverCarManagerActivity for that order. When that screen
 * returns result code 7, the matching order is removed from the list locally. A push receiver
 * registered in onResume and removed in onStop asks the list to refresh.
 */
package com.ralnoza.driver.driver.activity.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.driver.carmanager.DriverCarManagerActivity;
import com.ralnoza.driver.driver.adapter.ChangeDispatchOrderAdapter;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.DriverCarListInfo;
import com.ralnoza.driver.driver.bean.JPushInfo;
import com.ralnoza.driver.driver.bean.WaitChangeDispatchListBean;
import com.ralnoza.driver.driver.bean.WaitChangeDispatchListModel;
import com.ralnoza.driver.driver.inter.RecyclerViewOnItemClickListener;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.driver.view.divider.HorizontalDividerItemDecoration;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrClassicFrameLayout;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrDefaultHandler;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrFrameLayout;
import com.ralnoza.driver.driver.view.pulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.ResultListenerIgnoreError;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 待改派订单
 */
public class WaitChangeDispatchOrderActivtiy extends BaseActivity implements RecyclerViewOnItemClickListener {
    private ImageView view_header_back;
    private TextView view_header_content;
    private RecyclerView recyclerView;
    private TextView empty;
    private PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * Header/footer wrapper around changeDispatchOrderAdapter. It is the adapter attached to the
     * RecyclerView, so list changes are announced through it.
     */
    private RecyclerAdapterWithHF mAdapter;
    /**
     * Rows in the order the server sent them; positions given to onItemClick index into this list.
     */
    private List<WaitChangeDispatchListModel> listData;
    private ChangeDispatchOrderAdapter changeDispatchOrderAdapter;
    private WaitChangeDispatchOrderBroadcastReceiver waitChangeDispatchOrderBroadcastReceiver;
    private IntentFilter intentFilter;

    /**
     * Next page to request, counting from 1. requestData resets it to 1, and each non-empty
     * response advances it.
     */
    private int pageIndex = 1;

    private CustomDialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_wait_change_dispatch_order;
    }

    @Override
    public void getLastPageBundle() {

    }

    @Override
    public void initView() {
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        view_header_content.setText("待改派订单");

        recyclerView = (RecyclerView) findViewById(R.id.pulltorefresh_RecyclerView);
        empty = (TextView) findViewById(R.id.pulltorefresh_empty);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pulltorefresh_recycler_view_frame);

    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads from the first page.
                requestData();
            }
        });
    }

    @Override
    public void initData() {
        dialog = new CustomDialog(this);
        waitChangeDispatchOrderBroadcastReceiver = new WaitChangeDispatchOrderBroadcastReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("cn.jpush.android.api.JPush");

        listData = new ArrayList<>();
        changeDispatchOrderAdapter = new ChangeDispatchOrderAdapter(context, listData);
        mAdapter = new RecyclerAdapterWithHF(changeDispatchOrderAdapter);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResColor(R.color.app_bg))
                .size(getResources()
                        .getDimensionPixelSize(R.dimen.dp_10))
                .build());
        // Only pull to refresh triggers requests, and requestData always resets pageIndex, so
        // every request sent from here asks for page 1.
        ptrClassicFrameLayout.setLoadMoreEnable(false);
        changeDispatchOrderAdapter.setOnItemClickListener(this);
    }

    @Override
    public void requestNetwork() {
        requestData();
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here and removal in onStop mean pushes only refresh the list between resume
        // and stop.
        registerReceiver(waitChangeDispatchOrderBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not currently
        // registered; that case is caught and only logged.
        try {
            unregisterReceiver(waitChangeDispatchOrderBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Print.e("已经取消注册了,不用继续注册了");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public class WaitChangeDispatchOrderBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.jpush.android.api.JPush".equals(intent.getAction())) {
                JPushInfo jPushInfo = (JPushInfo) intent.getSerializableExtra("jPushInfo");
                // Only pushes carrying a jPushInfo payload start a refresh; the payload's contents
                // are not read.
                if (jPushInfo != null) {
                    ptrClassicFrameLayout.autoRefresh();
                }
            }

        }
    }

    private void requestData() {
        pageIndex = 1;
        getOrderList();
    }

    private void getOrderList() {
        // The dialog is shown for every request and dismissed in each of success, fail and
        // isEmpty.
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("PageIndex", pageIndex);
        // Ten orders per page, for the logged-in user.
        params.put("PageCount", 10);
        params.put("LoginId", localUserModel.getLoginId());
        VolleyManager.getInstance().requestNetworkIngnorError(BaseApplication.getInstance().requestQueue,
                WaitChangeDispatchListBean.class, Constants.URL_DRIVER_VendorOrderChangeList, params, new ResultListenerIgnoreError<WaitChangeDispatchListBean>() {
                    @Override
                    public void success(WaitChangeDispatchListBean response) {
                        boolean loadMoreFlag = true;
                        // A null response or null Data leaves the rows unchanged but still ends
                        // the refresh below.
                        if (response != null && response.Data != null) {
                            if (response.Data.size() > 0) {
                                empty.setVisibility(View.GONE);
                                // On page 1 the old rows are replaced; on later pages new rows are
                                // appended. For example, a first load of 3 orders gives 3 rows and
                                // sets pageIndex to 2.
                                if (pageIndex == 1 && listData.size() > 0) {
                                    listData.clear();
                                }
                                listData.addAll(response.Data);
                                pageIndex++;
                            } else {
                                // An empty first page clears the list and shows the empty label.
                                // An empty later page only marks the end, and loadMoreFlag is just
                                // logged.
                                if (pageIndex == 1) {
                                    listData.clear();
                                    empty.setVisibility(View.VISIBLE);
                                } else {
                                    loadMoreFlag = false;
                                    empty.setVisibility(View.GONE);
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        ptrClassicFrameLayout.refreshComplete();
                        CommonLog.d("loadMoreFlag：" + loadMoreFlag);
                        dialog.dismiss();
                    }

                    @Override
                    public void fail(VolleyError error) {
                        dialog.dismiss();
                        ptrClassicFrameLayout.refreshComplete();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void isEmpty() {
                        dialog.dismiss();
                        ptrClassicFrameLayout.refreshComplete();
                        mAdapter.notifyDataSetChanged();
                    }

                });
    }

    private void toDriverCarManager(WaitChangeDispatchListModel data) {
        Intent intent = new Intent(context, DriverCarManagerActivity.class);
        intent.putExtra("CarModelId", data.CarModelId);
        // OrderId is sent as a string, and onActivityResult compares the returned value against
        // each row's OrderId in string form. Request code 9 is the one matched there.
        intent.putExtra("OrderId", "" + data.OrderId);
        intent.putExtra("canListViewLeftScroll", false);
        startActivityForResult(intent, 9);
    }

    @Override
    public void onItemClick(View view, int position) {
        WaitChangeDispatchListModel data = listData.get(position);
        toDriverCarManager(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rows are removed only for request 9 with result 7 and non-null data. Every row whose
        // OrderId, as text, equals the returned OrderId is dropped through the iterator, which
        // allows removal while looping. For example, a returned "123" removes the row with OrderId
        // 123.
        if (requestCode == 9 && resultCode == 7) {
            if (data != null) {
                DriverCarListInfo.DriverView serializableExtra = (DriverCarListInfo.DriverView) data.getSerializableExtra("driverView");
                String OrderId = data.getStringExtra("OrderId");

                Iterator<WaitChangeDispatchListModel> iterator = listData.iterator();
                while (iterator.hasNext()) {
                    WaitChangeDispatchListModel next = iterator.next();
                    if (TextUtils.equals(""+next.OrderId,OrderId)) {
                        iterator.remove();
                    }
                }
            }
        }
        // The list is redrawn after every result, even when nothing was removed.
        mAdapter.notifyDataSetChanged();
    }
}
