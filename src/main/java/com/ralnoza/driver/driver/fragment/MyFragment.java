/*
 * Builds the account screen for a logged-in user, showing one of two layouts chosen by the user's
 * type id and sending each tapped row to an activity, a web page, a dialog, a phone call or the
 * online service. initView looks up the views, initListener routes their clicks to onClick, and
 * initData builds the image options, the photo helper and the progress dialog, then picks the
 * layout. onResume refills all labels through setMessage from localUserModel and GlobalVariable.
 * Changing the avatar runs from the popup to an album or camera result, then compression on a
 * single worker thread, then a handler hop back to upLoad, whose listener shows the new picture
 * and stores its URL. Calling the contact number first goes through a permission request, and its
 * success and failure callbacks are matched by request code 102.
 */
package com.ralnoza.driver.driver.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.MoreActivity;
import com.ralnoza.driver.driver.activity.common.webview.JsBridgeWebViewActivity;
import com.ralnoza.driver.driver.activity.common.webview.WebViewActivity;
import com.ralnoza.driver.driver.activity.driver.carmanager.DriverCarManagerActivity;
import com.ralnoza.driver.driver.activity.driver.choucheng.DriverChouChengActivity;
import com.ralnoza.driver.driver.activity.driver.companyinfo.BaseInfoActivity;
import com.ralnoza.driver.driver.activity.driver.myaccount.DriverMyAccountActivity;
import com.ralnoza.driver.driver.activity.driver.myorder.DriverMyOrderActivity;
import com.ralnoza.driver.driver.activity.normaldriver.myorder.NormalDriverMyOrderListActivity;
import com.ralnoza.driver.driver.activity.normaldriver.setorder.ReceiveOrderSetActivity;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseFragment;
import com.ralnoza.driver.driver.base.FragmentOnSelectedListener;
import com.ralnoza.driver.driver.bean.ImageUploadInfo;
import com.ralnoza.driver.driver.bean.PhotoBean;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.manager.PromptManager2;
import com.ralnoza.driver.driver.uploadimages.Displayer;
import com.ralnoza.driver.driver.uploadimages.ImageUpload;
import com.ralnoza.driver.driver.uploadimages.ImageUtils;
import com.ralnoza.driver.driver.uploadimages.PhotographUtils;
import com.ralnoza.driver.driver.uploadimages.UpLoadListener;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.driver.view.popup.AddDriverPicPopupWindow;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.widget.badgeview.BadgeView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.m7.imkfsdk.OnlineServiceManagement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Every click listener registered in initListener is this fragment, so all taps arrive in onClick
 * after BaseFragment's own handling runs.
 */
public class MyFragment extends BaseFragment{
    /**
     * ll_normal_driver and ll_driver are the two root layouts. initData shows ll_driver for type
     * id "2" and ll_normal_driver for type id "3"; the other fields are rows inside them.
     */
    private LinearLayout ll_normal_driver,ll_driver,ll_normal_driver_my_order,ll_normal_driver_zi_zhi_ren_zheng,ll_normal_driver_wang_yue_che_ren_zheng;
    private LinearLayout ll_normal_driver_receive_order_set,ll_normal_driver_contact_driver,ll_normal_driver_hang_ban_cha_xun,ll_normal_driver_more;
    private LinearLayout ll_deng_ji,ll_ping_fen;
    private TextView tv_company_name_normal_driver,tv_zi_zhi_ren_zheng,tv_wang_yue_che_ren_zheng,tv_deng_ji,tv_ping_fen,tv_name_and_phone,tv_driver_name;
    private TextView tv_driver_phone,tv_my_account;
    private ImageView iv_normal_driver_pic,iv_driver_icon;
    /**
     * Shared by every avatar load, both in setMessage and after an upload. It is built in
     * initData, so setMessage must not run before initData.
     */
    private DisplayImageOptions options;
    private LinearLayout ll_normal_driver_my_account,ll_driver_car,ll_driver_my_order,ll_drvier_chou_cheng_bi_li;
    private LinearLayout ll_driver_company_info,ll_si_ji_zhao_mu,ll_driver_more,ll_driver_onlineservice;
    /**
     * Held as a plain View because this code only shows, hides and clicks it and never uses it as
     * a LinearLayout.
     */
    private View ll_driver_my_account;
    /**
     * Set in onAttach from the host activity. A host that does not implement the interface makes
     * attaching fail.
     */
    private FragmentOnSelectedListener fragmentOnSelectedListener;// 回调接口基类
    /**
     * Created in initData with this fragment. It opens the album or camera under request codes 101
     * and 104 and holds the image path that onActivityResult later uploads.
     */
    private PhotographUtils photographUtils;
    /**
     * Progress dialog shown in the upload listener's onStart and dismissed on both success and
     * failure.
     */
    private CustomDialog dialog;
    /**
     * Created only when initData sees the matching weekday; otherwise it stays null.
     */
    private BadgeView badgeView;
    /**
     * A single thread, so image compressions run one at a time, in the order the photos came back.
     */
    public ExecutorService executorService = Executors.newSingleThreadExecutor();
    @Override
    public int getContentViewId() {
        return R.layout.fragment_my;
    }

