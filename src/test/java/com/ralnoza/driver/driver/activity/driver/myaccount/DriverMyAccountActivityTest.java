/*
 * Walks a driver's account area end to end. Home opens the account screen, which leads to the bill
 * list, the account detail list, the withdrawal screen and its record list, then the invoice form,
 * the withdrawal records and their web page. Account and bill data are seeded per mobile number in
 * DriverAccountRoutes before any screen is built. Each later screen is built from the intent its
 * predecessor started, read with waitForStart. Order matters: the invoice step relies on the
 * WithdrawId carried by the confirm step's intent, and the record's time is bounded by minutes
 * taken around the confirm click.
 */
package com.ralnoza.driver.driver.activity.driver.myaccount;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.webview.WebViewActivity;
import com.ralnoza.driver.driver.DriverLogin;
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.global.LocalUserModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendStandIn;
import backend.DriverAccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DriverMyAccountActivityTest extends AppTestBase {

    @Test
    public void withdrawThenInvoiceThenRecordRowOpensItsPageAndBackReturnsToAccount() throws Exception {
        // ShowAccountType 1 on the login record is what makes the home's account entry lead to
        // this account screen.
        DriverLogin.as(backend, "13900001201", 1201).put("ShowAccountType", 1);
        // BillIds "11,12" name the two seeded bills, and WithdrawMoney 120.50 is their sum (100.50
        // + 20.00). The bill total, the invoice minimum and the record total all show this figure.
        DriverAccountRoutes.accounts.put("13900001201", new java.util.concurrent.ConcurrentHashMap<>(BackendStandIn.map(
                "Balance", "300.00", "WithdrawMoney", "120.50", "BillIds", "11,12", "AccountType", 2,
                "AccountName", "张三", "AccountNumber", "6222000011112222", "BankName", "工商银行")));
        String day = Utils.getFirstDayOfWeek(-1) + " 09:00";  // the bill screen opens on last week
        DriverAccountRoutes.bills.put("13900001201", new java.util.ArrayList<>(java.util.Arrays.asList(
                BackendStandIn.map("Id", 12, "Title", "接送机", "Type", 1, "Money", "100.50", "CreateTime", day, "DriverName", "王五"),
                BackendStandIn.map("Id", 11, "Title", "日租", "Type", 1, "Money", "20.00", "CreateTime", day, "DriverName", "赵六"))));
        // the home's account entry opens the account screen when the stand-in says ShowAccountType 1
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home loads the user model asynchronously, so clicking before ShowAccountType is stored
        // could read an unset value.
        waitFor(() -> "1".equals(new LocalUserModel().getShowAccountType()));
        home.findViewById(R.id.ll_driver_my_account).performClick();
        DriverMyAccountActivity account = Robolectric.buildActivity(DriverMyAccountActivity.class, waitForStart(DriverMyAccountActivity.class)).setup().get();
        final TextView balance = account.findViewById(R.id.tv_balance);
        waitFor(() -> "300.00".equals(balance.getText().toString()));
        account.findViewById(R.id.rl_wo_de_zhang_dan).performClick();
        MyBillActivity bill = Robolectric.buildActivity(MyBillActivity.class, waitForStart(MyBillActivity.class)).setup().get();
        waitFor(() -> "120.50元".equals(bill.<TextView>findViewById(R.id.tv_total_money).getText().toString()));
        RecyclerView billRows = bill.findViewById(R.id.pulltorefresh_RecyclerView);
        // Zero measure specs mean UNSPECIFIED, and the explicit layout gives the list a real size
        // so that it creates child views to inspect.
        billRows.measure(0, 0);
        billRows.layout(0, 0, 480, 1600);
        // Both bills fall on one day, so the first row carries the day's heading with the day's
        // sum, 120.50, which neither bill shows on its own.
        assertTrue(shows(billRows.getChildAt(0), "120.50"));
        assertFalse(billRows.getChildAt(1).findViewById(R.id.tv_group_title_right).isShown()); // the day's title heads its first bill only
        assertTrue(shows(account.findViewById(R.id.zhang_hu_ming_xi_rl), "账户明细"));
        account.findViewById(R.id.zhang_hu_ming_xi_rl).performClick();
        AccountDetailActivity details = Robolectric.buildActivity(AccountDetailActivity.class, waitForStart(AccountDetailActivity.class)).setup().get();
        // Waits until the list holds two rows built from the seeded account data.
        waitFor(() -> details.<RecyclerView>findViewById(R.id.pulltorefresh_RecyclerView).getAdapter().getItemCount() == 2);

        account.findViewById(R.id.ti_xian_btn).performClick();
        // The withdraw button first posts the account's bill ids and then starts the withdrawal
        // screen, so the request is awaited before the start is read.
        waitFor(() -> backend.last("/VendorBalance/WithdrawAccount") != null);
        Intent withdraw = waitForStart(WithdrawCashActivity.class);
        // The bill ids reach the request exactly as seeded on the account.
        assertEquals("11,12", backend.last("/VendorBalance/WithdrawAccount").get("BillIds"));
        WithdrawCashActivity cash = Robolectric.buildActivity(WithdrawCashActivity.class, withdraw).setup().get();
        assertEquals("工商银行", ((TextView) cash.findViewById(R.id.bank_name)).getText().toString());
        cash.findViewById(R.id.ti_xian_ji_lu_rl).performClick();
        WithdrawCashMingXiActivity bills = Robolectric.buildActivity(WithdrawCashMingXiActivity.class, waitForStart(WithdrawCashMingXiActivity.class)).setup().get();
        waitFor(() -> bills.<RecyclerView>findViewById(R.id.pulltorefresh_RecyclerView).getAdapter().getItemCount() == 2);
        // Minute precision with zero-padded fields makes text order equal time order, so the
        // record's time can be compared as a string. It must lie between a minute taken before the
        // confirm click and one taken after it.
        java.text.SimpleDateFormat minute = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        String before = minute.format(new java.util.Date());
        cash.findViewById(R.id.confirmation_withdrawal_btn).performClick();
        Intent receipt = waitForStart(CommitReceiptActivity.class);

        CommitReceiptActivity commit = Robolectric.buildActivity(CommitReceiptActivity.class, receipt).setup().get();
        // The prompt's minimum invoice amount is the withdrawn sum, 120.50.
        waitFor(() -> commit.<TextView>findViewById(R.id.tv_prompt_commit_receipt).getText().toString().contains("不少于120.50元"));
        ((EditText) commit.findViewById(R.id.et_company)).setText("顺丰");
        ((EditText) commit.findViewById(R.id.et_id)).setText("SF100");
        ((EditText) commit.findViewById(R.id.et_receipt)).setText("120.50");
        commit.findViewById(R.id.commit_receipt_btn).performClick();
        Intent records = waitForStart(WithdrawRecord.class);
        // The invoice is tied to the withdrawal by the WithdrawId extra that the confirm step put
        // on the receipt screen's intent.
        assertEquals(String.valueOf(receipt.getIntExtra("WithdrawId", 0)), backend.last("/VendorBalance/SubmitInvoice").get("WithdrawId"));

        WithdrawRecord record = Robolectric.buildActivity(WithdrawRecord.class, records).setup().get();
        final TextView total = record.findViewById(R.id.tv_total_money);
        waitFor(() -> "120.50元".equals(total.getText().toString()));
        RecyclerView list = record.findViewById(R.id.pulltorefresh_RecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // the record carries the time the withdrawal was made
        String made = ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString();
        // For example, with bounds of 09:59 and 10:00, a record time of either minute passes. The
        // message shows the actual time if the check fails.
        assertTrue(made, made.compareTo(before) >= 0 && made.compareTo(minute.format(new java.util.Date())) <= 0);
        list.getChildAt(0).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the backend's base URL plus the withdrawal id and login id 1201, and
        // startsWith allows further query parameters after them.
        assertTrue(page.getStringExtra("url").startsWith(backend.url() + "h5/moneylist?withdrawId=" + receipt.getIntExtra("WithdrawId", 0) + "&LoginId=1201"));

        record.findViewById(R.id.view_header_back).performClick();
        Intent back = nextStarted();
        assertEquals(DriverMyAccountActivity.class.getName(), back.getComponent().getClassName());
        // Back starts the account screen with CLEAR_TOP instead of just finishing, so the screens
        // opened in between are dropped from the task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(record.isFinishing());
    }

    /** The activity of the given class that the app starts next (skipping none). */
    static Intent waitForStart(final Class<?> screen) throws Exception {
        // A one-element array lets the lambda store the intent it polled, since a lambda can only
        // capture effectively final locals.
        final Intent[] found = new Intent[1];
        // Polls until any activity start is recorded. The first one found must be of the expected
        // class, so an unexpected start fails the check instead of being skipped.
        waitFor(() -> (found[0] = nextStarted()) != null);
        assertNotNull(found[0]);
        assertEquals(screen.getName(), found[0].getComponent().getClassName());
        return found[0];
    }
}
