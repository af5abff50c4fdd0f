/*
 * Shows and edits a company's basic profile. On start it fetches the stored profile from the
 * server, fills the text fields and three image views, and may lock the form depending on the
 * returned status. A separate picker activity supplies the city. Tapping one of the three images
 * records the target slot in PicType and opens a camera/album popup. The chosen photo is
 * compressed on a background thread, handed back to the main thread through the Handler, and
 * uploaded, and the returned URL is kept for that slot. Save checks the required fields and posts
 * all text values plus the three kept image URLs.
 */
package com.ralnoza.driver.driver.activity.driver.companyinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.ralnoza.driver.activity.ASeletecCityActivity;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.CompanyBaseInfoBean;
import com.ralnoza.driver.driver.bean.CompanyBaseInfoModel;
import com.ralnoza.driver.driver.bean.ImageUploadInfo;
import com.ralnoza.driver.driver.bean.PhotoBean;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.uploadimages.ImageUpload;
import com.ralnoza.driver.driver.uploadimages.ImageUtils;
import com.ralnoza.driver.driver.uploadimages.PhotographUtils;
import com.ralnoza.driver.driver.uploadimages.UpLoadListener;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.driver.view.popup.AddDriverPicPopupWindow;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 基本信息
 */

public class BaseInfoActivity extends BaseActivity {
    /**
     * Sent to the city picker as the "KEY" extra when it is opened from the city label.
     */
    public static String VALUE = "CompanyInfoActivity";
    /**
     * Shown at the start of every network request or upload and dismissed in each of its
     * callbacks, whether the call succeeds, fails or comes back empty.
     */
    private CustomDialog dialog;
    //界面布局相关控件
    private ImageView view_header_back;
    private TextView view_header_content;
    private TextView companyact_et_wherecity_info;
    private EditText companyact_et_companyname_info;
    private EditText companyact_et_companyaddress_info;
    private EditText companyact_et_contactname_info;
    private EditText companyact_et_contactphone_info;
    private EditText companyact_et_phonenum_info;
    private EditText companyact_et_faxnum_info;
    private EditText companyact_et_companyemail_info;
    private Button btn_save;
    private ImageView iv_ying_ye_zhi_zhao;
    private ImageView iv_shen_fen_zheng_zheng_mina;
    private ImageView iv_shen_fen_zheng_fan_mina;
    private TextView promit;
    //请求实体相关字段
    private String cityId;
    /**
     * Set only from the city picker's result. save takes the city name from the label's current
     * text instead, so it also covers a name filled in by requestCompanyInfo.
     */
    private String cityName;
    /**
     * The three image URLs start as null. They are filled from the server profile or from a
     * successful upload, and save puts them into its parameters as they are, so a slot never
     * loaded or uploaded is put in as null.
     */
    private String BusinessLicenseUrl;
    private String CardIdPositiveUrl;
    private String CardIdNegativeUrl;
    //图片加载配置
    private DisplayImageOptions options;
    private PhotographUtils photographUtils;
    private AddDriverPicPopupWindow menuWindow;
    /**
     * Set by the image click just before the popup opens. It is read again when an upload
     * succeeds, so the value at that moment decides which view and URL field receive the result.
     * It is also passed to ImageUpload.
     */
    private int PicType;
    /**
     * Cleared before each add on a successful upload, so it holds at most the most recent uploaded
     * URL.
     */
    private ArrayList<String> imgList = new ArrayList<String>();

    /**
     * Request code for the city picker. onActivityResult matches it together with result code 212
     * before it reads the city extras.
     */
    private int REQUEST_CODE = 0;

    @Override
    public int getContentViewId() {
        return R.layout.acitivity_base_info;
    }

    @Override
    public void getLastPageBundle() {
    }

