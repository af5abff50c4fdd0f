/*
 * Checks logging out from the settings screen. The test opens settings from the driver centre,
 * taps log out and confirms in the dialog. It then checks that the backend dropped the token, the
 * local store is signed out and the login screen opened.
 */
package com.dramerex.driver.yg_bizapp_usercenter;

import com.dramerex.driver.yg_bizapp_usercenter.driver.YGUDriverActivity;
import com.dramerex.driver.yg_bizapp_usercenter.login.YGULoginActivity;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.ralnoza.driver.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class YGUSettingActivityTest extends AppTestBase {

    @Test
    public void logoutSignsOutClearsTheLoginAndOpensLogin() throws Exception {
        LoggedInDriver.login(backend, "13800000002");
        // The token is saved before logout because the store no longer has it afterwards.
        String token = YGUUserInfoStore.getInstance().getAccessToken();
        YGUDriverActivity centre = Robolectric.buildActivity(YGUDriverActivity.class).setup().get();
        centre.findViewById(R.id.tv_setting).performClick();
        final YGUSettingActivity settings = Robolectric.buildActivity(YGUSettingActivity.class, nextStarted()).setup().get();

        assertTrue(LoggedInDriver.clickText(settings.getWindow().getDecorView(), "退出登录"));
        // The confirm button is in the most recent dialog, not in the settings screen's own views.
        assertTrue(LoggedInDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitFor(settings::isFinishing);

        // The backend's token map must no longer contain this token.
        assertFalse(backend.tokens.containsKey(token));
        assertFalse(YGUUserInfoStore.getInstance().isLogin());
        assertEquals(YGULoginActivity.class.getName(), LoggedInDriver.awaitStarted().getComponent().getClassName());
    }
}
