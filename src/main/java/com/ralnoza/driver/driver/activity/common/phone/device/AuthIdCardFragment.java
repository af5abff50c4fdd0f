/*
 * First step of binding a device: it collects a name and an ID card number and checks them with
 * the server. The next button is enabled only while both fields hold text; two text watchers keep
 * it in step. clickNext can be called from the button or by the host through IBindDevice, and
 * posts the pair under the request tag requestAuthIdCard. On code 0 the response entity goes to
 * the host through DidNextCallBack and the form is reset. The same tag lets destroy and reSetView
 * cancel a pending check.
 */
package com.ralnoza.driver.driver.activity.common.phone.device;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.phone.device.entity.ResultAuthIdCardEntity;
import com.ralnoza.driver.driver.base.BaseFragment;
import com.ralnoza.driver.driver.instantcar.amap.util.ToastUtil;
import com.ralnoza.driver.driver.instantcar.vollery.JRYGRequestManager;
import com.ralnoza.driver.driver.instantcar.vollery.ResultListenerInstance;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.global.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 身份证认证
 * 用于绑定设备验证身份证输入
 */

public class AuthIdCardFragment extends BaseFragment implements IBindDevice {

    private Button nextBtn;
    private EditText et_name_value, et_card_id_value;

    /**
     * Set by the host with setDidNextCallBack. While it is null, a successful check is neither
     * forwarded nor followed by a reset.
     */
    DidNextCallBack mDidNextCallBack;//通知Activity的接口

    public static AuthIdCardFragment newInstance() {
        return new AuthIdCardFragment();
    }

    public void setDidNextCallBack(DidNextCallBack mDidNextCallBack) {
        this.mDidNextCallBack = mDidNextCallBack;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auth_id_card;
    }

    @Override
    public void getArguments(Bundle bundle) {

    }

    @Override
    public void initView() {
        et_name_value = (EditText) view.findViewById(R.id.et_name_value);
        et_card_id_value = ((EditText) view.findViewById(R.id.et_card_id_value));
        nextBtn = ((Button) view.findViewById(R.id.nextBtn));
        // Starts disabled with the unselected background, since both fields are empty when the
        // view is built.
        nextBtn.setClickable(false);
        nextBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_unselect);
    }

    @Override
    public void initListener() {
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNext();
            }
        });
        et_name_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled only when both fields are filled: typing a name while the ID field is
                // empty keeps the button off. The other field is trimmed and this one is not, so a
                // name made only of spaces still counts.
                if (s.length() > 0 && et_card_id_value.getText().toString().trim().length() > 0) {
                    nextBtn.setClickable(true);
                    nextBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_selected);
                } else {
                    nextBtn.setClickable(false);
                    nextBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_unselect);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_card_id_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the name watcher, so the button state is right whichever field changes
                // last.
                if (s.length() > 0 && et_name_value.getText().toString().trim().length() > 0) {
                    nextBtn.setClickable(true);
                    nextBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_selected);
                } else {
                    nextBtn.setClickable(false);
                    nextBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_unselect);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {
        // Cancels any pending ID check so that its callback does not run after the fragment is
        // torn down.
        BaseApplication.getInstance().requestQueue.cancelAll("requestAuthIdCard");
    }

    @Override
    public String textTitle() {
        return "验证身份证";
    }

    @Override
    public void clickNext() {
        // Re-checks both trimmed fields, because the host may call this directly whatever the
        // button's state.
        if (!TextUtils.isEmpty(et_name_value.getText().toString().trim()) && !TextUtils.isEmpty(et_card_id_value.getText().toString().trim())) {
            requestAuthIdCard(et_name_value.getText().toString().trim(), et_card_id_value.getText().toString().trim());
        }
    }

    @Override
    public void reSetView() {
        // Cancelling first stops an earlier check from landing after the fields are cleared.
        BaseApplication.getInstance().requestQueue.cancelAll("requestAuthIdCard");
        et_name_value.setText("");
        et_card_id_value.setText("");
        nextBtn.setClickable(false);
        nextBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_unselect);
    }

    private void requestAuthIdCard(String name, String idCard) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("idCard", idCard);
        showLoadingDialog();
        // The tag passed here is the one that cancelAll matches in destroy and reSetView.
        JRYGRequestManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                this.context, ResultAuthIdCardEntity.class, "https://app.driver.example/driver-api/driverbound/CheckIdCard", "requestAuthIdCard",
                (Map) params, new ResultListenerInstance<ResultAuthIdCardEntity>() {
                    @Override
                    public void getData(ResultAuthIdCardEntity response) {
                        closeLoadingDialog();
                        if (null != response) {
                            // Code 0 is success. Any other code shows the server's message, and a
                            // null response shows a generic error.
                            if (response.code == 0) {
                                if (mDidNextCallBack != null) {
                                    mDidNextCallBack.didNext(response);
                                    // The form is reset after the entity is handed over, so
                                    // returning to this step shows an empty form with the button
                                    // off.
                                    reSetView();
                                }
                            } else {
                                ToastUtil.show(context, response.message);
                            }
                        } else {
                            ToastUtil.show(context, "请求异常");
                        }
                    }

                    @Override
                    public void error(VolleyError error) {
                        // On a Volley error a generic toast is shown and the loading dialog is
                        // closed, leaving the inputs as typed.
                        PromptManager.showToast(context, "请求异常");
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Implemented by the host to receive the verified result, whose entity type also holds the
     * DeviceInfo that AuthPhoneNumFragment is built with.
     */
    public interface DidNextCallBack {
        void didNext(ResultAuthIdCardEntity entity);
    }

}
