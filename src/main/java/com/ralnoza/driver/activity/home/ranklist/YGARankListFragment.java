/*
 * Screen that lists drivers ranked by one of two measures, chosen from a two-tab title view and
 * refreshed by pulling down. It builds the list with a header that shows the cycle date and the
 * name of the value column. It asks the presenter for the selected tab's data on each refresh and
 * each tab switch, then draws the reply in showRankData. Tab position 0 maps to request type 1 and
 * position 1 maps to type 2. Replies for a type other than the current tab are dropped, but they
 * still end the refresh animation. initData uses recyclerView, which is set in initViews.
 */
package com.ralnoza.driver.activity.home.ranklist;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.jryghq.framework.utils.DensityUtils;
import com.android.jryghq.framework.mvp.YGFAbsBaseFragment;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.ui.shadowlayout.YGFShadowLayout;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.home.adapter.YGARankListAdapter;
import com.ralnoza.driver.view.YGARankListTitleView;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSRankData;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSRankInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class YGARankListFragment extends YGFAbsBaseFragment implements YGARankListFragmentContrats.YGARankListView, YGARankListTitleView.OnTitleSelectListener {

    YGARankListTitleView titleView;
    YGFShadowLayout orderCompleteLayout;
    RecyclerView recyclerView;
    ClassicsHeader refreshHeader;

    TextView headerTitle;
    TextView headerValueName;

    YGARankListAdapter adapter;
    /**
     * After setData the adapter holds this same list object, so clearing it empties the adapter's
     * data too.
     */
    List<YGSRankInfo> rankList = new ArrayList<>();
    private RefreshLayout refreshLayout;
    int rankType = 0;//0：按流水排行 1：按单量排行

    @Override
    protected YGFIPresenter createPresenter() {
        return createRankPresenter();
    }

    protected YGARankListFragmentContrats.YGARankListFragmentPresenter createRankPresenter() {
        return new YGARankListFragmentPresenterImp(this);
    }

    @Override
    protected void initViews(View rootView) {
        titleView = (YGARankListTitleView) rootView.findViewById(R.id.yga_ranglist_title);
        titleView.setItemLeftMargin(DensityUtils.dp2px(getContext(), 55.0F));
        // Two tabs with the first selected; the tab positions match rankType.
        titleView.initTitleViews(new String[]{"流水排行", "单量排行"}, 0);

        orderCompleteLayout = (YGFShadowLayout) rootView.findViewById(R.id.sl_order_complete);
        orderCompleteLayout.setShadowColor(Color.parseColor("#24e0e0e0"));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshHeader = rootView.findViewById(R.id.refresh_loading);
        refreshHeader.setEnableLastTime(false);

    }

    public void addHeader() {
        // Inflated against recyclerView without being attached, so the list's layout params apply;
        // the title and value-name views are kept so each reply can update them.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.yga_ranklist_header_view, recyclerView, false);
        ((YGFShadowLayout) headerView.findViewById(R.id.sl_header)).setShadowColor(Color.parseColor("#24e0e0e0"));
        headerTitle = (TextView) headerView.findViewById(R.id.tv_title);
        headerValueName = (TextView) headerView.findViewById(R.id.tv_value_name);
        adapter.addHeaderView(headerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yga_ranglist_layout;
    }

    @Override
    protected void initData() {
        adapter = new YGARankListAdapter();
        // The header is added before the adapter is attached, so slot 0 holds it from the first
        // layout.
        addHeader();
        adapter.setData(rankList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a pull-down refresh, and its listener loads the current tab.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initListeners() {
        titleView.setYGARankTitleViewCallBack(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter != null) {
                    ((YGARankListFragmentContrats.YGARankListFragmentPresenter) presenter).loadRankList(rankType == 0 ? 1 : 2);

                }
            }
        });
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableNestedScroll(false);//是否启用嵌套滚动功能
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
    }

    @Override
    public void showRankData(int type, YGSRankData data) {
        // A reply's type equals rankType + 1 only for the selected tab; if the user switches to
        // tab 1 while a type-1 request is still pending, that reply is ignored.
        if (rankType + 1 == type) {

            headerValueName.setText(type == 1 ? "流水" : "单量");

            // Null data comes from a failed request or a result code that is not a success.
            if (data == null) {

                headerTitle.setText("暂无数据");
                rankList.clear();
            } else {
                // An empty ranking still shows the cycle date but clears the rows.
                if (data.getDriver_cycle_statis() == null || data.getDriver_cycle_statis().size() == 0) {
                    headerTitle.setText(data.getCycle_date());
                    rankList.clear();
                } else {
                    headerTitle.setText(data.getCycle_date());
                    // The reply's list is taken by reference and handed to the adapter next, so
                    // the fragment and the adapter share it.
                    rankList = data.getDriver_cycle_statis();
                }
            }
            adapter.setData(rankList);
            adapter.notifyDataSetChanged();

        }
        // This runs for stale replies too, so the refresh indicator always stops.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onItemSelected(int position) {
        // A tab switch loads directly without the refresh animation, and the old rows stay visible
        // until the reply arrives.
        rankType = position;

        int tabIndex = rankType == 0 ? 1 : 2;

        ((YGARankListFragmentContrats.YGARankListFragmentPresenter) presenter).loadRankList(tabIndex);

    }

}
