/*
 * Runs the third registration step, where the user supplies three document photos: a business
 * licence, the front of an ID card and the back of an ID card. Each time the fragment resumes, it
 * fetches any stored photo URLs and shows them. Tapping a photo records its kind in PicType and
 * opens a camera-or-album popup. The chosen image goes through onActivityResult, uploadInit, a
 * single-thread executor that compresses it, and then the Handler, which calls upLoad; a
 * successful upload stores the returned URL in the field that matches PicType. The next-step
 * button sends the three URLs, and the back action and selectedFragment report to the host
 * activity through FragmentOnSelectedListener.
 */
package com.ralnoza.driver.driver.fragment.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.base.BaseFragment;
import com.ralnoza.driver.driver.base.FragmentOnSelectedListener;
import com.ralnoza.driver.driver.bean.ImageUploadInfo;
import com.ralnoza.driver.driver.bean.PhotoBean;
import com.ralnoza.driver.driver.bean.RegisterPicBean;
import com.ralnoza.driver.driver.bean.RegisterPicModel;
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
import com.ralnoza.driver.global.LocalUserModel;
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

/** 注册三中的资料领取*/
public class DriverRegisterThirdStepFragment extends BaseFragment {

    /**
     * Host activity callback, assigned in onAttach. back and selectedFragment both check it for
     * null before sending a Bundle through it.
     */
    private FragmentOnSelectedListener fragmentOnSelectedListener;


    private ImageView view_header_back;
    private TextView view_header_content;
    private Button register_third_step_next_step;
    private ImageView iv_ying_ye_zhi_zhao;//营业执照
    private ImageView iv_shen_fen_zheng_zheng_mina;//身份证正面照
    private ImageView iv_shen_fen_zheng_fan_mina;//身份证反面照

    private PhotographUtils photographUtils;
    private AddDriverPicPopupWindow menuWindow;
    /**
     * Says which document the pending upload is for: 1 is the licence, 3 the ID front and 12 the
     * ID back. onClick sets it before the popup opens. upLoad passes it to ImageUpload, and
     * onSuccess reads it again to choose which field and view to update.
     */
    private int PicType;
    private CustomDialog dialog;//提示框

    /**
     * These three URLs are filled either by the requestPicData echo or by a successful upload, and
     * commitPicData sends whatever they hold at that moment. Any of them can still be null if
     * neither step has set it.
     */
    private String BusinessLicenseUrl;
    private String CardIdPositiveUrl;
    private String CardIdNegativeUrl;

    /**
     * Cleared when upLoad builds a request and set again in both the success and failure
     * callbacks.
     */
    private boolean dialogFlag = true;
    private DisplayImageOptions options;

    @Override
    public int getContentViewId() {
        return R.layout.driver_register_third_step_fragment;
    }

    @Override
    public void getArguments(Bundle arguments) {

    }

    @Override
    public void initView() {
        view_header_back = (ImageView) view.findViewById(R.id.view_header_back);
        view_header_content = (TextView) view.findViewById(R.id.view_header_content);
        iv_ying_ye_zhi_zhao = (ImageView) view.findViewById(R.id.iv_ying_ye_zhi_zhao);
        iv_shen_fen_zheng_zheng_mina= (ImageView) view.findViewById(R.id.iv_shen_fen_zheng_zheng_mina);
        iv_shen_fen_zheng_fan_mina= (ImageView) view.findViewById(R.id.iv_shen_fen_zheng_fan_mina);
        register_third_step_next_step = (Button) view.findViewById(R.id.register_third_step_next_step);
    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        iv_ying_ye_zhi_zhao.setOnClickListener(this);
        iv_shen_fen_zheng_zheng_mina.setOnClickListener(this);
        iv_shen_fen_zheng_fan_mina.setOnClickListener(this);
        register_third_step_next_step.setOnClickListener(this);
    }

