/*
 * Covers a driver's first home screen after logging in. The driver belongs to a fleet whose
 * captain is stored too, and the test adds one message, one instant order in service and two open
 * booked orders, one of them taken by someone else. It checks the tab titles, the driver rows of
 * the My tab, the call prompt and the level page. It then checks one row each in the home and
 * message lists and the instant order id. Last, it builds the socket service by hand and waits
 * until the test push server sees a login with the user's token.
 */
package com.ralnoza.driver.driver.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.order.push.YGAGrapPushOrderWindowTest;
import com.ralnoza.driver.driver.DriverTestBase;
import com.ralnoza.driver.driver.activity.common.webview.WebViewActivity;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.fragment.HomeFragment;
import com.ralnoza.driver.driver.fragment.MessageFragment;
import com.ralnoza.driver.driver.socket.MinaService;
import com.ralnoza.driver.global.LocalUserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static backend.BackendStandIn.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends DriverTestBase {

    @Test
    public void homeShowsThreeTabsAndSignsInToThePushServer() throws Exception {
        addDriver("13900000021", "abc123");
        // the driver's fleet: its captain, whose mobile is the fleet's contact
        backend.drivers.get("13900000021").put("VendorId", 2171);
        backend.drivers.put("13900002171", map("Mobile", "13900002171", "Name", "顺达车队", "TypeId", 2, "VendorId", 2171, "LoginId", 7171));
        // The single message is the one row the message tab is later expected to show.
        backend.drivers.get("13900000021").put("Messages", Arrays.asList(map("id", 1, "title", "系统通知", "brief", "请按时接驾")));
        // This order uses the id and Driver keys, unlike the two booked orders below, and it is
        // the order later expected in serviceOrderIdInstant.
        backend.orders.put("2101", map("id", 2101, "Driver", "13900000021", "status", 2));
        // Both booked orders have VendorOrderStatus 10. Only 2102 lacks a TakenBy, so the home
        // list should end up with exactly one row.
        backend.orders.put("2102", map("OrderId", 2102, "VendorOrderStatus", 10, "StartAddress", "天津站"));
        backend.orders.put("2103", map("OrderId", 2103, "VendorOrderStatus", 10, "StartAddress", "天津西站", "TakenBy", "7002"));
        Intent home = login("13900000021", "abc123");
        // The port is set before HomeActivity is built, so the push connection started from home
        // points at the test push server.
        GlobalVariable.getInstance().port = push().port();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The tab views are the children of the first child of the tabs view; their titles are
        // joined with '|', giving "我的|首页|消息|".
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) titles.append(((TextView) strip.getChildAt(i)).getText()).append('|');
        assertEquals("我的|首页|消息|", titles.toString());
        assertTrue(GlobalVariable.getInstance().isResume);
        // once the user info is in, the My tab shows the rows of a driver (not a captain's); its 等级 row opens the level page
        waitFor(() -> "正常".equals(activity.<TextView>findViewById(R.id.tv_zi_zhi_ren_zheng).getText().toString()));
        // This is a driver's My tab, so the car row is hidden.
        assertFalse(activity.findViewById(R.id.ll_driver_car).isShown());
        assertEquals("顺达车队", activity.<TextView>findViewById(R.id.tv_company_name_normal_driver).getText().toString());
        // CALL_PHONE is granted before the tap that brings up the call prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.ll_normal_driver_contact_driver).performClick();
        assertTrue(dialogShows("13900002171"));  // the call prompt names the fleet's contact
        ArrayList<View> rows = new ArrayList<>();
        // findViewsWithText finds the 等级 label, and its parent, the whole row, is what is clicked
        // next.
        activity.findViewById(R.id.ll_normal_driver).findViewsWithText(rows, "等级", View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).performClick();
        WebViewActivity level = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get();
        // The level page URL is the backend's base URL plus h5/driverlevel.
        assertEquals(backend.url() + "h5/driverlevel", shadowOf(level.<WebView>findViewById(R.id.webview_view)).getLastLoadedUrl());
        // the home tab lists the order still open, not the one another driver took; the message tab lists the
        // driver's messages; the instant order in service starts the trace service
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Each fragment's list loads on its own, so each gets its own wait for exactly one
            // row.
            if (f instanceof HomeFragment) waitFor(() -> f.getView().<RecyclerView>findViewById(R.id.pulltorefresh_RecyclerView).getAdapter().getItemCount() == 1);
            if (f instanceof MessageFragment) waitFor(() -> f.getView().<RecyclerView>findViewById(R.id.pulltorefresh_RecyclerView).getAdapter().getItemCount() == 1);
        }
        waitFor(() -> GlobalVariable.getInstance().serviceOrderIdInstant == 2101);
        // the device report goes first; whatever it answers, the socket service is started
        Intent[] service = new Intent[1];
        // The one-element array lets the lambda hand the found service intent out, since a
        // captured local must be effectively final.
        waitFor(() -> (service[0] = YGAGrapPushOrderWindowTest.startedService(MinaService.class)) != null);
        assertNotNull(backend.last("/CarVendor/VendorMobileInfoEdit"));
        // The service is built from the captured intent and given start flags 0 and start id 1, so
        // it runs inside the test.
        Robolectric.buildService(MinaService.class, service[0]).create().startCommand(0, 1);
        // The token is read once, and the push server's last login must carry exactly this value.
        String token = new LocalUserModel().getOpenToken();
        waitFor(() -> push.loggedIn() && token.equals(push.lastToken()) && GlobalVariable.getInstance().isLogin);
    }
}
