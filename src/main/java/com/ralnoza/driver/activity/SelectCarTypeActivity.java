/*
 * Shows a car model list grouped into letter sections with a pinned header, a letter side bar and
 * a search box, and returns the chosen model to the caller. onCreate reads the caller key and city
 * id, wires the views, then requests CarVendor/GetAllCarList. The returned model list reaches
 * handler, which sorts it into datas by PinyinFirst. fillData then builds the section list, each
 * section's start row and a letter-to-row index shared by the adapter and the side bar, and the
 * search box reruns it on filtered items. Picking a row ends the activity with a result chosen by
 * the caller key.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.interfaces.ICarListItemSelect;
import com.ralnoza.driver.model.CarTypeList;
import com.ralnoza.driver.model.CarTypeListData;
import com.ralnoza.driver.widget.listview.ClearEditText;
import com.ralnoza.driver.widget.listview.FriendsCarAdapter;
import com.ralnoza.driver.widget.listview.PinnedHeaderListView;
import com.ralnoza.driver.widget.listview.SideBar;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.N;
import com.micro.utils.Q;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:品牌列表
 */
public class SelectCarTypeActivity extends BaseActivity implements
		View.OnClickListener {
	private ClearEditText select_car_filter_edit;
	private PinnedHeaderListView mListView;
	private FriendsCarAdapter mAdapter;
	private List<String> mSections;
	/**
	 * Holds the full sorted list, filled by SortData; the search filter always starts from a copy
	 * of it.
	 */
	private List<CarTypeListData> datas = new ArrayList<CarTypeListData>();
	/**
	 * Maps each section key to the items in it and is rebuilt by every fillData call.
	 */
	private Map<String, List<CarTypeListData>> mMap;
	private List<Integer> mPositions;
	/**
	 * Maps each section key to its first row, which the side bar uses to jump to that section.
	 */
	private Map<String, Integer> mIndexer;
	/**
	 * A first character matching this gets its own section; anything else, including an empty
	 * PinyinFirst, falls into "#".
	 */
	private static final String FORMAT = "^[a-z,A-Z].*$";
	private SideBar car_sidrbar;
	private TextView dialog;
	private List<CarTypeListData> filterData = new ArrayList<CarTypeListData>();
	private ClearEditText select_city_filter_edit;
	private ImageButton Btn_left;
	private TextView tv_title;
	private String cityId;// 城市ID
	/**
	 * The caller key from the KEY extra decides which result code a selection returns.
	 */
	private String activity;// 标识

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_select_cartype);

		Intent intent = getIntent();
		activity = intent.getStringExtra("KEY");
		cityId = intent.getStringExtra("CITYID");

		initView();
		initData(handler);
	}

	private void initData(final Handler handler) {
		mListView = (PinnedHeaderListView) findViewById(R.id.car_type_friends_display);

		// 联网请求
		if (N.isConnected(BaseApplication.getInstance())) {
			// The request is made only when a network connection exists; otherwise a message is
			// shown and the list stays empty.
			P_2.OperationIng("正在加载");

			LocalUserModel userModel = new LocalUserModel();

			MicroRequestParams params = new MicroRequestParams();
			params.put("LoginId", userModel.getLoginId());
			params.put("VendorId", userModel.getVendorId());
			params.put("CityId", "" + cityId);

			// 获取TypeToken
			TypeToken<List<CarTypeList>> typeToken = new TypeToken<List<CarTypeList>>() {
			};

			new FinalFetch<CarTypeList>(new IFetch<CarTypeList>() {
				@Override
				public void onSuccess(List<CarTypeList> datas) {
					if (datas.size() > 0) {
						CarTypeList baseModel = datas.get(0);

						List<CarTypeListData> data = baseModel.CarModelList;

						if (data.size() >= 1) {
							// A non-empty model list is handed to handler with what 0, so sorting
							// and adapter setup run in handleMessage.
							Message msg = Message.obtain();
							msg.obj = data;
							msg.what = 0;
							handler.sendMessage(msg);
						} else {
							Toast.makeText(getApplication(), "品牌列表为空", 0).show();
						}
					} else {
						L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
					}

					// The success prompt is shown even when the response or its model list was
					// empty.
					P_2.OperationSuccess("加载成功");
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

			}, params, typeToken,
					"CarVendor/GetAllCarList");
		} else {
			T.D("无法连接网络");
		}

	}

	private Handler handler = new Handler() {
		// Only what 0 is acted on; 1 and -1 are accepted and ignored.
		public void handleMessage(android.os.Message msg) {
			// 0成功
			if (msg.what == 0) {
				// 品牌列表
				List<CarTypeListData> data = (List<CarTypeListData>) msg.obj;
				SortData(data);
			}
			// 1失败
			else if (msg.what == 1) {

			}
			// -1异常
			else if (msg.what == -1) {

			}

			super.handleMessage(msg);
		};
	};

	/**
	 * Collects the distinct PinyinFirst values and sorts them. It then appends every item of each
	 * value, in that order, to datas, keeping the server order inside a group; items with B, A, B
	 * yield A, B, B.
	 */
	private void SortData(List<CarTypeListData> data) {
		List<String> PinyinList = new ArrayList<String>();
		// 得到汉字转换成的拼音首字母
		for (CarTypeListData CarTypeListData : data) {
			if (!PinyinList.contains(CarTypeListData.PinyinFirst)) PinyinList.add(CarTypeListData.PinyinFirst);
		}
		// 排序拼音首字母list
		Collections.sort(PinyinList);
		// 接下来就是一个双层for循环，通过遍历比较首字母相等做为分隔来存储我们最终需要的集合数据。
		for (String string : PinyinList) {
			for (CarTypeListData CarTypeListData : data) {
				// 如果等于就添加到Sortlist
				if (CarTypeListData.PinyinFirst.equals(string)) {
					datas.add(CarTypeListData);
				}
			}
		}

		// 关键方法来了，将所有数据扔进去
		if (datas != null) {
			fillData(datas);
		}
	}

	/**
	 * Precondition: data is already ordered by section, because each section's start row is summed
	 * from group sizes, not taken from where items sit. With section A holding 3 items and B
	 * holding 2, A starts at row 0 and B at row 3.
	 */
	private void fillData(List<CarTypeListData> data) {
		mSections = new ArrayList<String>();
		mMap = new HashMap<String, List<CarTypeListData>>();
		mPositions = new ArrayList<Integer>();
		mIndexer = new HashMap<String, Integer>();

		// 将一个一个item存储到对应分组中
		for (int i = 0; i < data.size(); i++) {

			String name = data.get(i).PinyinFirst;
			String firstName = "";
			if (!Q.isEmpty(name))
				firstName = name.substring(0, 1);

			if (firstName.matches(FORMAT)) {// 英文
				if (mSections.contains(firstName)) {
					mMap.get(firstName).add(data.get(i));
				} else {
					mSections.add(firstName);
					List<CarTypeListData> list = new ArrayList<CarTypeListData>();
					list.add(data.get(i));
					mMap.put(firstName, list);
				}
			} else {// 特殊字符
				if (mSections.contains("#")) {
					mMap.get("#").add(data.get(i));
				} else {
					mSections.add("#");
					List<CarTypeListData> list = new ArrayList<CarTypeListData>();
					list.add(data.get(i));
					mMap.put("#", list);
				}
			}
		}
		// 对分组好的字母集合排序
		Collections.sort(mSections);

		// Sections are sorted before the rows are summed. "#" sorts ahead of all letters, so its
		// items must come first in data for the rows to line up.
		int position = 0;
		// 给每一个item指定悬浮标题
		for (int i = 0; i < mSections.size(); i++) {
			mIndexer.put(mSections.get(i), position);// 存入map中，key为首字母字符串，value为首字母在listview中位置
			mPositions.add(position);// 首字母在listview中位置，存入list中
			position += mMap.get(mSections.get(i)).size();// 计算下一个首字母在listview的位置
		}

		// Each call creates a new adapter, so every filter change rebuilds the whole list view and
		// its pinned header.
		mAdapter = new FriendsCarAdapter(getApplication(), data, mSections,
				mPositions);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(mAdapter);
		mListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(
				R.layout.item_layout_select_cityhead, mListView, false));
	}

	private void initView() {
		// 获取ListView对象
		mListView = (PinnedHeaderListView) findViewById(R.id.car_type_friends_display);

		Btn_left = (ImageButton) findViewById(R.id.Btn_left);
		tv_title = (TextView) findViewById(R.id.tv_title);

		Btn_left.setOnClickListener(this);

		tv_title.setText("品牌");

		select_car_filter_edit = (ClearEditText) findViewById(R.id.select_car_filter_edit);

		car_sidrbar = (SideBar) findViewById(R.id.car_sidrbar);

		car_sidrbar
				.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// 该字母首次出现的位置
						if (mIndexer.get(s) != null) {
							mListView.setSelection(mIndexer.get(s));
						}
					}
				});

		// Filtering runs on every text change and rebuilds the sections from the filtered items.
		select_car_filter_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		// 设置监听事件
		FriendsCarAdapter.ICarListItemSelect = new ICarListItemSelect() {

			// This callback sits in a static field of FriendsCarAdapter and is replaced each time
			// initView runs. Both known caller keys return the same five extras as strings, where
			// a null field becomes "null" through the concatenation. Any other key leaves the
			// activity open.
			@Override
			public void OnSuccess(CarTypeListData CarTypeListData) {
				if ("CarType".equals(activity)) {
					Intent intent = new Intent();
					intent.putExtra("CarSalesId",
							"" + CarTypeListData.CarSalesId);
					intent.putExtra("CarBaseId", "" + CarTypeListData.CarBaseId);
					intent.putExtra("CarName", "" + CarTypeListData.CarName);
					intent.putExtra("CarModelName",
							"" + CarTypeListData.CarModelName);
					intent.putExtra("CarModelId", ""
							+ CarTypeListData.CarModelId);
					// The CarType caller gets the result code defined by AddCarTypeActivity.
					setResult(AddCarTypeActivity.RESULT_CODE_SELECTCARTYPE,
							intent);
					finish();
				} else if ("RegisterThirdStepFragment".equals(activity)) {
					// 需要数据
					// CarSalesId
					// CarBaseId
					// CarName
					// CarModelName
					// CarModelId
					Intent intent = new Intent();
					intent.putExtra("CarSalesId",
							"" + CarTypeListData.CarSalesId);
					intent.putExtra("CarBaseId", "" + CarTypeListData.CarBaseId);
					intent.putExtra("CarName", "" + CarTypeListData.CarName);
					intent.putExtra("CarModelName",
							"" + CarTypeListData.CarModelName);
					intent.putExtra("CarModelId", ""
							+ CarTypeListData.CarModelId);
					// The RegisterThirdStepFragment caller gets result code 5 with the same
					// extras.
					setResult(5, intent);
					finish();
				}
			}

			@Override
			public void OnCancel(String error) {
				L.I("" + error);
			}
		};
	}

	// 搜索框动态搜索
	private void filterData(String string) {

		// Works on a fresh copy of datas. filterData may still point at an earlier call's copy,
		// and clearing it must not empty datas.
		List<CarTypeListData> AllList = new ArrayList<CarTypeListData>();
		List<CarTypeListData> AfterList = new ArrayList<CarTypeListData>();

		filterData.clear();
		AllList.clear();
		AllList.addAll(datas);

		if (TextUtils.isEmpty(string)) {// 为空，获取完整数据
			filterData = AllList;
		} else {// 不为空，匹配过滤

			// Q.isText classifies the input. For "ZIMU" the input is compared with the first
			// letter of PinyinFirst ignoring case, so "b" matches an item whose PinyinFirst starts
			// with "B".
			String IswhatCode = Q.isText(string);
			if ("ZIMU".equals(IswhatCode)) {
				L.I("输入的是==ZIMU");
				for (CarTypeListData AreaListData : AllList) {
					if (!Q.isEmpty(AreaListData.PinyinFirst)
							&& string.equalsIgnoreCase(AreaListData.PinyinFirst
							.substring(0, 1))) {
						filterData.add(AreaListData);
					}
				}
			} else if ("HANZI".equals(IswhatCode)) {
				L.I("输入的是==HANZI");
				for (CarTypeListData CarTypeListData : AllList) {
					String nane = CarTypeListData.CarName;
					// Only names of at least two characters are tested, against their first
					// character.
					if (nane.length() >= 2) {
						if (string.equalsIgnoreCase(String.valueOf(nane)
								.substring(0, 1))) {
							filterData.add(CarTypeListData);
						}
					}

				}
			} else {
				// Other input is compared whole: Q.isAllText input against the full PinyinFirst
				// and Q.isAllChinese input against the full CarName, both ignoring case. Input
				// that is neither matches nothing.
				boolean isallText = Q.isAllText(string);
				boolean isallChiness = Q.isAllChinese(string);
				if (isallText) {
					L.I("输入的是==allText");
					for (CarTypeListData CarTypeListData : AllList) {
						if (string.equalsIgnoreCase(String
								.valueOf(CarTypeListData.PinyinFirst))) {
							filterData.add(CarTypeListData);
						}
					}
				}
				if (isallChiness) {
					L.I("输入的是==allChinese");
					for (CarTypeListData CarTypeListData : AllList) {
						if (string.equalsIgnoreCase(String
								.valueOf(CarTypeListData.CarName))) {
							filterData.add(CarTypeListData);
						}
					}
				}
			}
		}
		if (AfterList.size() > 0) {
			filterData.addAll(filterData.size(), AfterList);
		}

		L.I("filterData==" + filterData.size() + "AfterList==" + AfterList.size());
		// When nothing matches, the full list is shown instead of an empty one.
		if (filterData.size() > 0) {
			fillData(filterData);
		} else {
			filterData = AllList;
			fillData(filterData);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Btn_left:
			// The back button simply closes the list without setting a result.
			finish();
			break;

		default:
			break;
		}
	}

	protected void onResume() {
		super.onResume();
		// Page start here is paired with page end in onPause under the same page name.
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

}
