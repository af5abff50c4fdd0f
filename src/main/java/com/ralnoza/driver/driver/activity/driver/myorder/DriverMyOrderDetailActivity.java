/*
 * Shows one order's details to the driver and lets the user assign or reassign a driver, call that
 * driver, or call customer service. The order id comes from the launching intent or from a push
 * broadcast, and driverOrderInfo fetches the order with it. initDriverOrderDetail then fills the
 * views and sets the state that the click handlers read later: falgHaveDispatch, isBigCar,
 * carModelId, normalDriverMobile and changeDriverPrompt. The dispatch button opens either the RN
 * screen or the native car selection screen, and a result code of 7 from that screen updates the
 * driver block directly without a new fetch. initView and initData must run before anything else
 * here, because the request dialog, the image loader and the broadcast receiver are all created
 * there.
 */
package com.ralnoza.driver.driver.activity.driver.myorder;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.ralnoza.driver.R;
import com.ralnoza.driver.RNActivity;
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.activity.driver.carmanager.DriverCarManagerActivity;
import com.ralnoza.driver.driver.adapter.OrderDeatilModel;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.DriverCarListInfo;
import com.ralnoza.driver.driver.bean.JPushInfo;
import com.ralnoza.driver.driver.bean.OrderDetailBean;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.driver.view.popupmenu.PopupMenu;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * A BaseActivity subclass that fills in its layout, intent, view, listener, data and network
 * hooks; clicks arrive through the onClick override, which first calls the base class version.
 */
public class DriverMyOrderDetailActivity extends BaseActivity {
    /**
     * Icons beside the up to three route rows; each use-type branch in initDriverOrderDetail
     * chooses their drawables.
     */
    private ImageView new_order_iv1, new_order_iv2, new_order_iv3;
    private PopupMenu popupMenu;
    private TextView view_header_content, driver_order_deatil_cancel_price;
    private TextView view_header_right_txt;
    private ImageView view_header_back;
    /**
     * Copied from the order detail on each load and passed to the native car selection screen as
     * "CarModelId"; it is 0 until the first successful load.
     */
    int carModelId;
    private TextView driver_order_deatil__inner_money;
    /**
     * Loading dialog shown while the order request runs; each of the three request callbacks
     * dismisses it.
     */
    private CustomDialog dialog;
    private TextView driver_detail_zhang_shan_jing;
    private TextView driver_order_deatil_car_type;
    private TextView order_list_item_total_time, order_list_item_remark_txt,
            order_list_item_start_time_txt, order_list_item_start_txt,
            order_list_item_destination_txt, driver_order_detail_tv_ti_shi,
            driver_order_deatil_tv_yu_gu, driver_order_deatil_you_chang_cancel_gui_ze,
            driver_order_deatil_tv_dispatch_status, driver_order_detail_tv_type,
            driver_order_detail_tv_name, driver_order_deatil_order_num,
            driver_order_deatil_finish_exception_tv_order_status,
            driver_order_deatil_finish_exception_tv_jin_e,
            driver_order_deatil_you_chang_cancel_time,
            driver_order_deatil_finish_exception_third_tv, tv_new_add;
    private LinearLayout driver_order_deatil_ll_you_chang_bu_ju, driver_order_deatil_ll_ri_zu_time,
            ll_second,
            driver_order_deatil_cancel_ll_wu_chang_you_chang_gong_yong,
            driver_order_deatil_finish_exception_ll_not_exist_with_cancel_layout;
    private LinearLayout driver_add_car_type_jie_suan_jin_e;
    private RelativeLayout driver_detail_order_rl_driver_info, driver_order_detail_rl_custom_rl2;
    private Button driver_order_detail_btn_dispatch;
    /**派车状态：1 未派车，2 已派车*/
    private int falgHaveDispatch = 0;
    
    private ImageView driver_order_deatil_iv_phone;
    /**
     * Phone number used by the driver call icon; it is set from the server's OrderDriver or from
     * the driver returned by the selection screen, and it is never cleared, so an earlier value
     * survives a reload that has no driver.
     */
    String normalDriverMobile;
    /**
     * Driver avatar; it loads through mImageLoader and its BitmapCache rather than the app-wide
     * queue.
     */
    private NetworkImageView driver_orderd_detail_pic;
    private ImageView driver_order_deatil_vip, driver_order_detail_iv_expand;
    private ImageLoader mImageLoader;
    // 订单id
    private int orderId;
    /**
     * When true, the back key also opens HomeActivity before this screen is removed.
     */
    private boolean startUpFlag;
    /**
     * Replaced by the server's list on each load and possibly null afterwards; only the daily and
     * half-day rental branches read it.
     */
    List<OrderDeatilModel.OrderDetail.CarOrderListFeeView> orderListFeeList = new ArrayList<>();
    /**
     * Built in initData and registered in onResume, so initData must run before the first resume.
     */
    private DriverMyOrderDetailBroadcastReceiver driverMyOrderDetailBroadcastReceiver;
    private IntentFilter intentFilter;
    /**是否是大巴车*/
    private int isBigCar;
    /**
     * Server text shown as the message of the reassign confirmation dialog; it is stored even when
     * the order detail is null.
     */
    String changeDriverPrompt;
    
