/*
 * Checks ChangePasswordActivity for a driver registered and signed in through the base class
 * helpers. The change helper fills in the old password and the new one twice, then taps the
 * header's right text to submit. Success is checked on both sides: the backend stores the
 * lower-case MD5 of the new password, and LocalUserModel keeps the plain new password for later
 * sign-ins. A refused change must leave both unchanged and the screen open.
 */
package com.ralnoza.driver.driver.activity.common.passwordprotect;

import android.widget.EditText;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.DriverTestBase;
import com.ralnoza.driver.driver.utils.MD5;
import com.ralnoza.driver.global.LocalUserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ChangePasswordActivityTest extends DriverTestBase {

    private static ChangePasswordActivity change(String old, String pwd) {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        activity.<EditText>findViewById(R.id.et_forward_password).setText(old);
        activity.<EditText>findViewById(R.id.et_new_password).setText(pwd);
        activity.<EditText>findViewById(R.id.et_new_password_ensure).setText(pwd);
        // Clearing toasts here means the waits that follow react only to toasts caused by the
        // submit, not to one left over from logging in.
        ShadowToast.reset();
        activity.findViewById(R.id.view_header_right_txt).performClick();
        return activity;
    }

    @Test
    public void newPasswordReachesTheServerAndTheStore() throws Exception {
        addDriver("13900000031", "abc123");
        login("13900000031", "abc123");
        ChangePasswordActivity activity = change("abc123", "xyz789");
        waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The backend holds the password as lower-case MD5 hex, so the expected value is built
        // with the same MD5 helper and toLowerCase.
        assertEquals(MD5.MD5("xyz789").toLowerCase(), backend.drivers.get("13900000031").get("Pwd"));
        assertEquals("xyz789", new LocalUserModel().getPassWord());
    }

    @Test
    public void wrongOldPasswordShowsServerMessageAndKeepsThePassword() throws Exception {
        addDriver("13900000032", "abc123");
        login("13900000032", "abc123");
        ChangePasswordActivity activity = change("abc124", "xyz789");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // The screen must still be open once the refusal toast has shown, because the server has
        // already answered.
        assertFalse(activity.isFinishing());
        assertEquals(MD5.MD5("abc123").toLowerCase(), backend.drivers.get("13900000032").get("Pwd"));
        assertEquals("abc123", new LocalUserModel().getPassWord());
    }
}
