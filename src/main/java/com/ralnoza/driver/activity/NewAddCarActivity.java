/*
 * Collects a new car's city, brand, model and plate number, then sends them to the server.
 * initListener fills the city from LocalUserModel. The city picker (request 2, result 3) and car
 * type picker (request 4, result 5) return ids and names through onActivityResult into the fields.
 * The save button runs dataVerification before addCarModel posts everything. On a server Result of
 * 1 the screen returns result code 22 and finishes.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.base.TitleStyle;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

public class NewAddCarActivity extends BaseActivity{
	private EditText plateNumber;
	private TextView city,brand,models;
	private Button saveBtn;
	/**
	 * cityId and cityName start from LocalUserModel's saved add-car city when its type is "1",
	 * otherwise from the user's current city, and are replaced by the city picker's result.
	 */
	private String cityId;
	private String cityName;
	/**
	 * These car ids and names are set only from the car type picker's result and stay null until
	 * it returns; addCarModel sends them as they are.
	 */
	private String carName;
	private String carBaseId;
	private String carSalesId;
	private String carModelId;
	private String carModelName;
	
	@Override
	public int getContentViewId() {
		return R.layout.new_add_car;
	}

	@Override
	public void getLastPageBundle() {
		
	}

	@Override
	public void initView() {
		city=(TextView) findViewById(R.id.add_car_city);
		brand=(TextView) findViewById(R.id.add_car_brand);
		models=(TextView) findViewById(R.id.add_car_models);
		plateNumber=(EditText) findViewById(R.id.add_car_plate_number);
		saveBtn=(Button) findViewById(R.id.add_car_save);
	}

	@Override
	public void initListener() {
		// The city defaults are read and shown here, before the click listeners are registered, so
		// that the city and brand pickers always receive a cityId.
		LocalUserModel model=new LocalUserModel();
		if("1".equals(model.getAddCarCityType())){
			cityId=""+model.getAddCarCityId();
			cityName=""+model.getAddCarCityName();
		}else{
			cityId=""+model.getCityId();
			cityName=""+model.getCityName();
		}
		city.setText(cityName);
		city.setOnClickListener(this);
		brand.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		setTitle(TitleStyle.BACK.init(R.drawable.back),
				TitleStyle.TITLE.setContent("添加车辆"));
	}

	@Override
	public void requestNetwork() {
		
	}

	@Override
	public void destroy() {
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.add_car_city:
			Intent cityIntent = new Intent(activity, ASeletecCityActivity.class);
			cityIntent.putExtra("KEY", "RegisterSecondStepFragment");
			// "CITYID" passes the current cityId; the picker's choice is read back in
			// onActivityResult only under result code 3.
			cityIntent.putExtra("CITYID", cityId);
			startActivityForResult(cityIntent, 2);
			activity.overridePendingTransition(R.anim.activity_next_in_animation, R.anim.activity_next_out_animation);
			break;
		case R.id.add_car_brand:
			Intent intent = new Intent(this, SelectCarTypeActivity.class);
			intent.putExtra("KEY", "RegisterThirdStepFragment");
			// The car type picker gets the current city as well, so choosing a new city first
			// changes what it is given.
			intent.putExtra("CITYID", ""+cityId);
			startActivityForResult(intent,4);
			overridePendingTransition(R.anim.activity_next_in_animation,
					R.anim.activity_next_out_animation);
			break;
		case R.id.add_car_save:
			// The button stays disabled from the tap until validation fails or a request callback
			// runs, which blocks a second submit while one is pending.
			saveBtn.setEnabled(false);
			boolean dataVerification=dataVerification();
			if(dataVerification){
				addCarModel();
			}else{
				saveBtn.setEnabled(true);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//处理选择城市数据
		if (requestCode == 2 && resultCode == 3) {
			if (data != null) {
				// cityId is overwritten even when the returned name is empty; only the label
				// update is skipped in that case.
				cityId = data.getStringExtra("CityId");
				cityName = data.getStringExtra("CityName");
				if(!TextUtils.isEmpty(cityName)) city.setText(cityName);
				
			}
		}
		//处理选择车型数据
		if (requestCode == 4&& resultCode == 5) {
			if (data != null) {
				carName = data.getStringExtra("CarName");
				carBaseId = data.getStringExtra("CarBaseId");
				carSalesId = data.getStringExtra("CarSalesId");
				carModelId = data.getStringExtra("CarModelId");
				carModelName = data.getStringExtra("CarModelName");
				if(!TextUtils.isEmpty(carName)) brand.setText(carName);
				if(!TextUtils.isEmpty(carModelName)) models.setText(carModelName);
			}
		}
	}
	/**
	 * Checks run in order city, brand, plate, and only the first empty one shows a toast; the
	 * model label and the picker ids are not checked.
	 */
	private boolean dataVerification(){
		boolean isTrue=false;
		if(TextUtils.isEmpty(city.getText())){
			showToast("请选择城市！");
		}else if(TextUtils.isEmpty(brand.getText())){
			showToast("请选择车品牌！");
		}else if(TextUtils.isEmpty(plateNumber.getText())){
			showToast("请输入车牌号！");
		}else{
			isTrue=true;
		}
		return isTrue;
	}
	
	/**
	 * 添加车型
	 */
	private void addCarModel() {
		P.OperationIng("正在加载");
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("LoginId",localUserModel.getLoginId());
		parms.put("VendorId", localUserModel.getVendorId());
		parms.put("CarSalesId", carSalesId);
		parms.put("CarName",carName);
		parms.put("VehicleNumber",plateNumber.getText().toString());
		parms.put("CarBaseId", carBaseId);
		// CarNum is always sent as 0.
		parms.put("CarNum",0);
		parms.put("CityId", cityId);
		parms.put("CarModelId", carModelId);
		// CarBrand is given the chosen car brand name, the same value as CarName.
		parms.put("CarBrand", carName);
		VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
				BaseBean.class, Constants.URL_ADD_CAR_MODEL, parms,
				new ResultListener<BaseBean>() {

					@Override
					public void success(BaseBean response) {
						P.dismiss();
						saveBtn.setEnabled(true);
						// Any other Result leaves the screen open with the button re-enabled and
						// no message shown here.
						if(response.Result==1){
							setResult(22, new Intent());
							finish();
						}
					}

					@Override
					public void fail(VolleyError error) {
						P.dismiss();
						saveBtn.setEnabled(true);
					}

					@Override
					public void isEmpty() {
						P.dismiss();
						saveBtn.setEnabled(true);
					}
				});
	}
	
}
