/*
 * Shows one car order's details and keeps them current. onCreate injects the views, then initData
 * takes the order id from the intent and calls getData, which hands the first matching item of the
 * response to fillData. fillData sets the texts, shows or hides panels based on the driver
 * assignment and the order status, and copies phone, status, car model and city into fields. The
 * click handlers read those fields to open the dispatch or range screens, place a call, or post a
 * departure notice. The data reloads after the static success hooks on DriverDispatchActivity and
 * DrivingRangeActivity fire, after a successful notice post, and after a JPush broadcast received
 * between onResume and onPause.
 */
package com.ralnoza.driver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.JPushInfo;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.interfaces.IDriverDiapatchSuccess;
import com.ralnoza.driver.interfaces.IEndServiceSuccess;
import com.ralnoza.driver.model.BookingOrderInfo;
import com.ralnoza.driver.model.CarOrderDetail;
import com.ralnoza.driver.model.CarVendorReplyOrder;
import com.ralnoza.driver.model.DriverOrderInfo;
import com.ralnoza.driver.widget.dialog.AbNotifiDialog;
import com.ralnoza.driver.widget.imageview.CircleImageView;
import com.micro.http.MicroRequestParams;
import com.micro.utils.D;
import com.micro.utils.L;
import com.micro.utils.N;
import com.micro.utils.P;
import com.micro.utils.Q;
import com.micro.view.ViewUtils;
import com.micro.view.annotation.ContentView;
import com.micro.view.annotation.ViewInject;
import com.micro.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * @describe 司机订单详情
 */
