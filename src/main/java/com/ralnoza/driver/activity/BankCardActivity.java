/*
 * Shows the banks the server offers and returns the one the user taps. onCreate sets up the
 * pull-to-refresh view and fetches "VendorBalance/SysBankList" once. On a Result of "1" with a
 * non-empty BankList, fillData binds the banks to the list and installs the tap handler. A tap
 * sends the name and TypeId back as a result Intent and, when the static iobankcardname is set,
 * also through that callback together with the image address; then the screen closes.
 */
package com.ralnoza.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.AbPullToRefreshView;
import com.ralnoza.driver.R;
import com.ralnoza.driver.adapter.BankCardAdapter;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.model.BankCardList;
import com.ralnoza.driver.model.BankCardListData;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.N;
import com.micro.view.ViewUtils;
import com.micro.view.annotation.ContentView;
import com.micro.view.annotation.ViewInject;
import com.micro.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_layout_bank_card)
public class BankCardActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {
	@ViewInject(R.id.Btn_left)
	private ImageButton Btn_left;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@ViewInject(R.id.bankcardact_pull_to_refresh)
	private AbPullToRefreshView bankcardact_pull_to_refresh;
	@ViewInject(R.id.bankcardact_lv_bank_card)
	private ListView bankcardact_lv_bank_card;
	private Context context;
	/**
	 * Holds the whole parsed response of the last successful fetch, including Result and BankList.
	 */
	private BankCardList bankCardList;
	private List<BankCardListData> bankcardlistdata;
	public static String KEY = "KEY";
	public static String VALUE = "BankCardActivity";
	/**
	 * Backing list for the adapter; it starts empty and fillData only appends to it.
	 */
	private List<BankCardListData> list = new ArrayList<BankCardListData>();
	/**
	 * Static, so every instance shares it; while it is null a tap still returns the result Intent.
	 */
	public static IOBankcardName iobankcardname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		ViewUtils.inject(this);
		initView();
		initDate();
	}

	/**
	 * Sends fixed values for SystemType, BVersion and Size alongside the user's ids, and makes the
	 * same request on every creation.
	 */
	private void initDate() {
		if (N.isConnected(BaseApplication.getInstance())) {
			P_2.OperationIng("正在加载");
			LocalUserModel userModel = new LocalUserModel();
			MicroRequestParams params = new MicroRequestParams();
			params.put("LoginId", "" + userModel.getLoginId());
			params.put("VendorId", "" + userModel.getVendorId());
			params.put("SystemType", "1");
			params.put("BVersion", "0");
			params.put("Size", "32X32");

			TypeToken<List<BankCardList>> typeToken = new TypeToken<List<BankCardList>>() {
			};

			new FinalFetch<BankCardList>(new IFetch<BankCardList>() {
				@Override
				public void onSuccess(List<BankCardList> datas) {
					if (datas.size() > 0) {
						bankCardList = datas.get(0);
						if ((bankCardList.Result != null)
								&& ("1".equals(bankCardList.Result))) {
							bankcardlistdata = bankCardList.BankList;
							if (bankcardlistdata.size() > 0) {
								fillData(bankcardlistdata);
							}
						} else {
							L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
						}
						// Reached for any non-empty response, including one whose Result is not
						// "1".
						P_2.OperationSuccess("加载成功");
					} else {
						// An empty response is only logged, and no P_2 completion call is made on
						// this path.
						L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
					}
				}

				@Override
				public void onPrevious() {
				}

				@Override
				public void onFetching(int proccess) {
				}

				@Override
				public void onFail(ResultModel result) {
					L.I(Constant.CONNECT_FAILURE);
					P_2.OperationFail("请求失败");
				}
			}, params, typeToken, "VendorBalance/SysBankList");
		} else {
			T.D("无法连接网络");

			// While offline, both pull directions are switched off, and nothing in this class
			// turns them back on.
			bankcardact_pull_to_refresh.setPullRefreshEnable(false);
			bankcardact_pull_to_refresh.setLoadMoreEnable(false);
			
			

		}

	}

	private void fillData(final List<BankCardListData> bankcardlistdata) {
		if (bankcardlistdata.size() > 0) {
			list.addAll(bankcardlistdata);
			// A fresh adapter is built over list on every call, but taps look items up by position
			// in the bankcardlistdata argument. The two match because list is empty before the
			// single call made per creation.
			BankCardAdapter adapter = new BankCardAdapter(context, list);
			bankcardact_lv_bank_card.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			bankcardact_lv_bank_card
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							Intent data = new Intent();
							data.putExtra(
									"bankcardname",
									((BankCardListData) bankcardlistdata
											.get(arg2)).Name);
							System.out.println(bankcardlistdata);
							data.putExtra("typeid",
									((BankCardListData) bankcardlistdata.get(arg2)).TypeId);
							data.setClass(BankCardActivity.this,
									AddBankCardActivity.class);
							// Result code 0 is the value of Activity.RESULT_CANCELED, so a caller
							// must test for 0, not RESULT_OK, to read the "bankcardname" and
							// "typeid" extras.
							BankCardActivity.this.setResult(0, data);
							// finish only schedules the close, so the callback below still runs
							// during this tap.
							BankCardActivity.this.finish();
							
							if (iobankcardname!=null) {
								String name = ((BankCardListData) bankcardlistdata.get(arg2)).Name;
								String TypeId =((BankCardListData) bankcardlistdata.get(arg2)).TypeId;
								String url = ((BankCardListData) bankcardlistdata.get(arg2)).ImgPic;
								iobankcardname.ImBankcardName(name,TypeId,url);
							}
						}
					});
		}

	}

	private void initView() {
		tv_title.setText("银行卡列表");

		bankcardact_pull_to_refresh.setVerticalScrollBarEnabled(true);
		bankcardact_pull_to_refresh.setOnHeaderRefreshListener(this);
		bankcardact_pull_to_refresh.setOnFooterLoadListener(this);

	}

	@OnClick({ R.id.Btn_left })
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.Btn_left:

			BankCardActivity.this.finish();
			break;

		}
	}

	/**
	 * Both pull listeners just end the header and footer animations at once; neither of them
	 * refreshes or loads more data.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView arg0) {
		bankcardact_pull_to_refresh.onFooterLoadFinish();
		bankcardact_pull_to_refresh.onHeaderRefreshFinish();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView arg0) {
		bankcardact_pull_to_refresh.onFooterLoadFinish();
		bankcardact_pull_to_refresh.onHeaderRefreshFinish();

	}

	/**
	 * List taps are handled by the listener installed in fillData, not by this method.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking uses the name "SplashScreen", paired with onPageEnd of the same name in
		// onPause.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);

	}
	
	//定义一个接口对象
		public interface IOBankcardName {
			/**
			 * Receives the tapped bank's Name, TypeId and ImgPic, in that order.
			 */
			void ImBankcardName(String name,String typeId,String url);
		}
}
