/*
 * Collects a city, a car brand and model, and a stock count, then posts them to add a car for the
 * vendor. The city starts from LocalUserModel. Both the city and the brand can be replaced by
 * results from picker screens; both pickers are launched with request code 0 and are told apart by
 * result codes 1 and 2. Choosing a city clears any chosen brand, and choosing a brand shows the
 * model name and resets the count to 1. Saving needs a city, a brand and a count other than "0". A
 * Result of "1" returns to CarManageActivity.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.ralnoza.driver.model.UpdateCarModel;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.N;
import com.micro.view.ViewUtils;
import com.micro.view.annotation.ContentView;
import com.micro.view.annotation.ViewInject;
import com.micro.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 添加车辆的页面
 */
@ContentView(R.layout.activity_layout_add_cartype)
public class AddCarTypeActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.Btn_left)
	private ImageButton Btn_left;
	@ViewInject(R.id.tv_left)
	private TextView tv_left;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.city_view)
	private RelativeLayout city_view; //选择城市布局
	@ViewInject(R.id.car_name_view)
	private RelativeLayout car_name_view; //选择品牌布局

	@ViewInject(R.id.item_tv_car_num)
	private TextView item_tv_car_num;
	/**
	 * These four views are found in initView with findViewById rather than injected.
	 * onActivityResult uses car_type_layout and car_type_info, so initView must run first.
	 */
	private ImageView item_iv_car_jia;
	private ImageView item_iv_car_jian;
	private RelativeLayout car_type_layout;
	private TextView car_type_info;
	@ViewInject(R.id.addcartypeact_tv_preser_vation)
	private TextView addcartypeact_tv_preser_vation; //保存
	// 城市
	@ViewInject(R.id.addcartypeact_tv_cityname_info)
	private TextView addcartypeact_tv_cityname_info; // 城市名称
	// 车品牌
	@ViewInject(R.id.addcartypeact_tv_cartype_info)
	private TextView addcartypeact_tv_cartype_info; // 车型
	/**
	 * Shared by both pickers; onActivityResult tells their replies apart only by result code.
	 */
	private int REQUEST_CODE = 0;
	public static String KEY = "KEY";
	public static String VALUE = "AddCarTypeActivity";
	public static int RESULT_CODE_SELECTCITY = 1; // 城市
	public static int RESULT_CODE_SELECTCARTYPE = 2; // 品牌
	/**
	 * Sent as CityId when saving, and as CITYID to the brand picker.
	 */
	private String cityId; // 城市id
	private String cityName = ""; // 城市名称
	private String carName = ""; // 车型名称
	/**
	 * carBaseId, carSalesId and carModelId come only from the brand picker and are posted
	 * unchanged.
	 */
	private String carBaseId = "";
	private String carSalesId = "";
	/**
	 * Count text read on save or on plus/minus; the value "0" blocks saving.
	 */
	private String num = "";//数量
	private String carModelId = "";//选择的品牌型号的id
	private String carModelName = "";//选择的品牌型号的名称
	/**
	 * Parsed copy of the count, used while adding or subtracting one.
	 */
	private int car_num = 0; //库存

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();// 初始化控件
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		// 初始化标题栏控件
		Btn_left.setVisibility(View.GONE);
		tv_title.setText("车辆添加");
		tv_left.setVisibility(View.VISIBLE);
		tv_left.setText("返回");
		// 初始化城市名称，取出存入的城市信息
		LocalUserModel model = new LocalUserModel();
		// When the stored add-car city type is "1", the last add-car city is used; otherwise the
		// user's own city is used.
		if("1".equals(model.getAddCarCityType())){
			cityId = ""+model.getAddCarCityId();
			cityName = ""+model.getAddCarCityName();
		}else{
			cityId = ""+model.getCityId();
			cityName = ""+model.getCityName();
		}
		addcartypeact_tv_cityname_info.setText(""+cityName);
		item_iv_car_jia = (ImageView)findViewById(R.id.item_iv_car_jia);
		item_iv_car_jian = (ImageView)findViewById(R.id.item_iv_car_jian);

		car_type_layout = (RelativeLayout)findViewById(R.id.car_type_layout);
		car_type_info = (TextView)findViewById(R.id.car_type_info);

	}

	// 1.返回
	// 2.选择城市
	// 3.选择品牌
	// 4.保存
	// 5.库存加减
	@OnClick({ R.id.tv_left, R.id.city_view, R.id.car_name_view, R.id.addcartypeact_tv_preser_vation,R.id.item_iv_car_jia,R.id.item_iv_car_jian })
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Back opens CarManageActivity with its KEY set to "1" and then finishes, instead of only
		// finishing.
		case R.id.tv_left: // 返回
			Bundle bundle = new Bundle();
			bundle.putString(CarManageActivity.KEY, "1");
			intent = new Intent(AddCarTypeActivity.this, CarManageActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		case R.id.city_view: // 选择城市
			intent = new Intent(AddCarTypeActivity.this, ASeletecCityActivity.class);
			intent.putExtra(KEY, VALUE);
			startActivityForResult(intent, REQUEST_CODE);
			overridePendingTransition(R.anim.activity_next_in_animation, R.anim.activity_next_out_animation);
			break;
		case R.id.car_name_view: // 选择车辆品牌
			// The brand picker is given the city id as CITYID. Without a city name it is not
			// opened.
			if("".equals(cityName)){
				Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
			}else{
				intent = new Intent(AddCarTypeActivity.this, SelectCarTypeActivity.class);
				intent.putExtra(KEY, "CarType");
				intent.putExtra("CITYID",""+cityId);
				startActivityForResult(intent, REQUEST_CODE);
				overridePendingTransition(R.anim.activity_next_in_animation, R.anim.activity_next_out_animation);
			}
			break;
		case R.id.addcartypeact_tv_preser_vation: // 保存
			if("".equals(cityName)){
				Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
			}else if("".equals(carName)){
				Toast.makeText(this, "请选择品牌", Toast.LENGTH_SHORT).show();
			}else{
				num = item_tv_car_num.getText().toString().trim();
				// Only the exact text "0" is rejected here.
				if("0".equals(num)){
					Toast.makeText(this, "请填写库存", Toast.LENGTH_SHORT).show();
				}else{
					doAddCarType();
				}
			}
			break;
		case R.id.item_iv_car_jia:
			num = item_tv_car_num.getText().toString().trim();
			// Integer.parseInt throws NumberFormatException unless the count text is a plain
			// integer, so these buttons rely on the count view holding one.
			car_num = Integer.parseInt(num);
			car_num ++;
			item_tv_car_num.setText(""+car_num);
			break;
		case R.id.item_iv_car_jian:
			num = item_tv_car_num.getText().toString().trim();
			car_num = Integer.parseInt(num);
			// The minus button never takes the count below 1. For example, 3 becomes 2, while 1
			// stays 1 and a stock-shortage message is shown.
			if (car_num==1){
				Toast.makeText(getApplication(),"库存不足",Toast.LENGTH_SHORT).show();
			}else{
				car_num --;
				item_tv_car_num.setText(""+car_num);
			}
			break;
		default:
			break;
		}
	}

	/**
	* 该方法用来添加新车型
	*/
	public void doAddCarType() {
		if (N.isConnected(BaseApplication.getInstance())) {
			P_2.OperationIng("正在加载");
			LocalUserModel userModel = new LocalUserModel();
			MicroRequestParams params = new MicroRequestParams();
			// Values are joined to "" to make Strings, so a null field is sent as the text "null".
			params.put("LoginId", ""+userModel.getLoginId());
			params.put("VendorId", ""+userModel.getVendorId());
			params.put("CarSalesId",""+carSalesId);
			params.put("CarName",""+carName);
			params.put("CarBaseId",""+carBaseId);
			params.put("CarNum",""+num);
			params.put("CityId",""+cityId);
			params.put("CarModelId",""+carModelId);
			TypeToken<List<UpdateCarModel>> typeToken = new TypeToken<List<UpdateCarModel>>() {};
			new FinalFetch<>(new IFetch<UpdateCarModel>() {
				@Override
				public void onPrevious() {
				}

				@Override
				public void onSuccess(List<UpdateCarModel> datas) {
					// Only the first element is used. Result "1" returns to CarManageActivity, any
					// other value shows its ResultInfo, and an empty list shows a request-failed
					// toast.
					if (datas.size() > 0) {
						UpdateCarModel model = datas.get(0);
						P_2.OperationSuccess("加载成功");
						if (model.Result != null&& "1".equals(model.Result)) {
							Bundle bundle = new Bundle();
							bundle.putString(CarManageActivity.KEY, "1");
							Intent intent = new Intent(AddCarTypeActivity.this, CarManageActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
							finish();
						} else {
							Toast.makeText(AddCarTypeActivity.this.getApplication(),""+model.ResultInfo,Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(AddCarTypeActivity.this.getApplication(),"请求失败",Toast.LENGTH_SHORT).show();
					}
				}
				@Override
				public void onFail(ResultModel result) {
					L.I(Constant.CONNECT_FAILURE);
					P_2.OperationFail("请求失败");
				}

				@Override
				public void onFetching(int proccess) {
				}
			}, params, typeToken, "CarVendor/AddCarModel"); // 联网地址
		} else {
			T.D("无法连接网络");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 获得城市
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_SELECTCITY) {
			// A new city clears the shown brand, carName and the brand ids, and resets the count
			// to 1.
			cityId = data.getStringExtra("CityId");
			carName = "";
			carBaseId = "";
			carSalesId = "";
			carModelId = "";
			carModelName = "";
			cityName = data.getStringExtra("CityName");
			addcartypeact_tv_cityname_info.setText(""+cityName);
			addcartypeact_tv_cartype_info.setText("");
			item_tv_car_num.setText("1");
		}
		// 获得车品牌
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_SELECTCARTYPE) {
			// The brand picker's result fills all three ids and both names, then shows the model
			// name in car_type_layout, which initView looked up.
			carName = data.getStringExtra("CarName");
			carBaseId = data.getStringExtra("CarBaseId");
			carSalesId = data.getStringExtra("CarSalesId");
			carModelId = data.getStringExtra("CarModelId");
			carModelName = data.getStringExtra("CarModelName");
			addcartypeact_tv_cartype_info.setText(""+carName);
			item_tv_car_num.setText("1");
			car_type_layout.setVisibility(View.VISIBLE);
			car_type_info.setText(""+carModelName);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart here is paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
}