@ContentView(R.layout.activity_layout_order_info)
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key and value added to each DriverDispatchActivity intent, so that screen receives
     * "OrderInfoActivity" under "KEY".
     */
    public static String KEY = "KEY";
    public static String VALUE = "OrderInfoActivity";
    /**
     * Built in initView with only the JPush action and registered in onResume, so initView must
     * run before the first onResume; onCreate ensures this.
     */
    private IntentFilter intentFilter;
    /**
     * Null while paused: onPause unregisters and clears it, and onResume makes a new one, so each
     * registration is paired with one unregistration.
     */
    private OrderInfoBroadcastReceiver orderInfoBroadcastReceiver;
    @ViewInject(R.id.infoact_tv_dispatch_status)
    private TextView infoact_tv_dispatch_status;
    @ViewInject(R.id.infoact_iv_phone_img)
    private ImageView infoact_iv_phone_img;
    @ViewInject(R.id.infoact_tv_prompt_info)
    private TextView infoact_tv_prompt_info;
    @ViewInject(R.id.infoact_tv_service_typename)
    private TextView infoact_tv_service_typename;
    @ViewInject(R.id.infoact_tv_service_firstday)
    private TextView infoact_tv_service_firstday;
    @ViewInject(R.id.infoact_tv_start_address)
    private TextView infoact_tv_start_address;
    @ViewInject(R.id.infoact_tv_end_address)
    private TextView infoact_tv_end_address;
    @ViewInject(R.id.infoact_tv_dispatch_place)
    private TextView infoact_tv_dispatch_place;
    @ViewInject(R.id.infoact_tv_dispatch_success)
    private TextView infoact_tv_dispatch_success;
    @ViewInject(R.id.infoact_tv_user_name)
    private TextView infoact_tv_user_name;
    @ViewInject(R.id.infoact_tv_user_phone)
    private TextView infoact_tv_user_phone;
    @ViewInject(R.id.infoact_tv_user_yugu)
    private TextView infoact_tv_user_yugu;
    @ViewInject(R.id.infoact_tv_notice_time)
    private TextView infoact_tv_notice_time;
    @ViewInject(R.id.infoact_iv_new_user)
    private TextView infoact_iv_new_user;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;


    @ViewInject(R.id.infoact_ci_user_icon)
    private CircleImageView infoact_ci_user_icon;
    @ViewInject(R.id.infoact_ci_driver_icon)
    private TextView infoact_ci_driver_icon;
    @ViewInject(R.id.infoact_ci_driver_namephone)
    private TextView infoact_ci_driver_namephone;
    @ViewInject(R.id.infoact_ci_driver_carnum)
    private TextView infoact_ci_driver_carnum;
    @ViewInject(R.id.infoact_tv_dispatch_change)
    private TextView infoact_tv_dispatch_change;
    @ViewInject(R.id.infoact_tv_dispatch_now)
    private TextView infoact_tv_dispatch_now;
    @ViewInject(R.id.infoact_tv_customer_commentinfo)
    private TextView infoact_tv_customer_commentinfo;
    @ViewInject(R.id.infoact_tv_driver_notice)
    private TextView infoact_tv_driver_notice;
    @ViewInject(R.id.infoact_tv_customer_commentdate)
    private TextView infoact_tv_customer_commentdate;
    @ViewInject(R.id.infoact_tv_good_comment)
    private TextView infoact_tv_good_comment;

    @ViewInject(R.id.infoact_ll_dispatch_no)
    private LinearLayout infoact_ll_dispatch_no;
    @ViewInject(R.id.infoact_ll_dispatch_success)
    private LinearLayout infoact_ll_dispatch_success;
    @ViewInject(R.id.infoact_ll_yugu_time)
    private LinearLayout infoact_ll_yugu_time;
    @ViewInject(R.id.infoact_ll_service_over)
    private LinearLayout infoact_ll_service_over;
    @ViewInject(R.id.infoact_ll_customer_comment)
    private LinearLayout infoact_ll_customer_comment;
    @ViewInject(R.id.infoact_ll_customer_nocomment)
    private LinearLayout infoact_ll_customer_nocomment;
    @ViewInject(R.id.infoact_rl_newuser_userphone)
    private RelativeLayout infoact_rl_newuser_userphone;

    @ViewInject(R.id.infoact_tv_order_number)
    private TextView infoact_tv_order_number;//订单号
    @ViewInject(R.id.order_detail_dollar)
    private TextView order_detail_dollar;//参考价格
    @ViewInject(R.id.order_detail_tv_remark)
    private TextView order_detail_tv_remark;//备注

    @ViewInject(R.id.infoact_ll_comment_ratingBar)
    private RatingBar infoact_ll_comment_ratingBar;


    @ViewInject(R.id.Btn_left)
    private ImageButton Btn_left;
    /**
     * Order id sent with every request; it is taken from the intent once and later replaced by a
     * push's OperationId. The fields below are copies filled by fillData and read by the click
     * handlers. Until the first successful load they keep their initial values, so
     * VendorOrderStatus 0 makes the notice button do nothing.
     */
    private String OrderId = "";
    private String CarTypeName = "";
    private String PhoneNum = "";
    private String CanChangeDriverStatus = "";
    private int VendorOrderStatus = 0;
    private String CarModelId = "";//车型id;
    private String CityId;

    private boolean startUpFlag;

    /**
     * A new instance is made on each initData call; fillData reads TypeId and getData reads
     * LoginId and VendorId from it, so initData must run before any fetch.
     */
    LocalUserModel userModel;

    /**
     * inject must precede initData, because initData already changes infoact_ll_dispatch_no and
     * starts the fetch whose result writes the other views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initData();
        initView();
    }

    /**
     * Also used as the refresh path by the callbacks and SendNotice. It reads the intent only
     * while OrderId is unset, so an order id set by a push is kept.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null && TextUtils.isEmpty(OrderId)) {
            OrderId = intent.getStringExtra("OrderId");
            CarTypeName = intent.getStringExtra("CarTypeName");
            startUpFlag = intent.getBooleanExtra("startUpFlag", false);
        }

        // getTypeId() is dereferenced with equals here and in fillData, so it must not return
        // null.
        userModel = new LocalUserModel();
        // TypeId "3" hides the not-dispatched panel. fillData applies the same rule again after it
        // makes that panel visible.
        if (userModel.getTypeId().equals("3")) {
            infoact_ll_dispatch_no.setVisibility(View.GONE);
        }
        // getData reads OrderId and userModel, both set above, so this call must stay last.
        getData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        orderInfoBroadcastReceiver = new OrderInfoActivity.OrderInfoBroadcastReceiver();
        intentFilter = new IntentFilter();
        // Only broadcasts with this action reach the receiver, which checks the action again
        // before reading its extra.
        intentFilter.addAction("cn.jpush.android.api.JPush");
        tv_title.setText("订单详情");

        // Installs this instance's refresh as static callbacks on both screens, replacing the
        // callbacks of any earlier OrderInfoActivity. Each OnSuccess reruns initData, which keeps
        // the current OrderId and fetches again.
        DriverDispatchActivity.IDriverDiapatchSuccess = new IDriverDiapatchSuccess() {
            @Override
            public void OnSuccess() {
                initData();
            }
        };

        DrivingRangeActivity.IEndServiceSuccess = new IEndServiceSuccess() {
            @Override
            public void OnSuccess() {
                initData();
            }
        };
    }

    /**
     * 给控件填充数据
     *
     * @param model
     */
    private void fillData(CarOrderDetail model) {
        // Both BookingInfo and DriverInfo are read without null checks, so the response must carry
        // both. Visibility is set in layers: driver assignment, then order status, then the
        // service date check, then the TypeId rule. Each later layer overrides the earlier ones
        // for the views it touches.
        BookingOrderInfo bookingInfo = model.BookingInfo;
        DriverOrderInfo driverInfo = model.DriverInfo;
        //====赋值操作=====
        //订单
        infoact_tv_order_number.setText("订单号:" + bookingInfo.Id);
        // TotalFee is shown here and again in infoact_tv_user_yugu.
        order_detail_dollar.setText(bookingInfo.TotalFee);
        // The remark view is written only when Remark is non-empty, so an empty remark leaves the
        // text from the layout or from a previous load.
        if (!TextUtils.isEmpty(bookingInfo.Remark)) {
            order_detail_tv_remark.setText("  备注：\n" + bookingInfo.Remark);
        }
        infoact_tv_prompt_info.setText("" + bookingInfo.ScheduleDesc);
        infoact_tv_service_typename.setText(bookingInfo.ServiceTypeName + "(" + bookingInfo.CarModelName + ")");
        // ReceiveDate goes to D.getWeekNumber with the pattern yyyy-MM-dd, so it is expected in
        // that form; the date, that call's result and ReceiveTime are joined with tabs.
        infoact_tv_service_firstday.setText(bookingInfo.ReceiveDate + "\t" + D.getWeekNumber(bookingInfo.ReceiveDate, "yyyy-MM-dd") + "\t" + bookingInfo.ReceiveTime);
        infoact_tv_start_address.setText("\t" + bookingInfo.StartAddress);
        infoact_tv_end_address.setText("\t" + bookingInfo.EndAddress);
        infoact_tv_dispatch_place.setText("\t预估车程:\t" + bookingInfo.UseKm + "/" + bookingInfo.UseHours);

        //用户
        infoact_tv_user_name.setText("" + bookingInfo.GuestName);
        // Concatenating with "" turns a null field into the text "null". The same applies to
        // PhoneNum below, which CallPhone shows and dials.
        infoact_tv_user_phone.setText("" + Q.hiddenMobile(bookingInfo.GuestMobile + ""));
        infoact_tv_user_yugu.setText(bookingInfo.TotalFee);
        infoact_tv_notice_time.setText(bookingInfo.DriverStartDate + "");

        //司机
        infoact_ci_driver_namephone.setText(driverInfo.DriverName + "\t\t" + driverInfo.Mobile);
        infoact_ci_driver_carnum.setText(driverInfo.CarName + "\t\t" + driverInfo.LicenceNumber);

        // These fields are rewritten on every successful load, so a push-triggered reload also
        // retargets the buttons to the new order.
        PhoneNum = bookingInfo.GuestMobile + "";
        CanChangeDriverStatus = bookingInfo.CanChangeDriverStatus;
        // VendorOrderStatus is an int. Later tests compare it as text with "20" and "29", which
        // match the ints 20 and 29.
        VendorOrderStatus = driverInfo.VendorOrderStatus;
        CarModelId = bookingInfo.CarModelId + "";//车型id;
        CityId = bookingInfo.CityId + "";

        /**
         * 添加订单判断
         */
        String OrderStatus = bookingInfo.OrderStatus;
        String ServiceDateStr = bookingInfo.ReceiveDate + "";
        /**
         * 具体订单类型
         */
        //DriverId 为0，则派单未成功、若不为0，则为派单成功
        if ("0".equals(driverInfo.DriverId)) {
            // 派单未成功
            infoact_ll_dispatch_no.setVisibility(View.VISIBLE);
            // Same TypeId "3" rule as in initData, applied after the panel is shown so that the
            // rule wins.
            if (userModel.getTypeId().equals("3")) {
                infoact_ll_dispatch_no.setVisibility(View.GONE);
            }
            infoact_ll_dispatch_success.setVisibility(View.GONE);

            infoact_tv_driver_notice.setVisibility(View.GONE);//发送通知
            infoact_rl_newuser_userphone.setVisibility(View.GONE);
        } else {
            // 派单成功
            infoact_ll_dispatch_no.setVisibility(View.GONE);
            infoact_ll_dispatch_success.setVisibility(View.VISIBLE);

            infoact_tv_driver_notice.setVisibility(View.VISIBLE);//发送通知
            infoact_rl_newuser_userphone.setVisibility(View.VISIBLE);

            // Default colour for an assigned driver. The 29 and 20 branches switch it to white and
            // set the label; any other status keeps this colour and the label text from the layout
            // or a previous load.
            infoact_tv_driver_notice.setTextColor(getResources().getColor(R.color.view_driving));//修改颜色-开车中颜色

            // For 29 the change button becomes INVISIBLE, so it keeps its space, and the earlier
            // notice time is shown. Clicking the notice then opens DrivingRangeActivity instead of
            // sending anything.
            if ("29".equals(driverInfo.VendorOrderStatus + "")) {
                //司机服务结束
                infoact_tv_driver_notice.setVisibility(View.VISIBLE);
                infoact_tv_driver_notice.setText("司机服务完成");
                infoact_tv_driver_notice.setTextColor(getResources().getColor(R.color.white));
                infoact_tv_dispatch_change.setVisibility(View.INVISIBLE);
                infoact_tv_notice_time.setVisibility(View.VISIBLE);
            } else if ("20".equals(driverInfo.VendorOrderStatus + "")) {
                // For 20 the notice time is hidden until onClick fills it with the current time.
                infoact_tv_driver_notice.setVisibility(View.VISIBLE);
                infoact_tv_driver_notice.setText("司机出发通知");
                infoact_tv_driver_notice.setTextColor(getResources().getColor(R.color.white));
                infoact_tv_notice_time.setVisibility(View.GONE);
            }

        }
        /**
         * 添加订单判断
         */
        if ("6".equals(OrderStatus) || "5".equals(OrderStatus)) {
            //订单被取消
            infoact_iv_phone_img.setVisibility(View.GONE);

            // For cancelled orders (5 or 6) the dispatch-now button gets the "no" background and
            // is set non-clickable.
            infoact_tv_dispatch_now.setBackground(getResources().getDrawable(R.drawable.shape_layout_circle_dispatchdriverno));
            infoact_tv_dispatch_now.setClickable(false);
            infoact_tv_prompt_info.setText("您的订单已被取消");
            // When a driver is assigned, the success panel stays visible, but the notice and
            // change buttons are hidden, overriding the driver block above.
            if (!"0".equals(driverInfo.DriverId)) {
                infoact_ll_dispatch_no.setVisibility(View.GONE);
                infoact_ll_dispatch_success.setVisibility(View.VISIBLE);
                infoact_tv_driver_notice.setVisibility(View.GONE);//发送通知
                infoact_tv_dispatch_change.setVisibility(View.GONE);
            }

            // Both status views get the same label; the panel text is indented with two tabs.
            if ("5".equals(OrderStatus)) {
                //有偿取消
                infoact_tv_dispatch_status.setText("有偿取消");
                infoact_tv_dispatch_success.setText("\t\t有偿取消");
            } else if ("6".equals(OrderStatus)) {
                //无偿取消
                infoact_tv_dispatch_status.setText("无偿取消");
                infoact_tv_dispatch_success.setText("\t\t无偿取消");
            }
        } else if ("7".equals(OrderStatus) || "2".equals(OrderStatus)) {
            //已服务 || 已完成
            infoact_ll_service_over.setVisibility(View.GONE);
            // Statuses 7 and 2 hide the estimate, service, notice and phone views and then show
            // either the no-comment panel or the comment panel.
            infoact_ll_yugu_time.setVisibility(View.GONE);
            infoact_tv_driver_notice.setVisibility(View.GONE);
            infoact_iv_phone_img.setVisibility(View.GONE);

            // Only the exact text "false" counts as not commented; null or any other value takes
            // the comment branch.
            if ("false".equals(bookingInfo.HasCommented)) {
                //未评论
                infoact_ll_customer_nocomment.setVisibility(View.VISIBLE);
                infoact_ll_customer_comment.setVisibility(View.GONE);

            } else {
                // 有评论
                infoact_ll_customer_nocomment.setVisibility(View.GONE);
                infoact_ll_customer_comment.setVisibility(View.VISIBLE);
                // The rating is set only when CommentStar is numeric. The
                // text below maps 0-1 to bad, 2-3 to neutral, 4-5 to good; other values leave the
                // label unchanged.
                if (!TextUtils.isEmpty(bookingInfo.CommentStar) && TextUtils.isDigitsOnly(bookingInfo.CommentStar)) {
                    infoact_ll_comment_ratingBar.setRating(Integer.parseInt(bookingInfo.CommentStar));
                }
                infoact_tv_customer_commentdate.setText("" + bookingInfo.CommentDate);
                infoact_tv_customer_commentinfo.setText("" + bookingInfo.CommentInfo);
                if ("0".equals(bookingInfo.CommentStar) || "1".equals(bookingInfo.CommentStar)) {
                    infoact_tv_good_comment.setText("差评");
                } else if ("2".equals(bookingInfo.CommentStar) || "3".equals(bookingInfo.CommentStar)) {
                    infoact_tv_good_comment.setText("中评");
                } else if ("4".equals(bookingInfo.CommentStar) || "5".equals(bookingInfo.CommentStar)) {
                    infoact_tv_good_comment.setText("好评");
                }
            }
        } else {
            // Any other status shows the estimated time row and leaves the other panels as the
            // driver block set them.
            infoact_ll_yugu_time.setVisibility(View.VISIBLE);
        }

        // ReceiveDate and today's date, both in yyyy-MM-dd form, go to D.CompareToDate. Only the
        // exact returned text "-1" greys the notice button and makes it non-clickable; the button
        // stays visible.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String ServiceDate = D.getCurrentDate("yyyy-MM-dd");

        L.I("" + D.CompareToDate(sdf, ServiceDateStr, ServiceDate));
        L.I("" + ServiceDateStr);
        L.I("" + ServiceDate);
        if ("-1".equals(D.CompareToDate(sdf, ServiceDateStr, ServiceDate))) {
            //服务时间到啦
            infoact_tv_driver_notice.setBackground(getResources().getDrawable(R.drawable.shape_layout_circle_dispatchdriverno));
            infoact_tv_driver_notice.setClickable(false);
        }


        // Last TypeId "3" rule: it hides the success panel whatever the branches above chose.
        // Together with the earlier rules, such users see neither dispatch panel.
        if (userModel.getTypeId().equals("3")) {
            infoact_ll_dispatch_success.setVisibility(View.GONE);
        }


    }


    /**
     * These bindings take effect at ViewUtils.inject, and all five ids are routed to this switch.
     */
    @OnClick({R.id.infoact_iv_phone_img, R.id.infoact_tv_dispatch_now, R.id.infoact_tv_dispatch_change, R.id.infoact_tv_driver_notice, R.id.Btn_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn_left:
                // back() delegates removal to ActivityManager; the transition call then sets the
                // exit animation.
                back();
                overridePendingTransition(R.anim.activity_on_in_animation, R.anim.activity_on_out_animation);
                break;
            // Change and dispatch-now start the same screen with the same extras, taken from the
            // last fillData. Before any load, CarModelId is sent empty and CityId, still null, is
            // sent as the text "null".
            case R.id.infoact_tv_dispatch_change:
                Intent intent1 = new Intent(this, DriverDispatchActivity.class);
                intent1.putExtra("CarModelId", "" + CarModelId);
                intent1.putExtra("OrderId", "" + OrderId);
                intent1.putExtra("CityId", "" + CityId);

                System.out.println("CityId=44==");
                System.out.println("CityId=44==" + CityId);
                intent1.putExtra(KEY, VALUE);
                startActivity(intent1);
                overridePendingTransition(R.anim.activity_next_in_animation, R.anim.activity_next_out_animation);
                break;
            case R.id.infoact_tv_driver_notice:
                // Uses the same text tests as fillData, on the stored int. For 20 the time label
                // is filled locally before the request, so it shows even if the request fails; a
                // successful request then reloads through initData.
                if ("20".equals(VendorOrderStatus + "")) {
                    infoact_tv_notice_time.setVisibility(View.VISIBLE);
                    infoact_tv_notice_time.setText(D.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    SendNotice();
                } else if ("29".equals(VendorOrderStatus + "")) {
                    // 司机行程
                    Intent intent = new Intent(this, DrivingRangeActivity.class);
                    // Only OrderId is passed to the range screen.
                    intent.putExtra("OrderId", OrderId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_next_in_animation, R.anim.activity_next_out_animation);
                }
                break;
            case R.id.infoact_tv_dispatch_now:
                Intent intent = new Intent(this, DriverDispatchActivity.class);
                intent.putExtra("CarModelId", "" + CarModelId);
                intent.putExtra("CityId", "" + CityId);
                System.out.println("CityId=33==");
                System.out.println("CityId=33==" + CityId);
                intent.putExtra("OrderId", "" + OrderId);
                intent.putExtra(KEY, VALUE);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_next_in_animation, R.anim.activity_next_out_animation);
                break;
            case R.id.infoact_iv_phone_img:
                // Nothing is dialled here; CallPhone first asks for confirmation in a dialog.
                CallPhone();
                break;
            default:
                break;
        }

    }

    /**
     * 发送通知
     */
    private void SendNotice() {
        // Posts DriverStatus "1", the order id and the Lat/Lng from a fresh LocalUserModel to
        // CarVendor/DriverStatus. This runs only when N.isConnected returns true; otherwise T.D is
        // called with a no-network message.
        if (N.isConnected(BaseApplication.getInstance())) {
            P_2.OperationIng("正在加载");
            LocalUserModel userModel = new LocalUserModel();
            MicroRequestParams params = new MicroRequestParams();
            params.put("LoginId", "" + userModel.getLoginId());
            params.put("VendorId", "" + userModel.getVendorId());
            params.put("Id", OrderId);
            params.put("DriverStatus", "1");//司机出发
            params.put("Lat", userModel.getLat());
            params.put("Lng", userModel.getLng());

            // The anonymous TypeToken subclass keeps the full generic type
            // List<CarVendorReplyOrder> at runtime; it is handed to FinalFetch with the params and
            // the endpoint.
            @SuppressWarnings("serial")
            TypeToken<List<CarVendorReplyOrder>> type = new TypeToken<List<CarVendorReplyOrder>>() {
            };
            FinalFetch<CarVendorReplyOrder> driverStatus = new FinalFetch<>(new IFetch<CarVendorReplyOrder>() {
                @Override
                public void onPrevious() {

                }

                @Override
                public void onSuccess(List<CarVendorReplyOrder> datas) {
                    // Only the first item is used. An empty list only logs and skips the
                    // OperationSuccess call, while a Result other than "1" logs and still makes
                    // that call.
                    if (datas.size() > 0) {
                        CarVendorReplyOrder baseModel = datas.get(0);

                        if (baseModel.Result != null && "1".equals(baseModel.Result)) {
                            // 请求数据成功
                            if (baseModel != null) {
                                initData();
                            }
                        } else {
                            L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
                        }

                        P_2.OperationSuccess("加载成功");
                    } else {
                        L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
                    }
                }

                @Override
                public void onFail(ResultModel result) {
                    L.I(Constant.CONNECT_FAILURE);
                    P_2.OperationFail("请求失败");

                }

                @Override
                public void onFetching(int proccess) {

                }
            }, params, type, "CarVendor/DriverStatus");
        } else {
            T.D("无法连接网络");
        }
    }


    /**
     * 拨打电话
     */
    private void CallPhone() {
        // The dialog's buttons are relabelled cancel and call, the title bar is hidden, and the
        // content is PhoneNum passed through Q.SeparateMobile.
        final AbNotifiDialog dialog = new AbNotifiDialog(this, R.style.mydialog);
        dialog.dialog_confirm.setText("取消");
        dialog.dialog_sure.setText("呼叫");
        dialog.dialog_rl_title.setVisibility(View.GONE);
        dialog.title = "拨打电话";
        dialog.content = Q.SeparateMobile(PhoneNum);
        dialog.setCancelable(true);
        // 底部按钮类监听
        dialog.dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        dialog.dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 类似电话拨号办法
                Intent intent = new Intent();
                // ACTION_CALL places the call directly instead of opening the dialer, so the
                // CALL_PHONE permission applies.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + PhoneNum));
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page start and resume calls here pair with the end and pause calls in
        // onPause.
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
        // The receiver is recreated here because onPause clears it, and it is registered on every
        // resume.
        if (orderInfoBroadcastReceiver == null) {
            orderInfoBroadcastReceiver = new OrderInfoBroadcastReceiver();
        }
        // The flagged overload exists from API 33; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(orderInfoBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(orderInfoBroadcastReceiver, intentFilter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
        // Pushes that arrive while paused are not seen, and onResume does not fetch again by
        // itself.
        if (orderInfoBroadcastReceiver != null) {
            unregisterReceiver(orderInfoBroadcastReceiver);
            orderInfoBroadcastReceiver = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Sends LoginId, VendorId and OrderId to CarOrder/Detail only when P.NETWORK_STATE equals
        // "CONNECTED"; otherwise T.D is called and nothing is fetched. Refreshes from the hooks
        // and from SendNotice reach this method through initData, while the receiver calls it
        // directly.
        System.out.println("bbbbbbbbbbbbbbbbb");
        if ("CONNECTED".equals(com.micro.utils.P.NETWORK_STATE)) {
            P_2.OperationIng("正在加载");
            MicroRequestParams params = new MicroRequestParams();
            params.put("LoginId", "" + userModel.getLoginId());
            params.put("VendorId", "" + userModel.getVendorId());
            params.put("Id", OrderId);

            TypeToken<List<CarOrderDetail>> type = new TypeToken<List<CarOrderDetail>>() {
            };
            FinalFetch<CarOrderDetail> finalFetch = new FinalFetch<>(new IFetch<CarOrderDetail>() {
                @Override
                public void onPrevious() {
                }

                @Override
                public void onSuccess(List<CarOrderDetail> datas) {
                    System.out.println("=====================请求数据成功" + datas);
                    // An empty list only logs, so the OperationIng call above gets no matching
                    // OperationSuccess or OperationFail call.
                    if (datas.size() > 0) {
                        CarOrderDetail baseModel = datas.get(0);
                        // fillData runs only when the first item's Result is exactly "1".
                        if (baseModel.Result != null && "1".equals(baseModel.Result)) {
                            // 请求数据成功
                            if (baseModel != null) {
                                fillData(baseModel);
                            }
                        } else {
                            L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
                        }
                        P_2.OperationSuccess("加载成功");

                    } else {
                        L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
                    }
                }

                @Override
                public void onFail(ResultModel result) {
                    L.I(Constant.CONNECT_FAILURE);
                    P_2.OperationFail("请求失败");
                }

                @Override
                public void onFetching(int proccess) {
                }
            }, params, type, "CarOrder/Detail");
        } else {
            T.D("无法连接网络");
        }
    }


    /**
     * The back key returns true, so default back handling is skipped and back() runs instead;
     * other keys return false and are reported as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean mark = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mark = true;
            back();
        }
        return mark;
    }

    /**
     * Both the back key and the title's left button close the screen through
     * ActivityManager.removeActivity.
     */
    private void back() {
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * 自定义广播接收者：收到推送后刷新订单详情
     */
    public class OrderInfoBroadcastReceiver extends BroadcastReceiver {
        /**
         * A push's JPushInfo OperationId becomes the order id; -1 means there was no info and
         * changes nothing. The local int OrderId shadows the field, so the field is set through
         * OrderInfoActivity.this. getData is called directly and relies on userModel, which
         * initData sets before onResume registers this receiver. Any OperationId, including one
         * for another order, switches this screen to that order.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.jpush.android.api.JPush".equals(intent.getAction())) {
                JPushInfo jPushInfo = (JPushInfo) intent.getSerializableExtra("jPushInfo");
                int OrderId = -1;
                if (jPushInfo != null) {
                    OrderId = jPushInfo.OperationId;
                }
                if (OrderId != -1) {
                    OrderInfoActivity.this.OrderId = "" + OrderId;
                    getData();
                }
            }

        }
    }


}