    @Override
    public void initView() {
        view_header_back = (ImageView) this.findViewById(R.id.view_header_back);
        view_header_content = (TextView) this.findViewById(R.id.view_header_content);
        promit = (TextView) this.findViewById(R.id.promit);
        companyact_et_wherecity_info = (TextView) this.findViewById(R.id.companyact_et_wherecity_info);
        companyact_et_companyname_info = (EditText) this.findViewById(R.id.companyact_et_companyname_info);
        companyact_et_companyaddress_info = (EditText) this.findViewById(R.id.companyact_et_companyaddress_info);
        companyact_et_contactname_info = (EditText) this.findViewById(R.id.companyact_et_contactname_info);
        companyact_et_contactphone_info = (EditText) this.findViewById(R.id.companyact_et_contactphone_info);
        companyact_et_phonenum_info = (EditText) this.findViewById(R.id.companyact_et_phonenum_info);
        companyact_et_faxnum_info = (EditText) this.findViewById(R.id.companyact_et_faxnum_info);
        companyact_et_companyemail_info = (EditText) this.findViewById(R.id.companyact_et_companyemail_info);
        btn_save = (Button) this.findViewById(R.id.btn_save);
        iv_ying_ye_zhi_zhao = (ImageView) this.findViewById(R.id.iv_ying_ye_zhi_zhao);
        iv_shen_fen_zheng_zheng_mina = (ImageView) this.findViewById(R.id.iv_shen_fen_zheng_zheng_mina);
        iv_shen_fen_zheng_fan_mina = (ImageView) this.findViewById(R.id.iv_shen_fen_zheng_fan_mina);

    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        companyact_et_wherecity_info.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        iv_ying_ye_zhi_zhao.setOnClickListener(this);
        iv_shen_fen_zheng_zheng_mina.setOnClickListener(this);
        iv_shen_fen_zheng_fan_mina.setOnClickListener(this);
    }

    @Override
    public void initData() {
        view_header_content.setText("基本信息");
        dialog = new CustomDialog(BaseInfoActivity.this);
        photographUtils = new PhotographUtils(this);
        // Empty URIs fall back to the default drawable, so a profile with no stored image still
        // shows a placeholder. Loaded images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_image).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();

    }

