/*
 * Edits the commission rate of one existing entry passed in by the caller: it shows the entry's
 * car model and rate, lets the user pick a new rate from a wheel dialog, and posts the change to
 * the server. getLastPageBundle stores the passed ChouChengListInfo, initData fills the two text
 * views from it, and onClick sends taps either to the wheel dialog or, after verification passes,
 * to changeChouCheng. The chosen rate is kept only as the text of chou_cheng_tv, so getRate parses
 * that text back into a number string both when validating and when building the request.
 * carModelId is the other shared state: it starts as the entry's model and is replaced if
 * DriverCarTypeActivity returns another one.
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
import com.ralnoza.driver.driver.bean.ChouChengListInfo;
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
 * @Description:修改抽成比例
 */
public class ChangeRateActivity extends BaseActivity {
    ImageView view_header_back;
    TextView view_header_content;
    Button add_car_save;
    private TextView add_car_city;
    private TextView chou_cheng_tv;
    ChouChengListInfo chouChengListInfo;// 抽成信息
    /**
     * Model id sent as CarModelId. It is seeded from the passed entry and overwritten by
     * onActivityResult.
     */
    int carModelId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_change_rate;
    }

    @Override
    public void getLastPageBundle() {
        // The caller must supply this extra under the key chouChengListInfo, because the next line
        // dereferences it directly.
        chouChengListInfo = (ChouChengListInfo) getIntent().getSerializableExtra("chouChengListInfo");
        carModelId = chouChengListInfo.CarModelId;// 车型ID
    }

    @Override
    public void initView() {
        add_car_city = (TextView) findViewById(R.id.add_car_city);
        chou_cheng_tv = (TextView) findViewById(R.id.chou_cheng_tv);
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        add_car_save = (Button) findViewById(R.id.add_car_save);
        view_header_content.setText("抽成比例设置");
        view_header_back.setOnClickListener(this);
    }

    @Override
    public void initListener() {

        add_car_city.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call has to come after it to take
        // effect. Taps on the model field therefore don't open the car-type picker on this screen.
        add_car_city.setClickable(false);
        chou_cheng_tv.setOnClickListener(this);
        add_car_save.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (chouChengListInfo != null) {
            add_car_city.setText(chouChengListInfo.CarModelName);// 车类型
            // The rate is shown with a % suffix so that getRate can read it back. For example,
            // Rate 5 shows "5%" and getRate returns "5"; a Rate outside 0 to 10 yields an empty
            // rate, and verification refuses the save until a new value is picked.
            chou_cheng_tv.setText(chouChengListInfo.Rate + "%");// 抽成
        }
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
                // The wheel offers 0% to 7%. Whatever text is confirmed is written straight into
                // chou_cheng_tv, which is the only place the chosen rate is kept.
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
                        // Replacing the text here is what changes the value that getRate later
                        // sends.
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
                // verification shows a toast and blocks the request when the model text is empty
                // or the rate text is not one that getRate recognises.
                if (verification()) {
                    changeChouCheng();
                }
                break;
            case R.id.add_car_city:
                Intent intent = new Intent();
                intent.setClass(ChangeRateActivity.this, DriverCarTypeActivity.class);
                // DriverCarTypeActivity returns the chosen model's id and name as extras, which
                // onActivityResult reads.
                startActivityForResult(intent, 4);
                break;
        }
    }

    /**
     * 修改抽成比例
     */
    private void changeChouCheng() {
        P.OperationIng("正在保存");
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("LoginId", localUserModel.getLoginId());
        requestMap.put("VendorId", localUserModel.getVendorId());
        requestMap.put("CarModelId", carModelId);// 车型ID
        requestMap.put("Rate", getRate());
        // The Id of the entry being edited is what this request carries beyond the fields of the
        // add request in DriverAddCarTypeActivity.
        requestMap.put("Id", chouChengListInfo.Id);
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, BaseBean.class, Constants.URL_DRIVER_CHANGE_Rate, requestMap, new ResultListener<BaseBean>() {
            @Override
            public void success(BaseBean baseBean) {
                P.dismiss();
                // A null body or any Result other than 1 leaves the screen open with no message.
                // Only Result 1 closes it and shows the success toast.
                if (baseBean == null || baseBean.Result != 1) {
                    return;
                }
                finish();
                Toast.makeText(ChangeRateActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fail(VolleyError error) {
                // Every listener path calls P.dismiss, matching the OperationIng call made on
                // entry; the screen stays open so the user can retry.
                P.dismiss();
            }

            @Override
            public void isEmpty() {
                P.dismiss();
            }

        });
    }

    // 验证数据
    private boolean verification() {
        // The model is checked first, so an empty model and an empty rate together show only the
        // model message.
        if (TextUtils.isEmpty(add_car_city.getText()))
            Toast.makeText(this, "车型不能为空", Toast.LENGTH_SHORT).show();
        else if (TextUtils.isEmpty(getRate()))
            Toast.makeText(this, "抽成比例不能为空", Toast.LENGTH_SHORT).show();
        else
            return true;
        return false;
    }

    /**
     * 抽成比例
     */
    private String getRate() {
        // Trimming first means " 7% " still matches "7%" and yields "7". Any text other than "0%"
        // through "10%", including an empty view, yields an empty string, which verification
        // treats as missing.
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
        // Any RESULT_OK is treated as a model choice, and the id and name are read from the extras
        // that DriverCarTypeActivity.onItemClick puts there. A cancelled pick leaves the previous
        // model in place.
        if (RESULT_OK == resultCode) {
            carModelId = data.getExtras().getInt("carModelId");// 车型ID
            String carModelName = data.getExtras().getString("carModelName");// 车型名称
            add_car_city.setText(carModelName);
        }
    }
}
