/*
 * Checks the change-phone flow: password check, new number, SMS code. The first test goes through
 * the chain of screens and checks that the code went to the typed number, the backend moved the
 * driver, and the local store holds the new number. The second test checks that a wrong password
 * or a wrong code shows the server's message and stays on the same screen.
 */
package com.dramerex.driver.yg_bizapp_usercenter.chanagePhoneNumber;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.YGUSettingActivity;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.ralnoza.driver.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.UserCenterRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChangePhoneTest extends AppTestBase {

    /** Waits for the screen the app starts next and starts it. */
    static <T extends Activity> T next(Class<T> screen) throws Exception {
        // If no screen starts within the wait, awaitStarted returns null and getComponent throws,
        // so the test fails at this step.
        Intent next = LoggedInDriver.awaitStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void changePhoneSendsTheCodeToTheTypedNumberAndChangesIt() throws Exception {
        LoggedInDriver.login(backend, "13800000003");
        YGUSettingActivity settings = Robolectric.buildActivity(YGUSettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_change_phone_number).performClick();

        YGUPwdVerificationActivity pwd = next(YGUPwdVerificationActivity.class);
        ((EditText) pwd.findViewById(R.id.et_password)).setText(LoggedInDriver.PASSWORD);
        pwd.findViewById(R.id.bt_next).performClick();

        YGUInputPhoneNumberActivity input = next(YGUInputPhoneNumberActivity.class);
        ((EditText) input.findViewById(R.id.et_phone)).setText("13900000003");
        input.findViewById(R.id.bt_next).performClick();

        final YGUCodeVerificationActivity code = next(YGUCodeVerificationActivity.class);
        // The code request must carry the newly typed number, not the signed-in one.
        assertEquals("13900000003", backend.last("/v4/driver/modify-mobile-send-code").get("mobile"));
        ((EditText) code.findViewById(R.id.tv_input)).setText(UserCenterRoutes.smsCode("13900000003"));
        code.findViewById(R.id.bt_next).performClick();

        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.drivers.containsKey("13900000003"));
        assertEquals("13900000003", backend.last("/v4/driver/mobile").get("newMobile"));
        // Advances the main looper by 2 s, because the screen closes only after that delay
        // following the success toast.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the screen closes 2 s after the success toast
        assertTrue(code.isFinishing());
        // The local store must show the new number once the flow finishes.
        assertEquals("13900000003", YGUUserInfoStore.getInstance().getMobile());
    }

    @Test
    public void wrongPasswordOrCodeShowsTheServerMessageAndStays() throws Exception {
        LoggedInDriver.login(backend, "13800000004");
        final YGUPwdVerificationActivity pwd = Robolectric.buildActivity(YGUPwdVerificationActivity.class).setup().get();
        ((EditText) pwd.findViewById(R.id.et_password)).setText("wrong-pass");
        pwd.findViewById(R.id.bt_next).performClick();
        waitFor(() -> "密码错误".contentEquals(((TextView) pwd.findViewById(R.id.tv_tips)).getText()));
        // A wrong password must not start the next screen.
        assertNull(nextStarted());

        // The code screen is built directly, with the number in its phone_number extra, so the
        // wrong-code case can be checked without repeating the earlier steps.
        final YGUCodeVerificationActivity code = Robolectric.buildActivity(YGUCodeVerificationActivity.class,
                new Intent().putExtra("phone_number", "13900000004")).setup().get();
        ((EditText) code.findViewById(R.id.tv_input)).setText("000000");
        code.findViewById(R.id.bt_next).performClick();
        waitFor(() -> "验证码错误".contentEquals(((TextView) code.findViewById(R.id.tv_tips2)).getText()));
        // After a wrong code the driver stays under the old number and the code screen stays open.
        assertTrue(backend.drivers.containsKey("13800000004") && !code.isFinishing());
    }
}
