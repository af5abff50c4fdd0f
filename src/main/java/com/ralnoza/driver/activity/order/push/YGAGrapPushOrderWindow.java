/*
 * Shows a full-screen offer for a ride order and lets the driver grab it before a countdown runs
 * out. Either static entry fetches the order detail from the order service and, on success, starts
 * this activity with that detail as a serializable extra. initData then reads the detail back,
 * fills each row, asks for a driving route for the map and starts the countdown. The map lives in
 * a right-side drawer whose drag area is widened through reflection, and drawer callbacks shift
 * the card layout along with it. A grab posts an accept request carrying the priority toggle, and
 * the countdown finishing closes the window unless a grab request is still pending.
 */
package com.ralnoza.driver.activity.order.push;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.WalkRouteResult;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.android.jryghq.framework.utils.YGFSpannableStringUtils;
import com.ralnoza.driver.R;
import com.ralnoza.driver.voice.VoiceManager;
import com.dramerex.driver.yg_basic_lbs.YGSLbsUtils;
import com.dramerex.driver.yg_basic_service_d.api.order.YGSOrderServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSNewOrderDetailData;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSNewOrderDetailResult;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own route-search listener and drawer listener, so route results and drawer movement
 * come back to the methods below. Views are bound in initView, and order data is bound in
 * initData.
 */
public class YGAGrapPushOrderWindow extends YGFAbsBaseActivity implements RouteSearch.OnRouteSearchListener, DrawerLayout.DrawerListener {

    // UI控件
    private LinearLayout ll_grap_order;
    MapView mapView;
    AMap aMap;
    /**
     * Pickup and drop-off positions set in addMapData. The type 5 route branch reuses them to
     * frame the camera.
     */
    LatLng startLL;
    LatLng endLL;
    /**
     * Created in getSaveBundle, which runs before initData calls addMapData to start the search.
     */
    private RouteSearch routeSearch;
    private RelativeLayout rl_map;
    private TextView tv_map;
    private TextView tv_back;
    /**
     * Passed to setDrawerLeftEdgeSize as a DrawerLayout, so it is a DrawerLayout subtype; the
     * reflected fields are found by walking up from its runtime class.
     */
    private YGADrawerLayout drawerLayout;
    private FrameLayout frameLayout;
    ActionBarDrawerToggle toggle;
    private CardView cardView;
    private ImageView iv_close;
    private TextView tv_order_type;
    private TextView tv_order_car_type;
    private TextView tv_label_vip;
    private TextView tv_label_direct_route;
    private TextView tv_date_distance;
    private TextView tv_flight_number;
    private TextView tv_distance;
    private TextView tv_price;
    private TextView tv_order_price_tips;
    private RelativeLayout ll_origin_address;
    private TextView tv_origin_address;
    private RelativeLayout ll_destination_address;
    private TextView tv_destination_address;
    private RelativeLayout ll_remark;
    private TextView tv_remark;
    private RelativeLayout ll_reward;
    private TextView tv_reward;
    private RelativeLayout ll_reward_control;
    private ImageView iv_reward_control;
    private TextView tv_grap_order;
    private TextView tv_count_down;
    private YGACountDownView mYGACountDownView;


    // 数据相关
    public static boolean requestEnable = false;
    /**
     * True from a grab tap until the accept request answers. While it is true, the countdown
     * finishing does not close the window.
     */
    private boolean clickEnable = false;
    /**
     * Last remaining-seconds value reported by the countdown. It starts at Integer.MAX_VALUE, so
     * the failed-accept check currentProcess < 1 stays false until a tick has arrived.
     */
    private int currentProcess = Integer.MAX_VALUE;
    /**
     * Whether the accept request asks to use a priority; it is sent as 1 or 0. It is seeded from
     * driver_interest and flipped by the toggle icon.
     */
    private boolean usePriorityEnable = false;
    /**
     * Order detail read from the "NewOrderDetail" extra. The did* methods read getOrder() from it
     * directly; only addMapData checks it for null first.
     */
    private YGSNewOrderDetailData mYGSNewOrderDetailData;

