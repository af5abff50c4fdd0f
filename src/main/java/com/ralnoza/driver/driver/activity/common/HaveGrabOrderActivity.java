/*
 * Lists the orders the driver has joined in grabbing, merged from two separate backend requests
 * into one list. requestNetwork and each pull-to-refresh clear listData and then fire both
 * requests. Each callback appends its rows, notifies the wrapping adapter and ends the refresh.
 * Two completion flags let showEmpty show the empty text only after both requests have answered
 * and no rows came back. A receiver registered in onResume and removed in onStop turns push
 * broadcasts into an auto refresh; back either opens the home screen first or just closes,
 * depending on startUpFlag.
 */
package com.ralnoza.driver.driver.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.adapter.GrabOrderAdapter;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.DriverNewOrderBean;
import com.ralnoza.driver.driver.bean.DriverNewOrderModel;
import com.ralnoza.driver.driver.bean.DriverTwoOrderBean;
import com.ralnoza.driver.driver.bean.JPushInfo;
import com.ralnoza.driver.driver.instantcar.vollery.JRYGRequestManager;
import com.ralnoza.driver.driver.instantcar.vollery.ResultListenerInstance;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.driver.view.divider.HorizontalDividerItemDecoration;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrClassicFrameLayout;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrDefaultHandler;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrFrameLayout;
import com.ralnoza.driver.driver.view.pulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 已参与抢单Activity
 *
 */
public class HaveGrabOrderActivity extends BaseActivity {

    private List<DriverNewOrderModel> listData;

    /**
     * When true, back also launches HomeActivity before closing this screen; it defaults to false
     * when the extra is missing.
     */
    private boolean startUpFlag;

    private TextView view_header_back;
    private TextView view_header_content;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RecyclerView recyclerView;
    private TextView empty;
    private CustomDialog dialog;
    private GrabOrderAdapter grabOrderAdapter;

    private HaveGrabOrderBroadcaseReceiver haveGrabOrderBroadcaseReceiver;
    private IntentFilter intentFilter;

    private RecyclerAdapterWithHF mAdapter;

    /**
     * Set by any callback of the first request; showEmpty needs both this flag and the next one.
     */
    private boolean isOrderRequestComplete;
    /**
     * Set by either callback of the second request, the counterpart of the flag above.
     */
    private boolean isOrderRequestCompleteInstance;

    private RequestQueue requestQueue;

