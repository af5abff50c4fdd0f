/*
 * An Android test screen that shows an AMap map and exercises two features. The first loads a
 * track file from assets on the application's task dispatcher, splits each record into two
 * coordinate tracks, and draws them as dotted polylines when their buttons are pressed. The second
 * uses the navigation engine: findViews registers the activity as a listener, init success places
 * two fixed markers and asks for a drive route, and route success ranks the returned paths and
 * draws each one as a coloured overlay. The lifecycle overrides forward each state change to the
 * MapView.
 */
package com.ralnoza.driver.test.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.android.jryghq.framework.base.application.TaskDispatcher;
import com.android.jryghq.framework.log.YGFLog;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.util.DisplayUtil;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.ralnoza.driver.R;
import com.ralnoza.driver.YGAApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 路线测试文件.
 */
@Route(path = "/yga/YGATestMapActivity")
public class YGATestMapActivity extends YGFAbsBaseActivity implements AMap.OnMapLoadedListener, AMapNaviListener  {
    /**
     * The map view is looked up twice, in initView and again in findViews, and map is taken from
     * it once.
     */
    MapView mapView;
    AMap map;
    Button textButton;
    Button bindingRoadButton,locationButton;
    com.amap.api.navi.AMapNavi navi;
    /**
     * Navigation start and end lists; onInitNaviSuccess appends to them without clearing, so each
     * success callback adds one more point to each list.
     */
    List<NaviLatLng> startNaviPoints = new ArrayList<>();
    List<NaviLatLng> endNaviPoints = new ArrayList<>();
    /**
     * Points parsed by loadRouteFile: the first track comes from fields 0 and 1 of each record,
     * the second from fields 7 and 8; both lists are cleared at the start of each load.
     */
    List<com.amap.api.maps.model.LatLng> firstTrackPoints = new ArrayList<>();
    List<com.amap.api.maps.model.LatLng> secondTrackPoints = new ArrayList<>();
    /**
     * A non-null value means that track has already been drawn, so the matching draw method
     * returns early; loadRouteFile resets both to null so the next draw adds a fresh polyline.
     */
    PolylineOptions firstTrackLine,secondTrackLine;

    @Override
    protected YGFIPresenter createPresenter() {
        // This screen has no presenter, so null is returned to the base activity.
        return null;
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.activity_test_map_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        mapView = (MapView) findViewById(R.id.mapView);
        bindingRoadButton = (Button) findViewById(R.id.bt_binding_road);
        locationButton = (Button) findViewById(R.id.bt_location);
        textButton = (Button) findViewById(R.id.bt_text);
        // The map is fetched only the first time; clear removes any overlays before the UI
        // settings are applied.
        if (map == null) {
            map = mapView.getMap();
            map.clear();
        }
        // Zoom follows the screen centre, and tilt, rotate and the zoom buttons are switched off,
        // so only pan and pinch-zoom gestures remain.
        map.getUiSettings().setGestureScaleByMapCenter(true);
        map.getUiSettings().setZoomInByScreenCenter(true);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.setOnMapLoadedListener(this);

        // Navigation singleton built with the application context; after addAMapNaviListener, this
        // activity receives the init and route callbacks below, and onDestroy calls destroy on it.
        navi = AMapNavi.getInstance(YGAApplication.getInstance());
        navi.addAMapNaviListener(this);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // MapView needs onCreate with the saved state before it is used; the other lifecycle
        // overrides forward onResume, onPause, onSaveInstanceState and onDestroy in the same way.
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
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
    public void onMapLoaded() {

    }

    /**
     * Adds a marker with the given drawable and title; it does nothing while map is still null.
     */
    private void addMarker(LatLng point, int res, String title) {
        if (map != null) {
            MarkerOptions markOptions = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(res)).title(title);
            map.addMarker(markOptions);
        }
    }

