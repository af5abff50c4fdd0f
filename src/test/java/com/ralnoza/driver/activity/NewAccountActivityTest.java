package com.ralnoza.driver.activity;

import android.content.Intent;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.Map;

import backend.VendorAccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewAccountActivityTest extends AppTestBase {

    @Test
    public void withdrawalSendsItsAmountAndReturnsToTheAccount() throws Exception {
        Map<String, Object> vendor = LoginActivityTest.signedIn("13900000007", "3");
        vendor.put("Balance", new BigDecimal("500.50"));
        vendor.put("Bank", "招商银行");
        vendor.put("CardNumber", "6225880011112222");
        final NewAccountActivity account = Robolectric.buildActivity(NewAccountActivity.class).setup().get();
        final TextView money = account.findViewById(R.id.account_money);
        waitFor(() -> money.getText().toString().contains("500.5"));
        account.findViewById(R.id.account_withdrawal).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        final NewWithdrawalsActivity withdraw = Robolectric.buildActivity(NewWithdrawalsActivity.class, next).setup().get();
        ((TextView) withdraw.findViewById(R.id.withdrawals_money)).setText("200.5");
        ((TextView) withdraw.findViewById(R.id.withdrawals_express_company)).setText("顺丰");
        ((TextView) withdraw.findViewById(R.id.withdrawals_express_odd_numbers)).setText("SF100");
        ((TextView) withdraw.findViewById(R.id.withdrawals_invoice_value)).setText("200.5");
        withdraw.findViewById(R.id.withdrawals_btn).performClick();
        waitFor(withdraw::isFinishing);
        assertEquals("200.5", VendorAccountRoutes.withdrawals(vendor).get(0).get("Money"));
        assertEquals(new BigDecimal("300.00"), vendor.get("Balance"));
        assertEquals(13, shadowOf(withdraw).getResultCode());
        assertTrue(shadowOf(withdraw).getResultIntent().getBooleanExtra("refreshFlag", false));
    }
}
