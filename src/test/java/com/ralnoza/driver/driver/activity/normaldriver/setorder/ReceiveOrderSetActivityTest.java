/*
 * Checks the receive-order grid. The grid lists every car model, a summary line names the accepted
 * ones, tapping toggles only the editable models, and the complete button saves the choices and
 * closes the screen. Results are read from the shared model maps that the backend route updates.
 */
package com.ralnoza.driver.driver.activity.normaldriver.setorder;

import android.widget.GridView;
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

public class ReceiveOrderSetActivityTest extends AppTestBase {

    @Test
    public void gridShowsTheModelsAndCompletingSavesOnlyEditableToggles() throws Exception {
        DriverLogin.as(backend, "13900001601", 1601);
        List<Map<String, Object>> models = new ArrayList<>();
        models.add(BackendStandIn.map("CarModelId", 3, "CarModelName", "豪华型", "IsAccept", 1, "CanEdit", 0));
        models.add(BackendStandIn.map("CarModelId", 2, "CarModelName", "舒适型", "IsAccept", 1, "CanEdit", 1));
        models.add(BackendStandIn.map("CarModelId", 1, "CarModelName", "经济型", "IsAccept", 0, "CanEdit", 1));
        DriverAccountRoutes.carModels.put("13900001601", models);
        ReceiveOrderSetActivity screen = Robolectric.buildActivity(ReceiveOrderSetActivity.class).setup().get();
        final TextView shown = screen.findViewById(R.id.tv_car_model);
        final GridView grid = screen.findViewById(R.id.mGridView_top);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        // Only models with IsAccept 1 are named in the summary, each followed by four spaces.
        assertEquals("听单类型有：豪华型    舒适型    ", shown.getText().toString());
        // Grid children exist only after layout, so the grid is measured and laid out before
        // getChildAt is used.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        assertEquals("舒适型", ((TextView) grid.getChildAt(1).findViewById(R.id.itemText)).getText().toString());
        // All three models are tapped. The first has CanEdit 0 and stays accepted, the second goes
        // from 1 to 0, and the third goes from 0 to 1, so the summary then names the first and
        // third.
        for (int i = 0; i < 3; i++) grid.performItemClick(grid.getChildAt(i), i, i);
        assertEquals("听单类型有：豪华型    经济型    ", shown.getText().toString());

        screen.findViewById(R.id.btn_complete_set).performClick();
        waitFor(screen::isFinishing);
        // The save wrote back exactly those two toggles.
        assertEquals(0, ((Number) models.get(1).get("IsAccept")).intValue());
        assertEquals(1, ((Number) models.get(2).get("IsAccept")).intValue());
    }
}
