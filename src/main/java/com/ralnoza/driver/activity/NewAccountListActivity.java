/*
 * Shows the vendor's bill history as a paged list with pull-to-refresh and load-more. pageIndex is
 * the next page to ask for: a header pull resets it to 1, while a footer pull keeps it. getData
 * disables both gestures before getVendorMoneyList sends the request. The success callback appends
 * the page, advances pageIndex and decides whether load-more stays on, and every callback
 * re-enables pulling and ends both refresh animations. Tapping a row opens a web view for that
 * bill.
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
import com.ralnoza.driver.adapter.NewAccountListAdapter;
import com.ralnoza.driver.bean.BillDetailsBean;
import com.ralnoza.driver.bean.BillDetailsInfo;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.base.TitleStyle;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账单
 */
public class NewAccountListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private AbPullToRefreshView abPullToRefreshView;
	private ListView listView;
	private TextView nullView;
	private NewAccountListAdapter newAccountListAdapter;
	private List<BillDetailsInfo> listData;
	/**
	 * Starts at 1 and grows by one only after a page that returned items, so a failed or empty
	 * reply makes the next pull ask for the same page.
	 */
	private int pageIndex = 1;

	@Override
	public int getContentViewId() {
		return R.layout.new_account_list;
	}

	@Override
	public void getLastPageBundle() {

	}

	@Override
	public void initView() {
		abPullToRefreshView=(AbPullToRefreshView) findViewById(R.id.account_list_pull_refresh);
		listView = (ListView) findViewById(R.id.account_list_listview);
		nullView = (TextView) findViewById(R.id.account_list_null);
	}

	@Override
	public void initListener() {
		listView.setOnItemClickListener(this);
		abPullToRefreshView.setVerticalScrollBarEnabled(true);
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
	}

	@Override
	public void initData() {
		setTitle(TitleStyle.BACK.init(R.drawable.back),
				TitleStyle.TITLE.setContent("帐单"));
		listData = new ArrayList<BillDetailsInfo>();
		newAccountListAdapter = new NewAccountListAdapter(context, listData);
		listView.setAdapter(newAccountListAdapter);
	}

	@Override
	public void requestNetwork() {
		getData();
	}

	@Override
	public void destroy() {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			Intent intent=new Intent(this,NewWebView.class);
			// The value passed under "billId" is the row's MoneyListUrl, taken from listData at
			// the tapped position.
			intent.putExtra("billId", listData.get(arg2).MoneyListUrl);
			startActivity(intent);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView arg0) {
		getData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView arg0) {
		pageIndex = 1;
		getData();
	}

	private void getData() {

		// Both gestures stay off until a callback runs, so a second request cannot be started by
		// pulling while one is in flight.
		abPullToRefreshView.setPullRefreshEnable(false);
		abPullToRefreshView.setLoadMoreEnable(false);
				getVendorMoneyList();

	}

	/**
	 * 获取账单明细
	 */
	private void getVendorMoneyList() {
		P.OperationIng("正在加载");
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("VendorId", localUserModel.getVendorId());
		parms.put("LoginId", localUserModel.getLoginId());
		parms.put("LoginCode", localUserModel.getLoginCode());
		parms.put("PageIndex", pageIndex);
		// Page size is 10; the success handler compares against the same number to decide whether
		// more pages may exist.
		parms.put("PageCount", "10");
		VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
				BillDetailsBean.class, Constants.URL_GET_VENDOR_MONEY_LIST,
				parms, new ResultListener<BillDetailsBean>() {

					@Override
					public void success(BillDetailsBean response) {
						P.dismiss();
						int dataSum=response.Total;
						if (response != null
								&&response.MoneyList!=null
								&& response.MoneyList.size() > 0) {
							// Old rows are cleared only once a refreshed first page has arrived
							// with items, so they stay visible during the reload, and a refresh
							// that returns nothing keeps them.
							if (pageIndex == 1 && listData.size()>0) {
								listData.clear();
							}
							listData.addAll(response.MoneyList);
							newAccountListAdapter.notifyDataSetChanged();
							pageIndex++;
							nullView.setVisibility(View.GONE);
							// A full page of 10 may be followed by more, so load-more stays on; a
							// page of 7 items, for example, turns it off.
							if (response.MoneyList.size() >= 10) {
								abPullToRefreshView.setLoadMoreEnable(true);
							} else {
								abPullToRefreshView.setLoadMoreEnable(false);
							}
						} else {
							// The empty-state text appears only when nothing has been loaded at
							// all; an empty later page keeps the existing list showing.
							if (listData.size()==0) {
								nullView.setVisibility(View.VISIBLE);
							}
						}
						abPullToRefreshView.setPullRefreshEnable(true);
						abPullToRefreshView.onHeaderRefreshFinish();
						abPullToRefreshView.onFooterLoadFinish();
					}

					@Override
					public void fail(VolleyError error) {
						P.dismiss();
						abPullToRefreshView.setPullRefreshEnable(true);
						// On failure or an empty reply, load-more is turned back on whatever the
						// last page size was, so the user can retry the same pageIndex.
						abPullToRefreshView.setLoadMoreEnable(true);
						abPullToRefreshView.onHeaderRefreshFinish();
						abPullToRefreshView.onFooterLoadFinish();
					}

					@Override
					public void isEmpty() {
						P.dismiss();
						abPullToRefreshView.setPullRefreshEnable(true);
						abPullToRefreshView.setLoadMoreEnable(true);
						abPullToRefreshView.onHeaderRefreshFinish();
						abPullToRefreshView.onFooterLoadFinish();
					}
				});
	}
}
