/*
 * Drives SMS-code login for an existing account in three chained steps. Tapping the code button
 * checks the phone field and posts it to CarVendor/CheckUser. Only a "1" answer sets isBind and
 * requests a security code, whose CodeId is kept and which starts the button countdown. Tapping
 * the login button then posts the phone, the typed code, the stored codeId and the JPush
 * registration ID to CarVendor/MobileLogin. A successful login saves the returned user data, marks
 * the user online and reports device details through UpdateMobileInfo, which then hands off to
 * ControlJump.Jump.
 */
package com.ralnoza.driver.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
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
import com.ralnoza.driver.model.VendorNewsModel;
import com.ralnoza.driver.widget.progressbar.SFRestBtnCount;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.N;
import com.micro.utils.W;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 手机短信登录
 */
public class Mobile_Login_Fragment extends BaseFragment implements
		View.OnClickListener {
	public static String KEY = "KEY";
	public static String VALUE = "Mobile_Login";
	/**
	 * Countdown button whose label is rewritten by the tick handler set in initView.
	 */
	private SFRestBtnCount bt_get_password;
	private Button btn_mobile_land;
	private String userName;
	private String code;
	/**
	 * Assigned only from a successful code request and sent as CodeId by doLogin.
	 */
	private String codeId;
	private EditText mobile_num;
	private EditText trend_password;
	/**
	 * Gate for doLogin. It becomes true only when CheckUser answers "1" and false when it answers
	 * "0". A failed check request leaves the earlier value in place.
	 */
	private boolean isBind = false;

	/**
	 * Sent as Lat and Lng by UpdateMobileInfo; nothing in this class assigns them, so they go out
	 * as empty strings.
	 */
	private String CenterLat = "";
	private String CenterLng= "";

	@Override
	public View initView(LayoutInflater inflater) {
		view = View.inflate(context, R.layout.fragment_layout_mobile_login,
				null);

		mobile_num = (EditText) view.findViewById(R.id.mobile_num);
		trend_password = (EditText) view.findViewById(R.id.trend_password);
		bt_get_password = (SFRestBtnCount) view
				.findViewById(R.id.bt_get_password);
		btn_mobile_land = (Button) view.findViewById(R.id.btn_mobile_land);
		// The handler receives the remaining count and appends the rest-time string, so a tick of
		// 45 shows "45" followed by that text in red; OnFinish restores the retry text in black.
		bt_get_password.delegateTickChangeHandler =
				new SFRestBtnCount.IOnTickEventHandler() {

					@Override
					public void OnTickEvent(int rest_time) {
						bt_get_password.setText(rest_time
								+ getActivity().getResources().getString(
										R.string.btn_tip_rest_time));
						bt_get_password.setTextColor(Color.RED);
					}

					@Override
					public void OnFinish() {
						bt_get_password.setText(getActivity().getResources()
								.getString(R.string.tip_get_pass_again));

						bt_get_password.setTextColor(Color.BLACK);
					}

				};
		bt_get_password.setOnClickListener(this);
		btn_mobile_land.setOnClickListener(this);
		bindOldData();
		return view;
	}

	/**
	 * 绑定旧数据
	 */
	void bindOldData() {

		LocalUserModel loc = new LocalUserModel();
		String old_phone = loc.getMobile();
		// A stored mobile that is null or equals the marker "DEFAULT_VALUE" is skipped, so a
		// first-time user sees an empty field.
		if (old_phone != null && !old_phone.equals("DEFAULT_VALUE")) {
			mobile_num.setText(old_phone);
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_get_password:
			String mobile = mobile_num.getText().toString().trim();

			// Only a trimmed number of exactly 11 characters starts the chain. A 10-character
			// entry gets the error toast and no request is sent.
			if (TextUtils.isEmpty(mobile))
				Toast.makeText(context,  R.string.tip_input_phone_first,
						Toast.LENGTH_SHORT).show();
			else if(mobile.length()!=11)
				Toast.makeText(context, "手机号输入有误", Toast.LENGTH_SHORT).show();
			else {
				// The registration check comes first, and the code request is issued only from its
				// success callback.
				doCheckPhoneIsRegisterAleady();
			}
			break;
		case R.id.btn_mobile_land:
			doLogin();
			break;
		}
	}

	/**
	 * 登录
	 */
	private void doLogin() {
		if (N.isConnected(BaseApplication.getInstance())) {
			// The push registration ID is written to the device_token preferences and to
			// LocalUserModel before the form is checked, so it is refreshed even when the form
			// turns out incomplete.
			String $RegisterID = JPushInterface
					.getRegistrationID(getActivity().getApplicationContext());
			L.I("registrationID========" + $RegisterID);
			SharedPreferences $SF_DevicesToken = getActivity()
					.getSharedPreferences("device_token", 0);
			$SF_DevicesToken.edit()
					.putString("device_token", $RegisterID).commit();
			LocalUserModel lou = new LocalUserModel();
			lou.setUMDevice_Token($RegisterID);
			MicroRequestParams params = new MicroRequestParams();

			mobile_num = (EditText) view.findViewById(R.id.mobile_num);
			// 获取手机号和验证码
			userName = mobile_num.getText().toString().trim();
			code = trend_password.getText().toString().trim();
			// 判断手机号和验证码是否为空
			if (TextUtils.isEmpty(userName))
				Toast.makeText(context, "请先输入手机号！", Toast.LENGTH_SHORT).show();
			else if (TextUtils.isEmpty(code))
				Toast.makeText(context, "请先输入验证码！", Toast.LENGTH_SHORT).show();
			else if (!isBind)
				Toast.makeText(context, "您的手机号未注册！", Toast.LENGTH_SHORT).show();
			else {

				params.put("Mobile", ""+userName);
				params.put("Code", ""+code);
				params.put("CodeId", ""+codeId);
				params.put("AppToken",""+$RegisterID);
				P.OperationIng("正在加载");
				TypeToken<List<LoginReponseModel>> typeToken = new TypeToken<List<LoginReponseModel>>() {
				};
				// 发起请求
				new FinalFetch<LoginReponseModel>(
						new IFetch<LoginReponseModel>() {

							@Override
							public void onSuccess(
									List<LoginReponseModel> datas) {

								// An empty result list ends the callback without touching local
								// state or navigation.
								if (datas.size() <= 0)
									return;
								final com.ralnoza.driver.model.LoginReponseModel LModel = datas
										.get(0);
								LocalUserModel locm = new LocalUserModel();

								final com.ralnoza.driver.model.DataModel data = LModel.Data;
								// Any Result other than "0" counts as success. If Data is null,
								// nothing is saved and no navigation follows.
								if ("0".equals(LModel.Result)) {
									P.OperationSuccess("加载成功");
									Toast.makeText(context, "登录失败",
											Toast.LENGTH_SHORT).show();
								} else {
									if (LModel.Data != null) {
										// Saving and setting the online state must come before
										// UpdateMobileInfo, because that method reads Uid, LoginId
										// and VendorId back from LocalUserModel.
										locm.SaveUserModel2Local(data);
										locm.setLogin_State(LocalUserModel.LONGIN_STATE_ONLINE);
										UpdateMobileInfo(data,data.VendorNews);
										
									} 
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

						}, params, typeToken, "CarVendor/MobileLogin");
			}
		} else {
			T.D("无法连接网络");
		}
	}

	/**
	 * 获取验证码
	 */
	private void doGetCode() {
		if (N.isConnected(BaseApplication.getInstance())) {
			P.OperationIng("正在加载");
			MicroRequestParams params = new MicroRequestParams();
			LocalUserModel loc = new LocalUserModel();
			loc.setLoginId("0");
			// The field is read again rather than reusing the CheckUser value, so an edit between
			// the two requests decides which number receives the code.
			userName = mobile_num.getText().toString().trim();
			params.put("Mobile", ""+userName);

			TypeToken<List<GetMobileCodeModel>> typeToken = new TypeToken<List<GetMobileCodeModel>>() {
			};
			// 发起请求
			new FinalFetch<GetMobileCodeModel>(
					new IFetch<GetMobileCodeModel>() {

						@Override
						public void onSuccess(List<GetMobileCodeModel> datas) {

							if (datas.size() <= 0)
								return;
							final GetMobileCodeModel model = datas
									.get(0);

							P.OperationSuccess("加载成功");
							// On "1" the countdown starts and CodeId is kept for doLogin. On "0"
							// the server's ResultInfo is shown, and any other value only ends the
							// loading state.
							if ("1".equals(model.Result)) {

								doCountTime();
							    codeId = ""+model.Data.CodeId;  //获得验证码ID
							}
							if ("0".equals(model.Result)) {
								Toast.makeText(context, model.ResultInfo,
										Toast.LENGTH_SHORT).show();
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

					}, params, typeToken, "Common/GetMobileSecurityCode");
		} else {
			T.D("无法连接网络");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The tick handlers call getActivity(), which returns null once the fragment is detached;
		// the countdown is therefore stopped through doCancle here.
		if (bt_get_password != null)
			bt_get_password.doCancle();
	}

	/* 倒计时 */
	private void doCountTime() {
		if (bt_get_password != null)
			bt_get_password.StartCount();

	}

	/**
	 * 判断该手机是否注册
	 */
	private void doCheckPhoneIsRegisterAleady() {
		if (N.isConnected(BaseApplication.getInstance())) {
			P.OperationIng("正在加载");
			// This repeats the registration-ID storage done in doLogin, so the token is saved
			// whichever button is pressed first.
			String $RegisterID = JPushInterface
					.getRegistrationID(getActivity().getApplicationContext());
			L.I("registrationID========" + $RegisterID);
			SharedPreferences $SF_DevicesToken = getActivity()
					.getSharedPreferences("device_token", 0);
			$SF_DevicesToken.edit()
					.putString("device_token", $RegisterID).commit();
			LocalUserModel lou = new LocalUserModel();
			lou.setUMDevice_Token($RegisterID);
			MicroRequestParams params = new MicroRequestParams();
			LocalUserModel loc = new LocalUserModel();
			loc.setLoginId("0");
			userName = mobile_num.getText().toString().trim();
			// This endpoint takes the number under UserName, while the code and login requests
			// send it as Mobile.
			params.put("UserName", ""+userName);

			TypeToken<List<ResultModel>> typeToken = new TypeToken<List<ResultModel>>() {
			};
			// 发起请求
			new FinalFetch<ResultModel>(new IFetch<ResultModel>() {

				@Override
				public void onSuccess(List<ResultModel> datas) {

					if (datas.size() <= 0)
						return;
					final ResultModel model = datas
							.get(0);

					P.OperationSuccess("加载成功");
					if ("1".equals(model.Result)) {
						isBind = true;
						doGetCode();
					}
					if ("0".equals(model.Result)) {
						isBind = false;
						Toast.makeText(context, "请先注册",
								Toast.LENGTH_SHORT).show();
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

			}, params, typeToken, "CarVendor/CheckUser");
		} else {
			T.D("无法连接网络");
		}
	}
	/**
	 * Reports device details for the user just logged in, reading identifiers that doLogin saved
	 * moments before. ControlJump.Jump receives the VendorNews list whether the request succeeds
	 * or fails. Only a successful call with an empty list stops the jump.
	 */
	private void UpdateMobileInfo(final DataModel data,final List<VendorNewsModel> VendorNews) {
		MicroRequestParams params = new MicroRequestParams();
		LocalUserModel locm = new LocalUserModel();
		
		params.put("Uid", locm.getUid());
		params.put("Terminal", "Android");
		params.put("LoginId", ""+locm.getLoginId());
		params.put("VendorId", ""+locm.getVendorId());
		params.put("AppVersion", locm.getVersion());
		params.put("OsVersion", W.getOSVersion());

		params.put("PhoneModel", W.getDeviceModel());
		int Width = W.getResolution(getActivity())[0];
		int Height = W.getResolution(getActivity())[1];
		// Sent as width*height, so 1080 and 1920 give "1080*1920".
		params.put("Resolution", String.valueOf(Width) + "*"
				+ String.valueOf(Height));
		params.put("Size", W.getPhysicalsize(getActivity()));
		if (TextUtils.isEmpty(CenterLat)) {
		}
		if (TextUtils.isEmpty(CenterLng)) {
		}

		params.put("Lat", "" + CenterLat);
		params.put("Lng", "" + CenterLng);
		TypeToken<List<LoginReponseModel>> typeToken = new TypeToken<List<LoginReponseModel>>() {
		};
		// 发起请求
		new FinalFetch<LoginReponseModel>(new IFetch<LoginReponseModel>() {

			@Override
			public void onSuccess(List<LoginReponseModel> datas) {

				if (datas.size() <= 0)
					return;
				
				ControlJump.Jump(getActivity(), VendorNews);
			}

			@Override
			public void onFail(ResultModel result) {
				ControlJump.Jump(getActivity(), VendorNews);
			}

			@Override
			public void onPrevious() {
			}

			@Override
			public void onFetching(int proccess) {
			}

		}, params, typeToken, "CarVendor/VendorMobileInfoEdit");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both fragments in this package report under the same page name, with start and end
		// paired through onResume and onPause.
		MobclickAgent.onPageStart("MainScreen"); // 手动统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

}
