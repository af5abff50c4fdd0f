/*
 * A Robolectric test covers the pre-order check. A captain is signed in, the backend is given one
 * failed account finding, and network and location are granted and faked. The check screen is then
 * opened through ARouter, which records the start intent. Because the screen moves on timers, the
 * main looper is advanced by hand: first while GPS fixes are fed in until the check request is
 * sent, then until the finding's detail text appears.
 */
package com.ralnoza.driver.activity.ordercheck;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Collections;

import backend.CaptainRoutes;

import static backend.BackendStandIn.map;
import static com.ralnoza.driver.activity.caption.YGACaptainHomePageActivityTest.loginAs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class YGAOrderCheckActivityTest extends AppTestBase {

    @Test
    public void checkScreenShowsTheFailedAccountChecksText() throws Exception {
        // The captain is signed in before the findings are registered under the same mobile.
        loginAs("13900000204", 3);
        // One account finding with err 1, whose detail text is what the screen must finally show.
        CaptainRoutes.checkFindings.put("13900000204", map("account", Collections.singletonList(
                map("err", 1, "kind", 0, "status", 1, "title", "账号已冻结", "detail", "请联系车队"))));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // on HSPA+ mobile data, which the check takes for a working network
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPAP, true, NetworkInfo.State.CONNECTED));
        // Navigation only records the start; the activity is built from the captured intent on the
        // next line.
        ARouter.getInstance().build("/yga/YGAOrderCheckActivity").navigation();
        YGAOrderCheckActivity check = Robolectric.buildActivity(YGAOrderCheckActivity.class, nextStarted()).setup().get();
        LocationManager locations = (LocationManager) check.getSystemService(Context.LOCATION_SERVICE);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // One GPS fix a second, reaching only the check's own location request, until it has asked the server
        // (network 3 s, location, socket wait).
        waitFor(() -> {
            // A fresh fix is made on each pass, stamped with the current wall and elapsed times.
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(18.25);
            fix.setLongitude(109.5);
            fix.setAccuracy(20);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
            // Moving the main looper on by one second per pass advances the screen's timed steps.
            main.idleFor(Duration.ofSeconds(1));
            // The short real sleep gives background threads time to send the request.
            Thread.sleep(30);
            return backend.last("/v4/driver/order-check") != null;
        });
        // The latitude of the fed fix reaches the server as the string "18.25".
        assertEquals("18.25", backend.last("/v4/driver/order-check").get("latitude"));
        // The server's answer, three 2 s steps, the 1 s fade and the 2 s before the result page.
        waitFor(() -> {
            // The clock advances in half-second steps until the timed sequence reaches the result
            // page.
            main.idleFor(Duration.ofMillis(500));
            // The view may not exist until the result page is shown, hence the null check.
            TextView reason = check.findViewById(R.id.tv_message2);
            return reason != null && "请联系车队".equals(reason.getText().toString());
        });
    }
}
