/*
 * Form for adding a driver, with a name and a mobile number, under the logged-in user's vendor.
 * Saving disables the button, dataVerification checks both fields are non-empty, and
 * carOwnderEditNew posts LoginId, VendorId, Name and Mobile; every callback re-enables the button.
 * Only a response whose Result is 1 finishes with result code 21, which
 * NewDriverManagementActivity pairs with its request code 20 to reload the list from page 1.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.base.TitleStyle;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

public class NewDriverAddActivity extends BaseActivity {
    private EditText name;
    private EditText mobile;
    private Button saveBtn;

    @Override
    public int getContentViewId() {
        return R.layout.new_driver_management_add;
    }

    @Override
    public void getLastPageBundle() {

    }

    @Override
    public void initView() {
        name = (EditText) findViewById(R.id.driver_managment_add_name);
        mobile = (EditText) findViewById(R.id.driver_managment_add_mobile);
        saveBtn = (Button) findViewById(R.id.driver_managment_add_save);
    }

    @Override
    public void initListener() {
        saveBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setTitle(TitleStyle.BACK.init(R.drawable.back), TitleStyle.TITLE.setContent("添加司机"));
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View v) {
        // Passes the click to the base class first, then handles the save button.
        super.onClick(v);
        if (v.getId() == R.id.driver_managment_add_save) {
            // Kept disabled during validation and while the request is in flight, to stop
            // duplicate submissions.
            saveBtn.setEnabled(false);
            if (dataVerification()) {
                carOwnderEditNew();
            } else {
                saveBtn.setEnabled(true);
            }

        }
    }

    /**
     * 数据校验
     */
    private boolean dataVerification() {
        // Only emptiness is checked; whitespace-only text passes and the mobile format is not
        // validated here.
        if (TextUtils.isEmpty(name.getText())) {
            showToast("姓名不能为空！");
            return false;
        } else if (TextUtils.isEmpty(mobile.getText())) {
            showToast("手机号不能为空！");
            return false;
        }
        return true;
    }

    /**
     * 司机添加
     */
    private void carOwnderEditNew() {
        P.OperationIng("正在加载");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("LoginId", localUserModel.getLoginId());
        params.put("VendorId", localUserModel.getVendorId());
        params.put("Name", name.getText().toString());
        params.put("Mobile", mobile.getText().toString());
        VolleyManager.getInstance().requestNetwork(
                BaseApplication.getInstance().requestQueue,
                BaseBean.class, Constants.URL_CAR_OWNDER_EDIT_NEW, params,
                new ResultListener<BaseBean>() {

                    @Override
                    public void success(BaseBean response) {
                        P.dismiss();
                        saveBtn.setEnabled(true);
                        // A Result other than 1 keeps the screen open with the button re-enabled,
                        // so the user can submit again.
                        if (1 == response.Result) {
                            Intent intent3 = new Intent();
                            setResult(21, intent3);
                            finish();
                        }
                    }

                    @Override
                    public void fail(VolleyError error) {
                        P.dismiss();
                        saveBtn.setEnabled(true);
                    }

                    @Override
                    public void isEmpty() {
                        P.dismiss();
                        saveBtn.setEnabled(true);
                    }
                });
    }
}
