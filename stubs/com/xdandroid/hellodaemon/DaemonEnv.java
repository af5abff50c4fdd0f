// Small working replacement for HelloDaemon's DaemonEnv: starts (and binds, to keep alive) a work service.
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public final class DaemonEnv {
    static Context sApp;
    static final Map<Class<? extends Service>, ServiceConnection> BOUND = new HashMap<Class<? extends Service>, ServiceConnection>();

    private DaemonEnv() {
    }

    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass, Integer wakeUpIntervalMillis) {
        // serviceClass and wakeUpIntervalMillis are ignored, so nothing wakes the service on a
        // timer, unlike HelloDaemon, whose watchdog restarts it every wakeUpIntervalMillis.
        sApp = app.getApplicationContext();
    }

    static Context context() {
        if (sApp == null) {
            try {   // not initialized: fall back to the running application
                sApp = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("DaemonEnv.initialize was not called", e);
            }
        }
        return sApp;
    }

    public static void startServiceMayBind(final Class<? extends Service> serviceClass) {
        Context ctx = context();
        Intent intent = new Intent(ctx, serviceClass);
        ctx.startService(intent);
        synchronized (BOUND) {
            if (BOUND.containsKey(serviceClass)) return;
            ServiceConnection conn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    synchronized (BOUND) {
                        BOUND.remove(serviceClass);
                    }
                    startServiceMayBind(serviceClass);   // the process hosting it died: start it again
                }
            };
            if (ctx.bindService(intent, conn, Context.BIND_AUTO_CREATE)) BOUND.put(serviceClass, conn);
        }
    }

    static void unbind(Class<? extends Service> serviceClass) {
        ServiceConnection conn;
        synchronized (BOUND) {
            conn = BOUND.remove(serviceClass);
        }
        if (conn != null) {
            try {
                context().unbindService(conn);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