    @Override
    public void requestNetwork() {
        // The only network call at start-up. It fills the form and decides whether the form stays
        // editable.
        requestCompanyInfo();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_header_back:
                // Closes this screen through the app's ActivityManager rather than by calling
                // finish directly.
                ActivityManager.getInstance().removeActivity(this);
                break;
            case R.id.companyact_et_wherecity_info:
                // The picker result comes back to onActivityResult under REQUEST_CODE.
                Intent intent = new Intent(context, ASeletecCityActivity.class);
                intent.putExtra("KEY", VALUE);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.btn_save:
                // All eight values are read before validation, and the checks below re-read the
                // same fields. Only the first five are required. The values from the phonenum and
                // faxnum fields are sent as RelatPeopleName2 and RelatPeopleMobile2 and may be
                // empty.
                final String cityName = companyact_et_wherecity_info.getText().toString().trim();
                final String companyName = companyact_et_companyname_info.getText().toString().trim();
                final String companyAddress = companyact_et_companyaddress_info.getText().toString().trim();
                final String contantName = companyact_et_contactname_info.getText().toString().trim();
                final String contantPhone = companyact_et_contactphone_info.getText().toString().trim();
                final String jinJiContantName = companyact_et_phonenum_info.getText().toString().trim();
                final String jinJiContantPhone = companyact_et_faxnum_info.getText().toString().trim();
                final String companyMail = companyact_et_companyemail_info.getText().toString().trim();
                if (TextUtils.isEmpty(companyact_et_wherecity_info.getText().toString().trim())) {
                    PromptManager.showToast(context, "请选择所在城市");
                    // break leaves the whole switch, so save is not called. When several fields
                    // are empty, only the first failing check shows its toast.
                    break;
                }
                if (TextUtils.isEmpty(companyact_et_companyname_info.getText().toString().trim())) {
                    PromptManager.showToast(context, "请选择公司名称");
                    break;
                }
                if (TextUtils.isEmpty(companyact_et_companyaddress_info.getText().toString().trim())) {
                    PromptManager.showToast(context, "请选择公司地址");
                    break;
                }
                if (TextUtils.isEmpty(companyact_et_contactname_info.getText().toString().trim())) {
                    PromptManager.showToast(context, "请选择联系人姓名");
                    break;
                }
                if (TextUtils.isEmpty(companyact_et_contactphone_info.getText().toString().trim())) {
                    PromptManager.showToast(context, "请选择联系电话");
                    break;
                }
                save(cityName, companyName, companyAddress, contantName, contantPhone, jinJiContantName, jinJiContantPhone, companyMail);
                break;
            case R.id.iv_ying_ye_zhi_zhao:
                // Each image click sets its own PicType value and builds a fresh popup wired to
                // itemsOnClick, anchored at the bottom centre of the screen.
                PicType = 1;
                menuWindow = new AddDriverPicPopupWindow(activity, itemsOnClick);
                menuWindow.showAtLocation((View) activity
                        .findViewById(R.id.iv_ying_ye_zhi_zhao), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.iv_shen_fen_zheng_zheng_mina:
                PicType = 3;
                menuWindow = new AddDriverPicPopupWindow(activity, itemsOnClick);
                menuWindow.showAtLocation((View) activity
                        .findViewById(R.id.iv_shen_fen_zheng_zheng_mina), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.iv_shen_fen_zheng_fan_mina:
                PicType = 12;
                menuWindow = new AddDriverPicPopupWindow(activity, itemsOnClick);
                menuWindow.showAtLocation((View) activity
                        .findViewById(R.id.iv_shen_fen_zheng_fan_mina), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Shows the dialog, builds the request map and posts it. The city id comes from the cityId
     * field and not from the label text.
     */
    private void save(String cityName, String companyName, String companyAddress, String contantName, String contantPhone, String jinJiContantName, String jinJiContantPhone, String companyMail) {
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("CityId", cityId);
        params.put("CityName", cityName);
        params.put("CompanyName", companyName);
        params.put("CompanyAddress", companyAddress);
        params.put("RelatPeopleName", contantName);
        params.put("RelatPeoplePhone", contantPhone);
        params.put("RelatPeopleName2", jinJiContantName);
        params.put("RelatPeopleMobile2", jinJiContantPhone);
        params.put("CompanyEmail", companyMail);
        params.put(Constants.BUSINESS_LICENSEURL, BusinessLicenseUrl);
        params.put("CardIdPositiveUrl", CardIdPositiveUrl);
        params.put("CardIdNegativeUrl", CardIdNegativeUrl);
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, BaseBean.class, Constants.URL_DRIVER_VendorBasicInfo, params, new ResultListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                dialog.dismiss();
                // Only Result 1 shows the success toast and closes the screen. Any other Result, a
                // null response, a failure or an empty reply just dismisses the dialog, and the
                // form stays open unchanged.
                if (response != null && response.Result == 1) {
                    PromptManager.showToast(context, "车队信息保存成功");
                    ActivityManager.getInstance().removeActivity(BaseInfoActivity.this);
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

    //公司基本资料信息
    private void requestCompanyInfo() {
        // Sends an empty parameter map, so the profile to return is decided by the request itself
        // and not by anything on this screen.
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, CompanyBaseInfoBean.class, Constants.URL_DRIVER_GetVendorBasicInfo, params, new ResultListener<CompanyBaseInfoBean>() {
            @Override
            public void success(CompanyBaseInfoBean response) {
                dialog.dismiss();
                if (response != null && response.Result == 1) {
                    // A null Data leaves the form empty and editable, with the button visible.
                    if (response.Data != null) {
                        CompanyBaseInfoModel data = response.Data;
                        // Keeps the id as text so that save sends it without re-selecting a city.
                        // The picker result later overwrites it.
                        cityId = data.CityId + "";
                        companyact_et_wherecity_info.setText(data.CityName);
                        companyact_et_companyname_info.setText(data.CompanyName);
                        companyact_et_companyaddress_info.setText(data.CompanyAddress);
                        companyact_et_contactname_info.setText(data.RelatPeopleName);
                        companyact_et_contactphone_info.setText(data.RelatPeoplePhone);
                        companyact_et_phonenum_info.setText(data.RelatPeopleName2);
                        companyact_et_faxnum_info.setText(data.RelatPeopleMobile2);
                        companyact_et_companyemail_info.setText(data.CompanyEmail);
                        BusinessLicenseUrl = data.BusinessLicenseUrl;
                        CardIdPositiveUrl = data.CardIdPositiveUrl;
                        CardIdNegativeUrl = data.CardIdNegativeUrl;
                        // Each kept URL is shown in its slot. A null or empty URL shows the
                        // default image configured in initData.
                        ImageLoader.getInstance().displayImage(BusinessLicenseUrl, iv_ying_ye_zhi_zhao, options);
                        ImageLoader.getInstance().displayImage(CardIdPositiveUrl, iv_shen_fen_zheng_zheng_mina, options);
                        ImageLoader.getInstance().displayImage(CardIdNegativeUrl, iv_shen_fen_zheng_fan_mina, options);
                        //显示是否可编辑状态
                        if (data.Status == 0) {
                            promit.setText("您的资料不符合要求，请重新填写！");
                        } else if (data.Status == 1) {
                            promit.setText("若您有资料需要修改，请联系客服!");
                            btn_save.setVisibility(View.GONE);
                            setNoClick();
                        } else if (data.Status == 2) {
                            promit.setText("您的资料已提交审核，请耐心等待！");
                            btn_save.setVisibility(View.GONE);
                            setNoClick();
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


    //设置控件不可编辑
    private void setNoClick() {
        // Disabling the city label and the image views also stops their click listeners from
        // firing, so neither the city picker nor the photo popup can open once the form is locked.
        companyact_et_wherecity_info.setEnabled(false);
        companyact_et_companyname_info.setEnabled(false);
        companyact_et_companyaddress_info.setEnabled(false);
        companyact_et_contactname_info.setEnabled(false);
        companyact_et_contactphone_info.setEnabled(false);
        companyact_et_phonenum_info.setEnabled(false);
        companyact_et_faxnum_info.setEnabled(false);
        companyact_et_companyemail_info.setEnabled(false);
        iv_ying_ye_zhi_zhao.setEnabled(false);
        iv_shen_fen_zheng_zheng_mina.setEnabled(false);
        iv_shen_fen_zheng_fan_mina.setEnabled(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // City result: only request code 0 together with result code 212 reads the extras and
        // updates the label. cityName is copied into the label with "" + cityName, so a missing
        // extra shows as the text "null".
        if (requestCode == REQUEST_CODE && resultCode == 212) {
            cityId = data.getStringExtra("CityId");
            cityName = data.getStringExtra("CityName");

            companyact_et_wherecity_info.setText("" + cityName);
        }
        // This condition is true whenever resultCode is anything but RESULT_OK (for example 0, or
        // the city picker's 212), so the image branches below run only on RESULT_OK.
        if (resultCode != Activity.RESULT_OK || resultCode == 0) {
        } else {
            if (requestCode == 101) {
                CommonLog.d("---------------图片选择！");
                if (data != null) {
                    // Album pick: the content URI is turned into a file path and stored in
                    // photographUtils, so getImageUrl returns it for the upload.
                    String path = PhotographUtils.getPath(activity, data.getData());
                    photographUtils.setImageUrl(path);
                    // The four id arguments are all passed as -1. The slot is chosen through
                    // PicType instead.
                    uploadInit(photographUtils.getImageUrl(), -1, -1, -1, -1);
                }
            } else if (requestCode == 104) {
                CommonLog.d("---------------拍照！");
                if (resultCode == Activity.RESULT_OK) {
                    // Camera capture brings no path in the Intent, so the upload uses whatever
                    // path photographUtils currently holds. This inner RESULT_OK check repeats the
                    // outer one.
                    uploadInit(photographUtils.getImageUrl(), -1, -1, -1, -1);
                }
            }
        }
    }

    //选择拍照或相册
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup is dismissed before the camera or album is launched, whichever button was
            // pressed.
            if (menuWindow != null) {
                menuWindow.dismiss();
            }
            switch (v.getId()) {
                case R.id.btn_driver_pai_zhao:
                    // 104 and 101 are the request codes that onActivityResult matches for camera
                    // and album results.
                    photographUtils.startCamera(104);
                    break;
                case R.id.btn_driver_wo_de_xiang_ce:
                    photographUtils.startAlbum(101);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the main
     * looper. There it takes the compressed ImageUploadInfo from the worker and starts the upload,
     * which touches the dialog and the views.
     */
    public Handler hadnler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ImageUploadInfo imageUploadInfo = (ImageUploadInfo) msg.obj;
            upLoad(imageUploadInfo.imagePath, imageUploadInfo.TypeId, imageUploadInfo.Id, imageUploadInfo.VendorId, imageUploadInfo.DriverId);
        }
    };

    /**
     * A single worker thread, so image compressions run one at a time in the order they were
     * submitted.
     */
    public ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * 初始化应用图片上传
     */
    public void uploadInit(String imagePath, int TypeId, int Id, int VendorId,
                           int DriverId) {
        // Packs the path and ids into one object. This object is compressed on the worker thread
        // and then passed back through the Handler.
        ImageUploadInfo imageUploadInfo = new ImageUploadInfo();
        imageUploadInfo.imagePath = imagePath;
        imageUploadInfo.TypeId = TypeId;
        imageUploadInfo.Id = Id;
        imageUploadInfo.VendorId = VendorId;
        imageUploadInfo.DriverId = DriverId;
        ImageUpLoadRunable imageUpLoadRunable = new ImageUpLoadRunable(
                imageUploadInfo);
        executorService.execute(imageUpLoadRunable);
    }

    /**
     * Runs on the executor thread. The slow compression happens off the main thread, and the
     * compressed path replaces the original one before the message goes to the main thread.
     */
    public class ImageUpLoadRunable implements Runnable {
        private ImageUploadInfo imageUploadInfo;

        public ImageUpLoadRunable(ImageUploadInfo imageUploadInfo) {
            this.imageUploadInfo = imageUploadInfo;
        }

        @Override
        public void run() {
            imageUploadInfo.imagePath = ImageUtils.compressImage(imageUploadInfo.imagePath);
            // Message what is 0 and obj is the updated info. handleMessage ignores what and casts
            // obj directly.
            hadnler.sendMessage(hadnler.obtainMessage(0, imageUploadInfo));
        }
    }

    /**
     * 上传图片
     */
    private HttpHandler upLoad(String imagePath, int TypeId, int Id, int VendorId, int DriverId) {
        // The upload endpoint is built from the shared API base. The login id is parsed as an int,
        // so a non-numeric id throws NumberFormatException before any request is made.
        String url = Constant.WEBBASEAPI + "CarVendor/PicUpload";
        ImageUpload imageUpload = new ImageUpload<>(url, imagePath, TypeId, Id, VendorId,
                DriverId, Integer.parseInt(localUserModel.getLoginId()), PicType, new UpLoadListener<PhotoBean>() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(PhotoBean responseInfo) {

                // Result 1 records the returned URL and shows it in the slot picked by PicType. A
                // PicType other than 1, 3 or 12 updates no slot but still shows the success toast.
                // Any other Result shows the server's ResultInfo instead.
                if (responseInfo.Result == 1) {
                    if (imgList.size() > 0) {
                        imgList.clear();
                    }
                    imgList.add(responseInfo.Data.PicUrl);
                    if (PicType == 1) {
                        ImageLoader.getInstance().displayImage(responseInfo.Data.PicUrl, iv_ying_ye_zhi_zhao, options);
                        BusinessLicenseUrl = responseInfo.Data.PicUrl;
                    } else if (PicType == 3) {
                        ImageLoader.getInstance().displayImage(responseInfo.Data.PicUrl, iv_shen_fen_zheng_zheng_mina, options);
                        CardIdPositiveUrl = responseInfo.Data.PicUrl;
                    } else if (PicType == 12) {
                        ImageLoader.getInstance().displayImage(responseInfo.Data.PicUrl, iv_shen_fen_zheng_fan_mina, options);
                        CardIdNegativeUrl = responseInfo.Data.PicUrl;
                    }
                    Toast.makeText(activity, "上传成功！", Toast.LENGTH_SHORT).show();

                } else {
                    PromptManager.showToast(context, responseInfo.ResultInfo);
                }
                // Dismissed after both branches, so the dialog closes whatever the Result was.
                dialog.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
            }
        }, PhotoBean.class);
        // Starts the upload and returns its HttpHandler. handleMessage, the only caller, discards
        // it.
        return imageUpload.upload();
    }
}
