/*
 * Lists the vendor's drivers page by page with pull-to-refresh and load-more, and hands the tapped
 * driver to the static onDriverManagerSelect callback before closing. pageIndex is the shared
 * state: header refresh and a successful add (request 20, result 21) reset it to 1, footer load
 * increments it, and getDriverList sends it with the login and vendor ids. The success handler
 * replaces the list on page 1 and appends on later pages. The fail and empty callbacks step
 * pageIndex back, so the next load-more requests the same page again.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.AbPullToRefreshView;
import com.ralnoza.driver.R;
import com.ralnoza.driver.adapter.DriverManagementAdapter;
import com.ralnoza.driver.base.DriverListBean;
import com.ralnoza.driver.base.DriverListInfo;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.base.TitleStyle;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.interfaces.onDriverManagerSelect;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewDriverManagementActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private AbPullToRefreshView abPullToRefreshView;
    private ListView listView;
    private TextView nullView;
    private List<DriverListInfo> listData;
    private DriverManagementAdapter driverManagementAdapter;
    /**
     * 1-based number of the page most recently requested.
     */
    private int pageIndex = 1;
    /**
     * Public and static so it can be set from outside before this screen is used; it must be set
     * before a row is tapped, because the click listener calls it directly.
     */
    public static onDriverManagerSelect onDriverManagerSelect;

    @Override
    public int getContentViewId() {
        return R.layout.new_driver_management;
    }

    @Override
    public void getLastPageBundle() {

    }

    @Override
    public void initView() {
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.driver_management_pull_refresh);
        listView = (ListView) findViewById(R.id.driver_management_listview);
        nullView = (TextView) findViewById(R.id.driver_management_null);
    }

    @Override
    public void initListener() {
        abPullToRefreshView.setVerticalScrollBarEnabled(true);
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
    }

    @Override
    public void initData() {
        setTitle(TitleStyle.BACK.init(R.drawable.back), TitleStyle.TITLE.setContent("司机管理"), TitleStyle.FUNCTION.setContent("添加"));
        listData = new ArrayList<DriverListInfo>();
        // The list is passed to the adapter and afterwards is changed only in place, through clear
        // and addAll, and never replaced.
        driverManagementAdapter = new DriverManagementAdapter(context, listData);
        listView.setAdapter(driverManagementAdapter);
        // This anonymous listener is the one installed; the class's own onItemClick override is
        // empty and is not registered in this class.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DriverListInfo driverListInfo = listData.get(position);
                onDriverManagerSelect.OnItemSelected(driverListInfo);
                finish();
            }
        });
    }

    @Override
    public void requestNetwork() {
        // Loads the first page, since pageIndex starts at 1.
        getDriverList();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.view_header_right_txt) {
            Intent intent4 = new Intent(NewDriverManagementActivity.this, NewDriverAddActivity.class);
            // Request code 20 pairs with the add screen's result code 21 in onActivityResult.
            startActivityForResult(intent4, 20);
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Advanced before the request is sent, and decremented again on a failed or empty reply.
        // For example, if page 3 fails, pageIndex returns to 2 and the next pull asks for page 3
        // again.
        pageIndex++;
        getDriverList();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to 1 makes the success handler clear and replace the list instead of
        // appending.
        pageIndex=1;
        getDriverList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 添加司机成功后刷新列表
        if (20 == requestCode && 21 == resultCode) {
            pageIndex = 1;
            getDriverList();
        }
    }

    /**
     * 查询司机列表
     */
    private void getDriverList() {
        P.OperationIng("正在加载");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("LoginId", localUserModel.getLoginId());
        params.put("PageIndex", pageIndex);// 每次加载请求的页码
        params.put("VendorId", localUserModel.getVendorId());
        VolleyManager.getInstance().requestNetwork(
                BaseApplication.getInstance().requestQueue,
                DriverListBean.class, Constants.URL_DRIVER_LIST, params,
                new ResultListener<DriverListBean>() {
                    @Override
                    public void success(DriverListBean response) {
                        P.dismiss();
                        // Both finish calls run on every success, so the indicator stops whichever
                        // gesture started the load.
                        abPullToRefreshView.onFooterLoadFinish();
                        abPullToRefreshView.onHeaderRefreshFinish();
                        if (null != response) {
                            if (1 == response.Result) {
                                if (1 == pageIndex) {
                                    if (null != response.Data
                                            && 0 != response.Data.size()) {
                                        nullView.setVisibility(View.GONE);
                                        if (listData.size() > 0) {
                                            listData.clear();
                                        }
                                        listData.addAll(response.Data);
                                        // Fewer than 10 rows on the first page is taken to mean
                                        // there is no further page, so 7 rows turn load-more off.
                                        // With 10 or more rows, load-more is left in whatever
                                        // state it was.
                                        if (listData.size() < 10) {
                                            abPullToRefreshView.setLoadMoreEnable(false);
                                        }
                                    } else {
                                        // An empty first page shows the empty-view text but does
                                        // not clear rows from an earlier load; load-more is
                                        // enabled only if such rows remain.
                                        nullView.setVisibility(View.VISIBLE);
                                        if (listData.size() > 0) {
                                            abPullToRefreshView
                                                    .setLoadMoreEnable(true);
                                        } else {
                                            abPullToRefreshView
                                                    .setLoadMoreEnable(false);
                                        }
                                    }
                                } else {
                                    // A missing Data list on later pages adds no rows.
                                    if (null != response.Data) {
                                        listData.addAll(response.Data);
                                    }
                                }
                                driverManagementAdapter
                                        .notifyDataSetChanged();
                            }
                        }
                        // Notified again outside the Result checks, so the list redraws even when
                        // the response is null or Result is not 1.
                        driverManagementAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void fail(VolleyError error) {
                        // Never drops below 1, so a failed first-page load leaves pageIndex at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        abPullToRefreshView.onFooterLoadFinish();
                        abPullToRefreshView.onHeaderRefreshFinish();
                        P.dismiss();
                    }

                    @Override
                    public void isEmpty() {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        abPullToRefreshView.onFooterLoadFinish();
                        abPullToRefreshView.onHeaderRefreshFinish();
                        P.dismiss();
                    }
                });
    }
}
