/*
 * Draws an order's map: start and end markers, a single rotating car marker, the planned driving
 * route coloured by traffic, and a camera fit around the points that matter for the current order
 * status. The constructor registers the instance with the road-tying manager, which then delivers
 * routes through onDriverLine and snapped car positions through onPRTPoint.
 * didMapWithOrderStatusExchanged redraws the markers for a new status, and animateCamera refits
 * the view using the last stored path. The recycleEnable flag, switched by onPause, onResume and
 * onDestory, makes the callbacks skip drawing while the screen is not active, and onDestory must
 * be called to unregister the listener.
 */
package com.ralnoza.driver.activity.order.detail.map;

import android.content.Context;
import android.location.Location;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.ralnoza.driver.R;
import com.dramerex.driver.yg_basic_lbs.YGLLocationMananger;
import com.dramerex.driver.yg_basic_lbs.roadtying.YGPRTListener;
import com.dramerex.driver.yg_basic_lbs.roadtying.YGPointRoadTyingManager;

public class YGAMapOperations implements YGPRTListener {

    private AMap amap;
    private Context mContext;
    private MapView mapView;

    private LatLng originLatLng;//起点
    private LatLng destinationLatLng;//终点

    private RouteOverLay routeOverLay;
    private YGACarOverlay carOverlay;//车辆移动marker

    /**
     * Last status passed to didMapWithOrderStatusExchanged; onDriverLine uses it to pick which
     * endpoints frame the route.
     */
    private int orderStatus;
    /**
     * Only compared against 4, which suppresses the destination marker.
     */
    private int orderType;

    private Marker carMarker;//车辆当前位置
    private String orderNo;
    /**
     * Set by the constructor and onResume, cleared by onPause and onDestory; volatile so whichever
     * thread runs the listener callbacks sees the latest lifecycle write.
     */
    volatile private boolean recycleEnable;

    /**
     * Most recent route from onDriverLine, stored even while drawing is disabled; onPRTPoint
     * ignores positions until it is set, and animateCamera adds its waypoints to the bounds.
     */
    private AMapNaviPath path;

    public YGAMapOperations(Context mContext, MapView mapView, AMap amap, LatLng originLatLng, LatLng destinationLatLng, String orderNo, int orderType) {
        this.mContext = mContext;
        this.amap = amap;
        this.mapView = mapView;
        this.originLatLng = originLatLng;
        this.orderNo = orderNo;
        this.destinationLatLng = destinationLatLng;
        this.recycleEnable = true;
        this.orderType = orderType;
        // Registers this object as a listener; only onDestory removes it, so each instance must be
        // destroyed to stop receiving callbacks.
        YGPointRoadTyingManager.getInstance().addPRTListener(this);
    }

