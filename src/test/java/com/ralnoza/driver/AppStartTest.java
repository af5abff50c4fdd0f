/*
 * Resolves the package's launcher intent, builds that activity and checks that it is
 * YGALoadingActivity and that the application object is YGAApplication. It also checks that the
 * network library's base URL is the backend address that AppTestBase set before the application
 * was created.
 */
package com.ralnoza.driver;

import android.app.Activity;
import android.content.Intent;

import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.ralnoza.driver.activity.loading.YGALoadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTestBase {

    @Test
    public void launcherShowsLoadingScreenWithApplicationInitialised() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ralnoza.driver");
        Activity activity = Robolectric.buildActivity(YGALoadingActivity.class, launch).setup().get();
        assertEquals(YGALoadingActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(activity.getApplication() instanceof YGAApplication);
        // This holds only because the API URL property is set in @BeforeClass, before Robolectric
        // creates the application.
        assertEquals(backend.url(), YGFNetworkLibraryUtils.getInstance().getNetworkLibConfigs().getBase_url());
    }
}
