/*
 * Background service that keeps AMap location updates running and copies each fix into a
 * LocalUserModel and the GlobalVariable singleton. Each start request submits LocationRunnable to
 * a single-thread executor. The runnable tears down any existing client, builds a new one from
 * getDefaultOption and starts continuous updates every two seconds. locationListener filters each
 * fix before writing latitude, longitude, speed, altitude, bearing and address. onDestroy stops
 * the executor and destroys the client, and binding is not supported.
 */
package com.ralnoza.driver.driver.serivce;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.global.LocalUserModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadLocationService extends Service {

    public LocalUserModel localUserModel = new LocalUserModel();
    private LocationRunnable locationRunnable;
    /**
     * A single thread means repeated starts run their restart sequences one after another rather
     * than concurrently.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();//线程池
    private AMapLocationClient locationClient = null;//声明AMapLocationClient类对象
    /**
     * Static, so it is shared by all instances. initLocation replaces it and destroyLocation sets
     * it to null.
     */
    private static AMapLocationClientOption locationOption = new AMapLocationClientOption();//声明AMapLocationClientOption对象

    public UploadLocationService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationRunnable = new LocationRunnable();
        CommonLog.d("UploadLocationService    ->  onCreate");
    }

    /**
     * The default onStartCommand delegates here, so every startService call restarts location
     * through the executor.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        executorService.execute(locationRunnable);
        CommonLog.d("UploadLocationService    ->  onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CommonLog.d("UploadLocationService    ->  onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        executorService.shutdownNow();
        destroyLocation();
        super.onDestroy();
        CommonLog.d("UploadLocationService    ->  onDestroy");
    }

    /**
     * 获取定位
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                // Fixes whose latitude is not above zero are ignored entirely, so only positive
                // latitudes update the model and globals.
                if (loc.getLatitude() > 0) {
                    localUserModel.setLat(loc.getLatitude() + "");
                    localUserModel.setLng(loc.getLongitude() + "");
                    GlobalVariable.getInstance().Lat = loc.getLatitude();
                    GlobalVariable.getInstance().Lng = loc.getLongitude();
                    // getSpeed is in metres per second, and multiplying by 3.6 gives km/h: for
                    // example, 10 m/s becomes 36.0. Results of 10000 or more are skipped and the
                    // previous speed is kept.
                    if ((loc.getSpeed() * 3.6) < 10000) {
                        localUserModel.setSpeed((loc.getSpeed() * 3.6) + "");
                        GlobalVariable.getInstance().speed = loc.getSpeed() * 3.6F;
                    }
                    localUserModel.setAltitude(loc.getAltitude() + "");
                    GlobalVariable.getInstance().altitude = (float) (loc.getAltitude());

                    // Bearing is stored only when it is strictly between -360 and 360; otherwise
                    // the previous value stays.
                    if ((loc.getBearing()) < 360 && (loc.getBearing()) > -360) {
                        localUserModel.setBearing((loc.getBearing()) + "");
                        GlobalVariable.getInstance().bearing = loc.getBearing();
                    }

                    //保存司机位置
                    GlobalVariable.getInstance().driverLocation = loc.getAddress();
                }
            } else {
                CommonLog.i("登录页定位失败,loc is null");
            }
        }
    };

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        // Stores the fresh default option in the static field so that startLocation reapplies the
        // same settings.
        locationClient.setLocationOption(locationOption = getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置不优先使用gps
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(false);//设置持续定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        // This setter is static, so the protocol choice applies to every client, not just mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        return mOption;
    }


    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check makes repeated calls harmless, both on the first LocationRunnable run and
        // in onDestroy after an earlier teardown.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    public class LocationRunnable implements Runnable {
        @Override
        public void run() {
            CommonLog.d("UploadLocationService    ->  LocationRunnable");
            // Destroying first means a repeated start replaces the running client instead of
            // adding a second listener.
            destroyLocation();
            initLocation();
            startLocation();
        }
    }
}
