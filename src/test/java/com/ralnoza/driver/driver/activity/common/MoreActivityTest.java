package com.ralnoza.driver.driver.activity.common;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.DriverTestBase;
import com.ralnoza.driver.driver.activity.common.login.LoginActivity;
import com.ralnoza.driver.global.LocalUserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MoreActivityTest extends DriverTestBase {

    @Test
    public void logoutEndsTheSessionAndClearsTheLogin() throws Exception {
        addDriver("13900000041", "abc123");
        login("13900000041", "abc123");
        String token = new LocalUserModel().getOpenToken();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.tv_login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor(more::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(backend.tokens.containsKey(token));
        LocalUserModel user = new LocalUserModel();
        assertEquals("", user.getLogin_State());
        assertEquals("", user.getOpenToken());
    }
}
