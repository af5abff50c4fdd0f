/*
 * Drives the vendor account screens in sequence against the backend routes, with a signed-in
 * vendor who has a balance. The account screen is shown first, then a bank card is bound, part of
 * the balance is withdrawn, and the bill list, one bill's page and the invoice notes page are
 * opened. Each screen is built from the intent the previous one started, and bind results are
 * handed back with receiveResult, so the step order follows the app's navigation. The vendor map
 * from signedIn is also what the backend reads and writes: fields put into it are served to the
 * app, and fields read back show what the app saved.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.util.Map;

import backend.VendorAccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewAccountActivityTest extends AppTestBase {

    @Test
    public void boundCardTakesAWithdrawalWhoseBillAndInvoicePagesLoad() throws Exception {
        Map<String, Object> vendor = LoginActivityTest.signedIn("13900000007", "3");
        // Seeded before the account screen is built so that its first balance request answers
        // 500.50. The check uses contains, so the screen may show the amount with or without the
        // trailing zero.
        vendor.put("Balance", new BigDecimal("500.50"));
        final NewAccountActivity account = Robolectric.buildActivity(NewAccountActivity.class).setup().get();
        final TextView money = account.findViewById(R.id.account_money);
        waitFor(() -> money.getText().toString().contains("500.5"));
        assertTrue(shows(account.findViewById(R.id.account_zhifubao_layout), "绑定银行卡"));
        assertTrue(shows(account.findViewById(R.id.account_withdrawal), "提现"));
        assertTrue(shows(account.findViewById(R.id.cash_to_account_prompt), "发票说明"));
        account.findViewById(R.id.account_zhifubao_layout).performClick();
        // The bank-card row starts the bind screen for a result, and the captured request is kept
        // so its result can be routed back to the account screen later.
        ShadowActivity.IntentForResult toBind = shadowOf(account).getNextStartedActivityForResult();
        NewBindBankCardActivity bind = Robolectric.buildActivity(NewBindBankCardActivity.class, toBind.intent).setup().get();
        bind.findViewById(R.id.bind_bankcard_bank_str).performClick();
        AccountSettlementActivityTest.pickSecondBank(bind);
        ((TextView) bind.findViewById(R.id.bind_bankcard_cardnumber)).setText("6225880011112222");
        ((TextView) bind.findViewById(R.id.bind_bankcard_cardholder_name)).setText("李四");
        ((TextView) bind.findViewById(R.id.bind_bankcard_id_number)).setText("110101900101123");
        ((TextView) bind.findViewById(R.id.bind_bankcard_mobile_number)).setText("13900000007");
        bind.findViewById(R.id.bind_bankcard_btn).performClick();
        // The bind screen finishes only after its save is answered, so waiting on isFinishing puts
        // the CardNumber check after the backend has stored the card.
        waitFor(bind::isFinishing);
        assertEquals("6225880011112222", vendor.get("CardNumber"));
        // Handing the bind result back is what makes the account screen reload and show the bound
        // bank's name in place of the bind prompt.
        shadowOf(account).receiveResult(toBind.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        final TextView bank = account.findViewById(R.id.account_bound_zhifubao);
        waitFor(() -> bank.getText().toString().equals("招商银行"));
        assertTrue(shows(account.findViewById(R.id.account_zhifubao_layout), "招商银行"));

        account.findViewById(R.id.account_withdrawal).performClick();
        // Withdrawal is started as a plain activity, not for a result, so its result is read from
        // its own shadow below.
        Intent next = shadowOf(account).getNextStartedActivity();
        final NewWithdrawalsActivity withdraw = Robolectric.buildActivity(NewWithdrawalsActivity.class, next).setup().get();
        ((TextView) withdraw.findViewById(R.id.withdrawals_money)).setText("200.5");
        ((TextView) withdraw.findViewById(R.id.withdrawals_express_company)).setText("顺丰");
        ((TextView) withdraw.findViewById(R.id.withdrawals_express_odd_numbers)).setText("SF100");
        ((TextView) withdraw.findViewById(R.id.withdrawals_invoice_value)).setText("200.5");
        withdraw.findViewById(R.id.withdrawals_btn).performClick();
        waitFor(withdraw::isFinishing);
        assertEquals("200.5", VendorAccountRoutes.withdrawals(vendor).get(0).get("Money"));
        // Worked: 500.50 minus 200.5 leaves 300.00. BigDecimal.equals compares scale too, so the
        // stored balance must keep two decimals.
        assertEquals(new BigDecimal("300.00"), vendor.get("Balance"));
        assertEquals(13, shadowOf(withdraw).getResultCode());
        assertTrue(shadowOf(withdraw).getResultIntent().getBooleanExtra("refreshFlag", false));

        account.findViewById(R.id.view_header_right_txt).performClick();
        NewAccountListActivity bills = Robolectric.buildActivity(NewAccountListActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        final ListView billList = bills.findViewById(R.id.account_list_listview);
        // The single row is the withdrawal just made, and it must show the in-progress state
        // "交易中".
        waitFor(() -> billList.getChildCount() == 1);
        assertEquals("交易中", ((TextView) billList.getChildAt(0).findViewById(R.id.account_list_item_state)).getText().toString());
        billList.performItemClick(null, 0, 0);
        NewWebView bill = Robolectric.buildActivity(NewWebView.class, shadowOf(bills).getNextStartedActivity()).setup().get();
        final WebView billPage = bill.findViewById(R.id.webview_view);
        // The bill page is filled through loadDataWithBaseURL rather than a URL, so the test polls
        // until the shadow records that call and then looks for the amount with its unit.
        waitFor(() -> shadowOf(billPage).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(billPage).getLastLoadDataWithBaseURL().data.contains("200.5 元"));
        account.findViewById(R.id.cash_to_account_prompt).performClick();
        NewWebView1Activity invoice = Robolectric.buildActivity(NewWebView1Activity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        // The invoice notes page loads a URL under the backend's h5/ path rather than inline data.
        assertTrue(shadowOf((WebView) invoice.findViewById(R.id.webview_view)).getLastLoadedUrl().startsWith(backend.url() + "h5/"));
    }
}
