/*
 * Checks NewOrderActvitiy, the order-detail screen, against orders placed in backend.orders under
 * their id as a string. The screen is started with an int orderId extra and startUpFlag; it loads
 * the order from the server and fills its views, and the order's Countdown field decides when the
 * grab button works. Grabbing posts to /CarOrder/AcceptOrder and the backend marks the order with
 * TakenBy. A confirmation dialog then leads to DriverCarManagerActivity for dispatch. Each step is
 * awaited with waitFor because loading, grabbing and the dialog all arrive asynchronously.
 */
package com.ralnoza.driver.driver.activity.common.neworder;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.Captain;
import com.ralnoza.driver.driver.activity.driver.carmanager.DriverCarManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import static backend.BackendStandIn.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewOrderActvitiyTest extends AppTestBase {

    /** A booked order opened from the home list is shown from the server and grabbed for the signed-in captain. */
    @Test
    public void bookedOrderIsShownAndGrabbed() throws Exception {
        // Captain.signIn stores a signed-in captain, and the grab is later checked against its
        // LOGIN_ID.
        Captain.signIn(backend);
        // Countdown 0 leaves the grab button usable at once; CarModelId 2 is expected back on the
        // dispatch Intent.
        Map<String, Object> order = map("OrderId", 9201, "Countdown", 0, "CarModelId", 2, "UseTypeStr", "接机",
                "UseTime", "2026-12-15 09:00", "StartAddress", "天津站", "EndAddress", "滨海机场", "OrderPrice", "88");
        backend.orders.put("9201", order);

        NewOrderActvitiy screen = Robolectric.buildActivity(NewOrderActvitiy.class,
                new Intent().putExtra("orderId", 9201).putExtra("startUpFlag", false)).setup().get();
        TextView start = screen.findViewById(R.id.tv_start_address);
        // The address appears only after the server answer is bound, so waiting on it also means
        // the price has been filled.
        waitFor(() -> "天津站".equals(start.getText().toString()));
        assertEquals("88", screen.<TextView>findViewById(R.id.tv_order_price).getText().toString());

        assertTrue(shows(screen.findViewById(R.id.tv_look_route), "查看路线"));
        screen.findViewById(R.id.btn_grab_order).performClick();
        // The backend writes TakenBy into this same map object, so the test can poll the map it
        // created.
        waitFor(() -> order.get("TakenBy") != null);
        Map<String, String> sent = backend.last("/CarOrder/AcceptOrder");
        assertEquals("9201", sent.get("OrderId"));
        // AcceptType "1" is what this grab sends, and the order id goes out as the string "9201"
        // though it was stored as an int.
        assertEquals("1", sent.get("AcceptType"));
        assertEquals(Captain.LOGIN_ID, order.get("TakenBy"));

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dispatch screen is started for a result, so it shows up in the activity's for-result
        // queue and not in the application's started list.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent dispatch = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DriverCarManagerActivity.class.getName(), dispatch.getComponent().getClassName());
        assertEquals(2, dispatch.getIntExtra("CarModelId", 0));
        assertEquals("9201", dispatch.getStringExtra("OrderId"));
    }

    /** Opened by a push: the grab button stays locked while the server's countdown runs and unlocks at zero. */
    @Test
    public void grabUnlocksWhenTheCountdownEnds() throws Exception {
        Captain.signIn(backend);
        backend.orders.put("9202", map("OrderId", 9202, "Countdown", 2, "StartAddress", "天津西站", "Broadcast", "天津西站到机场"));
        NewOrderActvitiy screen = Robolectric.buildActivity(NewOrderActvitiy.class,
                new Intent().putExtra("orderId", 9202).putExtra("startUpFlag", true)).setup().get();
        Button grab = screen.findViewById(R.id.btn_grab_order);
        // Countdown 2 shows as the zero-padded "02s" while the button is not clickable; the next
        // wait lasts until the count reaches zero and the label turns back to the grab text.
        waitFor(() -> "02s".equals(grab.getText().toString()));
        assertFalse(grab.isClickable());
        waitFor(() -> "抢单".equals(grab.getText().toString()));
        assertTrue(grab.isClickable());
    }
}