    /**
     * Fetches the order detail with 1 as the second argument. On code 10000 with data, it starts
     * this window with FLAG_ACTIVITY_NEW_TASK and then has VoiceManager play the order's broadcast
     * text when that text is non-empty. requestEnable is true while the request is out, and every
     * callback path sets it back to false: success, a null payload or missing caller, another
     * code, and failure.
     */
    public static void showWindowWithPush(final Activity fromAct, String orderNo, String tag) {
        requestEnable = true;
        YGSOrderServiceImp.getInstance().newOrderDetail(orderNo, 1, new YGFRequestCallBack(tag) {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                if (result.getCode() == 10000) {
                    YGSNewOrderDetailResult mYGSNewOrderDetailResult = (YGSNewOrderDetailResult) result;
                    if (mYGSNewOrderDetailResult.getData() != null && fromAct != null) {
                        Intent intent = new Intent(fromAct, YGAGrapPushOrderWindow.class);
                        intent.putExtra("NewOrderDetail", mYGSNewOrderDetailResult.getData());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        fromAct.startActivity(intent);
                        if (mYGSNewOrderDetailResult.getData().getOrder() != null && !TextUtils.isEmpty(mYGSNewOrderDetailResult.getData().getOrder().getBroadcast())) {
                            VoiceManager.getInstance().play(mYGSNewOrderDetailResult.getData().getOrder().getBroadcast());
                        }
                        requestEnable = false;
                    } else {
                        requestEnable = false;
                    }
                } else {
                    requestEnable = false;
                }
            }

            @Override
            public void onFailed(int rspCode, String message) {
                super.onFailed(rspCode, message);
                requestEnable = false;
            }
        });
    }

    /**
     * Same fetch with 2 as the second argument, but the caller shows a loading indicator that
     * every callback dismisses. A non-10000 code toasts the server message and a network failure
     * toasts the failure message. A 10000 code with null data just dismisses the loading indicator
     * and opens nothing.
     */
    public static void showWindowWithPool(final YGFAbsBaseActivity fromAct, String orderNo, String tag) {
        fromAct.showLoading();
        YGSOrderServiceImp.getInstance().newOrderDetail(orderNo, 2, new YGFRequestCallBack(tag) {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                fromAct.dismissLoading();
                if (result.getCode() == 10000) {
                    YGSNewOrderDetailResult mYGSNewOrderDetailResult = (YGSNewOrderDetailResult) result;
                    if (mYGSNewOrderDetailResult.getData() != null) {
                        Intent intent = new Intent(fromAct, YGAGrapPushOrderWindow.class);
                        intent.putExtra("NewOrderDetail", mYGSNewOrderDetailResult.getData());
                        fromAct.startActivity(intent);
                    }
                } else {
                    fromAct.showToast(result.getCodeMessage());
                }
            }

            @Override
            public void onFailed(int rspCode, String message) {
                super.onFailed(rspCode, message);
                fromAct.dismissLoading();
                fromAct.showToast(message);
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.yga_activity_grap_push_order;
    }

    @Override
    protected YGFIPresenter getImpPresenter() {
        return null;
    }

    /**
     * 钩子在setContentView()方法之后执行了
     */
    @Override
    protected void getSaveBundle(Bundle savedInstanceState) {
        super.getSaveBundle(savedInstanceState);
        mapView = (MapView) this.findViewById(R.id.map);
        // MapView must be fed the activity lifecycle by hand. This onCreate pairs with the
        // forwarding in onResume, onPause, onSaveInstanceState and onDestroy below, and it runs
        // before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        if (uiSettings != null) {
            // Hides the built-in zoom buttons. The null check lets the map start even when no
            // settings object is returned.
            uiSettings.setZoomControlsEnabled(false);
        }
        routeSearch = new RouteSearch(this);
        // Route results arrive asynchronously in onDriveRouteSearched, after initData has already
        // filled the rows.
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * 1 修改侧滑面板的宽度
     * 2 修改地图的默认高度
     */
    @Override
    protected void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        rl_map = (RelativeLayout) findViewById(R.id.rl_map);
        tv_map = (TextView) findViewById(R.id.tv_map);
        tv_back = (TextView) findViewById(R.id.tv_back);
        drawerLayout = (YGADrawerLayout) findViewById(R.id.drawerlayout);
        drawerLayout.addDrawerListener(this);
        drawerLayout.setScrimColor(Color.parseColor("#21293f"));
        // Passing 1 widens the right drawer's drag area to the full display width. It is never
        // made narrower than the helper's own default edge size.
        setDrawerLeftEdgeSize(this, drawerLayout, 1);

        try {
            int with = frameLayout.getMeasuredWidth();
            int hight = frameLayout.getMeasuredHeight();
            // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is MeasureSpec.AT_MOST. The
            // card is measured at exactly its current width, with its height capped at its current
            // height.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(with, 1073741824);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(hight, Integer.MIN_VALUE);
            frameLayout.measure(widthMeasureSpec, heightMeasureSpec);
            FrameLayout.LayoutParams mapParams = (FrameLayout.LayoutParams) mapView.getLayoutParams();
            mapParams.height = (int) frameLayout.getMeasuredHeight();
            // The map and drawer take the card's measured height but never less than 200 dp, so a
            // card measuring 150 dp still gets a 200 dp map.
            if (mapParams.height < YGFScreenUtil.dip2px(mContext, 200))
                mapParams.height = YGFScreenUtil.dip2px(mContext, 200);
            mapView.setLayoutParams(mapParams);
            LinearLayout.LayoutParams drawerParams = (LinearLayout.LayoutParams) drawerLayout.getLayoutParams();
            // The drawer is given the same height as the map so the two line up.
            drawerParams.height = mapParams.height;
            drawerLayout.setLayoutParams(drawerParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        cardView = (CardView) findViewById(R.id.cardView);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        tv_order_car_type = (TextView) findViewById(R.id.tv_order_car_type);
        tv_label_vip = (TextView) findViewById(R.id.tv_label_vip);
        tv_label_direct_route = (TextView) findViewById(R.id.tv_label_direct_route);
        tv_date_distance = (TextView) findViewById(R.id.tv_date_distance);
        tv_flight_number = (TextView) findViewById(R.id.tv_flight_number);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_order_price_tips = (TextView) findViewById(R.id.tv_order_price_tips);
        ll_origin_address = (RelativeLayout) findViewById(R.id.ll_origin_address);
        tv_origin_address = (TextView) findViewById(R.id.tv_origin_address);
        ll_destination_address = (RelativeLayout) findViewById(R.id.ll_destination_address);
        tv_destination_address = (TextView) findViewById(R.id.tv_destination_address);
        ll_remark = (RelativeLayout) findViewById(R.id.ll_remark);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        ll_reward = (RelativeLayout) findViewById(R.id.ll_reward);
        tv_reward = (TextView) findViewById(R.id.tv_reward);
        ll_reward_control = (RelativeLayout) findViewById(R.id.ll_reward_control);
        iv_reward_control = (ImageView) findViewById(R.id.iv_reward_control);
        tv_grap_order = (TextView) findViewById(R.id.tv_grap_order);
        ll_grap_order = (LinearLayout) findViewById(R.id.ll_grap_order);
        tv_count_down = (TextView) findViewById(R.id.tv_count_down);
        mYGACountDownView = (YGACountDownView) findViewById(R.id.view_count_down);
        // Provisional value only; didGrapOrderHandle resets it to 15 or 7 before the countdown
        // starts.
        mYGACountDownView.setCountdownTime(6);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initData() {
        YGUStatusBarUtils.setWindowStatusBarColor(this, R.color.yga_color_21293f);
        mYGSNewOrderDetailData = (YGSNewOrderDetailData) getIntent().getSerializableExtra("NewOrderDetail");
        // Rows are filled in a fixed order. didSetRewardEnable runs before any grab tap can
        // happen, so usePriorityEnable starts from the server's choice. didGrapOrderHandle runs
        // last, so the countdown starts only once every row is set.
        addMapData();
        didOrderType();
        didCarType();
        didOrderLabel();
        didUserCarDate();
        didFlightNumber();
        didOrdermMileage();
        didOrderPrice();
        didOrightAddress();
        didDestinationAddress();
        didRemark();
        didReward();
        didSetRewardEnable();
        // 新单处理
        didGrapOrderHandle();
    }

    /**
     * 地图数据绘制
     */
    private void addMapData() {
        // Each end gets a marker only when both its latitude and longitude strings are non-empty.
        // The strings go through Double.parseDouble, so a non-numeric value throws here. A route
        // is requested only when both ends exist, so an order with one end shows a single marker
        // and no line.
        if (mYGSNewOrderDetailData != null && mYGSNewOrderDetailData.getOrder() != null) {
            LatLonPoint startPoint = null, endPoint = null;
            if (!TextUtils.isEmpty(mYGSNewOrderDetailData.getOrder().getStart_lat()) && !TextUtils.isEmpty(mYGSNewOrderDetailData.getOrder().getStart_lng())) {
                startLL = new LatLng(Double.parseDouble(mYGSNewOrderDetailData.getOrder().getStart_lat()), Double.parseDouble(mYGSNewOrderDetailData.getOrder().getStart_lng()));
                startPoint = new LatLonPoint(Double.parseDouble(mYGSNewOrderDetailData.getOrder().getStart_lat()), Double.parseDouble(mYGSNewOrderDetailData.getOrder().getStart_lng()));
                aMap.addMarker(new MarkerOptions().position(startLL).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_js_dtzq)).title("起点"));
            }
            if (!TextUtils.isEmpty(mYGSNewOrderDetailData.getOrder().getEnd_lat()) && !TextUtils.isEmpty(mYGSNewOrderDetailData.getOrder().getEnd_lng())) {
                endLL = new LatLng(Double.parseDouble(mYGSNewOrderDetailData.getOrder().getEnd_lat()), Double.parseDouble(mYGSNewOrderDetailData.getOrder().getEnd_lng()));
                endPoint = new LatLonPoint(Double.parseDouble(mYGSNewOrderDetailData.getOrder().getEnd_lat()), Double.parseDouble(mYGSNewOrderDetailData.getOrder().getEnd_lng()));
                aMap.addMarker(new MarkerOptions().position(endLL).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_js_dtzz)).title("终点"));
            }
            if (startPoint != null && endPoint != null) {
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
                // The strategy comes from YGSLbsUtils. The two nulls and the empty string pass no
                // via points, avoid areas or avoid road.
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, YGSLbsUtils.getDriveStrategy(), null, null, "");
                routeSearch.calculateDriveRouteAsyn(query);
            }
        }
    }

    /**
     * 订单类型：即时/预约
     */
    private void didOrderType() {
        tv_order_type.setText(mYGSNewOrderDetailData.getOrder().getOrder_type_name());
        // Type 5 gets the orange #ff714a, and every other type gets white.
        if (mYGSNewOrderDetailData.getOrder().getOrder_type() == 5) {
            tv_order_type.setTextColor(Color.parseColor("#ff714a"));
        } else {
            tv_order_type.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * 车型
     */
    private void didCarType() {
        tv_order_car_type.setText(mYGSNewOrderDetailData.getOrder().getCar_type_name());
    }

    /**
     * 订单标签
     */
    private void didOrderLabel() {
        if (mYGSNewOrderDetailData.getOrder_feature() != null) {
            tv_label_vip.setVisibility(mYGSNewOrderDetailData.getOrder_feature().isVip() ? View.VISIBLE : View.GONE);
            tv_label_direct_route.setVisibility(mYGSNewOrderDetailData.getOrder_feature().isOn_the_way_order() ? View.VISIBLE : View.GONE);
        } else {
            tv_label_vip.setVisibility(View.GONE);
            tv_label_direct_route.setVisibility(View.GONE);
        }
    }

    /**
     * 用车时间或距离
     */
    private void didUserCarDate() {
        // Non-5 types show the server-formatted use time as-is. Type 5 builds the fixed prefix
        // plus distance_start plus the unit and colors just the distance.
        if (mYGSNewOrderDetailData.getOrder().getOrder_type() != 5) {
            tv_date_distance.setText(mYGSNewOrderDetailData.getOrder().getUse_time_format());
        } else {
            String content = "现在用车 距您" + mYGSNewOrderDetailData.getOrder().getDistance_start() + "公里";
            String targetStr = mYGSNewOrderDetailData.getOrder().getDistance_start();
            // indexOf locates the distance inside the built text to bound the colored span. For
            // example, distance "3.2" follows the seven-character prefix, so it spans indexes 7 to
            // 10.
            int ordinalIndex = content.indexOf(targetStr);
            SpannableString emphasisString = YGFSpannableStringUtils.setFontColor(content, ordinalIndex, ordinalIndex + targetStr.length(), Color.parseColor("#ff714a"));
            tv_date_distance.setText(emphasisString);
        }
    }

    /**
     * 航班号
     */
    private void didFlightNumber() {
        // The flight number row is hidden unless a non-empty number is present.
        if (!TextUtils.isEmpty(mYGSNewOrderDetailData.getOrder().getFlight_number())) {
            tv_flight_number.setText(mYGSNewOrderDetailData.getOrder().getFlight_number());
            tv_flight_number.setVisibility(View.VISIBLE);
        } else {
            tv_flight_number.setVisibility(View.GONE);
        }
    }

    /**
     * 订单里程
     */
    private void didOrdermMileage() {
        tv_distance.setText(mYGSNewOrderDetailData.getOrder().getMileage());
    }

    /**
     * 订单价格
     */
    private void didOrderPrice() {
        tv_price.setText(mYGSNewOrderDetailData.getOrder().getPrice());
        // Non-5 types are labeled as a fixed price, and type 5 is labeled as an estimated price.
        if (mYGSNewOrderDetailData.getOrder().getOrder_type() != 5) {
            tv_order_price_tips.setText("一口价");
        } else {
            tv_order_price_tips.setText("预估价格");
        }
    }

    /**
     * 起点地址
     */
    private void didOrightAddress() {
        // The start address row is hidden entirely when the address is empty, rather than shown
        // blank.
        if (!TextUtils.isEmpty(mYGSNewOrderDetailData.getOrder().getStart_address())) {
            ll_origin_address.setVisibility(View.VISIBLE);
            tv_origin_address.setText(mYGSNewOrderDetailData.getOrder().getStart_address());
        } else {
            ll_origin_address.setVisibility(View.GONE);
        }
    }

    /**
     * 终点地址
     */
    private void didDestinationAddress() {
        if (!TextUtils.isEmpty(mYGSNewOrderDetailData.getOrder().getEnd_address())) {
            ll_destination_address.setVisibility(View.VISIBLE);
            tv_destination_address.setText(mYGSNewOrderDetailData.getOrder().getEnd_address());
        } else {
            ll_destination_address.setVisibility(View.GONE);
        }
    }

    /**
     * 备注信息
     */
    private void didRemark() {
        if (!TextUtils.isEmpty(mYGSNewOrderDetailData.getOrder().getRemark())) {
            ll_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(mYGSNewOrderDetailData.getOrder().getRemark());
        } else {
            ll_remark.setVisibility(View.GONE);
        }
    }

    /**
     * 订单奖励
     */
    private void didReward() {
        // The reward row shows only for risk orders that still have at least one priority use
        // left. An absent feature block counts as a normal order.
        if (mYGSNewOrderDetailData.getOrder_feature() != null
                && mYGSNewOrderDetailData.getOrder_feature().isRisk_order()//风控订单
                && mYGSNewOrderDetailData.getRisk_order() != null//风控订单数据
                && mYGSNewOrderDetailData.getRisk_order().getPriority_number() > 0) {//具有优先权次数
            ll_reward.setVisibility(View.VISIBLE);
            // Shows the server's priority_desc text, not priority_number itself.
            tv_reward.setText(mYGSNewOrderDetailData.getRisk_order().getPriority_desc());
        } else {
            ll_reward.setVisibility(View.GONE);
        }
    }

    /**
     * 是否选中奖励
     */
    private void didSetRewardEnable() {
        // The toggle row shows only when driver_interest reports an available priority, and its
        // icon and flag start from priority_selected. When the row stays hidden, usePriorityEnable
        // keeps its false default, so the accept request sends 0.
        if (mYGSNewOrderDetailData.getDriver_interest() != null && mYGSNewOrderDetailData.getDriver_interest().isHas_priority()) {
            ll_reward_control.setVisibility(View.VISIBLE);
            if (mYGSNewOrderDetailData.getDriver_interest().isPriority_selected()) {
                iv_reward_control.setImageResource(R.drawable.icon_xz_dh);
                usePriorityEnable = true;
            } else {
                iv_reward_control.setImageResource(R.drawable.icon_wxz_dh);
                usePriorityEnable = false;
            }
        } else {
            ll_reward_control.setVisibility(View.GONE);
        }
    }

    /**
     * 新单处理
     */
    private void didGrapOrderHandle() {
        tv_grap_order.setText("抢单");
        // Non-5 types get 15 seconds and type 5 gets 7. The label is set right away because
        // countDownProcess only rewrites it on later ticks, and the same s' suffix keeps the text
        // consistent.
        if (mYGSNewOrderDetailData.getOrder().getOrder_type() != 5) {
            mYGACountDownView.setCountdownTime(15);
            tv_count_down.setText("15s'");
        } else {
            mYGACountDownView.setCountdownTime(7);
            tv_count_down.setText("7s'");
        }
        mYGACountDownView.startCountDown();
    }

    /**
     * 事件处理
     * 1 侧滑切换事件
     * 2 抢单
     */
    @Override
    protected void initAction() {
        tv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map button slides the right drawer open, and the back button below closes it
                // again.
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Each map touch tells the drawer not to intercept, so panning the map is not
                // taken as a drawer drag.
                drawerLayout.requestDisallowInterceptTouchEvent(true);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown and the voice before finishing, so neither keeps running
                // after the window is gone.
                if (mYGACountDownView != null) {
                    mYGACountDownView.stopCountDdwn();
                }
                VoiceManager.getInstance().stop();
                finish();
            }
        });
        iv_reward_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flips the local flag and icon; the value reaches the server when
                // postGrapOrder sends it.
                if (!usePriorityEnable) {
                    iv_reward_control.setImageResource(R.drawable.icon_xz_dh);
                    usePriorityEnable = true;
                } else {
                    iv_reward_control.setImageResource(R.drawable.icon_wxz_dh);
                    usePriorityEnable = false;
                }
            }
        });
        mYGACountDownView.setOnCountDownListener(new YGACountDownView.OnCountDownListener() {
            @Override
            public void countDownFinished() {
                // When time runs out, the window closes unless a grab request is pending. In that
                // case the accept callbacks decide whether to close.
                if (!clickEnable) {
                    finish();
                }
            }

            @Override
            public void countDownProcess(int process) {
                // Kept for the analytics payload and for the failed-accept check in postGrapOrder.
                currentProcess = process;
                tv_count_down.setText(process + "s'");

            }
        });
        ll_grap_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Logs the seconds elapsed as total minus remaining. For example, a type 5
                    // order tapped with 3 seconds left logs "4". The totals 7 and 15 must match
                    // didGrapOrderHandle.
                    if (mYGSNewOrderDetailData.getOrder().getOrder_type() == 5) {
                        MobclickAgent.onEvent(mActivity, "push_order_asap", String.valueOf(7 - currentProcess));
                    } else {
                        MobclickAgent.onEvent(mActivity, "push_order_eta", String.valueOf(15 - currentProcess));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set before posting, so a countdown ending while the request is out does not
                // close the window underneath it.
                clickEnable = true;
                postGrapOrder();
            }
        });
    }

    /**
     * Sends the order number, order type, priority flag as 1 or 0, and pickup distance to
     * acceptOrder. Code 10000 stops the voice, toasts and finishes. Any other code stops the
     * countdown, toasts and finishes. A network failure only toasts, and it closes the window only
     * when the countdown had already dropped below 1, so the driver can tap again while time
     * remains.
     */
    private void postGrapOrder() {
        showLoading();
        YGSOrderServiceImp.getInstance().acceptOrder(mYGSNewOrderDetailData.getOrder_no(), mYGSNewOrderDetailData.getOrder().getOrder_type(),
                usePriorityEnable ? 1 : 0, mYGSNewOrderDetailData.getOrder().getDistance_start(), new YGFRequestCallBack("") {
                    @Override
                    public void onSuccess(YGFBaseResult result) {
                        super.onSuccess(result);
                        dismissLoading();
                        if (result.getCode() == 10000) {
                            VoiceManager.getInstance().stop();
                            showToast(result.getCodeMessage());
                            finish();
                        } else {
                            if (mYGACountDownView != null) {
                                mYGACountDownView.stopCountDdwn();
                            }
                            showToast(result.getCodeMessage());
                            finish();
                        }
                        // Cleared after either branch; finish has already been requested in both.
                        clickEnable = false;
                    }

                    @Override
                    public void onFailed(int rspCode, String message) {
                        super.onFailed(rspCode, message);
                        dismissLoading();
                        showToast(message);
                        // For example, remaining 0 closes the window, while remaining 4, or the
                        // initial Integer.MAX_VALUE before any tick, keeps it open for another
                        // try.
                        if (currentProcess < 1) {
                            if (mYGACountDownView != null) {
                                mYGACountDownView.stopCountDdwn();
                            }
                            finish();
                        }
                        clickEnable = false;
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, followed by the same countdown and voice cleanup
        // as the close icon.
        super.onBackPressed();
        if (mYGACountDownView != null) {
            mYGACountDownView.stopCountDdwn();
        }
        VoiceManager.getInstance().stop();
    }

    // 路线绘制
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // Only the first path is drawn, and only when the search succeeded with at least one path
        // that has steps.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
            List<DrivePath> drivePaths = result.getPaths();
            DrivePath drivePath = drivePaths.get(0);
            if (drivePath != null && drivePath.getSteps() != null && drivePath.getSteps().size() > 0) {
                // Type 5 draws a line colored by traffic status per segment, and other types draw
                // one plain green line.
                if (mYGSNewOrderDetailData.getOrder().getOrder_type() == 5) {  // 实时路况
                    try {
                        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.width(YGFScreenUtil.dip2px(mContext, 8)).color(Color.parseColor("#4ccc8f"));
                        // Collects the traffic segments of every step in order, so the colors run
                        // continuously along the whole route.
                        List<TMC> lists = new ArrayList<>();
                        for (DriveStep driveStep : drivePath.getSteps()) {
                            lists.addAll(driveStep.getTMCs());
                        }
                        if (lists.size() > 0) {
                            TMC lastTMC = lists.get(0);
                            List<Integer> colorList = new ArrayList<>();
                            // The line starts at the first point of the first segment, paired with
                            // green, so the point list and color list begin aligned.
                            polylineOptions.add(convertToLatLng(lastTMC.getPolyline().get(0)));
                            colorList.add(Color.parseColor("#4ccc8f"));
                            for (int j = 0; j < lists.size(); j++) {
                                TMC tmc = lists.get(j);
                                if (tmc != null) {
                                    int color = getcolor(tmc.getStatus());
                                    List<LatLonPoint> latLonPoints2 = tmc.getPolyline();
                                    // k starts at 1, so each segment's first point is not added;
                                    // each later point is paired with that segment's color. For
                                    // example, two segments of 3 and 4 points give 1 + 2 + 3 = 6
                                    // points and, with the closing green, 7 colors.
                                    for (int k = 1; k < latLonPoints2.size(); k++) {
                                        polylineOptions.add(convertToLatLng(latLonPoints2.get(k)));
                                        colorList.add(color);
                                    }
                                }
                            }
                            colorList.add(Color.parseColor("#4ccc8f"));
                            polylineOptions.colorValues(colorList);
                            aMap.addPolyline(polylineOptions);
                            // The camera frames only the start and end markers, with 100 px
                            // padding on each side, not every route point.
                            boundsBuilder.include(startLL);
                            boundsBuilder.include(endLL);
                            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(), 100, 100, 100, 100));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Concatenates every step's polyline. Null steps are skipped.
                    List<LatLonPoint> latLonPoints = new ArrayList<>();
                    for (int i = 0; i < drivePath.getSteps().size(); i++) {
                        DriveStep driveStep = drivePath.getSteps().get(i);
                        if (driveStep != null) {
                            latLonPoints.addAll(driveStep.getPolyline());
                        }
                    }
                    List<LatLng> points = new ArrayList<LatLng>();
                    LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                    for (int i = 0; i < latLonPoints.size(); i++) {
                        LatLonPoint latLonPoint = latLonPoints.get(i);
                        LatLng item = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        points.add(item);
                        // Here the bounds include every route point, so the camera fits the whole
                        // line and not just the two ends.
                        boundsBuilder.include(item);
                    }
                    PolylineOptions ployOption = new PolylineOptions();
                    ployOption.width(YGFScreenUtil.dip2px(mContext, 8));
                    ployOption.color(Color.parseColor("#4ccc8f"));
                    ployOption.addAll(points);
                    aMap.addPolyline(ployOption);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(), 100, 100, 100, 100));
                }
            }
        }
    }

    /**
     * Only drive searches are issued in this class, so these interface callbacks do nothing.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int arg1) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int arg1) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int arg1) {
    }

    /**
     * Maps a traffic status string to a color: smooth is green, slow is yellow, congested is red,
     * and severely congested is dark red. Any other text falls back to green. A null status would
     * throw, since equals is called on it.
     */
    private int getcolor(String state) {
        if (state.equals("畅通")) {
            return Color.parseColor("#4ccc8f");
        } else if (state.equals("缓行")) {
            return Color.YELLOW;
        } else if (state.equals("拥堵")) {
            return Color.RED;
        } else if (state.equals("严重拥堵")) {
            return Color.parseColor("#990033");
        } else {
            return Color.parseColor("#4ccc8f");
        }
    }

    /**
     * Converts the route-search point type to the map's LatLng for drawing.
     */
    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * On each slide, lays out the card one display width wide beside rl_map. It sits to the right
     * of rl_map when a START drawer is visible, and otherwise it ends at rl_map's left edge. For
     * example, a 1080-wide display with rl_map's left at 300 places the card from -780 to 300.
     */
    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (drawerLayout.isDrawerVisible(Gravity.START)) {
            frameLayout.layout(rl_map.getRight(), 0, rl_map.getRight() + display.getWidth(), display.getHeight());
        } else {
            frameLayout.layout(-(display.getWidth() - rl_map.getLeft()), 0, rl_map.getLeft(), display.getHeight());
        }
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Opened and closed both set the dark color, while any state change clears it to
        // transparent.
        rl_map.setBackgroundColor(Color.parseColor("#21293f"));
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        rl_map.setBackgroundColor(Color.parseColor("#21293f"));
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        rl_map.setBackgroundColor(0);
    }

    /**
     * Walks from the runtime class up through its superclasses, stopping before Object, and
     * returns the first field with that name. It returns null when none matches. This lets private
     * fields declared in DrawerLayout be found from its subclass.
     */
    public Field getDeclaredField(Object object, String fieldName) {
        Field field = null;
        Class<?> clazz = object.getClass();
        for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                field = clazz.getDeclaredField(fieldName);
                return field;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Does nothing for a null activity or drawer. It reads the right ViewDragHelper and raises its
     * edge size. It then replaces the right callback's peek runnable with an empty one, so that
     * action runs nothing.
     */
    private void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float displayWidthPercentage) {
        if (activity == null || drawerLayout == null)
            return;
        try {
            // find ViewDragHelper and set it accessible
            Field leftDraggerField = getDeclaredField(drawerLayout, "mRightDragger");
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);
            // find edge size and set  it accessible
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int origEdgeSize = edgeSizeField.getInt(leftDragger);
            // set new edge size
            Point displaySize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);

            // Takes the larger of the helper's default edge and the display width times the
            // percentage. For example, with a default of 20 and a 1080 display at 1, the edge
            // becomes 1080.
            int newEdgeSize = Math.max(origEdgeSize, (int) (displaySize.x * displayWidthPercentage));
            edgeSizeField.setInt(leftDragger, newEdgeSize);

            Field rightCallbackField = getDeclaredField(drawerLayout, "mRightCallback");
            rightCallbackField.setAccessible(true);
            ViewDragHelper.Callback callback = (ViewDragHelper.Callback) rightCallbackField.get(drawerLayout);

            Field peekRunnableField = callback.getClass().getDeclaredField("mPeekRunnable");
            peekRunnableField.setAccessible(true);
            Runnable peekRunnable = new Runnable() {
                @Override
                public void run() {
                }
            };

            // The empty runnable stands in place of the peek action that the callback would
            // otherwise run.
            peekRunnableField.set(callback, peekRunnable);

        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }
    }
}
