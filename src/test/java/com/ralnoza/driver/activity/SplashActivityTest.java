/*
 * On the first launch the splash moves to the guide, whose start button opens the login. A second
 * splash launch sends a version-update request with DeviceType "2" and goes straight to the login,
 * because the guide is shown only once and no user is stored.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.os.Looper;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.driver.activity.common.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstLaunchShowsTheGuideWhoseStartOpensTheLoginAndALaterLaunchChecksForAnUpdate() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // The splash advances only after delayed main-looper work, so each poll moves the
            // paused looper clock 500 ms before looking for a started activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        // Building the guide from the first started intent relies on that intent targeting
        // GuidePageActivity on a first launch.
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, next[0]).setup().get();
        assertTrue(shows(guide.findViewById(com.ralnoza.driver.R.id.yga_guide_start), "开始"));
        guide.findViewById(com.ralnoza.driver.R.id.yga_guide_start).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // a later launch checks for an update and routes straight to the login (no stored user)
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return (next[0] = shadowOf(again).getNextStartedActivity()) != null;
        });
        // The update check is found by its request path and must identify the device type as "2".
        assertEquals("2", backend.last("/System/DriverVersionUpdate").get("DeviceType"));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
