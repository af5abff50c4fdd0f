/*
 * Lets a user who has verified a phone number set a new password. The two password fields are
 * checked in order: both filled, identical, then the strength pattern. Only then is the MD5 of the
 * password posted to "CarVendor/ChangePwd" with the change and login ids read from LocalUserModel.
 * A successful reply is saved locally, the state is set online, and the app goes to LoginActivity.
 * onResume and onPause report paired analytics page events.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.login.LoginActivity;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.model.ReplacePassWordResultModel;
import com.micro.http.MicroRequestParams;
import com.micro.utils.M;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @Description:手机找回-重置密码
 */
public class PhoneFindPasswordActivity extends BaseActivity {
	private EditText set_new_passw;// 设置密码
	private EditText complete_new_passw;// 确认密码
	private Button btn_complete_mobile;// 确定按钮
	private ImageButton btn_left;
	private TextView txt_title;
	String result_info = "default";
	private String mobile_num;// 手机号
	private String certify_code;// 验证码
	private String codeId;// 找回码

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_findpass_by_mobile);
		initView();
		initTitle();
	};

	/**
	 * @Description:初始化界面
	 */
	private void initView() {
		set_new_passw = (EditText) findViewById(R.id.set_new_passw);
		complete_new_passw = (EditText) findViewById(R.id.complete_new_passw);

		btn_complete_mobile = (Button) findViewById(R.id.btn_complete_mobile);
		btn_complete_mobile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doPhoneFindPassComplete();

			}
		});

	}

	public void doPhoneFindPassComplete() {

		LocalUserModel locm = new LocalUserModel();
		String pass_one = set_new_passw.getText().toString().trim();
		String pass_two = complete_new_passw.getText().toString().trim();
		// Each check shows one toast and stops, so the user sees only the first failing rule.
		if (TextUtils.isEmpty(set_new_passw.getText().toString().trim())) {
			PromptManager.showToast(this, R.string.please_input_new_password);
		} else if (TextUtils.isEmpty(complete_new_passw.getText().toString()
				.trim())) {
			PromptManager.showToast(this, R.string.please_input_ensure_password);
		} else if (!(set_new_passw.getText().toString().trim()
				.equals(complete_new_passw.getText().toString().trim()))) {
			// Both values are trimmed before comparing, so "abc123 " and "abc123" count as the
			// same.
			PromptManager.showToast(this, R.string.two_times_not_yi_zhi);
		} else if (!complete_new_passw
				.getText()
				.toString()
				.trim()
				.matches("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,18}$")) {
			// The pattern needs 6 to 18 characters that are not all digits, not all letters and
			// not all symbols. For example, "abc123" passes, while "123456" and "abcdefg" fail.
			// Only the confirm field is tested, which is enough because it already equals the
			// first field.
			PromptManager.showToast(this, "密码不符合要求");
		} else {
			P_2.OperationIng("正在加载");
			MicroRequestParams params = new MicroRequestParams();
			LocalUserModel loc = new LocalUserModel();
			// The login state is set to unknown before the request goes out.
			loc.setLogin_State(LocalUserModel.LOGIN_STATE_UNKNOW);

			// Only the MD5 digest of the new password is sent, never the plain text.
			params.put("Pwd", M.getMd5Value("" + pass_one));
			params.put("ChangePwdId", "" + locm.getChangePwdId());
			params.put("TempLoginId", "" + locm.getLoginId());
			// The login id is reset only after it has been put into the params, so the request
			// still carries the old temporary id.
			locm.setLoginId("0");

			TypeToken<List<ReplacePassWordResultModel>> typeToken = new TypeToken<List<ReplacePassWordResultModel>>() {
			};
			new FinalFetch<ReplacePassWordResultModel>(
					new IFetch<ReplacePassWordResultModel>() {

						@Override
						public void onSuccess(
								List<ReplacePassWordResultModel> datas) {
							// The first list element is read as the server's reply.
							ReplacePassWordResultModel model = datas.get(0);
							// Any Result other than "1" is a refusal, and the server's ResultInfo
							// is shown to the user.
							if (!"1".equals(model.Result)) {
								P_2.OperationFail(model.ResultInfo);
								return;
							}
							LocalUserModel locm = new LocalUserModel();
							locm.SaveUserModel2Local(model.Data);
							locm.setLogin_State(LocalUserModel.LONGIN_STATE_ONLINE);

							Intent intent = new Intent();
							intent.setClass(PhoneFindPasswordActivity.this,
									LoginActivity.class);
							// This extra tells LoginActivity that it was opened after a password
							// reset.
							intent.putExtra(Constant.IS_FROM_PhoneFindPasswordActivity, true);
							startActivity(intent);
							// Finishing this screen removes it from the back stack after the move
							// to login.
							finish();
						}

						@Override
						public void onPrevious() {

						}

						@Override
						public void onFetching(int proccess) {
						}

						@Override
						public void onFail(ResultModel result) {
							// Network or parse failures show one fixed message in place of server
							// text.
							P_2.OperationFail("请求失败");
						}
					}, params, typeToken, "CarVendor/ChangePwd");

		}
	}

	/**
	 * @Description:初始化标题栏
	 */
	private void initTitle() {
		// 返回键
		btn_left = (ImageButton) findViewById(R.id.Btn_left);

		// 标题textview
		txt_title = (TextView) findViewById(R.id.tv_title);
		// The title back button is hidden, so this screen has no title-bar exit.
		btn_left.setVisibility(View.GONE);

		txt_title.setText("重置密码");

	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		// This closes the page that onResume opened under the same name, keeping the analytics
		// events paired.
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
}
