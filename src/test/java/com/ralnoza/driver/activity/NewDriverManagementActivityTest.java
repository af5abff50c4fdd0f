/*
 * A signed-in vendor opens driver management, adds a driver on the add screen, and the new driver
 * must then show in the list. The add screen is started for a result, and handing that result back
 * with receiveResult makes the list reload.
 */
package com.ralnoza.driver.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.base.DriverListInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewDriverManagementActivityTest extends AppTestBase {

    @Test
    public void addedDriverShowsInTheDriverList() throws Exception {
        LoginActivityTest.signedIn("13900000019", "3");
        NewDriverManagementActivity drivers = Robolectric.buildActivity(NewDriverManagementActivity.class).setup().get();
        final ListView list = drivers.findViewById(R.id.driver_management_listview);
        // Once the loading dialog closes, the first list request has been answered, so the later
        // count of 1 can only come from the reload after the add.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the list has answered
        drivers.findViewById(R.id.view_header_right_txt).performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(drivers).getNextStartedActivityForResult();
        NewDriverAddActivity add = Robolectric.buildActivity(NewDriverAddActivity.class, toAdd.intent).setup().get();
        ((TextView) add.findViewById(R.id.driver_managment_add_name)).setText("张师傅");
        ((TextView) add.findViewById(R.id.driver_managment_add_mobile)).setText("13700000001");
        add.findViewById(R.id.driver_managment_add_save).performClick();
        waitFor(add::isFinishing);
        // backend.last gives the latest request to that path, here checked for the name typed on
        // the add screen.
        assertEquals("张师傅", backend.last("/CarVendor/CarOwnderEditNew").get("Name"));
        shadowOf(drivers).receiveResult(toAdd.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The row's item is a DriverListInfo, and its Mobile field must carry the mobile typed on
        // the add screen.
        assertEquals("13700000001", ((DriverListInfo) list.getAdapter().getItem(0)).Mobile);
    }
}
