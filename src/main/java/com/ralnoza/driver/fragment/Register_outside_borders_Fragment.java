/*
 * Collects overseas-registration details and submits them to CarVendor/Register. Text watchers
 * copy the phone and email into fields as the user types, while the password pair and the city
 * text are read only when the register button is pressed. The city ID and name come back from
 * ASeletecCityActivity through onActivityResult. doRegist checks the inputs in a fixed order and
 * shows the first failure through T.D. On a "1" result it replaces the stored user with the
 * returned data, marks the user online and calls ControlJump.Jump with no news list.
 */
package com.ralnoza.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.ASeletecCityActivity;
import com.ralnoza.driver.activity.AdDetailWebPageActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.BaseFragment;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.global.SysApplication;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.model.DataModel;
import com.ralnoza.driver.model.LoginReponseModel;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.M;
import com.micro.utils.N;
import com.micro.utils.X;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 境外注册
 * 
 */
public class Register_outside_borders_Fragment extends BaseFragment implements
		View.OnClickListener {
	public static String KEY = "KEY";
	public static String VALUE = "RegistOut";
	public static int RESULT_CODE_SELECTCITY = 1;

	private View view;
	private EditText edit_phone_regist_outside; // 手机
	private EditText edit_email_regist_outside; // 邮箱
	private EditText edit_pass_regist_outside; // 密码
	private EditText edit_password_regist_outside; // 确认密码
	private TextView edit_city_regist_outside; // 所在城市
	private RadioButton radio_person_out; // 个人
	private RadioButton radio_company_out; // 公司
	private CheckBox checkBox_regist_outside; // 司机协议
	private TextView driver_protocol_regist_outside; // 司机协议
	private Button btn_regist_outside;

	// 选择城市的请求码
	private int REQUEST_CODE = 0;

	private String phone; // 手机
	private String email; // 邮箱
	private String pass; // 密码
	private String password;// 确认密码
	/**
	 * city is only the displayed text used for the empty check. cityName and cityId are what get
	 * sent, and they are set only by onActivityResult.
	 */
	private String city; // 城市名称
	private String cityName; // 城市名称
	private String cityId; // 城市ID

	@Override
	public View initView(LayoutInflater inflater) {
		SysApplication.getInstance().addActivity(getActivity());
		view = View.inflate(context, R.layout.fragment_layout_register_outside,
				null);
		edit_phone_regist_outside = (EditText) view
				.findViewById(R.id.edit_phone_regist_outside);
		edit_email_regist_outside = (EditText) view
				.findViewById(R.id.edit_email_regist_outside);
		edit_pass_regist_outside = (EditText) view
				.findViewById(R.id.edit_pass_regist_outside);
		edit_password_regist_outside = (EditText) view
				.findViewById(R.id.edit_password_regist_outside);
		edit_city_regist_outside = (TextView) view
				.findViewById(R.id.edit_city_regist_outside);
		radio_person_out = (RadioButton) view.findViewById(R.id.radio_person_out);
		radio_company_out = (RadioButton) view.findViewById(R.id.radio_company_out);
		
		checkBox_regist_outside = (CheckBox) view
				.findViewById(R.id.checkBox_regist_outside);
		driver_protocol_regist_outside = (TextView) view
				.findViewById(R.id.driver_protocol_regist_outside);
		btn_regist_outside = (Button) view
				.findViewById(R.id.btn_regist_outside);

		edit_city_regist_outside.setOnClickListener(this);
		radio_person_out.setOnClickListener(this);
		radio_company_out.setOnClickListener(this);
		driver_protocol_regist_outside.setOnClickListener(this);
		btn_regist_outside.setOnClickListener(this);

		// Company and the agreement box start checked, so an untouched form registers as a
		// company.
		radio_company_out.setChecked(true);
		checkBox_regist_outside.setChecked(true);
		
		edit_phone_regist_outside.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// phone and email stay null until their field is first edited, because only these
				// watchers assign them.
				phone = edit_phone_regist_outside.getText().toString().trim();
			}
		});
		edit_email_regist_outside.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				email = edit_email_regist_outside.getText().toString().trim();
			}
		});
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_regist_outside: // 注册
			doRegist();

			break;
		case R.id.edit_city_regist_outside:
			Intent intent = new Intent(getActivity(), ASeletecCityActivity.class);
			// Tags the picker with the same "RegistOut" value as VALUE.
			intent.putExtra("KEY", "RegistOut");
			startActivityForResult(intent, REQUEST_CODE);
			getActivity().overridePendingTransition(R.anim.activity_next_in_animation,
					R.anim.activity_next_out_animation);
			
			break;

		case R.id.driver_protocol_regist_outside:
			Bundle bundle1 = new Bundle();
			bundle1.putString(AdDetailWebPageActivity.AD_Detail_Title, TStr(R.string.order_details));
			bundle1.putString(AdDetailWebPageActivity.AD_Web_URL,"http://api.carvendor.example/Agreement/AddOrder");
			Intent intent1 = new Intent();
			intent1.setClass(getActivity(), AdDetailWebPageActivity.class);
			intent1.putExtras(bundle1);
			getActivity().startActivity(intent1);
			break;
		case R.id.radio_person_out:
			if (!radio_person_out.isChecked()) {
				radio_person_out.setChecked(true);
				radio_company_out.setChecked(false);
			}
			break;
		case R.id.radio_company_out:
			if (!radio_company_out.isChecked()) {
				radio_person_out.setChecked(true);
				radio_company_out.setChecked(false);
			}
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The extras are read only when the picker returns result code 414 for this request. A
		// cancelled pick returns a different code and leaves the earlier city unchanged.
		if ((requestCode == REQUEST_CODE) && (resultCode == 414)) {
			cityId = data.getStringExtra("CityId");
			cityName = data.getStringExtra("CityName");
			edit_city_regist_outside.setText(""+cityName);
		}
	}

	/**
	 * Set on every submit from the person radio: "0" for person and "1" otherwise.
	 */
	String isCompany = "";

	
	private void doRegist() {
		pass = edit_pass_regist_outside.getText().toString().trim();
		password = edit_password_regist_outside.getText().toString().trim();
		city = edit_city_regist_outside.getText().toString().trim();
		
		// Checks stop at the first failure, in this order: empty email, password, confirmation and
		// city, then phone format, email format, mismatch, and finally a length under 6. So
		// "abc12" typed twice fails only on length.
		if (TextUtils.isEmpty(email)) {
			T.D("请输入邮箱！");
		} else if (TextUtils.isEmpty(pass)) {
			T.D("请输入密码！");
		} else if (TextUtils.isEmpty(password)) {
			T.D("请再次输入密码！");
		}  else if (TextUtils.isEmpty(city)) {
			T.D("请选择城市！！");
		} else if (!X.isMobileNo(phone)){
			T.D("请输入正确手机号！");
		}else if (!X.isEmailVerify(email)){
			T.D("请输入正确邮箱！");
		}else if (!pass.equals(password)) {
			T.D("您输入的两次密码不匹配！");
		} else if (pass.length() < 6) {
			T.D("密码长度最低为6位！");
		} else if (N.isConnected(BaseApplication.getInstance())) {
			P.OperationIng("正在加载");
			MicroRequestParams params = new MicroRequestParams();
			LocalUserModel loc = new LocalUserModel();
			loc.setLoginId("0");

			if (radio_person_out.isChecked()) {
				isCompany = "0";
			} else {
				isCompany = "1";
			}

			// Code and Name are sent empty and Gender is fixed at "1"; only the fields of this
			// form vary.
			params.put("Mobile", ""+phone);  			//手机号
			params.put("Code", "");							//验证码
			// The password goes through M.getMd5Value before it is added to the request.
			params.put("Pwd", "" + M.getMd5Value(pass));  	//密码
			params.put("Name", "");							//姓名
			params.put("Email", ""+email);					//邮箱
			params.put("Gender", "1");							//性别
			params.put("CityId", ""+cityId);					//城市ID
			params.put("CityName", ""+cityName);					//城市名称
			params.put("IsCompany", ""+isCompany);		//是否为公司。0 个人 1 公司
			params.put("IsOverseas", "0");						//境外：0

			TypeToken<List<LoginReponseModel>> typeToken = new TypeToken<List<LoginReponseModel>>() {
			};
			// 发起请求
			new FinalFetch<LoginReponseModel>(
					new IFetch<LoginReponseModel>() {

						@Override
						public void onSuccess(List<LoginReponseModel> datas) {

							if (datas.size() <= 0)
								return;
							final LoginReponseModel model = datas
									.get(0);
							
							// locm.clear() runs before the returned data is saved, then the user
							// is marked online and ControlJump.Jump is called with a null news
							// list.
							if ("1".equals(model.Result)) {
								P.OperationSuccess("加载成功");
								LocalUserModel locm = new LocalUserModel();
								locm.clear();
								
								final DataModel data = model.Data;
								locm.SaveUserModel2Local(data);
								locm.setLogin_State(LocalUserModel.LONGIN_STATE_ONLINE);
								ControlJump.Jump(getActivity(), null);

							}
							// On "0" the server's ResultInfo is shown. Any other Result value runs
							// neither branch.
							if ("0".equals(model.Result)) {
								P.OperationSuccess("加载成功");
								T.D("" + model.ResultInfo);
							}
						}

						@Override
						public void onFail(ResultModel result) {
							L.I(Constant.CONNECT_FAILURE);
							P.OperationFail("请求失败");
						}

						@Override
						public void onPrevious() {
						}

						@Override
						public void onFetching(int proccess) {
						}

					}, params, typeToken, "CarVendor/Register");
		} else {
			T.D("无法连接网络");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name matches the login fragment's, so both screens are counted under one name.
		MobclickAgent.onPageStart("MainScreen"); // 手动统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
}
