/*
 * Shows a paged list of orders filtered by one of four statuses, which the user picks from a
 * popup, loaded through the order service into a RecyclerView with sticky group headers. initView
 * finds the views and sets up the list and refresh layout. initData reads the starting status from
 * the intent, asks for the first refresh, and builds the adapter and the popup. initAction
 * connects pull-to-refresh and load-more to fetchOrderListWithStatus. Every request reads the
 * shared fields pageIndex, currentStrokeType, orderItems and statusSeq, and a status switch
 * advances statusSeq so late replies for the old status only stop the loading indicator.
 */
package com.ralnoza.driver.activity.caption.order.list;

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
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.caption.order.list.adapter.YGAOrderListItemAdapter;
import com.ralnoza.driver.activity.caption.order.list.pop.YGAOrderSelectStatusPopwindow;
import com.ralnoza.driver.activity.order.detail.YGAOrderDetailWebActivity;
import com.ralnoza.driver.view.callback.YGAOnItemClickListener;
import com.ralnoza.driver.view.holder.YGAStickyHeadEntity;
import com.ralnoza.driver.view.sticklist.StickyHeadContainer;
import com.ralnoza.driver.view.sticklist.StickyItemDecoration;
import com.ralnoza.driver.view.sticklist.YGASpaceItemDevider;
import com.dramerex.driver.yg_basic_service_d.api.order.YGSOrderServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderListItemEntity;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderListResult;
import com.dramerex.driver.yg_basic_service_d.pathcons.YGSH5UrlPathConstant;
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
 * Registers the screen under this routing path, so it can be opened by path as well as through
 * navigationCaptionOrderList.
 */
@Route(path = "/yga/YGACaptionOrderListActivity")
public class YGACaptionOrderListActivity extends YGFAbsBaseActivity {

    private ImageView iv_bar_back;
    private TextView tv_bar_title;
    private TextView tv_bar_tools;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private TextView tv_order_status;
    private ImageView iv_arrow;
    private RecyclerView recyclerView;
    private RelativeLayout rl_empty;
    private YGAOrderListItemAdapter orderListItemAdapter;
    private YGAOrderSelectStatusPopwindow mYGAOrderSelectStatusPopwindow;
    private SmartRefreshLayout refreshLayout;
    StickyHeadContainer container;
    TextView stickHeadTv;

    /**
     * Index i holds the label for stroke type i + 1. initData subtracts one and the popup callback
     * adds one, so this order must match the numbering of currentStrokeType.
     */
    private String[] orderStatusNames = {"未完成-待派司机", "未完成-已派司机", "已完成", "已取消"};
    /**
     * One-based page number: refresh and a status switch set it to 1, load more increments it
     * before the request, and a failed load more decrements it back.
     */
    private int pageIndex = 1;
    private static final int pageSize = 20;
    private int currentStrokeType = 1;  // 1:待派  2：已派  3：已完成  4：已取消订单

    /**
     * Holds the items gathered across pages. A refresh reply clears it before adding and a
     * load-more reply appends; the whole list is passed to the adapter through resetData each
     * time.
     */
    private List<YGSOrderListItemEntity> orderItems = new ArrayList<>();

    // Advanced on every status switch. Replies from requests issued before the switch are ignored.
    private int statusSeq = 0;


    @Override
    protected void initView() {

        YGUStatusBarUtils.setWindowStatusBarColor(this, R.color.ygu_21293f);
        iv_bar_back = (ImageView) findViewById(R.id.iv_bar_back);
        iv_bar_back.setVisibility(View.VISIBLE);
        tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        tv_bar_title.setVisibility(View.VISIBLE);
        tv_bar_title.setText("我的行程");
        tv_bar_tools = (TextView) findViewById(R.id.tv_bar_tools);
        tv_bar_tools.setVisibility(View.GONE);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        recyclerView = (RecyclerView) findViewById(R.id.rl_order_list);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
        container = (StickyHeadContainer) findViewById(R.id.shc1);
        stickHeadTv = (TextView) container.findViewById(R.id.tv_head_date);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Pins the current group header into container. The DataCallback set in initAction fills
        // in its text.
        recyclerView.addItemDecoration(new StickyItemDecoration(container, 2));
        // Draws an 8dp light grey gap between items.
        recyclerView.addItemDecoration(new YGASpaceItemDevider(Color.parseColor("#f3f3f3"), YGFScreenUtil.dip2px(this, 8.0F)));

        header = (ClassicsHeader) findViewById(R.id.header_loading);
        footer = (ClassicsFooter) findViewById(R.id.footer_loading);
        header.setEnableLastTime(false);
        // Both gestures stay enabled from the start; the status switch enables them again and
        // clears the no-more-data flag.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setEnableOverScrollBounce(false);


    }

