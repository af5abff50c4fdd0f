/*
 * Lists the driver's past withdrawals page by page, shows a total amount, and opens a web page for
 * a tapped record. Both the header back button and the hardware back key return to
 * DriverMyAccountActivity. Paging works as on the detail screen: requestData resets pageIndex to 1
 * for the first load and for pull-to-refresh, load-more requests the current pageIndex, and each
 * non-empty page is appended to listData, which WithdrawRecordAdapter shares. Here the response
 * Data is the list itself, and the total is read from the first row instead of a separate field.
 */
package com.ralnoza.driver.driver.activity.driver.myaccount;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.webview.WebViewActivity;
import com.ralnoza.driver.driver.adapter.WithdrawRecordAdapter;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.WithdrawRecordBean;
import com.ralnoza.driver.driver.bean.WithdrawRecoreModel;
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

/**
 * 提现记录
 */
public class WithdrawRecord extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView empty;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RecyclerAdapterWithHF mAdapter;
    private CustomDialog dialog;
    /**
     * Shared with WithdrawRecordAdapter and changed only in place, so notifyDataSetChanged on the
     * wrapper is enough to show new rows.
     */
    private List<WithdrawRecoreModel> listData;

    private ImageView view_header_back;
    private TextView view_header_content;
    private TextView tv_total_money;

    private WithdrawRecordAdapter withdrawRecordAdapter;

    /**
     * The next page to request. It starts at 1, requestData resets it, and it rises only after a
     * non-empty page.
     */
    private int pageIndex = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    public void getLastPageBundle() {

    }

    @Override
    public void initView() {
        view_header_back = findViewById(R.id.view_header_back);
        view_header_content = findViewById(R.id.view_header_content);
        tv_total_money = findViewById(R.id.tv_total_money);
        recyclerView = (RecyclerView) findViewById(R.id.pulltorefresh_RecyclerView);
        empty = (TextView) findViewById(R.id.pulltorefresh_empty);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pulltorefresh_recycler_view_frame);
    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        // A pull gesture restarts from page 1.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData();
            }
        });
        // Load-more keeps the current pageIndex, which the last successful page has already
        // advanced.
        ptrClassicFrameLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                withdrawRecordList();
            }
        });
    }

    @Override
    public void initData() {
        view_header_content.setText(getRString(R.string.withdraw_cash_record));
        dialog = new CustomDialog(this);

        listData = new ArrayList<>();
        withdrawRecordAdapter = new WithdrawRecordAdapter(activity, listData);

        mAdapter = new RecyclerAdapterWithHF(withdrawRecordAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).
                color(getResColor(R.color.line)).
                size(getResources().getDimensionPixelSize(R.dimen.dp_1))
                .build());
        recyclerView.setAdapter(mAdapter);

        // The click position is used directly as an index into listData.
        mAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                WithdrawRecoreModel withdrawRecoreModel = listData.get(position);
                int id = withdrawRecoreModel.Id;
                Intent intent = new Intent(context, WebViewActivity.class);
                // LoginId and SecrectKey from the inherited localUserModel are appended to the
                // record's MoneyListUrl with "&", so MoneyListUrl is expected to already contain a
                // query string.
                intent.putExtra("url", listData.get(position).MoneyListUrl + "&LoginId=" + localUserModel.getLoginId() + "&SecrectKey=" + localUserModel.getSecretKey());
                startActivity(intent);
            }
        });

        // Load-more starts enabled until an empty page beyond the first turns it off.
        ptrClassicFrameLayout.setLoadMoreEnable(true);
    }

    @Override
    public void requestNetwork() {
        requestData();
    }

    @Override
    public void destroy() {

    }

    /**
     * super is not called, so the header back button is the only click this screen handles.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back:
                Intent intent = new Intent(context, DriverMyAccountActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, an account screen already in the task is brought
                // forward and receives the Intent, instead of a new one being created. Any
                // activities above it are finished, and this screen finishes itself next.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);// 回到来时的账户页
                startActivity(intent);
                finish();
                break;
        }
    }

    private void requestData() {
        pageIndex = 1;
        withdrawRecordList();
    }

    private void withdrawRecordList() {
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("PageIndex", pageIndex);
        // Fixed page size of 10 records per request.
        params.put("PageCount", 10);
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                WithdrawRecordBean.class, Constants.URL_DRIVER_WithdrawRecordList, params, new ResultListener<WithdrawRecordBean>() {
                    @Override
                    public void success(WithdrawRecordBean response) {
                        boolean loadMoreFlag = true;//默认有加载更多
                        // Data is the record list itself, so a null list counts as no response:
                        // the dialog and indicators close, and the rows stay as they were.
                        if (response != null && response.Data != null) {
                            if (response.Data.size() > 0) {
                                empty.setVisibility(View.GONE);
                                // On page 1 the previous rows are cleared before adding, and
                                // load-more is switched back on, so a refresh replaces the list.
                                if (pageIndex == 1) {
                                    if (listData.size() > 0) {
                                        listData.clear();
                                        ptrClassicFrameLayout.setLoadMoreEnable(true);
                                    }
                                }
                                listData.addAll(response.Data);
                                // Reads the total from the first row after appending, so on later
                                // pages it shows the first row of page 1 again instead of the
                                // newest page.
                                tv_total_money.setText(listData.get(0).TotalMoney + "元");
                                pageIndex++;
                            } else {
                                // An empty page 1 shows the empty view. An empty later page ends
                                // paging by setting loadMoreFlag to false.
                                if (pageIndex == 1) {
                                    empty.setVisibility(View.VISIBLE);
                                } else {
                                    empty.setVisibility(View.GONE);
                                    loadMoreFlag = false;//没有加载更多
                                }
                            }
                        }
                        dialog.dismiss();
                        // Notifies the wrapper that is attached to the RecyclerView, after the
                        // list has changed.
                        mAdapter.notifyDataSetChanged();
                        ptrClassicFrameLayout.refreshComplete();
                        CommonLog.d("loadMoreFlag：" + loadMoreFlag);
                        ptrClassicFrameLayout.loadMoreComplete(loadMoreFlag);
                    }

                    @Override
                    public void fail(VolleyError error) {
                        // A failure leaves listData and pageIndex as they were, and load-more
                        // stays enabled, so the next load-more asks for the same page.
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

    /**
     * Treats the hardware back key like the header back button. Every other key returns false
     * without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(context, DriverMyAccountActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);// 回到来时的账户页
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

}
