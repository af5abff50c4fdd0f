/*
 * Shows an order's details so a driver can accept it, then sends the acceptance. The static
 * navigationGrapOrderDetailAct fetches the detail and passes it in the Intent under
 * "NewOrderDetail". initData reads it into mYGSNewOrderDetailData, and each did* method fills one
 * part of the screen from it. When the map finishes loading, onMapLoaded draws markers and, for
 * most order types, starts an async driving-route search. onDriveRouteSearched then draws that
 * route and fits the camera to it. The accept button sends acceptOrder with the priority flag kept
 * in usePriorityEnable, which didSetRewardEnable sets first and the reward toggle flips.
 */
package com.ralnoza.driver.activity.order.pool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.ralnoza.driver.R;
import com.dramerex.driver.yg_basic_lbs.YGSLbsUtils;
import com.dramerex.driver.yg_basic_service_d.api.order.YGSOrderServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSNewOrderDetailData;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSNewOrderDetailResult;
import com.dramerex.driver.yg_basic_service_d.util.YGSDateTimeUtils;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class YGAGrapOrderDetailActivity extends YGFAbsBaseActivity implements AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener {
    private ImageView iv_bar_back;
    private TextView tv_bar_title;
    private TextView tv_bar_tools;
    private TextView tv_order_type;
    private TextView tv_order_car_type;
    private TextView tv_label_vip;
    private TextView tv_label_direct_route;
    private TextView tv_date;
    private TextView tv_week;
    private TextView tv_order_flight_number;
    private TextView tv_distance;
    private TextView tv_price;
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
    private Button grapBtn;

    private YGSNewOrderDetailData mYGSNewOrderDetailData;
    private MapView mMapView;
    private AMap aMap;
    private RouteSearch routeSearch;

    /**
     * Shows the caller's loading state and requests the order detail with the fixed argument 2.
     * The activity opens only when the result code is 10000 and the data is non-null. Any other
     * code toasts its code message. A success with null data only dismisses loading, so nothing
     * opens and no message is shown. Network failures toast the failure message.
     */
    public static void navigationGrapOrderDetailAct(final YGFAbsBaseActivity fromAct, String orderNo, String requestTag) {
        fromAct.showLoading();
        YGSOrderServiceImp.getInstance().newOrderDetail(orderNo, 2, new YGFRequestCallBack(requestTag) {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                fromAct.dismissLoading();
                if (result.getCode() == 10000) {
                    YGSNewOrderDetailResult detailResult = (YGSNewOrderDetailResult) result;
                    if (detailResult.getData() != null) {
                        Intent i_detailAct = new Intent(fromAct, YGAGrapOrderDetailActivity.class);
                        // The detail object travels as a Serializable extra, because initData
                        // reads it back with getSerializableExtra under the same "NewOrderDetail"
                        // key.
                        i_detailAct.putExtra("NewOrderDetail", detailResult.getData());
                        fromAct.startActivity(i_detailAct);
                    }
                } else {
                    fromAct.showToast(result.getCodeMessage());
                }
            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                // Loading is dismissed on both the success and failure paths, so the caller's
                // spinner never stays up after a reply.
                fromAct.dismissLoading();
                fromAct.showToast(message);
            }
        });
    }

    @Override
    protected void getSaveBundle(Bundle savedInstanceState) {
        super.getSaveBundle(savedInstanceState);
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.yga_activity_grag_order_detail;
    }

    @Override
    protected void initView() {
        // Sets the status bar colour before the title bar views are found and made visible.
        YGUStatusBarUtils.setWindowStatusBarColor(this, R.color.ygu_21293f);
        iv_bar_back = (ImageView) findViewById(R.id.iv_bar_back);
        iv_bar_back.setVisibility(View.VISIBLE);

        tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        tv_bar_title.setVisibility(View.VISIBLE);
        tv_bar_tools = (TextView) findViewById(R.id.tv_bar_tools);
        tv_bar_tools.setVisibility(View.VISIBLE);
        tv_bar_title.setText("行程详情");

        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        tv_order_car_type = (TextView) findViewById(R.id.tv_order_car_type);
        tv_label_vip = (TextView) findViewById(R.id.tv_label_vip);
        tv_label_direct_route = (TextView) findViewById(R.id.tv_label_direct_route);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_order_flight_number = (TextView) findViewById(R.id.tv_order_flight_number);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_price = (TextView) findViewById(R.id.tv_price);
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
        grapBtn = (Button) findViewById(R.id.btn_grap_order);

        // didInitMap registers this activity as the map-loaded listener. The route search is built
        // and given its listener right after, and didMapOperation needs it once the map reports
        // loaded.
        didInitMap();
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    @Override
    protected void initData() {
        // Every did* method below calls getOrder() without a null check. So this screen relies on
        // the extra and its order being present, which the static launcher ensures for the data
        // object itself.
        mYGSNewOrderDetailData = (YGSNewOrderDetailData) getIntent().getSerializableExtra("NewOrderDetail");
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
        // This runs after the views are filled, and it sets the starting value of
        // usePriorityEnable that the reward toggle then flips.
        didSetRewardEnable();
    }

    @Override
    protected void initAction() {
        // Each tap flips usePriorityEnable and swaps the icon. icon_xz_dh always pairs with true
        // and icon_wxz_dh with false, the same pairing didSetRewardEnable uses. The icon therefore
        // always shows the value that will be sent.
        iv_reward_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!usePriorityEnable) {
                    iv_reward_control.setImageResource(R.drawable.icon_xz_dh);
                    usePriorityEnable = true;
                } else {
                    iv_reward_control.setImageResource(R.drawable.icon_wxz_dh);
                    usePriorityEnable = false;
                }
            }
        });
        iv_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        grapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // The request sends the order number, the order type, 1 or 0 from
                // usePriorityEnable, and distance_start from the order. With the toggle selected,
                // for example, the third argument is 1.
                YGSOrderServiceImp.getInstance().acceptOrder(mYGSNewOrderDetailData.getOrder_no(), mYGSNewOrderDetailData.getOrder().getOrder_type(), usePriorityEnable ? 1 : 0, mYGSNewOrderDetailData.getOrder().getDistance_start(), new YGFRequestCallBack("") {
                    @Override
                    public void onSuccess(YGFBaseResult result) {
                        super.onSuccess(result);
                        dismissLoading();
                        // On a non-10000 code the screen stays open and shows the server message,
                        // so the driver can try again. Only a 10000 reply shows the success toast
                        // and closes the screen.
                        if (result.getCode() != 10000) { showToast(result.getCodeMessage()); return; }
                        showSuccessToast(result.getCodeMessage());
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        dismissLoading();
                        showToast(message);
                    }
                });
            }
        });
    }

    private void didOrderType() {
        tv_order_type.setText(mYGSNewOrderDetailData.getOrder().getOrder_type_name());
        // The type text is forced to dark grey here regardless of any colour set in the layout.
        tv_order_type.setTextColor(Color.parseColor("#333333"));
    }

    private void didCarType() {
        tv_order_car_type.setText(mYGSNewOrderDetailData.getOrder().getCar_type_name());
    }

    private void didOrderLabel() {
        // When order_feature is null, both labels are hidden. Otherwise the VIP label and the
        // direct-route label each follow their own flag.
        if (mYGSNewOrderDetailData.getOrder_feature() != null) {
            tv_label_vip.setVisibility(mYGSNewOrderDetailData.getOrder_feature().isVip() ? View.VISIBLE : View.GONE);
            tv_label_direct_route.setVisibility(mYGSNewOrderDetailData.getOrder_feature().isOn_the_way_order() ? View.VISIBLE : View.GONE);
        } else {
            tv_label_vip.setVisibility(View.GONE);
            tv_label_direct_route.setVisibility(View.GONE);
        }
    }

    private void didUserCarDate() {
        // The same use_time string is passed to two date utilities, one producing the month-day
        // text and the other the weekday text.
        String oringinStr = mYGSNewOrderDetailData.getOrder().getUse_time();
        String dateStr = YGSDateTimeUtils.getDateWithMonthDay(oringinStr);
        String weekStr = YGSDateTimeUtils.getWeekWithTime(oringinStr);
        tv_date.setText(dateStr);
        tv_week.setText(weekStr);
    }

    private void didFlightNumber() {
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the flight number
        // view instead of showing blank text.
        if (!TextUtils.isEmpty(mYGSNewOrderDetailData.getOrder().getFlight_number())) {
            tv_order_flight_number.setText(mYGSNewOrderDetailData.getOrder().getFlight_number());
            tv_order_flight_number.setVisibility(View.VISIBLE);
        } else {
            tv_order_flight_number.setVisibility(View.GONE);
        }
    }

    private void didOrdermMileage() {
        tv_distance.setText(mYGSNewOrderDetailData.getOrder().getMileage());
    }

    private void didOrderPrice() {
        tv_price.setText(mYGSNewOrderDetailData.getOrder().getPrice());
    }

    private void didOrightAddress() {
        // The whole origin row is hidden, not just its text, when the start address is null or
        // empty. The destination and remark rows below follow the same rule.
        if (!TextUtils.isEmpty(mYGSNewOrderDetailData.getOrder().getStart_address())) {
            ll_origin_address.setVisibility(View.VISIBLE);
            tv_origin_address.setText(mYGSNewOrderDetailData.getOrder().getStart_address());
        } else {
            ll_origin_address.setVisibility(View.GONE);
        }
    }

    private void didDestinationAddress() {
        if (!TextUtils.isEmpty(mYGSNewOrderDetailData.getOrder().getEnd_address())) {
            ll_destination_address.setVisibility(View.VISIBLE);
            tv_destination_address.setText(mYGSNewOrderDetailData.getOrder().getEnd_address());
        } else {
            ll_destination_address.setVisibility(View.GONE);
        }
    }

    private void didRemark() {
        if (!TextUtils.isEmpty(mYGSNewOrderDetailData.getOrder().getRemark())) {
            ll_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(mYGSNewOrderDetailData.getOrder().getRemark());
        } else {
            ll_remark.setVisibility(View.GONE);
        }
    }

    private void didReward() {
        // The reward row needs all four conditions: order_feature present, the risk-order flag
        // set, risk_order present, and priority_number above zero. For example, a risk order with
        // priority_number 0 keeps the row hidden.
        if (mYGSNewOrderDetailData.getOrder_feature() != null && mYGSNewOrderDetailData.getOrder_feature().isRisk_order() && mYGSNewOrderDetailData.getRisk_order() != null && mYGSNewOrderDetailData.getRisk_order().getPriority_number() > 0) {
            ll_reward.setVisibility(View.VISIBLE);
            tv_reward.setText(mYGSNewOrderDetailData.getRisk_order().getPriority_desc());
        } else {
            ll_reward.setVisibility(View.GONE);
        }
    }

    /**
     * Starts false, and stays false when driver_interest is null or has_priority is false. In
     * those cases the toggle row is hidden and acceptOrder receives 0.
     */
    private boolean usePriorityEnable = false;

    private void didSetRewardEnable() {
        // The toggle row appears only when the driver has priority available. Its starting state
        // and icon then come from priority_selected.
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

    private void didInitMap() {
        // The map object is fetched only once and kept in aMap for later marker, polyline and
        // camera calls.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // Scaling and zooming stay centred on the map or screen, while tilt, rotation and the zoom
        // buttons are turned off.
        aMap.getUiSettings().setGestureScaleByMapCenter(true);
        aMap.getUiSettings().setZoomInByScreenCenter(true);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.setOnMapLoadedListener(this);
    }

    /**
     * Runs only from onMapLoaded, and returns quietly if the order data or the map is missing. The
     * coordinates are strings passed to Double.parseDouble. A non-numeric value throws
     * NumberFormatException, and a null one throws NullPointerException.
     */
    private void didMapOperation() {
        if (mYGSNewOrderDetailData != null && mYGSNewOrderDetailData.getOrder() != null) {
            if (aMap != null) {
                // Order type 4 gets only a start marker and an immediate camera move. Every other
                // type gets start and end markers plus a driving-route request, and the camera
                // moves later in onDriveRouteSearched.
                if (mYGSNewOrderDetailData.getOrder().getOrder_type() != 4) {//绘制起点到终点的规划路线
                    LatLonPoint startPoint = new LatLonPoint(Double.parseDouble(mYGSNewOrderDetailData.getOrder().getStart_lat()), Double.parseDouble(mYGSNewOrderDetailData.getOrder().getStart_lng()));
                    LatLonPoint endPoint = new LatLonPoint(Double.parseDouble(mYGSNewOrderDetailData.getOrder().getEnd_lat()), Double.parseDouble(mYGSNewOrderDetailData.getOrder().getEnd_lng()));
                    LatLng startLatLng = new LatLng(Double.parseDouble(mYGSNewOrderDetailData.getOrder().getStart_lat()), Double.parseDouble(mYGSNewOrderDetailData.getOrder().getStart_lng()));
                    LatLng endLatLng = new LatLng(Double.parseDouble(mYGSNewOrderDetailData.getOrder().getEnd_lat()), Double.parseDouble(mYGSNewOrderDetailData.getOrder().getEnd_lng()));
                    addMarkerWithMap(startLatLng, R.drawable.icon_js_dtzq, "起点");
                    addMarkerWithMap(endLatLng, R.drawable.icon_js_dtzz, "终点");
                    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
                    // The query uses the drive strategy from YGSLbsUtils, with no waypoints, no
                    // avoid areas and an empty avoid-road name. The result arrives asynchronously
                    // in onDriveRouteSearched.
                    RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, YGSLbsUtils.getDriveStrategy(), null, null, "");
                    routeSearch.calculateDriveRouteAsyn(query);
                } else {//只标记起点
                    LatLng startLatLng = new LatLng(Double.parseDouble(mYGSNewOrderDetailData.getOrder().getStart_lat()), Double.parseDouble(mYGSNewOrderDetailData.getOrder().getStart_lng()));
                    addMarkerWithMap(startLatLng, R.drawable.icon_js_dtzq, "起点");
                    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder().include(startLatLng);
                    // The bounds hold a single point, so this only centres on the start. The left
                    // and right padding are 100 raw pixels and the top is 100 dp converted to
                    // pixels. The bottom is 50 dp when the priority toggle is shown, otherwise 100
                    // raw pixels, which keeps the marker clear of that row.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(), 100, 100, YGFScreenUtil.dip2px(mContext, 100.0F), mYGSNewOrderDetailData.getDriver_interest() != null && mYGSNewOrderDetailData.getDriver_interest().isHas_priority() ? YGFScreenUtil.dip2px(mContext, 50.0F) : 100));
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected YGFIPresenter getImpPresenter() {
        return null;
    }

    @Override
    public void onMapLoaded() {
        didMapOperation();
    }

    private void addMarkerWithMap(LatLng originLatLng, int icon, String title) {
        // Markers are skipped when the map object is null rather than failing. The title text is
        // what the marker shows when tapped.
        if (aMap != null) {

            aMap.addMarker(new MarkerOptions().position(originLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(icon)).title(title));
        }
    }

    /**
     * Only driving routes are requested, so this callback and the ride and walk ones have no work
     * to do.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        // 1000 is AMap's success code. On any other code, or on empty results, nothing is drawn
        // and the camera is left where it is.
        if (i == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    List<DrivePath> paths = driveRouteResult.getPaths();
                    // Only the first returned path is drawn, even when the search returns several
                    // alternatives.
                    DrivePath drivePath = paths.get(0);
                    if (drivePath != null) {
                        if (drivePath.getSteps() != null && drivePath.getSteps().size() > 0) {
                            List<DriveStep> driveStepList = drivePath.getSteps();
                            List<LatLonPoint> middlePoints = new ArrayList<>();
                            // The polylines of every step are joined in step order into one list.
                            // Null steps are skipped, so the line runs continuously from start to
                            // end.
                            for (int j = 0; j < driveStepList.size(); j++) {
                                DriveStep step = driveStepList.get(j);
                                if (step != null) {
                                    middlePoints.addAll(step.getPolyline());
                                }
                            }
                            List<LatLng> polyline = new ArrayList<>();
                            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                            // Each point is converted from the search type to the map type, and
                            // the same loop adds it to both the line and the bounds. This makes
                            // the camera fit exactly the drawn route.
                            for (int k = 0; k < middlePoints.size(); k++) {
                                LatLonPoint latLonPoint = middlePoints.get(k);
                                LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                                polyline.add(latLng);
                                boundsBuilder.include(latLng);
                            }
                            PolylineOptions polylineOptions = new PolylineOptions();
                            // The width is given in dp and converted to pixels, so the 8 dp line
                            // keeps the same look across screen densities.
                            polylineOptions.width(YGFScreenUtil.dip2px(this, 8.0F));
                            polylineOptions.color(Color.parseColor("#4ccc8f"));
                            polylineOptions.addAll(polyline);
                            aMap.addPolyline(polylineOptions);
                            // The bottom padding is 50 pixels plus the converted extra amount. If
                            // dip2px scales by a density of 2, a visible toggle gives 50 + 100 =
                            // 150 pixels and a hidden one gives 50 + 10 = 60 pixels.
                            int mapExtralPadding = YGFScreenUtil.dip2px(this, ll_reward_control.getVisibility() == View.VISIBLE ? 50.0F : 5.0F);
                            // The padding runs left 100, right 100, top 150, then the computed
                            // bottom value, all in pixels around the route bounds.
                            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(), 100, 100, 150, 50 + mapExtralPadding));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view's resources after the activity is torn down. It also cancels
        // outstanding network calls tagged "poolRequestTag".
        mMapView.onDestroy();
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("poolRequestTag");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AMap's MapView needs the activity lifecycle forwarded to it by hand. This resume call,
        // with the pause, save-state and destroy calls, keeps it in step with the screen.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the map view's state in the same bundle that getSaveBundle later passes back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }
}
