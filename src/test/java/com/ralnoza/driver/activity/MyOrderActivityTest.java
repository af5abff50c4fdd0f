/*
 * Tests order flows for signed-in vendors at step 3. They cover the order list with its vendor
 * filter, id key and paging, an order's accept, dispatch, start and end, and dispatch to a fleet
 * driver picked from a list. Orders are seeded straight into backend.orders as mutable maps, so
 * the tests read back the fields the screens' requests changed. The helper text reads a view's
 * text, and shown finds the on-screen notice dialog with a given title. Results between screens
 * are passed by hand with receiveResult.
 */
package com.ralnoza.driver.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.Captain;
import com.ralnoza.driver.driver.activity.driver.carmanager.DriverCarManagerActivity;
import com.ralnoza.driver.driver.activity.driver.dispatch.DriverDispatchNewActivity;
import com.ralnoza.driver.driver.bean.DriverCarListInfo;
import com.ralnoza.driver.widget.datetimerpiker.DatePickerDialog;
import com.ralnoza.driver.widget.dialog.AbNotifiDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderActivityTest extends AppTestBase {

    @Test
    public void orderListOpensTheOrderUnderOneIdKeyAndNotAnotherVendorsOrder() throws Exception {
        LoginActivityTest.signedIn("13900000008", "3");
        // 8801 is seeded without a VendorId. 8803 carries VendorId 6999, not this vendor's 6008,
        // so the list below must show only 8801.
        backend.orders.put("8801", new HashMap<>(BackendStandIn.map("Id", "8801", "VendorOrderStatus", "10", "CarTypeName", "商务型",
                "StartAddress", "首都机场", "EndAddress", "国贸", "Status", "1", "DriverId", "0")));
        backend.orders.put("8803", new HashMap<>(BackendStandIn.map("Id", "8803", "VendorOrderStatus", "10", "CarTypeName", "商务型",
                "StartAddress", "虹桥机场", "EndAddress", "外滩", "StatusName", "待派车", "VendorId", "6999")));
        final MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        final ListView list = orders.findViewById(R.id.orderact_lv_my_order);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The list request asks for VendorOrderStatus 10, the status both seeded orders carry.
        assertEquals("10", backend.last("/CarOrder/List").get("VendorOrderStatus"));
        assertEquals(1, list.getAdapter().getCount());
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(shows(list.getChildAt(0).findViewById(R.id.item_tv_dispatch_driver), "派遣司机"));
        // The row click starts order info with the row's id under the OrderId extra.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals("8801", next.getStringExtra("OrderId"));
        final OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, next).setup().get();
        waitFor(() -> text(info, R.id.infoact_tv_order_number).equals("订单号:8801"));
        assertTrue(shows(info.findViewById(R.id.infoact_ll_dispatch_no), "派遣司机"));
        assertFalse(info.findViewById(R.id.infoact_tv_user_phone).isShown()); // the guest's phone waits for a driver
        assertFalse(info.findViewById(R.id.infoact_tv_dispatch_change).isShown());
    }

    @Test
    public void pullUpAtTheEndOfTheOrderListLoadsItsNextPage() throws Exception {
        Map<String, Object> vendor = LoginActivityTest.signedIn("13900000025", "3");
        // Twenty orders, 8810 to 8829, all belong to this vendor, enough for two pages of ten.
        for (int i = 10; i < 30; i++) backend.orders.put("88" + i, new HashMap<>(BackendStandIn.map("Id", "88" + i, "VendorOrderStatus", "10", "VendorId", vendor.get("VendorId"))));
        final MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        final ListView list = orders.findViewById(R.id.orderact_lv_my_order);
        // The first page holds 10 rows.
        waitFor(() -> list.getCount() == 10);
        list.setSelection(9);
        // The drag is tried only once the list can scroll down no further.
        waitFor(() -> !list.canScrollVertically(1));
        // the user's finger, through the window, drags up from the list's last row
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The touch starts 5 pixels above the list's bottom edge, centred across it. It uses
        // window coordinates because the events go to the decor view.
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() - 5;
        View window = orders.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The three events share down time t and move the finger 200 pixels up over 100 ms, a drag
        // upward from the last row.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 150, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
        waitFor(() -> list.getCount() == 20);
        // The second request asks for page 2, and the list grows from 10 rows to 20.
        assertEquals("2", backend.last("/CarOrder/List").get("PageIndex"));
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The notice dialog on screen with that title, or null. */
    static AbNotifiDialog shown(String title) {
        // Only the latest dialog is looked at, so a notice hidden under a newer dialog, or one
        // already dismissed, gives null.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AbNotifiDialog && dialog.isShowing() && title.equals(((AbNotifiDialog) dialog).title) ? (AbNotifiDialog) dialog : null;
    }

    @Test
    public void acceptedOrderIsDispatchedStartedAndEnded() throws Exception {
        Map<String, Object> vendor = LoginActivityTest.signedIn("13900000024", "3");
        // The test keeps this map after putting it into backend.orders and later reads fields the
        // requests changed in it: VendorId, VendorOrderStatus, RealUseKm and RealUseTime.
        Map<String, Object> order = new HashMap<>(BackendStandIn.map("Id", "8802", "OrderStatus", "1",
                "StartAddress", "首都机场", "EndAddress", "国贸", "ReceiveDate", "2099-01-02", "CarModelId", "51", "CityId", "2"));
        backend.orders.put("8802", order);
        final AcceptOrderActivity accept = Robolectric.buildActivity(AcceptOrderActivity.class,
                new Intent().putExtra("method", "method2").putExtra("pid", "8802")).setup().get();
        waitFor(() -> text(accept, R.id.item_tv_start_address).equals("首都机场"));
        assertTrue(shows(accept.findViewById(R.id.acceptactivity_ll_accept_order), "接单"));
        assertTrue(shows(accept.findViewById(R.id.acceptactivity_ll_refuse_order), "拒单"));
        accept.findViewById(R.id.acceptactivity_ll_accept_order).performClick();
        waitFor(() -> shown("接单成功") != null);
        // Accepting writes this vendor's VendorId onto the order.
        assertEquals(vendor.get("VendorId"), order.get("VendorId"));
        shown("接单成功").dialog_confirm.performClick();
        // The dispatch screen is built from the intent started by confirming the success dialog,
        // so it carries the order.
        final DriverDispatchActivity dispatch = Robolectric.buildActivity(DriverDispatchActivity.class, shadowOf(accept).getNextStartedActivity()).setup().get();
        ((TextView) dispatch.findViewById(R.id.dispatchact_et_driver_name)).setText("王师傅");
        ((TextView) dispatch.findViewById(R.id.dispatchact_et_driver_mobile)).setText("13700000024");
        ((TextView) dispatch.findViewById(R.id.dispatchact_et_driver_brand)).setText("奥迪A6");
        ((TextView) dispatch.findViewById(R.id.dispatchact_et_driver_license)).setText("京A12345");
        dispatch.findViewById(R.id.tv_right).performClick();
        waitFor(() -> shown("司机派遣成功") != null);
        shown("司机派遣成功").dialog_confirm.performClick();
        final OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, shadowOf(dispatch).getNextStartedActivity()).setup().get();
        // The driver line joins name and mobile with two tab characters.
        waitFor(() -> text(info, R.id.infoact_ci_driver_namephone).equals("王师傅\t\t13700000024"));
        assertEquals("司机出发通知", text(info, R.id.infoact_tv_driver_notice));
        assertTrue(shows(info.findViewById(R.id.infoact_ll_dispatch_success), "改派"));
        assertFalse(info.findViewById(R.id.infoact_tv_dispatch_now).isShown());
        info.findViewById(R.id.infoact_tv_driver_notice).performClick();
        // Tapping the driver notice sets VendorOrderStatus to the number 25, hence the comparison
        // with an Integer and not a String.
        waitFor(() -> Integer.valueOf(25).equals(order.get("VendorOrderStatus")));
        DrivingRangeActivity range = Robolectric.buildActivity(DrivingRangeActivity.class, new Intent().putExtra("OrderId", "8802")).setup().get();
        ((TextView) range.findViewById(R.id.rangeact_et_driving_range)).setText("36");
        assertEquals("选择服务时长", ((TextView) range.findViewById(R.id.rangeact_tv_service_time)).getHint().toString());
        assertTrue(shows(range.findViewById(R.id.rangeact_tv_drivingrange_confrime), "确定"));
        range.findViewById(R.id.rangeact_tv_drivingrange_confrime).performClick(); // no service time picked yet
        assertEquals("服务时间不能为空", ShadowToast.getTextOfLatestToast());
        range.findViewById(R.id.rangeact_tv_service_time).performClick();
        DatePickerDialog time = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Pickers 0, 1 and 2 hold days, hours and minutes, as the shown text confirms, so values
        // 1, 2 and 5 read back as 1天2小时5分钟.
        time.pickers[0].setValue(1);
        time.pickers[1].setValue(2);
        time.pickers[2].setValue(5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(range, R.id.rangeact_tv_service_time).equals("1天2小时5分钟"));
        range.findViewById(R.id.rangeact_tv_drivingrange_confrime).performClick();
        waitFor(range::isFinishing);
        assertEquals("36", order.get("RealUseKm"));
        // RealUseTime is the span in minutes: 1 day is 1440, plus 2 hours is 120, plus 5, giving
        // 1565.
        assertEquals("1565", order.get("RealUseTime"));
        // Ending the trip sets the status to the number 40.
        assertEquals(40, order.get("VendorOrderStatus"));
        final MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitFor(() -> dialogShows("加载成功")); // the first tab has answered
        assertTrue(shows(orders.findViewById(R.id.have_finished), "已完成"));
        // The finished tab shown is have_finished, while its driver variant stays hidden.
        assertFalse(orders.findViewById(R.id.have_finished_normal_driver).isShown());
        orders.findViewById(R.id.have_finished).performClick();
        final ListView list = orders.findViewById(R.id.orderact_lv_my_order);
        // After switching to the finished tab, the single row must name order 8802.
        waitFor(() -> list.getChildCount() == 1 && ((TextView) list.getChildAt(0).findViewById(R.id.item_tv_order_number)).getText().toString().contains("8802"));
        assertEquals("已完成", ((TextView) list.getChildAt(0).findViewById(R.id.item_tv_free_cancle)).getText().toString());
    }

    @Test
    public void acceptedOrderIsDispatchedToAFleetDriverPickedFromTheList() throws Exception {
        Map<String, Object> vendor = LoginActivityTest.signedIn("13900000026", "3");
        Map<String, Object> driver = Captain.fleetDriver(backend, 8026, "13700000026", "李师傅", 2, "1");
        // The fleet driver is tied to this vendor and given a brand, which the dispatch fields
        // must later show.
        driver.put("VendorId", vendor.get("VendorId"));
        driver.put("VehicleTypeBrand", "别克GL8");
        Map<String, Object> order = new HashMap<>(BackendStandIn.map("Id", "8826", "OrderId", "8826", "OrderStatus", "1",
                "StartAddress", "首都机场", "EndAddress", "国贸", "ReceiveDate", "2099-01-02", "CarModelId", "2", "CityId", "2"));
        backend.orders.put("8826", order);
        final AcceptOrderActivity accept = Robolectric.buildActivity(AcceptOrderActivity.class,
                new Intent().putExtra("method", "method2").putExtra("pid", "8826")).setup().get();
        waitFor(() -> text(accept, R.id.item_tv_start_address).equals("首都机场"));
        accept.findViewById(R.id.acceptactivity_ll_accept_order).performClick();
        waitFor(() -> shown("接单成功") != null);
        shown("接单成功").dialog_confirm.performClick();
        final DriverDispatchActivity dispatch = Robolectric.buildActivity(DriverDispatchActivity.class, shadowOf(accept).getNextStartedActivity()).setup().get();
        dispatch.findViewById(R.id.dispatch_driver_iv).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(dispatch).getNextStartedActivityForResult();
        DriverCarManagerActivity picker = Robolectric.buildActivity(DriverCarManagerActivity.class, toPicker.intent).setup().get();
        ExpandableListView drivers = picker.findViewById(R.id.driver_car_listview);
        waitFor(() -> drivers.getExpandableListAdapter().getGroupCount() == 1);
        // clickItem is called directly with the first child of the first group, with no list
        // click.
        picker.clickItem((DriverCarListInfo.DriverView) drivers.getExpandableListAdapter().getChild(0, 0));
        ShadowActivity.IntentForResult toSure = shadowOf(picker).getNextStartedActivityForResult();
        DriverDispatchNewActivity sure = Robolectric.buildActivity(DriverDispatchNewActivity.class, toSure.intent).setup().get();
        sure.findViewById(R.id.driver_diaptch_info_btn_sure).performClick();
        waitFor(sure::isFinishing);
        // Confirming sends SureOrder for 8826 and stores the driver id on the order as the number
        // 8026.
        assertEquals("8826", backend.last("/CarOrder/SureOrder").get("OrderId"));
        assertEquals(8026, order.get("DriverId"));
        // Results go back in reverse order of the starts: the confirm screen's result goes to the
        // picker, then the picker's result goes to dispatch, which fills its four driver fields.
        shadowOf(picker).receiveResult(toSure.intent, shadowOf(sure).getResultCode(), shadowOf(sure).getResultIntent());
        shadowOf(dispatch).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("李师傅", text(dispatch, R.id.dispatchact_et_driver_name));
        assertEquals("13700000026", text(dispatch, R.id.dispatchact_et_driver_mobile));
        assertEquals("别克GL8", text(dispatch, R.id.dispatchact_et_driver_brand));
        assertEquals("津A8026", text(dispatch, R.id.dispatchact_et_driver_license));
        dispatch.findViewById(R.id.tv_right).performClick();
        waitFor(() -> shown("司机派遣成功") != null);
        // The dispatch reply sends the driver's id 8026 as CarId.
        assertEquals("8026", backend.last("/CarVendor/ReplyOrder").get("CarId"));
    }
}
