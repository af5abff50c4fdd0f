/*
 * Reads two coordinate pairs from the intent, places markers and frames both points. It then asks
 * RouteSearch for a driving route asynchronously and draws the first path returned, with its
 * distance and time. The MapView is created in getSaveBundle and initView takes the AMap from it,
 * so those two must run in that order. The lifecycle overrides forward to the MapView.
 */
package com.ralnoza.driver.driver.activity.common.neworder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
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
import com.amap.api.services.route.WalkRouteResult;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.global.Constants;

/**
 * 新订单的路线预览：在地图上标出上车点（DUSE_*）和下车点（AUSE_*），
 * 规划驾车路线并显示全程距离和预计用时。
 */
public class RestRouteShowActivity extends BaseActivity {

    private View view_header_back;
    private TextView view_header_content;
    private TextView tv_route_info;
    private MapView mapView;
    private AMap aMap;
    /**
     * Pickup and drop-off coordinates, filled from the intent in getLastPageBundle; both initData
     * and requestNetwork read them.
     */
    private double startLongitude, startLatitude, endLongitude, endLatitude;

    @Override
    public int getContentViewId() {
        return R.layout.activity_rest_route_show;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to 0, which puts that point at latitude 0, longitude 0.
            startLongitude = intent.getDoubleExtra(Constants.DUSE_LOCATION_LONGITUDE, 0);
            startLatitude = intent.getDoubleExtra(Constants.DUSE_LOCATION_LATITUDE, 0);
            endLongitude = intent.getDoubleExtra(Constants.AUSE_LOCATION_LONGITUDE, 0);
            endLatitude = intent.getDoubleExtra(Constants.AUSE_LOCATION_LATITUDE, 0);
        }
    }

    @Override
    public void getSaveBundle(Bundle savedInstanceState) {
        super.getSaveBundle(savedInstanceState);
        mapView = (MapView) findViewById(R.id.map);
        // MapView.onCreate takes the saved state and has to run before getMap and the other
        // forwarded lifecycle calls.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        view_header_back = findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        tv_route_info = (TextView) findViewById(R.id.tv_route_info);
        aMap = mapView.getMap();
    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);// 基类 onClick 处理返回
    }

    @Override
    public void initData() {
        view_header_content.setText("查看路线");
        LatLng start = new LatLng(startLatitude, startLongitude);
        LatLng end = new LatLng(endLatitude, endLongitude);
        aMap.addMarker(new MarkerOptions().position(start).title("上车点"));
        aMap.addMarker(new MarkerOptions().position(end).title("下车点"));
        LatLngBounds bounds = LatLngBounds.builder().include(start).include(end).build();
        // The camera fits both points with 100px padding on each side, so the markers sit inside
        // the edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 100, 100, 100, 100));
    }

    @Override
    public void requestNetwork() {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(startLatitude, startLongitude), new LatLonPoint(endLatitude, endLongitude));
        // Default driving strategy with no waypoints, avoid areas or avoid road.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                RouteSearch.DrivingDefault, null, null, "");
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // The reply arrives asynchronously, and a finishing activity skips it, so no map
                // or toast work is done.
                if (isFinishing()) {
                    return;
                }
                // Any error, a null result or an empty path list shows the failure toast;
                // otherwise only the first path is drawn.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null
                        && result.getPaths() != null && result.getPaths().size() > 0) {
                    showPath(result.getPaths().get(0));
                } else {
                    PromptManager.showToast(context, "路线规划失败");
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {
            }
        });
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 画出路线并显示距离（米）和用时（秒）
     */
    private void showPath(DrivePath path) {
        PolylineOptions polyline = new PolylineOptions().color(getRColor(R.color.color_fe6813)).width(12);
        // The exact pickup and drop-off coordinates bracket the step points, so the line meets
        // both markers even where the route starts or ends on a nearby road.
        polyline.add(new LatLng(startLatitude, startLongitude));
        for (DriveStep step : path.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                polyline.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        polyline.add(new LatLng(endLatitude, endLongitude));
        aMap.addPolyline(polyline);
        // Meters are shown as kilometers to one decimal, and seconds are rounded up to whole
        // minutes: 12345 m and 1261 s give 12.3 and (1261+59)/60 = 22.
        tv_route_info.setText(String.format("全程约%.1f公里，预计%d分钟",
                path.getDistance() / 1000f, (path.getDuration() + 59) / 60));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs its resume, pause, save and destroy calls forwarded from the activity to
        // manage rendering and state.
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
    public void destroy() {
        // Releases the map when the base class tears the activity down.
        mapView.onDestroy();
    }
}
