/*
 * Shows a city's car brand list grouped under first-letter headers, with a side letter bar and a
 * text filter, and returns the tapped car's ids to the caller. onCreate reads KEY and CITYID, then
 * initData fetches "CarVendor/GetAllCarList". The first element's CarModelList goes through the
 * handler to SortData, which orders it by PinyinFirst into datas. fillData then builds the
 * sections, positions and adapter. filterData rebuilds the shown list from datas on every text
 * change. The selection callback, assigned in initView, sets a result code chosen by KEY and
 * finishes.
 */
package com.ralnoza.driver.driver.activity.driver.carmanager;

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
import com.ralnoza.driver.activity.AddCarTypeActivity;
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

public class DriverCarBrandActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Brand list in PinyinFirst order, appended to by SortData; each filter pass starts from it.
	 */
	private List<CarTypeListData> datas = new ArrayList<CarTypeListData>();
	/** 品牌列表 */
	private PinnedHeaderListView mListView;
	/** 字母 */
	private List<String> mSections;
	/** 位置 */
	private List<Integer> mPositions;
	/** 字母，位置 */
	private Map<String, Integer> mIndexer;
	/**
	 * Maps each section key (one letter, or "#") to its items in list order; rebuilt by every
	 * fillData call.
	 */
	private Map<String, List<CarTypeListData>> mMap;
	private FriendsCarAdapter mAdapter;
	private ImageButton Btn_left;
	private TextView tv_title;
	private ClearEditText select_car_filter_edit, select_city_filter_edit;
	
	private SideBar car_sidrbar;
	private TextView dialog;
	/**
	 * A key matching this pattern becomes its own letter section; any other key, including "",
	 * goes under "#".
	 */
	private static final String FORMAT = "^[a-z,A-Z].*$";    
	private String activity;
	private List<CarTypeListData> filterData = new ArrayList<CarTypeListData>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_car_brand);
		
		Intent intent = getIntent();
		activity = intent.getStringExtra("KEY");
		// Read before initData, which sends it as the CityId parameter.
		cityId = intent.getStringExtra("CITYID");
		
		initView();
		initData(handler);
	}
	
	private String cityId;
	private void initData(Handler handler){
		mListView = (PinnedHeaderListView) findViewById(R.id.car_type_friends_display);
		
		if (N.isConnected(BaseApplication.getInstance())) {
			P_2.OperationIng("正在加载");
			LocalUserModel userModel = new LocalUserModel();
			MicroRequestParams params = new MicroRequestParams();
			params.put("LoginId", userModel.getLoginId());
			params.put("VendorId", userModel.getVendorId());
			params.put("CityId", cityId+"");
			// The anonymous subclass captures the generic type List<CarTypeList> at runtime, which
			// a plain class literal cannot express.
			TypeToken<List<CarTypeList>> typeToken = new TypeToken<List<CarTypeList>>(){};
			new FinalFetch<>(new IFetch<CarTypeList>() {
				
				@Override
				public void onSuccess(List<CarTypeList> data) {
					// Only the first returned element is used; its CarModelList supplies the whole
					// brand list.
					if (data.size() > 0) {
						CarTypeList baseModel = data.get(0);
						List<CarTypeListData> data2 = baseModel.CarModelList;
						if (data2.size() >= 1) {
							// The list is handed to the handler rather than sorted here, so
							// SortData and the adapter setup run in handleMessage.
							Message msg = Message.obtain();
							msg.obj = data2;
							msg.what = 0;
							handler.sendMessage(msg);
						}else {
							Toast.makeText(getApplication(), "品牌列表为空", Toast.LENGTH_SHORT).show();
						}
					}else {
						L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
					}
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
			}, params,typeToken, "CarVendor/GetAllCarList");
		}else {
			T.D("无法连接网络");
		}
	}
	
	/**
	 * Sorts the PinyinFirst values, then for each distinct value appends every item with that
	 * value in its original order. For example, items B1 "BM", A1 "AD", B2 "BM" give PinyinList
	 * [AD, BM, BM] and datas [A1, B1, B2]. Skipping a value equal to the previous one works
	 * because the list is sorted, so duplicates are adjacent.
	 */
	private void SortData(List<CarTypeListData> data) {
		List<String> PinyinList = new ArrayList<String>();
		for (CarTypeListData carType : data) {
			PinyinList.add(carType.PinyinFirst);
		}
		Collections.sort(PinyinList);
		String previous = null;
		for (String pinyin : PinyinList) {
			// 相同拼音只处理一次，避免重复添加
			if (previous != null && previous.equals(pinyin)) {
				continue;
			}
			previous = pinyin;
			for (CarTypeListData carType : data) {
				if (carType.PinyinFirst.equals(pinyin)) {
					datas.add(carType);
				}
			}
		}
		if (datas != null) {
			fillData(datas);
		}
	}
	
	/**
	 * Groups items by the first character of PinyinFirst. When Q.isEmpty reports it empty, the key
	 * stays "", fails FORMAT and lands under "#". Upper- and lower-case letters form separate
	 * sections.
	 */
	private void fillData(List<CarTypeListData> lists) {
			mSections = new ArrayList<String>();
			mMap = new HashMap<String, List<CarTypeListData>>();
			mPositions = new ArrayList<Integer>();
			mIndexer = new HashMap<String, Integer>();
			for (int i = 0; i < lists.size(); i++) {
				String PinyinFirst= lists.get(i).PinyinFirst;
				String key="";
				if (!Q.isEmpty(PinyinFirst)) {
					key = PinyinFirst.substring(0, 1);
				}
				if (key.matches(FORMAT)) {
					if (mSections.contains(key)) {
						mMap.get(key).add(lists.get(i));
					} else {
						mSections.add(key);
						List<CarTypeListData> tmp = new ArrayList<CarTypeListData>();
						tmp.add(lists.get(i));
						mMap.put(key, tmp);
					}
				} else {
					if (mSections.contains("#")) {
						mMap.get("#").add(lists.get(i));
					} else {
						mSections.add("#");
						List<CarTypeListData> tmp = new ArrayList<CarTypeListData>();
						tmp.add(lists.get(i));
						mMap.put("#", tmp);
					}
				}
			}
			// Positions are running totals of section sizes in sorted section order; "#" sorts
			// before letters. For example, # with 1 item, A with 2 and B with 3 give positions 0,
			// 1 and 3. This assumes lists already has each section's items together and in that
			// same order.
			Collections.sort(mSections);
			int position = 0;
			for (int i = 0; i < mSections.size(); i++) {
				mIndexer.put(mSections.get(i), position);
				mPositions.add(position);
				position += mMap.get(mSections.get(i)).size();
			}
			// The adapter receives the flat list and the section start positions; it also serves
			// as the scroll listener that drives the pinned header.
			mAdapter = new FriendsCarAdapter(getApplication(), lists, mSections, mPositions);
			mListView.setAdapter(mAdapter);
			mListView.setOnScrollListener(mAdapter);
			mListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_layout_select_cityhead, mListView, false));
	}
	
	private void initView() {
		mListView = (PinnedHeaderListView) findViewById(R.id.car_type_friends_display);
		Btn_left = (ImageButton) findViewById(R.id.Btn_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		Btn_left.setOnClickListener(this);
		tv_title.setText("品牌");
		select_car_filter_edit = (ClearEditText) findViewById(R.id.select_car_filter_edit);
		
		car_sidrbar = (SideBar) findViewById(R.id.car_sidrbar);
		car_sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				 // 该字母首次出现的位置
	              if(mIndexer!=null && mIndexer.get(s)!=null){
	            	  mListView.setSelection(mIndexer.get(s));
	              }
			}
		});
		select_car_filter_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				filterData(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
			
		});
		
		// Assigned through the class name, so this static callback replaces any set earlier and is
		// shared by every FriendsCarAdapter.
		FriendsCarAdapter.ICarListItemSelect = new ICarListItemSelect() {
			
			@Override
			public void OnSuccess(CarTypeListData datas) {
				// "CarType" answers with AddCarTypeActivity.RESULT_CODE_SELECTCARTYPE, and
				// "RegisterThirdStepFragment" answers with 5. Any other KEY, including null, sets
				// no result and leaves the screen open.
				if ("CarType".equals(activity)) {
					Intent intent = new Intent();
					// The string concatenation turns each value into text; a null object field
					// becomes the text "null".
					intent.putExtra("CarSalesId", datas.CarSalesId+"");
					intent.putExtra("CarBaseId", datas.CarBaseId+"");
					intent.putExtra("CarName", ""+datas.CarName);
					intent.putExtra("CarModelName", ""+datas.CarModelName);
					intent.putExtra("CarModelId", ""+datas.CarModelId);
					setResult(AddCarTypeActivity.RESULT_CODE_SELECTCARTYPE, intent);
					finish();
				} else if ("RegisterThirdStepFragment".equals(activity)){
					Intent intent = new Intent();
					intent.putExtra("CarSalesId", datas.CarSalesId+"");
					intent.putExtra("CarBaseId", datas.CarBaseId+"");
					intent.putExtra("CarName", ""+datas.CarName);
					intent.putExtra("CarModelName", ""+datas.CarModelName);
					intent.putExtra("CarModelId", ""+datas.CarModelId);
					setResult(5, intent);
					finish();
				}
			}
			
			@Override
			public void OnCancel(String msg) {
				L.I("" + msg);
			}
		};
	}
	
	 /**
	  * Empty text restores all of datas. Otherwise Q.isText picks the mode. "ZIMU" matches the
	  * first letter of PinyinFirst, ignoring case. "HANZI" matches the first character of CarName,
	  * but only for names of two or more characters. Any other result applies Q.isAllText and
	  * Q.isAllChinese to that returned value, then does whole-value matches against PinyinFirst or
	  * CarName.
	  */
	 private void filterData(String _text) {
			List<CarTypeListData> AllList = new ArrayList<CarTypeListData>();
			List<CarTypeListData> AfterList = new ArrayList<CarTypeListData>();
			filterData.clear();
			AllList.clear();
			AllList.addAll(datas);
			if (TextUtils.isEmpty(_text)) {
				// Assigned rather than copied, so filterData becomes this call's fresh AllList.
				filterData = AllList;
			} else {
				String text = Q.isText(_text);
				if ("ZIMU".equals(text)) {
					L.I("输入的是==ZIMU");
					for (CarTypeListData AreaListData : AllList) {
						if (!Q.isEmpty(AreaListData.PinyinFirst) && _text.equalsIgnoreCase(AreaListData.PinyinFirst.substring(0, 1))) {
							filterData.add(AreaListData);
						}
					}
				}else if("HANZI".equals(text)){
					L.I("输入的是==HANZI");
					for (CarTypeListData carType : AllList) {
						String CarName = carType.CarName;
						if (CarName.length()>=2 && _text.equalsIgnoreCase(String.valueOf(CarName).substring(0, 1))) {
							filterData.add(carType);
						}
					}
				}else {
						boolean allText = Q.isAllText(text);
						boolean allChinese = Q.isAllChinese(text);
					if(allText){
						L.I("输入的是==allText");
						for (CarTypeListData carType : AllList) {
							if (_text.equalsIgnoreCase(String.valueOf(carType.PinyinFirst))) {
									filterData.add(carType);
								}
						}
					}
					if(allChinese){
						L.I("输入的是==allChinese");
						for (CarTypeListData carType : AllList) {
								if (_text.equalsIgnoreCase(String.valueOf(carType.CarName))) {
									filterData.add(carType);
								}
						}
					}
				}
			}
			if (AfterList.size() > 0) {
				filterData.addAll(filterData.size(), AfterList);
			}
			L.I("filterData=="+filterData.size() +"AfterList=="+AfterList.size());
			// When nothing matches, the full list is shown instead of an empty one.
			if (filterData.size() > 0) {
				fillData(filterData);
			} else {
				filterData = AllList;
				fillData(filterData);
			}
		}
	 
	/**
	 * Created as a field, so it is bound to the thread that constructs the activity. Only what 0,
	 * carrying the brand list, does anything.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				List<CarTypeListData> data = (List<CarTypeListData>) msg.obj;
				SortData(data);
			}else if (msg.what == 1) {
			}else if (msg.what == -1) {
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.Btn_left:
				finish();
				break;
			default:
				break;
			}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page timing is started here and ended in onPause under the same name,
		// "SplashScreen", so the two names must stay equal.
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

}
