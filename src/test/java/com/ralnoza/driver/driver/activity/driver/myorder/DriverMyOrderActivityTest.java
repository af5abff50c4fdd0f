/*
 * Covers the fleet order list and its detail screen. The first test seeds orders for vendor 77,
 * pages through the to-do tab, and switches to the finished and cancelled tabs by clicking their
 * labels. It also opens a finished order's detail for a result. The second test opens an
 * undispatched order's detail directly and follows its dispatch button to the driver manager,
 * which must list the fleet driver of the matching car model. Each tab switch sends a new list
 * request whose OrderStatus the test reads back from the backend.
 */
package com.ralnoza.driver.driver.activity.driver.myorder;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.Captain;
import com.ralnoza.driver.driver.DriverLogin;
import com.ralnoza.driver.driver.activity.driver.carmanager.DriverCarManagerActivity;
import com.ralnoza.driver.driver.bean.DriverCarListInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DriverMyOrderActivityTest extends AppTestBase {

    @Test
    public void tabsListTheFleetsOrdersAndARowOpensItsDetailForAResult() throws Exception {
        Map<String, Object> captain = DriverLogin.as(backend, "13900001301", 1301);
        // The login's VendorId decides which orders the list requests, so order 7703 of vendor 78
        // must stay out of every tab.
        captain.put("VendorId", 77);
        backend.orders.put("7701", BackendStandIn.map("Id", 7701, "VendorId", 77, "Tab", "10", "OrderStyle", 2,
                "OrderTypeDesc", "接机", "StartAddress", "首都机场", "EndAddress", "国贸"));
        backend.orders.put("7702", BackendStandIn.map("Id", 7702, "VendorId", 77, "Tab", "40", "OrderStyle", 2,
                "OrderTypeDesc", "送机", "TotalFee", "88.0", "OrderDetail", BackendStandIn.map("Id", 7702, "ServiceTypeName", "送机", "VendorOrderStatus", 40)));
        backend.orders.put("7704", BackendStandIn.map("Id", 7704, "VendorId", 77, "Tab", "30", "OrderStyle", 2, "TotalFee", "66.0", "IsCancelOrder", true));
        backend.orders.put("7703", BackendStandIn.map("Id", 7703, "VendorId", 78, "Tab", "10", "OrderStyle", 2));
        // Ten more to-do orders, ids 7710 to 7719, bring vendor 77's tab 10 to 11 orders. That is
        // one more than the first page of 10 holds, so a second page is needed.
        for (int i = 10; i < 20; i++) backend.orders.put("77" + i, BackendStandIn.map("Id", 7700 + i, "VendorId", 77, "Tab", "10", "OrderStyle", 2));
        DriverMyOrderActivity list = Robolectric.buildActivity(DriverMyOrderActivity.class).setup().get();
        final RecyclerView rows = list.findViewById(R.id.pulltorefresh_RecyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals("10", backend.last("/jryg-driver-api/carorder/VendorOrderList").get("OrderStatus"));
        // scrolled to the end, the list loads page 2
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 400);
        // Scrolling far past the end triggers loading, which requests PageIndex 2 and appends the
        // eleventh order.
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        assertEquals("2", backend.last("/jryg-driver-api/carorder/VendorOrderList").get("PageIndex"));

        assertTrue(LoggedInDriver.clickText(list.getWindow().getDecorView(), "已完成"));
        waitFor(() -> "40".equals(backend.last("/jryg-driver-api/carorder/VendorOrderList").get("OrderStatus")));
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        // Measure and layout repeat inside the poll because the adapter's rows change when the new
        // tab's response arrives, and one earlier layout would leave stale children.
        waitFor(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 480, 1600);
            return rows.getChildCount() == 1
                    && "订单号：7702".equals(((TextView) rows.getChildAt(0).findViewById(R.id.order_list_item_id_txt)).getText().toString());
        });
        rows.getChildAt(0).performClick();
        // The row starts the detail for a result, so its intent is taken from the shadow's
        // for-result queue.
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(DriverMyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7702, detail.getIntExtra("OrderId", 0));
        DriverMyOrderDetailActivity shown = Robolectric.buildActivity(DriverMyOrderDetailActivity.class, detail).setup().get();
        waitFor(() -> "送机".equals(shown.<TextView>findViewById(R.id.driver_order_detail_tv_type).getText().toString()));

        // The cancelled tab reuses the same RecyclerView, which should now hold only order 7704.
        assertTrue(LoggedInDriver.clickText(list.getWindow().getDecorView(), "已取消"));
        waitFor(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 480, 1600);
            return rows.getChildCount() == 1 && "订单号：7704".equals(((TextView) rows.getChildAt(0).findViewById(R.id.order_list_item_id_txt)).getText().toString());
        });
        assertFalse(rows.getChildAt(0).findViewById(R.id.order_list_item_tv_money).isShown()); // cancelled free of charge: no fee
    }

    /** An order not dispatched yet offers 派单, which opens the fleet's drivers of the order's car model to pick one (D9). */
    @Test
    public void anOrderNotDispatchedOffersDispatchToTheDriversOfItsCarModel() throws Exception {
        // Driver 8301 is given car model 2, the same CarModelId as the order's detail, so the
        // manager shows exactly one group.
        Captain.signIn(backend);
        Captain.fleetDriver(backend, 8301, "13800008301", "孙八", 2, "1");
        backend.orders.put("9301", BackendStandIn.map("Id", 9301, "VendorId", Captain.VENDOR_ID, "Tab", "10", "OrderStyle", 2,
                "OrderDetail", BackendStandIn.map("Id", 9301, "ServiceTypeName", "接机", "CarModelId", 2, "Name", "张先生")));
        // The detail is opened straight from an intent carrying OrderId, without going through the
        // list.
        DriverMyOrderDetailActivity detail = Robolectric.buildActivity(DriverMyOrderDetailActivity.class, new Intent().putExtra("OrderId", 9301)).setup().get();
        waitFor(() -> "未派司机".equals(detail.<TextView>findViewById(R.id.driver_order_deatil_tv_dispatch_status).getText().toString()));
        assertTrue(shows(detail.findViewById(R.id.driver_order_detail_rl_custom_rl2), "张先生"));
        assertFalse(detail.findViewById(R.id.driver_order_deatil_iv_phone).isShown()); // no driver yet: no driver card, no call
        Button dispatch = detail.findViewById(R.id.driver_order_detail_btn_dispatch);
        assertEquals(View.VISIBLE, dispatch.getVisibility());
        assertEquals("派单", dispatch.getText().toString());
        dispatch.performClick();

        // The dispatch button starts the manager for a result, and the manager's single group must
        // hold the driver of the order's car model.
        DriverCarManagerActivity manager = Robolectric.buildActivity(DriverCarManagerActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        ExpandableListView drivers = manager.findViewById(R.id.driver_car_listview);
        waitFor(() -> drivers.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("孙八", ((DriverCarListInfo.DriverView) drivers.getExpandableListAdapter().getChild(0, 0)).Name);
    }
}
