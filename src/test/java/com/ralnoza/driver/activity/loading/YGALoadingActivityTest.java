/*
 * Drives the real launch path: the launcher intent opens the loading screen, whose delayed routing
 * picks the guide, login or home from the login the app has stored. launchAndRoute and
 * throughGuide each return the next intent the app started, so a test chains them in the order a
 * driver sees the screens. The second test logs in between two launches and waits until the login
 * is stored, because the relaunch decides from it.
 */
package com.ralnoza.driver.activity.loading;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.android.jryghq.framework.file_serializable_store.YGCCache;
import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.dramerex.driver.yg_bizapp_usercenter.login.YGULoginActivity;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.guide.YGAGuidePageActivity;
import com.ralnoza.driver.activity.home.YGAHomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** S1: the launcher routes by the stored login. */
public class YGALoadingActivityTest extends AppTestBase {

    /** Launches the app and answers the screen it routes to. */
    private Intent launchAndRoute() throws Exception {
        // Every permission the startup checks is granted before launch, so all those checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The launch intent comes from the package manager, as the launcher would send it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ralnoza.driver");
        Robolectric.buildActivity(YGALoadingActivity.class, launch).setup();
        // Moving the main looper's clock on by two seconds lets work that the loading screen posts
        // with a delay run before the started intent is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final Intent[] started = new Intent[1];
        // A one-slot array lets the lambda hand back the intent; nextStarted consumes the queue,
        // so the value has to be kept on the poll that found it.
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** The first launch's guide: taps its start and answers the screen it leads to. */
    private Intent throughGuide(Intent guide) throws Exception {
        assertEquals(YGAGuidePageActivity.class.getName(), guide.getComponent().getClassName());
        Robolectric.buildActivity(YGAGuidePageActivity.class, guide).setup().get().findViewById(R.id.yga_guide_start).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    @Test
    public void firstLaunchWithoutStoredLoginOpensTheGuideThenLogin() throws Exception {
        // With no login stored, the guide comes first and its start button leads to the login
        // screen.
        assertEquals(YGULoginActivity.class.getName(), throughGuide(launchAndRoute()).getComponent().getClassName());
    }

    @Test
    public void storedDriverLoginOpensDriverHome() throws Exception {
        // The first launch and its guide are passed first, so the relaunch below meets the state a
        // returning driver has.
        throughGuide(launchAndRoute());
        LoggedInDriver.login(backend, "13900000003");
        // the login the relaunch reads, which the app writes on a thread of its own
        waitFor(() -> YGCCache.get(RuntimeEnvironment.getApplication(), "storeuserkey").getObject("store_user_info_field_key") != null);

        assertEquals(YGAHomePageActivity.class.getName(), launchAndRoute().getComponent().getClassName());
        assertNotNull(backend.last("/v4/driver/info"));
    }
}
