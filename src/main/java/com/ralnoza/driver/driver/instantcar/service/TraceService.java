/*
 * Background service that records the current position into the LitePal database every three
 * seconds. onCreate opens the database and builds one reusable runnable. Each onStartCommand sets
 * GlobalVariable's locationGuard and queues that runnable on a single-thread executor. The loop
 * reads latitude, longitude and order id from GlobalVariable on each pass, and it ends only when
 * locationGuard turns false or the thread is interrupted.
 */
package com.ralnoza.driver.driver.instantcar.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.instantcar.model.Location;
import com.ralnoza.driver.driver.utils.Print;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.LitePal;

/**
 * 描述:定位上报服务
 */

public class TraceService extends Service {
    private ExecutorService executorService;
    private LocationRunnable locationRunnable;

    public TraceService() {
        // With one thread, a runnable queued by a repeated start waits until the running loop
        // exits.
        executorService = Executors.newSingleThreadExecutor();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service works only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Print.i("TraceService-->onCreat");
        // 初始化数据库
        LitePal.getDatabase();
        // The same runnable instance is queued on every start.
        locationRunnable = new LocationRunnable();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Print.i("TraceService-->onStartCommand");
        // The flag is set before queuing so the loop condition holds when the runnable first runs.
        if (!GlobalVariable.getInstance().locationGuard) {
            GlobalVariable.getInstance().locationGuard = true;
        }
        saveLocation();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 每隔3秒获取地理位置信息，保存在数据库
     */
    private class LocationRunnable implements Runnable {
        @Override
        public void run() {
            try {
                while (GlobalVariable.getInstance().locationGuard) {
                    Location location = new Location();
                    location.setLa(GlobalVariable.getInstance().Lat);
                    location.setLo(GlobalVariable.getInstance().Lng);
                    location.setOrderId(GlobalVariable.getInstance().serviceOrderIdInstant);
                    location.setT(getCurrentTime());
                    // Each pass inserts a new row.
                    location.save();
                    // An interrupt during this sleep ends the loop through the catch below.
                    Thread.sleep(3000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 在后台线程中保存位置信息
     */
    private void saveLocation() {
        executorService.execute(locationRunnable);
    }

    private int getCurrentTime() {
        // Dividing milliseconds by 1000 and casting gives whole seconds, e.g. 1500 ms becomes 1.
        return (int) (System.currentTimeMillis() / 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
