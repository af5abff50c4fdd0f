/*
 * Runs the order readiness checks as Handler polling loops. checkNetwork tests the permission and
 * connection type, then waits up to about two seconds for the socket to connect. checkLocation
 * tests permissions, collects location fixes for about four seconds, then waits up to about eight
 * seconds for a socket message. Problems become OrderCheckEvent objects sent to onCheckResult or
 * onLocationResult. Passing or timed-out socket waits call onNetworkCheckDone or
 * onLocationCheckDone. The location subscription and both socket listeners are shared state that
 * release() tears down.
 */
package com.ralnoza.driver.activity.ordercheck;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.ralnoza.socket.YGMSocketManager;
import com.ralnoza.socket.listener.SocketConnectListener;
import com.ralnoza.socket.listener.SocketMessageListener;
import com.dramerex.driver.yg_basic_service_d.location.LocationService;
import com.yanzhenjie.permission.AndPermission;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class OrderCheckFragmentPresenterImp extends OrderCheckFragmentContrats.OrderCheckFragmentPresenter {

    /**
     * Holds the location subscription. requestLocation creates it lazily and release() sets it
     * back to null.
     */
    CompositeSubscription subscriptions;

    /**
     * The view is attached at construction, so callbacks can fire as soon as a check starts; every
     * callback below still checks view for null first.
     */
    public OrderCheckFragmentPresenterImp(OrderCheckFragmentContrats.OrderCheckView view) {

        this.attachView(view);
    }

    @Override
    public void presenterStart() {

    }


    @Override
    public void presenterResume() {

    }

    @Override
    public void presenterStop() {

    }

    @Override
    void checkNetwork(final Context context) {

        // A result of -1 is PackageManager.PERMISSION_DENIED, which is reported as network event
        // code 1 with level 2.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == -1) {
            OrderCheckEvent event = createEvent(1, 1, "", "", 2, "没有网络权限", "");
            if (view != null) {
                view.onCheckResult(event);
            }

        } else {
            // The comparison ignores case. "NONE" means there is no active network and is reported
            // as event code 2, while a connected type goes on to the socket wait.
            String networkType = getNetworkType(context);
            if ("NONE".equalsIgnoreCase(networkType)) {
                OrderCheckEvent event = createEvent(1, 2, "", "", 2, "", "");

                if (view != null) {
                    view.onCheckResult(event);
                }

            } else if ("".equalsIgnoreCase(networkType)) {
                OrderCheckEvent event = createEvent(1, 3, "", "", 2, "您当前无信号/蜂窝数据未开启", "");
                if (view != null) {
                    view.onCheckResult(event);
                }
            } else {
                awaitSocketConnected(context);
            }
        }
    }


    @Override
    void checkLocation(Context context) {
        // Both coarse and fine location permissions must be granted; otherwise location event code
        // 1 is reported and no fixes are requested.
        boolean permission = AndPermission.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        if (!permission) {
            OrderCheckEvent event = createEvent(2, 1, "", "", 2, "定位权限未开启", "");
            if (view != null) {
                view.onLocationResult(event);
            }
        } else {
            requestLocation(context);
        }

    }


    @Override
    void release() {
        // Stops the location stream and clears both listeners on the shared socket manager. A
        // socket wait still running from checkNetwork then gets no connect callback and ends by
        // timeout.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
        subscriptions = null;
        YGMSocketManager.getInstance().clearConnectListener();
        YGMSocketManager.getInstance().clearMessageListener();
    }


    /**
     * Counts fixes and sorts the outcome into a result. total counts every Location fix and count
     * counts only those within 500 metres, so count never exceeds total. Both are one-element
     * arrays so the anonymous callbacks can change them.
     */
    private void requestLocation(Context context) {

        final int[] count = {0};

        final int[] total = {0};

        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        // Subscribes only when no subscription is active, so a repeated call does not add a second
        // stream.
        if (!subscriptions.hasSubscriptions()) {
            subscriptions.add(LocationService.getInstance().getLocationObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {

                        @Override
                        public void call(Object o) {

                            // Emissions that are not a Location are ignored and do not count
                            // toward total.
                            if (!(o instanceof Location)) {
                                return;
                            }

                            lastLocation = (Location) o;
                            total[0]++;

                            // getAccuracy is a radius in metres, so a 600 m fix increments total
                            // but not count.
                            if (((Location) o).getAccuracy() <= 500) {
                                count[0]++;
                            }

                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {

                            // Casts the error to Throwable and only prints its message; the poll
                            // loop below still runs until it times out.
                            Throwable throwable = (Throwable) o;
                            printError(throwable);
                        }

                        public void printError(Throwable throwable) {
                            if (throwable != null) {
                                System.out.println(throwable.getMessage());
                            }
                        }
                    })
            );
        }


        final Handler handler = new Handler();

        // time counts down from 5, with one check per second starting at once. Checks run at 0, 1,
        // 2, 3 and 4 seconds, and the fifth check without success drops time to 0 and ends the
        // loop.
        final int[] time = {5};

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Three fixes within 500 m end the loop early, and release() stops the location
                // stream before the socket message wait starts.
                if (count[0] >= 3 && total[0] >= 3) {
                    release();
                    awaitSocketLocation();
                } else {
                    time[0] -= 1;

                    if (time[0] > 0)
                        handler.postDelayed(this, 1000);
                    else {
                        // On timeout, a disabled GPS provider gives code 4. Otherwise fewer than
                        // three fixes of any accuracy gives code 2, and at least three fixes with
                        // fewer than three accurate ones gives code 3. Example: 5 fixes with 2
                        // within 500 m gives code 3.
                        release();

                        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                        boolean isGPSProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                        if (isGPSProvider) {
                            if (total[0] < 3) {

                                if (view != null) {
                                    view.onLocationResult(createEvent(2, 2, "", "", 2, "", ""));
                                }

                            } else if (count[0] < 3) {
                                if (view != null) {
                                    view.onLocationResult(createEvent(2, 3, "", "", 2, "", ""));
                                }
                            } else {
                                awaitSocketLocation();
                            }

                        } else {

                            if (view != null) {
                                view.onLocationResult(createEvent(2, 4, "", "", 2, "", ""));
                            }

                        }
                    }
                }
            }
        };

        handler.postDelayed(runnable, 0);

    }

    /**
     * A single socket message counts as success. i starts at 9, so checks run once per second from
     * 0 to 8 seconds before the wait times out. Success and timeout both call onLocationCheckDone,
     * and an inactive socket calls it at once.
     */
    private void awaitSocketLocation() {

        final int[] count = {0};

        if (YGMSocketManager.getInstance().isActive()) {
            YGMSocketManager.getInstance().setMessageListener(new SocketMessageListener() {
                @Override
                public void onMessage() {
                    count[0]++;
                }
            });
            final Handler handler = new Handler();
            final int[] i = {9};
            Runnable runnable = new Runnable() {
                public void run() {
                    if (count[0] >= 1) {

                        if (view != null) {
                            view.onLocationCheckDone();
                        }
                    } else {
                        i[0] -= 1;
                        if (i[0] > 0) {
                            handler.postDelayed(this, 1000);
                        } else {
                            YGMSocketManager.getInstance().clearMessageListener();
                            if (view != null) {
                                view.onLocationCheckDone();
                            }

                        }

                    }
                }
            };
            handler.postDelayed(runnable, 0);

        } else {
            if (view != null) {
                view.onLocationCheckDone();
            }

        }

    }


    /**
     * Uses the same countdown pattern for the connection. i starts at 3, so checks run at 0, 1 and
     * 2 seconds. Connected or timed out, the listener is cleared and onNetworkCheckDone is called,
     * and an inactive socket calls it at once.
     */
    private void awaitSocketConnected(Context context) {


        final boolean[] isConnected = {false};
        if (YGMSocketManager.getInstance().isActive()) {


            YGMSocketManager.getInstance().setConnectListener(new SocketConnectListener() {
                @Override
                public void onConnected() {
                    isConnected[0] = true;
                }
            });

            final Handler handler = new Handler();
            final int[] i = {3};

            Runnable runnable = new Runnable() {
                public void run() {
                    if (isConnected[0]) {
                        YGMSocketManager.getInstance().clearConnectListener();

                        if (view != null) {
                            view.onNetworkCheckDone();
                        }
                    } else {
                        i[0] -= 1;
                        if (i[0] > 0) {
                            handler.postDelayed(this, 1000);
                        } else {
                            YGMSocketManager.getInstance().clearConnectListener();
                            if (view != null) {
                                view.onNetworkCheckDone();
                            }

                        }
                    }
                }
            };
            handler.postDelayed(runnable, 0);

        } else {
            if (view != null) {
                view.onNetworkCheckDone();
            }

        }
    }


    /**
     * Arguments are passed by position to the OrderCheckEvent constructor. In this class type 1
     * marks network events and type 2 location events, and every event uses level 2.
     */
    private OrderCheckEvent createEvent(int type, int code, String content, String btn, int level, String title, String btnCode) {

        return new OrderCheckEvent(type, code, content, btn, level, title, btnCode);
    }


    /**
     * Maps the active network to a label. No active network, or a type other than mobile or Wi-Fi,
     * gives "NONE". The roaming test applies only to LTE, EVDO_0 and CDMA, so roaming LTE falls
     * through to "NO DISPLAY", as does any unlisted mobile subtype.
     */
    public String getNetworkType(Context mContext) {
        String netType = "NONE";
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            int networkClass = networkInfo.getSubtype();

            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            if (networkClass == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming()) {

                netType = "4G";

            } else if (networkClass == TelephonyManager.NETWORK_TYPE_UMTS
                    || networkClass == TelephonyManager.NETWORK_TYPE_HSDPA
                    || (networkClass == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyManager.isNetworkRoaming())) {

                netType = "3G";

            } else if (networkClass == TelephonyManager.NETWORK_TYPE_GPRS
                    || networkClass == TelephonyManager.NETWORK_TYPE_EDGE
                    || (networkClass == TelephonyManager.NETWORK_TYPE_CDMA && !telephonyManager.isNetworkRoaming())) {
                netType = "2G";
            } else {
                netType = "NO DISPLAY";
            }


        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "WIFI";
        }
        return netType;
    }

}
