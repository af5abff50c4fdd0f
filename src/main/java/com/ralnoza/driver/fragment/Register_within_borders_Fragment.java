/*
 * Registers a new driver account from a form of phone, verification code, two password fields,
 * city, account type and an agreement checkbox. Each edit of the phone field that leaves exactly
 * 11 characters posts it to CarVendor/CheckUser and records the reply in isBind. The code button
 * requests a code from Common/GetMobileSecurityCode, keeps the returned codeId and starts the
 * button's countdown. The city screen's result fills cityId and cityName. The register button
 * checks the fields in a fixed order and then posts everything, codeId and city included, to
 * CarVendor/Register, saving the returned user locally on success.
 */
package com.ralnoza.driver.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.ASeletecCityActivity;
import com.ralnoza.driver.activity.AdDetailWebPageActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.BaseFragment;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.model.DataModel;
import com.ralnoza.driver.model.GetMobileCodeModel;
import com.ralnoza.driver.model.LoginReponseModel;
import com.ralnoza.driver.widget.progressbar.SFRestBtnCount;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.M;
import com.micro.utils.N;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Register_within_borders_Fragment extends BaseFragment implements
		View.OnClickListener {

	public View view;
	private RadioButton radio_person;
	private RadioButton radio_company;
	private CheckBox checkBox_regist;
	private TextView driver_protocol;
	private Button btn_regist;
	private SFRestBtnCount bt_get_password;
	private EditText edit_phone;
	private EditText edit_code;
	private EditText edit_pass;
	private EditText edit_password;
	private TextView text_city;
	/**
	 * Request code for the city picker; onActivityResult accepts a result only when it carries
	 * this same value.
	 */
	private int REQUEST_CODE = 0;
	public static String KEY = "KEY";
	public static String VALUE = "RegistIn";// 用于筛选城市
	public static int RESULT_CODE_SELECTCITY = 1;
	/**
	 * cityId and cityName are set only by onActivityResult, so registration is refused until a
	 * city has been picked.
	 */
	private String cityId;
	private String cityName;
	private String isCompany;
	private String userName;
	private String pass1;
	private String pass2;
	/**
	 * codeIdEdit holds the code the user typed, while codeId below holds the id the server
	 * returned; doRegist sends both.
	 */
	private String codeIdEdit = "";
	/**
	 * Starts true; a CheckUser reply of "1" sets it true and "0" sets it false, and any other
	 * reply, an empty list or a failure leaves it as it was.
	 */
	boolean isBind = true;// 判断手机号码是否被绑定
	String codeId = "";// 验证码返回ID

	@Override
	public View initView(LayoutInflater inflater) {
		view = View.inflate(context, R.layout.fragment_layout_register_borders, null);
		radio_person = (RadioButton) view.findViewById(R.id.radio_person);
		radio_company = (RadioButton) view.findViewById(R.id.radio_company);
		checkBox_regist = (CheckBox) view.findViewById(R.id.checkBox_regist);
		driver_protocol = (TextView) view.findViewById(R.id.driver_protocol);
		btn_regist = (Button) view.findViewById(R.id.btn_regist);
		bt_get_password = (SFRestBtnCount) view.findViewById(R.id.bt_get_password);
		edit_phone = (EditText) view.findViewById(R.id.edit_phone);
		edit_code = (EditText) view.findViewById(R.id.edit_code);
		edit_pass = (EditText) view.findViewById(R.id.edit_pass);
		edit_password = (EditText) view.findViewById(R.id.edit_password);
		text_city = (TextView) view.findViewById(R.id.text_city);

		// afterTextChanged runs on every edit, so a lookup is sent each time the trimmed text
		// reaches 11 characters, including after deleting and retyping a digit.
		edit_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				doCheckPhoneIsRegisterAleady();
			}
		});

		// Each tick shows the remaining count followed by the btn_tip_rest_time text in red; on
		// finish the button shows tip_get_pass_again in black.
		bt_get_password.delegateTickChangeHandler = new SFRestBtnCount.IOnTickEventHandler() {
			@Override
			public void OnTickEvent(int rest_time) {
				bt_get_password.setText(rest_time
						+ getActivity().getResources().getString(
								R.string.btn_tip_rest_time));
				bt_get_password.setTextColor(Color.RED);
			}

			@Override
			public void OnFinish() {
				bt_get_password.setText(getActivity().getResources().getString(
						R.string.tip_get_pass_again));
				bt_get_password.setTextColor(Color.BLACK);
			}
		};

		// Company type and agreement start checked, so a user who changes nothing registers as a
		// company with the agreement accepted.
		radio_company.setChecked(true);
		checkBox_regist.setChecked(true);
		bt_get_password.setOnClickListener(this);
		radio_person.setOnClickListener(this);
		radio_company.setOnClickListener(this);
		driver_protocol.setOnClickListener(this);
		btn_regist.setOnClickListener(this);
		text_city.setOnClickListener(this);
		return view;
	}

	private void doCheckPhoneIsRegisterAleady() {
		userName = edit_phone.getText().toString().trim();
		// Only an exact length of 11 sends a request: typing a 10th digit sends nothing, the 11th
		// sends one, and a 12th sends nothing more.
		if (userName.length() == 11) {
			MicroRequestParams params = new MicroRequestParams();
			LocalUserModel lum = new LocalUserModel();
			lum.setLoginId("");
			params.put("UserName", "" + userName);

			TypeToken<List<ResultModel>> tt = new TypeToken<List<ResultModel>>() {
			};

			new FinalFetch<ResultModel>(new IFetch<ResultModel>() {

				@Override
				public void onPrevious() {
				}

				@Override
				public void onSuccess(List<ResultModel> datas) {
					// Only the first element of the reply is read; an empty list leaves isBind
					// unchanged.
					if (datas.size() > 0) {
						ResultModel rm = datas.get(0);
						if ("1".equals(rm.Result)) {
							isBind = true;
						}
						if ("0".equals(rm.Result)) {
							isBind = false;
						}
					}
				}

				@Override
				public void onFetching(int proccess) {
				}

				@Override
				public void onFail(ResultModel result) {
					L.I(Constant.CONNECT_FAILURE);
				}
			}, params, tt, "CarVendor/CheckUser");

		}

	}

	/*
	 * 验证码 的网络请求
	 */
	private void doGetCode() {
		if (N.isConnected(BaseApplication.getInstance())) {
			P.OperationIng("正在加载");
			MicroRequestParams params = new MicroRequestParams();
			LocalUserModel lum = new LocalUserModel();
			lum.setLoginId("0");
			// This local userName shadows the field, so requesting a code does not change the
			// field read elsewhere.
			String userName = edit_phone.getText().toString().trim();
			params.put("Mobile", "" + userName);
			TypeToken<List<GetMobileCodeModel>> tt = new TypeToken<List<GetMobileCodeModel>>() {
			};
			new FinalFetch<GetMobileCodeModel>(new IFetch<GetMobileCodeModel>() {
				@Override
				public void onPrevious() {
				}

				@Override
				public void onSuccess(List<GetMobileCodeModel> datas) {
					if (datas.size() > 0) {
						GetMobileCodeModel rm = datas.get(0);
						P.OperationSuccess("加载成功");
						// On "1" the returned CodeId is kept as a string for doRegist; on "0" the
						// server's ResultInfo is shown as a toast instead.
						if ("1".equals(rm.Result)) {
							codeId = "" + rm.Data.CodeId;
						}
						if ("0".equals(rm.Result)) {
							Toast.makeText(context, rm.ResultInfo,
									Toast.LENGTH_SHORT).show();
						}
					}
				}

				@Override
				public void onFetching(int proccess) {

				}

				@Override
				public void onFail(ResultModel result) {
					L.I(Constant.CONNECT_FAILURE);
					P.OperationFail("请求失败");
				}
			}, params, tt, "Common/GetMobileSecurityCode");

		} else {
			T.D("无法连接网络");
		}
	}

	private void doCountTime() {
		bt_get_password.StartCount();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		bt_get_password.doCancle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_get_password:
			// While the countdown runs, a second press shows a toast and sends nothing. Otherwise
			// doCountTime runs as soon as doGetCode returns, whatever the request's outcome and
			// even when doGetCode took its no-connection branch.
			if (bt_get_password.isCounting()) {
				Toast.makeText(getActivity(), "请勿重复发送",
						Toast.LENGTH_SHORT).show();
			} else {
				doGetCode();
				doCountTime();
			}
			break;
		case R.id.btn_regist:
			// Checks run in order and only the first failing one shows its message. For example, a
			// 10-digit phone with every other field filled stops at the length check, and "12345"
			// typed in both password fields passes the equality check but fails the six-character
			// minimum.
			userName = edit_phone.getText().toString().trim();
			pass1 = edit_pass.getText().toString().trim();
			pass2 = edit_password.getText().toString().trim();
			codeIdEdit = edit_code.getText().toString().trim();
			if (TextUtils.isEmpty(userName)) {
				T.D("请出入手机号！");
			} else if (userName.length() != 11) {
				T.D("请输入正确手机号！");
			} else if (TextUtils.isEmpty(codeIdEdit)) {
				T.D("请输入验证码！");
			} else if (TextUtils.isEmpty(pass1)) {
				T.D("请输入密码！");
			} else if (TextUtils.isEmpty(pass2)) {
				T.D("请确认密码！");
			} else if (!pass1.equals(pass2)) {
				T.D("两次密码不一致！");
			} else if (pass1.length() < 6) {
				T.D("密码最短为6位！");
			} else if (TextUtils.isEmpty(cityId)) {
				T.D("请选择城市！");
			} else if (!checkBox_regist.isChecked()) {
				T.D("请同意服务协议！");
			} else {
				doRegist();
			}
			break;
		case R.id.radio_person:
			// After a click the checked button is made unclickable and the other one clickable, so
			// only the unselected type can be tapped next.
			if (radio_person.isChecked()) {
				radio_person.setClickable(false);
				radio_company.setClickable(true);
			} else {
				radio_person.setClickable(true);
				radio_company.setClickable(false);
			}
			break;
		case R.id.radio_company:
			if (radio_company.isChecked()) {
				radio_company.setClickable(false);
				radio_person.setClickable(true);
			} else {
				radio_company.setClickable(true);
				radio_person.setClickable(false);
			}
			break;
		case R.id.driver_protocol:// 服务协议
			// Opens the agreement page in AdDetailWebPageActivity, using the order_details string
			// as the title and a fixed page address.
			Bundle bundle = new Bundle();
			bundle.putString(AdDetailWebPageActivity.AD_Detail_Title,
					TStr(R.string.order_details));
			bundle.putString(AdDetailWebPageActivity.AD_Web_URL,
					"http://testdriverapi.example/Agreement/CarServiceAgreement.html");
			Intent intent = new Intent();
			intent.setClass(getActivity(), AdDetailWebPageActivity.class);
			intent.putExtras(bundle);
			getActivity().startActivity(intent);
			break;
		// 选择城市
		case R.id.text_city:
			Intent intentSeletecCity = new Intent(getActivity(),
					ASeletecCityActivity.class);
			// The key and value match the KEY and VALUE constants; the result comes back through
			// onActivityResult with REQUEST_CODE.
			intentSeletecCity.putExtra("KEY", "RegistIn");
			startActivityForResult(intentSeletecCity, REQUEST_CODE);
			// The transition is overridden right after the start call so the city screen opens
			// with these animations.
			getActivity().overridePendingTransition(
					R.anim.activity_next_in_animation,
					R.anim.activity_next_out_animation);
			break;
		default:
			break;
		}
	}

	/*
	 * 注册的网络请求
	 */
	private void doRegist() {
		if (N.isConnected(BaseApplication.getInstance())) {
			P.OperationIng("正在加载");
			MicroRequestParams params = new MicroRequestParams();
			LocalUserModel lum = new LocalUserModel();
			lum.setLoginId("0");
			String userName = edit_phone.getText().toString().trim();
			// IsCompany is recomputed on every attempt: "0" when the person button is checked,
			// otherwise "1".
			if (radio_person.isChecked()) {
				isCompany = "0";// 个人
			} else {
				isCompany = "1";// 公司
			}
			params.put("Mobile", "" + userName);
			params.put("Code", "" + codeIdEdit);
			// codeId comes from the most recent code reply with Result "1"; if none has arrived,
			// it is still the empty string it started as.
			params.put("CodeId", "" + codeId);
			// pass1 is the value read in onClick, and the request carries what M.getMd5Value
			// returns for it rather than the typed text.
			params.put("Pwd", "" + M.getMd5Value(pass1));
			// Name and Email are sent empty, Gender is always "1" and IsOverseas is always "0".
			params.put("Name", "");
			params.put("Email", "");
			params.put("Gender", "1");
			params.put("CityId", "" + cityId);
			params.put("CityName", "" + cityName);
			params.put("IsCompany", "" + isCompany);
			params.put("IsOverseas", "0");

			TypeToken<List<LoginReponseModel>> tt = new TypeToken<List<LoginReponseModel>>() {
			};

			new FinalFetch<LoginReponseModel>(
					new IFetch<LoginReponseModel>() {
						@Override
						public void onPrevious() {
						}

						@Override
						public void onSuccess(List<LoginReponseModel> datas) {
							if (datas.size() > 0) {
								LoginReponseModel rm = datas.get(0);
								// The order matters: the countdown is cancelled, the new DataModel
								// is saved, the login state is set online, and only then does
								// ControlJump.Jump run, so the next screen sees the stored user as
								// logged in.
								if ("1".equals(rm.Result)) {
									P.OperationSuccess("加载成功");
									bt_get_password.doCancle();
									// 先清除本地保存的账号信息，再保存新注册的用户
									LocalUserModel locm = new LocalUserModel ();
									locm.clear();
								    DataModel data = rm.Data;
								    locm.SaveUserModel2Local(data);
									locm.setLogin_State(LocalUserModel.LONGIN_STATE_ONLINE);
									ControlJump.Jump(getActivity(), null);
								} else if ("0".equals(rm.Result)) {
									P.OperationSuccess("加载成功");
									T.D("" + rm.ResultInfo);
								}
							}
						}
						@Override
						public void onFetching(int proccess) {

						}

						@Override
						public void onFail(ResultModel result) {
							L.I(Constant.CONNECT_FAILURE);
							P.OperationFail("请求失败");
						}
					}, params, tt, "CarVendor/Register");
		} else {
			T.D("无法连接网络");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 222 for REQUEST_CODE is handled; it is expected to carry CityId and
		// CityName extras. Any other result leaves the current city unchanged.
		if ((requestCode == REQUEST_CODE)
				&& (resultCode == 222)) {
			cityId = data.getStringExtra("CityId");
			cityName = data.getStringExtra("CityName");
			text_city.setText("" + cityName);
		}
	}

}
