package com.ralnoza.driver.activity;

import android.content.Intent;
import android.widget.ListView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderActivityTest extends AppTestBase {

    @Test
    public void orderListOpensTheOrderUnderOneIdKey() throws Exception {
        LoginActivityTest.signedIn("13900000008", "3");
        backend.orders.put("8801", new HashMap<>(BackendStandIn.map("Id", "8801", "VendorOrderStatus", "10", "CarTypeName", "商务型",
                "StartAddress", "首都机场", "EndAddress", "国贸", "StatusName", "待派车")));
        final MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        final ListView list = orders.findViewById(R.id.orderact_lv_my_order);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("10", backend.last("/CarOrder/List").get("VendorOrderStatus"));
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals("8801", next.getStringExtra("OrderId"));
        Robolectric.buildActivity(OrderInfoActivity.class, next).setup();
        waitFor(() -> backend.last("/CarOrder/Detail") != null);
        assertEquals("8801", backend.last("/CarOrder/Detail").get("Id"));
    }
}
