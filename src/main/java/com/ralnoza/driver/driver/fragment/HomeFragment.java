/*
 * Home tab. On creation and on each pull-down it fires two independent requests: user info and the
 * new order list. User info is written to LocalUserModel and the GlobalVariable singleton, and
 * then the host is signalled through FragmentOnSelectedListener. The order list replaces listData
 * in place, refreshes the adapter and the empty label, and ends the pull animation. It then posts
 * pollRunnable on the Handler so the list reloads every refreshInterval seconds. destroy cancels
 * both requests by their URL tags and drops any pending poll.
 */
package com.ralnoza.driver.driver.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.neworder.NewOrderActvitiy;
import com.ralnoza.driver.driver.adapter.NewOrderAdapter;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseFragment;
import com.ralnoza.driver.driver.base.FragmentOnSelectedListener;
import com.ralnoza.driver.driver.bean.DriverNewOrderBean;
import com.ralnoza.driver.driver.bean.DriverNewOrderModel;
import com.ralnoza.driver.driver.bean.UserInfoBean;
import com.ralnoza.driver.driver.view.divider.HorizontalDividerItemDecoration;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrClassicFrameLayout;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrDefaultHandler;
import com.ralnoza.driver.driver.view.pulltorefresh.PtrFrameLayout;
import com.ralnoza.driver.driver.view.pulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页: 拉取用户信息(交给"我的"页显示), 新订单列表下拉刷新并按服务器给的间隔轮询, 点击订单打开抢单页
 */
public class HomeFragment extends BaseFragment {

    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RecyclerView recyclerView;
    private TextView empty;
    /**
     * Shared by reference with NewOrderAdapter, so it is cleared and refilled rather than
     * replaced; a new list object would leave the adapter showing the old rows.
     */
    private final List<DriverNewOrderModel> listData = new ArrayList<>();
    private RecyclerAdapterWithHF mAdapter;
    private FragmentOnSelectedListener fragmentOnSelectedListener;
    /**
     * Bound to the looper of the thread that constructs the fragment, so pollRunnable runs on that
     * thread too.
     */
    private final Handler handler = new Handler();
    /** 服务器最近一次给出的刷新间隔(秒), 请求失败时沿用 */
    private int refreshInterval;
    /**
     * The same instance is the token for removeCallbacks, so at most one poll is pending:
     * getNewOrderList removes it before each request, and finish posts it again.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            getNewOrderList();
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void getArguments(Bundle bundle) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only hosts that implement the interface are notified; otherwise the listener stays null
        // and user info is only stored.
        if (activity instanceof FragmentOnSelectedListener) {
            fragmentOnSelectedListener = (FragmentOnSelectedListener) activity;
        }
    }

    @Override
    public void initView() {
        ptrClassicFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pulltorefresh_recycler_view_frame);
        recyclerView = (RecyclerView) view.findViewById(R.id.pulltorefresh_RecyclerView);
        empty = (TextView) view.findViewById(R.id.pulltorefresh_empty);
    }

    @Override
    public void initListener() {
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Only the order request calls refreshComplete, so the spinner stops when the
                // order list returns, whatever happens to user info.
                getUserInfo();
                getNewOrderList();
            }
        });
    }

    @Override
    public void initData() {
        mAdapter = new RecyclerAdapterWithHF(new NewOrderAdapter(context, listData));
        mAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                DriverNewOrderModel model = listData.get(position);
                Intent intent = new Intent(context, NewOrderActvitiy.class);
                // Only the order id and a false startUpFlag go to the next page; the model object
                // itself is not passed.
                intent.putExtra("orderId", model.OrderId);
                intent.putExtra("startUpFlag", false);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A transparent 10dp divider, used only as spacing between rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(getRColor(R.color.transparent))
                .size(getResources().getDimensionPixelSize(R.dimen.dp_10))
                .build());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void requestNetwork() {
        // Runs at the end of onCreateView, so each time the view is recreated both requests and a
        // new poll cycle start.
        getUserInfo();
        getNewOrderList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从抢单页回来后刷新小红点
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void destroy() {
        // Dropping the pending poll keeps it from firing after the fragment is destroyed.
        handler.removeCallbacks(pollRunnable);
        // Volley's cancelAll(Object) drops only requests whose tag equals this object, here the
        // URL string.
        GlobalVariable.getInstance().getRequestQueue().cancelAll(Constants.URL_DRIVER_HOME_NEW_ORDER_LIST);
        GlobalVariable.getInstance().getRequestQueue().cancelAll(Constants.URL_DRIVER_HOME_USER_INFO);
    }

    /**
     * 用户信息: 存到本地, 认证相关放到全局变量, 再通知"我的"页刷新
     */
    private void getUserInfo() {
        // An empty parameter map: the request sends no fields of its own.
        Map<String, Object> params = new HashMap<>();
        VolleyManager.getInstance().requestNetwork(GlobalVariable.getInstance().getRequestQueue(), UserInfoBean.class,
                Constants.URL_DRIVER_HOME_USER_INFO, params, new ResultListener<UserInfoBean>() {
                    @Override
                    public void success(UserInfoBean response) {
                        // A response without Data leaves the stored values untouched and does not
                        // signal the host.
                        if (response.Data == null) return;
                        saveUserInfo(response.Data);
                        if (fragmentOnSelectedListener != null) {
                            // The empty Bundle carries nothing; it only signals that fresh user
                            // info has been stored.
                            fragmentOnSelectedListener.onSelected(new Bundle());
                        }
                    }

                    // Empty and failed responses are ignored, so the previously stored profile
                    // stays.
                    @Override
                    public void isEmpty() {
                    }

                    @Override
                    public void fail(VolleyError error) {
                    }
                });
    }

