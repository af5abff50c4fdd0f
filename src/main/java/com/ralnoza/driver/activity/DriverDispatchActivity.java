/*
 * Lets the user assign a driver and vehicle to an order, then submits the assignment to
 * "CarVendor/ReplyOrder". Intent extras supply Reason (under KEY), OrderId, CarModelId and CityId.
 * Name, mobile, brand and plate are filled from DriverCarManagerActivity's result (request 1),
 * from static selection callbacks installed on CarBrandActivity and NewDriverManagementActivity,
 * or by typing. On "完成", checkInfo validates and copies the fields, and submitInfo sends them. A
 * Result of "1" opens a non-cancelable dialog; either of its buttons uses Reason to decide between
 * calling the static IDriverDiapatchSuccess or opening OrderInfoActivity, and then finishes.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.adapter.DriverDispatchAdapter;
import com.ralnoza.driver.base.DriverListInfo;
import com.ralnoza.driver.driver.activity.driver.carmanager.DriverCarManagerActivity;
import com.ralnoza.driver.driver.bean.DriverCarListInfo;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.interfaces.ICarBrandSelect;
import com.ralnoza.driver.interfaces.IDriverDiapatchSuccess;
import com.ralnoza.driver.interfaces.IDriverDispatchSelect;
import com.ralnoza.driver.interfaces.onDriverManagerSelect;
import com.ralnoza.driver.model.CarVendorCarList;
import com.ralnoza.driver.model.CarVendorDriverList;
import com.ralnoza.driver.model.CarVendorReplyOrder;
import com.ralnoza.driver.widget.dialog.AbNotifiDialog;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.N;
import com.micro.utils.Q;
import com.micro.utils.X;
import com.micro.view.ViewUtils;
import com.micro.view.annotation.ContentView;
import com.micro.view.annotation.ViewInject;
import com.micro.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 司机派遣
 */
