/*
 * Shows the captain home screen: a pull-to-refresh list of home messages read from a local Realm
 * database, under a header with three vendor shortcut tiles and a pending-dispatch card. initData
 * builds the adapter and header, starts a live Realm query and asks the presenter for home info;
 * each onResume auto-refreshes, which asks again. Server results come back through showContent,
 * which updates the card and may store a pinned lock message. Both server results and Realm
 * changes go through changeData, which rebuilds mData with the lock message first and then the
 * newest messages, ten entries at most. onDestroyView detaches the Realm listener and closes the
 * Realm instance opened in initRealmListener.
 */
package com.ralnoza.driver.activity.caption.fragment;

import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.YGFAbsBaseFragment;
import com.android.jryghq.framework.ui.shadowlayout.YGFShadowLayout;
import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.bumptech.glide.Glide;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.home.adapter.HomeMessageAdapter;
import com.ralnoza.driver.view.YGAHeaderItemView;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSDriverHomeData;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSDriverHomeReadyServe;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSHomeMessageInfo;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSAppHomeDataInfo;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSItemInfo;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_basic_service_d.store.YGSAppDataManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view contract so the presenter can call showContent and refreshFile on this
 * fragment.
 */
public class YGACaptainHomeFragment extends YGFAbsBaseFragment<YGACaptainHomeFragmentContrats.YGAHomeFragmentPresenter>  implements  View.OnClickListener, YGACaptainHomeFragmentContrats.YGACaptainHomeFragmentView {
    String TAG = "YGACaptainHomeFragment";
    private RecyclerView mRecyclerView;
    private HomeMessageAdapter adapter;
    /**
     * Cleared and refilled in place by changeData, then handed to the adapter again after each
     * rebuild.
     */
    List<YGSHomeMessageInfo> mData = new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    ClassicsHeader refresh_loading;
    LinearLayout ll_bt;
    YGFShadowLayout sl_service_order;
    YGFShadowLayout sl_wait_service_order;
    TextView tv_wait_dispatch_order_number;
    /**
     * Set only when a response carries a lock message with a non-empty title; a later response
     * without one leaves the stored message as it is.
     */
    YGSHomeMessageInfo mLockMessage;
    /**
     * Opened in initRealmListener and owned by this fragment until onDestroyView closes it.
     */
    Realm realm;
    /**
     * Live results sorted by timestamp, newest first; changeData reads its first rows.
     */
    RealmResults<YGSHomeMessageInfo> list;
    @Override
    protected YGACaptainHomeFragmentContrats.YGAHomeFragmentPresenter getImpPresenter() {
        // The presenter's constructor attaches this fragment as its view.
        return new YGACaptainHomeFragmentPresenterImp(this);
    }