    private void saveUserInfo(UserInfoBean.LoginInfoModel data) {
        // Non-string fields are stored as text through + "", so a numeric VendorId of 12 becomes
        // "12".
        localUserModel.setName(data.Name);
        localUserModel.setMobile(data.Mobile);
        localUserModel.setPicUrl(data.PicUrl);
        localUserModel.setVendorId(data.VendorId + "");
        localUserModel.setStatus(data.Status + "");
        localUserModel.setIsOpenPush(data.IsOpenPush + "");
        localUserModel.setHelpUrl(data.HelpUrl);
        localUserModel.setCustomerServiceMobile(data.CustomerServiceMobile);
        localUserModel.setVendorContactMobile(data.VendorContactMobile);
        localUserModel.setVendorName(data.VendorName);
        localUserModel.setShowAccountType(data.ShowAccountType + "");
        localUserModel.setAccountUrl(data.AccountUrl);
        localUserModel.setDriverScoreUrl(data.DriverScoreUrl);
        localUserModel.setDriverLevelUrl(data.DriverLevelUrl);
        localUserModel.setLevel(data.Level + "");
        // A null score becomes an empty string; toPlainString avoids exponent form, so a value
        // held as 1E+1 is stored as "10" and not "1E+1".
        localUserModel.setServiceScore(data.ServiceScore == null ? "" : data.ServiceScore.toPlainString());
        GlobalVariable global = GlobalVariable.getInstance();
        // Status and certification fields go only to the GlobalVariable singleton, not to
        // LocalUserModel.
        global.alertInfo = data.AlertInfo;
        global.statusName = data.StatusName;
        global.statusReason = data.StatusReason;
        global.certificationUrl = data.CertificationUrl;
        global.networkCertificationUrl = data.NetworkCertificationUrl;
        global.vendorRecruitDriverUrl = data.VendorRecruitDriverUrl;
        global.isOpenNetworkCar = data.IsOpenNetworkCar;
    }

    /**
     * 新订单列表; 服务器给出刷新间隔(秒)时按间隔再次拉取
     */
    private void getNewOrderList() {
        // Cancels a waiting poll, so a pull made during the wait does not leave a second reload
        // queued; finish posts the next one.
        handler.removeCallbacks(pollRunnable);
        Map<String, Object> params = new HashMap<>();
        VolleyManager.getInstance().requestNetwork(GlobalVariable.getInstance().getRequestQueue(), DriverNewOrderBean.class,
                Constants.URL_DRIVER_HOME_NEW_ORDER_LIST, params, new ResultListener<DriverNewOrderBean>() {
                    @Override
                    public void success(DriverNewOrderBean response) {
                        // The list is rebuilt on every success; null Data leaves it empty.
                        listData.clear();
                        if (response.Data != null) listData.addAll(response.Data);
                        // Read on every success, so the server can change the rate or stop
                        // polling; for example, 30 schedules the next load 30,000 ms after finish.
                        refreshInterval = response.RefreshInterval;
                        finish();
                    }

                    @Override
                    public void isEmpty() {
                        // The rows are cleared but the old refreshInterval is kept, so polling
                        // goes on at the last known rate.
                        listData.clear();
                        finish();
                    }

                    @Override
                    public void fail(VolleyError error) {
                        // A failure keeps the current rows and interval, so the next try comes
                        // after the same delay; while refreshInterval is still 0, no retry is
                        // scheduled.
                        finish();
                    }
                });
    }

    private void finish() {
        // Callbacks can arrive after the view is gone or the fragment is detached; returning here
        // also ends the poll chain, because nothing is posted again.
        if (view == null || !isAdded()) return;
        mAdapter.notifyDataSetChanged();
        empty.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
        ptrClassicFrameLayout.refreshComplete();
        // The 1000L factor makes the product a long, so a large interval cannot overflow the int
        // range as milliseconds.
        if (refreshInterval > 0) {
            handler.postDelayed(pollRunnable, refreshInterval * 1000L);
        }
    }
}
