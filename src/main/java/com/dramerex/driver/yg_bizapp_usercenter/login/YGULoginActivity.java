/*
 * The first login screen, reachable by its route path, where the user enters a phone number. On
 * start it finishes the other activities and calls loginOut on the base provider. The phone field
 * drives the next button and the clear icon. Pressing next, once the agreement box is checked,
 * sends a device check for the number. Four result codes pass the number and that code to
 * YGURealLoginActivity, which picks password or code login from the code.
 */
package com.dramerex.driver.yg_bizapp_usercenter.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.providers.YGFBaseProvider;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;
import com.dramerex.driver.yg_basic_service_d.provider.YGSAppProvider;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUInputUtils;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;

@Route(path = "/ygu/YGULoginActivity")
public class YGULoginActivity extends YGFAbsBaseActivity implements View.OnClickListener {

    EditText et_phone_number;
    Button bt_next;
    CheckBox cb_agreement;
    View iv_back;
    View iv_cancel_cancel;

    @Override
    protected int setLayout() {
        return R.layout.activity_login_layout;
    }

    @Override
    protected void initView() {
        YGUStatusBarUtils.setWindowStatusBarColor(this, R.color.ygu_21293f);
        et_phone_number = findViewById(R.id.et_phone_number);
        bt_next = findViewById(R.id.bt_next);
        cb_agreement = findViewById(R.id.cb_agreement);
        iv_back = findViewById(R.id.iv_back);
        iv_cancel_cancel = findViewById(R.id.iv_cancel_cancel);
    }

    @Override
    protected void initData() {
        YGFAppManager.getAppManager().killAllActivityExceptTop(YGULoginActivity.class.getSimpleName());
        ARouter.getInstance().navigation(YGFBaseProvider.class).loginOut();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs each time the window regains focus, including on return from a launched screen, so
        // the keyboard comes back up on the phone field each time.
        if (hasFocus) {
            et_phone_number.requestFocus();
            YGUInputUtils.showInput(this, et_phone_number);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initAction() {
        et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only at exactly 11 characters, and the keyboard is hidden
                // at that point. For example, typing the eleventh digit enables it, deleting one
                // (10 left) disables it, and any longer input also leaves it disabled.
                if (!TextUtils.isEmpty(s) && s.length() == 11) {
                    YGUInputUtils.hideInput(YGULoginActivity.this, et_phone_number);
                    bt_next.setEnabled(true);
                } else {
                    bt_next.setEnabled(false);
                }

                // The clear icon is hidden for empty text and shown for any other content.
                if(TextUtils.isEmpty(s) || s.length()==0){
                    iv_cancel_cancel.setVisibility(View.GONE);
                }else{
                    iv_cancel_cancel.setVisibility(View.VISIBLE);
                }

            }
        });
        // Each click target is wrapped in YGFNoDoubleClickListener around this activity, so all
        // clicks end up in onClick below.
        findViewById(R.id.bt_next).setOnClickListener(new YGFNoDoubleClickListener(this));
        findViewById(R.id.text_agreement).setOnClickListener(new YGFNoDoubleClickListener(this));
        iv_back.setOnClickListener(new YGFNoDoubleClickListener(this));
        iv_cancel_cancel.setOnClickListener(new YGFNoDoubleClickListener(this));
    }

    /**
     * Shows the loading indicator before the request and dismisses it in both the success and
     * failure callbacks. The tag given to the callback must match the one onDestroy cancels.
     */
    public void deviceCheckByPhoneNumber(final String phone_number) {
        showLoading();
        YGSLoginServiceImp.getInstance().deviceCheckByPhoneNumber(phone_number, new YGFRequestCallBack("deviceCheckByPhoneNumber") {
            @Override
            public void onSuccess(YGFBaseResult ubtBaseResult) {
                super.onSuccess(ubtBaseResult);
                dismissLoading();
                if (ubtBaseResult != null) {
                    // For 10200, 10201, 10202 and 10204, the server code itself becomes login_type
                    // for the next screen: there, 10204 leads to password login and the other
                    // three lead to code login. Any other code only shows the server's message,
                    // and a null result only dismisses loading.
                    if (ubtBaseResult.getCode() == 10200 || ubtBaseResult.getCode() == 10204||ubtBaseResult.getCode() == 10201||ubtBaseResult.getCode() == 10202) {
                        YGURealLoginActivity.gotoRealLoginActivity(YGULoginActivity.this, ubtBaseResult.getCode(), phone_number);
                    } else {
                        showErrorToast(ubtBaseResult.getCodeMessage());
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String message) {
                super.onFailed(errCode, message);
                dismissLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any device check still pending under the tag set in deviceCheckByPhoneNumber.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("deviceCheckByPhoneNumber");
    }

    @Override
    protected YGFIPresenter getImpPresenter() {
        return null;
    }

    /**
     * Dispatches by view id. Next stops with a toast unless the agreement box is checked, then
     * checks the typed number as is; the button is only enabled at 11 characters. The agreement
     * text opens a web page with the provider's login rules. Back finishes. The clear icon empties
     * the field and refocuses it, which also disables next through the text watcher.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.bt_next == i) {
            if(!cb_agreement.isChecked()){
                showToast("请同意《法律声明与隐私政策》");
                return;
            }
            deviceCheckByPhoneNumber(et_phone_number.getText().toString());
        } else if (R.id.text_agreement == i) {
            YGSStartActivityManager.openWebViewActivity(ARouter.getInstance().navigation(YGSAppProvider.class).getLoginRules());
        }else if(R.id.iv_back == i){
            finish();
        }else if(R.id.iv_cancel_cancel == i){
            et_phone_number.setText("");
            et_phone_number.requestFocus();
        }
    }
}
