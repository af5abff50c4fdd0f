package com.dramerex.driver.yg_bizapp_usercenter.driver;

import android.content.Intent;
import android.widget.TextView;

import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.ralnoza.driver.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class YGUDriverActivityTest extends AppTestBase {

    @Test
    public void driverCentreShowsTheStandInDriver() throws Exception {
        LoggedInDriver.answerDriverInfo(backend);
        LoggedInDriver.login(backend, "13800000001", "张师傅", "京A12345").put("driver_name", "张建国");

        YGSStartActivityManager.startUserCenter();
        Intent started = LoggedInDriver.awaitStarted();
        assertEquals(YGUDriverActivity.class.getName(), started.getComponent().getClassName());
        final YGUDriverActivity centre = Robolectric.buildActivity(YGUDriverActivity.class, started).setup().get();

        waitFor(() -> "张建国".contentEquals(((TextView) centre.findViewById(R.id.tv_driver_name)).getText()));
        assertEquals("京A12345", ((TextView) centre.findViewById(R.id.tv_car_number)).getText().toString());
        assertEquals("顺风车队", ((TextView) centre.findViewById(R.id.tv_company)).getText().toString());
    }
}
