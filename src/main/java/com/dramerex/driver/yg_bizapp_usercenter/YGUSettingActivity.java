/*
 * Drives the settings screen: initView looks up and hides views, initData fills the version label,
 * and initAction attaches click handlers that all route into onClick, which picks an action by
 * view id. The actions are opening web pages, starting other screens, checking for an app update,
 * or confirming and performing logout. Each network request shows a loading indicator first and
 * hides it in both its success and failure callbacks. Each request carries a string tag, and
 * onDestroy cancels pending requests by those same tags when the screen goes away.
 */
package com.dramerex.driver.yg_bizapp_usercenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.providers.YGFBaseProvider;
import com.android.jryghq.framework.ui.selectdialog.YGFSelectDialog;
import com.android.jryghq.framework.ui.selectdialog.interfaces.YGFOnDialogClickListener;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;
import com.dramerex.driver.yg_basic_service_d.api.system.YGSSystemServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSAppVersionUpdateResult;
import com.dramerex.driver.yg_basic_service_d.provider.YGSAppProvider;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.chanagePhoneNumber.YGUPwdVerificationActivity;
import com.dramerex.driver.yg_bizapp_usercenter.changePassword.YGUChangePasswordActivity;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUUtils;

public class YGUSettingActivity extends YGFAbsBaseActivity implements View.OnClickListener {

    private TextView tv_version;
    private TextView tv_bai_ming_dan, tv_feedback, tv_yin_shi_tiao_kuan;
    private RelativeLayout tv_update_new_version;
    private TextView tv_login_out, tv_change_phone_number, tv_change_password;
    private View h5_click;

    /**
     * Hidden in both initView and initData; only a long press on the version label makes it
     * visible, and its click branch does nothing.
     */
    private View see_message;

    @Override
    protected void initView() {
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_bai_ming_dan = (TextView) findViewById(R.id.tv_bai_ming_dan);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        tv_yin_shi_tiao_kuan = (TextView) findViewById(R.id.tv_yin_shi_tiao_kuan);
        tv_update_new_version = (RelativeLayout) findViewById(R.id.tv_update_new_version);
        tv_login_out = (TextView) findViewById(R.id.login_out);
        tv_change_phone_number = (TextView) findViewById(R.id.tv_change_phone_number);
        tv_change_password = (TextView) findViewById(R.id.tv_change_password);

        h5_click = findViewById(R.id.h5_click);

        see_message = findViewById(R.id.see_message);
        see_message.setVisibility(View.GONE);

        tv_bai_ming_dan.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        // The version text is prefixed with "V", so a version of "1.2.3" shows as "V1.2.3".
        tv_version.setText("V" + YGUUtils.getVersion(YGUSettingActivity.this));

        h5_click.setVisibility(View.GONE);

        see_message.setVisibility(View.GONE);
    }

    @Override
    protected void initAction() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every row below is wrapped around this activity as the listener, so all their taps end
        // up in the id switch in onClick.
        tv_feedback.setOnClickListener(new YGFNoDoubleClickListener(this));
        tv_bai_ming_dan.setOnClickListener(new YGFNoDoubleClickListener(this));
        tv_yin_shi_tiao_kuan.setOnClickListener(new YGFNoDoubleClickListener(this));
        tv_update_new_version.setOnClickListener(new YGFNoDoubleClickListener(this));
        tv_login_out.setOnClickListener(new YGFNoDoubleClickListener(this));
        tv_change_phone_number.setOnClickListener(new YGFNoDoubleClickListener(this));
        tv_change_password.setOnClickListener(new YGFNoDoubleClickListener(this));

