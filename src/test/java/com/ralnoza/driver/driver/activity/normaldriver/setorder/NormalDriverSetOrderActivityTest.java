/*
 * Checks the normal driver's order-setting screen against three car models held in
 * DriverAccountRoutes.carModels. The screen shows the driver's own model, lets one row be toggled,
 * and saves the list when the header's right text is tapped. The saved state is read back from the
 * same model maps the backend serves, so no request parameters need checking.
 */
package com.ralnoza.driver.driver.activity.normaldriver.setorder;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.DriverLogin;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import backend.DriverAccountRoutes;

import static org.junit.Assert.assertEquals;

public class NormalDriverSetOrderActivityTest extends AppTestBase {

    /**
     * Registers the models under the driver's mobile and returns the same list, so assertions see
     * whatever the save route writes into these maps. Only the first model has CanEdit 0.
     */
    private static List<Map<String, Object>> models(String mobile) {
        List<Map<String, Object>> models = new ArrayList<>();
        models.add(BackendStandIn.map("CarModelId", 3, "CarModelName", "豪华型", "IsAccept", 1, "CanEdit", 0));
        models.add(BackendStandIn.map("CarModelId", 2, "CarModelName", "舒适型", "IsAccept", 1, "CanEdit", 1));
        models.add(BackendStandIn.map("CarModelId", 1, "CarModelName", "经济型", "IsAccept", 0, "CanEdit", 1));
        DriverAccountRoutes.carModels.put(mobile, models);
        return models;
    }

    @Test
    public void normalDriverSettingsShowOwnModelAndSaveTheToggledList() throws Exception {
        DriverLogin.as(backend, "13900001602", 1602);
        List<Map<String, Object>> models = models("13900001602");
        NormalDriverSetOrderActivity screen = Robolectric.buildActivity(NormalDriverSetOrderActivity.class).setup().get();
        final TextView own = screen.findViewById(R.id.set_order_tv_car_model);
        // The own-model label shows the first model's name once the data has loaded.
        waitFor(() -> "豪华型".equals(own.getText().toString()));
        RecyclerView list = screen.findViewById(R.id.set_order_RecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // After the save, the third model is expected to be switched on and the second left on, so
        // this click must be the one that switches the third model.
        list.getChildAt(1).findViewById(R.id.set_order_btn_car_model).performClick();
        screen.findViewById(R.id.view_header_right_txt).performClick();
        waitFor(() -> ((Number) models.get(2).get("IsAccept")).intValue() == 1);
        assertEquals(1, ((Number) models.get(1).get("IsAccept")).intValue());
    }
}
