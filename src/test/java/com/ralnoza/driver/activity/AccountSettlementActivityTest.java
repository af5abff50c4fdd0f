/*
 * Robolectric tests walk the vendor account screens against the backend routes. The first test
 * binds a bank card, edits it, withdraws a decimal amount, and then finds it in the income list
 * and detail. The second test checks the withdrawal screen's local limits and a server refusal.
 * Each step builds the next activity from the intent the previous screen started, so the calls
 * must follow the screen flow in order. Assertions read both the widgets and the vendor map that
 * the backend keeps.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Map;

import backend.VendorAccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountSettlementActivityTest extends AppTestBase {

    /** Picks the second of the stand-in's banks in the bank list the screen opened for a result, and hands it back. */
    static void pickSecondBank(android.app.Activity screen) throws Exception {
        // This must run after the click that opened the bank list; otherwise there is no pending
        // intent to take.
        ShadowActivity.IntentForResult toBanks = shadowOf(screen).getNextStartedActivityForResult();
        BankCardActivity banks = Robolectric.buildActivity(BankCardActivity.class, toBanks.intent).setup().get();
        final ListView bankList = banks.findViewById(R.id.bankcardact_lv_bank_card);
        // The list loads asynchronously, so the click waits until both banks are in the adapter;
        // position 1 is then the second one.
        waitFor(() -> bankList.getAdapter() != null && bankList.getAdapter().getCount() == 2);
        bankList.performItemClick(null, 1, 1);
        // This hands the bank screen's result code and intent back to the opener, as the system
        // would when the bank screen finishes.
        shadowOf(screen).receiveResult(toBanks.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }

    static String text(android.app.Activity activity, int id) {
        // The id must name a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void boundCardTakesADecimalWithdrawalThatShowsInTheIncomeDetails() throws Exception {
        // The balance is set in the backend map before the screen is built, so the screen's first
        // load reads 500.50.
        Map<String, Object> vendor = LoginActivityTest.signedIn("13900000010", "3");
        vendor.put("Balance", new BigDecimal("500.50"));
        final AccountSettlementActivity account = Robolectric.buildActivity(AccountSettlementActivity.class).setup().get();
        // The trailing zero is dropped on display: 500.50 shows as "500.5 元".
        waitFor(() -> text(account, R.id.accountact_tv_balancenum_info).equals("500.5 元"));
        assertTrue(shows(account.findViewById(R.id.accountact_rl_my_card), "暂未绑定"));
        assertTrue(shows(account.findViewById(R.id.accountact_rl_balance_num), "500.5 元"));
        assertTrue(shows(account.findViewById(R.id.accountact_rl_balance_turnout), "余额转出"));
        account.findViewById(R.id.accountact_rl_my_card).performClick();
        AddBankCardActivity card = Robolectric.buildActivity(AddBankCardActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        assertEquals("选择银行", ((TextView) card.findViewById(R.id.addbankact_tv_bank_card)).getHint().toString());
        assertTrue(shows(card.findViewById(R.id.addbankact_tv_preser_vation), "保存"));
        assertFalse(card.findViewById(R.id.addbankact_tv_preser_vation).isFocusable()); // a first tap saves
        card.findViewById(R.id.addbankact_tv_bank_card).performClick();
        pickSecondBank(card);
        ((TextView) card.findViewById(R.id.addbankact_et_bank_num)).setText("6225880011112222");
        ((TextView) card.findViewById(R.id.addbankact_et_account_address)).setText("深圳分行");
        ((TextView) card.findViewById(R.id.addbankact_et_account_name)).setText("李四");
        ((TextView) card.findViewById(R.id.addbankact_et_phone_num)).setText("13900000010");
        card.findViewById(R.id.addbankact_tv_preser_vation).performClick();
        final Intent[] next = new Intent[1];
        // This polls until the save has started the next screen. The intent is kept in a
        // one-element array because the lambda can only capture effectively final locals.
        waitFor(() -> (next[0] = shadowOf(card).getNextStartedActivity()) != null);
        // The second bank in the list is sent as BankType "3", and the backend records its name.
        assertEquals("3", backend.last("/VendorBalance/AddBankCard").get("BankType"));
        assertEquals("招商银行", vendor.get("Bank"));

        // The account screen is rebuilt from the intent the card screen started, and should now
        // report the card as bound.
        final AccountSettlementActivity bound = Robolectric.buildActivity(AccountSettlementActivity.class, next[0]).setup().get();
        waitFor(() -> text(bound, R.id.accountact_tv_mycard_info).equals("已绑定"));
        bound.findViewById(R.id.accountact_rl_my_card).performClick();
        // With a card bound, the card row opens the same form for a result, prefilled with the
        // saved bank.
        AddBankCardActivity edit = Robolectric.buildActivity(AddBankCardActivity.class, shadowOf(bound).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("招商银行", text(edit, R.id.addbankact_tv_bank_card));
        ((TextView) edit.findViewById(R.id.addbankact_et_account_address)).setText("南山支行");
        edit.findViewById(R.id.addbankact_tv_preser_vation).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the sub-branch was retyped, and the backend record reflects that edit.
        assertEquals("南山支行", vendor.get("SubBank"));
        bound.findViewById(R.id.accountact_rl_balance_turnout).performClick();
        ShadowActivity.IntentForResult toTurnOut = shadowOf(bound).getNextStartedActivityForResult();
        final BalanceTurnOutActivity turnOut = Robolectric.buildActivity(BalanceTurnOutActivity.class, toTurnOut.intent).setup().get();
        // Only the last four digits of 6225880011112222 are shown.
        assertEquals("尾号: 2222\t\t\t储蓄卡", text(turnOut, R.id.balanceact_tv_bank_num));
        assertTrue(turnOut.findViewById(R.id.balanceact_et_turnout_balance).onCheckIsTextEditor()); // the amount can be typed
        assertTrue(shows(turnOut.findViewById(R.id.balanceact_tv_preser_vation), "确认转出"));
        ((TextView) turnOut.findViewById(R.id.balanceact_et_turnout_balance)).setText("150.5");
        turnOut.findViewById(R.id.balanceact_tv_preser_vation).performClick();
        waitFor(turnOut::isFinishing);
        assertEquals("150.5", backend.last("/VendorBalance/AddVendorMoneyList").get("Money"));
        // 500.50 minus 150.5 leaves 350.00, held in the backend at two decimal places.
        assertEquals(new BigDecimal("350.00"), vendor.get("Balance"));
        assertEquals(AccountSettlementActivity.RESULT_CODE_BALATURNOUTNCE, shadowOf(turnOut).getResultCode());
        shadowOf(bound).receiveResult(toTurnOut.intent, shadowOf(turnOut).getResultCode(), shadowOf(turnOut).getResultIntent());
        // After the result is delivered, the balance reads "350元", without the space used in the
        // first load's "500.5 元".
        assertEquals("350元", text(bound, R.id.accountact_tv_balancenum_info));

        bound.findViewById(R.id.accountact_rl_balance_num).performClick();
        IncomeStatementActivity income = Robolectric.buildActivity(IncomeStatementActivity.class, shadowOf(bound).getNextStartedActivity()).setup().get();
        final ListView rows = income.findViewById(R.id.incomeact_lv_income_statement);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The withdrawal appears as the single income row, with a negative sign.
        assertEquals("-150.5", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_money)).getText().toString());
        rows.performItemClick(null, 0, 0);
        IncomeInfoActivity info = Robolectric.buildActivity(IncomeInfoActivity.class, shadowOf(income).getNextStartedActivity()).setup().get();
        assertEquals("-150.5 元", text(info, R.id.income_tv_income_money));
        // The detail screen shows the card number that the money went to.
        assertEquals("6225880011112222", text(info, R.id.income_chinese_server));
    }

    @Test
    public void withdrawalBelowTheMinimumOrAboveTheBalanceIsRefusedUnsent() throws Exception {
        Map<String, Object> vendor = LoginActivityTest.signedIn("13900000011", "3");
        // The screen is started directly with extras, so the only balance it knows is the one
        // passed in, 120.50.
        BalanceTurnOutActivity turnOut = Robolectric.buildActivity(BalanceTurnOutActivity.class, new Intent()
                .putExtra("bankname", "招商银行").putExtra("CardNumber", "6225880011113333").putExtra("CanPayBalance", "120.50")).setup().get();
        assertEquals("120.5 元", text(turnOut, R.id.balanceact_tv_balance_num));
        // Both amounts are refused locally with a toast: 99.5 is under the 100 minimum, and 120.51
        // exceeds 120.50 by one cent.
        for (String[] amount : new String[][]{{"99.5", "转出金额不能少于100元"}, {"120.51", "转出金额不足"}}) {
            ((TextView) turnOut.findViewById(R.id.balanceact_et_turnout_balance)).setText(amount[0]);
            turnOut.findViewById(R.id.balanceact_tv_preser_vation).performClick();
            assertEquals(amount[1], org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        // within the balance the screen was given, but above the one the server holds: the server's refusal shows
        ((TextView) turnOut.findViewById(R.id.balanceact_et_turnout_balance)).setText("110");
        turnOut.findViewById(R.id.balanceact_tv_preser_vation).performClick();
        // 110 passes the local checks, so the refusal comes from the server and is shown in a
        // dialog.
        waitFor(() -> dialogShows("提现金额超出可提现金额"));
        assertFalse(turnOut.isFinishing());
        // No withdrawal was recorded for this vendor, which covers all three attempts.
        assertTrue(VendorAccountRoutes.withdrawals(vendor).isEmpty());
    }
}
