/*
 * Tests that a new-order push from the push server opens the grab window on the home.
 * homeSignedInToPush points the app's socket at the push server's port, logs in and builds the
 * home. It then runs the push service by hand from the intent the home started, and waits until
 * the server has seen a login with the app's access token. The test pushes a message and checks
 * the window's intent, the detail request it caused, the ack for the message and the window's
 * texts.
 */
package com.ralnoza.driver.activity.order.push;

import android.content.Intent;
import android.location.Location;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.dramerex.driver.yg_basic_lbs.YGLLocationMananger;

import com.dramerex.driver.yg_basic_service_d.entity.order.YGSNewOrderDetailData;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.home.YGAHomePageActivity;
import com.ralnoza.driver.activity.home.YGAHomePageActivityTest;
import com.ralnoza.socket.YGMPushService;
import com.ralnoza.socket.YGMSocketConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class YGAGrapPushOrderWindowTest extends AppTestBase {

    /** Logs in, opens the home and runs the push service it starts, until the push stand-in has the login. */
    public static YGAHomePageActivity homeSignedInToPush(String mobile) throws Exception {
        // The port is set first, before anything in the app starts the push service.
        YGMSocketConfig.PORT = push().port();
        YGAHomePageActivityTest.loginAs(mobile);
        // The token is read after login, so the wait below can match it against the one the push
        // server received.
        String token = YGUUserInfoStore.getInstance().getAccessToken();
        YGAHomePageActivity home = Robolectric.buildActivity(YGAHomePageActivity.class).setup().get();
        // Services do not start on their own here, so the test creates the one the home asked for
        // and sends it a start command.
        Robolectric.buildService(YGMPushService.class, startedService(YGMPushService.class)).create().startCommand(0, 1);
        waitFor(() -> push.loggedIn() && token.equals(push.lastToken()));
        return home;
    }

    /** The last intent the app started the service with (services do not run by themselves here). */
    public static Intent startedService(Class<?> service) {
        Intent found = null;
        // Drains every started-service intent and keeps the last one for the class; returns null
        // when none was started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (service.getName().equals(i.getComponent().getClassName())) found = i;
        }
        return found;
    }

    @After
    public void stopPush() {
        // The push service is stopped after each test, so its connection does not carry into the
        // next one.
        YGMPushService.stopService();
    }

    @Test
    public void pushedNewOrderOpensGrabWindow() throws Exception {
        YGAHomePageActivity home = homeSignedInToPush("13800000003");
        Location fix = new Location("gps");
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        // This fix is the position the app's requests carry, and the backend measures the distance
        // shown later from it.
        new YGLLocationMananger().onLocationChanged(new AMapLocation(fix));
        backend.orders.put("N300", backend.map("order_no", "N300", "order_type", 5, "order_type_name", "即时单",
                "start_address", "西单", "end_address", "东单", "status", "new",
                "start_lat", "39.91", "start_lng", "116.37", "end_lat", "39.91", "end_lng", "116.42"));
        // The extra is itself a JSON string inside the message, hence the double escaping;
        // pushJson returns the sequence number that is later looked for among the acks.
        int seq = push.pushJson("{\"msg_id\":\"m-300\",\"msg_body\":{\"type\":\"asap_new_order\",\"display\":\"direct_open\",\"title\":\"新订单\","
                + "\"extra\":\"{\\\"order_no\\\":\\\"N300\\\"}\"}}", "新订单", "您有新的订单");
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent window = shadowOf(home).getNextStartedActivity();
        assertEquals(YGAGrapPushOrderWindow.class.getName(), window.getComponent().getClassName());
        assertEquals("N300", ((YGSNewOrderDetailData) window.getSerializableExtra("NewOrderDetail")).getOrder_no());
        // The push made the app fetch the order's new detail using the number in its extra.
        assertEquals("N300", backend.last("/v4/order/new-detail").get("orderNO"));
        // The app acknowledges the message with the sequence number it was pushed under.
        waitFor(() -> push.acks().contains(seq));
        // the distance is the stand-in's, from the position the app's requests carry
        YGAGrapPushOrderWindow shown = Robolectric.buildActivity(YGAGrapPushOrderWindow.class, window).setup().get();
        assertEquals("现在用车 距您3.3公里", ((TextView) shown.findViewById(R.id.tv_date_distance)).getText().toString());
        assertEquals("西单", ((TextView) shown.findViewById(R.id.tv_origin_address)).getText().toString());
        // its map drawer opens (without a right-hand drawer the tap throws)
        shown.findViewById(R.id.tv_map).performClick();
    }
}
