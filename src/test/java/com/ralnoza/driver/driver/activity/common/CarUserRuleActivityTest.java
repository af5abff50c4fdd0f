/*
 * Checks that the rules screen can be closed only once its ReadTime countdown has run out. open
 * builds the screen from a CarUserRuleModel extra. The test taps during a long countdown and
 * expects the screen to stay open, then waits out a one-second countdown and expects the tap to
 * close it.
 */
package com.ralnoza.driver.driver.activity.common;

import android.content.Intent;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.CarUserRuleModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CarUserRuleActivityTest extends AppTestBase {

    /** The rules can be closed only after ReadTime seconds have run down (an hour: no machine is that slow to set up). */
    @Test
    public void rulesCloseOnlyAfterTheCountdown() throws Exception {
        // At 3600 seconds the countdown cannot run out during the test, so both taps below hit a
        // running countdown.
        CarUserRuleActivity reading = open(3600);
        assertEquals("第一条    准时接驾", reading.<TextView>findViewById(R.id.car_user_rule_content_tv).getText().toString());
        TextView running = reading.findViewById(R.id.tv_time);
        // One tap comes before the first tick and one after, and neither may close the screen.
        running.performClick();
        waitFor(() -> running.getText().toString().endsWith("s后可关闭"));  // the countdown has ticked
        running.performClick();
        assertFalse(reading.isFinishing());

        // The time is taken before the one-second screen is built, so the elapsed check below
        // covers its whole countdown.
        long opened = System.currentTimeMillis();
        CarUserRuleActivity read = open(1);
        TextView time = read.findViewById(R.id.tv_time);
        waitFor(() -> "关闭".equals(time.getText().toString()));
        // 990 rather than 1000 ms leaves 10 ms of slack for timer granularity while still proving
        // a one-second wait.
        assertTrue(System.currentTimeMillis() - opened >= 990);
        time.performClick();
        assertTrue(read.isFinishing());
    }

    private static CarUserRuleActivity open(int readTime) {
        CarUserRuleModel rule = new CarUserRuleModel();
        rule.ReadTime = readTime;
        // The Java literal is a backslash followed by t, not a tab; the screen is expected to show
        // it as four spaces, giving "第一条    准时接驾".
        rule.Content = "第一条\\t准时接驾";
        return Robolectric.buildActivity(CarUserRuleActivity.class, new Intent().putExtra("CarUserRuleModel", rule)).setup().get();
    }
}