        // Returning false reports the long press as not consumed.
        tv_version.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                see_message.setVisibility(View.VISIBLE);
                return false;
            }
        });

        h5_click.setOnClickListener(new YGFNoDoubleClickListener(this));

        see_message.setOnClickListener(new YGFNoDoubleClickListener(this));
    }

    @Override
    protected YGFIPresenter getImpPresenter() {
        // No presenter; this screen calls the services directly.
        return null;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_setting_layout;
    }

    @Override
    public void onClick(View v) {
        // Ids with no branch, and the two "no action" branches, do nothing; the logout row's id is
        // login_out even though its field is tv_login_out.
        int id = v.getId();
        if (id == R.id.tv_feedback) {
            // The feedback URL is resolved from YGSAppProvider through ARouter on each tap.
            YGSStartActivityManager.openWebViewActivity(ARouter.getInstance().navigation(YGSAppProvider.class).getFeelBackPath());
        } else if (id == R.id.tv_update_new_version) {
            checkUpdate();
        } else if (id == R.id.tv_bai_ming_dan) {
            // no action
        } else if (id == R.id.h5_click) {
            startActivity(new Intent(YGUSettingActivity.this, TestH5Activity.class));
        } else if (id == R.id.see_message) {
            // no action
        } else if (id == R.id.login_out) {
            // Only the confirm button starts loginOut, after dismissing the dialog; cancel just
            // dismisses it.
            showSelectDialog("退出登录", "", "确定", new YGFOnDialogClickListener() {
                @Override
                public void onDialogButtonClicked(YGFSelectDialog dialog) {
                    dialog.dismiss();
                    loginOut();
                }
            }, "取消", new YGFOnDialogClickListener() {
                @Override
                public void onDialogButtonClicked(YGFSelectDialog dialog) {
                    dialog.dismiss();
                }
            });
        } else if (id == R.id.tv_yin_shi_tiao_kuan) {
            YGSStartActivityManager.openWebViewActivity(ARouter.getInstance().navigation(YGSAppProvider.class).getLoginRules());
        } else if (id == R.id.tv_change_phone_number) {
            Intent intent = new Intent(YGUSettingActivity.this, YGUPwdVerificationActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_change_password) {
            Intent intent = new Intent(YGUSettingActivity.this, YGUChangePasswordActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Sends the fixed value 2 with the current version name; the tag string must match the one
     * cancelled in onDestroy.
     */
    public void checkUpdate() {
        showLoading();
        YGSSystemServiceImp.getInstance().getVersionUpdate(2, ARouter.getInstance().navigation(YGSAppProvider.class).getVersioName(), new YGFRequestCallBack("checkVersionUpdata") {
            @Override
            public void onSuccess(YGFBaseResult baseResult) {
                super.onSuccess(baseResult);
                dismissLoading();
                // A null result or any code other than 10000 ends silently, with the loading
                // hidden but no toast shown.
                if (null == baseResult || 10000 != baseResult.getCode())
                    return;
                // The cast relies on a successful result for this request being a
                // YGSAppVersionUpdateResult.
                YGSAppVersionUpdateResult appVersionUpdateResult = (YGSAppVersionUpdateResult) baseResult;
                // The "already latest" toast is shown when the data is missing, the link is empty,
                // or need_update is false; for example, need_update true with an empty link still
                // shows the toast, and only all three checks passing opens the update screen.
                if (appVersionUpdateResult.getData() == null
                        || TextUtils.isEmpty(appVersionUpdateResult.getData().getUpdate_link())
                        || !appVersionUpdateResult.getData().isNeed_update()) {
                    showSuccessToast("当前版本已经是最新版本");
                } else {
                    YGSStartActivityManager.startAppVersionUpDate(appVersionUpdateResult.getData());
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                super.onFailed(errorCode, message);
                // On failure the loading is hidden and nothing more is done here beyond the base
                // callback.
                dismissLoading();
            }
        });
    }

    public void loginOut() {
        showLoading();
        YGSLoginServiceImp.getInstance().logout(new YGFRequestCallBack("loginOut") {
            @Override
            public void onSuccess(YGFBaseResult baseResult) {
                super.onSuccess(baseResult);
                dismissLoading();
                // The order matters: local login state is cleared, every other activity except the
                // one matched by this class's simple name is closed, the login screen starts, and
                // finish removes this one last.
                ARouter.getInstance().navigation(YGFBaseProvider.class).loginOut();
                YGFAppManager.getAppManager().killAllActivityExceptTop(YGUSettingActivity.class.getSimpleName());
                YGSStartActivityManager.startLoginActivity();
                finish();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                super.onFailed(errorCode, message);
                // On failure the user stays on this screen, still logged in.
                dismissLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These tags must stay identical to the ones given to the callbacks above, or the pending
        // request will not be cancelled.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("loginOut");
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("checkVersionUpdata");
    }

}
