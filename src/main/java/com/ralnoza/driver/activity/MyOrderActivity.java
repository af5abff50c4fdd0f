/*
 * Shows the signed-in user's car orders in a pull-to-refresh list, split into status tabs chosen
 * by the user type read from LocalUserModel: type "2" gets five tabs keyed by VendorOrderStatus
 * codes, and type "3" gets three tabs keyed by OrderStatus. A tab click recolors the tab labels,
 * slides an indicator image under the chosen tab, resets paging to page 1 and builds a FinalFetch
 * for the matching endpoint. That fetch is stored in the shared fetch field. Pull-down and pull-up
 * gestures reuse the last fetch, and its success callback passes each page of up to ten orders to
 * fillData, which merges it into dataList according to the REFRESH mode. Tapping a row, or the
 * adapter's dispatch callback, opens the order detail screen.
 */
package com.ralnoza.driver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.AbPullToRefreshView;
import com.ralnoza.driver.R;
import com.ralnoza.driver.adapter.MyOrderAdapter;
import com.ralnoza.driver.driver.bean.JPushInfo;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.interfaces.IDispatchDriverResult;
import com.ralnoza.driver.model.CarOrderList;
import com.ralnoza.driver.model.MiniCarOrder;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.P;
import com.micro.view.ViewUtils;
import com.micro.view.annotation.ContentView;
import com.micro.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_layout_my_order)
public class MyOrderActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	/**
	 * Backing list handed to MyOrderAdapter; it is only mutated in place (clear/addAll), so
	 * notifyDataSetChanged on the adapter reflects every change.
	 */
	private List<MiniCarOrder> dataList = new ArrayList<MiniCarOrder>();
	/**
	 * Last request built by getData or getDataNormalDriver; null until the first request, which
	 * the gesture handlers and both request helpers check before touching current_index.
	 */
	private FinalFetch<CarOrderList> fetch;
	private MyOrderAdapter adapter;

	@ViewInject(R.id.orderact_lv_my_order)
	public ListView orderact_lv_my_order;
	@ViewInject(R.id.orderact_pull_to_refresh)
	public AbPullToRefreshView orderact_pull_to_refresh;
	@ViewInject(R.id.orderact_ll_no_order)
	private LinearLayout orderact_ll_no_order;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	public static String KEY = "KEY";
	public static String VALUE = "MyOrderActivity";

	/**
	 * Merge mode read by fillData: "onHeaderRefresh" replaces the list, "onFooterLoad" appends,
	 * and any other value, including the initial empty string, also appends.
	 */
	private String REFRESH = "";
	private MyOrderBroadcastReceiver myOrderBroadcastReceiver;
	private IntentFilter intentFilter;
	/**
	 * Vendor status sent as VendorOrderStatus; the tabs map to 10, 20, 25, 40 and 30 in display
	 * order, so the default "10" matches the first tab selected at start-up.
	 */
	private String currentVendorOrderStatus = "10";
	private boolean startUpFlag;
	private ImageView view;
	private ImageButton Btn_left;
	private TextView no_dispatch_driver, have_dispatch_driver, severing,
			have_finished, have_cancel;

	RelativeLayout rl_tab;
	LocalUserModel userModel;
	private TextView severing_normal_driver;
	private TextView have_finished_normal_driver;
	private TextView have_cancel_normal_driver;
	private ImageView my_order_line_normal_driver;
	/**
	 * Geometry of the five-tab indicator, filled by initImageView: offset centers the image in the
	 * first tab, startX is one tab step, endX two steps.
	 */
	private int imageWidth;
	private int startX;
	private int endX;
	private int offset = 0;// 偏移量
	/**
	 * Tab index 0 to 4 the indicator currently sits under; startAnimation only updates it when it
	 * actually starts an animation.
	 */
	private int currIndex = 0;// 当前页卡编号

	/**
	 * Same geometry and index for the three-tab driver indicator, filled by
	 * initImageViewNormalDriver.
	 */
	private int endXNorMalDriver;
	private int startXNorMalDriver;
	private int imageWidthNorMalDriver;
	private int offsetNormalDriver = 0;// 偏移量
	private int currIndexNorMalDriver = 0;// 当前页卡编号
	RelativeLayout rl_tab_normal_driver;

	/**
	 * Driver status sent as OrderStatus; the three driver tabs set "1", "2" and "3", and the
	 * default matches the first tab.
	 */
	private String OrderStatus = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		initView();
		initData();
	}

	private void initView() {
		Intent intent = getIntent();
		if (intent != null) {
			// Defaults to false when the extra is absent.
			startUpFlag = intent.getBooleanExtra("startUpFlag", false);
		}
		tv_title.setText("我的订单");
		orderact_lv_my_order.setOnItemClickListener(this);
		orderact_pull_to_refresh.setVerticalScrollBarEnabled(true);
		orderact_pull_to_refresh.setOnHeaderRefreshListener(this);
		orderact_pull_to_refresh.setOnFooterLoadListener(this);
		adapter = new MyOrderAdapter(this, dataList);
		orderact_lv_my_order.setAdapter(adapter);

		// Routes the adapter's dispatch callback to the same detail screen a row click opens.
		adapter.IDispatchDriverResult = (new IDispatchDriverResult() {

			@Override
			public void OnClickListener(MiniCarOrder MiniCarOrder) {
				jump(MiniCarOrder);
			}
		});

		view = (ImageView) findViewById(R.id.my_order_line);
		Btn_left = (ImageButton) findViewById(R.id.Btn_left);
		no_dispatch_driver = (TextView) findViewById(R.id.no_dispatch_driver);
		have_dispatch_driver = (TextView) findViewById(R.id.have_dispatch_driver);
		severing = (TextView) findViewById(R.id.severing);
		have_finished = (TextView) findViewById(R.id.have_finished);
		have_cancel = (TextView) findViewById(R.id.have_cancel);
		rl_tab = (RelativeLayout) findViewById(R.id.rl_tab);

		rl_tab_normal_driver = (RelativeLayout) findViewById(R.id.rl_tab_normal_driver);
		severing_normal_driver = (TextView) findViewById(R.id.severing_normal_driver);
		have_finished_normal_driver = (TextView) findViewById(R.id.have_finished_normal_driver);
		have_cancel_normal_driver = (TextView) findViewById(R.id.have_cancel_normal_driver);
		my_order_line_normal_driver = (ImageView) findViewById(R.id.my_order_line_normal_driver);

		// The receiver and its filter are only built here; registration happens in onResume and
		// removal in onStop.
		myOrderBroadcastReceiver = new MyOrderBroadcastReceiver();
		intentFilter = new IntentFilter();
		intentFilter.addAction("cn.jpush.android.api.JPush");
	}

	private void initData() {
		userModel = new LocalUserModel();
		// Type "2" shows the five-tab bar and type "3" the three-tab bar; for any other type
		// neither branch runs, so no initial request is made, though click listeners are still
		// attached below.
		if (userModel.getTypeId().equals("2")) {
			rl_tab.setVisibility(View.VISIBLE);
			rl_tab_normal_driver.setVisibility(View.GONE);
			initImageView();
			// Selecting the first tab here issues the first page request on screen open.
			notDispatchOnClick();
		} else if (userModel.getTypeId().equals("3")) {
			rl_tab_normal_driver.setVisibility(View.VISIBLE);
			initImageViewNormalDriver();
			notDispatchOnClickNormalDriver();
		}
		// Listeners are attached to both tab sets whatever the user type; only the visible bar can
		// receive clicks.
		Btn_left.setOnClickListener(this);
		no_dispatch_driver.setOnClickListener(this);
		have_dispatch_driver.setOnClickListener(this);
		severing.setOnClickListener(this);
		have_finished.setOnClickListener(this);
		have_cancel.setOnClickListener(this);

		severing_normal_driver.setOnClickListener(this);
		have_finished_normal_driver.setOnClickListener(this);
		have_cancel_normal_driver.setOnClickListener(this);
	}

	private void initImageView() {

		imageWidth = view.getWidth();
		System.out.println("imageWidth：" + imageWidth);

		// 获取分辨率宽度
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int onScreenWidth = dm.widthPixels;
		// Centers the indicator within one fifth of the screen; e.g. 1080 px wide and a 96 px
		// image give (216 - 96) / 2 = 60.
		offset = (onScreenWidth / 5 - imageWidth) / 2;
		System.out.println("偏移量offset：" + offset);
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);// 将图片移动到初始位置
		view.setImageMatrix(matrix);// 设置动画初始位置
		// One tab step is offset + image + offset; with the numbers above 60 * 2 + 96 = 216, the
		// screen width divided by 5, and endX = 432 is the third tab.
		startX = offset * 2 + imageWidth;
		endX = startX * 2;
	}

	private void initImageViewNormalDriver() {

		imageWidthNorMalDriver = my_order_line_normal_driver.getWidth();
		// 获取分辨率宽度
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int onScreenWidth = dm.widthPixels;
		// Same centering over thirds; e.g. 1080 px and a 120 px image give (360 - 120) / 2 = 120,
		// so startXNorMalDriver = 360 and endXNorMalDriver = 720.
		offsetNormalDriver = (onScreenWidth / 3 - imageWidthNorMalDriver) / 2;
		Matrix matrix = new Matrix();

		matrix.postTranslate(offsetNormalDriver, 0);// 将图片移动到初始位置
		my_order_line_normal_driver.setImageMatrix(matrix);// 设置动画初始位置

		startXNorMalDriver = offsetNormalDriver * 2 + imageWidthNorMalDriver;
		endXNorMalDriver = startXNorMalDriver * 2;
	}

	private void fillData(List<MiniCarOrder> model) {
		// A non-empty page updates the list; an empty one only adjusts load-more and the
		// empty-state view.
		if (model.size() > 0) {
			// Header refresh replaces the whole list and re-enables both gestures.
			if (REFRESH.equals("onHeaderRefresh")) {
				dataList.clear();
				dataList.addAll(model);

				orderact_pull_to_refresh.setPullRefreshEnable(true);
				orderact_pull_to_refresh.setLoadMoreEnable(true);
			} else if (REFRESH.equals("onFooterLoad")) {
				dataList.addAll(model);

				// PageCount is 10, so a short page means no further pages: e.g. 7 rows disables
				// pull-up, exactly 10 keeps it on.
				if (model.size() < 10) {
					orderact_pull_to_refresh.setLoadMoreEnable(false);
				} else {
					orderact_pull_to_refresh.setLoadMoreEnable(true);
				}
			} else {
				dataList.addAll(model);

				if (model.size() < 10) {
					orderact_pull_to_refresh.setLoadMoreEnable(false);
				} else {
					orderact_pull_to_refresh.setLoadMoreEnable(true);
				}
			}
			orderact_pull_to_refresh.setVisibility(View.VISIBLE);
			orderact_ll_no_order.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else {
			// An empty page keeps existing rows and leaves pull-up on; with no rows at all the
			// list is hidden and the no-order layout shown.
			if (dataList.size() > 0) {
				orderact_pull_to_refresh.setLoadMoreEnable(true);
			} else {
				orderact_pull_to_refresh.setLoadMoreEnable(false);
				orderact_pull_to_refresh.setVisibility(View.GONE);
				orderact_ll_no_order.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab stores its status code before its handler runs, because the handler's request
		// reads that field.
		switch (v.getId()) {
		case R.id.Btn_left:
			back();
			break;
		case R.id.no_dispatch_driver:
			currentVendorOrderStatus = "10";
			notDispatchOnClick();
			break;
		case R.id.have_dispatch_driver:
			currentVendorOrderStatus = "20";
			haveDispatchDriverOnClick();
			break;
		case R.id.severing:
			currentVendorOrderStatus = "25";
			severingOnClcik();
			break;
		case R.id.have_finished:
			currentVendorOrderStatus = "40";
			haveFinishedOnClcik();
			break;
		case R.id.have_cancel:
			currentVendorOrderStatus = "30";
			haveCancelOnClcik();
			break;
		case R.id.severing_normal_driver:
			OrderStatus = "1";
			notDispatchOnClickNormalDriver();
			break;
		case R.id.have_finished_normal_driver:
			OrderStatus = "2";
			haveFinishOnClickNormalDriver();
			break;
		case R.id.have_cancel_normal_driver:
			OrderStatus = "3";
			haveCancelOnClickNormalDriver();
		default:
			break;
		}
	}

	/**
	 * Every tab handler follows the same order: highlight the label, move the indicator, then
	 * reset paging and request page 1.
	 */
	private void notDispatchOnClick() {
		setTextColor(no_dispatch_driver);
		startAnimation(0);
		requestData();
	}

	private void haveDispatchDriverOnClick() {
		setTextColor(have_dispatch_driver);
		startAnimation(1);
		requestData();
	}

	private void severingOnClcik() {
		setTextColor(severing);
		startAnimation(2);
		requestData();
	}

	private void haveFinishedOnClcik() {
		setTextColor(have_finished);
		startAnimation(3);
		requestData();
	}

	private void haveCancelOnClcik() {
		setTextColor(have_cancel);
		startAnimation(4);
		requestData();
	}

	private void notDispatchOnClickNormalDriver() {
		setTextColorNormalDriver(severing_normal_driver);
		startAnimationNormalDriver(0);
		requestDataNormalDriver();
	}

	private void haveFinishOnClickNormalDriver() {
		setTextColorNormalDriver(have_finished_normal_driver);
		startAnimationNormalDriver(1);
		requestDataNormalDriver();
	}

	private void haveCancelOnClickNormalDriver() {
		setTextColorNormalDriver(have_cancel_normal_driver);
		startAnimationNormalDriver(2);
		requestDataNormalDriver();
	}

	/**
	 * Resetting current_index to 1 makes getData clear the old tab's rows and send PageIndex 1; on
	 * the very first call fetch is null and getData sends page 1 directly.
	 */
	private void requestData() {
		if (fetch != null) {
			fetch.current_index = 1;
		}
		REFRESH = "onHeaderRefresh";
		getData();
	}

	private void requestDataNormalDriver() {
		if (fetch != null) {
			fetch.current_index = 1;
		}
		REFRESH = "onHeaderRefresh";
		getDataNormalDriver();
	}

	/**
	 * Paints all five labels grey first, then the chosen one orange, so exactly one label is
	 * highlighted.
	 */
	private void setTextColor(TextView textViewSelected) {
		no_dispatch_driver.setTextColor(getResources().getColor(
				R.color.color_898989));
		have_dispatch_driver.setTextColor(getResources().getColor(
				R.color.color_898989));
		severing.setTextColor(getResources().getColor(R.color.color_898989));
		have_finished.setTextColor(getResources()
				.getColor(R.color.color_898989));
		have_cancel.setTextColor(getResources().getColor(R.color.color_898989));
		textViewSelected.setTextColor(getResources().getColor(
				R.color.color_fe6813));
	}

	private void setTextColorNormalDriver(TextView textViewSelected) {
		severing_normal_driver.setTextColor(getResources().getColor(
				R.color.color_898989));
		have_finished_normal_driver.setTextColor(getResources().getColor(
				R.color.color_898989));
		have_cancel_normal_driver.setTextColor(getResources().getColor(
				R.color.color_898989));

		textViewSelected.setTextColor(getResources().getColor(
				R.color.color_fe6813));
	}

	/**
	 * TranslateAnimation takes from/to X deltas for the indicator; leaving tab k starts at k *
	 * startX, or at offset when leaving tab 0. E.g. with startX 216, moving from tab 1 to tab 3
	 * animates 216 to 648.
	 */
	private void startAnimation(int position) {
		Animation animaTion = null;
		switch (position) {
		case 0:
			if (currIndex == 1) {
				animaTion = new TranslateAnimation(startX, 0, 0, 0);
			} else if (currIndex == 2) {
				animaTion = new TranslateAnimation(2 * startX, 0, 0, 0);
			} else if (currIndex == 3) {
				animaTion = new TranslateAnimation(3 * startX, 0, 0, 0);
			} else if (currIndex == 4) {
				animaTion = new TranslateAnimation(4 * startX, 0, 0, 0);
			}
			break;
		case 1:
			if (currIndex == 0) {
				animaTion = new TranslateAnimation(offset, startX, 0, 0);
			} else if (currIndex == 2) {
				animaTion = new TranslateAnimation(2 * startX, startX, 0, 0);
			} else if (currIndex == 3) {
				animaTion = new TranslateAnimation(3 * startX, startX, 0, 0);
			} else if (currIndex == 4) {
				animaTion = new TranslateAnimation(4 * startX, startX, 0, 0);
			}
			break;
		case 2:
			if (currIndex == 0) {
				animaTion = new TranslateAnimation(offset, endX, 0, 0);
			} else if (currIndex == 1) {
				animaTion = new TranslateAnimation(startX, endX, 0, 0);
			} else if (currIndex == 3) {
				animaTion = new TranslateAnimation(3 * startX, endX, 0, 0);
			} else if (currIndex == 4) {
				animaTion = new TranslateAnimation(4 * startX, endX, 0, 0);
			}

			break;
		case 3:
			if (currIndex == 0) {
				animaTion = new TranslateAnimation(offset, 3 * startX, 0, 0);
			} else if (currIndex == 1) {
				animaTion = new TranslateAnimation(startX, 3 * startX, 0, 0);
			} else if (currIndex == 2) {
				animaTion = new TranslateAnimation(2 * startX, 3 * startX, 0, 0);
			} else if (currIndex == 4) {
				animaTion = new TranslateAnimation(4 * startX, 3 * startX, 0, 0);
			}

			break;
		case 4:
			if (currIndex == 0) {
				animaTion = new TranslateAnimation(offset, 4 * startX, 0, 0);
			} else if (currIndex == 1) {
				animaTion = new TranslateAnimation(startX, 4 * startX, 0, 0);
			} else if (currIndex == 2) {
				animaTion = new TranslateAnimation(2 * startX, 4 * startX, 0, 0);
			} else if (currIndex == 3) {
				animaTion = new TranslateAnimation(3 * startX, 4 * startX, 0, 0);
			}
			break;
		default:
			break;
		}
		// Clicking the tab already selected leaves animaTion null, so nothing runs and currIndex
		// stays as is.
		if (currIndex != position) {
			if (animaTion != null) {

				currIndex = position;
				// Without fill-after the indicator would jump back to its start position when the
				// 300 ms animation ends.
				animaTion.setFillAfter(true);// True:图片停在动画结束位置
				animaTion.setDuration(300);
				view.startAnimation(animaTion);// 开始动画

			}
		}
	}

	/**
	 * Three-tab version: tab 1 sits at startXNorMalDriver and tab 2 at endXNorMalDriver, with
	 * offsetNormalDriver as the start when leaving tab 0.
	 */
	private void startAnimationNormalDriver(int position) {
		Animation animaTion = null;
		switch (position) {
		case 0:
			if (currIndexNorMalDriver == 1) {
				animaTion = new TranslateAnimation(startXNorMalDriver, 0, 0, 0);
			} else if (currIndexNorMalDriver == 2) {
				animaTion = new TranslateAnimation(endXNorMalDriver, 0, 0, 0);
			}
			break;
		case 1:
			if (currIndexNorMalDriver == 0) {
				animaTion = new TranslateAnimation(offsetNormalDriver,
						startXNorMalDriver, 0, 0);
			} else if (currIndexNorMalDriver == 2) {
				animaTion = new TranslateAnimation(endXNorMalDriver,
						startXNorMalDriver, 0, 0);
			}
			break;
		case 2:
			if (currIndexNorMalDriver == 0) {
				animaTion = new TranslateAnimation(offsetNormalDriver,
						endXNorMalDriver, 0, 0);
			} else if (currIndexNorMalDriver == 1) {
				animaTion = new TranslateAnimation(startXNorMalDriver,
						endXNorMalDriver, 0, 0);
			}
			break;

		default:
			break;
		}
		if (currIndexNorMalDriver != position) {
			if (animaTion != null) {
				currIndexNorMalDriver = position;
				animaTion.setFillAfter(true);// True:图片停在动画结束位置
				animaTion.setDuration(300);
				my_order_line_normal_driver.startAnimation(animaTion);// 开始动画
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The adapter is built on dataList, so the clicked position indexes it directly.
		MiniCarOrder miniCarOrder = dataList.get(position);
		jump(miniCarOrder);
	}

	private void jump(MiniCarOrder miniCarOrder) {
		Intent intent = new Intent(MyOrderActivity.this, OrderInfoActivity.class);
		// The order id is passed as a string by concatenating it with an empty string.
		intent.putExtra("OrderId", "" + miniCarOrder.Id);
		intent.putExtra("CarTypeName", miniCarOrder.CarTypeName);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_next_in_animation,
				R.anim.activity_next_out_animation);
	}

	/**
	 * This reuses the fetch built by the last getData or getDataNormalDriver call, with that
	 * call's status and user. If no request has been built yet, the gesture only finishes.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView pullToRefreshView) {
		if (fetch == null) {
			orderact_pull_to_refresh.onFooterLoadFinish();
			return;
		}
		// Marking footer mode makes fillData append the next page instead of replacing the list.
		REFRESH = "onFooterLoad";
		fetch.doPost();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView pullToRefreshView) {
		if (fetch == null) {
			orderact_pull_to_refresh.onHeaderRefreshFinish();
			return;
		}
		REFRESH = "onHeaderRefresh";
		// Header refresh restarts paging at page 1 and sets replace mode before resending.
		fetch.current_index = 1;
		fetch.doPost();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page tracking; onPageStart here pairs with onPageEnd in onPause under the same
		// page name.
		MobclickAgent.onPageStart("SplashScreen"); // 友盟统计页面
		MobclickAgent.onResume(this);
		// The push receiver listens only while the screen is between onResume and onStop.
		registerReceiver(myOrderBroadcastReceiver, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this); // 友盟统计
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(myOrderBroadcastReceiver);
	}

	private void getData() {
		// 判断网络连接
		if ("CONNECTED".equals(com.micro.utils.P.NETWORK_STATE)) {
			if (fetch != null) {
				// Page 1 after a reset means a new tab or refresh, so old rows are cleared
				// immediately rather than when the response arrives.
				if (fetch.current_index == 1 && dataList.size() > 0) {
					dataList.clear();
					adapter.notifyDataSetChanged();
				}
			}

			// Re-enables gestures that the offline branch may have turned off.
			orderact_pull_to_refresh.setPullRefreshEnable(true);
			orderact_pull_to_refresh.setLoadMoreEnable(true);

			P_2.OperationIng("正在加载");
			MicroRequestParams params = new MicroRequestParams();
			params.put("LoginId", "" + userModel.getLoginId());

			params.put("VendorId", "" + userModel.getVendorId());
			
			// PageIndex comes from the previous fetch's counter, which requestData has just set to
			// 1.
			if (fetch == null) {
				params.put("PageIndex", "1");
			} else {
				params.put("PageIndex", "" + fetch.current_index);
			}
			params.put("PageCount", "10");

			params.put("VendorOrderStatus", currentVendorOrderStatus);

			// The response is parsed as a list of CarOrderList wrappers.
			TypeToken<List<CarOrderList>> typeToken = new TypeToken<List<CarOrderList>>() {
			};
			// Replacing fetch here makes later gestures reuse this request with this tab's status.
			fetch = new FinalFetch<CarOrderList>(new IFetch<CarOrderList>() {
				@Override
				public void onPrevious() {
				}

				@Override
				public void onSuccess(List<CarOrderList> datas) {
					// Both finish calls run because either gesture may have triggered this
					// request.
					orderact_pull_to_refresh.onFooterLoadFinish();
					orderact_pull_to_refresh.onHeaderRefreshFinish();

					if (datas.size() > 0) {
						// Only the last wrapper in the response is read; Result "1" marks success.
						CarOrderList baseModel = datas.get(datas.size() - 1);
						if (baseModel.Result != null
								&& "1".equals(baseModel.Result)) {// 成功

							if (baseModel != null) {
								List<MiniCarOrder> orderList = baseModel.OrderList;
								if (orderList != null && orderList.size() > 0) {
									// The counter advances only when orders arrive, so an empty
									// page leaves the next request on the same index.
									fetch.current_index++;
									fillData(orderList);
								}
							}
						} else {
							L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
						}
						P_2.OperationSuccess("加载成功");
					} else {
						L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
					}
				}

				@Override
				public void onFetching(int proccess) {
				}

				@Override
				public void onFail(ResultModel result) {
					orderact_pull_to_refresh.onFooterLoadFinish();
					orderact_pull_to_refresh.onHeaderRefreshFinish();

					L.I(Constant.CONNECT_FAILURE);
					P_2.OperationFail("请求失败");
				}
			}, params, typeToken, "CarOrder/List");
		} else {// 网络连接异常
			T.D("无法连接网络");

			// Offline, both gestures are switched off until a later successful attempt re-enables
			// them.
			orderact_pull_to_refresh.setPullRefreshEnable(false);
			orderact_pull_to_refresh.setLoadMoreEnable(false);
		}
	}

	private void getDataNormalDriver() {
		// 判断网络连接
		if ("CONNECTED".equals(com.micro.utils.P.NETWORK_STATE)) {
			if (fetch != null) {
				if (fetch.current_index == 1 && dataList.size() > 0) {
					dataList.clear();
					adapter.notifyDataSetChanged();
				}
			}

			orderact_pull_to_refresh.setPullRefreshEnable(true);
			orderact_pull_to_refresh.setLoadMoreEnable(true);

			P_2.OperationIng("正在加载");
			// 获取用户信息
			LocalUserModel userModel = new LocalUserModel();
			MicroRequestParams params = new MicroRequestParams();
			
			params.put("LoginId", "" + userModel.getLoginId());
			
			if (fetch == null) {
				params.put("PageIndex", "1");
			} else {
				params.put("PageIndex", "" + fetch.current_index);
			}
			params.put("PageCount", "10");

			// Driver orders are filtered by OrderStatus rather than VendorOrderStatus, and go to a
			// different endpoint.
			params.put("OrderStatus", OrderStatus);

			TypeToken<List<CarOrderList>> typeToken = new TypeToken<List<CarOrderList>>() {
			};
			// Shares the same fetch field as the vendor path, so gestures after a driver tab click
			// reuse this driver request.
			fetch = new FinalFetch<CarOrderList>(new IFetch<CarOrderList>() {
				@Override
				public void onPrevious() {
				}

				@Override
				public void onSuccess(List<CarOrderList> datas) {
					orderact_pull_to_refresh.onFooterLoadFinish();
					orderact_pull_to_refresh.onHeaderRefreshFinish();

					if (datas.size() > 0) {
						CarOrderList baseModel = datas.get(datas.size() - 1);
						if (baseModel.Result != null
								&& "1".equals(baseModel.Result)) {// 成功

							if (baseModel != null) {
								List<MiniCarOrder> orderList = baseModel.OrderList;
								if (orderList != null && orderList.size() > 0) {
									// Same paging rule as the vendor path: the counter moves only
									// when a non-empty order list arrives.
									fetch.current_index++;
									fillData(orderList);
								}
							}
						} else {
							L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
						}
						P_2.OperationSuccess("加载成功");
					} else {
						L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
					}
				}

				@Override
				public void onFetching(int proccess) {
				}

				@Override
				public void onFail(ResultModel result) {
					orderact_pull_to_refresh.onFooterLoadFinish();
					orderact_pull_to_refresh.onHeaderRefreshFinish();

					L.I(Constant.CONNECT_FAILURE);
					P_2.OperationFail("请求失败");
				}
			}, params, typeToken, "CarOrder/DriverOrderList");
		} else {// 网络连接异常
			T.D("无法连接网络");

			orderact_pull_to_refresh.setPullRefreshEnable(false);
			orderact_pull_to_refresh.setLoadMoreEnable(false);
		}
	}

	/** jpush极光推送接收器 */
	public class MyOrderBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only on the JPush action the filter was built with, reading the jPushInfo
			// extra.
			if ("cn.jpush.android.api.JPush".equals(intent.getAction())) {
				JPushInfo jPushInfo = (JPushInfo) intent
						.getSerializableExtra("jPushInfo");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean breturnValue = false;
		// The back key is consumed and routed to back(); any other key returns false without
		// calling the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			breturnValue = true;
			back();
		}
		return breturnValue;
	}

	private void back() {
		Intent intent = new Intent();
		// Leaving the screen goes through ActivityManager, which both the back key and the title
		// bar's left button use.
		ActivityManager.getInstance().removeActivity(this);
	}
}
