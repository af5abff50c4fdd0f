package com.ralnoza.driver.activity;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.global.LocalUserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import backend.BackendStandIn;
import backend.VendorRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SelectCarTypeActivityTest extends AppTestBase {

    @Test
    public void carModelOfTheCarsCityIsReturnedToTheAddCarScreen() throws Exception {
        LoginActivityTest.signedIn("13900000022", "3");
        LocalUserModel local = new LocalUserModel();
        local.setAddCarCityType("1");
        local.setAddCarCityId("3");
        local.setAddCarCityName("广州");
        VendorRoutes.carModels.put("3", Arrays.asList(
                BackendStandIn.map("CarModelId", "53", "CarName", "别克GL8", "CarModelName", "商务型", "CarBaseId", "33", "CarSalesId", "43", "PinyinFirst", "B"),
                BackendStandIn.map("CarModelId", "51", "CarName", "奥迪A6", "CarModelName", "豪华型", "CarBaseId", "31", "CarSalesId", "41", "PinyinFirst", "A"),
                BackendStandIn.map("CarModelId", "52", "CarName", "奥迪Q5", "CarModelName", "越野型", "CarBaseId", "32", "CarSalesId", "42", "PinyinFirst", "A")));
        NewAddCarActivity add = Robolectric.buildActivity(NewAddCarActivity.class).setup().get();
        add.findViewById(R.id.add_car_brand).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        SelectCarTypeActivity picker = Robolectric.buildActivity(SelectCarTypeActivity.class, pick.intent).setup().get();
        final ListView list = picker.findViewById(R.id.car_type_friends_display);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("3", backend.last("/CarVendor/GetAllCarList").get("CityId"));
        ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(1).performClick();
        shadowOf(add).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("奥迪Q5", ((TextView) add.findViewById(R.id.add_car_brand)).getText().toString());
        assertEquals("越野型", ((TextView) add.findViewById(R.id.add_car_models)).getText().toString());
    }
}
