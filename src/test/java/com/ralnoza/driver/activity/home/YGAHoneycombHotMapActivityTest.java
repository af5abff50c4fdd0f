/*
 * Checks that the hot-map screen, opened through its ARouter path, requests hot cells at the
 * driver's current position and reports how many lie nearby. The position comes from the static
 * YGLLocationMananger.currentLocation, and the backend answers the hot-map request from its
 * hotCells list.
 */
package com.ralnoza.driver.activity.home;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.driver.yg_basic_lbs.YGLLocationMananger;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.CaptainRoutes;

import static backend.BackendStandIn.map;
import static com.ralnoza.driver.activity.caption.YGACaptainHomePageActivityTest.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class YGAHoneycombHotMapActivityTest extends AppTestBase {

    @Test
    public void hotMapLoadsTheCellsAroundTheDriver() throws Exception {
        loginAs("13900000203", 3);
        android.location.Location here = new android.location.Location("gps");
        here.setLatitude(18.25);
        here.setLongitude(109.5);
        YGLLocationMananger.currentLocation = here;
        // Two cells lie within about 0.01 degrees of the driver and one lies far away, so the
        // screen must count 2.
        CaptainRoutes.hotCells.add(map("lat", 18.251, "lon", 109.501, "level", 7));
        CaptainRoutes.hotCells.add(map("lat", 18.26, "lon", 109.49, "level", 3));
        CaptainRoutes.hotCells.add(map("lat", 39.9, "lon", 116.4, "level", 9));
        ARouter.getInstance().build("/yga/YGAHoneycombHotMapActivity").navigation();
        // The activity is built from the intent that the ARouter navigation started.
        Activity map = Robolectric.buildActivity(YGAHoneycombHotMapActivity.class, nextStarted()).setup().get();
        TextView hot = map.findViewById(R.id.tv_hot);
        waitFor(() -> "附近有2个热区".equals(hot.getText().toString()));
        // The request carries the latitude as the string "18.25", taken from the location set
        // above.
        assertEquals("18.25", backend.last("/v4/lbs/hot-map").get("latitude"));
        assertTrue(shows(map.findViewById(R.id.ll_navi), "导航"));
        assertTrue(shows(map.findViewById(R.id.ll_refresh), "刷新"));
    }
}
