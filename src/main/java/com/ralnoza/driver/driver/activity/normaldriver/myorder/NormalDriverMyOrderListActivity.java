/*
 * Lists the driver's orders for one tab at a time, ten per page, and opens the matching detail
 * screen when a row is tapped. The tab index is given to the adapter and sent as the order status;
 * a tab change or pull-down goes through requestData, which resets to page 1, while pull-up asks
 * for the page held in pageIndex. requestOrderList appends each non-empty page to listData and
 * advances pageIndex only when a page brought rows, and it switches load-more off when a later
 * page comes back empty. Back navigation can reopen the home screen first.
 */
package com.ralnoza.driver.driver.activity.normaldriver.myorder;

import com.ralnoza.driver.global.Constant;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.adapter.NormalDriverOrderAdapterNew;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.DriverNormalDriverOrderListBean;
import com.ralnoza.driver.driver.bean.DriverNormalDriverOrderListModel;
import com.ralnoza.driver.driver.instantcar.SendBillActivity;
import com.ralnoza.driver.driver.instantcar.WaitPayAndHaveFinishAndHaveCancelDetailActivity;
import com.ralnoza.driver.driver.instantcar.vollery.JRYGRequestManager;
import com.ralnoza.driver.driver.instantcar.vollery.ResultListenerInstance;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.driver.view.divider.HorizontalDividerItemDecoration;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrClassicFrameLayout;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrDefaultHandler;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrFrameLayout;
import com.ralnoza.driver.driver.view.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 普通司机我的订单：已接单 / 已完成 / 已取消 三个页签（OrderStatus 1/2/3），下拉刷新、上拉加载。
 * 即时用车单按状态进入服务中、发送账单或支付/完成/取消详情；预约单进入订单详情。
 */
public class NormalDriverMyOrderListActivity extends BaseActivity {

    private View view_header_back;
    private TextView view_header_content;
    private TextView have_receive, have_finished, have_cancel;
    private TextView empty;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private NormalDriverOrderAdapterNew orderAdapter;
    private RecyclerAdapterWithHF mAdapter;
    private CustomDialog dialog;
    private RequestQueue requestQueue;

    /**
     * Given to the adapter at creation and afterwards only cleared and appended, never reassigned,
     * with notifyDataSetChanged after each change.
     */
    private List<DriverNormalDriverOrderListModel> listData;
    /** 页签下标 0/1/2，对应 OrderStatus 1/2/3 */
    private int currentIndex = 0;
    /**
     * Next page to request, counted from 1; advanced only after a page returns rows.
     */
    private int pageIndex = 1;
    /** 推送拉起时为 true，返回时先回首页 */
    private boolean startUpFlag;