    /**
     * strokeType should be 1 to 4, because initData reads orderStatusNames at strokeType - 1, and
     * any other value throws ArrayIndexOutOfBoundsException there.
     */
    public static void navigationCaptionOrderList(Activity activity, int strokeType) {
        Intent intent = new Intent(activity, YGACaptionOrderListActivity.class);
        intent.putExtra("strokeType", strokeType);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Falls back to 1 when the intent carries no strokeType extra.
        currentStrokeType = getIntent().getIntExtra("strokeType", 1);
        tv_order_status.setText(orderStatusNames[currentStrokeType - 1]);

        refreshLayout.autoRefresh();
        orderListItemAdapter = new YGAOrderListItemAdapter();
        recyclerView.setAdapter(orderListItemAdapter);

        orderListItemAdapter.setItemClickListener(new YGAOnItemClickListener<YGSOrderListItemEntity>() {
            @Override
            public void onItemClick(View v, YGSOrderListItemEntity object, int pos) {
                // Items with order type 5 never open a detail page.
                if (object.getOrder_type() == 5) {
                    return;
                }
                // Only statuses 1 through 9 open the web detail page, and other values are
                // ignored. For example, order number A1 opens the caption detail URL constant
                // followed by orderNO=A1.
                switch (object.getOrder_status()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9: {
                        YGAOrderDetailWebActivity.navigationOrderDetailAct(YGACaptionOrderListActivity.this, YGSH5UrlPathConstant.H5_URL_CAPTION_ORDER_DETAIL + "orderNO=" + object.getOrder_no());
                    }
                    break;
                    default:
                        break;
                }

            }
        });

        // The popup opens with the current status preselected at index currentStrokeType - 1.
        mYGAOrderSelectStatusPopwindow = new YGAOrderSelectStatusPopwindow(YGACaptionOrderListActivity.this, orderStatusNames, currentStrokeType - 1, new YGAOrderSelectStatusPopwindow.ItemClickCallBack() {
            @Override
            public void onItemClick(int index, String data) {
                // Clears the rows and the header text at once, so rows of the old status are not
                // shown while the new page loads.
                orderItems.clear();
                orderListItemAdapter.resetData(orderItems);
                stickHeadTv.setText("");
                tv_order_status.setText(orderStatusNames[index]);
                currentStrokeType = index + 1;
                pageIndex = 1;
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                // Clears a no-more-data state left over from the previous status, so load more
                // works again.
                refreshLayout.setNoMoreData(false);
                // Any reply to a request issued before this line now fails the seq check in
                // fetchOrderListWithStatus.
                statusSeq++;
                // Passing true treats the reply as a refresh, so it replaces the list instead of
                // appending.
                fetchOrderListWithStatus(currentStrokeType, true);
            }

            @Override
            public void onDismiss() {
                // Puts back the arrow icon that was swapped to icon_sjt when the popup opened.
                iv_arrow.setImageResource(R.drawable.icon_xjt);
            }
        });
    }