@ContentView(R.layout.activity_layout_driver_dispatch)
public class DriverDispatchActivity extends BaseActivity implements
		View.OnClickListener {

	public static String KEY = "KEY";
	public static String VALUE = "DriverDispatchActivity";
	@ViewInject(R.id.Btn_left)
	private ImageButton Btn_left;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_right)
	private TextView tv_right;
	@ViewInject(R.id.dispatchact_et_driver_name)
	private EditText dispatchact_et_driver_name;
	@ViewInject(R.id.dispatchact_et_driver_mobile)
	private EditText dispatchact_et_driver_mobile;
	@ViewInject(R.id.dispatchact_et_driver_brand)
	private EditText dispatchact_et_driver_brand;
	@ViewInject(R.id.dispatchact_et_driver_license)
	private EditText dispatchact_et_driver_license;

	/**
	 * fillData appends to this list, so repeated calls add to the existing rows instead of
	 * replacing them.
	 */
	private List<CarVendorDriverList> dataList = new ArrayList<CarVendorDriverList>();
	private DriverDispatchAdapter adapter;
	private String DriverName = "";
	private String DriverMobile = "";
	/**
	 * Set only by a brand selection or by onActivityResult; typing in the brand field does not
	 * change it, so it stays "" if no vehicle was picked.
	 */
	private String CarId = "";
	private String VehicleNumber = "";
	private String OrderId = "";
	@ViewInject(R.id.dispatch_driver_iv)
	private ImageView dispatch_driver_iv;
	private String Reason = "";

	private String CarModelId = "";
	private String CityId = "";
	/**
	 * Never assigned in this class. It must be set before a dispatch opened with Reason
	 * "OrderInfoActivity" succeeds, because it is called then.
	 */
	public static IDriverDiapatchSuccess IDriverDiapatchSuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Reason holds the caller's name, and only "OrderInfoActivity" and "AcceptOrderActivity"
		// change what happens after success.
		Reason = getIntent().getStringExtra(KEY);
		OrderId = getIntent().getStringExtra("OrderId");
		CarModelId = getIntent().getStringExtra("CarModelId");
		CityId = getIntent().getStringExtra("CityId");
		System.out.println("CityId==11111="+CityId);
		initView();
		initData();
	}

	private void initView() {
		tv_title.setText("司机派遣");
		tv_right.setText("完成");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setOnClickListener(this);

		// 司机选中的监听
		adapter.IDriverDispatchSelect = new IDriverDispatchSelect() {
			public void OnItemSelected(CarVendorDriverList model) {
				dispatchact_et_driver_name.setText(model.Name + "");
				dispatchact_et_driver_mobile.setText(model.Mobile + "");
			}
		};
		// 选择车品牌的监听
		CarBrandActivity.ICarBrandSelect = new ICarBrandSelect() {
			@Override
			public void OnItemSelected(CarVendorCarList model) {
				// A brand with an empty CarName is ignored entirely. The plate field is
				// overwritten only when VehicleNumber is non-empty, but the field VehicleNumber is
				// always assigned.
				if (!Q.isEmpty(model.CarName)) {
					dispatchact_et_driver_brand.setText(model.CarName + "");
					CarId = model.Id;
					if (!Q.isEmpty(model.VehicleNumber)) {
						dispatchact_et_driver_license
								.setText(model.VehicleNumber + "");
					}
					VehicleNumber = model.VehicleNumber;
				}
			}
		};
		// 选择司机列表成功的监听
		NewDriverManagementActivity.onDriverManagerSelect = new onDriverManagerSelect() {
			@Override
			public void OnItemSelected(DriverListInfo model) {
				// A selection with an empty Name leaves both name and mobile unchanged.
				if (!Q.isEmpty(model.Name)) {
					dispatchact_et_driver_name.setText(model.Name + "");
					dispatchact_et_driver_mobile.setText(model.Mobile + "");
				}
			}
		};
	}

	private void initData() {
	}

	private void fillData(List<CarVendorDriverList> model) {
		// An empty list causes neither an append nor an adapter refresh.
		if (model.size() > 0) {
			this.dataList.addAll(model);
			adapter.notifyDataSetChanged();
		}
	}

	@OnClick({ R.id.Btn_left, R.id.tv_right, R.id.dispatchact_et_driver_brand,R.id.dispatchact_et_driver_name, R.id.dispatch_driver_iv })
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.dispatch_driver_iv:
			Intent intent = new Intent(this, DriverCarManagerActivity.class);
			intent.putExtra("canListViewLeftScroll", false);
			// Sent as an int here but as a string to CarBrandActivity, so CarModelId must be a
			// decimal integer string: "12" becomes 12.
			intent.putExtra("CarModelId", Integer.parseInt(CarModelId));
			intent.putExtra("OrderId", OrderId);
			// Request code 1 matches the only case handled in onActivityResult.
			startActivityForResult(intent, 1);

			break;

		case R.id.dispatchact_et_driver_brand:
			Intent itent = new Intent(this,CarBrandActivity.class);
			// Concatenating with "" means a missing extra is passed on as the text "null".
			itent.putExtra("CarModelId", ""+CarModelId);
			itent.putExtra("CityId", ""+CityId);
			System.out.println("CityId=00=="+CityId);
			startActivity(itent);
			overridePendingTransition(R.anim.activity_next_in_animation,
					R.anim.activity_next_out_animation);
			break;
		case R.id.Btn_left:
			this.finish();
			overridePendingTransition(R.anim.activity_on_in_animation,
					R.anim.activity_on_out_animation);
			break;
		case R.id.tv_right:
			if (checkInfo()) {
				submitInfo();
			}
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handled whenever data is non-null, whatever resultCode is. For request 1 the
		// Serializable "driverView" fills all four fields, and CarId is set from dv.Id.
		if (data!=null) {
			switch (requestCode) {
				case 1:
					data.getExtras().getString("driverCarListInfo");
					DriverCarListInfo.DriverView dv=(DriverCarListInfo.DriverView) data.getSerializableExtra("driverView");
					dispatchact_et_driver_name.setText(dv.Name);
					dispatchact_et_driver_mobile.setText(dv.Mobile);
					dispatchact_et_driver_brand.setText(dv.VehicleTypeBrand);
					dispatchact_et_driver_license.setText(dv.VehicleNumber);
					CarId=dv.Id+"";

					break;
			}
		}
	}

	/**
	 * Checks run in order and stop at the first failure, which shows its message and returns
	 * false. For example, a filled name with a blank mobile returns false at the second check. The
	 * trimmed values are also saved into fields that submitInfo sends, so this must run first.
	 */
	private boolean checkInfo() {
		boolean result = false;
		DriverName = dispatchact_et_driver_name.getText().toString().trim();
		DriverMobile = dispatchact_et_driver_mobile.getText().toString().trim();
		String brand = dispatchact_et_driver_brand.getText().toString().trim();
		// Read back from the text field, so a typed plate overrides the one set by a brand
		// selection.
		VehicleNumber = dispatchact_et_driver_license.getText().toString()
				.trim();

		if (Q.isEmpty(DriverName)) {
			T.D("姓名不能为空");
		} else if (Q.isEmpty(DriverMobile)) {
			T.D("手机号不能为空");
		} else if (!X.isMobilePhoneVerify(DriverMobile)) {
			T.D("手机号格式不正确");
		} else if (Q.isEmpty(brand)) {
			T.D("品牌不能为空");
		} else if (Q.isEmpty(VehicleNumber)) {
			T.D("车牌号不能为空");
		} else {
			result = true;
		}
		return result;
	}

	private void submitInfo() {
		if (N.isConnected(BaseApplication.getInstance())) {
			P_2.OperationIng("正在加载");
			LocalUserModel userModel = new LocalUserModel();
			MicroRequestParams params = new MicroRequestParams();
			// Ids are read from a new LocalUserModel each time, so the values stored at submit
			// time are used.
			params.put("LoginId", "" + userModel.getLoginId());
			params.put("VendorId", "" + userModel.getVendorId());
			params.put("DriverName", DriverName);
			params.put("DriverMobile", DriverMobile);
			params.put("CarId", CarId);
			params.put("VehicleNumber", VehicleNumber);
			params.put("OrderId", OrderId);
			// CarName is taken from the brand text field and may differ from the car behind CarId
			// if the text was edited.
			params.put("CarName", ""
					+ dispatchact_et_driver_brand.getText().toString().trim());

			TypeToken<List<CarVendorReplyOrder>> typeToken = new TypeToken<List<CarVendorReplyOrder>>() {
			};

			new FinalFetch<CarVendorReplyOrder>(
					new IFetch<CarVendorReplyOrder>() {
						@Override
						public void onPrevious() {
						}

						@Override
						public void onFetching(int proccess) {
						}

						public void onSuccess(List<CarVendorReplyOrder> datas) {
							if (datas.size() > 0) {
								CarVendorReplyOrder baseModel = datas.get(0);
								if (baseModel.Result != null
										&& "1".equals(baseModel.Result)) {
									 final AbNotifiDialog dialog = new AbNotifiDialog(DriverDispatchActivity.this, R.style.mydialog);
									 dialog.title = "司机派遣成功";
									 dialog.content = "您已派遣司机成功,请告知司机提前15分钟到达现场,以免晚点造成现场误车,司机出发后请点击司机出发.";
									// The dialog can't be cancelled, so the user leaves it only
									// through one of its two buttons, and each finishes this
									// activity.
									dialog.setCancelable(false);
									 // Both button handlers do the same thing: dismiss, act on
									 // Reason, then finish. Any Reason other than the two known
									 // names just finishes.
									 dialog.dialog_confirm.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											dialog.dismiss();
											if ("OrderInfoActivity".equals(Reason)) {
												IDriverDiapatchSuccess.OnSuccess();
											}else if ("AcceptOrderActivity".equals(Reason)) {
												Intent intent = new Intent(DriverDispatchActivity.this, OrderInfoActivity.class);
												intent.putExtra("OrderId", ""+OrderId);
												startActivity(intent);
												overridePendingTransition(R.anim.activity_on_in_animation,
														R.anim.activity_on_out_animation);
											}
											finish();
										}
									 });
									dialog.dialog_sure.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											dialog.dismiss();
											if ("OrderInfoActivity".equals(Reason)) {
												IDriverDiapatchSuccess.OnSuccess();
											}else if ("AcceptOrderActivity".equals(Reason)) {
												Intent intent = new Intent(DriverDispatchActivity.this, OrderInfoActivity.class);
												intent.putExtra("OrderId", ""+OrderId);
												startActivity(intent);
												overridePendingTransition(R.anim.activity_on_in_animation,
														R.anim.activity_on_out_animation);
											}
											finish();
										}
									 });
									dialog.show();
								} else if (baseModel.Result != null
										&& "0".equals(baseModel.Result)
										&& baseModel.ResultInfo != null) {
									Toast.makeText(DriverDispatchActivity.this,baseModel.ResultInfo, Toast.LENGTH_LONG).show();
								} else {
									L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
								}
								// Runs for every Result value once the list is non-empty.
								P_2.OperationSuccess("加载成功");
							} else {
								L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
							}
						}

						@Override
						public void onFail(ResultModel result) {
							L.I(Constant.CONNECT_FAILURE);
							P_2.OperationFail("请求失败");
						}
					}, params, typeToken, "CarVendor/ReplyOrder");
		} else {
			T.D("无法连接网络");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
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
