/*
 * Collects a new driver's name, phone, car brand, plate number, language and order-taking choice,
 * checks the required fields, and posts them to the add-driver endpoint. Brand selection opens a
 * picker activity with request code 4, and onActivityResult stores the returned car fields; of
 * those, only carBaseIdOfint is sent. The language and order-taking choices come from two popups
 * that share the itemsOnClick listener, which writes the chosen label into the matching TextView.
 * When the response has Result 1 and non-null Data, the activity finishes and opens the second
 * step with the returned DriverId.
 */
package com.ralnoza.driver.driver.activity.driver.carmanager;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.SelectCarTypeActivity;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.DriverAddDriverBean;
import com.ralnoza.driver.driver.view.popup.QiangDanPopupWindow;
import com.ralnoza.driver.driver.view.popup.SelectPicPopupWindow;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 新老司机添加 第一步
 */
public class DriverAddDriverActivity extends BaseActivity {

    /**
     * Bound in initView; initListener and initData dereference them, so both must run after
     * initView.
     */
    EditText driver_add_car_et_name;
    EditText driver_add_car_et_phone;
    TextView driver_add_car_tv_language;
    TextView driver_add_car_tv_car_brand;
    EditText driver_add_car_et_car_num;
    TextView driver_add_car_tv_qiang_dan;
    Button driver_add_car_btn_add;
    ImageView view_header_back;
    TextView view_header_content;
    TextView driver_add_car_tv_car_type;

    /**
     * Filled only by onActivityResult from the brand picker. carBaseIdOfint keeps its default 0
     * until a brand is picked.
     */
    private String carName;
    private String carBaseId;
    private int carBaseIdOfint;
    private String carSalesId;
    private String carModelId;
    private String carModelName;


    @Override
    public int getContentViewId() {
        return R.layout.activity_add_driver;
    }

    @Override
    public void getLastPageBundle() {

    }

    @Override
    public void initView() {

        driver_add_car_tv_language = (TextView) findViewById(R.id.driver_add_car_tv_language);
        driver_add_car_tv_car_brand = (TextView) findViewById(R.id.driver_add_car_tv_car_brand);
        driver_add_car_tv_qiang_dan = (TextView) findViewById(R.id.driver_add_car_tv_qiang_dan);
        driver_add_car_btn_add = (Button) findViewById(R.id.driver_add_car_btn_add);
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        driver_add_car_tv_car_type = (TextView) findViewById(R.id.driver_add_car_tv_car_type);

        driver_add_car_et_name = (EditText) findViewById(R.id.driver_add_car_et_name);
        driver_add_car_et_phone = (EditText) findViewById(R.id.driver_add_car_et_phone);
        driver_add_car_et_car_num = (EditText) findViewById(R.id.driver_add_car_et_car_num);

    }

    @Override
    public void initListener() {
        driver_add_car_tv_language.setOnClickListener(this);
        driver_add_car_tv_car_brand.setOnClickListener(this);
        driver_add_car_tv_qiang_dan.setOnClickListener(this);
        driver_add_car_btn_add.setOnClickListener(this);
        driver_add_car_tv_car_type.setOnClickListener(this);
        view_header_back.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Header marks step 1 of 2; DriverAddCarSecondStepActivity, started on success, is the
        // second step.
        view_header_content.setText("添加司机(1/2)");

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
            // The upload runs only when verificationChoose returns true; on false that method has
            // already shown a toast naming the first missing field.
            case R.id.driver_add_car_btn_add:  //添加司机
                //数据校验
                if (verificationChoose()) {
                    //失败，弹框，
                    //成功链接网络
                    upLoadDriverMessage();
                }
                break;
            case R.id.driver_add_car_tv_car_brand:  //车辆品牌选择
                //拿到当前定位的城市ID
                LocalUserModel model = new LocalUserModel();

                String cityId;
                // Only the exact string "1" selects the stored add-car city; any other value,
                // including null, falls back to getCityId.
                if ("1".equals(model.getAddCarCityType())) {
                    cityId = model.getAddCarCityId() + "";
                } else {
                    cityId = model.getCityId() + "";
                }
                Intent brandIntent = new Intent(DriverAddDriverActivity.this,
                        SelectCarTypeActivity.class);
                // This KEY value is the one DriverCarBrandActivity answers with result code 5,
                // which onActivityResult checks together with request code 4.
                brandIntent.putExtra("KEY", "RegisterThirdStepFragment");
                brandIntent.putExtra("CITYID", cityId + "");
                startActivityForResult(brandIntent, 4);
                super.overridePendingTransition(R.anim.activity_next_in_animation,
                        R.anim.activity_next_out_animation);
                break;
            case R.id.driver_add_car_tv_language: //语言选择
                // The popup is kept in a field so that itemsOnClick can dismiss it after a choice.
                menuWindow = new SelectPicPopupWindow(DriverAddDriverActivity.this, itemsOnClick);
                menuWindow.showAtLocation((View) findViewById(R.id.driver_add_car_tv_language), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
                break;
            case R.id.driver_add_car_tv_qiang_dan://接单方式选择
                // Shares itemsOnClick with the language popup; its two buttons set the
                // order-taking label that upLoadDriverMessage maps to IsReceive.
                menuQiangDanWindow = new QiangDanPopupWindow(DriverAddDriverActivity.this, itemsOnClick);
                menuQiangDanWindow.showAtLocation((View) findViewById(R.id.driver_add_car_tv_language), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
                break;
        }
    }

    //上传司机信息
    private void upLoadDriverMessage() {

        // Each of the three callbacks below calls P.dismiss, so this call is always paired whether
        // the request succeeds, fails or comes back empty.
        P.OperationIng("正在加载");

        Editable nameEditable = driver_add_car_et_name.getText();
        String name = nameEditable.toString().trim();
        Editable phoneEditable = driver_add_car_et_phone.getText();
        String phone = phoneEditable.toString().trim();
        String brand = driver_add_car_tv_car_brand.getText().toString().trim();
        String num = driver_add_car_et_car_num.getText().toString().trim();
        String isYunXu = driver_add_car_tv_qiang_dan.getText().toString().trim();

        Map<String, Object> params = new HashMap<String, Object>();
        // LoginId and VendorId come from the base class's localUserModel; the other values come
        // from the form and the picker result.
        params.put("LoginId", localUserModel.getLoginId());
        params.put("Mobile", phone);
        params.put("VendorId", localUserModel.getVendorId());
        params.put("CarBaseId", carBaseIdOfint);
        params.put("Name", name);
        params.put("VehicleNumber", num);
        // IsReceive is 0 only when the label reads exactly "允许抢单". Any other text, including
        // "禁止抢单" or the layout's starting text, sends 1.
        params.put("IsReceive", isYunXu.equals("允许抢单") ? 0 : 1);

        //链接网络
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                DriverAddDriverBean.class, Constants.URL_DRIVER_ADD_DRIVER, params, new ResultListener<DriverAddDriverBean>() {
                    @Override
                    public void success(DriverAddDriverBean response) {
                        //拿到ID
                        P.dismiss();
                        // A null response, a Result other than 1, or missing Data ends here with
                        // no message, and the form stays filled so the user can retry.
                        if (response == null || response.Result != 1 || response.Data == null) {
                            return;
                        }
                        // Finishing first removes this screen from the back stack, so Back from
                        // the second step does not return to the filled form.
                        finish();
                        Intent intent2 = new Intent();
                        intent2.setClass(DriverAddDriverActivity.this, DriverAddCarSecondStepActivity.class);
                        intent2.putExtra("DriverId", response.Data.DriverId);
                        startActivity(intent2);

                    }

                    @Override
                    public void fail(VolleyError error) {
                        P.dismiss();
                    }

                    @Override
                    public void isEmpty() {
                        P.dismiss();
                    }
                });

    }


