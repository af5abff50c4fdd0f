/*
 * Shows a vendor's company details in a form, loads them from the server on open, and lets the
 * user validate and save them. onCreate injects the views, reads the KEY extra into reason and
 * makes the form read-only when the stored service status is "1" or "4", then initData fetches
 * CarVendor/CompnayDetail and fillData copies the result into the fields. The right-hand button
 * runs CheckData, which reads the form into the lowercase fields, and then SaveData, which posts
 * them to CarVendor/CompnayEdit and advances the step code according to reason and the stored step
 * code. A city picked in ASeletecCityActivity comes back through onActivityResult. The static locm
 * is shared with the static upDateStepCode, so onCreate must have run before that method is
 * called.
 */
package com.ralnoza.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.fragment.ControlJump;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.global.SysApplication;
import com.ralnoza.driver.http.BaseModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.model.CompnayDetail;
import com.ralnoza.driver.model.CompnayEdit;
import com.ralnoza.driver.model.LoginReponseModel;
import com.ralnoza.driver.model.UpdateCarModel;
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

import java.io.Serializable;
import java.util.List;

/****
 * 公司信息
 */
@ContentView(R.layout.activity_layout_company_info)
public class CompanyInfoActivity extends BaseActivity implements View.OnClickListener  {
	/**
	 * Root layout of the form; a tap on it is routed to onClick, which hides the soft keyboard.
	 */
	@ViewInject(R.id.companyact_ll_company_info)
	private LinearLayout companyact_ll_company_info;
	
	
	//左上角图片按钮
	@ViewInject(R.id.Btn_left)
	private ImageButton Btn_left;
	/**
	 * Name of the extra that carries the caller's reason, both when this screen is opened and when
	 * it opens other screens.
	 */
	public static String KEY="KEY";
	/**
	 * Sent under KEY to the city picker and to CardManageActivity so they can tell this screen
	 * started them.
	 */
	public static String VALUE="CompanyInfoActivity";
	public static int RESULT_CODE_SELECTCITY=1;
	/**
	 * Request code for the city picker; onActivityResult only accepts a result that carries this
	 * same code.
	 */
	private int REQUEST_CODE=0;
	@ViewInject(R.id.companyact_et_wherecity_info)
	private TextView companyact_et_wherecity_info;//点击下拉框选城市
	@ViewInject(R.id.companyact_et_companyname_info)
	private EditText companyact_et_companyname_info;//填写公司名称
	@ViewInject(R.id.companyact_et_companyaddress_info)
	private EditText companyact_et_companyaddress_info;//填写公司地址
	@ViewInject(R.id.companyact_et_contactname_info)
	private EditText companyact_et_contactname_info;//联系人姓名
	@ViewInject(R.id.companyact_et_contactphone_info)
	private EditText companyact_et_contactphone_info;//联系电话
	@ViewInject(R.id.companyact_et_phonenum_info)
	private EditText companyact_et_phonenum_info;//手机
	@ViewInject(R.id.companyact_et_faxnum_info)
	private EditText companyact_et_faxnum_info;//传真
	@ViewInject(R.id.companyact_et_companyemail_info)
	private EditText companyact_et_companyemail_info;//公司邮箱
	
	//顶部标题
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	//右上角按钮
	@ViewInject(R.id.tv_right)
	private TextView tv_right;
	/**
	 * Context saved in onCreate before any other setup runs.
	 */
	private Context context;
	private String cityId="";
	private String cityName="";
	/**
	 * The capitalised fields hold the values last loaded by fillData and are used only to fill the
	 * form.
	 */
	private String CompanyName="";
	private String CompanyAddress="";
	private String RelatPeopleName="";
	private String RelatPeopleMobile="";
	private String RelatPeoplePhone="";
	private String RelatPeopleFax="";
	private String CompanyEmail="";
	
