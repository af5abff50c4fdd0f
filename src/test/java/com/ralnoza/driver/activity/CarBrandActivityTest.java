/*
 * A signed-in vendor owns three cars, and the dispatch screen for an order with a model id and a
 * city id opens the car brand picker. The picker's list must hold only the car that matches both
 * ids. Picking it writes the car's name and plate back into the dispatch fields. The brand screen
 * is built from the intent the dispatch click started, so the order's extras reach it.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarBrandActivityTest extends AppTestBase {

    @Test
    public void vendorsCarOfTheOrdersModelAndCityFillsTheDispatch() throws Exception {
        Map<String, Object> vendor = LoginActivityTest.signedIn("13900000023", "3");
        // Two cars share model 51, but only one of them is in city 2, and the other city-2 car has
        // model 52. So exactly one row fits an order for model 51 in city 2.
        vendor.put("Cars", new ArrayList<>(Arrays.asList(
                BackendStandIn.map("Id", "731", "CarModelId", "51", "CityId", "2", "CarName", "奥迪A6", "VehicleNumber", "沪A11111"),
                BackendStandIn.map("Id", "732", "CarModelId", "52", "CityId", "2", "CarName", "别克GL8", "VehicleNumber", "沪B22222"),
                BackendStandIn.map("Id", "733", "CarModelId", "51", "CityId", "3", "CarName", "奥迪A6", "VehicleNumber", "粤A33333"))));
        DriverDispatchActivity dispatch = Robolectric.buildActivity(DriverDispatchActivity.class, new Intent().putExtra("CarModelId", "51")
                .putExtra("OrderId", "901").putExtra("CityId", "2").putExtra(OrderInfoActivity.KEY, OrderInfoActivity.VALUE)).setup().get();
        dispatch.findViewById(R.id.dispatchact_et_driver_brand).performClick();
        CarBrandActivity brands = Robolectric.buildActivity(CarBrandActivity.class, shadowOf(dispatch).getNextStartedActivity()).setup().get();
        final ListView list = brands.findViewById(R.id.carbrandact_lv_car_brand);
        // The list fills only after a reply, so the single-row count is checked once the adapter
        // has any rows.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        // The row click both finishes the picker and fills the still-live dispatch activity's
        // fields; the test passes no result back by hand.
        shadowOf(list).performItemClick(0);
        assertTrue(brands.isFinishing());
        assertEquals("奥迪A6", ((TextView) dispatch.findViewById(R.id.dispatchact_et_driver_brand)).getText().toString());
        assertEquals("沪A11111", ((TextView) dispatch.findViewById(R.id.dispatchact_et_driver_license)).getText().toString());
    }
}
