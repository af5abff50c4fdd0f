/*
 * Tests the instant-order flow for a single driver. The first test slides through the pick-up,
 * waiting and carrying stages, then sends a bill with a road fee and checks the wait-for-pay
 * total. The second test decodes a raw push frame and expects the open result screen to switch to
 * the order the frame names. Orders are seeded as maps into the backend keyed by id, and the test
 * reads the same map back to see status changes.
 */
package com.ralnoza.driver.driver.activity.normaldriver.myorder;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.DriverLogin;
import com.ralnoza.driver.driver.instantcar.SendBillActivity;
import com.ralnoza.driver.driver.instantcar.WaitPayAndHaveFinishAndHaveCancelDetailActivity;
import com.ralnoza.driver.driver.socket.socket2.bean.PushJson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static backend.BackendStandIn.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class InstantOrderDetailActivityTest extends AppTestBase {

    /**
     * Builds an order map for a driver's mobile and status and registers it in the backend. The
     * returned map is the one the backend holds, so later status changes show in it.
     */
    private static Map<String, Object> order(int id, String mobile, int status) {
        Map<String, Object> o = map("id", id, "Driver", mobile, "orderNo", "YG" + id, "status", status,
                "orderBeginLocation", "国贸", "orderBeginLatitude", 39.9, "orderBeginLongitude", 116.46,
                "orderEndLocation", "首都机场", "orderEndLatitude", 40.08, "orderEndLongitude", 116.6,
                "carTypeDesc", "经济型", "passengerName", "李女士", "passengerMobile", "13800001111",
                "user", map("headImage", ""), "time", map("preArriveTime", "2026-12-14 10:00:00"),
                "createdAt", "2026-12-14 09:40:00", "price", map("totalFee", 35.5, "calcleFee", 8.0));
        backend.orders.put(String.valueOf(id), o);
        return o;
    }

    /** Drags the slide button's thumb to its end. */
    private static void slide(View button) {
        // The thumb needs a measured and laid-out width of 480 so that moving from x 10 to x 470
        // reaches its end.
        button.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 480, 60);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 30, 0));
        // The move and up events both land at x 470, near the right edge, which completes the
        // slide.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 470, 30, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 470, 30, 0));
    }

    @Test
    public void driverServesTheOrderSendsTheBillAndSeesItWaitForPay() throws Exception {
        DriverLogin.as(backend, "13900001401", 1401);
        Map<String, Object> o = order(1401, "13900001401", 1);
        Intent start = new Intent().putExtra("orderId", 1401);
        InstantOrderDetailActivity detail = Robolectric.buildActivity(InstantOrderDetailActivity.class, start).setup().get();
        TextView title = detail.findViewById(R.id.view_header_content);
        waitFor(() -> "国贸".equals(((TextView) detail.findViewById(R.id.tv_go_to_start_address)).getText().toString()));
        assertEquals("去接乘客", title.getText().toString());
        slide(detail.findViewById(R.id.btn_sliding));
        waitFor(() -> "等待乘客".equals(title.getText().toString()));
        slide(detail.findViewById(R.id.btn_sliding));
        waitFor(() -> "去送乘客".equals(title.getText().toString()));
        assertFalse(detail.findViewById(R.id.tv_go_to_start_address).isShown()); // the pick-up card goes with its address
        // After two slides the seeded map's status reads 2, written into it by the backend.
        assertEquals(2, o.get("status"));
        slide(detail.findViewById(R.id.btn_sliding));
        // The third slide ends the trip and finishes the detail. The loop then skips any starts
        // recorded before the bill screen.
        waitFor(detail::isFinishing);
        Intent bill;
        do bill = nextStarted(); while (!bill.getComponent().getClassName().equals(SendBillActivity.class.getName()));

        SendBillActivity send = Robolectric.buildActivity(SendBillActivity.class, bill).setup().get();
        waitFor(() -> "35.5".equals(((TextView) send.findViewById(R.id.tv_money)).getText().toString()));
        ((EditText) send.findViewById(R.id.et_road_fee)).setText("10");
        slide(send.findViewById(R.id.btn_sliding));
        waitFor(send::isFinishing);
        // The road fee is sent exactly as typed.
        assertEquals("10", backend.last("/driver/order/confirm").get("roadFee"));
        Intent paid = nextStarted();
        assertEquals(WaitPayAndHaveFinishAndHaveCancelDetailActivity.class.getName(), paid.getComponent().getClassName());

        WaitPayAndHaveFinishAndHaveCancelDetailActivity result = Robolectric.buildActivity(WaitPayAndHaveFinishAndHaveCancelDetailActivity.class, paid).setup().get();
        // The total 45.5 is the order's totalFee of 35.5 plus the road fee of 10.
        waitFor(() -> "45.5".equals(((TextView) result.findViewById(R.id.tv_money_wait_pay)).getText().toString()));
        assertEquals(View.VISIBLE, result.findViewById(R.id.view_wait_pay).getVisibility());
    }

    @Test
    public void aCancelPushRefreshesTheScreenWithTheOrderItNames() throws Exception {
        DriverLogin.as(backend, "13900001402", 1402);
        order(1402, "13900001402", 4);
        order(1403, "13900001402", -2);
        WaitPayAndHaveFinishAndHaveCancelDetailActivity screen = Robolectric.buildActivity(WaitPayAndHaveFinishAndHaveCancelDetailActivity.class,
                new Intent().putExtra("orderId", 1402)).setup().get();
        TextView id = screen.findViewById(R.id.tv_order_id);
        waitFor(() -> "YG1402".equals(id.getText().toString()));

        byte[] json = "{\"type\":\"user_cancle_order\",\"data\":{\"orderId\":1403}}".getBytes(StandardCharsets.UTF_8);
        // The frame is a length int, then 2007, 7, the JSON length, the JSON and two zero bytes.
        // The length counts every byte after itself: for an n-byte JSON the buffer is n + 18 bytes
        // and the first int is n + 14.
        byte[] frame = ByteBuffer.allocate(12 + 4 + json.length + 2).putInt(8 + 4 + json.length + 2).putInt(2007).putInt(7)
                .putInt(json.length).put(json).put((byte) 0).put((byte) 0).array();
        // Decoding the frame delivers the cancel message to the open screen, which reloads showing
        // order 1403.
        new PushJson().decode(frame, null, null);
        waitFor(() -> "YG1403".equals(id.getText().toString()));
        // 8.0 is the calcleFee from order 1403's price map.
        assertEquals("8.0", ((TextView) screen.findViewById(R.id.tv_money_you_chang_qu_xiao)).getText().toString());
        assertFalse(screen.findViewById(R.id.tv_money_wait_pay).isShown());  // the first order's bill went with its group
    }
}
