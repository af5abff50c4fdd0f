/*
 * Lists the order pool with pull-to-refresh and load-more paging, and sends a tapped order either
 * to the rules dialog or straight to the grab-order detail screen. initView finds the views,
 * initData binds the adapter to mData and starts a refresh, and initAction wires refresh to page 1
 * and load-more to currPageIndex + 1. getOrderPoolData merges each successful page into mData,
 * which the adapter shares by reference, and decides whether more pages remain. refreshFile then
 * switches between the list and the empty view and stops both refresh animations.
 */
package com.ralnoza.driver.activity.order.pool;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.YGFAbsBaseFragment;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.ralnoza.driver.R;
import com.ralnoza.driver.view.SpaceItemDecoration;
import com.dramerex.driver.yg_basic_service_d.api.order.YGSOrderServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderPoolEntity;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderPoolResult;
import com.android.jryghq.framework.utils.YGFShareDataUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单大厅
 */

public class YGAOrderPoolFragment extends YGFAbsBaseFragment {

    /**
     * Same list object the adapter holds after setData, so changes here need only a notify to
     * show.
     */
    List<YGSOrderPoolEntity> mData;
    private RecyclerView mRecyclerView;
    private YGAOrderPoolAdapter adapter;
    View rl_empty;

    @Override
    protected YGFIPresenter getImpPresenter() {
        return null;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_yga_order_pool_layout;
    }

    @Override
    protected void initView(View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Puts 8dp, converted to pixels, between list items.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(YGFScreenUtil.dip2px(getContext(), 8)));

        mRefreshLayout = (RefreshLayout) v.findViewById(R.id.refreshLayout);
        refresh_loading = (ClassicsHeader) v.findViewById(R.id.refresh_loading);
        // Hides the last-updated time in the pull-down header.
        refresh_loading.setEnableLastTime(false);

        load_more = (ClassicsFooter) v.findViewById(R.id.load_more);
        rl_empty = v.findViewById(R.id.rl_empty);
    }

    @Override
    protected void initData() {
        adapter = new YGAOrderPoolAdapter(mActivity);
        mData = new ArrayList<>();
        adapter.setData(mData);
        mRecyclerView.setAdapter(adapter);
        // Starts a refresh, which reaches getOrderPoolData(1) through the refresh listener.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initAction() {

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down always restarts from page 1, which replaces mData on success.
                getOrderPoolData(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one counted in currPageIndex.
                getOrderPoolData(currPageIndex + 1);
            }
        });
        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableNestedScroll(false);
        mRefreshLayout.setEnableOverScrollBounce(false);

        adapter.setOnItemClickListener(new YGAOrderPoolAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // No header is set here, so the adapter's index matches mData directly.
                final YGSOrderPoolEntity entity = mData.get(position);
                if (entity.isRealDriver()) {
                    // Counts confirmations in the rules dialog, kept in shared data; while below 3
                    // the dialog comes first, e.g. a driver who confirmed twice sees it once more,
                    // and after that goes straight to the detail.
                    int isAlreadyReadOrderRule = (int) YGFShareDataUtils.get("isAlreadyReadOrderRule", 0);
                    if (isAlreadyReadOrderRule < 3) {
                        Intent intent =new Intent(getActivity(), YGAOrderRuleActivity.class);
                        intent.putExtra("data",entity);
                        getActivity().startActivity(intent);
                    } else {
                        YGAGrapOrderDetailActivity.navigationGrapOrderDetailAct((YGFAbsBaseActivity) getActivity(), entity.getOrderNo(), "requestDetail");
                    }
                } else {
                    // Orders whose isRealDriver is false skip the rules dialog.
                    YGAGrapOrderDetailActivity.navigationGrapOrderDetailAct((YGFAbsBaseActivity) getActivity(), entity.getOrderNo(), "requestDetail");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    boolean isFirstShow = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !isFirstShow) {
            isFirstShow = false;
            mRefreshLayout.autoRefresh();
        }
    }

    private RefreshLayout mRefreshLayout;
    ClassicsHeader refresh_loading;
    ClassicsFooter load_more;
    /**
     * Highest page already counted, used to build the next load-more request.
     */
    int currPageIndex = 1;
    /**
     * Page size for later pages and for the end-of-data test.
     */
    final int pageSize = 10;

    public void getOrderPoolData(final int newPageIndex) {
        // The first page asks for 20 items, later pages for pageSize (10).
        YGSOrderServiceImp.getInstance().getOrderPoolData(newPageIndex, newPageIndex == 1 ? 20 : pageSize, new YGFRequestCallBack("getOrderPoolData") {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                // Only result code 10000 is handled as success; any other code shows its message
                // and leaves mData as it was.
                if (result != null && 10000 == result.getCode()) {
                    YGSOrderPoolResult mResult = (YGSOrderPoolResult) result;
                    List<YGSOrderPoolEntity> messageList = mResult.getData();
                    if (messageList != null) {
                        // Page 1 replaces the list; any other page is appended.
                        if (newPageIndex == 1) {
                            mData.clear();//清空表单数据
                        }
                        mData.addAll(messageList);
                        adapter.setData(mData);
                        // A short or empty page ends paging, e.g. 15 items gives 15 % 10 = 5, so
                        // load-more is disabled.
                        if (messageList.size() == 0 || messageList.size() % pageSize != 0) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // A full first page of 20 counts as pages 1 and 2 (20 / 10 = 2), so
                            // the next load-more requests page 3.
                            currPageIndex = newPageIndex == 1 ? messageList.size() / pageSize : newPageIndex;
                            mRefreshLayout.finishLoadMore(true);
                        }
                    }
                } else {
                    if (result != null) {
                        showErrorToast(result.getCodeMessage());
                    }
                }
                // Both callbacks end here, so the refresh and load-more animations stop on
                // success, on an error code and on failure.
                refreshFile();
            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                refreshFile();
            }
        });
    }

    /**
     * Shows the empty view when mData has no entries, otherwise the list, then redraws and stops
     * both animations.
     */
    public void refreshFile() {
        if (mData != null && mData.size() > 0) {
            rl_empty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            rl_empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    public void autoRefresh(){
        // Guards calls made before initView has found the refresh layout.
        if(mRefreshLayout!=null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests under both tags, including the detail request started with the
        // "requestDetail" tag.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("requestDetail");
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("getOrderPoolData");
    }
}
