/*
 * Seeds two country codes in VendorRoutes, opens the area-code picker, and checks that tapping the
 * second row finishes it with result code 7 and that row's code in the areaCode extra.
 */
package com.ralnoza.driver.activity;

import android.widget.ListView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendStandIn;
import backend.VendorRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewAreaCodeActivityTest extends AppTestBase {

    @Test
    public void chosenCountryCodeIsReturnedUnderAreaCode() throws Exception {
        VendorRoutes.countryCodes.add(BackendStandIn.map("Name", "中国", "Code", "+86"));
        VendorRoutes.countryCodes.add(BackendStandIn.map("Name", "美国", "Code", "+1"));
        NewAreaCodeActivity codes = Robolectric.buildActivity(NewAreaCodeActivity.class).setup().get();
        final ListView list = codes.findViewById(R.id.areacode_listview);
        // The codes load asynchronously, so the test waits until both seeded entries reach the
        // adapter before clicking.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Position 1 is the second seeded entry, so "+1" is the expected code.
        shadowOf(list).performItemClick(1);
        assertEquals(7, shadowOf(codes).getResultCode());
        assertEquals("+1", shadowOf(codes).getResultIntent().getStringExtra("areaCode"));
    }
}
