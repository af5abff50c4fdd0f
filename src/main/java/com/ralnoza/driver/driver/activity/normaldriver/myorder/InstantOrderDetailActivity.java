/*
 * Drives one ride order through its in-progress stages on a map screen: it loads the order, shows
 * the leg being driven, and advances the order when the driver completes the slide control. Each
 * onResume fetches the order again, and refreshData then fills the panels, redraws the car marker
 * and plans a driving route from the current global position. The status is held twice.
 * data.status is what the slider callback reads, and the status field is a copy made in
 * refreshData that navigation and route refresh read. Each successful server call advances the
 * status locally: 1 becomes 101, 101 becomes 2, and finishing sets 3 and opens the bill screen.
 * Location fixes animate the car marker, and every sixth fix plans the route again.
 */
package com.ralnoza.driver.driver.activity.normaldriver.myorder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.InstantOrderDetailBean;
import com.ralnoza.driver.driver.bean.InstantOrderDetailModel;
import com.ralnoza.driver.driver.instantcar.OrderFinishInstantBean;
import com.ralnoza.driver.driver.instantcar.SendBillActivity;
import com.ralnoza.driver.driver.instantcar.activity.InstantGpsNaviActivity;
import com.ralnoza.driver.driver.instantcar.activity.InstantServingOrderDetail;
import com.ralnoza.driver.driver.instantcar.amap.util.AMapUtil;
import com.ralnoza.driver.driver.instantcar.amap.util.ToastUtil;
import com.ralnoza.driver.driver.instantcar.model.BaseBeanInstant;
import com.ralnoza.driver.driver.instantcar.service.TraceService;
import com.ralnoza.driver.driver.instantcar.startroute.StartAddressDrivingRouteOverlay;
import com.ralnoza.driver.driver.instantcar.vollery.JRYGRequestManager;
import com.ralnoza.driver.driver.instantcar.vollery.ResultListenerInstance;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.utils.JumpNaviUtils;
import com.ralnoza.driver.driver.utils.SendMsgUtils;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.driver.view.dialog.CustomDialogCancelAble;
import com.ralnoza.driver.driver.view.promptlibrary.PromptDialog;
import com.ralnoza.driver.driver.view.scrollview.CustomSlideToUnlockView;
import com.m7.imkfsdk.OnlineServiceManagement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.litepal.crud.DataSupport;

/**
 * Serves as its own map info window adapter so the car marker can show a bubble with the remaining
 * route distance and time.
 */
public class InstantOrderDetailActivity extends BaseActivity implements AMap.InfoWindowAdapter {

