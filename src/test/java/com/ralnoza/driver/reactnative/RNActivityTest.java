/*
 * Checks that choosing a driver and car through ReDriverCarModule submits them for the order named
 * by the OrderId extra, and that an empty car brand stops the flow before anything is started. The
 * started Intent is handed back to the same activity with newIntent, so RNActivity handles the
 * choice through its new-intent path.
 */
package com.ralnoza.driver.reactnative;

import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.RNActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RNActivityTest extends AppTestBase {

    @Test
    public void pickedDriverIsSubmittedAndReturnedWithResultCode7() throws Exception {
        backend.orders.put("77", new HashMap<String, Object>());
        final ActivityController<RNActivity> rn = Robolectric.buildActivity(RNActivity.class,
                new Intent().putExtra("OrderId", "77")).setup();
        new ReDriverCarModule(new ReactApplicationContext(rn.get()))
                .pushIntenActivity(RNActivity.class.getName(), "张三", "13800000000", "大众", "京A12345");
        rn.newIntent(shadowOf(rn.get()).getNextStartedActivity());
        waitFor(() -> rn.get().isFinishing());
        // After the submit, the activity finishes with result code 7. The plate reaches the order
        // map that was put in at the start.
        assertEquals(7, shadowOf(rn.get()).getResultCode());
        assertEquals("京A12345", backend.orders.get("77").get("VehicleNumber"));
    }

    @Test
    public void missingCarBrandIsNotSubmitted() {
        RNActivity activity = Robolectric.buildActivity(RNActivity.class, new Intent().putExtra("OrderId", "78")).setup().get();
        new ReDriverCarModule(new ReactApplicationContext(activity)).pushIntenActivity(RNActivity.class.getName(), "张三", "13800000000", "", "京A12345");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