    @Override
    public void getArguments(Bundle bundle) {

    }

    @Override
    public void initView() {
        // Views of both layouts are looked up whichever one ends up visible, because initListener
        // touches all of them.
        ll_normal_driver = (LinearLayout) view.findViewById(R.id.ll_normal_driver);
        ll_driver = (LinearLayout) view.findViewById(R.id.ll_driver);

        iv_normal_driver_pic = (ImageView) view.findViewById(R.id.iv_normal_driver_pic);
        tv_name_and_phone = (TextView) view.findViewById(R.id.tv_name_and_phone);
        tv_zi_zhi_ren_zheng = (TextView) view.findViewById(R.id.tv_zi_zhi_ren_zheng);
        tv_wang_yue_che_ren_zheng = (TextView) view.findViewById(R.id.tv_wang_yue_che_ren_zheng);
        tv_deng_ji = (TextView) view.findViewById(R.id.tv_deng_ji);
        tv_ping_fen = (TextView) view.findViewById(R.id.tv_ping_fen);
        tv_company_name_normal_driver = (TextView) view.findViewById(R.id.tv_company_name_normal_driver);

        ll_normal_driver_my_order = (LinearLayout) view.findViewById(R.id.ll_normal_driver_my_order);
        ll_normal_driver_zi_zhi_ren_zheng = (LinearLayout) view.findViewById(R.id.ll_normal_driver_zi_zhi_ren_zheng);
        ll_normal_driver_wang_yue_che_ren_zheng = (LinearLayout) view.findViewById(R.id.ll_normal_driver_wang_yue_che_ren_zheng);
        ll_normal_driver_receive_order_set = (LinearLayout) view.findViewById(R.id.ll_normal_driver_receive_order_set);
        ll_normal_driver_contact_driver = (LinearLayout) view.findViewById(R.id.ll_normal_driver_contact_driver);
        ll_normal_driver_hang_ban_cha_xun = (LinearLayout) view.findViewById(R.id.ll_normal_driver_hang_ban_cha_xun);
        ll_normal_driver_more = (LinearLayout) view.findViewById(R.id.ll_normal_driver_more);
        ll_deng_ji = (LinearLayout) view.findViewById(R.id.ll_deng_ji);
        ll_ping_fen = (LinearLayout) view.findViewById(R.id.ll_ping_fen);

        ll_normal_driver_my_account = (LinearLayout) view.findViewById(R.id.ll_normal_driver_my_account);
        ll_driver_onlineservice = (LinearLayout) view.findViewById(R.id.ll_driver_onlineservice);

        iv_driver_icon = (ImageView) view.findViewById(R.id.iv_driver_icon);
        tv_driver_name = (TextView) view.findViewById(R.id.tv_driver_name);
        tv_driver_phone = (TextView) view.findViewById(R.id.tv_driver_phone);
        tv_my_account = (TextView) view.findViewById(R.id.tv_my_account);
        ll_driver_my_order = (LinearLayout) view.findViewById(R.id.ll_driver_my_order);
        ll_driver_my_account = view.findViewById(R.id.ll_driver_my_account);
        ll_driver_car = (LinearLayout) view.findViewById(R.id.ll_driver_car);
        ll_drvier_chou_cheng_bi_li = (LinearLayout) view.findViewById(R.id.ll_drvier_chou_cheng_bi_li);
        ll_driver_company_info = (LinearLayout) view.findViewById(R.id.ll_driver_company_info);
        ll_si_ji_zhao_mu = (LinearLayout) view.findViewById(R.id.ll_si_ji_zhao_mu);
        ll_driver_more = (LinearLayout) view.findViewById(R.id.ll_driver_more);


    }