    @Override
    public int getContentViewId() {
        // Layout holding every view id looked up in initView.
        return R.layout.activity_driver_my_order_detail;
    }
    
    @Override
    public void getLastPageBundle() {
        // Reads "OrderId" first and falls back to the lower-case "orderId" key, because either
        // spelling may carry the id; a null intent leaves orderId at 0 and startUpFlag false.
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getIntExtra("OrderId", -1);
            if (orderId == -1) {
                orderId = intent.getIntExtra("orderId", -1);
            }
            // Missing extra means false, so back() then only removes this screen.
            startUpFlag = intent.getBooleanExtra("startUpFlag", false);
        }
    }
    
    @Override
    public void initView() {
        // Every field looked up here is dereferenced without null checks in initListener and
        // initDriverOrderDetail, so this must run before both of them.
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_right_txt = (TextView) findViewById(R.id.view_header_right_txt);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        /**内层标题*/
        driver_order_detail_tv_ti_shi = (TextView) findViewById(R.id.driver_order_detail_tv_ti_shi);
        /**订单状态*/
        driver_order_deatil_tv_dispatch_status = (TextView) findViewById(R.id.driver_order_deatil_tv_dispatch_status);
        /**展开按钮*/
        driver_order_detail_rl_custom_rl2 = (RelativeLayout) findViewById(R.id.driver_order_detail_rl_custom_rl2);
        /**司机信息*/
        driver_detail_order_rl_driver_info = (RelativeLayout) findViewById(R.id.driver_detail_order_rl_driver_info);
        /**详细信息*/
        ll_second = (LinearLayout) findViewById(R.id.ll_second);
        /**结算金额*/
        driver_add_car_type_jie_suan_jin_e = (LinearLayout) findViewById(R.id.driver_add_car_type_jie_suan_jin_e);
        /**有偿不足布局*/
        driver_order_deatil_ll_you_chang_bu_ju = (LinearLayout) findViewById(R.id.driver_order_deatil_ll_you_chang_bu_ju);
        /**日租时间*/
        driver_order_deatil_ll_ri_zu_time = (LinearLayout) findViewById(R.id.driver_order_deatil_ll_ri_zu_time);
        /**无偿有偿共用的*/
        driver_order_deatil_cancel_ll_wu_chang_you_chang_gong_yong = (LinearLayout) findViewById(R.id.driver_order_deatil_cancel_ll_wu_chang_you_chang_gong_yong);
        /**完成，异常*/
        driver_order_deatil_finish_exception_ll_not_exist_with_cancel_layout = (LinearLayout) findViewById(R.id.driver_order_deatil_finish_exception_ll_not_exist_with_cancel_layout);
        /**展开按钮图标*/
        driver_order_detail_iv_expand = (ImageView) findViewById(R.id.driver_order_detail_iv_expand);
        /**派单，改派按钮*/
        driver_order_detail_btn_dispatch = (Button) findViewById(R.id.driver_order_detail_btn_dispatch);
        /**头像的姓名*/
        driver_order_detail_tv_name = (TextView) findViewById(R.id.driver_order_detail_tv_name);
        /**是否是vip*/
        driver_order_deatil_vip = (ImageView) findViewById(R.id.driver_order_deatil_vip);
        /**用车类型*/
        driver_order_detail_tv_type = (TextView) findViewById(R.id.driver_order_detail_tv_type);
        /** 订单号 */
        driver_order_deatil_order_num = (TextView) findViewById(R.id.driver_order_deatil_order_num);
        /** 用车总时长 */
        order_list_item_total_time = (TextView) findViewById(R.id.order_list_item_total_time);
        /** 起始时间 */
        order_list_item_start_time_txt = (TextView) findViewById(R.id.order_list_item_start_time_txt);
        /** 起始地 */
        order_list_item_start_txt = (TextView) findViewById(R.id.order_list_item_start_txt);
        /** 目的地 */
        order_list_item_destination_txt = (TextView) findViewById(R.id.order_list_item_destination_txt);
        /** 备注 */
        order_list_item_remark_txt = (TextView) findViewById(R.id.order_list_item_remark_txt);
        /** 内部结算钱数 */
        driver_order_deatil__inner_money = (TextView) findViewById(R.id.driver_order_deatil__inner_money);
        /** 有偿取消规则 */
        driver_order_deatil_you_chang_cancel_gui_ze = (TextView) findViewById(R.id.driver_order_deatil_you_chang_cancel_gui_ze);
        /** 有偿取消时间 */
        driver_order_deatil_you_chang_cancel_time = (TextView) findViewById(R.id.driver_order_deatil_you_chang_cancel_time);
        /** 完成异常取消用*/
        //订单状态
        driver_order_deatil_finish_exception_tv_order_status = (TextView) findViewById(R.id.driver_order_deatil_finish_exception_tv_order_status);
        //金额
        driver_order_deatil_finish_exception_tv_jin_e = (TextView) findViewById(R.id.driver_order_deatil_finish_exception_tv_jin_e);
        /**司机数据*/
        //姓名
        driver_detail_zhang_shan_jing = (TextView) findViewById(R.id.driver_detail_zhang_shan_jing);
        //汽车型号
        driver_order_deatil_car_type = (TextView) findViewById(R.id.driver_order_deatil_car_type);
        /**预估费用*/
        driver_order_deatil_tv_yu_gu = (TextView) findViewById(R.id.driver_order_deatil_tv_yu_gu);
        /**完成时间 异常原因*/
        driver_order_deatil_finish_exception_third_tv = (TextView) findViewById(R.id.driver_order_deatil_finish_exception_third_tv);
        /**有偿取消，不足显示价格*/
        driver_order_deatil_cancel_price = (TextView) findViewById(R.id.driver_order_deatil_cancel_price);
        // These three icons and the phone icon below carry no header comment, but the route
        // branches and the phone click depend on them.
        new_order_iv1 = (ImageView) findViewById(R.id.new_order_iv1);
        new_order_iv2 = (ImageView) findViewById(R.id.new_order_iv2);
        new_order_iv3 = (ImageView) findViewById(R.id.new_order_iv3);
        driver_order_deatil_iv_phone = (ImageView) findViewById(R.id.driver_order_deatil_iv_phone);
        /**司机头像*/
        driver_orderd_detail_pic = (NetworkImageView) findViewById(R.id.driver_orderd_detail_pic);
        /**其他备注*/
        tv_new_add = (TextView) findViewById(R.id.tv_new_add);
    }
    
    /**
     * Sends five views' clicks to onClick. The back icon has no case in this class's switch, so a
     * tap on it reaches only super.onClick.
     */
    @Override
    public void initListener() {
        //详情列表展开
        driver_order_detail_rl_custom_rl2.setOnClickListener(this);
        driver_order_deatil_iv_phone.setOnClickListener(this);
        view_header_back.setOnClickListener(this);
        view_header_right_txt.setOnClickListener(this);
        driver_order_detail_btn_dispatch.setOnClickListener(this);
    }
    
    @Override
    public void initData() {
        // The header's right text reads "More" and opens popupMenu in onClick.
        view_header_right_txt.setVisibility(View.VISIBLE);
        view_header_right_txt.setText("更多");
        view_header_content.setText("订单详情");
        // Created once here; onClick shows it and sets its item listener on every tap.
        popupMenu = new PopupMenu(this);
        dialog = new CustomDialog(activity);
        // A separate Volley queue used only for avatar images, backed by the in-memory
        // BitmapCache; the order request uses the application's shared queue instead.
        RequestQueue queue = Volley.newRequestQueue(context);
        mImageLoader = new ImageLoader(queue, new BitmapCache());
        // Receiver and filter for the JPush action; onResume registers them and onStop unregisters
        // them.
        driverMyOrderDetailBroadcastReceiver = new DriverMyOrderDetailBroadcastReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("cn.jpush.android.api.JPush");
    }
    
    @Override
    public void requestNetwork() {
        driverOrderInfo();
    }
    
    @Override
    public void destroy() {
    
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            /**打电话*/
            case R.id.driver_order_deatil_iv_phone:
                // A non-empty number asks for CALL_PHONE with request code 101. PermissionGen then
                // calls doCallDriver or doFailCallDriver once onRequestPermissionsResult forwards
                // the answer. An empty or null number only shows a toast saying no driver phone
                // number was obtained.
                if (!TextUtils.isEmpty(normalDriverMobile)) {
                    PermissionGen.with(activity)
                            .addRequestCode(101)
                            .permissions(
                                    Manifest.permission.CALL_PHONE)
                            .request();
                }else{
                    Toast.makeText(this,"没有获取到司机电话",Toast.LENGTH_SHORT).show();
                }
                
                break;
            // falgHaveDispatch selects the action. A value of 1 opens driver selection at once,
            // and 2 first asks for confirmation. A value of 0 does nothing, which happens before a
            // load sets the flag or when the order cannot be dispatched, in which case the button
            // is hidden anyway.
            case R.id.driver_order_detail_btn_dispatch:
                //派车，改派
                if (falgHaveDispatch==1){
                    toDriverCarManagerActivity();
                }else
                    if (falgHaveDispatch==2){
                    PromptManager.showTextDialog(activity,
                            "确定要改派司机吗",
                            changeDriverPrompt,
                            "改派司机",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    toDriverCarManagerActivity();
                                }
                            }, "我点错了");
                }
                break;
            case R.id.driver_order_detail_rl_custom_rl2:
                // Toggles the detail section and keeps the arrow icon in step with it.
                // initDriverOrderDetail sets the same pair from IsExpandOrder, and this click area
                // is disabled when CanExpandOperation is 0.
                if (ll_second.getVisibility() == View.GONE) {
                    ll_second.setVisibility(View.VISIBLE);
                    driver_order_detail_iv_expand.setImageResource(R.drawable.ic_expand_less_black);
                } else {
                    ll_second.setVisibility(View.GONE);
                    driver_order_detail_iv_expand.setImageResource(R.drawable.ic_expand_more_black);
                }
                break;
            case R.id.view_header_right_txt:
                // Each tap replaces the item listener. Only the item whose label equals "选项卡一"
                // does anything: it requests CALL_PHONE with code 100 for the customer service
                // number, and it only shows a toast when that number is empty.
                popupMenu.showLocation(R.id.view_header_right_txt);
                popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                    
                    @Override
                    public void onClick(PopupMenu.MENUITEM item, String str) {
                        if (str.equals("选项卡一")) {
                            if (!TextUtils.isEmpty(localUserModel.getCustomerServiceMobile())) {
                                PermissionGen.with(activity)
                                        .addRequestCode(100)
                                        .permissions(
                                                Manifest.permission.CALL_PHONE)
                                        .request();
                            } else {
                                Toast.makeText(DriverMyOrderDetailActivity.this, "没有获取到客服电话", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
    /**
     * 跳转到选车页面
     */
    private void toDriverCarManagerActivity(){
        // Both targets pass falgHaveDispatch as the request code, so a first dispatch uses 1 and a
        // reassignment uses 2; onActivityResult ignores the request code and checks only the
        // result code and the data.
        if (isBigCar==1){
            bigCarToRNActivity();
        }else{
            toDriverCarManager();
        }
    }
    
    /**
     * 跳转到rn页面.
     */
    private void bigCarToRNActivity(){
        // The RN screen receives only the order id, without the car model.
        Print.e("开启RNActivity");
        Intent intent=new Intent(context, RNActivity.class);
        // The id is sent as a String, so order 42 arrives as "42".
        intent.putExtra("OrderId",orderId+"");
        startActivityForResult(intent,falgHaveDispatch);
    }
    
    /**
     * 跳转到native选车页面.
     */
    private void toDriverCarManager(){
        Print.e("开启DriverCarManagerActivity");
        // The native screen gets the car model as an int, the order id as a String, and
        // "canListViewLeftScroll" set to false.
        Intent intent=new Intent(context, DriverCarManagerActivity.class);
        intent.putExtra("CarModelId",carModelId);
        intent.putExtra("OrderId",orderId+"");
        intent.putExtra("canListViewLeftScroll",false);
        startActivityForResult(intent,falgHaveDispatch);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 7 means the selection screen reported a completed dispatch; any other code,
        // or a null intent, leaves this screen as it was.
        super.onActivityResult(requestCode, resultCode, data);
        //结果码是返回 派车成功的返回码，进行刷新数据
        if (resultCode==7&&data!=null){
            // Passes the same result on to whoever started this screen, so that screen also learns
            // of the dispatch.
            setResult(7, data);// 派车结果交给订单列表
            DriverCarListInfo.DriverView driverView= (DriverCarListInfo.DriverView) data.getSerializableExtra("driverView");
            // Changes the screen to the dispatched state, like the HasDispatchDriver 1 branch: the
            // hint is hidden, the button reads "reassign", the flag becomes 2 and the driver block
            // is shown.
            driver_order_detail_tv_ti_shi.setVisibility(View.GONE);
            driver_order_detail_btn_dispatch.setText("改派");
            falgHaveDispatch=2;
            driver_detail_order_rl_driver_info.setVisibility(View.VISIBLE);
            // Without a driverView extra, only the dispatch state changes and the previous
            // driver's name, car and photo stay on screen.
            if (driverView!=null){
                driver_orderd_detail_pic.setImageUrl(driverView.PicUrl,mImageLoader);
                driver_detail_zhang_shan_jing.setText(driverView.Name + "·" + driverView.VehicleNumber);
                driver_order_deatil_car_type.setText(driverView.VehicleTypeBrand);
                // Updated so that the phone icon now calls the newly chosen driver.
                normalDriverMobile=driverView.Mobile;
            }
        }
    }
    
    /**
     * 司机当前订单详情
     */
    private void driverOrderInfo() {
        // The request sends OrderId as an int together with the user's LoginId, and the dialog
        // stays up until success, fail or isEmpty dismisses it.
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("OrderId", orderId);
        params.put("LoginId", localUserModel.getLoginId());
        // Uses the application-wide request queue and parses the reply into OrderDetailBean.
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                OrderDetailBean.class,
                Constants.URL_MY_ORDER_DETAIL,
                params,
                new ResultListener<OrderDetailBean>() {
                    @Override
                    public void success(OrderDetailBean response) {
                        if (response != null) {
                            // The screen changes only when Result is 1 and Data is present; other
                            // replies just close the dialog and keep the current content.
                            if (response.Result == 1 && response.Data != null) {
                                initDriverOrderDetail(response.Data);
                            }
                        }
                        // Dismissed only after rendering has finished, so the dialog covers the
                        // whole update.
                        dialog.dismiss();
                    }
                    
                    @Override
                    public void fail(VolleyError error) {
                        // A network or parse failure leaves the previous content in place without
                        // any message.
                        dialog.dismiss();
                    }
                    
                    @Override
                    public void isEmpty() {
                        // An empty reply is handled like a failure: the dialog closes and nothing
                        // else changes.
                        dialog.dismiss();
                    }
                }
        );
    }
    
    /**
     * Draws the whole order from the server model in a fixed sequence: header fields, the driver
     * block, the route rows by UseType, the dispatch state, then the cancelled, finished and
     * exception sections. A later section can hide or overwrite views set by an earlier one. A
     * null OrderDetail draws nothing, and only changeDriverPrompt is stored.
     */
    private void initDriverOrderDetail(OrderDeatilModel orderDeatilModel) {
        OrderDeatilModel.OrderDetail orderDetail = orderDeatilModel.OrderDetail;
        OrderDeatilModel.OrderDriver orderDriver = orderDeatilModel.OrderDriver;
        changeDriverPrompt=orderDeatilModel.ChangeDriverPrompt;
        if (orderDetail != null) {
            // Read before any click can happen, so the dispatch button picks the RN or native
            // screen according to the current order.
            isBigCar=orderDetail.IsBigCar;
            if (orderDriver != null) {
                // Only a present driver replaces the number; otherwise the earlier value stays.
                normalDriverMobile = orderDriver.Mobile;
            }
            // Replaces the list reference and may make it null; the rental branches check for null
            // before use.
            orderListFeeList = orderDetail.OrderListFeeList;
            driver_order_detail_tv_name.setText(orderDetail.Name);
            // Any non-empty UserLevel shows the VIP badge; null or "" hides it.
            if (TextUtils.isEmpty(orderDetail.UserLevel)) {
                driver_order_deatil_vip.setVisibility(View.GONE);
            } else {
                driver_order_deatil_vip.setVisibility(View.VISIBLE);
            }
            driver_order_detail_tv_type.setText(orderDetail.ServiceTypeName);
            // Shows the server's order Id as text, not the intent's orderId field.
            driver_order_deatil_order_num.setText(orderDetail.Id + "");
            order_list_item_total_time.setText(orderDetail.UseTimeStr);
            // Price fills both the settlement amount and the finish or exception amount; a
            // cancelled exception order later overwrites the second one.
            driver_order_deatil__inner_money.setText(orderDetail.Price);
            driver_order_deatil_tv_yu_gu.setText(orderDetail.EstimateInfo);
            driver_order_deatil_finish_exception_tv_order_status.setText(orderDeatilModel.BelongListTypeName);
            driver_order_deatil_finish_exception_tv_jin_e.setText(orderDetail.Price);
            carModelId=orderDetail.CarModelId;
            /**注意事项*/
            if (TextUtils.isEmpty(orderDeatilModel.Precautions)) {
                // Precautions that are empty or null hide the extra note row, and any other value
                // is shown.
                tv_new_add.setVisibility(View.GONE);
            } else {
                tv_new_add.setText(orderDeatilModel.Precautions);
                tv_new_add.setVisibility(View.VISIBLE);
            }
            
            //有司机
            if (orderDriver != null) {
                // The name and plate are joined with a middle dot, for example name "A" and plate
                // "B1" give "A·B1".
                driver_detail_zhang_shan_jing.setText(orderDriver.Name + "·" + orderDriver.VehicleNumber);
                driver_order_deatil_car_type.setText(orderDriver.VehicleTypeBrand);
                driver_orderd_detail_pic.setImageUrl(orderDriver.PicUrl, mImageLoader);
            }
            
            // Clears the rental-time container so a reload does not stack new lines on old ones.
            driver_order_deatil_ll_ri_zu_time.removeAllViews();
            // The branches below hide these rows, so they are first made visible again; a reload
            // with a different use type then starts from shown rows.
            order_list_item_total_time.setVisibility(View.VISIBLE);
            order_list_item_start_txt.setVisibility(View.VISIBLE);
            order_list_item_destination_txt.setVisibility(View.VISIBLE);
            /**接机去机场*/
            if (orderDetail.UseType==1){
                // For UseType 1 (airport), PatternType 1 fills three rows: the flight number, the
                // departure address and the arrival address. The remark goes into its own remark
                // row, not into the destination row. Any other PatternType leaves the route rows
                // untouched.
                if (orderDetail.PatternType==1){
                    order_list_item_start_time_txt.setText(orderDetail.FlightNumber);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_tc_hb1);
                    new_order_iv1.setImageDrawable(drawable);
                    order_list_item_start_txt.setText(orderDetail.DuseLocationDetailAddress);
                    Drawable drawable1 = getResources().getDrawable(R.drawable.ic_tc_hzl1);
                    new_order_iv2.setImageDrawable(drawable1);
                    order_list_item_destination_txt.setText(orderDetail.AuseLocationDetailAddress);
                    Drawable drawable2 = getResources().getDrawable(R.drawable.ic_tc_dz1);
                    new_order_iv3.setImageDrawable(drawable2);
                if (!TextUtils.isEmpty(orderDetail.Remark)) {
                    order_list_item_remark_txt.setText(orderDetail.Remark);
                    order_list_item_remark_txt.setVisibility(View.VISIBLE);
                }
                }else if (orderDetail.PatternType==2){
                    // PatternType 2 uses two address rows and hides the third, which then shows
                    // the remark only when one exists.
                    order_list_item_start_time_txt.setText(orderDetail.DuseLocationDetailAddress);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_tc_dz1);
                    new_order_iv1.setImageDrawable(drawable);
                    order_list_item_start_txt.setText(orderDetail.AuseLocationDetailAddress);
                    Drawable drawable1 = getResources().getDrawable(R.drawable.ic_tc_hzl1);
                    new_order_iv2.setImageDrawable(drawable1);
                    order_list_item_destination_txt.setVisibility(View.GONE);
                    //如果备注不为空直接在终点处显示
                    if (!TextUtils.isEmpty(orderDetail.Remark)) {
                        order_list_item_destination_txt.setText(orderDetail.Remark);
                        order_list_item_destination_txt.setVisibility(View.VISIBLE);
                    }
                }
            }else if (orderDetail.UseType==2){
                if (orderDetail.PatternType==1){
                    // For UseType 2, both patterns show the departure and arrival addresses in two
                    // rows. They differ only in the order of the two icons: pattern 1 uses the
                    // hcz1 icon then the dz1 icon, and pattern 2 uses the reverse.
                    order_list_item_start_time_txt.setText(orderDetail.DuseLocationDetailAddress);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_tc_hcz1);
                    new_order_iv1.setImageDrawable(drawable);
                    order_list_item_start_txt.setText(orderDetail.AuseLocationDetailAddress);
                    Drawable drawable1 = getResources().getDrawable(R.drawable.ic_tc_dz1);
                    new_order_iv2.setImageDrawable(drawable1);
                    order_list_item_destination_txt.setVisibility(View.GONE);
                    //如果备注不为空直接在终点处显示
                    if (!TextUtils.isEmpty(orderDetail.Remark)) {
                        order_list_item_destination_txt.setText(orderDetail.Remark);
                        order_list_item_destination_txt.setVisibility(View.VISIBLE);
                    }
                }else if (orderDetail.PatternType==2){
                    order_list_item_start_time_txt.setText(orderDetail.DuseLocationDetailAddress);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_tc_dz1);
                    new_order_iv1.setImageDrawable(drawable);
                    order_list_item_start_txt.setText(orderDetail.AuseLocationDetailAddress);
                    Drawable drawable1 = getResources().getDrawable(R.drawable.ic_tc_hcz1);
                    new_order_iv2.setImageDrawable(drawable1);
                    order_list_item_destination_txt.setVisibility(View.GONE);
                    //如果备注不为空直接在终点处显示
                    if (!TextUtils.isEmpty(orderDetail.Remark)) {
                        order_list_item_destination_txt.setText(orderDetail.Remark);
                        order_list_item_destination_txt.setVisibility(View.VISIBLE);
                    }
                }
            }else if (orderDetail.UseType==15){
                //代驾
                order_list_item_start_time_txt.setText(orderDetail.DuseLocationDetailAddress);
                // For UseType 15, both address rows use the same icon, and the remark rule is the
                // same as in the other two-row routes.
                Drawable drawable = getResources().getDrawable(R.drawable.ic_tc_dz1);
                new_order_iv1.setImageDrawable(drawable);
                order_list_item_start_txt.setText(orderDetail.AuseLocationDetailAddress);
                Drawable drawable1 = getResources().getDrawable(R.drawable.ic_tc_dz1);
                new_order_iv2.setImageDrawable(drawable1);
                order_list_item_destination_txt.setVisibility(View.GONE);
                //如果备注不为空直接在终点处显示
                if (!TextUtils.isEmpty(orderDetail.Remark)) {
                    order_list_item_destination_txt.setText(orderDetail.Remark);
                    order_list_item_destination_txt.setVisibility(View.VISIBLE);
                }
            }else if (orderDetail.UseType==3){
                /**日租*/
                order_list_item_total_time.setVisibility(View.GONE);
                // Each fee entry adds one 20sp line with its usage-time text to the rental-time
                // container. Earlier lines are cleared before the route section is filled.
                if (orderListFeeList!=null){
                    for (OrderDeatilModel.OrderDetail.CarOrderListFeeView car : orderListFeeList) {
                        TextView tv=new TextView(this);
                        tv.setText(car.UseTimeDetailStr);
                        tv.setTextSize(20);
                        driver_order_deatil_ll_ri_zu_time.addView(tv);
                    }
                }
                // Only the departure address row remains for a daily rental; the start and
                // destination rows are hidden, and the destination row comes back only to show a
                // remark.
                order_list_item_start_time_txt.setText(orderDetail.DuseLocationDetailAddress);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_tc_dz1);
                new_order_iv1.setImageDrawable(drawable);
                order_list_item_start_txt.setVisibility(View.GONE);
                order_list_item_destination_txt.setVisibility(View.GONE);
                //如果备注不为空直接在终点处显示
                if (!TextUtils.isEmpty(orderDetail.Remark)) {
                    order_list_item_destination_txt.setText(orderDetail.Remark);
                    order_list_item_destination_txt.setVisibility(View.VISIBLE);
                }
            }else if (orderDetail.UseType==4){
                /**半日租*/
                order_list_item_total_time.setVisibility(View.GONE);
                // The half-day rental fills the container in the same way as the daily rental: one
                // line per fee entry, for example two entries give two lines, and a null list
                // leaves the container empty.
                if (orderListFeeList!=null){
                    for (OrderDeatilModel.OrderDetail.CarOrderListFeeView car : orderListFeeList) {
                        TextView tv=new TextView(this);
                        tv.setText(car.UseTimeDetailStr);
                        tv.setTextSize(20);
                        driver_order_deatil_ll_ri_zu_time.addView(tv);
                    }
                }
                // The route then shows only the departure address, as for the daily rental.
                order_list_item_start_time_txt.setText(orderDetail.DuseLocationDetailAddress);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_tc_dz1);
                new_order_iv1.setImageDrawable(drawable);
                order_list_item_start_txt.setVisibility(View.GONE);
                order_list_item_destination_txt.setVisibility(View.GONE);
                //如果备注不为空直接在终点处显示
                if (!TextUtils.isEmpty(orderDetail.Remark)) {
                    order_list_item_destination_txt.setText(orderDetail.Remark);
                    order_list_item_destination_txt.setVisibility(View.VISIBLE);
                }
            }
            
            /**订单左上角状态*/
            driver_order_deatil_tv_dispatch_status.setText(orderDeatilModel.BelongListTypeName);
            
            /**是否是可派单状态*/
            if (orderDeatilModel.CanDispatch==1){
                // CanDispatch 1 shows the button, the hint and the driver block, and then
                // HasDispatchDriver decides. A value of 1 gives flag 2 and "reassign", 0 gives
                // flag 1 and hides the driver block, and any other value keeps the previous flag.
                driver_order_detail_btn_dispatch.setVisibility(View.VISIBLE);
                driver_order_detail_tv_ti_shi.setVisibility(View.VISIBLE);
                driver_detail_order_rl_driver_info.setVisibility(View.VISIBLE);
                //已经派单，显示改派按钮
                if (orderDeatilModel.HasDispatchDriver==1){
                    driver_order_detail_tv_ti_shi.setVisibility(View.GONE);
                    driver_order_detail_btn_dispatch.setText("改派");
                    falgHaveDispatch=2;
                    // A dispatched order whose IsBigCar is 0 hides the button, so only big-car
                    // orders offer reassignment here; the flag is still 2.
                    if (orderDetail.IsBigCar==0){
                        driver_order_detail_btn_dispatch.setVisibility(View.GONE);
                    }
                }else
                    //没有派单，显示派单按钮
                    if (orderDeatilModel.HasDispatchDriver==0){
                    // With no driver yet the button keeps its layout text, and a tap on it goes
                    // straight to selection.
                    driver_detail_order_rl_driver_info.setVisibility(View.GONE);
                    falgHaveDispatch=1;
                }
            }else {
                // The flag is not reset here, so it stays 0 on a first load or keeps an earlier
                // value on a reload; the hidden button makes that value unused.
                driver_order_detail_btn_dispatch.setVisibility(View.GONE);
                driver_order_detail_tv_ti_shi.setVisibility(View.GONE);
            }
            
            /**
             * 取消订单
             */
            if (orderDeatilModel.IsCancelOrder == 1) {
                // A cancelled order hides the status text and the settlement amount and shows the
                // shared cancellation block. A paid cancellation also shows the price, the time
                // label and the reason.
                driver_order_deatil_tv_dispatch_status.setVisibility(View.GONE);
                driver_add_car_type_jie_suan_jin_e.setVisibility(View.GONE);
                driver_order_deatil_cancel_ll_wu_chang_you_chang_gong_yong.setVisibility(View.VISIBLE);
                //是否为有偿取消
                if (orderDeatilModel.IsPaidCancel == 1) {
                    driver_order_deatil_ll_you_chang_bu_ju.setVisibility(View.VISIBLE);
                    driver_order_deatil_cancel_price.setText(orderDetail.CancelPrice);
                    driver_order_deatil_you_chang_cancel_time.setText("取消时间：" + orderDetail.CancelTime);
                    driver_order_deatil_you_chang_cancel_gui_ze.setText(orderDetail.CancelReason);
                }
            }
            /**完成状态，显示日期*/
            if (orderDeatilModel.IsFinishedOrder == 1) {
                // A finished order shows the finish block with "完成时间：" (finish time) and
                // EndDateTime in the third row; its status text was set earlier from
                // BelongListTypeName.
                driver_order_deatil_tv_dispatch_status.setVisibility(View.GONE);
                driver_add_car_type_jie_suan_jin_e.setVisibility(View.GONE);
                driver_order_deatil_finish_exception_ll_not_exist_with_cancel_layout.setVisibility(View.VISIBLE);
                driver_order_deatil_finish_exception_third_tv.setText("完成时间：" + orderDetail.EndDateTime);
            }
            /**订单异常 */
            if (orderDeatilModel.IsException == 1) {
                // The exception section runs after the cancellation section and hides both
                // cancellation layouts again, reusing the finish block with "异常原因：" (exception
                // reason) and ProcessResult.
                driver_order_deatil_tv_dispatch_status.setVisibility(View.GONE);
                //完成信息出现
                driver_order_deatil_finish_exception_ll_not_exist_with_cancel_layout.setVisibility(View.VISIBLE);
                driver_order_deatil_finish_exception_third_tv.setText("异常原因：" + orderDetail.ProcessResult);
                //不存在有偿布局也不存在无有偿公用布局
                driver_order_deatil_cancel_ll_wu_chang_you_chang_gong_yong.setVisibility(View.GONE);
                driver_order_deatil_ll_you_chang_bu_ju.setVisibility(View.GONE);
                /**订单异常且是取消状态 */
                if (orderDeatilModel.IsCancelOrder == 1) {
                    // For a cancelled exception order, the amount shows CancelPrice, or "0" when
                    // it is empty or null, instead of Price.
                    if (!TextUtils.isEmpty(orderDetail.CancelPrice)) {
                        driver_order_deatil_finish_exception_tv_jin_e.setText(orderDetail.CancelPrice);
                    } else {
                        driver_order_deatil_finish_exception_tv_jin_e.setText("0");
                    }
                }
            }
            /**是否默认展开*/
            if (orderDeatilModel.IsExpandOrder == 1) {
                // The server chooses the initial open or closed state and uses the same icon pair
                // as the click toggle.
                ll_second.setVisibility(View.VISIBLE);
                driver_order_detail_iv_expand.setImageResource(R.drawable.ic_expand_less_black);
            } else {
                ll_second.setVisibility(View.GONE);
                driver_order_detail_iv_expand.setImageResource(R.drawable.ic_expand_more_black);
            }
    
            /**是否可以展开*/
            if (orderDeatilModel.CanExpandOperation==0){
                // Nothing in this class re-enables the area, so after a load with 0 it stays
                // disabled even if a later reload returns 1.
                driver_order_detail_rl_custom_rl2.setEnabled(false);
            }
        }
    }
    
    /**拨打客服电话*/
    @PermissionSuccess(requestCode = 100)
    public void doCall() {
        CommonLog.d("permissionCall-打电话");
        // Runs once code 100 is granted: a confirm dialog shows the customer service number, and
        // "呼叫" (Call) starts ACTION_CALL with a tel: URI. The number is read again when the user
        // confirms.
        showConfirmDialog(localUserModel.getCustomerServiceMobile(), "呼叫", "取消", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + localUserModel.getCustomerServiceMobile()));
                startActivity(intent);
            }
        });
        
    }
    
    /**拨打客服电话失败*/
    @PermissionFail(requestCode = 100)
    private void doFailCall() {
        // Denial only logs and shows a toast that the call permission is missing.
        CommonLog.d("notPermissionCall-没有打电话权限");
        PromptManager.showToast(getApplicationContext(), "没有打电话权限");
    }

    /**
     * 拨打电话权限授权回调，交给PermissionGen处理
     *
     * @param requestCode  权限requestCode，与申请时一致
     * @param permissions  申请的权限
     * @param grantResults 申请权限的返回结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls the success or fail method annotated with
        // the same request code; without this forwarding neither doCall nor doCallDriver would
        // ever run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    
    /**拨打司机电话*/
    @PermissionSuccess(requestCode = 101)
    public void doCallDriver() {
        CommonLog.d("permissionCall-打电话");
        // Code 101 was granted. The dialog shows the driver number at this moment, but the call
        // uses normalDriverMobile as it is when the user confirms, so a selection result or reload
        // in between changes which number is dialled.
        showConfirmDialog(normalDriverMobile, "呼叫", "取消", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + normalDriverMobile));
                startActivity(intent);
            }
            
        });
    }
    
    /**拨打司机电话失败*/
    @PermissionFail(requestCode = 101)
    private void doFailCallDriver() {
        // Same handling as the customer service denial.
        CommonLog.d("notPermissionCall-没有打电话权限");
        PromptManager.showToast(getApplicationContext(), "没有打电话权限");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        //注册接受者
        registerReceiver(driverMyOrderDetailBroadcastReceiver, intentFilter);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; catching it lets onStop run again safely without a matching onResume.
            unregisterReceiver(driverMyOrderDetailBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Print.e("已经取消注册了,不用继续注册了");
        }
    }
    
    /**
     * In-memory LRU cache of decoded avatars keyed by URL, used by mImageLoader; a miss returns
     * null so the loader fetches over the network.
     */
    public class BitmapCache implements ImageLoader.ImageCache {
        private LruCache<String, Bitmap> mCache;
        
        public BitmapCache() {
            // The limit is an eighth of the heap the runtime allows, measured in bytes; for
            // example a 256 MB limit (268435456) gives 33554432 bytes, which is 32 MB.
            int maxSize = (int) Runtime.getRuntime().maxMemory();
            int cacheSize = maxSize / 8;
            mCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Measures each entry in bytes, the same unit as the limit, so the cache
                    // evicts by memory use rather than by entry count.
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            };
        }
        
        @Override
        public Bitmap getBitmap(String url) {
            // Returns null for a URL not cached yet.
            return mCache.get(url);
        }
        
        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            mCache.put(url, bitmap);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handled by back(); any other key returns false without
        // calling super.
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                flag = true;
                back();
                break;
            
        }
        return flag;
    }
    
    /**
     * 返回
     */
    private void back() {
        // With startUpFlag set, HomeActivity is started first and this screen is then passed to
        // ActivityManager.removeActivity; without the flag only the removal happens.
        Intent intent = new Intent();
        if (startUpFlag) {//启动标记为真时回到首页
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
        }
        ActivityManager.getInstance().removeActivity(this);
    }
    
    /**
     * An inner class, so onReceive can write the activity's orderId and start a reload directly.
     */
    public class DriverMyOrderDetailBroadcastReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // The system delivers this on the main thread, so the reload may show the dialog and
            // update views directly.
            if ("cn.jpush.android.api.JPush".equals(intent.getAction())) {
                JPushInfo jPushInfo = (JPushInfo) intent.getSerializableExtra("jPushInfo");
                int orderId = -1;
                // A missing jPushInfo extra leaves the id at -1, and the push is ignored.
                if (jPushInfo != null) {
                    orderId = jPushInfo.OperationId;
                }
                // Any other id, even the one already shown, replaces orderId and starts a fresh
                // load.
                if (orderId != -1) {
                    //保存orderId
                    DriverMyOrderDetailActivity.this.orderId = orderId;
                    //请求网络
                    driverOrderInfo();
                }
            }
        }
    }
}
