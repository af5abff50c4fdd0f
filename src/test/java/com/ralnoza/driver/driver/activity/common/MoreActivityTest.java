/*
 * Covers two menu actions of the More screen. Logout is confirmed in a dialog; it must return to
 * LoginActivity, remove the token on the server and clear the saved login state and token. The
 * update check, given a newer release set on the backend, must open UpdateAlertDialog with the
 * release note and both buttons.
 */
package com.ralnoza.driver.driver.activity.common;

import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.DriverTestBase;
import com.ralnoza.driver.driver.activity.common.login.LoginActivity;
import com.ralnoza.driver.driver.view.dialog.UpdateAlertDialog;
import com.ralnoza.driver.global.LocalUserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.DriverModuleRoutes;

import static backend.BackendStandIn.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MoreActivityTest extends DriverTestBase {

    @Test
    public void logoutEndsTheSessionAndClearsTheLogin() throws Exception {
        addDriver("13900000041", "abc123");
        login("13900000041", "abc123");
        // The token is read before logout, because logout clears the local copy that is checked
        // afterwards.
        String token = new LocalUserModel().getOpenToken();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        tap(more, "退出登录");
        // tv_ok is the confirm button of the logout dialog; the screen finishes only after it is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor(more::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The server-side token map no longer holds the token that was saved before logout.
        assertFalse(backend.tokens.containsKey(token));
        LocalUserModel user = new LocalUserModel();
        assertEquals("", user.getLogin_State());
        assertEquals("", user.getOpenToken());
    }

    @Test
    public void updateCheckShowsTheNewerReleaseNote() throws Exception {
        // 9.9.0 is set as the newer release with IsMust 0, and the dialog is expected to offer
        // both update and later.
        DriverModuleRoutes.release = map("Version", "9.9.0", "Url", backend.url() + "driver.apk", "IsMust", 0, "Note", "修复若干问题");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        tap(more, "检查更新");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAlertDialog);
        assertEquals("修复若干问题", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_message)).getText().toString());
        assertTrue(dialogShows("立即更新") && dialogShows("以后再说"));
        // The release is a static field, so it is cleared here so that other tests see no release.
        DriverModuleRoutes.release = null;
    }
}
