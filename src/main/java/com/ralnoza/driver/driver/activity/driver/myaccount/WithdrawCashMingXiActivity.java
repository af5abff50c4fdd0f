/*
 * Shows a paged list of bill items for the BillIds handed over by WithdrawCashActivity, along with
 * a total amount and a title taken from the same response. The first load and pull-to-refresh go
 * through requestData, which resets pageIndex to 1. Load-more calls withdrawCashList directly with
 * the current pageIndex. Each non-empty page is appended to listData, which the
 * WithdrawCashAdapter shares, and the RecyclerAdapterWithHF wrapper is then notified. initView and
 * initData must build the views and the list before requestNetwork sends the first request.
 */
package com.ralnoza.driver.driver.activity.driver.myaccount;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.adapter.WithdrawCashAdapter;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.WithdrawCashDetailItem;
import com.ralnoza.driver.driver.bean.WithdrawCashListBean;
import com.ralnoza.driver.driver.bean.WithdrawCashModel;
import com.ralnoza.driver.driver.utils.CommonLog;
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

public class WithdrawCashMingXiActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView empty;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RecyclerAdapterWithHF mAdapter;
    private CustomDialog dialog;

    private TextView tv_detail_title, tv_total_money;
    /**
     * The same instance is given to WithdrawCashAdapter in initData and is only changed in place,
     * never reassigned, so the adapter sees each update after notifyDataSetChanged.
     */
    private List<WithdrawCashDetailItem> listData;

    private ImageView view_header_back;
    private TextView view_header_content;

    private WithdrawCashAdapter withdrawCashAdapter;

    /**
     * Sent unchanged as the BillIds parameter of every page request, including when it is null.
     */
    private String billIds;

    /**
     * The next page to request. It starts at 1, requestData resets it, and it rises only after a
     * non-empty page was added; for example, after pages 1 and 2 have loaded it holds 3.
     */
    private int pageIndex = 1;


    @Override
    public int getContentViewId() {
        return R.layout.activity_withdraw_cash_detail;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            billIds = intent.getStringExtra("BillIds");
        }
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.pulltorefresh_RecyclerView);
        empty = (TextView) findViewById(R.id.pulltorefresh_empty);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pulltorefresh_recycler_view_frame);

        tv_detail_title = findViewById(R.id.tv_detail_title);
        tv_total_money = findViewById(R.id.tv_total_money);

        view_header_back = findViewById(R.id.view_header_back);
        view_header_content = findViewById(R.id.view_header_content);
    }

    @Override
    public void initListener() {

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData();
            }
        });
        ptrClassicFrameLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                withdrawCashList();
            }
        });

        view_header_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        view_header_content.setText("提现明细");

        dialog = new CustomDialog(activity);
        listData = new ArrayList<>();
        withdrawCashAdapter = new WithdrawCashAdapter(activity, listData);
        mAdapter = new RecyclerAdapterWithHF(withdrawCashAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 10dp divider in the line colour between rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).
                color(getResColor(R.color.line)).
                size(getResources().getDimensionPixelSize(R.dimen.dp_10)).build());
        recyclerView.setAdapter(mAdapter);

        // Load-more starts enabled. Only loadMoreComplete(false), after an empty page beyond the
        // first, turns it off until a refresh re-enables it.
        ptrClassicFrameLayout.setLoadMoreEnable(true);
    }

    @Override
    public void requestNetwork() {
        requestData();
    }

    @Override
    public void destroy() {

    }

    private void requestData() {
        // Resetting before the request makes the response handler treat the result as page 1, so
        // the list is replaced instead of appended to.
        pageIndex = 1;
        withdrawCashList();
    }

    private void withdrawCashList() {
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("BillIds", billIds);
        params.put("PageIndex", pageIndex);
        // Fixed page size of 10 items per request.
        params.put("PageCount", 10);
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                WithdrawCashListBean.class, Constants.URL_DRIVER_GetWithdrawDetails, params, new ResultListener<WithdrawCashListBean>() {
                    @Override
                    public void success(WithdrawCashListBean response) {
                        boolean loadMoreFlag = true;//默认有加载更多
                        if (response != null && response.Data != null) {
                            WithdrawCashModel data = response.Data;
                            // The total and title are rewritten from every response whose Data is
                            // non-null, including pages with no items.
                            tv_total_money.setText(data.TotalMoney + "元");
                            tv_detail_title.setText(data.DetailTitle);
                            // Items is read without a null check, so a non-null Data is expected
                            // to carry a list.
                            if (response.Data.Items.size() > 0) {
                                empty.setVisibility(View.GONE);
                                // On page 1 the old rows are cleared before the new ones are
                                // added, and load-more is switched back on. When the list is
                                // already empty, both steps are skipped.
                                if (pageIndex == 1) {
                                    if (listData.size() > 0) {
                                        listData.clear();
                                        ptrClassicFrameLayout.setLoadMoreEnable(true);
                                    }
                                }
                                listData.addAll(response.Data.Items);
                                pageIndex++;
                            } else {
                                // An empty page 1 shows the empty view. An empty later page means
                                // the end of the data and sets loadMoreFlag to false.
                                if (pageIndex == 1) {
                                    empty.setVisibility(View.VISIBLE);
                                } else {
                                    empty.setVisibility(View.GONE);
                                    loadMoreFlag = false;//没有加载更多
                                }
                            }
                        }
                        dialog.dismiss();
                        // Notifies the wrapper that is attached to the RecyclerView, not the inner
                        // WithdrawCashAdapter.
                        mAdapter.notifyDataSetChanged();
                        ptrClassicFrameLayout.refreshComplete();
                        CommonLog.d("loadMoreFlag：" + loadMoreFlag);
                        // Both complete calls run whichever gesture started the request, so a
                        // refresh and a load-more each end their own indicator.
                        ptrClassicFrameLayout.loadMoreComplete(loadMoreFlag);
                    }

                    @Override
                    public void fail(VolleyError error) {
                        // A failure keeps listData and pageIndex as they were and leaves load-more
                        // enabled, so the next load-more asks for the same page again.
                        dialog.dismiss();
                        ptrClassicFrameLayout.refreshComplete();
                        ptrClassicFrameLayout.loadMoreComplete(true);
                    }

                    @Override
                    public void isEmpty() {
                        dialog.dismiss();
                        ptrClassicFrameLayout.refreshComplete();
                        ptrClassicFrameLayout.loadMoreComplete(true);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
