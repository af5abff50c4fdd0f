/*
 * Checks NewOrderInstantActivity, the screen a "rob_call_order" push opens. It renders the order
 * from the push JSON and contacts the server only when the driver grabs. The pushed helper builds
 * that JSON with a fixed route, distance and price and passes it as the instantJsonData extra.
 * Each test first signs a driver in with DriverLogin.as and seeds backend.orders under the same
 * id. A grab posts to /driver/order/graborder and the screen finishes whether the grab is accepted
 * or refused, so both tests wait on isFinishing and then read the latest toast.
 */
package com.ralnoza.driver.driver.activity.common.neworder;

import android.content.Intent;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.DriverLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static backend.BackendStandIn.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NewOrderInstantActivityTest extends AppTestBase {

    /** The screen a "rob_call_order" push opens, with the push's order. */
    private static NewOrderInstantActivity pushed(int orderId) {
        // Only orderId varies; the other fields are fixed so the assertions on address, distance
        // and price hold in every test.
        String json = "{\"type\":\"rob_call_order\",\"data\":{\"orderId\":" + orderId + ",\"orderBeginLocation\":\"天津站\","
                + "\"orderBeginLatitude\":39.13,\"orderBeginLongitude\":117.2,\"orderEndLocation\":\"滨海机场\","
                + "\"preTotalDistance\":35200,\"pre_price\":66.5,\"carTypeDesc\":\"舒适型\",\"voice_message\":\"天津站到滨海机场\"}}";
        return Robolectric.buildActivity(NewOrderInstantActivity.class,
                new Intent().putExtra("instantJsonData", json).putExtra("startUpFlag", true)).setup().get();
    }

    /** An instant order pushed to the driver is shown and grabbed: the stand-in counts the driver in. */
    @Test
    public void instantOrderIsShownAndGrabbed() throws Exception {
        DriverLogin.as(backend, "13900006601", 6601);
        Map<String, Object> order = map("id", 6611, "carTypeDesc", "舒适型", "orderBeginLocation", "天津站", "orderEndLocation", "滨海机场");
        backend.orders.put("6611", order);
        NewOrderInstantActivity screen = pushed(6611);
        assertEquals("天津站", screen.<TextView>findViewById(R.id.tv_start_address).getText().toString());
        // preTotalDistance 35200 is shown as 35200 / 1000 = "35.2".
        assertEquals("35.2", screen.<TextView>findViewById(R.id.tv_km).getText().toString());
        // pre_price 66.5 appears unchanged.
        assertEquals("66.5", screen.<TextView>findViewById(R.id.tv_order_price).getText().toString());

        screen.findViewById(R.id.btn_grab_order).performClick();
        waitFor(screen::isFinishing);
        assertEquals("6611", backend.last("/driver/order/graborder").get("orderId"));
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        // The backend keeps a GrabbedBy list on the order and adds the driver's login id to it as
        // a string.
        assertTrue(((List<?>) order.get("GrabbedBy")).contains("6601"));
    }

    /** An order that already went to another driver: the server's message, and the screen closes. */
    @Test
    public void aTakenOrderShowsTheServersMessage() throws Exception {
        DriverLogin.as(backend, "13900006602", 6602);
        // TakenBy set to another driver's id makes the backend refuse the grab.
        backend.orders.put("6612", map("id", 6612, "TakenBy", "6603"));
        NewOrderInstantActivity screen = pushed(6612);
        screen.findViewById(R.id.btn_grab_order).performClick();
        waitFor(screen::isFinishing);
        assertEquals("订单已被抢走", ShadowToast.getTextOfLatestToast());
        // A refused grab must not create a GrabbedBy list at all.
        assertNull(backend.orders.get("6612").get("GrabbedBy"));
    }
}
