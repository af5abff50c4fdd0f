// Small working replacement for HelloDaemon's AbsWorkService: a started service that asks the subclass
// whether to stop or start its work on every start command.
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashSet;
import java.util.Set;

public abstract class AbsWorkService extends Service {
    private static final Set<Class<? extends AbsWorkService>> STARTED = new HashSet<Class<? extends AbsWorkService>>();

    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    /** null when it cannot tell; the work is then started. */
    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled(Intent rootIntent);

    /** Drops the keep-alive bindings and stops every work service whose subclass now wants to stop. */
    public static void cancelJobAlarmSub() {
        Set<Class<? extends AbsWorkService>> started;
        synchronized (STARTED) {
            started = new HashSet<Class<? extends AbsWorkService>>(STARTED);
        }
        for (Class<? extends AbsWorkService> c : started) {
            DaemonEnv.unbind(c);
            DaemonEnv.context().startService(new Intent(DaemonEnv.context(), c));   // re-runs the stop check
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (STARTED) {
            STARTED.add(getClass());
        }
        if (Boolean.TRUE.equals(shouldStopService(intent, flags, startId))) {
            stopWork(intent, flags, startId);
            DaemonEnv.unbind(getClass());
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!Boolean.TRUE.equals(isWorkRunning(intent, flags, startId))) startWork(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onServiceKilled(rootIntent);
    }

    @Override
    public void onDestroy() {
        synchronized (STARTED) {
            STARTED.remove(getClass());
        }
        super.onDestroy();
    }
}
