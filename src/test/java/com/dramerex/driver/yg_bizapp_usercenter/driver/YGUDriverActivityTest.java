/*
 * Logs a driver in, then changes the driver's name on the backend record so that it no longer
 * matches the stored login. The test starts the user centre through YGSStartActivityManager,
 * checks that the started intent names YGUDriverActivity, and builds that activity from the
 * intent. It then compares the name, plate and company shown with the backend record.
 */
package com.dramerex.driver.yg_bizapp_usercenter.driver;

import android.content.Intent;
import android.widget.TextView;

import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.ralnoza.driver.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class YGUDriverActivityTest extends AppTestBase {

    @Test
    public void driverCentreShowsTheStandInDriver() throws Exception {
        Map<String, Object> driver = LoggedInDriver.login(backend, "13800000001");
        driver.put("driver_name", "张建国"); // the stand-in's record now differs from the stored login

        YGSStartActivityManager.startUserCenter();
        Intent started = LoggedInDriver.awaitStarted();
        assertEquals(YGUDriverActivity.class.getName(), started.getComponent().getClassName());
        final YGUDriverActivity centre = Robolectric.buildActivity(YGUDriverActivity.class, started).setup().get();

        // The name arrives from a network answer that is handled off the main thread, so it is
        // polled. The plate and company are checked only once the name shows.
        waitFor(() -> "张建国".contentEquals(((TextView) centre.findViewById(R.id.tv_driver_name)).getText()));
        assertEquals(driver.get("number_plate"), ((TextView) centre.findViewById(R.id.tv_car_number)).getText().toString());
        assertEquals(driver.get("vendor_name"), ((TextView) centre.findViewById(R.id.tv_company)).getText().toString());
    }
}