    @Override
    protected void initAction() {

        iv_bar_back.setOnClickListener(new View.OnClickListener() {//左上角返回
            @Override
            public void onClick(View v) {
                YGACaptionOrderListActivity.this.finish();
            }
        });
        tv_bar_tools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always starts again from the first page.
                pageIndex = 1;
                fetchOrderListWithStatus(currentStrokeType, true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Moves to the next page before the request; both failure paths in
                // fetchOrderListWithStatus undo this step.
                pageIndex++;
                fetchOrderListWithStatus(currentStrokeType, false);
            }
        });

        container.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int position) {

                // position comes from the sticky container, and the item at that position is cast
                // to YGAStickyHeadEntity to read its header label.
                String title = ((YGAStickyHeadEntity) orderListItemAdapter.getData().get(position)).getStickyHeadName();
                stickHeadTv.setText(title);

            }
        });


        tv_order_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built in initData, so the check only matters if a click arrives
                // before that.
                if (mYGAOrderSelectStatusPopwindow != null) {
                    iv_arrow.setImageResource(R.drawable.icon_sjt);
                    mYGAOrderSelectStatusPopwindow.showPop(tv_order_status);
                }
            }
        });
    }

    @Override
    protected YGFIPresenter getImpPresenter() {
        // No presenter is used; requests go straight to the order service singleton.
        return null;
    }

    @Override
    protected int setLayout() {
        return R.layout.yga_activity_order_list;

    }

    /**
     * enableHeader true means refresh mode, where the reply replaces orderItems and finishRefresh
     * is called. False means load-more mode, where the reply appends and the footer is finished.
     * The empty view is hidden at the start and shown again only when the reply leaves orderItems
     * empty.
     */
    private void fetchOrderListWithStatus(int order_status, final boolean enableHeader) {
        rl_empty.setVisibility(View.GONE);
        // Captures the status sequence at send time, so the callbacks can tell whether the user
        // has switched status since.
        final int seq = statusSeq;

        YGSOrderServiceImp.getInstance().orderListWithCaption(order_status, pageIndex, pageSize, new YGFRequestCallBack("") {
            @Override
            public void onSuccess(YGFBaseResult baseResult) {
                super.onSuccess(baseResult);
                // A stale reply must still stop whichever indicator started it, otherwise the
                // refresh header or footer keeps spinning.
                if (seq != statusSeq) {
                    if (enableHeader) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                // Only code 10000 counts as success. The cast assumes the service returns a
                // YGSOrderListResult for this call.
                if (baseResult.getCode() == 10000) {
                    YGSOrderListResult result = (YGSOrderListResult) baseResult;
                    // When data or its list is null, the list is left unchanged, but the empty
                    // view and indicators are still updated below.
                    if (result.getData() != null && result.getData().getList() != null) {//处理数据
                        if (enableHeader) {
                            orderItems.clear();
                        }
                        orderItems.addAll(result.getData().getList());
                        // The adapter always gets the full accumulated list, not just the new
                        // page.
                        orderListItemAdapter.resetData(orderItems);
                    }

                    if (orderItems.size() == 0) {
                        rl_empty.setVisibility(View.VISIBLE);
                    } else {
                        rl_empty.setVisibility(View.GONE);
                    }
                    if (enableHeader) {
                        refreshLayout.finishRefresh();
                    } else {
                        // A null data block or has_more false marks the end. Load more then stays
                        // off until the status switch calls setNoMoreData(false).
                        if (result.getData() == null || !result.getData().isHas_more()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore(true);
                        }
                    }


                } else {
                    if (enableHeader) {
                        refreshLayout.finishRefresh();
                    } else {
                        // Any non-success code undoes the page step, so the next load more asks
                        // for the same page again. For example, if page 2 fails, pageIndex goes
                        // back to 1 and the next swipe requests 2.
                        pageIndex--;
                        refreshLayout.finishLoadMore();
                    }
                    // Rows already loaded stay in place after a failed request; the empty view
                    // appears only when nothing has been loaded.
                    if (orderItems.size() == 0) {
                        rl_empty.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // Same stale-reply handling as in onSuccess: stop the indicator and leave the list
                // alone.
                if (seq != statusSeq) {
                    if (enableHeader) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                if (enableHeader) {
                    refreshLayout.finishRefresh();
                } else {
                    // Undoes the increment from onLoadMore so the failed page is requested again
                    // next time.
                    pageIndex--;
                    refreshLayout.finishLoadMore();
                }
                if (orderItems.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
            }
        });

    }

}
