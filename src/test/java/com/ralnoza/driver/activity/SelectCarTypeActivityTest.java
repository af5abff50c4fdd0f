/*
 * Walks from the add-car-type screen through the car list and the add-car screen into the car
 * model picker. It checks that the picker asks for the models of the city where the vendor's
 * existing car is registered, and that picking a row fills brand and model on the add-car screen.
 * VendorRoutes.cities and carModels supply the city and its three models, and the vendor's Cars
 * list places the one existing car in city 3.
 */
package com.ralnoza.driver.activity;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import backend.BackendStandIn;
import backend.VendorRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SelectCarTypeActivityTest extends AppTestBase {

    @Test
    public void carModelOfTheCarsCityIsReturnedToTheAddCarScreen() throws Exception {
        Map<String, Object> vendor = LoginActivityTest.signedIn("13900000022", "3");
        // The city list under key "1" holds one city with id 3, and carModels is keyed by that id.
        VendorRoutes.cities.put("1", new ArrayList<>(Collections.singletonList(BackendStandIn.map("CityId", "3", "CityName", "广州"))));
        VendorRoutes.carModels.put("3", Arrays.asList(
                BackendStandIn.map("CarModelId", "53", "CarName", "别克GL8", "CarModelName", "商务型", "CarBaseId", "33", "CarSalesId", "43", "PinyinFirst", "B"),
                BackendStandIn.map("CarModelId", "51", "CarName", "奥迪A6", "CarModelName", "豪华型", "CarBaseId", "31", "CarSalesId", "41", "PinyinFirst", "A"),
                BackendStandIn.map("CarModelId", "52", "CarName", "奥迪Q5", "CarModelName", "越野型", "CarBaseId", "32", "CarSalesId", "42", "PinyinFirst", "A")));
        // the vendor's one car is in 广州: the car list adds the next car there
        vendor.put("Cars", new ArrayList<>(Collections.singletonList(BackendStandIn.map("Id", "701", "CityId", "3", "CarModelId", "53",
                "CarName", "别克GL8", "CarModelName", "商务型", "StockNum", "1"))));
        AddCarTypeActivity addType = Robolectric.buildActivity(AddCarTypeActivity.class).setup().get();
        addType.findViewById(R.id.tv_left).performClick();  // back leads to the car list
        CarManageActivity manage = Robolectric.buildActivity(CarManageActivity.class, shadowOf(addType).getNextStartedActivity()).setup().get();
        final ListView cars = manage.findViewById(R.id.caract_lv_car_type);
        // The adapter is null until the first load, so both conditions are polled.
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 1);
        manage.findViewById(R.id.tv_right).performClick();
        NewAddCarActivity add = Robolectric.buildActivity(NewAddCarActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.add_car_brand).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        SelectCarTypeActivity picker = Robolectric.buildActivity(SelectCarTypeActivity.class, pick.intent).setup().get();
        final ListView list = picker.findViewById(R.id.car_type_friends_display);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // CityId 3 was sent, and that id comes only from the existing car, so the picker took its
        // city from the car list.
        assertEquals("3", backend.last("/CarVendor/GetAllCarList").get("CityId"));
        ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(1).performClick();
        // The picker's result is handed back by hand, and the add-car screen fills its brand and
        // model fields from it.
        shadowOf(add).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("奥迪Q5", ((TextView) add.findViewById(R.id.add_car_brand)).getText().toString());
        assertEquals("越野型", ((TextView) add.findViewById(R.id.add_car_models)).getText().toString());
    }
}
