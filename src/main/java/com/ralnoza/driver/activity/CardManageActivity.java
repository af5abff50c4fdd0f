/*
 * Lets a vendor view, replace and submit two credential photos: a business licence (image type 1)
 * and a tax registration certificate (image type 2). On open it loads any existing photo URLs from
 * the CarVendor/VendorCredentials endpoint and marks each one as present. Tapping a row records
 * the type in IMAGETYPE and opens a camera or album picker. The result goes through a 1:1 crop
 * (request 105), is compressed on a single background thread, and is then uploaded on the main
 * thread through a Handler. The submit button needs both photos and then advances the stored step
 * code, using static helpers that share the static locm user model.
 */
package com.ralnoza.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.ImageUploadInfo;
import com.ralnoza.driver.driver.bean.PhotoBean;
import com.ralnoza.driver.driver.uploadimages.ImageUpload;
import com.ralnoza.driver.driver.uploadimages.ImageUtils;
import com.ralnoza.driver.driver.uploadimages.PhotographUtils;
import com.ralnoza.driver.driver.uploadimages.UpLoadListener;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.driver.view.popup.AddDriverPicPopupWindow;
import com.ralnoza.driver.fragment.ControlJump;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.global.SysApplication;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.interfaces.ICardImageUploadOver;
import com.ralnoza.driver.model.LoginReponseModel;
import com.ralnoza.driver.model.UpdateCarModel;
import com.ralnoza.driver.model.VendorCredentials;
import com.ralnoza.driver.model.VendorCredentialsData;
import com.ralnoza.driver.widget.dialog.ShowPhotoChoiceDialog;
import com.ralnoza.driver.widget.imageview.BaseImageView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.micro.cache.image.MicroImageLoader;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.N;
import com.micro.view.ViewUtils;
import com.micro.view.annotation.ContentView;
import com.micro.view.annotation.ViewInject;
import com.micro.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 介绍：证件管理页面
 */
