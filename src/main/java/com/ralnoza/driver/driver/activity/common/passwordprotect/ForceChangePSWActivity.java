/*
 * Forces a password change on a screen with no title bar and a back key that does nothing, so it
 * can only be left through a successful save. The typed old password is checked locally against
 * the stored plain-text password, and the new one against the complexity rule. The request sends
 * hashes, with the new password used for both Pwd and PwdConfirm. On success it updates the stored
 * password and closes.
 */
package com.ralnoza.driver.driver.activity.common.passwordprotect;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.utils.MD5;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 描述：强制修改密码 <br>
 * <p>
 * <br>
 */
public class ForceChangePSWActivity extends BaseActivity {

	private TextView tv_save;
	private EditText et_old_pwd;
	private EditText et_new_psw;
	private CustomDialog dialog;

	@Override
	public int getContentViewId() {
		// requestWindowFeature only takes effect before the window content is set, so it is placed
		// in the method that supplies the layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.activity_force_change_psw;
	}

	@Override
	public void getLastPageBundle() {

	}

	@Override
	public void initView() {
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_psw = (EditText) findViewById(R.id.et_new_psw);
		tv_save = (TextView) findViewById(R.id.tv_save);
	}

	@Override
	public void initListener() {
		tv_save.setOnClickListener(this);
	}

	@Override
	public void initData() {

		dialog = new CustomDialog(this);
	}

	@Override
	public void requestNetwork() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void onClick(View v) {
		// There is no call to super.onClick, so only tv_save is handled on this screen.
		switch (v.getId()) {
		// 保存
		case R.id.tv_save:
			String passw1 = et_old_pwd.getText().toString().trim();
			String passw2 = et_new_psw.getText().toString().trim();
			// This compares plain text with localUserModel's stored password, which this screen
			// and ChangePasswordActivity update after a successful change.
			if (!passw1.equals(localUserModel.getPassWord())) {
				Toast.makeText(this, "旧密码不正确", Toast.LENGTH_LONG).show();
			} else if (!passw2.matches("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,18}$")) {// 密码复杂度校验
				Toast.makeText(this, "密码设置格式不正确", Toast.LENGTH_LONG).show();

			} else {
				requestChangePwd(passw1, passw2);
			}
			break;
		}
	}

	/**
	 * 请求修改密码
	 */
	private void requestChangePwd(final String passWordOld, final String passWordNew) {
		dialog.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("OldPwd", MD5.MD5(passWordOld).toLowerCase());
		params.put("Pwd", MD5.MD5(passWordNew).toLowerCase());
		// There is no confirm field here, so the new password's hash fills both Pwd and
		// PwdConfirm.
		params.put("PwdConfirm", MD5.MD5(passWordNew).toLowerCase());

		VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, BaseBean.class,
						Constants.URL_DRIVER_CHANGE_PWD, params, new ResultListener<BaseBean>() {
							@Override
							public void success(BaseBean response) {
								dialog.dismiss();
								if (response != null) {
									if (response.Result == 1) {
										// Storing the new plain text keeps later local
										// old-password checks in step with the server.
										localUserModel.setPassWord(passWordNew);// 更新本地密码
										Toast.makeText(ForceChangePSWActivity.this, "密码修改成功，请牢记", Toast.LENGTH_LONG).show();
										ActivityManager.getInstance().removeActivity(ForceChangePSWActivity.this);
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
	 * 屏蔽返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the user on this screen; other keys return false without
		// reaching super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
}