    @Override
    protected void setListeners() {
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map is cleared on the UI thread before loading starts, so old tracks and
                // route overlays disappear; loadRouteFile posts its own camera move and drawing
                // back with runOnUiThread.
                map.clear();
                YGAApplication.getInstance().getTaskDispatcher().dispatch(new TaskDispatcher.Task() {
                    @Override
                    public void run() {
                        loadRouteFile("location.txt");
                    }
                });
            }
        });
        // Draws the first track from the last loaded points; further clicks do nothing until a
        // reload resets firstTrackLine.
        bindingRoadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawFirstTrack();
            }
        });
        // Draws the second track; loadRouteFile already draws it, so this only has an effect when
        // nothing has drawn it since the last reload.
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawSecondTrack();
            }
        });
    }

    /**
     * Reads an asset in which ';' separates records and ',' separates fields. Each non-blank
     * record needs at least nine fields, with longitude before latitude. For example,
     * "109.42,18.29,a,b,c,d,e,109.41,18.30" adds LatLng(18.29, 109.42) to the first track and
     * LatLng(18.30, 109.41) to the second. Blank records, such as the empty piece after a trailing
     * ';', are skipped.
     */
    public void loadRouteFile(String fileName) {
        firstTrackPoints.clear();
        secondTrackPoints.clear();
        firstTrackLine = null;
        secondTrackLine = null;
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open(fileName);
            // The whole asset is read in one call into a buffer sized by available() and decoded
            // as UTF-8.
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            String result = new String(buffer, "utf8");
            String[] strings = result.split(";");
            List<String> files = new ArrayList<String>();

            for (int i = 0; i < strings.length; i++) {
                String res = strings[i];
                String fi = i + "";
                if (TextUtils.isEmpty(res.trim())) {
                    continue;
                }
                String[] splits = res.split(",");

                // A longitude field that is exactly "0" drops that point from the first track; a
                // value such as "0.0" does not match and is parsed.
                if (!"0".equals(splits[0])) {
                    LatLng latLng = new LatLng(Double.parseDouble(splits[1]), Double.parseDouble(splits[0]));
                    firstTrackPoints.add(latLng);
                }
                // The same "0" rule applies to the second track's longitude in field 7.
                if (!"0".equals(splits[7])) {
                    LatLng latLng = new LatLng(Double.parseDouble(splits[8]), Double.parseDouble(splits[7]));
                    // i counts raw split entries, blanks included, so the camera moves only when
                    // the very first entry is a record whose field 7 is not "0".
                    if (i == 0) {
                        final LatLng firstLatLng = latLng;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                moveCameraTo(firstLatLng);
                            }
                        });
                    }
                    secondTrackPoints.add(latLng);
                }
            }

            // Both track lines were reset to null above, so this posted call always adds the
            // second track after parsing; the first track waits for its button.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    drawSecondTrack();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether parsing succeeds or throws; an IOException from open or
            // read is only printed, leaving whatever points were parsed so far.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Jumps, without animation, to the point at zoom 15 with no tilt; a null point leaves the
     * camera where it is.
     */
    private void moveCameraTo(LatLng latLng) {
        if (latLng != null) {
            CameraPosition mCameraPosition = new CameraPosition.Builder()
                    .target(latLng).tilt(0).zoom(15).build();
            CameraUpdate msg = CameraUpdateFactory.newCameraPosition(mCameraPosition);
            map.moveCamera(msg);
        }
    }


    /**
     * 在地图上绘制轨迹
     */
    public void drawSecondTrack() {
        // Guard that stops the second track being added twice between reloads.
        if (secondTrackLine != null) {
            return;
        }
        secondTrackLine = new PolylineOptions();
        secondTrackLine.setDottedLine(true);
        secondTrackLine.geodesic(false);
        secondTrackLine.visible(true);//设置线段是否可见。
        secondTrackLine.useGradient(false);
        // Opaque green in ARGB, 50 pixels wide, which is wider than the first track's 30 so the
        // two tracks stay apart when they overlap.
        secondTrackLine.color(0xff00ff00).width(50);
        secondTrackLine.addAll(secondTrackPoints);
        map.addPolyline(secondTrackLine);
    }

    public void drawFirstTrack() {
        if (firstTrackLine != null) {
            return;
        }
        firstTrackLine = new PolylineOptions();
        firstTrackLine.setDottedLine(true);
        firstTrackLine.geodesic(false);
        firstTrackLine.visible(true);//设置线段是否可见。
        firstTrackLine.useGradient(false);
        // The first track takes its colour from the btn_red colour resource instead of a literal.
        int color = getResources().getColor(R.color.btn_red);
        firstTrackLine.color(color).width(30);
        firstTrackLine.addAll(firstTrackPoints);
        map.addPolyline(firstTrackLine);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The navigation instance is destroyed before the map view is torn down.
        navi.destroy();
        mapView.onDestroy();
    }

    @Override
    public void onInitNaviFailure() {

        // On failure only a log line is written, so no markers or route appear.
        Log.i("QWC", "onInitNaviFailure");
    }

    @Override
    public void onInitNaviSuccess() {
        Log.i("QWC", "onInitNaviSuccess");
        // Start and end markers at two fixed coordinates; the same coordinates are added to the
        // navigation lists and reused for the camera bounds after route calculation.
        addMarker(new LatLng(18.291485, 109.428663), R.drawable.icon_js_dtzq, "起点");
        addMarker(new LatLng(18.303395, 109.414693), R.drawable.icon_js_dtzz, "终点");
        startNaviPoints.add(new NaviLatLng(18.291485, 109.428663));
        endNaviPoints.add(new NaviLatLng(18.303395, 109.414693));
        // Requests a drive route with no waypoints and strategy value 10; the result arrives in
        // one of the onCalculateRouteSuccess or onCalculateRouteFailure callbacks.
        navi.calculateDriveRoute(startNaviPoints, endNaviPoints, null, 10);
    }


    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    /**
     * The int[] success variant is empty; paths are drawn by the AMapCalcRouteResult variant
     * further down.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        // Copies every path the engine currently holds into a list so it can be sorted; the map's
        // key order is not used.
        HashMap<Integer, AMapNaviPath> aMapNaviPathMap = navi.getNaviPaths();
        Iterator<Map.Entry<Integer, AMapNaviPath>> iterator = aMapNaviPathMap.entrySet().iterator();
        ArrayList<AMapNaviPath> routeList = new ArrayList<>();
        for (int routeId : aMapNaviPathMap.keySet()) {
            routeList.add(aMapNaviPathMap.get(routeId));
        }
        Collections.sort(routeList, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return compareRoutes((AMapNaviPath) o, (AMapNaviPath) t1);
            }

            // Score equals kilometres difference times 1.5 plus whole-minute difference times 0.4,
            // with toll weighted 0. Example: left 12000 m and 1500 s, right 10000 m and 1800 s
            // gives 2.0 km and 25 − 30 = −5 min, so n = 3.0 − 2.0 = 1.0. The result is 1 and left
            // sorts after right. Equal scores also return 1, never 0.
            public int compareRoutes(AMapNaviPath left, AMapNaviPath right) {
                float lengthDiff = left.getAllLength() / 1000f - right.getAllLength() / 1000f;
                int timeDiff = (left.getAllTime() / 60 - right.getAllTime() / 60);
                int costDiff = (int) (left.getTollCost() - right.getTollCost());
                float n = lengthDiff * 1.5f + timeDiff * 0.4f + costDiff * 0f;
                return n >= 0 ? 1 : -1;
            }
        });
        // Each ranked path gets its own overlay, and the same texture is used for every traffic
        // state, so colour shows rank and not traffic. Rank 0 is green, rank 1 uses
        // custtexture_bad, rank 2 uses custtexture_slow, and rank 3 or later keeps the green
        // defaults.
        for (int i = 0; i < routeList.size(); i++) {
            AMapNaviPath naviPath = routeList.get(i);
            RouteOverLay ro = new RouteOverLay(map, naviPath, context);
            ro.setTrafficLightsVisible(false);
            BitmapDescriptor smoothDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_green);
            BitmapDescriptor unknownDescriptor  = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_green);
            BitmapDescriptor slowDescriptor  = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_green);
            BitmapDescriptor jamDescriptor  = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_green);
            BitmapDescriptor veryJamDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_green);
            if(i == 0){
                smoothDescriptor  = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_green);
                unknownDescriptor  = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_green);
                slowDescriptor  = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_green);
                jamDescriptor  = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_green);
                veryJamDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_green);
            } else if(i == 1){
                smoothDescriptor  = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_bad);
                unknownDescriptor  = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_bad);
                slowDescriptor  = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_bad);
                jamDescriptor  = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_bad);
                veryJamDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_bad);
            } else  if(i == 2){
                smoothDescriptor  = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_slow);
                unknownDescriptor  = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_slow);
                slowDescriptor  = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_slow);
                jamDescriptor  = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_slow);
                veryJamDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_slow);
            }
            RouteOverlayOptions ops = new RouteOverlayOptions();
            ops.setSmoothTraffic(smoothDescriptor.getBitmap());
            ops.setUnknownTraffic(unknownDescriptor.getBitmap());
            ops.setSlowTraffic(slowDescriptor.getBitmap());
            ops.setJamTraffic(jamDescriptor.getBitmap());
            ops.setVeryJamTraffic(veryJamDescriptor.getBitmap());
            ro.setStartPointBitmap(null);
            ro.setEndPointBitmap(null);
            ro.setRouteOverlayOptions(ops);
            // The path is passed again before addToMap, after the overlay options and the null
            // start and end bitmaps have been set.
            ro.setAMapNaviPath(naviPath);
            ro.addToMap();

            // The bounds always cover the two fixed route endpoints, so each pass through the loop
            // animates to the same view, padded 30dp left and right and 100dp top and bottom.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new LatLng(18.291485, 109.428663));
            builder.include(new LatLng(18.303395, 109.414693));
            LatLngBounds bounds = builder.build();
            map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, DisplayUtil.dp2px(context, 30f), DisplayUtil.dp2px(context, 30f), DisplayUtil.dp2px(context, 100f), DisplayUtil.dp2px(context, 100f)));
        }
    }

    /**
     * The remaining navigation callbacks, from here to the end of the class, are empty apart from
     * the failure logging below; the listener interface requires each of them.
     */
    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        // Only the error code and detail are logged; nothing is drawn and no retry is made.
        YGFLog.log("QWC", "onCalculateRouteFailure-----ErrorCode=" + aMapCalcRouteResult.getErrorCode());
        YGFLog.log("QWC", "onCalculateRouteFailure-----ErrorDetail=" + aMapCalcRouteResult.getErrorDetail());
    }

    /**
     * Guidance updates are ignored because this screen calculates and draws routes but never
     * starts navigation.
     */
    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    /**
     * Recalculations for leaving the route or for traffic jams are ignored here; any paths they
     * produce would reach onCalculateRouteSuccess.
     */
    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    /**
     * Waypoint arrival is ignored; the route request passes no waypoints.
     */
    @Override
    public void onArrivedWayPoint(int i) {

    }
}
