/*
 * Lists the driver's account entries page by page, with pull-to-refresh and load-more, and opens
 * an entry's detail page in a web view. Both requestNetwork and a pull go through requestData,
 * which resets pageIndex to 1. Load-more calls accountMingXiList directly with the current
 * pageIndex. Each non-empty page is added to listData, which backs AccountDetailAdapter inside the
 * RecyclerAdapterWithHF wrapper, and pageIndex then moves on. Every callback path ends both the
 * refresh and the load-more state.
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
import com.ralnoza.driver.driver.activity.common.webview.WebViewActivity;
import com.ralnoza.driver.driver.adapter.AccountDetailAdapter;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.AccountDetailBean;
import com.ralnoza.driver.driver.bean.AccountDetailModel;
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
 * @category 账户明细
 *
 */
public class AccountDetailActivity extends BaseActivity {

    private ImageView view_header_back;
    private TextView view_header_content;

    private RecyclerView recyclerView;

    private AccountDetailAdapter accountDetailAdapter;
    private List<AccountDetailModel> listData;
    private RecyclerAdapterWithHF mAdapter;

    /**
     * Page size sent as PageCount. The end of the list is found only when a page comes back empty,
     * not when a page holds fewer than 10 rows.
     */
    private static final int PAGE_COUNT = 10;

    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private TextView empty;

    /**
     * Next page to request, starting at 1. It advances only after a non-empty page arrives, so a
     * failed load-more asks for the same page again.
     */
    private int pageIndex = 1;
    private CustomDialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_account_ming_xi;
    }

    @Override
    public void getLastPageBundle() {

    }

    @Override
    public void initView() {
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        recyclerView = (RecyclerView) findViewById(R.id.pulltorefresh_RecyclerView);
        empty = (TextView) findViewById(R.id.pulltorefresh_empty);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pulltorefresh_recycler_view_frame);
    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData();
            }
        });
        ptrClassicFrameLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                accountMingXiList();
            }
        });
    }

    @Override
    public void initData() {
        view_header_content.setText("账户明细");
        dialog = new CustomDialog(this);
        // listData is never reassigned. Pages are added to and cleared from this same list, and
        // then mAdapter is notified.
        listData = new ArrayList<>();
        accountDetailAdapter = new AccountDetailAdapter(this.activity, listData);
        mAdapter = new RecyclerAdapterWithHF(accountDetailAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResColor(R.color.line))
                .size(getResources().getDimensionPixelSize(R.dimen.dp_1)).build());

        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // DetailUrl must already carry a query string, since LoginId is joined with '&'
                // rather than '?'. The login id and the key are read again on each tap.
                intent.putExtra("url", listData.get(position).DetailUrl + "&LoginId=" + localUserModel.getLoginId()
                        + "&SecrectKey=" + localUserModel.getSecretKey());
                startActivity(intent);
            }
        });
        ptrClassicFrameLayout.setLoadMoreEnable(true);
    }

    @Override
    public void requestNetwork() {
        requestData();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * 请求账户明细列表第一页
     */
    private void requestData() {
        // Resetting to 1 makes the next successful reply replace the old rows instead of being
        // appended to them.
        pageIndex = 1;
        accountMingXiList();
    }

    /**
     * 账户明细
     */
    private void accountMingXiList() {
        // Every request, whether a refresh or a load-more, shows the dialog, and each callback
        // dismisses it.
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("PageIndex", pageIndex);
        params.put("PageCount", PAGE_COUNT);

        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                AccountDetailBean.class,
                Constants.URL_DRIVER_AccountDetails,
                params,
                new ResultListener<AccountDetailBean>() {
                    @Override
                    public void success(AccountDetailBean response) {
                        // Starts as true, so a null response or null Data still leaves load-more
                        // available.
                        boolean loadMoreFlag = true;
                        if (response != null) {
                            if (null != response.Data) {
                                if (response.Data.size() > 0) {
                                    empty.setVisibility(View.GONE);
                                    // Old rows are cleared only when a fresh first page has rows,
                                    // so a refresh that returns nothing keeps the previous list.
                                    // setLoadMoreEnable(true) turns load-more back on for the new
                                    // list.
                                    if (pageIndex == 1 && listData.size() > 0) {
                                        listData.clear();
                                        ptrClassicFrameLayout.setLoadMoreEnable(true);
                                    }
                                    listData.addAll(response.Data);
                                    // Example: after a refresh, page 1 returns 10 rows and
                                    // pageIndex becomes 2, so the next load-more asks for page 2.
                                    // If page 2 returns 0 rows, pageIndex stays 2 and loadMoreFlag
                                    // becomes false.
                                    pageIndex++;
                                } else {
                                    // An empty first page shows the empty view. An empty later
                                    // page means the list has ended, so it is reported to
                                    // loadMoreComplete with false.
                                    if (pageIndex == 1) {
                                        empty.setVisibility(View.VISIBLE);
                                    } else {
                                        empty.setVisibility(View.GONE);
                                        loadMoreFlag = false;
                                    }
                                }
                            }
                        }
                        dialog.dismiss();
                        // The adapter is notified on every success, even when no rows changed,
                        // before the pull widget is released.
                        mAdapter.notifyDataSetChanged();
                        ptrClassicFrameLayout.refreshComplete();
                        CommonLog.d("loadMoreFlag：" + loadMoreFlag);
                        ptrClassicFrameLayout.loadMoreComplete(loadMoreFlag);
                    }

                    @Override
                    public void fail(VolleyError error) {
                        dialog.dismiss();
                        ptrClassicFrameLayout.refreshComplete();
                        // Passing true keeps load-more available, so the same pageIndex can be
                        // tried again after a failure or an empty reply.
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

}
