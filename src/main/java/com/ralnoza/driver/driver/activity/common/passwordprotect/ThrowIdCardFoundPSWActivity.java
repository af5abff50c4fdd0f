/*
 * Lets a user recover a password by entering a real name and an ID card number. A click on the
 * get-password text checks both fields, then posts them with the login id to the card-reset
 * endpoint through VolleyManager. The shared CustomDialog is shown while the request runs. On a
 * result of 1 the server's ResultInfo text is handed to TranslucentPromptActivity and this screen
 * is removed through ActivityManager. Every other outcome only hides the dialog.
 */
package com.ralnoza.driver.driver.activity.common.passwordprotect;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

public class ThrowIdCardFoundPSWActivity extends BaseActivity{

    private EditText et_name,et_idcard;
    private TextView tv_get_psw;
    private ImageView iv_close;
    private CustomDialog dialog;
    /**
     * Login id taken from the launching intent's LoginId extra. It stays 0 when the extra is
     * absent or there is no intent.
     */
    private int loginId;

    @Override
    public int getContentViewId() {
        // The title bar is dropped in the hook that supplies the layout, because Android only
        // accepts window features before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_throw_idcard_found_psw;
    }

    @Override
    public void getLastPageBundle() {
        // The progress dialog is built here, so this hook must have run before getPSWFromIDCard
        // shows it.
        dialog = new CustomDialog(this);
        Intent intent = getIntent();
        if (intent != null){
            loginId = intent.getIntExtra("LoginId",0);
        }
    }

    @Override
    public void initView() {
        et_name = ((EditText) findViewById(R.id.et_name));
        et_idcard = ((EditText) findViewById(R.id.et_idcard));
        tv_get_psw = ((TextView) findViewById(R.id.tv_get_psw));
        iv_close = ((ImageView) findViewById(R.id.iv_close));
    }

    @Override
    public void initListener() {
        tv_get_psw.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.iv_close:
                ActivityManager.getInstance().removeActivity(this);
                break;
            case R.id.tv_get_psw:
                String name = et_name.getText().toString().trim();
                String idcard = et_idcard.getText().toString().trim();
                // Each break leaves the whole switch, so an empty name or ID number shows a toast
                // and sends no request. Both values are trimmed, so input made only of spaces
                // counts as empty.
                if (TextUtils.isEmpty(name)){
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_LONG).show();
                    break;
                }
                if (TextUtils.isEmpty(idcard)){
                    Toast.makeText(this, "请输入身份证号", Toast.LENGTH_LONG).show();
                    break;
                }
                getPSWFromIDCard(name,idcard);
                break;
        }
    }

    private void getPSWFromIDCard(String RealName,String CardNo) {
        dialog.show();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("LoginId", loginId);
        params.put("Name", RealName);
        params.put("CardId", CardNo);
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                BaseBean.class, Constants.URL_DRIVER_CardIdResetPwd, params, new ResultListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                dialog.dismiss();
                if (response != null){
                    // Only Result 1 moves on. Any other result, a null response, a failure or an
                    // empty reply just closes the dialog and leaves the form as typed.
                    if (response.Result == 1){
                        String content = response.ResultInfo;
                        Intent intent = new Intent(ThrowIdCardFoundPSWActivity.this,TranslucentPromptActivity.class);
                        intent.putExtra("content",content);
                        startActivity(intent);
                        ActivityManager.getInstance().removeActivity(ThrowIdCardFoundPSWActivity.this);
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
