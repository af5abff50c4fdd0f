/*
 * Shows the driver's message center as a paged list with pull-to-refresh and load-more, in the MVP
 * style with a presenter. initData sends the first request with an empty cursor. The presenter
 * answers through the view callbacks below, and returnNextParams stores the cursor that the next
 * load-more sends. A first page builds a fresh adapter while later pages are appended to it, and
 * an empty or failed first page swaps the list for the no-message placeholder. On destroy, pending
 * requests tagged by the presenter are cancelled before the view is detached.
 */
package com.ralnoza.driver.activity.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.home.adapter.MessageCenterAdapter;
import com.ralnoza.driver.view.TopSpaceItemDecoration;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSMessageCenterInfo;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class YGAMessageCenterActivity extends YGFAbsBaseActivity<YGAMessageCenterContrats.YGAMessageCenterPresenter> implements YGAMessageCenterContrats.YGAMessageCenterView {
    LinearLayout ll_no_message;
    ClassicsHeader refresh_loading;
    SmartRefreshLayout refreshLayout;
    RecyclerView mRecyclerView;
    ImageView iv_back;
    MessageCenterAdapter messageCenterAdapter;
    /**
     * Paging cursor from the last response. A null or empty value means there is no further page,
     * and an empty value also asks the server for the first page.
     */
    String nextParams;
    ClassicsFooter load_more;

    @Override
    protected YGAMessageCenterContrats.YGAMessageCenterPresenter getImpPresenter() {
        return new YGAMessageCenterPresenterImp(this);
    }

    @Override
    protected void initView() {
        ll_no_message = (LinearLayout) findViewById(R.id.ll_no_message);
        refresh_loading = (ClassicsHeader) findViewById(R.id.refresh_loading);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        load_more = (ClassicsFooter) findViewById(R.id.load_more);
        iv_back = (ImageView) findViewById(R.id.iv_back);

    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Item spacing is given in dp and converted to pixels for the screen density, for example
        // 12f dp becomes 36 px at a density of 3.
        mRecyclerView.addItemDecoration(new TopSpaceItemDecoration(YGFScreenUtil.dip2px(this, 2f), YGFScreenUtil.dip2px(this, 12f)));
        refreshLayout.setNoMoreData(false);
        refresh_loading.setEnableLastTime(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setEnableOverScrollBounce(false);

        // The first load shows the loading dialog (third argument true), unlike pull-to-refresh,
        // where the header already shows progress.
        nextParams = "";
        mBasePresenter.getMessageList(nextParams, true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by the presenter's tag stops in-flight requests started by this presenter
        // before the view is detached.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag(mBasePresenter.getTag());
        mBasePresenter.detachView();
    }

    @Override
    protected void initAction() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from the first page. Resetting the cursor and passing
                // isFirstLoadData true makes showMessages build a new adapter instead of
                // appending.
                nextParams = "";
                mBasePresenter.getMessageList(nextParams, true, false);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A null or empty cursor means the last response had no next page, so the footer
                // is put into its no-more-data state instead of sending a request.
                if (!TextUtils.isEmpty(nextParams)) {
                    mBasePresenter.getMessageList(nextParams, false, false);
                } else {
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        iv_back.setOnClickListener(new YGFNoDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

    }

    @Override
    public void showMessages(boolean isFirstLoad, final List<YGSMessageCenterInfo> ygsMessageCenterInfoList) {
        // A first load replaces the whole adapter with the new list and shows the list again in
        // case noMessages or showFailedMessages hid it. Later pages are appended to the existing
        // adapter, and they are dropped if no adapter was ever created.
        if (isFirstLoad) {
            messageCenterAdapter = new MessageCenterAdapter(mActivity, ygsMessageCenterInfoList, new MessageCenterAdapter.OnItemClickListener<YGSMessageCenterInfo>() {
                @Override
                public void onItemClick(View view, YGSMessageCenterInfo data, int position) {
                    // Only items with a non-empty handle value react to a tap, and that value is
                    // opened in a web view.
                    if (data.getHandle() != null && !TextUtils.isEmpty(data.getHandle().getValue())) {
                        YGSStartActivityManager.openWebViewActivity(data.getHandle().getValue());
                    }

                }
            });
            mRecyclerView.setAdapter(messageCenterAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            ll_no_message.setVisibility(View.GONE);
        } else {
            if (messageCenterAdapter != null) {
                messageCenterAdapter.setData(ygsMessageCenterInfoList);
            }
        }
        // Load-more is turned on again here because noMessages and showFailedMessages turn it off.
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void showErrorMessages(String message) {
        showToast(message);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void noMessages() {
        mRecyclerView.setVisibility(View.GONE);
        ll_no_message.setVisibility(View.VISIBLE);
        // There is nothing to page through, so the footer stays off until showMessages turns it on
        // again.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void returnNextParams(String nextParams) {
        // Called after every successful page, including after noMessages, so this is where the
        // refresh and load-more indicators normally stop.
        this.nextParams = nextParams;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void showFailedMessages(boolean isFirstLoadData) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed later page keeps the rows already shown. Only a failed first page falls back to
        // the placeholder.
        if (isFirstLoadData) {
            refreshLayout.setEnableLoadMore(false);
            mRecyclerView.setVisibility(View.GONE);
            ll_no_message.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_message_center;
    }
}
