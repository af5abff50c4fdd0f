/*
 * Drives one order through billing the day's extra fees on the app's screens against the in-test
 * backend, then checks that an Alipay code is refused for an order that is already paid. Each
 * screen is built from the Intent that the previous click started, so the steps must run in this
 * order. The order map put into backend.orders is the same object the backend answers from, so
 * changing it later (marking it paid) is seen by the app's next poll.
 */
package com.ralnoza.driver.driver.activity.normaldriver.myorder.rizu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.alibaba.fastjson.JSON;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.DriverLogin;
import com.ralnoza.driver.driver.activity.normaldriver.myorder.NormalDriverMyOrderDetailActivity;
import com.ralnoza.driver.driver.activity.normaldriver.myorder.NormalDriverMyOrderListActivity;
import com.ralnoza.driver.driver.adapter.OrderDeatilModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import static backend.BackendStandIn.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NormalDriverCommitExtraFeeActivityTest extends AppTestBase {

    @Test
    public void theDaysExtraFeesAreBilledAndCollectedByWeChatQrOnceTheCustomerPays() throws Exception {
        DriverLogin.as(backend, "13900001501", 1501);
        // The single OrderListFeeList entry, flagged IsCurrentDay 1, is the one whose BillDate the
        // status request is expected to carry. OvertimeUnitPrice and DistanceUnitPrice drive the
        // label and the total checked on the later screens.
        Map<String, Object> order = map("Id", 1501, "Tab", "25", "OrderStyle", 2, "Driver", "13900001501", "OvertimeUnitPrice", "60", "DistanceUnitPrice", "3", "StayPrice", "200",
                "OrderDetail", map("Id", 1501, "VendorOrderStatus", 30, "VendorOrderStatusName", "服务中", "UseTimeStr", "[8]小时100公里",
                        "OrderListFeeList", Collections.singletonList(map("UseTimeStr", "[8]小时100公里", "BillDate", "2026-12-14", "IsCurrentDay", 1))));
        backend.orders.put("1501", order);
        // the driver's order list opens the order
        NormalDriverMyOrderListActivity list = Robolectric.buildActivity(NormalDriverMyOrderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.pulltorefresh_RecyclerView);
        // The list loads asynchronously, so the test waits for the single row before touching it.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // A RecyclerView creates its child views only during layout, so measuring and laying it
        // out here makes sure getChildAt(0) has a row to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();
        NormalDriverMyOrderDetailActivity detail = Robolectric.buildActivity(NormalDriverMyOrderDetailActivity.class, nextStarted()).setup().get();
        // The detail also loads asynchronously; the next-status button is clicked only after it
        // shows the end-of-service text.
        waitFor(() -> "结束今日服务".equals(((TextView) detail.findViewById(R.id.btn_next_status)).getText().toString()));
        detail.findViewById(R.id.btn_next_status).performClick();

        NormalDriverCommitExtraFeeActivity fee = Robolectric.buildActivity(NormalDriverCommitExtraFeeActivity.class, nextStarted()).setup().get();
        // The hourly label is built from OvertimeUnitPrice 60 on the order.
        assertEquals("60元/小时", ((TextView) fee.findViewById(R.id.tv_chao_shi_dan_jia)).getText().toString());
        ((EditText) fee.findViewById(R.id.et_over_time)).setText("60");
        ((EditText) fee.findViewById(R.id.et_over_km)).setText("10");
        // The first commit only opens a confirmation dialog; the request is sent from the dialog's
        // own btn_commit, after which the fee screen finishes.
        fee.findViewById(R.id.btn_commit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_commit).performClick();
        waitFor(fee::isFinishing);
        // The status request must carry the BillDate of the fee-list entry marked as the current
        // day.
        assertEquals("2026-12-14", backend.last("/CarOrder/MyOrderDetailCarDriverStatus").get("BillDate"));

        NromalDriverSelectPayTypeActivity payType = Robolectric.buildActivity(NromalDriverSelectPayTypeActivity.class, nextStarted()).setup().get();
        // 90.00 matches the entries: 60 overtime at 60 per hour, read as minutes, gives 60, and 10
        // km at DistanceUnitPrice 3 gives 30. StayPrice 200 is not part of it.
        assertEquals("90.00", ((TextView) payType.findViewById(R.id.tv_money)).getText().toString());
        payType.findViewById(R.id.rl_we_chat).performClick();

        NormalDriverWeChatQRPayActivity qr = Robolectric.buildActivity(NormalDriverWeChatQRPayActivity.class, nextStarted()).setup().get();
        TextView status = qr.findViewById(R.id.tv_qr_status);
        waitFor(() -> "请将二维码出示给用户，等待用户付款...".equals(status.getText().toString()));
        assertEquals("wxpay", backend.last("/jryg-driver-api/pay/qrcode").get("payType"));
        // Each check advances the main looper's clock by a second, so delayed polling work gets to
        // run. The loop ends once a pay-status query has reached the backend. No alert may exist
        // yet, because the order is still unpaid.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return backend.last("/jryg-driver-api/pay/checkPayStatus") != null;
        });
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // This is the same map object that is held in backend.orders, so the next pay-status poll
        // sees the payment.
        order.put("Paid", true);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("收款成功，额外收费将连同订单基础费用一并结算给您。", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work is posted to the main looper; idle() runs it, so the detail
        // screen's Intent has been started before nextStarted() reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = nextStarted();
        assertEquals(NormalDriverMyOrderDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1501, back.getIntExtra("orderId", 0));
        // the billed day's order reads as finished
        NormalDriverMyOrderDetailActivity billed = Robolectric.buildActivity(NormalDriverMyOrderDetailActivity.class, back).setup().get();
        waitFor(() -> "已完成".equals(((TextView) billed.findViewById(R.id.tv_order_status)).getText().toString()));
        // Once the reopened detail shows the order as finished, the list's finished tab must hold
        // exactly this one order, in the same RecyclerView as before.
        list.findViewById(R.id.have_finished).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void anAlipayCodeForAnOrderAlreadyPaidIsRefusedAndOffersARetry() throws Exception {
        DriverLogin.as(backend, "13900001502", 1502);
        // The order is marked paid before any QR code is requested.
        backend.orders.put("1502", map("Driver", "13900001502", "MorePayAmount", "90.00", "Paid", true, "OrderDetail", map("Id", 1502)));
        OrderDeatilModel model = JSON.parseObject("{\"MorePayAmount\":\"90.00\",\"OrderDetail\":{\"Id\":1502,\"OrderListFeeList\":[]}}", OrderDeatilModel.class);
        // The pay-type screen is opened directly with the parsed model as its orderDetailModel
        // extra, which skips the list and fee screens.
        NromalDriverSelectPayTypeActivity payType = Robolectric.buildActivity(NromalDriverSelectPayTypeActivity.class,
                new Intent().putExtra("orderDetailModel", model)).setup().get();
        payType.findViewById(R.id.rl_ali_pay).performClick();

        NormalDriverAliQRPayActivity qr = Robolectric.buildActivity(NormalDriverAliQRPayActivity.class, nextStarted()).setup().get();
        // Because the order is already paid, the QR screen shows the generation-failed text
        // instead of a code, and the save button is relabelled as a retry.
        waitFor(() -> "二维码生成失败，请重试".equals(((TextView) qr.findViewById(R.id.tv_qr_status)).getText().toString()));
        assertEquals("alipay", backend.last("/jryg-driver-api/pay/qrcode").get("payType"));
        assertEquals("重新获取二维码", ((TextView) qr.findViewById(R.id.btn_save_qrcode)).getText().toString());
    }
}
