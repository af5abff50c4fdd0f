/*
 * Tests the order service screen, which moves an order through its steps as the driver slides the
 * status bar, and holds helpers that the other order tests share. order() puts an order into the
 * backend and returns its live map, locationFix feeds a position into YGLLocationMananger, and
 * slide plays a drag across the bar. The tests open the screen from an order list host, slide, and
 * then read the backend's stored status and the screen's title to confirm each step.
 */
package com.ralnoza.driver.activity.order.detail;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.dramerex.driver.yg_basic_lbs.YGLLocationMananger;
import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.order.list.YGAOrderListActivity;

import com.dramerex.driver.yg_basic_service_d.entity.event.YGSRefreshOrderDetailEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import static backend.BackendStandIn.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class YGAOrderServiceDetailActivityTest extends AppTestBase {

    /** A driver the stand-in holds, signed in through the app's login screens. */
    public static void loggedInDriver(String mobile) throws Exception {
        LoggedInDriver.login(backend, mobile);
    }

    /**
     * Orders are keyed by number, so a second call with the same number replaces the first;
     * callers change the returned map to move an order on, as the home tests do with status.
     */
    public static Map<String, Object> order(String no, String driver, int status, String useTime) {
        // The order id is derived from the number's hash, so the same number always gives the same
        // id; the list test compares the shown id against it.
        Map<String, Object> o = map("order_no", no, "order_id", Math.abs(no.hashCode()), "order_type", 1, "order_type_name", "即时用车",
                "order_status", status, "use_time", useTime, "start_address", "国贸", "end_address", "首都机场",
                "start_lat", "39.90", "start_lng", "116.46", "end_lat", "40.08", "end_lng", "116.60",
                "fee", "88.00", "passenger_mobile", "13900001234", "driver", driver);
        backend.orders.put(no, o);
        return o;
    }

    /**
     * The longitude 116.47 set here is the value the service-change request is later checked to
     * carry.
     */
    private static void locationFix() {
        Location fix = new Location("gps");
        fix.setLatitude(39.91);
        fix.setLongitude(116.47);
        fix.setAccuracy(10);
        new YGLLocationMananger().onLocationChanged(new AMapLocation(fix));
    }

    /** Slides the status bar's thumb to the right end, as the driver does. */
    public static void slide(YGAOrderServiceDetailActivity act) {
        // Half a second of main looper time lets the screen lay out before the drag reads view
        // sizes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View drag = act.findViewById(R.id.ll_drag_view);
        // The drag starts 5 pixels inside the left edge of the bar's first child, halfway down the
        // bar.
        float y = drag.getHeight() / 2f, x = ((android.view.ViewGroup) drag).getChildAt(0).getLeft() + 5;
        long t = SystemClock.uptimeMillis();
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 9% of the bar's width each, 10 ms apart: on a 1000 pixel bar the thumb
            // goes to x+90, then x+180, and on to x+900.
            drag.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + i * drag.getWidth() * 0.09f, y, 0));
        }
        // The release comes 120 ms after the press, at 90% of the width, so the slide ends where
        // the last move left it.
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + drag.getWidth() * 0.9f, y, 0));
    }

    private static int status(String no) {
        // The status is read through Number, so whatever numeric type the backend stores compares
        // as an int.
        return ((Number) backend.orders.get(no).get("order_status")).intValue();
    }

    @Test
    public void orderGoesThroughItsStepsToTheBill() throws Exception {
        loggedInDriver("13800000005");
        order("Y5-1", "13800000005", 2, "2030-01-02 09:00:00");
        locationFix();
        YGAOrderListActivity host = Robolectric.buildActivity(YGAOrderListActivity.class).setup().get();
        // The screen is opened through its own navigation helper with the list as host, and the
        // test uses the intent that helper starts.
        YGAOrderServiceDetailActivity.navigationOrderServiceDetailAct("Y5-1", host, "t");
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<YGAOrderServiceDetailActivity> c = Robolectric.buildActivity(YGAOrderServiceDetailActivity.class, intent).setup();
        YGAOrderServiceDetailActivity act = c.get();
        TextView tip = act.findViewById(R.id.tv_next_service_tip);
        assertEquals("出发去接乘客", tip.getText().toString());

        TextView title = act.findViewById(R.id.tv_bar_title);
        // Title names are indexed by order status; the loop below only reads indexes 3, 4, 5 and
        // 7.
        String[] names = {"", "", "", "已出发", "已到达", "服务中", "", "待确认账单"};
        int[] expected = {3, 4, 5, 7};
        // Each slide must move the backend's status to the next expected value and the title to
        // that status's name; starting from status 2, that is 3, 4, 5 and then 7.
        for (int want : expected) {
            slide(act);
            waitFor(() -> status("Y5-1") == want);
            waitFor(() -> title.getText().toString().equals(names[want]));
        }
        assertFalse(act.findViewById(R.id.tv_call_phone).isShown()); // the bill: the call row goes with the controls
        assertEquals("116.47", backend.last("/v4/driver/service-change").get("longitude"));

        ((EditText) act.findViewById(R.id.et_input_high_speed_fee)).setText("25");
        ((EditText) act.findViewById(R.id.et_input_stop_fee)).setText("10.5");
        slide(act);
        waitFor(act::isFinishing);
        // The bill slide closes the order: status 8, both fees stored as numbers, and a total of
        // 88.00 + 25 + 10.5 = 123.50.
        assertEquals(8, status("Y5-1"));
        assertEquals(25.0, backend.orders.get("Y5-1").get("high_speed_fee"));
        assertEquals(10.5, backend.orders.get("Y5-1").get("parking_fee"));
        assertEquals("123.50", backend.orders.get("Y5-1").get("fee"));
    }

    @Test
    public void refusedStepShowsServerMessageAndRefreshEventReloadsTheOrder() throws Exception {
        loggedInDriver("13800000006");
        // This order starts at status 3, so the screen opens at that step.
        order("Y5-2", "13800000006", 3, "2030-01-02 10:00:00");
        locationFix();
        YGAOrderListActivity host = Robolectric.buildActivity(YGAOrderListActivity.class).setup().get();
        YGAOrderServiceDetailActivity.navigationOrderServiceDetailAct("Y5-2", host, "t");
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        YGAOrderServiceDetailActivity act = Robolectric.buildActivity(YGAOrderServiceDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        backend.orders.get("Y5-2").put("order_status", 4);  // moved on elsewhere (e.g. by the dispatcher)
        slide(act);
        // The slide is refused because the backend already holds status 4; the screen shows the
        // server's message as a toast and keeps its old step.
        waitFor(() -> "订单状态已变更，请刷新".equals(ShadowToast.getTextOfLatestToast()));
        TextView title = act.findViewById(R.id.tv_bar_title);
        assertEquals("已出发", title.getText().toString());
        assertEquals("到达上车点", ((TextView) act.findViewById(R.id.tv_next_service_tip)).getText().toString());

        // A refresh event for this order number makes the screen reload and catch up to status 4.
        EventBus.getDefault().post(new YGSRefreshOrderDetailEvent("Y5-2"));
        waitFor(() -> title.getText().toString().equals("已到达"));
        assertEquals("接到乘客", ((TextView) act.findViewById(R.id.tv_next_service_tip)).getText().toString());
    }
}
