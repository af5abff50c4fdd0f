// Stand-in for the AMap navigation engine (device/server, not rebuilt here): every route calculation fails.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listeners are kept. A route calculation is answered, posted to the main looper, with
 * onCalculateRouteFailure (no engine); there are never any paths, so navigation never starts.
 */
public class AMapNavi {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int NO_ENGINE = 2;
    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<>();

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public synchronized void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * The points and strategy are ignored here; AMapNavi plans a driving route through them with
     * the given strategy.
     */
    public void calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        failRoute();
    }

    public void calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        failRoute();
    }

    private void failRoute() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                List<AMapNaviListener> copy;
                synchronized (AMapNavi.this) {
                    copy = new ArrayList<>(listeners);
                }
                for (AMapNaviListener l : copy) {
                    l.onCalculateRouteFailure(new AMapCalcRouteResult(NO_ENGINE, "navigation engine not available"));
                }
            }
        });
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return new HashMap<>();
    }

    public AMapNaviPath getNaviPath() {
        return null;
    }

    public void selectRouteId(int routeId) {
    }

    public void startNavi(int type) {
    }

    public void stopNavi() {
    }

    public void startGPS() {
    }

    public void stopGPS() {
    }

    public void stopSpeak() {
    }

    /**
     * Ignored, so nothing is spoken here; AMapNavi uses it to turn on its built-in voice
     * broadcast.
     */
    public void setUseInnerVoice(boolean use) {
    }

    public void setMultipleRouteNaviMode(boolean multiple) {
    }

    /** Drops all listeners; the next getInstance() gives a fresh navigator. */
    public void destroy() {
        synchronized (AMapNavi.class) {
            synchronized (this) {
                listeners.clear();
            }
            if (instance == this) {
                instance = null;
            }
        }
    }
}
