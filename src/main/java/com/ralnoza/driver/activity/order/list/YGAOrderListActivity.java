/*
 * Shows orders for one status filter as a paged, pull-to-refresh list with a sticky date header.
 * The filter is a 1-based type, taken from the launch extra or from the popup choice plus one, and
 * it also indexes orderStatusNames for the label. Refresh and the status popup load page 1 and
 * replace orderItems, while load-more raises pageIndex and appends. Every request goes through
 * fetchOrderListWithStatus, which first cancels any pending request under the same tag. onResume
 * calls autoRefresh, which runs the refresh listener, so the first load and each return to the
 * screen reload from page 1.
 */
package com.ralnoza.driver.activity.order.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.order.detail.YGAOrderDetailWebActivity;
import com.ralnoza.driver.activity.order.detail.YGAOrderServiceDetailActivity;
import com.ralnoza.driver.activity.order.list.adapter.YGAOrderListItemAdapter;
import com.ralnoza.driver.activity.order.list.pop.YGAOrderSelectStatusPopwindow;
import com.ralnoza.driver.view.callback.YGAOnItemClickListener;
import com.ralnoza.driver.view.holder.YGAStickyHeadEntity;
import com.ralnoza.driver.view.sticklist.StickyHeadContainer;
import com.ralnoza.driver.view.sticklist.StickyItemDecoration;
import com.ralnoza.driver.view.sticklist.YGASpaceItemDevider;
import com.dramerex.driver.yg_basic_service_d.api.order.YGSOrderServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderListItemEntity;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderListResult;
import com.dramerex.driver.yg_basic_service_d.pathcons.YGSH5UrlPathConstant;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表页
 */
@Route(path = "/yga/YGAOrderListActivity")
public class YGAOrderListActivity extends YGFAbsBaseActivity {

    private ImageView iv_bar_back;

    private TextView tv_bar_title;

    private TextView tv_bar_tools;

    private ClassicsHeader header;

    private ClassicsFooter footer;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private RelativeLayout rl_empty;

    StickyHeadContainer container;

    TextView stickHeadTv;
    private TextView tv_order_status;
    private ImageView iv_arrow;
    private YGAOrderSelectStatusPopwindow mYGAOrderSelectStatusPopwindow;
    /**
     * Index i holds the label for stroke type i + 1, so the type must stay within 1 to 4 or the
     * label lookups throw ArrayIndexOutOfBoundsException.
     */
    private String[] orderStatusNames = new String[]{"未完成", "已完成", "已取消", "未支付"};
    private YGAOrderListItemAdapter orderListItemAdapter;
    private static final int pageSize = 20;
    /**
     * 1-based page number; raised before a load-more request and lowered again if that request
     * fails.
     */
    private int pageIndex = 1;
    private int currentStrokeType = 1;
    /**
     * The one list handed to the adapter through resetData; refreshes clear it and load-more
     * appends to it.
     */
    private List<YGSOrderListItemEntity> orderItems = new ArrayList<>();

    /**
     * statType becomes the strokeType extra read in initData, so it must be between 1 and 4.
     */
    public static void navigationOrderList(Activity act, int statType) {
        Intent intent = new Intent(act, YGAOrderListActivity.class);
        intent.putExtra("strokeType", statType);
        act.startActivity(intent);
    }


    @Override
    protected YGFIPresenter getImpPresenter() {
        // No presenter is used; network calls are made directly from this activity.
        return null;
    }

    @Override
    protected int setLayout() {
        return R.layout.yga_activity_order_list;
    }

    @Override
    protected void initView() {
        YGUStatusBarUtils.setWindowStatusBarColor(this, R.color.ygu_21293f);
        iv_bar_back = findViewById(R.id.iv_bar_back);
        iv_bar_back.setVisibility(View.VISIBLE);
        tv_bar_title = findViewById(R.id.tv_bar_title);
        tv_bar_title.setVisibility(View.VISIBLE);
        tv_bar_title.setText("我的行程");
        tv_bar_tools = findViewById(R.id.tv_bar_tools);
        tv_bar_tools.setVisibility(View.VISIBLE);
        tv_bar_tools.setText("改派记录");
        refreshLayout = findViewById(R.id.refreshLayout);
        tv_order_status = findViewById(R.id.tv_order_status);
        iv_arrow = findViewById(R.id.iv_arrow);
        recyclerView = findViewById(R.id.rl_order_list);
        rl_empty = findViewById(R.id.rl_empty);
        container = findViewById(R.id.shc1);
        stickHeadTv = container.findViewById(R.id.tv_head_date);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new StickyItemDecoration(container, 2));
        // Separates items with an 8 dp gap filled with a light grey.
        recyclerView.addItemDecoration(new YGASpaceItemDevider(Color.parseColor("#f3f3f3"), YGFScreenUtil.dip2px(this, 8)));
        header = findViewById(R.id.header_loading);
        footer = findViewById(R.id.footer_loading);
        // Hides the header's last-refresh time.
        header.setEnableLastTime(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setEnableOverScrollBounce(false);  // 禁止越界拖动
    }


