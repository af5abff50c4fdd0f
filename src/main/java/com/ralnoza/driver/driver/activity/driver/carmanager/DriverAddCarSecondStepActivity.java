/*
 * Second step of adding a driver: it loads one driver's details, shows the name of each
 * credential, and lets the user attach a photo to any of five credential slots before saving.
 * requestNetwork fetches the details into Data, and fillData writes the credential names into the
 * labels. Tapping a slot sets TypeId and Id and opens a popup that starts the camera (104) or the
 * album (101). onActivityResult sends both sources through a crop (105), then uploadInit
 * compresses the file on a background thread and hands it to the main thread to upload. The
 * uploaded picture is then shown in the slot that matches TypeId, and the save button posts the
 * driver state and opens the car manager.
 */
package com.ralnoza.driver.driver.activity.driver.carmanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.DriverCredentials;
import com.ralnoza.driver.driver.bean.DriverManagerDetailBean;
import com.ralnoza.driver.driver.bean.ImageUploadInfo;
import com.ralnoza.driver.driver.bean.PhotoBean;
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

public class DriverAddCarSecondStepActivity extends BaseActivity {
    /**
     * Progress dialog shown in the upload's onStart and dismissed by both onSuccess and onFailure.
     */
    private CustomDialog dialog;
    ImageView driver_add_car_second_step_iv_card_zheng_mian;
    ImageView driver_add_car_second_step_iv_card_fan_mian;
    ImageView driver_add_car_second_step_iv_jia_shi_zheng;
    ImageView driver_add_car_second_step_iv_xing_shi_zheng;
    ImageView driver_add_car_second_step_iv_bao_xian_dan;
    Button driver_add_car_second_step_btn_add;//保存按钮
    /**
     * Display options for uploaded credential pictures: a failed load shows default_avatar, and
     * images are cached in memory and on disk.
     */
    private DisplayImageOptions options;
    /**
     * The most recently shown picture-source popup; itemsOnClick dismisses it before acting on the
     * choice.
     */
    AddDriverPicPopupWindow menuWindow;
    LocalUserModel userModel;
    /**
     * Read from LocalUserModel in initData and parsed with Integer.parseInt when a crop returns,
     * so a non-numeric value throws NumberFormatException there.
     */
    String vendorId;
    ImageView view_header_back;
    TextView view_header_content;
    TextView view_header_right_txt;
    private File mOutputFile;
    TextView driver_shen_fen_zheng_zheng_mian_tv;
    TextView driver_shen_fen_zheng_fan_mian_tv;
    TextView driver_jia_shi_zheng_tv;
    TextView driver_xing_shi_zheng_tv;
    TextView driver_bao_xian_dan_tv;
    /**
     * Driver id passed in by the previous screen (0 when the extra is absent); sent with the
     * detail request, the save request and every upload.
     */
    int DriverId;
    /**
     * Driver detail from the last successful detail request; it stays null until then, and onClick
     * reads its DriverCredentials list by position 0 to 4.
     */
    DriverManagerDetailBean.CarVendorDriver Data;
    /**
     * Credential type of the slot tapped last; set in onClick and read again only when the crop
     * result arrives, so tapping another slot in between changes the upload target.
     */
    int TypeId;
    /**
     * Server id of the credential at the list position chosen in onClick, sent with the upload
     * next to TypeId.
     */
    int Id;
    private PhotographUtils photographUtils;
    @Override
    public int getContentViewId() {
        return R.layout.activity_driver_add_car_second_step;
    }

    @Override
    public void getLastPageBundle() {
        DriverId = getIntent().getIntExtra("DriverId", 0);
    }