    @Override
    public void initData() {
        view_header_content.setText("租赁公司加盟");
        // Must exist before any popup item calls startCamera or startAlbum, and before
        // onActivityResult reads the stored image path.
        photographUtils=new PhotographUtils(this);
        // requestPicData, commitPicData and upLoad all show and dismiss this dialog, so it has to
        // be built before any of them runs.
        dialog = new CustomDialog(getActivity());

        // For an empty URI the views show default_image, and loaded images are cached both in
        // memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //资料领取回显
        requestPicData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any failure of the cast is rethrown as a ClassCastException, so the host activity must
        // implement FragmentOnSelectedListener.
        try{
            fragmentOnSelectedListener=(FragmentOnSelectedListener) activity;
        }catch(Exception e){
            throw new ClassCastException("must implement RegisterFragmentOnSelectedListener");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_header_back:
                back();
                break;
            case R.id.iv_ying_ye_zhi_zhao:
                // Licence slot. The popup's buttons report back through itemsOnClick, and the
                // popup is shown at the bottom, centred horizontally.
                PicType=1;
                menuWindow = new AddDriverPicPopupWindow(getActivity(), itemsOnClick);
                //显示窗口
                menuWindow.showAtLocation((View) getActivity().findViewById(R.id.iv_ying_ye_zhi_zhao), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.iv_shen_fen_zheng_zheng_mina:
                // ID front slot.
                PicType=3;
                menuWindow = new AddDriverPicPopupWindow(getActivity(), itemsOnClick);
                //显示窗口
                menuWindow.showAtLocation((View) getActivity().findViewById(R.id.iv_shen_fen_zheng_zheng_mina), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.iv_shen_fen_zheng_fan_mina:
                // ID back slot.
                PicType=12;
                menuWindow = new AddDriverPicPopupWindow(getActivity(), itemsOnClick);
                //显示窗口
                menuWindow.showAtLocation((View) getActivity().findViewById(R.id.iv_shen_fen_zheng_fan_mina), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.register_third_step_next_step:
                // Submits the stored URLs without checking whether all three are set.
                commitPicData();
                break;
        }
    }

    /**
     * 资料领取数据提交
     */
    private void commitPicData() {
        // Each of the three callbacks dismisses the dialog, so it closes whatever the outcome.
        dialog.show();
        Map<String, Object> params = new HashMap<String, Object>();
        // The licence key comes from Constants, while the two ID keys are written as literal
        // strings.
        params.put(Constants.BUSINESS_LICENSEURL,BusinessLicenseUrl);
        params.put("CardIdPositiveUrl",CardIdPositiveUrl);
        params.put("CardIdNegativeUrl",CardIdNegativeUrl);
        params.put(Constants.OPEN_TOKEN, localUserModel.getOpenToken());
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,BaseBean.class, Constants.URL_DRIVER_CarRegisterDocuments, params, new ResultListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                dialog.dismiss();
                if (null != response) {
                    // Only Result 1 leads anywhere. Any other result just closes the dialog
                    // without a message.
                    if(response.Result==1){
                        //修改状态并跳转到首页
                        localUserModel.setLogin_State(LocalUserModel.LONGIN_STATE_ONLINE);
                        Intent intent = new Intent(context, HomeActivity.class);
                        startActivity(intent);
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


    /**
     * Sends the host a Bundle with the int "selectId". back instead sends the boolean "isGoBack",
     * so the host tells the two requests apart by their keys.
     */
    public void selectedFragment(int selectId){
        if(null!=fragmentOnSelectedListener){
            Bundle bundle = new Bundle();
            bundle.putInt("selectId",selectId);
            fragmentOnSelectedListener.onSelected(bundle);
        }
    }

    /**
     * 资料领取回显
     */
    private void requestPicData() {
        dialog.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(Constants.OPEN_TOKEN, localUserModel.getOpenToken());
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,RegisterPicBean.class, Constants.URL_DRIVER_GetCarRegisterDocuments, params, new ResultListener<RegisterPicBean>() {
            @Override
            public void success(RegisterPicBean response) {
                dialog.dismiss();
                if (null != response) {
                    // The fields and views change only when Result is 1 and Data is present.
                    // Otherwise they keep their earlier values.
                    if(response.Result==1 && response.Data!=null){
                        RegisterPicModel data = response.Data;
                        BusinessLicenseUrl = data.BusinessLicenseUrl;
                        CardIdPositiveUrl = data.CardIdPositiveUrl;
                        CardIdNegativeUrl = data.CardIdNegativeUrl;
                        // A null URL counts as an empty URI to ImageLoader, so that view shows
                        // default_image.
                        ImageLoader.getInstance().displayImage(BusinessLicenseUrl, iv_ying_ye_zhi_zhao, options);
                        ImageLoader.getInstance().displayImage(CardIdPositiveUrl, iv_shen_fen_zheng_zheng_mina, options);
                        ImageLoader.getInstance().displayImage(CardIdNegativeUrl, iv_shen_fen_zheng_fan_mina, options);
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

    /***
     * 返回
     */
    private void back() {
        if(null!=fragmentOnSelectedListener){
            Bundle bundle = new Bundle();
            bundle.putBoolean("isGoBack",true);
            fragmentOnSelectedListener.onSelected(bundle);
        }
    }

    //图片上传相关----------------------------------------

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup is closed before the camera or album opens.
            if (menuWindow != null) {
                menuWindow.dismiss();
            }
            switch (v.getId()) {
                case R.id.btn_driver_pai_zhao:
                    // The request codes 104 (camera) and 101 (album) must match the checks in
                    // onActivityResult.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK goes on, so a cancelled pick or shot does nothing.
        if (resultCode == Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == 101) {
                CommonLog.d("---------------图片选择！");
                if (data != null) {
                    // The album result URI is turned into a file path and stored in
                    // photographUtils, and that stored path is then uploaded.
                    String path = PhotographUtils.getPath(activity, data.getData());
                    photographUtils.setImageUrl(path);
                    // TypeId, Id, VendorId and DriverId are all -1 here; the document kind travels
                    // in PicType instead.
                    uploadInit(photographUtils.getImageUrl(), -1, -1, -1, -1);
                }

            } else if (requestCode == 104) {
                CommonLog.d("---------------拍照！");
                if (resultCode == Activity.RESULT_OK) {
                    // A camera result does not read the returned intent. It uploads the path
                    // already held by photographUtils.
                    uploadInit(photographUtils.getImageUrl(), -1, -1, -1, -1);

                }
            }
        }

    }

    /**
     * Packs the arguments into an ImageUploadInfo and queues a runnable for it. Because the
     * executor has one thread, images are compressed one at a time in the order they were queued.
     */
    public void uploadInit(final String imagePath, final int TypeId, final int Id, final int VendorId, final int DriverId) {
        ImageUploadInfo imageUploadInfo=new ImageUploadInfo();
        imageUploadInfo.imagePath=imagePath;
        imageUploadInfo.TypeId=TypeId;
        imageUploadInfo.Id=Id;
        imageUploadInfo.VendorId=VendorId;
        imageUploadInfo.DriverId=DriverId;
        ImageUpLoadRunable imageUpLoadRunable=new ImageUpLoadRunable(imageUploadInfo);
        executorService.execute(imageUpLoadRunable);
    }

    private HttpHandler upLoad(String imagePath, int TypeId, int Id, int VendorId, int DriverId ) {
        // upLoad runs from the Handler, after the image has been compressed.
        dialogFlag = false;

        String url = Constant.WEBBASEAPI + "CarVendor/PicUpload";
        // The login id is parsed with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException before any upload starts.
        ImageUpload imageUpload = new ImageUpload<PhotoBean>(url, imagePath, TypeId, Id, VendorId, DriverId, Integer.parseInt(localUserModel.getLoginId()), PicType, new UpLoadListener<PhotoBean>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(PhotoBean responseInfo) {
                // On Result 1 the returned URL is kept and displayed. Any other result shows the
                // server's ResultInfo as a toast.
                if (responseInfo.Result == 1) {
                    // After this step, imgList holds only the URL of the latest successful upload.
                    if (imgList.size() > 0) {
                        imgList.clear();
                    }
                    imgList.add(responseInfo.Data.PicUrl);
                    // PicType is read when the upload finishes, not when it starts. For example,
                    // with PicType 3 the URL goes into CardIdPositiveUrl and the ID-front view.
                    if(PicType==1){
                        ImageLoader.getInstance().displayImage(responseInfo.Data.PicUrl, iv_ying_ye_zhi_zhao, options);
                        BusinessLicenseUrl=responseInfo.Data.PicUrl;
                    }else if(PicType==3){
                        ImageLoader.getInstance().displayImage(responseInfo.Data.PicUrl, iv_shen_fen_zheng_zheng_mina, options);
                        CardIdPositiveUrl=responseInfo.Data.PicUrl;
                    }else if(PicType==12){
                        ImageLoader.getInstance().displayImage(responseInfo.Data.PicUrl, iv_shen_fen_zheng_fan_mina, options);
                        CardIdNegativeUrl=responseInfo.Data.PicUrl;
                    }
                    Toast.makeText(getActivity(), "上传成功！", Toast.LENGTH_SHORT).show();
                } else {
                    PromptManager.showToast(context, responseInfo.ResultInfo);
                }
                // The dialog is closed on both the success and the error result.
                dialog.dismiss();
                dialogFlag = true;
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                dialogFlag = true;
            }
        }, PhotoBean.class);
        // Returns the HttpHandler from ImageUpload.upload(). The Handler that calls this method
        // ignores it.
        return imageUpload.upload();
    }

    /**
     * A single worker thread, so compression jobs never run in parallel.
     */
    public ExecutorService executorService= Executors.newSingleThreadExecutor();

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that builds the
     * fragment. Messages sent from the executor thread are therefore handled there.
     */
    public Handler hadnler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message's what value is not read; only obj, the ImageUploadInfo, is used.
            ImageUploadInfo imageUploadInfo = (ImageUploadInfo) msg.obj;
            upLoad(imageUploadInfo.imagePath, imageUploadInfo.TypeId, imageUploadInfo.Id, imageUploadInfo.VendorId, imageUploadInfo.DriverId);
        }

    };

    /**
     * Emptied and refilled with a single entry on each successful upload.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    /**
     * The work one executor job does: compress the image, then hand the result back to the
     * Handler.
     */
    public class ImageUpLoadRunable implements Runnable{

          private ImageUploadInfo imageUploadInfo;

        public ImageUpLoadRunable(ImageUploadInfo imageUploadInfo){
            this.imageUploadInfo=imageUploadInfo;
        }

        @Override
        public void run() {
            // Replaces the path with the one ImageUtils.compressImage returns, off the thread that
            // owns the Handler. The upload then sends that file.
            imageUploadInfo.imagePath=ImageUtils.compressImage(imageUploadInfo.imagePath);
            // Posts the updated ImageUploadInfo with what set to 0, so that upLoad runs on the
            // Handler's thread.
            hadnler.sendMessage(hadnler.obtainMessage(0, imageUploadInfo));
        }
    }
}
