/*
 * Wraps Android's LocationManager in an RxJava 1 Observable. Every subscription runs call again
 * from the start: it creates its own listener, registers it with each available provider among GPS
 * and network, and adds a teardown that removes that listener. Subscriptions therefore share
 * nothing beyond the singleton, and each one drives its own registration.
 */
package com.dramerex.driver.yg_basic_service_d.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.android.jryghq.framework.base.application.YGFBaseApplication;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * 系统定位的数据流：订阅后开始接收 GPS 与网络定位（每秒一次），取消订阅即停止。
 * 没有定位权限或定位服务时以 onError 结束。
 */
public class LocationService {
    private static final LocationService INSTANCE = new LocationService();

    private LocationService() {
    }

    public static LocationService getInstance() {
        return INSTANCE;
    }

    public Observable<Location> getLocationObservable() {
        return Observable.create(new Observable.OnSubscribe<Location>() {
            @Override
            public void call(final Subscriber<? super Location> subscriber) {
                // Fetched for each subscription from the application instance, so no Activity is
                // held.
                final LocationManager locationManager = (LocationManager) YGFBaseApplication.getInstance()
                        .getSystemService(Context.LOCATION_SERVICE);
                if (locationManager == null) {
                    subscriber.onError(new IllegalStateException("no location service"));
                    return;
                }
                final LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // This check is needed because callbacks already queued on the main looper
                        // can still arrive after unsubscribe.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(location);
                        }
                    }

                    // Provider status changes are ignored. A disabled provider simply stops
                    // delivering fixes, and the stream does not end.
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
                try {
                    // Only providers the device reports are requested. If neither exists, the
                    // stream stays open without emitting or failing.
                    for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                        if (locationManager.getAllProviders().contains(provider)) {
                            // Requests a fix at most every 1000 ms with a 0 m minimum distance.
                            // Callbacks run on the main looper, so onNext is called on the main
                            // thread whichever thread subscribed.
                            locationManager.requestLocationUpdates(provider, 1000, 0, listener, Looper.getMainLooper());
                        }
                    }
                } catch (SecurityException e) {
                    // requestLocationUpdates throws this when location permission is missing, and
                    // the stream ends with it.
                    subscriber.onError(e);
                    return;
                }
                // Removes this subscription's listener when the subscriber unsubscribes.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        locationManager.removeUpdates(listener);
                    }
                }));
            }
        });
    }
}