    @Override
    public void initView() {
        driver_add_car_second_step_iv_card_zheng_mian= (ImageView) findViewById(R.id.driver_add_car_second_step_iv_card_zheng_mian);
        driver_add_car_second_step_iv_card_fan_mian= (ImageView) findViewById(R.id.driver_add_car_second_step_iv_card_fan_mian);
        driver_add_car_second_step_iv_jia_shi_zheng= (ImageView) findViewById(R.id.driver_add_car_second_step_iv_jia_shi_zheng);
        driver_add_car_second_step_iv_xing_shi_zheng= (ImageView) findViewById(R.id.driver_add_car_second_step_iv_xing_shi_zheng);
        driver_add_car_second_step_iv_bao_xian_dan= (ImageView) findViewById(R.id.driver_add_car_second_step_iv_bao_xian_dan);
        view_header_back=(ImageView) findViewById(R.id.view_header_back);
        view_header_right_txt=(TextView) findViewById(R.id.view_header_right_txt);
        view_header_content=(TextView) findViewById(R.id.view_header_content);
        view_header_content.setText("添加司机(2/2)");
        view_header_back.setOnClickListener(this);
        driver_shen_fen_zheng_zheng_mian_tv= (TextView) findViewById(R.id.driver_shen_fen_zheng_zheng_mian_tv);
        driver_shen_fen_zheng_fan_mian_tv= (TextView) findViewById(R.id.driver_shen_fen_zheng_fan_mian_tv);
        driver_jia_shi_zheng_tv= (TextView) findViewById(R.id.driver_jia_shi_zheng_tv);
        driver_xing_shi_zheng_tv= (TextView) findViewById(R.id.driver_xing_shi_zheng_tv);
        driver_bao_xian_dan_tv= (TextView) findViewById(R.id.driver_bao_xian_dan_tv);
        driver_add_car_second_step_btn_add=(Button) findViewById(R.id.driver_add_car_second_step_btn_add);
    }

    @Override
    public void initListener() {
        driver_add_car_second_step_iv_card_zheng_mian.setOnClickListener(this);
        driver_add_car_second_step_iv_card_fan_mian.setOnClickListener(this);
        driver_add_car_second_step_iv_jia_shi_zheng.setOnClickListener(this);
        driver_add_car_second_step_iv_xing_shi_zheng.setOnClickListener(this);
        driver_add_car_second_step_iv_bao_xian_dan.setOnClickListener(this);
        driver_add_car_second_step_btn_add.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // PhotographUtils keeps the current image path between steps: the camera and album
        // branches store it, and the crop branch reads it back for the upload.
        photographUtils=new PhotographUtils(this);
        dialog = new CustomDialog(activity);
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        userModel=new LocalUserModel();
        vendorId=userModel.getVendorId();
    }

    @Override
    public void requestNetwork() {
        requestDriverDetaile();
    }

