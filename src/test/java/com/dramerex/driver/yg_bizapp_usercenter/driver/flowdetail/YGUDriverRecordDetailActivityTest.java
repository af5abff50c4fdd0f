/*
 * Checks the earnings screen for a logged-in driver who has one order carrying a fee. The order is
 * registered through YGAOrderServiceDetailActivityTest.order, and the screen is reached by its
 * ARouter path and built from the intent that navigation started. Once the flow list holds one
 * row, the test checks the row's label, today's integer total and that the row layout does not
 * hold the total view.
 */
package com.dramerex.driver.yg_bizapp_usercenter.driver.flowdetail;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.activity.order.detail.YGAOrderServiceDetailActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class YGUDriverRecordDetailActivityTest extends AppTestBase {

    @Test
    public void earningsShowTodaysFiguresAndTheirRows() throws Exception {
        LoggedInDriver.login(backend, "13800000031");
        // The fee is put on the order record that the helper returns, so the backend serves it
        // with the order; 123.50 shows as the integer part 123.
        YGAOrderServiceDetailActivityTest.order("R1", "13800000031", 8, "2030-01-02 09:00:00").put("fee", "123.50");
        ARouter.getInstance().build("/ygu/YGUDriverRecordDetailActivity").navigation();
        YGUDriverRecordDetailActivity records = Robolectric.buildActivity(YGUDriverRecordDetailActivity.class, LoggedInDriver.awaitStarted()).setup().get();
        ViewGroup rows = records.findViewById(R.id.ll_flow);
        // Rows are added after a network answer, so the count is polled rather than read at once.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("订单收入", ((TextView) rows.findViewById(R.id.tv_other_tip)).getText().toString());
        // the driver's finished order is today's income
        assertEquals("123", ((TextView) records.findViewById(R.id.tv_today_record_integer)).getText().toString());
        // a fee row is its line, not another copy of the whole screen
        assertNull(rows.findViewById(R.id.tv_today_record_integer));
    }
}
