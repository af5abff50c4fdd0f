/*
 * Robolectric tests cover the login screen. The helpers here are shared by the other test classes:
 * vendor adds a vendor record to VendorRoutes.vendors, typeAndLogin fills and submits the password
 * form, and signedIn combines both. The tests cover a password sign-in, a sign-in with an SMS code
 * that survives the app being left and resumed, and a wrong password. Each test checks what was
 * sent to the backend and which screen opens next.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.micro.utils.M;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.widget.progressbar.SFRestBtnCount;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.BackendStandIn;
import backend.VendorRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    /**
     * This returns right after the click, so callers wait for the outcome themselves.
     */
    static LoginActivity typeAndLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile_mail_num)).setText(user);
        ((EditText) login.findViewById(R.id.et_passw)).setText(password);
        login.findViewById(R.id.btn_common_login).performClick();
        return login;
    }

    /**
     * LoginId and VendorId come from the last three digits of the mobile number; for example,
     * 13900000001 gives "5001" and "6001". Mobiles must therefore be at least 9 characters long.
     */
    static Map<String, Object> vendor(String mobile, String password, String stepCode) {
        // The password is stored as MD5, matching what the login screen sends.
        Map<String, Object> vendor = new HashMap<>(BackendStandIn.map("Pwd", M.getMd5Value(password),
                "LoginId", "5" + mobile.substring(8), "VendorId", "6" + mobile.substring(8), "StepCode", stepCode, "Name", "车主"));
        // A repeated mobile replaces the earlier record.
        VendorRoutes.vendors.put(mobile, vendor);
        return vendor;
    }

    /** A vendor the stand-in holds, signed in through the login screen (the screen its step opens is left unopened). */
    public static Map<String, Object> signedIn(String mobile, String stepCode) throws Exception {
        Map<String, Object> vendor = vendor(mobile, "secret9", stepCode);
        typeAndLogin(mobile, "secret9");
        // After this wait, the empty loop drains every intent started so far, so the caller's next
        // nextStarted() sees only what its own steps open.
        waitFor(() -> dialogShows("加载成功")); // signed in and the device reported
        while (nextStarted() != null) ;
        return vendor;
    }

    @Test
    public void vendorLoginOpensTheStepControlJumpPicks() throws Exception {
        vendor("13900000001", "secret1", "0");
        final LoginActivity login = typeAndLogin("13900000001", "secret1");
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        // The password goes over the wire as its MD5, not in plain text.
        assertEquals(M.getMd5Value("secret1"), backend.last("/CarVendor/Login").get("Pwd"));
        // After logging in, the device report carries the vendor's LoginId: "5" plus "001".
        assertEquals("5001", backend.last("/CarVendor/VendorMobileInfoEdit").get("LoginId"));
        assertEquals(CompanyInfoActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void codeTabSignsInWithTheSmsCode() throws Exception {
        vendor("13900000021", "secret3", "0");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity login = controller.get();
        assertTrue(shows(login.findViewById(R.id.ll_common_land), "账号登录"));
        assertTrue(shows(login.findViewById(R.id.ll_phone_land), "手机登录"));
        login.findViewById(R.id.ll_phone_land).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shows(login.findViewById(R.id.bt_get_password), "获取验证码"));
        ((EditText) login.findViewById(R.id.mobile_num)).setText("13900000021");
        // A full lifecycle round trip checks that the selected tab and the typed number are kept.
        controller.pause().stop().restart().start().resume(); // the user leaves the app and returns
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The password tab's underline stays hidden, so the code tab is still the selected one.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.common_land_line).getVisibility());
        assertEquals("13900000021", ((EditText) login.findViewById(R.id.mobile_num)).getText().toString());
        final SFRestBtnCount getCode = login.findViewById(R.id.bt_get_password);
        getCode.performClick();
        waitFor(getCode::isCounting);
        // Codes are keyed by their running count as a string, so the latest one sits under
        // codes.size().
        String[] sent = VendorRoutes.codes.get(String.valueOf(VendorRoutes.codes.size()));
        assertEquals("13900000021", sent[0]);
        ((EditText) login.findViewById(R.id.trend_password)).setText(sent[1]);
        login.findViewById(R.id.btn_mobile_land).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        // The code sign-in sends the same device report as the password sign-in.
        assertEquals("5021", backend.last("/CarVendor/VendorMobileInfoEdit").get("LoginId"));
        assertEquals(CompanyInfoActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        vendor("13900000002", "secret2", "1");
        final LoginActivity login = typeAndLogin("13900000002", "wrong12");
        assertTrue(shows(login.findViewById(R.id.tv_lose_password), "忘记密码"));
        // The server's error text is shown as a toast.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // No screen is started, and the user stays on the login form.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