@ContentView(R.layout.activity_layout_card_manage)
public class CardManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Name of the launch-reason extra that initView reads; only the value "ControlJump" changes
     * the submit text and the submit path.
     */
    public static String KEY = "KEY";
    public static String VALUE = CardManageActivity.class.getSimpleName();

    @ViewInject(R.id.Btn_left) private ImageButton Btn_left;
    @ViewInject(R.id.tv_title) private TextView tv_title;
    @ViewInject(R.id.tv_right) private TextView tv_right;
    //营业执照
    @ViewInject(R.id.cardact_rl_business_license)
    private LinearLayout cardact_rl_business_license;
    @ViewInject(R.id.cardact_iv_business_license)
    private BaseImageView cardact_iv_business_license;
    //税务登记证
    @ViewInject(R.id.cardact_rl_tax_registration)
    private RelativeLayout cardact_rl_tax_registration;
    @ViewInject(R.id.cardact_iv_tax_registration)
    private BaseImageView cardact_iv_tax_registration;

    /**
     * Static so the static upDateStepCode overloads can read the login and vendor ids; initView
     * reassigns it on each creation, so those helpers depend on some instance having run initView
     * first.
     */
    private static LocalUserModel locm;
    /**
     * DisplayImageOptions是用于设置图片显示的类
     */
    private DisplayImageOptions options;
    private ShowPhotoChoiceDialog choiceDialog;
    /**
     * Read when an upload or dialog callback finishes, not when it starts, so the result lands on
     * whichever row was tapped last.
     */
    private int IMAGETYPE = 1; // 1表示营业执照，2表示税务登记证
    private CustomDialog dialog;   //提示框
    private final static int CAMERA_CROP_DATA = 3022;
    private final static int CAMERA_WITH_DATA = 3023;
    public final static int PHOTO_PICKED_WITH_DATA = 3021;
    private PhotographUtils photographUtils;
    private File mOutputFile;
    /**
     * Both flags must be true before submit does anything; they are set from the server on load
     * and again after each successful upload.
     */
    private boolean business_license = false; //图片上传成功状态
    private boolean commercial_insurance = false; // 图片上传状态
    /**
     * Holds at most one URL: each successful upload clears it before adding the new picture URL.
     */
    private ArrayList<String> imgList = new ArrayList<String>();
    private String reason;
    private Context context;
    /********************* 上传图片 ********************************/
    private boolean dialogFlag = true; // 上传进行中时为false
    /**
     * Recreated on every row tap; itemsOnClick dismisses the current instance before acting.
     */
    AddDriverPicPopupWindow menuWindowPic; // 拍照按钮弹出框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Must run before initView, because the injected fields such as tv_right and tv_title are
        // used there.
        ViewUtils.inject(this);
        SysApplication.getInstance().addActivity(this);
        initView();
        initData();
        fillData();
    }

    private void fillData() {
        // Assigns a static callback slot on ShowPhotoChoiceDialog, so whichever activity set it
        // last gets the results; the branch is chosen by IMAGETYPE at callback time.
        ShowPhotoChoiceDialog.ICardImageUploadOver = new ICardImageUploadOver() {

            @Override
            public void OnSuccess(String content) {
                MicroImageLoader mAbImageLoader = MicroImageLoader.getInstance(CardManageActivity.this);
                mAbImageLoader.setLoadingImage(R.drawable.shangxhuandouxiang);
                mAbImageLoader.setErrorImage(R.drawable.shangxhuandouxiang);
                mAbImageLoader.setEmptyImage(R.drawable.shangxhuandouxiang);
                // Two separate ifs rather than if/else; only one can match, since IMAGETYPE holds
                // a single value.
                if (IMAGETYPE == 1) {
                    mAbImageLoader.display(cardact_iv_business_license, content);
                    T.D("营业执照上传成功");
                    business_license = true;
                }
                if (IMAGETYPE == 2) {
                    mAbImageLoader.display(cardact_iv_tax_registration, content);
                    T.D("税务登记证上传成功");
                    commercial_insurance = true;
                }

            }

            @Override
            public void OnFailure(String content) {
                // A failure clears only the flag of the current type, so a photo uploaded earlier
                // for the other type still counts toward submit.
                if (IMAGETYPE == 1) {
                    T.D("营业执照上传失败");
                    business_license = false;
                }
                if (IMAGETYPE == 2) {
                    T.D("税务登记证上传失败");
                    commercial_insurance = false;
                }
            }
        };

    }

    private void initData() {
        if (N.isConnected(BaseApplication.getInstance())) {
            P_2.OperationIng("正在加载");
            LocalUserModel userModel = new LocalUserModel();
            MicroRequestParams params = new MicroRequestParams();
            // The empty-string concatenation turns the ids into strings for the request
            // parameters.
            params.put("LoginId", userModel.getLoginId() + "");
            params.put("VendorId", userModel.getVendorId() + "");
            TypeToken<List<VendorCredentials>> typeToken = new TypeToken<List<VendorCredentials>>() {
            };

            new FinalFetch<VendorCredentials>(new IFetch<VendorCredentials>() {
                @Override
                public void onPrevious() {
                }

                @Override
                public void onFetching(int proccess) {
                }

                @Override
                public void onSuccess(List<VendorCredentials> datas) {
                    // Only the first list element is used; an empty list or a Result other than
                    // "1" only logs and leaves both flags false.
                    if (datas.size() > 0) {
                        VendorCredentials baseModel = datas.get(0);
                        if (baseModel.Result != null && "1".equals(baseModel.Result)) {
                            List<VendorCredentialsData> data = baseModel.Data;
                            MicroImageLoader mAbImageLoader = MicroImageLoader
                                    .getInstance(CardManageActivity.this);
                            mAbImageLoader.setLoadingImage(R.drawable.shangxhuandouxiang);
                            mAbImageLoader.setErrorImage(R.drawable.shangxhuandouxiang);
                            mAbImageLoader.setEmptyImage(R.drawable.shangxhuandouxiang);
                            for (int i = 0; i < data.size(); i++) {
                                // Entries are matched by TypeId, "1" for the licence and "2" for
                                // the tax certificate; a later entry with the same TypeId
                                // overwrites an earlier one. For example, entries (1, url) then
                                // (1, "") leave business_license false.
                                if ("1".equals(data.get(i).TypeId)) {
                                    if (!TextUtils.isEmpty(data.get(i).PicUrl)) {
                                        business_license = true;
                                        mAbImageLoader.display(cardact_iv_business_license, data.get(i).PicUrl);
                                    } else {
                                        business_license = false;
                                    }
                                }
                                if ("2".equals(data.get(i).TypeId)) {
                                    if (!TextUtils.isEmpty(data.get(i).PicUrl)) {
                                        commercial_insurance = true;
                                        mAbImageLoader.display(cardact_iv_tax_registration, data.get(i).PicUrl);
                                    } else {
                                        commercial_insurance = false;
                                    }
                                }
                            }
                        } else {
                            L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
                        }
                    } else {
                        L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
                    }
                    // Reached in every onSuccess branch, including the empty and failed-data
                    // cases, so the progress indicator always closes once a response arrives.
                    P_2.OperationSuccess("加载成功");
                }

                @Override
                public void onFail(ResultModel result) {
                    L.I(Constant.CONNECT_FAILURE);
                    P_2.OperationFail("请求失败");
                }

            }, params, typeToken, "CarVendor/VendorCredentials");

        } else {
            T.D("无法连接网络");
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        photographUtils = new PhotographUtils(this);
        dialog = new CustomDialog(this);
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
        Intent intent = getIntent();
        // A null extra simply falls through to the "保存" branch below.
        reason = intent.getStringExtra(CardManageActivity.KEY);
        locm = new LocalUserModel();
        // Both branches show the button; only the label differs, and the second branch also sets a
        // text colour.
        if ("ControlJump".equals(reason)) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("提交");
        } else {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("保存");
            tv_right.setTextColor(getResources().getColor(R.color.color_fe6813));
        }
        LinearLayout cardact_rl_business_license = (LinearLayout) findViewById(R.id.cardact_rl_business_license);
        RelativeLayout cardact_rl_commercial_insurance = (RelativeLayout) findViewById(R.id.cardact_rl_tax_registration);

        // ServiceStatus "1" or "4" locks the page: submit is hidden and neither row responds to
        // taps. This must come after ViewUtils.inject, because attaching a click listener makes a
        // view clickable again.
        if ("1".equals(locm.getServiceStatus()) || "4".equals(locm.getServiceStatus())) {
            tv_right.setVisibility(View.GONE);
            cardact_rl_business_license.setFocusable(false);
            cardact_rl_business_license.setClickable(false);
            cardact_rl_commercial_insurance.setFocusable(false);
            cardact_rl_commercial_insurance.setClickable(false);
        }

        tv_title.setText("证件上传");
        Btn_left.setVisibility(View.VISIBLE);

    }

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is closed first so it does not stay over the camera or album screen that opens
        // next.
        public void onClick(View v) {
            if (menuWindowPic != null) {
                menuWindowPic.dismiss();
            }
            switch (v.getId()) {
                case R.id.btn_driver_pai_zhao:// 拍照
                    // Request code 104 is matched in onActivityResult, which then starts the crop
                    // on the captured image.
                    photographUtils.startCamera(104);
                    break;

                case R.id.btn_driver_wo_de_xiang_ce:// 我的相册
                    upLoadPic();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    @OnClick({R.id.Btn_left, R.id.tv_right, R.id.cardact_rl_business_license, R.id.cardact_rl_tax_registration})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Btn_left: //返回上个页面
                finish();
                break;
            case R.id.tv_right:
                // Submit proceeds only when both photos are marked present; otherwise the branches
                // below show a message naming whichever photo is still missing.
                if (business_license && commercial_insurance) {
                    // Coming from the ControlJump flow, the step is moved to "2" with no callback,
                    // so the activity stays open.
                    if ("ControlJump".equals(reason)) {
                        ControlJump.upDateStepCode(this, "2", null);
                    } else {
                        String StepCode = locm.getStepCode();
                        // Any stored step code other than 5, 6 or 7 makes submit do nothing.
                        if ("5".equals(StepCode)) {
                            finish();
                        } else if ("6".equals(StepCode)) {
                            // Step 6 becomes 3, then the login info is reloaded, and the activity
                            // finishes only after both requests succeed. A failure in either
                            // request leaves the page open.
                            upDateStepCode("3", new CompanyInfoActivity.iBack() {
                                @Override
                                public void back() {
                                    GetLoginInfo(new CompanyInfoActivity.iBack() {
                                        @Override
                                        public void back() {
                                            finish();
                                        }
                                    });
                                }
                            });
                        } else if ("7".equals(StepCode)) {
                            // Unlike step 6, this finishes at once without waiting for the server
                            // response.
                            upDateStepCode("5");
                            finish();
                        }

                    }
                } else if (!business_license && !commercial_insurance) {
                    // Only one of these branches can match, since both flags are booleans and the
                    // all-true case is handled above.
                    T.D("请上传证件");
                } else if (!business_license && commercial_insurance) {
                    T.D("请上传营业执照");
                } else if (business_license && !commercial_insurance) {
                    T.D("请上传税务登记证");
                }
                break;
            case R.id.cardact_rl_business_license:
                // Setting IMAGETYPE after showing the popup is harmless, because nothing reads it
                // until a picker or upload result comes back.
                menuWindowPic = new AddDriverPicPopupWindow(this, itemsOnClick);
                menuWindowPic.showAtLocation((View) findViewById(R.id.cardact_rl_business_license), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                IMAGETYPE = 1;
                break;
            case R.id.cardact_rl_tax_registration:
                menuWindowPic = new AddDriverPicPopupWindow(this, itemsOnClick);
                menuWindowPic.showAtLocation((View) findViewById(R.id.cardact_rl_business_license), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                IMAGETYPE = 2;
                break;
        }
    }

    private void upLoadPic() {
        // Request code 101 is matched in onActivityResult, which resolves the chosen file and
        // sends it to the crop screen.
        photographUtils.startAlbum(101);
    }

    /**
     * 修改司机审核状态
     */

    public static void upDateStepCode(String StepCode) {
        // Passes no callback, so callers cannot tell when the update has finished.
        upDateStepCode(StepCode, null);
    }

    /**
     * Uses the static locm, so it works from any caller once an instance has set locm. On a
     * non-empty response it stores the new step code locally and then runs the callback.
     */
    public static void upDateStepCode(final String StepCode, final CompanyInfoActivity.iBack back) {
        if (N.isConnected(BaseApplication.getInstance())) {

            MicroRequestParams params = new MicroRequestParams();
            params.put("LoginId", locm.getLoginId());
            params.put("VendorId", locm.getVendorId());
            params.put("StepCode", StepCode + "");
            TypeToken<List<UpdateCarModel>> typeToken = new TypeToken<List<UpdateCarModel>>() {
            };

            new FinalFetch<UpdateCarModel>(new IFetch<UpdateCarModel>() {
                @Override
                public void onPrevious() {
                }

                @Override
                public void onFetching(int proccess) {
                }

                @Override
                public void onSuccess(List<UpdateCarModel> datas) {
                    // An empty response list updates nothing and skips the callback, the same as a
                    // failure.
                    if (datas.size() > 0) {
                        locm.setStepCode(StepCode + "");
                        if (back != null) {
                            back.back();
                        }
                    }
                }

                @Override
                public void onFail(ResultModel result) {
                    // Failure only logs; the callback is not run, so chained steps such as
                    // GetLoginInfo never start.
                    L.I(Constant.CONNECT_FAILURE);
                }

            }, params, typeToken, "CarVendor/UpdateLoginStatus");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, for example a cancelled camera, album or crop screen,
        // stops the picture chain here with no upload.
        if (resultCode != Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        // Three request codes form the chain: 101 is the album, 104 is the camera, and both lead
        // to 105, the crop, which starts the upload.
        if (requestCode == 101) {
            CommonLog.d("---------------图片选择！");
            if (data != null) {
                // The path is also stored in photographUtils, because the crop result step reads
                // the file back through getImageUrl.
                String path = photographUtils.getPath(this, data.getData());
                photographUtils.setImageUrl(path);
                final File file;
                file = new File(path);
                // The crop output is written back to the same file, so the path saved above points
                // to the cropped image.
                clipPhoto1(Uri.fromFile(file), file);
            }
        } else if (requestCode == 104) {
            CommonLog.d("---------------拍照！");
            if (resultCode == Activity.RESULT_OK) {
                // Crops the file whose path photographUtils holds for the captured picture; the
                // crop result comes back as request 105.
                photographUtils.cameraCropImageUri(Uri.fromFile(new File(photographUtils.getImageUrl())), 105);
            }

        } else if (requestCode == 105) {
            CommonLog.d("---------------裁剪！");
            if (data != null) {
                // Both image views stay disabled until the upload's success or failure callback
                // enables them again.
                cardact_iv_business_license.setEnabled(false);
                cardact_iv_tax_registration.setEnabled(false);
                // The -1 values for TypeId, Id, VendorId and DriverId are passed through
                // unchanged; the photo kind reaches the server through IMAGETYPE inside upLoad.
                uploadInit(photographUtils.getImageUrl(), -1, -1, -1, -1);

            }
        }
    }

    /*********************************
     * Http上传图片方式 ******************************************************
     */
    public ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Wraps the path and ids in an ImageUploadInfo and queues compression on the single-thread
     * executor, so uploads queued in a row compress one at a time, in order.
     */
    public void uploadInit(String imagePath, int TypeId, int Id, int VendorId, int DriverId) {
        ImageUploadInfo imageUploadInfo = new ImageUploadInfo();
        imageUploadInfo.imagePath = imagePath;
        imageUploadInfo.TypeId = TypeId;
        imageUploadInfo.Id = Id;
        imageUploadInfo.VendorId = VendorId;
        imageUploadInfo.DriverId = DriverId;
        ImageUpLoadRunable imageUpLoadRunable = new ImageUpLoadRunable(imageUploadInfo);
        executorService.execute(imageUpLoadRunable);
    }

    /**
     * Runs on the executor thread, so the compression does not block the UI; the upload itself is
     * handed back through hadnler.
     */
    public class ImageUpLoadRunable implements Runnable {
        private ImageUploadInfo imageUploadInfo;

        public ImageUpLoadRunable(ImageUploadInfo imageUploadInfo) {
            this.imageUploadInfo = imageUploadInfo;
        }

        @Override
        public void run() {
            // 压缩图片
            imageUploadInfo.imagePath = ImageUtils.compressImage(imageUploadInfo.imagePath);
            // The compressed path replaces the original inside the same info object before the
            // message is posted; the message code 0 is never checked.
            hadnler.sendMessage(hadnler.obtainMessage(0, imageUploadInfo));
        }
    }

    /**
     * Created during construction on the main thread with no Looper argument, so handleMessage
     * runs on the main thread, where upLoad can show dialogs and touch views.
     */
    public Handler hadnler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ImageUploadInfo imageUploadInfo = (ImageUploadInfo) msg.obj;
            // Every message is assumed to carry an ImageUploadInfo in msg.obj.
            upLoad(imageUploadInfo.imagePath, imageUploadInfo.TypeId, imageUploadInfo.Id, imageUploadInfo.VendorId, imageUploadInfo.DriverId);
        }
    };

    private HttpHandler upLoad(String imagePath, int TypeId, int Id, int VendorId, int DriverId) {
        dialogFlag = false;
        String url = Constant.WEBBASEAPI + "CarVendor/PicUpload";
        // The login id is parsed with Integer.parseInt, which throws NumberFormatException if the
        // stored value is not numeric. IMAGETYPE is read at this moment to tell the server which
        // photo is being sent.
        ImageUpload imageUpload = new ImageUpload<PhotoBean>(url, imagePath, TypeId, Id, VendorId, DriverId, Integer.parseInt(locm.getLoginId()), IMAGETYPE,
                new UpLoadListener<PhotoBean>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(PhotoBean responseInfo) {
                        // Only Result == 1 counts as success; any other value shows the failure
                        // toast but leaves the existing flag unchanged.
                        if (responseInfo.Result == 1) {
                            if (imgList.size() > 0) {
                                imgList.clear();
                            }
                            imgList.add(responseInfo.Data.PicUrl);
                            if (IMAGETYPE == 1) {
                                ImageLoader.getInstance().displayImage(responseInfo.Data.PicUrl,
                                        cardact_iv_business_license, options);
                                business_license = true;

                            }
                            if (IMAGETYPE == 2) {
                                ImageLoader.getInstance().displayImage(responseInfo.Data.PicUrl,
                                        cardact_iv_tax_registration, options);
                                commercial_insurance = true;
                            }
                            Toast.makeText(CardManageActivity.this, "上传成功！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CardManageActivity.this, "上传失败！", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both the success and the error-result branch, so the dialog
                        // is closed and the views re-enabled either way.
                        dialog.dismiss();
                        dialogFlag = true;
                        cardact_iv_business_license.setEnabled(true);
                        cardact_iv_tax_registration.setEnabled(true);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport error changes neither photo flag, so a photo that was
                        // already present still counts toward submit.
                        dialog.dismiss();
                        dialogFlag = true;
                        cardact_iv_business_license.setEnabled(true);
                        cardact_iv_tax_registration.setEnabled(true);
                    }
                }, PhotoBean.class);
        return imageUpload.upload();
    }

    /**
     * 裁剪图片方法实现
     */
    private void clipPhoto1(Uri uri, File file) {
        // Stored for reference only; the crop reads from and writes to this same file through the
        // Uri built below.
        mOutputFile = file;

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // The output target is the source file itself, so the crop overwrites the picked image in
        // place.
        intent.putExtra("output", Uri.fromFile(new File(file.getAbsoluteFile() + "")));

        // Uses request code 105, the same as the camera crop, so both picture sources meet at the
        // upload step.
        startActivityForResult(intent, 105);
    }

    /**
     * Reloads the login profile and replaces the local user model, including its step code, with
     * the server copy.
     */
    public void GetLoginInfo(final CompanyInfoActivity.iBack back) {
        MicroRequestParams params = new MicroRequestParams();
        params.put("LoginId", "" + locm.getLoginId());
        params.put("VendorId", "" + locm.getVendorId());
        TypeToken<List<LoginReponseModel>> typeToken = new TypeToken<List<LoginReponseModel>>() {
        };

        new FinalFetch<LoginReponseModel>(new IFetch<LoginReponseModel>() {
            @Override
            public void onPrevious() {

            }

            @Override
            public void onFetching(int proccess) {
            }

            @Override
            public void onSuccess(List<LoginReponseModel> datas) {
                if (datas.size() > 0) {
                    LoginReponseModel model = datas.get(0);
                    // Any Result other than "1", an empty list or a failure leaves the local model
                    // as it was and skips the callback.
                    if ("1".equals(model.Result)) {
                        // The model is cleared before saving so no field from the old profile
                        // survives the update.
                        locm.clear();
                        locm.SaveUserModel2Local(model.Data);
                        // 发送广播给首页
                        Intent intent = new Intent("home.news.action");
                        // Sends the vendor news list with the "home.news.action" broadcast; the
                        // cast requires that list to be Serializable.
                        intent.putExtra("VendorNews", (Serializable) model.Data.VendorNews);
                        sendBroadcast(intent);
                        // The callback runs only after the model has been saved, so code run from
                        // it, such as finish, sees the updated step code.
                        if (back != null) {
                            back.back();
                        }

                    }
                }
            }

            @Override
            public void onFail(ResultModel result) {
            }
        }, params, typeToken, "CarVendor/GetLoginInfo");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("SplashScreen"); //统计页面
        // onPageStart/onResume here must stay paired with onPageEnd/onPause below, using the same
        // page name, for the analytics page and session timing to close correctly.
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name as onResume so the page that was opened is the one that gets
        // closed.
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }
}
