/*
 * Lets the user bind an email address for account security, either during registration, when the
 * password row is hidden and not required, or later, when the password is also sent. Tapping the
 * get-code label validates the address, starts a ten-minute countdown, then requests a code.
 * Countdown ticks and request failures post messages to one Handler, which is the only place the
 * label is disabled, counted down or restored. The flag field is cleared while a countdown runs,
 * so the email TextWatcher stops re-enabling the label. Both submit paths post to the same bind
 * endpoint and differ only in their parameters and in what follows success.
 */
package com.ralnoza.driver.driver.activity.common.passwordprotect;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.MD5;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

public class BindMailActivity extends BaseActivity implements TextWatcher {
	private ImageView view_header_back;
	private TextView view_header_content;
	private TextView tv_getcode;
	private Button btn_commit;
	private EditText et_password;
	private EditText et_mail;
	private EditText et_code;
	private RelativeLayout rl_psw;
	/**
	 * True while no countdown is running; afterTextChanged only changes button state while it is
	 * true, and the handler sets it back when the countdown reaches zero.
	 */
	private boolean flag = true;
	/**
	 * A new timer is built on every valid get-code tap, and message 3 in the handler cancels it.
	 */
	private CountDownTimer timer;
	/**
	 * Read once from the launching intent; it decides whether the password row shows, which inputs
	 * are required, the typeId and SecretType sent, and whether success opens HomeActivity or
	 * closes this screen.
	 */
	private boolean isFromRegister = false;
	private CustomDialog dialog;

	@Override
	public int getContentViewId() {
		return R.layout.activity_bind_mail;
	}

