/*
 * Shows a map that, each time the camera settles on a new center, fetches hotspot data around that
 * center and draws it as a weighted heat map with a honeycomb overlay. At the same time it asks
 * for a driving route from the device's current location to that center and shows the route's
 * length. initContentView creates the MapView. initData builds the route search, the gradient and
 * aMap. setListeners then registers map callbacks that use aMap. The activity forwards its
 * lifecycle callbacks to the MapView and cancels its tagged requests when destroyed.
 */
package com.ralnoza.driver.activity.home;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Gradient;
import com.amap.api.maps.model.HeatMapLayerOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.WeightedLatLng;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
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
import com.android.jryghq.framework.network.callback.HttpResultCallback;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.ui.shadowlayout.YGFShadowLayout;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.home.overlay.HoneycombOverlay;
import com.dramerex.driver.yg_basic_lbs.YGLLocationMananger;
import com.dramerex.driver.yg_basic_lbs.YGSLbsUtils;
import com.dramerex.driver.yg_basic_service_d.api.lbs.HotMapApiClient;
import com.dramerex.driver.yg_basic_service_d.entity.lbs.HotMapResult;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

@Route(path = "/yga/YGAHoneycombHotMapActivity")
public class YGAHoneycombHotMapActivity extends YGFAbsBaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {
    MapView mapView;
    TextView addressText;
    ImageView backIcon;
    TextView hotText;
    TextView distanceText;
    ImageView locationIcon;
    LinearLayout naviLayout;
    LinearLayout refreshLayout;
    private AMap aMap;
    private HoneycombOverlay honeycombOverlay;
    // 定义渐变色组，用于生成热力图，只需定义色组与色组对应的渐变起始点
    int[] GL_COLORARRAY;
    /**
     * Each start point pairs with the color at the same index in GL_COLORARRAY, so initData fills
     * the two arrays together.
     */
    float[] startPoints;
    //阴影布局
    YGFShadowLayout bottomShadow;
    YGFShadowLayout locationShadow;
    YGFShadowLayout backShadow;
    YGFShadowLayout refreshShadow;

