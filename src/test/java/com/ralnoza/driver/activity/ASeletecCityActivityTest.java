/*
 * Signs in a vendor, gives the backend three cities and opens the city picker as if called from
 * CompanyInfoActivity. Once the three rows have loaded, it filters by one character and taps the
 * one remaining row. It then checks the result code and the city name handed back.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendStandIn;
import backend.VendorRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ASeletecCityActivityTest extends AppTestBase {

    @Test
    public void filteredCityIsReturnedWithTheCallersResultCode() throws Exception {
        LoginActivityTest.signedIn("13900000006", "0");
        // Two cities share the index letter S, so the filter must match on the name: typing 上
        // keeps 上海 but drops 三亚.
        VendorRoutes.cities.put("1", new ArrayList<>(Arrays.asList(
                BackendStandIn.map("CityId", "1", "CityName", "北京", "Pinyin", "beijing", "PinyinFirst", "B"),
                BackendStandIn.map("CityId", "2", "CityName", "上海", "Pinyin", "shanghai", "PinyinFirst", "S"),
                BackendStandIn.map("CityId", "3", "CityName", "三亚", "Pinyin", "sanya", "PinyinFirst", "S"))));
        ASeletecCityActivity picker = Robolectric.buildActivity(ASeletecCityActivity.class,
                new Intent().putExtra("KEY", "CompanyInfoActivity")).setup().get();
        final ListView list = picker.findViewById(R.id.friends_display);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        ((TextView) picker.findViewById(R.id.select_city_filter_edit)).setText("上");
        // The filter applies as the text is set, so the adapter is read again afterwards and
        // counted without waiting.
        ListAdapter filtered = list.getAdapter();
        assertEquals(1, filtered.getCount());
        android.view.ViewGroup row = (android.view.ViewGroup) filtered.getView(0, null, list);
        // The tap goes to the row's second child, which carries the click that returns the city.
        row.getChildAt(1).performClick();
        // 212 is the result code expected when the KEY extra names CompanyInfoActivity.
        assertEquals(212, shadowOf(picker).getResultCode());
        assertEquals("上海", shadowOf(picker).getResultIntent().getStringExtra("CityName"));
    }
}
