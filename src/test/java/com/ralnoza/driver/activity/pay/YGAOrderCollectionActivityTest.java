package com.ralnoza.driver.activity.pay;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.CaptainRoutes;

import static backend.BackendStandIn.map;
import static com.ralnoza.driver.activity.caption.YGACaptainHomePageActivityTest.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class YGAOrderCollectionActivityTest extends AppTestBase {

    @Test
    public void offlineCollectionShowsTheQrCodeAndThePaidStateOnlyAfterPayment() throws Exception {
        loginAs("13900000205", 3);
        backend.orders.put("P205", map("orderNO", "P205", "total_fee", "58.00"));
        YGAOrderPayModeActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "P205");
        Activity mode = Robolectric.buildActivity(YGAOrderPayModeActivity.class, nextStarted()).setup().get();
        mode.findViewById(R.id.tv_offline_pay).performClick();
        Activity collect = Robolectric.buildActivity(YGAOrderCollectionActivity.class, nextStarted()).setup().get();
        waitFor(() -> "58.00".equals(((TextView) collect.findViewById(R.id.tv_price)).getText().toString())
                && backend.last("/v4/order/pay-status") != null);
        assertEquals(View.VISIBLE, collect.findViewById(R.id.iv_qrcode).getVisibility());
        assertNull(((YGAOrderCollectionActivity) collect).popup);
        CaptainRoutes.markPaid("P205");
        waitFor(() -> ((YGAOrderCollectionActivity) collect).popup != null);
    }
}
