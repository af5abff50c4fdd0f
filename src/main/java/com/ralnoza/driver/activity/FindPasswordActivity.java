/*
 * Runs the first step of password recovery: the user picks phone or e-mail with two radio buttons,
 * types the account, asks for a verification code, then submits the code. Every edit to either
 * input runs doCheckIsRegisterAleady, and its CarVendor/CheckUser reply sets the shared isBind
 * flag. Both button branches of onClick read that flag before they request or submit anything. A
 * successful Common/GetMobileSecurityCode reply starts the button countdown and stores codeId,
 * which the CarVendor/ForgetPwd submit then sends with the typed code. The check must answer
 * before the code request, and the code request must succeed before the submit, or isBind and
 * codeId still hold earlier values.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.ralnoza.driver.model.FindPassModel;
import com.ralnoza.driver.model.FindPassWordResultModel;
import com.ralnoza.driver.model.GetMobileCodeModel;
import com.ralnoza.driver.widget.progressbar.SFRestBtnCount;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.N;
import com.micro.utils.Q;
import com.micro.utils.X;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 用户找回密码时第一步的activityui
 */
public class FindPasswordActivity extends BaseActivity implements
				View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private RadioButton rb_find_by_phone;
	private RadioButton rb_find_by_email;
	private LinearLayout find_first_step; // 通过手机找回密码
	private EditText mobile_find_num; // 通过手机找回密码输入的电话号
	private EditText trend_find_passw;// 找回密码的验证码输入框
	private SFRestBtnCount btn_get_password;// 获取验证码
	private LinearLayout find_by_mail;// 通过邮箱找回密码
	private EditText mail_find_number;// 找回密码时邮箱输入框
	private Button btn_next_step_find;// 下一步按钮

	boolean isBindPhone = false;
	boolean isBindMail = false;
	String result_info = "default";
	/**
	 * Stays empty until a code request succeeds, then holds the returned CodeId. The submit sends
	 * it with the typed code, so a submit without a prior code request sends CodeId as an empty
	 * string.
	 */
	String codeId = "";
	/**
	 * Holds the last identifier read for a request; doGetCode, doGetMailCode and
	 * doCheckIsRegisterAleady each overwrite it.
	 */
	private String userName;
	/**
	 * Only the CarVendor/CheckUser reply sets this: true for Result "1" and false for "0". Any
	 * other reply, or a failed request, leaves it as it was. It starts false, so both buttons
	 * refuse until a check has succeeded. The phone and mail options share it, so switching
	 * options keeps the last answer until the next check.
	 */
	boolean isBind = false;
	private ImageButton btn_left;
	private TextView tv_title;

	// 初始化控件
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_find_password);
		initView();
		initTitle();
	}

	private void initView() {
		rb_find_by_phone = (RadioButton) findViewById(R.id.rb_find_by_phone);
		rb_find_by_email = (RadioButton) findViewById(R.id.rb_find_by_email);
		find_first_step = (LinearLayout) findViewById(R.id.find_first_step);
		mobile_find_num = (EditText) findViewById(R.id.mobile_find_num);
		trend_find_passw = (EditText) findViewById(R.id.trend_find_passw);
		btn_get_password = (SFRestBtnCount) findViewById(R.id.btn_get_password);
		find_by_mail = (LinearLayout) findViewById(R.id.find_by_mail);
		mail_find_number = (EditText) findViewById(R.id.mail_find_number);
		btn_next_step_find = (Button) findViewById(R.id.btn_next_step_find);

		mobile_find_num.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
							int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				doCheckIsRegisterAleady();
			}
		});
		// Edits to the mail field also call doCheckIsRegisterAleady, which reads the mail field
		// while the email option is chosen.
		mail_find_number.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
							int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				doCheckIsRegisterAleady();
			}
		});
		// The countdown drives the button label: each tick shows the remaining count followed by a
		// suffix string in red, and the finish restores the retry text in black.
		btn_get_password.delegateTickChangeHandler = new SFRestBtnCount.IOnTickEventHandler() {
			@Override
			public void OnTickEvent(int rest_time) {
				btn_get_password.setText(rest_time
								+ getResources().getString(
												R.string.btn_tip_rest_time));
				btn_get_password.setTextColor(Color.RED);
			}

			@Override
			public void OnFinish() {
				btn_get_password.setText(getResources().getString(
								R.string.tip_get_pass_again));
				btn_get_password.setTextColor(Color.BLACK);
			}
		};
		btn_get_password.setOnClickListener(this);
		btn_next_step_find.setOnClickListener(this);
		rb_find_by_phone.setOnCheckedChangeListener(this);
		rb_find_by_email.setOnCheckedChangeListener(this);
		// This is set after the listeners are attached, so if the call changes the checked state,
		// onCheckedChanged sets the panels for the phone option on first display.
		rb_find_by_phone.setChecked(true);
	}

	// 判断那个radioButton被选中，显示哪个步骤
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both radio buttons report here, on checking and on unchecking. Only the button that is
		// now checked changes visibility, so the unchecking event of the other button does
		// nothing.
		switch (buttonView.getId()) {
		case R.id.rb_find_by_phone:
			if (rb_find_by_phone.isChecked()) { // 当 通过手机找回密码选中时
				find_first_step.setVisibility(View.VISIBLE);
				find_by_mail.setVisibility(View.GONE);
			}
			break;
		case R.id.rb_find_by_email:
			if (rb_find_by_email.isChecked()) { // 当 通过邮箱找回密码选中时
				find_first_step.setVisibility(View.GONE);
				find_by_mail.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	// 校验各输入框中的值，并提交服务器验证
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_password:
			if (rb_find_by_phone.isChecked()) { // 当 通过手机找回密码选中时
				// 获取输入框中的手机号
				if (Q.isEmpty(mobile_find_num.getText().toString().trim())) {
					T.D("请输入手机号！");
				} else if (!X.isMobilePhoneVerify(mobile_find_num.getText()
								.toString().trim())) {
					T.D("输入手机号错误！");
				} else {
					// isBind reflects the last finished registration check, so a number typed
					// before that reply arrives is refused as unregistered. The isCounting test
					// blocks a second phone code request while the countdown runs.
					if (isBind) {// 验证手机号
						if (!X.isMobilePhoneVerify(mobile_find_num.getText()
										.toString().trim()))
							T.D("输入手机号错误！");
						// 获取验证码
						if (btn_get_password.isCounting()) {
							T.D("不可以重复申请验证码！");
						} else {
							doGetCode();
						}
					} else {
						T.D("手机号未注册！");
					}
				}
			}

			if (rb_find_by_email.isChecked()) { // 当 通过邮箱找回密码选中时
				// 获取输入框中的邮箱号
				String mail_num = mail_find_number.getText().toString().trim();
				if (Q.isEmpty(mail_num)) {
					T.D("请先输入邮箱！");
				} else if (!X.isEmailVerify(mail_num)) {
					T.D("邮箱错误！");
				} else if (isBind) {// 验证邮箱
					if (X.isEmailVerify(mail_num)) {
						doGetMailCode();
					} else {
						T.D("邮箱输入错误！");
					}
				} else {
					T.D("邮箱未注册！");
				}
			}
			break;
		case R.id.btn_next_step_find:
			if (rb_find_by_phone.isChecked()) { // 当 通过手机找回密码选中时
				// 获取输入框中的手机号
				if (Q.isEmpty(mobile_find_num.getText().toString().trim())) {
					T.D("请输入手机号码！");
				} else if (!X.isMobilePhoneVerify(mobile_find_num.getText()
								.toString().trim())) {
					T.D("手机号码错误！");
				} else if (!isBind) {// 验证手机号是否注册
					T.D("手机号未注册！");
				} else {
					// 获取输入框中的验证码
					String certify_code = trend_find_passw.getText().toString()
									.trim();
					// 获取输入框中的手机号
					String mobile_num = mobile_find_num.getText().toString()
									.trim();
					// 验证手机号
					if (Q.isEmpty(mobile_num)) {
						T.D("请先输入手机号！");
					} else if (!Q.isEmpty(certify_code)) {
						// The submit sends the trimmed number, the typed code and the codeId saved
						// by the last successful code request to CarVendor/ForgetPwd.
						P_2.OperationIng("正在加载");
						// 与网络交互，验证验证账号
						MicroRequestParams params = new MicroRequestParams();
						params.put("Mobile", "" + mobile_num);
						params.put("Code", "" + certify_code);
						params.put("CodeId", "" + codeId);

						// The Gson TypeToken passes FinalFetch the full generic type, so the reply
						// is read as a list of FindPassWordResultModel.
						TypeToken<List<FindPassWordResultModel>> typeToken = new TypeToken<List<FindPassWordResultModel>>() {
						};
						Log.i("test", "submit before");
						new FinalFetch<FindPassWordResultModel>(
										new IFetch<FindPassWordResultModel>() {

											@Override
											public void onSuccess(
															List<FindPassWordResultModel> datas) {

												// Only the first list item is read. The login,
												// vendor and change-password ids in its Data are
												// copied into a new LocalUserModel before the reset
												// screen opens.
												FindPassModel model = datas
																.get(0).Data;
												LocalUserModel locm = new LocalUserModel();
												locm.setLoginId(model.LoginId);
												locm.setVendorId(model.VendorId);
												locm.setChangePwdId(model.ChangePwdId);
												// Clearing the phone input fires its watcher again.
												// With an empty field the length is 0, not 11, so
												// doCheckIsRegisterAleady returns without a new
												// check.
												trend_find_passw
																.setText("");
												mobile_find_num.setText("");
												P_2.cancel();
												// 跳转到重新输入密码的界面
												Intent intent = new Intent(
																FindPasswordActivity.this,
																PhoneFindPasswordActivity.class);
												startActivity(intent);

											}

											@Override
											public void onFetching(
															int proccess) {
											}

											@Override
											public void onPrevious() {
											}

											@Override
											public void onFail(
															ResultModel result) {
												P_2.cancel();
												T.D("验证码不正确！");
											}
										}, params, typeToken, "CarVendor/ForgetPwd");

					} else if (Q.isEmpty(certify_code)) {
						T.D("请输入验证码");
					}
				}
			}
			if (rb_find_by_email.isChecked()) { // 当 通过邮箱找回密码选中时
				if (Q.isEmpty(mail_find_number.getText().toString().trim())) {
					T.D("请输入邮箱！");
				} else if (!X.isEmailVerify(mail_find_number.getText()
								.toString().trim())) {
					T.D("邮箱输入错误！");
				} else if (isBind) {// 验证邮箱是否注册
					String certify_code = trend_find_passw.getText().toString()
									.trim();
					String mobile_num = mail_find_number.getText().toString()
									.trim();
					// 验证邮箱
					if (Q.isEmpty(mobile_num)) {
						T.D("请先输入邮箱！");
					} else if (!Q.isEmpty(certify_code)) {
						P_2.OperationIng("正在加载");
						// 与网络交互，验证验证账号
						MicroRequestParams params = new MicroRequestParams();
						// The address goes under the Mobile key, to the same endpoint and with the
						// same Code and CodeId fields as the phone path.
						params.put("Mobile", "" + mobile_num);
						params.put("Code", "" + certify_code);
						params.put("CodeId", "" + codeId);
						TypeToken<List<FindPassWordResultModel>> typeToken = new TypeToken<List<FindPassWordResultModel>>() {
						};
						new FinalFetch<FindPassWordResultModel>(
										new IFetch<FindPassWordResultModel>() {

											@Override
											public void onSuccess(
															List<FindPassWordResultModel> datas) {

												// As on the phone path, the first item's ids are
												// copied. Here the Intent opens
												// MailFindPasswordActivity with no extras.
												FindPassModel model = datas
																.get(0).Data;
												LocalUserModel locm = new LocalUserModel();
												locm.setLoginId(model.LoginId);
												locm.setVendorId(model.VendorId);
												locm.setChangePwdId(model.ChangePwdId);
												// 跳转到重新输入密码的界面
												Intent intent = new Intent(
																FindPasswordActivity.this,
																MailFindPasswordActivity.class);
												startActivity(intent);
											}

											@Override
											public void onFetching(
															int proccess) {
											}

											@Override
											public void onPrevious() {
											}

											@Override
											public void onFail(
															ResultModel result) {
												P_2.cancel();
												T.D("验证码不正确！");
											}
										}, params, typeToken, "CarVendor/ForgetPwd");

					} else if (Q.isEmpty(certify_code)) {
						T.D("请输入验证码");
					}
				} else {
					T.D("邮箱未注册！");
				}
			}
			break;

		default:
			break;
		}
	}

	// 获取邮箱验证码
	private void doGetMailCode() {
		// The reachability test comes first, so an offline tap makes no request and leaves codeId
		// and the countdown untouched.
		if (!N.isConnected(BaseApplication.getInstance())) {
			T.D("无法连接网络");
			return;
		}
		P_2.OperationIng("正在加载");
		// 与网络交互，获取验证码
		MicroRequestParams params = new MicroRequestParams();
		LocalUserModel local_model = new LocalUserModel();
		local_model.setLoginId("0");
		userName = mail_find_number.getText().toString().trim();
		params.put("Email", "" + userName);

		TypeToken<List<GetMobileCodeModel>> typeToken = new TypeToken<List<GetMobileCodeModel>>() {
		};
		new FinalFetch<GetMobileCodeModel>(
						new IFetch<GetMobileCodeModel>() {

							@Override
							public void onSuccess(List<GetMobileCodeModel> datas) {
								if (datas.size() > 0) {
									GetMobileCodeModel model = datas.get(0);
									P_2.OperationSuccess("加载成功");
									// Result "1" starts the countdown and keeps CodeId for the
									// later submit, and "0" shows the server's ResultInfo text.
									// Any other value, or an empty list, leaves codeId unchanged.
									if ("1".equals(model.Result)) {
										doCountTime();
										codeId = "" + model.Data.CodeId;
										String mail_num = mail_find_number
														.getText().toString()
														.trim();
										String code = trend_find_passw
														.getText().toString()
														.trim();
										// The typed address and code are put into an Intent here,
										// but this Intent is never started; the reset screen opens
										// from the next-step submit instead.
										Intent intent = new Intent(
														FindPasswordActivity.this,
														MailFindPasswordActivity.class);
										intent.putExtra("mail_num", mail_num);
										intent.putExtra("mail_code_num", code);

										// startActivity(intent); 邮箱重置页在验证码校验通过后打开（btn_next_step_find），此处不再重复打开
									}
									if ("0".equals(model.Result)) {
										Toast.makeText(FindPasswordActivity.this.getApplication(),
														model.ResultInfo,
														Toast.LENGTH_SHORT)
														.show();
									}
								}
							}

							@Override
							public void onFetching(int proccess) {
							}

							@Override
							public void onPrevious() {
							}

							@Override
							public void onFail(ResultModel result) {
								L.I(Constant.CONNECT_FAILURE);
								P_2.OperationFail("请求失败");
							}
						}, params, typeToken, "Common/GetMobileSecurityCode");

	}

	// 获取手机验证码
	private void doGetCode() {
		if (!N.isConnected(BaseApplication.getInstance())) {
			T.D("无法连接网络");
			return;
		}
		P_2.OperationIng("正在加载");
		// 与网络交互，获取验证码
		MicroRequestParams params = new MicroRequestParams();
		LocalUserModel local_model = new LocalUserModel();
		local_model.setLoginId("0");
		userName = mobile_find_num.getText().toString().trim();
		params.put("Mobile", "" + userName);

		TypeToken<List<GetMobileCodeModel>> typeToken = new TypeToken<List<GetMobileCodeModel>>() {
		};
		new FinalFetch<GetMobileCodeModel>(
						new IFetch<GetMobileCodeModel>() {

							@Override
							public void onSuccess(List<GetMobileCodeModel> datas) {
								if (datas.size() > 0) {
									GetMobileCodeModel model = datas.get(0);
									P_2.OperationSuccess("加载成功");
									// Result "1" shows a sent-code toast, starts the countdown and
									// stores CodeId; "0" shows the server's ResultInfo text
									// instead.
									if ("1".equals(model.Result)) {
										Toast.makeText(FindPasswordActivity.this
																		.getApplication(),
														"验证码已下发",
														Toast.LENGTH_SHORT)
														.show();
										doCountTime();
										codeId = "" + model.Data.CodeId;
									}
									if ("0".equals(model.Result)) {
										Toast.makeText(FindPasswordActivity.this.getApplication(),
														model.ResultInfo,
														Toast.LENGTH_SHORT)
														.show();
									}
								}
							}

							@Override
							public void onFetching(int proccess) {
							}

							@Override
							public void onPrevious() {
							}

							@Override
							public void onFail(ResultModel result) {
								L.I(Constant.CONNECT_FAILURE);
								P_2.OperationFail("请求失败");
							}
						}, params, typeToken, "Common/GetMobileSecurityCode");

	}

	// 验证手机号是否注册
	private void doCheckIsRegisterAleady() {
		// The field read follows the chosen option, so an edit to the phone field while the mail
		// option is chosen checks the mail field instead.
		userName = (rb_find_by_email.isChecked() ? mail_find_number : mobile_find_num).getText().toString().trim();
		// Only an 11-character trimmed phone input (or a valid e-mail while the email option is
		// chosen) triggers the check; other text leaves isBind unchanged from the last check.
		if (rb_find_by_email.isChecked() ? !X.isEmailVerify(userName) : userName.length() != 11) {
			// For example, typing the 11th digit sends the check. A 12th digit returns here, and
			// isBind keeps the answer given for the 11-digit number.
			return;
		}

		if (!N.isConnected(BaseApplication.getInstance())) {
			T.D("无法连接网络");
			return;
		}
		P_2.OperationIng("正在加载");
		MicroRequestParams params = new MicroRequestParams();
		LocalUserModel local_model = new LocalUserModel();
		local_model.setLoginId("0");
		userName = (rb_find_by_email.isChecked() ? mail_find_number : mobile_find_num).getText().toString().trim();
		// Both a phone number and an e-mail address go under the same UserName key to
		// CarVendor/CheckUser.
		params.put("UserName", "" + userName);

		TypeToken<List<ResultModel>> typeToken = new TypeToken<List<ResultModel>>() {
		};
		new FinalFetch<ResultModel>(new IFetch<ResultModel>() {

			@Override
			public void onSuccess(List<ResultModel> datas) {
				if (datas.size() > 0) {
					ResultModel model = datas.get(0);
					P_2.OperationSuccess("加载成功");
					// Result "1" marks the account as registered. "0" marks it unregistered and
					// asks the user to register, and onFail leaves isBind as it was.
					if ("1".equals(model.Result)) {
						isBind = true;
					}
					if ("0".equals(model.Result)) {
						isBind = false;
						Toast.makeText(FindPasswordActivity.this.getApplication(), "请先注册", Toast.LENGTH_SHORT).show();
					}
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

			@Override
			public void onPrevious() {
			}
		}, params, typeToken, "CarVendor/CheckUser");

	}

	/**
	 * Shows the back button in the title bar; tapping it only finishes this screen.
	 */
	private void initTitle() {
		btn_left = (ImageButton) findViewById(R.id.Btn_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_left.setVisibility(View.VISIBLE);
		tv_title.setText("找回密码");
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FindPasswordActivity.this.finish();
			}
		});

	}

	// 取消控制发送验证码时间的计时
	@Override
	public void onDetach() {
		// Calls doCancle on the countdown button when detached, stopping the count that drives the
		// label updates.
		super.onDetach();
		btn_get_password.doCancle();
	}

	// 开始发送验证码计数器
	private void doCountTime() {
		btn_get_password.StartCount();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics page name started here must match the one ended in onPause, because the
		// page start and end calls are reported as a pair.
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
