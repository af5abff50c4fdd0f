package com.ralnoza.driver.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

import backend.BackendStandIn;
import backend.VendorRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CarManageActivityTest extends AppTestBase {

    static Intent carType(String name, String modelId) {
        return new Intent().putExtra("CarName", name).putExtra("CarBaseId", "31").putExtra("CarSalesId", "41")
                .putExtra("CarModelId", modelId).putExtra("CarModelName", name + "型");
    }

    @Test
    public void addedCarsShowInTheCarListOfTheirCity() throws Exception {
        LoginActivityTest.signedIn("13900000012", "3");
        VendorRoutes.cities.put("1", new ArrayList<>(Collections.singletonList(BackendStandIn.map("CityId", "2", "CityName", "上海"))));
        AddCarTypeActivity add = Robolectric.buildActivity(AddCarTypeActivity.class).setup().get();
        ShadowActivity addShadow = shadowOf(add);
        add.findViewById(R.id.item_iv_car_jia).performClick();
        assertEquals("1", ((TextView) add.findViewById(R.id.item_tv_car_num)).getText().toString());
        add.findViewById(R.id.city_view).performClick();
        addShadow.receiveResult(addShadow.getNextStartedActivity(), 1, new Intent().putExtra("CityId", "2").putExtra("CityName", "上海"));
        add.findViewById(R.id.car_name_view).performClick();
        assertEquals("2", addShadow.peekNextStartedActivity().getStringExtra("CITYID"));
        addShadow.receiveResult(addShadow.getNextStartedActivity(), 2, carType("奥迪A6", "51"));
        add.findViewById(R.id.item_iv_car_jia).performClick();
        add.findViewById(R.id.addcartypeact_tv_preser_vation).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = addShadow.getNextStartedActivity()) != null);
        assertEquals("2", backend.last("/CarVendor/AddCarModel").get("CarNum"));

        CarManageActivity manage = Robolectric.buildActivity(CarManageActivity.class, next[0]).setup().get();
        final ListView cars = manage.findViewById(R.id.caract_lv_car_type);
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 1);
        manage.findViewById(R.id.tv_right).performClick();
        ShadowActivity.IntentForResult toNew = shadowOf(manage).getNextStartedActivityForResult();
        NewAddCarActivity newCar = Robolectric.buildActivity(NewAddCarActivity.class, toNew.intent).setup().get();
        newCar.findViewById(R.id.add_car_brand).performClick();
        assertEquals("2", shadowOf(newCar).peekNextStartedActivity().getStringExtra("CITYID"));
        shadowOf(newCar).receiveResult(shadowOf(newCar).getNextStartedActivity(), 5, carType("宝马5系", "52"));
        ((TextView) newCar.findViewById(R.id.add_car_plate_number)).setText("沪A12345");
        newCar.findViewById(R.id.add_car_save).performClick();
        assertEquals("上海", ((TextView) newCar.findViewById(R.id.add_car_city)).getText().toString());
        waitFor(newCar::isFinishing);
        assertEquals("沪A12345", backend.last("/CarVendor/AddCarModel").get("VehicleNumber"));
        shadowOf(manage).receiveResult(toNew.intent, shadowOf(newCar).getResultCode(), shadowOf(newCar).getResultIntent());
        waitFor(() -> cars.getAdapter().getCount() == 2);
    }
}
