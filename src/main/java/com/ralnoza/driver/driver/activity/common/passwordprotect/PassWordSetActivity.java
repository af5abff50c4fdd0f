/*
 * Password settings page: it links to changing the password and to PassWordProtectActivity, and
 * shows whether protection is set. Every onResume calls getPassWordProtect, which posts the user's
 * LoginId and sets tv_state from the returned IsVali. Because of that, the label catches up after
 * the user binds an ID card or email on the protection screen and comes back.
 */
package com.ralnoza.driver.driver.activity.common.passwordprotect;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.SecretSecurityBean;
import com.ralnoza.driver.driver.bean.SecretSecurityModel;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码设置
 */

public class PassWordSetActivity extends BaseActivity {

    private RelativeLayout change_psw_layout, psw_protect_layou;
    private ImageView view_header_back;
    private TextView view_header_content;
    private TextView tv_state;

    /**
     * Created in initData and shown on every resume by getPassWordProtect; each of its three
     * callbacks dismisses it.
     */
    private CustomDialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_password_set;
    }

    @Override
    public void getLastPageBundle() {

    }

    @Override
    public void initView() {
        change_psw_layout = (RelativeLayout) findViewById(R.id.change_psw_layout);
        psw_protect_layou = (RelativeLayout) findViewById(R.id.psw_protect_layou);
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        tv_state = (TextView) findViewById(R.id.tv_state);
    }

    @Override
    public void initListener() {
        change_psw_layout.setOnClickListener(this);
        view_header_back.setOnClickListener(this);
        psw_protect_layou.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The header title is set here, after initView has found view_header_content.
        view_header_content.setText("密码设置");
        dialog = new CustomDialog(this);
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, not just once, keeps tv_state current after the user returns
        // from PassWordProtectActivity.
        getPassWordProtect();
    }

    @Override
    public void onClick(View view) {
        // view_header_back has a listener but no case below, so only super.onClick can act on it.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.change_psw_layout:
                //修改密码
                Intent intent = new Intent(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.psw_protect_layou:
                //密码保护
                Intent intent1 = new Intent(this, PassWordProtectActivity.class);
                startActivity(intent1);
                break;
        }
    }


    /**
     * 获取密码保护信息
     * IsVali 1 表示已保护
     */
    private void getPassWordProtect() {
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("LoginId", localUserModel.getLoginId());
        // Uses the same endpoint and bean as PassWordProtectActivity, but reads only IsVali; any
        // outcome other than Result 1 with Data just dismisses the dialog and leaves tv_state
        // unchanged.
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, SecretSecurityBean.class, Constants.URL_DRIVER_GetSecretSecurity, params,
                new ResultListener<SecretSecurityBean>() {
                    @Override
                    public void success(SecretSecurityBean response) {
                        dialog.dismiss();
                        if (response != null) {
                            if (response.Result == 1) {
                                if (response.Data != null) {
                                    SecretSecurityModel data = response.Data;
                                    int IsVali = data.IsVali;
                                    // Any value other than 1, including 0 or an unexpected number,
                                    // shows 未设置.
                                    if (IsVali == 1) {
                                        tv_state.setText("已设置");
                                    } else {
                                        tv_state.setText("未设置");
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
}
