/*
 * Lets a user who forgot a password verify a mobile number with an SMS code, then sends them on
 * the recovery path the server picks. Tapping the get-code view starts a 60-second CountDownTimer,
 * whose ticks go through handler to relabel that view, and getacptcha asks for a code and stores
 * the returned codeId. The submit view passes phone, code and codeId to foundPwd. On success,
 * foundPwd saves LoginId and SecretKey to localUserModel and branches on SecretSecurityType: it
 * closes the screen, opens the ID card reset, shows a prompt page, or offers ID card or email.
 * Until a code request succeeds, codeId stays 0 and foundPwd sends 0.
 */
package com.ralnoza.driver.driver.activity.common.passwordprotect;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.FoundPwdResultBean;
import com.ralnoza.driver.driver.bean.FoundPwdResultModel;
import com.ralnoza.driver.driver.bean.MobileSecurityCodeBean;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * @Description: 忘记密码
 * 
 */
public class ForgotPwdTransParentActivity extends BaseActivity {

	private EditText et_phone;
	private EditText et_code;
	private TextView tv_get_psw;
	private TextView tv_getcode;
	private ImageView iv_close;

	private String mobilerexback = "";
	private String CustomMobile;

	/**
	 * Set only by a successful getacptcha response and sent back as CodeId by foundPwd.
	 */
	private int codeId;// 验证码
	/**
	 * The LoginId from the mobile verification, handed on to the ID card reset.
	 */
	private int loginId;

	/**
	 * A new timer is created on every get-code tap with a phone entered; handler message 3 cancels
	 * it when the code request fails.
	 */
	private CountDownTimer timer;
	/**
	 * Cleared when a countdown starts and set again when handler sees the remaining seconds reach
	 * 0.
	 */
	private boolean flag = true;
	/**
	 * One progress dialog is shared by all three requests; each request shows it, and each of its
	 * success, fail and isEmpty callbacks dismisses it.
	 */
	private CustomDialog dialog;

	@Override
	public int getContentViewId() {
		// requestWindowFeature only takes effect before content is added to the window, so this
		// call has to happen before the layout id returned here is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.activity_forgot_pwd_transparent;
	}

	@Override
	public void getLastPageBundle() {

	}

	@Override
	public void initView() {
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_get_psw = (TextView) findViewById(R.id.tv_get_psw);
		tv_getcode = (TextView) findViewById(R.id.tv_getcode);
		iv_close = (ImageView) findViewById(R.id.iv_close);
	}

	@Override
	public void initListener() {
		tv_get_psw.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		tv_getcode.setOnClickListener(this);
	}

	@Override
	public void initData() {
		dialog = new CustomDialog(this);
		// If the Mobile extra is absent, getStringExtra gives null and the field is shown empty.
		et_phone.setText(getIntent().getStringExtra("Mobile"));// 登录页带来的手机号
	}

	@Override
	public void requestNetwork() {
	}

	@Override
	public void destroy() {

	}

	@Override
	public void onClick(View v) {
		String number = et_phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.iv_close:
			ActivityManager.getInstance().removeActivity(this);
			break;
		case R.id.tv_get_psw:
			String SecurityCode = et_code.getText().toString().trim();
			// Sends the code as typed, together with the codeId kept from the last successful
			// getacptcha call, or 0 if none has succeeded.
			foundPwd(number, SecurityCode, codeId);
			break;
		case R.id.tv_getcode:
			// With an empty phone field, only a toast appears; neither the timer nor the request
			// starts.
			if (!TextUtils.isEmpty(number)) {

				flag = false;
				// Counts 60 s in 1 s steps, with callbacks on the main thread; each tick is
				// forwarded to handler with arg1 1 and the remaining whole seconds in arg2.
				timer = new CountDownTimer(60 * 1000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						// The cast binds before the division, so 59500 ms becomes 59500 / 1000 =
						// 59; the value never exceeds 60000, so the int holds it.
						int seconds = (int) millisUntilFinished / 1000;
						Message msg = Message.obtain();
						msg.arg1 = 1;
						msg.arg2 = seconds;
						handler.sendMessage(msg);

					}

					@Override
					public void onFinish() {
						// arg2 0 makes handler restore the view even if the last tick reported a
						// value above 0.
						Message msg = Message.obtain();
						msg.arg1 = 1;
						msg.arg2 = 0;
						handler.sendMessage(msg);
					}
				};
				// The timer starts before the request, so the view is disabled while the code is
				// being sent; a failed or empty response cancels it through message 3.
				timer.start();
				// 获取验证码
				getacptcha(number);
			} else {
				Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}