    @Override
    protected void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.rv);
        LinearLayoutManager nearLayoutManager = new LinearLayoutManager(getContext());
        nearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(nearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        refresh_loading = rootView.findViewById(R.id.refresh_loading);
        refresh_loading.setEnableLastTime(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh runs the OnRefreshListener set in initAction, so every resume requests home
        // info again and the spinner stays up until refreshFile calls finishRefresh.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed and the results dropped before the Realm is closed, because
        // results from a closed Realm can no longer be read.
        if (list != null) {
            list.removeAllChangeListeners();
            list = null;
        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        realm = null;
        super.onDestroyView();
    }

    public void initHeaderByData() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View headerView = inflater.inflate(R.layout.yga_home_header_view, mRecyclerView, false);
        ll_bt = headerView.findViewById(R.id.ll_bt);
        sl_service_order = headerView.findViewById(R.id.sl_service_order);
        sl_wait_service_order = headerView.findViewById(R.id.sl_wait_service_order);

        // Nothing in this class makes this card visible again; showContent(null) hides it once
        // more.
        sl_service_order.setVisibility(View.GONE);

        sl_wait_service_order.setShadowColor(Color.parseColor("#ffe0e0e0"));
        TextView tv_wait_services = headerView.findViewById(R.id.tv_wait_services);
        tv_wait_services.setText("待派司机行程");
        tv_wait_dispatch_order_number = headerView.findViewById(R.id.tv_wait_service_order_number);

        // Always builds exactly three tiles. If the stored vendor list has two items, tiles 0 and
        // 1 show them and tile 2 gets an empty name with no icon.
        YGSAppHomeDataInfo ygsAppHomeDataInfo = YGSAppDataManager.getInstance().queryYGSAppHomeDataInfo();
        for (int i = 0; i < 3; i++) {
            if(ygsAppHomeDataInfo != null && ygsAppHomeDataInfo.getVendor() != null && i < ygsAppHomeDataInfo.getVendor().size()) {
                addOneHeaderView(ygsAppHomeDataInfo.getVendor().get(i), i);
            } else {
                addOneHeaderView(null, i);
            }
        }
        adapter.setHeaderView(headerView);
    }

    public void addOneHeaderView(YGSItemInfo ygsItemInfo, int index) {
        // Width 0 with weight 1 splits ll_bt evenly across the three tiles. Margins: tile 0 has a
        // 16dp left margin, tile 1 a 7dp left margin, and tile 2 a 7dp left margin plus a 16dp
        // right margin.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        YGAHeaderItemView ygaHeaderItemView = new YGAHeaderItemView(getContext());
        if(ygsItemInfo != null) {
            ygaHeaderItemView.setName(ygsItemInfo.getText());
            Glide.with(this).asBitmap().load(ygsItemInfo.getIconUrl()).placeholder(R.drawable.yga_default).into(ygaHeaderItemView.getIvIcon());
        } else {
            ygaHeaderItemView.setName("");
        }
        linearLayoutParams.weight = 1;
        if(index == 0) {
            linearLayoutParams.leftMargin = YGFScreenUtil.dip2px(getContext(), 16);
        } else if(index == 1) {
            linearLayoutParams.leftMargin = YGFScreenUtil.dip2px(getContext(), 7);
        } else {
            linearLayoutParams.leftMargin = YGFScreenUtil.dip2px(getContext(), 7);
            linearLayoutParams.rightMargin = YGFScreenUtil.dip2px(getContext(), 16);
        }
        ygaHeaderItemView.setLayoutParams(linearLayoutParams);
        ygaHeaderItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ygsItemInfo is captured as it was passed in, so a blank tile passes null here.
                YGSStartActivityManager.startActivityByYGSItemInfo((YGFAbsBaseActivity) getActivity(), ygsItemInfo);
            }
        });
        ll_bt.addView(ygaHeaderItemView);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_yga_home_layout;
    }

    @Override
    protected void initData() {
        // Order matters: initHeaderByData calls adapter.setHeaderView, and initRealmListener ends
        // in changeData, which uses the adapter, so the adapter must exist first. initAction also
        // relies on the adapter and header views created here.
        adapter = new HomeMessageAdapter();
        adapter.setData(mData);
        initHeaderByData();
        mRecyclerView.setAdapter(adapter);
        initRealmListener();
        if(mBasePresenter != null) {
            mBasePresenter.requestHomeInfo();
        }
    }

    @Override
    protected void initAction() {
        adapter.setOnItemClickListener(new HomeMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is used directly as an index into mData; out-of-range positions are
                // ignored.
                if(mData != null && mData.size() > position) {
                    YGSHomeMessageInfo ygsHomeMessageInfo = mData.get(position);
                    // Only messages whose open type is "open_url" open a web page; taps on all
                    // other types do nothing.
                    if("open_url".equals(ygsHomeMessageInfo.getOpenType())) {
                        YGSStartActivityManager.openWebViewActivity(ygsHomeMessageInfo.getUrl());
                    }
                }
            }
            @Override
            public void removeItem(int position) {
                // The removal changes only mData. The next changeData, from a Realm change or a
                // server response, rebuilds the list from the Realm results and mLockMessage.
                mData.remove(position);
                adapter.setData(mData);
                refreshFile();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if(mBasePresenter != null) {
                    mBasePresenter.requestHomeInfo();
                }
            }
        });

        mRefreshLayout.setEnableRefresh(true);//启用刷新功能
        mRefreshLayout.setEnableLoadMore(false);//禁用加载更多
        mRefreshLayout.setEnableNestedScroll(false);//禁用嵌套滚动
        mRefreshLayout.setEnableOverScrollBounce(false); //禁止越界回弹
        sl_wait_service_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YGSStartActivityManager.startCaptionOrderList(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showContent(YGSDriverHomeData ygsDriverHomeData) {
        // A null argument means the request failed or returned a non-success code. In that case
        // both cards are hidden and the tile row gets the 13dp bottom margin that
        // waitDispatchOrder also uses when the card is hidden.
        if(ygsDriverHomeData != null) {
            waitDispatchOrder(ygsDriverHomeData.getReadyDispatch());
            // A lock message is taken only if it has a non-empty title, which matches the check
            // changeData makes before pinning it.
            if(ygsDriverHomeData.getLockMessage() != null && !TextUtils.isEmpty(ygsDriverHomeData.getLockMessage().getTitle())) {
                mLockMessage = ygsDriverHomeData.getLockMessage();
                mLockMessage.setLocking(true);
            }
        } else {
            sl_service_order.setVisibility(View.GONE);
            sl_wait_service_order.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearLayoutParams = ((LinearLayout.LayoutParams)ll_bt.getLayoutParams());
            linearLayoutParams.bottomMargin = YGFScreenUtil.dip2px(mActivity,13);
            ll_bt.setLayoutParams(linearLayoutParams);
        }
        // Rebuilds the list so the pinned lock message is shown, then redraws and stops the spinner.
        changeData();
    }

    public void initRealmListener() {
        // Realm instances are bound to the thread that opens them, so this query and its listener
        // live on the fragment's thread.
        realm = Realm.getInstance(YGSAppDataManager.getInstance().getRealmConfiguration());
        list = realm.where(YGSHomeMessageInfo.class).sort("timestamp", Sort.DESCENDING).findAll();
        // The listener fires whenever a write changes these results, so stored messages appear
        // without a server round trip.
        list.addChangeListener(new RealmChangeListener<RealmResults<YGSHomeMessageInfo>>() {
            @Override
            public void onChange(RealmResults<YGSHomeMessageInfo> ygsHomeMessageInfoRealmResults) {
                list = ygsHomeMessageInfoRealmResults;
                changeData();
            }
        });
        // Fills the list at once from rows already stored, before the first change notification
        // arrives.
        changeData();
    }

    public void changeData() {
        mData.clear();
        // Example: with a lock message and 15 stored rows, mData holds the lock message plus rows
        // 0 to 8, ten entries. With no lock message it holds rows 0 to 9. With 3 rows and a lock
        // message it holds 4.
        if (mLockMessage != null && !TextUtils.isEmpty(mLockMessage.getTitle())) {
            mLockMessage.setLocking(true);
            mData.add(mLockMessage);
        }
        // At most 10 entries in total, lock message included
        if (list != null) {
            for (int i = 0; i < 10; i++) {
                if (i < list.size() && mData.size() < 10) {
                    mData.add(list.get(i));
                }
            }
        }
        adapter.setData(mData);
        // Because refreshFile also calls finishRefresh, a Realm-triggered rebuild also ends any
        // refresh animation that is still running.
        refreshFile();
    }

    @Override
    public void refreshFile() {
        // Redraws the whole list, since changeData replaces every entry.
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishRefresh();
    }

    public void waitDispatchOrder(YGSDriverHomeReadyServe ygsDriverHomeReadyServe) {
        if(ygsDriverHomeReadyServe != null) {
            sl_wait_service_order.setVisibility(View.VISIBLE);
            // Shows the total in parentheses; a total of 5 becomes "(5)".
            tv_wait_dispatch_order_number.setText("("+ygsDriverHomeReadyServe.getTotal()+")");
            LinearLayout.LayoutParams linearLayoutParams = ((LinearLayout.LayoutParams)ll_bt.getLayoutParams());
            // The tile row has no bottom margin while the card is shown and 13dp while it is
            // hidden.
            linearLayoutParams.bottomMargin = YGFScreenUtil.dip2px(mActivity,0);
            ll_bt.setLayoutParams(linearLayoutParams);
        } else {
            sl_wait_service_order.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearLayoutParams = ((LinearLayout.LayoutParams)ll_bt.getLayoutParams());
            linearLayoutParams.bottomMargin = YGFScreenUtil.dip2px(mActivity,13);
            ll_bt.setLayoutParams(linearLayoutParams);
        }
    }
}
