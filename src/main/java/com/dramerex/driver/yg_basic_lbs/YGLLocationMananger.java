/*
 * Runs as a daemon-kept background service that keeps AMap location updates running and pushes the
 * driver's position over the push socket on a repeating RxJava timer. Each accepted AMap fix
 * becomes an Android Location in the shared static currentLocation and is also handed to the
 * road-tying manager. That manager answers through onPRTPoint, which stores the point to send in
 * didPRTLocationEntity. On each tick the timer sends that point while tying is active and
 * otherwise sends the raw fix, and it rebuilds itself whenever current_interval changes.
 * fetchCurrentServicingOrder passes the active order's route to the road-tying manager and
 * switches the interval to the servicing rate.
 */
package com.dramerex.driver.yg_basic_lbs;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.android.jryghq.framework.base.application.YGFBaseApplication;
import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.ralnoza.socket.YGMPushService;
import com.dramerex.driver.yg_basic_lbs.roadtying.YGPRTListener;
import com.dramerex.driver.yg_basic_lbs.roadtying.YGPRTOptions;
import com.dramerex.driver.yg_basic_lbs.roadtying.YGPointRoadTyingManager;
import com.dramerex.driver.yg_basic_service_d.api.order.YGSOrderServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderCurrentServiceEntity;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderCurrentServiceResult;
import com.dramerex.driver.yg_basic_service_d.store.YGSAppDataManager;
import com.xdandroid.hellodaemon.AbsWorkService;
import com.xdandroid.hellodaemon.DaemonEnv;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class YGLLocationMananger extends AbsWorkService implements AMapLocationListener, YGPRTListener {
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    /**
     * Static so the static stopLocationService can reach the client that a service instance
     * created lazily in initLocaiton.
     */
    private static AMapLocationClient locationClient;
    /**
     * Returned to the daemon by shouldStopService: stopLocationService sets it to true and
     * startLocationService sets it back to false.
     */
    private static boolean sShouldStopService;
    /**
     * The one shared timer handle; while it is live, startPushTimer will not start a second timer.
     */
    protected static Disposable sDisposable;
    /**
     * Wall-clock milliseconds of the last forced relocation; it starts at construction, so the
     * first forced restart comes about three minutes later.
     */
    private long lastProbeTime = System.currentTimeMillis();
    private NotificationManager notificationManager = null;
    boolean isCreateChannel = false;


    /**
     * Push periods in seconds; exchangeService picks current_interval from these, and the timer
     * compares against it on every tick.
     */
    private static int interval_servicing = 1;
    private static int interval_no_service =3;
    private static int current_interval = interval_no_service;

    static {
      // If any settings lookup throws, the defaults stay in place; the line after the catch still
      // sets current_interval to the no-service value, so pushing always starts at the
      // not-in-service rate.
      try {
          interval_no_service = YGSAppDataManager.getInstance().queryYGSAppSettingData().getLbs().getNotInService();
          interval_servicing = YGSAppDataManager.getInstance().queryYGSAppSettingData().getLbs().getServing();
      }catch (Exception e){
          interval_servicing =1;
          current_interval = 3;
      }
      current_interval =interval_no_service;
    }

    static public void startLocationService() {
        // Cleared before the daemon starts the service, because the daemon reads it through
        // shouldStopService.
        sShouldStopService = false;
        YGFLogger.e("YGLLocationMananger", "------startLocationService");
        initPRT();
        DaemonEnv.startServiceMayBind(YGLLocationMananger.class);
    }


    static public void stopLocationService() {
        // The flag is set first, then the timer is disposed, the AMap client is stopped and the
        // cached fixes are cleared, and finally cancelJobAlarmSub runs.
        sShouldStopService = true;
        if (sDisposable != null) {
            sDisposable.dispose();
            sDisposable = null;
        }
        stopLocation();
        cancelJobAlarmSub();
    }

    /**
     * Ticks every itr seconds; Observable.interval waits one full period before its first
     * emission. A call does nothing while a live timer exists, so the repeated calls from
     * startWork and isWorkRunning never stack timers.
     */
    private void startPushTimer(final int itr) {
        if (sDisposable == null || sDisposable.isDisposed()) {

        } else {
            return;
        }

        sDisposable = Observable.interval(itr, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The road-tied point is preferred, but only while the manager reports
                        // that tying is active.
                        if (didPRTLocationEntity != null && YGPointRoadTyingManager.getInstance().hasTying()) {
                            Location remLocation = didPRTLocationEntity.loc;
                            YGFLogger.e("prt", "-------->>>>push" + didPRTLocationEntity);
                            YGMPushService.sendDriverLocation(YGFBaseApplication.getInstance(),
                                    remLocation.getLongitude(),
                                    remLocation.getLatitude(),
                                    remLocation.getSpeed(),
                                    remLocation.getBearing(),
                                    (float) remLocation.getAltitude(),
                                    remLocation.getTime(),
                                    remLocation.getAccuracy(),
                                    didPRTLocationEntity.locType);
                            if (didPRTLocationEntity != null && currentLocation != null && didPRTLocationEntity.loc != null) {
                                // currentLocation carries seconds (see onLocationChanged), so for
                                // example a stored point at 1000 and a raw fix at 1400 give 400,
                                // which is more than 300. The listener is then registered again
                                // when it is missing, so new road-tied points can come in.
                                long dis = Math.abs(didPRTLocationEntity.loc.getTime() - currentLocation.getTime());
                                //round 300 second
                                if (dis > 300 && !YGPointRoadTyingManager.getInstance().containsEable(YGLLocationMananger.this)) {
                                    YGPointRoadTyingManager.getInstance().addPRTListener(YGLLocationMananger.this);
                                }
                            }
                        } else if (currentLocation != null) {
                            YGFLogger.e("prt", "-------->>>>push" + currentLocation);
                            YGMPushService.sendDriverLocation(YGFBaseApplication.getInstance(),
                                    currentLocation.getLongitude(),
                                    currentLocation.getLatitude(),
                                    currentLocation.getSpeed(),
                                    currentLocation.getBearing(),
                                    (float) currentLocation.getAltitude(),
                                    currentLocation.getTime(),
                                    currentLocation.getAccuracy(),
                                    lastTypeLoc);
                        } else {
                            // No fix yet, so the client is restarted to try again.
                            startLocation();
                        }
                        // Whichever branch ran above, the client is restarted every 180000 ms
                        // (three minutes).
                        if (System.currentTimeMillis() - lastProbeTime > 3 * 60 * 1000) {
                            lastProbeTime = System.currentTimeMillis();
                            startLocation();
                        }

                        // itr is the period this timer was built with. If exchangeService changed
                        // current_interval, for example from 3 to 1, this timer is disposed and
                        // rebuilt at 1 second; stopPustTimer nulls the handle, which lets the
                        // guard in startPushTimer pass.
                        if(itr!=current_interval){
                            stopPustTimer();
                            startPushTimer(current_interval);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error is only printed; an error ends the interval stream, so ticks
                        // stop until startPushTimer is called again.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Nulls the handle only when it actually disposes; a handle that is already disposed is kept,
     * and startPushTimer's isDisposed check still lets a new timer start.
     */
    private void stopPustTimer() {
        if (sDisposable != null) {
            if (sDisposable.isDisposed()) {

            } else {
                sDisposable.dispose();
                sDisposable = null;
            }
        }
    }

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return sShouldStopService;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        YGFLogger.e("YGLLocationMananger", "------startWork");
        startLocation();
        initPRT();
        YGPointRoadTyingManager.getInstance().addPRTListener(YGLLocationMananger.this);
        startPushTimer(current_interval);
        fetchCurrentServicingOrder();
    }


    /**
     * Rebuilt and handed to init on every startLocationService and startWork call.
     */
    private static void initPRT() {
        YGPRTOptions options = new YGPRTOptions.Builder()
                .setTyingMode(1)
                .setPRTInterval(1)
                .setTyingRetryTimes(3)
                .builder();
        YGPointRoadTyingManager.getInstance().init(options);
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        YGFLogger.e("YGLLocationMananger", "------stopWork");

    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        YGFLogger.e("YGLLocationMananger", "------isWorkRunning--->>" + sShouldStopService);
        startPushTimer(current_interval);
        startLocation();
        if(!YGPointRoadTyingManager.getInstance().containsEable(YGLLocationMananger.this)){
            YGPointRoadTyingManager.getInstance().addPRTListener(YGLLocationMananger.this);
        }
        return sDisposable != null && !sDisposable.isDisposed();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent, Void v) {
        YGFLogger.e("YGLLocationMananger", "------onBind");
        return null;
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {
        YGFLogger.e("YGLLocationMananger", "------onServiceKilled");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YGFLogger.e("YGLLocationMananger", "---YGLLocationMananger-----onDestroy");
    }


    /**
     * The client is stopped before it is started so that each call begins a fresh cycle. The
     * listener is set again because the static client may have been created by an earlier service
     * instance.
     */
    private void startLocation() {
        if (null == locationClient) {
            initLocaiton();
        }
        if (locationClient.isStarted()) {
            locationClient.stopLocation();
        }

        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    /**
     * The client object is kept, so startLocation reuses it. The cached fixes are cleared only
     * when a client exists.
     */
    private static void stopLocation() {
        if (locationClient != null) {
            locationClient.disableBackgroundLocation(true);
            locationClient.stopLocation();
            currentLocation = null;
            didPRTLocationEntity = null;
        }
    }


    /**
     * Pairs a location with its YGLocationType code, so the timer can push both together.
     */
    public class PintEntity {
        Location loc;
        int locType;

        public PintEntity(Location l, int locType) {
            this.loc = l;
            this.locType = locType;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only fixes with error code 0 and a non-zero latitude and longitude are accepted;
        // anything else leaves currentLocation unchanged.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0
                && aMapLocation.getLatitude() != 0 && aMapLocation.getLongitude() != 0) {
            Location l = new Location("loc");
            l.setAccuracy(aMapLocation.getAccuracy());
            l.setSpeed(aMapLocation.getSpeed());
            l.setAltitude(aMapLocation.getAltitude());
            l.setLatitude(aMapLocation.getLatitude());
            l.setLongitude(aMapLocation.getLongitude());
            l.setBearing(aMapLocation.getBearing());
            // The fix is stamped with device time in seconds rather than AMap's own fix time, for
            // example 123456789 ms becomes 123456.
            l.setTime(System.currentTimeMillis() / 1000);
            currentLocation = l;

            YGFLogger.e("YGLLocationMananger", "------onLocationChanged" + currentLocation.toString());

            // The conversion also updates lastTypeLoc, which is the type used for the raw-fix
            // fallback push.
            int type = exchangeAMapLocaiton(aMapLocation.getLocationType());
            // The road-tying manager answers through onPRTPoint.
            YGPointRoadTyingManager.getInstance().setLocationPoint(l, type);

        }
    }

    private void initLocaiton() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(this);
    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        mOption.setGpsFirst(true);//优先使用gps
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        // With a 1000 ms interval, fixes usually arrive at least as often as the 1 to 3 second
        // pushes, so each tick sends a recent fix.
        mOption.setInterval(1000);// 可选，设置定位间隔
        mOption.setNeedAddress(false);//可选，设置是否返回逆地理地址信息
        mOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(true);
        return mOption;
    }

    /**
     * Written only by exchangeAMapLocaiton; it stays UNKNOWN until the first accepted fix.
     */
    private static int lastTypeLoc = YGLocationType.LOCATION_TYPE_UNKNOWN;

    /**
     * Type code (YGLocationType) of the latest fix.
     */
    public static int getLastLocationType() {
        return lastTypeLoc;
    }

    @Override
    public void onPRTPoint(Location point, Location curYGLocation, int locType) {
        Log.e("YGLLocationMananger", "---YGLLocationMananger-----onPRTPoint");
        if (point != null) {
            didPRTLocationEntity = new PintEntity(point, YGLocationType.LOCATION_TYPE_ROAD_TYING);
        } else if (currentLocation != null) {
            didPRTLocationEntity = new PintEntity(currentLocation, locType);
        } else {
            didPRTLocationEntity = new PintEntity(curYGLocation, locType);
        }
    }

    @Override
    public void onReminRoadInfo(long l, long l1) {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void onDriverLine(AMapNaviPath aMapNaviPath) {

    }

    // Maps an AMap location type to the reported location type; cached/repeated results keep the last type
    static int exchangeAMapLocaiton(int type) {
        // Example: 1 sets GPS and returns 1, a following 8 returns 1 unchanged, 5 gives WIFI (2),
        // 6 gives CELL (3), and any other code such as 4 gives UNKNOWN (0).
        switch (type) {
            case 1:
                lastTypeLoc = YGLocationType.LOCATION_TYPE_GPS;
                break;
            case 2:
            case 8:
            case 9:
                return lastTypeLoc;
            case 5:
                lastTypeLoc = YGLocationType.LOCATION_TYPE_WIFI;
                break;
            case 6:
                lastTypeLoc = YGLocationType.LOCATION_TYPE_CELL;
                break;
            default:
                lastTypeLoc = YGLocationType.LOCATION_TYPE_UNKNOWN;
        }
        return lastTypeLoc;
    }

    /**
     * Written from location callbacks and read on the computation thread used by
     * Observable.interval; volatile makes each write visible to the timer.
     */
    public static volatile PintEntity didPRTLocationEntity;
    public static volatile Location currentLocation;


    public static void fetchCurrentServicingOrder() {
        // Cancels any earlier in-flight request with the same tag, so only the newest response is
        // handled.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("fetchCurrentServicingOrder");
        YGSOrderServiceImp.getInstance().orderCurrentServicing(new YGFRequestCallBack("fetchCurrentServicingOrder") {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);

                // Only result code 10000 is handled; an order of type 4 is skipped completely,
                // with no route change and no rate change.
                if (result.getCode() == 10000) {
                    YGSOrderCurrentServiceResult value = (YGSOrderCurrentServiceResult) result;
                    if (value == null || value.getData() == null) {
                        return;
                    }

                    if(value.getData().getOrder_type()==4){
                        return;
                    }
                    YGSOrderCurrentServiceEntity valData = value.getData();
                    if (valData.getOrder_no() != null && !TextUtils.isEmpty(valData.getOrder_no().trim())) {
                        if (value.getData().getService_status() == 1 || value.getData().getService_status() == 3) {
                            // Service status 1 is passed on as 3 and status 3 as 5, together with
                            // the start and end coordinates parsed from strings; any other status
                            // sends no route.
                            int ord_status = 3;
                            if (value.getData().getService_status() != 1) {
                                ord_status = 5;
                            }
                            YGPointRoadTyingManager.getInstance().changed(valData.getOrder_no(),
                                    new LatLng(Double.parseDouble(valData.getStart_lat()),
                                            Double.parseDouble(valData.getStart_lng())),
                                    new LatLng(Double.parseDouble(valData.getEnd_lat()),
                                            Double.parseDouble(valData.getEnd_lng())),
                                    ord_status
                            );
                        }
                    }
                    // Statuses 1 to 3 switch to the servicing rate; other statuses leave the rate
                    // as it is.
                    if (value.getData().getService_status() > 0) {
                        if(value.getData().getService_status() < 4){
                            exchangeService(true);
                        }
                    }

                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    public static void exchangeService(boolean type){
        // Only stores the new period, for example true with a serving value of 1 gives 1. The
        // running timer picks it up on its next tick and rebuilds itself.
        current_interval = type?interval_servicing:interval_no_service;
    }

    @SuppressLint("NewApi")
    private Notification buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }

            final String CHANNEL_ID = getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }

            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }

        builder.setSmallIcon(R.mipmap.icon_app)
                .setContentTitle("晨星-车主端")
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return builder.build();
        } else {
            return builder.getNotification();
        }
    }
}
