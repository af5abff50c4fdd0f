/*
 * Connects the AMap navigation engine to the order flow and turns road-matched positions into
 * "tying" points for listeners. An order-status change picks a route target and requests a drive
 * route. The route-success callback then starts navigation: for status 5 it can pick one of
 * several routes by a weighted score, and it may open the built-in navigation page once. Location
 * callbacks, throttled, publish the matched point, or the externally supplied location, to every
 * registered listener. The callbacks share state through fields: order status, pickup and
 * destination positions, the tying flag and the last points. init must run first, because it loads
 * options and registers this object with AMapNavi; onStop and onDestory clear that state, but only
 * onDestory unregisters and destroys the engine.
 */
package com.dramerex.driver.yg_basic_lbs.roadtying;

import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviTheme;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.MyNaviListener;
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
import com.amap.api.navi.model.AmapCarLocation;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPath;
import com.android.jryghq.framework.base.application.YGFBaseApplication;
import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.autonavi.ae.guide.model.NaviCongestionInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.dramerex.driver.yg_basic_lbs.YGLLocationMananger;
import com.dramerex.driver.yg_basic_lbs.YGSLbsUtils;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSLbsbean;
import com.dramerex.driver.yg_basic_service_d.store.YGSAppDataManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class YGPointRoadTyingManager implements YGPRTApi, MyNaviListener, YGLOrderStatusChangeListener, INaviInfoCallback {

    /**
     * LBS settings loaded in init. They are read only for status 5: whether to optimise the route
     * choice, the fee and time weights, and multiple-route mode. When this is null, optimisation
     * is skipped and multiple-route mode defaults to true.
     */
    YGSLbsbean lbs;
    /**
     * Stays null until init runs, so setTyingRetryTimes and onInitNaviSuccess depend on init
     * having been called first.
     */
    private YGPRTOptions options;
    //重试次数
    private int retryTimes;
    //获取callback监听返回的时间 --- 临时变量
    private long tyingUnixTime = 0;
    /**
     * Last known order status. onInitNaviSuccess and onExitPage use it to re-request the route,
     * and onCalculateRouteSuccess and onCalculateRouteFailure use it to choose their branch.
     */
    private int orderStatus;
    //倾听者
    private List<YGPRTListener> ygprtListeners = new ArrayList<>();

    private View naviInnerView;
    /**
     * Value reported by hasTying. Requesting a route for statuses 3 to 5, starting navigation or a
     * successful calculation turn it on; stops, failures, other statuses and status 4 in the
     * page-params builder turn it off.
     */
    private AtomicBoolean tyingEnable = new AtomicBoolean(false);

    //吸附点
    private volatile Location tyingPoint;
    /**
     * Location supplied from outside through setLocationPoint. It is passed to listeners beside
     * the tying point on each broadcast.
     */
    private volatile Location inLocationPoint;
    private String originAddress;
    private LatLng pickUpPRTPosition;
    private String destinationAddress;
    private String orderNo;
    private LatLng destinationPRTPosition;
    /**
     * One-shot flag: the next successful route calculation opens the navigation page and clears
     * it.
     */
    private boolean isEnterNavigation = false;
    /**
     * Location type reported to listeners only while no tying point exists; with a tying point, 4
     * is sent instead.
     */
    private volatile int inLocationType;
    private NaviPageCallBack mNaviPageCallBack;
    public static volatile YGPointRoadTyingManager instance;

    private YGPointRoadTyingManager() {
    }

    /**
     * Lazily creates the single shared instance. Because the method is synchronized, concurrent
     * first calls all receive the same object.
     */
    public static synchronized YGPointRoadTyingManager getInstance() {
        if (instance == null) {
            synchronized (YGPointRoadTyingManager.class) {
                instance = new YGPointRoadTyingManager();
            }
        }
        return instance;
    }

    @Override
    public void init(YGPRTOptions items) {
        YGFLogger.e("prt", "init------>>>");
        this.options = items;
        // Failure countdown used by onInitNaviFailure, restored to this value on every successful
        // engine init.
        retryTimes = options.tyingRetyTimes;
        tyingPoint = null;
        tyingEnable.set(false);
        lbs = YGSAppDataManager.getInstance().queryLbsData();
        // Without this registration none of the navigation callbacks below reach this object, so
        // no route would start and no tying point would ever be produced.
        AMapNavi.getInstance(YGFBaseApplication.getInstance()).addAMapNaviListener(this);
    }

    @Override
    public void innerNaviPage(String originAddress, LatLng pickUpPRTPosition, String destinationAddress, LatLng destinationPRTPosition, int orderStatus, View naviView, NaviPageCallBack callback, boolean peparedNavi) {
        // Replaces any earlier callback; it later receives the voice prompt, hideLoading and
        // onExit.
        mNaviPageCallBack = callback;
        isEnterNavigation = peparedNavi;
        // A null position keeps the previously stored one, so a caller can refresh addresses
        // without losing coordinates; changed, by contrast, overwrites with null.
        if (pickUpPRTPosition != null) {
            this.pickUpPRTPosition = pickUpPRTPosition;
        }
        this.originAddress = originAddress;
        this.destinationAddress = destinationAddress;
        if (destinationPRTPosition != null) {
            this.destinationPRTPosition = destinationPRTPosition;
        }
        // This view is returned to the navigation page as its custom bottom view.
        naviInnerView = naviView;
        this.orderStatus = orderStatus;
        //设置吸附
        handleTyingWithOrderStatus(orderStatus);
    }

    @Override
    public void onGpsSignalWeak(boolean low) {
        // A weak-signal report restarts GPS by stopping and then starting it; a recovered signal
        // (false) does nothing.
        if (low) {
            AMapNavi.getInstance(YGFBaseApplication.getInstance()).stopGPS();
            AMapNavi.getInstance(YGFBaseApplication.getInstance()).startGPS();
        }
    }

    @Override
    public void setTyingRetryTimes(int tyingRetyTimes) {
        // Writes into options, so init must already have run; the new count takes effect at the
        // next successful engine init.
        options.tyingRetyTimes = tyingRetyTimes;
    }

    @Override
    public void setTyingPointCallBackInterval(int intervalTime) {

    }

    @Override
    public void setTyingMode(int value) {

    }

    @Override
    public void setLocationPoint(Location location, int type) {
        // Only stores the values; they are sent out with the next processed location callback, not
        // immediately.
        this.inLocationPoint = location;
        this.inLocationType = type;
    }

    @Override
    public boolean hasTying() {
        return tyingEnable.get();
    }

    @Override
    public void onDestory() {
        // Unlike onStop, this also removes the navigation listener and destroys the engine, so
        // init must be called again before reuse.
        tyingPoint = null;
        mNaviPageCallBack = null;
        tyingEnable.set(false);
        YGLLocationMananger.didPRTLocationEntity = null;
        AMapNavi.getInstance(YGFBaseApplication.getInstance()).stopSpeak();
        AMapNavi.getInstance(YGFBaseApplication.getInstance()).setUseInnerVoice(false);
        AMapNavi.getInstance(YGFBaseApplication.getInstance()).removeAMapNaviListener(this);
        AMapNavi.getInstance(YGFBaseApplication.getInstance()).stopNavi();
        AMapNavi.getInstance(YGFBaseApplication.getInstance()).destroy();
    }

    @Override
    public void onStop() {
        // Clears the tying state and switches the location service back with
        // exchangeService(false), but keeps this object registered so later engine callbacks still
        // arrive.
        tyingPoint = null;
        mNaviPageCallBack = null;
        tyingEnable.set(false);
        YGLLocationMananger.didPRTLocationEntity = null;
        YGLLocationMananger.exchangeService(false);
        AMapNavi.getInstance(YGFBaseApplication.getInstance()).stopSpeak();
        AMapNavi.getInstance(YGFBaseApplication.getInstance()).setUseInnerVoice(false);
        AMapNavi.getInstance(YGFBaseApplication.getInstance()).stopNavi();
    }

    @Override
    public void addPRTListener(YGPRTListener ygprtListener) {
        // Uses the same class lock as the broadcasts, so a listener is never added halfway through
        // a loop over the list. Null and duplicate listeners are ignored.
        synchronized (YGPointRoadTyingManager.class) {
            if (ygprtListener != null) {
                if (!ygprtListeners.contains(ygprtListener)) {
                    ygprtListeners.add(ygprtListener);
                }
            }
        }
    }

    /**
     * Reads the list without the class lock; returns false for null.
     */
    public boolean containsEable(YGPRTListener ygprtListener) {
        return ygprtListener != null ? ygprtListeners.contains(ygprtListener) : false;
    }

    @Override
    public void removePRTListener(YGPRTListener ygprtListener) {
        // Null or unknown listeners are ignored, under the same lock as adds and broadcasts.
        synchronized (YGPointRoadTyingManager.class) {
            if (ygprtListeners != null && ygprtListener != null) {
                if (ygprtListeners.contains(ygprtListener)) {
                    ygprtListeners.remove(ygprtListener);
                }
            }
        }

    }

    @Override
    public void removeAllPRTListener() {
        synchronized (YGPointRoadTyingManager.class) {
            ygprtListeners.clear();
        }
    }

    @Override
    public void onInitNaviFailure() {
        // The point is cleared only on the failure that finds the counter at exactly 0. For
        // example, with 2 retries the counter goes 2→1, 1→0, and the third failure clears the
        // point and leaves -1; later failures do not clear it again.
        if (retryTimes == 0) {
            tyingPoint = null;
        }
        retryTimes--;
    }

    @Override
    public void onInitNaviSuccess() {
        // Resets the tying state and the retry count, then requests the route for the current
        // status now that the engine is ready.
        tyingPoint = null;
        tyingEnable.set(false);
        retryTimes = options.tyingRetyTimes;
        YGFLogger.e("prt", "onInitNaviSuccess------>>>");
        handleTyingWithOrderStatus(orderStatus);
    }

    @Override
    public void onStartNavi(int i) {
        // The tying flag is also turned on here, whatever the order status is.
        tyingEnable.set(true);
        YGFLogger.e("prt", "onStartNavi------>>>");
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void onInnerNaviInfoUpdate(InnerNaviInfo naviInfo) {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        handleLocation(location);
    }

    /**
     * 处理坐标吸附
     *
     * @param location
     */
    private void handleLocation(AMapNaviLocation location) {

        // Throttles handling: a callback less than 800 ms after the last one processed is dropped.
        // For example, with the last at 10,000 ms, one at 10,500 is skipped, while one at 10,900
        // is processed and becomes the new reference. The start value of 0 lets the first callback
        // through.
        long currentTimeMillis = System.currentTimeMillis();
        long currentLong = currentTimeMillis - tyingUnixTime;

        if (currentLong < 0.8 * 1000) {
            return;
        }

        tyingUnixTime = currentTimeMillis;

        if (location != null) {
            // Only a position matched to the navigation path becomes a tying point. Otherwise the
            // point is cleared, so listeners fall back to the externally supplied location and its
            // type.
            if (location.isMatchNaviPath()) {
                Location matchLocation = new Location("tying");
                NaviLatLng coord = location.getCoord();
                matchLocation.setLatitude(coord.getLatitude());
                matchLocation.setLongitude(coord.getLongitude());
                matchLocation.setLatitude(coord.getLatitude());
                matchLocation.setSpeed(location.getSpeed());

                matchLocation.setAccuracy(location.getAccuracy());
                matchLocation.setBearing(location.getBearing());
                matchLocation.setTime(location.getTime() / 1000);
                tyingPoint = matchLocation;
            } else {
                tyingPoint = null;
            }
        } else {
            tyingPoint = null;
        }

        // Broadcasts on every processed callback, including when the tying point is null, under
        // the class lock shared with add and remove.
        synchronized (YGPointRoadTyingManager.class) {
            if (ygprtListeners != null && ygprtListeners.size() > 0) {
                for (YGPRTListener prtListener : ygprtListeners) {
                    // 有吸附点时定位类型为 4
                    prtListener.onPRTPoint(tyingPoint, inLocationPoint, tyingPoint != null ? 4 : inLocationType);
                }
            }
        }
    }

    @Override
    public void onExitPage(int i) {
        // Re-requests the route for the current status so navigation goes on after the page
        // closes. It then silences voice and notifies the exit callback once before dropping it.
        handleTyingWithOrderStatus(orderStatus);
        AMapNavi.getInstance(YGFBaseApplication.getInstance()).stopSpeak();
        AMapNavi.getInstance(YGFBaseApplication.getInstance()).setUseInnerVoice(false);
        if (mNaviPageCallBack != null) {
            mNaviPageCallBack.onExit();
            mNaviPageCallBack = null;
        }
    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public View getCustomNaviView() {
        // Returning null leaves the main navigation view to the SDK.
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        // Sets the supplied bottom view to full width and 55 dp high, converted to pixels, each
        // time the page asks for it.
        if (naviInnerView != null) {
            naviInnerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, YGFScreenUtil.dip2px(YGFBaseApplication.getInstance(), 55)));
        }
        return naviInnerView;
    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        YGFLogger.e("prt", "onCalculateRouteSuccess------>>>" + ints);
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        // Only status 5 can optimise the route choice and play the passenger prompt; every other
        // status just hides loading and starts navigation.
        if (orderStatus == 5) {
            if (lbs != null && lbs.isOpenOptimization()) {
                Integer key = 0;
                HashMap<Integer, AMapNaviPath> paths = AMapNavi.getInstance(YGFBaseApplication.getInstance()).getNaviPaths();
                // The iterator is taken before sorting so the map entries can be scanned
                // afterwards to find the key of the chosen path, matched by reference.
                Iterator<Map.Entry<Integer, AMapNaviPath>> it = paths.entrySet().iterator();
                List<AMapNaviPath> naviPaths = new ArrayList();
                Set<Integer> pathid = paths.keySet();
                for (int id : pathid) {
                    AMapNaviPath aMapNaviPath = paths.get(id);
                    naviPaths.add(aMapNaviPath);
                }
                // The score difference is km difference × fee weight + (getAllTime()/60)
                // difference × time weight + toll difference, truncated to int. For example, A is
                // 12,000 m, 1,200 s, toll 0 and B is 10,000 m, 900 s, toll 5, with weights 2 and
                // 0.5. That gives 4 + 2.5 − 5 = 1.5, truncated to 1, so B sorts first.
                Collections.sort(naviPaths, new Comparator<AMapNaviPath>() {
                    @Override
                    public int compare(AMapNaviPath o1, AMapNaviPath o2) {
                        float feeCoefficient = lbs.getFeeCoefficient();
                        float timeCoefficient = lbs.getTimeCoefficient();
                        return (int) (((o1.getAllLength() / 1000f - o2.getAllLength() / 1000f) * feeCoefficient +
                                (o1.getAllTime() / 60 - o2.getAllTime() / 60) * timeCoefficient + (o1.getTollCost() - o2.getTollCost())));
                    }
                });
                // After the ascending sort, index 0 holds the path with the lowest weighted score.
                AMapNaviPath naviPathNew = naviPaths.get(0);
                while (it.hasNext()) {
                    Map.Entry<Integer, AMapNaviPath> entry = it.next();
                    AMapNaviPath naviPath = entry.getValue();
                    if (naviPath == naviPathNew) {
                        key = entry.getKey();
                    }
                }
                // The chosen route's toll is handed to the callback for the voice prompt.
                if (mNaviPageCallBack != null) {
                    mNaviPageCallBack.playReceivePassenger(naviPathNew.getTollCost());
                }
                //开始导航
                AMapNavi.getInstance(YGFBaseApplication.getInstance()).stopNavi();
                // Navigation is stopped first, then the chosen route id is selected before
                // navigation restarts on it.
                AMapNavi.getInstance(YGFBaseApplication.getInstance()).selectRouteId(key);
                AMapNavi.getInstance(YGFBaseApplication.getInstance()).startNavi(1);
            } else {
                // Without optimisation, the engine's currently selected path supplies the toll for
                // the prompt.
                AMapNaviPath naviPath = AMapNavi.getInstance(YGFBaseApplication.getInstance()).getNaviPath();
                if (mNaviPageCallBack != null) {
                    mNaviPageCallBack.playReceivePassenger(naviPath.getTollCost());
                }
                //开始导航
                AMapNavi.getInstance(YGFBaseApplication.getInstance()).startNavi(1);
            }
            if (mNaviPageCallBack != null) {
                mNaviPageCallBack.hideLoading();
            }
        } else {
            if (mNaviPageCallBack != null) {
                mNaviPageCallBack.hideLoading();
            }
            //开始导航
            AMapNavi.getInstance(YGFBaseApplication.getInstance()).startNavi(1);
        }
        //打开导航页面
        if (isEnterNavigation) {
            // The flag is cleared before the page opens, so later recalculations for the same
            // order do not reopen it.
            isEnterNavigation = false;
            // Only statuses 3 and 5 yield params; for any other status no page is shown.
            AmapNaviParams startParams = createNaviParamsWithOrderStatus(originAddress, pickUpPRTPosition,
                    destinationAddress, destinationPRTPosition, orderStatus);
            if (startParams != null) {
                AmapNaviPage.getInstance().showRouteActivity(YGFBaseApplication.getInstance(), startParams, this);
            }
        }
        //打开吸附定位
        tyingEnable.set(true);
        // The path sent to listeners is whatever the engine reports as current after the selection
        // above.
        AMapNaviPath naviPath = AMapNavi.getInstance(YGFBaseApplication.getInstance()).getNaviPath();
        //事件刷新
        synchronized (YGPointRoadTyingManager.class) {
            if (ygprtListeners != null && ygprtListeners.size() > 0) {
                for (YGPRTListener prtListener : ygprtListeners) {
                    prtListener.onDriverLine(naviPath);
                }
            }
        }
    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
        // On failure the tying point and flag are cleared and loading is hidden; for status 5 the
        // prompt still plays, with a toll of 0.
        tyingPoint = null;
        tyingEnable.set(false);
        if (mNaviPageCallBack != null) {
            mNaviPageCallBack.hideLoading();
        }
        if (orderStatus == 5) {
            //播放语音
            if (mNaviPageCallBack != null) {
                mNaviPageCallBack.playReceivePassenger(0);
            }
        }
    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStopSpeaking() {
    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onInnerNaviInfoUpdate(InnerNaviInfo[] innerNaviInfos) {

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
    public void onUpdateNaviPath() {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onUpdateTmcStatus(NaviCongestionInfo naviCongestionInfo) {

    }

    @Override
    public void onDeletePath(long[] longs) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onSelectMainPathStatus(long l) {

    }

    @Override
    public void onSuggestChangePath(long l, long l1, int i) {

    }

    @Override
    public void updateBackupPath(NaviPath[] naviPaths) {

    }

    @Override
    public void onSelectRouteId(int i) {

    }

    @Override
    public void onChangeNaviPath(int i) {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStopNavi() {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void carProjectionChange(AmapCarLocation carLocation) {
    }

    /**
     * 根据订单状态改变导航显示
     *
     * @param status 橘子费--订单状态 2.坐席抢单，进行中 3. 司机接单，接客途中 4. 司机接单，到达等待 5. 杭州送驾路上
     *               6.杭州送驾到终点 7.松原 服务费待支付，北京订单完成 8.单后支付完成 10.司机已经取消 11.乘客取消
     */

    @Override
    public void changed(String orderNo, LatLng startPosition, LatLng toPRTPosition, int status) {
        //更新订单数据
        this.pickUpPRTPosition = startPosition;
        // Overwrites the stored positions even with null and re-routes at once for the new status.
        this.destinationPRTPosition = toPRTPosition;
        this.orderNo = orderNo;
        this.orderStatus = status;
        //处理导航状态
        handleTyingWithOrderStatus(orderStatus);
    }

    /**
     * Stores the status without re-routing. For statuses 3 to 6 it switches the location service
     * with exchangeService(true); other statuses leave the service as it is.
     */
    public void changeStatus(int orderStatus) {
        this.orderStatus = orderStatus;
        if (orderStatus > 2 && orderStatus < 7) {
            YGLLocationMananger.exchangeService(true);
        }
    }

    /**
     * 根据订单状态改变导航显示
     *
     * @param status 橘子费--订单状态 2.坐席抢单，进行中 3. 司机接单，接客途中 4. 司机接单，到达等待 5. 杭州送驾路上
     *               6.杭州送驾到终点 7.松原 服务费待支付，北京订单完成 8.单后支付完成 10.司机已经取消 11.乘客取消
     */
    private void handleTyingWithOrderStatus(int status) {
        // Only statuses 3, 4 and 5 request a route; its result arrives later in
        // onCalculateRouteSuccess or onCalculateRouteFailure. Every other status stops navigation
        // and turns tying off.
        YGFLogger.e("prt", "handleTyingWithOrderStatus------>>>" + status);
        List<NaviLatLng> endPoints = new ArrayList<>();
        int navi_strategy = YGSLbsUtils.getDriveStrategy();
        switch (status) {
            //接客中
            case 3: {
                tyingEnable.set(true);
                // Status 3 routes to the pickup position with multiple-route mode on;
                // pickUpPRTPosition must already be set.
                endPoints.add(new NaviLatLng(pickUpPRTPosition.latitude, pickUpPRTPosition.longitude));
                AMapNavi.getInstance(YGFBaseApplication.getInstance()).setMultipleRouteNaviMode(true);
                AMapNavi.getInstance(YGFBaseApplication.getInstance()).calculateDriveRoute(endPoints, null, navi_strategy);
            }
            break;
            //等待
            case 4: {
                tyingEnable.set(true);
                // Status 4 routes to the destination without changing multiple-route mode;
                // destinationPRTPosition must be set.
                endPoints.add(new NaviLatLng(destinationPRTPosition.latitude, destinationPRTPosition.longitude));
                AMapNavi.getInstance(YGFBaseApplication.getInstance()).calculateDriveRoute(endPoints, null, navi_strategy);
            }
            break;
            //出发
            case 5: {
                tyingEnable.set(true);
                endPoints.add(new NaviLatLng(destinationPRTPosition.latitude, destinationPRTPosition.longitude));
                // Status 5 stops the current navigation before recalculating, with multiple-route
                // mode taken from the LBS settings, defaulting to true.
                AMapNavi.getInstance(YGFBaseApplication.getInstance()).stopNavi();
                AMapNavi.getInstance(YGFBaseApplication.getInstance()).setMultipleRouteNaviMode((lbs != null) ? lbs.isShowMultiplePath() : true);
                AMapNavi.getInstance(YGFBaseApplication.getInstance()).calculateDriveRoute(endPoints, null, navi_strategy);
            }
            break;
            //送达
            case 6:
                //取消
            case 10:
                //取消
            case 11: {
                // Statuses 6, 10 and 11 end navigation and tying in the same way as the default
                // branch.
                tyingEnable.set(false);
                AMapNavi.getInstance(YGFBaseApplication.getInstance()).stopNavi();
            }
            break;
            //待支付
            case 7:
                //支付完成
            case 8:
            default: {
                tyingEnable.set(false);
                AMapNavi.getInstance(YGFBaseApplication.getInstance()).stopNavi();
            }
            break;
        }
    }

    /**
     * 根据订单状态 创建导航页参数
     *
     * @param orderStatus 橘子费--订单状态 2.坐席抢单，进行中 3. 司机接单，接客途中 4. 司机接单，到达等待 5. 杭州送驾路上 6.杭州送驾到终点 7.北京 服务费待支付 10.司机已经取消 11.乘客取消
     */
    private AmapNaviParams createNaviParamsWithOrderStatus(String originAddress,
                                                           LatLng pickUpPRTPosition, String destinationAddress, LatLng destinationPRTPosition,
                                                           int orderStatus) {
        // Both points of interest are built from the stored addresses and positions, whichever
        // status is passed in.
        Poi start = new Poi(originAddress, pickUpPRTPosition, "");
        Poi end = new Poi(destinationAddress, destinationPRTPosition, "");
        AmapNaviParams startParams = null;
        YGFLogger.e("prt", "orderStatus------>>>" + orderStatus);
        // Besides building params, each branch stops navigation and sets the tying flag as a side
        // effect. Status 3 targets the pickup point of interest, status 5 the destination, and
        // status 4 turns tying off.
        switch (orderStatus) {
            //接客中
            case 3: {
                AMapNavi.getInstance(YGFBaseApplication.getInstance()).stopNavi();
                startParams = new AmapNaviParams(null, null, start, AmapNaviType.DRIVER, AmapPageType.NAVI);
                tyingEnable.set(true);
            }
            break;
            //等待
            case 4: {
                tyingEnable.set(false);
                AMapNavi.getInstance(YGFBaseApplication.getInstance()).stopNavi();
            }
            break;
            //出发
            case 5: {
                tyingEnable.set(true);
                AMapNavi.getInstance(YGFBaseApplication.getInstance()).stopNavi();
                startParams = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI);
            }
            break;
            //服务费支付或者送达
            case 6: {
                tyingEnable.set(false);
                AMapNavi.getInstance(YGFBaseApplication.getInstance()).stopNavi();
            }
            break;
            //请求
            case 7:
                //支付完成
            case 8:
                //取消
            case 10:
                //取消 已经支付了
            case 11:
            default: {
                tyingEnable.set(false);
                AMapNavi.getInstance(YGFBaseApplication.getInstance()).stopNavi();
            }
            break;
        }

        //需要打开导航页时配置参数
        if (startParams != null) {
            //设置主题
            if (dayEnable()) {
                // dayEnable is true from 06:00 to 17:59, so those hours get the BLACK theme and
                // all other hours WHITE.
                startParams.setTheme(AmapNaviTheme.BLACK);
            } else {
                startParams.setTheme(AmapNaviTheme.WHITE);
            }

            //设置内置提示音
            startParams.setUseInnerVoice(true);
            //开启实时路况
            startParams.setTrafficEnabled(true);
            //退出导航页面时不销毁导航管理实例
            startParams.setNeedDestroyDriveManagerInstanceWhenNaviExit(false);
            //不显示退出导航页面的二次确认弹窗
            startParams.setShowExitNaviDialog(false);
            //重新打开导航页面时不重新算路
            startParams.setNeedCalculateRouteWhenPresent(false);
            //设置算路策略
            startParams.setRouteStrategy(YGSLbsUtils.getDriveStrategy());
            //设置多路径导航模式
            if (orderStatus == 5) {
                // Only status 5 hides the route-preference view and takes multiple-route mode from
                // the LBS settings.
                startParams.setShowRouteStrategyPreferenceView(false);
                startParams.setMultipleRouteNaviMode(lbs != null ? lbs.isShowMultiplePath() : true);
            }
        }

        return startParams;
    }

    private boolean dayEnable() {
        boolean hazb;
        // "HH" gives the hour 0–23 in the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("HH");//设置日期格式
        String now = df.format(new Date());
        int currentHour = Integer.parseInt(now);
        // For example, hour 5 gives false, 6 gives true, 17 true and 18 false.
        if (currentHour >= 0 && currentHour < 6) {
            hazb = false;
        } else if (currentHour >= 18 && currentHour < 24) {
            hazb = false;
        } else {
            hazb = true;
        }
        return hazb;
    }

    public String getOrderNo() {
        // Returns an empty string instead of null when no order number is stored.
        if (!TextUtils.isEmpty(orderNo)) {
            return orderNo;
        } else {
            return "";
        }
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Implemented by the page that opens navigation. Route success and failure call
     * playReceivePassenger and hideLoading, and onExitPage calls onExit once before the callback
     * is cleared.
     */
    public interface NaviPageCallBack {
        ///  语音提示开始
        void playReceivePassenger(int feeToll);

        ///  直接退出导航界面
        void onExit();

        /// 吸附完成了则隐藏对话框
        void hideLoading();
    }
}
