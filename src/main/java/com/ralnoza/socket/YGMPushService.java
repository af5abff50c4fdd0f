/*
 * Android service that keeps the push connection alive by delegating to the YGMSocketManager
 * singleton and running one heartbeat thread. Each start command checks for a socket config, marks
 * the manager as needing a restart, initialises it, makes sure the heartbeat runs, then passes the
 * intent to handleAction, or calls tryLogin when the system restarts the service. The static
 * helpers share appContext and heartThread. shutdown, used by both stopService and onDestroy,
 * clears the restart flag, stops the heartbeat and tears down the manager.
 */
package com.ralnoza.socket;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ralnoza.socket.util.Print;

/**
 * 长连接服务：登录、心跳、定位上传都转成 com.ygcx.component.push.* 意图交给 YGMSocketManager。
 * pushLogin 通过 startService 启动服务（onStartCommand 处理意图）；服务运行中时定位直接交给 YGMSocketManager。
 */
public class YGMPushService extends Service {

    public static final String ACTION_LOGIN = "com.ygcx.component.push.LOGIN";
    public static final String ACTION_PING = "com.ygcx.component.push.PING";
    public static final String ACTION_SEND_LOCATION = "com.ygcx.component.push.sendLocation";

    private static Context appContext;
    private static Thread heartThread;

    public static void pushLogin(Context context, String token) {
        // The application context is kept so that stopService can stop the service later without
        // the caller's context.
        appContext = context.getApplicationContext();
        Intent intent = new Intent(context, YGMPushService.class);
        intent.setAction(ACTION_LOGIN);
        intent.putExtra("openToken", token);
        context.startService(intent);
    }

    /**
     * 只在长连接已启动时上传；启动服务的是 pushLogin
     */
    public static void sendDriverLocation(Context context, double lng, double lat, float speed, float bearing,
                                          float altitude, long time, float accuracy, int locType) {
        YGMSocketManager manager = YGMSocketManager.getInstance();
        if (!manager.isActive()) {
            return;
        }
        Intent intent = new Intent(ACTION_SEND_LOCATION);
        intent.putExtra("lng", lng);
        intent.putExtra("lat", lat);
        intent.putExtra("speed", speed);
        intent.putExtra("bearing", bearing);
        intent.putExtra("altitude", altitude);
        intent.putExtra("time", time);
        intent.putExtra("accuracy", accuracy);
        intent.putExtra("loc_type", locType);
        // The intent goes straight to the manager on the caller's thread and is not delivered
        // through startService.
        manager.handleAction(intent);
    }

    public static void stopService() {
        shutdown();
        if (appContext != null) {
            appContext.stopService(new Intent(appContext, YGMPushService.class));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        YGMSocketManager manager = YGMSocketManager.getInstance();
        if (manager.getSocketConfig() == null) {
            Print.log("没有配置长连接参数，未启动");
            // With no config nothing starts, and START_NOT_STICKY stops the system from restarting
            // the service.
            return START_NOT_STICKY;
        }
        manager.isNeedRestartService.set(true);
        manager.init();
        startHeart();
        if (intent == null) {
            // 被系统重启时用保存的 token 重新登录
            manager.tryLogin();
        } else {
            manager.handleAction(intent);
        }
        // START_STICKY lets the system restart the service with a null intent, which the branch
        // above turns into tryLogin.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The method is synchronized on the class, like startHeart, so starting and stopping the
     * heartbeat cannot interleave on heartThread.
     */
    private static synchronized void shutdown() {
        YGMSocketManager.getInstance().isNeedRestartService.set(false);
        if (heartThread != null) {
            heartThread.interrupt();
            heartThread = null;
        }
        YGMSocketManager.getInstance().onDestory();
    }

    /**
     * 登录后按 YGMSocketConfig.getTimeInterval()（毫秒）发送心跳，频率变化最多 1 秒后生效
     */
    private static synchronized void startHeart() {
        // Only one heartbeat thread ever runs, so repeated start commands reuse it.
        if (heartThread != null) {
            return;
        }
        heartThread = new Thread("ygm_heart") {
            @Override
            public void run() {
                long lastPing = System.currentTimeMillis();
                while (!isInterrupted()) {
                    try {
                        // An interrupt from shutdown ends the thread, either here during the sleep
                        // or at the loop check.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    YGMSocketManager manager = YGMSocketManager.getInstance();
                    YGMSocketConfig config = manager.getSocketConfig();
                    if (!manager.isLogin.get() || config == null) {
                        // While logged out or unconfigured, the timer keeps resetting, so the
                        // first ping comes a full interval after login rather than at once.
                        lastPing = System.currentTimeMillis();
                    } else if (System.currentTimeMillis() - lastPing >= config.getTimeInterval()) {
                        lastPing = System.currentTimeMillis();
                        manager.handleAction(new Intent(ACTION_PING));
                    }
                }
            }
        };
        // As a daemon, the thread does not keep the process's JVM alive on its own.
        heartThread.setDaemon(true);
        heartThread.start();
    }
}
