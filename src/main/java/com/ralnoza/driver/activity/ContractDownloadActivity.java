/*
 * Fetches a contract's title, content and file URL from "CarVendor/GetContract" when the screen is
 * created, shows the text and keeps Title and FileUrl for later. Tapping the download view opens
 * FileUrl through a VIEW intent, and only a successful start of that intent sets
 * isButtonHaveClick. Tapping "完成" then checks that flag: if set, it sends StepCode "3" to
 * "CarVendor/UpdateLoginStatus", stores the step code in locm and returns to LoginActivity after
 * clearing ActivityManager's activities. GetLoginInfo refreshes the stored user model and passes
 * its VendorNews through mHandler to ControlJump.
 */
package com.ralnoza.driver.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.login.LoginActivity;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.fragment.ControlJump;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.global.SysApplication;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.model.ContractDownload;
import com.ralnoza.driver.model.LoginReponseModel;
import com.ralnoza.driver.model.UpdateCarModel;
import com.ralnoza.driver.model.VendorNewsModel;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.N;
import com.micro.utils.P;
import com.micro.view.ViewUtils;
import com.micro.view.annotation.ContentView;
import com.micro.view.annotation.ViewInject;
import com.micro.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@ContentView(R.layout.activity_layout_contract_download)
public class ContractDownloadActivity extends BaseActivity implements
		View.OnClickListener {

	public static String KEY = "KEY";
	public static String VALUE = "ContractDownloadActivity";
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.Btn_left)
	private ImageButton Btn_left;
	@ViewInject(R.id.tv_right)
	private TextView tv_right;
	/**
	 * Both start empty and are filled only by a contract fetch whose Result is "1"; opening the
	 * contract before that parses an empty string.
	 */
	private String Title = "";
	private String FileUrl = "";
	@ViewInject(R.id.condown_tv_contr_title)
	private TextView condown_tv_contr_title;
	@ViewInject(R.id.condown_tv_contr_content)
	private TextView condown_tv_contr_content;
	@ViewInject(R.id.condown_tv_contr_down)
	private TextView condown_tv_contr_down;

	/**
	 * Static and replaced on every onCreate; upDateStepCode and GetLoginInfo read it, so they rely
	 * on onCreate having run first.
	 */
	private static LocalUserModel locm;
	private Context context;
	/**
	 * Becomes true only when startActivity for the contract URL returns without
	 * ActivityNotFoundException; it stays true for the life of this instance.
	 */
	boolean isButtonHaveClick = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the upDateStepCode success callback can finish this activity.
		context = this;
		SysApplication.getInstance().addActivity(this);
		// Injection must come before initData and initView, because both use the @ViewInject
		// fields.
		ViewUtils.inject(this);

		locm = new LocalUserModel();

		// initData only starts the request; the text fields are filled later in the callback,
		// after initView has already set the header.
		initData();
		initView();

	}

	private void initData() {
		// The request runs only when the static NETWORK_STATE string equals "CONNECTED"; any other
		// value skips it.
		if ("CONNECTED".equals(com.micro.utils.P.NETWORK_STATE)) {
			P_2.OperationIng("正在加载");
			LocalUserModel userModel = new LocalUserModel();
			MicroRequestParams params = new MicroRequestParams();
			// Concatenating with "" turns the ids into strings, so a null id is sent as "null".
			params.put("LoginId", userModel.getLoginId() + "");
			params.put("VendorId", "" + userModel.getVendorId());

			// The anonymous subclass keeps the List<ContractDownload> generic type at runtime, so
			// FinalFetch gets the element type along with the params and path.
			TypeToken<List<ContractDownload>> typeToken = new TypeToken<List<ContractDownload>>() {
			};

			new FinalFetch<ContractDownload>(
					new IFetch<ContractDownload>() {
						@Override
						public void onPrevious() {
						}

						@Override
						public void onFetching(int proccess) {
						}

						public void onSuccess(
								List<ContractDownload> datas) {
							// Only the first element is read, and the fields are filled only when
							// its Result is exactly "1". An empty list just logs and leaves them
							// empty.
							if (datas.size() > 0) {
								ContractDownload baseModel = datas.get(0);
								if (baseModel.Result != null
										&& "1".equals(baseModel.Result)) {
									// Concatenating with "" means a null Content or Title is shown
									// as the text "null".
									condown_tv_contr_content
											.setText(""
													+ baseModel.Data.Content);
									condown_tv_contr_title.setText(""
											+ baseModel.Data.Title);
									Title = "" + baseModel.Data.Title;
									FileUrl = ""
											+ baseModel.Data.FileUrl;
								} else {
									L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
								}
								// Runs whether or not Result was "1", but not for an empty list.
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
					}, params, typeToken, "CarVendor/GetContract");
		} else {
			T.D("无法连接网络");
		}

	}

	private void initView() {
		tv_title.setText("合同下载");
		tv_right.setText("完成");
		tv_right.setVisibility(View.VISIBLE);
		// The left button is hidden, so the right-side "完成" action is the visible way to leave
		// this screen.
		Btn_left.setVisibility(View.INVISIBLE);
	}

	@OnClick({ R.id.Btn_left, R.id.tv_right, R.id.condown_tv_contr_down })
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.Btn_left:
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.condown_tv_contr_down:
			Intent it = new Intent();
			// Any app that handles VIEW for this URI may open it. If none exists, a toast is shown
			// and the flag stays false, so "完成" keeps refusing.
			it.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(""+FileUrl);
			it.setData(content_url);
			try {
				startActivity(it);
				isButtonHaveClick = true;
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "无法打开合同文件", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_right:
			// A tap on "完成" before a successful open shows a toast; a tap after one sends step
			// code "3".
			if (isButtonHaveClick) {
				upDateStepCode("3");
			}else {
				Toast.makeText(this, "请先下载合同", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Only what == 1 is handled: obj is cast to List<VendorNewsModel>, ControlJump.Jump gets that
	 * list, and then SysApplication exit is called.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				List<VendorNewsModel> VendorNews = (List<VendorNewsModel>) msg.obj;
				ControlJump.Jump(ContractDownloadActivity.this, VendorNews);
				SysApplication.getInstance().exit();
				break;
			}
		}
	};

	/**
	 * Posts the stored LoginId and VendorId. Only a first element with Result "1" has an effect;
	 * other results and failures do nothing.
	 */
	public void GetLoginInfo() {
		MicroRequestParams params = new MicroRequestParams();
		params.put("LoginId", locm.getLoginId() + "");
		params.put("VendorId", locm.getVendorId() + "");

		TypeToken<List<LoginReponseModel>> typeToken = new TypeToken<List<LoginReponseModel>>() {
		};

		new FinalFetch<LoginReponseModel>(
				new IFetch<LoginReponseModel>() {
					@Override
					public void onPrevious() {
					}

					@Override
					public void onFetching(int proccess) {
					}

					public void onSuccess(List<LoginReponseModel> datas) {
						if (datas.size() > 0) {
							LoginReponseModel model = datas.get(0);
							if ("1".equals(model.Result)) {

								// The local user data is cleared before model.Data is saved in its
								// place.
								locm.clear();
								locm.SaveUserModel2Local(model.Data);
								List<VendorNewsModel> VendorNews = model.Data.VendorNews;

								// The list is handed over as a Message with what = 1, so the jump
								// runs from mHandler's queue and not directly inside the fetch
								// callback.
								Message message = new Message();
								message.what = 1;
								message.obj = VendorNews;
								mHandler.sendMessage(message);

							}

						}

					}

					@Override
					public void onFail(ResultModel result) {

					}

				}, params, typeToken, "CarVendor/GetLoginInfo");
	}

	/**
	 * Does nothing unless the connection check passes. On success it stores StepCode locally, so
	 * with "3" the local step code becomes "3".
	 */
	public void upDateStepCode(final String StepCode) {
		if (N.isConnected(BaseApplication.getInstance())) {

			MicroRequestParams params = new MicroRequestParams();
			params.put("LoginId", locm.getLoginId());
			params.put("VendorId", locm.getVendorId());
			params.put("StepCode", "" + StepCode);

			TypeToken<List<UpdateCarModel>> typeToken = new TypeToken<List<UpdateCarModel>>() {
			};

			new FinalFetch<UpdateCarModel>(
					new IFetch<UpdateCarModel>() {
						@Override
						public void onPrevious() {
						}

						@Override
						public void onFetching(int proccess) {
						}

						public void onSuccess(
								List<UpdateCarModel> datas) {
							// Here success needs only a non-empty list; Result is not read.
							if (datas.size() > 0) {
								locm.setStepCode(""
										+ StepCode);
								// The order is to start LoginActivity, clear the activities
								// tracked by ActivityManager, and then finish this one through
								// context.
								startActivity(new Intent(ContractDownloadActivity.this, LoginActivity.class));
								ActivityManager.getInstance().clearActivity();
								((Activity) context).finish();
							}
						}

						@Override
						public void onFail(ResultModel result) {
							L.I(Constant.CONNECT_FAILURE);
						}

					}, params, typeToken,
					"CarVendor/UpdateLoginStatus");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name passed here must match the one given to onPageEnd in onPause.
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