    private RequestQueue requestQueue;
    /**
     * Comes from the "orderId" intent extra and stays 0 when the extra is absent. Every request
     * sends it as a decimal string.
     */
    private int orderId;
    /**
     * Replaced only when a detail response carries non-null data. Until then it is null, which the
     * slider, navigation and phone handlers check for.
     */
    private InstantOrderDetailModel data;
    private TextView view_header_back;
    private TextView view_header_content;
    private TextView view_header_right_txt;
    private TextView tv_go_to_start_address;
    private TextView tv_evaluate_time;
    private TextView tv_go_to_end_address;
    private TextView tv_navi;
    private TextView tv_start_address;
    private TextView tv_end_address;
    private TextView tv_name;
    private ImageView iv_head;
    private View iv_phone;
    private LinearLayout ll_go_to_start_address;
    private LinearLayout ll_go_to_end_address;
    private CustomSlideToUnlockView btn_sliding;
    /**
     * Copy of data.status made in refreshData. startNavi and the location listener read this copy,
     * while the slider reads data.status directly.
     */
    private int status;
    /**
     * One TraceService intent that startTraceService and stopTrace both use to start and stop the
     * same service.
     */
    private Intent intent;
    private CustomDialogCancelAble dialog;
    private DisplayImageOptions options;
    /**
     * Reused buffer for the two-point path of each marker animation. smooth clears it on every
     * fix.
     */
    ArrayList<LatLng> latLngs = new ArrayList<>();
    private View smoothMarkerWindow;
    private TextView tv_distance;
    /**
     * The first planned path's distance, stored with duration by the route callback. showDistance
     * writes nothing while both are still 0.
     */
    private int distance;
    private int duration;
    private StartAddressDrivingRouteOverlay drivingRouteOverlay;
    private View ll_fdx;
    private View iv_zxkf;
    private MapView mapView;
    private AMap aMap;
    /**
     * Set once the map reports it has loaded. Until then location fixes only move the car marker
     * and never plan a route.
     */
    private boolean isMapLoaded;
    private PromptDialog promptDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_instant_order_detail;
    }


    @Override
    public void getLastPageBundle() {
        // A missing intent or missing extra leaves orderId at 0.
        Intent intent = getIntent();
        if (null != intent) {
            orderId = intent.getIntExtra("orderId", 0);
        }
    }

    @Override
    public void getSaveBundle(Bundle savedInstanceState) {
        super.getSaveBundle(savedInstanceState);
        // The map view is looked up and created here with the saved state because initMapSetting,
        // called from initView, reads mapView. This hook must therefore run before initView.
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        view_header_back = (TextView) this.findViewById(R.id.view_header_back);
        view_header_right_txt = (TextView) this.findViewById(R.id.view_header_right_txt);
        view_header_content = (TextView) this.findViewById(R.id.view_header_content);
        tv_go_to_start_address = (TextView) this.findViewById(R.id.tv_go_to_start_address);
        tv_evaluate_time = (TextView) this.findViewById(R.id.tv_evaluate_time);
        tv_go_to_end_address = (TextView) this.findViewById(R.id.tv_go_to_end_address);
        tv_navi = (TextView) this.findViewById(R.id.tv_navi);
        tv_start_address = (TextView) this.findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) this.findViewById(R.id.tv_end_address);
        tv_name = (TextView) this.findViewById(R.id.tv_name);
        iv_head = (ImageView) this.findViewById(R.id.iv_head);
        iv_phone = this.findViewById(R.id.iv_phone);
        ll_go_to_start_address = (LinearLayout) this.findViewById(R.id.ll_go_to_start_address);
        ll_go_to_end_address = (LinearLayout) this.findViewById(R.id.ll_go_to_end_address);
        btn_sliding = (CustomSlideToUnlockView) this.findViewById(R.id.btn_sliding);
        ll_fdx = this.findViewById(R.id.ll_fdx);
        iv_zxkf = this.findViewById(R.id.iv_zxkf);
        initMapSetting();
    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        view_header_right_txt.setOnClickListener(this);
        tv_navi.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
        ll_fdx.setOnClickListener(this);
        iv_zxkf.setOnClickListener(this);
        // aMap is assigned in initView, so this listener setup requires initView to have run
        // first.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                smooth(location);
                // 每6次定位刷新一次路线
                if (i % 6 == 0) {
                    if (isMapLoaded) {
                        if (status == 101 || status == 2) {
                            setToStartOrEndRoute(true);
                        } else if (status == 1) {
                            setToStartOrEndRoute(false);
                        }
                    }
                }
                i++;
            }
        });
        this.aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                isMapLoaded = true;
            }
        });
        btn_sliding.setmCallBack(new CustomSlideToUnlockView.CallBack() {
            @Override
            public void onSlide(int distance) {

            }

            @Override
            public void onUnlocked() {
                // The slide only acts once an order has loaded. Otherwise the control is reset so
                // the driver can slide again.
                if (data == null) {
                    PromptManager.showTextDialog(activity, "未获取到订单信息");
                    btn_sliding.resetView();
                    return;
                }
                // This reads the server-side status held in data, not the status field. Each
                // branch sends one server call that, on success, advances the status by one stage.
                int status = data.status;
                if (status == 1) {
                    arriveStart();
                } else if (status == 101) {
                    haveReceiveCustomer();
                } else if (status == 2) {
                    arriveEnd();
                } else {
                    PromptManager.showTextDialog(activity, "订单状态有误,请退出重进");
                    btn_sliding.resetView();
                }
            }
        });
    }

    @Override
    public void initData() {
        view_header_right_txt.setVisibility(View.VISIBLE);
        view_header_right_txt.setText("订单详情");
        dialog = new CustomDialogCancelAble(activity);
        requestQueue = GlobalVariable.getInstance().getRequestQueue();
        // A longitude of 0 or less is treated as no position yet, and the driver is only warned
        // with a toast. Nothing is blocked.
        if (GlobalVariable.getInstance().Lng <= 0) {
            PromptManager.showToast(context, "为保证正常服务,请在设置中打开定位权限");
        }
        intent = new Intent(context, TraceService.class);
        // Avatars with an empty URI show the placeholder drawable, and they are cached in both
        // memory and disk.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.headplacehold)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        promptDialog = new PromptDialog(this);
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // The order is fetched on every resume, so returning from navigation, the detail screen or
        // a call shows the current server state.
        requestOrderInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void destroy() {
        // The route overlay is removed so its lines and markers are released together with the map
        // view.
        mapView.onDestroy();
        thread = null;
        if (drivingRouteOverlay != null) {
            drivingRouteOverlay.removeFromMap();
            drivingRouteOverlay = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view needs the same state bundle so it can restore itself in onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.view_header_back://左上
                break;
            case R.id.view_header_right_txt://右上

                // Passes the current order to the detail screen. data may still be null if loading
                // has not finished.
                Intent intent1 = new Intent(context, InstantServingOrderDetail.class);
                intent1.putExtra("InstantOrderDetailModel", data);
                startActivity(intent1);
                break;
            case R.id.tv_navi://导航
                startNavi();
                break;
            case R.id.iv_phone:
                if (data == null || TextUtils.isEmpty(data.passengerMobile)) {
                    Toast.makeText(context, "没有获取到客人电话", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // Request code 100 ties the result to the methods annotated with requestCode 100:
                // doCall on grant and doFailCall on denial.
                PermissionGen.with(activity)
                        .addRequestCode(100)
                        .permissions(Manifest.permission.CALL_PHONE)
                        .request();
                break;
            case R.id.ll_fdx:
                if (data != null && !TextUtils.isEmpty(data.passengerMobile)) {
                    // Opens an SMS to the passenger with an empty message body.
                    SendMsgUtils.sendSMS(this, "", data.passengerMobile);
                } else {
                    Toast.makeText(context, "没有获取到客人电话", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_zxkf:
                // localUserModel belongs to the base activity. Without it the online-service
                // button does nothing.
                if (localUserModel != null)
                    OnlineServiceManagement.getInstance()
                            .startOnlineService(this, localUserModel.getLoginId(), localUserModel.getName());
                break;
            default:
                break;
        }
    }

    private void startNavi() {
        if (data == null) {
            PromptManager.showToast(context, "获取订单详情失败,请退出重新获取");
            return;
        }
        double toLat;
        double toLng;
        String toLocation;
        // The target follows the status field. Status 1 goes to the pickup point, statuses 101 and
        // 2 go to the destination, and any other value stops with an error dialog.
        if (status == 1) {
            toLat = data.orderBeginLatitude;
            toLng = data.orderBeginLongitude;
            toLocation = data.orderBeginLocation;
        } else if (status == 101 || status == 2) {
            toLat = data.orderEndLatitude;
            toLng = data.orderEndLongitude;
            toLocation = data.orderEndLocation;
        } else {
            PromptManager.showTextDialog(activity, "订单状态有误,请退出重进");
            return;
        }
        // The chosen target is handed to an external navigation app through JumpNaviUtils, which
        // receives promptDialog for its prompts.
        JumpNaviUtils.openNaviApp(context, activity, toLocation, toLat, toLng, promptDialog);
    }

    private void startInnerNavi() {
        Intent intent = new Intent(context, InstantGpsNaviActivity.class);
        intent.putExtra("InstantOrderDetailModel", data);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    private void initMapSetting() {
        aMap = mapView.getMap();
        // The style file is copied and its path set before custom styling is enabled, so the style
        // is in place when it is turned on.
        setMapCustomStyleFile(this);
        aMap.setMapCustomEnable(true);
        final MyLocationStyle myLocationStyle = new MyLocationStyle();
        aMap.setMyLocationEnabled(true);
        // The location style is applied on a separate thread. showMyLocation(false) hides the
        // built-in position dot, so the car marker is the only position shown.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                aMap.setMyLocationStyle(myLocationStyle.myLocationType(5)
                        .interval(3000).showMyLocation(false));
            }
        });
        thread.start();
        // With this activity as the adapter, getInfoContents supplies the bubble for the car
        // marker.
        aMap.setInfoWindowAdapter(this);
        aMap.getUiSettings().setGestureScaleByMapCenter(true);
        aMap.getUiSettings().setZoomInByScreenCenter(true);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomPosition(1);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    private void requestOrderInfo() {
        // The loading dialog stays up until either callback dismisses it.
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId + "");
        String url = "https://service.api.example/driver/order/detial";
        JRYGRequestManager.getInstance().requestNetwork(requestQueue, context,
                InstantOrderDetailBean.class, url, "/driver/order/detial", map, new ResultListenerInstance<InstantOrderDetailBean>() {
            @Override
            public void getData(InstantOrderDetailBean response) {
                dialog.dismiss();
                // A null response or null data dismisses the dialog and leaves the previous order
                // and screen as they were.
                if (response != null) {
                    if (response.data != null) {
                        data = response.data;
                        refreshData();
                    }
                }
            }

            @Override
            public void error(VolleyError error) {
                dialog.dismiss();
                PromptManager.showToast(context, "获取订单详情失败，请重新进入获取");
            }
        });
    }


    private void arriveStart() {
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId + "");
        // The current position comes from the global Lng/Lat values, not from this map's location
        // callback.
        map.put("presentLongitude", GlobalVariable.getInstance().Lng + "");
        map.put("presentLatitude", GlobalVariable.getInstance().Lat + "");
        String url = "https://service.api.example/driver/order/arrive";
        JRYGRequestManager.getInstance().requestNetwork(requestQueue, context,
                BaseBeanInstant.class, url, "/driver/order/arrive", map, new ResultListenerInstance<BaseBeanInstant>() {
            @Override
            public void getData(BaseBeanInstant response) {
                dialog.dismiss();
                if (response != null) {
                    // Any non-null response counts as success here. The status moves from 1 to 101
                    // locally without a refetch.
                    refreshOrderStatus();
                }
            }

            @Override
            public void error(VolleyError error) {
                dialog.dismiss();
                // The slider is reset on failure so the driver can retry the same step.
                btn_sliding.resetView();
                PromptManager.showToast(context, "更新订单状态失败，请稍后重新操作");
            }
        });
    }

    private void haveReceiveCustomer() {
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId + "");
        // The start point is reported as text as well as coordinates, all taken from the global
        // values.
        map.put("beginLocation", GlobalVariable.getInstance().driverLocation);
        map.put("beginLongitude", GlobalVariable.getInstance().Lng + "");
        map.put("beginLatitude", GlobalVariable.getInstance().Lat + "");
        String url = "https://service.api.example/driver/order/receive";
        JRYGRequestManager.getInstance().requestNetwork(requestQueue, context,
                BaseBeanInstant.class, url, "/driver/order/receive", map, new ResultListenerInstance<BaseBeanInstant>() {
            @Override
            public void getData(BaseBeanInstant response) {
                dialog.dismiss();
                if (response != null) {
                    // refreshOrderStatus moves the status from 101 to 2. Through refreshData, that
                    // also starts the trace service. The external navigator is then opened toward
                    // the destination.
                    refreshOrderStatus();
                    JumpNaviUtils.openNaviApp(context, activity, data.orderEndLocation, data.orderEndLatitude, data.orderEndLongitude, promptDialog);
                }
            }

            @Override
            public void error(VolleyError error) {
                dialog.dismiss();
                btn_sliding.resetView();
                PromptManager.showToast(context, "更新订单状态失败，请稍后重新操作");
            }
        });
    }


    private void arriveEnd() {
        // Tracing is stopped first, and then the locally stored track points for this order are
        // read and sent with the finish request.
        stopTrace();
        List<com.ralnoza.driver.driver.instantcar.model.Location> locations = DataSupport.where("orderId=?", orderId + "")
                .find(com.ralnoza.driver.driver.instantcar.model.Location.class);
        // If no track points are stored, a single point is sent instead, holding the current
        // position and a timestamp in whole seconds. For example, 12345678 ms becomes 12345.
        if (locations.size() == 0) {
            locations.add(new com.ralnoza.driver.driver.instantcar.model.Location(orderId, GlobalVariable.getInstance().Lng, GlobalVariable.getInstance().Lat, (int) (System.currentTimeMillis()/1000)));
        }
        // The points are serialised with fastjson into one JSON string, which goes in the form
        // field "points".
        String pointsJson = JSON.toJSONString(locations);
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId + "");
        map.put("points", pointsJson);
        map.put("realEndLocation", GlobalVariable.getInstance().driverLocation);
        map.put("realEndLongitude", GlobalVariable.getInstance().Lng + "");
        map.put("realEndLatitude", GlobalVariable.getInstance().Lat + "");
        String url = "https://service.api.example/driver/order/finish";
        JRYGRequestManager.getInstance().requestNetwork(requestQueue, context, OrderFinishInstantBean.class,
                url, "/driver/order/finish", map, new ResultListenerInstance<OrderFinishInstantBean>() {

                    @Override
                    public void getData(OrderFinishInstantBean response) {
                        dialog.dismiss();
                        if (response != null) {
                            if (response.data != null) {
                                // Marks the order finished locally, opens the bill screen for this
                                // order, and removes this activity from the activity manager.
                                data.status = 3;
                                Intent intent = new Intent(context, SendBillActivity.class);
                                intent.putExtra("orderId", orderId);
                                startActivity(intent);
                                ActivityManager.getInstance().removeActivity(activity);
                                return;
                            }
                        }
                        // Reached when the response or its data is null. It is handled like a
                        // network error, so the driver can slide again.
                        btn_sliding.resetView();
                        PromptManager.showToast(context, "更新订单状态失败，请稍后重新操作");
                    }

                    @Override
                    public void error(VolleyError error) {
                        dialog.dismiss();
                        btn_sliding.resetView();
                        PromptManager.showToast(context, "更新订单状态失败，请稍后重新操作");
                    }
                });
    }

    private void stopTrace() {
        // Undoes startTraceService. The global order id returns from orderId to 0 and the location
        // guard flag is cleared.
        GlobalVariable.getInstance().locationGuard = false;
        stopService(intent);
        GlobalVariable.getInstance().serviceOrderIdInstant = 0;
    }

    private void refreshOrderStatus() {
        // Called only after a success response, when data is non-null. Status 1 becomes 101 and
        // 101 becomes 2, and any other value is kept. The slider is reset for the next stage.
        int status = data.status;
        if (status == 1) {
            data.status = 101;
        } else if (status == 101) {
            data.status = 2;
        }
        btn_sliding.resetView();
        refreshData();
    }

    private void refreshData() {
        if (data == null) {
            PromptManager.showTextDialog(activity, "未获取到订单信息");
            return;
        }
        // The status field is updated here, so navigation and route refresh follow the latest
        // order state.
        status = data.status;
        // Status 1 shows the pickup leg. Statuses 101 and 2 show the destination leg with
        // different slider labels. Any other status leaves the screen unchanged.
        if (status == 1) {
            fillData(false);
            btn_sliding.setText("到达约定上车地点");
            view_header_content.setText("去接乘客");
        } else if (status == 101) {
            fillData(true);
            btn_sliding.setText("已接到乘客");
            view_header_content.setText("等待乘客");
        } else if (status == 2) {//行驶中
            fillData(true);
            btn_sliding.setText("到达目的地");
            view_header_content.setText("去送乘客");
            // While the passenger is on board, the phone icon is no longer clickable and tracing
            // starts. Because onResume refetches, each resume in this status calls startService
            // again.
            iv_phone.setClickable(false);
            startTraceService();
        }
    }

    private void startTraceService() {
        // The global order id is set before the service starts, which lets other code see which
        // order is being traced.
        GlobalVariable.getInstance().serviceOrderIdInstant = orderId;
        startService(intent);
    }

    private void fillData(boolean isGoToEnd) {
        // Only one of the two address panels is visible at a time. The estimated arrival time is
        // shown only on the pickup leg.
        if (isGoToEnd) {
            ll_go_to_start_address.setVisibility(View.GONE);
            ll_go_to_end_address.setVisibility(View.VISIBLE);
            tv_go_to_end_address.setText(data.orderEndLocation);
        } else {
            ll_go_to_start_address.setVisibility(View.VISIBLE);
            ll_go_to_end_address.setVisibility(View.GONE);
            tv_go_to_start_address.setText(data.orderBeginLocation);
            String startTime = getStartTime();
            tv_evaluate_time.setText(startTime);
        }
        tv_start_address.setText(data.orderBeginLocation);
        tv_end_address.setText(data.orderEndLocation);
        // data.user must be non-null here, because its head image is read directly.
        ImageLoader.getInstance().displayImage(data.user.headImage, iv_head, options);
        tv_name.setText(data.passengerName);
        // The map is cleared and the car marker rebuilt before a new route is requested, so there
        // are never two routes or two cars on the map.
        creatSmoothMarker();
        setToStartOrEndRoute(isGoToEnd);
    }

    private void setToStartOrEndRoute(boolean isGoToEnd) {
        // 开始搜索路径规划方案
        LatLonPoint mStartPoint;
        LatLonPoint mEndPoint;
        if (isGoToEnd) {
            // LatLonPoint takes latitude first and then longitude. The start is always the global
            // current position, and only the end point depends on the leg.
            mStartPoint = new LatLonPoint(GlobalVariable.getInstance().Lat, GlobalVariable.getInstance().Lng);
            mEndPoint = new LatLonPoint(data.orderEndLatitude, data.orderEndLongitude);
        } else {
            mStartPoint = new LatLonPoint(GlobalVariable.getInstance().Lat, GlobalVariable.getInstance().Lng);
            mEndPoint = new LatLonPoint(data.orderBeginLatitude, data.orderBeginLongitude);
        }

        if (mStartPoint == null) {
            PromptManager.showToast(context, "未获取到当前位置，请在设置中开启权限");
            return;
        }
        if (mEndPoint == null) {
            PromptManager.showToast(context, "未获取到订单起点或终点经纬度，无法正常显示地图");
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // Default driving mode, with no waypoints, no areas to avoid and an empty road to avoid.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                RouteSearch.DrivingDefault, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // On success only the first returned path is used. A non-success code shows the
                // SDK error text, and an empty result shows the no-result message.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            final DriveRouteResult mDriveRouteResult = result;
                            final DrivePath drivePath = mDriveRouteResult.getPaths()
                                    .get(0);
                            // The path's distance and duration are truncated to ints and shown in
                            // the car bubble before the overlay is drawn.
                            distance = (int) drivePath.getDistance();
                            duration = (int) drivePath.getDuration();
                            showDistance();
                            // The previous route overlay is removed before it is replaced, so
                            // refreshes every sixth fix do not stack routes.
                            if (drivingRouteOverlay != null) {
                                drivingRouteOverlay.removeFromMap();
                            }
                            drivingRouteOverlay = new StartAddressDrivingRouteOverlay(context,
                                    aMap, drivePath,
                                    mDriveRouteResult.getStartPos(),
                                    mDriveRouteResult.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.isStartMarkerVisible(false);
                            // The end icon depends on the leg: one drawable for the destination
                            // and another for the pickup point. The overlay's own start marker is
                            // hidden because the car marker already marks the start.
                            if (isGoToEnd) {
                                drivingRouteOverlay.setEndBitmapDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_js_dtzz));
                            } else {
                                drivingRouteOverlay.setEndBitmapDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_js_dtzq));
                            }
                            drivingRouteOverlay.addToMap();
                        } else if (result != null && result.getPaths() == null) {
                            ToastUtil.show(context, R.string.no_result);
                        }
                    } else {
                        ToastUtil.show(context, R.string.no_result);
                    }
                } else {
                    ToastUtil.showerror(context, errorCode);
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        // The search runs asynchronously, so distance, duration and the overlay update only when
        // the callback arrives.
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    private void creatSmoothMarker() {
        // clear() removes every overlay on the map, including the previous route and car marker.
        // The cached bubble view is dropped so getInfoContents inflates and binds it again.
        aMap.clear();
        if (smoothMarkerWindow != null) {
            smoothMarkerWindow.destroyDrawingCache();
            smoothMarkerWindow = null;
        }
        if (smoothMarkerCar != null) {
            smoothMarkerCar.destroy();
            smoothMarkerCar = null;
        }
        smoothMarkerCar = new SmoothMoveMarker(aMap);
        smoothMarkerCar.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_car));//设置小车图标
        List<LatLng> latLngList = new ArrayList<>();
        // The car starts as a one-point path at the global position, so the first location fix
        // animates from there.
        latLngList.add(new LatLng(GlobalVariable.getInstance().Lat, GlobalVariable.getInstance().Lng));
        smoothMarkerCar.setPoints(latLngList);//设置当前位置
        // Anchored at bottom-centre so the icon's base sits on the coordinate. The title is the
        // key that getInfoContents matches, and showInfoWindow makes the distance bubble appear at
        // once.
        smoothMarkerCar.getMarker().setAnchor(0.5f, 1f);
        smoothMarkerCar.getMarker().setTitle("smoothMarkerCar");
        smoothMarkerCar.getMarker().showInfoWindow();
    }

    private SmoothMoveMarker smoothMarkerCar;
    /**
     * Counts location fixes for the route refresh in the location listener. It is never reset.
     */
    private int i;

    /**
     * Animates the car from where it currently is to the new fix. Fixes that arrive before the
     * marker exists are ignored.
     */
    private void smooth(Location location) {
        if (smoothMarkerCar != null) {
            latLngs.clear();
            LatLng carPosition = smoothMarkerCar.getPosition();
            latLngs.add(carPosition);
            LatLng endLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            latLngs.add(endLatLng);
            float speed = location.getSpeed();
            // Android reports speed in metres per second, so multiplying by 3.6 gives km/h. For
            // example, 3 m/s is 10.8 km/h, which falls in the under-15 branch and sets a duration
            // of 15.
            double speedKm = speed * 3.6;
            smoothMarkerCar.setPoints(latLngs);
            // Slower speeds get longer animation durations: 900 when stopped, 200 below 8 km/h, 15
            // below 15 km/h, and 10 otherwise.
            if (speedKm == 0) {
                smoothMarkerCar.setTotalDuration(900);
            } else if (speedKm < 8) {
                smoothMarkerCar.setTotalDuration(200);
            } else if (speedKm < 15) {
                smoothMarkerCar.setTotalDuration(15);
            } else {
                smoothMarkerCar.setTotalDuration(10);
            }
            smoothMarkerCar.startSmoothMove();
        }
    }

    private Thread thread;

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame, with the content coming from
        // getInfoContents.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = null;
        // Only the car marker gets a custom view. The view is inflated once and reused until
        // creatSmoothMarker discards it, and any other marker gets null.
        if (marker.getTitle().equals("smoothMarkerCar")) {
            if (smoothMarkerWindow == null) {
                smoothMarkerWindow = getLayoutInflater().inflate(R.layout.custom_info_window_smooth_marker, null);
                renderSmoothMarker(marker, smoothMarkerWindow);
            }
            view = smoothMarkerWindow;
        }
        return view;
    }

    private void renderSmoothMarker(Marker marker, View smoothMarkerWindow) {
        // Binds only the distance label. showDistance writes into it after each route result.
        tv_distance = (TextView) smoothMarkerWindow.findViewById(R.id.tv_distance);
    }

    private void showDistance() {
        if (data == null) {
            PromptManager.showTextDialog(activity, "未获取到订单信息");
            return;
        }
        // Skips the update while no route result has been stored yet.
        if (distance == 0 && duration == 0) {
            return;
        }
        // Formatted by AMapUtil as a readable length and time, separated by four spaces.
        tv_distance.setText(AMapUtil.getFriendlyLength(distance) + "    " + AMapUtil.getFriendlyTime(duration));
    }


    /**
     * 获取预计到达时间
     *
     * @return
     */
    private String getStartTime() {
        // An unparsable or missing time gives an empty label instead of an error.
        Date date = Utils.getDate(data.time.preArriveTime);
        return date != null ? Utils.getStringFormatTimeHourMinate(date)
                : "";
    }

    /**
     * Runs when CALL_PHONE is granted for request code 100. It asks for confirmation, showing the
     * passenger's number, before calling.
     */
    @PermissionSuccess(requestCode = 100)
    public void doCall() {
        CommonLog.d("permissionCall-打电话");
        showConfirmDialog(data.passengerMobile,
                "呼叫", "取消", new ConfirmDialog.OnConfirmListener() {

                    @Override
                    public void onConfirm(ConfirmDialog confirmDialog) {
                        Intent intent = new Intent();
                        // ACTION_CALL with a tel: URI starts the call directly, which is why the
                        // permission was requested first.
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + data.passengerMobile));
                        startActivity(intent);
                    }
                });
    }

    @PermissionFail(requestCode = 100)
    private void doFailCall() {
        CommonLog.d("notPermissionCall-没有打电话权限");
        PromptManager.showToast(getApplicationContext(), "没有打电话权限");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionGen, which calls the annotated method matching request
        // code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 设置个性化地图config文件路径
     */
    private void setMapCustomStyleFile(Context context) {
        // The style asset is copied into internal storage because the map is given a file path,
        // not an asset stream.
        String styleName = "mystyle_sdk_1501831732_0100.data";
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        String filePath = null;
        try {
            inputStream = context.getAssets().open(styleName);
            // The buffer is sized by available(), and the asset is read with a single read call.
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            filePath = context.getFilesDir().getAbsolutePath();
            File file = new File(filePath + "/" + styleName);
            // Any earlier copy is deleted and recreated, so the file always matches the bundled
            // asset.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(b);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path is set after the try block, so it is set even when the copy failed.
        aMap.setCustomMapStylePath(filePath + "/" + styleName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. The activity is removed only when
        // promptDialog.onBackPressed() returns true, so otherwise the key press goes to the dialog
        // and the screen stays.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (promptDialog.onBackPressed())
                ActivityManager.getInstance().removeActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
