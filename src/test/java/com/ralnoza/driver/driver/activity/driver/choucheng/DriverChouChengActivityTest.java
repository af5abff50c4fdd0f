/*
 * Checks the commission-rate screens. DriverChouChengActivity lists rates, and
 * DriverAddCarTypeActivity adds one for a car model picked on DriverCarTypeActivity. The addScreen
 * helper runs the picker for real, clicks a row and hands the picker's result back to the add
 * screen with receiveResult. The rate is typed with a percent sign and reaches /CarVendor/AddRate
 * as the bare number. The list is then reloaded by pausing and resuming its controller.
 */
package com.ralnoza.driver.driver.activity.driver.choucheng;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.Captain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class DriverChouChengActivityTest extends AppTestBase {

    /** Adds a rate for the car model picked from the stand-in's list; the commission list then shows it. */
    @Test
    public void addedRateIsSentAndListed() throws Exception {
        Captain.signIn(backend);
        // The controller is kept so the list can later be paused and resumed to make it reload.
        ActivityController<DriverChouChengActivity> list = Robolectric.buildActivity(DriverChouChengActivity.class).setup();
        ListView rows = list.get().findViewById(R.id.driver_chou_cheng_listview);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the list has answered
        // The count before adding is recorded because the backend may already hold rates, so only
        // the increase of one is checked.
        int before = rows.getAdapter().getCount();

        list.get().findViewById(R.id.driver_btn_add_car).performClick();
        DriverAddCarTypeActivity add = addScreen(nextStarted(), 1);
        ((TextView) add.findViewById(R.id.chou_cheng_tv)).setText("3%");
        add.findViewById(R.id.add_car_save).performClick();
        waitFor(add::isFinishing);
        Map<String, String> sent = backend.last("/CarVendor/AddRate");
        // Position 1 in the picker yields CarModelId "2" here, and the typed "3%" is sent as Rate
        // "3".
        assertEquals("2", sent.get("CarModelId"));
        assertEquals("3", sent.get("Rate"));

        // Pausing then resuming makes the list reload, and the new rate adds one row.
        list.pause().resume();
        waitFor(() -> rows.getAdapter().getCount() == before + 1);
    }

    /** A refused save (the model already has a rate) shows the server's message and keeps the form open. */
    @Test
    public void refusedSaveShowsMessageAndKeepsTheForm() throws Exception {
        Captain.signIn(backend);
        // Both forms pick position 0, so the second save targets a model that already has a rate.
        DriverAddCarTypeActivity first = addScreen(new Intent(), 0);
        ((TextView) first.findViewById(R.id.chou_cheng_tv)).setText("5%");
        first.findViewById(R.id.add_car_save).performClick();
        waitFor(first::isFinishing);

        DriverAddCarTypeActivity second = addScreen(new Intent(), 0);
        ((TextView) second.findViewById(R.id.chou_cheng_tv)).setText("6%");
        second.findViewById(R.id.add_car_save).performClick();
        waitFor(() -> "该车型已设置抽成比例".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
    }

    /** Opens the add screen and picks the car model at position from the car-type screen it starts. */
    private DriverAddCarTypeActivity addScreen(Intent start, int position) throws Exception {
        DriverAddCarTypeActivity add = Robolectric.buildActivity(DriverAddCarTypeActivity.class, start).setup().get();
        add.findViewById(R.id.add_car_city).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        DriverCarTypeActivity types = Robolectric.buildActivity(DriverCarTypeActivity.class, pick.intent).setup().get();
        ListView models = types.findViewById(R.id.driver_car_type_listview);
        // The picker's list is filled from the server, so all three models must have arrived
        // before a row is clicked.
        waitFor(() -> models.getAdapter().getCount() == 3);
        models.performItemClick(null, position, position);
        // The picker's own result code and Intent are passed back, so the add screen receives
        // exactly what the picker set.
        shadowOf(add).receiveResult(pick.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        // A non-empty label confirms the add screen accepted the picked model.
        assertFalse(((TextView) add.findViewById(R.id.add_car_city)).getText().toString().isEmpty());
        return add;
    }
}
