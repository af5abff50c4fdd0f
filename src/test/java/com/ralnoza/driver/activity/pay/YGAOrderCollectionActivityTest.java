/*
 * Follows one order from the service detail screen through the pay-mode choice to offline
 * collection. The test stores an order with fee 58.00 and launches its detail from a list screen,
 * then slides to send the bill and picks offline collection. Each screen is built from the intent
 * the previous one started. The collection screen must show the fee and the QR code and start
 * polling pay status with no popup. Once the backend marks the order paid, the popup must appear
 * and the unpaid list must come up empty.
 */
package com.ralnoza.driver.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.order.detail.YGAOrderServiceDetailActivity;
import com.ralnoza.driver.activity.order.detail.YGAOrderServiceDetailActivityTest;
import com.ralnoza.driver.activity.order.list.YGAOrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.CaptainRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YGAOrderCollectionActivityTest extends AppTestBase {

    @Test
    public void offlineCollectionShowsTheQrCodeAndThePaidStateOnlyAfterPayment() throws Exception {
        // the driver sends the bill from the service detail, then chooses offline collection
        YGAOrderServiceDetailActivityTest.loggedInDriver("13900000205");
        // The fee put on the order is the 58.00 the collection screen is later expected to show as
        // its price.
        YGAOrderServiceDetailActivityTest.order("P205", "13900000205", 7, "2030-01-02 09:00:00").put("fee", "58.00");
        // The list screen only serves as the context that launches the detail; the wait below
        // polls because the launch happens after loading.
        YGAOrderListActivity host = Robolectric.buildActivity(YGAOrderListActivity.class).setup().get();
        YGAOrderServiceDetailActivity.navigationOrderServiceDetailAct("P205", host, "t");
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        YGAOrderServiceDetailActivity detail = Robolectric.buildActivity(YGAOrderServiceDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Sliding sends the bill; the detail screen finishes and its next started intent is the
        // pay-mode screen built below.
        YGAOrderServiceDetailActivityTest.slide(detail);
        waitFor(detail::isFinishing);
        Activity mode = Robolectric.buildActivity(YGAOrderPayModeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("线上支付", ((TextView) mode.findViewById(R.id.tv_online_pay)).getText().toString());
        TextView offline = mode.findViewById(R.id.tv_offline_pay);
        assertEquals("线下收款", offline.getText().toString());
        offline.performClick();
        // Tapping offline collection starts the collection screen, whose intent nextStarted()
        // returns.
        Activity collect = Robolectric.buildActivity(YGAOrderCollectionActivity.class, nextStarted()).setup().get();
        // Both conditions together prove that the price has loaded and that polling began while
        // the order was still unpaid.
        waitFor(() -> "58.00".equals(((TextView) collect.findViewById(R.id.tv_price)).getText().toString())
                && backend.last("/v4/order/pay-status") != null);
        assertEquals(View.VISIBLE, collect.findViewById(R.id.iv_qrcode).getVisibility());
        // With the order unpaid, the paid-state popup has not been created yet.
        assertNull(((YGAOrderCollectionActivity) collect).popup);
        CaptainRoutes.markPaid("P205");
        // Only a poll made after markPaid can produce the popup, so this wait covers the polling
        // loop.
        waitFor(() -> ((YGAOrderCollectionActivity) collect).popup != null);

        // paid: the trip list's unpaid tab (4) no longer holds the order
        Activity unpaid = Robolectric.buildActivity(YGAOrderListActivity.class, new Intent(collect, YGAOrderListActivity.class).putExtra("strokeType", 4)).setup().get();
        // The list loads asynchronously; the empty view becoming visible is the sign that the paid
        // order has left the tab.
        waitFor(() -> unpaid.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertTrue(shows(unpaid.findViewById(R.id.rl_empty), "暂无行程"));
    }
}