    @Override
    public int getContentViewId() {
        return R.layout.activity_normal_driver_my_order;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            startUpFlag = intent.getBooleanExtra("startUpFlag", false);
        }
    }

    @Override
    public void initView() {
        view_header_back = findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        have_receive = (TextView) findViewById(R.id.have_receive);
        have_finished = (TextView) findViewById(R.id.have_finished);
        have_cancel = (TextView) findViewById(R.id.have_cancel);
        recyclerView = (RecyclerView) findViewById(R.id.pulltorefresh_RecyclerView);
        empty = (TextView) findViewById(R.id.pulltorefresh_empty);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pulltorefresh_recycler_view_frame);
    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        have_receive.setOnClickListener(this);
        have_finished.setOnClickListener(this);
        have_cancel.setOnClickListener(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData();
            }
        });
        ptrClassicFrameLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                requestOrderList();
            }
        });
    }

    @Override
    public void initData() {
        view_header_content.setText("我的订单");
        requestQueue = GlobalVariable.getInstance().getRequestQueue();
        dialog = new CustomDialog(activity);
        listData = new ArrayList<>();
        orderAdapter = new NormalDriverOrderAdapterNew(activity, listData);
        mAdapter = new RecyclerAdapterWithHF(orderAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResColor(R.color.app_bg))
                .size(getResources().getDimensionPixelSize(R.dimen.dp_10))
                .build());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                openDetail(listData.get(position));
            }
        });
        // Load-more starts enabled and is re-enabled on each reset, because an empty later page
        // turns it off.
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        selectTab(0);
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
        switch (view.getId()) {
            case R.id.have_receive://已接单
                selectTab(0);
                break;
            case R.id.have_finished://已完成
                selectTab(1);
                break;
            case R.id.have_cancel://已取消
                selectTab(2);
                break;
            default:
                break;
        }
    }

    private void selectTab(int index) {
        currentIndex = index;
        // The adapter learns the new tab before the request for it starts.
        orderAdapter.setCurrentIndex(index);
        have_receive.setTextColor(getRColor(index == 0 ? R.color.color_fe6813 : R.color.color_898989));
        have_finished.setTextColor(getRColor(index == 1 ? R.color.color_fe6813 : R.color.color_898989));
        have_cancel.setTextColor(getRColor(index == 2 ? R.color.color_fe6813 : R.color.color_898989));
        // Every tab tap, including a tap on the tab already selected, reloads from page 1.
        requestData();
    }

    /**
     * 即时用车：1/101/2 服务中 → 服务页；3 行程结束 → 发送账单；其余（待支付、已完成、已取消）→ 详情。
     * 预约单 → 订单详情。
     */
    private void openDetail(DriverNormalDriverOrderListModel data) {
        if (data.OrderStyle == 1) {
            // The intent starts out aimed at the payment, finished and cancelled detail and is
            // retargeted only for statuses 1, 101, 2 and 3, so every other status, unknown ones
            // included, lands there.
            Intent intent = new Intent(context, WaitPayAndHaveFinishAndHaveCancelDetailActivity.class);
            int status = data.OrderStatus;
            if (status == 1 || status == 101 || status == 2) {
                intent.setClass(context, InstantOrderDetailActivity.class);
            } else if (status == 3) {
                intent.setClass(context, SendBillActivity.class);
            }
            // All three targets read the order id from the same "orderId" extra.
            intent.putExtra("orderId", data.Id);
            startActivity(intent);
        } else {
            NormalDriverMyOrderDetailActivity.openNormalDriverOrderDetailActivity(activity, data.Id, 0);
        }
    }

    private void requestData() {
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        pageIndex = 1;
        requestOrderList();
    }

    /**
     * 订单列表
     */
    private void requestOrderList() {
        // Clearing before the request empties the screen at once on a reset, e.g. switching tabs
        // hides the old tab's rows while the new ones load.
        if (pageIndex == 1 && listData.size() > 0) {
            listData.clear();
            mAdapter.notifyDataSetChanged();
        }
        dialog.show();
        // The page is captured now because pageIndex can change before the response arrives; the
        // callback compares against this copy to decide between replacing and appending.
        final int requestPage = pageIndex;
        HashMap<String, String> map = new HashMap<>();
        map.put("PageIndex", "" + pageIndex);
        // All parameters go as strings, and PageCount fixes the page size at 10.
        map.put("PageCount", "10");
        map.put("OrderStatus", "" + (currentIndex + 1));
        String url = Constant.WEBBASEAPI + "CarOrder/DriverOrderList";
        JRYGRequestManager.getInstance().requestNetwork(requestQueue, context, DriverNormalDriverOrderListBean.class,
                url, "/jryg-driver-api/carorder/DriverOrderList", map,
                new ResultListenerInstance<DriverNormalDriverOrderListBean>() {
                    @Override
                    public void getData(DriverNormalDriverOrderListBean response) {
                        boolean loadMoreFlag = true;
                        if (response != null && response.data != null) {
                            if (response.data.size() > 0) {
                                empty.setVisibility(View.GONE);
                                if (requestPage == 1) {
                                    // Cleared again on page 1 so a reset response replaces
                                    // whatever the list holds when it arrives instead of adding to
                                    // it.
                                    listData.clear();
                                }
                                listData.addAll(response.data);
                                // Example: page 1 with 10 rows sets pageIndex to 2, so the next
                                // pull-up asks for page 2; if page 2 is empty, loadMoreFlag turns
                                // false and load-more stops.
                                pageIndex++;
                            } else if (requestPage == 1) {
                                // Only an empty first page shows the empty hint; a null response
                                // or null data changes neither the list nor the hint.
                                empty.setVisibility(View.VISIBLE);
                            } else {
                                loadMoreFlag = false;
                            }
                        }
                        dialog.dismiss();
                        mAdapter.notifyDataSetChanged();
                        ptrClassicFrameLayout.refreshComplete();
                        ptrClassicFrameLayout.loadMoreComplete(loadMoreFlag);
                    }

                    @Override
                    public void error(VolleyError error) {
                        dialog.dismiss();
                        ptrClassicFrameLayout.refreshComplete();
                        // On error pageIndex stays as it was, so the next pull-up retries the same
                        // page and load-more stays enabled.
                        ptrClassicFrameLayout.loadMoreComplete(true);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key is consumed here; the header back button goes through
            // BaseActivity.onClick and only closes the screen.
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
