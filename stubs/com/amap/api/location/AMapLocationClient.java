// Small working replacement for the AMap location client: hands on to android.location.LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * startLocation() registers for GPS and network provider updates (delivered on the main looper)
 * and also hands on the newest last-known fix, if any. Each android fix reaches the listener as
 * an {@link AMapLocation}. Providers that are missing or not permitted are skipped.
 */
public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LocationManager manager;
    private volatile AMapLocationClientOption option = new AMapLocationClientOption();
    private volatile AMapLocationListener listener;
    private volatile boolean started;

    private final LocationListener relay = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            deliver(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** A null option keeps the current one; changes apply on the next startLocation(). */
    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void startLocation() {
        if (started) {
            stopLocation();
        }
        started = true;
        if (manager == null) {
            return;
        }
        Location newest = null;
        for (String provider : PROVIDERS) {
            // A missing permission gives no callback at all here, whereas the AMap client reports
            // an AMapLocation with a non-zero error code.
            try {
                manager.requestLocationUpdates(provider, option.interval, 0f, relay, Looper.getMainLooper());
            } catch (RuntimeException e) {
                // provider absent or location permission not granted
            }
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (RuntimeException e) {
                // as above
            }
        }
        if (newest != null) {
            final Location fix = newest;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    deliver(fix);
                }
            });
        }
    }

    public synchronized void stopLocation() {
        started = false;
        if (manager != null) {
            manager.removeUpdates(relay);
        }
    }

    /**
     * Does nothing here; the AMap client uses it to stop the foreground service that
     * enableBackgroundLocation started.
     */
    public void disableBackgroundLocation(boolean removeNotification) {
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location fix) {
        if (!started || fix == null) {
            return;
        }
        if (option.onceLocation) {
            stopLocation();
        }
        AMapLocationListener target = listener;
        if (target != null) {
            target.onLocationChanged(new AMapLocation(fix));
        }
    }
}
