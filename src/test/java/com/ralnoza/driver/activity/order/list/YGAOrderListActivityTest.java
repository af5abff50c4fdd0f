/*
 * Tests the driver's trip list. It loads trips in pages of twenty, each under a date head, opens a
 * trip's detail screen with the order passed along, and asks for the next page on a pull-up at the
 * bottom. All the trips come from order() in the service detail test and belong to one driver,
 * except one for another driver that must not be listed.
 */
package com.ralnoza.driver.activity.order.list;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderServiceDetailResult;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.order.detail.YGAOrderServiceDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;


import static com.ralnoza.driver.activity.order.detail.YGAOrderServiceDetailActivityTest.loggedInDriver;
import static com.ralnoza.driver.activity.order.detail.YGAOrderServiceDetailActivityTest.order;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class YGAOrderListActivityTest extends AppTestBase {

    @Test
    public void tripListShowsPagesAndOpensATrip() throws Exception {
        loggedInDriver("13800000016");
        for (int i = 0; i < 25; i++) {
            // i runs from 0 to 24: statuses cycle from 2 to 7, and use dates count down one day at
            // a time from 28 February, so no two trips share a date head.
            order(String.format("Y6-%02d", i), "13800000016", 2 + i % 6, String.format("2030-02-%02d 08:00:00", 28 - i));
        }
        order("Y6-other", "13800000017", 2, "2030-03-01 08:00:00");
        ARouter.getInstance().build("/yga/YGAOrderListActivity").withInt("strokeType", 1).navigation();
        Intent start = nextStarted();
        YGAOrderListActivity act = Robolectric.buildActivity(YGAOrderListActivity.class, start).setup().get();
        RecyclerView list = act.findViewById(R.id.rl_order_list);
        waitFor(() -> list.getAdapter().getItemCount() == 40);  // 20 trips under 20 date heads
        // The first page is requested with pageIndex "1".
        assertEquals("1", backend.last("/v4/order/driver-stroke-list").get("pageIndex"));

        // Position 1 is the first trip under the first head; Y6-00 has the latest date, so the
        // list shows the newest first.
        TextView id = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_order_id);
        assertEquals(String.valueOf(backend.orders.get("Y6-00").get("order_id")), id.getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(YGAOrderServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the trip as a serialized result; Y6-00 was created with status
        // 2 + 0 % 6 = 2.
        YGSOrderServiceDetailResult result = (YGSOrderServiceDetailResult) detail.getSerializableExtra("YGSOrderServiceDetailResult");
        assertEquals("Y6-00", result.getData().getOrder_no());
        assertEquals(2, result.getData().getOrder().getOrder_status());

        list.scrollToPosition(39);
        waitFor(() -> !list.canScrollVertically(1));
        SmartRefreshLayout refresh = act.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // The pull starts 10 pixels above the layout's bottom and moves up 150 and then 200 pixels
        // over 100 ms.
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() - 10;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 150, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
        // The remaining five trips, each with its own head, add ten rows: 40 + 10 = 50.
        waitFor(() -> list.getAdapter().getItemCount() == 50);
        assertEquals("2", backend.last("/v4/order/driver-stroke-list").get("pageIndex"));
    }
}
