/*
 * Changes the signed-in user's password from a header Save button. Save checks the old, new and
 * confirm fields in order, showing the toast for the first one that fails, then applies the
 * complexity rule. It sends MD5 hashes of all three values to the change-password endpoint. Only a
 * Result of 1 stores the new plain-text password in localUserModel and closes the screen; any
 * other outcome just dismisses the progress dialog.
 */
package com.ralnoza.driver.driver.activity.common.passwordprotect;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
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
 * <p/>
 * 描述:修改密码
 * <p/>
 */
public class ChangePasswordActivity extends BaseActivity {

    private ImageView view_header_back;
    private TextView view_header_right_txt;
    private TextView view_header_content;
    /**
     * Old, new and confirm password inputs, read again on each Save tap.
     */
    private EditText et_forward_password, et_new_password, et_new_password_ensure;
    private CustomDialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void getLastPageBundle() {

    }

    @Override
    public void initView() {
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_right_txt = (TextView) findViewById(R.id.view_header_right_txt);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        et_forward_password = (EditText) findViewById(R.id.et_forward_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_new_password_ensure = (EditText) findViewById(R.id.et_new_password_ensure);
    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        // Only the back arrow and the Save text are wired, so onClick handles just the Save id
        // itself.
        view_header_right_txt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        view_header_content.setText(R.string.change_password);
        view_header_right_txt.setText(R.string.save);
        view_header_right_txt.setVisibility(View.VISIBLE);
        // The dialog is built once here and shown for the length of each change request.
        dialog = new CustomDialog(activity);
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.view_header_right_txt://保存
                // The checks run in order (old, new and confirm not blank, new equals confirm,
                // complexity), and the first one that fails shows its toast and stops.
                if (TextUtils.isEmpty(et_forward_password.getText().toString().trim())) {
                    PromptManager.showToast(context, R.string.please_input_old_password);
                } else if (TextUtils.isEmpty(et_new_password.getText().toString().trim())) {
                    PromptManager.showToast(context, R.string.please_input_new_password);
                } else if (TextUtils.isEmpty(et_new_password_ensure.getText().toString().trim())) {
                    PromptManager.showToast(context, R.string.please_input_ensure_password);
                } else if (!et_new_password.getText().toString().trim().equals(et_new_password_ensure.getText().toString().trim())) {
                    PromptManager.showToast(context, R.string.two_times_not_yi_zhi);
                }else if(!et_new_password_ensure.getText().toString().trim().matches("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,18}$")){//密码复杂度校验
                    PromptManager.showToast(context,"密码不符合规则");
                } else {
                    final String password_old = et_forward_password.getText().toString().trim();
                    final String password_new_one = et_new_password.getText().toString().trim();
                    final String password_new_two = et_new_password_ensure.getText().toString().trim();
                    // The old password is not compared locally here; the server decides whether it
                    // is correct.
                    driverChangePwd(password_new_one, password_new_two, password_old);
                }
                break;
        }
    }

    /**
     * 修改密码
     */
    private void driverChangePwd(final String passwordFirst, String passwordAgain, String passwordOld) {
        dialog.show();
        Map<String, Object> params = new HashMap<String, Object>();
        // Each value is hashed and lowercased separately, so the server compares Pwd against
        // PwdConfirm as hashes.
        params.put("Pwd", MD5.MD5(passwordFirst).toLowerCase());
        params.put("PwdConfirm", MD5.MD5(passwordAgain).toLowerCase());
        params.put("OldPwd", MD5.MD5(passwordOld).toLowerCase());

        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, BaseBean.class,
                Constants.URL_DRIVER_CHANGE_PWD, params, new ResultListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        dialog.dismiss();
                        if(response!=null){
                            if(response.Result ==1 ){
                                // The stored value is the plain-text new password, the same field
                                // that ForceChangePSWActivity compares the typed old password
                                // against.
                                localUserModel.setPassWord(passwordFirst);
                                PromptManager.showToast(context, R.string.change_success);
                                // A response with a Result other than 1 shows no message and
                                // leaves the screen open.
                                ActivityManager.getInstance().removeActivity(ChangePasswordActivity.this);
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
