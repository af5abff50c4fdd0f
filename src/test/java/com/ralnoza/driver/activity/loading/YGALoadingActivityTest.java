package com.ralnoza.driver.activity.loading;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.android.jryghq.framework.file_serializable_store.YGCCache;
import com.android.jryghq.framework.utils.YGFShareDataUtils;
import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.dramerex.driver.yg_bizapp_usercenter.login.YGULoginActivity;
import com.ralnoza.driver.AppTestBase;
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

    private Intent launchAndRoute() throws Exception {
        YGFShareDataUtils.put("yga_guide_first_in", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ralnoza.driver");
        Robolectric.buildActivity(YGALoadingActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    @Test
    public void withoutStoredLoginOpensLogin() throws Exception {
        assertEquals(YGULoginActivity.class.getName(), launchAndRoute().getComponent().getClassName());
    }

    @Test
    public void storedDriverLoginOpensDriverHome() throws Exception {
        LoggedInDriver.login(backend, "13900000003");
        // the login the relaunch reads, which the app writes on a thread of its own
        waitFor(() -> YGCCache.get(RuntimeEnvironment.getApplication(), "storeuserkey").getObject("store_user_info_field_key") != null);

        assertEquals(YGAHomePageActivity.class.getName(), launchAndRoute().getComponent().getClassName());
        assertNotNull(backend.last("/v4/driver/info"));
    }
}