    public void didMapWithOrderStatusExchanged(int orderStatus) {
        YGFLogger.e("prt","didMapWithOrderStatusExchanged------>>>"+orderStatus);
        this.orderStatus = orderStatus;
        // Wipes every marker and overlay on the map, so both endpoint markers and the car marker
        // have to be added again below.
        amap.clear();
        addMarkerWithMap(originLatLng, R.drawable.icon_js_dtzq, "起点");
        // An orderType of 4 gets only the start marker.
        if (orderType!=4)
            addMarkerWithMap(destinationLatLng, R.drawable.icon_js_dtzz, "终点");

        // Only statuses 3, 4 and 5 pass the order and its endpoints to the road-tying manager;
        // status 2 just redraws the markers and refits the camera.
        if (orderStatus == 3 || orderStatus == 5||orderStatus==4)
            YGPointRoadTyingManager.getInstance().changed(orderNo, originLatLng, destinationLatLng, orderStatus);
        if (null != carOverlay) {
            carOverlay.destroy();
            carOverlay = null;
        }
        // The old route is dropped here, so until onDriverLine delivers a new path only the
        // markers are shown.
        if (null != routeOverLay) {
            routeOverLay.destroy();
            routeOverLay = null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Picks the endpoints to frame: 2 and 4 take start and end, 3 only the start, 5 only the
        // end; any other status adds nothing, leaving the car position as the only point.
        switch (orderStatus) {
            case 2:
                builder.include(originLatLng);
                if (null != destinationLatLng)
                    builder.include(destinationLatLng);
                break;
            case 3:
                builder.include(originLatLng);
                break;
            case 4:
                builder.include(originLatLng);
                if (null != destinationLatLng)
                    builder.include(destinationLatLng);
                break;
            case 5:
                if (null != destinationLatLng)
                    builder.include(destinationLatLng);
                break;
        }
        // The car position comes from the shared last known location; when that is null no car
        // marker is drawn and the bounds hold only the chosen endpoints.
        if (null != YGLLocationMananger.currentLocation) {
            LatLng lng = new LatLng(YGLLocationMananger.currentLocation.getLatitude(), YGLLocationMananger.currentLocation.getLongitude());
            addMarkerWithMap(lng, R.drawable.icon_car, "车辆位置", YGLLocationMananger.currentLocation.getBearing());
            builder.include(lng);
        }
        // Fits the camera to the collected points with 30 dp padding on two sides and 100 dp on
        // the other two, each converted to pixels for this context.
        amap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), YGFScreenUtil.dip2px(mContext, 30), YGFScreenUtil.dip2px(mContext, 30), YGFScreenUtil.dip2px(mContext, 100), YGFScreenUtil.dip2px(mContext, 100)));

    }

    public void onDestory() {
        // Cleared first so a callback arriving during teardown draws nothing.
        recycleEnable = false;
        YGPointRoadTyingManager.getInstance().removePRTListener(this);
        if (null != carOverlay) {
            carOverlay.destroy();
            carOverlay = null;
        }
        if (null != routeOverLay) {
            routeOverLay.destroy();
            routeOverLay = null;
        }
    }

    public void onPause() {
        recycleEnable = false;
    }

    public void onResume() {
        recycleEnable = true;
    }

    @Override//路线规划成功
    public void onDriverLine(AMapNaviPath path) {
        // Stored before the recycleEnable check, so a route that arrives while paused is still
        // available to animateCamera and onPRTPoint later.
        this.path = path;
        if (!recycleEnable)
            return;
        if (null != routeOverLay) {
            routeOverLay.destroy();
            routeOverLay = null;
        }
        // Each new route replaces the previous overlay instead of stacking on top of it.
        routeOverLay = new RouteOverLay(amap, path, mContext);
        routeOverLay.setTrafficLightsVisible(false);
        // Each traffic state gets its own texture from resources, and these are handed to the
        // overlay as bitmaps through RouteOverlayOptions.
        BitmapDescriptor smooth = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_green);
        BitmapDescriptor unknown = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_no);
        BitmapDescriptor slow = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_slow);
        BitmapDescriptor bad = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_bad);
        BitmapDescriptor grayBad = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_grayred);
        RouteOverlayOptions options = new RouteOverlayOptions();
        options.setSmoothTraffic(smooth.getBitmap());
        options.setUnknownTraffic(unknown.getBitmap());
        options.setSlowTraffic(slow.getBitmap());
        options.setJamTraffic(bad.getBitmap());
        options.setVeryJamTraffic(grayBad.getBitmap());
        // The overlay gets null start and end bitmaps; the endpoints are marked by the markers
        // placed in didMapWithOrderStatusExchanged.
        routeOverLay.setStartPointBitmap(null);
        routeOverLay.setEndPointBitmap(null);
        routeOverLay.setRouteOverlayOptions(options);
        if (null != routeOverLay) {
            routeOverLay.setAMapNaviPath(path);
            routeOverLay.addToMap();
        }
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Same endpoint choice as in didMapWithOrderStatusExchanged, except that status 2 adds
            // nothing, so for it the frame comes only from the waypoints and the car.
            switch (orderStatus) {
                case 3:
                    builder.include(originLatLng);
                    break;
                case 4:
                    builder.include(originLatLng);
                    if (null != destinationLatLng)
                        builder.include(destinationLatLng);
                    break;
                case 5:
                    if (null != destinationLatLng)
                        builder.include(destinationLatLng);
                    break;
            }

            // 路线途经点
            for (NaviLatLng latLng : path.getWayPoint()) {
                // Each waypoint widens the bounds; a path with no waypoints adds nothing here.
                builder.include(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
            }

            if (null != YGLLocationMananger.currentLocation) {
                LatLng lng = new LatLng(YGLLocationMananger.currentLocation.getLatitude(), YGLLocationMananger.currentLocation.getLongitude());
                addMarkerWithMap(lng, R.drawable.icon_car, "车辆位置", YGLLocationMananger.currentLocation.getBearing());
                builder.include(lng);
            }
            amap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), YGFScreenUtil.dip2px(mContext, 30), YGFScreenUtil.dip2px(mContext, 30), YGFScreenUtil.dip2px(mContext, 100), YGFScreenUtil.dip2px(mContext, 100)));
        } catch (Exception e) {
            // Any exception while framing is printed and swallowed, and the route overlay drawn
            // above stays on the map.
            e.printStackTrace();
        }
    }

    @Override//道路纠偏成功
    public void onPRTPoint(Location location, Location nextLocation, int index) {
        // Snapped positions are ignored until a route exists and while drawing is disabled.
        if (null==location||null==path||!recycleEnable)
            return;
        // The marker goes to the snapped point, but its rotation is taken from the bearing of the
        // shared current location.
        addMarkerWithMap(new LatLng(location.getLatitude(), location.getLongitude()), R.drawable.icon_car, "车辆位置",YGLLocationMananger.currentLocation.getBearing());
    }

    @Override
    public void onReminRoadInfo(long varlidTime, long varlidDistance) {

    }

    @Override//道路纠偏失败
    public void onFail() {

    }

    /**
     * Adds an untracked marker that stays until the next amap.clear(); nothing happens when amap
     * is null.
     */
    private void addMarkerWithMap(LatLng latLng, int resId, String title) {
        if (null != amap) {
            amap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(resId)).title(title));
        }
    }

    /**
     * Keeps at most one car marker: the previous one is removed before the new one is added and
     * stored in carMarker.
     */
    private void addMarkerWithMap(LatLng latLng, int resId, String title, float rotateAngle) {
        if (null != amap) {
            if (null != carMarker) {
                carMarker.remove();
                carMarker = null;
            }
            carMarker = amap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(resId)).title(title));
            // The rotation is 360 minus the bearing, so a bearing of 90 gives 270 and a bearing of
            // 0 gives 360.
            carMarker.setRotateAngle(360 - rotateAngle);
        }
    }

    /**
     * Refits the camera for the given status without redrawing the endpoints or the route. It uses
     * the same endpoint choice as didMapWithOrderStatusExchanged, plus any stored route waypoints,
     * and does not store the status argument.
     */
    public void animateCamera(int orderStatus) {
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            switch (orderStatus) {
                case 2:
                    builder.include(originLatLng);
                    if (null != destinationLatLng)
                        builder.include(destinationLatLng);
                    break;
                case 3:
                    builder.include(originLatLng);
                    break;
                case 4:
                    builder.include(originLatLng);
                    if (null != destinationLatLng)
                        builder.include(destinationLatLng);
                    break;
                case 5:
                    if (null != destinationLatLng)
                        builder.include(destinationLatLng);
                    break;
            }

            //如果存在路线
            if (null != path) {
                // 路线途经点
                for (NaviLatLng latLng : path.getWayPoint()) {
                    builder.include(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
                }
            }
            if (null != YGLLocationMananger.currentLocation) {
                LatLng lng = new LatLng(YGLLocationMananger.currentLocation.getLatitude(), YGLLocationMananger.currentLocation.getLongitude());
                // Replaces the car marker at the latest location as part of framing.
                addMarkerWithMap(lng, R.drawable.icon_car, "车辆位置", YGLLocationMananger.currentLocation.getBearing());
                builder.include(lng);
            }
            amap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), YGFScreenUtil.dip2px(mContext, 30), YGFScreenUtil.dip2px(mContext, 30), YGFScreenUtil.dip2px(mContext, 100), YGFScreenUtil.dip2px(mContext, 100)));
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers never see an exception from this
            // method.
            e.printStackTrace();
        }
    }
}
