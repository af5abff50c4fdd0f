/*
 * Walks through the driver self-service flows reached from OnlineApplyActivity: unbinding a device
 * and changing the phone number. Each flow is a screen whose steps are fragments found by tag. The
 * helpers read and type into the step currently shown, and each test waits for the next tag to
 * appear before using it. An SMS code is typed only after the get-code link starts counting down,
 * and the code is read from LoginRoutes for that mobile. The tests check what the server recorded
 * and that the driver is sent back to LoginActivity. A third test covers a refusal shown in a
 * toast and a wrong id card that keeps the first step open.
 */
package com.ralnoza.driver.driver.activity.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.DriverLogin;
import com.ralnoza.driver.driver.activity.common.login.LoginActivity;
import com.ralnoza.driver.driver.activity.common.phone.device.RemoveBindDeviceActivity;
import com.ralnoza.driver.driver.activity.common.phone.exchangephone.ExchangePhoneNumberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.LoginRoutes;

import static backend.BackendStandIn.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OnlineApplyActivityTest extends AppTestBase {

    /**
     * The number ends in X; the unbind test types it with a lower-case x and still expects to pass
     * the check.
     */
    private static final String ID_CARD = "12010119800101123X";

    /** A signed-in driver with its name, id card and two bound phones. */
    private static Map<String, Object> driver(String mobile, int loginId) throws Exception {
        // The returned map is the very object the backend stores, so the fields added below and
        // the server's later changes show up in me.
        Map<String, Object> me = DriverLogin.as(backend, mobile, loginId);
        List<Object> devices = new ArrayList<>();
        // Device ids 31 and 32 are listed in this order, so the first list row is the device with
        // id 31.
        devices.add(map("Id", 31, "DriverMobileType", "旧手机", "DeviceNum", "SN-OLD", "CreatedAt", "2025-01-02"));
        devices.add(map("Id", 32, "DriverMobileType", "新手机", "DeviceNum", "SN-NEW", "CreatedAt", "2026-03-04"));
        me.putAll(map("Name", "王师傅", "IdCard", ID_CARD, "Devices", devices));
        return me;
    }

    /** The view with id in the shown step (fragment) tagged tag, or null while that step is not there. */
    private static <T extends View> T in(FragmentActivity screen, String tag, int id) {
        // The result is null both before the step's fragment is added and before its view exists,
        // which lets waitFor poll on it.
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null || f.getView() == null ? null : f.getView().<T>findViewById(id);
    }

    /**
     * The step must already be shown; when it is absent, in() returns null and the call here
     * fails.
     */
    private static void type(FragmentActivity screen, String tag, int id, String text) {
        ((TextView) in(screen, tag, id)).setText(text);
    }

    /** Whether the step's get-code link counts down, as it does once the code has been sent. */
    private static boolean counting(FragmentActivity screen, String tag) {
        // The link text ends in "s" only while it counts down, which starts once the code has been
        // sent.
        return ((TextView) in(screen, tag, R.id.tv_get_authcode)).getText().toString().endsWith("s");
    }

    /** Untying: id card and name, the device chosen, an SMS code to the driver's phone; then log in again. */
    @Test
    public void aBoundDeviceIsUntied() throws Exception {
        Map<String, Object> me = driver("13900005501", 5501);
        OnlineApplyActivity hub = Robolectric.buildActivity(OnlineApplyActivity.class).setup().get();
        assertTrue(shows(hub.findViewById(R.id.rl_unbind_device), "解除绑定设备"));
        hub.findViewById(R.id.rl_unbind_device).performClick();
        RemoveBindDeviceActivity screen = Robolectric.buildActivity(RemoveBindDeviceActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();

        type(screen, "AuthIdCardFragment", R.id.et_name_value, "王师傅");
        // Lower-case input of the id card is expected to be accepted by the first step.
        type(screen, "AuthIdCardFragment", R.id.et_card_id_value, ID_CARD.toLowerCase());
        in(screen, "AuthIdCardFragment", R.id.nextBtn).performClick();
        waitFor(() -> in(screen, "DeviceSelectFragment", R.id.lv_devices) != null);
        ListView devices = in(screen, "DeviceSelectFragment", R.id.lv_devices);
        assertEquals(2, devices.getAdapter().getCount());
        // Position 0 is device 31, which is why the unbind request is expected to carry boundId
        // "31".
        devices.performItemClick(null, 0, 0);
        in(screen, "DeviceSelectFragment", R.id.nextBtn).performClick();

        waitFor(() -> in(screen, "AuthPhoneNumFragment", R.id.tv_get_authcode) != null);
        in(screen, "AuthPhoneNumFragment", R.id.tv_get_authcode).performClick();
        // Waiting for the countdown ensures the code for this mobile exists before it is read and
        // typed.
        waitFor(() -> counting(screen, "AuthPhoneNumFragment"));
        type(screen, "AuthPhoneNumFragment", R.id.et_authcode_value, LoginRoutes.smsCode("13900005501"));
        in(screen, "AuthPhoneNumFragment", R.id.nextBtn).performClick();

        waitFor(screen::isFinishing);
        assertEquals("31", backend.last("/driver-api/driverbound/UnboundDevice").get("boundId"));
        // The unbind removes one entry from the driver's device list, so it drops from 2 to 1.
        assertEquals(1, ((List<?>) me.get("Devices")).size());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Phone change: the old number's code, then the id card and the new number's code; the driver moves to it. */
    @Test
    public void thePhoneNumberIsChanged() throws Exception {
        Map<String, Object> me = driver("13900005502", 5502);
        OnlineApplyActivity hub = Robolectric.buildActivity(OnlineApplyActivity.class).setup().get();
        hub.findViewById(R.id.rl_exchange_phonenumber).performClick();
        waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        ExchangePhoneNumberActivity screen = Robolectric.buildActivity(ExchangePhoneNumberActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();

        // Both steps belong to the one exchange screen; each tag is looked up again every time it
        // is used.
        String oldStep = "ExchangePhoneAuthOldPhoneNumFragment", newStep = "ExchangePhoneAuthNewPhoneNumFragment";
        assertTrue(shows(in(screen, oldStep, R.id.ll_contact_servicer), "联系客服"));
        in(screen, oldStep, R.id.tv_get_authcode).performClick();
        waitFor(() -> counting(screen, oldStep));
        type(screen, oldStep, R.id.et_authcode_value, LoginRoutes.smsCode("13900005502"));
        in(screen, oldStep, R.id.nextBtn).performClick();

        // The new-number step replaces the old one only after the old number's code is accepted.
        waitFor(() -> in(screen, newStep, R.id.tv_get_authcode) != null);
        type(screen, newStep, R.id.et_new_phone_number_value, "13900005602");
        in(screen, newStep, R.id.tv_get_authcode).performClick();
        waitFor(() -> counting(screen, newStep));
        type(screen, newStep, R.id.et_card_id_value, ID_CARD);
        type(screen, newStep, R.id.et_authcode_value, LoginRoutes.smsCode("13900005602"));
        // The last step uses overBtn, not nextBtn.
        in(screen, newStep, R.id.overBtn).performClick();

        waitFor(screen::isFinishing);
        // The same map object now sits under the new mobile and the old key is gone, so the driver
        // moved rather than being copied.
        assertSame(me, backend.drivers.get("13900005602"));
        assertNull(backend.drivers.get("13900005502"));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** With an order under way the change is refused with the server's message; a wrong id card stays on step one. */
    @Test
    public void refusalsShowTheServersMessage() throws Exception {
        driver("13900005503", 5503);
        // TakenBy matches this driver's LoginId, so the driver has an order under way.
        backend.orders.put("5503", map("OrderId", 5503, "TakenBy", "5503"));
        OnlineApplyActivity hub = Robolectric.buildActivity(OnlineApplyActivity.class).setup().get();
        hub.findViewById(R.id.rl_exchange_phonenumber).performClick();
        waitFor(() -> "您有未完成的订单，暂不能更换手机号".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal starts no screen.
        assertNull(shadowOf(hub).getNextStartedActivity());
        backend.orders.remove("5503");

        RemoveBindDeviceActivity screen = Robolectric.buildActivity(RemoveBindDeviceActivity.class).setup().get();
        type(screen, "AuthIdCardFragment", R.id.et_name_value, "王师傅");
        // This number differs from ID_CARD only in its last character, 0 instead of X, so the name
        // and id check fails.
        type(screen, "AuthIdCardFragment", R.id.et_card_id_value, "120101198001011230");
        in(screen, "AuthIdCardFragment", R.id.nextBtn).performClick();
        waitFor(() -> "姓名与身份证号不符".equals(ShadowToast.getTextOfLatestToast()));
        // The device step never appears, and the screen stays open on its first step.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("DeviceSelectFragment"));
        assertFalse(screen.isFinishing());
    }
}
