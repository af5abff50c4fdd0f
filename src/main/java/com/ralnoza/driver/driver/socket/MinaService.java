/*
 * Keeps a socket session alive from an Android service. onCreate stores the application context,
 * starts a ConnectionThread that connects through ConnectionManager and hands the manager to
 * Network, and queues a heartbeat loop and a location-upload loop on two single-thread executors.
 * All three loops run only while GlobalVariable.isNeedRestartService is true, and the connection
 * loop also stops once isStopConnectThread is set. onStartCommand promotes the service to the
 * foreground with a notification. onDestroy raises the stop flag and closes Network, and if the
 * restart flag is still set it restarts the service after eight seconds when it is not already
 * running.
 */
package com.ralnoza.driver.driver.socket;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.receiver.NotificationClickReceiver;
import com.ralnoza.driver.driver.socket.socket2.Network;
import com.ralnoza.driver.driver.socket.socket2.bean.AccessSend;
import com.ralnoza.driver.driver.socket.socket2.bean.HeartSend;
import com.ralnoza.driver.driver.socket.socket2.bean.LocationSend;
import com.ralnoza.driver.driver.socket.socket2.bean.LocationSendList;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.global.LocalUserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MinaService extends Service {
    private HeartRunnable heartRunnable;
    private UploadLocationRunnable uploadLocationRunnable;
    /**
     * Static, so the executors outlive one service instance; each has a single thread, so a
     * runnable queued by a newer instance waits until the previous loop on that executor returns.
     */
    private static ExecutorService executorServiceHeart = Executors.newSingleThreadExecutor();
    private static ExecutorService executorServiceUploadLocation = Executors.newSingleThreadExecutor();
    /**
     * Pending fixes, touched only from the upload executor's thread; they accumulate while the
     * user is not logged in.
     */
    private List<LocationSend> locationSendList = new ArrayList<>();
    private static Context mContext;
    /**
     * Set false in onCreate and true in onDestroy; ConnectionThread reads it only at the top of
     * each connect attempt.
     */
    public static boolean isStopConnectThread = false;
    private static ConnectionThread thread;

    @Override
    public void onCreate() {
        super.onCreate();
        Print.i(Constants.MINA, "onCreate");
        isStopConnectThread = false;

        heartRunnable = new HeartRunnable();
        uploadLocationRunnable = new UploadLocationRunnable();
        // mContext must be set before connect(), which passes it to the new ConnectionThread.
        mContext = this.getApplicationContext();
        connect(); //生成连接实例
        executorServiceHeart.execute(heartRunnable);
        executorServiceUploadLocation.execute(uploadLocationRunnable);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Print.i(Constants.MINA, "onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Print.i(Constants.MINA, "onStartCommand");
        startForegroundService();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Each call starts a new thread and replaces the stored reference; mContext must already have
     * been set by onCreate.
     */
    public static void connect() {
        thread = new ConnectionThread("mina",mContext);
        thread.start();
    }

    /**
     * 心跳
     */
    public class HeartRunnable implements Runnable {

        @Override
        public void run() {
            Print.i(Constants.MINA, "MinaService    ->  HeartRunnable");
            try {
                // The flag is checked only between passes, so after it is cleared the loop can
                // still sleep up to 250 s and send one more heartbeat.
                while (GlobalVariable.getInstance().isNeedRestartService) {
                    Print.i(Constants.MINA, "默认250秒执行---->" + " HeartRunnable");
                    Thread.sleep(250000L);
                    if (GlobalVariable.getInstance().isLogin) {
                        Network.getInstance().send(new HeartSend());
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传定位信息
     */
    public class UploadLocationRunnable implements Runnable {
        @Override
        public void run() {
            Print.i(Constants.MINA, "MinaService    ->  UploadLocationRunnable");
            try {
                while (GlobalVariable.getInstance().isNeedRestartService) {
                    // A fix is queued only when both the interval and the latitude are positive.
                    if (GlobalVariable.getInstance().timeInterval > 0 && GlobalVariable.getInstance().Lat > 0) {
                        Print.i(Constants.MINA, "向本地队列添加一条定位数据" );
                        locationSendList.add(new LocationSend());
                       if (GlobalVariable.getInstance().isLogin) { //已经登录
                            int len;
                            // Drains at most 200 entries from the head, keeping their order; with
                            // 250 queued, 200 are sent now and 50 wait for the next pass.
                            if (locationSendList.size() < 200) {
                                len = locationSendList.size();
                            } else {
                                len = 200;
                            }
                            List<LocationSend> locationSends = new ArrayList<>();
                            for (int i = 0; i < len; i++) {
                                locationSends.add(locationSendList.get(0));
                                locationSendList.remove(0);
                            }
                           Print.i(Constants.MINA, "向队列扔大小" + len +"的定位数组");
                           Network.getInstance().send(new LocationSendList(locationSends));
                        }
                    }
                    LocalUserModel localUserModel = new LocalUserModel();
                    // Once the time from LocalUserModel.getLimitTime is reached, the interval is
                    // forced to 3000 ms for this sleep and later passes.
                    if (System.currentTimeMillis() >= localUserModel.getLimitTime()) {
                        GlobalVariable.getInstance().timeInterval = 3000;
                    }
                    Thread.sleep(GlobalVariable.getInstance().timeInterval);
                    }
                }
             catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ConnectionThread extends HandlerThread {
        private Context context;
        ConnectionManager  mManager;
        boolean isConnection;

        public ConnectionThread(String name, Context context) {
            super(name);
            this.context = context;
        }


        @Override
        protected void onLooperPrepared() {
            try {
                while (GlobalVariable.getInstance().isNeedRestartService &&  !isStopConnectThread) {
                    // The config is rebuilt on each pass because ip can change between attempts.
                    final ConnectionConfig config =
                            new ConnectionConfig.Builder(context)
                                    .setIp(GlobalVariable.getInstance().ip)
                                    .setPort(GlobalVariable.getInstance().port)
                                    .setReadBufferSize(10240)
                                    .setConnectionTimeout(4000)
                                    .builder();
                    // Only the first attempt can use a preset ip; every later pass connects to
                    // SOCKET_IP.
                    GlobalVariable.getInstance().ip = GlobalVariable.SOCKET_IP;
                    if (!Utils.isNetworkAvailable(mContext)) {// 如果网络没连接需要等待 不然防止一开启服务就死循环
                        Thread.sleep(1000);
                        continue;
                    }
                    mManager = new ConnectionManager(config);
                    isConnection = mManager.connnect();
                    if (isConnection) {
                        Print.i(Constants.MINA, "连接成功");
                        // AccessSend goes through sendListTop before Network receives the new
                        // manager.
                        Network.getInstance().sendListTop(new AccessSend());
                        Network.getInstance().setConnectionManager(mManager);
                        // A success resets the back-off so the next reconnect starts at 2 s.
                        GlobalVariable.getInstance().reConnectTime = 2000;
                        return;
                    } else {
                        Print.i(Constants.MINA, "尝试重新连接");
                        Thread.sleep(GlobalVariable.getInstance().reConnectTime);
                        // The wait grows by 2000 ms and wraps once it passes 5000, so starting
                        // from 2000 the waits run 2 s, 4 s, then 2 s again because 6000 > 5000.
                        GlobalVariable.getInstance().reConnectTime += 2000;
                        if (GlobalVariable.getInstance().reConnectTime > 5000) {
                            GlobalVariable.getInstance().reConnectTime = 2000;
                        }
                    }

                }
            } catch (Exception e) {
                // Any exception, including an interrupt during a sleep, ends the attempts without
                // another retry; the finally block still quits the looper.
                e.printStackTrace();
            } finally {
                // Nothing posts to this looper, so it quits and the thread ends once connecting
                // is done.
                quit();
            }

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The connection thread is not interrupted; it stops at its next loop check.
        isStopConnectThread = true;
        Print.i(Constants.MINA, "MinaService--->onDestroy");
        if (thread != null) {
            Network.getInstance().close();
            thread = null;
        }

        // Clearing these references does not cancel the runnables already on the executors; those
        // loops end only when isNeedRestartService becomes false.
        heartRunnable = null;
        uploadLocationRunnable = null;

        if (GlobalVariable.getInstance().isNeedRestartService) {
            // The Handler binds to the looper of the thread calling onDestroy, which for a service
            // is the main thread; mContext is the application context, so it stays usable after
            // this service is gone.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //判断服务是否已经开启
                    if (!Utils.isServiceWorked(mContext, "com.ralnoza.driver.driver.socket.MinaService")) {
                        // Skips the start if a service with this class name is already running,
                        // for example one started again during the 8 s delay.
                        mContext.startService(new Intent(mContext, MinaService.class));
                    }
                }
            }, 8000);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only ever started.
        return null;
    }

    /**
     * 使用通知以前台服务方式运行本service
     */
    private void startForegroundService() {
        // Called on each onStartCommand; the fixed ID 1422 makes repeated calls replace one
        // notification rather than add new ones.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle(getString(R.string.app_name));
        mBuilder.setContentText(getString(R.string.app_name_running));
        mBuilder.setSmallIcon(R.drawable.icon_app);
        Intent mIntent = new Intent(mContext, NotificationClickReceiver.class);
        mIntent.setAction("com.ralnoza.foreground.service");
        mIntent.putExtra("startCurrentActivity", true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras; a tap broadcasts to NotificationClickReceiver with startCurrentActivity set to
        // true.
        PendingIntent pendingintent = PendingIntent.getBroadcast(mContext.getApplicationContext(), 0, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingintent);
        Notification notification = mBuilder.build();
        startForeground(1422, notification);
    }
}
