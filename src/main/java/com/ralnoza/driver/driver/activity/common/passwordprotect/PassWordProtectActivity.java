/*
 * Shows whether ID card and email recovery are set up for the logged-in user, and opens the bind
 * screen for either one. Every onResume calls getPassWordProtect, which posts the LoginId from
 * localUserModel and fills the two state labels from CardIdIsVali and EmailIsVali, so the labels
 * refresh after the user returns from a bind screen. The isFromRegister flag read from the
 * launching intent is passed unchanged to both bind screens.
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
 * 密码保护 包括身份证验证和邮箱验证
 */

public class PassWordProtectActivity extends BaseActivity {
    private RelativeLayout id_card_layout, mail_layout;
    private TextView tv_id_card_state, tv_mail_state;
    private ImageView view_header_back;
    private TextView view_header_content;
    private TextView tv_id_card, tv_mail;
    private CustomDialog dialog;
    /**
     * Stays false when there is no intent or the extra is missing.
     */
    private boolean isFromRegister = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_password_protect;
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
        id_card_layout = (RelativeLayout) findViewById(R.id.id_card_layout);
        mail_layout = (RelativeLayout) findViewById(R.id.mail_layout);
        tv_id_card_state = (TextView) findViewById(R.id.tv_id_card_state);
        tv_mail_state = (TextView) findViewById(R.id.tv_mail_state);
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);

        tv_id_card = (TextView) findViewById(R.id.tv_id_card);
        tv_mail = (TextView) findViewById(R.id.tv_mail);

        view_header_content.setText("密码保护");
    }

    @Override
    public void initListener() {
        id_card_layout.setOnClickListener(this);
        mail_layout.setOnClickListener(this);
        view_header_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // getPassWordProtect shows this dialog on every resume and dismisses it in all three
        // callbacks.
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
        // Fetching here instead of in requestNetwork reloads the state each time the screen
        // returns to the foreground, for example after binding an email.
        super.onResume();
        getPassWordProtect();
    }

    @Override
    public void onClick(View view) {
        // The header back view has no case below, so only super.onClick can act on it.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.id_card_layout:
                Intent intent = new Intent(this, BindIDCardActivity.class);
                intent.putExtra("isFromRegister", isFromRegister);
                startActivity(intent);
                break;
            case R.id.mail_layout:
                Intent intent2 = new Intent(this, BindMailActivity.class);
                intent2.putExtra("isFromRegister", isFromRegister);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Only Result 1 with non-null Data changes the labels; a failure, an empty result or any other
     * Result just dismisses the dialog and keeps the previous text.
     */
    private void getPassWordProtect() {
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("LoginId", localUserModel.getLoginId());
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, SecretSecurityBean.class, Constants.URL_DRIVER_GetSecretSecurity, params,
                new ResultListener<SecretSecurityBean>() {
                    @Override
                    public void success(SecretSecurityBean response) {
                        dialog.dismiss();
                        if (response != null) {
                            if (response.Result == 1) {
                                if (response.Data != null) {
                                    SecretSecurityModel data = response.Data;
                                    int cardIdIsVali = data.CardIdIsVali;
                                    int emailIsVali = data.EmailIsVali;

                                    // A value of 1 shows 修改 and the returned CardId; any other
                                    // value shows 未验证 and leaves tv_id_card with whatever text it
                                    // already had.
                                    if (cardIdIsVali == 1) {
                                        tv_id_card_state.setText("修改");
                                        tv_id_card.setText(data.CardId);
                                    } else {
                                        tv_id_card_state.setText("未验证");
                                    }
                                    // Same rule for email: 1 shows 修改 with the returned Email, and
                                    // anything else shows 未验证 without touching tv_mail.
                                    if (emailIsVali == 1) {
                                        tv_mail_state.setText("修改");
                                        tv_mail.setText(data.Email);
                                    } else {
                                        tv_mail_state.setText("未验证");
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