    @Override
    public int getContentViewId() {
        return R.layout.activity_have_grab_order;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            startUpFlag = intent.getBooleanExtra("startUpFlag",false);
        }
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.pulltorefresh_RecyclerView);
        empty = (TextView) findViewById(R.id.pulltorefresh_empty);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pulltorefresh_recycler_view_frame);
        view_header_back = (TextView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
    }

    @Override
    public void initListener() {
        // listData is created here, before initData hands it to the adapter, and the refresh
        // handler below clears and refills it.
        listData = new ArrayList<>();
       ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing first stops rows from piling up across refreshes; both requests then
                // append in whatever order they answer.
                listData.clear();
                getGrabOrderList();
                getGrabOrderListInstance();
            }
        });
        view_header_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        dialog = new CustomDialog(activity);
        requestQueue = GlobalVariable.getInstance().getRequestQueue();
        // The order adapter is wrapped in RecyclerAdapterWithHF, and the callbacks notify that
        // wrapper, not the inner adapter.
        grabOrderAdapter = new GrabOrderAdapter(activity,listData);
        mAdapter = new RecyclerAdapterWithHF(grabOrderAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context)
                        .color(getRColor(R.color.transparent))
                        .size(getResources().getDimensionPixelSize(R.dimen.dp_10))
                        .build());
        recyclerView.setAdapter(mAdapter);
        haveGrabOrderBroadcaseReceiver = new HaveGrabOrderBroadcaseReceiver();
        intentFilter = new IntentFilter();
        // The receiver reacts only to this action string, which onReceive checks again.
        intentFilter.addAction("cn.jpush.android.api.JPush");
        view_header_content.setText("参与抢单");
        ptrClassicFrameLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                // Load more ends at once without any request; all rows come from the two refresh
                // requests.
                ptrClassicFrameLayout.loadMoreComplete(true);
            }
        });
    }

    @Override
    public void requestNetwork() {
        listData.clear();
        getGrabOrderList();
        getGrabOrderListInstance();
    }

    @Override
    public void destroy() {
    }

    private void getGrabOrderList() {
        // Only the first request shows the progress dialog, so it can close while the second list
        // is still loading.
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                DriverNewOrderBean.class,Constants.URL_DRIVER_GetPKOrderList,
                params, new ResultListener<DriverNewOrderBean>() {
                    @Override
                    public void success(DriverNewOrderBean response) {
                        isOrderRequestComplete = true;
                        if (response != null) {
                            // A null or empty Data adds nothing, but the flag above is still set
                            // so the empty text can appear.
                            if (null != response.Data && response.Data.size() > 0) {
                                listData.addAll(response.Data);
                            }
                        }
                        showEmpty();
                        dialog.dismiss();

                        mAdapter.notifyDataSetChanged();
                        ptrClassicFrameLayout.refreshComplete();
                    }

                    @Override
                    public void fail(VolleyError error) {
                        // A failure still counts as completion for showEmpty; here the list is not
                        // redrawn and the empty text is hidden.
                        isOrderRequestComplete = true;
                        dialog.dismiss();
                        ptrClassicFrameLayout.refreshComplete();
                        empty.setVisibility(View.GONE);
                    }

                    @Override
                    public void isEmpty() {
                        isOrderRequestComplete = true;
                        showEmpty();
                        dialog.dismiss();
                        ptrClassicFrameLayout.refreshComplete();
                    }
                });
    }

    /**
     * 如果数据为空，就展示需要展示文字
     */
    private void showEmpty() {
        // Example: the first request returns no rows while the second is pending, so the flags are
        // true and false and the text stays hidden; when the second also returns none, both are
        // true and the size is 0, so it shows.
        if (isOrderRequestComplete && isOrderRequestCompleteInstance && listData.size() == 0) {
            empty.setText("您还未抢单，赶快去抢。");
            empty.setVisibility(View.VISIBLE);
        }else {
            empty.setVisibility(View.GONE);
        }
    }

    private void getGrabOrderListInstance() {
        HashMap<String, String> map = new HashMap<>();
        // The count is sent as the string "100", together with the short path that is passed next
        // to the full address.
        map.put("count", "100");
        String url = "http://api.example/driver/order/pklist";
        JRYGRequestManager.getInstance().requestNetwork(requestQueue, context, DriverTwoOrderBean.class, url,
                "/driver/order/pklist", map, new ResultListenerInstance<DriverTwoOrderBean>() {
                    public void getData(DriverTwoOrderBean response) {
                        isOrderRequestCompleteInstance = true;
                        if (response != null) {
                            if (response.data != null) {
                                listData.addAll(response.data);
                            }
                        }
                        showEmpty();
                        mAdapter.notifyDataSetChanged();
                        ptrClassicFrameLayout.refreshComplete();
                    }
                    public void error(VolleyError error) {
                        // An error is handled like an empty answer: the flag is set and the empty
                        // check runs with whatever rows the first request added.
                        isOrderRequestCompleteInstance = true;
                        showEmpty();
                        mAdapter.notifyDataSetChanged();
                        ptrClassicFrameLayout.refreshComplete();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_header_back:
                back();
                break;
            default:
                break;
        }
    }


    /**
     * 广播接收者,接受极光推送广播
     */
    public class HaveGrabOrderBroadcaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts that carry a jPushInfo extra trigger autoRefresh, which runs the
            // same handler as a manual pull.
            if ("cn.jpush.android.api.JPush".equals(intent.getAction())) {
                JPushInfo jPushInfo = (JPushInfo) intent.getSerializableExtra("jPushInfo");
                if (null != jPushInfo) {
                    ptrClassicFrameLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on every resume and removed in onStop, so pushes are heard
        // only while the screen is in use.
        registerReceiver(haveGrabOrderBroadcaseReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            unregisterReceiver(haveGrabOrderBroadcaseReceiver);
        } catch (IllegalArgumentException e) {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; here that is caught and only logged.
            Print.e("已经取消注册了,不用继续注册了");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the custom exit animation whenever finish runs on this screen.
        overridePendingTransition(R.anim.zoomin,
                R.anim.activity_bottom_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back is always consumed and sent through back(); every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            ret = true;
        }
        return ret;
    }

    private void back() {
        Intent intent = new Intent();
        // With startUpFlag false this only closes the screen; with true it opens HomeActivity
        // first.
        if (startUpFlag) {
            intent.setClass(HaveGrabOrderActivity.this, HomeActivity.class);
            startActivity(intent);
        }
        ActivityManager.getInstance().removeActivity(HaveGrabOrderActivity.this);
    }
}
