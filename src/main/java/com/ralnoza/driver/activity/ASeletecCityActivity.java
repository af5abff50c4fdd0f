/*
 * Shows a city picker grouped by the first letter of each city's pinyin and returns the chosen
 * CityId and CityName. The KEY extra picks one of three loaders, which request "Area/List" and
 * send the first AreaList's rows to SortData. SortData appends the rows to datas in pinyin order,
 * and fillData turns a row list into letter sections, start positions and a new adapter for the
 * pinned-header list. The side bar jumps to a section through mIndexer, and the search box
 * rebuilds the list from datas through filterData. fillData needs mListView, which only initView
 * assigns, so load results must arrive after initView has run.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.interfaces.ICityListItemSelect;
import com.ralnoza.driver.model.AreaList;
import com.ralnoza.driver.model.AreaListData;
import com.ralnoza.driver.widget.listview.ClearEditText;
import com.ralnoza.driver.widget.listview.FriendsAdapter;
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
import java.util.TreeSet;

public class ASeletecCityActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText select_city_filter_edit;

	private FriendsAdapter mAdapter;
	private TextView tv_title;
	private ImageButton Btn_left;
	private SideBar sideBar;
	/**
	 * Maps each section key to its rows, in the order of the list passed to fillData.
	 */
	private Map<String, List<AreaListData>> mMap;
	/**
	 * Sorted section keys: a first character, or "#" for rows that don't match FORMAT.
	 */
	private List<String> mSections;
	/**
	 * Start index of each section in the list, in the same order as mSections.
	 */
	private List<Integer> mPositions;
	/**
	 * Maps a section key to its start index, so the side bar can scroll to it.
	 */
	private Map<String, Integer> mIndexer;
	private PinnedHeaderListView mListView;
	/**
	 * Full sorted result of loading; filtering always starts from a copy of it.
	 */
	private List<AreaListData> datas=new ArrayList<AreaListData>();
	private List<AreaListData> filterData=new ArrayList<AreaListData>();
	/**
	 * The KEY extra, which picks both the loader and the result code sent back.
	 */
	private String activity;
	/**
	 * A first character that is an ASCII letter or a comma gets its own section; anything else,
	 * including an empty pinyin, goes under "#".
	 */
	private static final String FORMAT = "^[a-z,A-Z].*$";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_select_citys);
		activity=getIntent().getStringExtra("KEY");
		// RegistOut loads with AreaType 2 and RegistIn with AreaType 1. Any other KEY, including
		// none, loads by vendor.
		if("RegistOut".equals(activity)||"RegistIn".equals(activity)){
			if("RegistOut".equals(activity)){
				initData2();
			}else{
				initData1();
			}
		}else{
			initData();
		}
		initView();
	}

	/**
	 *  注册级调用的城市接口
	 */
	private void initData1() {
		// Without a connection nothing is requested and the list stays empty.
		if (N.isConnected(BaseApplication.getInstance())) {
			P_2.OperationIng("正在加载");
			new LocalUserModel();
			MicroRequestParams params = new MicroRequestParams();
			params.put("AreaType", "1");
			TypeToken<List<AreaList>> typeToken = new TypeToken<List<AreaList>>() {};
			new FinalFetch<AreaList>(new IFetch<AreaList>() {

					@Override
					public void onPrevious() {
	
					}

					@Override
					public void onSuccess(List<AreaList> datas) {
						// An empty response leaves the list unchanged but still reports success.
						if (datas.size()>0) {
							AreaList baseModel = datas.get(0);
							List<AreaListData> data = baseModel.Data;
							SortData(data);
						}else{
							L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
						}
						P_2.OperationSuccess("加载成功");
					}

					@Override
					public void onFetching(int proccess) {

					}

					@Override
					public void onFail(ResultModel result) {
						L.I(Constant.CONNECT_FAILURE);
						P_2.OperationFail("请求失败");
					}
				}, params, typeToken, "Area/List");
		} else {
			T.D("无法连接网络");
		}	
	}
	
	/**
	 *  按供应商加载城市列表
	 */
	private void initData() {
		if (N.isConnected(BaseApplication.getInstance())) {
			P_2.OperationIng("正在加载");
			LocalUserModel userModel=new LocalUserModel();
			MicroRequestParams params = new MicroRequestParams();
			// Only this loader sends VendorId, so it is the only one whose list depends on the
			// stored vendor.
			params.put("VendorId",userModel.getVendorId());
			params.put("AreaType", "1");
			TypeToken<List<AreaList>> typeToken = new TypeToken<List<AreaList>>() {};
			new FinalFetch<AreaList>(new IFetch<AreaList>() {

					@Override
					public void onPrevious() {
	
					}

					@Override
					public void onSuccess(List<AreaList> datas) {
						if (datas.size()>0) {
							AreaList baseModel = datas.get(0);
							List<AreaListData> data = baseModel.Data;
							SortData(data);
						}else{
							L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
						}
						P_2.OperationSuccess("加载成功");
					}

					@Override
					public void onFetching(int proccess) {

					}

					@Override
					public void onFail(ResultModel result) {
						L.I(Constant.CONNECT_FAILURE);
						P_2.OperationFail("请求失败");
					}
				}, params, typeToken, "Area/List");
		} else {
			T.D("无法连接网络");
		}	
	}
	
	/**
	 * 注册时按 AreaType 2 加载城市列表
	 */
	private void initData2() {
		if (N.isConnected(BaseApplication.getInstance())) {
			P_2.OperationIng("正在加载");
			new LocalUserModel();
			MicroRequestParams params = new MicroRequestParams();
			params.put("AreaType", "2");
			TypeToken<List<AreaList>> typeToken = new TypeToken<List<AreaList>>() {};
			new FinalFetch<AreaList>(new IFetch<AreaList>() {

					@Override
					public void onPrevious() {
	
					}

					@Override
					public void onSuccess(List<AreaList> datas) {
						// Only the first AreaList in the response is used. Like the other two
						// loaders, success marks the loading indicator as successful.
						if (datas.size()>0) {
							AreaList baseModel = datas.get(0);
							List<AreaListData> data = baseModel.Data;
							SortData(data);
						}else{
							L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
						}
						P_2.OperationSuccess("加载成功");
					}

					@Override
					public void onFetching(int proccess) {

					}

					@Override
					public void onFail(ResultModel result) {
						L.I(Constant.CONNECT_FAILURE);
						P_2.OperationFail("请求失败");
					}
				}, params, typeToken, "Area/List");
		} else {
			T.D("无法连接网络");
		}	
	}

	/**
	 * Orders cities by pinyin. Each city is added once, and cities with equal pinyin keep their
	 * server order. Rows are appended to the datas
	 * field, so calling this again adds more rows instead of replacing them.
	 */
	private void SortData(List<AreaListData> data) {
		P_2.OperationIng("正在加载");
		List<String> PinyinList=new ArrayList<String>();
		for (AreaListData areaListData : data) {
			PinyinList.add(areaListData.Pinyin);
		}
		// String order is case-sensitive, so uppercase pinyin sorts before lowercase.
		Collections.sort(PinyinList);
		// The TreeSet visits each distinct pinyin once in ascending order, and the inner loop
		// appends every row with that pinyin. For example, pinyins shanghai, beijing, baoding
		// append baoding, beijing, shanghai. Every row needs a non-null Pinyin: TreeSet rejects
		// null, and the equals call dereferences it.
		for (String kid : new TreeSet<String>(PinyinList)) {
			for (AreaListData areaListData : data) {
				if (areaListData.Pinyin.equals(kid)) {
					datas.add(areaListData);
				}
			}
		}
		if (datas!=null) {
			fillData(datas);
		}
	}

	private void fillData(List<AreaListData> data) { // 初始化大的集合

		// Rebuilt on every call, so a filtered list replaces the old sections instead of adding to
		// them.
		mSections = new ArrayList<String>();
		mMap = new HashMap<String, List<AreaListData>>();
		mPositions = new ArrayList<Integer>();
		mIndexer = new HashMap<String, Integer>();
		for (int i = 0; i < data.size(); i++) {
			String pinyin = data.get(i).Pinyin;
			String firstName="";
			if (!Q.isEmpty(pinyin)) {
				firstName = pinyin.substring(0, 1);
			}
			// For example, "beijing" gives section "b", while "" or "1abc" go under "#". Keys keep
			// their case, so "B" and "b" are separate sections.
			if (firstName.matches(FORMAT)) {
				if (mSections.contains(firstName)) {
					mMap.get(firstName).add(data.get(i));
				} else {
					mSections.add(firstName);
					List<AreaListData> list = new ArrayList<AreaListData>();
					list.add(data.get(i));
					mMap.put(firstName, list);
				}
			} else {
				if (mSections.contains("#")) {
					mMap.get("#").add(data.get(i));
				} else {
					mSections.add("#");
					List<AreaListData> list = new ArrayList<AreaListData>();
					list.add(data.get(i));
					mMap.put("#", list);
				}
			}

		}
		// '#' sorts before letters, so that section comes first.
		Collections.sort(mSections); // 对key值进行排序（A-Z）
		int position = 0;
		// Sections A with 3 rows, B with 2 and C with 4 get starts 0, 3 and 5. This holds only
		// when data is already grouped in section order, as SortData output and its filtered
		// subsets are.
		for (int i = 0; i < mSections.size(); i++) {
			mIndexer.put(mSections.get(i), position);// 存入map中，key为首字母字符串，value为该首字母在listView中的位置
			mPositions.add(position);// 首字母标签在listView中位置
			position += mMap.get(mSections.get(i)).size();// 计算下一个首字母在listView的位置
		}
		mAdapter = new FriendsAdapter(this, data, mSections, mPositions);
		mListView.setAdapter(mAdapter);
		// The adapter also listens to scrolling, which lets it update the pinned header.
		mListView.setOnScrollListener(mAdapter);
		mListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(
				R.layout.item_layout_select_cityhead, mListView, false));
	}
	
	private void initView() {
		mListView=(PinnedHeaderListView) this.findViewById(R.id.friends_display);
		Btn_left=(ImageButton) this.findViewById(R.id.Btn_left);
		tv_title=(TextView) this.findViewById(R.id.tv_title);
		Btn_left.setOnClickListener(this);
		tv_title.setText("选择城市");
		select_city_filter_edit=(ClearEditText) this.findViewById(R.id.select_city_filter_edit);
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				L.I("字母=="+s);
				// mIndexer is null until the first fillData, and letters with no section are
				// ignored.
				if (mIndexer != null && mIndexer.get(s) != null) {
					mListView.setSelection(mIndexer.get(s));
				}
			}

		});
		
		select_city_filter_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every edit, rebuilding the list from the full data each time.
				filterData(s.toString());
			}


			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
			
		});

		// This is a static field, so the callback of the most recently created picker is the one
		// used.
		FriendsAdapter.ICityListItemSelect=new ICityListItemSelect() {
			@Override
			public void OnSuccess(AreaListData areaListData) {
				L.I(""+areaListData.CityName);
				// Each KEY has its own result code, and any other KEY sends no result and leaves
				// the picker open. Only this branch puts CityId in its original type; the other
				// branches turn CityId and CityName into strings.
				if("RegisterSecondStepFragment".equals(activity)){
					Intent intent=new Intent();
					intent.putExtra("CityId", areaListData.CityId);
					intent.putExtra("CityName", areaListData.CityName);
					ASeletecCityActivity.this.setResult(3, intent);
					ASeletecCityActivity.this.finish();
				}
				if ("AddCarTypeActivity".equals(activity)) {
					Intent intent=new Intent();
					intent.putExtra("CityId", areaListData.CityId+"");
					intent.putExtra("CityName", areaListData.CityName+"");
					ASeletecCityActivity.this.setResult(AddCarTypeActivity.RESULT_CODE_SELECTCITY, intent);
					ASeletecCityActivity.this.finish();
				}
				if ("CompanyInfoActivity".equals(activity)) {
					Intent intent=new Intent();
					intent.putExtra("CityId", areaListData.CityId+"");
					intent.putExtra("CityName", areaListData.CityName+"");
					ASeletecCityActivity.this.setResult(212, intent);
					ASeletecCityActivity.this.finish();
				}
				if ("RegistIn".equals(activity)) {
					Intent intent=new Intent();
					intent.putExtra("CityId", areaListData.CityId+"");
					intent.putExtra("CityName", areaListData.CityName+"");
					ASeletecCityActivity.this.setResult(222, intent);
					ASeletecCityActivity.this.finish();
				}
				if ("RegistOut".equals(activity)) {
					Intent intent=new Intent();
					intent.putExtra("CityId", areaListData.CityId+"");
					intent.putExtra("CityName", areaListData.CityName+"");
					ASeletecCityActivity.this.setResult(414, intent);
					ASeletecCityActivity.this.finish();
				}
			}
			
			@Override
			public void OnCancel(String s) {
				L.I(""+s);
			}
		};
	}
	
	private void filterData(String string) {
		List<AreaListData> AllList=new ArrayList<AreaListData>();
		List<AreaListData> AfterList=new ArrayList<AreaListData>();
		filterData.clear();
		AllList.clear();
		// filterData works on a copy, because filterData may end up pointing to AllList and is
		// cleared on the next call; clearing it therefore never empties datas.
		AllList.addAll(datas);
		// An empty search restores the full list.
		if (TextUtils.isEmpty(string)) {
			filterData=AllList;
		}else{
			// Branches on the category string returned for the input.
			String text=Q.isText(string);
			if ("ZIMU".equals(text)) {
				L.I("输入的是==ZIMU");
				// The whole input is compared with one character, so only single-character input
				// can match here. For example, "b" matches a PinyinFirst of "BJ".
				for (AreaListData areaListData : AllList) {
					String pinyinFirst = areaListData.PinyinFirst;
					String substring = pinyinFirst.substring(0, 1);
					if (string.equalsIgnoreCase(substring)) {
						filterData.add(areaListData);
					}
				}
			}else if("HANZI".equals(text)){
				L.I("输入的是==HANZI");
				for (AreaListData areaListData  : AllList) {
					String cityName = areaListData.CityName;
					// City names shorter than two characters are skipped, and the input is
					// compared with the first character only.
					if (cityName.length()>=2) {
						String substring =String.valueOf(cityName).substring(0, 1);
						if (string.equalsIgnoreCase(substring)) {
							filterData.add(areaListData);
						}
					}
				}
			}else{

				boolean allText = Q.isAllText(text);
				boolean allChinese=Q.isAllChinese(text);
				// Both checks can run, and each compares the whole input with PinyinFirst or
				// CityName, ignoring case. For example, "bj" matches "BJ".
				if (allText) {
					L.I("输入的是==allText");
					for (AreaListData areaListData  : AllList) {
						String pinyinFirst = areaListData.PinyinFirst;
						if (string.equalsIgnoreCase(pinyinFirst+"")) {
							filterData.add(areaListData);
						}
					}
				}
				if (allChinese) {
					L.I("输入的是==allChinese");
					for (AreaListData areaListData  : AllList) {
						String cityName = areaListData.CityName;
						if (string.equalsIgnoreCase(cityName+"")) {
							filterData.add(areaListData);
						}
					}
				}
			}
		}
		if (AfterList.size()>0) {
			filterData.addAll(filterData.size(), AfterList);
		}
		L.I("filterData==" + filterData.size() + "AfterList==" + AfterList.size());
		// When nothing matches, the full list is shown again instead of an empty one.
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
		// Back closes the picker without setting a result.
		case R.id.Btn_left:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		// Page start and resume here are paired with page end and pause in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	
}
