/*
 * Checks that a GPS fix taken by the location service reaches the push server. The test signs in
 * to push, starts the location service through Robolectric, enables GPS in the shadow location
 * manager and feeds it one fix. It then waits for the push server to record a point.
 */
package com.dramerex.driver.yg_basic_lbs;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.activity.order.push.YGAGrapPushOrderWindowTest;
import com.ralnoza.socket.YGMPushService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class YGLLocationManangerTest extends AppTestBase {

    @After
    public void stop() {
        // Both services are stopped after each test so the next test does not inherit a running
        // location or push service.
        YGLLocationMananger.stopLocationService();
        YGMPushService.stopService();
    }

    @Test
    public void locationFixReachesPushServer() throws Exception {
        YGAGrapPushOrderWindowTest.homeSignedInToPush("13800000004");
        Robolectric.buildService(YGLLocationMananger.class, YGAGrapPushOrderWindowTest.startedService(YGLLocationMananger.class)).create().startCommand(0, 1);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        // Waits because the point travels on other threads before the push server records it.
        waitFor(() -> !push.locations().isEmpty());
        double[] point = push.locations().get(push.locations().size() - 1);
        // Index 0 holds longitude and index 1 holds latitude, the same lng-then-lat order the
        // location packet is written in; a tolerance of 1e-4 allows for rounding on the way.
        assertEquals(116.4074, point[0], 1e-4);
        assertEquals(39.9042, point[1], 1e-4);
    }
}
