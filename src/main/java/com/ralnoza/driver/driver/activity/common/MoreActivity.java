/*
 * Settings screen showing the app version, with rows to rate the app in a store, check for
 * updates, open password settings and sign out. Every row click reaches onClick, which dispatches
 * on the view id. Sign-out asks for confirmation, then calls the logout endpoint. Only on a
 * non-null success does it clear the stored user, open the login screen, pass this activity to
 * ActivityManager.logout and stop the socket service.
 */
package com.ralnoza.driver.driver.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.login.LoginActivity;
import com.ralnoza.driver.driver.activity.common.passwordprotect.PassWordSetActivity;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.inter.AutoUpdateListener;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.AutoUpdateManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.socket.MinaService;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 更多界面
 *
 */
public class MoreActivity extends BaseActivity {

	private TextView view_header_back;
	private TextView view_header_content;
	private TextView tv_version;
	private TextView tv_shang_ge_hao_ping;
	private TextView tv_update_new_version;
	private TextView tv_psw_set;
	private TextView tv_login_out;

	@Override
	public int getContentViewId() {
		return R.layout.activity_more;
	}

	@Override
	public void getLastPageBundle() {
	}

	@Override
	public void initView() {
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_shang_ge_hao_ping = (TextView) findViewById(R.id.tv_shang_ge_hao_ping);
		tv_update_new_version = (TextView) findViewById(R.id.tv_update_new_version);
		tv_psw_set = (TextView) findViewById(R.id.tv_psw_set);
		tv_login_out = (TextView) findViewById(R.id.tv_login_out);
		view_header_back = (TextView) findViewById(R.id.view_header_back);
		view_header_content = (TextView) findViewById(R.id.view_header_content);
	}

	@Override
	public void initListener() {
		tv_shang_ge_hao_ping.setOnClickListener(this);
		tv_update_new_version.setOnClickListener(this);
		tv_login_out.setOnClickListener(this);
		view_header_back.setOnClickListener(this);
		tv_psw_set.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The version string from Utils gets a "V" prefix.
		tv_version.setText("V" + Utils.getVersion(context));
		view_header_content.setText("更多");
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
		case R.id.view_header_back:
			ActivityManager.getInstance().removeActivity(this);
			break;
		case R.id.tv_shang_ge_hao_ping:
			//上个应用市场的好评
			String pkgName = "com.ralnoza.driver";
			// The empty market package leaves the choice of store app to the system.
			launchAppDetail(pkgName, "");
			break;
		case R.id.tv_update_new_version:
			checkUpdate();
			break;
		case R.id.tv_login_out:
			// Logout runs only when the user confirms in this dialog.
			showConfirmDialog("退出登录", "确定", "取消", new ConfirmDialog.OnConfirmListener() {
				@Override
				public void onConfirm(ConfirmDialog confirmDialog) {
					Logout();
				}
			});
			break;
		case R.id.tv_psw_set:
			//密码设置

			startActivity(new Intent(context,PassWordSetActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 退出登录
	 */
	private void Logout() {
		Map<String, Object> params = new HashMap<>();
		VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                BaseBean.class,Constants.URL_DRIVER_HOME_LOGOUT,
				params, new ResultListener<BaseBean>() {
					@Override
					public void success(BaseBean response) {
						// A null response, a failure or an empty answer all leave the user signed
						// in with no message.
						if (response != null) {
							Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
							// The stored user data is cleared before the login screen starts.
							new LocalUserModel().clear();
							startActivity(intent);
							ActivityManager.getInstance().logout(activity);
							stopMinaService();
						}
					}
					@Override
					public void fail(VolleyError error) {

					}
					@Override
					public void isEmpty() {

					}
				});
	}

	// 停止推送socket服务
	private void stopMinaService() {
		GlobalVariable.getInstance().isNeedRestartService = false;// 退出登录后,不需要重启MinaService
		Intent intent = new Intent(this, MinaService.class);
		stopService(intent);
	}

	/**
	 * 跳转到应用市场的应用详情页 market://details?id=应用程序的包名
	 *
	 * @param appPkg
	 *            应用包名 不能为空
	 * @param marketPkg
	 *            应用市场包名 可以为空
	 */
	public void launchAppDetail(String appPkg, String marketPkg) {
		try {
			// An empty app package returns without launching anything.
			if (TextUtils.isEmpty(appPkg))
				return;

			Uri uri = Uri.parse("market://details?id=" + appPkg);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// When marketPkg is empty no package is set, so any app that handles market: links may
			// open it.
			if (!TextUtils.isEmpty(marketPkg))
				intent.setPackage(marketPkg);

			// FLAG_ACTIVITY_NEW_TASK opens the store in its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			// Catches ActivityNotFoundException, thrown when no installed app handles market
			// links, and any other failure, and only prints it.
			e.printStackTrace();
		}
	}

	/**
	 * 手动检测版本更新信息
	 */
	private void checkUpdate() {
		AutoUpdateManager autoUpdateManager = new AutoUpdateManager(this);
		// Only the no-update case is handled here, with a toast saying the version is current; any
		// update prompt is left to AutoUpdateManager.
		autoUpdateManager.init(new AutoUpdateListener() {
			@Override
			public void notUpdate() {
				PromptManager.showToast(context, R.string.is_new_version);
			}
		});
	}
}
