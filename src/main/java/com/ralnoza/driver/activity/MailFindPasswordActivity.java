/*
 * Reset-password screen where the user types a new password twice. onClick checks the two entries
 * and then calls doMailFindPassComplete. That method posts Pwd, ChangePwdId and LoginId, the last
 * two from LocalUserModel, to "CarVendor/ForgetPwd". When the reply has Result "1", it saves the
 * returned Data locally, marks the login state online, opens the common login LoginActivity and
 * finishes. Any other Result passes ResultInfo to P_2.OperationFail.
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
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.model.ReplacePassWordResultModel;
import com.micro.http.MicroRequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MailFindPasswordActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton btn_left;//标题左侧按钮
	private TextView txt_title;//标题

	private EditText set_new_passw_mail;// 新密码
	private EditText complete_new_passw_mail;//完成新密码
	private Button btn_complete_mail;// 完成按钮
	/**
	 * Set in onClick before doMailFindPassComplete runs; the request reads pass, so onClick has to
	 * fill it first.
	 */
	private String pass;
	private String password;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_findpass_by_mail);
		//初始化组件
		initView();
		//初始化标题栏
		initTitle();
	}


	// 初始化组件
	private void initView() {

		set_new_passw_mail = (EditText) findViewById(R.id.set_new_passw_mail);
		complete_new_passw_mail = (EditText) findViewById(R.id.complete_new_passw_mail);
		btn_complete_mail = (Button) findViewById(R.id.btn_complete_mail);
		// 事件监听
		btn_complete_mail.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_complete_mail: //完成
			// Both entries are trimmed, so surrounding spaces are ignored: "  abc123 " is checked
			// and sent as "abc123".
			pass = set_new_passw_mail.getText().toString().trim();
			password = complete_new_passw_mail.getText().toString().trim();
			// Checks run in order: first entry empty, second empty, mismatch, then length; the
			// first one that fails shows its message and stops.
			if (TextUtils.isEmpty(pass)) {
				T.D("请输入密码");
				return;
			}
			if (TextUtils.isEmpty(password)) {
				T.D("请再次输入密码");
				return;
			}
			if (!pass.equals(password)) {
				T.D("两次输入密码不一致，请重新输入！");
				return;
			}
			// Length is counted after trimming, so "12345" typed twice passes the match check but
			// is rejected here.
			if (pass.length() < 6) {
				T.D("密码长度不能小于6位！");
				return;
			}

			doMailFindPassComplete();

			break;

		default:
			break;
		}
	}

	private void doMailFindPassComplete() {
		P_2.OperationIng("正在加载");
		LocalUserModel  locm=new LocalUserModel();
		MicroRequestParams params = new MicroRequestParams();
		params.put("Pwd",""+pass);
		params.put("ChangePwdId",""+locm.getChangePwdId());
		params.put("LoginId",""+locm.getLoginId());

		TypeToken<List<ReplacePassWordResultModel>> type = new TypeToken<List<ReplacePassWordResultModel>>() {
		};
		new FinalFetch<>(new IFetch<ReplacePassWordResultModel>() {
			@Override
			public void onSuccess(List<ReplacePassWordResultModel> datas) {
				// Only the first element is read; the reply is expected to hold at least one.
				ReplacePassWordResultModel model=datas.get(0);
				if (!"1".equals(model.Result)) {
					P_2.OperationFail(model.ResultInfo);
					return;
				}
				LocalUserModel locm=new LocalUserModel();
				locm.SaveUserModel2Local(model.Data);
				// The constant is named LONGIN_STATE_ONLINE, spelled as shown.
				locm.setLogin_State(LocalUserModel.LONGIN_STATE_ONLINE);
				Intent intent = new Intent();
				// The fully qualified name picks the LoginActivity in the common.login package
				// rather than the one in this package.
				intent.setClass(MailFindPasswordActivity.this, com.ralnoza.driver.driver.activity.common.login.LoginActivity.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onFetching(int proccess) {

			}

			@Override
			public void onPrevious() {

			}

			@Override
			public void onFail(ResultModel result) {
				P_2.OperationFail("请求失败");
			}
		}, params, type,"CarVendor/ForgetPwd");
	}


	// 初始化标题
	private void initTitle() {
		btn_left = (ImageButton) this.findViewById(R.id.Btn_left);
		txt_title = (TextView) this.findViewById(R.id.tv_title);
		// The back button in the title bar is hidden, so the title bar gives no way to leave.
		btn_left.setVisibility(View.GONE);
		txt_title.setText("重置密码");
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Page name "SplashScreen" is reported here, and onPageEnd in onPause closes the page.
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
