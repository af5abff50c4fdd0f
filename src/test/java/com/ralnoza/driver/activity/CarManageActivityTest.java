/*
 * Walks a vendor from an empty car list to a saved car count and then a second car. The
 * add-car-type screen picks a city and a model through results fed back by hand, and its save
 * sends a count of two. The car management screen built from the save's next intent then adds a
 * second model through the new-car screen and deletes one row. Both screens pass the picked city
 * id on to the model picker as the CITYID extra. The cities and carModels tables of VendorRoutes
 * are seeded first so the pickers and saves have data.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.widget.ImageView;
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
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import backend.VendorRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarManageActivityTest extends AppTestBase {

    /** The picker's answer: the model on sale. */
    static Intent carType(Map<String, Object> model) {
        Intent picked = new Intent();
        // Every value passes through String.valueOf, so all extras are strings and a null value
        // arrives as the text null.
        for (Map.Entry<String, Object> e : model.entrySet()) picked.putExtra(e.getKey(), String.valueOf(e.getValue()));
        return picked;
    }

    @Test
    public void addedCarsShowInTheCarListOfTheirCityAndADeletedOneGoes() throws Exception {
        LoginActivityTest.signedIn("13900000012", "3");
        // The city list under key 1 holds only city 2, the city that both saves below use.
        VendorRoutes.cities.put("1", new ArrayList<>(Collections.singletonList(BackendStandIn.map("CityId", "2", "CityName", "上海"))));
        List<Map<String, Object>> models = Arrays.asList(
                BackendStandIn.map("CarModelId", "51", "CarName", "奥迪A6", "CarModelName", "豪华型", "CarBaseId", "31", "CarSalesId", "41"),
                BackendStandIn.map("CarModelId", "52", "CarName", "宝马5系", "CarModelName", "行政型", "CarBaseId", "32", "CarSalesId", "42"));
        VendorRoutes.carModels.put("2", models);
        // No car exists yet, so the first manage screen must show its empty-state view.
        CarManageActivity none = Robolectric.buildActivity(CarManageActivity.class, new Intent().putExtra(CarManageActivity.KEY, "1")).setup().get();
        waitFor(() -> shows(none.findViewById(R.id.caract_ll_no_car), "暂无车辆"));
        AddCarTypeActivity add = Robolectric.buildActivity(AddCarTypeActivity.class).setup().get();
        ShadowActivity addShadow = shadowOf(add);
        ImageView plus = add.findViewById(R.id.item_iv_car_jia);
        // Guards that the plus icon is really visible, drawn and laid out with a width, not just
        // present in the layout.
        assertTrue(plus.isShown() && plus.getDrawable() != null && plus.getWidth() > 0);
        plus.performClick();
        assertEquals("1", ((TextView) add.findViewById(R.id.item_tv_car_num)).getText().toString());
        add.findViewById(R.id.city_view).performClick();
        // Feeds the city picker's reply back under request code 1; the model picker's reply uses
        // request code 2.
        addShadow.receiveResult(addShadow.getNextStartedActivity(), 1, new Intent().putExtra("CityId", "2").putExtra("CityName", "上海"));
        assertTrue(shows(add.findViewById(R.id.city_view), "上海"));
        assertEquals("选择品牌", ((TextView) add.findViewById(R.id.addcartypeact_tv_cartype_info)).getHint().toString());
        add.findViewById(R.id.car_name_view).performClick();
        // peekNextStartedActivity reads the model picker's intent without taking it, so the
        // following getNextStartedActivity still returns it for receiveResult.
        assertEquals("2", addShadow.peekNextStartedActivity().getStringExtra("CITYID"));
        addShadow.receiveResult(addShadow.getNextStartedActivity(), 2, carType(models.get(0)));
        // The second plus click, after the model is picked, raises the count from 1 to 2.
        add.findViewById(R.id.item_iv_car_jia).performClick();
        assertTrue(shows(add.findViewById(R.id.car_name_view), "奥迪A6"));
        assertTrue(shows(add.findViewById(R.id.addcartypeact_tv_preser_vation), "保存"));
        add.findViewById(R.id.addcartypeact_tv_preser_vation).performClick();
        // A one-element array lets the lambda store the intent, since a lambda may only capture
        // effectively final locals.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = addShadow.getNextStartedActivity()) != null);
        // The save sends the count of 2 as CarNum.
        assertEquals("2", backend.last("/CarVendor/AddCarModel").get("CarNum"));

        // Built from the intent the save started, so the manage screen gets the extras the add
        // screen chose.
        CarManageActivity manage = Robolectric.buildActivity(CarManageActivity.class, next[0]).setup().get();
        final ListView cars = manage.findViewById(R.id.caract_lv_car_type);
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 1);
        manage.findViewById(R.id.tv_right).performClick();
        // Keeping the IntentForResult keeps the intent that started NewAddCarActivity, which is
        // needed later to hand its result back to the manage screen.
        ShadowActivity.IntentForResult toNew = shadowOf(manage).getNextStartedActivityForResult();
        NewAddCarActivity newCar = Robolectric.buildActivity(NewAddCarActivity.class, toNew.intent).setup().get();
        assertEquals("选择品牌", ((TextView) newCar.findViewById(R.id.add_car_brand)).getHint().toString());
        newCar.findViewById(R.id.add_car_brand).performClick();
        assertEquals("2", shadowOf(newCar).peekNextStartedActivity().getStringExtra("CITYID"));
        // The second model arrives under request code 5.
        shadowOf(newCar).receiveResult(shadowOf(newCar).getNextStartedActivity(), 5, carType(models.get(1)));
        ((TextView) newCar.findViewById(R.id.add_car_plate_number)).setText("沪A12345");
        newCar.findViewById(R.id.add_car_save).performClick();
        // The new-car screen shows the city chosen on the add screen, although it made no city
        // pick of its own.
        assertEquals("上海", ((TextView) newCar.findViewById(R.id.add_car_city)).getText().toString());
        waitFor(newCar::isFinishing);
        assertEquals("沪A12345", backend.last("/CarVendor/AddCarModel").get("VehicleNumber"));
        assertEquals("宝马5系", backend.last("/CarVendor/AddCarModel").get("CarBrand"));
        // Robolectric does not deliver a finished activity's result by itself, so the new-car
        // screen's code and intent are passed to the manage screen by hand.
        shadowOf(manage).receiveResult(toNew.intent, shadowOf(newCar).getResultCode(), shadowOf(newCar).getResultIntent());
        // Both the adapter count and the child count are awaited, so the rows are laid out before
        // getChildAt reads them.
        waitFor(() -> cars.getAdapter().getCount() == 2 && cars.getChildCount() == 2);
        assertEquals("豪华型", ((TextView) cars.getChildAt(0).findViewById(R.id.item_tv_car_type)).getText().toString());
        assertEquals("行政型", ((TextView) cars.getChildAt(1).findViewById(R.id.item_tv_car_type)).getText().toString());
        // Clicking the second row's menu view deletes that car, and only the first model's row
        // must remain.
        cars.getChildAt(1).findViewById(R.id.ll_menu).performClick();
        waitFor(() -> cars.getAdapter().getCount() == 1 && cars.getChildCount() == 1);
        assertEquals("豪华型", ((TextView) cars.getChildAt(0).findViewById(R.id.item_tv_car_type)).getText().toString());
    }
}
