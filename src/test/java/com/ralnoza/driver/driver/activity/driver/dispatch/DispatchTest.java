/*
 * Drives a re-dispatch through three screens chained by startActivityForResult: the waiting-orders
 * list, the driver manager filtered by the order's car model, and the dispatch confirmation. Each
 * screen is built from the intent its predecessor recorded. Results are fed back by hand,
 * innermost first, through the shadows. The final assertion depends on that hand-off, because the
 * list drops the order only once the manager's result reaches it.
 */
package com.ralnoza.driver.driver.activity.driver.dispatch;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.Captain;
import com.ralnoza.driver.driver.activity.driver.WaitChangeDispatchOrderActivtiy;
import com.ralnoza.driver.driver.activity.driver.carmanager.DriverCarManagerActivity;
import com.ralnoza.driver.driver.bean.DriverCarListInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import static backend.BackendStandIn.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DispatchTest extends AppTestBase {

    /** An order waiting for re-dispatch is given to a fleet driver of its car model and leaves the list. */
    @Test
    public void orderIsDispatchedToPickedDriverAndLeavesTheList() throws Exception {
        Captain.signIn(backend);
        // The driver's car model 2 matches the order's CarModelId, which is what lets the manager
        // show this driver in its single group.
        Captain.fleetDriver(backend, 8001, "13800008001", "赵六", 2, "1");
        // The order carries the captain's vendor id, ChangeStatus 0 and car model 2, so it appears
        // as the one waiting row and fixes the model the manager filters by.
        backend.orders.put("9101", map("OrderId", 9101, "VendorId", Captain.VENDOR_ID, "ChangeStatus", 0, "CarModelId", 2,
                "Departure", "天津站", "Destination", "滨海机场", "UseTimeStr", "2026-12-15 09:00"));

        WaitChangeDispatchOrderActivtiy waiting = Robolectric.buildActivity(WaitChangeDispatchOrderActivtiy.class).setup().get();
        RecyclerView rows = waiting.findViewById(R.id.pulltorefresh_RecyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The click is made directly by position with a null view, so no layout is needed and the
        // handler must work from the position alone.
        waiting.onItemClick(null, 0);
        ShadowActivity.IntentForResult toManager = shadowOf(waiting).getNextStartedActivityForResult();

        DriverCarManagerActivity manager = Robolectric.buildActivity(DriverCarManagerActivity.class, toManager.intent).setup().get();
        ExpandableListView drivers = manager.findViewById(R.id.driver_car_listview);
        waitFor(() -> drivers.getExpandableListAdapter().getGroupCount() == 1);
        // The manager was opened with the order's car model and forwards it as the CarModelId
        // filter of its list request.
        assertEquals("2", backend.last("/CarVendor/CarManagerList").get("CarModelId"));
        manager.clickItem((DriverCarListInfo.DriverView) drivers.getExpandableListAdapter().getChild(0, 0));
        ShadowActivity.IntentForResult toDispatch = shadowOf(manager).getNextStartedActivityForResult();

        DriverDispatchNewActivity dispatch = Robolectric.buildActivity(DriverDispatchNewActivity.class, toDispatch.intent).setup().get();
        dispatch.findViewById(R.id.driver_diaptch_info_btn_sure).performClick();
        waitFor(dispatch::isFinishing);
        Map<String, String> sent = backend.last("/CarOrder/SureOrder");
        assertEquals("9101", sent.get("OrderId"));
        assertEquals("8001", sent.get("DriverId"));

        // Results are delivered as the stack would unwind: the dispatch screen's result to the
        // manager, then the manager's result to the waiting list.
        shadowOf(manager).receiveResult(toDispatch.intent, shadowOf(dispatch).getResultCode(), shadowOf(dispatch).getResultIntent());
        shadowOf(waiting).receiveResult(toManager.intent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        // This is checked with no wait, so the list must drop the dispatched row while it handles
        // the received result.
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
