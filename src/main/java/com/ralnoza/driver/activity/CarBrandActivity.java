/*
 * Lists car models for one city and model id and reports the one the user taps. initView reads the
 * "CarModelId" and "CityId" extras and binds an adapter to dataList. initData then fetches page 1
 * of "CarVendor/CarList", and on a Result of "1" appends the VendorCarModelList and refreshes the
 * adapter. A tap passes the entry to the static ICarBrandSelect listener and closes the screen
 * with a custom animation.
 */
package com.ralnoza.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.adapter.CarBrandAdapter;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.interfaces.ICarBrandSelect;
import com.ralnoza.driver.model.CarVendorCar;
import com.ralnoza.driver.model.CarVendorCarList;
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

@ContentView(R.layout.activity_layout_car_brand)
public class CarBrandActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.Btn_left)
	private ImageButton Btn_left;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.carbrandact_lv_car_brand)
	private ListView carbrandact_lv_car_brand;
	private CarBrandAdapter adapter;
	public static String KEY = "KEY";
	public static String VALUE = "CarBrandActivity";
	/**
	 * This must be set before an item is clicked. If it is null, the pick is not reported.
	 */
	public static ICarBrandSelect ICarBrandSelect;
	/**
	 * The adapter and the tap handler share this list, so a list position maps straight to an
	 * entry here.
	 */
	private List<CarVendorCarList> dataList = new ArrayList<CarVendorCarList>();
	/**
	 * initView overwrites this with getStringExtra, which gives null when the extra is absent; ""
	 * + null then sends the text "null".
	 */
	private String CarModelId = "";
	private String CityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// initView must run before initData, because the fetch callback calls notifyDataSetChanged
		// on the adapter created there.
		initView();
		initData();

	}

	private void initData() {
		if (N.isConnected(BaseApplication.getInstance())) {
			P_2.OperationIng("正在加载");
			LocalUserModel userModel = new LocalUserModel();
			MicroRequestParams params = new MicroRequestParams();
			System.out.println("CarModelId" + CarModelId);
			System.out.println("CityId" + CityId);
			System.out.println("VendorId" + userModel.getVendorId());
			params.put("LoginId", "" + userModel.getLoginId());
			params.put("VendorId", "" + userModel.getVendorId());
			params.put("CarModelId", "" + CarModelId);
			params.put("CityId", "" + CityId);
			// Only page 1 is requested; no further page is ever fetched.
			params.put("PageIndex", "1");
			TypeToken<List<CarVendorCar>> typeToken = new TypeToken<List<CarVendorCar>>() {
			};

			new FinalFetch<CarVendorCar>(new IFetch<CarVendorCar>() {
				@Override
				public void onSuccess(List<CarVendorCar> datas) {
					if (datas.size() > 0) {
						CarVendorCar baseModel = datas.get(0);
						if ((baseModel.Result != null)
								&& ("1".equals(baseModel.Result))) {
							if (baseModel != null) {
								List<CarVendorCarList> data = baseModel.VendorCarModelList;
								System.out
										.println("==================================="
												+ datas.size());
								// Only the list from the first response element is used.
								fillData(data);

							}
						} else {
							L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
						}
						// Reached for any non-empty response, including one whose Result is not
						// "1".
						P_2.OperationSuccess("加载成功");
					} else {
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
			}, params, typeToken, "CarVendor/CarList");
		} else {
			T.D("无法连接网络");
		}

	}

	/**
	 * Appends rather than replaces, so entries from earlier calls stay in the list.
	 */
	private void fillData(List<CarVendorCarList> data) {
		if (data.size() > 0) {
			dataList.addAll(data);
			adapter.notifyDataSetChanged();

		}

	}

	private void initView() {
		tv_title.setText("车型品牌");
		CarModelId = getIntent().getStringExtra("CarModelId");
		CityId = getIntent().getStringExtra("CityId");

		adapter = new CarBrandAdapter(this, dataList);
		carbrandact_lv_car_brand.setAdapter(adapter);

		carbrandact_lv_car_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				CarVendorCarList carVendorCarList = dataList.get(arg2);
				// Here the name ICarBrandSelect resolves to the static field, not the interface
				// type, because Java prefers a variable over a type with the same simple name.
				if (ICarBrandSelect != null) {
					ICarBrandSelect.OnItemSelected(carVendorCarList);
				}
		
				CarBrandActivity.this.finish();
				// Called right after finish so that the custom animation replaces the default exit
				// transition.
				overridePendingTransition(R.anim.activity_on_in_animation, R.anim.activity_on_out_animation);
				

			}
		});

	}

	@OnClick({ R.id.Btn_left })
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.Btn_left:

			CarBrandActivity.this.finish();
			overridePendingTransition(R.anim.activity_on_in_animation, R.anim.activity_on_out_animation);

			break;

		}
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

}
