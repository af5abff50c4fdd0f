/*
 * Binds an ID-card number and name to the logged-in account as a security question, using one of
 * two flows chosen by the "isFromRegister" extra. In the registration flow the password row is
 * hidden and SecretType 1 is sent; after success HomeActivity is opened. Otherwise the password is
 * hashed and sent with SecretType 2, and after success the page is removed. Both flows post to the
 * same endpoint and treat only Result == 1 as success.
 */
package com.ralnoza.driver.driver.activity.common.passwordprotect;

import android.content.Intent;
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

/**
 * 绑定身份证密保页面
 */
public class BindIDCardActivity extends BaseActivity {

    private EditText et_id_card, et_name, et_password;
    private ImageView view_header_back;
    private TextView view_header_content;
    private Button btn_save;
    private CustomDialog dialog;
    /**
     * Set once in getLastPageBundle; it decides both whether the password row is shown and which
     * request the save button sends.
     */
    private boolean isFromRegister = false;
    private RelativeLayout rl_psw;

    @Override
    public int getContentViewId() {
        return R.layout.activity_bind_id_card;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            isFromRegister = intent.getBooleanExtra("isFromRegister", false);
        }
    }

    @Override
    public void initView() {
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        et_id_card = (EditText) findViewById(R.id.et_id_card);
        et_name = (EditText) findViewById(R.id.et_name);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_save = (Button) findViewById(R.id.btn_save);
        rl_psw = (RelativeLayout) findViewById(R.id.rl_psw);
    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void initData() {
        view_header_content.setText("绑定身份证密保");
        // Only the password row is hidden; the ID-number and name fields are always shown and
        // always sent.
        if (isFromRegister) {
            rl_psw.setVisibility(View.GONE);
        }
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_save://保存
                // The save button is the only id this switch handles.
                if (isFromRegister) {
                    registerBindCardId();
                } else {
                    bindCardId();
                }
                break;
        }
    }

    /**
     * Sends LoginId, the MD5 of the trimmed password, the trimmed ID number and name, and
     * SecretType 2.
     */
    private void bindCardId() {
        dialog.show();
        String psw = et_password.getText().toString().trim();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("LoginId", localUserModel.getLoginId());
        // The hash is lowercased before sending, so the server receives lowercase hex.
        params.put("Password", MD5.MD5(psw).toLowerCase());
        params.put("SecretSecurityContent", et_id_card.getText().toString().trim());
        params.put("Name", et_name.getText().toString().trim());
        params.put("SecretType", 2);
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, BaseBean.class, Constants.URL_DRIVER_BindCardIdForSecurity, params, new ResultListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                dialog.dismiss();
                // Any response whose Result is not 1 only dismisses the dialog, with no message,
                // and the page stays open.
                if (response != null && response.Result==1) {
                    PromptManager.showToast(BindIDCardActivity.this, "绑定身份证成功");
                    ActivityManager.getInstance().removeActivity(BindIDCardActivity.this);
                }
            }

            @Override
            public void fail(VolleyError error) {
                // Failure and an empty response only dismiss the dialog, so the driver can edit
                // the fields and save again.
                dialog.dismiss();
            }

            @Override
            public void isEmpty() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the same fields as bindCardId but with no password, and with SecretType 1.
     */
    private void registerBindCardId() {
        dialog.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("LoginId", localUserModel.getLoginId());
        params.put("SecretSecurityContent", et_id_card.getText().toString().trim());
        params.put("Name", et_name.getText().toString().trim());
        params.put("SecretType", 1);
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, BaseBean.class, Constants.URL_DRIVER_BindCardIdForSecurity, params, new ResultListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                dialog.dismiss();
                if (response != null && response.Result==1) {
                    PromptManager.showToast(BindIDCardActivity.this, "绑定身份证成功");
                    // On success this flow opens HomeActivity but does not remove this page from
                    // ActivityManager, unlike bindCardId.
                    Intent intent = new Intent(BindIDCardActivity.this, HomeActivity.class);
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
}