    @Override
    protected void initData() {
        // A missing extra defaults to type 1, the first label.
        currentStrokeType = getIntent().getIntExtra("strokeType", 1);
        tv_order_status.setText(orderStatusNames[currentStrokeType - 1]);
        orderListItemAdapter = new YGAOrderListItemAdapter();
        recyclerView.setAdapter(orderListItemAdapter);
        orderListItemAdapter.setItemClickListener(new YGAOnItemClickListener<YGSOrderListItemEntity>() {
            @Override
            public void onItemClick(View view, YGSOrderListItemEntity orderItemEntity, int position) {
                // Statuses 2 to 7 open the native service detail, and 8 and 9 open the web detail
                // with the order number appended as orderNo=; any other status ignores the tap.
                switch (orderItemEntity.getOrder_status()) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        YGAOrderServiceDetailActivity.navigationOrderServiceDetailAct(orderItemEntity.getOrder_no(),
                                YGAOrderListActivity.this, "requestServiceOrder");
                        break;
                    case 8:
                    case 9:

                        YGAOrderDetailWebActivity.navigationOrderDetailAct(YGAOrderListActivity.this,
                                YGSH5UrlPathConstant.H5_URL_ORDER_DETAIL + "orderNo="
                                        + orderItemEntity.getOrder_no());
                        break;
                    default:
                        break;
                }


            }
        });

        mYGAOrderSelectStatusPopwindow = new YGAOrderSelectStatusPopwindow(this, orderStatusNames,
                currentStrokeType - 1, new YGAOrderSelectStatusPopwindow.ItemClickCallBack() {
            @Override
            public void onItemClick(int position, String itemStr) {
                // Clears the shown rows and the sticky header at once, so orders from the old
                // status are not visible while the new one loads.
                orderItems.clear();
                orderListItemAdapter.resetData(orderItems);
                stickHeadTv.setText("");
                tv_order_status.setText(orderStatusNames[position]);
                // Popup positions are 0-based; for example, position 2 becomes type 3.
                currentStrokeType = position + 1;
                pageIndex = 1;
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                // A previous status may have ended with finishLoadMoreWithNoMoreData; without this
                // reset, load-more would stay blocked for the new status.
                refreshLayout.setNoMoreData(false);
                // Loads page 1 directly, without the pull animation that autoRefresh would show.
                fetchOrderListWithStatus(currentStrokeType, true);
            }

            @Override
            public void onDismiss() {
                // Restores the arrow image that the status click swapped out.
                iv_arrow.setImageResource(R.drawable.icon_xjt);

            }
        });
    }


    @Override
    protected void initAction() {
        iv_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_bar_tools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YGSStartActivityManager.openWebViewActivity(YGSH5UrlPathConstant.H5_URL_ALTER_ORDER_LIST_);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, discarding how far load-more had got.
                pageIndex = 1;
                fetchOrderListWithStatus(currentStrokeType, true);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after pages 1 and 2 this requests page 3; a failed answer drops
                // pageIndex back to 2, so the next load-more asks for page 3 again.
                pageIndex++;
                fetchOrderListWithStatus(currentStrokeType, false);
            }
        });

        container.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int position) {
                // Casts the adapter item at the reported position, so every such row must be a
                // YGAStickyHeadEntity or this throws ClassCastException.
                YGAStickyHeadEntity stickyHeadEntity = (YGAStickyHeadEntity) orderListItemAdapter.getData().get(position);
                String showTitle = stickyHeadEntity.getStickyHeadName();
                stickHeadTv.setText(showTitle);
            }
        });
        tv_order_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mYGAOrderSelectStatusPopwindow != null) {
                    // The arrow image changes while the popup is open, and onDismiss changes it
                    // back.
                    iv_arrow.setImageResource(R.drawable.icon_sjt);
                    mYGAOrderSelectStatusPopwindow.showPop(tv_order_status);
                }
            }
        });
    }


    private void fetchOrderListWithStatus(int stockType, final boolean isRefresh) {
        // The empty view is hidden during the request and shown again by the callbacks if the list
        // is still empty.
        rl_empty.setVisibility(View.GONE);
        // Cancels any pending request with the same tag before issuing a new one, so the newest
        // page request is the one expected to answer.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("fetchOrderListWithStatus");
        YGSOrderServiceImp.getInstance().orderList(stockType, pageIndex, pageSize, new YGFRequestCallBack("fetchOrderListWithStatus") {
            @Override
            public void onSuccess(YGFBaseResult content) {
                super.onSuccess(content);
                // Only code 10000 counts as success; any other code takes the same rollback path
                // as a network failure.
                if (content.getCode() == 10000) {
                    YGSOrderListResult result = (YGSOrderListResult) content;
                    // A success with no data or no list leaves orderItems unchanged but still
                    // finishes the refresh and load states below.
                    if (result.getData() != null && result.getData().getList() != null) {
                        // Clearing only on refresh is what makes load-more answers append.
                        if (isRefresh) {
                            orderItems.clear();
                        }
                        orderItems.addAll(result.getData().getList());
                        orderListItemAdapter.resetData(orderItems);
                    }
                    if (orderItems.size() == 0) {
                        rl_empty.setVisibility(View.VISIBLE);
                    } else {
                        rl_empty.setVisibility(View.GONE);
                    }
                    refreshLayout.finishRefresh();
                    // Null data or has_more false marks the end, which blocks load-more until
                    // setNoMoreData(false) is called, as the status popup does.
                    if (result.getData() == null || !result.getData().isHas_more()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }


                } else {
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        // Undoes the increment from onLoadMore, so the failed page is requested
                        // again next time.
                        pageIndex--;
                        refreshLayout.finishLoadMore();
                    }
                    if (orderItems.size() == 0) {
                        rl_empty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                // Same rollback as for a non-10000 code: only load-more changed pageIndex, so only
                // load-more undoes it.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    pageIndex--;
                    refreshLayout.finishLoadMore();
                }
                // Rows already shown stay on screen after a failure; the empty view appears only
                // when nothing has been loaded.
                if (orderItems.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending list request when the screen closes.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("fetchOrderListWithStatus");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the refresh listener, which sets pageIndex to 1 and fetches again; this is also the
        // first load, since initData fetches nothing.
        refreshLayout.autoRefresh();
    }
}
