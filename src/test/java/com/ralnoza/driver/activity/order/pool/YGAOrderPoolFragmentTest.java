/*
 * Tests the order pool on the home. Orders the backend holds with status new show in the pool
 * list. Tapping grab on a row leads either to the grab detail screen or, for a driver marked
 * real_driver, to a rule screen that must be read first. The helpers find the pool fragment's list
 * and tap a row by its start address. The tests then read the backend's orders to see who holds
 * each one and whether the home's waiting card reflects the grab.
 */
package com.ralnoza.driver.activity.order.pool;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.home.YGAHomePageActivity;
import com.ralnoza.driver.activity.home.YGAHomePageActivityTest;
import com.ralnoza.driver.activity.order.list.YGAOrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YGAOrderPoolFragmentTest extends AppTestBase {

    /**
     * Each pool order's start address ends in its number, which is how tapRow tells the rows
     * apart; the grab later changes the status from "new" to "accepted".
     */
    static void order(String no) {
        backend.orders.put(no, backend.map("order_no", no, "order_type", 1, "order_type_name", "接机",
                "start_address", "起点" + no, "end_address", "首都机场", "use_time_format", "明天 09:00", "use_time", "2030-01-02 09:00:00", "price", "120",
                "mileage", "30", "status", "new",
                "start_lat", "39.99", "start_lng", "116.47", "end_lat", "40.08", "end_lng", "116.59"));
    }

    /**
     * Returns the list of the first YGAOrderPoolFragment among the home's fragments, or null when
     * none is attached; the fragment must already have its view.
     */
    static RecyclerView poolList(YGAHomePageActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof YGAOrderPoolFragment) return f.getView().findViewById(R.id.rv);
        }
        return null;
    }

    /** Taps "grab" on the pool's row that shows order no. */
    static void tapRow(RecyclerView list, String no) {
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            // Rows outside the screen are not laid out, so each position is scrolled to and the
            // main looper idled before its view is looked up.
            list.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getLayoutManager().findViewByPosition(pos);
            if (((TextView) row.findViewById(R.id.tv_start_address)).getText().toString().equals("起点" + no)) {
                assertTrue(LoggedInDriver.clickText(row, "抢单"));
                return;
            }
        }
        // If no row matches by the end, the test fails with the order number named.
        throw new AssertionError("no row for " + no);
    }

    static String toastText() {
        // The text is read from the framework's text view inside the toast's own view, so a toast
        // must already have been shown when this is called.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.android.jryghq.framework.R.id.text)).getText().toString();
    }

    @Test
    public void poolListsServerOrdersAndGrabbingOneTakesIt() throws Exception {
        YGAHomePageActivityTest.loginAs("13800000002");
        order("P100");
        order("P200");
        YGAHomePageActivity home = Robolectric.buildActivity(YGAHomePageActivity.class).setup().get();
        RecyclerView list = poolList(home);
        waitFor(() -> backend.last("/v4/order/pool") != null && list.getAdapter().getItemCount() >= 2);
        // One more idle lays out the first row before findViewByPosition reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Both orders use the date 2030-01-02, which the row shows as "01月02日".
        assertEquals("01月02日", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_date)).getText().toString());

        String grabbed = "P100";
        tapRow(list, grabbed);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        YGAGrapOrderDetailActivity grab = Robolectric.buildActivity(YGAGrapOrderDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("01月02日", ((TextView) grab.findViewById(R.id.tv_date)).getText().toString());
        assertFalse(grab.findViewById(R.id.iv_reward_control).isShown()); // no priority: its toggle is hidden with its row
        grab.findViewById(R.id.btn_grap_order).performClick();
        // The grab is accepted: the screen finishes, and the backend now holds the order as
        // accepted for this driver.
        waitFor(grab::isFinishing);
        assertEquals("accepted", backend.orders.get(grabbed).get("status"));
        assertEquals("13800000002", backend.orders.get(grabbed).get("driver"));

        // Another driver takes the other order while this one looks at it: the grab is refused and the screen stays.
        String other = "P200";
        tapRow(list, other);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        YGAGrapOrderDetailActivity refused = Robolectric.buildActivity(YGAGrapOrderDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // In the backend, another driver takes the order after the screen has opened but before
        // the tap.
        backend.orders.get(other).put("status", "accepted");
        backend.orders.get(other).put("driver", "13900000000");
        refused.findViewById(R.id.btn_grap_order).performClick();
        // The wait needs both the accept request for P200 and the toast; the null check comes
        // before toastText, so it is never called while no toast exists.
        waitFor(() -> other.equals(backend.last("/v4/driver/accept").get("orderNO")) && ShadowToast.getLatestToast() != null
                && toastText().equals("订单已被抢"));
        assertFalse(refused.isFinishing());
        // After the refused grab the other driver still holds the order.
        assertEquals("13900000000", backend.orders.get(other).get("driver"));

        // The grabbed order waits for service on the trip list that the home's waiting card opens.
        home.findViewById(R.id.ll_wait_service_order).performClick();
        Intent[] trips = new Intent[1];
        waitFor(() -> (trips[0] = nextStarted()) != null && trips[0].getComponent() != null && trips[0].getComponent().getClassName().equals(YGAOrderListActivity.class.getName()));
        RecyclerView tripList = Robolectric.buildActivity(YGAOrderListActivity.class, trips[0]).setup().get().findViewById(R.id.rl_order_list);
        // Two rows: the date head and the one grabbed trip, P100.
        waitFor(() -> tripList.getAdapter().getItemCount() == 2);
        assertEquals("待服务", ((TextView) tripList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_order_status)).getText().toString());
    }

    @Test
    public void realDriverMustReadTheRuleFor15sBeforeGrabbing() throws Exception {
        YGAHomePageActivityTest.loginAs("13800000005");
        // Marking the driver real_driver on the backend sends the grab tap to the rule screen
        // instead of the grab detail.
        backend.drivers.get("13800000005").put("real_driver", true);
        order("P500");
        YGAHomePageActivity home = Robolectric.buildActivity(YGAHomePageActivity.class).setup().get();
        RecyclerView list = poolList(home);
        waitFor(() -> list.getAdapter().getItemCount() >= 1);
        tapRow(list, "P500");
        YGAOrderRuleActivity rule = Robolectric.buildActivity(YGAOrderRuleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View read = rule.findViewById(R.id.tv_already);
        // The confirm button is still disabled after 14 seconds and enabled by 16, which brackets
        // the 15-second rule.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertFalse(read.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(read.isEnabled());
        read.performClick();
        waitFor(() -> shadowOf(rule).peekNextStartedActivity() != null);
        assertEquals(YGAGrapOrderDetailActivity.class.getName(), shadowOf(rule).getNextStartedActivity().getComponent().getClassName());
    }
}