    @Override
    public void initListener() {
        // Each id used here must exist in R.layout.fragment_my, since a view not found would fail
        // here with a null pointer.
        iv_normal_driver_pic.setOnClickListener(this);
        ll_normal_driver_my_order.setOnClickListener(this);
        ll_normal_driver_zi_zhi_ren_zheng.setOnClickListener(this);
        ll_normal_driver_wang_yue_che_ren_zheng.setOnClickListener(this);
        ll_normal_driver_receive_order_set.setOnClickListener(this);
        ll_normal_driver_contact_driver.setOnClickListener(this);
        ll_normal_driver_hang_ban_cha_xun.setOnClickListener(this);
        ll_normal_driver_more.setOnClickListener(this);
        ll_deng_ji.setOnClickListener(this);
        ll_ping_fen.setOnClickListener(this);
        ll_normal_driver_my_account.setOnClickListener(this);
        iv_driver_icon.setOnClickListener(this);
        ll_driver_my_order.setOnClickListener(this);
        ll_driver_my_account.setOnClickListener(this);
        ll_driver_car.setOnClickListener(this);
        ll_drvier_chou_cheng_bi_li.setOnClickListener(this);
        ll_driver_company_info.setOnClickListener(this);
        ll_si_ji_zhao_mu.setOnClickListener(this);
        ll_driver_more.setOnClickListener(this);
        ll_driver_onlineservice.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Memory and disk caching are enabled for the same options used on every avatar load,
        // including the reload on each onResume.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new Displayer(0)).build();
        // Passing the fragment lets album and camera results return to this fragment's
        // onActivityResult.
        photographUtils = new PhotographUtils(this);
        dialog=new CustomDialog(activity);

        // getTypeId must not be null here. A type id other than "2" or "3" leaves both layouts as
        // the layout file sets them.
        if(localUserModel.getTypeId().equals("2")){
            ll_driver.setVisibility(View.VISIBLE);
            ll_normal_driver.setVisibility(View.GONE);
        }else if(localUserModel.getTypeId().equals("3")){
            ll_driver.setVisibility(View.GONE);
            ll_normal_driver.setVisibility(View.VISIBLE);
        }
        // The badge is attached to the account text only when Utils.getWeek returns that weekday
        // name, and toggle makes it visible.
        if(Utils.getWeek().equals("星期三")){
            badgeView = new BadgeView(context, tv_my_account);
            badgeView.setText("账单日");
            badgeView.setTextColor(Color.WHITE);
            badgeView.setBadgeBackgroundColor(0xFFFF0000);
            badgeView.setTextSize(10);
            badgeView.toggle();
        }
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any failure of the cast, not only a ClassCastException, is rethrown as
        // ClassCastException, so attaching to a host without the listener interface aborts.
        try {
            fragmentOnSelectedListener = (FragmentOnSelectedListener) activity;
        } catch (Exception e) {
            throw new ClassCastException("must implement RegisterFragmentOnSelectedListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every label each time the page returns to the foreground, so values changed in
        // localUserModel or GlobalVariable while away are shown. setMessage never reads the
        // bundle.
        setMessage(new Bundle());
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One Intent is reused by most branches, each setting its own target class and any url
        // extra. Ids with no case here get only BaseFragment's handling.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_driver_icon:
                // The avatar can be changed only when status is not "1". getStatus must not be
                // null here, unlike the order row below, which compares with the constant first.
                if(!localUserModel.getStatus().equals("1")){
                    //上传头像
                    menuWindow = new com.ralnoza.driver.driver.view.popup.AddDriverPicPopupWindow(activity, itemsOnClick);
                    //显示窗口
                    menuWindow.showAtLocation(iv_driver_icon, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                }
                break;
            case R.id.iv_normal_driver_pic:
                if(!localUserModel.getStatus().equals("1")){
                    //上传头像
                    menuWindow = new AddDriverPicPopupWindow(activity, itemsOnClick);
                    //显示窗口
                    menuWindow.showAtLocation(iv_normal_driver_pic, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                }
                break;
            case R.id.ll_normal_driver_my_order:
                //我的订单
                if ("3".equals(localUserModel.getStatus())) {
                    judgeIsGoToZiZhiRenZheng("现在就去");
                } else if ("2".equals(localUserModel.getStatus())) {
                    PromptManager2.showTextDialog(activity, "提示",GlobalVariable.getInstance().alertInfo);
                } else if ("0".equals(localUserModel.getStatus())) {
                    judgeIsGoToZiZhiRenZheng("现在去改");
                } else {
                    intent.setClass(context,NormalDriverMyOrderListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_normal_driver_zi_zhi_ren_zheng:
                //资质认证
                goToZiZhiRenZheng();
                break;
            case R.id.ll_normal_driver_wang_yue_che_ren_zheng:
                //网约车认证
                goToWangYueCheZiZhiRenZheng();
                break;
            case R.id.ll_normal_driver_receive_order_set:
                //接单设置
                Intent receiveOrderSetIntent = new Intent(context, ReceiveOrderSetActivity.class);
                startActivity(receiveOrderSetIntent);
                break;
            case R.id.ll_normal_driver_contact_driver:
                //联系驾驶员
                if (!TextUtils.isEmpty(localUserModel.getVendorContactMobile())) {
                    // Request code 102 ties this request to doCallDriver and doFailCallDriver. The
                    // result comes back through onRequestPermissionsResult.
                    PermissionGen.with(this)
                            .addRequestCode(102)
                            .permissions(Manifest.permission.CALL_PHONE)
                            .request();
                } else {
                    Toast.makeText(context, this.getRString(R.string.can_not_get_driver_phone), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_normal_driver_hang_ban_cha_xun:
                //航班查询
                intent.setClass(context,JsBridgeWebViewActivity.class);
                intent.putExtra("url", "http://m.carservice.example/other/veryzhun.html");
                startActivity(intent);
                break;
            case R.id.ll_normal_driver_more:
                //更多
                startActivity(new Intent(context, MoreActivity.class));
                break;
            case R.id.ll_normal_driver_my_account:
                //我的账户
                intent.setClass(context, WebViewActivity.class);
                // The account page URL is read from localUserModel at click time, the same way the
                // level and score rows below read theirs.
                intent.putExtra("url", localUserModel.getAccountUrl());
                startActivity(intent);
                break;
            case R.id.ll_deng_ji:
                //等级
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("url", localUserModel.getDriverLevelUrl());
                startActivity(intent);
                break;
            case R.id.ll_ping_fen:
                //评分
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("url", localUserModel.getDriverScoreUrl());
                startActivity(intent);
                break;
            case R.id.ll_driver_my_order:
                //我的订单
                intent.setClass(context, DriverMyOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_driver_my_account:
                // "1" opens the native account page and any other value opens the account web
                // page. setMessage already hides this row for "0", so for example "2" reaches the
                // web branch.
                if ("1".equals(localUserModel.getShowAccountType())) {
                    startActivity(new Intent(context,DriverMyAccountActivity.class));
                } else {
                    //我的账户
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("url", localUserModel.getAccountUrl());
                    startActivity(intent);
                }
                break;
            case R.id.ll_driver_car:
                //我的车辆
                intent.setClass(context, DriverCarManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_drvier_chou_cheng_bi_li:
                //抽成比例
                intent.setClass(context, DriverChouChengActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_driver_company_info:
                //公司信息
                intent.setClass(context, BaseInfoActivity.class);
                startActivity(intent);
                // Called right after startActivity so the custom enter and exit animations apply
                // to this transition.
                activity.overridePendingTransition(R.anim.activity_next_in_animation, R.anim.activity_next_out_animation);
                break;
            case R.id.ll_si_ji_zhao_mu:
                //司机招募
                intent.setClass(context,JsBridgeWebViewActivity.class);
                // The query string is built from the login id and secret key as they are at click
                // time. goToWangYueCheZiZhiRenZheng and goToZiZhiRenZheng follow the same pattern.
                intent.putExtra("url",GlobalVariable.getInstance().vendorRecruitDriverUrl+"?LoginId="+localUserModel.getLoginId()+ "&SecrectKey=" + localUserModel.getSecretKey());
                startActivity(intent);
                break;
            case R.id.ll_driver_more:
                //更多
                startActivity(new Intent(context, MoreActivity.class));
                break;
            case R.id.ll_driver_onlineservice:
                // Starts the online service with the current login id and name, using the hosting
                // activity as context.
                OnlineServiceManagement.getInstance().startOnlineService(getActivity(), localUserModel.getLoginId(), localUserModel.getName());
                break;
        }
    }
    private void goToWangYueCheZiZhiRenZheng() {
        // Opens GlobalVariable.networkCertificationUrl in the JS bridge web view, with LoginId and
        // SecrectKey appended as query parameters.
        Intent networkCertificationIntent=new Intent();
        networkCertificationIntent.setClass(context,JsBridgeWebViewActivity.class);
        networkCertificationIntent.putExtra("url",GlobalVariable.getInstance().networkCertificationUrl+"?LoginId="+localUserModel.getLoginId()+ "&SecrectKey=" + localUserModel.getSecretKey());
        startActivity(networkCertificationIntent);
    }
    private void judgeIsGoToZiZhiRenZheng(String confirm) {
        // Shows GlobalVariable.alertInfo with the given confirm text. Only a confirm listener is
        // supplied, and it calls goToZiZhiRenZheng; the second button gets just its text.
        PromptManager.showTextDialog(activity, "提示",GlobalVariable.getInstance().alertInfo,confirm,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 点击确定时跳转到资质认证页面
                goToZiZhiRenZheng();
            }
        },"先逛逛");
    }
    private void goToZiZhiRenZheng() {
        // Same pattern as the network certification page, but with GlobalVariable.certificationUrl
        // as the base.
        Intent certificationIntent=new Intent();
        certificationIntent.setClass(context,JsBridgeWebViewActivity.class);
        certificationIntent.putExtra("url",GlobalVariable.getInstance().certificationUrl+"?LoginId="+localUserModel.getLoginId()+ "&SecrectKey=" + localUserModel.getSecretKey());
        startActivity(certificationIntent);
    }



    public void setMessage(Bundle data){
        // Fills only the visible layout's views, using the same type id test as initData. It needs
        // initView and initData to have run, because it uses the looked-up views and options.
        if(localUserModel.getTypeId().equals("2")){
            tv_driver_name.setText(localUserModel.getName());
            tv_driver_phone.setText(localUserModel.getMobile());
            ImageLoader.getInstance().displayImage(localUserModel.getPicUrl(),iv_driver_icon,options);
            // "0" hides the account row; every other value, null included, shows it.
            if ("0".equals(localUserModel.getShowAccountType())) {
                ll_driver_my_account.setVisibility(View.GONE);
            } else {
                ll_driver_my_account.setVisibility(View.VISIBLE);
            }
        }else if(localUserModel.getTypeId().equals("3")){
            tv_name_and_phone.setText(localUserModel.getName() + "  " + localUserModel.getMobile());
            tv_company_name_normal_driver.setText(localUserModel.getVendorName());
            // Both certification labels come from GlobalVariable rather than from localUserModel.
            tv_zi_zhi_ren_zheng.setText(GlobalVariable.getInstance().statusName);
            tv_wang_yue_che_ren_zheng.setText(GlobalVariable.getInstance().statusReason);
            ImageLoader.getInstance().displayImage(localUserModel.getPicUrl(), iv_normal_driver_pic, options);
            // Only the value 1 shows the network certification row; any other number hides it.
            if (GlobalVariable.getInstance().isOpenNetworkCar==1) {
                ll_normal_driver_wang_yue_che_ren_zheng.setVisibility(View.VISIBLE);
            } else {
                ll_normal_driver_wang_yue_che_ren_zheng.setVisibility(View.GONE);
            }
            tv_deng_ji.setText(localUserModel.getLevel());
            tv_ping_fen.setText(localUserModel.getServiceScore());
            if ("0".equals(localUserModel.getShowAccountType())) {
                ll_normal_driver_my_account.setVisibility(View.GONE);
            } else {
                ll_normal_driver_my_account.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled album or camera leaves the avatar
        // unchanged.
        if (resultCode == Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == 101) {
                CommonLog.d("---------------图片选择！");
                // Album result: the returned Uri is turned into a file path and stored in
                // photographUtils before upload. A null data intent skips the upload.
                if (data != null) {
                    String path = PhotographUtils.getPath(activity, data.getData());
                    photographUtils.setImageUrl(path);
                    //这里加载图片时先压缩
                    uploadInit(photographUtils.getImageUrl(), -1, -1, 0, -1);
                }
            } else if (requestCode == 104) {
                CommonLog.d("---------------拍照！");
                // Camera result: no data is read; the path already held by photographUtils is
                // uploaded.
                if (resultCode == Activity.RESULT_OK ) {
                    //这里加载图片时先压缩
                    uploadInit(photographUtils.getImageUrl(), -1, -1, 0, -1);
                }
            }
        }
    }

    // 上传照片初始化
    public void uploadInit(String imagePath, int TypeId, int Id, int VendorId, int DriverId) {
        // Packs the path and ids into one ImageUploadInfo so they travel together through the
        // worker thread and the handler message. The work is queued on executorService rather than
        // run on the caller's thread.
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
     * Compresses on the executor thread, then hands the same info object to hadnler so the network
     * upload starts on the handler's thread.
     */
    public class ImageUpLoadRunable implements Runnable {

        private ImageUploadInfo imageUploadInfo;

        public ImageUpLoadRunable(ImageUploadInfo imageUploadInfo) {
            this.imageUploadInfo = imageUploadInfo;
        }

        @Override
        public void run() {

            //上传前压缩图片
            imageUploadInfo.imagePath = ImageUtils.compressImage(imageUploadInfo.imagePath);

            // handleMessage never checks the what value 0, so every message is treated as an
            // upload request.
            hadnler.sendMessage(hadnler.obtainMessage(0, imageUploadInfo));
        }

    }

    /**
     * Created with the no-argument constructor, it runs on the Looper of the thread that
     * constructs this fragment. That is where upLoad and its listener's dialog and view updates
     * run.
     */
    public Handler hadnler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be an ImageUploadInfo, or this cast throws.
            ImageUploadInfo imageUploadInfo = (ImageUploadInfo) msg.obj;
            upLoad(imageUploadInfo.imagePath, imageUploadInfo.TypeId, imageUploadInfo.Id, imageUploadInfo.VendorId, imageUploadInfo.DriverId);
        }
    };

    private HttpHandler upLoad(String imagePath, int TypeId, int Id, int VendorId, int DriverId) {
        // Posts to the PicUpload path under Constant.WEBBASEAPI and returns the HttpHandler from
        // imageUpload.upload, which the handler ignores.
        String url = Constant.WEBBASEAPI + "CarVendor/PicUpload";
        // The login id must be a decimal integer string. Otherwise Integer.parseInt throws before
        // the upload is built and the dialog never appears.
        ImageUpload imageUpload = new ImageUpload<PhotoBean>(url, imagePath, TypeId, Id, VendorId, DriverId, Integer.parseInt(localUserModel.getLoginId()), 8, new UpLoadListener<PhotoBean>() {
            @Override
            public void onStart() {

                dialog.show();

            }

            /**
             *
             * @param total 文件总大小
             * @param current 已经上传的大小
             * @param isUploading true上传中，false开始上传 默认
             */
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(com.ralnoza.driver.driver.bean.PhotoBean responseInfo) {
                // Result 1 shows the returned picture in the avatar of the current layout and
                // stores its URL in localUserModel, so the next setMessage keeps it. Any other
                // result shows ResultInfo instead. The dialog is dismissed in both cases.
                if (responseInfo.Result == 1) {
                    if (localUserModel.getTypeId().equals("3")) {
                        ImageLoader.getInstance().displayImage(responseInfo.Data.PicUrl, iv_normal_driver_pic, options);
                    } else if (localUserModel.getTypeId().equals("2")) {
                        ImageLoader.getInstance().displayImage(responseInfo.Data.PicUrl, iv_driver_icon, options);
                    }
                    localUserModel.setPicUrl(responseInfo.Data.PicUrl);
                    Toast.makeText(context, "上传成功！", Toast.LENGTH_SHORT).show();
                } else {
                    PromptManager.showToast(context, responseInfo.ResultInfo);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure only closes the dialog; the avatar and stored URL stay as they were.
                dialog.dismiss();
            }
        }, com.ralnoza.driver.driver.bean.PhotoBean.class);
        return imageUpload.upload();
    }

    /**
     * 为弹出窗口实现监听类
     */
    private AddDriverPicPopupWindow menuWindow;
    /**
     * Dismisses the popup first, then starts the album or camera with the request codes that
     * onActivityResult checks. Other ids only dismiss the popup.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            //隐藏弹出窗口
            if (menuWindow != null) {
                menuWindow.dismiss();
            }
            switch (v.getId()) {
                case R.id.btn_driver_wo_de_xiang_ce:
                    photographUtils.startAlbum(101);
                    break;
                case R.id.btn_driver_pai_zhao:
                    photographUtils.startCamera(104);
                    break;
                default:
                    break;
            }
        }
    };

    @PermissionSuccess(requestCode = 102)
    public void doCallDriver() {
        //这里是权限申请成功之后的回调
        CommonLog.d("permissionCall-打电话");
        // Runs once CALL_PHONE is granted for code 102 and asks for confirmation before calling.
        // The dialog shows the contact number.
        showConfirmDialog(localUserModel.getVendorContactMobile(),"呼叫","取消",new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog confirmDialog) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // Uses the number as it is at confirm time, in a tel: URI. ACTION_CALL places the
                // call directly, which is why CALL_PHONE is requested first.
                intent.setData(Uri.parse("tel:" + localUserModel.getVendorContactMobile()));
                startActivity(intent);
            }
        });
    }
    @PermissionFail(requestCode = 102)
    private void doFailCallDriver() {
        CommonLog.d("notPermissionCall-没有打电话权限");
        // Runs when CALL_PHONE is refused for code 102; it only logs and shows a toast, and no
        // call is attempted.
        PromptManager.showToast(context, "没有打电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards every permission result to PermissionGen, which calls the method annotated for
        // this request code and outcome. The two callbacks above depend on this forwarding.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
