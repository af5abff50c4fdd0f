/*
 * Drives LoginActivity through password and SMS sign-in against the backend object and checks
 * where each attempt lands. The password tests use the base class's addDriver and login helpers:
 * addDriver registers a mobile and password with the backend, and login returns the Intent of the
 * screen started next, or null when the screen stays put. A successful sign-in is proved twice, by
 * the target screen and by a fresh LocalUserModel reading back the stored state. The SMS test
 * clicks through the phone tab itself and waits for the asynchronous code request and login.
 */
package com.ralnoza.driver.driver.activity.common.login;

import android.content.Intent;
import android.widget.EditText;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.DriverTestBase;
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.activity.driver.registerlogin.LockAccountActivity;
import com.ralnoza.driver.driver.activity.driver.registerlogin.RegisterActivity;
import com.ralnoza.driver.global.LocalUserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.LoginRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends DriverTestBase {

    @Test
    public void rightPasswordReachesHomeSignedIn() throws Exception {
        addDriver("13900000011", "abc123");
        Intent home = login("13900000011", "abc123");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // A new LocalUserModel reads what the login stored, so these checks see the persisted
        // state and not anything held by the activity.
        LocalUserModel user = new LocalUserModel();
        assertEquals(LocalUserModel.LONGIN_STATE_ONLINE, user.getLogin_State());
        assertEquals("7001", user.getLoginId());
        // backend.tokens maps each issued token to its mobile, so this proves the stored OpenToken
        // is one the backend gave this driver.
        assertEquals("13900000011", backend.tokens.get(user.getOpenToken()));
        assertEquals("abc123", user.getPassWord());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        addDriver("13900000012", "abc123");
        assertNull(login("13900000012", "abc999"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // The failed login leaves the login state empty instead of LONGIN_STATE_ONLINE.
        assertEquals("", new LocalUserModel().getLogin_State());
    }

    @Test
    public void unknownMobileGoesToRegisterAndFifthWrongPasswordLocks() throws Exception {
        Intent register = login("13900000013", "abc123");
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("13900000013", register.getStringExtra("Mobile"));
        addDriver("13900000014", "abc123");
        // Five wrong passwords each leave the screen where it is; the sixth attempt is sent to
        // LockAccountActivity even though its password is right.
        for (int i = 0; i < 5; i++) assertNull(login("13900000014", "wrong" + i));
        Intent lock = login("13900000014", "abc123");
        assertEquals(LockAccountActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue(lock.getIntExtra("lockTime", 0) > 1700);
    }

    /** SMS login: a login code (VerificationType 3) to a known mobile signs in. */
    @Test
    public void smsCodeSignsIn() throws Exception {
        addDriver("13900000015", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(shows(login.findViewById(R.id.ll_phone_land), "手机登录"));
        login.findViewById(R.id.ll_phone_land).performClick();
        assertFalse(login.findViewById(R.id.et_password).isShown()); // the password form goes with its tab
        login.<EditText>findViewById(R.id.et_phone_login_mobileNumber).setText("13900000015");
        login.findViewById(R.id.tv_getcode).performClick();
        waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The phone tab's code request must carry VerificationType 3.
        assertEquals("3", backend.last("/Common/GetMobileSecurityCode").get("VerificationType"));
        // LoginRoutes.smsCode gives the code the backend expects for this mobile, so no SMS has to
        // be read.
        login.<EditText>findViewById(R.id.et_code).setText(LoginRoutes.smsCode("13900000015"));
        login.findViewById(R.id.btn_phone_login).performClick();
        // The phone login finishes asynchronously, so the test polls until some activity has been
        // started before inspecting it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("13900000015", backend.tokens.get(new LocalUserModel().getOpenToken()));
    }
}