    /**
     * Search radius sent as a string with every hot map request.
     */
    private String radius = "20000";
    /**
     * Network requests carry this tag so onDestroy can cancel any that are still pending through
     * cancelRequestWithTag.
     */
    private String tag = YGAHoneycombHotMapActivity.class.getSimpleName();
    /**
     * Holds a copy of the last settled camera center, so a camera move that ends at the exact same
     * coordinates does not trigger new requests.
     */
    LatLng lastCameraTarget;
    /**
     * Created in initData; its listener is this activity, so drive results arrive in
     * onDriveRouteSearched.
     */
    private RouteSearch routeSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_honeycomb_hot_map;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mapView = findViewById(R.id.mapview);
        // The MapView must receive onCreate with the saved state before getMap is called in
        // setupMapUi.
        mapView.onCreate(savedInstanceState);

    }

    /**
     * Fetches the AMap once and fixes the gestures: no tilt, no rotation, no zoom buttons, and
     * zooming anchored at the center. This keeps the map flat and north-up around the screen point
     * where the honeycomb overlay is anchored.
     */
    private void setupMapUi() {
        aMap = mapView.getMap();
        aMap.getUiSettings().setGestureScaleByMapCenter(true);//设置以地图中心点缩放
        aMap.getUiSettings().setZoomInByScreenCenter(true);//设置以屏幕中心点放大缩小
        aMap.getUiSettings().setTiltGesturesEnabled(false);//设置地图俯视关闭
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置缩放按钮关闭
        aMap.getUiSettings().setRotateGesturesEnabled(false);//设置旋转手势关闭
    }

    @Override
    protected void initViews() {
        addressText = findViewById(R.id.tv_address);
        backIcon = findViewById(R.id.iv_back);
        hotText = findViewById(R.id.tv_hot);
        distanceText = findViewById(R.id.tv_distance);
        locationIcon = findViewById(R.id.iv_location);
        naviLayout = findViewById(R.id.ll_navi);
        refreshLayout = findViewById(R.id.ll_refresh);
        bottomShadow = findViewById(R.id.sl_bottom);
        // All four shadow layouts use the same translucent black shadow.
        bottomShadow.setShadowColor(Color.parseColor("#29000000"));
        locationShadow = findViewById(R.id.sl_location);
        locationShadow.setShadowColor(Color.parseColor("#29000000"));
        backShadow = findViewById(R.id.sl_back);
        backShadow.setShadowColor(Color.parseColor("#29000000"));
        refreshShadow = findViewById(R.id.sl_refresh);
        refreshShadow.setShadowColor(Color.parseColor("#29000000"));
    }

    @Override
    protected void initData() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // Five shades of one orange, each more opaque than the last, so hotter cells draw darker.
        GL_COLORARRAY = new int[]{
                Color.parseColor("#1aff5409"),
                Color.parseColor("#73ff5409"),
                Color.parseColor("#99ff5409"),
                Color.parseColor("#bfff5409"),
                Color.parseColor("#e6ff5409")
        };
        // 设置渐变颜色对应的渐变起始点，取值在 0 到 1 之间
        startPoints = new float[]{
                0f, 0.1f, 0.2f, 0.3f, 0.4f
        };
        // setListeners dereferences aMap, so this call must come before it or setting the
        // listeners would hit a null map.
        setupMapUi();
    }

    @Override
    protected void setListeners() {
        backIcon.setOnClickListener(this);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The first overlay is built from the map center as soon as the map has loaded;
                // then the camera moves to the device location when one is known.
                refreshOverlay();
                moveToMyLocation();
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The first settle always goes through. Later ones go through only when latitude
                // or longitude differs exactly from the last stored target; an identical target
                // returns early, so no duplicate route or heat map requests are sent.
                LatLng location = cameraPosition.target;
                if (null == lastCameraTarget) {
                    lastCameraTarget = new LatLng(location.latitude, location.longitude);
                } else if (lastCameraTarget.latitude != location.latitude || lastCameraTarget.longitude != location.longitude) {
                    lastCameraTarget = new LatLng(location.latitude, location.longitude);
                } else {
                    return;
                }
                //搜索路线
                searchDriveRoute(lastCameraTarget);
                //加载热图
                loadHotMap(location);
            }
        });
        refreshLayout.setOnClickListener(this);
        locationIcon.setOnClickListener(this);
        naviLayout.setOnClickListener(this);
    }

    /**
     * Queries a driving route from YGLLocationMananger.currentLocation to endLatLng using the
     * strategy from YGSLbsUtils, with no via points or avoid areas. When no current location is
     * known it does nothing, and the distance text keeps its previous value. The result comes back
     * asynchronously in onDriveRouteSearched.
     */
    private void searchDriveRoute(LatLng endLatLng) {
        //路线规划 之默认结果
        if (null != YGLLocationMananger.currentLocation) {
            LatLonPoint startPoint = new LatLonPoint(YGLLocationMananger.currentLocation.getLatitude(), YGLLocationMananger.currentLocation.getLongitude());
            LatLonPoint endPoint = new LatLonPoint(endLatLng.latitude, endLatLng.longitude);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
            int searchType = YGSLbsUtils.getDriveStrategy();
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, searchType, null, null, "");
            routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
        }
    }

    /**
     * Centers the map on the device location at zoom 11 with no tilt. It is a no-op while the
     * location is still unknown.
     */
    private void moveToMyLocation() {
        if (null != YGLLocationMananger.currentLocation) {
            LatLng latLng = new LatLng(YGLLocationMananger.currentLocation.getLatitude(), YGLLocationMananger.currentLocation.getLongitude());
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).tilt(0).zoom(11f).build();
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Converts the camera center to a screen pixel and builds a HoneycombOverlay anchored there.
     * An existing overlay layer is destroyed first so only one honeycomb remains. It returns early
     * when the map or its camera position is not available yet.
     */
    public void refreshOverlay() {
        if (null == aMap || null == aMap.getCameraPosition()) {
            return;
        }
        LatLng mapCenter = aMap.getCameraPosition().target;
        Point point = aMap.getProjection().toScreenLocation(mapCenter);
        if (honeycombOverlay != null && honeycombOverlay.getLayer() != null) {
            honeycombOverlay.getLayer().destroy();
            honeycombOverlay = null;
            honeycombOverlay = new HoneycombOverlay(aMap, point.x, point.y);
            return;
        }
        honeycombOverlay = new HoneycombOverlay(aMap, point.x, point.y);
    }

    /**
     * Shows the loading indicator and sends the point's latitude and longitude as strings,
     * together with radius. Both callbacks hide the indicator. Only result code 10000 is treated
     * as success; any other code shows the server's message as a toast.
     */
    public void loadHotMap(LatLng point) {
        showLoading();
        HotMapApiClient.getInstance().requestHotMap(point.latitude + "", point.longitude + "", radius, new HttpResultCallback(tag) {
            @Override
            public void onFailure(int requestCode, String exception) {
                super.onFailure(requestCode, exception);
                hideLoading();
            }

            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                hideLoading();
                int code = result.getCode();
                if (code == 10000) {
                    HotMapResult data = (HotMapResult) result;
                    HotMapResult.DataBean dataBean = data.getData();
                    if (null != dataBean) {
                        // Side length of one honeycomb cell as reported by the server; it is
                        // converted into the heat map cell size below.
                        float honeyCombLength = dataBean.getHoneycomb_side_length();//蜂窝长度
                        HotMapResult.DataBean.AreaInfoBean areaInfo = dataBean.getArea_info();
                        if (areaInfo != null) {
                            String address = areaInfo.getFormatted_address();
                            addressText.setText(address);
                        }
                        HotMapResult.DataBean.HoneyCombBean honeyCombBean = dataBean.getHoneycomb();
                        if (honeyCombBean != null) {
                            String hot = honeyCombBean.getDesc();
                            hotText.setText(hot);
                        }
                        List<HotMapResult.DataBean.HoneycombListBean> honeycombListBeans = dataBean.getHoneycomb_list();
                        // When the list is null or empty, nothing is cleared, so the previous heat
                        // layer stays on the map.
                        if (honeycombListBeans != null && honeycombListBeans.size() > 0) {
                            // 构建WeightedLatLng的input
                            WeightedLatLng[] weightedLatLngs = new WeightedLatLng[honeycombListBeans.size()];
                            for (int i = 0; i < honeycombListBeans.size(); i++) {
                                HotMapResult.DataBean.HoneycombListBean honeycombListBean = honeycombListBeans.get(i);
                                LatLng latLng = new LatLng(honeycombListBean.getLat(), honeycombListBean.getLon());
                                // Server levels are scaled down by ten to form weights; for
                                // example, level 7 becomes weight 0.7.
                                weightedLatLngs[i] = new WeightedLatLng(latLng, honeycombListBean.getLevel() / 10.0d);
                            }
                            // clear removes everything drawn on the map, including the previous
                            // heat layer. That is why the honeycomb overlay is rebuilt right
                            // afterwards, before the new layer is added.
                            aMap.clear();
                            refreshOverlay();
                            // For a regular hexagon with side s, 2·s·sin(60°) = s·√3 is the
                            // distance between opposite sides. For example, s = 500 gives about
                            // 866, which is used as the cell size.
                            honeyCombLength = 2 * honeyCombLength * (float) Math.sin(Math.toRadians(60));
                            // 构建热力图 HeatmapTileProvider
                            HeatMapLayerOptions heatMapLayerOptions = new HeatMapLayerOptions();
                            heatMapLayerOptions.weightedData(Arrays.asList(weightedLatLngs))
                                    .type(2)//热力图类型
                                    .size(honeyCombLength)
                                    .zIndex(1)//热力图渲染层级
                                    .gradient(new Gradient(GL_COLORARRAY, startPoints));
                            aMap.addHeatMapLayer(heatMapLayerOptions);
                        }
                    }
                } else {
                    showToast(result.getCodeMessage());
                }
            }
        });
    }

    /**
     * This screen uses no presenter; all work is done directly in the activity.
     */
    @Override
    protected YGFIPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded to the MapView, which the map SDK needs in order to
        // render and release correctly.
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
    protected void onDestroy() {
        super.onDestroy();
        // Clears drawn layers and destroys the map view, then cancels pending requests so their
        // callbacks do not touch destroyed views.
        if (aMap != null) aMap.clear();
        if (mapView != null) mapView.onDestroy();
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag(tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_refresh://重新加载热图
                refreshHotMap();
                break;
            case R.id.iv_location://回到我的位置
                moveToMyLocation();
                break;
            case R.id.ll_navi://开启导航
                // The destination is the current camera center. Its name is whatever the address
                // text shows at that moment, which comes from the last successful hot map load.
                CameraPosition cameraPosition = aMap.getCameraPosition();
                LatLng latLng = cameraPosition.target;
                AmapNaviParams naviParams = buildNaviParams(addressText.getText().toString(), latLng);
                if (null != naviParams) {
                    AmapNaviPage.getInstance().showRouteActivity(context, naviParams, null);
                }
                break;
        }
    }

    /**
     * Builds driver navigation parameters that open the navigation page. When the current location
     * is unknown, the start is passed as null and left to the navigation page. Both branches
     * create a new object, so the result is never null.
     */
    private AmapNaviParams buildNaviParams(String desAddress, LatLng latLng) {
        AmapNaviParams naviParams;
        if (null != YGLLocationMananger.currentLocation) {
            Poi start = new Poi("", new LatLng(YGLLocationMananger.currentLocation.getLatitude(), YGLLocationMananger.currentLocation.getLongitude()), "");
            Poi end = new Poi(desAddress, latLng, "");
            naviParams = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI);
        } else {
            Poi end = new Poi(desAddress, latLng, "");
            naviParams = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI);
        }
        return naviParams;
    }

    /**
     * Reloads the heat map for the current center only. It does not update lastCameraTarget and
     * does not repeat the route search.
     */
    private void refreshHotMap() {
        if (null != aMap) {
            CameraPosition cameraPosition = aMap.getCameraPosition();
            loadHotMap(cameraPosition.target);
        }
    }

    /**
     * Only drive queries are sent, so the bus, walk and ride callbacks have nothing to handle.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {


    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // Only code 1000 is handled, and only the first path is used. Step distances are summed in
        // meters, then converted to kilometers and rounded half up to one decimal; for example,
        // 12345 meters becomes 12.345 and is shown as 12.3. If there are no steps, the text is
        // left unchanged.
        if (rCode == 1000) {
            List<DrivePath> pathList = driveRouteResult.getPaths();
            if (pathList != null && pathList.size() > 0) {
                DrivePath drivePath = pathList.get(0);
                double distance = 0;
                List<DriveStep> stepsList = drivePath.getSteps();
                if (stepsList != null && stepsList.size() > 0) {
                    for (DriveStep step : stepsList) {
                        distance += step.getDistance();//每一驾驶路段的 每一操作小段距离集
                    }
                    BigDecimal bigDecimal = new BigDecimal(distance / 1000);
                    double show = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    distanceText.setText(show + "公里");
                }
            }
        }
    }

    /**
     * Left empty because no walking query is ever issued.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Left empty because no riding query is ever issued.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}
