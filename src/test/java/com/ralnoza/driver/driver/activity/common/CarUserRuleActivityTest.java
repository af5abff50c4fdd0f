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

    /** The rules can be closed only after ReadTime seconds have run down. */
    @Test
    public void rulesCloseOnlyAfterTheCountdown() throws Exception {
        CarUserRuleModel rule = new CarUserRuleModel();
        rule.ReadTime = 2;
        rule.Content = "第一条\\t准时接驾";
        long opened = System.currentTimeMillis();
        CarUserRuleActivity screen = Robolectric.buildActivity(CarUserRuleActivity.class,
                new Intent().putExtra("CarUserRuleModel", rule)).setup().get();
        assertEquals("第一条    准时接驾", screen.<TextView>findViewById(R.id.car_user_rule_content_tv).getText().toString());
        TextView time = screen.findViewById(R.id.tv_time);
        time.performClick();
        assertFalse(screen.isFinishing());

        waitFor(() -> "关闭".equals(time.getText().toString()));
        assertTrue(System.currentTimeMillis() - opened >= 1990);
        time.performClick();
        assertTrue(screen.isFinishing());
    }
}