	@Override
	public void getLastPageBundle() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra falls back to false, which gives the normal binding mode that
			// requires a password.
			isFromRegister = intent.getBooleanExtra("isFromRegister", false);
		}
	}

	@Override
	public void initView() {
		view_header_back = (ImageView) findViewById(R.id.view_header_back);
		view_header_content = (TextView) findViewById(R.id.view_header_content);
		tv_getcode = (TextView) findViewById(R.id.tv_getcode);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		et_password = (EditText) findViewById(R.id.et_password);
		et_mail = (EditText) findViewById(R.id.et_mail);
		et_code = (EditText) findViewById(R.id.et_code);
		rl_psw = (RelativeLayout) findViewById(R.id.rl_psw);
	}

	@Override
	public void initListener() {
		view_header_back.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
		tv_getcode.setOnClickListener(this);
		et_mail.addTextChangedListener(this);
	}

	@Override
	public void initData() {
		view_header_content.setText("绑定邮箱密保");
		dialog = new CustomDialog(this);
		// Hiding the row matches onClick, which skips the password check in this mode.
		if (isFromRegister) {
			rl_psw.setVisibility(View.GONE);
		}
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
		case R.id.btn_commit:
			// Only the code is checked here; the email field gets no check at this step, but
			// afterTextChanged disables btn_commit whenever the trimmed email is blank and no
			// countdown is running.
			if (isFromRegister) {//注册时绑定邮箱，密码不用输入
				if (et_code.getText().toString().trim().equals("")) {
					PromptManager.showToast(this, "请输入验证码");
				} else {
					registerBindMail();
				}
			} else {
				if (et_password.getText().toString().trim().equals("")) {
					PromptManager.showToast(this, "请输入密码");
				} else if (et_code.getText().toString().trim().equals("")) {
					PromptManager.showToast(this, "请输入验证码");
				} else {
					bindMail();
				}
			}
			break;
		case R.id.tv_getcode:
			String mail = et_mail.getText().toString().trim();
			// An invalid address only shows a toast, so no timer starts and no request is sent.
			if (emailValidation(mail)) {
				flag = false;
				// 10 * 60 * 1000 = 600000 ms in total with a tick every 1000 ms, so the label
				// counts down from about 600 seconds.
				timer = new CountDownTimer(10 * 60 * 1000, 1000) {
					@Override
					public void onTick(long l) {
						// The cast applies before the division, which is harmless because values
						// up to 600000 fit in an int; for example, 599000 ms left gives 599.
						int time = (int) l / 1000;
						Message msg = Message.obtain();
						// arg1 1 marks a countdown update for the handler, and arg2 carries the
						// seconds left.
						msg.arg1 = 1;
						msg.arg2 = time;
						handler.sendMessage(msg);
					}

					@Override
					public void onFinish() {
						Message msg = Message.obtain();
						msg.arg1 = 1;
						// Posting 0 makes the handler restore the label and set flag back to true.
						msg.arg2 = 0;
						handler.sendMessage(msg);
					}
				};
				// The timer starts before the request, so the label is disabled at once; if the
				// send then fails, message 3 cancels it.
				timer.start();
				getacptcha(mail);
			} else {
				PromptManager.showToast(this, "邮箱格式不正确");
			}
			break;
		}
	}

	/**
	 * 绑定邮箱
	 */
	private void bindMail() {
		// A Result of 1 closes the screen; any other result, a failure or an empty reply only
		// dismisses the dialog and shows nothing.
		dialog.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("LoginId", localUserModel.getLoginId());
		// The trimmed password is sent as its MD5 hash in lower case, not as plain text.
		params.put("Password", MD5.MD5(et_password.getText().toString().trim()).toLowerCase());
		params.put("SecretSecurityContent", et_mail.getText().toString().trim());
		params.put("ValidateCode", et_code.getText().toString().trim());
		params.put("SecretType", 2);
		VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, BaseBean.class,
				Constants.URL_DRIVER_BindEmailForSecurity, params,new ResultListener<BaseBean>() {
					@Override
					public void success(BaseBean response) {
						dialog.dismiss();
						if (response != null && response.Result == 1) {
							PromptManager.showToast(BindMailActivity.this,"绑定邮箱成功");
							ActivityManager.getInstance().removeActivity(BindMailActivity.this);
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
	 * 注册时绑定邮箱
	 */
	private void registerBindMail(){
		dialog.show();
		Map<String, Object> params = new HashMap<String, Object>();
		// This path sends no Password and uses SecretType 1 instead of 2; on success it opens
		// HomeActivity rather than closing this screen.
		params.put("LoginId", localUserModel.getLoginId());
		params.put("SecretSecurityContent", et_mail.getText().toString().trim());
		params.put("ValidateCode", et_code.getText().toString().trim());
		params.put("SecretType", 1);
		VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, BaseBean.class,
				Constants.URL_DRIVER_BindEmailForSecurity, params,new ResultListener<BaseBean>() {
					@Override
					public void success(BaseBean response) {
						dialog.dismiss();
						if (response != null && response.Result == 1) {
							PromptManager.showToast(BindMailActivity.this,"绑定成功");
							Intent intent = new Intent(BindMailActivity.this,HomeActivity.class);
							startActivity(intent);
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
	 * 获取验证码
	 */
	private void getacptcha(String mail) {
		dialog.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("LoginId", localUserModel.getLoginId());
		params.put("email", mail);
		// The typeId depends on the mode: 32 when coming from registration, 31 otherwise.
		params.put("typeId", isFromRegister ? 32 : 31);
		VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, BaseBean.class,
				Constants.URL_DRIVER_SendEmailForSecurity, params,new ResultListener<BaseBean>() {
					@Override
					public void success(BaseBean response) {
						dialog.dismiss();
						if (response != null && response.Result == 1) {
							PromptManager.showToast(BindMailActivity.this,"发送验证码成功");
						} else {
							PromptManager.showToast(BindMailActivity.this,"发送验证码失败");
							Message msg = Message.obtain();
							msg.arg1 = 3;
							handler.sendMessage(msg);
						}

					}

					@Override
					public void fail(VolleyError error) {
						// A network failure and an empty reply reset the label in the same way as
						// a rejected send.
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

	public boolean emailValidation(String email) {
		String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		return email.matches(regex);
	}

	/**
	 * The field initializer runs when the activity is built, so this Handler uses that thread's
	 * Looper and handleMessage updates views there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:
				// Every tick shows the seconds left and keeps the label disabled and grey until
				// arg2 reaches 0.
				tv_getcode.setText(msg.arg2 + "s后重新获取");
				tv_getcode.setEnabled(false);
				tv_getcode.setTextColor(getResources().getColor(R.color.minor_textcolor3));
				if (msg.arg2 <= 0) {
					flag = true;
					tv_getcode.setEnabled(true);
					tv_getcode.setText(getResources().getText(R.string.checkcode));
					tv_getcode.setTextColor(getResources().getColor(R.color.color_fe6813));
				}
				break;
			case 3:
				// Cancelling stops further ticks from overwriting the restored label.
				timer.cancel();
				tv_getcode.setEnabled(true);
				tv_getcode.setText(getResources().getText(R.string.checkcode));
				tv_getcode.setTextColor(getResources().getColor(R.color.color_fe6813));
				break;
			}
		}
	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// While a countdown runs, edits to the email are ignored, so they cannot re-enable the
		// label early.
		if (flag) {
			// A non-blank email enables both the get-code label and the submit button; a blank one
			// disables both.
			if (!"".equals(et_mail.getText().toString().trim())) {
				tv_getcode.setEnabled(true);
				btn_commit.setEnabled(true);
				tv_getcode.setText(getResources().getText(R.string.checkcode));
				tv_getcode.setTextColor(getResources().getColor(R.color.color_fe6813));
			} else {
				btn_commit.setEnabled(false);
				tv_getcode.setEnabled(false);
				tv_getcode.setTextColor(getResources().getColor(R.color.minor_textcolor3));
			}
		}
	}
}
