/*
 * Shows one driver's record, lets the vendor edit its basic fields or replace credential photos,
 * and submits either the edit or a save-state request. initData fires the record request; on
 * success the record is stored in Data, and fillData copies it into the views and locks whatever
 * the IsInfoCanModify and IsCerCanModify flags forbid. A credential click records the slot in
 * TypeId and IdOfCard, then a popup leads to the camera (request 104) or the album (101), both
 * ending in a crop that returns as 105. That result is compressed on a worker thread, passed back
 * through hadnler to upLoad, and the returned picture is shown in the slot for its type.
 */
package com.ralnoza.driver.driver.activity.driver.carmanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.DriverCarListInfo;
import com.ralnoza.driver.driver.bean.DriverCredentials;
import com.ralnoza.driver.driver.bean.DriverManagerDetailBean;
import com.ralnoza.driver.driver.bean.ImageUploadInfo;
import com.ralnoza.driver.driver.bean.PhotoBean;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.uploadimages.ImageUpload;
import com.ralnoza.driver.driver.uploadimages.ImageUtils;
import com.ralnoza.driver.driver.uploadimages.PhotographUtils;
import com.ralnoza.driver.driver.uploadimages.UpLoadListener;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.driver.view.popup.AddDriverPicPopupWindow;
import com.ralnoza.driver.driver.view.popup.QiangDanPopupWindow;
import com.ralnoza.driver.driver.view.popup.SelectPicPopupWindow;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DriverDetailOrModifyActivity extends BaseActivity {

    /**
     * Driver id sent with every request here. It comes from the "driverCarListInfo" extra and
     * stays 0 when that extra is absent. fillData may overwrite it with the server's Id.
     */
    int id;
    /**
     * Built in initData and read for the login id, the vendor id and the city choice. The
     * callbacks in vertifiPic and changeInfo read localUserModel instead, which is not this field.
     */
    LocalUserModel model;
    /**
     * Kept as a string and parsed with Integer.parseInt only when a cropped photo is uploaded, so
     * it must hold a decimal number by then.
     */
    String vendorId;
    /**
     * The record from the last successful request, or null until it arrives. onClick reads its
     * flags and credentials, so clicks made before the response fall back to the defaults.
     */
    DriverManagerDetailBean.CarVendorDriver Data;
    ImageView view_header_back;
    TextView view_header_content;
    TextView driver_add_car_tv_language;
    TextView driver_add_car_tv_car_brand;
    TextView driver_detail_or_modify_tv_driver_status_info;
    TextView driver_add_car_tv_car_type;
    TextView driver_add_car_tv_qiang_dan;
    SelectPicPopupWindow menuWindow;
    QiangDanPopupWindow menuQiangDanWindow;
    AddDriverPicPopupWindow menuWindowPic;
    ImageView driver_add_car_second_step_iv_card_zheng_mian;
    ImageView driver_add_car_second_step_iv_card_fan_mian;
    ImageView driver_add_car_second_step_iv_jia_shi_zheng;
    ImageView driver_add_car_second_step_iv_xing_shi_zheng;
    ImageView driver_add_car_second_step_iv_bao_xian_dan;
    EditText driver_add_car_et_name;
    EditText driver_add_car_et_phone;
    EditText driver_add_car_et_car_num;
    Button driver_add_car_btn_add;
    /**
     * Id of the server credential being replaced in the current photo slot. 0 means the record has
     * no credential of that type yet.
     */
    int IdOfCard;
    private String carName;
    private String carBaseId;
    private String carSalesId;
    private int carBaseIdOfint;
    /**
     * Sent as CarBaseId by changeInfo. fillData seeds it from the record, and a car-type selection
     * in onActivityResult replaces it.
     */
    private String carModelId;
    private String carModelName;

    @Override
    public void getLastPageBundle() {
        // The cast assumes the extra, if present, is a DriverCarListInfo.DriverView. A missing
        // extra leaves driverCarListInfo null and id at 0.
        driverCarListInfo = (DriverCarListInfo.DriverView) getIntent().getSerializableExtra("driverCarListInfo");
        if (driverCarListInfo != null) {
            id = driverCarListInfo.Id;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_driver_detail_or_modify;
    }

    @Override
    public void initView() {
        driver_add_car_tv_language = (TextView) findViewById(R.id.driver_add_car_tv_language);
        driver_add_car_tv_car_brand = (TextView) findViewById(R.id.driver_add_car_tv_car_brand);
        driver_detail_or_modify_tv_driver_status_info = (TextView) findViewById(R.id.driver_detail_or_modify_tv_driver_status_info);
        driver_add_car_tv_qiang_dan = (TextView) findViewById(R.id.driver_add_car_tv_qiang_dan);
        driver_add_car_btn_add = (Button) findViewById(R.id.driver_add_car_btn_add);
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        driver_add_car_tv_car_type = (TextView) findViewById(R.id.driver_add_car_tv_car_type);
        driver_add_car_et_name = (EditText) findViewById(R.id.driver_add_car_et_name);
        driver_add_car_et_phone = (EditText) findViewById(R.id.driver_add_car_et_phone);
        driver_add_car_et_car_num = (EditText) findViewById(R.id.driver_add_car_et_car_num);
        driver_add_car_second_step_iv_card_zheng_mian = (ImageView) findViewById(R.id.driver_add_car_second_step_iv_card_zheng_mian);
        driver_add_car_second_step_iv_card_fan_mian = (ImageView) findViewById(R.id.driver_add_car_second_step_iv_card_fan_mian);
        driver_add_car_second_step_iv_jia_shi_zheng = (ImageView) findViewById(R.id.driver_add_car_second_step_iv_jia_shi_zheng);
        driver_add_car_second_step_iv_xing_shi_zheng = (ImageView) findViewById(R.id.driver_add_car_second_step_iv_xing_shi_zheng);
        driver_add_car_second_step_iv_bao_xian_dan = (ImageView) findViewById(R.id.driver_add_car_second_step_iv_bao_xian_dan);
    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        driver_add_car_tv_car_brand.setOnClickListener(this);
        driver_add_car_tv_qiang_dan.setOnClickListener(this);
        driver_add_car_tv_language.setOnClickListener(this);
        driver_add_car_second_step_iv_card_zheng_mian.setOnClickListener(this);
        driver_add_car_second_step_iv_card_fan_mian.setOnClickListener(this);
        driver_add_car_second_step_iv_jia_shi_zheng.setOnClickListener(this);
        driver_add_car_second_step_iv_xing_shi_zheng.setOnClickListener(this);
        driver_add_car_second_step_iv_bao_xian_dan.setOnClickListener(this);
        driver_add_car_btn_add.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Every field used by the async callbacks (photographUtils, dialog, options) is set before
        // searchByPhoneOrName, because fillData and the upload callbacks use options when they
        // display pictures.
        model = new LocalUserModel();
        vendorId = model.getVendorId();
        photographUtils = new PhotographUtils(this);
        dialog = new CustomDialog(activity);
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        searchByPhoneOrName();
        // Default header. fillData replaces it once the record arrives and shows whether editing
        // is possible.
        view_header_content.setText("车辆信息");
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first; the switch below then handles this screen's views.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.driver_add_car_btn_add://添加车辆
                // With no record loaded yet, the flag defaults to 0, so the button runs vertifiPic
                // instead of changeInfo. Any value other than 0 or 1 makes the button do nothing.
                int IsInfoCanModify = 0;
                if (Data != null) {
                    IsInfoCanModify = Data.IsInfoCanModify;
                }
                if (IsInfoCanModify == 1) {
                    changeInfo();
                } else if (IsInfoCanModify == 0) {
                    vertifiPic();
                }
                break;
            case R.id.driver_add_car_second_step_iv_bao_xian_dan://保险单
                // TypeId and IdOfCard are set here and only read after the camera or album round
                // trip finishes, in the request-105 branch of onActivityResult. If several
                // credentials share the TypeId, the last one's Id wins. If none matches, IdOfCard
                // stays 0.
                TypeId = 6;
                IdOfCard = 0;
                List<DriverCredentials> driverCredentials5 = null;
                if (Data != null) {
                    driverCredentials5 = Data.DriverCredentials;
                }
                if (driverCredentials5 != null) {
                    for (DriverCredentials driverCredential : driverCredentials5) {
                        if (driverCredential.TypeId == 6) {
                            IdOfCard = driverCredential.Id;
                        }
                    }
                }
                menuWindowPic = new AddDriverPicPopupWindow(DriverDetailOrModifyActivity.this, itemsOnClick);
                menuWindowPic.showAtLocation((View) findViewById(R.id.driver_add_car_second_step_iv_card_zheng_mian),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.driver_add_car_second_step_iv_card_fan_mian:
                // Same lookup as the insurance slot, for type 12. The popup is anchored on the
                // front-card view like all the photo popups; showAtLocation uses the anchor only
                // for its window, and the gravity puts the popup at the bottom of the screen.
                TypeId = 12;
                IdOfCard = 0;
                List<DriverCredentials> driverCredentials2 = null;
                if (Data != null) {
                    driverCredentials2 = Data.DriverCredentials;
                }
                if (driverCredentials2 != null) {
                    for (DriverCredentials driverCredential : driverCredentials2) {
                        if (driverCredential.TypeId == 12) {
                            IdOfCard = driverCredential.Id;
                        }
                    }
                }
                menuWindowPic = new AddDriverPicPopupWindow(DriverDetailOrModifyActivity.this, itemsOnClick);
                menuWindowPic.showAtLocation((View) findViewById(R.id.driver_add_car_second_step_iv_card_zheng_mian),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.driver_add_car_second_step_iv_card_zheng_mian:
                // Type 3 is the slot that fillData and upLoad draw into
                // driver_add_car_second_step_iv_card_zheng_mian. This slot mapping (3, 12, 4, 5,
                // 6) must stay the same in all three places.
                TypeId = 3;
                IdOfCard = 0;
                List<DriverCredentials> driverCredentials = null;
                if (Data != null) {
                    driverCredentials = Data.DriverCredentials;
                }
                if (driverCredentials != null) {
                    for (DriverCredentials driverCredential : driverCredentials) {
                        if (driverCredential.TypeId == 3) {
                            IdOfCard = driverCredential.Id;
                        }
                    }
                }
                menuWindowPic = new AddDriverPicPopupWindow(DriverDetailOrModifyActivity.this, itemsOnClick);
                menuWindowPic.showAtLocation((View) findViewById(R.id.driver_add_car_second_step_iv_card_zheng_mian),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.driver_add_car_second_step_iv_jia_shi_zheng:
                TypeId = 4;
                IdOfCard = 0;
                List<DriverCredentials> driverCredentials3 = null;
                if (Data != null) {
                    driverCredentials3 = Data.DriverCredentials;
                }
                if (driverCredentials3 != null) {
                    for (DriverCredentials driverCredential : driverCredentials3) {
                        if (driverCredential.TypeId == 4) {
                            IdOfCard = driverCredential.Id;
                        }
                    }
                }
                menuWindowPic = new AddDriverPicPopupWindow(DriverDetailOrModifyActivity.this, itemsOnClick);
                menuWindowPic.showAtLocation((View) findViewById(R.id.driver_add_car_second_step_iv_card_zheng_mian),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.driver_add_car_second_step_iv_xing_shi_zheng:
                TypeId = 5;
                IdOfCard = 0;
                List<DriverCredentials> driverCredentials4 = null;
                if (Data != null) {
                    driverCredentials4 = Data.DriverCredentials;
                }
                if (driverCredentials4 != null) {
                    for (DriverCredentials driverCredential : driverCredentials4) {
                        if (driverCredential.TypeId == 5) {
                            IdOfCard = driverCredential.Id;
                        }
                    }
                }
                menuWindowPic = new AddDriverPicPopupWindow(DriverDetailOrModifyActivity.this, itemsOnClick);
                menuWindowPic.showAtLocation((View) findViewById(R.id.driver_add_car_second_step_iv_card_zheng_mian),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.driver_add_car_tv_car_brand://选择车型
                String cityId;
                // AddCarCityType "1" selects the dedicated add-car city; any other value,
                // including null, falls back to the user's own city. Both are turned into strings
                // for the extra.
                if ("1".equals(model.getAddCarCityType())) {
                    cityId = model.getAddCarCityId() + "";
                } else {
                    cityId = model.getCityId() + "";
                }
                Intent intent = new Intent(this, SelectCarTypeActivity.class);
                intent.putExtra("KEY", "RegisterThirdStepFragment");
                intent.putExtra("CITYID", cityId + "");
                // Request code 4 is matched in onActivityResult, together with result code 5 from
                // the selection screen.
                startActivityForResult(intent, 4);
                overridePendingTransition(R.anim.activity_next_in_animation, R.anim.activity_next_out_animation);
                break;
            case R.id.driver_add_car_tv_language:
                menuWindow = new SelectPicPopupWindow(DriverDetailOrModifyActivity.this, itemsOnClick);
                // Both text pickers share itemsOnClick with the photo popup, which tells their
                // buttons apart by view id.
                menuWindow.showAtLocation((View) findViewById(R.id.driver_add_car_tv_language), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.driver_add_car_tv_qiang_dan:
                menuQiangDanWindow = new QiangDanPopupWindow(DriverDetailOrModifyActivity.this, itemsOnClick);
                menuQiangDanWindow.showAtLocation((View) findViewById(R.id.driver_add_car_tv_language), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    //验证司机资质信息
    private void vertifiPic() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Only the driver id is sent. The server decides the saved state from data it already has,
        // so edited fields on screen are not included.
        params.put("DriverId", id);

        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, BaseBean.class, Constants.URL_DRIVER_SAVE_STATE, params,
                new ResultListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        // Only Result == 1 counts as success. Any other result, a failure, or an
                        // empty reply leaves the screen open with no message.
                        if (response != null && response.Result == 1) {//获取数据成功
                            finish();
                            Toast.makeText(DriverDetailOrModifyActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            Intent intent=new Intent();
                            // Account type "2" goes back to the car manager list and "3" goes to
                            // the home screen. Other types only close this screen. getTypeId must
                            // not be null here, or equals throws.
                            if(localUserModel.getTypeId().equals("2")){
                                intent.setClass(DriverDetailOrModifyActivity.this, DriverCarManagerActivity.class);
                                startActivity(intent);
                            }else  if(localUserModel.getTypeId().equals("3")){
                                intent.setClass(DriverDetailOrModifyActivity.this, HomeActivity.class);
                                startActivity(intent);
                            }

                        }
                    }

                    @Override
                    public void fail(VolleyError error) {

                    }

                    @Override
                    public void isEmpty() {

                    }
                }
        );
    }

    //修改司机基本信息
    private void changeInfo() {
        // The grab-order choice is read back from the label text, not from a stored flag, so the
        // label strings must match those set in itemsOnClick and fillData exactly.
        String isYunXu = driver_add_car_tv_qiang_dan.getText().toString().trim();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("LoginId", model.getLoginId());
        params.put("Mobile", driver_add_car_et_phone.getText().toString().trim());
        // carModelId is a string made in fillData or returned by the selection screen, so it may
        // be the text form of the record's CarBaseId.
        params.put("CarBaseId", carModelId);
        params.put("Name", driver_add_car_et_name.getText().toString().trim());
        params.put("VehicleNumber", driver_add_car_et_car_num.getText().toString().trim());
        // "允许抢单" maps to 0 and anything else to 1. For example, a record with IsJoinGrab 1 shows
        // "允许抢单" and, if unchanged, is saved with IsReceive 0.
        params.put("IsReceive", isYunXu.equals("允许抢单") ? 0 : 1);
        // id is the key of the record being updated. After fillData it may be the server's Id
        // rather than the list id (see the woShiHome branch).
        params.put("Id", id);

        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, BaseBean.class, Constants.URL_DRIVER_CHANGE_INFO, params,
                new ResultListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        if (response != null && response.Result == 1) {//获取数据成功
                            finish();
                            Toast.makeText(DriverDetailOrModifyActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                            Intent intent=new Intent();
                            if(localUserModel.getTypeId().equals("2")){
                                intent.setClass(DriverDetailOrModifyActivity.this, DriverCarManagerActivity.class);
                                startActivity(intent);
                            }else  if(localUserModel.getTypeId().equals("3")){
                                intent.setClass(DriverDetailOrModifyActivity.this, HomeActivity.class);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void fail(VolleyError error) {

                    }

                    @Override
                    public void isEmpty() {
                        P.dismiss();
                    }
                }
        );
    }

    /**
     * 弹窗选项点击：语言、抢单设置、拍照或相册
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // One listener serves three popups, so it dismisses every popup created so far before it
        // acts. Fields that still hold older popups are dismissed again.
        public void onClick(View v) {
            if (menuWindow != null) {
                menuWindow.dismiss();
            }
            if (menuQiangDanWindow != null) {
                menuQiangDanWindow.dismiss();
            }
            if (menuWindowPic != null) {
                menuWindowPic.dismiss();
            }
            switch (v.getId()) {
                case R.id.btn_driver_chinese://中文
                    driver_add_car_tv_language.setText("中文");
                    break;
                case R.id.btn_driver_english://英文
                    driver_add_car_tv_language.setText("英文");
                    break;
                case R.id.btn_driver_german://德语
                    driver_add_car_tv_language.setText("德语");
                    break;
                case R.id.btn_driver_franch://法语
                    driver_add_car_tv_language.setText("法语");
                    break;
                case R.id.btn_driver_japanese://日语
                    driver_add_car_tv_language.setText("日语");
                    break;
                case R.id.btn_driver_jin_zhi_qiang_dan://禁止抢单
                    driver_add_car_tv_qiang_dan.setText("禁止抢单");
                    break;
                case R.id.btn_driver_yun_xu_qiang_dan://允许抢单
                    driver_add_car_tv_qiang_dan.setText("允许抢单");
                    break;
                case R.id.btn_driver_pai_zhao://拍照
                    // Request 104 returns to onActivityResult, which crops the captured file with
                    // request 105. TypeId and IdOfCard were set before this popup opened.
                    photographUtils.startCamera(104);
                    break;
                case R.id.btn_driver_wo_de_xiang_ce://我的相册
                    upLoadPic();
                    break;
                // 其他按钮
                default:
                    break;
            }
        }

    };

    private void upLoadPic() {
        // Request code 101 is the album. The picked file is cropped into a separate cache file by
        // clipPhoto1, and the crop returns with code 105.
        photographUtils.startAlbum(101);
    }

    //拉取司机详情
    private void searchByPhoneOrName() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The driver id is sent under the key "modelIdorNameorMobile", and the reply is parsed as
        // DriverManagerDetailBean.
        params.put("modelIdorNameorMobile", id);

        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, DriverManagerDetailBean.class, Constants.URL_DRIVER_DETAIL, params,
                new ResultListener<DriverManagerDetailBean>() {
                    @Override
                    public void success(DriverManagerDetailBean response) {
                        if (response != null && response.Result == 1) {//获取数据成功
                            // Data is stored before fillData runs, because later clicks read
                            // Data's flags and credentials, not the views.
                            Data = response.Data;
                            fillData(response.Data);
                        }
                    }

                    @Override
                    public void fail(VolleyError error) {

                    }

                    @Override
                    public void isEmpty() {
                        P.dismiss();
                    }
                }
        );
    }

    //填充数据
    private void fillData(DriverManagerDetailBean.CarVendorDriver carVendorDriver) {
        if (carVendorDriver != null) {
            driver_add_car_et_name.setText(carVendorDriver.Name);
            driver_add_car_et_phone.setText(carVendorDriver.Mobile);
            driver_add_car_tv_car_brand.setText(carVendorDriver.VehicleTypeBrand);
            driver_add_car_tv_car_type.setText(carVendorDriver.CarModelName);
            driver_add_car_et_car_num.setText(carVendorDriver.VehicleNumber);
            driver_add_car_tv_qiang_dan.setText(carVendorDriver.IsJoinGrab == 1 ? "允许抢单" : "禁止抢单");
            driver_detail_or_modify_tv_driver_status_info.setText(carVendorDriver.DriverStatusInfo);

            // Seeds carModelId so that saving without picking a new car type still sends the
            // record's current CarBaseId.
            carModelId = carVendorDriver.CarBaseId + "";

            //填充图片
            List<DriverCredentials> driverCredentials = carVendorDriver.DriverCredentials;
            // Credentials whose PicUrl is empty, or whose type is not one of the five slots, are
            // skipped, so their slot keeps its placeholder image.
            for (DriverCredentials driverCredential : driverCredentials) {
                int TypeId = driverCredential.TypeId;
                String picUrl = driverCredential.PicUrl;
                if (!TextUtils.isEmpty(picUrl)) {

                    if (TypeId == 3) {

                        ImageLoader.getInstance().displayImage(picUrl, driver_add_car_second_step_iv_card_zheng_mian, options);
                    } else if (TypeId == 12) {
                        ImageLoader.getInstance().displayImage(picUrl, driver_add_car_second_step_iv_card_fan_mian, options);
                    } else if (TypeId == 4) {
                        ImageLoader.getInstance().displayImage(picUrl, driver_add_car_second_step_iv_jia_shi_zheng, options);
                    } else if (TypeId == 5) {
                        ImageLoader.getInstance().displayImage(picUrl, driver_add_car_second_step_iv_xing_shi_zheng, options);
                    } else if (TypeId == 6) {
                        ImageLoader.getInstance().displayImage(picUrl, driver_add_car_second_step_iv_bao_xian_dan, options);
                    }
                }
            }
            // A flag of 0 locks the three text fields by removing focus and stops the car-type and
            // grab-order labels from reacting to clicks. Listeners set in initListener stay
            // attached but no longer fire from taps.
            if (carVendorDriver.IsInfoCanModify == 0) {
                driver_add_car_et_name.setFocusable(false);
                driver_add_car_et_name.setFocusableInTouchMode(false);
                driver_add_car_et_phone.setFocusable(false);
                driver_add_car_et_phone.setFocusableInTouchMode(false);
                driver_add_car_et_car_num.setFocusable(false);
                driver_add_car_et_car_num.setFocusableInTouchMode(false);
                driver_add_car_tv_car_brand.setClickable(false);
                driver_add_car_tv_qiang_dan.setClickable(false);
            }
            // Credential photos are locked independently of the text fields, so a record may allow
            // photo changes while the basic info stays read-only, or the reverse.
            if (carVendorDriver.IsCerCanModify == 0) {
                driver_add_car_second_step_iv_card_zheng_mian.setClickable(false);
                driver_add_car_second_step_iv_card_fan_mian.setClickable(false);
                driver_add_car_second_step_iv_jia_shi_zheng.setClickable(false);
                driver_add_car_second_step_iv_xing_shi_zheng.setClickable(false);
                driver_add_car_second_step_iv_bao_xian_dan.setClickable(false);
            }

            // If either part can be changed, the header shows edit mode. Otherwise the submit
            // button is hidden with INVISIBLE, which keeps its layout space.
            if (carVendorDriver.IsInfoCanModify == 1 || carVendorDriver.IsCerCanModify == 1) {
                view_header_content.setText("修改车辆信息");
            } else {
                view_header_content.setText("车辆信息");
                driver_add_car_btn_add.setVisibility(View.INVISIBLE);
            }
            String woShiHome = getIntent().getStringExtra("woShiHome");
            System.out.println("woShiHome============" + woShiHome);
            // When the "woShiHome" extra is present, the server's Id replaces the id taken from
            // the list extra, and all later saves and uploads use it.
            if (!TextUtils.isEmpty(woShiHome)) {
                id = carVendorDriver.Id;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 5 comes from SelectCarTypeActivity. Other codes, such as a cancel, leave the
        // current car choice unchanged.
        if (requestCode == 4 && resultCode == 5) {
            if (data != null) {
                carName = data.getStringExtra("CarName");
                carBaseId = data.getStringExtra("CarBaseId");
                // CarBaseId must be a decimal string; parseInt throws on null or non-numeric text.
                carBaseIdOfint = Integer.parseInt(carBaseId);
                carSalesId = data.getStringExtra("CarSalesId");
                // This overwrites the value fillData seeded, so changeInfo sends the newly chosen
                // car base id.
                carModelId = data.getStringExtra("CarBaseId");
                carModelName = data.getStringExtra("CarModelName");
                if (!TextUtils.isEmpty(carName)) {
                    driver_add_car_tv_car_brand.setText(carName);
                }

                if (!TextUtils.isEmpty(carModelName)) {
                    driver_add_car_tv_car_type.setText(carModelName);
                }
            }
        }

        // This branch does not check resultCode. A cancelled pick usually returns null data, and
        // this check skips it.
        if (requestCode == 101) {//相册
            CommonLog.d("---------------图片选择！");
            if (null != data) {
                // The album Uri is resolved to a file path; the crop writes its output to a
                // separate cache file so the original image is left untouched.
                String path = PhotographUtils.getPath(activity,
                        data.getData());
                File cropFile = new File(getExternalCacheDir(), "crop_album.jpg");
                photographUtils.setImageUrl(cropFile.getAbsolutePath());
                // The crop result returns as request 105, the same code the camera path uses, so
                // both sources end in one upload branch.
                clipPhoto1(Uri.fromFile(new File(path)), cropFile);
            }
        } else if (requestCode == 104) {
            CommonLog.d("---------------拍照！");
            if (resultCode == RESULT_OK) {
                // getImageUrl returns the path held by photographUtils for the captured photo; the
                // crop is started with request code 105.
                photographUtils.cameraCropImageUri(
                        Uri.fromFile(new File(photographUtils.getImageUrl())), 105);
            }
        } else if (requestCode == 105 && data != null) {
            CommonLog.d("---------------裁剪！");
            // Only the front-card view is disabled while an upload runs. upLoad's callbacks enable
            // it again on success or failure.
            driver_add_car_second_step_iv_card_zheng_mian.setEnabled(false);
            // TypeId and IdOfCard still hold the slot chosen before the popup opened. Picking
            // another slot before this result arrives would change which credential is replaced.
            uploadInit(photographUtils.getImageUrl(), TypeId,
                    IdOfCard, Integer.parseInt(vendorId), id);
        }
    }

    public void uploadInit(String imagePath, int TypeId, int Id,
                           int VendorId, int DriverId) {
        // Groups the upload arguments so they can pass through the worker thread and the Handler
        // as one message object.
        ImageUploadInfo imageUploadInfo = new ImageUploadInfo();
        imageUploadInfo.imagePath = imagePath;
        imageUploadInfo.TypeId = TypeId;
        imageUploadInfo.Id = Id;
        imageUploadInfo.VendorId = VendorId;
        imageUploadInfo.DriverId = DriverId;

        ImageUpLoadRunable imageUpLoadRunable = new ImageUpLoadRunable(
                imageUploadInfo);
        // A single-thread executor compresses queued images one at a time, in the order their
        // crops finished.
        executorService.execute(imageUpLoadRunable);
    }

    private void clipPhoto1(Uri fromFile, File mOutputFile) {
        this.mOutputFile = mOutputFile;
        // Uses the system crop action with a 1:1 ratio and a 640×640 output, written to
        // mOutputFile through the "output" extra. The result returns with request code 105.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(fromFile, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("output", Uri.fromFile(new File(mOutputFile.getAbsoluteFile() + "")));
        startActivityForResult(intent, 105);
    }

    /**
     * Runs on the executor thread: it compresses the image, then posts the result to hadnler. It
     * never touches views itself.
     */
    public class ImageUpLoadRunable implements Runnable {

        private ImageUploadInfo imageUploadInfo;

        public ImageUpLoadRunable(ImageUploadInfo imageUploadInfo) {
            super();
            this.imageUploadInfo = imageUploadInfo;
        }

        @Override
        public void run() {
            // compressImage's returned path replaces the original, so the upload sends the
            // compressed file.
            imageUploadInfo.imagePath = ImageUtils.compressImage(imageUploadInfo.imagePath);
            // The Handler field was created along with the activity on the main thread, so the
            // message is handled there and upLoad can safely touch views.
            hadnler.sendMessage(hadnler.obtainMessage(0, imageUploadInfo));
        }
    }

    public ExecutorService executorService = Executors.newSingleThreadExecutor();

    public Handler hadnler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ImageUploadInfo imageUploadInfo = (ImageUploadInfo) msg.obj;
            // msg.what is ignored. Every message on this Handler is assumed to carry an
            // ImageUploadInfo.
            upLoad(imageUploadInfo.imagePath, imageUploadInfo.TypeId,
                    imageUploadInfo.Id, imageUploadInfo.VendorId, imageUploadInfo.DriverId);
        }

    };

    /**
     * TypeId and Id are final so the callback draws into the slot chosen when this upload started,
     * even if the TypeId field changes later. The returned HttpHandler is not used by
     * handleMessage.
     */
    private HttpHandler upLoad(String imagePath, final int TypeId, final int Id,
                               int VendorId, int DriverId) {
        // dialogFlag is false while an upload is in progress, and both completion callbacks set it
        // back to true.
        dialogFlag = false;
        final String url = Constant.WEBBASEAPI + "CarVendor/UploadDriverCredentials";
        ImageUpload<PhotoBean> imageUpload = new ImageUpload<PhotoBean>(
                url, imagePath, TypeId, Id, VendorId, DriverId, -1,
                -1, new UpLoadListener<PhotoBean>() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(PhotoBean data) {
                if (null != data && data.Result == 1) {
                    // imgList holds only the most recent uploaded URL. Each success clears it
                    // first, so it never has more than one entry.
                    if (imgList.size() > 0) {
                        imgList.clear();
                    }
                    imgList.add(data.Data.PicUrl);

                    // Same type-to-view mapping as fillData, so a fresh upload appears in the slot
                    // where the stored picture was shown.
                    if (TypeId == 3) {

                        ImageLoader.getInstance().displayImage(data.Data.PicUrl, driver_add_car_second_step_iv_card_zheng_mian, options);
                    } else if (TypeId == 12) {
                        ImageLoader.getInstance().displayImage(data.Data.PicUrl, driver_add_car_second_step_iv_card_fan_mian, options);
                    } else if (TypeId == 4) {
                        ImageLoader.getInstance().displayImage(data.Data.PicUrl, driver_add_car_second_step_iv_jia_shi_zheng, options);
                    } else if (TypeId == 5) {
                        ImageLoader.getInstance().displayImage(data.Data.PicUrl, driver_add_car_second_step_iv_xing_shi_zheng, options);
                    } else if (TypeId == 6) {
                        ImageLoader.getInstance().displayImage(data.Data.PicUrl, driver_add_car_second_step_iv_bao_xian_dan, options);
                    }

                    Toast.makeText(DriverDetailOrModifyActivity.this, "上传成功！",
                            Toast.LENGTH_SHORT).show();

                } else {
                    // A reply whose Result is not 1 shows the server's ResultInfo text and leaves
                    // the old picture in place.
                    PromptManager.showToast(context, data.ResultInfo);
                }
                // The dialog is closed and the front-card view re-enabled whatever the result,
                // matching the disable step before uploadInit.
                dialog.dismiss();
                dialogFlag = true;
                driver_add_car_second_step_iv_card_zheng_mian.setEnabled(true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failure shows no message; it only undoes the in-progress state set
                // before the upload.
                dialog.dismiss();
                dialogFlag = true;
                driver_add_car_second_step_iv_card_zheng_mian.setEnabled(true);
            }

        }, PhotoBean.class);
        HttpHandler handler = imageUpload.upload();
        return handler;
    }

    /**
     * Read from the intent in getLastPageBundle and used only to supply the starting id.
     */
    DriverCarListInfo.DriverView driverCarListInfo;
    private PhotographUtils photographUtils;
    /**
     * Crop output file recorded by clipPhoto1. Its path is also stored in photographUtils, which
     * the 105 branch reads.
     */
    private File mOutputFile;
    /**
     * Credential slot type for the pending photo, written in onClick and read in the 105 branch of
     * onActivityResult.
     */
    int TypeId;
    private DisplayImageOptions options;
    /**
     * Created in initData. Shown by upLoad's onStart and closed by either completion callback.
     */
    private CustomDialog dialog;
    private boolean dialogFlag = true;
    private ArrayList<String> imgList = new ArrayList<String>();
}