	/**
	 * Checks phone and code with the server. Only Result 1 with non-null Data leads anywhere; a
	 * failure, an empty result or any other Result only dismisses the dialog and leaves this
	 * screen open.
	 */
	private void foundPwd(String number, String securityCode, int codeId) {
		dialog.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Mobile", number);
		params.put("CodeId", codeId);
		params.put("Code", securityCode);
		VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, FoundPwdResultBean.class,
				Constants.URL_DRIVER_VerificationMobile, params, new ResultListener<FoundPwdResultBean>() {
					@Override
					public void success(FoundPwdResultBean response) {
						dialog.dismiss();
						if (response != null) {
							if (response.Result == 1) {
								if (response.Data != null) {
									FoundPwdResultModel data = response.Data;
									// Saves the LoginId both as a string in localUserModel and as
									// the int field used by foundPswByIdCard.
									localUserModel.setLoginId("" + data.LoginId);
									loginId = data.LoginId;
									localUserModel.setSecretKey(data.SecretKey);
									int secretSecurityType = data.SecretSecurityType;
									// Type 0 shows has_send_psw and closes; 1 goes to the ID card
									// reset; 2 shows the server's ResultInfo in
									// TranslucentPromptActivity and closes; 3 lets the user
									// choose; any other value does nothing and leaves this screen
									// open.
									switch (secretSecurityType) {
									case 0:
										PromptManager.showToast(context, getString(R.string.has_send_psw));
										ActivityManager.getInstance().removeActivity(ForgotPwdTransParentActivity.this);
										break;
									case 1:
										foundPswByIdCard();
										break;
									case 2:
										String content = response.ResultInfo;
										Intent intent = new Intent(ForgotPwdTransParentActivity.this,
												TranslucentPromptActivity.class);
										intent.putExtra("content", content);
										startActivity(intent);
										ActivityManager.getInstance().removeActivity(ForgotPwdTransParentActivity.this);
										break;
									case 3:
										// The confirm button takes the ID card path; the cancel
										// button sends the email reset instead.
										showConfirmDialog("请选择验证方式", "身份证", "邮箱", new ConfirmDialog.OnConfirmListener() {
											@Override
											public void onConfirm(ConfirmDialog confirmDialog) {
												foundPswByIdCard();
											}
										}, new ConfirmDialog.OnCancelListener() {
											@Override
											public void onCancel(ConfirmDialog confirmDialog) {
												sendEmail();
											}
										});
										break;
									default:
										break;
									}
								}
							}
						}
					}

					@Override
					public void fail(VolleyError error) {
						dialog.dismiss();
					}

					@Override
					public void isEmpty() {
						dialog.dismiss();
					}
				});
	}

	/**
	 * Has to run after foundPwd has stored loginId, because that value is what the ID card screen
	 * receives; this screen is then closed.
	 */
	private void foundPswByIdCard() {
		Intent intent = new Intent(this, ThrowIdCardFoundPSWActivity.class);
		intent.putExtra("LoginId", loginId);
		startActivity(intent);
		ActivityManager.getInstance().removeActivity(this);
	}

	/**
	 * Posts an empty parameter map to the email reset endpoint. On Result 1, shows the server's
	 * ResultInfo in TranslucentPromptActivity and closes this screen; any other outcome only
	 * dismisses the dialog.
	 */
	private void sendEmail() {
		dialog.show();
		Map<String, Object> params = new HashMap<String, Object>();
		VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, BaseBean.class,
				Constants.URL_DRIVER_EmailResetPwd, params, new ResultListener<BaseBean>() {
					@Override
					public void success(BaseBean response) {
						dialog.dismiss();
						if (response != null) {
							if (response.Result == 1) {
								String content = response.ResultInfo;
								Intent intent = new Intent(ForgotPwdTransParentActivity.this,
										TranslucentPromptActivity.class);
								intent.putExtra("content", content);
								startActivity(intent);
								ActivityManager.getInstance().removeActivity(ForgotPwdTransParentActivity.this);
							}
						}
					}

					@Override
					public void fail(VolleyError error) {
						dialog.dismiss();
					}

					@Override
					public void isEmpty() {
						dialog.dismiss();
					}
				});
	}



	/**
	 * Asks the server to send a code to number, with VerificationType 4. On Result 1 with Data,
	 * stores CodeId for foundPwd; fail and isEmpty post arg1 3 so handler stops the countdown and
	 * re-enables the view.
	 */
	private void getacptcha(String number) {
		dialog.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Mobile", number);
		params.put("VerificationType", 4);
		VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, MobileSecurityCodeBean.class,
				Constants.URL_DRIVER_GetMobileSecurityCode, params, new ResultListener<MobileSecurityCodeBean>() {
					@Override
					public void success(MobileSecurityCodeBean response) {
						dialog.dismiss();
						if (response != null) {
							if (response.Result == 1) {
								if (response.Data != null) {
									codeId = response.Data.CodeId;
									PromptManager.showToast(context, "发送验证码成功");
								}
							}
						}
					}

					@Override
					public void fail(VolleyError error) {
						Message msg = Message.obtain();
						msg.arg1 = 3;
						handler.sendMessage(msg);
						dialog.dismiss();
					}

					@Override
					public void isEmpty() {
						Message msg = Message.obtain();
						msg.arg1 = 3;
						handler.sendMessage(msg);
						dialog.dismiss();
					}
				});
	}

	/**
	 * Built with the no-argument constructor, so it is bound to the Looper of the thread that
	 * creates the activity, the main thread, which lets it touch views. It switches on arg1: 1 for
	 * countdown ticks, 3 for a failed code request.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {
			case 1:
				tv_getcode.setText(msg.arg2 + "s后重新获取");
				tv_getcode.setEnabled(false);
				tv_getcode.setTextColor(getResources().getColor(R.color.minor_textcolor3));
				// At 0, for example from onFinish, the countdown text written just above is
				// replaced by the checkcode label and the view is enabled again.
				if (msg.arg2 <= 0) {
					flag = true;
					tv_getcode.setEnabled(true);
					tv_getcode.setText(getResources().getText(R.string.checkcode));
					tv_getcode.setTextColor(getResources().getColor(R.color.color_fe6813));
				}
				break;
			case 3:
				// timer is non-null here because message 3 is only sent by getacptcha, and onClick
				// creates the timer before calling it.
				timer.cancel();
				tv_getcode.setEnabled(true);
				tv_getcode.setText(getResources().getText(R.string.checkcode));
				tv_getcode.setTextColor(getResources().getColor(R.color.color_fe6813));
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Passes the result to PermissionGen, which calls the method annotated for requestCode
		// 101, doCallCustom on grant or doFailCallCustom on denial.
		PermissionGen.onRequestPermissionsResult(this,requestCode, permissions, grantResults);
	}
	@PermissionSuccess(requestCode = 101)
	public void doCallCustom(){
		CommonLog.d("permissionCall-打电话");
		showConfirmDialog(CustomMobile, "呼叫", "取消", new ConfirmDialog.OnConfirmListener() {
			@Override
			public void onConfirm(ConfirmDialog confirmDialog) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + CustomMobile));
				startActivity(intent);
			}
		});
	}

	@PermissionFail(requestCode = 101)
	private void doFailCallCustom(){
		CommonLog.d("notPermissionCall-没有打电话权限");
		PromptManager.showToast(getApplicationContext(),"没有打电话权限");
	}
}