    /**
     * Checks run in a fixed order and stop at the first failure with one toast. For example, an
     * empty name and an empty phone produce only the name message. The brand counts as unset while
     * its label equals "请选择" exactly.
     */
    private boolean verificationChoose() {

        String name = driver_add_car_et_name.getText().toString().trim();
        String phone = driver_add_car_et_phone.getText().toString().trim();
        String brand = driver_add_car_tv_car_brand.getText().toString().trim();
        String num = driver_add_car_et_car_num.getText().toString().trim();
        String language = driver_add_car_tv_qiang_dan.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            Toast.makeText(DriverAddDriverActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(phone)) {
            Toast.makeText(DriverAddDriverActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (brand.equals("请选择")) {
            Toast.makeText(DriverAddDriverActivity.this, "请选择车辆品牌", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(num)) {
            Toast.makeText(DriverAddDriverActivity.this, "请输入车牌号", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 matches the brand picker started in onClick, and result code 5 matches
        // the code the picker sets for this KEY; other codes are ignored.
        if (requestCode == 4 && resultCode == 5){
            if (data != null){
                carName = data.getStringExtra("CarName");
                carBaseId = data.getStringExtra("CarBaseId");
                System.out.println("fsdfsdjfksjdfl"+carBaseId);
                // CarBaseId arrives as a string extra and is parsed so the request can send it as
                // an int. For example, "12" becomes 12.
                carBaseIdOfint = Integer.parseInt(carBaseId);
                carSalesId = data.getStringExtra("CarSalesId");
                carModelId = data.getStringExtra("CarModelId");
                carModelName = data.getStringExtra("CarModelName");
                // Labels are replaced only by non-empty values, so an empty extra leaves the
                // previous text in place.
                if (!TextUtils.isEmpty(carName)){
                    driver_add_car_tv_car_brand.setText(carName);
                }
                if (!TextUtils.isEmpty(carModelName)){
                    driver_add_car_tv_car_type.setText(carModelName);
                }
            }
        }
    }

    SelectPicPopupWindow menuWindow;
    QiangDanPopupWindow menuQiangDanWindow;
    /**
     * Handles both popups. It dismisses whichever ones have been created, then sets the language
     * label or the order-taking label according to the id of the tapped button.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            if (menuWindow != null) {
                menuWindow.dismiss();
            }
            if (menuQiangDanWindow != null){
                menuQiangDanWindow.dismiss();
            }
            switch (v.getId()) {
                case R.id.btn_driver_chinese:
                    driver_add_car_tv_language.setText("中文");
                    break;
                case R.id.btn_driver_english:
                    driver_add_car_tv_language.setText("英文");
                    break;
                case R.id.btn_driver_japanese:
                    driver_add_car_tv_language.setText("日语");
                    break;
                case R.id.btn_driver_franch:
                    driver_add_car_tv_language.setText("法语");
                    break;
                case R.id.btn_driver_german:
                    driver_add_car_tv_language.setText("德语");
                    break;
                case R.id.btn_driver_yun_xu_qiang_dan:
                    driver_add_car_tv_qiang_dan.setText("允许抢单");
                    break;
                case R.id.btn_driver_jin_zhi_qiang_dan:
                    driver_add_car_tv_qiang_dan.setText("禁止抢单");
                    break;

            }
        }

    };
}