    @Override
    public void destroy() {

    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.driver_add_car_second_step_btn_add:
                // "saved" is shown, the car manager opened and this screen closed only in the
                // request's success callback.
                saveInfo();
                break;
            // Each image case pairs a credential type with a fixed list position: 6 with 4, 12
            // with 1, 3 with 0, 4 with 2 and 5 with 3. For example, tapping the back of the ID
            // card sets TypeId 12 and takes Id from DriverCredentials.get(1). fillData, by
            // contrast, matches by TypeId.
            case R.id.driver_add_car_second_step_iv_bao_xian_dan:
                TypeId = 6;
                Id = Data.DriverCredentials.get(4).Id;
                menuWindow = new AddDriverPicPopupWindow(this, itemsOnClick);
                // The front-card view only supplies the window; BOTTOM | CENTER_HORIZONTAL with
                // zero offsets places the popup at the bottom centre for every slot.
                menuWindow.showAtLocation((View) findViewById(R.id.driver_add_car_second_step_iv_card_zheng_mian),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.driver_add_car_second_step_iv_card_fan_mian:
                TypeId = 12;
                Id = Data.DriverCredentials.get(1).Id;
                menuWindow = new AddDriverPicPopupWindow(this, itemsOnClick);
                menuWindow.showAtLocation((View) findViewById(R.id.driver_add_car_second_step_iv_card_zheng_mian),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.driver_add_car_second_step_iv_card_zheng_mian:
                TypeId = 3;
                Id = Data.DriverCredentials.get(0).Id;
                menuWindow = new AddDriverPicPopupWindow(this, itemsOnClick);
                menuWindow.showAtLocation((View) findViewById(R.id.driver_add_car_second_step_iv_card_zheng_mian),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.driver_add_car_second_step_iv_jia_shi_zheng:
                TypeId = 4;
                Id = Data.DriverCredentials.get(2).Id;
                menuWindow = new AddDriverPicPopupWindow(this, itemsOnClick);
                menuWindow.showAtLocation((View) findViewById(R.id.driver_add_car_second_step_iv_card_zheng_mian),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.driver_add_car_second_step_iv_xing_shi_zheng:
                TypeId = 5;
                Id = Data.DriverCredentials.get(3).Id;
                menuWindow = new AddDriverPicPopupWindow(this, itemsOnClick);
                menuWindow.showAtLocation((View) findViewById(R.id.driver_add_car_second_step_iv_card_zheng_mian),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    /*保存司机状态*/
    private void saveInfo() {
        // The only parameter sent is the driver id; the photos themselves have already been
        // uploaded one at a time.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("DriverId",DriverId);
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, BaseBean.class, Constants.URL_DRIVER_SAVE_STATE, params, new ResultListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                // Only Result == 1 leads anywhere; any other result, fail and isEmpty all leave
                // the user on this screen with no message.
                if (response != null && response.Result==1) {
                    Toast.makeText(DriverAddCarSecondStepActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent();
                    intent.setClass(DriverAddCarSecondStepActivity.this,DriverCarManagerActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
            @Override
            public void fail(VolleyError error) {

            }

            @Override
            public void isEmpty() {

            }
        });
    }




    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // Dismisses the popup first, so it is not left over the camera or album screen that opens
        // next.
        public void onClick(View v) {
            if (menuWindow != null) {
                menuWindow.dismiss();
            }
            switch (v.getId()) {
                case R.id.btn_driver_pai_zhao:
                    // Request code 104 routes the camera result to the branch in onActivityResult
                    // that starts the crop.
                    photographUtils.startCamera(104);
                    break;
                case R.id.btn_driver_wo_de_xiang_ce:
                    upLoadPic();
                    break;
                default:
                    break;
            }

        }
    };

    /*从相册选择图片*/
    private void upLoadPic() {
        // Request code 101 routes the picked image to the album branch in onActivityResult.
        photographUtils.startAlbum(101);
    }
    /*获取司机详情*/
    private void requestDriverDetaile() {
        Map<String, Object>params=new HashMap<String, Object>() ;
        // The numeric driver id is sent under the key "modelIdorNameorMobile".
        params.put("modelIdorNameorMobile",DriverId);
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, DriverManagerDetailBean.class, Constants.URL_DRIVER_DETAIL, params, new ResultListener<DriverManagerDetailBean>() {
            @Override
            public void success(DriverManagerDetailBean response) {
                if (response != null && response.Result == 1) {
                    // Data is replaced only when the response is non-null, Result is 1 and Data is
                    // non-null; otherwise the previous value is kept (null on first load).
                    if (response.Data != null) {
                        Data=response.Data;
                        fillData(response.Data);
                    }
                }

            }



            @Override
            public void fail(VolleyError error) {
            }

            @Override
            public void isEmpty() {

            }
        });
    }

    private void fillData(DriverManagerDetailBean.CarVendorDriver data) {

        // Labels are matched by TypeId, not by list position. A credential with any other type is
        // skipped, and when two share a type the later one's Name wins.
        List<DriverCredentials> driverCredentials=data.DriverCredentials;
        for (DriverCredentials driverCredential : driverCredentials) {
            if (driverCredential.TypeId==3) {
                driver_shen_fen_zheng_zheng_mian_tv.setText(driverCredential.Name);
            }
            if (driverCredential.TypeId==12) {
                driver_shen_fen_zheng_fan_mian_tv.setText(driverCredential.Name);
            }
            if (driverCredential.TypeId==4) {
                driver_jia_shi_zheng_tv.setText(driverCredential.Name);
            }
            if (driverCredential.TypeId==5) {
                driver_xing_shi_zheng_tv.setText(driverCredential.Name);
            }
            if (driverCredential.TypeId==6) {
                driver_bao_xian_dan_tv.setText(driverCredential.Name);
            }
        }

    }











    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 is RESULT_CANCELED, so a cancelled camera, album or crop returns here
        // before any request code is checked.
        if (resultCode == 0) {
            // 已取消，不处理
            return;
        }else{
            switch (requestCode) {
                case 101: //相册
                    CommonLog.d("---------------图片选择！");
                    if (data != null) {
                        // The picked path is stored as the current image URL. The crop output is
                        // written back over that same file, so the crop branch uploads the cropped
                        // file under the stored path.
                        String path = photographUtils.getPath(activity, data.getData());
                        photographUtils.setImageUrl(path);
                        File file = new File(path);
                        clipPhoto1(Uri.fromFile(file), file);
                    }
                    break;
                case 104: //拍照
                    CommonLog.d("---------------拍照！");
                    // Only RESULT_OK moves on; the camera image is then cropped with request code
                    // 105, so both sources arrive at the same crop branch.
                    if (resultCode == activity.RESULT_OK) {
                        photographUtils.cameraCropImageUri(Uri.fromFile(new File(photographUtils.getImageUrl())), 105);
                    }
                    break;
                case 105: //裁剪
                    if (data != null) {
                        CommonLog.d("---------------裁剪！");
                        // Only the front-card view is disabled during an upload; onSuccess and
                        // onFailure both re-enable it.
                        driver_add_car_second_step_iv_card_zheng_mian.setEnabled(false);
                        // Uses the TypeId and Id recorded when the slot was tapped, together with
                        // the parsed vendorId and DriverId.
                        uploadInit(photographUtils.getImageUrl(),TypeId,Id, Integer.parseInt(vendorId),DriverId);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * A single-thread executor runs compressions one at a time, in the order they were submitted.
     */
    public ExecutorService executorService = Executors.newSingleThreadExecutor();
    public void uploadInit(String imagePath,int TypeId,int Id,int VendorId,int DriverId) {
        // Packs the upload arguments into one object so that it can travel through the executor
        // and then through the handler message.
        ImageUploadInfo imageUploadInfo = new ImageUploadInfo();
        imageUploadInfo.imagePath=imagePath;
        imageUploadInfo.TypeId=TypeId;
        imageUploadInfo.Id=Id;
        imageUploadInfo.VendorId=VendorId;
        imageUploadInfo.DriverId=DriverId;
        ImageUpLoadRunable imageUpLoadRunable = new ImageUpLoadRunable(imageUploadInfo);
        executorService.execute(imageUpLoadRunable);
    }
    public class ImageUpLoadRunable implements Runnable {
        private ImageUploadInfo imageUploadInfo;

        public ImageUpLoadRunable(ImageUploadInfo imageUploadInfo) {
            this.imageUploadInfo = imageUploadInfo;
        }

        @Override
        public void run() {
            // Compression runs off the main thread and replaces imagePath with the path that
            // compressImage returns, so the upload sends the compressed file.
            imageUploadInfo.imagePath = ImageUtils.compressImage(imageUploadInfo.imagePath);
            // Message what 0 carries the info object to hadnler, which runs upLoad on the thread
            // that created the handler.
            hadnler.sendMessage(hadnler.obtainMessage(0,imageUploadInfo));
        }

    }
    /**
     * 裁剪图片
     */
    private void clipPhoto1(Uri uri, File file) {
        mOutputFile = file;
        // Asks a crop activity for a square 1:1 crop scaled to 640 by 640; scaleUpIfNeeded also
        // enlarges smaller images.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX",640);
        intent.putExtra("outputY",640);
        intent.putExtra("scale",true);
        intent.putExtra("scaleUpIfNeeded",true);
        // The output URI is the input file itself, so the crop replaces the picked image on disk.
        intent.putExtra("output", Uri.fromFile(new File(file.getAbsoluteFile() + "")));
        startActivityForResult(intent, 105);
    }
    /**
     * Created in a field initializer while the activity is being built on the main thread, so
     * handleMessage runs there and may touch views and the dialog.
     */
    public Handler hadnler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ImageUploadInfo imageUploadInfo = (ImageUploadInfo) msg.obj;
            upLoad(imageUploadInfo.imagePath,imageUploadInfo.TypeId,imageUploadInfo.Id,imageUploadInfo.VendorId, imageUploadInfo.DriverId);
        };
    };

    /**
     * False from the moment an upload starts until its success or failure callback runs.
     */
    private boolean dialogFlag = true;//上传进行中为false
    /**
     * Holds at most one URL: each successful upload clears the list before adding its own picture
     * URL.
     */
    private ArrayList<String> imgList=new ArrayList<>();
    private HttpHandler upLoad(String paths,final int TypeId,final int Id,int VendorId,int DriverId) {
        dialogFlag = false;
        String url = Constant.WEBBASEAPI + "CarVendor/UploadDriverCredentials";
        // TypeId and Id are final parameters, so the callbacks use the values captured for this
        // upload, even if the user has tapped another slot since.
        ImageUpload<PhotoBean> imageUpload = new ImageUpload<PhotoBean>(url, paths,TypeId,Id, VendorId,DriverId,-1,-1, new UpLoadListener<PhotoBean>() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(PhotoBean responseInfo) {
                // On Result 1 the returned PicUrl is shown in the view matching TypeId (3, 12, 4,
                // 5 or 6); any other type shows no image but still shows the success toast.
                if (responseInfo.Result == 1) {
                    if (imgList.size()>0){
                        imgList.clear();
                    }
                    imgList.add(responseInfo.Data.PicUrl);
                    if (TypeId==3) {
                        ImageLoader.getInstance().displayImage(responseInfo.Data.PicUrl, driver_add_car_second_step_iv_card_zheng_mian, options);
                    }else if(TypeId==12){
                        ImageLoader.getInstance().displayImage(responseInfo.Data.PicUrl, driver_add_car_second_step_iv_card_fan_mian, options);
                    }else if(TypeId==4){
                        ImageLoader.getInstance().displayImage(responseInfo.Data.PicUrl, driver_add_car_second_step_iv_jia_shi_zheng, options);
                    }else if(TypeId==5){
                        ImageLoader.getInstance().displayImage(responseInfo.Data.PicUrl, driver_add_car_second_step_iv_xing_shi_zheng, options);
                    }else if(TypeId==6){
                        ImageLoader.getInstance().displayImage(responseInfo.Data.PicUrl, driver_add_car_second_step_iv_bao_xian_dan, options);
                    }
                    Toast.makeText(DriverAddCarSecondStepActivity.this, "上传成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DriverAddCarSecondStepActivity.this, "上传失败！", Toast.LENGTH_SHORT).show();
                }
                // Runs for both outcomes of the result check, so the dialog closes and the
                // front-card view is enabled again either way.
                dialog.dismiss();
                dialogFlag = true;
                driver_add_car_second_step_iv_card_zheng_mian.setEnabled(true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure only closes the dialog and re-enables the view, with no
                // toast, unlike a Result other than 1.
                dialog.dismiss();
                dialogFlag = true;
                driver_add_car_second_step_iv_card_zheng_mian.setEnabled(true);
            }

        }, PhotoBean.class);
        // Returns the upload's HttpHandler; hadnler ignores it, so an upload in progress is never
        // cancelled from this screen.
        return imageUpload.upload();
    }





}
