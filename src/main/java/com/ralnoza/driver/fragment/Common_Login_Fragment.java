/*
 * Shows the login form, prefills it from the stored LocalUserModel and the "Mobile" argument, and
 * checks the input when the login button is tapped. Valid input goes to doLand, which stores the
 * push registration ID and posts the user name with M.getMd5Value of the password to
 * CarVendor/Login. A non-"0" Result saves the returned DataModel locally and calls
 * UpdateMobileInfo. That method posts device details to CarVendor/VendorMobileInfoEdit and then,
 * on success or failure, hands off to ControlJump.Jump to open the next registration screen. The
 * lost-password link opens FindPasswordActivity instead.
 */
package com.ralnoza.driver.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.FindPasswordActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.BaseFragment;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.model.DataModel;
import com.ralnoza.driver.model.LoginReponseModel;
import com.ralnoza.driver.model.VendorNewsModel;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.M;
import com.micro.utils.N;
import com.micro.utils.W;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressLint("ShowToast")
public class Common_Login_Fragment extends BaseFragment implements
		View.OnClickListener {

	private EditText mobile_mail_num;
	private TextView tv_lose_password;
	private EditText et_passw;
	private Button btn_common_login;
	private String CenterLat="";//纬度
	private String CenterLng="";//经度

	public static String KEY = "KEY";
	public static String VALUE = "Common_Login";

	/**
	 * Read from the fields when the request is built; the success callback saves pwd with
	 * setPassWord, so the stored text is the same text that was sent.
	 */
	private String userName;
	private String pwd;
	
	String mobile = "";
	/**
	 * True when the arguments carry Constant.IS_FROM_PhoneFindPasswordActivity; bindOldData then
	 * leaves the password field unfilled.
	 */
	private boolean isFromPhoneFindPasswordActivity;
	@Override
	public View initView(LayoutInflater inflater) {
		view = View.inflate(context, R.layout.fragment_layout_common_login, null);
		mobile_mail_num = (EditText) view.findViewById(R.id.mobile_mail_num);
		et_passw = (EditText) view.findViewById(R.id.et_passw);
		tv_lose_password = (TextView) view.findViewById(R.id.tv_lose_password);
		btn_common_login = (Button) view.findViewById(R.id.btn_common_login);
		btn_common_login.setOnClickListener(this);
		tv_lose_password.setOnClickListener(this);
		
		 // getArguments() must not be null here. A non-empty "Mobile" fills the account field, but
		 // bindOldData runs next and overwrites it when a stored phone or email exists.
		 mobile = getArguments().getString("Mobile");
		isFromPhoneFindPasswordActivity = getArguments().getBoolean(Constant.IS_FROM_PhoneFindPasswordActivity,false);
		if (!TextUtils.isEmpty(mobile)) {
			System.out.println("======================================================================");
			mobile_mail_num.setText(mobile);
		}
		bindOldData();
		return view;
	}

	void bindOldData() {
		LocalUserModel loc = new LocalUserModel();
		String old_phone = loc.getMobile();
		String old_mail  = loc.getEmail();
		String old_pas   = loc.getPassWord();
		// Both null and "DEFAULT_VALUE" are treated as "nothing stored" for every LocalUserModel
		// value read here.
		if (old_pas!=null&&(!old_pas.equals("DEFAULT_VALUE"))&&(!isFromPhoneFindPasswordActivity)) {//从找回来的界面点击完成过来的，密码不要设置
			et_passw.setText(old_pas);
		}
		// The stored phone takes priority, and the email is used only when the phone is null or
		// "DEFAULT_VALUE". An empty stored phone fills nothing and also skips the email.
		if((old_phone!=null)&&(!old_phone.equals("DEFAULT_VALUE"))){
			if (!TextUtils.isEmpty(old_phone)) {
				mobile_mail_num.setText(old_phone);
			}
		}else{
			if ((old_mail!=null)&&(!old_mail.equals("DEFAULT_VALUE"))) {
				if (!TextUtils.isEmpty(old_mail)) {
					mobile_mail_num.setText(old_mail);
				}
			}
			
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_common_login:
			String user_num = mobile_mail_num.getText().toString().trim();
			String password = et_passw.getText().toString().trim();

			// Checks run in order, and the first failure shows a toast and stops: name missing,
			// password missing, both missing, account length not 11, password shorter than 6. For
			// example, "0123456789" with "abcdef" stops at the length check because it has 10
			// characters.
			if(TextUtils.isEmpty(user_num) && !TextUtils.isEmpty(password) ) {
				Toast.makeText(context, "请输入用户名", 0).show();
				break;
			}
			if(TextUtils.isEmpty(password) && !TextUtils.isEmpty(user_num)) {
				Toast.makeText(context, "请输入密码", 0).show();
				break;
			}
			
			if(TextUtils.isEmpty(user_num) && TextUtils.isEmpty(password)) {
				Toast.makeText(context, "请输入用户名", 0).show();
				break;
			}else{
				// Only 11-character input passes, so an email prefilled by bindOldData is rejected
				// here.
				if (user_num.length()!=11) {
					Toast.makeText(context, "请输入正确的用户名", 0).show();
					break;
				}
			}
			
			
				if (password.length()<6) {
					Toast.makeText(context, "密码不能少于六位", 0).show();
					break;
				}
				//登录账号
				doLand();
			
			
			break;

		case R.id.tv_lose_password://找回密码
			// 找回密码
			Intent findIntent = new Intent(getActivity(),FindPasswordActivity.class);
			startActivity(findIntent);
			break;

		}

	}
	
	
	
	private void doLand() {
		// The request is built only when N.isConnected returns true; otherwise T.D is called and
		// nothing is sent.
		if (N.isConnected(BaseApplication.getInstance())) {
			P.OperationIng("正在加载");
			String registrationID = JPushInterface.getRegistrationID(getActivity()
					.getApplicationContext());
			L.I("registrationID========"+registrationID);
			// 存到本地
			SharedPreferences sp = getActivity().getSharedPreferences("device_token",Context.MODE_PRIVATE);
			sp.edit().putString("device_token", registrationID).commit();
			LocalUserModel lou = new LocalUserModel();
			lou.setUMDevice_Token(registrationID);
			MicroRequestParams params = new MicroRequestParams();
			// The views are looked up again and reread so the request uses the current trimmed
			// text, the same text onClick validated.
			mobile_mail_num = (EditText) view.findViewById(R.id.mobile_mail_num);
			et_passw = (EditText) view.findViewById(R.id.et_passw);
			userName = mobile_mail_num.getText().toString().trim();
			pwd  = et_passw.getText().toString().trim();
			params.put("UserName", ""+userName);
			params.put("Pwd", M.getMd5Value(pwd));
			// AppToken is always sent; it is an empty string when no registration ID exists yet.
			if (!TextUtils.isEmpty(registrationID)) {
				params.put("AppToken", registrationID);
			}else{
				params.put("AppToken", "");
			}
			TypeToken<List<LoginReponseModel>> typeToken = new TypeToken<List<LoginReponseModel>>() {};
			new FinalFetch<LoginReponseModel>(new IFetch<LoginReponseModel>() {
				
				@Override
				public void onSuccess(List<LoginReponseModel> datas) {
					// An empty list does nothing, so neither P.OperationSuccess nor
					// P.OperationFail runs. Only the first model is read.
					if (datas.size() > 0) {
						LoginReponseModel LModel = datas.get(0);
						LocalUserModel locm = new LocalUserModel();
						DataModel data = LModel.Data;
						// Result is compared as text, so only "0" means failure and shows
						// ResultInfo. Any other value, including a null Result that becomes
						// "null", takes the success path.
						if ("0".equals(""+LModel.Result)) {
							// 登陆失败
							P.OperationSuccess("加载成功");
							Toast.makeText(context, ""+LModel.ResultInfo, 0).show();
						} else {
							// 登陆成功
							locm.SaveUserModel2Local(data);
							// The model is saved before UpdateMobileInfo runs, because that method
							// reads Uid, LoginId and VendorId from a new LocalUserModel rather
							// than from data.
							locm.setPassWord(""+pwd);
							locm.setLogin_State(LocalUserModel.LONGIN_STATE_ONLINE);
							//调用系统跳转的方法，判断跳转到那个页面上
							UpdateMobileInfo(data,data.VendorNews);
						} 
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
					// A failed request only logs and calls P.OperationFail, so the user stays on
					// the form.
					P.OperationFail("请求失败");
				}
			}, params, typeToken, "CarVendor/Login");
		} else {
			T.D("无法连接网络");
		}
		
	}
	
	
	private void UpdateMobileInfo(final DataModel data,final List<VendorNewsModel> VendorNews) {
		MicroRequestParams params = new MicroRequestParams();
		LocalUserModel locm = new LocalUserModel();
		params.put("DeviceToken", ""+locm.getUMDevice_Token());
		params.put("Uid", locm.getUid());
		params.put("Terminal", "Android");
		params.put("LoginId", ""+locm.getLoginId());
		params.put("VendorId",""+ locm.getVendorId());
		params.put("AppVersion", locm.getVersion());//版本号
		params.put("OsVersion", W.getOSVersion());//安卓版本号
		params.put("PhoneModel", W.getDeviceModel());//型号
		// Index 0 is taken as the width and index 1 as the height; for example, 1080 and 1920 are
		// sent as "1080*1920".
		int Width = W.getResolution(getActivity())[0];
		int Height = W.getResolution(getActivity())[1];
		params.put("Resolution", String.valueOf(Width)+"*"+String.valueOf(Height));//分辨率
		params.put("Size", W.getPhysicalsize(getActivity()));//设备大小
		if (TextUtils.isEmpty(CenterLat)) {
		}
		if (TextUtils.isEmpty(CenterLng)) {
		}
		// CenterLat and CenterLng start as empty strings, so Lat and Lng are sent as "" unless
		// those fields hold values.
		params.put("Lat", ""+CenterLat);
		params.put("Lng", ""+CenterLng);
		TypeToken<List<LoginReponseModel>> typeToken = new TypeToken<List<LoginReponseModel>>() {};
		new FinalFetch<LoginReponseModel>(new IFetch<LoginReponseModel>() {
			
			@Override
			public void onSuccess(List<LoginReponseModel> datas) {
				// A non-empty success and any failure both end in P.OperationSuccess and
				// ControlJump.Jump, so a failed device report never blocks navigation. An empty
				// success list does neither.
				if (datas.size() > 0) {
					P.OperationSuccess("加载成功");
					ControlJump.Jump(getActivity(),VendorNews);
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
				P.OperationSuccess("加载成功");
				ControlJump.Jump(getActivity(),VendorNews);
			}
		}, params, typeToken, "CarVendor/VendorMobileInfoEdit");
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so the "MainScreen" page is counted only while this
		// fragment is resumed.
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
       
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen"); // 统计页面
    }
}
