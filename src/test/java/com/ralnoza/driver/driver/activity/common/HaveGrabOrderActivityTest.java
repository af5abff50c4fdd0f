/*
 * Checks the list of orders a user joined, built from two sources: booked orders on the old API
 * and instant orders from pklist. The first test stores one order of each kind for the signed-in
 * captain and lays out the list to read the rows. Each row's start address and grab status are
 * compared as a sorted set, so arrival order does not matter. The second test expects the empty
 * hint once both requests come back with nothing.
 */
package com.ralnoza.driver.driver.activity.common;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.Captain;
import com.ralnoza.driver.driver.DriverLogin;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import static backend.BackendStandIn.map;
import static org.junit.Assert.assertEquals;

public class HaveGrabOrderActivityTest extends AppTestBase {

    /** The orders the driver joined, booked (old API) and instant (pklist), with how each grab went. */
    @Test
    public void joinedOrdersOfBothKindsAreListed() throws Exception {
        Captain.signIn(backend);
        // The booked order lists the captain in PkBy, and its StatusStr pk中 is shown as it is.
        backend.orders.put("6701", map("OrderId", 6701, "UseTypeStr", "送机", "StartAddress", "天津西站", "StatusStr", "pk中",
                "PkBy", Arrays.asList(Captain.LOGIN_ID)));
        // The captain and 7002 both grabbed this instant order, but TakenBy is 7002, so the
        // captain's row shows 抢单失败.
        backend.orders.put("6702", map("id", 6702, "carTypeDesc", "经济型", "orderBeginLocation", "鼓楼", "orderEndLocation", "天津站",
                "GrabbedBy", new CopyOnWriteArrayList<>(Arrays.asList(Captain.LOGIN_ID, "7002")), "TakenBy", "7002"));

        HaveGrabOrderActivity screen = Robolectric.buildActivity(HaveGrabOrderActivity.class,
                new Intent().putExtra("startUpFlag", true)).setup().get();
        RecyclerView list = screen.findViewById(R.id.pulltorefresh_RecyclerView);
        // Waiting for both the two rows and the pklist request ensures that both sources have
        // loaded.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && backend.last("/driver/order/pklist") != null);
        // Without a measure and layout the RecyclerView has no child views; a height of 2000
        // leaves room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        Set<String> rows = new TreeSet<>();  // the two lists arrive in either order
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i).<TextView>findViewById(R.id.tv_start_address).getText() + " "
                    + list.getChildAt(i).<TextView>findViewById(R.id.tv_grab_order).getText());
        }
        assertEquals("[天津西站 pk中, 鼓楼 抢单失败]", rows.toString());
        // The pklist request asks for 100 items, sent as a string.
        assertEquals("100", backend.last("/driver/order/pklist").get("count"));
    }

    /** A driver who joined nothing is told so once both lists have answered. */
    @Test
    public void nothingJoinedShowsTheHint() throws Exception {
        // A fresh user with no orders, so both requests return empty lists.
        DriverLogin.as(backend, "13900006703", 6703);
        HaveGrabOrderActivity screen = Robolectric.buildActivity(HaveGrabOrderActivity.class).setup().get();
        TextView empty = screen.findViewById(R.id.pulltorefresh_empty);
        waitFor(() -> "您还未抢单，赶快去抢。".equals(empty.getText().toString()));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
