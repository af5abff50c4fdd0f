/*
 * Creates a new commission-rate entry: the user picks a car model through DriverCarTypeActivity
 * and a rate from a wheel dialog, and saving posts both to the server. Nothing is passed in and
 * initData fills nothing, so both fields start empty and verification refuses the save until each
 * has a value. The chosen model's id is kept in carModelId and set only by onActivityResult. The
 * rate is kept only as the text of chou_cheng_tv and is parsed back by getRate when validating and
 * when building the request.
 */
package com.ralnoza.driver.driver.activity.driver.choucheng;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.utils.ResUtil;
import com.ralnoza.driver.driver.view.dialog.WheelDialogFragment;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:添加抽成比例
 */
public class DriverAddCarTypeActivity extends BaseActivity {
    ImageView view_header_back;
    TextView view_header_content;
    TextView view_header_right_txt;
    Button add_car_save;
    private TextView add_car_city;
    private TextView chou_cheng_tv;
    /**
     * Stays 0 until a model comes back from DriverCarTypeActivity. verification checks the model
     * name text rather than this field, but both are set together in onActivityResult.
     */
    int carModelId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_driver_add_car_type;
    }

    @Override
    public void getLastPageBundle() {

    }

    @Override
    public void initView() {
        add_car_city = (TextView) findViewById(R.id.add_car_city);
        chou_cheng_tv = (TextView) findViewById(R.id.chou_cheng_tv);
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        add_car_save = (Button) findViewById(R.id.add_car_save);
        view_header_content.setText("添加");
        view_header_back.setOnClickListener(this);
    }

    @Override
    public void initListener() {

        // Unlike the edit screen, the model field stays tappable here, because a model has to be
        // chosen before saving.
        add_car_city.setOnClickListener(this);
        chou_cheng_tv.setOnClickListener(this);
        add_car_save.setOnClickListener(this);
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.chou_cheng_tv:// 抽成比例
                // The wheel offers 0% to 7%. The confirmed text goes straight into chou_cheng_tv,
                // and getRate reads it back from there.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(
                        new String[]{"0%", "1%", "2%", "3%", "4%", "5%", "6%", "7%"},
                        ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure),
                        true, false, false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    //点击取消.
                    @Override
                    public void onClickLeft(String text) {
                        wheelViewDialogFragment.dismiss();
                    }

                    //点击确定.
                    @Override
                    public void onClickRight(String text) {
                        wheelViewDialogFragment.dismiss();
                        chou_cheng_tv.setText(text);
                    }

                    //当前值改变时调用.
                    @Override
                    public void onValueChanged(String text) {
                        Log.i("", "current value: " + text);
                    }
                });
                wheelViewDialogFragment.show(this.getSupportFragmentManager(), "");
                break;
            case R.id.add_car_save:// 保存
                // The request is sent only after both the model text and the rate text pass
                // verification. Otherwise a toast names the first field that is empty.
                if (verification()) {
                    addChouCheng();
                }
                break;
            case R.id.add_car_city:
                Intent intent = new Intent();
                intent.setClass(DriverAddCarTypeActivity.this, DriverCarTypeActivity.class);
                // Request code 4 opens the model list, and the result arrives in onActivityResult.
                startActivityForResult(intent, 4);
                break;
        }
    }

    // 验证数据
    private boolean verification() {
        // The model is checked before the rate, so at most one message is shown per tap.
        if (TextUtils.isEmpty(add_car_city.getText()))
            Toast.makeText(this, "车型不能为空", Toast.LENGTH_SHORT).show();
        else if (TextUtils.isEmpty(getRate()))
            Toast.makeText(this, "抽成比例不能为空", Toast.LENGTH_SHORT).show();
        else
            return true;
        return false;
    }

    /**
     * 添加抽成比例
     */
    private void addChouCheng() {
        P.OperationIng("正在保存");
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("LoginId", localUserModel.getLoginId());
        requestMap.put("VendorId", localUserModel.getVendorId());
        // With no Id in the map, this request describes a new entry for the chosen model and rate.
        requestMap.put("CarModelId", carModelId);// 车型ID
        requestMap.put("Rate", getRate());
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, BaseBean.class, Constants.URL_DRIVER_ADD_Rate, requestMap, new ResultListener<BaseBean>() {
            @Override
            public void success(BaseBean baseBean) {
                P.dismiss();
                // Only Result 1 closes the screen and shows the saved toast. A null body or any
                // other Result leaves the form as it is.
                if (baseBean == null || baseBean.Result != 1) {
                    return;
                }
                finish();
                Toast.makeText(DriverAddCarTypeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fail(VolleyError error) {
                // Failure and empty responses only call P.dismiss, keeping the entered values so
                // the user can tap save again.
                P.dismiss();
            }

            @Override
            public void isEmpty() {
                P.dismiss();
            }
        });
    }

    /**
     * 抽成比例
     */
    private String getRate() {
        // Maps the trimmed text "0%" through "10%" to its number without the sign, so "3%" gives
        // "3". Anything else gives an empty string, which verification reports as a missing rate.
        String chou = chou_cheng_tv.getText().toString().trim();
        if ("0%".equals(chou)) {
            return "0";
        } else if ("1%".equals(chou)) {
            return "1";
        } else if ("2%".equals(chou)) {
            return "2";
        } else if ("3%".equals(chou)) {
            return "3";
        } else if ("4%".equals(chou)) {
            return "4";
        } else if ("5%".equals(chou)) {
            return "5";
        } else if ("6%".equals(chou)) {
            return "6";
        } else if ("7%".equals(chou)) {
            return "7";
        } else if ("8%".equals(chou)) {
            return "8";
        } else if ("9%".equals(chou)) {
            return "9";
        } else if ("10%".equals(chou)) {
            return "10";
        } else {
            return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the id and name come from the extras that DriverCarTypeActivity.onItemClick
        // sets. Both the field and the displayed name are updated together.
        if (RESULT_OK == resultCode) {
            carModelId = data.getExtras().getInt("carModelId");// 车型ID
            String carModelName = data.getExtras().getString("carModelName");// 车型名称
            add_car_city.setText(carModelName);
        }
    }
}
