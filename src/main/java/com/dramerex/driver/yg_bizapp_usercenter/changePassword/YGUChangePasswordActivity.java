/*
 * Changes the login password from one screen. changePassword checks the three fields locally in a
 * fixed order and shows the first rule that fails in tv_tips. Only when all checks pass does it
 * send the new and old passwords as lowercase MD5 hex. On code 10000 it shows a toast and closes;
 * other codes show the server message and keep the fields. The request is tagged so onDestroy can
 * cancel it.
 */
package com.dramerex.driver.yg_bizapp_usercenter.changePassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.YGFMD5;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUUtils;

/**
 * 修改登录密码：原密码 + 两次新密码（8-16 位，含数字和字母），POST /v4/driver/password，
 * 密码以小写 MD5 提交。
 */
public class YGUChangePasswordActivity extends YGFAbsBaseActivity implements View.OnClickListener {
    /**
     * Shared by the request callback and the cancel in onDestroy.
     */
    private static final String TAG = "changePassword";
    EditText et_old_password;
    EditText et_new_password;
    EditText et_confirm_password;
    Button bt_confirm;
    TextView tv_tips;

    @Override
    protected int setLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView() {
        YGUStatusBarUtils.setWindowStatusBarColor(this, R.color.ygu_21293f);
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    protected void initData() {
        // The confirm button is never disabled; every check runs on click.
        tv_tips.setVisibility(View.GONE);
    }

    @Override
    protected void initAction() {
        findViewById(R.id.iv_back).setOnClickListener(new YGFNoDoubleClickListener(this));
        bt_confirm.setOnClickListener(new YGFNoDoubleClickListener(this));
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            finish();
        } else if (R.id.bt_confirm == v.getId()) {
            changePassword();
        }
    }

    /**
     * Checks run in order: old password present, new password passes YGUUtils.checkPassword,
     * confirmation equals the new password, new password differs from the old. Only the first
     * failure is shown; for example, an empty old password together with a mismatched confirmation
     * shows only "请输入原密码".
     */
    private void changePassword() {
        String oldPassword = et_old_password.getText().toString();
        String newPassword = et_new_password.getText().toString();
        // Only emptiness is checked here; whether the old password is right is decided by the
        // server.
        if (oldPassword.length() == 0) {
            showTips("请输入原密码");
        } else if (!YGUUtils.checkPassword(newPassword)) {
            showTips("新密码需为8-16位数字和字母的组合");
        } else if (!newPassword.equals(et_confirm_password.getText().toString())) {
            showTips("两次输入的新密码不一致");
        } else if (newPassword.equals(oldPassword)) {
            showTips("新密码不能与原密码相同");
        } else {
            // Clears any stale tip before the request starts.
            tv_tips.setVisibility(View.GONE);
            showLoading();
            // The new password's hash goes first and the old one's second.
            YGSLoginServiceImp.getInstance().changePassword(YGFMD5.MD5(newPassword).toLowerCase(),
                    YGFMD5.MD5(oldPassword).toLowerCase(), new YGFRequestCallBack(TAG) {
                        @Override
                        public void onSuccess(YGFBaseResult result) {
                            super.onSuccess(result);
                            dismissLoading();
                            if (result == null) {
                                return;
                            }
                            if (result.getCode() == 10000) {
                                showSuccessToast("密码修改成功");
                                // The screen closes only on success; otherwise the typed fields
                                // stay so the driver can correct them.
                                finish();
                            } else {
                                showTips(result.getCodeMessage());
                            }
                        }

                        @Override
                        public void onFailed(int errCode, String reason) {
                            super.onFailed(errCode, reason);
                            // On failure only the loading is closed and no tip is shown.
                            dismissLoading();
                        }
                    });
        }
    }

    private void showTips(String tips) {
        tv_tips.setVisibility(View.VISIBLE);
        tv_tips.setText(tips);
    }

    @Override
    protected YGFIPresenter getImpPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending password change once the screen is destroyed.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag(TAG);
    }
}