	/**
	 * The lowercase fields hold the trimmed form text read by CheckData, and SaveData sends
	 * exactly these values, so CheckData must run first.
	 */
	private String companyName="";
	private String companyAddress="";
	private String relatPeopleName="";
	private String relatPeopleMobile="";
	private String relatPeoplePhone="";
	private String relatPeopleFax="";
	private String companyEmail="";
	/**
	 * Static so the static upDateStepCode can read the login and vendor ids; each onCreate
	 * replaces it with a new instance.
	 */
	private static LocalUserModel locm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context= this;
		// Views must be injected before initView touches them.
		ViewUtils.inject(this);
		SysApplication.getInstance().addActivity(this);
		// Created before initView, which reads the service status and step code from it.
		locm = new LocalUserModel();
		initView();
		initData();
	}
	
	
	/**
	 * Sets the button label and editability from the caller's reason and the stored status; it
	 * runs before the data is loaded.
	 */
	private void initView() {
		Intent intent = getIntent();
		// "ControlJump" marks the step-by-step setup flow, which gets the label 下一步 and, after
		// saving, reports step "1" instead of using the stored step code.
		reason = intent.getStringExtra(KEY);
		Btn_left.setVisibility(View.VISIBLE);
		if("ControlJump".equals(reason)){
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText("下一步");
		}else{
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText("保存");
		}
		// Under status "1" or "4" the save button is hidden and every field stops taking focus, so
		// the user can only read the form.
		if("1".equals(locm.getServiceStatus())||"4".equals(locm.getServiceStatus())){
			tv_right.setVisibility(View.GONE);
			companyact_et_wherecity_info.setFocusable(false);
			companyact_et_wherecity_info.setClickable(false);
			companyact_et_companyname_info.setFocusable(false);
			companyact_et_companyaddress_info.setFocusable(false);
			companyact_et_contactname_info.setFocusable(false);
			companyact_et_contactphone_info.setFocusable(false);
			
			companyact_et_phonenum_info.setFocusable(false);
			companyact_et_faxnum_info.setFocusable(false);
			companyact_et_companyemail_info.setFocusable(false);
		}
		tv_title.setText("公司信息");
		// Moves the cursor to the end of the company name's current text.
		companyact_et_companyname_info.setSelection(companyact_et_companyname_info.getText().toString().trim().length());//设置我的公司名称长度，光标默认在最后
		// Step code "7" forces the label 下一步, whatever the reason was.
		if("7".equals(locm.getStepCode())){
			tv_right.setText("下一步");
		}
	}
	/***
	 * 从服务器获取公司信息
	 */
	private void initData() {
		// Without a connection only a message is shown, and the form keeps its layout text.
		if(N.isConnected(BaseApplication.getInstance())){
			P_2.OperationIng("正在加载");
			
			MicroRequestParams params = new MicroRequestParams();
			// The "" prefix turns the ids into strings before they are sent.
			params.put("LoginId",""+locm.getLoginId());
			params.put("VendorId",""+locm.getVendorId());
			
			// The response is parsed as a list, and only its first element is used.
			TypeToken<List<BaseModel<CompnayDetail>>> typeToken = new TypeToken<List<BaseModel<CompnayDetail>>>() {};
			new FinalFetch<BaseModel<CompnayDetail>>(
					new IFetch<BaseModel<CompnayDetail>>() {

						@Override
						public void onPrevious() {}

						@Override
						public void onSuccess(List<BaseModel<CompnayDetail>> datas) {

							// An empty list only logs; no P_2 call is made in that case.
							if (datas.size() > 0) {
								BaseModel<CompnayDetail> baseModel = datas.get(0);
								// Result "1" is the success value; only then is Data read.
								if (null != baseModel.Result && ("1").equals(baseModel.Result)) {
									
									CompnayDetail model = baseModel.Data;
									if(model != null){
										fillData(model);
									}else{
										// Success with no Data shows the server's ResultInfo text.
										Toast.makeText(getApplication(), baseModel.ResultInfo, Toast.LENGTH_SHORT).show();
									}
								} else {
									L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);// 请求数据失败
								}
								// Runs for any non-empty response, including one whose Result was
								// not "1".
								P_2.OperationSuccess("加载成功");
							} else {
								L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);// 数据为空
							}
						}

						@Override
						public void onFetching(int proccess) {}

						@Override
						public void onFail(ResultModel result) {
							L.I(Constant.CONNECT_FAILURE);// 连接失败
							P_2.OperationFail("请求失败");
						}
					}, params, typeToken,"CarVendor/CompnayDetail");

		}else{
			T.D("无法连接网络");
		}
	}
		
	/***
	 * 获取服务器数据之后，将数据填充到界面上显示
	 * @param model:封装的数据
	 */
	private void fillData(CompnayDetail model) {
		// A null field becomes empty text, so Q.isEmpty clears the matching form field.
		cityId =textOf(model.CityId);	
		cityName =textOf(model.CityName);
		CompanyName =textOf(model.CompanyName);
		CompanyAddress =textOf(model.CompanyAddress);
		RelatPeopleName =textOf(model.RelatPeopleName);
		RelatPeopleMobile =textOf(model.RelatPeopleMobile);
		RelatPeoplePhone =textOf(model.RelatPeoplePhone);
		RelatPeopleFax =textOf(model.RelatPeopleFax);
		CompanyEmail =textOf(model.CompanyEmail);
		
		// The local city is overwritten as soon as details load, before the user saves anything.
		locm.setCityId(""+cityId);//城市编号
		locm.setCityName(""+cityName);//城市名称
		
		if(!Q.isEmpty(cityName)){
			companyact_et_wherecity_info.setText(cityName);
		}else{
			companyact_et_wherecity_info.setText("");
		}
		
		if(!Q.isEmpty(CompanyName)){
			companyact_et_companyname_info.setText(CompanyName);
		}else{
			companyact_et_companyname_info.setText("");
		}
		
		if(!Q.isEmpty(CompanyAddress)){
			companyact_et_companyaddress_info.setText(CompanyAddress);
		}else{
			companyact_et_companyaddress_info.setText("");
		}

		if(!Q.isEmpty(RelatPeopleName)){
			companyact_et_contactname_info.setText(RelatPeopleName);
		}else{
			companyact_et_contactname_info.setText("");
		}
		
		if(!Q.isEmpty(RelatPeoplePhone)){
			companyact_et_contactphone_info.setText(RelatPeoplePhone);
		}else{
			companyact_et_contactphone_info.setText("");
		}
		
		if(!Q.isEmpty(RelatPeopleMobile)){
			companyact_et_phonenum_info.setText(RelatPeopleMobile);
		}else{
			companyact_et_phonenum_info.setText("");
		}
		
		if(!Q.isEmpty(RelatPeopleFax)){
			companyact_et_faxnum_info.setText(RelatPeopleFax);
		}else{
			companyact_et_faxnum_info.setText(null);
		}
		
		if(!Q.isEmpty(CompanyEmail)){
			companyact_et_companyemail_info.setText(CompanyEmail);
		}else{
			companyact_et_companyemail_info.setText("");
		}
	}
	
	/**
	 * Null becomes "", and any other value becomes its toString text, so an Integer 12 gives "12".
	 */
	private static String textOf(Object value) {
		return value == null ? "" : "" + value;
	}
	
	
	
	@Override
	@OnClick(value={R.id.Btn_left,R.id.tv_right,R.id.companyact_et_wherecity_info,R.id.companyact_ll_company_info})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			// Saving only starts when every field passes validation.
			if(CheckData()){
				SaveData();
			}
			break;
		case R.id.Btn_left:
			finish();
			break;
		case R.id.companyact_et_wherecity_info:
			// Opens the city picker for a result; the chosen id and name arrive in
			// onActivityResult.
			Intent Indent1=new Intent(this,ASeletecCityActivity.class);
			Indent1.putExtra("KEY",VALUE);
			startActivityForResult(Indent1, REQUEST_CODE);
			overridePendingTransition(R.anim.activity_next_in_animation,R.anim.activity_next_out_animation);
			break;
		case R.id.companyact_ll_company_info:
			//隐藏键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard when the user taps outside the fields.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		default:
			break;
		}
	}
	/**
	 * 验证填写的信息格式正确
	 * @return
	 */
	private boolean CheckData() {
		// Only the first failing check shows a message. For example, with the company name and the
		// email both empty, only 请输入公司名称 appears. All emptiness checks run before the mobile and
		// email format checks.
		boolean flag=false;
		
		// cityName is reread from the displayed text, but cityId is not read from the form. It
		// keeps the value set by fillData or by the picker.
		cityName=companyact_et_wherecity_info.getText().toString().trim();
		companyName =companyact_et_companyname_info.getText().toString().trim();
		companyAddress =companyact_et_companyaddress_info.getText().toString().trim();
		
		
		relatPeopleName = companyact_et_contactname_info.getText().toString().trim();
		relatPeoplePhone = companyact_et_contactphone_info.getText().toString().trim();
		relatPeopleMobile =companyact_et_phonenum_info.getText().toString().trim();
		relatPeopleFax = companyact_et_faxnum_info.getText().toString().trim();
		companyEmail	=	companyact_et_companyemail_info.getText().toString().trim();
		if (companyName.equals("")) {
			T.D("请输入公司名称");
		}else if(cityName.equals("")){
			T.D("请输入所在城市");
		} else if (companyAddress.equals("")) {
			T.D("请输入公司地址");
		} else if (relatPeopleName.equals("")) {
			T.D("请输入联系人姓名");
		} else if (relatPeoplePhone.equals("")) {
			T.D("请输入联系电话");
		} else if (relatPeopleMobile.equals("")) {
			T.D("请输入手机");
		} else if (relatPeopleFax.equals("")) {
			T.D("请输入传真");
		} else if (companyEmail.equals("")) {
			T.D("请输入公司邮箱");
		}else if (!X.isMobilePhoneVerify(relatPeopleMobile)) {
			T.D("请输入正确手机号");
		}else if (!X.isEmailVerify(companyEmail)) {
			T.D("请输入正确邮箱号");
		}else {
			flag=true;
		}
		return flag;
	}
	/**
	 * 保存数据
	 */
	private void SaveData() {
		// Same connectivity gate as initData; with no connection nothing is sent.
		if(N.isConnected(BaseApplication.getInstance())){

			P_2.OperationIng("正在加载");
			
			MicroRequestParams params = new MicroRequestParams();
			// Unlike initData, the ids are passed without the "" prefix.
			params.put("LoginId",locm.getLoginId());
			params.put("VendorId",locm.getVendorId());
			params.put("CityId",cityId);
			params.put("CityName",cityName);
			params.put("CompanyName",companyName);
			params.put("CompanyAddress",companyAddress);
			params.put("RelatPeopleName",relatPeopleName);
			params.put("RelatPeopleMobile",relatPeopleMobile);
			params.put("RelatPeoplePhone",relatPeoplePhone);
			params.put("RelatPeopleFax",relatPeopleFax);
			// RelatPeopleEmail is always sent empty; the email the user typed goes under
			// CompanyEmail.
			params.put("RelatPeopleEmail","");
			params.put("CompanyEmail",companyEmail);
			
			TypeToken<List<BaseModel<CompnayEdit>>> typeToken = new TypeToken<List<BaseModel<CompnayEdit>>>() {};
			new FinalFetch<BaseModel<CompnayEdit>>(
					new IFetch<BaseModel<CompnayEdit>>() {

						@Override
						public void onPrevious() {}

						@Override
						public void onSuccess(List<BaseModel<CompnayEdit>> datas) {
							if (datas.size() > 0) {
								BaseModel<CompnayEdit> baseModel = datas.get(0);
								if (null != baseModel.Result && ("1").equals(baseModel.Result)) {
									P_2.OperationSuccess("加载成功");
									if(P_2.isShowing()){
										P_2.dismiss();
									}
									// The local city changes only after the server accepts the
									// edit.
									locm.setCityId(""+cityId);//城市编号
									locm.setCityName(""+cityName);//城市名称
									// Tells the registered listener, if there is one, the company
									// name that was just saved.
									if(iobutton!=null){
										iobutton.ImButton(companyName);
									}
									
									if("ControlJump".equals(reason)){
										// In the setup flow, step "1" is reported through
										// ControlJump and this screen stays open.
										ControlJump.upDateStepCode(CompanyInfoActivity.this, "1", null);
									}else{
										// Outside that flow the next action depends on the stored
										// step code. "5" sets step "3", reloads the login info and
										// then closes. "6" just closes. "7" sets step "6" and
										// moves to card management. Any other code leaves the
										// screen open.
										final String StepCode =locm.getStepCode(); 
										if("5".equals(StepCode)){
											Log.i("BroadcastReceiver", "upDateStepCode3");
											// finish only runs after both the step update and the
											// login reload succeed, so a failure in either leaves
											// the screen open.
											upDateStepCode("3", new iBack() {
												
												@Override
												public void back() {
													GetLoginInfo(new iBack() {
														
														@Override
														public void back() {
															finish();
														}
													});
												}
											});
										}else if("6".equals(StepCode)){
											finish();
										}else if("7".equals(StepCode)){
											// This call does not wait for the server; card
											// management opens while the step update is still in
											// flight.
											upDateStepCode("6");
											Intent intent=new Intent(CompanyInfoActivity.this, CardManageActivity.class);
											intent.putExtra(KEY, VALUE);
											startActivity(intent);
											overridePendingTransition(R.anim.activity_next_in_animation,R.anim.activity_next_out_animation);
											finish();
										}
									}
									
								} else {
									L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);// 请求数据失败
									P_2.OperationFail("请求失败");
								}
								
							} else {
								L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);// 数据为空
								P_2.OperationFail("请求失败");
							}
						}

						@Override
						public void onFetching(int proccess) {}

						@Override
						public void onFail(ResultModel result) {
							L.I(Constant.CONNECT_FAILURE);// 连接失败
							P_2.OperationFail("请求失败");
						}
					}, params, typeToken,"CarVendor/CompnayEdit");

		}else{
			T.D("无法连接网络");
		}
	}
	/***
	 * 修改变更登陆状态
	 * @param StepCode
	 */
	
	public static void upDateStepCode(final String StepCode) {
		// Same as the two-argument form, with no callback.
		upDateStepCode(StepCode, null);
	}
	/**
	 * Does nothing without a connection. On a non-empty response the local step code is stored and
	 * back runs; the response's Result field is not checked. An empty response or a failed request
	 * never calls back.
	 */
	public static void upDateStepCode(final String StepCode,final iBack back) {
		if(N.isConnected(BaseApplication.getInstance())){
			MicroRequestParams params = new MicroRequestParams();
			params.put("LoginId",locm.getLoginId());
			params.put("VendorId",locm.getVendorId());
			params.put("StepCode",""+StepCode);
			TypeToken<List<UpdateCarModel>> typeToken = new TypeToken<List<UpdateCarModel>>() {};
			new FinalFetch<UpdateCarModel>(
					new IFetch<UpdateCarModel>() {

						@Override
						public void onPrevious() {}

						@Override
						public void onSuccess(List<UpdateCarModel> datas) {
							if (datas.size() > 0) {
								locm.setStepCode(""+StepCode);
								if(back!=null){
									back.back();
								}
							}
						}

						@Override
						public void onFetching(int proccess) {}

						@Override
						public void onFail(ResultModel result) {
							L.I(Constant.CONNECT_FAILURE);// 连接失败
						}
					}, params, typeToken,"CarVendor/UpdateLoginStatus");

		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker answers with result code 212 and the extras CityId and CityName.
		if(requestCode==REQUEST_CODE && resultCode==212){
			cityId=data.getStringExtra("CityId");
			cityName=data.getStringExtra("CityName");
			// Only the displayed city and the two fields change here; the loaded capitalised
			// fields stay as they were.
			companyact_et_wherecity_info.setText(""+cityName);
		}
	}
	
	/**
	 * Static listener set from outside; SaveData checks it for null before calling it.
	 */
	public static IOButton iobutton;
	/**
	 * Holds the KEY extra read in initView; it stays "" if the activity was opened without one.
	 */
	private String reason="";
	public static interface IOButton{
		public void ImButton(String CompanyName);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent page tracking is started here and ended in onPause under the same page
		// name.
		MobclickAgent.onPageStart("SplashScreen"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");   //结束统计页面				
		MobclickAgent.onPause(this);            //暂停统计时长
	}
	
	/**
	 * Callback used to chain the asynchronous step update, login reload and finish.
	 */
	interface iBack{
		public void back();
	};
	
	/****
	 * 获取登陆信息
	 */
	public void GetLoginInfo(final iBack back) {
		MicroRequestParams params = new MicroRequestParams();
		params.put("LoginId", ""+locm.getLoginId());
		params.put("VendorId", ""+locm.getVendorId());
		TypeToken<List<LoginReponseModel>> typeToken = new TypeToken<List<LoginReponseModel>>() {
		};
		new FinalFetch<LoginReponseModel>(new IFetch<LoginReponseModel>() {
			

			@Override
			public void onSuccess(List<LoginReponseModel> datas) {
				
				if (datas.size() > 0) {
					LoginReponseModel resp = datas.get(0);
					if ("1".equals(resp.Result)) {
						// Clearing first means fields the new data lacks do not keep old values.
						locm.clear();//删除之前保存的数据
						locm.SaveUserModel2Local(resp.Data);//保存新的用户数据
						// Broadcasts the vendor news on the action home.news.action for any
						// registered receiver.
						Intent intent = new Intent("home.news.action");
						intent.putExtra("VendorNews",(Serializable)resp.Data.VendorNews);
						sendBroadcast(intent);
						// Runs only after the new user data has been stored, so the callback reads
						// the updated state.
						if(back!=null)back.back();
					}
				}
			}

			@Override
			public void onFetching(int proccess) {
				
			}

			@Override
			public void onFail(ResultModel result) {
			}

			@Override
			public void onPrevious() {
				
			}
		}, params, typeToken, "CarVendor/GetLoginInfo");
	}
}
